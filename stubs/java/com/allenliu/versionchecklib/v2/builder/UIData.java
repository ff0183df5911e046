package com.allenliu.versionchecklib.v2.builder;

/**
 * 版本更新库 AllenVersionChecker 的 UIData 的替身：更新提示的标题、内容、下载地址。
 */
public class UIData {
    String title;
    String content;
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
