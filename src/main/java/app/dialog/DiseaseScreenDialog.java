/*
 * Shows a fixed screening-information layout in a titled dialog whose confirm button is relabelled
 * and only closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.R;

import widget.BaseDialog;

public class DiseaseScreenDialog extends BaseDialog {

    public DiseaseScreenDialog(@NonNull Context context) {
        super(context);
        setupContent();
        initDialog();
    }

    @Override
    public void setupContent() {
        super.setupContent();
        setTitleText("疾病筛查");
        View view = LayoutInflater.from(context).inflate(R.layout.view_jbsc, null);
        setBodyView(view);
        // The confirm button gets a new label here; onConfirm below only dismisses, so the dialog
        // offers no other action.
        confirmButton.setText("知道了");
    }

    @Override
    public void onConfirm() {
        dismiss();
    }
}
