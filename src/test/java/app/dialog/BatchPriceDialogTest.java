/*
 * Drives two batch-price dialogs after StockBackend.login() and collects EventCenter posts through
 * EventBus. The first test loads one medicine through ApiService, checks the dialog's fields and
 * rejects an empty count. It then saves a new price and a count lowered by two taps, and reads the
 * medicine back from the server. The second test walks the rate field through empty, non-numeric,
 * below-one and valid input.
 */
package app.dialog;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import net.ApiCallback;

import static com.lanvilix.zhenlian.module.working.activity.StockBackend.tap;
import static com.lanvilix.zhenlian.module.working.activity.StockBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 批量改价两个对话框：单味药的价格与库存（改后列表可见）、统一比率 */
@RunWith(RobolectricTestRunner.class)
public class BatchPriceDialogTest {
    private AppCompatActivity activity;
    /**
     * Filled by on() for every EventCenter posted while this test object is registered, i.e.
     * between setUp and tearDown.
     */
    private final List<EventCenter> events = new ArrayList<>();

    @Subscribe
    public void on(EventCenter event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        StockBackend.login();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registered after login and activity setup, so posts made during those steps are not
        // collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps old test instances from collecting later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private MedicineInfo herb() throws Exception {
        List<MedicineInfo> found = new ArrayList<>();
        // Requests the medicine list with the fixed body shown and collects every returned entry
        // on success.
        ApiService.getInstance().getMedicineList(1, new ReqBodyGetClinicMedicineList("huangqi", "stock", "asc"), new ApiCallback<ParseMedicineList>(activity) {
            @Override
            public void onHandleSuccess(ParseMedicineList data) {
                found.addAll(data.getList());
            }
        });
        // Waits until at least one entry has arrived; get() below fails the test if none is named
        // "黄芪".
        waitFor(() -> !found.isEmpty());
        return found.stream().filter(m -> "黄芪".equals(m.getFullName())).findFirst().get();
    }

    @Test
    public void priceAndCountOfOneMedicineThenEvent514() throws Exception {
        BatchPriceDialog dialog = new BatchPriceDialog(activity);
        dialog.bindMedicine(herb());
        dialog.show();
        // Binding fills the name, the price "0.3" and the count "1500" into the dialog's fields.
        assertEquals("黄芪", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0.3", ((EditText) dialog.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("1500", ((EditText) dialog.findViewById(R.id.tv_num)).getText().toString());
        // 数量清空时确认：只提示，不发也不关
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("");
        tap(dialog.confirmButton);
        assertEquals("请输入要统一修改的数量！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.tv_num)).setText("1500");
        ((EditText) dialog.findViewById(R.id.tv_price)).setText("0.45");
        // Two taps on the decrease control take the count from 1500 to 1498, which the stock read
        // back below confirms.
        tap(dialog.findViewById(R.id.iv_jianshao));
        tap(dialog.findViewById(R.id.iv_jianshao));
        tap(dialog.confirmButton);
        // The dialog is already closed when the confirm tap returns, while event 514 may arrive
        // later, hence the waitFor.
        assertFalse(dialog.isShowing());
        waitFor(() -> !events.isEmpty());
        assertEquals(514, events.get(0).getEventCode());
        // Reading the medicine from the server again shows the stock and retail price were stored,
        // not only shown.
        MedicineInfo after = herb();
        assertEquals(1498, after.getStock());
        // The retail price is a double, so a 1e-9 tolerance is used.
        assertEquals(0.45, after.getRetailPrice(), 1e-9);
    }

    @Test
    public void rateMustBeANumberOfAtLeastOne() throws Exception {
        BatchPriceDialog2 dialog = new BatchPriceDialog2(activity);
        dialog.show();
        EditText rate = dialog.findViewById(R.id.tv_num);
        tap(dialog.confirmButton);
        assertEquals("请输入要统一修改的比率！", ShadowToast.getTextOfLatestToast());
        // "abc" gives the same prompt as an empty field, so text that is not a number counts as no
        // input.
        rate.setText("abc");
        tap(dialog.confirmButton);
        assertEquals("请输入要统一修改的比率！", ShadowToast.getTextOfLatestToast());
        rate.setText("0.8");
        tap(dialog.confirmButton);
        // 0.8 is rejected with the greater-than-1 message and the dialog stays open; 1.2 is
        // accepted.
        assertEquals("统一修改的比率要大于1！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        rate.setText("1.2");
        tap(dialog.confirmButton);
        assertFalse(dialog.isShowing());
        // No wait here, so event 513 with the rate as the string "1.2" is expected to be posted
        // during the confirm tap itself.
        assertEquals(513, events.get(0).getEventCode());
        assertEquals("1.2", events.get(0).getData());
    }
}
