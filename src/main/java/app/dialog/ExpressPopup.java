package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;
import razerdp.basepopup.BasePopupWindow;

/**
 * 底部配送方式列表：快递名和运费，当前选中的高亮；点选后回调
 */
public class ExpressPopup extends BasePopupWindow {
    private final List<ExpressNetEntity> data = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private int selectedPosition = -1;
    private ExpressSelectListener listener;

    public interface ExpressSelectListener {
        void onSelect(int position, ExpressNetEntity data);
    }

    public ExpressPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_title)).setText("选择配送方式");
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(context));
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
                ExpressNetEntity express = data.get(position);
                TextView item = (TextView) holder.itemView;
                item.setText(express.getPastName() + "    运费￥" + express.getPostage());
                item.setTextColor(position == selectedPosition ? item.getResources().getColor(R.color.main_color) : Color.DKGRAY);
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
        setSelectedPosition(position);
        if (listener != null) {
            listener.onSelect(position, data.get(position));
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_option_picker);
    }

    public void setData(List<ExpressNetEntity> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectListener(ExpressSelectListener listener) {
        this.listener = listener;
    }
}
