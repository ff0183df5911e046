/*
 * start packs four strings into the intent, and onCreate writes them into four text views: the
 * total after a label, the medicine code, the category and the remark.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

/**
 * 采购订单信息：显示购物车带来的合计、类别和备注
 */
public class OrderInfo2Activity extends AppCompatActivity {

    /**
     * The values arrive already formatted; nothing here parses or checks the total.
     */
    public static void start(Context context, String remark, String total, String medicineCategory, String medicineCode) {
        Intent intent = new Intent(context, OrderInfo2Activity.class);
        intent.putExtra("remark", remark);
        intent.putExtra("total", total);
        intent.putExtra("medicineCategory", medicineCategory);
        intent.putExtra("medicineCode", medicineCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info2);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_price)).setText("合计：" + intent.getStringExtra("total"));
        ((TextView) findViewById(R.id.tv_type)).setText(intent.getStringExtra("medicineCode"));
        ((TextView) findViewById(R.id.tv_category)).setText(intent.getStringExtra("medicineCategory"));
        ((TextView) findViewById(R.id.tv_remark)).setText(intent.getStringExtra("remark"));
    }
}
