/*
 * Overrides only the badge text: the non-null modelTag first, then the tag, then an empty string.
 * Icon, name and click handling come from SetFunGridAdapter.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import java.util.List;

/**
 * “我的”页常用入口：角标为版本名，没有时为入口自带的提示
 */
public class SetFunGrid2Adapter extends SetFunGridAdapter {

    public SetFunGrid2Adapter(List<FunctionBean> data) {
        super(data);
    }

    @Override
    public String label(FunctionBean item) {
        if (item.getModelTag() != null) {
            return item.getModelTag();
        }
        return item.getTag() == null ? "" : item.getTag();
    }
}
