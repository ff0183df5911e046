/*
 * Toolbar subclass with only the XML inflation constructor, so it must be declared in layouts
 * rather than built in code.
 */
package com.lanvilix.zhenlian.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * 页面顶部标题栏
 */
public class AutoToolbar extends Toolbar {

    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
