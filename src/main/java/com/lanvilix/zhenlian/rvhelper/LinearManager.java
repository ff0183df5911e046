/*
 * Adds nothing to LinearLayoutManager, which lays items out vertically by default.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** 竖直列表 */
public class LinearManager extends LinearLayoutManager {

    public LinearManager(Context context) {
        super(context);
    }
}
