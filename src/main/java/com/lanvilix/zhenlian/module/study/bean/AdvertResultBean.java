package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * 一个广告位和它的广告
 */
public class AdvertResultBean {

    private int type;
    private List<TadvertsBean> tadverts;

    public int getType() {
        return type;
    }

    public List<TadvertsBean> getTadverts() {
        return tadverts;
    }

    /** 一条广告 */
    public static class TadvertsBean {

        private int id;
        private String title;
        private String introduce;
        private String picUrl;
        private String linkUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
