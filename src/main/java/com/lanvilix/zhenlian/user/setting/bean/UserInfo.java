/*
 * Holds the signed-in user's profile and tokens so they can be passed between Android components
 * through a Parcel. writeToParcel writes the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * must change together. Most fields are read-only here; only the organisation id and name, region,
 * avatar and the two tokens have setters.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户信息
 */
public class UserInfo implements Parcelable {

    private int id;
    /**
     * Boxed so it can be null; it travels with writeValue and readValue, which keep a null instead
     * of turning it into 0.
     */
    private Long orgId;
    private String userName;
    private String loginName;
    private String userPassword;
    private String roleList;
    private String phone;
    private String avatar;
    private String sex;
    private int integral;
    private int is_clinic_owner;
    private String regionName;
    private String orgName;
    private String access_token;
    private String refresh_token;

    public UserInfo() {
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel wrote them; adding, removing or
     * reordering a field on only one side shifts every later value.
     */
    protected UserInfo(Parcel in) {
        id = in.readInt();
        orgId = (Long) in.readValue(Long.class.getClassLoader());
        userName = in.readString();
        loginName = in.readString();
        userPassword = in.readString();
        roleList = in.readString();
        phone = in.readString();
        avatar = in.readString();
        sex = in.readString();
        integral = in.readInt();
        is_clinic_owner = in.readInt();
        regionName = in.readString();
        orgName = in.readString();
        access_token = in.readString();
        refresh_token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeValue stores a type tag before the long, which the readValue call in the Parcel
        // constructor expects.
        dest.writeValue(orgId);
        dest.writeString(userName);
        dest.writeString(loginName);
        dest.writeString(userPassword);
        dest.writeString(roleList);
        dest.writeString(phone);
        dest.writeString(avatar);
        dest.writeString(sex);
        dest.writeInt(integral);
        dest.writeInt(is_clinic_owner);
        dest.writeString(regionName);
        dest.writeString(orgName);
        dest.writeString(access_token);
        dest.writeString(refresh_token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild instances; newArray only allocates an empty array of the
     * requested length.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public Long getOrgId() {
        return orgId;
    }

    /**
     * Takes a primitive, so a value set here is never null.
     */
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getRoleList() {
        return roleList;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIs_clinic_owner() {
        return is_clinic_owner;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
