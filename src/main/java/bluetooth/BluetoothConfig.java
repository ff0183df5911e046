package bluetooth;

import android.content.Context;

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
     * 启动时以上次绑定的打印机为当前打印机
     */
    public static void init(Context context) {
        connectedAddress = DeviceBindingStore.getBoundAddress(context);
    }
}
