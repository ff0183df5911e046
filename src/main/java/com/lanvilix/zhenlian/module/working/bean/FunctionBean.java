/*
 * Describes one entry by a name and an icon resource, with an optional tag and with show, status
 * and modelTag values that are set after construction.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * “我的”页的功能入口
 */
public class FunctionBean {

    private String name;
    private int iconRes;
    private String tag;
    private boolean show;
    private int status;
    private String modelTag;

    /**
     * Leaves tag null; show starts false, status 0 and modelTag null until their setters run.
     */
    public FunctionBean(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public FunctionBean(String name, int iconRes, String tag) {
        this.name = name;
        this.iconRes = iconRes;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getModelTag() {
        return modelTag;
    }
}
