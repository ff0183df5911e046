/*
 * Resets a forgotten password in two steps. sendCode asks the server to send a code to the entered
 * phone. submit then checks all four fields and calls forgetPassword. Both methods read the same
 * four EditText fields, which onCreate captures. Only a successful reset shows the confirmation
 * and closes the screen; otherwise the screen stays open with the input intact.
 */
package com.lanvilix.zhenlian.module.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import api.ApiService;
import app.util.AppUtils;
import app.util.ToastUtils;
import callback.ApiCallback;

/**
 * 找回密码：手机号收验证码后设置新密码
 */
public class GetPassWord extends AppCompatActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etConfirm = findViewById(R.id.et_confirm);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // The phone is checked before any request, so a number that AppUtils rejects never reaches
        // the server.
        if (!AppUtils.isValidPhone(phone)) {
            ToastUtils.showShortToast(this, R.string.string9);
            return;
        }
        ApiService.getInstance().sendForgetPasswordCode(phone, new ApiCallback<String>(this) {
            @Override
            public void onHandleSuccess(String result) {
                ToastUtils.showShortToast(GetPassWord.this, "验证码已发送");
            }
        });
    }

    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Trimming drops leading and trailing spaces from the password before the length check and
        // before it is sent.
        String password = etPassword.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so only one toast appears.
        // For example, a valid phone, code 1234 and password abc12 (five characters) stop at the
        // length rule before the two passwords are compared.
        if (!AppUtils.isValidPhone(phone)) {
            ToastUtils.showShortToast(this, R.string.string9);
        } else if (code.isEmpty()) {
            ToastUtils.showShortToast(this, "请输入验证码");
        } else if (password.length() < 6) {
            ToastUtils.showShortToast(this, "请输入6位以上密码！");
        } else if (!password.equals(confirm)) {
            ToastUtils.showShortToast(this, "两次输入的密码不一致");
        } else {
            // Both password and confirm are sent, although they are already equal by this point.
            ApiService.getInstance().forgetPassword(phone, password, confirm, code, new ApiCallback<BaseSuccessBean>(this) {
                @Override
                public void onHandleSuccess(BaseSuccessBean data) {
                    ToastUtils.showShortToast(GetPassWord.this, "密码已重置，请登录");
                    finish();
                }
            });
        }
    }
}
