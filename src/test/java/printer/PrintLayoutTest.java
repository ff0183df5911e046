/*
 * Checks the ESC/POS writer's column layout and the print queue's Bluetooth delivery. printAndRead
 * stores a printer address in DeviceBindingStore, enables the shadow Bluetooth adapter and
 * enqueues the job. It then reads exactly the job's total byte count from the shadow socket's
 * output sink. Text is decoded as GBK, where a Chinese character takes two bytes and two columns.
 * The last test clears the binding and waits on EventBus for the toast event instead.
 */
package printer;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import bluetooth.BluetoothConfig;
import escpos.EscPosWriter;
import escpos.EscPosWriterImpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 小票排版规则：80mm 纸每行 48 个半角字符，汉字占两个；两栏行右栏贴行尾；放不下时右栏换到下一行；倍宽时行宽减半
 */
@RunWith(RobolectricTestRunner.class)
public class PrintLayoutTest {
    /**
     * GBK byte counts equal printed columns: one byte per half-width character and two per Chinese
     * character.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private static final String PRINTER = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();

    private static String spaces(int n) {
        char[] c = new char[n];
        Arrays.fill(c, ' ');
        return new String(c);
    }

    /** 把一张小票交给打印队列，返回打印机收到的字节 */
    private byte[] printAndRead(ArrayList<byte[]> job) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // commit writes synchronously, so the queue sees the bound address as soon as the job is
        // enqueued.
        DeviceBindingStore.prefs(app).edit().putString("bound_address", PRINTER).commit();
        BluetoothSocket socket = adapter.getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The sink yields whatever is written to this socket's output stream.
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // The expected byte count is the sum of all parts, here the init command plus the writer's
        // data.
        int size = 0;
        for (byte[] part : job) {
            size += part.length;
        }
        PrintJobQueue.getInstance(app).enqueue(job);
        byte[] received = new byte[size];
        // read blocks until bytes arrive and may return fewer than asked, so the loop accumulates
        // until size bytes are in.
        for (int read = 0; read < size; ) {
            read += sink.read(received, read, size - read);
        }
        return received;
    }

    @Test
    public void rowsFillTheLineWithTheRightColumnFlushRight() throws Exception {
        EscPosWriter writer = new EscPosWriterImpl(80, 255);
        writer.printTwoColumns("姓名: 张三", "年龄: 30", 0);
        writer.lineFeed();
        writer.printTwoColumns("药品名称", "开药量", 0);
        writer.printSeparator();
        ArrayList<byte[]> job = new ArrayList<>();
        job.add(PrintConfig.initCommand);
        job.add(writer.getData());

        byte[] received = printAndRead(job);
        // The job starts with PrintConfig.initCommand, which this assertion fixes as these two
        // bytes.
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOf(received, 2));
        // Second row: "药品名称" takes 8 columns and "开药量" takes 6, so 34 spaces make 48.
        // printTwoColumns adds no line feed, and the separator is 48 dashes with nothing after
        // them.
        String text = new String(received, 2, received.length - 2, GBK);
        // "姓名: 张三" 占 10，"年龄: 30" 占 8，中间补 30 个空格到 48
        assertEquals("姓名: 张三" + spaces(30) + "年龄: 30\n"
                + "药品名称" + spaces(34) + "开药量"
                + "------------------------------------------------", text);
        // The queue records the address it connected to in the static
        // BluetoothConfig.connectedAddress.
        assertEquals(PRINTER, BluetoothConfig.connectedAddress);
    }

    @Test
    public void aRightColumnThatDoesNotFitMovesToTheNextLineAndDoubleSizeHalvesTheWidth() {
        EscPosWriter writer = new EscPosWriterImpl(80, 255);
        // This left text takes 44 columns. Adding the 9 of "电话: 010" makes 53, over 48, so the
        // right column goes on its own line after 39 spaces.
        String left = "地址: 北京市朝阳区建国路八十八号现代城三号楼";
        writer.printTwoColumns(left, "电话: 010", 0);
        writer.lineFeed();
        // Size 1 is double width, so the line is 24 columns: "RP" plus 22 spaces. The size-0 row
        // that follows fills 48 with 46 spaces.
        writer.printTwoColumns("RP", "", 1);
        writer.printTwoColumns("RP", "", 0);
        String text = new String(writer.getData(), GBK);
        assertEquals(left + "\n" + spaces(48 - 9) + "电话: 010\n"
                + "RP" + spaces(22) + "RP" + spaces(46), text);
    }

    @Test
    public void withoutABoundPrinterTheQueueTellsTheUser() throws Exception {
        DeviceBindingStore.prefs(app).edit().clear().commit();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // Even an empty job reports the missing printer.
        PrintJobQueue.getInstance(app).enqueue(new ArrayList<>());
        // The event may be posted on another thread, so the latch waits up to five seconds.
        assertTrue(listener.told.await(5, TimeUnit.SECONDS));
        EventBus.getDefault().unregister(listener);
        assertEquals(PrinterMessageEvent.TYPE_TOAST, listener.event.type);
        assertEquals("打印失败，请打开蓝牙并绑定打印机", listener.event.message);
    }

    public static class Listener {
        final CountDownLatch told = new CountDownLatch(1);
        /**
         * Written on the posting thread before countDown. After await returns, the test's read of
         * this field is guaranteed to see it.
         */
        PrinterMessageEvent event;

        /**
         * EventBus requires subscriber methods to be public.
         */
        @Subscribe
        public void onEvent(PrinterMessageEvent event) {
            this.event = event;
            told.countDown();
        }
    }
}
