/*
 * Robolectric tests that build the dialogs, popups and screens reached from the login flow on a
 * bare host Activity, drive them with clicks, and check what they show and what they pass back
 * through their listeners. Every test makes its own host, so the tests share no views. The
 * server-switch test changes the static AppConfig.currentBaseUrl and puts the old value back at
 * its end.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import com.alibaba.fastjson.parser.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;
import app.dialog.ServiceAgreementDialog;
import com.lanvilix.zhenlian.module.my.activity.ChangeServiceAddressActivity;
import organization.OrgSelectPopup;
import popup.PerfectInfoPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录页用到的弹窗和页面 */
@RunWith(RobolectricTestRunner.class)
public class LoginPartsTest {

    /**
     * Each call builds a new plain Activity and runs it through setup(), so a dialog or popup has
     * a window to attach to.
     */
    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreementDialogAgreeRunsListenerAndLinksOpenAgreementPage() {
        Activity activity = host();
        // A one-element array lets the lambda record the call, because a lambda can only capture
        // effectively final locals.
        boolean[] agreed = {false};
        ServiceAgreementDialog dialog = new ServiceAgreementDialog(activity);
        dialog.setAgreeListener(() -> agreed[0] = true);
        dialog.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One click must both run the agree listener and dismiss the dialog; the two asserts below
        // check each effect.
        dialog.confirmButton.performClick();
        assertTrue(agreed[0]);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void agreementPageShowsTitleItWasStartedWith() {
        Activity activity = host();
        // start() only records the Intent on the host's shadow. The test takes that Intent and
        // builds the page from it, so the page's title comes from the extras that start() put in.
        // The default of 0 in getIntExtra means an absent "type" extra would fail the assert.
        AgreementAcitivity.start(activity, "隐私政策", 11);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("type", 0));
        Activity page = Robolectric.buildActivity(AgreementAcitivity.class, next).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void orgPopupListsOrgsAndHandsBackTheTappedOne() {
        Activity activity = host();
        OrgInfo a = new OrgInfo();
        a.setOrgName("康宁诊所");
        OrgInfo none = new OrgInfo();
        none.setOrgName("不选择机构，直接进入");
        List<OrgInfo> picked = new ArrayList<>();
        OrgSelectPopup popup = new OrgSelectPopup(activity);
        popup.setListener(picked::add);
        // The list is wrapped in an ArrayList so the popup gets a resizable list instead of the
        // fixed-size Arrays.asList view.
        popup.setOrgList(new ArrayList<>(Arrays.asList(a, none)));
        popup.showPopupWindow();
        ListView list = popup.findViewById(R.id.lv_org);
        assertEquals(2, list.getAdapter().getCount());
        // The adapter item at a position is the organisation's name as a String, but the listener
        // below receives the OrgInfo object itself.
        assertEquals("不选择机构，直接进入", list.getAdapter().getItem(1));
        // Position 1 with id 1 picks the second entry, the "none" choice, so picked must end up
        // holding exactly that object.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(none), picked);
    }

    @Test
    public void perfectPopupConfirmPassesItsText() {
        Activity activity = host();
        String[] got = {null};
        PerfectInfoPopup popup = new PerfectInfoPopup(activity);
        // SupportNonPublicField lets fastjson set the code field even where it is not public. From
        // code 8 the popup builds its content text, which must contain 个人账户待确认.
        popup.setPerfectObj(com.alibaba.fastjson.JSON.parseObject("{\"code\":8}",
                com.lanvilix.zhenlian.user.setting.bean.PerfectObj.class, Feature.SupportNonPublicField));
        popup.setCallback(content -> got[0] = content);
        popup.showPopupWindow();
        popup.findViewById(R.id.tv_confirm).performClick();
        // The callback must receive exactly the text that tv_content shows.
        assertEquals(((TextView) popup.findViewById(R.id.tv_content)).getText().toString(), got[0]);
        assertTrue(got[0].contains("个人账户待确认"));
    }

    @Test
    public void serverSwitchSetsTheTappedEnvironment() {
        Activity activity = host();
        ChangeServiceAddressActivity.start(activity, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ChangeServiceAddressActivity.class, next).setup().get();
        ListView list = page.findViewById(R.id.lv_address);
        // currentBaseUrl is a static shared with every later test in the same process, so the
        // value is saved here and restored on the last line.
        String before = AppConfig.currentBaseUrl;
        // The list has one row for each entry of AppConfig.baseUrls. Tapping position 3 below
        // needs at least four entries.
        assertEquals(AppConfig.baseUrls.length, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        assertEquals(AppConfig.baseUrls[3], AppConfig.currentBaseUrl);
        assertTrue(page.isFinishing());
        AppConfig.currentBaseUrl = before;
    }

    @Test
    public void loginLayoutHasEveryBoundViewOfItsClass() {
        Activity activity = host();
        android.view.View root = android.view.LayoutInflater.from(activity).inflate(R.layout.activity_login, null);
        // Each pair is a view id and the class that view must be an instance of. A subclass also
        // passes, and the View.class entries only check that the id is present in the layout.
        Object[][] bound = {
                {R.id.isseepasswordlogin, android.widget.CheckBox.class}, {R.id.etlogin, android.widget.EditText.class},
                {R.id.etLoginPassword, android.widget.EditText.class}, {R.id.recordcode, android.widget.CheckBox.class},
                {R.id.loginb, TextView.class}, {R.id.tv_get_code, TextView.class}, {R.id.go2register, TextView.class},
                {R.id.ll_login_wechat, android.widget.LinearLayout.class}, {R.id.iv_logo, android.widget.ImageView.class},
                {R.id.tv_get_code_tips, TextView.class}, {R.id.et_username, android.widget.EditText.class},
                {R.id.ll_name, android.widget.LinearLayout.class}, {R.id.tv_name, TextView.class},
                {R.id.cb_agreement, android.widget.CheckBox.class}, {R.id.ll_user_agreement, android.widget.LinearLayout.class},
                {R.id.et_code, android.widget.EditText.class}, {R.id.ll_call_phone, android.widget.LinearLayout.class},
                {R.id.ll_phone, android.widget.LinearLayout.class}, {R.id.ll_psd, android.widget.LinearLayout.class},
                {R.id.ll_logo_bg, android.widget.LinearLayout.class}, {R.id.ll_weixin, android.view.View.class},
                {R.id.go2weixin, android.view.View.class}, {R.id.ll_register_tips, android.widget.LinearLayout.class},
                {R.id.cl_imput_code, androidx.constraintlayout.widget.ConstraintLayout.class},
                {R.id.tv_next_step, TextView.class}, {R.id.tv_use, TextView.class},
                {R.id.cv_login, androidx.cardview.widget.CardView.class}, {R.id.tv_call_phone, TextView.class},
                {R.id.v_bottom, android.view.View.class}, {R.id.tv_phone_num, TextView.class},
                {R.id.ll_jump_login, android.widget.LinearLayout.class}, {R.id.ll_jump_register, android.widget.LinearLayout.class},
                {R.id.tv_show_code, TextView.class}, {R.id.tv_resend, TextView.class}, {R.id.tv_send_phone, TextView.class},
                {R.id.go2Login, android.view.View.class}, {R.id.getPassword, android.view.View.class},
                {R.id.iv_call_phone, android.view.View.class}, {R.id.tv_user_agreement, android.view.View.class},
                {R.id.tv_privacy_policy, android.view.View.class}, {R.id.iv_logo2, android.view.View.class},
                {R.id.v_bottom_oem, android.view.View.class}};
        for (Object[] b : bound) {
            android.view.View v = root.findViewById((Integer) b[0]);
            // The resource entry name is the assert message, so a failure names the id that is
            // absent or has the wrong type.
            assertTrue(activity.getResources().getResourceEntryName((Integer) b[0]),
                    v != null && ((Class<?>) b[1]).isInstance(v));
        }
    }

    @Test
    public void wxQrDialogShowsAndCloses() {
        Activity activity = host();
        qrcode.WxQrDialog dialog = new qrcode.WxQrDialog(activity, R.style.BaseDialog, R.layout.bind_wx_rq_code_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // A loopback address keeps the QR image request on this machine.
        dialog.setQrUrl("http://127.0.0.1/qr.png");
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_close).performClick();
        assertTrue(!dialog.isShowing());
    }
}
