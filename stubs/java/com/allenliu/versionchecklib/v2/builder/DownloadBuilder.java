package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 版本更新库 AllenVersionChecker 的 DownloadBuilder 的替身：弹出更新提示；没有网络，"立即升级"不下载。
 * 强制更新时提示不能取消。
 */
public class DownloadBuilder {
    private final UIData uiData;
    private boolean forceUpdate;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    /**
     * This stub never reads downloadUrl, while the library downloads from it on confirm.
     */
    public void executeMission(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setPositiveButton("立即升级", null)
                .setCancelable(!forceUpdate);
        if (!forceUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
