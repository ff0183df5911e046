/*
 * Reads the bound printer address from the private "boothprint" preferences; an empty string means
 * no printer is bound. prefs() exposes the same file, so writers use the same store and key.
 */
package printer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 绑定的蓝牙打印机地址，由打印机选择页(SearchBluetoothActivity)保存
 */
public class DeviceBindingStore {
    private static final String KEY_ADDRESS = "bound_address";

    public static String getBoundAddress(Context context) {
        return prefs(context).getString(KEY_ADDRESS, "");
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("boothprint", Context.MODE_PRIVATE);
    }
}
