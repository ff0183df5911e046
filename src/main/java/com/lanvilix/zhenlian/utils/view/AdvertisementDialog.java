/*
 * Shows a pop-up ad from the AdvertisementInfo stored in the fragment arguments under
 * "advertisement". The image and title are filled in. Tapping the image opens WebActivity with the
 * ad's title and link and closes the dialog, while the close icon only closes it.
 */
package com.lanvilix.zhenlian.utils.view;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;

import app.util.AppUtils;

/**
 * 首页广告弹窗，参数 "advertisement"（AdvertisementInfo）：显示图片和标题，点图片打开广告链接
 */
public class AdvertisementDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_dialog_ad, container, false);
        // Requires arguments holding this key; without them getArguments or adInfo is null and the
        // calls that follow throw.
        AdvertisementInfo adInfo = getArguments().getParcelable("advertisement");
        ImageView ivAd = view.findViewById(R.id.iv_ad);
        AppUtils.loadImage(getActivity(), ivAd, adInfo.getPicUrl());
        ((TextView) view.findViewById(R.id.tv_content)).setText(adInfo.getTitle());
        ivAd.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), WebActivity.class)
                    .putExtra("title", adInfo.getTitle())
                    .putExtra("url", adInfo.getLinkUrl()));
            // Dismissed after the page starts, so the ad is gone when the user comes back.
            dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
