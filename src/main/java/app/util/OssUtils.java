/*
 * Uploads local files to one fixed bucket through a single shared OSS client. upload runs the
 * blocking put on the shared thread pool, then posts the result through a main-looper Handler, so
 * both callbacks run on the UI thread. getDateFormat gives a millisecond timestamp format that
 * callers can use in object keys.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.OSSClient;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import executor.ThreadManager;

/**
 * 对象存储上传：在后台线程上传，结果在主线程回调
 */
public class OssUtils {
    public static final String BUCKET = "example-bucket";
    public static final String ENDPOINT = "oss-cn-beijing.aliyuncs.com";

    private static OssUtils instance;
    private final OSSClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        void onSuccess(String path);

        void onFailure(String path);
    }

    private OssUtils(Context context) {
        // Uses the application context so the singleton does not keep an Activity alive.
        client = new OSSClient(context.getApplicationContext(), ENDPOINT);
    }

    public static synchronized OssUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OssUtils(context);
        }
        return instance;
    }

    /** 对象名里的时间部分 */
    public DateFormat getDateFormat() {
        // Builds a new format on each call because SimpleDateFormat is not thread-safe; the output
        // is 17 digits, from the year down to milliseconds.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    }

    /** 把本地文件 localPath 存为 objectKey；成功回调存好的地址，失败回调本地路径 */
    public void upload(String localPath, String objectKey, UploadCallback callback) {
        ThreadManager.getInstance().execute(() -> {
            try {
                // Blocks this pool thread until the put returns.
                String url = client.putObject(BUCKET, objectKey, localPath);
                handler.post(() -> callback.onSuccess(url));
            } catch (IOException | RuntimeException e) {
                handler.post(() -> callback.onFailure(localPath));
            }
        });
    }
}
