/*
 * Three tab views share one content frame, which holds a CouponFragment built with function 0, 1
 * or 2. Each tab's click calls showTab with its index. showTab marks only that tab as selected and
 * replaces the fragment.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;

import app.dialog.CouponFragment;

/**
 * 我的优惠券：可使用、已使用、已过期三栏，各为一个 CouponFragment（function 0、1、2）
 */
public class MyCouponActivity extends AppCompatActivity {
    private static final int[] TABS = {R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ((TextView) findViewById(R.id.tv_title)).setText("我的优惠券");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        for (int i = 0; i < TABS.length; i++) {
            // Copies the loop index into an effectively final local so each lambda keeps its own
            // tab number.
            int function = i;
            findViewById(TABS[i]).setOnClickListener(v -> showTab(function));
        }
        // After recreation the fragment manager restores the previous fragment, so tab 0 is forced
        // only on first creation.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int function) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == function);
        }
        // commitNow applies the replace synchronously, so the new fragment is attached before
        // showTab returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, CouponFragment.newInstance(function)).commitNow();
    }
}
