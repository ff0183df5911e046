/*
 * Runs the real ApiService against a StubServer loaded from the seed file and uses Probe callbacks
 * to record which callback branch each request reaches. The tests cover a form login followed by
 * JSON-body and token-carrying requests, a server error reply, a refused session that posts
 * ReLoginEvent, and an unreachable server. The first setUp starts the server once and all tests
 * share it, while every setUp builds a new activity and clears the stored token.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetUserOrgList;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import callback.ApiCallback;
import event.ReLoginEvent;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 回调分流与三种请求形式：经由真实的 ApiService 与替身后端 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Static, so the server outlives single tests; port is kept so the unreachable-server test can
     * restart it at the address AppConfig.currentBaseUrl already holds.
     */
    private static StubServer server;
    private static int port;
    private Activity activity;

    /** 记录回调走过的路线 */
    static class Probe<T> extends ApiCallback<T> {
        /**
         * Each branch appends a label, so the joined list shows both order and count; "[]" means
         * neither the success handler nor the error handler ran.
         */
        final List<String> route = new ArrayList<>();
        T data;
        BaseErrorBean error;
        boolean ended;

        Probe(Activity activity) {
            super(activity);
        }

        @Override
        public void onHandleSuccess(T data) {
            this.data = data;
            route.add("success");
        }

        @Override
        public void onHandleError(BaseErrorBean error) {
            this.error = error;
            route.add("error");
            // Calls super after recording, so the base class's own error handling still runs in
            // these tests.
            super.onHandleError(error);
        }

        @Override
        public void onError(Throwable e) {
            route.add("unreachable");
            super.onError(e);
        }

        @Override
        public void onEndNetwork() {
            // Only sets the flag that await polls for.
            ended = true;
        }

        /**
         * Each round runs the queued main-looper tasks and sleeps 10 ms, for up to 1000 rounds (at
         * least 10 s), then fails if the end hook never ran.
         */
        Probe<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && !ended; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("onEndNetwork", ended);
            return this;
        }
    }

    /**
     * Counts ReLoginEvent posts; EventBus only finds the subscribing method because it is public.
     */
    public static class ReLoginProbe {
        int count;

        @Subscribe
        public void on(ReLoginEvent event) {
            count++;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Only the first setUp starts the server and points AppConfig at it; the returned port is
        // saved for restarts.
        if (server == null) {
            server = new StubServer(new File("stubs/server/seed.json"));
            port = server.start(0);
            AppConfig.currentBaseUrl = server.baseUrl();
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the token so a token saved by an earlier test cannot reach the next request.
        saveToken("");
    }

    private void saveToken(String token) {
        // commit writes synchronously, so the value is stored before updateToken runs.
        activity.getApplicationContext().getSharedPreferences("user_config", Context.MODE_PRIVATE)
                .edit().putString("access_token", token).commit();
        ApiService.getInstance().updateToken(activity);
    }

    private String login(String account, String password) throws InterruptedException {
        Probe<UserTokenBean> login = new Probe<>(activity);
        ApiService.getInstance().login(account, password, login);
        login.await();
        // Login must end in exactly one success call before its token is handed back.
        assertEquals("[success]", login.route.toString());
        return login.data.getAccess_token();
    }

    @Test
    public void formLoginThenJsonBodiesAndQueryWithToken() throws Exception {
        // The login token is saved before the following calls, so they run as the logged-in owner.
        saveToken(login("13800000001", "owner123"));

        Probe<List<OrgInfo>> orgs = new Probe<>(activity);
        ApiService.getInstance().getUserOrgList(new ReqBodyGetUserOrgList(), orgs);
        // The seed gives this account two organizations.
        assertEquals(2, orgs.await().data.size());

        ExpressEntity order = new ExpressEntity();
        order.setOrgId(3);
        order.setOrderPrice(250);
        Probe<List<ExpressNetEntity>> express = new Probe<>(activity);
        // This endpoint takes a JSON string, built here with fastjson from the order entity.
        ApiService.getInstance().getExpressList(JSON.toJSONString(order), express);
        List<ExpressNetEntity> options = express.await().data;
        assertEquals(2, options.size());
        assertEquals("中通快递", options.get(1).getPastName());
        // Postage is a double, so it is compared with a 0.001 tolerance.
        assertEquals(0.0, options.get(1).getPostage(), 0.001);

        Probe<String> bind = new Probe<>(activity);
        ApiService.getInstance().bindOrganization(2, bind);
        // The bind call answers the string "true", and getCurrentOrg then reports organization 2,
        // which shows the bind changed the server's state.
        assertEquals("true", bind.await().data);
        Probe<OrgInfo> current = new Probe<>(activity);
        ApiService.getInstance().getCurrentOrg(current);
        assertEquals(2, current.await().data.getId());
    }

    @Test
    public void serverErrorCarriesCodeAndMessage() throws Exception {
        Probe<UserTokenBean> login = new Probe<>(activity);
        ApiService.getInstance().login("13800000002", "wrong", login);
        login.await();
        // A wrong password reaches only onHandleError, with the code carried as the string "-1".
        assertEquals("[error]", login.route.toString());
        assertEquals("-1", login.error.getCode());
        assertEquals("账号或密码错误", login.error.getMessage());
    }

    @Test
    public void refusedSessionPostsReLogin() throws Exception {
        ReLoginProbe relogin = new ReLoginProbe();
        EventBus.getDefault().register(relogin);
        // A token the server refuses, saved before the request so the request carries it.
        saveToken("expired-token");
        Probe<UserInfo> info = new Probe<>(activity);
        ApiService.getInstance().getUserInfo(info);
        info.await();
        // Unregistered before the asserts, so later tests' posts are not counted here.
        EventBus.getDefault().unregister(relogin);
        // Neither handler runs; the refusal shows up only as exactly one ReLoginEvent.
        assertEquals("[]", info.route.toString());
        assertEquals(1, relogin.count);
    }

    @Test
    public void unreachableServerGoesToOnError() throws Exception {
        // The finally block restarts on the saved port, so later tests sharing the static server
        // and base URL still reach it.
        server.stop();
        try {
            Probe<String> sms = new Probe<>(activity);
            ApiService.getInstance().sendSmsCode("13900000009", sms);
            // A connection failure goes to onError, not to onHandleError.
            assertEquals("[unreachable]", sms.await().route.toString());
        } finally {
            server.start(port);
        }
    }
}
