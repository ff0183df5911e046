/*
 * Public-field carrier that pairs the tapped ImageView with its image group and the list of image
 * URLs.
 */
package com.lanvilix.zhenlian.module.message.bean;

import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

/**
 * 大图查看事件：点击的图片、同组图片和图片地址
 */
public class ImageWatcherEvent {

    public ImageView i;
    public SparseArray<ImageView> imageGroupList;
    public List<String> urlList;
}
