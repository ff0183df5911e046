/*
 * Print jobs, each a list of byte chunks, go to one background thread that runs them one at a time
 * in submission order. For each job it reads the bound address, opens an RFCOMM socket to the
 * device, writes every chunk in list order and closes the socket. Failures are not thrown back to
 * the caller. They are posted on EventBus as PrinterMessageEvent toasts.
 * BluetoothConfig.connectedAddress holds the address of the last successful connection, or null
 * after an I/O error.
 */
package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bluetooth.BluetoothConfig;

/**
 * 打印队列：小票按加入顺序逐张发给绑定的蓝牙打印机，每张连接一次
 */
public class PrintJobQueue {
    /**
     * 蓝牙串口(SPP)服务
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Created lazily under the class lock and kept for the process. It holds the application
     * context, not the caller's Activity.
     */
    private static PrintJobQueue instance;

    private final Context context;
    /**
     * With a single thread, two jobs never use the printer at once: the second starts only after
     * the first socket is closed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PrintJobQueue(Context context) {
        this.context = context;
    }

    public static synchronized PrintJobQueue getInstance(Context context) {
        if (instance == null) {
            instance = new PrintJobQueue(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns at once. The job list is read later on the worker thread, so the caller should not
     * change it after enqueueing.
     */
    public void enqueue(ArrayList<byte[]> job) {
        executor.execute(() -> print(job));
    }

    private void print(ArrayList<byte[]> job) {
        String address = DeviceBindingStore.getBoundAddress(context);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Any of these ends the job with a message before a connection is tried: no bound address,
        // no Bluetooth adapter on the device, or Bluetooth turned off.
        if (TextUtils.isEmpty(address) || adapter == null || !adapter.isEnabled()) {
            notifyUser("打印失败，请打开蓝牙并绑定打印机");
            return;
        }
        BluetoothSocket socket = null;
        try {
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            // connect() blocks until the link is made or fails; running on the executor keeps that
            // wait off the caller's thread.
            socket.connect();
            BluetoothConfig.connectedAddress = address;
            OutputStream out = socket.getOutputStream();
            for (byte[] data : job) {
                out.write(data);
            }
            out.flush();
        } catch (IOException e) {
            // An IOException from connect, write or flush clears the recorded address and reports
            // that the printer may be off. Part of a job may already have been sent.
            BluetoothConfig.connectedAddress = null;
            notifyUser("打印失败，请检查打印机是否开启");
        } finally {
            // The socket is closed in every case, even after a failed connect. A failure while
            // closing is ignored so it cannot replace the earlier outcome.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void notifyUser(String message) {
        EventBus.getDefault().post(new PrinterMessageEvent(PrinterMessageEvent.TYPE_TOAST, message));
    }
}
