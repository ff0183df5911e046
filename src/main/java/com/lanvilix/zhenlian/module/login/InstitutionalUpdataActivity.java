/*
 * Lets the user complete the institution record passed in by the caller. The name and phone are
 * prefilled from intent extras and the user adds an address. submit posts orgId, name, phone and
 * address through perfectClinicInfo. On success it returns RESULT_OK and closes, leaving any
 * follow-up to the caller.
 */
package com.lanvilix.zhenlian.module.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.util.ToastUtils;
import callback.ApiCallback;

/**
 * 完善机构信息：带入登录时查到的机构，提交后返回登录页自动登录
 */
public class InstitutionalUpdataActivity extends AppCompatActivity {
    private EditText etOrgName;
    private EditText etOrgPhone;
    private EditText etOrgAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutional_updata);
        ((TextView) findViewById(R.id.tv_title)).setText("完善机构信息");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        etOrgName = findViewById(R.id.et_org_name);
        etOrgPhone = findViewById(R.id.et_org_phone);
        etOrgAddress = findViewById(R.id.et_org_address);
        etOrgName.setText(getIntent().getStringExtra("orgName"));
        etOrgPhone.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String orgName = etOrgName.getText().toString().trim();
        String address = etOrgAddress.getText().toString().trim();
        // Only name and address block submission; the phone may be left empty.
        if (orgName.isEmpty() || address.isEmpty()) {
            ToastUtils.showShortToast(this, "请填写机构名称和地址");
            return;
        }
        Map<String, Object> info = new HashMap<>();
        // orgId falls back to 0 when the launching intent carries no orgId extra.
        info.put("orgId", getIntent().getIntExtra("orgId", 0));
        info.put("orgName", orgName);
        info.put("phone", etOrgPhone.getText().toString().trim());
        info.put("address", address);
        ApiService.getInstance().perfectClinicInfo(info, new ApiCallback<String>(this) {
            @Override
            public void onHandleSuccess(String data) {
                // RESULT_OK is set only here, so leaving through back gives the caller the default
                // canceled result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
