// Stand-in for noober's com.noober.background.BackgroundLibrary (not served by any registry).
package com.noober.background;

import android.content.Context;

/**
 * 原库在此挂上一个布局填充工厂，把布局里的 bl_* 背景属性做成 Drawable。
 * 本项目的布局不写 bl_* 属性（也未声明这些属性），所以没有要处理的内容。
 */
public class BackgroundLibrary {
    public static void inject(Context context) {
    }
}
