/*
 * Holds one page of orders with a total count, and each order is a ListBean that can be sent
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order and the
 * Parcel constructor reads them back in that same order, with the medicine lines carried as a
 * typed list of RecordMedicineInfo. ListBean has no setters, so apart from the Parcel constructor
 * nothing here assigns its fields.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

/**
 * 院外药房订单
 */
public class SharmacyOrderListResultBean {

    /**
     * Not computed from list; the two values are independent.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 一张订单 */
    public static class ListBean implements Parcelable {

        private String id;
        private String prescriptionOrderId;
        private String purchaseClinicName;
        private String createUserName;
        private String createTime;
        /**
         * Price, postage and derate amount are separate doubles; nothing here combines them into a
         * payable sum.
         */
        private double totalPrice;
        private double postage;
        private double derateMoney;
        /**
         * A primitive long, so it is 0 rather than null when absent.
         */
        private long sharedClinicId;
        private String receiver;
        private String receiverPhone;
        private String receiverAddress;
        private int receiverProvince;
        private int receiverCounty;
        private int receiverCity;
        /**
         * The element type must be Parcelable with a CREATOR, because the list is written with
         * writeTypedList and read with createTypedArrayList.
         */
        private List<RecordMedicineInfo> detailList;
        /** 0 未支付，1、2 已支付 */
        private int isPay;

        /**
         * Leaves every field at its default: null strings, zero numbers and a null detail list.
         */
        public ListBean() {
        }

        /**
         * Reads must mirror writeToParcel field for field. A Parcel stores no field names, so any
         * mismatch shifts every later value.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            prescriptionOrderId = in.readString();
            purchaseClinicName = in.readString();
            createUserName = in.readString();
            createTime = in.readString();
            totalPrice = in.readDouble();
            postage = in.readDouble();
            derateMoney = in.readDouble();
            sharedClinicId = in.readLong();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiverAddress = in.readString();
            receiverProvince = in.readInt();
            receiverCounty = in.readInt();
            receiverCity = in.readInt();
            // Returns null when a null list was written. writeTypedList puts the size first, so if
            // isPay were read before this line it would receive the list size instead.
            detailList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
            isPay = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(prescriptionOrderId);
            dest.writeString(purchaseClinicName);
            dest.writeString(createUserName);
            dest.writeString(createTime);
            dest.writeDouble(totalPrice);
            dest.writeDouble(postage);
            dest.writeDouble(derateMoney);
            dest.writeLong(sharedClinicId);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiverAddress);
            dest.writeInt(receiverProvince);
            dest.writeInt(receiverCounty);
            dest.writeInt(receiverCity);
            dest.writeTypedList(detailList);
            // Written last to match the last read in the constructor; a new field must go at the
            // same position on both sides.
            dest.writeInt(isPay);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android looks up this static field to rebuild ListBean instances from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getPrescriptionOrderId() {
            return prescriptionOrderId;
        }

        public String getPurchaseClinicName() {
            return purchaseClinicName;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getPostage() {
            return postage;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public long getSharedClinicId() {
            return sharedClinicId;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public int getReceiverProvince() {
            return receiverProvince;
        }

        public int getReceiverCounty() {
            return receiverCounty;
        }

        public int getReceiverCity() {
            return receiverCity;
        }

        public List<RecordMedicineInfo> getDetailList() {
            return detailList;
        }

        public int getIsPay() {
            return isPay;
        }
    }
}
