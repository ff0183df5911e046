/*
 * Keeps the current printer address in a static field, seeded from the bound-device store and
 * refreshed whenever that preference file changes.
 */
package bluetooth;

import android.content.Context;
import android.content.SharedPreferences;

import printer.DeviceBindingStore;

/**
 * 蓝牙打印机配置
 */
public class BluetoothConfig {
    /**
     * 当前连接的打印机地址
     */
    public static String connectedAddress;
    /**
     * SharedPreferences 只弱引用监听者，故留在静态字段里
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener bindingListener;

    /**
     * 以绑定的打印机为当前打印机，之后绑定新打印机时随之更新
     */
    public static void init(Context context) {
        connectedAddress = DeviceBindingStore.getBoundAddress(context);
        // Any key change in that file re-reads the bound address. The lambda captures context, so
        // pass the application context.
        bindingListener = (prefs, key) -> connectedAddress = DeviceBindingStore.getBoundAddress(context);
        DeviceBindingStore.prefs(context).registerOnSharedPreferenceChangeListener(bindingListener);
    }
}
