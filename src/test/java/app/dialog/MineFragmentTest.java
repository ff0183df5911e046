/*
 * Exercises the "Mine" page of HomeActivity against a StubServer built from an edited copy of the
 * seed file. Each test calls openMine, which restarts the server with its edits and logs in as the
 * owner or employee account. It fills UserManager and the OEM cache as a login would, opens
 * HomeActivity and waits for two page loads. Helpers then tap views or list items and read started
 * intents, dialogs and toasts. Static singletons and session fields are wiped before each test,
 * and opened activities and the server are shut down after it.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.AuthenticationCenterActivity;
import com.lanvilix.zhenlian.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.my.activity.MyGiftActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.OpenVipActivity;
import com.lanvilix.zhenlian.module.my.activity.RenewVipActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import api.ApiService;
import app.config.AppConfig;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.JsonUtils;
import app.util.OssUtils;
import callback.ApiCallback;
import server.StubServer;
import user.UserManager;
import util.PriceDetailPopup;
import utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** “我的”页（HomeActivity 第 5 页）的每件事，对替身后端；老板、员工、游客分组。每个用例自起后端、自登录 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * The two seeded login accounts; openMine picks the password by checking whether the phone
     * equals OWNER.
     */
    private static final String OWNER = "13800000001", EMPLOYEE = "13800000002";
    /**
     * Every controller made by open, so closePages can close them between logins and at teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    private HomeActivity home;
    private MineFragment mine;

    /**
     * Writes a static field by name through reflection, ignoring access modifiers; if the field is
     * renamed, the test fails with NoSuchFieldException.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** 会话、缓存单例与连点时刻都是静态的：每个用例从空白开始 */
    @Before
    public void resetStaticState() throws Exception {
        // 请求在主线程上同步发出, 上一个测试的回调不会在本测试里迟到
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        // Nulls the static field named instance in these four classes, so their next getInstance
        // builds a new object for this test.
        for (Class<?> c : new Class<?>[]{ApiService.class, DiskCache.class, SpUtils.class, OssUtils.class}) {
            setStatic(c, "instance", null);
        }
        // Object fields go to null, and the two int fields below go back to their declared
        // starting values 0 and 1.
        for (String f : new String[]{"userTokenBean", "userInfo", "orgInfo", "memberInfo", "permissionsList", "domainAddress"}) {
            setStatic(UserManager.class, f, null);
        }
        setStatic(UserManager.class, "approvalStatus", 0);
        setStatic(UserManager.class, "identity", 1);
        // Zeroes the last click time, so the first tap of the test is not throttled.
        setStatic(AppUtils.class, "lastClickTime", 0L);
        // Moves the shared startup status off its initial -1 before any activity is built.
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
    }

    @After
    public void closeAll() {
        // Restores the normal IO scheduler, so other test classes are not left on the trampoline.
        io.reactivex.plugins.RxJavaPlugins.reset();
        closePages();
        if (server != null) {
            server.stop();
        }
    }

    private void closePages() {
        for (ActivityController<?> c : opened) {
            // Runs pause, stop and destroy in that order, so each activity's teardown callbacks
            // finish before the next login or test.
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Each round advances the main looper by 20 ms of simulated time and sleeps 20 ms of real
        // time, for up to 15 s; a last check after the loop decides, so a condition met on the
        // final round still passes.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through creation to a resumed, visible state before it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private void openMine(String phone) throws Exception {
        openMine(phone, seed -> {
        });
    }

    /** 以 phone 登录对 seed 改过的后端（如登录页所做：令牌、用户、角色、机构、OEM 配置），打开首页切到“我的”，等页面数据到齐 */
    private void openMine(String phone, Consumer<JSONObject> edit) throws Exception {
        // Closes the earlier pages and stops the earlier server, so a second openMine in one test
        // starts over from its own edited seed.
        closePages();
        if (server != null) {
            server.stop();
        }
        // Reads the seed file fresh each time and lets edit change the JSON tree before it goes to
        // a temp file, so the seed file itself stays unchanged.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        edit.accept(seed);
        File file = File.createTempFile("mine-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = new StubServer(file);
        server.start(0);
        AppConfig.currentBaseUrl = server.baseUrl();

        // A plain activity gives the callbacks a context before HomeActivity exists.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Slots: 0 token, 1 user, 2 organization, 3 OEM config; only success callbacks fill them,
        // so a failed request leaves its slot null and the wait times out.
        Object[] got = new Object[4];
        ApiService.getInstance().login(phone, OWNER.equals(phone) ? "owner123" : "staff123", new ApiCallback<UserTokenBean>(a) {
            @Override
            public void onHandleSuccess(UserTokenBean data) {
                got[0] = data;
            }
        });
        waitFor(() -> got[0] != null);
        UserTokenBean token = (UserTokenBean) got[0];
        // The token is saved through AppUtils and put into UserManager before the next three
        // requests are sent.
        AppUtils.saveTokens(a, token.getAccess_token(), token.getRefresh_token());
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
        // The three requests are waited on together, since none of them depends on another's
        // answer.
        waitFor(() -> got[1] != null && got[2] != null && got[3] != null);
        UserManager.getInstance().setUserInfo((UserInfo) got[1]);
        // The role text is taken from the user record, so the hasRole checks see the same roles
        // the server stored on the user.
        UserManager.getInstance().setRoleList(((UserInfo) got[1]).getRoleList());
        UserManager.getInstance().setOrgInfo((OrgInfo) got[2]);
        // The OEM config is stored as JSON under "OemConfig", the last part of login state set
        // before HomeActivity opens.
        CacheUtils.getInstance(a).putString("OemConfig", JsonUtils.toJson(got[3]));

        home = open(HomeActivity.class, null);
        // 首页在后台建好“我的”并取一轮数据，也取回会员信息（老板有会员）；用户之后才切过去，页面再取一轮
        mine = (MineFragment) HomeActivity.getPagerAdapter(home).getFragment(4);
        // The first load runs while the page is still off screen; only the owner also waits for
        // member info, since the employee has none.
        waitFor(() -> loaded() && (!UserManager.getInstance().isOwner() || UserManager.getInstance().getMemberInfo() != null));
        // Clearing these makes loaded() false again, so the wait after the tab switch sees data
        // from the load that the switch starts.
        mine.doctorAuth = null;
        mine.orgAuth = null;
        mine.signInView.setText("");
        HomeActivity.getTabGroup(home).check(R.id.radio_my);
        waitFor(() -> mine.visible && loaded());
        // Drains the intents started during setup, so started() only returns ones caused by the
        // test's own actions.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
    }

    private boolean loaded() {
        // Only owners wait for orgAuth, because the employee test shows it stays null for them.
        return mine.getView() != null && mine.doctorAuth != null && !text(R.id.tv_sign_in).isEmpty()
                && (!UserManager.getInstance().isOwner() || mine.orgAuth != null);
    }

    /** 下一个打开的页面 */
    private Intent started() throws InterruptedException {
        Intent[] next = {null};
        // The assignment inside the condition takes one started intent per poll and keeps the
        // first non-null one, leaving later intents queued for the next call.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    private String startedName() throws InterruptedException {
        return started().getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) throws ReflectiveOperationException {
        // Zeroes the last click time first, so rapid clicks in one test are not dropped;
        // performClick returns true only when a click listener ran.
        setStatic(AppUtils.class, "lastClickTime", 0L);
        assertTrue(mine.getView().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 1080×4000 px, so rows within that height are bound and
        // their holders can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 在菜单格或常用入口里点名为 name 的一格 */
    private void tapItem(String name) throws ReflectiveOperationException {
        // Searches the grid before the shortcut list, so a name present in both opens the grid
        // item.
        for (RecyclerView list : new RecyclerView[]{mine.gridFunctionList, mine.linearFunctionList}) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View item = row(list, i);
                if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                    setStatic(AppUtils.class, "lastClickTime", 0L);
                    assertTrue(item.findViewById(R.id.ll_item_root).performClick());
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Fails with the name when no row in either list carries it.
        throw new AssertionError(name);
    }

    /** 在摆得足够高（列表不能再滚）的下拉布局上从 fromY 划到 toY */
    private static void swipe(View v, float fromY, float toY) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
        // Sends four events 50 ms apart at x 500: down at fromY, two moves and up at toY; e.g.
        // 10000→9000 pulls up, 1000→2000 pulls down.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 500, i == 0 ? fromY : toY, 0));
        }
    }

    /**
     * Returns the label the grid adapter shows for the item named "商户认证"; "" means no label.
     */
    private String merchantTag() {
        for (int i = 0; i < mine.gridFunctionAdapter.getItemCount(); i++) {
            FunctionBean f = (FunctionBean) mine.gridFunctionAdapter.getItem(i);
            if ("商户认证".equals(f.getName())) {
                return mine.gridFunctionAdapter.label(f);
            }
        }
        throw new AssertionError();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 最后弹出、仍开着的 cls 对话框（首页自己也会弹框） */
    private static <T extends Dialog> T shown(Class<T> cls) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog, skipping closed ones, so an older dialog of the same class
        // is not picked.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (cls.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return cls.cast(dialogs.get(i));
            }
        }
        throw new AssertionError(cls.getName());
    }

    /** 在写着 content 的确认框上点确定 */
    private static void confirm(String content) {
        MaterialDialog dialog = shown(MaterialDialog.class);
        // The text must match exactly before the positive button is pressed; idling the looper
        // then runs the work the press queued.
        assertEquals(content, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject org1(JSONObject seed) {
        // The first seeded organization, the one the tests' edits change.
        return seed.getJSONArray("orgs").getJSONObject(0);
    }

    // ---------------- 老板 ----------------

    @Test
    public void ownerPageFillsFromTheServer() throws Exception {
        openMine(OWNER);
        assertEquals("王医生", text(R.id.tv_name));
        assertEquals(OWNER, text(R.id.tv_phone));
        assertEquals("康宁诊所", text(R.id.tv_org_name));
        assertEquals("100", text(R.id.tv_integral_num));
        assertEquals("机构已认证", text(R.id.ll_identification));
        assertEquals(View.VISIBLE, mine.identificationView.getVisibility());
        assertEquals("专业版", text(R.id.tv_version_name));
        // The balance and the coupon count below are polled, because loaded() does not wait for
        // them.
        waitFor(() -> text(R.id.tv_balance).equals("58.5"));
        assertEquals("2027-06-30到期", text(R.id.tv_end_date));
        assertEquals("去续费 >", text(R.id.tv_open_member));
        assertEquals("签到领积分", text(R.id.tv_sign_in));
        waitFor(() -> text(R.id.tv_coupon_num).equals("2"));
        assertEquals("© 诊联 \n 互联网药品信息服务资格证：（浙）-非经营性-2026-0001 \n 备案号：浙ICP备00000000号 \n 客服热线：400-000-0000 ",
                text(R.id.tv_call_phone));
        // The seeded auth record is approved; the doctor-auth test flips it to 2 to turn this flag
        // false.
        assertTrue(mine.isDoctorVerified);
        waitFor(() -> merchantTag().equals("已认证"));
        // 菜单七格，常用入口八格（首格为菜单第一项），“当前版本”标着机构版本
        assertEquals(AppConfig.mineMenuNames.length, mine.gridFunctionAdapter.getItemCount());
        assertEquals(8, mine.functionAdapter.getItemCount());
        // Shortcut row 3 is the current-version item, tagged with the organization's version name.
        assertEquals("专业版", ((TextView) row(mine.linearFunctionList, 3).findViewById(R.id.tv_tag)).getText().toString());
        // 这些行在本版隐藏：名片、微信绑定、版本条、订单条、常用工具、医师名片
        for (int id : new int[]{R.id.ll_mingpianshezhi, R.id.ll_wechat_bind, R.id.cl_version, R.id.cl_all_order, R.id.cl_common_tools, R.id.ll_share}) {
            assertEquals(View.GONE, mine.getView().findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_share_money).getVisibility());
    }

    @Test
    public void menuAndShortcutItemsOpenTheirScreens() throws Exception {
        openMine(OWNER);
        // Each pair is an item name and the expected screen; the name doubles as the assertion
        // message.
        Object[][] items = {{"商城", ShopActivity.class}, {"我的收藏", MyCollectVideoActivity.class},
                {"我的评价", MyCollectCommentActivity.class}, {"我的奖品", MyGiftActivity.class}, {"设置", SetActivity.class},
                {"全部订单", MyOrderActivity.class}, {"认证中心", AuthenticationCenterActivity.class},
                {"当前版本", SelectVersionActivity.class}, {"问题反馈", FackbookAdviceActivity.class}};
        for (Object[] item : items) {
            tapItem((String) item[0]);
            Intent intent = started();
            assertEquals((String) item[0], ((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            if (item[1] == MyOrderActivity.class) {
                // Orders open on tab 0, and -1 as the default shows when the extra is missing.
                assertEquals(0, intent.getIntExtra("tab", -1));
            }
        }
    }

    @Test
    public void contactUsDialsTheOemHotlineOrToldItIsMissing() throws Exception {
        openMine(OWNER);
        tapItem("联系我们");
        // Dialing needs a confirm first; ACTION_DIAL only opens the dialer with the number filled
        // in.
        confirm("是否致电客服热线：400-000-0000？");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // With servicePhone removed from the OEM config, no dialog appears and only the toast is
        // shown.
        openMine(OWNER, seed -> seed.getJSONObject("oemConfig").remove("servicePhone"));
        tapItem("联系我们");
        assertEquals("电话号码不正确！", toast());
    }

    @Test
    public void doctorAuthDialogFollowsTheAuditState() throws Exception {
        openMine(OWNER);
        tapItem("医师认证");
        Dialog dialog = shown(AuthDialog.class);
        // The approved state still offers re-verification; tapping the button closes the dialog
        // and opens the auth form.
        assertEquals("认证通过，可重新认证", ((Button) dialog.findViewById(R.id.btn_go2aut)).getText().toString());
        dialog.findViewById(R.id.btn_go2aut).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(UserAuthenticationActivity.class.getName(), startedName());

        openMine(OWNER, seed -> seed.getJSONArray("auths").getJSONObject(0).put("auditStatus", 2));
        assertFalse(mine.isDoctorVerified);
        tapItem("医师认证");
        assertEquals("认证失败，请重新认证", ((Button) shown(AuthDialog.class).findViewById(R.id.btn_go2aut)).getText().toString());
    }

    @Test
    public void orgApprovalStatesGateOrgAuthMerchantAuthAndVersion() throws Exception {
        openMine(OWNER);
        tapItem("商户认证");
        assertEquals("商户认证审核已通过！", toast());
        // With organization and pay auth both approved, the merchant item only toasts, while the
        // identification row opens org auth with function 0.
        click(R.id.ll_identification);
        Intent auth = started();
        assertEquals(OrgAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(0, auth.getIntExtra("function", -1));

        openMine(OWNER, seed -> {
            org1(seed).put("approvalStatus", 0);
            org1(seed).getJSONObject("payAuth").put("status", 0);
        });
        // Status 0 shows the pending label and blocks both the merchant item and the
        // current-version item.
        assertEquals("认证中", text(R.id.ll_identification));
        tapItem("商户认证");
        assertEquals("请先等待机构认证结果！", toast());
        tapItem("当前版本");
        assertEquals("请先通过机构认证！", toast());

        openMine(OWNER, seed -> {
            org1(seed).put("approvalStatus", 2);
            org1(seed).getJSONObject("payAuth").put("status", 2);
        });
        assertEquals("认证失败", text(R.id.ll_identification));
        waitFor(() -> merchantTag().equals("未通过"));
        tapItem("商户认证");
        assertEquals("请先进行机构认证！", toast());
        // Status 2 shows the failed label; the merchant item toasts and also opens org auth, this
        // time with function 1.
        assertEquals(1, started().getIntExtra("function", -1));
        // 机构信息还没取到
        UserManager.getInstance().setOrgInfo(null);
        tapItem("当前版本");
        assertEquals("请先通过机构认证！", toast());
    }

    @Test
    public void merchantAuthNeedsOrgPicturesThenOpensTheFilledForm() throws Exception {
        openMine(OWNER, seed -> org1(seed).getJSONObject("payAuth").put("status", 0));
        tapItem("商户认证");
        // Pay auth 0 with no facade or waiting-area pictures only asks for organization info and
        // opens org auth with function 1.
        assertEquals("请先完善机构信息！", toast());
        Intent auth = started();
        assertEquals(OrgAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(1, auth.getIntExtra("function", -1));

        openMine(OWNER, seed -> {
            org1(seed).getJSONObject("payAuth").put("status", 2);
            // With both pictures set and pay auth failed, the merchant item opens the confirm form
            // prefilled from the seeded bank record.
            org1(seed).put("facadePath", "http://127.0.0.1/facade.jpg");
            org1(seed).put("waitingAreaPath", "http://127.0.0.1/waiting.jpg");
        });
        waitFor(() -> merchantTag().equals("未通过"));
        tapItem("商户认证");
        Intent form = started();
        assertEquals(UserAuthenticationConfirmActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("6216600000000001", ((AutUserInfo) form.getSerializableExtra("AutUserInfo")).getBankAccountNo());
        // Returning RESULT_OK from the form clears the merchant label to "".
        shadowOf(home).receiveResult(form, Activity.RESULT_OK, new Intent());
        assertEquals("", merchantTag());
    }

    @Test
    public void signInMovesTheLabelAndPointsOnce() throws Exception {
        openMine(OWNER);
        click(R.id.tv_sign_in);
        waitFor(() -> text(R.id.tv_sign_in).equals("已签到"));
        assertEquals("已签到", toast());
        // One sign-in adds 10 points, 100 to 110.
        assertEquals("110", text(R.id.tv_integral_num));
        // 再签：服务器答已签到，标签不回退、积分不变
        mine.signInView.setText("");
        click(R.id.tv_sign_in);
        waitFor(() -> text(R.id.tv_sign_in).equals("已签到"));
        assertEquals("110", text(R.id.tv_integral_num));
        // 事件 700 重新取签到状态
        mine.signInView.setText("");
        // Event 700 is posted through AppUtils.postEvent, and the page refetches the label without
        // a tap.
        AppUtils.postEvent(new EventCenter<>(700));
        waitFor(() -> text(R.id.tv_sign_in).equals("已签到"));
    }

    @Test
    public void pageRowsOpenWalletVipShareTaskAndAgreements() throws Exception {
        openMine(OWNER);
        click(R.id.tv_open_member);
        Intent renew = started();
        assertEquals(RenewVipActivity.class.getName(), renew.getComponent().getClassName());
        // Renewal receives the member record, carrying the seeded end date.
        assertEquals("2027-06-30", ((MemberInfo) renew.getSerializableExtra("MemberInfo")).getValidEndTime());
        click(R.id.ll_my_wallet);
        assertEquals(MyWalletActivity.class.getName(), startedName());
        click(R.id.ll_share_money);
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The share URL is currentShareUrl plus the access token, user id 1, organization id 1 and
        // type 0.
        assertEquals(AppConfig.currentShareUrl + "&token=" + UserManager.getInstance().getUserTokenBean().getAccess_token()
                + "&userId=1&orgId=1&type=0", web.getStringExtra("url"));
        click(R.id.ll_task_money);
        assertEquals(MakeMoneyActivity.class.getName(), startedName());
        // 协议页按 type 向服务器取正文
        int[] links = {R.id.tv_privacy_policy, R.id.tv_user_agreement};
        String[] texts = {"隐私政策：", "用户协议："};
        for (int i = 0; i < links.length; i++) {
            click(links[i]);
            // The agreement screen is opened with the started intent itself, and its text is
            // polled until the expected prefix appears.
            TextView content = open(AgreementAcitivity.class, started()).findViewById(R.id.tv_content);
            String text = texts[i];
            waitFor(() -> content.getText().toString().startsWith(text));
        }
    }

    @Test
    public void couponScreenListsRefreshesPagesAndExplainsUse() throws Exception {
        openMine(OWNER, seed -> {
            JSONArray coupons = seed.getJSONArray("coupons");
            // Clones the second seeded coupon 20 times with ids 600–619, so the page counts 22.
            for (int i = 0; i < 20; i++) {
                JSONObject c = (JSONObject) coupons.getJSONObject(1).clone();
                c.put("id", 600 + i);
                coupons.add(c);
            }
        });
        waitFor(() -> text(R.id.tv_coupon_num).equals("22"));
        click(R.id.ll_coupon);
        Activity page = open(MyCouponActivity.class, started());
        CouponFragment coupons = (CouponFragment) ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.fl_content);
        // The first load holds 20 coupons; pulling up loads the other 2, and pulling down reloads
        // only the first 20.
        waitFor(() -> coupons.coupons.size() == 20);
        assertEquals("共享药房满50减10", ((TextView) row(coupons.couponList, 0).findViewById(R.id.tv_use_tip)).getText().toString());
        assertEquals("有效期2026-12-01至2027-03-01", ((TextView) row(coupons.couponList, 0).findViewById(R.id.tv_validity_data)).getText().toString());
        swipe(coupons.refreshLayout, 10000, 9000);
        waitFor(() -> coupons.coupons.size() == 22);
        swipe(coupons.refreshLayout, 1000, 2000);
        waitFor(() -> coupons.coupons.size() == 20);
        // Tapping a coupon asks for confirmation, and confirming finishes the coupon screen.
        row(coupons.couponList, 1).findViewById(R.id.cl_content).performClick();
        confirm("前去对应栏目购买相关商品使用优惠券！");
        assertTrue(page.isFinishing());
    }

    @Test
    public void pickedAvatarIsUploadedAndSentToTheServer() throws Exception {
        openMine(OWNER);
        // The storage read permission is granted before the album option is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.iv_avatar);
        shown(BottomSheetDialog.class).findViewById(R.id.tv_xc).performClick();
        Intent picker = started();
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        media.setMimeType("image/jpeg");
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Success is judged by the new avatar URL prefix and by the uploaded file showing up under
        // the app's oss folder.
        String prefix = "http://example-bucket.oss-cn-beijing.aliyuncs.com/";
        waitFor(() -> UserManager.getInstance().getUserInfo().getAvatar().startsWith(prefix + "example-bucket/1-a-"));
        File stored = new File(home.getFilesDir(), "oss/example-bucket/" + UserManager.getInstance().getUserInfo().getAvatar().substring(prefix.length()));
        waitFor(stored::exists);
        // 上传不成（文件已不在）：提示，资料里的头像不变
        String avatar = UserManager.getInstance().getUserInfo().getAvatar();
        Thread.sleep(800); // 选图器 800ms 内不再打开
        click(R.id.iv_avatar);
        shown(BottomSheetDialog.class).findViewById(R.id.tv_xc).performClick();
        // Points the compressed path at a file that does not exist, so this second upload cannot
        // read its input.
        media.setCompressPath(photo.getPath() + ".gone");
        shadowOf(home).receiveResult(started(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(() -> "头像上传失败！".equals(toast()));
        // The avatar in UserManager keeps the value from the first upload.
        assertEquals(avatar, UserManager.getInstance().getUserInfo().getAvatar());
    }

    // ---------------- 员工 ----------------

    @Test
    public void employeeSeesAliasNoOwnerLabelsAndOpensVipAndDoctorAuth() throws Exception {
        openMine(EMPLOYEE);
        // The employee sees the organization's short name, no identification row and no orgAuth,
        // and the merchant item only tells them to ask the owner.
        assertEquals("康宁", text(R.id.tv_org_name));
        assertEquals(View.GONE, mine.identificationView.getVisibility());
        assertNull(mine.orgAuth);
        assertFalse(mine.isDoctorVerified);
        tapItem("商户认证");
        assertEquals("请联系老板进行商户认证！", toast());
        // 审核状态 0：不弹框，直接去医师认证
        tapItem("医师认证");
        assertEquals(UserAuthenticationActivity.class.getName(), startedName());
        // 没有会员：开通会员
        click(R.id.tv_open_member);
        assertEquals(OpenVipActivity.class.getName(), startedName());
    }

    // ---------------- 游客 ----------------

    public static class Events {
        /**
         * Codes of every EventCenter posted while this object is registered.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventCenter event) {
            codes.add(event.getEventCode());
        }
    }

    @Test
    public void afterLogoutInSettingsTapsPostEvent606AndTheNameOpensLogin() throws Exception {
        openMine(OWNER);
        // 设置里退出登录（事件 559）：会话清空成游客
        tapItem("设置");
        // Logging out in settings opens Login and leaves UserManager in the visitor state.
        open(SetActivity.class, started()).findViewById(R.id.tv_logout).performClick();
        assertEquals(Login.class.getName(), startedName());
        assertTrue(UserManager.getInstance().isVisitor());
        Events events = new Events();
        EventBus.getDefault().register(events);
        // As a visitor, tapping settings posts 606 and starts no screen.
        tapItem("设置");
        EventBus.getDefault().unregister(events);
        assertTrue(events.codes.contains(606));
        assertNull(shadowOf(home).getNextStartedActivity());
        // 再进首页，“我的”显示未知姓名，点名字去登录
        home = open(HomeActivity.class, null);
        HomeActivity.getTabGroup(home).check(R.id.radio_my);
        mine = (MineFragment) HomeActivity.getPagerAdapter(home).getFragment(4);
        waitFor(() -> mine.getView() != null && mine.visible);
        assertEquals("未知姓名", text(R.id.tv_name));
        // Drains intents from setup, so the next started() sees only the name tap's intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        click(R.id.tv_name);
        assertEquals(Login.class.getName(), startedName());
    }
}
