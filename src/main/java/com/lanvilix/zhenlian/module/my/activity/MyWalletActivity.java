/*
 * Shows a titled page on the agreement layout with only a back control that finishes it. No
 * content is set here.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

/**
 * 我的钱包
 */
public class MyWalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("我的钱包");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
