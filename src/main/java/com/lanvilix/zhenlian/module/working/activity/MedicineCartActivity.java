package com.lanvilix.zhenlian.module.working.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;

/**
 * 选药购物车：int 附加 "mode"（采购 0、直接售药 1、开处方 2、入库 3）交给选药页
 */
public class MedicineCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentMedicine.newInstance(getIntent().getIntExtra("mode", 0))).commit();
        }
    }
}
