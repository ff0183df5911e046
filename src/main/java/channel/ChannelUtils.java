/*
 * Reads the distribution channel string from the app's manifest meta-data.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：取自 AndroidManifest 的 meta-data "UMENG_CHANNEL"，未配置时为空
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Gives an empty string when the manifest has no meta-data block or no such key;
            // getString also falls back to the default for a value that is not a string.
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, but this still returns an empty string.
            return "";
        }
    }
}
