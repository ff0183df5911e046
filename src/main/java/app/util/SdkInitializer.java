/*
 * Runs third-party setup that needs the Application; its only step hands it to the IM
 * configuration store.
 */
package app.util;

import android.app.Application;

import com.zhangwuji.im.DB.sp.SystemConfigSp;

/**
 * 第三方SDK初始化
 */
public class SdkInitializer {

    /**
     * IM 的配置存储需在任何 IM 调用前拿到应用上下文
     */
    public static void initSdk(Application application) {
        SystemConfigSp.instance().init(application);
    }
}
