/*
 * Reads an AutUserInfo from the launching intent and prints its bank name, account number, account
 * holder and ID number as four labeled lines under a fixed title.
 */
package com.lanvilix.zhenlian.module.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;

/**
 * 商户认证信息确认：显示调用方给出的 AutUserInfo（开户行、账号、户名、证件号）
 */
public class UserAuthenticationConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("商户认证");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // Callers must put a serializable AutUserInfo under the key AutUserInfo, because the next
        // line reads it without a null check.
        AutUserInfo info = (AutUserInfo) getIntent().getSerializableExtra("AutUserInfo");
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("开户行：%s\n账号：%s\n户名：%s\n证件号：%s",
                info.getBankName(), info.getBankAccountNo(), info.getBankAccountName(), info.getIdNo()));
    }
}
