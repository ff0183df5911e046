package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场工具
 *
 */

public class MarketUtils {
    /**
     * 手机型号
     */
    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * 厂商
     */
    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }


    public static final String qqDownloaderPackage = "com.tencent.android.qqdownloader";//应用宝
    /**
     * VIVO手机商店包名
     */
    public static final String bbkAppStorePackage = "com.bbk.appstore";
    /**
     * 华为手机商店包名
     */
    public static final String huaweiMarketPackage = "com.huawei.appmarket";
    /**
     * OPPO手机商店包名
     */
    public static final String oppoMarketPackage = "com.oppo.market";
    /**
     * 小米手机商店包名
     */
    public static final String xiaomiMarketPackage = "com.xiaomi.market";
    /**
     * 品牌名称
     */
    private static final String brand = Build.BRAND.toLowerCase();

    /**
     * 设备上是否安装指定包名的应用
     *
     * @param context context
     * @param appPackage 包名
     * @return 是否存在
     */
    public static boolean isAppInstalled(Context context, String appPackage) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks for basic info on every installed package. The names are copied into a list
        // and searched for an exact match, so a null result yields false.
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);
        List<String> appList = new ArrayList<>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                appList.add(infos.get(i).packageName);
            }
        }
        return appList.contains(appPackage);
    }

    /**
     * 判断是否为华为机型
     * @return true表示当前机型属于华为机型
     */
    public static boolean isHuaweiDevice() {
        return brand.contains("huawei") || brand.contains("honor");
    }

    /**
     * 判断是否为小米机型
     * @return true表示当前机型属于小米机型
     */
    public static boolean isXiaomiDevice() {
        return brand.contains("xiaomi") || brand.contains("redmi");
    }

    /**
     * 判断是否为OPPO机型
     * @return true表示当前机型属于OPPO机型
     */
    public static boolean isOppoDevice() {
        return brand.contains("oppo");
    }

    /**
     * 判断是否为VIVO机型
     * @return true表示当前机型属于VIVO机型
     */
    public static boolean isVivoDevice() {
        return brand.contains("vivo") || brand.contains("bbk");
    }

    /**
     * 打开当前应用在应用市场的详情页
     *
     * @param context          context
     * @param marketPackage 要打开的应用市场包名
     */
    public static void openAppInMarket(Context context, String marketPackage) {
        openMarketDetails(context, context.getPackageName(), marketPackage);
    }

    /**
     * 打开应用在应用市场的详情页
     *
     * @param context          context
     * @param appPackage    要查看的应用包名
     * @param marketPackage 要打开的应用市场包名
     */
    public static void openMarketDetails(Context context, String appPackage, String marketPackage) {
        try {
            if (TextUtils.isEmpty(appPackage)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With an empty marketPackage the intent stays unrestricted, and any app that handles
            // market URIs may open it. Otherwise only that package is targeted.
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // NEW_TASK is required because the context may be an Application rather than an
            // Activity, and starting an activity from such a context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the intent, is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
