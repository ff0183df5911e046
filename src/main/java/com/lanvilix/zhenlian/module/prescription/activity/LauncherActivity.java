package com.lanvilix.zhenlian.module.prescription.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

import util.PriceDetailPopup;

/**
 * 启动页: 标记应用已启动, 再进入登录页
 */
public class LauncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PriceDetailPopup.getInstance().setStatus(PriceDetailPopup.STATUS_NORMAL);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.app_name);
        setContentView(title);
    }
}
