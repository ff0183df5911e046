package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字典选项（名称、编号）
 */
public class TypeInfo implements Parcelable {

    private String optionName;
    private int id;
    private String optionCode;
    private int isShow;

    public TypeInfo() {
    }

    public TypeInfo(String optionName, int id) {
        this.optionName = optionName;
        this.id = id;
    }

    protected TypeInfo(Parcel in) {
        optionName = in.readString();
        id = in.readInt();
        optionCode = in.readString();
        isShow = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionName);
        dest.writeInt(id);
        dest.writeString(optionCode);
        dest.writeInt(isShow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TypeInfo> CREATOR = new Creator<TypeInfo>() {
        @Override
        public TypeInfo createFromParcel(Parcel in) {
            return new TypeInfo(in);
        }

        @Override
        public TypeInfo[] newArray(int size) {
            return new TypeInfo[size];
        }
    };

    public String getOptionName() {
        return optionName;
    }

    public int getId() {
        return id;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public int getIsShow() {
        return isShow;
    }

    @Override
    public String toString() {
        return optionName;
    }
}
