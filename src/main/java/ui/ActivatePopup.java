/*
 * Notice that the organization is not activated yet. It reuses the home hint layout with the
 * cancel button hidden, so the only action, confirm, just closes it.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 机构需要激活的提示
 */
public class ActivatePopup extends BasePopupWindow {

    public ActivatePopup(Context context) {
        super(context);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        // This layout is shared with ApprovalPopup and FirstUsePopup, so each popup sets its own
        // message and button label here.
        View view = createPopupById(R.layout.popup_home_hint);
        ((TextView) view.findViewById(R.id.tv_content)).setText("您的机构尚未激活，请联系客服激活后使用");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("我知道了");
        return view;
    }
}
