package com.lanvilix.zhenlian.module.prescription.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.module.login.Login;

import util.PriceDetailPopup;

/**
 * 启动页: 标记应用已启动, 再进入登录页(已登录时登录页自行进入首页)
 */
public class LauncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
        startActivity(new Intent(this, Login.class));
        finish();
    }
}
