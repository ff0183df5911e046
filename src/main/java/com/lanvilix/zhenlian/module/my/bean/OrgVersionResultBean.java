/*
 * Describes an organization version: its number, name, price string, user count, function text and
 * a list of price tiers. As a Parcelable it can pass between Android components in a Bundle or
 * Intent. writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * int version, name, price, int user count, functions, then the tier list. Adding a field means
 * changing both in step.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机构版本：名称、价格、用户数、功能
 */
public class OrgVersionResultBean implements Parcelable {

    private int version;
    private String name;
    private String price;
    private int userCount;
    private String functions;
    private List<TorgVersionPricesBean> torgVersionPrices;

    public OrgVersionResultBean() {
    }

    protected OrgVersionResultBean(Parcel in) {
        // Each read must match the type and order of the matching write in writeToParcel, or later
        // fields pick up the wrong bytes.
        version = in.readInt();
        name = in.readString();
        price = in.readString();
        userCount = in.readInt();
        functions = in.readString();
        // The list is created before readList so readList has a target to append into. An
        // unparcelled instance therefore never has a null tier list.
        torgVersionPrices = new ArrayList<>();
        // Tier items are Serializable rather than Parcelable, so writeList stores them through
        // Java serialization. Their class loader is passed so they can be rebuilt on read.
        in.readList(torgVersionPrices, TorgVersionPricesBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeInt(userCount);
        dest.writeString(functions);
        dest.writeList(torgVersionPrices);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<OrgVersionResultBean> CREATOR = new Creator<OrgVersionResultBean>() {
        @Override
        public OrgVersionResultBean createFromParcel(Parcel in) {
            return new OrgVersionResultBean(in);
        }

        @Override
        public OrgVersionResultBean[] newArray(int size) {
            return new OrgVersionResultBean[size];
        }
    };

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getFunctions() {
        return functions;
    }

    public List<TorgVersionPricesBean> getTorgVersionPrices() {
        return torgVersionPrices;
    }

    /** 版本的各档价格 */
    public static class TorgVersionPricesBean implements Serializable {
    }
}
