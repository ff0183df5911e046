/*
 * Wraps one recipe so it can be passed as a Parcelable. writeToParcel stores the whole recipe as a
 * single Serializable, the Parcel constructor reads it back, and CREATOR lets Android rebuild
 * instances from a Parcel.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 编辑后的处方
 */
public class ReaBodyAddPrescrip implements Parcelable {

    public TmedicinalRecipeBean tmedicinalRecipe;

    public ReaBodyAddPrescrip() {
    }

    protected ReaBodyAddPrescrip(Parcel in) {
        // Must read exactly what writeToParcel writes; the cast fails if some other type was
        // stored.
        tmedicinalRecipe = (TmedicinalRecipeBean) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(tmedicinalRecipe);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<ReaBodyAddPrescrip> CREATOR = new Creator<ReaBodyAddPrescrip>() {
        @Override
        public ReaBodyAddPrescrip createFromParcel(Parcel in) {
            return new ReaBodyAddPrescrip(in);
        }

        @Override
        public ReaBodyAddPrescrip[] newArray(int size) {
            return new ReaBodyAddPrescrip[size];
        }
    };

    /** 处方内容 */
    public static class TmedicinalRecipeBean implements Serializable {

        /**
         * These public fields match CipherBean.ListBean's prescription fields, and the class must
         * be Serializable for writeSerializable to accept it.
         */
        public String id;
        public String keshi;
        public String pname;
        public int pshare;
        public String treatment;
        public String effect;
        public String memo;
        public String useDay;
    }
}
