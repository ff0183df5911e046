/*
 * Handles the reply to the "nps" dictionary-options request from HomeActivity's 2000 ms batch. A
 * null or empty list does nothing; otherwise the first option's code is logged and, 300000 ms
 * (five minutes) later, posted as an EventNps with code 731.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.app.Activity;

import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventNps;

import common.ApiCallback;

import java.util.List;

import app.util.AppUtils;

public class NpsMeterCallback extends ApiCallback<List<TypeInfo>> {
    public final HomeActivity activity;

    public NpsMeterCallback(HomeActivity activity, Activity mActivity) {
        super(mActivity);
        this.activity = activity;
    }

    @Override
    public void onHandleSuccess(List<TypeInfo> typeInfoList) {
        if (typeInfoList == null || typeInfoList.isEmpty()) {
            return;
        }
        TypeInfo info = typeInfoList.get(0);
        AppUtils.log("NpsMeter ", "NpsMeter id：" + info.getOptionCode());

        // Queued on the activity's delayHandler, so onDestroy drops it if the screen goes away
        // first.
        HomeActivity.getDelayHandler(activity).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.postEvent(new EventNps<>(731, info.getOptionCode()));
                    }
                }, 300000L);
    }
}
