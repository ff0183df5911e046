package com.igexin.sdk;

import android.content.Context;

/**
 * 个推 PushManager 的替身：没有网络，不连接推送服务器。
 * 客户端 id 取自设置 SharedPreferences "getui" 的 "clientid"，未设置时为 null。
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored in this stub; the SDK starts its push service here.
     */
    public void initialize(Context context, Class<?> pushService) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }

    public String getClientid(Context context) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE).getString("clientid", null);
    }

    /** 别名记在同一设置里，不连网 */
    public boolean bindAlias(Context context, String alias) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE).edit().putString("alias", alias).commit();
    }
}
