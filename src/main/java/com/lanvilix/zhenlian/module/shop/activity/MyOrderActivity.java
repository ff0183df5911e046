package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

/**
 * 我的订单（tab 由调用方给出）
 */
public class MyOrderActivity extends AppCompatActivity {

    public static void start(Activity activity, int tab) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
