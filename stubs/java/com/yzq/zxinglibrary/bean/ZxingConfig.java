// Stand-in for the yzq zxing scanner's com.yzq.zxinglibrary.bean.ZxingConfig (not served by any registry).
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * 扫码界面的设置，经 Intent 的 "zxingConfig" 传入。
 */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true;

    public boolean isPlayBeep() {
        return playBeep;
    }

    /** 得到结果时是否响一声。 */
    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    // 输入式的扫码界面没有震动、底部栏、相册、闪光灯和取景框，以下设置无处可用。

    public void setShake(boolean shake) {
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
    }

    public void setShowAlbum(boolean showAlbum) {
    }

    public void setShowFlashLight(boolean showFlashLight) {
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
    }

    public void setFullScreenScan(boolean fullScreenScan) {
    }
}
