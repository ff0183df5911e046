/*
 * Re-applies the idle handler's background on the first layout change of the decor view, then
 * removes itself, so each idle run yields exactly one extra application.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.view.View;

public class StatusBarLayoutListener implements View.OnLayoutChangeListener {

    public final StatusBarIdleHandler idleHandler;

    public StatusBarLayoutListener(StatusBarIdleHandler idleHandler) {
        this.idleHandler = idleHandler;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        HomeActivity.setStatusBarBackgroundOf(idleHandler.activity, idleHandler.backgroundRes);
        idleHandler.activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
    }
}
