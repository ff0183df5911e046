package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 处方或订单中的一味药
 */
public class RecordMedicineInfo implements Parcelable {

    private String medicinalName;
    private String fullName;
    private String medicinalType;
    private String medicineGroup;
    private Date startTime;
    private int consecutiveDays;
    private String locationNumber;
    private int medicineTotalSale;
    private int medicineCount;
    private String saleUnit;
    private String unit;
    private String spec;
    private String manufacturer;
    private double eatOnce;
    private String eatUnit;
    private String useDay;
    private String usage;
    private String droppingSpeed;
    private String speedUnit;
    private String skinTest;
    private String courseName;
    private double equivalent;
    private String weightUnit;

    public RecordMedicineInfo() {
    }

    protected RecordMedicineInfo(Parcel in) {
        medicinalName = in.readString();
        fullName = in.readString();
        medicinalType = in.readString();
        medicineGroup = in.readString();
        startTime = (Date) in.readSerializable();
        consecutiveDays = in.readInt();
        locationNumber = in.readString();
        medicineTotalSale = in.readInt();
        medicineCount = in.readInt();
        saleUnit = in.readString();
        unit = in.readString();
        spec = in.readString();
        manufacturer = in.readString();
        eatOnce = in.readDouble();
        eatUnit = in.readString();
        useDay = in.readString();
        usage = in.readString();
        droppingSpeed = in.readString();
        speedUnit = in.readString();
        skinTest = in.readString();
        courseName = in.readString();
        equivalent = in.readDouble();
        weightUnit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medicinalName);
        dest.writeString(fullName);
        dest.writeString(medicinalType);
        dest.writeString(medicineGroup);
        dest.writeSerializable(startTime);
        dest.writeInt(consecutiveDays);
        dest.writeString(locationNumber);
        dest.writeInt(medicineTotalSale);
        dest.writeInt(medicineCount);
        dest.writeString(saleUnit);
        dest.writeString(unit);
        dest.writeString(spec);
        dest.writeString(manufacturer);
        dest.writeDouble(eatOnce);
        dest.writeString(eatUnit);
        dest.writeString(useDay);
        dest.writeString(usage);
        dest.writeString(droppingSpeed);
        dest.writeString(speedUnit);
        dest.writeString(skinTest);
        dest.writeString(courseName);
        dest.writeDouble(equivalent);
        dest.writeString(weightUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecordMedicineInfo> CREATOR = new Creator<RecordMedicineInfo>() {
        @Override
        public RecordMedicineInfo createFromParcel(Parcel in) {
            return new RecordMedicineInfo(in);
        }

        @Override
        public RecordMedicineInfo[] newArray(int size) {
            return new RecordMedicineInfo[size];
        }
    };

    public String getMedicinalName() {
        return medicinalName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMedicinalType() {
        return medicinalType;
    }

    public String getMedicineGroup() {
        return medicineGroup;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getConsecutiveDays() {
        return consecutiveDays;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public int getMedicineTotalSale() {
        return medicineTotalSale;
    }

    public int getMedicineCount() {
        return medicineCount;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public String getUnit() {
        return unit;
    }

    public String getSpec() {
        return spec;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public double getEatOnce() {
        return eatOnce;
    }

    public String getEatUnit() {
        return eatUnit;
    }

    public String getUseDay() {
        return useDay;
    }

    public String getUsage() {
        return usage;
    }

    public String getDroppingSpeed() {
        return droppingSpeed;
    }

    public String getSpeedUnit() {
        return speedUnit;
    }

    public String getSkinTest() {
        return skinTest;
    }

    public String getCourseName() {
        return courseName;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public String getWeightUnit() {
        return weightUnit;
    }
}
