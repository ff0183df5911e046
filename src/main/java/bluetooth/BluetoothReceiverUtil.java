/*
 * Registers one receiver for six Bluetooth adapter and device broadcasts on an Activity, and
 * unregisters it from the same Activity.
 */
package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * 蓝牙广播的注册与注销
 */
public class BluetoothReceiverUtil {

    public static void register(BroadcastReceiver receiver, Activity activity) {
        // Discovery start and finish, adapter state, found devices, bond changes and pairing
        // requests all reach one receiver, which must tell them apart by action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        activity.registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver, Activity activity) {
        // Throws IllegalArgumentException if the receiver is not registered on this activity, so
        // each call must follow a register.
        activity.unregisterReceiver(receiver);
    }
}
