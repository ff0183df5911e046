package youyoulive.sdk;

/**
 * youyoulive SDK 的 CodeUtils 的替身：没有网络，密钥不用于任何请求。
 */
public class CodeUtils {
    public static void setAppKey(String appKey) {
    }

    public static void setAppSercet(String appSecret) {
    }
}
