package coupon;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;
import razerdp.basepopup.BasePopupWindow;

/**
 * 底部优惠券列表：券名和面额，当前选中的高亮；点选后回调并关闭
 */
public class CouponPopup extends BasePopupWindow {
    private final List<CouponBean> data = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private long selectedId;
    private CouponSelectListener listener;

    public interface CouponSelectListener {
        void onSelect(int position, CouponBean data);
    }

    public CouponPopup(Activity activity) {
        super(activity);
        setPopupGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_title)).setText("选择优惠券");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(parent.getContext(), 44)));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setTextSize(15);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CouponBean coupon = data.get(position);
                TextView item = (TextView) holder.itemView;
                // 没有 id 的是“不使用优惠券”，不显示面额
                String name = coupon.getTcoupon().getName();
                item.setText(coupon.getId() == 0 ? name : name + "    -￥" + coupon.getTcoupon().getAmount());
                item.setTextColor(coupon.getId() == selectedId ? item.getResources().getColor(R.color.main_color) : Color.DKGRAY);
                item.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        list.setAdapter(adapter);
    }

    private void select(int position) {
        setSelectedId(data.get(position).getId());
        if (listener != null) {
            listener.onSelect(position, data.get(position));
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_option_picker);
    }

    public List<CouponBean> getData() {
        return data;
    }

    public void setData(List<CouponBean> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedId(long id) {
        selectedId = id;
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(CouponSelectListener listener) {
        this.listener = listener;
    }
}
