/*
 * Drives stock taking through the real ApiService against the stub backend. submit sends a single
 * item and waits for the reply "true". stockOf reads the medicine list filtered by name and sorted
 * by stock ascending, then returns the stock of the exact full-name match. The second test submits
 * a count and then opens EasyTakeStockRecordActivity to find that stock take in its list.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import net.ApiCallback;

import static com.lanvilix.zhenlian.module.working.activity.StockBackend.waitFor;
import static org.junit.Assert.assertEquals;

/** 盘库提交改写库存（净重按 当量/净重 换回），盘库记录页列出记录 */
@RunWith(RobolectricTestRunner.class)
public class StockRecordTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each starts with the token, user and base URL restored.
        StockBackend.login();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * stockType is passed straight through: null for item 302, and 1 or 2 for item 304.
     */
    private void submit(String id, int count, Integer stockType) throws Exception {
        ArrayList<ReqBodyTakeInventory> items = new ArrayList<>();
        items.add(new ReqBodyTakeInventory(id, count));
        String[] reply = new String[1];
        ApiService.getInstance().submitInventory(0, 1, stockType, items, new ApiCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                reply[0] = data;
            }
        });
        waitFor(() -> reply[0] != null);
        // The backend answers a successful stock take with the string data "true".
        assertEquals("true", reply[0]);
    }

    private int stockOf(String name) throws Exception {
        List<MedicineInfo> found = new ArrayList<>();
        ApiService.getInstance().getMedicineList(1, new ReqBodyGetClinicMedicineList(name, "stock", "asc"), new ApiCallback<ParseMedicineList>(activity) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                found.addAll(data.getList());
            }
        });
        // Waits for the first non-empty page. The list can hold other medicines, so the exact full
        // name is picked, and get throws if none matches.
        waitFor(() -> !found.isEmpty());
        return found.stream().filter(m -> name.equals(m.getFullName())).findFirst().get().getStock();
    }

    @Test
    public void submittedCountIsTheNewStockAndNetWeightIsConvertedBack() throws Exception {
        // A submitted count replaces the stock. Item 302 goes to 47 whatever it held before.
        submit("302", 47, null);
        assertEquals(47, stockOf("葡萄糖注射液"));
        submit("304", 3, 1);
        assertEquals(3, stockOf("黄芪配方颗粒"));
        // Submitting 3 with stockType 2 leaves 12 in stock. The count is converted back by the
        // seed's ratio for item 304, which is 4, while stockType 1 keeps 3 as is.
        submit("304", 3, 2);
        assertEquals(12, stockOf("黄芪配方颗粒"));
    }

    @Test
    public void recordsScreenListsTheStockTakes() throws Exception {
        submit("302", 41, null);
        EasyTakeStockRecordActivity records = Robolectric.buildActivity(EasyTakeStockRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_live);
        List<MedicineInfo> rows = ((BaseQuickAdapter<MedicineInfo, ?>) list.getAdapter()).getData();
        // Waits for a record with commodity name 葡萄糖 and afterCount 41, matching the submit above.
        waitFor(() -> rows.stream().anyMatch(m -> "葡萄糖".equals(m.getCommodityName()) && m.getAfterCount() == 41));
        // Clicking the back view is expected to finish the records activity.
        records.findViewById(R.id.back).performClick();
        assertEquals(true, records.isFinishing());
    }
}
