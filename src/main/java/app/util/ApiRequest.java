/*
 * Both loaders fetch the same dictionary text through ApiService.loadDictOptions and pass it on
 * only from onHandleSuccess. They differ only in the shape of the callback they accept.
 */
package app.util;

import android.app.Activity;

import api.ApiService;
import callback.ApiCallback;

/**
 * 数据字典（用法、频次、科室等选项）：取回选项列表的 JSON 文本
 */
public class ApiRequest {

    /** 覆写 onConfigLoaded 或 onResult 其一即可 */
    public abstract static class ConfigCallback {
        public void onConfigLoaded(String json) {
            // By default this forwards to onResult, so overriding onConfigLoaded replaces the
            // forwarding, and this class then never calls onResult.
            onResult(json);
        }

        public void onResult(String json) {
        }
    }

    public interface DictionaryCallback {
        void onLoaded(String json);
    }

    public static void loadConfig(String type, Activity activity, ConfigCallback callback) {
        ApiService.getInstance().loadDictOptions(type, new ApiCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                callback.onConfigLoaded(data);
            }
        });
    }

    public static void loadDictionary(String type, Activity activity, DictionaryCallback callback) {
        ApiService.getInstance().loadDictOptions(type, new ApiCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String data) {
                callback.onLoaded(data);
            }
        });
    }
}
