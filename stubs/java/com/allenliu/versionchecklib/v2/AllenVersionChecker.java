package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * 版本更新库 AllenVersionChecker 的替身：没有网络，从不开始下载任务，所以没有任务可取消。
 */
public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }

    /**
     * Does nothing in this stub; the library cancels its running download missions.
     */
    public void cancelAllMission(Context context) {
    }
}
