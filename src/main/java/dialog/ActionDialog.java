/*
 * MaterialDialog subclass whose constructor only passes the builder on.
 */
package dialog;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 加载中对话框（MaterialDialog 转圈进度）
 */
public class ActionDialog extends MaterialDialog {

    public ActionDialog(MaterialDialog.Builder builder) {
        super(builder);
    }
}
