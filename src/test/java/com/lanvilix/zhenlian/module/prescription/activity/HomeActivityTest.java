/*
 * End-to-end Robolectric tests that go from LauncherActivity through Login into HomeActivity
 * against a new StubServer for each test. They then exercise the home tabs, the startup popups,
 * EventBus handling and the behaviour of the page base class. up() moves RxJava IO work onto the
 * calling thread, starts the server and calls resetStatics, so each test begins like a freshly
 * started process. Screens opened through open() are recorded so down() can tear them down.
 * Backend data is changed over plain HTTP (backend, reply, setOrg) and observed after reopen() or
 * after posting an EventBus event. What the user sees is read by walking the visible view tree of
 * every window.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.OrgInfoAuthenticationActivity;
import com.lanvilix.zhenlian.module.message.bean.ImageWatcherEvent;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.EventNps;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;
import com.lanvilix.zhenlian.module.working.activity.QC2PayAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SharmacyOrderListActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.service.IMService;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import q.rorbin.badgeview.QBadgeView;

import api.ApiService;
import app.config.AppConfig;
import app.dialog.MineFragment;
import app.util.AppUtils;
import event.ReLoginEvent;
import server.StubServer;
import study.StudyFragment;
import ui.WorkingFragment;
import user.UserManager;
import util.PriceDetailPopup;
import utils.ClickUtils;
import utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页与页面基类：从登录进首页，再走首页和基类的每项功能（对替身后端） */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Two seeded accounts; the tests log in as OWNER with owner123 and as SELF with self123.
     */
    private static final String OWNER = "13800000001", SELF = "13800000003";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open(). down() destroys each one, and homeIntentFrom removes the
     * Login controller it has already destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    private HomeActivity home;

    /**
     * Writes a static field through reflection, so private fields work too; passing null as the
     * target only works for static fields.
     */
    private static void setStatic(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void up() throws Exception {
        // 请求在主线程上同步发出, 上一个测试的回调不会在本测试里迟到
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        // A new server for each test, so backend changes such as setOrg, balances or passwords do
        // not carry into the next test; down() stops it.
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(0);
        AppConfig.currentBaseUrl = server.baseUrl();
        resetStatics();
    }

    /** 进程里的静态状态回到刚启动时 */
    private void resetStatics() throws Exception {
        // Clearing these singletons makes the next getInstance rebuild them, so ApiService uses
        // the new base URL. Clearing the default EventBus drops subscribers left by earlier tests'
        // activities.
        setStatic(ApiService.class, "instance", null);
        setStatic(DiskCache.class, "instance", null);
        setStatic(SpUtils.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // Zeroing the last-click times keeps the click debounce from swallowing the first click of
        // the new test.
        setStatic(AppUtils.class, "lastClickTime", 0L);
        setStatic(ClickUtils.class, "lastTime", 0L);
        // The UserManager instance is kept and only its fields are cleared; identity goes back to
        // 1, which the identity-switch test starts from.
        UserManager um = UserManager.getInstance();
        um.setUserTokenBean(null);
        um.setUserInfo(null);
        um.setOrgInfo(null);
        um.setMemberInfo(null);
        um.setPermissionsList(null);
        um.setApprovalStatus(0);
        um.setIdentity(1);
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
        // HomeActivity keeps these caches and flags in statics, so they would otherwise survive
        // into the next test.
        HomeActivity.circleMessages = null;
        HomeActivity.systemMessages = null;
        HomeActivity.retailShops = null;
        HomeActivity.updateAvailable = false;
        HomeActivity.imService = null;
    }

    @After
    public void down() {
        // Undoes the scheduler override so it does not outlive the test.
        io.reactivex.plugins.RxJavaPlugins.reset();
        for (ActivityController<?> c : opened) {
            try {
                // Each recorded page is paused, stopped and destroyed in turn.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // 已结束的页面
            }
        }
        server.stop();
    }

    // ---------- 帮手 ----------

    private static void idle(long ms) throws InterruptedException {
        // Advances the main looper clock in 20 ms steps up to ms in total, sleeping 5 ms of real
        // time per step. For example, idle(2100) takes 105 steps and about half a second of real
        // time.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** 处理主线程消息直到 done（最多约 12 秒）；每轮把时钟拨 stepMs，0 为不拨（限时、防连点的窗口不动） */
    private static void poll(long stepMs, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            // With stepMs of 0, the looper only runs messages already due, so timers and throttle
            // windows do not move while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Moves the clock 20 ms each round, so delayed work can come due while waiting.
        poll(20, done);
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Keeps the clock still; used where a time window must not pass during the wait.
        poll(0, done);
    }

    /** 数 EventCenter 事件 */
    public static class Events {
        /**
         * Codes are kept in arrival order with duplicates, so count() can tell one delivery from
         * two.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventCenter<?> e) {
            codes.add(e.getEventCode());
        }

        int count(int code) {
            return Collections.frequency(codes, code);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the page through create, start and resume before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** 登录页开出首页后就结束了：关掉它 */
    private Intent homeIntentFrom(Login login) {
        // This takes the Intent off the shadow's queue. The Login controller must be the last one
        // opened; it is taken out of opened and destroyed here, so down() does not destroy it a
        // second time.
        Intent next = shadowOf(login).getNextStartedActivity();
        ActivityController<?> c = opened.remove(opened.size() - 1);
        c.pause().stop().destroy();
        return next;
    }

    /** 启动页打开的登录页 */
    private Login launch() {
        // The launcher is opened with no Intent, and whatever Intent it starts is used to build
        // the Login page.
        return open(Login.class, shadowOf(open(LauncherActivity.class, null)).getNextStartedActivity());
    }

    /** 从启动页到登录页，输入账号密码登录（多机构时选第一家），按登录页发出的 Intent 打开首页，等启动后 2 秒的工作做完 */
    private HomeActivity login(String phone, String password) throws Exception {
        Login login = launch();
        login.etLogin.setText(phone);
        login.etLoginP.setText(password);
        // Both boxes are ticked as a user would tick them before pressing login.
        login.cb_agreement.setChecked(true);
        login.recordPassword.setChecked(true);
        login.findViewById(R.id.loginb).performClick();
        // Each round taps the first organisation if the selection popup is showing, so accounts
        // with one or several organisations both get through. Peeking leaves the Intent queued for
        // homeIntentFrom.
        waitUntil(() -> {
            if (login.orgSelectPopup != null && login.orgSelectPopup.isShowing()) {
                ((ListView) login.orgSelectPopup.findViewById(R.id.lv_org)).performItemClick(null, 0, 0);
            }
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        return startHome(homeIntentFrom(login));
    }

    /** 重启应用：登录页看到已存的会话时直接打开首页 */
    private HomeActivity reopen() throws Exception {
        // Only static state is reset. SharedPreferences are left alone, so the saved session
        // survives for Login to find.
        resetStatics();
        return startHome(homeIntentFrom(launch()));
    }

    private HomeActivity startHome(Intent intent) throws Exception {
        // Fails at once if login led anywhere but HomeActivity.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        Events events = new Events();
        // Registered before home is built so an event 703 posted during startup is not missed; it
        // is unregistered once it has been seen.
        EventBus.getDefault().register(events);
        home = open(HomeActivity.class, intent);
        // 后端的机构信息到了（703），再让启动后 2 秒的检查跑
        settle(() -> events.count(703) > 0);
        EventBus.getDefault().unregister(events);
        // 2100 ms of looper time covers the checks HomeActivity runs 2 seconds after startup.
        idle(2100);
        return home;
    }

    /** 请求替身后端（带登录令牌）；返回 data */
    private Object backend(String path, String jsonBody) {
        // Uses the access token currently saved for the app, so requests act as the logged-in
        // user.
        return reply(AppUtils.getAccessToken(app), path, jsonBody).get("data");
    }

    /** 带令牌 token 请求替身后端；返回整个应答 */
    private JSONObject reply(String token, String path, String jsonBody) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            // The token travels as an access_token header and the body as JSON.
            c.setRequestProperty("access_token", token);
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            // Any IOException, which HttpURLConnection also throws on an error status, becomes an
            // AssertionError that fails the test.
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 后端改当前用户所在机构的字段 */
    private void setOrg(String json) {
        backend("api/base/t_online_org_api/save_or_update", json);
    }

    private JSONObject me() {
        return (JSONObject) backend("api/base/user_api/info", "{}");
    }

    /**
     * Formats now plus the offset as yyyy-MM-dd HH:mm:ss in the default time zone. For example,
     * at(3 * DAY) is three days ahead; callers take substring(0, 10) for the date alone.
     */
    private static String at(long fromNowMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromNowMs));
    }

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** 所有窗口（页面、对话框、弹窗）里看得见的文字 */
    @SuppressWarnings("unchecked")
    private static String screenTexts() throws Exception {
        // Reads the private mViews list of WindowManagerGlobal, which holds the root view of every
        // attached window, including dialogs and popups. The list is copied before the loop walks
        // it.
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field views = g.getDeclaredField("mViews");
        views.setAccessible(true);
        StringBuilder out = new StringBuilder();
        for (View root : new ArrayList<>((List<View>) views.get(global))) {
            if (root.isShown()) {
                texts(root, out);
            }
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // A hidden or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text ends with '|' so that neighbouring texts stay apart in the result.
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static int count(String text, String part) {
        // The part is quoted so it matches literally, and limit -1 keeps trailing empty pieces so
        // a match at the very end counts. Example: "a|x|x" split on "x" gives three pieces, so the
        // count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private RadioGroup tabs() {
        return home.findViewById(R.id.radio_group_button);
    }

    private int page() {
        // Pager index: 0 prescription, 1 uran, 2 working, 3 study, 4 my, as the tab test maps
        // them.
        return HomeActivity.getViewPager(home).getCurrentItem();
    }

    /** 最近打开的页面 */
    private String nextStarted() {
        // Takes the Intent off the queue, so each one is seen only once; returns null when nothing
        // was started.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // ---------- 首页 ----------

    @Test
    public void loginOpensHomeOnWorkTabAndTabsSwitchPages() throws Exception {
        login(OWNER, "owner123");
        assertEquals(R.id.radio_working, tabs().getCheckedRadioButtonId());
        assertEquals(2, page());
        // Each row pairs a tab button with the page it must show. Working comes last so the tabs
        // end where login left them.
        int[][] tabPage = {{R.id.radio_prescription, 0}, {R.id.radio_uran, 1}, {R.id.radio_study, 3}, {R.id.radio_my, 4}, {R.id.radio_working, 2}};
        for (int[] tp : tabPage) {
            ((RadioButton) home.findViewById(tp[0])).performClick();
            assertEquals(tp[1], page());
            // Pixels divided by scaledDensity give sp; the working button must be 11 sp and the
            // others 13 sp.
            float size = ((RadioButton) home.findViewById(tp[0])).getTextSize() / app.getResources().getDisplayMetrics().scaledDensity;
            assertEquals(tp[0] == R.id.radio_working ? 11f : 13f, size, 0.01f);
        }
        // Checks that the static footer text of the refresh library holds this value while the app
        // runs.
        assertEquals("——我是有底线的——", ClassicsFooter.REFRESH_FOOTER_NOTHING);
        // Also the other direction: moving the pager must check the matching tab button.
        HomeActivity.getViewPager(home).setCurrentItem(1);
        assertEquals(R.id.radio_uran, tabs().getCheckedRadioButtonId());
    }

    /** 点工作页的功能入口，打开它开出的页面 */
    private <T extends Activity> T openWorkItem(String name, Class<T> type) {
        // Page 2 holds the WorkingFragment; entries are TextViews in ll_items, matched by their
        // text.
        WorkingFragment work = (WorkingFragment) HomeActivity.getPagerAdapter(home).getFragment(2);
        LinearLayout items = work.getView().findViewById(R.id.ll_items);
        View item = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            // When more than one entry matches, the last match is the one clicked.
            if (items.getChildAt(i) instanceof TextView && name.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                item = items.getChildAt(i);
            }
        }
        item.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The opened page is recorded, so down() destroys it.
        return open(type, next);
    }

    @Test
    public void workTabAgreedPrescriptionOpensCipherScreen() throws Exception {
        login(OWNER, "owner123");
        CipherPrescriptionActivity page = openWorkItem("协定处方", CipherPrescriptionActivity.class);
        assertEquals("协定处方", page.mTvTitle.getText().toString());
        // The tabs are filled from the server's reply, so the test waits until at least one
        // exists.
        waitUntil(() -> page.tabs.size() > 0);
    }

    @Test
    public void workTabEasyTakeStockListsTheClinicsMedicines() throws Exception {
        login(OWNER, "owner123");
        EasyTakeStockActivity page = openWorkItem("易盘存", EasyTakeStockActivity.class);
        // The seed gives the OWNER's clinic four medicines, one of them 阿莫西林胶囊.
        waitUntil(() -> page.medicines.size() == 4);
        assertTrue(page.medicines.stream().anyMatch(m -> "阿莫西林胶囊".equals(m.getFullName())));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The row's view holder must already be bound and laid out, which is why callers first
        // wait for position 0.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void sharedPharmacyOrderPaidFromBalanceShowsPaidInTheList() throws Exception {
        login(OWNER, "owner123");
        SharmacyOrderListActivity list = openWorkItem("共享药房", SharmacyOrderListActivity.class);
        waitUntil(() -> list.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        // The first row is order 401, 86.0, not yet paid.
        assertEquals("订单号：401|￥86.0|未支付", rowText(list.mRecyclerView, 0, R.id.tv_order_no) + "|"
                + rowText(list.mRecyclerView, 0, R.id.tv_amount) + "|" + rowText(list.mRecyclerView, 0, R.id.tv_pay_state));
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        QC2PayAcitivity pay = open(QC2PayAcitivity.class, next);
        // 券 10 抵货款，运费取第一种快递的 12：86 - 10 + 12
        waitUntil(() -> pay.qrCodeBitmap != null);
        // The pay screen shows its total once the QR bitmap has been made.
        assertEquals("￥88.0", pay.tv_price.getText().toString());
        pay.rb_pay_balance.performClick();
        pay.findViewById(R.id.tv_pay_save).performClick();
        waitUntil(pay::isFinishing);
        // The list must update its row after the pay screen closes.
        waitUntil(() -> "已支付".equals(rowText(list.mRecyclerView, 0, R.id.tv_pay_state)));
        // After paying from balance, the backend reports 32.0 for orgId 3 and userId 1, to within
        // 0.001.
        assertEquals(32.0, ((JSONObject) backend("api/base/t_account_balance_api/get_account_money", "{orgId:3,userId:1}")).getDoubleValue("accountMoney"), 0.001);
    }

    @Test
    public void startUpLoadsMemberPushOcrStartsImAndAsksForNotifications() throws Exception {
        // With notifications off, home must show the 请允许通知哦 prompt.
        shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The push client id, the OCR token and the xpush system properties are stored before
        // login so that startup finds them; the properties are cleared in finally even if login
        // fails.
        app.getSharedPreferences("getui", 0).edit().putString("clientid", "cid-77").commit();
        app.getSharedPreferences("baidu_ocr", 0).edit().putString("access_token", "ocr-token").commit();
        System.setProperty("xpush.token", "xp-1");
        System.setProperty("xpush.platform", "MIPush");
        SpUtils sp = SpUtils.getInstance(app);
        sp.putBoolean("im_online_status", true);
        sp.putString("1im_user_id", "501");
        sp.putString("1im_token", "im-t");
        // Binding to IMService now returns the binder of a real IMService.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, IMService.class), new IMService().onBind(null));
        try {
            login(OWNER, "owner123");
        } finally {
            System.clearProperty("xpush.token");
            System.clearProperty("xpush.platform");
        }
        ((androidx.appcompat.app.AlertDialog) dialog("请允许通知哦")).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt's positive button must open the app's notification settings.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals("ocr-token", com.baidu.ocr.sdk.OCR.getInstance().getLicense());
        assertEquals(IMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // These results arrive asynchronously and separately, so the test waits for all of them at
        // once. loginCount is 1 because each test gets a new server.
        waitUntil(() -> DiskCache.getInstance(app).get("MemberInfo") != null && "http://127.0.0.1/clinic/1".equals(DiskCache.getInstance(app).get("DomainAddress"))
                && me().getIntValue("onlineStatus") == 1 && me().containsKey("pushInfo") && me().containsKey("pushDevice") && me().getIntValue("loginCount") == 1);
        JSONObject me = me();
        assertEquals("cid-77", me.getJSONObject("pushDevice").getString("clientId"));
        // The MIPush platform is reported to the backend as the device xiaomi.
        assertEquals("xiaomi", me.getJSONObject("pushInfo").getString("device"));
        assertEquals(1, me.getIntValue("onlineStatus"));
        assertEquals(1, me.getIntValue("loginCount"));
        // 649：IM 连上后自动回复
        ImEvents im = new ImEvents();
        // Posting 649 with a Message must produce exactly one MessageEvent.
        EventBus.getDefault().register(im);
        EventBus.getDefault().post(new EventCenter<>(649, new Message()));
        assertEquals(1, im.got.size());
    }

    private static String badge(HomeActivity home) throws Exception {
        // Reads the private text of the QBadgeView; null means no badge is shown.
        Field text = QBadgeView.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(home.leftBadge);
    }

    @Test
    public void refreshFetchesMessagesAndShopsAtMostEveryFiveSecondsWithBadge() throws Exception {
        login(SELF, "self123");
        waitUntil(() -> HomeActivity.retailShops != null && HomeActivity.systemMessages != null && HomeActivity.circleMessages != null);
        assertEquals(2, HomeActivity.circleMessages.size());
        // The badge shows 2, and two circle messages were loaded.
        assertEquals("2", badge(home));
        assertEquals(2, HomeActivity.systemMessages.size());
        assertEquals(1, HomeActivity.retailShops.size());
        // 5 秒内再刷新不请求，过了 5 秒再请求（数圈子消息的 522）
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Moving past 5 seconds puts the startup fetch outside the window. The two quick calls
        // then fetch 522 once while 532 counts twice. At +4900 ms the call is still inside the
        // window, so no fetch. At +5100 ms it fetches, making 522 twice and 532 four times. settle
        // keeps the clock still so the window does not pass while waiting.
        idle(5100);
        home.refreshData();
        home.refreshData();
        settle(() -> events.count(522) == 1 && events.count(532) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        home.refreshData();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        home.refreshData();
        settle(() -> events.count(522) == 2 && events.count(532) == 4);
        // 544：藏起底栏连同角标，再显示
        EventBus.getDefault().post(new EventCenter<>(544, false));
        assertEquals(View.GONE, tabs().getVisibility());
        // Hiding the bar removes the badge text, and showing it puts 2 back.
        assertNull(badge(home));
        EventBus.getDefault().post(new EventCenter<>(544, true));
        assertEquals(View.VISIBLE, tabs().getVisibility());
        assertEquals("2", badge(home));
    }

    /** 后端记下的本机构首页广告点击数 */
    private int adViews() {
        // Returns the pv of the first advert in the first returned space; the space name is
        // URL-encoded as UTF-8.
        Object spaces = backend("api/openplatform/t_advert_space_api/load_by_space?space=" + java.net.URLEncoder.encode("app-首页", StandardCharsets.UTF_8), "{}");
        return ((com.alibaba.fastjson.JSONArray) spaces).getJSONObject(0).getJSONArray("tadverts").getJSONObject(0).getIntValue("pv");
    }

    @Test
    public void startUpPopupsOfSelfRegisteredClinicWithTrialTipOnceAndAdOncePerDay() throws Exception {
        login(SELF, "self123");
        waitUntil(() -> dialog("新店开业酬宾") != null);
        String shown = screenTexts();
        assertTrue(shown, shown.contains("欢迎使用"));
        assertTrue(shown, shown.contains("您的机构尚未激活，请联系客服激活后使用"));
        // The trial text and the advert must each appear exactly once across all windows, not
        // repeated.
        assertEquals(1, count(shown, "7天经典版"));
        assertEquals(1, count(shown, "新店开业酬宾"));
        int views = adViews();
        // Tapping the advert opens WebActivity at its link, and the backend's pv then rises by
        // one.
        dialog("新店开业酬宾").findViewById(R.id.iv_ad).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/advert/13", web.getStringExtra("url"));
        waitUntil(() -> adViews() == views + 1);
        // The first home's windows stay attached, so 欢迎使用 now appears twice while the trial tip
        // and the advert do not appear again.
        reopen();
        shown = screenTexts();
        assertEquals(2, count(shown, "欢迎使用"));
        assertEquals(1, count(shown, "7天经典版"));
        assertEquals(0, count(shown, "新店开业酬宾"));
    }

    private Dialog dialog(String text) {
        // Returns the first shown dialog whose visible text contains the text, or null if none
        // does; a dialog that is not showing adds no text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            StringBuilder t = new StringBuilder();
            if (d.isShowing()) {
                texts(d.getWindow().getDecorView(), t);
            }
            if (t.toString().contains(text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * The found dialog must be a MaterialDialog; its positive button is clicked.
     */
    private void confirm(String text) {
        ((MaterialDialog) dialog(text)).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private List<String> started(Activity a) {
        List<String> names = new ArrayList<>();
        // Takes every queued Intent in order, leaving the shadow's queue empty.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void expiryAndApprovalStatesFromTheBackendDecideWhatHomeShows() throws Exception {
        login(SELF, "self123");
        // 试用 3 天后到期：提示过一次试用说明后，提醒购买正式版
        setOrg("{tryEndTime:'" + at(3 * DAY) + "'}");
        // Org changes only reach home through its startup fetch, so each setOrg is followed by
        // reopen().
        reopen();
        // The prompt shows only the date part of the end time.
        String inThree = at(3 * DAY).substring(0, 10);
        assertNotNull(dialog("试用版本将在" + inThree + "过期，是否前去购买正式版？"));
        // 正式版 3 天后到期：提醒续费，确定去选版本；30 天后到期不提醒
        setOrg("{versionEndTime:'" + at(3 * DAY) + "'}");
        reopen();
        confirm("连锁版将在" + inThree + "过期，是否前去续费？");
        assertTrue(started(home).contains(SelectVersionActivity.class.getName()));
        // A version end 30 days away gives no renewal prompt, while a licence ending in 10 days
        // does trigger the authentication page.
        setOrg("{versionEndTime:'" + at(30 * DAY) + "', medicalLicenseEndTime:'" + at(10 * DAY) + "'}");
        reopen();
        assertNull(dialog("是否前去续费"));
        // 执业许可 30 天内到期：去机构认证
        assertTrue(started(home).contains(OrgInfoAuthenticationActivity.class.getName()));
        // 未通过审核：审核提示
        setOrg("{approvalStatus:0, isMedicalLicense:0}");
        reopen();
        assertTrue(screenTexts().contains("机构资料尚未通过审核，请完成机构认证"));
        // 团队邀请的机构：710 按试用天数与状态提示
        setOrg("{regSource:'团队邀请', approvalStatus:-1, tryStartTime:'" + at(-3 * DAY + 3600000) + "'}");
        // The trial started three days ago plus one hour; the message below reports 3 days.
        reopen();
        // At startup this organisation gets no popup; event 710 creates it and shows it.
        assertNull(home.activatePopup);
        EventBus.getDefault().post(new EventCenter<>(710, false));
        assertTrue(home.activatePopup.isShowing());
        assertEquals("您已试用3天，机构资料审核未通过，请重新提交机构认证", ((TextView) home.activatePopup.findViewById(R.id.tv_content)).getText().toString());
        home.activatePopup.dismiss();
        setOrg("{approvalStatus:0}");
        // 673 makes home fetch the organisation again; the wait confirms the new approvalStatus
        // has arrived.
        EventBus.getDefault().post(new EventCenter<>(673));
        waitUntil(() -> UserManager.getInstance().getOrgInfo().getApprovalStatus() == 0);
        // With approvalStatus 0, 710 with false shows nothing, while 710 with true shows the trial
        // reminder.
        EventBus.getDefault().post(new EventCenter<>(710, false));
        assertFalse(home.activatePopup.isShowing());
        EventBus.getDefault().post(new EventCenter<>(710, true));
        assertTrue(home.activatePopup.isShowing());
        assertEquals("您正在试用中，请尽快完成机构认证，以免影响使用", ((TextView) home.activatePopup.findViewById(R.id.tv_content)).getText().toString());
        home.activatePopup.dismiss();
        // With a trial started ten days ago, 710 with false shows the popup again, and the cache
        // key 3tryUse holds 0.
        String tenDaysAgo = at(-10 * DAY);
        setOrg("{tryStartTime:'" + tenDaysAgo + "'}");
        EventBus.getDefault().post(new EventCenter<>(673));
        waitUntil(() -> tenDaysAgo.equals(UserManager.getInstance().getOrgInfo().getTryStartTime()));
        EventBus.getDefault().post(new EventCenter<>(710, false));
        assertTrue(home.activatePopup.isShowing());
        assertEquals(Integer.valueOf(0), DiskCache.getInstance(app).get("3tryUse"));
    }

    @Test
    public void gatedTabsNeedApprovalAndLogin() throws Exception {
        login(OWNER, "owner123");
        setOrg("{approvalStatus:0, isMedicalLicense:0}");
        EventBus.getDefault().post(new EventCenter<>(673));
        waitUntil(() -> UserManager.getInstance().getApprovalStatus() == 0);
        // After 643, the working page must show 机构未认证.
        EventBus.getDefault().post(new EventCenter<>(643));
        WorkingFragment work = (WorkingFragment) HomeActivity.getPagerAdapter(home).getFragment(2);
        assertEquals("机构未认证", ((TextView) work.getView().findViewById(R.id.tv_content)).getText().toString());
        ((RadioButton) home.findViewById(R.id.radio_prescription)).performClick();
        // Tapping a gated tab while unapproved keeps the working page checked and opens the
        // activation popup.
        assertEquals(2, page());
        assertEquals(R.id.radio_working, tabs().getCheckedRadioButtonId());
        assertTrue(home.activatePopup.isShowing());
        // An empty access token counts as logged out, so the next gated tab opens Login and
        // finishes home.
        UserManager.getInstance().setAccessToken("");
        ((RadioButton) home.findViewById(R.id.radio_uran)).performClick();
        assertEquals(Login.class.getName(), nextStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCheckAdvertAndLuckyDrawAtStartUp() throws Exception {
        login(OWNER, "owner123");
        // At startup the update flag, the advert dialog and the lucky-draw dialog must all appear.
        waitUntil(() -> HomeActivity.updateAvailable && dialog("附近药房直接配药") != null && dialog("恭喜您获得一次抽奖机会！") != null);
        // The latest AlertDialog must be the update dialog carrying its release notes.
        assertEquals("1. 协定处方支持分组\n2. 修复已知问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm("附近药房直接配药");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/advert/11", web.getStringExtra("url"));
    }

    @Test
    public void npsSurveyShowsFiveMinutesAfterStartOnTheFrontScreenOnly() throws Exception {
        // The survey question is stored in the nps preferences under nps-home before login.
        app.getSharedPreferences("nps", 0).edit().putString("nps-home", "您愿意向同行推荐我们吗？").commit();
        login(OWNER, "owner123");
        // 问卷 id 随字典回来，5 分钟后弹出
        waitUntil(() -> {
            // Each round moves the clock a whole minute, so the 5-minute delay passes in a few
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            android.app.AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
            return last != null && "您愿意向同行推荐我们吗？".equals(String.valueOf(shadowOf(last).getMessage()));
        });
        android.app.AlertDialog survey = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing the survey must record the close type "Close".
        survey.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Close", SpUtils.getInstance(app).getString("NPSCloseType"));
        // 不在前台的页面不弹
        opened.get(opened.size() - 1).pause();
        EventBus.getDefault().post(new EventNps<>(731, "nps-home"));
        // The latest AlertDialog is still the dismissed survey, so isShowing stays false when no
        // new dialog appears.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // ---------- 基类 ----------

    @Test
    public void reLoginEventLogsInAgainSilentlyOrOpensLogin() throws Exception {
        login(OWNER, "owner123");
        // With saved credentials, ReLoginEvent gets a new, different token and home stays open.
        String oldToken = AppUtils.getAccessToken(app);
        EventBus.getDefault().post(new ReLoginEvent());
        waitUntil(() -> !AppUtils.getAccessToken(app).isEmpty() && !AppUtils.getAccessToken(app).equals(oldToken));
        assertFalse(home.isFinishing());
        // With an empty saved password, the token is cleared, Login opens and home finishes.
        AppUtils.saveCredentials(app, OWNER, "");
        EventBus.getDefault().post(new ReLoginEvent());
        assertEquals("", AppUtils.getAccessToken(app));
        assertEquals(Login.class.getName(), nextStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backKeyImageViewerDoubleBackExitAndForcedRestart() throws Exception {
        login(OWNER, "owner123");
        ImageWatcherEvent pics = new ImageWatcherEvent();
        pics.i = new ImageView(home);
        pics.imageGroupList = new SparseArray<>();
        pics.imageGroupList.put(0, pics.i);
        pics.urlList = Collections.singletonList("http://127.0.0.1/1.png");
        // Event 523 with one image and its URL must show the image viewer.
        EventBus.getDefault().post(new EventCenter<>(523, pics));
        assertEquals(View.VISIBLE, home.imageWatcher.getVisibility());
        // The back key is consumed while the viewer is visible and hides it, then onBackPressed
        // alone does not finish home.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, home.imageWatcher.getVisibility());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // The first call only shows the toast; the second, made right after with no clock
        // movement, finishes home.
        home.onCilck2ExitApp();
        assertEquals("再按一次退出应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onCilck2ExitApp();
        assertTrue(home.isFinishing());
        // 进程被杀后回来：从启动页重新进入
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_FORCE_KILLED);
        // Built with create() only and not recorded; in the force-killed state home must start
        // LauncherActivity and finish.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void switchingIdentityIsBlockedByARunningOrder() throws Exception {
        login(OWNER, "owner123");
        String token = AppUtils.getAccessToken(app);
        // A token bean whose order has status 2 blocks the switch: the error dialog shows and
        // identity stays 1.
        UserManager.getInstance().setUserTokenBean(JSON.parseObject("{access_token:'" + token + "',orderId:'401',orderStatus:2}", UserTokenBean.class, Feature.SupportNonPublicField));
        home.onChangeIdentity();
        assertNotNull(dialog(home.getString(R.string.change_identity_error_hint)));
        assertEquals(1, UserManager.getInstance().getIdentity());
        // With status 5 the switch goes through: identity 2 is stored in user_config, home
        // restarts with the identity extra, and the old home finishes.
        UserManager.getInstance().setUserTokenBean(JSON.parseObject("{access_token:'" + token + "',orderId:'401',orderStatus:5}", UserTokenBean.class, Feature.SupportNonPublicField));
        home.onChangeIdentity();
        assertEquals(2, UserManager.getInstance().getIdentity());
        assertEquals(2, AppUtils.getSharedPreferences(app, "user_config").getInt("identity", 0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("identity", 0));
        assertTrue(home.isFinishing());
    }

    /** 同意定位后请求位置更新，新位置报给后端的本机构 */
    @Test
    public void grantedLocationReportsTheClinicsPosition() throws Exception {
        login(OWNER, "owner123");
        String[] both = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).grantPermissions(both);
        // The permissions are granted on the shadow, and the result is delivered directly with
        // HomeActivity's request code.
        home.onRequestPermissionsResult(HomeActivity.LOCATION_PERMISSION_REQUEST, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        android.location.Location at = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        at.setLatitude(30.25);
        at.setLongitude(120.15);
        // The simulated GPS fix must reach the backend as the clinic's latitude 30.25; the value
        // passes through JSON unchanged, so exact equality holds.
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(at);
        waitUntil(() -> ((JSONObject) backend("api/base/t_org_api/current_org", "{}")).getDoubleValue("latitude") == 30.25);
    }

    /** 基类的抬手点击只点一次；定时关闭在主线程上关 */
    @Test
    public void touchClickRunsOnceAndTimedFinishClosesOnTheMainThread() throws Exception {
        login(OWNER, "owner123");
        int[] clicks = {0};
        View button = new android.widget.Button(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(button);
        button.setOnClickListener(v -> clicks[0]++);
        // With the base class's touch listener, a down and an up 50 ms apart at (5, 5) must run
        // the click listener exactly once.
        home.setOnTouchListener(button);
        long t = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        // After 300 ms of real time home is still open, because the finish takes effect only when
        // the main looper runs it, which waitUntil then does.
        home.onTimeFinsh(50);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertFalse(home.isFinishing());
        waitUntil(home::isFinishing);
    }

    @Test
    public void scanAsksForTheCameraThenTheScannerReturnsTheCode() throws Exception {
        login(OWNER, "owner123");
        // With the camera denied, the request shows up as a start for result with code 10086.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        home.go2ZXingCheckPermission();
        assertEquals(10086, shadowOf(home).getNextStartedActivityForResult().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Once granted, the scanner opens for result with request code 1000.
        home.onRequestPermissionsResult(10086, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1000, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity scanner = open(CaptureActivity.class, scan.intent);
        // The scanner's first content child holds a text field at index 0 and a button at index 1;
        // the button returns the text as codedContent.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText("6900000000011");
        form.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("6900000000011", shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
    }

    @Test
    public void mainAdDialogShowsPictureAndTitleAndOpensItsLink() throws Exception {
        login(OWNER, "owner123");
        home.getMainAD(home, "330100");
        // The advert is shown as a framework fragment tagged "advertisement"; the test waits until
        // it has been added.
        waitUntil(() -> home.getFragmentManager().findFragmentByTag("advertisement") != null);
        View ad = home.getFragmentManager().findFragmentByTag("advertisement").getView();
        ImageView picture = ad.findViewById(R.id.iv_ad);
        // The picture loads asynchronously, so the test waits for a drawable before tapping it.
        waitUntil(() -> picture.getDrawable() != null);
        assertEquals("新版上线", ((TextView) ad.findViewById(R.id.tv_content)).getText().toString());
        picture.performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/advert/1", web.getStringExtra("url"));
    }

    @Test
    public void navigationNeedsLogin() throws Exception {
        login(OWNER, "owner123");
        // The base class's startActivity(Class) opens the target while logged in. With an empty
        // token it opens Login and finishes home instead.
        home.startActivity(WebActivity.class);
        assertEquals(WebActivity.class.getName(), nextStarted());
        assertFalse(home.isFinishing());
        UserManager.getInstance().setAccessToken("");
        home.startActivity(WebActivity.class);
        assertEquals(Login.class.getName(), nextStarted());
        assertTrue(home.isFinishing());
    }

    @Test
    public void bindWechatPromptAndTabShortcuts() throws Exception {
        login(OWNER, "owner123");
        home.showBindWechatDialog();
        // Confirming the bind-WeChat prompt switches to the my page, 4.
        confirm("请绑定微信");
        assertEquals(4, page());
        // selectStudyTab(2) shows page 3, and after 700 ms the study page shows 子标签 2.
        home.selectStudyTab(2);
        assertEquals(3, page());
        idle(700);
        StudyFragment study = (StudyFragment) HomeActivity.getPagerAdapter(home).getFragment(3);
        assertTrue(texts(study.getView()).contains("子标签 2"));
        MineFragment mine = (MineFragment) HomeActivity.getPagerAdapter(home).getFragment(4);
        // The my page needs doctorAuth loaded before selectMyTab can show the authentication text.
        waitUntil(() -> mine.doctorAuth != null);
        home.selectMyTab();
        assertEquals(4, page());
        idle(700);
        assertTrue(screenTexts().contains("认证通过，可重新认证"));
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    /** 收 IM 发出的消息事件 */
    public static class ImEvents {
        final List<MessageEvent> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            got.add(e);
        }
    }

    @Test
    public void userOrgAndMineEventsRefreshWhatTheyName() throws Exception {
        login(OWNER, "owner123");
        // The name is changed on the backend; event 701 fetches the user again, then the
        // organisation once (one 703).
        backend("api/base/user_api/update_selective", "{userName:'王大夫'}");
        Events events = new Events();
        EventBus.getDefault().register(events);
        EventBus.getDefault().post(new EventCenter<>(701));
        // 用户信息之后接着取机构（703）
        waitUntil(() -> "王大夫".equals(UserManager.getInstance().getUserInfo().getUserName()) && events.count(703) == 1);
        setOrg("{orgName:'康宁诊所总店'}");
        EventBus.getDefault().post(new EventCenter<>(673));
        waitUntil(() -> "康宁诊所总店".equals(UserManager.getInstance().getOrgInfo().getOrgName()));
        // 558 must open OrgAuthActivity with function 0.
        EventBus.getDefault().post(new EventCenter<>(558));
        Intent auth = shadowOf(home).getNextStartedActivity();
        assertEquals(OrgAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(0, auth.getIntExtra("function", -1));
    }

    @Test
    public void logoutInSettingsEndsTheSessionAndTheAppReopensOnLogin() throws Exception {
        login(OWNER, "owner123");
        String token = AppUtils.getAccessToken(app);
        // An IM user id is stored so the test can check that logout clears it.
        SpUtils.getInstance(app).putString("1im_user_id", "501");
        // Before logout the token is valid on the server.
        assertEquals(StubServer.OK, reply(token, "api/base/user_api/info", "{}").getString("code"));
        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        RecyclerView grid = ((MineFragment) HomeActivity.getPagerAdapter(home).getFragment(4)).gridFunctionList;
        // The grid is measured and laid out at 1080 × 4000 px so view holders exist. The loop
        // walks positions until it finds the item named 设置.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        View item = null;
        for (int i = 0; item == null || !"设置".equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString()); i++) {
            item = grid.findViewHolderForAdapterPosition(i).itemView;
        }
        // Drains every queued Intent, so the next read sees only the one the settings click
        // starts.
        while (nextStarted() != null) {
        }
        // Clears the click debounce so this click is not swallowed.
        setStatic(AppUtils.class, "lastClickTime", 0L);
        item.findViewById(R.id.ll_item_root).performClick();
        Intent set = shadowOf(home).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), set.getComponent().getClassName());
        SetActivity settings = open(SetActivity.class, set);
        settings.findViewById(R.id.tv_logout).performClick();
        assertEquals(Login.class.getName(), nextStarted());
        assertTrue(settings.isFinishing());
        // 首页清空会话，服务器注销旧令牌
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(0, UserManager.getInstance().getUserInfo().getId());
        // After logout the approval status reads -10, and the account, the cached entries and the
        // IM user id are all emptied.
        assertEquals(-10, UserManager.getInstance().getApprovalStatus());
        assertEquals("", AppUtils.getSavedAccount(app));
        for (String key : new String[]{"UserInfoBean", "UserTokenBean", "OrgInfo", "MemberInfo", "PermissionsList", "DomainAddress"}) {
            assertNull(key, DiskCache.getInstance(app).get(key));
        }
        assertEquals("", SpUtils.getInstance(app).getString("1im_user_id"));
        // The old token becomes invalid on the server asynchronously, so the test polls until the
        // server reports SESSION_INVALID.
        waitUntil(() -> StubServer.SESSION_INVALID.equals(reply(token, "api/base/user_api/info", "{}").getString("code")));
        // 重开应用：登录页找不到已存的会话，停在登录页
        resetStatics();
        Login login = launch();
        // After half a second Login has started nothing and is still open.
        idle(500);
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }
}
