/*
 * Shows one document page. start puts the title and type into extras. onCreate sets the title,
 * makes back call finish, and asks ApiService for the text of that type, filling the content view
 * on success.
 */
package com.lanvilix.zhenlian.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.AgreementBean;

import api.ApiService;
import callback.ApiCallback;

/**
 * 协议页面：type 1 为用户协议，11 为隐私政策；正文按 type 向服务器取
 */
public class AgreementAcitivity extends AppCompatActivity {

    public static void start(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, AgreementAcitivity.class);
        intent.putExtra("title", title);
        // Launch through start so both extras are present; otherwise the title is null and the
        // type falls back to 1.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The type defaults to 1 when the extra is missing. Errors go to ApiCallback's Toast on
        // this activity.
        ApiService.getInstance().loadAgreementById(getIntent().getIntExtra("type", 1), new ApiCallback<AgreementBean>(this) {
            @Override
            public void onHandleSuccess(AgreementBean data) {
                // A null payload leaves the content view unchanged.
                if (data != null) {
                    ((TextView) findViewById(R.id.tv_content)).setText(data.getContent());
                }
            }
        });
    }
}
