/*
 * Carries the login response: the two tokens, an order id and status, a set of int flags about the
 * account, a QR link and two nested objects. It is Parcelable so it can travel in an Intent or
 * Bundle. The flat fields use Parcel primitives, while perfect_obj and weixin_info go through Java
 * serialization inside the parcel. The Parcel constructor must read in the same sequence that
 * writeToParcel writes.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录返回的令牌和账号状态
 */
public class UserTokenBean implements Parcelable {

    private String access_token;
    private String refresh_token;
    private String orderId;
    private int orderStatus;
    private int is_perfect;
    private int is_sign;
    private int is_online_doctor;
    private int is_online_perfect;
    private int is_need_activate;
    private int is_bind_need_activate;
    private int is_clinic_owner;
    private PerfectObj perfect_obj;
    private String qr_online_url;
    private WeixinInfoBean weixin_info;

    public UserTokenBean() {
    }

    /**
     * Mirrors writeToParcel field by field; a mismatch in order or type shifts all later reads and
     * can make the serializable casts fail.
     */
    protected UserTokenBean(Parcel in) {
        access_token = in.readString();
        refresh_token = in.readString();
        orderId = in.readString();
        orderStatus = in.readInt();
        is_perfect = in.readInt();
        is_sign = in.readInt();
        is_online_doctor = in.readInt();
        is_online_perfect = in.readInt();
        is_need_activate = in.readInt();
        is_bind_need_activate = in.readInt();
        is_clinic_owner = in.readInt();
        // readSerializable returns Object, so this cast needs PerfectObj to be Serializable; a
        // null written by writeSerializable comes back as null.
        perfect_obj = (PerfectObj) in.readSerializable();
        qr_online_url = in.readString();
        weixin_info = (WeixinInfoBean) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(refresh_token);
        dest.writeString(orderId);
        dest.writeInt(orderStatus);
        dest.writeInt(is_perfect);
        dest.writeInt(is_sign);
        dest.writeInt(is_online_doctor);
        dest.writeInt(is_online_perfect);
        dest.writeInt(is_need_activate);
        dest.writeInt(is_bind_need_activate);
        dest.writeInt(is_clinic_owner);
        // Both nested objects are written with Java serialization, so their classes must be
        // Serializable rather than Parcelable.
        dest.writeSerializable(perfect_obj);
        dest.writeString(qr_online_url);
        dest.writeSerializable(weixin_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Intent extras use this to recreate instances from the bytes that writeToParcel
     * produced.
     */
    public static final Creator<UserTokenBean> CREATOR = new Creator<UserTokenBean>() {
        @Override
        public UserTokenBean createFromParcel(Parcel in) {
            return new UserTokenBean(in);
        }

        @Override
        public UserTokenBean[] newArray(int size) {
            return new UserTokenBean[size];
        }
    };

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public int getIs_online_doctor() {
        return is_online_doctor;
    }

    public int getIs_online_perfect() {
        return is_online_perfect;
    }

    public int getIs_need_activate() {
        return is_need_activate;
    }

    public int getIs_bind_need_activate() {
        return is_bind_need_activate;
    }

    public int getIs_clinic_owner() {
        return is_clinic_owner;
    }

    public PerfectObj getPerfect_obj() {
        return perfect_obj;
    }

    public String getQr_online_url() {
        return qr_online_url;
    }

    public WeixinInfoBean getWeixin_info() {
        return weixin_info;
    }

    /**
     * Replaces the nested WeChat info; this and setAccess_token are the only setters in this
     * class.
     */
    public void setWeixin_info(WeixinInfoBean weixin_info) {
        this.weixin_info = weixin_info;
    }
}
