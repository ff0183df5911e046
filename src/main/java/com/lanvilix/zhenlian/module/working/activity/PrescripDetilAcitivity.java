package com.lanvilix.zhenlian.module.working.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import api.ApiService;
import app.util.AppUtils;
import app.util.ToastUtils;
import net.ApiCallback;

/**
 * 处方详情（"CipherListBean"）；收藏状态的变化以 EventCenter(542, 处方) 告知列表
 */
public class PrescripDetilAcitivity extends AppCompatActivity {
    private CipherBean.ListBean bean;
    private TextView tvShoucang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescrip_detil);
        bean = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getPname());
        ((TextView) findViewById(R.id.tv_keshi)).setText("科室：" + nonNull(bean.getKeshi()));
        ((TextView) findViewById(R.id.tv_treatment)).setText("主治：" + nonNull(bean.getTreatment()));
        ((TextView) findViewById(R.id.tv_effect)).setText("功效：" + nonNull(bean.getEffect()));
        ((TextView) findViewById(R.id.tv_memo)).setText("备注：" + nonNull(bean.getMemo()));
        ((TextView) findViewById(R.id.tv_use_day)).setText("用药天数：" + nonNull(bean.getUseDay()));
        tvShoucang = findViewById(R.id.tv_shoucang);
        showCollected();
        tvShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollect();
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void showCollected() {
        tvShoucang.setText(TextUtils.isEmpty(bean.getCpresId()) ? "收藏" : "取消收藏");
    }

    private void toggleCollect() {
        if (TextUtils.isEmpty(bean.getCpresId())) {
            ApiService.getInstance().collectPrescription(bean.getId(), new ApiCallback<String>(this) {
                @Override
                public void onHandleSuccess(String body) {
                    if (!TextUtils.isEmpty(body)) {
                        bean.setCpresId(body);
                        collectChanged("收藏成功！");
                    }
                }
            });
        } else {
            ApiService.getInstance().cancelCollectPrescription(bean.getCpresId(), new ApiCallback<String>(this) {
                @Override
                public void onHandleSuccess(String body) {
                    bean.setCpresId("");
                    collectChanged("取消收藏成功！");
                }
            });
        }
    }

    private void collectChanged(String toast) {
        showCollected();
        ToastUtils.showShortToast(this, toast);
        AppUtils.postEvent(new EventCenter<>(542, bean));
    }
}
