package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;

import api.ApiService;
import app.dialog.SelectPopup;
import app.util.ToastUtils;
import net.ApiCallback;

/**
 * 添加处方（"keshiList" 为科室），带 "CipherListBean" 时编辑该处方；保存后以 "ReaBodyAddPrescrip" 交回
 */
public class AddPrescripAcitivity extends AppCompatActivity {
    private final ReaBodyAddPrescrip body = new ReaBodyAddPrescrip();
    private EditText etName, etTreatment, etEffect, etMemo, etUseDay;
    private TextView tvKeshi;
    SelectPopup keshiPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_prescrip);
        etName = findViewById(R.id.et_name);
        etTreatment = findViewById(R.id.et_treatment);
        etEffect = findViewById(R.id.et_effect);
        etMemo = findViewById(R.id.et_memo);
        etUseDay = findViewById(R.id.et_use_day);
        tvKeshi = findViewById(R.id.tv_keshi);
        body.tmedicinalRecipe = new ReaBodyAddPrescrip.TmedicinalRecipeBean();
        CipherBean.ListBean bean = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        if (bean != null) {
            body.tmedicinalRecipe.id = bean.getId();
            etName.setText(bean.getPname());
            tvKeshi.setText(bean.getKeshi());
            etTreatment.setText(bean.getTreatment());
            etEffect.setText(bean.getEffect());
            etMemo.setText(bean.getMemo());
            etUseDay.setText(bean.getUseDay());
            body.tmedicinalRecipe.pshare = bean.getPshare();
        }
        final ArrayList<TypeInfo> keshiList = getIntent().getParcelableArrayListExtra("keshiList");
        keshiPopup = new SelectPopup(this);
        keshiPopup.setItems(keshiList == null ? new ArrayList<TypeInfo>() : keshiList);
        keshiPopup.setSelectListener(new SelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                tvKeshi.setText(keshiList.get(position).getOptionName());
            }
        });
        tvKeshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keshiPopup.applySelectedValue(tvKeshi.getText().toString());
                keshiPopup.showPopupWindow(tvKeshi);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (TextUtils.isEmpty(etName.getText())) {
            ToastUtils.showShortToast(this, "请输入处方名称");
            return;
        }
        ReaBodyAddPrescrip.TmedicinalRecipeBean recipe = body.tmedicinalRecipe;
        recipe.pname = etName.getText().toString();
        recipe.keshi = tvKeshi.getText().toString();
        recipe.treatment = etTreatment.getText().toString();
        recipe.effect = etEffect.getText().toString();
        recipe.memo = etMemo.getText().toString();
        recipe.useDay = etUseDay.getText().toString();
        ApiService.getInstance().saveOrUpdatePrescription(body, new ApiCallback<BaseSuccessBean>(this) {
            @Override
            public void onHandleSuccess(BaseSuccessBean result) {
                ToastUtils.showShortToast(AddPrescripAcitivity.this, "保存成功！");
                setResult(Activity.RESULT_OK, new Intent().putExtra("ReaBodyAddPrescrip", body));
                finish();
            }
        });
    }
}
