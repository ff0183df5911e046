/*
 * Shows a paged list of coupons for the category given by the function argument (0, 1 or 2), with
 * pull-to-refresh and load-more. onLazyLoad and the refresh listeners call requestPage, which asks
 * the Presenter for list type function + 1. loadCoupons then appends results into coupons, the
 * same list the adapter renders, and decides when paging ends. Only function 0 gets the clickable
 * coupon style and refreshes on the event with code 692.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;

import app.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * 优惠券
 */

public class CouponFragment extends BaseFragment<Presenter> {


    public RecyclerView couponList;
    public SmartRefreshLayout refreshLayout;


    /**
     * This list is shared with the adapter created in initViews and is changed in place, so the
     * adapter shows the changes after notifyDataSetChanged.
     */
    public List<CouponBean> coupons = new ArrayList<>();
    public BaseAdapter adapter;


    /**
     * function travels in the fragment arguments, so it survives fragment recreation; onLazyLoad
     * reads it back.
     */
    public static CouponFragment newInstance(int function) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int function = 0;


    @Override
    public void onLazyLoad(Bundle savedInstanceState) {

        // Must be read before requestPage, which sends function + 1; it defaults to 0 when absent.
        // Each function value also logs its own tracking event.
        function = getArguments().getInt("function", 0);
        requestPage(true);
        if (function == 0) {
            AppUtils.trackEvent("201603500",activity);
        } else if (function == 1) {
            AppUtils.trackEvent("201603600",activity);
        } else if (function == 2) {
            AppUtils.trackEvent("201603700",activity);
        }
    }

    public void resetLoadState() {
        // Returns quietly if called before bindUI has found the view.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }



    public void loadCoupons(CouponResultBean bean, boolean reload) {
        // A reload empties the list and turns load-more back on, which an earlier end of data may
        // have switched off.
        if (reload) {
            coupons.clear();
            refreshLayout.setNoMoreData(false);
        }
        // A null bean, a null list and an empty page all show the same toast and add nothing.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            coupons.addAll(bean.getList());
        } else {
            ToastUtils.showLongToast(activity, "没有查询到相关信息！");
        }

        // Paging stops when the list is empty, the bean is null, or the list has reached the
        // reported total. For a total of 25, a list of 20 keeps load-more on and a list of 25 ends
        // it. bean is null-checked before getTotal is called.
        if (coupons.size() == 0 || bean == null || coupons.size() >= bean.getTotal()) {
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        couponList = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);


    }

    @Override
    public Presenter createPresenter() {
        return new Presenter();
    }

    public void requestPage(boolean isReload) {
        // isReload is passed on unchanged; function values 0, 1 and 2 are sent as 1, 2 and 3.
        getPresenter().requestCouponList(function + 1, isReload);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center == null) return;
        if (center.getEventCode() == 692 && function == 0) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon_list, coupons) {
            @Override
            public void convert(BaseViewHolder holder, final CouponBean item) {
                TextView view = holder.getView(R.id.tv_price);

                // Text size shrinks as the amount gets longer. Whole amounts drop the fraction, so
                // 100.0 shows as "100" (length 3, size 13). Others keep it, so 12.5 shows as
                // "12.5" (length 4, size 9).
                double amount=  item.getTcoupon().getAmount();
                String priceText;
                if (amount%1.0 == 0){
                     priceText = String.valueOf((int)amount);
                    int length = priceText.length();
                    if (length <= 2){
                        view.setTextSize(DensityUtils.convertSize(mContext, 18));
                    }else if (length == 3){
                        view.setTextSize(DensityUtils.convertSize(mContext, 13));
                    }else if (length == 4){
                        view.setTextSize(DensityUtils.convertSize(mContext, 9));
                    }else{
                        view.setTextSize(DensityUtils.convertSize(mContext, 6));
                    }
                }else{
                     priceText = String.valueOf(amount);
                    int length = priceText.length();
                    if (length <= 3){
                        view.setTextSize(DensityUtils.convertSize(mContext, 13));
                    }else if (length == 4){
                        view.setTextSize(DensityUtils.convertSize(mContext, 9));
                    }else{
                        view.setTextSize(DensityUtils.convertSize(mContext, 6));
                    }
                }

                view.setText(priceText);
                holder.setText(R.id.tv_use_tip, item.getTcoupon().getName());
                holder.setText(R.id.tv_org_name, "发行机构:" +item.getTcoupon().getAssignOrgName());
                holder.setText(R.id.tv_use_way, item.getTcoupon().getAppShowUseType());
                String startTime = item.getTcoupon().getValidStartTime();
                // Coupons with receive type 4 use the item's own begin and finish times instead of
                // the coupon's validity window.
                if (item.getReceiveType() == 4){
                    startTime = item.getBeginTime();
                }

                // An empty start shows the unknown placeholder; anything longer than 10 characters
                // is cut to its first 10.
                if (TextUtils.isEmpty(startTime)){
                    startTime = "未知";
                }else if (startTime.length() > 10){
                    startTime = startTime.substring(0,10);
                }
                String endTimeReal = item.getTcoupon().getValidEndTime();
                if (item.getReceiveType() == 4){
                    endTimeReal = item.getFinishTime();
                }
                // The end time follows the same rule and falls back to the placeholder when empty.
                String endTime = "未知";
                if (!TextUtils.isEmpty(endTimeReal)){
                    if (endTimeReal.length() > 10){
                        endTime = endTimeReal.substring(0,10);
                    }else{
                        endTime=endTimeReal;
                    }
                }
                holder.setText(R.id.tv_validity_data,"有效期"+startTime + "至" + endTime);

                // Only function 0 registers the child click, so the other categories show a
                // different background and do nothing on tap.
                if (function == 0){
                    holder.getView(R.id.cl_content).setBackgroundResource(R.drawable.quan);
                    holder.addOnClickListener(R.id.cl_content);
                }else{
                    holder.getView(R.id.cl_content).setBackgroundResource(R.drawable.kaq);
                }
            }


        };
        AppUtils.initEmptyView(activity, adapter);
        couponList.setLayoutManager(new LinearLayoutManager(activity));
        couponList.setAdapter(adapter);
        couponList.setBackgroundColor(AppUtils.getColor(activity,R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.cl_content://优惠券
                        // Confirming this usage hint also closes the hosting activity.
                        AppUtils.showConfirmDialog(activity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)){
                                    dialog.dismiss();
                                    activity.finish();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });


        // Pull-to-refresh reloads the list, and scrolling to the end asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestPage(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestPage(false);
            }
        });
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
