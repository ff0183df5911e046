/*
 * Opens a titled page on the agreement layout with a back control that finishes it. start launches
 * it with the caller's int stored under the extra key type.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

/**
 * 开通会员（type 由调用方给出）
 */
public class OpenVipActivity extends AppCompatActivity {

    /**
     * Uses startActivity, not startActivityForResult, so the caller gets no result back from this
     * screen.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, OpenVipActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("开通会员");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
