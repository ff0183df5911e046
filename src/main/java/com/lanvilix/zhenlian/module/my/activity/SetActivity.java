/*
 * Settings page with a back control and a logout button.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util.AppUtils;

/**
 * 设置
 */
public class SetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // 退出登录：首页收到 559 清空会话并通知服务器注销令牌，再回登录页
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // Finishing after starting Login means backing out of Login does not return to this
            // settings page.
            AppUtils.postEvent(new EventCenter<>(559));
            startActivity(new Intent(this, Login.class));
            finish();
        });
    }
}
