/*
 * Centered activation popup. The user first requests a code for the account, then enters the code
 * and the new password twice. activate() checks the fields locally and only then calls
 * forgetPassword with the account, both passwords and the code. On success it hands the password
 * to the listener and closes. setAccount has to be called before either button is used, because
 * both requests read the account field.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import api.ApiService;
import app.util.ToastUtils;
import callback.ApiCallback;
import razerdp.basepopup.BasePopupWindow;

/**
 * 账号激活弹窗：收验证码并设置密码，激活成功后把新密码交给监听者
 */
public class PasswordPopup extends BasePopupWindow {
    private final TextView accountText;
    private final EditText etCode;
    private final EditText etPassword;
    private final EditText etConfirm;
    private String account;
    private PasswordListener listener;

    public PasswordPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        accountText = findViewById(R.id.tv_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etConfirm = findViewById(R.id.et_confirm);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> activate());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_password);
    }

    public void setAccount(String account) {
        this.account = account;
        accountText.setText("激活账号：" + account);
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    private void sendCode() {
        // The callback is built with the popup's context cast to Activity, so the popup must be
        // created with an Activity context for this request to be made.
        ApiService.getInstance().sendActivateCode(account, new ApiCallback<String>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(String data) {
                ToastUtils.showShortToast(getContext(), "验证码已发送");
            }
        });
    }

    private void activate() {
        // Inputs are trimmed, so surrounding spaces neither count toward the six-character minimum
        // nor make the two passwords differ.
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.showShortToast(getContext(), "请输入验证码");
        } else if (password.length() < 6) {
            ToastUtils.showShortToast(getContext(), "请输入6位以上密码！");
        } else if (!password.equals(confirm)) {
            ToastUtils.showShortToast(getContext(), "两次输入的密码不一致");
        } else {
            ApiService.getInstance().forgetPassword(account, password, confirm, code, new ApiCallback<BaseSuccessBean>((Activity) getContext()) {
                @Override
                public void onHandleSuccess(BaseSuccessBean data) {
                    // The listener is optional; the popup still closes when none is set.
                    if (listener != null) {
                        listener.onPasswordSet(password);
                    }
                    dismiss();
                }
            });
        }
    }

    public interface PasswordListener {
        void onPasswordSet(String pwd);
    }
}
