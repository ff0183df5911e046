/*
 * Builds up to four version tabs by chaining one request at a time. loadVersion(1) fetches a
 * version, adds a tab, and asks for the next version number while fewer than four tabs exist. The
 * first tab added also fills the content frame. A null response or a finishing activity ends the
 * chain early, which leaves fewer tabs.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;

import api.ApiService;
import app.dialog.VersionDetailFragment;
import callback.ApiCallback;

/**
 * 选择版本：从版本 1 起逐个查询，每个版本一栏，栏内为 VersionDetailFragment（升级或续费入口）
 */
public class SelectVersionActivity extends AppCompatActivity {
    /** VersionDetailFragment 的 function 只分 0-3 四栏 */
    private static final int MAX_TABS = 4;
    private LinearLayout tabs;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SelectVersionActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_version);
        ((TextView) findViewById(R.id.tv_title)).setText("选择版本");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tabs = findViewById(R.id.ll_tabs);
        loadVersion(1);
    }

    private void loadVersion(int version) {
        ApiService.getInstance().getOrgVersion(version, new ApiCallback<OrgVersionResultBean>(this) {
            @Override
            public void onHandleSuccess(OrgVersionResultBean data) {
                // For example, if versions 1 and 2 return data and version 3 returns null, only
                // two tabs appear. Checking isFinishing prevents adding views after the screen is
                // closing.
                if (data == null || isFinishing()) {
                    return;
                }
                // The tab index is the current child count, so tabs are numbered 0 to 3 in arrival
                // order; because requests run one after another, the index equals version minus
                // one.
                addTab(tabs.getChildCount(), data);
                // After version 4's tab the count is 4, so no fifth request is sent.
                if (tabs.getChildCount() < MAX_TABS) {
                    loadVersion(version + 1);
                }
            }
        });
    }

    /**
     * Zero width with weight 1 gives every tab an equal share of the row.
     */
    private void addTab(int function, OrgVersionResultBean bean) {
        TextView tab = new TextView(this);
        tab.setText(bean.getName());
        tab.setGravity(Gravity.CENTER);
        // The listener captures this tab's index and bean, so each tap builds a fresh fragment for
        // that version.
        tab.setOnClickListener(v -> showTab(function, bean));
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // Only the first tab is shown automatically; later tabs wait for a tap.
        if (function == 0) {
            showTab(0, bean);
        }
    }

    private void showTab(int function, OrgVersionResultBean bean) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == function);
        }
        // commitNow applies the replace synchronously, so the fragment is attached before showTab
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, VersionDetailFragment.newInstance(function, bean)).commitNow();
    }
}
