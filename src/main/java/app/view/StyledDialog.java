/*
 * The Dialog constructor applies the theme before layoutResId is inflated, so the layout is styled
 * by that theme.
 */
package app.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 指定主题和布局的对话框
 */
public class StyledDialog extends Dialog {

    public StyledDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
