/*
 * Shows one version plan: its user limit, a two-column grid of feature names taken from a
 * comma-separated string, and a tip bar. Depending on how the organisation's current version
 * compares with this plan, the bar offers an upgrade, a renewal, or a free label that cannot be
 * tapped. newInstance packs the function index and plan into the arguments, and bindData reads
 * them. bindData needs the views from bindUI and the adapter from setupRecyclerView to exist
 * already. Tapping the bar works out an upgrade flag from the tip text and account state, then
 * opens the purchase screen.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;

import presenter.VersionPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import user.UserManager;

import app.util.AppUtils;
import app.util.DateFormatUtil;

import fragment.BaseFragment;

import helper.DialogHelper;

/**
 * 版本详情：展示版本功能，并进入升级或续费
 */

public class VersionDetailFragment extends BaseFragment<VersionPresenter> {
    public RecyclerView liveRecyclerView;
    public LinearLayout upgradeLayout;
    public TextView tipTitleView;
    public TextView tipContentView;
    public TextView userCountView;
    /**
     * Picks which tracking id bindData sends at its end; values outside 0 to 3 send none.
     */
    public int function = 0;
    /**
     * The adapter is built over this list object, so bindData refills it in place.
     */
    public List<String> functionNames = new ArrayList<>();
    public OrgVersionResultBean versionBean;
    public BaseAdapter versionAdapter;

    public static VersionDetailFragment newInstance(int function, OrgVersionResultBean orgVersionResultBean) {
        VersionDetailFragment answerFragment = new VersionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("OrgVersionResultBean", orgVersionResultBean);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_version_detail;
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        // The arguments are only present when the fragment was created through newInstance.
        function = getArguments().getInt("function", 0);
        versionBean = getArguments().getParcelable("OrgVersionResultBean");
        // A count of zero or below means no limit. For example, 50 shows the count followed by a
        // person suffix.
        if (versionBean.getUserCount() <= 0) {
            userCountView.setText("用户数不限制");
        } else {
            userCountView.setText("用户数：" + versionBean.getUserCount() + "人");
        }
        if (!TextUtils.isEmpty(versionBean.getFunctions())) {
            // For example, A,B,C fills three grid cells. An empty or null string leaves the list
            // as it was.
            List<String> items = Arrays.asList(versionBean.getFunctions().split(","));
            functionNames.clear();
            functionNames.addAll(items);
            versionAdapter.notifyDataSetChanged();
        }
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        // A lower current version gets an upgrade offer, and an equal one goes through the cases
        // below. A higher one leaves the bar hidden, as bindUI left it.
        if (orgInfo.getVersion() < versionBean.getVersion()) {
            tipTitleView.setText("升级为"+versionBean.getName());
            tipContentView.setText(versionBean.getPrice() + "元/年");
            // When an end time exists and the account is not special, only the title line of the
            // offer shows and the price line is hidden.
            if (!TextUtils.isEmpty(orgInfo.getVersionEndTime()) && !UserManager.getInstance().isSpecialAccount()) {
                tipContentView.setVisibility(View.GONE);
            }
            upgradeLayout.setVisibility(View.VISIBLE);
            // With no price options, the whole bar is hidden again, which overrides the line above
            // it.
            if (versionBean.getTorgVersionPrices().isEmpty()){
                upgradeLayout.setVisibility(View.GONE);
            }
        } else if (orgInfo.getVersion() == versionBean.getVersion()) {
            // A non-trial organisation on version 2 whose original version is also 2 keeps the bar
            // hidden. This return also skips the tracking call at the end.
            if (!orgInfo.isTryVersion() && orgInfo.getVersion() == 2 && orgInfo.getOriginalVersionInfo() != null && orgInfo.getOriginalVersionInfo().getVersion() == 2) {
                return;
            }
            // A trial of this same version gets an upgrade offer, except version 1, which shows a
            // free label.
            if (orgInfo.isTryVersion()) {
                tipTitleView.setText("升级为"+versionBean.getName());
                tipContentView.setText(versionBean.getPrice() + "元/年");
                upgradeLayout.setVisibility(View.VISIBLE);
                if (versionBean.getVersion() == 1) {
                    tipTitleView.setText("当前为基础版");
                    tipContentView.setText("免费");
                    upgradeLayout.setVisibility(View.VISIBLE);
                    // Set after bindUI attached the click listener, so taps on the bar no longer
                    // trigger it.
                    upgradeLayout.setClickable(false);
                }
                return;
            }
            String versionEndTime = null;
            if (!TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
                // Keeps the first 10 characters, the yyyy-MM-dd part, for the renewal title; the
                // end time must be at least that long.
                versionEndTime = orgInfo.getVersionEndTime().substring(0, 10);
                String currentDate = DateFormatUtil.getCurrentDate();
                // If today is past the end date and the version is 2, the bar shows the free
                // label. An expired end time on any other version falls through to the renewal
                // prompt.
                if (DateFormatUtil.parseDate(currentDate, "yyyy-MM-dd").getTime() > DateFormatUtil.parseDate(orgInfo.getVersionEndTime(), "yyyy-MM-dd").getTime()) {
                    if (2 == orgInfo.getVersion()) {
                        tipTitleView.setText("当前为经典版");
                        tipContentView.setText("免费");
                        upgradeLayout.setVisibility(View.VISIBLE);
                        upgradeLayout.setClickable(false);
                        return;
                    }
                }
            }

            // With no end time on version 2 the free label shows. The else branch shows the
            // shortened end date in a renewal prompt.
            if (TextUtils.isEmpty(versionEndTime) && 2 == UserManager.getInstance().getOrgInfo().getVersion()) {//截止时间为空 经典版
                tipTitleView.setText("当前为经典版");
                tipContentView.setText("免费");
                upgradeLayout.setVisibility(View.VISIBLE);
                upgradeLayout.setClickable(false);
                return;
            } else {
                tipTitleView.setText(versionEndTime + "到期 点击去续费");
                tipContentView.setText(versionBean.getPrice() + "元/年");
                upgradeLayout.setVisibility(View.VISIBLE);
                if (versionBean.getTorgVersionPrices().isEmpty()){
                    upgradeLayout.setVisibility(View.GONE);
                }
                // Version 1 replaces the renewal text and shows the bar again, even when the check
                // just above hid it for having no price options.
                if (versionBean.getVersion() == 1) {
                    tipTitleView.setText("当前为基础版");
                    tipContentView.setText("免费");
                    upgradeLayout.setVisibility(View.VISIBLE);
                    upgradeLayout.setClickable(false);
                }
            }

        }
        // Reached only when none of the early returns above ran.
        if (function == 0) {
            AppUtils.trackEvent("202104300", activity);
        } else if (function == 1) {
            AppUtils.trackEvent("202104400", activity);
        } else if (function == 2) {
            AppUtils.trackEvent("202104500", activity);
        } else if (function == 3) {
            AppUtils.trackEvent("202104600", activity);
        }
    }

