/*
 * Subclass whose initView only forwards to the parent's setupContent and adds nothing else.
 */
package app.ui;

import android.content.Context;

/** 同 {@link widget.BaseDialog}，内容钩子叫 initView */
public abstract class BaseDialog extends widget.BaseDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public void initView() {
        setupContent();
    }
}
