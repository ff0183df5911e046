package ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;
import razerdp.basepopup.BasePopupWindow;

/**
 * 底部选项面板：标题 + 按列排开的选项，当前值高亮；点选后回调并关闭
 */
public class OptionPickerPopup extends BasePopupWindow {
    private final TextView titleView;
    private final List<TypeInfo> options = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private String selectedText;
    private OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, TypeInfo option);
    }

    public OptionPickerPopup(Context context, int columns) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        titleView = findViewById(R.id.tv_title);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new GridLayoutManager(context, columns));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(parent.getContext(), 44)));
                item.setGravity(Gravity.CENTER);
                item.setTextSize(15);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TypeInfo option = options.get(position);
                TextView item = (TextView) holder.itemView;
                item.setText(option.getOptionName());
                boolean selected = option.getOptionName() != null && option.getOptionName().equals(selectedText);
                item.setTextColor(selected ? item.getResources().getColor(R.color.main_color) : Color.DKGRAY);
                item.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        };
        list.setAdapter(adapter);
    }

    private void select(int position) {
        if (listener != null) {
            listener.onOptionSelected(position, options.get(position));
        }
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_option_picker);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOptions(List<TypeInfo> list) {
        options.clear();
        options.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** 选项名等于 text 的高亮 */
    public void setDefaultText(String text) {
        selectedText = text;
        adapter.notifyDataSetChanged();
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
}
