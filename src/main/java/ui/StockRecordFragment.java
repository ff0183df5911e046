/*
 * Lists inventory-count adjustments (盘盈 and 盘亏) page by page. load(true) starts again at page 1
 * and replaces the list; load(false) requests the next page and appends to it. Each request sends
 * the current user's ID, an optional date and the two operation types to getMedicineHistory.
 * Paging stops once the collected rows reach the total the server reports. Both refresh-layout
 * spinners are closed when the request ends.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiService;
import app.util.DateFormatUtil;
import net.ApiCallback;
import user.UserManager;

/**
 * 盘库记录（盘盈/盘亏）：function 0 只列当天的，其余列全部；下拉刷新，上拉加载更多
 */
public class StockRecordFragment extends Fragment {
    /**
     * Backing list shared with the adapter. It changes only in the success callback, and the
     * adapter is notified each time.
     */
    private final List<MedicineInfo> records = new ArrayList<>();
    private BaseQuickAdapter<MedicineInfo, BaseViewHolder> adapter;
    private SmartRefreshLayout refresh;
    /**
     * 1-based number of the last requested page; load(true) resets it to 1 and each load(false)
     * adds one.
     */
    private int pageIndex = 1;

    /** type 是记录种类，这里只有盘库一种，不影响查询 */
    public static StockRecordFragment newInstance(int function, int type) {
        // type is accepted but not stored, so no later code can read it.
        Bundle args = new Bundle();
        args.putInt("function", function);
        StockRecordFragment fragment = new StockRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_record, container, false);
        refresh = view.findViewById(R.id.refresh);
        RecyclerView list = view.findViewById(R.id.rv_live);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_his, records) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {
                helper.setText(R.id.tv_name, item.getCommodityName())
                        .setText(R.id.tv_type, item.getTypeName())
                        .setText(R.id.tv_med_num, String.valueOf(item.getBeforeCount()))
                        .setText(R.id.tv_med_num_now, String.valueOf(item.getAfterCount()));
            }
        };
        list.setAdapter(adapter);
        refresh.setOnRefreshListener(layout -> load(true));
        refresh.setOnLoadMoreListener(layout -> load(false));
        refresh.setEnableLoadMore(true);
        // The first page loads as soon as the view is created, without waiting for a pull.
        load(true);
        return view;
    }

    private void load(boolean reload) {
        pageIndex = reload ? 1 : pageIndex + 1;
        // The page counter advances before the request, so after pages 1 and 2 a pull-up asks for
        // page 3. Function 0 sends today's date as yyyy-MM-dd; any other function sends null, e.g.
        // function 1 lists records of every date.
        String date = getArguments().getInt("function") == 0 ? DateFormatUtil.formatDate("yyyy-MM-dd") : null;
        ReqBodyGetClinicMedicineHisList req = new ReqBodyGetClinicMedicineHisList(date, UserManager.getInstance().getUser().getId());
        // Both adjustment types go in one request, so gains and losses appear together in one
        // list.
        req.optTypeList = new ArrayList<>(Arrays.asList("盘盈", "盘亏"));
        ApiService.getInstance().getMedicineHistory(pageIndex, req, new ApiCallback<StockMedicineList>(getActivity()) {
            @Override
            public void onHandleSuccess(StockMedicineList data) {
                if (reload) {
                    records.clear();
                    // A reload turns loading more back on, clearing the no-more-data state left by
                    // a previous end of the list.
                    refresh.setNoMoreData(false);
                }
                if (data != null && data.getList() != null) {
                    records.addAll(data.getList());
                }
                // If the server reports a total of 25 and pages of 10 arrive, the third page
                // brings records.size() to 25 ≥ 25 and load more is turned off. A null response
                // also ends paging.
                if (data == null || records.size() >= data.getTotal()) {
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both spinners are closed whichever gesture started the request; 1 is the delay
                // in milliseconds.
                refresh.finishRefresh(1);
                refresh.finishLoadMore(1);
            }
        });
    }
}
