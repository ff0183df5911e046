/*
 * Binds cart rows from the static cart on FragmentMedicine. Quantities come from
 * buyCart.getBuyNumList, looked up by cartKey, and deleteItem removes a row from both the list and
 * the cart maps. mode decides the key (0 and 3 use medicinalId, others medicineId), the price (3
 * uses the purchase price, others the retail price) and the extra fields (2 shows usage, 3 shows
 * unit). Checkbox state lives in checkedMap, keyed by adapter position. Click targets are
 * registered for the host to handle.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtils;

/**
 * 购物车的行：勾选、名称、用法/频率、单价、数量加减、删除；入库时还有单位
 */
public class BuyerAdapter extends BaseQuickAdapter<MedicineInfo, BaseViewHolder> {
    /** 行位置 → 是否勾选 */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * Defaults to 0 until setMode is called; setMode does not rebind, so call notifyDataSetChanged
     * afterward.
     */
    private int mode;

    public BuyerAdapter(int layoutResId, List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** 采购(0)、入库(3)按 medicinalId 记在购物车，其余按 medicineId */
    private String cartKey(MedicineInfo item) {
        return mode == 0 || mode == 3 ? item.getMedicinalId() : item.getMedicineId();
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineInfo item) {
        final int position = helper.getAdapterPosition();
        CheckBox check = helper.getView(R.id.cb_check);
        // The old listener is removed first; otherwise setChecked on a recycled view would fire it
        // and write this row's state under the previous row's position.
        check.setOnCheckedChangeListener(null);
        // Positions with no entry count as unchecked.
        check.setChecked(Boolean.TRUE.equals(checkedMap.get(position)));
        check.setOnCheckedChangeListener((button, isChecked) -> checkedMap.put(position, isChecked));
        // An item with no quantity in the cart shows 0.
        Integer num = FragmentMedicine.buyCart.getBuyNumList().get(cartKey(item));
        double price = mode == 3 ? item.getAppShowPurchasePrice() : item.getRetailPrice();
        helper.setText(R.id.tv_name, item.getFullName())
                .setText(R.id.tv_scph, mode == 2 && item.getMedicineUsage() != null ? item.getMedicineUsage() : "")
                .setText(R.id.tv_ddds, item.getDdds() != null ? item.getDdds() : "")
                .setText(R.id.tv_unit_price, AppUtils.formatPrice(price))
                .setText(R.id.tv_nun, String.valueOf(num != null ? num : 0));
        // Only mode 3 sets tv_unit. It uses the pack unit when isShowPackUnit is 1 and the base
        // unit otherwise; in other modes the view keeps its previous text.
        if (mode == 3) {
            helper.setText(R.id.tv_unit, item.getIsShowPackUnit() == 1 ? item.getPackUnit() : item.getUnit());
        }
        helper.addOnClickListener(R.id.ll_time)
                .addOnClickListener(R.id.tv_scph)
                .addOnClickListener(R.id.iv_del)
                .addOnClickListener(R.id.tv_nun)
                .addOnClickListener(R.id.add)
                .addOnClickListener(R.id.minus)
                .addOnClickListener(R.id.ll_price)
                .addOnClickListener(R.id.tv_ddds)
                .addOnClickListener(R.id.tv_unit);
    }

    /**
     * Marks every current position and rebinds all rows; for example, five rows set keys 0 to 4.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < getData().size(); i++) {
            checkedMap.put(i, checked);
        }
        notifyDataSetChanged();
    }

    /** 从列表和购物车里去掉这一行；行位置变了，勾选清空 */
    public void deleteItem(int position) {
        // Cart entries are removed with cartKey under the current mode, so the mode must match the
        // one in effect when the item was added.
        MedicineInfo item = getData().remove(position);
        FragmentMedicine.buyCart.getBuyMedicineList().remove(cartKey(item));
        FragmentMedicine.buyCart.getBuyNumList().remove(cartKey(item));
        // Rows after the removed one shift up by one; for example, after removing row 1 of 3, old
        // row 2 becomes row 1. Keeping the old keys would tick the wrong rows, so the map is
        // cleared.
        checkedMap.clear();
        notifyDataSetChanged();
    }
}
