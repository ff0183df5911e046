package com.lanvilix.zhenlian.module.my.widget;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 选药页的内存购物车：药品、数量、按类别的剂数
 */
public class FragmentMedicine {
    public static final Cart buyCart = new Cart();
    /** 同 buyCart */
    public static final Cart cart = buyCart;

    public static class Cart {
        public Map<String, MedicineInfo> buyMedicineList = new HashMap<>();
        private final Map<String, Integer> buyNumList = new HashMap<>();
        private final Map<String, Integer> saleTotalList = new HashMap<>();

        public Map<String, MedicineInfo> getBuyMedicineList() {
            return buyMedicineList;
        }

        public Map<String, Integer> getBuyNumList() {
            return buyNumList;
        }

        public Map<String, Integer> getSaleTotalList() {
            return saleTotalList;
        }
    }
}
