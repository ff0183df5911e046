/*
 * Work tab built on the shared home-tab layout. onCreateView fills the item column from AppConfig:
 * one line per statistic label with a zero value, then one tappable entry per visible function.
 * openFunction maps an enabled function name to an activity class name and starts it with a
 * cart-mode extra. Disabled or unmapped functions show a toast instead. The title and status text
 * come from UserManager.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import app.config.AppConfig;
import app.util.ToastUtils;
import user.UserManager;

/**
 * 工作页：机构名、审核状态、统计项和可见的功能入口（AppConfig）。
 * 有页面的功能打开它，其余提示"暂时不可点击!"
 */
public class WorkingFragment extends Fragment {
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        LinearLayout llItems = view.findViewById(R.id.ll_items);
        // Each label is split on commas: the first part goes before "：0" and the second after it,
        // so "a,b" shows as "a：0b".
        for (String label : AppConfig.statLabelsShort) {
            TextView tv = new TextView(getContext());
            tv.setText(label.split(",")[0] + "：0" + label.split(",")[1]);
            llItems.addView(tv);
        }
        // functionNames, functionVisible, functionIcons and functionEnabled are read with the same
        // index, so they must list the functions in the same order.
        for (int i = 0; i < AppConfig.functionNames.length; i++) {
            if (!AppConfig.functionVisible[i]) {
                continue;
            }
            TextView tv = new TextView(getContext());
            tv.setText(AppConfig.functionNames[i]);
            tv.setPadding(0, 24, 0, 24);
            tv.setCompoundDrawablesWithIntrinsicBounds(AppConfig.functionIcons[i], 0, 0, 0);
            // The loop index is copied into a final local so each click lambda gets its own
            // entry's index.
            final int index = i;
            tv.setOnClickListener(v -> openFunction(index));
            llItems.addView(tv);
        }
        refreshOrgInfo();
        refreshAuthState();
        return view;
    }

    private void openFunction(int index) {
        String screen = null;
        // 选药购物车的模式：采购 0、直接售药 1、开处方 2、入库 3
        int cartMode = java.util.Arrays.asList("采购管理", "直接售药", "开处方", "入库管理").indexOf(AppConfig.functionNames[index]);
        // cartMode is the name's position in the four cart functions, or -1 for any other name;
        // "开处方" gives 2 and "协定处方" gives -1. A disabled function skips every mapping and reaches
        // the toast, even when a screen exists for its name.
        if (AppConfig.functionEnabled[index]) {
            if ("协定处方".equals(AppConfig.functionNames[index])) {
                screen = "com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity";
            } else if ("易盘存".equals(AppConfig.functionNames[index])) {
                screen = "com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity";
            } else if ("共享药房".equals(AppConfig.functionNames[index])) {
                screen = "com.lanvilix.zhenlian.module.working.activity.SharmacyOrderListActivity";
            } else if (cartMode >= 0) {
                screen = "com.lanvilix.zhenlian.module.working.activity.MedicineCartActivity";
            }
        }
        if (screen == null) {
            ToastUtils.showShortToast(getContext(), "暂时不可点击!");
            return;
        }
        // The mode extra is sent to every screen; the three named screens that are not cart modes
        // receive -1.
        startActivity(new Intent().setClassName(requireContext(), screen).putExtra("mode", cartMode));
    }

    public void onTabSelected() {
        refreshOrgInfo();
    }

    public void refreshOrgInfo() {
        OrgInfo org = UserManager.getInstance().getOrgInfo();
        // Both checks matter: the view does not exist before onCreateView, and UserManager may not
        // hold organization info yet.
        if (tvTitle != null && org != null) {
            tvTitle.setText(org.getOrgName());
        }
    }

    public void refreshAuthState() {
        if (tvContent != null) {
            // Only status 1 counts as certified; every other value shows the uncertified text.
            tvContent.setText(UserManager.getInstance().getApprovalStatus() == 1 ? "机构已认证" : "机构未认证");
        }
    }

    public void onVisibleChanged(boolean visible) {
        // Only becoming visible refreshes, and only the organization name; hiding does nothing and
        // the auth state is left as it was.
        if (visible) {
            refreshOrgInfo();
        }
    }
}
