/*
 * Holds one page of prescription rows plus a total count read from the response, and each row is a
 * ListBean that the prescription list adapter binds. Among a row's fields, only cpresId and pshare
 * have both a getter and a setter; id is read-only, and the display fields are written through
 * setters. Rows are Serializable, so they can be placed in an Intent or Bundle.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 处方分页结果
 */
public class CipherBean {

    /**
     * Not derived from list; nothing here checks one against the other.
     */
    private int total;
    /**
     * Has no initializer, so it stays null until populated.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** 一张处方 */
    public static class ListBean implements Serializable {

        private String id;
        /**
         * The adapter treats null or empty as not collected and anything else as collected.
         */
        private String cpresId;
        /**
         * The adapter treats 1 as shared; any other value, including the default 0, counts as not
         * shared.
         */
        private int pshare;
        private String keshi;
        private String pname;
        private String treatment;
        private String effect;
        private String memo;
        private String useDay;

        public String getId() {
            return id;
        }

        public String getCpresId() {
            return cpresId;
        }

        /**
         * A changed value shows only after the adapter rebinds the row.
         */
        public void setCpresId(String cpresId) {
            this.cpresId = cpresId;
        }

        public int getPshare() {
            return pshare;
        }

        public void setPshare(int pshare) {
            this.pshare = pshare;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getKeshi() {
            return keshi;
        }

        public String getPname() {
            return pname;
        }

        public String getTreatment() {
            return treatment;
        }

        public String getEffect() {
            return effect;
        }

        public String getMemo() {
            return memo;
        }

        public String getUseDay() {
            return useDay;
        }
    }
}
