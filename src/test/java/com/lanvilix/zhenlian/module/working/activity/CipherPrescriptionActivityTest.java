/*
 * Robolectric tests that drive CipherPrescriptionActivity through its widgets against a StubServer
 * seeded from stubs/server/seed.json. up() starts a fresh server and points AppConfig at it. It
 * then clears the ApiService singleton and AppUtils.lastClickTime by reflection, logs in over raw
 * HTTP for tokens, and installs a UserInfo with org 1; down() stops the server. Responses arrive
 * off the main thread, so the helpers poll: waitUntil and shows alternate idle() on the main
 * looper with 20 ms sleeps, for up to 10 s. shows then calls settle() so refresh callbacks finish
 * before the next action. pick, row and rowText lay out RecyclerViews by hand to reach their rows,
 * and the tests read the activity's non-private fields directly.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.config.AppConfig;
import app.dialog.SelectPopup;
import app.util.AppUtils;
import server.StubServer;
import user.UserManager;
import util.PriceDetailPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 协定处方页：每项功能经由界面对着替身后端走一遍 */
@RunWith(RobolectricTestRunner.class)
public class CipherPrescriptionActivityTest {
    /**
     * A new StubServer is created in every up() and stopped in down(), so changes such as shares,
     * favourites, edits and deletes never leak between tests.
     */
    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void up() throws Exception {
        // 每个测试一台新后端；ApiService 单例连同它记住的地址与应用一起重建
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(0);
        // The address is read back from baseUrl() after start(0) rather than fixed, and every
        // request the activity makes goes to this server.
        AppConfig.currentBaseUrl = server.baseUrl();
        java.lang.reflect.Field instance = ApiService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the first null is the absent receiver and the second is the
        // value written.
        instance.set(null, null);
        // 防连点时间是静态的, 而每个测试的时钟从头走
        java.lang.reflect.Field click = AppUtils.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, 0);
        // The test logs in with a plain HttpURLConnection before any activity exists. It expects
        // the response's data object to hold access_token and refresh_token.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()
                + "api/base/app_login/f/login?username=13800000001&password=owner123").openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
            // The tokens are stored twice: saved through AppUtils and also set on UserManager's
            // in-memory instance.
            AppUtils.saveTokens(app, data.getString("access_token"), data.getString("refresh_token"));
            UserManager.getInstance().setAccessToken(data.getString("access_token"));
        }
        // PriceDetailPopup is a singleton that outlives each test, so its status is put back to
        // STATUS_NORMAL here.
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
        UserInfo user = new UserInfo();
        user.setOrgId(1);
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void down() {
        server.stop();
    }

    // ---------- 1 打开 ----------

    @Test
    public void opensOnManufacturerTabWithAllTabs() {
        // open() has already waited for the first list, so the titles can be read at once.
        CipherPrescriptionActivity a = open(new Intent());
        shows(a, "厂家颈椎贴方案");
        assertEquals("协定处方", a.mTvTitle.getText().toString());
        assertEquals("添加处方", a.tv_title_left.getText().toString());
        // The tabs arrive after the first list, so the test waits for all eight. The popup items
        // are compared sorted, so only their set matters, not their order.
        waitUntil(() -> a.tabs.size() == 8);
        assertEquals(sorted(Arrays.asList("我的创建", "我的收藏", "平台共享方", "厂商共享方", "诊所共享方", "常用", "儿科", "供应商处方")),
                sorted(a.tabPopup.getItems()));
        assertEquals("厂商共享方", a.tv_tab.getText().toString());
    }

    @Test
    public void functionModeHasTwoTabsAndNoAdd() {
        // With function set to 1, only two tabs exist and the add button is hidden.
        CipherPrescriptionActivity a = open(new Intent().putExtra("function", 1).putExtra("manufacturer", "全部"));
        shows(a, "厂家颈椎贴方案");
        assertEquals(View.GONE, a.tv_title_left.getVisibility());
        assertEquals("[收藏的厂商共享处方, 厂商共享处方]", a.tabPopup.getItems().toString());
        tab(a, "收藏的厂商共享处方");
        // shows with no names waits until the list is empty.
        shows(a);
    }

    @Test
    public void medicineTypeAndShareOrgExtrasNarrowTheLists() {
        // Both extras hide the add button and filter the lists. With them set, the "我的创建" tab
        // comes back empty and the clinic-shared tab keeps one row.
        CipherPrescriptionActivity a = open(new Intent().putExtra("medicineType", "中西成药").putExtra("shareOrgId", 1L));
        assertEquals(View.GONE, a.tv_title_left.getVisibility());
        tab(a, "我的创建");
        shows(a);
        tab(a, "诊所共享方");
        shows(a, "儿童止咳方");
    }

    // ---------- 2 加载、刷新、加载更多 ----------

    @Test
    public void refreshAndLoadMore() throws Exception {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        // autoRefresh reloads the first page, so the list must end up the same.
        a.refresh.autoRefresh();
        shows(a, "感冒清热方");
        // loadData(false) asks for the next page; pageIndex reaching 2 shows the page counter
        // advanced, and the existing row must still be there.
        a.loadData(false);
        waitUntil(() -> a.pageIndex == 2);
        shows(a, "感冒清热方");
    }

    /** 我的收藏翻下一页时后端回空 data：行留着，不再加载 */
    @Test
    public void loadMoreWithNullDataKeepsRows() throws Exception {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的收藏");
        shows(a, "胃痛调理方");
        com.sun.net.httpserver.HttpServer empty = StockBackend.nullDataServer();
        try {
            // The last child of the refresh layout is taken as the footer TextView; the test
            // passes once that footer becomes visible.
            TextView footer = (TextView) a.refresh.getChildAt(a.refresh.getChildCount() - 1);
            // setNoMoreData(false) re-enables loading, so loadData(false) really sends a request
            // instead of being skipped.
            a.refresh.setNoMoreData(false);
            a.loadData(false);
            waitUntil(() -> footer.getVisibility() == View.VISIBLE);
            shows(a, "胃痛调理方");
        } finally {
            // The extra server is stopped in finally, so it does not outlive the test even when an
            // assertion fails.
            empty.stop(0);
        }
    }

    // ---------- 3 分页签：每种类型的请求 ----------

    @Test
    public void eachTabTypeLoadsItsList() {
        CipherPrescriptionActivity a = open(new Intent());
        // tab() picks from the tab popup, so all eight tabs must be loaded before switching.
        waitUntil(() -> a.tabs.size() == 8);
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        tab(a, "我的收藏");
        shows(a, "胃痛调理方");
        tab(a, "平台共享方");
        shows(a, "胃痛调理方");
        tab(a, "诊所共享方");
        shows(a, "儿童止咳方");
        tab(a, "儿科");
        shows(a, "儿童止咳方");
        tab(a, "供应商处方");
        shows(a, "输液抗感染方");
        // On the supplier tab the org label shows a name, the type selector is visible and the
        // department selector is hidden.
        assertEquals("惠民共享药房", a.tv_select_org.getText().toString());
        assertEquals(View.VISIBLE, a.tv_select_type.getVisibility());
        assertEquals(View.GONE, a.tv_keshi.getVisibility());
    }

    // ---------- 4-6 科室、机构、分类筛选 ----------

    @Test
    public void departmentFilter() {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        // The department popup is filled asynchronously, so the test waits for its three entries
        // before opening it.
        waitUntil(() -> a.departmentPopup.getDepartments().size() == 3);
        a.tv_keshi.performClick();
        pick(a.departmentPopup, "儿科");
        shows(a);
        assertEquals("儿科", a.tv_keshi.getText().toString());
        a.tv_keshi.performClick();
        pick(a.departmentPopup, "内科");
        shows(a, "感冒清热方");
    }

    @Test
    public void orgAndSupplierTypeFilters() {
        CipherPrescriptionActivity a = open(new Intent());
        // The org popup needs the manufacturer list as well as the tabs, so the test waits for
        // both.
        waitUntil(() -> a.tabs.size() == 8 && !a.manufacturers.isEmpty());
        a.tv_select_org.performClick();
        pick(a.orgPopup, "仁和制药");
        assertEquals("仁和制药", a.tv_select_org.getText().toString());
        shows(a, "厂家颈椎贴方案");
        tab(a, "供应商处方");
        shows(a, "输液抗感染方");
        a.tv_select_type.performClick();
        pick(a.typePopup, "中药");
        shows(a);
        a.tv_select_type.performClick();
        pick(a.typePopup, "输液");
        shows(a, "输液抗感染方");
    }

    // ---------- 7-8 搜索、重置 ----------

    @Test
    public void searchByButtonAndEnterThenReset() {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的收藏");
        shows(a, "胃痛调理方");
        a.et_search.setText("无此方");
        // The search button and the Enter key are both tested; only an ACTION_UP key event is
        // sent.
        click(a, R.id.tv_search);
        shows(a);
        a.et_search.setText("胃痛");
        a.et_search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shows(a, "胃痛调理方");
        a.et_search.setText("无此方");
        click(a, R.id.tv_search);
        shows(a);
        // Reset empties the search text, puts the department label back to its default and reloads
        // the list.
        click(a, R.id.tv_reset);
        shows(a, "胃痛调理方");
        assertEquals("", a.et_search.getText().toString());
        assertEquals("选择科室", a.tv_keshi.getText().toString());
    }

    // ---------- 9 添加处方 ----------

    @Test
    public void addPrescription() {
        CipherPrescriptionActivity a = open(new Intent());
        waitUntil(() -> a.departmentPopup.getDepartments().size() == 3);
        // The add button starts AddPrescripAcitivity with the three departments in "keshiList".
        // The test then builds that activity from the captured intent, so both activities run side
        // by side without a real back stack.
        a.tv_title_left.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(AddPrescripAcitivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getParcelableArrayListExtra("keshiList").size());
        AddPrescripAcitivity add = Robolectric.buildActivity(AddPrescripAcitivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("新加处方");
        add.findViewById(R.id.tv_save).performClick();
        // Saving goes through the stub server, so the test waits for the add screen to finish.
        waitUntil(add::isFinishing);
        // Switching tabs requests the list again, and the new prescription appears after the one
        // already stored.
        tab(a, "我的创建");
        shows(a, "感冒清热方", "新加处方");
    }

    // ---------- 10, 13 打开、选用 ----------

    @Test
    public void rowOpensDetailOrReturnsPick() {
        CipherPrescriptionActivity a = open(new Intent());
        shows(a, "厂家颈椎贴方案");
        row(a, 0, R.id.ll_item_root);
        Intent started = shadowOf(a).getNextStartedActivity();
        PrescripDetilAcitivity detail = Robolectric.buildActivity(PrescripDetilAcitivity.class, started).setup().get();
        assertEquals("厂家颈椎贴方案", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // In normal mode the detail button also opens the detail screen.
        row(a, 0, R.id.tv_detil);
        assertEquals(PrescripDetilAcitivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With function set to 1, the same button instead finishes with RESULT_OK. The chosen row
        // is returned as the Serializable extra "CipherListBean".
        CipherPrescriptionActivity pickFor = open(new Intent().putExtra("function", 1));
        shows(pickFor, "厂家颈椎贴方案");
        row(pickFor, 0, R.id.tv_detil);
        assertTrue(pickFor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pickFor).getResultCode());
        CipherBean.ListBean picked = (CipherBean.ListBean) shadowOf(pickFor).getResultIntent().getSerializableExtra("CipherListBean");
        assertEquals("厂家颈椎贴方案", picked.getPname());
    }

    // ---------- 11 共享 ----------

    @Test
    public void shareToClinicThenCancel() {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        row(a, 0, R.id.tv_share);
        // Sharing goes through the share popup. Once shared, the button reads "取消共享", and a second
        // click cancels directly without a popup.
        pick(a.sharePopup, "共享到本诊所");
        assertEquals("共享成功！", ShadowToast.getTextOfLatestToast());
        tab(a, "诊所共享方");
        shows(a, "感冒清热方", "儿童止咳方");
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        assertEquals("取消共享", rowText(a, 0, R.id.tv_share));
        row(a, 0, R.id.tv_share);
        assertEquals("取消共享成功！", ShadowToast.getTextOfLatestToast());
        tab(a, "诊所共享方");
        shows(a, "儿童止咳方");
    }

    // ---------- 12 收藏 ----------

    @Test
    public void favouriteToggleIsKept() {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "平台共享方");
        shows(a, "胃痛调理方");
        // The seed data starts with this row favourited, so the first click removes it and "我的收藏"
        // comes back empty.
        assertEquals("已收藏", rowText(a, 0, R.id.tv_shoucang));
        row(a, 0, R.id.ll_shoucang);
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
        tab(a, "我的收藏");
        shows(a);
        tab(a, "平台共享方");
        shows(a, "胃痛调理方");
        row(a, 0, R.id.ll_shoucang);
        // The second toggle's toast comes after a network round trip, so the test waits for it
        // rather than reading it at once.
        waitUntil(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        tab(a, "我的收藏");
        shows(a, "胃痛调理方");
    }

    // ---------- 14 编辑 ----------

    @Test
    public void editReturnsAndIsKept() {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        row(a, 0, R.id.tv_function);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The edit screen must be started for result with request code 9597.
        assertEquals(9597, started.requestCode);
        AddPrescripAcitivity edit = Robolectric.buildActivity(AddPrescripAcitivity.class, started.intent).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("感冒清热方", name.getText().toString());
        name.setText("感冒清热方（改）");
        edit.findViewById(R.id.tv_save).performClick();
        waitUntil(edit::isFinishing);
        // Robolectric does not hand results back on its own, so receiveResult delivers the edit
        // screen's result intent. The row changes in memory at once, and the refresh afterwards
        // confirms the server kept the new name.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("感冒清热方（改）", a.prescriptions.get(0).getPname());
        a.refresh.autoRefresh();
        shows(a, "感冒清热方（改）");
    }

    // ---------- 15 删除 ----------

    @Test
    public void deleteAfterConfirm() {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        row(a, 0, R.id.iv_del);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Deletion only happens after the positive button of the confirm dialog is clicked.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shows(a);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // After the refresh the list is still empty, which shows the server really deleted the
        // row.
        a.refresh.autoRefresh();
        shows(a);
    }

    // ---------- 16 别处的收藏变化 ----------

    @Test
    public void favouriteFromDetailSyncsRow() {
        CipherPrescriptionActivity a = open(new Intent());
        tab(a, "我的创建");
        shows(a, "感冒清热方");
        row(a, 0, R.id.ll_item_root);
        PrescripDetilAcitivity detail = Robolectric.buildActivity(PrescripDetilAcitivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The favourite is toggled on the detail screen, not in the list; the list row must pick
        // up the change without a reload.
        detail.findViewById(R.id.tv_shoucang).performClick();
        // The test waits until the first row's cpresId is non-empty, the sign that the change
        // reached this activity.
        waitUntil(() -> !a.prescriptions.get(0).getCpresId().isEmpty());
        assertEquals("已收藏", rowText(a, 0, R.id.tv_shoucang));
    }

    // ---------- 17 页面统计 ----------

    @Test
    public void pauseAndResumeKeepScreen() {
        Intent intent = new Intent(app, CipherPrescriptionActivity.class);
        ActivityController<CipherPrescriptionActivity> c = Robolectric.buildActivity(CipherPrescriptionActivity.class, intent).setup();
        // The activity is paused and resumed on its controller, and the list must still show the
        // opening row.
        c.pause().resume();
        shows(c.get(), "厂家颈椎贴方案");
    }

    // ---------- helpers ----------

    private CipherPrescriptionActivity open(Intent extras) {
        // putExtras copies the extras of the given intent onto one aimed at the activity.
        Intent intent = new Intent(app, CipherPrescriptionActivity.class).putExtras(extras);
        CipherPrescriptionActivity a = Robolectric.buildActivity(CipherPrescriptionActivity.class, intent).setup().get();
        // 首次刷新进行中时再刷新会被忽略（同真机），所以先等开页的列表到达
        shows(a, "厂家颈椎贴方案");
        return a;
    }

    /** 让主线程的消息连同短延时的（刷新布局的收尾）都跑完 */
    private static void idle() {
        // Advances the main looper by 5 ms, running posted messages and any due within that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
    }

    /** 回调的收尾（onEndNetwork 结束刷新）可能稍后才到，等它跑完再点下一步 */
    private static void settle() {
        // Five rounds of a 20 ms sleep followed by idle(), about 100 ms, give callbacks from
        // network threads time to post and run.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /**
     * Runs idle() before each check so posted results are applied; fails with "timed out" after 10
     * s.
     */
    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** 等列表恰好是这些处方 */
    private static void shows(CipherPrescriptionActivity a, String... names) {
        // The names must match exactly, in order, with no extra rows. On timeout the final
        // assertEquals reports the expected and actual lists.
        List<String> want = Arrays.asList(names);
        List<String> got = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            got.clear();
            for (CipherBean.ListBean b : a.prescriptions) got.add(b.getPname());
            if (got.equals(want)) {
                settle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertEquals(want, got);
    }

    /**
     * Turns each item into its string and sorts, so lists of any element type can be compared
     * without regard to order.
     */
    private static List<String> sorted(List items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) out.add(o.toString());
        java.util.Collections.sort(out);
        return out;
    }

    /**
     * Opens the tab popup, picks the named tab and checks that the tab label changed to it.
     */
    private static void tab(CipherPrescriptionActivity a, String name) {
        a.tv_tab.performClick();
        pick(a.tabPopup, name);
        assertEquals(name, a.tv_tab.getText().toString());
    }

    private static void click(CipherPrescriptionActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Measures the view at 1080 px wide and at most 4000 px tall, then lays it out, so the
     * RecyclerView creates views for its rows. Rows below that height may get no view.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * The popup must already be showing; rows are matched by the text of R.id.tv_num, and the test
     * fails if no row matches.
     */
    private static void pick(SelectPopup popup, String text) {
        assertTrue(popup.isShowing());
        RecyclerView rv = laidOut(popup.findViewById(R.id.recyclerView));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.tv_num)).getText().toString())) {
                item.performClick();
                idle();
                return;
            }
        }
        fail("no row " + text);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has no view after layout, which
     * ends in a NullPointerException here.
     */
    private static View rowView(CipherPrescriptionActivity a, int position, int id) {
        return laidOut(a.mRecyclerView).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void row(CipherPrescriptionActivity a, int position, int id) {
        rowView(a, position, id).performClick();
        idle();
    }

    /**
     * The view found by id is cast to TextView, so the id must name a text view in the row.
     */
    private static String rowText(CipherPrescriptionActivity a, int position, int id) {
        return ((TextView) rowView(a, position, id)).getText().toString();
    }
}
