package com.lanvilix.zhenlian.module.patients.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import java.util.List;

/**
 * 单选的选项格子，选中的一格高亮
 */
public class AdapterKeshi extends BaseQuickAdapter<TypeInfo, BaseViewHolder> {
    private int selectedPosition = -1;

    public AdapterKeshi(int layoutResId, List<TypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeInfo item) {
        helper.setText(R.id.tv_name, item.getOptionName());
        helper.getView(R.id.ll_item_root).setSelected(helper.getAdapterPosition() == selectedPosition);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedText() {
        TypeInfo item = getItem(selectedPosition);
        return item != null ? item.getOptionName() : "";
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
