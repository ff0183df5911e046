/*
 * Thin layer over BaseQuickAdapter. It passes the item layout resource and an optional initial
 * data list straight to the library constructors and adds no behaviour.
 */
package com.lanvilix.zhenlian.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 在BaseQuickAdapter上加一层
 */
public abstract class BaseAdapter<T, K extends com.chad.library.adapter.base.BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
