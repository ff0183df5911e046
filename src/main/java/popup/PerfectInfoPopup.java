/*
 * Centered prompt for an online physician whose information needs completing or confirming.
 * setPerfectObj picks the message from the object's code. Confirm passes the shown text to the
 * callback and then closes; cancel closes without calling it.
 */
package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.PerfectObj;

import razerdp.basepopup.BasePopupWindow;

/**
 * 在线医师完善信息弹窗：确认后交给回调继续登录
 */
public class PerfectInfoPopup extends BasePopupWindow {
    private final TextView contentText;
    private PerfectCallback callback;

    public PerfectInfoPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        contentText = findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The callback receives the message currently displayed, so it can tell which of the two
        // texts the user confirmed.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (callback != null) {
                callback.onPerfectConfirmed(contentText.getText().toString());
            }
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_perfect_info);
    }

    /**
     * Any code other than 8 shows the general request to complete the physician information.
     */
    public void setPerfectObj(PerfectObj perfectObj) {
        // code 8：个人账户待确认
        contentText.setText(perfectObj.getCode() == 8 ? "您的在线医师个人账户待确认，确认后继续登录" : "请完善在线医师信息");
    }

    public void setCallback(PerfectCallback callback) {
        this.callback = callback;
    }

    public interface PerfectCallback {
        void onPerfectConfirmed(String dialogContent);
    }
}
