package com.zhangwuji.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 客户端系统配置 SystemConfigSp 的替身：配置存于 SharedPreferences "system_config"。
 */
public class SystemConfigSp {
    public enum SysCfgDimension { LOGINSERVER, APPID }

    private static final SystemConfigSp INSTANCE = new SystemConfigSp();
    private SharedPreferences sp;

    public static SystemConfigSp instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
    }

    public void setStrConfig(SysCfgDimension dimension, String value) {
        sp.edit().putString(dimension.name(), value).apply();
    }
}
