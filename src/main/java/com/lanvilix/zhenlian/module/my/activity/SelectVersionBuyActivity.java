/*
 * Shows the chosen version's name and yearly price with a notice that payment must be made in the
 * PC version. The title depends on type: 1 means upgrade, and any other value means renewal.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;

/**
 * 版本购买（type 1 升级，0 续费）：显示所选版本与年价，不在手机上付款
 */
public class SelectVersionBuyActivity extends AppCompatActivity {

    public static void start(Activity activity, int type, OrgVersionResultBean versionBean) {
        Intent intent = new Intent(activity, SelectVersionBuyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("OrgVersionResultBean", versionBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // getIntExtra defaults to 0, so a missing type gets the renewal title.
        boolean upgrade = getIntent().getIntExtra("type", 0) == 1;
        ((TextView) findViewById(R.id.tv_title)).setText(upgrade ? "版本升级" : "版本续费");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // Read as a Parcelable under the key start uses; bean is required, because its getters are
        // called without a null check.
        OrgVersionResultBean bean = getIntent().getParcelableExtra("OrgVersionResultBean");
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("%s\n%s元/年\n暂不支持手机支付，请打开PC版付款!",
                bean.getName(), bean.getPrice()));
    }
}
