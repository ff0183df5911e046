package printer;

import android.content.Context;
import android.content.SharedPreferences;

import bluetooth.BluetoothConfig;

/**
 * 绑定的蓝牙打印机地址，保存在本地
 */
public class DeviceBindingStore {
    private static final String PREFS = "bluetooth_printer";
    private static final String KEY_ADDRESS = "bound_address";

    public static String getBoundAddress(Context context) {
        return prefs(context).getString(KEY_ADDRESS, "");
    }

    /**
     * 选定打印机后保存，并作为当前连接的打印机
     */
    public static void bind(Context context, String address) {
        prefs(context).edit().putString(KEY_ADDRESS, address).apply();
        BluetoothConfig.connectedAddress = address;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
