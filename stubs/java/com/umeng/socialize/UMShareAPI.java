package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟分享 UMShareAPI 的替身：没有网络，也不拉起第三方应用。
 * 授权所得的用户信息取自设置 SharedPreferences "umeng_<平台小写>"（如 umeng_weixin 中的 openid、unionid、name），
 * 未设置时授权回调 onCancel。
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** 没有缓存的授权可删，只回报完成 */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The listener is called at once on the calling thread, while the SDK calls it only after
        // the third-party app answers.
        listener.onStart(platform);
        SharedPreferences sp = activity.getSharedPreferences("umeng_" + platform.name().toLowerCase(), Context.MODE_PRIVATE);
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            data.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (data.isEmpty()) {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
        }
    }
}
