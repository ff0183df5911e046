/*
 * Runs the login screen: account and password login, WeChat authorization login, and SMS-verified
 * registration or phone binding, all shown by switching view visibility within one layout. A
 * successful login call hands its token bean to handleTokenBean, which saves the tokens and then
 * either asks for a password or loads the user info. The user info decides the next step: go
 * straight home, pick or bind an organization, or fetch the current organization, and each of
 * these ends in finishLoginAndGoHome. When WeChat authorization has filled thirdPartyInfo, login,
 * SMS sending, verification and registration switch to their binding variants. One Handler drives
 * the SMS countdown and a poll that closes the loading dialog once the requesting flag is raised.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.ChangeServiceAddressActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetUserOrgList;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.PerfectObj;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import api.ApiService;

import callback.ApiCallback;

import app.dialog.ServiceAgreementDialog;

import event.ExitEvent;

import java.util.List;
import java.util.Map;

import loading.ActionDialog;

import organization.OrgSelectPopup;

import phone.PhoneUtils;

import popup.PasswordPopup;
import popup.PerfectInfoPopup;

import qrcode.WxQrDialog;

import user.UserManager;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.MoneyFormatUtils;
import utils.SpUtils;
import utils.ToastUtil;

/**
 * 登录
 **/
public class Login extends BaseActivity implements
        OrgSelectPopup.OrgSelectListener {


    /**
     * Reaching this length only shows a toast in the password watcher; nothing in this class stops
     * further input.
     */
    public static final int MAX_PASSWORD_LENGTH = 16;
    /**
     * WeChat profile map saved by wxAuthListener; while it is null every flow takes the plain
     * account path. Once it is set, submitLogin, requestSmsCode, submitSmsVerify and
     * submitRegister send openid, unionid and this map as JSON, and the click and retry paths pass
     * isPasswordLogin = false.
     */
    public Map<String, String> thirdPartyInfo;

    /** 密码可见切换 */
    @BindView(R.id.isseepasswordlogin)
    public CheckBox cbIsSeeP;
    /** 登录手机号输入 */
    @BindView(R.id.etlogin)
    public EditText etLogin;
    /** 登录密码输入 */
    @BindView(R.id.etLoginPassword)
    public EditText etLoginP;
    /** 记住密码复选框 */
    @BindView(R.id.recordcode)
    public CheckBox recordPassword;
    /** 登录按钮 */
    @BindView(R.id.loginb)
    public TextView loginb;
    /** 获取验证码按钮 */
    @BindView(R.id.tv_get_code)
    public TextView tv_get_code;
    /** 注册入口按钮 */
    @BindView(R.id.go2register)
    public TextView tvGo2register;
    /** 微信登录按钮区域 */
    @BindView(R.id.ll_login_wechat)
    public LinearLayout ll_login_wechat;
    /** 登录流程顶部 Logo */
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;
    /** 授权绑定提示文本 */
    @BindView(R.id.tv_get_code_tips)
    public TextView tv_get_code_tips;
    /** 姓名输入框 */
    @BindView(R.id.et_username)
    public EditText et_username;
    /** 姓名输入区域 */
    @BindView(R.id.ll_name)
    public LinearLayout ll_name;
    /** 登录/注册标题 */
    @BindView(R.id.tv_name)
    public TextView tv_name;
    /** 用户协议复选框 */
    @BindView(R.id.cb_agreement)
    public CheckBox cb_agreement;
    /** 用户协议链接区域 */
    @BindView(R.id.ll_user_agreement)
    public LinearLayout ll_user_agreement;
    /** 验证码输入框 */
    @BindView(R.id.et_code)
    public EditText et_code;
    /** 底部电话区域 */
    @BindView(R.id.ll_call_phone)
    public LinearLayout ll_call_phone;
    /** 手机号输入区域 */
    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;
    /** 密码输入区域 */
    @BindView(R.id.ll_psd)
    public LinearLayout ll_psd;
    /** Logo 背景区域 */
    @BindView(R.id.ll_logo_bg)
    public LinearLayout ll_logo_bg;
    /** 微信按钮视图 */
    @BindView(R.id.ll_weixin)
    public View ll_weixin;
    /** 微信登录入口 */
    @BindView(R.id.go2weixin)
    public View go2weixin;
    /** 注册提示区域 */
    @BindView(R.id.ll_register_tips)
    public LinearLayout ll_register_tips;
    /** 验证码输入区域 */
    @BindView(R.id.cl_imput_code)
    public ConstraintLayout cl_imput_code;
    /** 下一步入口按钮 */
    @BindView(R.id.tv_next_step)
    public TextView tv_next_step;
    /** 注册流程提交按钮 */
    @BindView(R.id.tv_use)
    public TextView tv_use;
    /** 登录入口卡片 */
    @BindView(R.id.cv_login)
    public CardView cv_login;
    /** 客服电话按钮 */
    @BindView(R.id.tv_call_phone)
    public TextView tv_call_phone;
    /**
     * Bottom view that applyOemConfig makes visible.
     */
    @BindView(R.id.v_bottom)
    public View v_bottom;
    /** 客服电话号码 */
    @BindView(R.id.tv_phone_num)
    public TextView tv_phone_num;
    /** 返回登录入口按钮 */
    @BindView(R.id.ll_jump_login)
    public LinearLayout ll_jump_login;
    /** 注册入口按钮 */
    @BindView(R.id.ll_jump_register)
    public LinearLayout ll_jump_register;
    /** 验证码输入框中间显示文本 */
    @BindView(R.id.tv_show_code)
    public TextView tv_show_code;
    /** 短信验证码倒计时按钮 */
    @BindView(R.id.tv_resend)
    public TextView tv_resend;
    /** 验证码已发送的手机号提示 */
    @BindView(R.id.tv_send_phone)
    public TextView tv_send_phone;

    /**
     * Trimmed phone number captured by submitLogin and requestSmsCode. The SMS layout,
     * verification, registration, the organization lookup and the password popup all reuse this
     * stored value instead of re-reading the field, so the number that received the code is the
     * one that gets verified and registered.
     */
    private String loginAccount;
    private String loginPassword;
    private boolean firstUse = true;//是否为首次登录
    public OrgSelectPopup orgSelectPopup;
    private WxQrDialog wxQrDialog;
    /**
     * Reset to false by submitLogin before each request; error callbacks and the end of the
     * org-list request set it to true. checkLoginRunnable keeps the loading dialog up until it
     * sees true.
     */
    private boolean requesting = false;
    /**
     * Created while the activity is built on the main thread, so both runnables below run there
     * and can update views directly.
     */
    private Handler handler = new Handler();
    private boolean wxBindPending = false;

    /**
     * Posted 500 ms after submitLogin starts a request, it re-checks every 200 ms and dismisses
     * loading once requesting is true. Because dismissLoadingDialog2 removes this runnable, any
     * other dismissal also ends the poll.
     */
    public Runnable checkLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (requesting) {
                dismissLoading();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };
    /**
     * Reset to 120 each time an SMS code is sent successfully.
     */
    public int countdownSeconds = 120;

    /**
     * Each tick shows the current value, decrements it and reposts itself after one second. From
     * 120 it shows "120秒后可重发" down to "1秒后可重发", and when the counter reaches 0 it shows "重发验证码";
     * the tv_resend click handler only resends while that text is shown.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds == 0) {
                tv_resend.setText("重发验证码");
            } else {
                tv_resend.setText((countdownSeconds--) + "秒后可重发");
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Created lazily by showLoadingDialog2 and reused across the chained requests of one login.
     */
    public ActionDialog loadingDialog;

    /**
     * Receives the WeChat profile requested by requestWeixinAuth.
     */
    public UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            // An empty result leaves thirdPartyInfo unchanged and starts no login.
            if (map == null || map.isEmpty()) {
                return;
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                AppUtils.log("wechat", "key:" + entry.getKey());
            }
            // The phone and password fields are cleared so the login request is carried only by
            // the openid, the unionid and the profile JSON.
            thirdPartyInfo = map;//保存第三方信息
            etLogin.setText("");
            etLoginP.setText("");
            //使用微信授权信息登录
            submitLogin(true);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    /** 同包回调使用的上下文 */
    Context getLoginContext() {
        return mContext;
    }

    /** 同包回调使用的 Activity */
    Activity getLoginActivity() {
        return mActivity;
    }

    /** 机构绑定 */
    private void bindOrganization(OrgInfo org) {
        showLoadingDialog2();
        ApiService.getInstance().bindOrganization(org.getId(), new ApiCallback<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result) && "true".equals(result)) {

                    saveSelectedOrg(org);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoading();
            }
        });
    }

    /**
     * 展示服务协议弹窗
     */
    private void showAgreementDialog() {
        ServiceAgreementDialog dialog = new ServiceAgreementDialog(mContext);
        dialog.setAgreeListener(new ServiceAgreementDialog.AgreeListener() {

            @Override
            public void onAgree() {
                cb_agreement.setChecked(true);
                // true means the plain account login, used when no WeChat profile is held.
                submitLogin(thirdPartyInfo != null ? false : true);
            }
        });
        dialog.show();
    }

    /**
     * Full dismissal: the dialog is dismissed and hidden, and the poll is stopped.
     */
    private void dismissLoading() {
        dismissLoadingDialog2(false);
    }


    /**
     * Removes checkLoginRunnable first so the poll cannot act after this point. keep=true skips
     * hide(); the home transition and onResume use that. The IllegalArgumentException is the one
     * dismiss can throw when the dialog's window is no longer attached.
     */
    private void dismissLoadingDialog2(boolean keep) {
        handler.removeCallbacks(checkLoginRunnable);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                if (!keep)
                    loadingDialog.hide();
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
    }

    /**
     * Only the exact string "true" counts as sent: it switches to the code-entry layout and
     * restarts the countdown at 120. Anything else shows a server error toast and stays on the
     * current layout.
     */
    private void onSmsCodeResult(String result) {
        if (result.equals("true")) {
            ToastUtil.showLongToast(mContext, "发送验证码成功，请注意查收！ ");
            showSmsCodeLayout();
            countdownSeconds = 120;
            // The 10 ms delay makes the first tick, "120秒后可重发", appear almost at once.
            handler.postDelayed(countdownRunnable, 10);
        } else {
            ToastUtil.showLongToast(mContext, "服务器异常,请稍候重试！");
        }
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        loginAccount = etLogin.getText().toString().trim();//手机号
        // An invalid number returns before loginAccount is used, but loginAccount has already been
        // overwritten with it.
        if (!AppUtils.isValidPhone(loginAccount)) {
            ToastUtil.showShortToast(mContext, R.string.string9);
            return;
        }

        if (thirdPartyInfo != null) {// 微信授权后绑定手机号
            ApiService.getInstance().sendSmsCodeBound(loginAccount, new ApiCallback<String>(this) {
                @Override
                public void onHandleError(BaseErrorBean errorBean) {
                    super.onHandleError(errorBean);
                    ToastUtil.showLongToast(mContext, "未知异常,请稍候重试");
                }

                @Override
                public void onHandleSuccess(String result) {
                    onSmsCodeResult(result);
                }

            });
        } else {

            ServiceAgreementDialog dialog = new ServiceAgreementDialog(mContext);
            dialog.setAgreeListener(new ServiceAgreementDialog.AgreeListener() {
                @Override
                public void onAgree() {
                    ApiService.getInstance().sendSmsCode(loginAccount, new ApiCallback<String>(Login.this) {
                        @Override
                        public void onHandleError(BaseErrorBean errorBean) {
                            super.onHandleError(errorBean);

                        }

                        @Override
                        public void onHandleSuccess(String result) {
                            onSmsCodeResult(result);
                        }

                    });
                }
            });
            dialog.show();
        }

    }

    /** 完成登录并进入首页 */
    private void finishLoginAndGoHome(boolean hasUserInfo) {
        if (!hasUserInfo) {
            AppUtils.saveTokens(this, UserManager.getInstance().getUserTokenBean().getAccess_token()
                    , UserManager.getInstance().getUserTokenBean().getRefresh_token());
        }
        markFirstUseDone();
        Intent intent = new Intent(Login.this, HomeActivity.class);
        startActivity(intent);
        // keep=true dismisses without hide(), because the activity is about to finish anyway.
        dismissLoadingDialog2(true);
        Login.this.finish();
    }

    /** 显示二维码弹窗 */
    private void showWxQrDialog(String qRUrl) {
        if (wxQrDialog == null) {
            wxQrDialog = new WxQrDialog(mActivity, R.style.BaseDialog, R.layout.bind_wx_rq_code_dialog);
            wxQrDialog.setCanceledOnTouchOutside(false);
        }
        wxQrDialog.setQrUrl(qRUrl);
        wxQrDialog.show();
    }

    /**
     * 授权成功,首次使用
     */
    private void showAuthorizedBindLayout() {
        ToastUtil.showLongToast(mContext, "授权成功，请绑定手机号码");
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(thirdPartyInfo.get("name") + "，你好");
        et_username.setText(thirdPartyInfo.get("name"));

        tv_get_code_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setText("* 授权成功，请绑定手机号码");

        cl_imput_code.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.GONE);

        tv_get_code.setVisibility(View.VISIBLE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.GONE);

        ll_phone.setVisibility(View.VISIBLE);
        ll_psd.setVisibility(View.GONE);
        ll_user_agreement.setVisibility(View.GONE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }

    /** 打开找回密码页面 */
    private void openGetPassword() {
        startActivity(new Intent(this,
                GetPassWord.class));
    }

    /**
     * Plain password-login mode. Among the layout methods it is the only one that makes the WeChat
     * entry VISIBLE; the others use INVISIBLE, which keeps its space in the layout.
     */
    private void showLoginLayout() {

        cl_imput_code.setVisibility(View.GONE);

        tv_name.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.GONE);
        tv_get_code_tips.setVisibility(View.GONE);

        tv_get_code.setVisibility(View.GONE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.GONE);

        ll_name.setVisibility(View.GONE);
        ll_phone.setVisibility(View.VISIBLE);

        ll_psd.setVisibility(View.VISIBLE);

        ll_user_agreement.setVisibility(View.VISIBLE);
        loginb.setVisibility(View.VISIBLE);
        ll_jump_register.setVisibility(View.VISIBLE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.VISIBLE);
    }

    /**
     * Code-entry mode. It shows which number got the code and clears any earlier code. The phone
     * field is hidden so the number cannot change between sending and verifying.
     */
    private void showSmsCodeLayout() {
        tv_send_phone.setText("已发送到手机号：" + loginAccount);
        et_code.setText("");
        cl_imput_code.setVisibility(View.VISIBLE);

        ll_register_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setVisibility(View.GONE);
        tv_name.setVisibility(View.GONE);

        tv_get_code.setVisibility(View.GONE);
        tv_next_step.setVisibility(View.VISIBLE);
        tv_use.setVisibility(View.GONE);

        ll_name.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);
        ll_psd.setVisibility(View.GONE);
        ll_user_agreement.setVisibility(View.GONE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }

    /**
     * Registration mode. The get-code button stays disabled until the watchers see an 11-character
     * phone and a non-empty name.
     */
    private void showRegisterLayout() {

        cl_imput_code.setVisibility(View.GONE);

        tv_name.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setText("* 手机号码可用作登录账号");

        tv_get_code.setVisibility(View.VISIBLE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.GONE);

        ll_name.setVisibility(View.VISIBLE);
        ll_phone.setVisibility(View.VISIBLE);
        ll_psd.setVisibility(View.GONE);
        ll_user_agreement.setVisibility(View.GONE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.VISIBLE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }

    /**
     * Final registration step after the code is verified. Clearing the password fires the password
     * watcher, which disables tv_use until at least 6 characters are typed.
     */
    private void showPasswordLayout() {
        etLoginP.setText("");

        cl_imput_code.setVisibility(View.GONE);

        tv_name.setVisibility(View.GONE);
        ll_register_tips.setVisibility(View.VISIBLE);
        tv_get_code_tips.setVisibility(View.GONE);

        tv_get_code.setVisibility(View.GONE);
        tv_next_step.setVisibility(View.GONE);
        tv_use.setVisibility(View.VISIBLE);

        ll_phone.setVisibility(View.GONE);
        ll_psd.setVisibility(View.VISIBLE);
        ll_user_agreement.setVisibility(View.VISIBLE);
        loginb.setVisibility(View.GONE);
        ll_jump_register.setVisibility(View.GONE);
        ll_jump_login.setVisibility(View.GONE);
        ll_login_wechat.setVisibility(View.INVISIBLE);
    }


    /** 完善机构信息 */
    private void requestOrgDetail() {
        showLoadingDialog2();
        ApiService.getInstance().getOrgByAccount(loginAccount, new ApiCallback<OrgResultBean>(this) {
            @Override
            public void onHandleSuccess(OrgResultBean obj) {
                if (obj != null) {
                    Intent intent = new Intent(mContext, InstitutionalUpdataActivity.class);//完善机构信息页面
                    intent.putExtra("orgId", obj.getId());
                    intent.putExtra("orgName", obj.getOrgName());
                    intent.putExtra("phone", obj.getPhone());
                    intent.putExtra("OrgResultBean", obj);
                    startActivityForResult(intent, 9966);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoading();
            }
        });
    }

    /**
     * loadUserInfo saves an empty password when remember-password is off, so only a remembered
     * login refills both fields and ticks both boxes here.
     */
    private void restoreSavedLogin() {
        String password = AppUtils.getSavedPassword(this);
        if (!"".equals(password)) {
            String oldAccount = AppUtils.getSavedAccount(this);
            etLogin.setText(oldAccount);
            etLoginP.setText(password);
            cb_agreement.setChecked(true);
            recordPassword.setChecked(true);
        }
    }

    /**
     * Enables the login, get-code and register buttons from the field contents, so each button
     * reflects the current input before it is pressed.
     */
    private void bindInputListeners() {
        cbIsSeeP.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etLoginP.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etLoginP.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name watcher repeats the phone watcher's get-code rule, so a change in
                // either field re-evaluates it.
                if (etLogin.getText().toString().length() == 11 && et_username.getText().toString().length() > 0) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = etLogin.getText().toString();// 手机号
                // 密码
                if ((phone.length() == 11 || phone.startsWith("zszx") && phone.length() >= 10)
                        && etLoginP.getText().toString().length() >= 6) {
                    loginb.setEnabled(true);
                } else {
                    loginb.setEnabled(false);
                }
                if (phone.length() == 11 && et_username.getText().toString().length() > 0) {
                    //申请短信验证码按钮
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
                if (phone.length() == 11 && et_username.getText().toString().length() > 0) {
                    tv_get_code.setEnabled(true);
                } else {
                    tv_get_code.setEnabled(false);
                }
            }
        });

        etLoginP.addTextChangedListener(new TextWatcher() {// 密码

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = etLogin.getText().toString();// 手机号
                // 密码
                if ((phone.length() == 11 || phone.startsWith("zszx") && phone.length() >= 10)
                        && etLoginP.getText().toString().length() >= 6) {
                    loginb.setEnabled(true);
                } else {
                    loginb.setEnabled(false);
                }
                if (etLoginP.getText().toString().length() >= 6) {
                    //提交注册按钮
                    tv_use.setEnabled(true);
                } else {
                    tv_use.setEnabled(false);
                }
                // Fires on every change while the length is 16 or more; the input itself is not
                // cut.
                if (etLoginP.getText().toString().length() >= MAX_PASSWORD_LENGTH) {
                    ToastUtil.showShortToast(mContext, "密码长度最长为16位！！！");
                }
            }

        });

        // Shows one dash per unfilled position of a four-digit code before anything is typed.
        tv_show_code.setText("————");
        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pads the typed digits with dashes up to four positions; "12" shows "12——". A
                // code longer than 4 matches no branch, so the display keeps its last text.
                String code = s.toString();
                if (code.length() == 0) {
                    tv_show_code.setText(code + "————");
                } else if (code.length() == 1) {
                    tv_show_code.setText(code + "———");
                } else if (code.length() == 2) {
                    tv_show_code.setText(code + "——");
                } else if (code.length() == 3) {
                    tv_show_code.setText(code + "—");
                } else if (code.length() == 4) {
                    tv_show_code.setText("" + code);
                }
            }
        });
        // Returning false does not consume the long press, so normal handling continues; the
        // server switch only opens in debug mode.
        iv_logo.setOnLongClickListener(view -> {
            if (AppUtils.isDebugMode()) {//长按 Logo 切换服务器地址
                ChangeServiceAddressActivity.start(mActivity, 0);
            }
            return false;
        });
    }

    /**
     * A cached "OemConfig" JSON is applied with no network call. Otherwise the config is fetched
     * and, if not null, applied and cached, so later launches of this screen keep using the cached
     * copy.
     */
    private void loadOemConfig() {
        String ocJson = SpUtils.getInstance(SampleApplication.getIntance()).getString("OemConfig");
        if (!MoneyFormatUtils.isEmpty(ocJson)) {//有缓存则直接使用
            OemConfigBean oemConfigBean = JsonUtils.fromJson(ocJson, OemConfigBean.class);
            applyOemConfig(oemConfigBean);
        } else {
            ApiService.getInstance().getOemConfig(new ApiCallback<OemConfigBean>(mActivity) {
                @Override
                public void onHandleSuccess(OemConfigBean obj) {
                    if (obj != null) {
                        applyOemConfig(obj);
                        SpUtils.getInstance(SampleApplication.getIntance()).putString("OemConfig", JsonUtils.toJson(obj));
                    }
                }
            });
        }
    }

    /** 加载用户所属机构列表 */
    private void loadUserOrgList() {
        showLoadingDialog2();
        ApiService.getInstance().getUserOrgList(new ReqBodyGetUserOrgList(), new ApiCallback<List<OrgInfo>>((Activity) mContext) {
            @Override
            public void onHandleSuccess(List<OrgInfo> obj) {
                // Skip entry. It is appended last when there are several organizations and saved
                // directly when there are none. onOrgSelected treats an id of 0 as skipping.
                OrgInfo orgInfo = new OrgInfo();
                orgInfo.setOrgName("不选择机构，直接进入");
                if (obj != null && obj.size() > 0) {//只有一个机构的用户直接绑定登录

                    // A single organization is bound without asking. Several show the picker. A
                    // null or empty list goes home with the skip entry.
                    if (obj.size() == 1) {//直接绑定并进入首页
                        bindOrganization(obj.get(0));
                    } else {
                        obj.add(orgInfo);
                        showOrgPopup(obj);
                    }
                } else {
                    saveSelectedOrg(orgInfo);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Raising the flag lets checkLoginRunnable stop once this last request of the
                // chain ends.
                requesting = true;
                dismissLoading();
            }
        });
    }

    /**
     * On success it saves the account, and the password only when remember-password is ticked,
     * then stores the user and roles in UserManager and the disk cache. Routing: logged in with
     * orgId 0 goes home; a selected org or any roles leads to the org list; otherwise getOrgInfo
     * runs. On error it only raises requesting and closes loading.
     */
    private void loadUserInfo() {
        showLoadingDialog2();
        ApiService.getInstance().getUserInfo(new ApiCallback<UserInfo>(mActivity) {
            @Override
            public void onHandleSuccess(UserInfo obj) {
                if (obj != null) {
                    dismissLoading();
                    wxBindPending = true;
                    // 保存账号，勾选记住密码时才保存密码
                    AppUtils.saveCredentials(mContext, obj.getLoginName(), recordPassword.isChecked() ? obj.getUserPassword() : "");
                    UserManager.getInstance().setUserInfo(obj);
                    DiskCache.getInstance(mContext).put("UserInfoBean", JsonUtils.toJson(obj));
                    UserManager.getInstance().setRoleList(obj.getRoleList());
                    DiskCache.getInstance(mContext).put("PermissionsList", obj.getRoleList());

                    if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getOrgId() == 0) {
                        finishLoginAndGoHome(true);
                    } else {
                        if (UserManager.getInstance().hasSelectedOrg() || UserManager.getInstance().hasRoles()) {
                            loadUserOrgList();
                        } else {
                            getOrgInfo();
                        }
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                requesting = true;
                dismissLoading();
            }
        });
    }

    /**
     * The WeChat path (thirdPartyInfo set) sends openid, unionid and the profile JSON, and skips
     * the phone, password and agreement checks. The account path needs a valid phone or a "zszx"
     * account, a non-empty password, and a ticked agreement, or it shows the agreement dialog,
     * which calls back here. loginType stays null for account login and becomes "applogin" or
     * "bindapp" for WeChat.
     */
    private void submitLogin(boolean isPasswordLogin) {
        loginAccount = etLogin.getText().toString().trim();//手机号
        loginPassword = etLoginP.getText().toString().trim();
        String openId = null;
        String unionId = null;
        boolean accountLogin = false;
        if (thirdPartyInfo != null) {
            openId = thirdPartyInfo.get("openid");
            unionId = thirdPartyInfo.get("unionid");
        } else {
            accountLogin = true;
        }
        if (accountLogin && !AppUtils.isValidPhone(loginAccount) && !loginAccount.startsWith("zszx")) {
            ToastUtil.showShortToast(mContext, R.string.string9);
            return;
        }
        if (accountLogin && "".equals(loginPassword)) {
            ToastUtil.showShortToast(mContext, R.string.string10);
            return;
        }
        if (accountLogin && !cb_agreement.isChecked()) {
            showAgreementDialog();
            return;
        }
        showLoadingDialog2();
        // Holds the loading dialog open through the poll until a callback raises the flag.
        requesting = false;

        String loginType = null;
        if (!accountLogin) {
            loginType = isPasswordLogin ? "applogin" : "bindapp";
        }
        String tpiJson = null;
        if (null != thirdPartyInfo && !thirdPartyInfo.isEmpty()) {
            tpiJson = JsonUtils.toJson(thirdPartyInfo);
        }

        ApiService.getInstance().login("YOUR_WECHAT_APP_ID", loginAccount, loginPassword, openId, unionId, tpiJson, loginType, new ApiCallback<UserTokenBean>(this) {
            @Override
            public void onHandleError(BaseErrorBean errorBean) {

                dismissLoading();
                requesting = true;
                // Codes 10001 and 10002 both lead to requestOrgDetail. Code -1 with a message
                // containing "首次使用微信" switches to phone binding. Code 318 reports that WeChat
                // login is closed. Any other code only closes loading.
                if ("10001".equals(errorBean.getCode())) {
                    requestOrgDetail();//完善机构信息注册
                } else if ("10002".equals(errorBean.getCode())) {
                    requestOrgDetail();
                } else if ("-1".equals(errorBean.getCode()) && errorBean.getMessage().contains("首次使用微信")) {//授权成功，请绑定手机号码
                    showAuthorizedBindLayout();
                } else if ("318".equals(errorBean.getCode())) {
                    ToastUtil.showLongToast(mContext, "微信登录已关闭，请前往app开启");
                }
            }

            @Override
            public void onHandleSuccess(UserTokenBean obj) {
                if (obj.getIs_perfect() == 1 || obj.getIs_sign() == 1) {
                    obj.getIs_clinic_owner();
                }
                // For this pair of flags, login stops here instead of going to handleTokenBean. A
                // perfect_obj code of 8 saves the tokens, binds push and shows the perfect-info
                // popup, whose callback later resumes through handleTokenBean. Any other code
                // shows the sign-up QR dialog.
                if (obj.getIs_online_doctor() == 1 && obj.getIs_online_perfect() == 1) {//是否在线医师且未签约
                    if (obj.getPerfect_obj().getCode() == 8) {
                        AppUtils.saveTokens(mContext, obj.getAccess_token(), obj.getRefresh_token());
                        ApiService.getInstance().bindPushAlias(Login.this);
                        showPerfectDialog(obj.getPerfect_obj(), obj);
                    } else {
                        String qRUrl = obj.getQr_online_url();
                        AppUtils.log("qRurl", qRUrl + "");
                        showWxQrDialog(qRUrl);// 在线医师签约页面，二维码

                    }
                    dismissLoading();
                    return;
                }
                handleTokenBean(obj);
            }

            // Left empty on purpose: closing loading here is left to the error paths, the hint
            // handler and checkLoginRunnable.
            @Override
            public void onEndNetwork() {
            }

            @Override
            public void onHandleErrorHint(String hint) {
                super.onHandleErrorHint(hint);
                dismissLoading();
            }

        });
        // Starts the loading poll. The request may still be in flight; requesting was reset above.
        handler.postDelayed(checkLoginRunnable, 500);
    }

    /**
     * 验证 accessToken 有效性
     */
    private void verifyAccessToken() {
        String accessToken = AppUtils.getSharedPreferences(mContext, "user_config").getString("access_token", "");
        ApiService.getInstance().checkAccessToken(accessToken, new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                "true".equals(result);
            }
        });
    }

    private void saveCredentials() {
        AppUtils.saveCredentials(this, loginAccount, loginPassword);
    }

    //注册提交按钮
    private void submitRegister() {
        String smsCode = et_code.getText().toString();//验证码
        loginPassword = etLoginP.getText().toString().trim();
        if (loginPassword.length() < 6) {
            ToastUtil.showShortToast(mContext, "请输入6位以上密码！");
            return;
        }
        String openId = null;
        String unionId = null;
        String userJson = null;
        String username = et_username.getText().toString();//注册名称

        if (null != thirdPartyInfo) {
            openId = thirdPartyInfo.get("openid");
            unionId = thirdPartyInfo.get("unionid");
            userJson = JsonUtils.toJson(thirdPartyInfo);
        }

        ApiService.getInstance().register(loginAccount, username, loginPassword, openId, unionId, userJson, new ApiCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }


            @Override
            public void onHandleSuccess(String result) {
                AppUtils.saveCredentials(mContext, loginAccount, loginPassword);

                if (!TextUtils.isEmpty(result)) {
                    showLoginLayout();
                    ToastUtil.showLongToast(mContext, "注册成功！已可以登录！请完善机构信息！");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //注册成功直接登录
                            submitLogin(true);
                        }
                    }, 300); // 延迟300毫秒
                }
            }

        });
    }


    /** 处理登录后返回的 Token 信息 */
    void handleTokenBean(UserTokenBean obj) {

        AppUtils.saveTokens(mContext, obj.getAccess_token(), obj.getRefresh_token());
        ApiService.getInstance().bindPushAlias(Login.this);

        if (obj.getIs_need_activate() == 1 || obj.getIs_bind_need_activate() == 1) {//是否需要激活或者绑定
            if (obj.getIs_need_activate() == 1) {
                //返回值标记成需要激活，先清空本地令牌
                AppUtils.saveTokens(mContext, "", "");
            }
            PasswordPopup passwordPopup = new PasswordPopup(mContext);
            passwordPopup.setAccount(loginAccount);
            passwordPopup.setListener(new PasswordPopup.PasswordListener() {
                @Override
                public void onPasswordSet(String pwd) {
                    etLoginP.setText(pwd);
                }
            });
            passwordPopup.showPopupWindow();
            dismissLoading();
            return;
        }

        DiskCache.getInstance(mContext).put("UserTokenBean", JsonUtils.toJson(obj));//保存用户bean
        UserManager.getInstance().setUserTokenBean(obj);
        //不需要，直接获取用户信息
        loadUserInfo();
    }

    /**
     * 保存机构
     *
     * @param org 选中医馆
     */
    private void saveSelectedOrg(OrgInfo org) {
        UserManager.getInstance().setOrgInfo(org);
        UserManager.getInstance().getUserInfo().setOrgId(org.getId());
        UserManager.getInstance().getUserInfo().setRegionName(org.getRegionName());
        UserManager.getInstance().getUserInfo().setOrgName(org.getOrgName());
        DiskCache.getInstance(mContext).put("UserInfoBean", JsonUtils.toJson(UserManager.getInstance().getUserInfo()));
        SampleApplication.getIntance().getHandler().postDelayed(() ->
                finishLoginAndGoHome(true)
                , 360);
    }


    /**
     * Applies the cached or fetched branding. cv_login's elevation and background are each set
     * twice; the later calls (10f and bg_shape_white) are the ones that remain. The service phone
     * set here is the number the call buttons dial.
     */
    private void applyOemConfig(OemConfigBean oemConfigBean) {
        AppUtils.loadImage(iv_logo, oemConfigBean.getLogo());
        ll_logo_bg.setBackgroundResource(R.color.main_color_soft);
        findViewById(R.id.v_bottom_oem).setVisibility(View.VISIBLE);
        cv_login.setCardElevation(0f);
        cv_login.setBackgroundResource(R.color.gray_bg_t);
        tv_phone_num.setText(oemConfigBean.getServicePhone().trim());
        iv_logo.setVisibility(View.INVISIBLE);
        v_bottom.setVisibility(View.VISIBLE);
        cv_login.setCardElevation(10f);
        cv_login.setBackgroundResource(R.drawable.bg_shape_white);
        findViewById(R.id.iv_logo2).setVisibility(View.VISIBLE);
        findViewById(R.id.v_bottom_oem).setBackgroundResource(R.color.gray_bg_t);
        findViewById(R.id.ll_name).setBackgroundResource(R.drawable.shape_gray_30);
        findViewById(R.id.ll_phone).setBackgroundResource(R.drawable.shape_gray_30);
        findViewById(R.id.ll_psd).setBackgroundResource(R.drawable.shape_gray_30);
        et_username.setBackgroundResource(R.color.gray_bg_t);
        etLogin.setBackgroundResource(R.color.gray_bg_t);
        etLoginP.setBackgroundResource(R.color.gray_bg_t);
        tv_call_phone.setVisibility(View.GONE);
        findViewById(R.id.iv_call_phone).setVisibility(View.VISIBLE);
    }

    /**
     * The callback keeps the token bean, so confirming the popup can continue the login through
     * handleTokenBean.
     */
    private void showPerfectDialog(PerfectObj perfectObj, UserTokenBean userTokenBean) {
        PerfectInfoPopup perfectInfoPopup = new PerfectInfoPopup(Login.this);
        perfectInfoPopup.setPerfectObj(perfectObj);
        perfectInfoPopup.setCallback(new PerfectDialogCallback(this, userTokenBean));
        perfectInfoPopup.showPopupWindow();
    }

    /**
     * Hides both WeChat entry views when the configured app id string is empty.
     */
    private void hideWeixinLoginIfUnavailable() {
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            findViewById(R.id.ll_weixin).setVisibility(View.INVISIBLE);
            findViewById(R.id.go2weixin).setVisibility(View.INVISIBLE);
        }
    }

    /** 显示机构选择弹窗 */
    private void showOrgPopup(List<OrgInfo> orgs) {
        if (orgSelectPopup == null) {
            orgSelectPopup = new OrgSelectPopup(mContext);
            orgSelectPopup.setListener(this);
        }
        orgSelectPopup.setOrgList(orgs);
        orgSelectPopup.showPopupWindow();
    }

    /**
     * Showing only when not already visible means chained requests that each call this keep a
     * single dialog on screen.
     */
    private void showLoadingDialog2() {
        if (loadingDialog == null) {
            loadingDialog = AppUtils.createLoadingDialog(mActivity, "请稍等", "加载中...");
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /** 提交短信验证码进行校验（含微信绑定场景） */
    private void submitSmsVerify() {
        String smsCode = et_code.getText().toString().trim();
        if (smsCode.length() < 4) {
            ToastUtil.showShortToast(mContext, "请输入4位验证码");
            return;
        }
        // 微信授权绑定手机号
        if (thirdPartyInfo != null) {
            String openId = thirdPartyInfo.get("openid");
            String unionId = thirdPartyInfo.get("unionid");
            String thirdPartyInfoJson = JsonUtils.toJson(thirdPartyInfo);

            ApiService.getInstance().verifyWechatSms("YOUR_WECHAT_APP_ID", loginAccount, smsCode, openId, unionId, thirdPartyInfoJson, new ApiCallback<String>(this) {
                @Override
                public void onHandleSuccess(String result) {

                    if (result.equals("{\"result\":\"true\"}")) {
                        //验证通过，设置密码
                        showPasswordLayout();
                    } else if (result.equals("{\"result\":\"false\"}")) {
                        ToastUtil.showLongToast(mContext, "验证码错误，请输入正确验证码！");
                    } else { //微信登录并且接口返回了用户密码，直接使用微信登录
                        String password = JsonUtils.parseJson(result).getJSONObject("result").getString("userPassword");
                        showLoginLayout();
                        etLogin.setText(loginAccount);
                        etLoginP.setText(password);
                        submitLogin(true);
                    }
                }
            });
        } else {
            ApiService.getInstance().verifySmsCode(loginAccount, smsCode, new ApiCallback<String>(this) {
                @Override
                public void onHandleSuccess(String result) {
                    if (result.equals("true")) {
                        showPasswordLayout();
                    } else {
                        ToastUtil.showLongToast(mContext, "验证码错误，请输入正确验证码！");
                    }
                }
            });
        }

    }

    /** 请求微信授权登录信息 */
    private void requestWeixinAuth() {
        try {

            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
            Thread.sleep(200);
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wxAuthListener);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 0 skips server binding and drops the cached permissions before saving. Any other id is
     * bound on the server first. The popup is dismissed in both cases.
     */
    @Override
    public void onOrgSelected(OrgInfo org) {
        if (org.getId() == 0) {// 不选择机构，直接进入
            DiskCache.getInstance(mContext).remove("PermissionsList");
            saveSelectedOrg(org);
        } else {
            bindOrganization(org);
        }
        orgSelectPopup.dismiss();
    }


    /**
     * Defaults to true until markFirstUseDone writes false.
     */
    public boolean isFirstUse() {
        //读取first_use_record中开关first_use的布尔值
        return getSharedPreferences("first_use_record", MODE_PRIVATE).getBoolean("first_use", true);
    }


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_login;
    }

    @Override
    public void onExitEvent(ExitEvent event) {
    }

    /**
     * The cached "OrgInfo" is loaded into UserManager before the request, so it stands if the
     * fetch fails. A successful fetch caches a non-null result and goes home with
     * hasUserInfo=false, even when the result is null, which saves the tokens from UserManager.
     */
    @Override
    public void getOrgInfo() {
        String json = DiskCache.getInstance(mContext).get("OrgInfo");
        if (!MoneyFormatUtils.isEmpty(json)) {
            OrgInfo orgInfo = JsonUtils.fromJson(json, OrgInfo.class);
            UserManager.getInstance().setOrgInfo(orgInfo);
        }
        ApiService.getInstance().getCurrentOrg(new ApiCallback<OrgInfo>((Activity) mContext) {

            @Override
            public void onHandleSuccess(OrgInfo obj) {
                if (obj != null) {
                    UserManager.getInstance().setOrgInfo(obj);
                    DiskCache.getInstance(mContext).put("OrgInfo", JsonUtils.toJson(obj));
                }
                finishLoginAndGoHome(false);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoading();
            }
        });
    }

    @Override
    public void init() {
        // Focus goes to the checkbox so that no input field holds it when the screen opens.
        cbIsSeeP.setChecked(false);
        cbIsSeeP.setFocusable(true);
        cbIsSeeP.setFocusableInTouchMode(true);
        cbIsSeeP.requestFocus();
        cbIsSeeP.findFocus();
        // Matches the unchecked visibility box: the password starts hidden.
        etLoginP.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // setRawInputType asks for a numeric keyboard without adding a key listener that would
        // reject letters, so typed "zszx" accounts still fit the login rule.
        etLogin.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        bindInputListeners();

        // Runs after the watchers are attached, so refilling the fields immediately enables the
        // login button.
        restoreSavedLogin();
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            ll_weixin.setVisibility(View.INVISIBLE);
            go2weixin.setVisibility(View.INVISIBLE);
        }

        hideWeixinLoginIfUnavailable();
        loadOemConfig();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Returning from the organization page started by requestOrgDetail, the saved
            // credentials are refilled and login is retried.
            if (requestCode == 9966) {
                String password = AppUtils.getSavedPassword(this);
                String account = AppUtils.getSavedAccount(this);
                etLogin.setText(account);
                etLoginP.setText(password);
                submitLogin(thirdPartyInfo != null ? false : true);
            }
        }
    }


    /**
     * Auto-login runs before super.onCreate. With a saved token and password, the token bean is
     * rebuilt from cache with the current access token and push is bound. If the user has neither
     * a selected org nor roles, it goes straight home and finishes; otherwise the login screen is
     * shown normally.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String accessToken = AppUtils.getAccessToken(this);
        String password = AppUtils.getSavedPassword(this);
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(password)) {
            //如果已经登录直接跳过登录
            UserTokenBean userTokenBean = new UserTokenBean();
            String savedTokenJson = DiskCache.getInstance(this).get("UserTokenBean");
            if (!MoneyFormatUtils.isEmpty(savedTokenJson)) {//有缓存则从缓存取出
                userTokenBean = JsonUtils.fromJson(savedTokenJson, UserTokenBean.class);
            }
            userTokenBean.setAccess_token(accessToken);
            UserManager.getInstance().setUserTokenBean(userTokenBean);
            ApiService.getInstance().bindPushAlias(Login.this);
            //先绑定机构，再进入home
            if (!(UserManager.getInstance().hasSelectedOrg() || UserManager.getInstance().hasRoles())) {
                finishLoginAndGoHome(false);
            }
        }
        super.onCreate(savedInstanceState);
        //读取首次使用标志
        firstUse = isFirstUse();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops countdown ticks from touching views after destruction.
        handler.removeCallbacks(countdownRunnable);
        dismissLoading();
    }


    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color_soft)
                .statusBarDarkFont(true)
                .keyboardEnable(true) // 处理输入法与沉浸式冲突
                .init();
        return false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtil.showLongToast(mContext,
                "您拒绝了相关权限，可能会导致相关功能不可用!");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading left over when coming back from another page, such as the
        // organization page or the password reset page.
        dismissLoadingDialog2(true);
    }

    @OnClick({R.id.go2Login, R.id.getPassword,
            R.id.loginb, R.id.go2register,
            R.id.tv_get_code,
            R.id.tv_next_step,
            R.id.tv_use,
            R.id.tv_call_phone,
            R.id.tv_phone_num,
            R.id.tv_resend,
            R.id.iv_call_phone,
            R.id.tv_user_agreement,
            R.id.tv_privacy_policy,
            R.id.go2weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginb:
                submitLogin(thirdPartyInfo != null ? false : true);
                break;
            case R.id.go2Login://返回登录
                showLoginLayout();
                break;
            case R.id.go2register:// 注册
                showRegisterLayout();
                break;
            case R.id.getPassword://找回密码
                openGetPassword();
                break;

            case R.id.tv_get_code://获取验证码
                requestSmsCode();
                break;
            case R.id.tv_next_step://下一步，校验验证码
                // The same 4-character minimum as submitSmsVerify, but checked on the untrimmed
                // text.
                if (et_code.getText().toString().length() < 4) {
                    ToastUtil.showShortToast(mContext, "请输入4位以上验证码！");
                } else {
                    submitSmsVerify();
                }
                break;
            case R.id.tv_use: //使用密码
                submitRegister();
                break;
            case R.id.iv_call_phone:
            case R.id.tv_phone_num:
            case R.id.tv_call_phone:
                // Dials the service number shown in tv_phone_num, which applyOemConfig fills.
                String phone = tv_phone_num.getText().toString().trim();
                if (phone.length() > 0) {
                    PhoneUtils.dial(mContext, phone);
                } else {
                    ToastUtil.showShortToast(mContext, "电话不正确！");
                }
                break;
            case R.id.tv_user_agreement:
                AgreementAcitivity.start((Activity) mContext, "用户协议", 1);
                break;
            case R.id.tv_privacy_policy:
                AgreementAcitivity.start((Activity) mContext, "隐私政策", 11);
                break;
            case R.id.tv_resend://重发验证码
                // The text must be "重发验证码" or part of it, so a countdown text such as "57秒后可重发"
                // blocks resending.
                if ("重发验证码".contains(tv_resend.getText().toString())) {
                    requestSmsCode();
                }
                break;
            case R.id.go2weixin:
                // Unlike account login, which shows the agreement dialog, WeChat login requires
                // the box to be ticked beforehand.
                if (!cb_agreement.isChecked()) {
                    ToastUtil.showShortToast(mContext, "请仔细阅读我们的用户协议和隐私政策，并打钩同意！");
                } else {
                    requestWeixinAuth();
                }
                break;
            default:
                break;
        }
    }


    /** 标记首次使用已完成 */
    public void markFirstUseDone() {
        //利用SharedPreferences实现持久化存储
        SharedPreferences sp = getSharedPreferences("first_use_record", MODE_PRIVATE);
        //使用Editor修改数据，让下次登录标志位为非首次登录
        SharedPreferences.Editor editor = sp.edit();
        // isFirstUse reads this key, so it returns false from now on.
        editor.putBoolean("first_use", false);
        editor.apply();
        editor.commit();//提交
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
    }

}
