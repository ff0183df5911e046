/*
 * Generic bottom-sheet list. The constructor sets up a grid with the given column count and an
 * inline adapter over the data list. Subclasses decide each row's text, highlight and tap action
 * through three abstract hooks. setData replaces the list and redraws, and refresh redraws when
 * only the selection changed. Rows are 44dp text views at 15sp, in the main color when selected
 * and dark gray otherwise.
 */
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

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;
import razerdp.basepopup.BasePopupWindow;

/**
 * 底部列表面板：标题 + 按列排开的文字项，选中的高亮；点选交给子类
 */
public abstract class PickerPopup<T> extends BasePopupWindow {
    private final TextView titleView;
    /**
     * setData copies entries into this list, so later changes to the caller's list are not seen
     * here.
     */
    protected final List<T> data = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public PickerPopup(Context context, int columns, int itemGravity) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        titleView = findViewById(R.id.tv_title);
        RecyclerView list = findViewById(R.id.recyclerView);
        // With 3 columns, ten entries fill four rows, and the last row holds one entry.
        list.setLayoutManager(new GridLayoutManager(context, columns));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are created in code rather than inflated, using the gravity given to the
                // constructor, e.g. Gravity.CENTER from OptionPickerPopup.
                TextView item = new TextView(parent.getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(parent.getContext(), 44)));
                item.setGravity(itemGravity);
                item.setTextSize(15);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                T value = data.get(position);
                TextView item = (TextView) holder.itemView;
                item.setText(label(value));
                item.setTextColor(isSelected(position, value) ? item.getResources().getColor(R.color.main_color) : Color.DKGRAY);
                // The position is read when the row is tapped, not captured at bind time, so
                // onPicked gets the row's current index and entry.
                item.setOnClickListener(v -> onPicked(holder.getAdapterPosition(), data.get(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
        list.setAdapter(adapter);
    }

    /**
     * label gives each row's text and isSelected decides the highlight; both run on every bind.
     * onPicked handles a tap.
     */
    protected abstract String label(T value);

    protected abstract boolean isSelected(int position, T value);

    protected abstract void onPicked(int position, T value);

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_option_picker);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** 选中状态变了之后重画 */
    protected void refresh() {
        adapter.notifyDataSetChanged();
    }
}
