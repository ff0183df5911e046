/*
 * Connects the perfect-info popup to the Login activity: confirming it sends the phone number in
 * the login field to confirmPerfect and passes itself on, so the stored token bean can resume the
 * login.
 */
package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import api.ApiService;

import popup.PerfectInfoPopup;

/**
 * 完善信息弹窗的回调.
 */
public class PerfectDialogCallback implements PerfectInfoPopup.PerfectCallback {
    final Login login;
    final UserTokenBean userTokenBean;

    public PerfectDialogCallback(Login login, UserTokenBean userTokenBean) {
        this.login = login;
        this.userTokenBean = userTokenBean;
    }

    @Override
    public void onPerfectConfirmed(String dialogContent) {
        // 完善信息
        String phone = login.etLogin.getText().toString();
        // The number is read from the field at confirm time.
        ApiService.getInstance().confirmPerfect(phone, new PerfectRequestCallback(this, login.getLoginActivity()));
    }
}
