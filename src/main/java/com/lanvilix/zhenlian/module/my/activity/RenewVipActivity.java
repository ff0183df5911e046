/*
 * Shows the member's end date from the MemberInfo passed to start. start also stores the int type,
 * which onCreate does not read.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;

/**
 * 会员续费：显示当前会员到期日
 */
public class RenewVipActivity extends AppCompatActivity {

    public static void start(Activity activity, int type, MemberInfo memberInfo) {
        Intent intent = new Intent(activity, RenewVipActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("MemberInfo", memberInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("会员续费");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // If the MemberInfo extra is missing, info is null and the page shows the fallback unknown
        // label instead of a date.
        MemberInfo info = (MemberInfo) getIntent().getSerializableExtra("MemberInfo");
        ((TextView) findViewById(R.id.tv_content)).setText("会员到期：" + (info == null ? "未知" : info.getValidEndTime()));
    }
}
