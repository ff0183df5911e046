/*
 * Dialog on the shared hint layout that announces a lottery chance. "去抽奖" closes it and opens the
 * lottery web page; cancel only closes it. setLuckyResult stores the result bean on the dialog.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;

import app.config.AppConfig;

/**
 * 抽奖活动：有活动时提示，"去抽奖"打开抽奖页
 */
public class LuckyDialog extends Dialog {
    private LuckyResultBean.ResultBean luckyResult;

    public LuckyDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.popup_home_hint);
        ((TextView) findViewById(R.id.tv_content)).setText("恭喜您获得一次抽奖机会！");
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("去抽奖");
        // AppConfig.currentLuckDrawUrl is read when the button is tapped, not when the dialog is
        // built, so a URL set after construction is still used. dismiss runs first, then the
        // activity passed to the constructor opens the page.
        confirm.setOnClickListener(v -> {
            dismiss();
            WebActivity.start(activity, "抽奖", AppConfig.currentLuckDrawUrl, 0, R.color.main_color);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setLuckyResult(LuckyResultBean.ResultBean luckyResult) {
        this.luckyResult = luckyResult;
    }
}
