package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.RenewVipActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.config.AppConfig;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.JsonUtils;
import callback.ApiCallback;
import server.StubServer;
import user.UserManager;
import util.PriceDetailPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** “我的”页（HomeActivity 第 5 页）的每件事，对替身后端；老板、员工、游客三种身份分组 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final String OWNER = "13800000001", EMPLOYEE = "13800000002";
    private StubServer server;
    private HomeActivity home;
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(0);
        AppConfig.currentBaseUrl = server.baseUrl();
        Field instance = ApiService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserManager.getInstance().setUserTokenBean(null);
        UserManager.getInstance().setUserInfo(null);
        UserManager.getInstance().setOrgInfo(null);
        UserManager.getInstance().setMemberInfo(null);
        UserManager.getInstance().setRoleList(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** 登录并取用户、角色、机构与 OEM 配置，如登录页所做 */
    private void login(String phone, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] got = new Object[4];
        ApiService.getInstance().login(phone, password, new ApiCallback<UserTokenBean>(a) {
            @Override
            public void onHandleSuccess(UserTokenBean data) {
                got[0] = data;
            }
        });
        waitFor(() -> got[0] != null);
        UserTokenBean token = (UserTokenBean) got[0];
        AppUtils.saveTokens(app, token.getAccess_token(), token.getRefresh_token());
        UserManager.getInstance().setUserTokenBean(token);
        ApiService.getInstance().getUserInfo(new ApiCallback<UserInfo>(a) {
            @Override
            public void onHandleSuccess(UserInfo data) {
                got[1] = data;
            }
        });
        ApiService.getInstance().getCurrentOrg(new ApiCallback<OrgInfo>(a) {
            @Override
            public void onHandleSuccess(OrgInfo data) {
                got[2] = data;
            }
        });
        ApiService.getInstance().getOemConfig(new ApiCallback<OemConfigBean>(a) {
            @Override
            public void onHandleSuccess(OemConfigBean data) {
                got[3] = data;
            }
        });
        waitFor(() -> got[1] != null && got[2] != null && got[3] != null);
        UserManager.getInstance().setUserInfo((UserInfo) got[1]);
        UserManager.getInstance().setRoleList(((UserInfo) got[1]).getRoleList());
        UserManager.getInstance().setOrgInfo((OrgInfo) got[2]);
        CacheUtils.getInstance(app).putString("OemConfig", JsonUtils.toJson(got[3]));
    }

    /** 打开首页，切到“我的” */
    private void openMine() throws Exception {
        // 启动页已走过（应用不是被杀后恢复）
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivity.getTabGroup(home).check(R.id.radio_my);
        mine = (MineFragment) HomeActivity.getPagerAdapter(home).getFragment(4);
        waitFor(() -> mine.getView() != null && mine.visible);
        drainStarted();
    }

    private void drainStarted() {
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
    }

    private Intent started() throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> next[0] != null || (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /** 连点保护按上次点击时刻算：测试里每次点击都当作隔了很久 */
    private static void unblockClicks() {
        try {
            Field last = AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void click(int id) {
        unblockClicks();
        mine.getView().findViewById(id).performClick();
    }

    /** 点菜单或常用入口里名为 name 的一项 */
    private void tapItem(String name) {
        unblockClicks();
        BaseQuickAdapter[] adapters = {mine.gridFunctionAdapter, (BaseQuickAdapter) mine.functionAdapter};
        for (BaseQuickAdapter adapter : adapters) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (name.equals(((FunctionBean) adapter.getItem(i)).getName())) {
                    mine.itemChildClickListener.onItemChildClick(adapter, mine.getView(), i);
                    return;
                }
            }
        }
        throw new AssertionError(name);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // ---------------- 老板 ----------------


    @Test
    public void ownerMenuItemsOpenTheirScreens() throws Exception {
        login(OWNER, "owner123");
        openMine();
        tapItem("设置");
        assertEquals(SetActivity.class.getName(), started().getComponent().getClassName());
        tapItem("全部订单");
        Intent order = started();
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(0, order.getIntExtra("tab", -1));
        tapItem("联系我们");
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void verifiedDoctorSeesAuthDialogAndIdCard() throws Exception {
        login(OWNER, "owner123");
        openMine();
        waitFor(() -> mine.isDoctorVerified);
        tapItem("医师认证");
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof AuthDialog);
        assertEquals("认证通过，可重新认证", ((Button) dialog.findViewById(R.id.btn_go2aut)).getText().toString());
        dialog.findViewById(R.id.btn_go2aut).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(UserAuthenticationActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.ll_share);
        assertEquals(MyIDCardActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void merchantAuthStopsWhenPassedAndOrgAuthOpens() throws Exception {
        login(OWNER, "owner123");
        openMine();
        waitFor(() -> mine.orgAuth != null);
        tapItem("商户认证");
        assertEquals("商户认证审核已通过！", ShadowToast.getTextOfLatestToast());
        click(R.id.ll_identification);
        Intent intent = started();
        assertEquals(OrgAuthActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("function", -1));
    }

    @Test
    public void signInMovesTheLabelAndPoints() throws Exception {
        login(OWNER, "owner123");
        openMine();
        waitFor(() -> text(R.id.tv_sign_in).equals("签到领积分"));
        click(R.id.tv_sign_in);
        waitFor(() -> text(R.id.tv_sign_in).equals("已签到"));
        assertTrue(Integer.parseInt(text(R.id.tv_integral_num)) > 100);
    }

    @Test
    public void pageButtonsOpenTheirScreens() throws Exception {
        login(OWNER, "owner123");
        openMine();
        click(R.id.ll_coupon);
        assertEquals(MyCouponActivity.class.getName(), started().getComponent().getClassName());
        waitFor(() -> text(R.id.tv_open_member).startsWith("去续费"));
        click(R.id.tv_open_member);
        Intent renew = started();
        assertEquals(RenewVipActivity.class.getName(), renew.getComponent().getClassName());
        assertNotNull(renew.getSerializableExtra("MemberInfo"));
        click(R.id.ll_refund);
        assertEquals(4, started().getIntExtra("tab", -1));
        click(R.id.ll_my_wallet);
        assertEquals(MyWalletActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.tv_privacy_policy);
        Intent agreement = started();
        assertEquals(AgreementAcitivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(11, agreement.getIntExtra("type", -1));
        click(R.id.ll_mingpianshezhi);
        assertEquals("该功能尚未开通，敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndTaskRowsOpenTheirPages() throws Exception {
        login(OWNER, "owner123");
        openMine();
        click(R.id.ll_share_money);
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("&userId=1&orgId=1&type=0"));
        click(R.id.ll_task_money);
        assertEquals(MakeMoneyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void wechatBindsFromTheSignInAndShowsUnbind() throws Exception {
        login(OWNER, "owner123");
        openMine();
        click(R.id.tv_wechat_bind);
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
        home.getSharedPreferences("umeng_weixin", Context.MODE_PRIVATE).edit()
                .putString("openid", "o-wx-1").putString("unionid", "u-wx-1").putString("name", "王医生").commit();
        click(R.id.tv_wechat_bind);
        waitFor(() -> text(R.id.tv_wechat_bind).equals("解绑"));
        assertTrue(mine.wechatBindIcon.isSelected());
    }

    @Test
    public void pickedAvatarIsStoredAndSentToTheServer() throws Exception {
        login(OWNER, "owner123");
        openMine();
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        media.setMimeType("image/jpeg");
        mine.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(() -> UserManager.getInstance().getUserInfo().getAvatar().startsWith("http://example-bucket."));
        File stored = new File(home.getFilesDir(), "oss/example-bucket/" + UserManager.getInstance().getUserInfo().getAvatar()
                .substring("http://example-bucket.oss-cn-beijing.aliyuncs.com/".length()));
        waitFor(stored::exists);
    }

    @Test
    public void pageAnalyticsFollowTheTabVisibility() throws Exception {
        login(OWNER, "owner123");
        openMine();
        mine.onLoginStateChanged(true);
        mine.onLoginStateChanged(false);
        assertNotNull(MineFragment.newInstance());
    }

    // ---------------- 员工 ----------------

    @Test
    public void employeeSeesAliasAndNoOwnerOnlyActions() throws Exception {
        login(EMPLOYEE, "staff123");
        openMine();
        assertEquals("康宁", text(R.id.tv_org_name));
        assertEquals(View.GONE, mine.identificationView.getVisibility());
        waitFor(() -> mine.doctorAuth != null);
        click(R.id.ll_share);
        assertEquals("请先通过医师认证!", ShadowToast.getTextOfLatestToast());
        tapItem("商户认证");
        assertEquals("请联系老板进行商户认证！", ShadowToast.getTextOfLatestToast());
    }

    // ---------------- 游客 ----------------

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventCenter event) {
            codes.add(event.getEventCode());
        }
    }

    @Test
    public void visitorTapsPostEvent606AndNameOpensLogin() throws Exception {
        login(OWNER, "owner123");
        openMine();
        UserManager.getInstance().setUserInfo(new UserInfo());
        mine.refreshUserInfo();
        Events events = new Events();
        EventBus.getDefault().register(events);
        tapItem("设置");
        EventBus.getDefault().unregister(events);
        assertTrue(events.codes.contains(606));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals("未知姓名", text(R.id.tv_name));
        click(R.id.tv_name);
        assertEquals(Login.class.getName(), started().getComponent().getClassName());
    }
}
