package com.lanvilix.zhenlian.module.working.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

import ui.StockRecordFragment;

/**
 * 盘库记录：全部日期的盘盈/盘亏
 */
public class EasyTakeStockRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_take_stock_record);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, StockRecordFragment.newInstance(1, 13)).commit();
        }
    }
}
