package youyoulive.sdk;

import android.content.Context;

/**
 * youyoulive SDK 的 NDFUtils 的替身：没有网络，初始化不连接服务器。
 */
public class NDFUtils {
    public static void init(Context context, String appKey) {
    }
}
