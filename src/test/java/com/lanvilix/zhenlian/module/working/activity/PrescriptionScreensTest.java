/*
 * Runs Robolectric tests against a StubServer that is started once and shared by every test. The
 * tests drive the prescription add and edit screen, the detail screen and three popups, then read
 * lists back through ApiService to check what the backend kept. Before each test, setup logs in
 * over plain HTTP, saves the tokens and registers the test on EventBus, so that EventCenter posts
 * collect in events. The helpers build on one another: rows sends a list request and spins the
 * main looper until its callback ends, and create, find, mine and list are built on rows. Because
 * server data persists across tests, each test uses prescription names that no other test uses.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyCipherPrescription;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiService;
import app.config.AppConfig;
import app.dialog.SelectPopup;
import app.util.AppUtils;
import net.ApiCallback;
import popup.DepartmentPopup;
import popup.SharePopup;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 协定处方页打开的两个页面、两个弹窗，以及替身后端对处方的保存与修改 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionScreensTest {
    /** 一个沙箱一台：ApiService 单例留着第一次的地址和令牌 */
    private static StubServer server;
    /**
     * Plain activity used as the context for ApiCallback instances and as the anchor view for the
     * popups.
     */
    private Activity host;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled in arrival order by on(), so tests read events by index; JUnit creates a new test
     * instance per method, so the list starts empty each time.
     */
    private final List<EventCenter> events = new ArrayList<>();

    /**
     * Called for every EventCenter posted while this instance is registered, which is between up()
     * and down().
     */
    @Subscribe
    public void on(EventCenter event) {
        events.add(event);
    }

    @Before
    public void up() throws Exception {
        // Only the first test starts the server and sets the base URL; later tests reuse it,
        // including rows that earlier tests created.
        if (server == null) {
            server = new StubServer(new File("stubs/server/seed.json"));
            server.start(0);
            AppConfig.currentBaseUrl = server.baseUrl();
        }
        // A fresh login before every test stores access and refresh tokens from the response's
        // data object, so each screen's requests carry a valid token.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + "api/base/app_login/f/login?username=13800000001&password=owner123").openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            AppUtils.saveTokens(app, data.getString("access_token"), data.getString("refresh_token"));
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registration comes after the host exists and is undone in down(), so only the current
        // test instance collects events.
        EventBus.getDefault().register(this);
    }

    @After
    public void down() {
        // Without this, instances from earlier tests would stay subscribed and keep receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void addPrescriptionIsStored() {
        ArrayList<TypeInfo> keshi = new ArrayList<>(Arrays.asList(new TypeInfo("内科", 1), new TypeInfo("儿科", 2)));
        // The department list reaches the screen through the keshiList extra; picking the second
        // entry from the popup must set the department label.
        AddPrescripAcitivity add = Robolectric.buildActivity(AddPrescripAcitivity.class,
                new Intent(app, AddPrescripAcitivity.class).putParcelableArrayListExtra("keshiList", keshi)).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("新加处方");
        add.findViewById(R.id.tv_keshi).performClick();
        pick(add.keshiPopup, "儿科");
        assertEquals("儿科", ((TextView) add.findViewById(R.id.tv_keshi)).getText().toString());
        add.findViewById(R.id.tv_save).performClick();
        // The save call is asynchronous, so the lists are read only after the screen finishes.
        waitUntil(add::isFinishing);
        assertTrue(mine(null).contains("新加处方"));
        assertTrue(mine("儿科").contains("新加处方"));
        // Filtering by another department must leave the new row out, which shows that the filter
        // is applied rather than ignored.
        assertFalse(mine("内科").contains("新加处方"));
    }

    @Test
    public void editReturnsTheChangeAndKeepsIt() {
        // create always stores the department 内科, which the result check below depends on.
        CipherBean.ListBean row = create("待改处方");
        AddPrescripAcitivity edit = Robolectric.buildActivity(AddPrescripAcitivity.class,
                new Intent(app, AddPrescripAcitivity.class).putExtra("CipherListBean", row).putExtra("type", 4)).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("待改处方", name.getText().toString());
        name.setText("已改处方");
        edit.findViewById(R.id.tv_save).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        ReaBodyAddPrescrip back = shadowOf(edit).getResultIntent().getParcelableExtra("ReaBodyAddPrescrip");
        assertEquals("已改处方", back.tmedicinalRecipe.pname);
        // The department was not touched on screen, so the returned body must still carry the
        // value the row was created with.
        assertEquals("内科", back.tmedicinalRecipe.keshi);
        assertTrue(mine(null).contains("已改处方"));
        // The old name must vanish, which shows that saving an existing row updates it instead of
        // adding a second one.
        assertFalse(mine(null).contains("待改处方"));
    }

    @Test
    public void detailShowsRowAndFavouriteTogglesWithEvent() {
        CipherBean.ListBean row = create("详情处方");
        PrescripDetilAcitivity detail = Robolectric.buildActivity(PrescripDetilAcitivity.class,
                new Intent(app, PrescripDetilAcitivity.class).putExtra("CipherListBean", row).putExtra("type", 4)).setup().get();
        assertEquals("详情处方", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        TextView collect = detail.findViewById(R.id.tv_shoucang);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        // The favourite toggle reports through EventBus only after the backend replies, so the
        // test waits for the event count rather than for the click.
        waitUntil(() -> events.size() == 1);
        assertEquals(542, events.get(0).getEventCode());
        String cpresId = ((CipherBean.ListBean) events.get(0).getData()).getCpresId();
        // The id carried by the event must equal the one the backend now reports on the reloaded
        // row.
        assertEquals(cpresId, find("详情处方").getCpresId());
        assertEquals("取消收藏", collect.getText().toString());
        collect.performClick();
        waitUntil(() -> events.size() == 2);
        // A second click clears the favourite, and the reloaded row then reports an empty cpresId.
        assertEquals("", find("详情处方").getCpresId());
    }

    @Test
    public void popupsReportTheirChoice() {
        // pick takes a SelectPopup and is also given DepartmentPopup and SharePopup, so both are
        // SelectPopup subtypes.
        DepartmentPopup departments = new DepartmentPopup(host);
        departments.setDepartments(Arrays.asList(new TypeInfo("内科", 1), new TypeInfo("儿科", 2)));
        departments.showPopupWindow(host.getWindow().getDecorView());
        pick(departments, "儿科");
        // Event index 0 belongs to the department popup and index 1 to the tab popup, which relies
        // on events being empty when the test starts.
        assertEquals(528, events.get(0).getEventCode());
        assertEquals("儿科", ((TypeInfo) events.get(0).getData()).getOptionName());
        assertTrue(departments.getDepartments() instanceof ArrayList);

        SelectPopup tabs = new SelectPopup(host);
        tabs.setItems(Arrays.asList(new TypeInfo("我的创建", 4), new TypeInfo("我的收藏", 5)));
        tabs.showPopupWindow(host.getWindow().getDecorView());
        pick(tabs, "我的收藏");
        assertEquals(504, events.get(1).getEventCode());
        // The second of the two items is chosen, so the reported position is 1.
        assertEquals(1, events.get(1).getEventPosition());

        SharePopup share = new SharePopup(host);
        share.setOptions(Arrays.asList("共享到平台", "共享到本诊所"));
        final String[] chosen = new String[1];
        // A lambda cannot assign a local variable, so the one-slot array carries the result;
        // position 1 plus the item text gives "1共享到本诊所".
        share.setShareListener((position, item) -> chosen[0] = position + item);
        share.showPopupWindow();
        pick(share, "共享到本诊所");
        assertEquals("1共享到本诊所", chosen[0]);
    }

    @Test
    public void sharingCollectingDeletingChangeLaterLoads() {
        String id = create("共享处方").getId();
        // Each call gets a fresh probe, and awaitCalls blocks until all of them have ended before
        // the next list is read.
        ApiService.getInstance().sharePrescriptionToClinic(id, probe());
        awaitCalls();
        assertTrue(list(3).contains("共享处方"));
        // Type 3 lists clinic shares; after sharing, pshare reads 1, and after cancelling it reads
        // 0.
        assertEquals(1, find("共享处方").getPshare());
        ApiService.getInstance().cancelSharePrescription(id, probe());
        awaitCalls();
        assertFalse(list(3).contains("共享处方"));
        assertEquals(0, find("共享处方").getPshare());
        ApiService.getInstance().sharePrescriptionToPlatform(id, probe());
        awaitCalls();
        assertTrue(list(1).contains("共享处方"));
        ApiService.getInstance().deleteCipherPrescription(id, probe());
        awaitCalls();
        assertFalse(mine(null).contains("共享处方"));
    }

    // ---------- helpers ----------

    private int pending;

    /**
     * Increments pending once per call, and the returned callback decrements it in onEndNetwork; a
     * success body other than "true" fails an assertion.
     */
    private ApiCallback<String> probe() {
        pending++;
        return new ApiCallback<String>(host) {
            @Override
            public void onHandleSuccess(String body) {
                assertEquals("true", body);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                pending--;
            }
        };
    }

    private void awaitCalls() {
        waitUntil(() -> pending == 0);
    }

    private List<CipherBean.ListBean> rows(int type, String keshi) {
        final List<CipherBean.ListBean> out = new ArrayList<>();
        final boolean[] done = new boolean[1];
        // The department filter goes in the body, with type copied in as a string. A null
        // department lists every department.
        ReqBodyCipherPrescription body = new ReqBodyCipherPrescription(keshi, null, 1L);
        body.type = String.valueOf(type);
        // The done flag is set in onEndNetwork, and waitUntil spins the looper until then, so the
        // asynchronous call returns its rows to the caller like a plain call.
        ApiService.getInstance().getSharedPrescriptions(1, type, 1L, body, new ApiCallback<CipherBean>(host) {
            @Override
            public void onHandleSuccess(CipherBean bean) {
                out.addAll(bean.getList());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        return out;
    }

    /** 经由保存接口新建一张本人的处方 */
    private CipherBean.ListBean create(String name) {
        ReaBodyAddPrescrip body = new ReaBodyAddPrescrip();
        body.tmedicinalRecipe = new ReaBodyAddPrescrip.TmedicinalRecipeBean();
        body.tmedicinalRecipe.pname = name;
        // The department is fixed here, which is why the edit test expects 内科 back.
        body.tmedicinalRecipe.keshi = "内科";
        final boolean[] done = new boolean[1];
        ApiService.getInstance().saveOrUpdatePrescription(body, new ApiCallback<BaseSuccessBean>(host) {
            @Override
            public void onHandleSuccess(BaseSuccessBean result) {
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        // The save callback ignores its body, so the new row is looked up by name in the type 4
        // list; names must therefore be unique across the shared server.
        return find(name);
    }

    /**
     * Returns the first row whose name matches exactly; if none matches, the AssertionError fails
     * the test.
     */
    private CipherBean.ListBean find(String name) {
        for (CipherBean.ListBean b : rows(4, null)) {
            if (name.equals(b.getPname())) return b;
        }
        throw new AssertionError("no " + name);
    }

    private List<String> names(List<CipherBean.ListBean> rows) {
        List<String> out = new ArrayList<>();
        for (CipherBean.ListBean b : rows) out.add(b.getPname());
        return out;
    }

    private List<String> mine(String keshi) {
        return names(rows(4, keshi));
    }

    private List<String> list(int type) {
        return names(rows(type, null));
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) {
        // Gives up after 10000 ms. Each round idles the main looper so posted callbacks run, then
        // sleeps 20 ms so network threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Checks that the popup is showing and idles so the adapter binds, then measures and lays out
     * the list by hand (1080 wide, up to 4000 high) so its rows exist as children. Only laid-out
     * rows are searched, and a row is matched on its tv_num text.
     */
    private static void pick(SelectPopup popup, String text) {
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = popup.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.tv_num)).getText().toString())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + text);
    }
}
