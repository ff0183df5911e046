/*
 * Builds a download-only version check with a fixed title plus the given content and download URL,
 * then runs it against the given context; any status other than 1, e.g. 0 or 2, leaves the update
 * optional.
 */
package utils;

import android.content.Context;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * 新版本提示：交给版本更新库下载安装。status 为 1 时强制更新
 */
public class UpdateHelper {

    public static void showUpdateDialog(Context context, String url, String content, int status) {
        AllenVersionChecker.getInstance()
                .downloadOnly(UIData.create().setTitle("发现新版本").setContent(content).setDownloadUrl(url))
                .setForceUpdate(status == 1)
                .executeMission(context);
    }
}
