/*
 * Loads coupon pages for a CouponFragment and tracks the last page that loaded.
 */
package app.presenter;

import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import api.ApiService;
import app.dialog.CouponFragment;
import callback.ApiCallback;
import user.UserManager;

/**
 * 优惠券列表：按状态分页查询，结果交回 CouponFragment
 */
public class Presenter {
    private static final int PAGE_SIZE = 20;
    private CouponFragment view;
    /**
     * Last page that loaded successfully. It changes only in onHandleSuccess, so a failed
     * next-page request asks for the same page again. Example: with pageNum 2 and reload false,
     * page 3 is requested, and pageNum becomes 3 only on success.
     */
    private int pageNum = 1;

    public void attachView(Object view) {
        this.view = (CouponFragment) view;
    }

    /** reload 从第一页查起，否则查下一页 */
    public void requestCouponList(int status, boolean reload) {
        int page = reload ? 1 : pageNum + 1;
        // The body carries the current user's id as a Long and a fixed 0.
        BodyParameterLoadCoupon param = new BodyParameterLoadCoupon(Long.valueOf(UserManager.getInstance().getUserInfo().getId()), 0);
        ApiService.getInstance().getCoupons(status, page, PAGE_SIZE, param, new ApiCallback<CouponResultBean>(view.activity) {
            @Override
            public void onHandleSuccess(CouponResultBean bean) {
                pageNum = page;
                view.loadCoupons(bean, reload);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                view.resetLoadState();
            }
        });
    }
}
