/*
 * Shows a dialog with a fixed title and a text body saying the submitted information is under
 * review and nothing can be done until it passes; confirm only closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import widget.BaseDialog;

public class AuditPendingDialog extends BaseDialog {

    /**
     * Builds the title and body through setupContent before initDialog runs, the same order every
     * BaseDialog subclass in this package uses.
     */
    public AuditPendingDialog(@NonNull Context context) {
        super(context);
        setupContent();
        initDialog();
    }

    @Override
    public void setupContent() {
        super.setupContent();
        setTitleText("资料正在审核中...");
        TextView content = new TextView(context);
        content.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setPadding(10, 10, 10, 10);
        content.setText("审核通过之前不能进行操作，审核大概需要一个工作日，请关注手机短信通知！");
        setBodyView(content);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onConfirm() {
        dismiss();
    }
}
