/*
 * Shows a titled page on the agreement layout with only a back control that finishes it. No
 * content is set, so the body keeps whatever the layout defines.
 */
package com.lanvilix.zhenlian.module.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

/**
 * 医师认证
 */
public class UserAuthenticationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("医师认证");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
