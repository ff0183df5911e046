/*
 * Drives the Login screen end to end against a StubServer built from the seed file plus extra
 * accounts. Each test reaches Login through LauncherActivity, fills inputs, taps buttons and waits
 * until the UI, saved preferences, UserManager or the server's records show the outcome. The seed
 * is written once per class, and setUp gives every test a fresh server on a free port and clears
 * the static singletons and session that would otherwise carry over. Work on the RxJava io
 * scheduler runs on the calling thread, and waitFor alternates idling the main looper with short
 * real sleeps so that server replies and delayed UI work both get through.
 */
package com.lanvilix.zhenlian.module.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.ChangeServiceAddressActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.config.AppConfig;
import app.dialog.ServiceAgreementDialog;
import app.util.AppUtils;
import qrcode.WxQrDialog;
import server.StubServer;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录页的各项工作：从启动页进入登录页，对替身后端（种子加几个特殊账号）走到结果 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /** 种子外加的账号（密码同员工 staff123）：5/6 在线医师待确认（码 8 / 其它），7 待激活，8 无角色 */
    private static final String[] EXTRA_USERS = {
            "{id:5,phone:'13800000005',is_online_doctor:1,is_online_perfect:1,perfect_obj:{code:8}}",
            "{id:6,phone:'13800000006',is_online_doctor:1,is_online_perfect:1,perfect_obj:{code:3},qr_online_url:'http://127.0.0.1/qr/6.png'}",
            "{id:7,phone:'13800000007',is_need_activate:1}",
            "{id:8,phone:'13800000008',roleList:null}"};
    /**
     * This temp seed file is shared by every test in the class: writeSeed writes it once, and each
     * new StubServer reads it again.
     */
    private static File seed;
    private StubServer server;
    private Application app;

    @BeforeClass
    public static void writeSeed() throws Exception {
        // The seed path is relative to the working directory, so tests must run from the directory
        // that holds stubs/server.
        JSONObject db = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        JSONArray users = db.getJSONArray("users");
        // users[1] is the template for the extras, which inherit its fields, password included,
        // and then override some with their own keys.
        JSONObject staff = users.getJSONObject(1);
        for (String extra : EXTRA_USERS) {
            // Each extra gets its own clone so putAll does not change the template. Keys overlay
            // the clone (for example roleList null for id 8), and loginName is set to the phone so
            // that the number works as the login.
            JSONObject u = (JSONObject) staff.clone();
            u.putAll(JSON.parseObject(extra));
            u.put("loginName", u.get("phone"));
            users.add(u);
        }
        // deleteOnExit removes the file only when the JVM exits, not after this class.
        seed = File.createTempFile("login-seed", ".json");
        seed.deleteOnExit();
        Files.write(seed.toPath(), db.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sets a static field by reflection, private ones included. setUp uses it to drop cached
     * singletons so they are rebuilt for this test's server and storage.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        // 请求在主线程上同步发出, 上一个测试的回调不会在本测试里迟到
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // start(0) takes a free port. The resulting base URL goes into AppConfig before
        // ApiService's instance is cleared, so the rebuilt service targets this server.
        server = new StubServer(seed);
        server.start(0);
        AppConfig.currentBaseUrl = server.baseUrl();
        setStatic(ApiService.class, "instance", null);
        setStatic(DiskCache.class, "instance", null);
        setStatic(utils.SpUtils.class, "instance", null);
        // The click debouncer is forced back on so that a tap is not ignored because an earlier
        // test left it disabled.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The session singleton survives between tests, so token, user, org and permissions are
        // cleared before each one.
        UserManager.getInstance().setUserTokenBean(null);
        UserManager.getInstance().setUserInfo(null);
        UserManager.getInstance().setOrgInfo(null);
        UserManager.getInstance().setPermissionsList(null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back and stops this test's server, so the next setUp starts
        // clean.
        RxJavaPlugins.reset();
        server.stop();
    }

    /** 按清单的启动页启动，跟到它打开的登录页 */
    private Login launch() {
        // The intent that LauncherActivity started is passed on unchanged, so Login gets whatever
        // extras the launcher set.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return Robolectric.buildActivity(Login.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs at most 600 rounds of 25 ms looper time plus a 20 ms real sleep, about 12 s of real
     * time. The final assert fails with "timed out" if the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Clicks, then runs only what is already due on the main looper without moving the clock
     * forward. Immediate effects are visible afterwards, but delayed ones need waitFor.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only fills phone and password and sets the agreement box; it taps nothing.
     */
    private static void enter(Login login, String phone, String password, boolean agree) {
        login.etLogin.setText(phone);
        login.etLoginP.setText(password);
        login.cb_agreement.setChecked(agree);
    }

    private Login loginAs(String phone, String password) {
        Login login = launch();
        enter(login, phone, password, true);
        tap(login.loginb);
        return login;
    }

    /**
     * peek leaves the intent queued, so home() and later checks can read the same started activity
     * again. null means nothing was started.
     */
    private String opened() {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private boolean home() {
        return HomeActivity.class.getName().equals(opened());
    }

    /** 最近弹出且仍显示的 BasePopup 内容 */
    private View popup() {
        // Returns null while no popup exists or once the latest one is dismissed, so waitFor can
        // poll for it.
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        return w != null && w.isShowing() ? w.getContentView() : null;
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void savedSessionGoesHomeByItself() {
        // With saved tokens, Login should open HomeActivity and finish during setup, with no input
        // at all.
        AppUtils.saveTokens(app, "saved-token", "refresh");
        AppUtils.saveCredentials(app, "13800000002", "staff123");
        Login login = launch();
        assertTrue(home());
        assertTrue(login.isFinishing());
        assertFalse(login.isFirstUse());
    }

    @Test
    public void setUpRestoresSavedAccountAndAppliesOemConfig() throws Exception {
        AppUtils.saveCredentials(app, "13800000002", "staff123");
        Login login = launch();
        assertEquals("13800000002", login.etLogin.getText().toString());
        assertEquals("staff123", login.etLoginP.getText().toString());
        assertTrue(login.cb_agreement.isChecked() && login.recordPassword.isChecked());
        // The service phone arrives from the server later, so the test waits for it before
        // checking the logo, the call icon and the cached OemConfig.
        waitFor(() -> "400-000-0000".equals(login.tv_phone_num.getText().toString()));
        assertTrue(shown(login.findViewById(R.id.iv_logo2)) && shown(login.findViewById(R.id.iv_call_phone)));
        assertTrue(utils.SpUtils.getInstance(app).getString("OemConfig").contains("400-000-0000"));
    }

    @Test
    public void passwordLoginAfterAgreeingSavesSessionAndGoesHome() throws Exception {
        Login login = launch();
        enter(login, "13800000002", "staff123", false);
        // The agreement is left unticked, so the tap first shows ServiceAgreementDialog.
        // Confirming it must tick the box and go on into the request with the loading dialog
        // showing.
        login.recordPassword.setChecked(true);
        tap(login.loginb);
        ((ServiceAgreementDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertTrue(login.cb_agreement.isChecked());
        assertTrue(login.loadingDialog.isShowing());
        waitFor(this::home);
        assertFalse(login.loadingDialog.isShowing());
        // Success saves a non-empty token and, because recordPassword is on, the account and
        // password too. It also loads user info with orgId 1.
        assertFalse(AppUtils.getAccessToken(app).isEmpty());
        assertEquals("13800000002", AppUtils.getSavedAccount(app));
        assertEquals("staff123", AppUtils.getSavedPassword(app));
        assertEquals("李护士", UserManager.getInstance().getUserInfo().getUserName());
        assertEquals(1L, (long) UserManager.getInstance().getUserInfo().getOrgId());
    }

    @Test
    public void onlineDoctorConfirmsPerfectInfoThenGoesHome() throws Exception {
        // Account 5 has perfect_obj code 8, which leads to a confirm popup. Confirming it goes
        // home and finishes Login.
        Login login = loginAs("13800000005", "staff123");
        waitFor(() -> popup() != null);
        assertTrue(((TextView) popup().findViewById(R.id.tv_content)).getText().toString().contains("个人账户待确认"));
        tap(popup().findViewById(R.id.tv_confirm));
        waitFor(this::home);
        assertTrue(login.isFinishing());
    }

    @Test
    public void onlineDoctorWithOtherCodeSeesSigningQr() throws Exception {
        // Account 6 has another code and a qr_online_url, so a WxQrDialog shows instead of any
        // navigation, and the loading dialog is closed.
        Login login = loginAs("13800000006", "staff123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WxQrDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(opened());
        assertFalse(login.loadingDialog.isShowing());
    }

    @Test
    public void accountToActivateSetsPasswordInPopupThenLogsIn() throws Exception {
        // Account 7 needs activation. No token is saved yet, and the popup asks for an SMS code
        // and a new password; the code is read from the server's record for that phone.
        Login login = loginAs("13800000007", "staff123");
        waitFor(() -> popup() != null && popup().findViewById(R.id.tv_send_code) != null);
        assertEquals("", AppUtils.getAccessToken(app));
        tap(popup().findViewById(R.id.tv_send_code));
        waitFor(() -> server.smsCode("13800000007") != null);
        ((TextView) popup().findViewById(R.id.et_code)).setText(server.smsCode("13800000007"));
        ((TextView) popup().findViewById(R.id.et_password)).setText("active88");
        ((TextView) popup().findViewById(R.id.et_confirm)).setText("active88");
        tap(popup().findViewById(R.id.tv_confirm));
        // After activation the new password is filled back into the login field, and logging in
        // with it reaches home.
        waitFor(() -> "active88".equals(login.etLoginP.getText().toString()));
        tap(login.loginb);
        waitFor(this::home);
        // 密码只在请求体里；未勾选记住密码，不留密码
        assertTrue(server.requestLines().stream().noneMatch(line -> line.contains("active88")));
        assertEquals("", AppUtils.getSavedPassword(app));
    }

    @Test
    public void ownerPicksOneOfHisOrgsThenGoesHome() throws Exception {
        // The owner's org list ends with a skip entry, so three items mean two orgs. Clicking
        // position 1 (the second org) should set orgId 2 and that org's info.
        Login login = loginAs("13800000001", "owner123");
        waitFor(() -> login.orgSelectPopup != null);
        ListView list = login.orgSelectPopup.findViewById(R.id.lv_org);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("不选择机构，直接进入", list.getAdapter().getItem(2));
        list.performItemClick(null, 1, 1);
        waitFor(this::home);
        assertEquals(2L, (long) UserManager.getInstance().getUserInfo().getOrgId());
        assertEquals("康宁诊所城东店", UserManager.getInstance().getOrgInfo().getOrgName());
    }

    @Test
    public void userWithoutRolesLoadsCurrentOrgThenGoesHome() throws Exception {
        // Account 8 has roleList null. Login is expected to fetch the current org, put it in the
        // session and cache its JSON under OrgInfo.
        loginAs("13800000008", "staff123");
        waitFor(this::home);
        assertEquals("康宁诊所", UserManager.getInstance().getOrgInfo().getOrgName());
        assertTrue(DiskCache.getInstance(app).<String>get("OrgInfo").contains("康宁诊所"));
    }

    @Test
    public void weixinFirstUseBindsPhoneBySmsAndLogsIn() throws Exception {
        Login login = launch();
        login.cb_agreement.setChecked(true);
        // With no authorization data stored, the first tap ends in a cancelled toast. Writing
        // openid, unionid and name into the preferences this button reads makes the next tap
        // succeed as a first use that asks to bind a phone.
        tap(login.go2weixin);
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
        login.getSharedPreferences("umeng_weixin", 0).edit().putString("openid", "wx-open-1")
                .putString("unionid", "wx-union-1").putString("name", "小周").commit();
        tap(login.go2weixin);
        waitFor(() -> shown(login.tv_name));
        assertEquals("小周，你好", login.tv_name.getText().toString());
        assertEquals("授权成功，请绑定手机号码", ShadowToast.getTextOfLatestToast());
        login.etLogin.setText("13800000002");
        // Binding uses SMS: get code opens the code panel, and entering the server's code for that
        // phone followed by next step logs in.
        tap(login.tv_get_code);
        waitFor(() -> shown(login.cl_imput_code));
        login.et_code.setText(server.smsCode("13800000002"));
        tap(login.tv_next_step);
        waitFor(this::home);
    }

    @Test
    public void registrationChecksSmsCodeThenCompletesTheNewClinicAndGoesHome() throws Exception {
        Login login = launch();
        tap(login.tvGo2register);
        // Register mode shows the name row and hides the login button. Get code stays disabled
        // with only the name filled, and adding the phone enables it.
        assertTrue(shown(login.ll_name) && !shown(login.loginb));
        login.et_username.setText("周医生");
        assertFalse(login.tv_get_code.isEnabled());
        login.etLogin.setText("13900000009");
        assertTrue(login.tv_get_code.isEnabled());
        tap(login.tv_get_code);
        ((ServiceAgreementDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // After the agreement dialog is confirmed, the code panel shows the target phone and then
        // a countdown ending in 秒后可重发.
        waitFor(() -> shown(login.cl_imput_code));
        assertEquals("已发送到手机号：13900000009", login.tv_send_phone.getText().toString());
        waitFor(() -> login.tv_resend.getText().toString().endsWith("秒后可重发"));
        String code = server.smsCode("13900000009");
        // tv_show_code mirrors the typed code and puts a placeholder for each missing digit. One
        // typed digit shows that digit plus three placeholders; the full code shows as itself.
        login.et_code.setText(code.substring(0, 1));
        assertEquals(code.charAt(0) + "———", login.tv_show_code.getText().toString());
        login.et_code.setText(code);
        assertEquals(code, login.tv_show_code.getText().toString());
        tap(login.tv_next_step);
        // Next step opens the password panel. A password and the ticked agreement are needed
        // before tv_use registers.
        waitFor(() -> shown(login.tv_use));
        login.etLoginP.setText("newclinic1");
        login.cb_agreement.setChecked(true);
        tap(login.tv_use);
        // 新机构待完善：登录答 10001，打开完善机构信息页，保存后再登录进首页
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult().requestCode == 9966);
        assertTrue(ShadowToast.showedToast("注册成功！已可以登录！请完善机构信息！"));
        assertEquals("13900000009", AppUtils.getSavedAccount(app));
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The form is built from the captured intent and should prefill the org name with the
        // registrant's name.
        Activity page = Robolectric.buildActivity(InstitutionalUpdataActivity.class, started.intent).setup().get();
        assertEquals("周医生", ((TextView) page.findViewById(R.id.et_org_name)).getText().toString());
        ((TextView) page.findViewById(R.id.et_org_address)).setText("滨江区江南大道1号");
        tap(page.findViewById(R.id.tv_submit));
        waitFor(page::isFinishing);
        // The form's result code is fed back to Login by hand. Login should then log in again and
        // go home with the orgId carried in the form's intent.
        shadowOf(login).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        waitFor(this::home);
        assertEquals(started.intent.getIntExtra("orgId", 0), (long) UserManager.getInstance().getUserInfo().getOrgId());
        // The registration password must not appear in any recorded request line.
        assertTrue(server.requestLines().stream().noneMatch(line -> line.contains("newclinic1")));
    }

    @Test
    public void backToLoginFromRegistration() {
        Login login = launch();
        tap(login.tvGo2register);
        // go2Login brings back the login layout: the button, password row and register link are
        // shown, and the name row and get-code button are hidden.
        tap(login.findViewById(R.id.go2Login));
        assertTrue(shown(login.loginb) && shown(login.ll_psd) && shown(login.ll_jump_register));
        assertFalse(shown(login.ll_name) || shown(login.tv_get_code));
    }

    @Test
    public void forgottenPasswordOpensItsScreen() {
        Login login = launch();
        tap(login.findViewById(R.id.getPassword));
        assertEquals(GetPassWord.class.getName(), opened());
    }

    @Test
    public void servicePhoneDialsTheOemNumber() throws Exception {
        Login login = launch();
        waitFor(() -> shown(login.findViewById(R.id.iv_call_phone)));
        tap(login.findViewById(R.id.iv_call_phone));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Login login = launch();
        tap(login.findViewById(R.id.tv_user_agreement));
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
        tap(login.findViewById(R.id.tv_privacy_policy));
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementAcitivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(11, privacy.getIntExtra("type", 0));
    }

    @Test
    public void passwordVisibilityAndButtonsFollowInput() {
        Login login = launch();
        login.cbIsSeeP.performClick();
        // Each click on cbIsSeeP switches the password field between visible and hidden password
        // input types.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.etLoginP.getInputType());
        login.cbIsSeeP.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.etLoginP.getInputType());
        enter(login, "13800000002", "12345", true);
        // Both buttons stay disabled with a 5-character password and enable at 6. A 9-character
        // account disables login again, and 10 characters enable it.
        assertFalse(login.loginb.isEnabled() || login.tv_use.isEnabled());
        login.etLoginP.setText("123456");
        assertTrue(login.loginb.isEnabled() && login.tv_use.isEnabled());
        login.etLogin.setText("zszx12345");
        assertFalse(login.loginb.isEnabled());
        login.etLogin.setText("zszx123456");
        assertTrue(login.loginb.isEnabled());
        // A 16-character password already triggers the maximum-length toast.
        login.etLoginP.setText("1234567890123456");
        assertEquals("密码长度最长为16位！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnLogoSwitchesServerOnlyInDebugBuild() {
        Login login = launch();
        // In a non-debuggable build a long press opens nothing. Setting FLAG_DEBUGGABLE on the
        // application info makes the same press open ChangeServiceAddressActivity, so the flag is
        // read at press time.
        login.iv_logo.performLongClick();
        assertNull(opened());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        login.iv_logo.performLongClick();
        assertEquals(ChangeServiceAddressActivity.class.getName(), opened());
    }

    @Test
    public void deniedPermissionIsToldToTheUser() {
        Login login = launch();
        // A denied CAMERA result for request code 1 should show the denied-permission toast.
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了相关权限，可能会导致相关功能不可用!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorPathsKeepTheUserOnLogin() throws Exception {
        Login login = launch();
        // Local checks come first. A number starting with 2 gets string9, a blank password gets
        // string10, and cancelling the agreement dialog leaves the box unticked with no loading
        // dialog showing; that dialog may still be null at this point.
        enter(login, "23800000002", "staff123", true);
        tap(login.loginb);
        assertEquals(login.getString(R.string.string9), ShadowToast.getTextOfLatestToast());
        enter(login, "13800000002", "      ", true);
        tap(login.loginb);
        assertEquals(login.getString(R.string.string10), ShadowToast.getTextOfLatestToast());
        enter(login, "13800000002", "staff123", false);
        tap(login.loginb);
        ((ServiceAgreementDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        assertFalse(login.cb_agreement.isChecked() || login.loadingDialog != null && login.loadingDialog.isShowing());
        // 服务器错误码：密码错误时关掉加载框、不保存令牌
        enter(login, "13800000002", "wrong123", true);
        // performClick without idling, so the loading dialog can be seen open before waitFor lets
        // the reply through. Afterwards no token may be saved.
        login.loginb.performClick();
        assertTrue(login.loadingDialog.isShowing());
        waitFor(() -> !login.loadingDialog.isShowing());
        assertEquals("", AppUtils.getAccessToken(app));
        // 注册：已注册的手机号、错误验证码、过短密码
        tap(login.tvGo2register);
        login.et_username.setText("周医生");
        // The phone is still 13800000002 from above, an existing account, so get code must report
        // that it is already registered.
        tap(login.tv_get_code);
        ((ServiceAgreementDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        login.etLogin.setText("13900000010");
        tap(login.tv_get_code);
        ((ServiceAgreementDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(() -> shown(login.cl_imput_code));
        String code = server.smsCode("13900000010");
        // Picks a code sure to be wrong: 0001 if the real code is 0000, otherwise 0000.
        login.et_code.setText(code.equals("0000") ? "0001" : "0000");
        tap(login.tv_next_step);
        waitFor(() -> "验证码错误，请输入正确验证码！".equals(ShadowToast.getTextOfLatestToast()));
        login.et_code.setText(code);
        tap(login.tv_next_step);
        waitFor(() -> shown(login.tv_use));
        // A 5-character password at tv_use is rejected with the six-character toast, and nothing
        // is started.
        login.etLoginP.setText("12345");
        tap(login.tv_use);
        assertEquals("请输入6位以上密码！", ShadowToast.getTextOfLatestToast());
        assertNull(opened());
    }
}
