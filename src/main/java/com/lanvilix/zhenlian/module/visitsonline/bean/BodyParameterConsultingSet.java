package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * 在线问诊设置（上传定位）
 */
public class BodyParameterConsultingSet {

    public double latitude;
    public double longitude;
}
