/*
 * Robolectric tests for pieces of the home screen, each checked outside the home activity. Each
 * test gets its own bare FragmentActivity from host(). It then attaches or shows the piece under
 * test and reads the outcome through Robolectric shadows: the next started activity, the latest
 * toast or the latest alert dialog. The work fragment's function rows are found by their text with
 * item(). The last test needs no activity; it only parses an OrgInfo and copies it onto a UserInfo
 * with OrgUtils.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.OrgInfoAuthenticationActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ui.ApprovalPopup;
import ui.WorkingFragment;
import util.OrgUtils;
import utils.UpdateHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 首页用到的工作页、弹窗和工具（HomeActivity 本身要等 Login、MineFragment 能编译） */
@RunWith(RobolectricTestRunner.class)
public class HomePartsTest {

    /**
     * setup() drives the activity through create, start and resume, so fragments can be committed
     * and dialogs shown on it.
     */
    private FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Scans only the direct children of items and returns the first TextView whose text equals
     * name. It returns null when none matches, so a caller that clicks the result fails with a
     * NullPointerException rather than an assertion.
     */
    private TextView item(LinearLayout items, String name) {
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && name.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                return (TextView) items.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void workFunctionOpensItsScreenOthersAreNotClickable() {
        FragmentActivity activity = host();
        WorkingFragment fragment = new WorkingFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line already has
        // the inflated layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LinearLayout items = fragment.getView().findViewById(R.id.ll_items);
        item(items, "协定处方").performClick();
        // getNextStartedActivity removes the intent it returns from the queue, which is why the
        // null check after the second click proves that click started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity", next.getComponent().getClassName());
        item(items, "历史处方").performClick();
        assertEquals("暂时不可点击!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void updateDialogShowsContentAndForcedUpdateCannotBeCancelled() {
        FragmentActivity activity = host();
        // The final argument 1 is the case this test expects to produce a dialog that cannot be
        // cancelled.
        UpdateHelper.showUpdateDialog(activity, "http://127.0.0.1/app.apk", "修复若干问题", 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void approvalPopupCountsTrialDaysAndOpensOrgAuthentication() {
        FragmentActivity activity = host();
        ApprovalPopup popup = new ApprovalPopup(activity);
        popup.setTrialDay(9);
        assertEquals("您已试用9天，机构资料审核未通过，请重新提交机构认证", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        popup.findViewById(R.id.tv_confirm).performClick();
        assertEquals(OrgInfoAuthenticationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orgInfoIsWrittenOntoTheUser() {
        // Feature.SupportNonPublicField lets fastjson fill fields that have no public setter.
        OrgInfo org = JSON.parseObject("{\"id\":7,\"orgName\":\"康宁诊所\",\"regionName\":\"杭州市西湖区\"}", OrgInfo.class, Feature.SupportNonPublicField);
        UserInfo user = new UserInfo();
        OrgUtils.applyOrgInfo(org, user);
        // The JSON id 7 should come through as the user's org id, compared as a boxed Long.
        assertEquals(Long.valueOf(7), user.getOrgId());
    }
}
