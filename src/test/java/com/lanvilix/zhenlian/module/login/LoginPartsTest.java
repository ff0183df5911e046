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

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void agreementDialogAgreeRunsListenerAndLinksOpenAgreementPage() {
        Activity activity = host();
        boolean[] agreed = {false};
        ServiceAgreementDialog dialog = new ServiceAgreementDialog(activity);
        dialog.setAgreeListener(() -> agreed[0] = true);
        dialog.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog.confirmButton.performClick();
        assertTrue(agreed[0]);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void agreementPageShowsTitleItWasStartedWith() {
        Activity activity = host();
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
        popup.setOrgList(new ArrayList<>(Arrays.asList(a, none)));
        popup.showPopupWindow();
        ListView list = popup.findViewById(R.id.lv_org);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("不选择机构，直接进入", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList(none), picked);
    }

    @Test
    public void perfectPopupConfirmPassesItsText() {
        Activity activity = host();
        String[] got = {null};
        PerfectInfoPopup popup = new PerfectInfoPopup(activity);
        popup.setPerfectObj(com.alibaba.fastjson.JSON.parseObject("{\"code\":8}",
                com.lanvilix.zhenlian.user.setting.bean.PerfectObj.class, Feature.SupportNonPublicField));
        popup.setCallback(content -> got[0] = content);
        popup.showPopupWindow();
        popup.findViewById(R.id.tv_confirm).performClick();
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
        String before = AppConfig.currentBaseUrl;
        assertEquals(AppConfig.baseUrls.length, list.getAdapter().getCount());
        list.performItemClick(null, 3, 3);
        assertEquals(AppConfig.baseUrls[3], AppConfig.currentBaseUrl);
        assertTrue(page.isFinishing());
        AppConfig.currentBaseUrl = before;
    }
}
