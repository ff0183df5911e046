/*
 * Welcome notice for an organization's first use. It uses the shared hint layout with cancel
 * hidden, and confirm closes it.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

import app.config.AppConfig;
import razerdp.basepopup.BasePopupWindow;

/**
 * 机构第一次使用时的欢迎提示
 */
public class FirstUsePopup extends BasePopupWindow {

    public FirstUsePopup(Activity activity) {
        super(activity);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }

    @Override
    public View onCreateContentView() {
        // %s takes AppConfig.getAppName(), so the welcome text uses whatever name the
        // configuration returns when the view is built.
        View view = createPopupById(R.layout.popup_home_hint);
        ((TextView) view.findViewById(R.id.tv_content)).setText(String.format("欢迎使用%s！开处方、售药、库存都在\"工作\"页", AppConfig.getAppName()));
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("我知道了");
        return view;
    }
}
