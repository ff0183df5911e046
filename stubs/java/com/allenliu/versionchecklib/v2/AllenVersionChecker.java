package com.allenliu.versionchecklib.v2;

import android.content.Context;

/**
 * 版本更新库 AllenVersionChecker 的替身：没有网络，从不开始下载任务，所以没有任务可取消。
 */
public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public void cancelAllMission(Context context) {
    }
}
