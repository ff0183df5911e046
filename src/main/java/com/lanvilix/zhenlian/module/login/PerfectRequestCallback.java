/*
 * Handles the perfect-info confirmation request. An error toasts the server message; success
 * resumes the login through handleTokenBean with the token bean kept by PerfectDialogCallback.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;

import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import callback.ApiCallback;

import toast.MessageToast;

/**
 * 完善信息请求回调，成功后继续处理登录令牌.
 */
public class PerfectRequestCallback extends ApiCallback<String> {
    private final PerfectDialogCallback dialogCallback;

    public PerfectRequestCallback(PerfectDialogCallback callback, Activity activity) {
        super(activity);
        this.dialogCallback = callback;
    }

    @Override
    public void onHandleError(BaseErrorBean errorBean) {
        super.onHandleError(errorBean);
        MessageToast.showShortToast(dialogCallback.login.getLoginContext(), errorBean.getMessage());
    }

    @Override
    public void onHandleSuccess(String data) {
        // The request's data is not used; the earlier login's token bean continues the flow.
        dialogCallback.login.handleTokenBean(dialogCallback.userTokenBean);
    }

}
