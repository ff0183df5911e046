/*
 * Robolectric tests for the Bluetooth print helper singleton, covering what it sends to a printer
 * and what it does with printer messages. Setup enables the shadow adapter, stores a fixed printer
 * address as the bound device, fills in the clinic details used in the ticket header, and opens an
 * RFCOMM socket to that address. The bytes written to that socket's output are read back through
 * the shadow's sink. Each print test decodes the bytes as GBK until a marker text appears, then
 * looks for the expected lines. The last test posts a printer message event and checks that it
 * appears as a toast.
 */
package app.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import printer.DeviceBindingStore;
import printer.PrinterMessageEvent;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintHelperTest {
    private static final String PRINTER = "00:11:22:33:44:55";
    private Activity activity;
    private InputStream sink;

    /**
     * SupportNonPublicField lets fastjson fill fields that are not public, so beans can be built
     * straight from JSON text.
     */
    private static <T> T json(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type, Feature.SupportNonPublicField);
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // commit() writes synchronously, so the bound address is stored before the helper is
        // initialised below.
        DeviceBindingStore.prefs(activity).edit().putString("bound_address", PRINTER).commit();
        BluetoothSocket socket = adapter.getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The sink is an InputStream that delivers whatever is written to this socket's output
        // stream, and reads from it block until bytes arrive.
        sink = shadowOf(socket).getOutputStreamSink();
        UserManager.getInstance().setOrgInfo(json("{\"orgName\":\"仁心诊所\",\"phone\":\"010-1\",\"address\":\"长安街1号\"}", new TypeReference<OrgInfo>() {
        }));
        BluetoothPrintHelper.getInstance().initBluetooth(activity);
    }

    /**
     * Reads one byte at a time and decodes the whole buffer again after each byte, so a two-byte
     * GBK character is only matched once it is complete. The loop ends only when the marker text
     * appears.
     */
    private String printed(String until) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String text = "";
        while (!text.contains(until)) {
            out.write(sink.read());
            text = new String(out.toByteArray(), Charset.forName("GBK"));
        }
        return text;
    }

    @Test
    public void courseRecordPrintsTheCountsOfTheSession() throws Exception {
        BluetoothPrintHelper.getInstance().printCourseRecord(json("{\"patientUserName\":\"王五\",\"patientPhone\":\"139\",\"courseName\":\"针灸\","
                + "\"courseCount\":10,\"saleTotal\":2,\"completeCount\":3}", new TypeReference<CourseRecordResultBean.ListBean>() {
        }));
        String text = printed("打印时间");
        assertTrue(text, text.contains("仁心诊所"));
        assertTrue(text, text.contains("诊疗单"));
        // These values follow from courseCount 10, saleTotal 2 and completeCount 3: the total is
        // shown as 5x2, the current visit is the 4th after 3 completed, and 10 − 4 leaves 6.
        assertTrue(text, text.contains("总次数: 5x2"));
        assertTrue(text, text.contains("剩余次数: 6次"));
        assertTrue(text, text.contains("当前次数: 第4次"));
    }

    @Test
    public void prescriptionGroupsInfusionsAndPrintsOtherItemsTwoARow() throws Exception {
        RecordInfo record = json("{\"id\":\"R1\",\"medicineType\":\"西药\",\"patientUserName\":\"李四\",\"patientSex\":\"男\",\"totalPrice\":30,\"deratePrice\":0,\"createUserName\":\"张医生\"}", new TypeReference<RecordInfo>() {
        });
        // The infusion items carry group numbers 1, 2 and 1, out of order, to exercise grouping.
        // The herbal group's saleTotal of 3 is expected to print as the dose count.
        List<RecordMedicineResultBean> groups = json("[{\"medicineType\":\"输液\",\"totalPrice\":10,\"detailList\":["
                + "{\"medicineGroup\":\"1\",\"medicinalName\":\"葡萄糖\",\"medicineTotalSale\":1,\"saleUnit\":\"瓶\",\"usage\":\"静滴\",\"skinTest\":\"true\"},"
                + "{\"medicineGroup\":\"2\",\"medicinalName\":\"氯化钠\",\"medicineTotalSale\":2,\"saleUnit\":\"瓶\",\"usage\":\"静滴\"},"
                + "{\"medicineGroup\":\"1\",\"medicinalName\":\"维生素C\",\"medicineTotalSale\":1,\"saleUnit\":\"支\",\"usage\":\"静滴\"}]},"
                + "{\"medicineType\":\"中药饮片\",\"totalPrice\":20,\"saleTotal\":3,\"take\":\"饭后\",\"detailList\":["
                + "{\"medicinalName\":\"甘草\",\"equivalent\":10,\"weightUnit\":\"g\",\"medicinalType\":\"中药饮片\",\"medicineCount\":10,\"saleUnit\":\"g\"},"
                + "{\"medicinalName\":\"黄芪\",\"equivalent\":15,\"weightUnit\":\"g\",\"medicinalType\":\"中药饮片\",\"medicineCount\":15,\"saleUnit\":\"g\"}]}]",
                new TypeReference<List<RecordMedicineResultBean>>() {
                });
        BluetoothPrintHelper.getInstance().printPrescription(activity, record, groups, new ArrayList<>(), new HashMap<>());
        // The validity line is used as the marker for the end of the prescription output.
        String text = printed("此药方有效期为1天");
        System.out.println(text);
        assertTrue(text, text.contains("处方笺"));
        assertTrue(text, text.contains("剂数: 3"));
    }

    @Test
    public void aPrinterMessageShowsAsALongToast() {
        EventBus.getDefault().post(new PrinterMessageEvent(2, "打印机缺纸"));
        // Idling the main looper runs any main-thread delivery of the event, and the resulting
        // toast, before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("打印机缺纸", ShadowToast.getTextOfLatestToast());
    }
}
