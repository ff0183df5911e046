/*
 * Shows the institution name and phone from the launching intent as two lines under a fixed title.
 * It reuses the agreement layout, and the back control just finishes the screen.
 */
package com.lanvilix.zhenlian.module.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

/**
 * 商户支付认证：显示调用方给出的机构名称与电话
 */
public class BusinessPayAuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("商户认证");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("%s\n%s",
                getIntent().getStringExtra("orgName"), getIntent().getStringExtra("phone")));
    }
}
