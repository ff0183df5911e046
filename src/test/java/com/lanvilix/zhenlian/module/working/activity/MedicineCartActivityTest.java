/*
 * Walks the medicine-cart screen the way a user reaches it. A stub HTTP server starts from a seed
 * file, the app's base URL points at it, and static singletons are reset. Then enter() goes
 * launcher, owner login, home, a working-tab entry, and MedicineCartActivity in one of four modes.
 * Tests pick rows on the medicine page, open the cart popup and its dialogs, and check row texts,
 * the page's count/total bar and the shared static FragmentMedicine.buyCart. Every activity built
 * through open() is recorded, so down() can tear it down before stopping the server.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.config.AppConfig;
import app.dialog.BuyCartPopup;
import app.dialog.ChangeNumDialog;
import app.dialog.PurchasePriceDialog;
import app.dialog.UsageDialog;
import app.util.AppUtils;
import server.StubServer;
import ui.WorkingFragment;
import user.UserManager;
import util.PriceDetailPopup;
import utils.SpUtils;

import static com.lanvilix.zhenlian.module.working.activity.StockBackend.rowAt;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.tap;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 选药购物车：从启动页登录进首页，点工作页的入口进选药页，按模式走到结果；弹窗的规则也从选药页走 */
@RunWith(RobolectricTestRunner.class)
public class MedicineCartActivityTest {
    /**
     * The index is the mode passed to enter(): 0 purchase, 1 direct sale, 2 prescribe, 3 stock-in.
     * The text must equal the entry label on the working tab.
     */
    private static final String[] ENTRIES = {"采购管理", "直接售药", "开处方", "入库管理"};
    /**
     * Controllers of every page built through open(), in order, destroyed after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    private AppCompatActivity screen;
    private FragmentMedicine page;
    private BuyCartPopup popup;

    /**
     * Uses reflection to null or zero a private static field, so cached state from an earlier test
     * starts over.
     */
    private static void setStatic(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void up() throws Exception {
        // The trampoline scheduler runs io work on the calling thread, so requests finish while
        // the test pumps the looper.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        server = new StubServer(new File("stubs/server/seed.json"));
        server.start(0);
        // The base URL is set and cached singletons are dropped before any page opens, so nothing
        // from an earlier test outlives that test's server.
        AppConfig.currentBaseUrl = server.baseUrl();
        for (Class<?> c : new Class<?>[]{ApiService.class, DiskCache.class, SpUtils.class}) {
            setStatic(c, "instance", null);
        }
        // A new default EventBus, so subscribers registered by earlier tests' pages are gone.
        setStatic(EventBus.class, "defaultInstance", null);
        // Zeroes the static last-click time, so click state from an earlier test does not carry
        // into this one's first tap.
        setStatic(AppUtils.class, "lastClickTime", 0L);
        // The user, token and org are cleared, so the login flow in enter() really runs.
        UserManager um = UserManager.getInstance();
        um.setUserTokenBean(null);
        um.setUserInfo(null);
        um.setOrgInfo(null);
        // Resets the singleton price-detail popup to its normal status, so state from an earlier
        // test does not carry over.
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
    }

    @After
    public void down() {
        // Undoes the io scheduler hook from up().
        io.reactivex.plugins.RxJavaPlugins.reset();
        for (ActivityController<?> c : opened) {
            try {
                // Pages that already finished may throw while being torn down, which is caught and
                // ignored.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // 已结束的页面
            }
        }
        // Stopped last, after every page is gone.
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds, each advancing the main looper by 20 ms and sleeping 20 ms, so
        // roughly 12 s of each before it fails with "timed out".
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** 启动页 → 登录（店主）→ 首页 → 工作页的入口 → 选药页，等药品列表到 */
    private void enter(int mode) throws Exception {
        // The launcher's next started activity is the login page.
        Activity launcher = open(LauncherActivity.class, null);
        Login login = open(Login.class, shadowOf(launcher).getNextStartedActivity());
        login.etLogin.setText("13800000001");
        login.etLoginP.setText("owner123");
        // Login needs the agreement box checked as well as the phone and password.
        login.cb_agreement.setChecked(true);
        login.loginb.performClick();
        waitUntil(() -> {
            // Whenever the org-selection popup shows, its first entry is chosen. The wait ends
            // once login starts the next activity.
            if (login.orgSelectPopup != null && login.orgSelectPopup.isShowing()) {
                ((ListView) login.orgSelectPopup.findViewById(R.id.lv_org)).performItemClick(null, 0, 0);
            }
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        HomeActivity home = open(HomeActivity.class, shadowOf(login).getNextStartedActivity());
        // The home page is only used once the org info has arrived.
        waitUntil(() -> UserManager.getInstance().getOrgInfo() != null);
        // The working tab is pager fragment 2, and its ll_items holds the entry labels.
        LinearLayout items = ((WorkingFragment) HomeActivity.getPagerAdapter(home).getFragment(2)).getView().findViewById(R.id.ll_items);
        // Drains activities home started by itself, so the next one read is the entry's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // 启动时首页自己打开的页面不算
        }
        for (int i = 0; i < items.getChildCount(); i++) {
            // contentEquals compares the String with the label's CharSequence.
            if (ENTRIES[mode].contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MedicineCartActivity.class.getName(), next.getComponent().getClassName());
        screen = open(MedicineCartActivity.class, next);
        page = (FragmentMedicine) screen.getSupportFragmentManager().getFragments().get(0);
        popup = page.cartPopup;
        // Four is the seeded medicine count, as listed above pick().
        waitUntil(() -> list().getAdapter().getItemCount() == 4);
    }

    private RecyclerView list() {
        return page.getView().findViewById(R.id.rv_live);
    }

    /** 点选药页的第 row 行（种子顺序：0 阿莫西林胶囊 中西成药，1 葡萄糖注射液 可拆零输液，2 黄芪 中药，3 黄芪配方颗粒） */
    private void pick(int row) throws InterruptedException {
        tapRow(list(), row, R.id.ll_item_root);
    }

    /**
     * tv_nun on a page row shows that medicine's count in the cart.
     */
    private String pageCount(int row) {
        return ((TextView) rowAt(list(), row).findViewById(R.id.tv_nun)).getText().toString();
    }

    /**
     * Joins the page's count and total texts with '|' so one assert checks both.
     */
    private String bar() {
        return text(page.getView(), R.id.tv_num) + "|" + text(page.getView(), R.id.tv_price);
    }

    private void openCart() throws InterruptedException {
        tap(page.getView().findViewById(R.id.ll_cart));
        assertTrue(popup.isShowing());
    }

    private RecyclerView rows() {
        return popup.findViewById(R.id.recyclerView);
    }

    private String rowText(int row, int id) {
        return text(rowAt(rows(), row), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String popupText(int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseConfirmOpensOrderWithTheTotal() throws Exception {
        enter(0);
        openCart();
        assertEquals("采购", popupText(R.id.tv_title));
        tap(popup.findViewById(R.id.tv_check));
        assertEquals("请选择药品！", ShadowToast.getTextOfLatestToast());
        pick(0);
        pick(0);
        pick(1);
        // 阿莫西林 18.50×2 + 可拆零输液按整箱 6.00×30×1
        assertEquals("2种|合计：￥217.00", bar());
        assertEquals("2", pageCount(0));
        // The shared static cart records the same count under key 1301.
        assertEquals(Integer.valueOf(2), FragmentMedicine.buyCart.getBuyNumList().get("1301"));
        tap(popup.findViewById(R.id.tv_check));
        Intent next = shadowOf(screen).getNextStartedActivity();
        OrderInfo2Activity order = open(OrderInfo2Activity.class, next);
        // The order page shows the same total without the currency sign.
        assertEquals("合计：217.00", text(order.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("输液", text(order.getWindow().getDecorView(), R.id.tv_type));
    }

    /** 直接售药：行上加减（最少 1）与剂数都改合计，选药页与弹窗同数 */
    @Test
    public void directSaleCountsAndDoses() throws Exception {
        enter(1);
        pick(2);
        pick(2);
        openCart();
        assertEquals("直接售药", popupText(R.id.tv_title));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_jishu).getVisibility());
        // Plus in the popup raises 2 to 3, and the page row follows.
        tapRow(rows(), 0, R.id.add);
        assertEquals("3", rowText(0, R.id.tv_nun));
        assertEquals("3", pageCount(2));
        tap(popup.findViewById(R.id.iv_add));
        // Plus on the dose count brings the total to 1.80. The total tracks the count, falling to
        // 0.60 once the count drops to 1.
        assertEquals("1.80", popupText(R.id.tv_price));
        tapRow(rows(), 0, R.id.tv_ddds);
        tapRow(popup.frequencyPopup.findViewById(R.id.recyclerView), 1, View.NO_ID);
        assertEquals("一日两次", rowText(0, R.id.tv_ddds));
        for (int i = 0; i < 3; i++) {
            // Three minus taps from 3 stop at 1, since a row never goes below one.
            tapRow(rows(), 0, R.id.minus);
        }
        assertEquals("1", rowText(0, R.id.tv_nun));
        assertEquals(Integer.valueOf(1), FragmentMedicine.buyCart.getBuyNumList().get("303"));
        assertEquals("0.60", popupText(R.id.tv_price));
        assertEquals("1种|合计：￥0.60", bar());
    }

    @Test
    public void prescribeUsagePickedThroughUsageDialog() throws Exception {
        enter(2);
        pick(0);
        // In prescribe mode the bar shows a count after 合计 instead of a price.
        assertEquals("1种|合计: 1", bar());
        openCart();
        assertEquals("添加药品", popupText(R.id.tv_title));
        tapRow(rows(), 0, R.id.tv_scph);
        UsageDialog dialog = (UsageDialog) ShadowDialog.getLatestDialog();
        RecyclerView usages = dialog.findViewById(R.id.rv_content);
        // The usage list arrives from the server, so the two options are awaited.
        waitUntil(() -> usages.getAdapter().getItemCount() == 2);
        // Confirm with no usage selected shows a toast and keeps the dialog.
        tap(dialog.confirmButton);
        assertEquals("请选择用法!", ShadowToast.getTextOfLatestToast());
        tapRow(usages, 1, R.id.ll_item_root);
        tap(dialog.confirmButton);
        assertEquals("含服", rowText(0, R.id.tv_scph));
        // The chosen usage is stored on the cart entry with key 301.
        assertEquals("含服", FragmentMedicine.buyCart.getBuyMedicineList().get("301").getMedicineUsage());
        // 勾选的行一起改用法
        ((CheckBox) popup.findViewById(R.id.recordcode)).setChecked(true);
        tap(popup.findViewById(R.id.tv_change_usage));
        UsageDialog all = (UsageDialog) ShadowDialog.getLatestDialog();
        // Awaits the adapter of the bulk dialog, not its view, before tapping.
        waitUntil(() -> all.adapter.getItemCount() == 2);
        tapRow(all.findViewById(R.id.rv_content), 0, R.id.ll_item_root);
        tap(all.confirmButton);
        assertEquals("口服", rowText(0, R.id.tv_scph));
    }

    /** 入库：整包按进价；换成小单位后按每包数折算，再改这一行的数量 */
    @Test
    public void stockInUnitAndPrice() throws Exception {
        // In stock-in mode a whole box is priced at its purchase price of 9.80.
        enter(3);
        pick(0);
        openCart();
        assertEquals("入库药品", popupText(R.id.tv_title));
        assertEquals("盒", rowText(0, R.id.tv_unit));
        assertEquals("9.80", popupText(R.id.tv_price));
        tapRow(rows(), 0, R.id.tv_unit);
        tapRow(popup.unitPopup.findViewById(R.id.recyclerView), 1, View.NO_ID);
        assertEquals("粒", rowText(0, R.id.tv_unit));
        // Switching to 粒 shows a per-unit price of 0.41. Then 48 粒 costs 19.60, which is two boxes
        // at 9.80, so a box holds 24 here.
        assertEquals("0.41", rowText(0, R.id.tv_unit_price));
        tapRow(rows(), 0, R.id.tv_nun);
        ChangeNumDialog dialog = (ChangeNumDialog) ShadowDialog.getLatestDialog();
        assertEquals("1", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("48");
        tap(dialog.confirmButton);
        assertEquals("48", rowText(0, R.id.tv_nun));
        assertEquals("1种|合计：￥19.60", bar());
        assertEquals("48", pageCount(0));
    }

    /** 新加的在前；全选后批量改数量（采购步长 50）；删除一行；选药页跟着变 */
    @Test
    public void newestFirstBulkQuantityAndDelete() throws Exception {
        enter(0);
        pick(0);
        pick(1);
        openCart();
        // The medicine added last, glucose, is the first row.
        assertEquals("葡萄糖注射液", rowText(0, R.id.tv_name));
        tap(popup.findViewById(R.id.tv_change_num));
        // Bulk change with nothing checked shows a toast.
        assertEquals("请选择需要修改的药品！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) popup.findViewById(R.id.recordcode)).setChecked(true);
        tap(popup.findViewById(R.id.tv_change_num));
        ChangeNumDialog dialog = (ChangeNumDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("100");
        // Plus steps by 50 in purchase mode, so 100 becomes 150.
        tap(dialog.findViewById(R.id.iv_add));
        tap(dialog.confirmButton);
        assertEquals("150", rowText(0, R.id.tv_nun));
        assertEquals("150", rowText(1, R.id.tv_nun));
        // The select-all box is cleared after a bulk change.
        assertFalse(((CheckBox) popup.findViewById(R.id.recordcode)).isChecked());
        assertEquals("150", pageCount(0));
        tapRow(rows(), 0, R.id.iv_del);
        // With glucose deleted, 150 × 18.50 = 2775.00 remains, and glucose's page count returns to
        // 0.
        assertEquals("1种|合计：￥2775.00", bar());
        assertEquals("0", pageCount(1));
        assertEquals(1, rows().getAdapter().getItemCount());
        // 步长 50 时从 0 再减一下再确认：仍按最少 1 件
        ((CheckBox) popup.findViewById(R.id.recordcode)).setChecked(true);
        tap(popup.findViewById(R.id.tv_change_num));
        dialog = (ChangeNumDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("0");
        tap(dialog.findViewById(R.id.iv_jianshao));
        tap(dialog.confirmButton);
        // The count is clamped to 1, so the total is 1 × 18.50.
        assertEquals("1", rowText(0, R.id.tv_nun));
        assertEquals("1种|合计：￥18.50", bar());
    }

    /** 改价：零售价不高于进价时先提示一次，再确认才存，合计跟着变 */
    @Test
    public void priceDialogWarnsOnceThenSaves() throws Exception {
        enter(3);
        pick(0);
        openCart();
        tapRow(rows(), 0, R.id.ll_price);
        PurchasePriceDialog dialog = (PurchasePriceDialog) ShadowDialog.getLatestDialog();
        // The purchase price field starts at 9.8, the seeded box price.
        assertEquals("9.8", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
        // 零售价不是数字：两次确认都只提示，不存
        ((EditText) dialog.findViewById(R.id.tv_retail_price)).setText("abc");
        for (int i = 0; i < 2; i++) {
            // A one-second gap between confirms, so each tap counts rather than being dropped as a
            // fast repeat click.
            Thread.sleep(1000);
            tap(dialog.confirmButton);
            assertEquals("请输入要修改的数字！", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("12.34567");
        ((EditText) dialog.findViewById(R.id.tv_retail_price)).setText("10");
        Thread.sleep(1000);
        tap(dialog.confirmButton);
        // The warning shows the purchase price to four decimals, 12.3457, and keeps the dialog
        // open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("零售价10.0低于或等于采购价12.3457"));
        assertTrue(dialog.isShowing());
        Thread.sleep(1000);
        // A second confirm saves despite the warning.
        tap(dialog.confirmButton);
        assertFalse(dialog.isShowing());
        // The saved price of 12.34567 shows in the total rounded to two decimals, 12.35.
        assertEquals("1种|合计：￥12.35", bar());
    }
}
