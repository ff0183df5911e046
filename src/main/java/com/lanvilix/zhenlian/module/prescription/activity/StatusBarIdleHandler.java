/*
 * Applies a status-bar background when the queue it was added to goes idle, then adds a
 * StatusBarLayoutListener to apply it once more after the next decor layout. Returning false
 * removes this idle handler after one run.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.os.MessageQueue;

public class StatusBarIdleHandler implements MessageQueue.IdleHandler {

    public final HomeActivity activity;
    public final int backgroundRes;

    public StatusBarIdleHandler(HomeActivity activity, int backgroundRes) {
        this.activity = activity;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public boolean queueIdle() {
        HomeActivity.setStatusBarBackgroundOf(activity, backgroundRes);
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new StatusBarLayoutListener(this));
        return false;
    }
}
