/*
 * Centered hint popup with one confirm button that cannot be dismissed by tapping outside.
 * Pressing the button closes it and then calls the optional OnConfirmListener, which
 * setOnConfirmListener can set or replace at any time.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

import razerdp.basepopup.BasePopupWindow;

public class StrongHintPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView contentText;
    private Button confirmButton;

    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * The views are looked up right after super, which inflates the layout from
     * onCreateContentView.
     */
    public StrongHintPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        contentText = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.btn_Compelete);
        initListeners();
    }

    private void initListeners() {
        confirmButton.setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * setContent does nothing if the content view was not found in the layout.
     */
    public void setContent(String content) {
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Compelete) {
            // The popup is dismissed before the callback, so the listener can open another popup
            // without overlap.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_strong_hints_tip);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
