/*
 * Lists every entry of AppConfig.baseUrls and shows the current base URL above the list. Tapping a
 * row switches AppConfig to that row's index, returns RESULT_OK and closes the screen. Launch it
 * through start so the caller gets the result under its own request code.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

import app.config.AppConfig;

/**
 * 调试用：切换服务器环境
 */
public class ChangeServiceAddressActivity extends AppCompatActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChangeServiceAddressActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_service_address);
        ((TextView) findViewById(R.id.tv_title)).setText("切换服务器");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_current)).setText("当前：" + AppConfig.currentBaseUrl);
        ListView listView = findViewById(R.id.lv_address);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, AppConfig.baseUrls));
        // position is the row index and is passed straight to switchEnvironment; for example,
        // tapping the third row passes 2.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AppConfig.switchEnvironment(position);
            setResult(RESULT_OK);
            finish();
        });
    }
}
