/*
 * Drives the quick stock-take screen through Robolectric. setUp logs in through StockBackend,
 * grants the camera, builds the activity and waits for its four seeded medicines. Each test then
 * taps views and reads back list rows, the detail panel, toasts and the activity's own fields.
 * Small helpers find views by id, locate a row by full name and read stock text from a row or from
 * the detail panel. Checks that follow a network round trip poll with waitFor instead of reading
 * at once, because the reply arrives later.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ui.StockRecordFragment;

import static com.lanvilix.zhenlian.module.working.activity.StockBackend.medicine;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.tap;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.tapRow;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 快速盘库的各项工作，经由界面与替身后端 */
@RunWith(RobolectricTestRunner.class)
public class EasyTakeStockActivityTest {
    /**
     * Kept beside the activity so a test can drive the lifecycle directly, as the pause/resume
     * test does.
     */
    private ActivityController<EasyTakeStockActivity> controller;
    private EasyTakeStockActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, because setup() already starts the first list load
        // that is awaited below.
        StockBackend.login();
        // Granted before setup(), so the history content is in place as soon as the screen opens,
        // which cameraGrantAttachesHistoryContent checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(EasyTakeStockActivity.class).setup();
        activity = controller.get();
        // Four is the seeded row count, and later tests count back to it after searches and saves.
        waitFor(() -> activity.medicines.size() == 4);
    }

    /**
     * The generic return lets callers assign straight to EditText and similar types. A wrong type
     * fails with ClassCastException at the assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Linear scan over the loaded list by full name. When nothing matches it throws an
     * AssertionError carrying the name, so the test fails and names the missing medicine.
     */
    private int rowOf(String name) {
        for (int i = 0; i < activity.medicines.size(); i++) {
            if (name.equals(activity.medicines.get(i).getFullName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private void openDetail(String name) throws InterruptedException {
        tapRow(view(R.id.rv_live), rowOf(name), R.id.ll_item_root);
    }

    /** 详情里的视图（列表行里有同名的 id） */
    private String detail(int id) {
        return ((TextView) view(R.id.ll_med_detail).findViewById(id)).getText().toString();
    }

    private String rowStock(String name) {
        // Reads the rendered row view at the medicine's adapter position, not the model, so it
        // checks the text the user sees.
        ViewGroup row = StockBackend.rowAt(view(R.id.rv_live), rowOf(name));
        return ((TextView) row.findViewById(R.id.tv_stock)).getText().toString();
    }

    /**
     * A fresh screen shows the stock tab with search, and the detail panel is hidden.
     */
    @Test
    public void opensOnStockTabWithRowsSplitIntoPacks() {
        assertTrue(view(R.id.tv_pancun).isSelected());
        assertEquals(View.VISIBLE, view(R.id.ll_search).getVisibility());
        // The row shows whole packs only, while the detail panel for the same medicine reads
        // 10盒0粒.
        assertEquals("库存：10盒", rowStock("阿莫西林胶囊"));
        assertEquals(View.GONE, view(R.id.ll_med_detail).getVisibility());
    }

    @Test
    public void cameraGrantAttachesHistoryContent() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof StockRecordFragment);
    }

    /**
     * The history tab hides search and the live list and shows the fragment container. Switching
     * back brings the list back.
     */
    @Test
    public void historyTabShowsRecordsInsteadOfSearch() throws Exception {
        tap(view(R.id.tv_pancun_lishi));
        assertTrue(view(R.id.tv_pancun_lishi).isSelected());
        assertEquals(View.GONE, view(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, view(R.id.rv_live).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fl_container).getVisibility());
        tap(view(R.id.tv_pancun));
        assertEquals(View.VISIBLE, view(R.id.rv_live).getVisibility());
    }

    @Test
    public void loadMorePastTheEndSaysNothingFound() throws Exception {
        // Cleared so a toast left over from setup cannot satisfy the wait.
        ShadowToast.reset();
        // false asks for the next page rather than a reload. Afterwards pageIndex is 2 and there
        // are still 4 rows, so the extra page added nothing.
        activity.loadMedicines(false);
        waitFor(() -> "没有查询到相关信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, activity.pageIndex);
        assertEquals(4, activity.medicines.size());
    }

    /** 盘存与历史翻下一页时后端回空 data：行留着，不再加载 */
    @Test
    public void nextPageWithNullDataKeepsRowsAndStops() throws Exception {
        // Stopped in finally so a failing assert cannot leave it running into later tests.
        com.sun.net.httpserver.HttpServer empty = StockBackend.nullDataServer();
        try {
            // The footer is the refresh layout's last child. Its becoming visible is the signal
            // the waits use that loading has stopped.
            TextView footer = (TextView) activity.refresh.getChildAt(activity.refresh.getChildCount() - 1);
            // The flag is cleared before each load, so a visible footer afterwards comes from this
            // load's empty reply.
            activity.refresh.setNoMoreData(false);
            activity.loadMedicines(false);
            waitFor(() -> footer.getVisibility() == View.VISIBLE);
            assertEquals(4, activity.medicines.size());
            // Same check on the history tab. The rows loaded earlier survive there too.
            tap(view(R.id.tv_pancun_lishi));
            activity.refresh.setNoMoreData(false);
            activity.loadMedicines(false);
            waitFor(() -> footer.getVisibility() == View.VISIBLE);
            assertEquals(4, activity.medicines.size());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void historyBranchListsTodaysStockTakes() throws Exception {
        // Worked example: the box holds 30 bottles, so 1 box and 3 bottles is stored as 1×30+3 =
        // 33. The records test confirms the factor, where 2 boxes give 60.
        saveGlucose("1", "3");
        tap(view(R.id.tv_pancun_lishi));
        // In history the entry is matched by commodity name 葡萄糖, which differs from the list's
        // full name 葡萄糖注射液.
        activity.loadMedicines(true);
        waitFor(() -> activity.medicines.stream().anyMatch(m -> "葡萄糖".equals(m.getCommodityName()) && m.getAfterCount() == 33));
    }

    @Test
    public void searchByButtonAndEnterAndEmptiedField() throws Exception {
        EditText search = view(R.id.et_search);
        search.setText("阿莫");
        // The button search narrows four rows to the one amoxicillin row.
        tap(view(R.id.tv_search));
        waitFor(() -> activity.medicines.size() == 1);
        search.setText("putao");
        // Enter is sent as ACTION_UP and triggers the search just as the button does. The pinyin
        // "putao" matches the glucose infusion.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> activity.medicines.size() == 1 && "葡萄糖注射液".equals(activity.medicines.get(0).getFullName()));
        search.requestFocus();
        search.setText("");
        // Emptying the focused field clears the list right away, so this is checked without
        // waiting.
        assertEquals(0, activity.medicines.size());
    }

    @Test
    public void resetClearsKeywordAndReloads() throws Exception {
        ((EditText) view(R.id.et_search)).setText("阿莫");
        tap(view(R.id.tv_search));
        waitFor(() -> activity.medicines.size() == 1);
        // Reset empties the keyword at once. The reload back to four rows comes later and is
        // awaited.
        tap(view(R.id.tv_reset));
        assertEquals("", text(R.id.et_search));
        waitFor(() -> activity.medicines.size() == 4);
    }

    @Test
    public void scannedCodeBecomesTheSearch() throws Exception {
        // Tapping the scan icon starts CaptureActivity for a result.
        tap(view(R.id.saotiaoma));
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // In the scanner's content, child 0 is the code field and child 1 submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("6900000000028");
        form.getChildAt(1).performClick();
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed back to the screen by hand, and the code
        // becomes the search text.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("6900000000028", text(R.id.et_search));
        waitFor(() -> activity.medicines.size() == 1 && "葡萄糖注射液".equals(activity.medicines.get(0).getFullName()));
    }

    @Test
    public void detailShowsPacksAndUnits() throws Exception {
        // Opening a row swaps the search bar for the detail panel, prefilled with packs (10) and
        // loose units (0).
        openDetail("阿莫西林胶囊");
        assertEquals(View.VISIBLE, view(R.id.ll_med_detail).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_search).getVisibility());
        assertEquals("10", text(R.id.tv_num));
        assertEquals("0", text(R.id.et_stock_small));
        assertEquals("盒", text(R.id.tv_stock_unit));
        assertEquals("粒", text(R.id.tv_stock_unit_small));
        assertEquals("10盒0粒", detail(R.id.tv_stock));
        // The equivalent/net-weight picker is hidden for this medicine type.
        assertEquals(View.GONE, view(R.id.ll_stock_type_select).getVisibility());
    }

    @Test
    public void equivalentOrNetWeightPicker() throws Exception {
        // The stock is read before switching, so the expected net value can be computed from it.
        openDetail("黄芪配方颗粒");
        int stock = activity.selectedMedicine.getStock();
        assertEquals(View.VISIBLE, view(R.id.ll_stock_type_select).getVisibility());
        assertEquals("当量", text(R.id.tv_stock_type_select));
        // The picker opens on 当量, which is unit type 1. Option row 1 is 净重, which is type 2.
        assertEquals(Integer.valueOf(1), activity.selectedUnitType);
        tap(view(R.id.tv_stock_type_select));
        RecyclerView options = activity.stockTypePopup.findViewById(R.id.recyclerView);
        tapRow(options, 1, View.NO_ID);
        assertEquals("净重", text(R.id.tv_stock_type_select));
        assertEquals(Integer.valueOf(2), activity.selectedUnitType);
        // Net value is equivalents × 5 / 20, rounded. For example, a stock of 8 gives 2.
        assertEquals(String.valueOf(Math.round(stock * 5 / 20.0)), text(R.id.tv_num));
    }

    @Test
    public void plusMinusNeverBelowZeroAndBadInputToasts() throws Exception {
        openDetail("阿莫西林胶囊");
        // Plus raises the pack count from 10 to 11.
        tap(view(R.id.iv_add));
        assertEquals("11", text(R.id.tv_num));
        ((EditText) view(R.id.tv_num)).setText("0");
        // Minus at 0 stays at 0.
        tap(view(R.id.iv_jianshao));
        assertEquals("0", text(R.id.tv_num));
        ((EditText) view(R.id.tv_num)).setText("x");
        // Non-numeric text makes plus show a toast, and the field ends at 1.
        tap(view(R.id.iv_add));
        assertEquals("请输入要统一修改的数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(R.id.tv_num));
    }

    /**
     * Saves a glucose stock take with the given packs and bottles, then waits for the success
     * toast and for the list to reload to four rows.
     */
    private void saveGlucose(String packs, String bottles) throws Exception {
        openDetail("葡萄糖注射液");
        ((EditText) view(R.id.tv_num)).setText(packs);
        ((EditText) view(R.id.et_stock_small)).setText(bottles);
        // A true/false choice is required. Without it, save only shows the 请选择 toast.
        activity.findViewById(R.id.rb_true).performClick();
        tap(view(R.id.tv_save));
        waitFor(() -> "盘存成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.medicines.size() == 4);
    }

    /**
     * An empty count is refused. A count without the true/false choice is refused. After a real
     * save of 1 box and 5 bottles, the list is back and the row reads 1箱5瓶.
     */
    @Test
    public void saveStoresPacksTimesUnitNoPlusUnitsAndTheListShowsIt() throws Exception {
        openDetail("葡萄糖注射液");
        ((EditText) view(R.id.tv_num)).setText("");
        tap(view(R.id.tv_save));
        assertEquals("请输入要修改的数量！", ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.tv_num)).setText("1");
        tap(view(R.id.tv_save));
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        // Cancel leaves the detail, so saveGlucose can reopen it cleanly.
        tap(view(R.id.tv_cancel));
        // Cleared so the earlier 请选择 toast cannot be mistaken for the success toast.
        ShadowToast.reset();
        saveGlucose("1", "5");
        assertEquals(View.VISIBLE, view(R.id.rv_live).getVisibility());
        assertEquals("库存：1箱5瓶", rowStock("葡萄糖注射液"));
    }

    @Test
    public void loneMinusInSmallUnitsIsRefused() throws Exception {
        openDetail("葡萄糖注射液");
        ((EditText) view(R.id.tv_num)).setText("1");
        ((EditText) view(R.id.et_stock_small)).setText("-");
        activity.findViewById(R.id.rb_true).performClick();
        tap(view(R.id.tv_save));
        assertEquals("请输入要修改的数量！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.ll_med_detail).getVisibility());
    }

    @Test
    public void netWeightSaveIsStoredBackInEquivalents() throws Exception {
        openDetail("黄芪配方颗粒");
        tap(view(R.id.tv_stock_type_select));
        RecyclerView options = activity.stockTypePopup.findViewById(R.id.recyclerView);
        tapRow(options, 1, View.NO_ID);
        ((EditText) view(R.id.tv_num)).setText("3");
        // This save uses the false choice, where saveGlucose uses the true one.
        activity.findViewById(R.id.rb_false).performClick();
        // Cleared so only this save's toast can end the wait.
        ShadowToast.reset();
        tap(view(R.id.tv_save));
        waitFor(() -> "盘存成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> activity.medicines.size() == 4);
        assertEquals("库存：12g", rowStock("黄芪配方颗粒"));
    }

    @Test
    public void cancelReturnsToTheList() throws Exception {
        openDetail("阿莫西林胶囊");
        tap(view(R.id.tv_cancel));
        assertEquals(View.VISIBLE, view(R.id.i_view_med_list).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_med_detail).getVisibility());
    }

    @Test
    public void recordsScreenListsAllStockTakes() throws Exception {
        // Two boxes of 30 bottles are stored as 60. The records screen, opened from confirm, must
        // list that entry.
        saveGlucose("2", "0");
        tap(view(R.id.confirm));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasyTakeStockRecordActivity.class.getName(), next.getComponent().getClassName());
        EasyTakeStockRecordActivity records = Robolectric.buildActivity(EasyTakeStockRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_live);
        // The records list is read from its adapter data, not its views.
        List<MedicineInfo> rows = ((BaseQuickAdapter<MedicineInfo, ?>) list.getAdapter()).getData();
        waitFor(() -> rows.stream().anyMatch(m -> "葡萄糖".equals(m.getCommodityName()) && m.getAfterCount() == 60));
    }

    @Test
    public void backLeavesDetailFirstThenTheScreen() throws Exception {
        openDetail("阿莫西林胶囊");
        tap(view(R.id.back));
        assertEquals(View.VISIBLE, view(R.id.i_view_med_list).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keywordEventSearchesTheStockTab() throws Exception {
        tap(view(R.id.tv_pancun_lishi));
        EventBus.getDefault().post(new EventCenter<>(674, "黄芪"));
        assertEquals("黄芪", text(R.id.et_search));
        assertTrue(view(R.id.tv_pancun).isSelected());
        waitFor(() -> activity.medicines.size() == 2);
    }

    @Test
    public void fastSecondClickIsIgnoredAndPageTrackingRuns() throws Exception {
        // A click right after another is ignored, so the history tab stays selected.
        tap(view(R.id.tv_pancun_lishi));
        view(R.id.tv_pancun).performClick();
        waitFor(() -> true);
        assertTrue(view(R.id.tv_pancun_lishi).isSelected());
        // Pause then resume runs the page-tracking callbacks, and the screen must stay open.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
    }

    /** 整包/散装拆分与合回、当量换净重的取整 */
    @Test
    public void countRules() throws Exception {
        // Worked example: a stock of 25 with 10 per box splits into 2 boxes and 5 tablets.
        activity.selectedMedicine = medicine("{id:'x',fullName:'维C片',typeName:'中西成药',packUnit:'盒',unit:'片',unitNo:10,stock:25}");
        activity.showMedicineDetail();
        assertEquals("2", text(R.id.tv_num));
        assertEquals("5", text(R.id.et_stock_small));
        assertEquals("2盒5片", detail(R.id.tv_stock));
        activity.medicines.clear();
        // A stock of 7 is below one pack, so the row shows only 7片. A stock of 0 shows 0箱.
        activity.medicines.add(medicine("{fullName:'维C片',typeName:'中西成药',packUnit:'盒',unit:'片',unitNo:10,stock:7}"));
        activity.medicines.add(medicine("{fullName:'空',typeName:'输液',packUnit:'箱',unit:'瓶',unitNo:10,stock:0}"));
        // A herb with no pack unit is only checked for rendering its name.
        activity.medicines.add(medicine("{fullName:'甘草',typeName:'中药饮片',unit:'g',appShowPurchaseSpec:'1kg',stock:30}"));
        // Needed because the list was changed directly, bypassing any adapter updates.
        activity.currentAdapter.notifyDataSetChanged();
        assertEquals("库存：7片", rowStock("维C片"));
        assertEquals("库存：0箱", rowStock("空"));
        ViewGroup herb = StockBackend.rowAt(view(R.id.rv_live), 2);
        assertEquals("甘草", ((TextView) herb.findViewById(R.id.tv_name)).getText().toString());
        // Each pair is {stock, expected net}: 2 gives 0.5 and expects 0, 6 gives 1.5 and expects
        // 2, 8 gives 2, and 0 gives 0.
        for (int[] c : new int[][]{{2, 0}, {6, 2}, {8, 2}, {0, 0}}) {
            activity.selectedMedicine = medicine("{typeName:'中药颗粒瓶装',unit:'g',equivalent:20,netWeight:5,stock:" + c[0] + "}");
            activity.showMedicineDetail();
            // Cleared so the popup read below is the one this tap builds, not the one from the
            // previous round.
            activity.stockTypePopup = null;
            tap(view(R.id.tv_stock_type_select));
            RecyclerView options = activity.stockTypePopup.findViewById(R.id.recyclerView);
            tapRow(options, 1, View.NO_ID);
            assertEquals("stock " + c[0], String.valueOf(c[1]), text(R.id.tv_num));
        }
    }
}
