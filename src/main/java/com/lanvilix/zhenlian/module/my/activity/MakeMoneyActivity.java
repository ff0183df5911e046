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
 * 任务赚钱（type 由调用方给出）
 */
public class MakeMoneyActivity extends AppCompatActivity {

    /**
     * Uses startActivity, not startActivityForResult, so the caller gets no result back from this
     * screen.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, MakeMoneyActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("任务赚钱");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
