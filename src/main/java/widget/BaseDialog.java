/*
 * Builds a white vertical layout in code: a hidden title, a padded body frame, and a row with
 * cancel and confirm buttons. The views exist from construction, but the window gets them, its
 * width and the button listeners only in initDialog, so that call must come after the content is
 * set and before the dialog is shown. Cancel dismisses by default, and confirm always goes to the
 * subclass's onConfirm.
 */
package widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

import app.util.DensityUtils;

/**
 * 标题、内容、取消/确定按钮的对话框。子类在构造里先 setupContent 填内容，再 initDialog
 */
public abstract class BaseDialog extends Dialog {
    public Context context;
    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    private final LinearLayout rootView;
    private final FrameLayout bodyView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // 15 dp converted to pixels once; the title uses it on its sides and top, and the body
        // uses it on all four sides.
        int pad = DensityUtils.dp2px(context, 15);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        // Stays GONE until setTitleText, so a dialog without a title has no empty gap above the
        // body.
        titleView.setVisibility(View.GONE);
        bodyView = new FrameLayout(context);
        bodyView.setPadding(pad, pad, pad, pad);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = createButton("取消", Color.DKGRAY);
        // Confirm takes the app's main_color resource, while cancel is fixed dark gray.
        confirmButton = createButton("确定", context.getResources().getColor(R.color.main_color));
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        rootView.addView(titleView);
        rootView.addView(bodyView);
        rootView.addView(buttons);
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        // Width 0 with weight 1 gives each of the two buttons half the row; the height is a fixed
        // 48 dp.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtils.dp2px(context, 48), 1));
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setText(text);
        return button;
    }

    /** 子类在此设置标题和内容 */
    public void setupContent() {
    }

    public void initDialog() {
        // Must come before setContentView, because Android refuses a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        // 85% of the screen width, e.g. a 1080 px screen gives 918 px; the height wraps the
        // content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelButton.setOnClickListener(v -> onCancel());
        confirmButton.setOnClickListener(v -> onConfirm());
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setBodyView(View view) {
        // Replaces rather than appends, so after two calls only the last view is in the body.
        bodyView.removeAllViews();
        bodyView.addView(view);
    }

    public void onCancel() {
        dismiss();
    }

    public abstract void onConfirm();
}
