package com.baidu.ocr.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

/**
 * 百度 OCR 入口 OCR 的替身：没有网络，不用 AK/SK 换取 token。
 * token 取自设置 SharedPreferences "baidu_ocr" 的 "access_token"，未设置时回调 onError。
 */
public class OCR {
    private static final OCR INSTANCE = new OCR();
    private String license;

    public static OCR getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back synchronously, before returning; the library answers asynchronously after its
     * network request.
     */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        String token = context.getSharedPreferences("baidu_ocr", Context.MODE_PRIVATE).getString("access_token", null);
        if (TextUtils.isEmpty(token)) {
            listener.onError(new OCRError("no access token set"));
            return;
        }
        license = token;
        listener.onResult(new AccessToken(token));
    }

    /** 授权所得的 token，未授权时为 null */
    public String getLicense() {
        return license;
    }
}
