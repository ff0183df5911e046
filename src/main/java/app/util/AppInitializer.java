/*
 * Runs the app's one-time SDK setup in a fixed sequence, always against the SampleApplication
 * instance. initSdks sets the code SDK keys, then sets up the NDF SDK, the database, Bluetooth,
 * analytics and the remaining SDKs, and finally starts push. initPush initializes push on the
 * calling thread. Channel creation, the receiver and registration run as a task handed to
 * ThreadManager.
 */
package app.util;

import android.os.Build;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanvilix.zhenlian.application.SampleApplication;

import app.config.AppConfig;

import bluetooth.BluetoothConfig;

import executor.ThreadManager;

import push.PushManager;

import pushconfig.ReceiverConfig;

import receiver.CustomPushReceiver;

import youyoulive.sdk.CodeUtils;
import youyoulive.sdk.NDFUtils;

/**
 * 应用各SDK初始化
 *
 */


public class AppInitializer {
    /**
     * 初始化推送模块
     */
    public static void initPush() {
        PushManager.init(SampleApplication.getIntance());

        PushManager.setEnabled(false);

        final ThreadManager manager = ThreadManager.getInstance();
        // Channels are created before register in the same task. On Android 8.0 and above, the
        // custom receiver is also set before register.
        manager.execute(() -> {
            ChannelInitializer.createChannels(SampleApplication.getIntance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 适配
                PushManager.setReceiver(new ReceiverConfig(CustomPushReceiver.class));
            }
            PushManager.register();
        });
    }


    /**
     * 初始化各个SDK
     */
    public static void initSdks() {
        CodeUtils.setAppKey(AppConfig.APP_KEY);
        CodeUtils.setAppSercet(AppConfig.APP_SECRET);
        //NDF初始化
        NDFUtils.init(SampleApplication.getIntance(), AppConfig.APP_KEY);


        DatabaseManager.getInstance(SampleApplication.getIntance()).init();


        BluetoothConfig.init(SampleApplication.getIntance());


        //友盟相关
        AnalyticsUtils.initUmeng(SampleApplication.getIntance());


        SdkInitializer.initSdk(SampleApplication.getIntance());

      //推送相关
        initPush();

        // Assigns a static field of the refresh library, so the new footer text applies
        // process-wide.
        ClassicsFooter.REFRESH_FOOTER_NOTHING= "——我是有底线的——";

    }
}
