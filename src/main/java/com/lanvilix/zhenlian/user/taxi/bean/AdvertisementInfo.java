/*
 * Pop-up advertisement data, made Parcelable so it can be put in a Bundle; AdvertisementDialog
 * reads it back from its arguments. The Parcel constructor reads the id, position, title, picture
 * URL and link URL in the same sequence that writeToParcel writes them.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 弹窗广告
 */
public class AdvertisementInfo implements Parcelable {

    private int id;
    private int advPosition;
    private String title;
    private String picUrl;
    private String linkUrl;

    public AdvertisementInfo() {
    }

    /**
     * Any change to the field list must be made here and in writeToParcel together, or the later
     * fields read the wrong bytes.
     */
    protected AdvertisementInfo(Parcel in) {
        id = in.readInt();
        advPosition = in.readInt();
        title = in.readString();
        picUrl = in.readString();
        linkUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(advPosition);
        dest.writeString(title);
        dest.writeString(picUrl);
        dest.writeString(linkUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel calls this to recreate the ad, for example when getParcelable reads it back.
     */
    public static final Creator<AdvertisementInfo> CREATOR = new Creator<AdvertisementInfo>() {
        @Override
        public AdvertisementInfo createFromParcel(Parcel in) {
            return new AdvertisementInfo(in);
        }

        @Override
        public AdvertisementInfo[] newArray(int size) {
            return new AdvertisementInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getAdvPosition() {
        return advPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
