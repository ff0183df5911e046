package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

/**
 * 协议页面：type 1 为用户协议，11 为隐私政策
 */
public class AgreementAcitivity extends AppCompatActivity {

    public static void start(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, AgreementAcitivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
