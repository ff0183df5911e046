/*
 * Shared setup for the stock-take and cart tests. login starts a StubServer from the seed file
 * once per JVM and logs in as the owner once, caching the token. On every call it points AppConfig
 * at that server and puts the token, user and a few static settings back into the session. waitFor
 * runs the Robolectric main looper until a condition holds, because network callbacks are
 * delivered there. tap, tapRow and rowAt lay out and click views after the app's anti-double-click
 * delay. nullDataServer redirects the app to a separate server, and a later login points it back
 * at the stub.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpServer;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.config.AppConfig;
import app.util.AppUtils;
import callback.ApiCallback;
import server.StubServer;
import user.UserManager;
import util.PriceDetailPopup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 盘库与购物车测试共用：替身后端（随附的种子）、店主登录、等待与点行 */
public final class StockBackend {
    /**
     * Static, so one backend serves every test class in the JVM.
     */
    private static StubServer server;
    /**
     * Cached after the first successful login, so later tests skip the login request.
     */
    private static String token;

    /** 每个测试开头调用：后端只起一次，令牌与用户每次放回会话 */
    public static void login() throws Exception {
        if (server == null) {
            server = new StubServer(new File("stubs/server/seed.json"));
            server.start(0);
        }
        // Reassigned on every call because nullDataServer may have pointed the app elsewhere in
        // between.
        AppConfig.currentBaseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        ApiService.getInstance().updateToken(app);
        if (token == null) {
            // ApiCallback needs a host activity, so a bare one is built just for the login call.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // A one-element array lets the anonymous callback hand its result to the lambda, which
            // can only capture effectively final variables.
            UserTokenBean[] got = new UserTokenBean[1];
            ApiService.getInstance().login("13800000001", "owner123", new ApiCallback<UserTokenBean>(host) {
                @Override
                public void onHandleSuccess(UserTokenBean data) {
                    got[0] = data;
                }
            });
            // Only onHandleSuccess fills got[0]. A failed login therefore ends in waitFor's "timed
            // out" assertion after about five seconds.
            waitFor(() -> got[0] != null);
            token = got[0].getAccess_token();
        }
        // The token is stored both in app storage (with an empty second token) and in the
        // UserManager singleton, so reads from either place see it.
        AppUtils.saveTokens(app, token, "");
        UserManager.getInstance().setAccessToken(token);
        // lastClickTime is a private static field. Resetting it to 0 stops a click from the
        // previous test from blocking the first click of this one.
        java.lang.reflect.Field click = AppUtils.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, 0);
        // SupportNonPublicField lets fastjson fill private fields that have no setters. It sets a
        // user with id 1 and orgId 1.
        UserManager.getInstance().setUserInfo(JSON.parseObject("{id:1,orgId:1}", UserInfo.class, Feature.SupportNonPublicField));
        // The popup is a singleton, so its status carries over between tests unless it is reset
        // here.
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
    }

    /** 起一个每个请求都答成功、data 为 null 的后端，并把应用指向它；调用方用完 stop */
    public static HttpServer nullDataServer() throws IOException {
        // Port 0 lets the OS pick a free port, which is read back below to build the base URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Every path gets the same body, with code given as the string "200" and data null.
            byte[] b = "{\"code\":\"200\",\"message\":\"成功\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        // The trailing slash matters because the base URL is the prefix for request paths.
        AppConfig.currentBaseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return http;
    }

    public static MedicineInfo medicine(String json) {
        return JSON.parseObject(json, MedicineInfo.class, Feature.SupportNonPublicField);
    }

    /** 跑主线程队列直到条件成立（网络回调在主线程） */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round runs the queued main-thread work, then sleeps 10 ms so background network
        // threads can progress. At most 500 rounds gives roughly five seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs callbacks posted after the final check before the assertion decides.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** 防连点之后的一次点击 */
    public static void tap(View view) throws InterruptedException {
        // 520 ms lets the app's anti-double-click window pass.
        Thread.sleep(520);
        // performClick returns true only when the view has a click listener, so clicking a view
        // without one fails the assertion.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 把列表摆开后点第 position 行里的 id 视图 */
    public static void tapRow(RecyclerView list, int position, int id) throws InterruptedException {
        // An exact 1080x4000 measure and layout make the RecyclerView bind holders for the rows
        // that fit. For a position outside that area, findViewHolderForAdapterPosition gives null,
        // and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Clicks the row itself when the row carries the id, and otherwise the child with that id
        // inside it.
        tap(row.getId() == id ? row : row.findViewById(id));
    }

    /**
     * Uses the same layout as tapRow but returns the row for inspection without clicking.
     */
    public static ViewGroup rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
    }
}