    /**
     * 设置列表
     */
    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        versionAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_version, functionNames) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, String o) {
                TextView textView = baseViewHolder.getView(R.id.tv_num);
                textView.setText(o);
            }

        };
        AppUtils.initEmptyView(activity, versionAdapter);
        // Two feature names per row.
        liveRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        liveRecyclerView.setAdapter(versionAdapter);
    }

    /**
     * 控件绑定
     *
     * @param relativeLayout
     */
    @Override
    public void bindUI(View relativeLayout) {
        super.bindUI(relativeLayout);
        liveRecyclerView = relativeLayout.findViewById(R.id.rv_live);
        upgradeLayout = relativeLayout.findViewById(R.id.ll_up_grade);
        tipTitleView = relativeLayout.findViewById(R.id.tv_tip_title);
        tipContentView = relativeLayout.findViewById(R.id.tv_tip_content);
        userCountView = relativeLayout.findViewById(R.id.tv_number);
        // Hidden until bindData decides which tip, if any, to show.
        upgradeLayout.setVisibility(View.GONE);
        upgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //配置了微信 AppID 时才进入购买页
                if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    // The flag starts from whether the tip title bindData set contains the upgrade
                    // word, and it is cleared for special accounts. Below, it is also cleared for
                    // trials, for version 1, for version 2 without an end time, and for a
                    // non-trial version 2 whose original version is 2.
                    boolean originFlag = tipTitleView.getText().toString().contains("升级");
                    if (originFlag) {
                        if (!UserManager.getInstance().isSpecialAccount()) {
                            originFlag = true;
                        } else {
                            originFlag = false;
                        }
                    }

                    //用户当前的版本信息
                    OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
                    if (orgInfo.isTryVersion()) {
                        originFlag = false;
                    }
                    if (orgInfo.getVersion() == 1) {
                        originFlag = false;
                    }
                    if (orgInfo.getVersion() == 2 &&
                            TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
                        originFlag = false;
                    }
                    if (!orgInfo.isTryVersion() && orgInfo.getVersion() == 2 && orgInfo.getOriginalVersionInfo() != null && orgInfo.getOriginalVersionInfo().getVersion() == 2) {
                        originFlag = false;

                    }

                    // The flag reaches the purchase screen as 1 when it is still set and as 0
                    // otherwise.
                    SelectVersionBuyActivity.start(activity, originFlag ? 1 : 0, versionBean);
                } else {
                    DialogHelper.showMessage(activity, "暂不支持手机支付，请打开PC版付款!");
                }

            }
        });
    }


    public void onStateChanged(boolean isVisible) {

    }

    public void onLoadingStarted() {

    }

    @Override
    public VersionPresenter createPresenter() {
        return new VersionPresenter();
    }

    public void onCouponLoaded(CouponResultBean result, boolean hasCoupon) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
