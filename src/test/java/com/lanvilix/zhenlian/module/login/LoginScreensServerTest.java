/*
 * Robolectric tests that run the forgotten-password screen, the institution-info screen and the
 * activation password popup against a StubServer seeded from stubs/server/seed.json. They then
 * confirm the change reached the server by logging in through ApiService. setUp points
 * AppConfig.currentBaseUrl at that server and clears the ApiService singleton, so the next
 * getInstance connects there; tearDown restores both. Replies arrive from the network thread, so
 * waitFor pumps the main looper until a condition holds.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import api.ApiService;
import app.config.AppConfig;
import callback.ApiCallback;
import popup.PasswordPopup;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录页打开的找回密码、完善机构、账号激活，对替身后端 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensServerTest {
    /**
     * The server is static and started only on the first setUp, so every test in the class shares
     * one server instance and whatever each test changes on it.
     */
    private static StubServer server;
    private Activity host;
    private String baseUrlBefore;

    /** ApiService 按首次取用时的地址建连接：测试期间换成本测试的后端，之后换回 */
    private static void resetApiService() throws Exception {
        // Order matters: setUp changes the URL before clearing, and tearDown restores the URL
        // before clearing again, so a later test does not reuse a connection built for this
        // server.
        Field instance = ApiService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("stubs/server/seed.json"));
            // Port 0 lets the system choose a free port; baseUrl() reports the address actually
            // used.
            server.start(0);
        }
        baseUrlBefore = AppConfig.currentBaseUrl;
        AppConfig.currentBaseUrl = server.baseUrl();
        resetApiService();
        // This host is the context for ApiCallback and PasswordPopup; the screens under test are
        // built on their own.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.currentBaseUrl = baseUrlBefore;
        resetApiService();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of looper idle plus a 10 ms sleep, about five seconds, so
        // callbacks posted to the main thread get delivered. The assert after the loop fails the
        // test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 用给定密码登录，返回服务器的错误码（成功为 "200"） */
    private String loginCode(String phone, String password) throws InterruptedException {
        // A null entry means no reply has come yet. Success is recorded as "200", so callers
        // compare both outcomes as strings.
        String[] code = {null};
        ApiService.getInstance().login(phone, password, new ApiCallback<UserTokenBean>(host) {
            @Override
            public void onHandleSuccess(UserTokenBean data) {
                code[0] = "200";
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                code[0] = error.getCode();
            }
        });
        waitFor(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void forgottenPasswordResetsWithTheSmsCode() throws Exception {
        Activity page = Robolectric.buildActivity(GetPassWord.class).setup().get();
        type(page, R.id.et_phone, "13800000002");
        page.findViewById(R.id.tv_send_code).performClick();
        // The server keeps the SMS code it issued for each phone; the test reads it back from the
        // server instead of receiving a message.
        waitFor(() -> server.smsCode("13800000002") != null);
        type(page, R.id.et_code, server.smsCode("13800000002"));
        type(page, R.id.et_password, "newpass1");
        type(page, R.id.et_confirm, "newpass1");
        page.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only after the reset succeeds, and logging in with the new password
        // then proves the server stored it.
        waitFor(page::isFinishing);
        assertEquals("200", loginCode("13800000002", "newpass1"));
    }

    @Test
    public void forgottenPasswordChecksItsFields() {
        Activity page = Robolectric.buildActivity(GetPassWord.class).setup().get();
        // The three-digit phone must fail the screen's own check and show string9, with no request
        // sent.
        type(page, R.id.et_phone, "123");
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals(page.getString(R.string.string9), ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_phone, "13800000001");
        type(page, R.id.et_code, "1234");
        // The phone and code are now valid, so the three-character password reaches the
        // minimum-length check and its toast.
        type(page, R.id.et_password, "abc");
        page.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入6位以上密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void institutionScreenOpensWithItsExtrasAndReturnsOk() throws Exception {
        // The orgName and phone extras must pre-fill the form fields, which the two asserts after
        // the build check.
        Intent intent = new Intent(host, InstitutionalUpdataActivity.class)
                .putExtra("orgId", 2).putExtra("orgName", "康宁诊所城东店").putExtra("phone", "13800000011");
        Activity page = Robolectric.buildActivity(InstitutionalUpdataActivity.class, intent).setup().get();
        assertEquals("康宁诊所城东店", ((EditText) page.findViewById(R.id.et_org_name)).getText().toString());
        assertEquals("13800000011", ((EditText) page.findViewById(R.id.et_org_phone)).getText().toString());
        type(page, R.id.et_org_address, "上城区解放路8号");
        page.findViewById(R.id.tv_submit).performClick();
        waitFor(page::isFinishing);
        // After the server accepts the form, the screen reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void activationPopupSetsPasswordAndHandsItBack() throws Exception {
        String[] got = {null};
        PasswordPopup popup = new PasswordPopup(host);
        // The account is set before the popup is shown, because sending the code acts on that
        // account.
        popup.setAccount("13800000001");
        popup.setListener(pwd -> got[0] = pwd);
        popup.showPopupWindow();
        popup.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.smsCode("13800000001") != null);
        ((EditText) popup.findViewById(R.id.et_code)).setText(server.smsCode("13800000001"));
        ((EditText) popup.findViewById(R.id.et_password)).setText("active12");
        ((EditText) popup.findViewById(R.id.et_confirm)).setText("active12");
        popup.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> got[0] != null);
        assertEquals("active12", got[0]);
        // Logging in with the password set in the popup shows the server now accepts it.
        assertEquals("200", loginCode("13800000001", "active12"));
    }
}
