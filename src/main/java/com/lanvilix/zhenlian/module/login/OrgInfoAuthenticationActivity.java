/*
 * Shows the current institution's name, review status and licence end date, read from UserManager,
 * on the shared agreement layout. approvalText turns the numeric status into a label. Subclasses
 * reuse this screen unchanged.
 */
package com.lanvilix.zhenlian.module.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import user.UserManager;

/**
 * 机构认证：当前机构的审核状态和医疗机构执业许可证到期时间
 */
public class OrgInfoAuthenticationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ((TextView) findViewById(R.id.tv_title)).setText("机构认证");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // getOrgInfo must return an org here, because its fields are read without a null check.
        OrgInfo org = UserManager.getInstance().getOrgInfo();
        ((TextView) findViewById(R.id.tv_content)).setText(String.format("%s\n审核状态：%s\n执业许可证到期：%s",
                org.getOrgName(), approvalText(org.getApprovalStatus()), org.getMedicalLicenseEndTime()));
    }

    /**
     * Only 1, 0, 2 and -2 have their own labels; any other code, for example 3, falls to the
     * not-submitted label.
     */
    private static String approvalText(int status) {
        switch (status) {
            case 1:
                return "已通过";
            case 0:
                return "待审核";
            case 2:
                return "未通过";
            case -2:
                return "证照已过期";
            default:
                return "未提交";
        }
    }
}
