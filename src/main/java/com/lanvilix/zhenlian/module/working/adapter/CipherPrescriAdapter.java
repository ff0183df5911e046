/*
 * Binds each prescription row from the adapter's own state. convert reads prescriptionType to
 * decide whether the share, function and delete controls show, and reads function to label the
 * detail button. The wrapped child-click listener records the tapped position in pick mode before
 * passing the tap on, so a caller can read getSelectedPosition inside its own callback.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import java.util.List;

/**
 * 协定处方列表。function 为 1 时是选用模式：点“选用”把该行交回调用方。
 * 共享、编辑、删除只在“我的创建”(类型 4) 出现。
 */
public class CipherPrescriAdapter extends BaseAdapter<CipherBean.ListBean, BaseViewHolder> {
    /**
     * Only the value 1 is tested; any other value, including the default -1, keeps the normal
     * detail label and leaves selectedPosition untouched.
     */
    private int function = -1;
    private int prescriptionType;
    /**
     * Written only by the wrapped child-click listener and never reset here, so it keeps the last
     * tapped position even after removeItem or setFunction.
     */
    private int selectedPosition = -1;

    public CipherPrescriAdapter(int layoutResId, List<CipherBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * No refresh is triggered, so rows already bound keep their old button label until they are
     * rebound; set it before data is shown or refresh afterwards.
     */
    public void setFunction(int function) {
        this.function = function;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
        // Three controls' visibility depends on the type, so every row is rebound.
        notifyDataSetChanged();
    }

    /** 选用模式下最近点过的行，否则 -1 */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void removeItem(int position) {
        // Position indexes getData(); after removal the later rows shift down by one, and the full
        // refresh rebinds them all.
        getData().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemChildClickListener(final OnItemChildClickListener listener) {
        // Wraps the caller's listener rather than passing it straight through, so the position can
        // be captured first.
        super.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any registered child view counts, not only the detail button; the field is
                // written before forwarding so the callback already sees the new value.
                if (function == 1) selectedPosition = position;
                listener.onItemChildClick(adapter, view, position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CipherBean.ListBean item) {
        // Type 4 alone shows the owner controls; every other value, including the default 0, hides
        // them.
        boolean mine = prescriptionType == 4;
        // A null department or treatment shows as empty text, and treatment gets its prefix only
        // when present. For example, pshare 0 with a null cpresId gives 共享 and 收藏, while pshare 1
        // with a non-empty cpresId gives 取消共享 and 已收藏.
        helper.setText(R.id.tv_name, item.getPname())
                .setText(R.id.tv_keshi, item.getKeshi() == null ? "" : item.getKeshi())
                .setText(R.id.tv_treatment, item.getTreatment() == null ? "" : "主治：" + item.getTreatment())
                .setText(R.id.tv_share, item.getPshare() == 1 ? "取消共享" : "共享")
                .setText(R.id.tv_shoucang, TextUtils.isEmpty(item.getCpresId()) ? "收藏" : "已收藏")
                .setText(R.id.tv_detil, function == 1 ? "选用" : "详情");
        // GONE also frees their layout space, so rows outside type 4 collapse around the remaining
        // views.
        helper.getView(R.id.tv_share).setVisibility(mine ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_function).setVisibility(mine ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_del).setVisibility(mine ? View.VISIBLE : View.GONE);
        // All six views are registered on every row whatever their visibility; a GONE view cannot
        // be tapped, so hidden ones never fire.
        helper.addOnClickListener(R.id.ll_item_root)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.ll_shoucang)
                .addOnClickListener(R.id.tv_detil)
                .addOnClickListener(R.id.tv_function)
                .addOnClickListener(R.id.iv_del);
    }
}
