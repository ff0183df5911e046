/*
 * Static switch for push handling. init stores the application context, and setEnabled and
 * setReceiver record the wanted state. register applies that state by enabling or disabling the
 * configured receiver component through the package manager. init must run before register once a
 * receiver is set, and register must be called again after setEnabled for a change to take effect.
 */
package push;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import pushconfig.ReceiverConfig;

/**
 * 推送：本地不连推送服务器，注册时按开关启用或停用接收推送消息的接收器
 */
public class PushManager {
    private static Context context;
    private static boolean enabled;
    private static ReceiverConfig receiverConfig;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setReceiver(ReceiverConfig config) {
        receiverConfig = config;
    }

    public static void register() {
        // Without a configured receiver there is no component to toggle, so the call does nothing.
        if (receiverConfig == null) {
            return;
        }
        // DONT_KILL_APP keeps the running app alive while the component state changes.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, receiverConfig.getReceiverClass()),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
