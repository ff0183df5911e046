/*
 * Subclasses the library's row holder unchanged, giving adapters a holder type owned by the app.
 */
package com.lanvilix.zhenlian.base;

import android.view.View;

/**
 * 应用自己的行持有者，BaseAdapter 的子类以它为 K。
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
