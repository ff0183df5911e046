/*
 * Binds each FunctionBean into an item_set_function cell with its icon resource, name and a badge
 * from label, and registers a click on the cell root. getLayoutManager supplies a four-column
 * vertical staggered grid. label is the override point for the badge text.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import java.util.List;

/**
 * “我的”页功能菜单：四列，图标、名称与认证状态（1 已认证，2 未通过）
 */
public class SetFunGridAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public SetFunGridAdapter(List<FunctionBean> data) {
        super(R.layout.item_set_function, data);
    }

    /**
     * Returns a new manager on every call, so attach it to one RecyclerView only.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void convert(BaseViewHolder holder, FunctionBean item) {
        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(item.getIconRes());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_tag, label(item));
        holder.addOnClickListener(R.id.ll_item_root);
    }

    /**
     * Only status 1 and 2 get labels; any other status, for example 0, shows empty text.
     */
    public String label(FunctionBean item) {
        if (item.getStatus() == 1) {
            return "已认证";
        } else if (item.getStatus() == 2) {
            return "未通过";
        }
        return "";
    }
}
