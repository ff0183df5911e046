package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.OrderInfo2Activity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.StockBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lanvilix.zhenlian.module.working.activity.StockBackend.medicine;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.tap;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.tapRow;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 购物车弹窗的各项工作，连同它叫起的数量、价格、用法对话框；购物车在 FragmentMedicine 里 */
@RunWith(RobolectricTestRunner.class)
public class BuyCartPopupTest {
    private AppCompatActivity activity;
    private BuyCartPopup popup;
    private final List<EventCenter> events = new ArrayList<>();
    private MedicineInfo pills, drip;

    @Subscribe
    public void on(EventCenter event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        StockBackend.login();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentMedicine.buyCart.getBuyMedicineList().clear();
        FragmentMedicine.buyCart.getBuyNumList().clear();
        FragmentMedicine.buyCart.getSaleTotalList().clear();
        pills = medicine("{medicinalId:'m1',medicineId:'c1',fullName:'阿莫西林胶囊',typeName:'中西成药',packUnit:'盒',unit:'粒',"
                + "unitNo:24,retailPrice:18.5,appShowPurchasePrice:9.8,appShowRetailPrice:18.5,splitStatus:0,addtime:1000}");
        drip = medicine("{medicinalId:'m2',medicineId:'c2',fullName:'葡萄糖注射液',typeName:'输液',packUnit:'箱',unit:'瓶',"
                + "unitNo:30,retailPrice:6.0,appShowPurchasePrice:2.5,splitStatus:1,addtime:" + (1000 + 40L * 24 * 3600 * 1000) + "}");
        popup = new BuyCartPopup(activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        popup.unregisterBus();
        EventBus.getDefault().unregister(this);
    }

    /** 按模式的键放进购物车，打开弹窗 */
    private void open(int mode, String code) throws InterruptedException {
        boolean byMedicinal = mode == 0 || mode == 3;
        FragmentMedicine.buyCart.buyMedicineList.put(byMedicinal ? "m1" : "c1", pills);
        FragmentMedicine.buyCart.buyMedicineList.put(byMedicinal ? "m2" : "c2", drip);
        FragmentMedicine.buyCart.getBuyNumList().put(byMedicinal ? "m1" : "c1", 2);
        FragmentMedicine.buyCart.getBuyNumList().put(byMedicinal ? "m2" : "c2", 3);
        popup.setMode(mode);
        popup.selectMedicine(code);
        popup.refreshList();
        popup.showPopupWindow();
        for (int i = 0; i < 30; i++) {
            waitFor(() -> true);
            Thread.sleep(10);
        }
        events.clear();
    }

    private <T extends View> T view(int id) {
        return popup.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView rows() {
        return view(R.id.recyclerView);
    }

    private List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (EventCenter e : events) {
            codes.add(e.getEventCode());
        }
        return codes;
    }

    private Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void modesSetTitleAndButtons() throws Exception {
        open(0, "中西成药");
        assertEquals("采购", text(R.id.tv_title));
        assertEquals(View.VISIBLE, view(R.id.tv_save_draft).getVisibility());
        popup.setMode(1);
        assertEquals("直接售药", text(R.id.tv_title));
        popup.setMode(2);
        assertEquals(View.VISIBLE, view(R.id.tv_change_usage).getVisibility());
        popup.setMode(3);
        assertEquals("入库药品", text(R.id.tv_title));
        assertEquals("直接入库", text(R.id.tv_check));
        assertEquals(" 保 存 ", text(R.id.tv_save_draft));
    }

    @Test
    public void doseCounterMultipliesTheTotal() throws Exception {
        open(1, "中药饮片");
        assertEquals(View.VISIBLE, view(R.id.ll_jishu).getVisibility());
        assertEquals("55.00", text(R.id.tv_price));
        tap(view(R.id.iv_add));
        assertEquals("2", text(R.id.tv_all_num));
        assertEquals(Integer.valueOf(2), FragmentMedicine.buyCart.getSaleTotalList().get("中药饮片"));
        assertEquals("110.00", text(R.id.tv_price));
        assertTrue(codes().contains(718));
        tap(view(R.id.iv_jianshao));
        tap(view(R.id.iv_jianshao));
        assertEquals("1", text(R.id.tv_all_num));
        popup.selectMedicine("中西成药");
        assertEquals(View.GONE, view(R.id.ll_jishu).getVisibility());
    }

    /** 各模式的合计：零售价、可拆零输液按整箱、入库按采购价、添加药品只数种数 */
    @Test
    public void totalsPerMode() throws Exception {
        open(0, "中西成药");
        assertEquals("2", text(R.id.tv_num));
        assertEquals("577.00", text(R.id.tv_price));
        popup.setMode(1);
        popup.selectMedicine("中西成药");
        FragmentMedicine.buyCart.getBuyNumList().clear();
        FragmentMedicine.buyCart.getBuyNumList().put("m1", 2);
        FragmentMedicine.buyCart.getBuyNumList().put("m2", 3);
        popup.refreshList();
        assertEquals("55.00", text(R.id.tv_price));
        popup.setMode(3);
        popup.selectMedicine("中西成药");
        popup.refreshList();
        assertEquals("27.10", text(R.id.tv_price));
        popup.setMode(2);
        popup.refreshList();
        assertEquals("合计: ", text(R.id.heji));
        assertEquals("2", text(R.id.tv_price));
        FragmentMedicine.buyCart.getBuyNumList().clear();
        popup.setMode(0);
        popup.refreshList();
        assertEquals("0.00", text(R.id.tv_price));
    }

    @Test
    public void listIsNewestFirstAndSelectAllChecksEveryRow() throws Exception {
        open(0, "中西成药");
        assertSame(drip, popup.adapter.getItem(0));
        assertSame(pills, popup.adapter.getItem(1));
        ((CheckBox) view(R.id.recordcode)).setChecked(true);
        assertEquals(Boolean.TRUE, popup.adapter.checkedMap.get(0));
        assertEquals(Boolean.TRUE, popup.adapter.checkedMap.get(1));
        assertTrue(((CheckBox) StockBackend.rowAt(rows(), 1).findViewById(R.id.cb_check)).isChecked());
    }

    @Test
    public void numberOrPriceAreaCloses() throws Exception {
        open(0, "中西成药");
        tap(view(R.id.fl_num));
        waitFor(() -> !popup.isShowing());
    }

    @Test
    public void bulkQuantityGoesToEveryCheckedRow() throws Exception {
        open(0, "中西成药");
        tap(view(R.id.tv_change_num));
        assertEquals("请选择需要修改的药品！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(R.id.recordcode)).setChecked(true);
        tap(view(R.id.tv_change_num));
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ChangeNumDialog);
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("100");
        tap(dialog.findViewById(R.id.iv_add));
        assertEquals("150", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
        tap(((ChangeNumDialog) dialog).confirmButton);
        assertEquals(Integer.valueOf(150), FragmentMedicine.buyCart.getBuyNumList().get("m1"));
        assertEquals(Integer.valueOf(150), FragmentMedicine.buyCart.getBuyNumList().get("m2"));
        assertTrue(codes().contains(510));
        assertFalse(((CheckBox) view(R.id.recordcode)).isChecked());
    }

    @Test
    public void bulkUsageInAddMode() throws Exception {
        open(2, "中西成药");
        ((CheckBox) view(R.id.recordcode)).setChecked(true);
        tap(view(R.id.tv_change_usage));
        UsageDialog dialog = (UsageDialog) latestDialog();
        RecyclerView usages = dialog.findViewById(R.id.rv_content);
        waitFor(() -> usages.getAdapter().getItemCount() == 2);
        tap(dialog.confirmButton);
        assertEquals("请选择用法!", ShadowToast.getTextOfLatestToast());
        tapRow(usages, 1, R.id.ll_item_root);
        tap(dialog.confirmButton);
        assertEquals("含服", pills.getMedicineUsage());
        assertEquals("含服", drip.getMedicineUsage());
    }

    @Test
    public void saveDraftPerMode() throws Exception {
        open(0, "中西成药");
        tap(view(R.id.tv_save_draft));
        assertEquals(511, events.get(0).getEventCode());
        assertTrue(events.get(0).getData() instanceof ReqBodyBuyList);
        popup.setMode(3);
        popup.selectMedicine("中西成药");
        events.clear();
        tap(view(R.id.tv_save_draft));
        assertEquals("1", events.get(0).getData());
        assertEquals(527, events.get(0).getEventCode());
        FragmentMedicine.buyCart.getBuyNumList().clear();
        tap(view(R.id.tv_save_draft));
        assertEquals("请选择药品！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitOpensOrderInfoOrPosts527() throws Exception {
        open(0, "中西成药");
        popup.setMedicineCategory("西药");
        popup.setRemark("加急");
        tap(view(R.id.tv_check));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderInfo2Activity.class.getName(), next.getComponent().getClassName());
        OrderInfo2Activity order = Robolectric.buildActivity(OrderInfo2Activity.class, next).setup().get();
        assertEquals("合计：577.00", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("西药", ((TextView) order.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("中西成药", ((TextView) order.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("加急", ((TextView) order.findViewById(R.id.tv_remark)).getText().toString());
        for (int i = 0; i < 200; i++) {
            FragmentMedicine.buyCart.buyMedicineList.put("k" + i, pills);
        }
        tap(view(R.id.tv_check));
        assertEquals("目前最大支持采购200味药，请分批次购买！", ShadowToast.getTextOfLatestToast());
        popup.setMode(1);
        popup.selectMedicine("中西成药");
        events.clear();
        tap(view(R.id.tv_check));
        assertTrue(codes().contains(527));
    }

    @Test
    public void rowDeleteAddMinusAndPickers() throws Exception {
        open(1, "中西成药");
        tapRow(rows(), 0, R.id.add);
        assertEquals("c2", events.get(0).getData());
        assertEquals(506, events.get(0).getEventCode());
        tapRow(rows(), 0, R.id.minus);
        assertTrue(codes().contains(507));
        tapRow(rows(), 0, R.id.ll_time);
        assertSame(drip, events.get(events.size() - 1).getData());
        waitFor(() -> true);
        tapRow(rows(), 0, R.id.tv_ddds);
        RecyclerView options = popup.frequencyPopup.findViewById(R.id.recyclerView);
        tapRow(options, 1, View.NO_ID);
        assertEquals("一日两次", drip.getDdds());
        assertTrue(codes().contains(510));
        tapRow(rows(), 0, R.id.iv_del);
        assertTrue(codes().contains(508));
        assertNull(FragmentMedicine.buyCart.getBuyMedicineList().get("c2"));
        assertEquals(1, popup.adapter.getData().size());
        assertEquals("37.00", text(R.id.tv_price));
    }

    @Test
    public void rowQuantityGoesToThatRowOnly() throws Exception {
        open(0, "中西成药");
        tapRow(rows(), 1, R.id.tv_nun);
        ChangeNumDialog dialog = (ChangeNumDialog) latestDialog();
        assertEquals("2", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("0");
        tap(dialog.confirmButton);
        assertEquals("最少购买数量为1！", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), FragmentMedicine.buyCart.getBuyNumList().get("m1"));
        assertEquals(Integer.valueOf(3), FragmentMedicine.buyCart.getBuyNumList().get("m2"));
    }

    @Test
    public void rowPriceDialogWarnsOnceThenSaves() throws Exception {
        open(3, "中西成药");
        tapRow(rows(), 1, R.id.ll_price);
        PurchasePriceDialog dialog = (PurchasePriceDialog) latestDialog();
        assertEquals("9.8", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("12.34567");
        ((EditText) dialog.findViewById(R.id.tv_retail_price)).setText("10");
        Thread.sleep(1000);
        tap(dialog.confirmButton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("零售价10.0低于或等于采购价12.3457"));
        assertTrue(dialog.isShowing());
        Thread.sleep(1000);
        tap(dialog.confirmButton);
        assertFalse(dialog.isShowing());
        assertEquals(12.3457, FragmentMedicine.buyCart.getBuyMedicineList().get("m1").getAppShowPurchasePrice(), 1e-9);
        assertTrue(codes().contains(540));
        assertEquals("32.19", text(R.id.tv_price));
    }

    @Test
    public void rowUnitSwitchInStockIn() throws Exception {
        open(3, "中西成药");
        tapRow(rows(), 1, R.id.tv_unit);
        tapRow(popup.unitPopup.findViewById(R.id.recyclerView), 0, View.NO_ID);
        assertEquals("盒", ((TextView) StockBackend.rowAt(rows(), 1).findViewById(R.id.tv_unit)).getText().toString());
        assertEquals(0.0, pills.getAppShowPurchasePrice(), 0);
        MedicineInfo fixed = medicine("{medicinalId:'m3',fullName:'片',typeName:'" + activity.getString(R.string.string32) + "',splitStatus:0,addtime:5}");
        FragmentMedicine.buyCart.buyMedicineList.put("m3", fixed);
        popup.refreshList();
        tapRow(rows(), 2, R.id.tv_unit);
        assertEquals("不拆零成药不可切换小单位入库", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowUsagePickerInAddMode() throws Exception {
        open(2, "中药饮片");
        tapRow(rows(), 0, R.id.tv_scph);
        UsageDialog dialog = (UsageDialog) latestDialog();
        RecyclerView usages = dialog.findViewById(R.id.rv_content);
        waitFor(() -> usages.getAdapter().getItemCount() == 1);
        tapRow(usages, 0, R.id.ll_item_root);
        tap(dialog.confirmButton);
        assertEquals("水煎服", drip.getMedicineUsage());
        assertEquals(null, pills.getMedicineUsage());
    }

    @Test
    public void busInput509OnlyWhileShowingAnd540Refreshes() throws Exception {
        open(0, "中西成药");
        popup.dismiss();
        waitFor(() -> !popup.isShowing());
        ((CheckBox) view(R.id.recordcode)).setChecked(true);
        EventBus.getDefault().post(new EventCenter<>(509, "", 9));
        assertEquals(Integer.valueOf(2), FragmentMedicine.buyCart.getBuyNumList().get("m1"));
        FragmentMedicine.buyCart.getBuyNumList().put("m1", 4);
        events.clear();
        EventBus.getDefault().post(new EventCenter<>(540));
        assertFalse(((CheckBox) view(R.id.recordcode)).isChecked());
        assertTrue(codes().contains(510));
    }
}
