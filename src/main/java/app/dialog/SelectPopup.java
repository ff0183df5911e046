/*
 * Shows a popup, as wide as the screen, that lists items by their toString text and marks the one
 * matching selectedValue with a colored label and a check icon. Tapping a row stores its text as
 * the selection and refreshes the list. It then reports the row position to selectListener or,
 * when none is set, posts event 504 with the value and position, and closes. setItems refills the
 * list the adapter was built over, and applySelectedValue marks a value ahead of time. The popup
 * slides down into place and slides back up when dismissed.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DimensionUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * string弹窗
 */

public class SelectPopup extends BasePopupWindow {
    private RecyclerView recyclerView;
    public Context context;
    public BaseAdapter adapter;
    /**
     * The adapter is built over this same list object, so setItems clears and refills it in place
     * rather than assigning a new list.
     */
    public List items = new ArrayList<>();

    public SelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        // This field is assigned before setupList because initEmptyView and the layout manager
        // there read it.
        this.context = context;
        setupList();
    }

    private void setupList() {
        adapter = new BaseAdapter<Object, BaseViewHolder>(R.layout.item_select, items) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, Object o) {
                TextView textView = baseViewHolder.getView(R.id.tv_num);
                textView.setText(o.toString());
                // Rows are matched by text, so two items with the same toString are both marked.
                // While selectedValue is null, no row is marked.
                if (o.toString().equals(selectedValue)) {
                    textView.setTextColor(AppUtils.getColor(mContext, R.color.main_color));
                    baseViewHolder.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(AppUtils.getColor(mContext, R.color.text_color_333));
                    baseViewHolder.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                // Registers the row root as a child-click target; only clicks on it reach the
                // listener below.
                baseViewHolder.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // The selection is kept as the item's text, not its position, so it still
                    // marks the right row after setItems reorders the list.
                    selectedValue = items.get(position).toString();
                    adapter.notifyDataSetChanged();
                    // A registered listener replaces the event, and only one of the two is sent
                    // for each tap.
                    if (selectListener != null) {
                        selectListener.onItemSelected(position);
                    } else {
                        AppUtils.postEvent(new EventCenter(504, selectedValue, position));
                    }
                    dismiss();
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        AppUtils.initEmptyView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //分割线
        recyclerView.addItemDecoration(
                new DividerItemDecoration(1, 1, AppUtils.getColor(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Text of the marked row. It stays null until a row is tapped or applySelectedValue is called.
     */
    private String selectedValue;

    public OnItemSelectListener selectListener;

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void applySelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts 350dp above its resting place and drops in over 450 ms with an overshoot of
        // tension 1.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, -DimensionUtils.dp2px(this.getContext(), 350f), 0f);
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(1));
        return translateAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Reverses the show path over the same 350dp and 450 ms, with tension -4 instead of 1.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -DimensionUtils.dp2px(this.getContext(), 350f));
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(-4));
        return translateAnimation;
    }

}
