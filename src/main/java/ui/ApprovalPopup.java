/*
 * Prompt shown when the organization's materials are not approved, on the shared hint layout.
 * Confirm closes the popup and opens organization authentication; cancel only closes it.
 * setTrialDay and showTrialTip both overwrite the default message in the same text view, so the
 * last call before showing decides what the user reads.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.OrgInfoAuthenticationActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 机构未通过审核的提示：试用天数 / 试用提醒，"去认证"打开机构认证
 */
public class ApprovalPopup extends BasePopupWindow {
    private TextView tvContent;

    public ApprovalPopup(Context context) {
        super(context);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            getContext().startActivity(new Intent(getContext(), OrgInfoAuthenticationActivity.class));
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popup_home_hint);
        tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("机构资料尚未通过审核，请完成机构认证");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("去认证");
        return view;
    }

    public void setTrialDay(int day) {
        // The day count fills %d; for day 7 the text reads "您已试用7天，机构资料审核未通过，请重新提交机构认证". tvContent
        // is set when the content view is built, so call these after construction.
        tvContent.setText(String.format("您已试用%d天，机构资料审核未通过，请重新提交机构认证", day));
    }

    public void showTrialTip() {
        tvContent.setText("您正在试用中，请尽快完成机构认证，以免影响使用");
    }
}
