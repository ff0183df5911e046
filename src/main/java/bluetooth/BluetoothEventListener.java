/*
 * Holds one callback for each of the six Bluetooth broadcast actions that BluetoothReceiverUtil
 * registers; each callback gets the raw Intent to read extras from.
 */
package bluetooth;

import android.content.Intent;

/**
 * 蓝牙广播事件
 */
public interface BluetoothEventListener {
    void onDiscoveryStarted(Intent intent);

    void onDiscoveryFinished(Intent intent);

    void onStateChanged(Intent intent);

    void onDeviceFound(Intent intent);

    void onBondStateChanged(Intent intent);

    void onPairingRequest(Intent intent);
}
