package com.lanvilix.zhenlian.module.prescription.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgInfoAuthenticationActivity;
import com.lanvilix.zhenlian.module.message.bean.ImageWatcherEvent;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.EventNps;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zhangwuji.im.imcore.service.IMService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

import api.ApiService;
import app.config.AppConfig;
import app.dialog.MineFragment;
import app.util.AppUtils;
import event.ExitEvent;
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
    private static final String OWNER = "13800000001", SELF = "13800000003";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    private HomeActivity home;

    private static void setStatic(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void up() throws Exception {
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(0);
        AppConfig.currentBaseUrl = server.baseUrl();
        setStatic(ApiService.class, "instance", null);
        setStatic(DiskCache.class, "instance", null);
        setStatic(SpUtils.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AppUtils.class, "lastClickTime", 0L);
        setStatic(ClickUtils.class, "lastTime", 0L);
        UserManager um = UserManager.getInstance();
        um.setUserTokenBean(null);
        um.setUserInfo(null);
        um.setOrgInfo(null);
        um.setMemberInfo(null);
        um.setPermissionsList(null);
        um.setApprovalStatus(0);
        um.setIdentity(1);
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
        HomeActivity.circleMessages = null;
        HomeActivity.systemMessages = null;
        HomeActivity.retailShops = null;
        HomeActivity.updateAvailable = false;
        HomeActivity.imService = null;
    }

    @After
    public void down() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // 已结束的页面
            }
        }
        server.stop();
    }

    // ---------- 帮手 ----------

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** 在登录页输入账号密码登录（多机构时选第一家），按登录页发出的 Intent 打开首页，等启动后 2 秒的工作做完 */
    private HomeActivity login(String phone, String password) throws Exception {
        Login login = open(Login.class, new Intent(app, Login.class));
        login.etLogin.setText(phone);
        login.etLoginP.setText(password);
        login.cb_agreement.setChecked(true);
        login.findViewById(R.id.loginb).performClick();
        waitUntil(() -> {
            if (login.orgSelectPopup != null && login.orgSelectPopup.isShowing()) {
                ((ListView) login.orgSelectPopup.findViewById(R.id.lv_org)).performItemClick(null, 0, 0);
            }
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        return startHome(shadowOf(login).getNextStartedActivity());
    }

    /** 登录页看到已存的会话时直接打开首页 */
    private HomeActivity reopen() throws Exception {
        Login login = open(Login.class, new Intent(app, Login.class));
        return startHome(shadowOf(login).getNextStartedActivity());
    }

    private HomeActivity startHome(Intent intent) throws Exception {
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        home = open(HomeActivity.class, intent);
        waitUntil(() -> UserManager.getInstance().getOrgInfo() != null && UserManager.getInstance().getOrgInfo().getOrgName() != null);
        idle(2100);
        return home;
    }

    /** 请求替身后端（带登录令牌）；返回 data */
    private Object backend(String path, String jsonBody) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("access_token", AppUtils.getAccessToken(app));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
        }
    }

    /** 后端改当前用户所在机构的字段 */
    private void setOrg(String json) throws Exception {
        backend("api/base/t_online_org_api/save_or_update", json);
    }

    private JSONObject me() throws Exception {
        return (JSONObject) backend("api/base/user_api/info", "{}");
    }

    private static String at(long fromNowMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromNowMs));
    }

    private static final long DAY = 24L * 3600 * 1000;

    /** 所有窗口（页面、对话框、弹窗）里看得见的文字 */
    @SuppressWarnings("unchecked")
    private static String screenTexts() throws Exception {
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
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private RadioGroup tabs() {
        return home.findViewById(R.id.radio_group_button);
    }

    private int page() {
        return HomeActivity.getViewPager(home).getCurrentItem();
    }

    private String nextStarted() {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // ---------- 首页 ----------

    @Test
    public void loginOpensHomeOnWorkTabAndTabsSwitchPages() throws Exception {
        login(OWNER, "owner123");
        assertEquals(R.id.radio_working, tabs().getCheckedRadioButtonId());
        assertEquals(2, page());
        int[][] tabPage = {{R.id.radio_prescription, 0}, {R.id.radio_uran, 1}, {R.id.radio_study, 3}, {R.id.radio_my, 4}, {R.id.radio_working, 2}};
        for (int[] tp : tabPage) {
            ((RadioButton) home.findViewById(tp[0])).performClick();
            assertEquals(tp[1], page());
            float size = ((RadioButton) home.findViewById(tp[0])).getTextSize() / app.getResources().getDisplayMetrics().scaledDensity;
            assertEquals(tp[0] == R.id.radio_working ? 11f : 13f, size, 0.01f);
        }
        assertEquals("——我是有底线的——", ClassicsFooter.REFRESH_FOOTER_NOTHING);
        HomeActivity.getViewPager(home).setCurrentItem(1);
        assertEquals(R.id.radio_uran, tabs().getCheckedRadioButtonId());
    }

    @Test
    public void workTabAgreedPrescriptionOpensCipherScreen() throws Exception {
        login(OWNER, "owner123");
        WorkingFragment work = (WorkingFragment) HomeActivity.getPagerAdapter(home).getFragment(2);
        LinearLayout items = work.getView().findViewById(R.id.ll_items);
        View cipher = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "协定处方".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                cipher = items.getChildAt(i);
            }
        }
        cipher.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CipherPrescriptionActivity.class.getName(), next.getComponent().getClassName());
        CipherPrescriptionActivity page = open(CipherPrescriptionActivity.class, next);
        assertEquals("协定处方", page.mTvTitle.getText().toString());
        waitUntil(() -> page.tabs.size() > 0);
    }

    @Test
    public void startUpLoadsMemberPushOcrAndStartsIm() throws Exception {
        app.getSharedPreferences("getui", 0).edit().putString("clientid", "cid-77").commit();
        app.getSharedPreferences("baidu_ocr", 0).edit().putString("access_token", "ocr-token").commit();
        System.setProperty("xpush.token", "xp-1");
        System.setProperty("xpush.platform", "MIPush");
        SpUtils sp = SpUtils.getInstance(app);
        sp.putBoolean("im_online_status", true);
        sp.putString("1im_user_id", "501");
        sp.putString("1im_token", "im-t");
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, IMService.class), new IMService().onBind(null));
        try {
            login(OWNER, "owner123");
        } finally {
            System.clearProperty("xpush.token");
            System.clearProperty("xpush.platform");
        }
        assertNotNull(DiskCache.getInstance(app).get("MemberInfo"));
        assertEquals("ocr-token", com.baidu.ocr.sdk.OCR.getInstance().getLicense());
        assertEquals(IMService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        waitUntil(() -> HomeActivity.imService != null);
        idle(400);
        JSONObject me = me();
        assertEquals("cid-77", me.getJSONObject("pushDevice").getString("clientId"));
        assertEquals("xiaomi", me.getJSONObject("pushInfo").getString("device"));
        assertEquals(1, me.getIntValue("onlineStatus"));
        assertEquals(1, me.getIntValue("loginCount"));
    }

    @Test
    public void refreshFetchesMessagesAndShopsAtMostEveryFiveSecondsWithBadge() throws Exception {
        login(SELF, "self123");
        waitUntil(() -> HomeActivity.retailShops != null);
        assertEquals(0, HomeActivity.circleMessages.size());
        assertEquals(2, HomeActivity.systemMessages.size());
        assertEquals(1, HomeActivity.retailShops.size());
        // 5 秒内再刷新不请求
        HomeActivity.retailShops = null;
        idle(1000);
        home.refreshData();
        idle(500);
        assertNull(HomeActivity.retailShops);
        idle(5000);
        home.refreshData();
        waitUntil(() -> HomeActivity.retailShops != null);
    }
}
