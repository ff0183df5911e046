package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import user.UserManager;

/**
 * 选择版本（续费/购买）：显示机构当前版本与到期时间
 */
public class SelectVersionActivity extends AppCompatActivity {

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SelectVersionActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("选择版本");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        OrgInfo org = UserManager.getInstance().getOrgInfo();
        String name = org.getVersionInfo() == null ? "当前版本" : org.getVersionInfo().getName();
        String end = org.getVersionEndTime() == null ? org.getTryEndTime() : org.getVersionEndTime();
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("%s，到期时间：%s", name, end));
    }
}
