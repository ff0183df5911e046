package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import butterknife.BindView;
import callback.ApiCallback;
import user.UserManager;

/**
 * 共享药房订单：订单号、金额、是否已支付；点未支付的订单去支付，支付成功（539）后重新加载
 */
public class SharmacyOrderListActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public final List<SharmacyOrderListResultBean.ListBean> orders = new ArrayList<>();
    private BaseQuickAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder> orderAdapter;
    private int pageIndex = 1;

    @Override
    public int getView() {
        return R.layout.activity_sharmacy_order_list;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("共享药房订单");
        orderAdapter = new BaseQuickAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_sharmacy_order, orders) {
            @Override
            protected void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean item) {
                helper.setText(R.id.tv_order_no, "订单号：" + item.getId())
                        .setText(R.id.tv_amount, "￥" + item.getTotalPrice())
                        .setText(R.id.tv_pay_state, item.getIsPay() == 0 ? "未支付" : "已支付")
                        .addOnClickListener(R.id.ll_item_root);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 已支付的订单不再支付
                if (orders.get(position).getIsPay() == 0) {
                    QC2PayAcitivity.start(mActivity, orders.get(position));
                }
            }
        });
        refresh.setOnRefreshListener(layout -> loadData(true));
        refresh.setOnLoadMoreListener(layout -> loadData(false));
        refresh.setEnableLoadMore(true);
        loadData(true);
    }

    public void loadData(final boolean isRefresh) {
        pageIndex = isRefresh ? 1 : pageIndex + 1;
        ApiService.getInstance().getSharmacyOrders(pageIndex, UserManager.getInstance().getUserInfo().getOrgId(), new ApiCallback<SharmacyOrderListResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean data) {
                if (isRefresh) {
                    orders.clear();
                    refresh.setNoMoreData(false);
                }
                if (data != null && data.getList() != null) {
                    orders.addAll(data.getList());
                }
                if (data == null || orders.size() >= data.getTotal()) {
                    refresh.finishLoadMoreWithNoMoreData();
                }
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // 539：订单支付成功
        if (eventCenter != null && eventCenter.getEventCode() == 539) {
            loadData(true);
        }
    }
}
