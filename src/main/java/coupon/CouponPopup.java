/*
 * Coupon picker built on PickerPopup. This class supplies each row's label and marks a row
 * highlighted when its id equals selectedId. When a row is picked, it stores that id, notifies the
 * listener and closes.
 */
package coupon;

import android.app.Activity;
import android.view.Gravity;

import com.lanvilix.zhenlian.module.my.bean.CouponBean;

import java.util.List;

import ui.PickerPopup;

/**
 * 底部优惠券列表：券名和面额，当前选中的高亮；点选后回调并关闭
 */
public class CouponPopup extends PickerPopup<CouponBean> {
    private long selectedId;
    private CouponSelectListener listener;

    public interface CouponSelectListener {
        void onSelect(int position, CouponBean data);
    }

    public CouponPopup(Activity activity) {
        super(activity, 1, Gravity.CENTER_VERTICAL);
        setTitle("选择优惠券");
    }

    @Override
    protected String label(CouponBean coupon) {
        // 没有 id 的是“不使用优惠券”，不显示面额
        String name = coupon.getTcoupon().getName();
        // For example, a coupon with id 7 named Discount and amount 5 shows "Discount    -￥5",
        // while id 0 shows only its name.
        return coupon.getId() == 0 ? name : name + "    -￥" + coupon.getTcoupon().getAmount();
    }

    @Override
    protected boolean isSelected(int position, CouponBean coupon) {
        return coupon.getId() == selectedId;
    }

    @Override
    protected void onPicked(int position, CouponBean coupon) {
        setSelectedId(coupon.getId());
        if (listener != null) {
            listener.onSelect(position, coupon);
        }
        dismiss();
    }

    public List<CouponBean> getData() {
        return data;
    }

    public void setSelectedId(long id) {
        selectedId = id;
        // refresh redraws the rows so the highlight follows the new id; onPicked calls this before
        // the listener runs.
        refresh();
    }

    public void setOnSelectListener(CouponSelectListener listener) {
        this.listener = listener;
    }
}
