/*
 * Wraps the analytics SDK's page and session callbacks, and sets up its analytics and sharing
 * configuration at startup. Every tracking method first asks AppUtils.isTrackingDisabled() and
 * returns without doing anything if it is true. Otherwise it calls the SDK inside a try block that
 * drops any exception, so analytics failures never reach the caller. Callers pair a start method
 * with the matching end method for the same page name. preInitUmeng and initUmeng resolve the
 * channel the same way before passing it to UMConfigure.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import channel.ChannelUtils;

/**
 * Analytics相关工具类
 *
 */

public class AnalyticsUtils {
    /**
     * @param context  不能为空
     * @param pageName 页面名称
     */
    public static void startPageTracking(Context context, String pageName) {
        if (AppUtils.isTrackingDisabled()) {
            return;
        }
        try {
            // Records both a page start and a session resume. The matching endPageTracking records
            // the page end and the pause for the same name and context.
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(context);
        } catch (Exception e) {
        }
    }

    /**
     * Marks only the page start; the session resume is left to resumeTracking.
     */
    public static void startPage(String pageName) {
        if (AppUtils.isTrackingDisabled()) {
            return;
        }
        try {
            MobclickAgent.onPageStart(pageName);
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors startPageTracking: the page end is reported before the session pause.
     */
    public static void endPageTracking(Context context, String pageName) {
        if (AppUtils.isTrackingDisabled()) {
            return;
        }
        try {
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(context);
        } catch (Exception e) {
        }
    }

    public static void endPage(String pageName) {
        if (AppUtils.isTrackingDisabled()) {
            return;
        }
        try {
            MobclickAgent.onPageEnd(pageName);
        } catch (Exception e) {
        }
    }

    /**
     * @param context 不能为空
     */
    public static void pauseTracking(Context context) {
        if (AppUtils.isTrackingDisabled()) {
            return;
        }
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
        }
    }

    /**
     * @param context 不能为空
     */
    public static void resumeTracking(Context context) {
        if (AppUtils.isTrackingDisabled()) {
            return;
        }
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
        }
    }

    /**
     * 友盟
     */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * 初始化友盟
     *
     * @param application 不能为空
     */
    public static void initUmeng(Application application) {
        // 在UMConfigure初始化前调用
        UMConfigure.setLogEnabled(false);
        // A missing or empty channel falls back to the literal "umeng", so init always receives a
        // non-empty channel. preInitUmeng applies the same rule.
        String channel = ChannelUtils.getChannel(application);
        if (TextUtils.isEmpty(channel)) {
            channel = "umeng";
        }
        //第一个参数：上下文
        //第二个参数：申请的 appkey
        //第三个参数：渠道信息（通常为 Channel_ID ）
        //第四个参数：设备类型，"1" 表示手机
        //第五个参数：Push推送业务的secret 填充Umeng Message Secret对应信息
        UMConfigure.init(application, UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //微信相关参数
        UMShareConfig config = new UMShareConfig();
        //获取用户信息时需要授权
        config.isNeedAuthOnGetUserInfo(true);
        // Share settings are applied to this application's UMShareAPI instance before the platform
        // keys are registered.
        UMShareAPI.get(application).setShareConfig(config);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");

    }

    /**
     * 预初始化友盟
     *
     * @param application 不能为空
     */
    public static void preInitUmeng(Application application) {
        String channel = ChannelUtils.getChannel(application);
        if (TextUtils.isEmpty(channel)) {
            channel = "umeng";
        }
        UMConfigure.preInit(application, UMENG_APP_KEY, channel);
    }
}
