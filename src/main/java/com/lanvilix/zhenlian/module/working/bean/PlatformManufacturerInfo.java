/*
 * Exposes ids and a type list. toString returns orgName, so text-based widgets such as
 * ArrayAdapter display the name, and the nested type prints its name the same way.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * 厂商或供应商
 */
public class PlatformManufacturerInfo {

    private long id;
    /**
     * Boxed, so it can be null, unlike the primitive id.
     */
    private Long manufacturerOrgId;
    private String orgName;
    private List<TypeListBean> typeList;

    public long getId() {
        return id;
    }

    public Long getManufacturerOrgId() {
        return manufacturerOrgId;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    @Override
    public String toString() {
        // Returns null when orgName is unset.
        return orgName;
    }

    /** 供应商的处方分类 */
    public static class TypeListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
