package com.lanvilix.zhenlian.utils.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilix.zhenlian.R;

/**
 * 首页广告弹窗，参数 "advertisement"（AdvertisementInfo）
 */
public class AdvertisementDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_dialog_ad, container, false);
        view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
