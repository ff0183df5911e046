// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.footer.ClassicsFooter (not served by any registry).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的加载提示：加载中显示“正在加载...”，没有更多数据时显示 REFRESH_FOOTER_NOTHING。
 */
public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    /**
     * The library's footer is a layout with icons driven by the refresh layout; here it is one
     * hidden text view that only showState changes.
     */
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setVisibility(View.GONE);
    }

    /** 按状态显示或收起；文案在显示时读取，以便应用改过的 REFRESH_FOOTER_NOTHING 生效。 */
    public void showState(boolean loading, boolean noMoreData) {
        if (noMoreData) {
            setText(REFRESH_FOOTER_NOTHING);
        } else if (loading) {
            setText("正在加载...");
        }
        setVisibility(loading || noMoreData ? View.VISIBLE : View.GONE);
    }
}
