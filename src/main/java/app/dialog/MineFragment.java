/*
 * Runs the "mine" profile page: it shows the user's name, phone, org, avatar, points, coupons,
 * balance, member expiry and WeChat binding, and two lists of function shortcuts. refreshUserInfo
 * is the hub: it fills text from UserManager, rebuilds configFunctions into visibleFunctions and
 * the grid, rebuilds the shortcut list, and then starts network loads whose callbacks write back
 * into views and into the list items through updateFunctionStatus and updateVersionTag. Taps reach
 * onClick by view id, or reach itemChildClickListener, which dispatches on an item's display name.
 * The async loads set orgAuth, doctorAuth and isDoctorVerified, and later taps read them, so a tap
 * made before a load returns sees the earlier values. bindViews, run from initViews, must come
 * before any refresh because every view field is null until then.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.BusinessPayAuthActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.login.UserAuthenticationConfirmActivity;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.module.my.activity.AuthenticationCenterActivity;
import com.lanvilix.zhenlian.module.my.activity.FackbookAdviceActivity;
import com.lanvilix.zhenlian.module.my.activity.InstitutionalAccreditationActivity;
import com.lanvilix.zhenlian.module.my.activity.MakeMoneyActivity;
import com.lanvilix.zhenlian.module.my.activity.MyCouponActivity;
import com.lanvilix.zhenlian.module.my.activity.MyGiftActivity;
import com.lanvilix.zhenlian.module.my.activity.MyWalletActivity;
import com.lanvilix.zhenlian.module.my.activity.OpenVipActivity;
import com.lanvilix.zhenlian.module.my.activity.RenewVipActivity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.activity.SetActivity;
import com.lanvilix.zhenlian.module.my.adapter.SetFunGrid2Adapter;
import com.lanvilix.zhenlian.module.my.adapter.SetFunGridAdapter;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterLoadCoupon;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterUpdateUser;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.shop.activity.MyOrderActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.GridManager;
import com.lanvilix.zhenlian.rvhelper.LinearManager;
import com.lanvilix.zhenlian.user.setting.bean.AutUserInfo;
import com.lanvilix.zhenlian.user.setting.bean.OrgAuthBean;
import com.lanvilix.zhenlian.user.setting.bean.OrgResultBean;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfo;
import com.lanvilix.zhenlian.user.setting.bean.WeixinInfoBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import androidx.annotation.NonNull;

import api.ApiService;

import app.config.AppConfig;

import app.util.AnalyticsUtils;
import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.JsonUtils;
import app.util.MoneyFormatUtils;
import app.util.OssUtils;
import app.util.PermissionRequester;
import app.util.PictureUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import image.ImageLoader;

import user.UserManager;

import q.rorbin.badgeview.QBadgeView;

import base.ApiCallback;
import base.BaseFragment;

import phone.PhoneUtils;

public class MineFragment extends BaseFragment {


    /**
     * View references are filled once by bindViews from fragment_my5; every refresh method and
     * network callback below writes to them directly, so none may run before initViews.
     */
    public ImageView avatarView;
    public TextView nameView;
    public TextView phoneView;
    public TextView orgNameView;
    public TextView couponNumView;
    public TextView endDateView;
    public TextView openMemberView;
    public TextView integralView;
    public TextView wechatNameView;
    public TextView wechatBindView;
    public TextView signInView;
    public LinearLayout boughtVideoLayout;
    public TextView identificationView;
    public TextView balanceView;
    public TextView versionNameView;
    public LinearLayout businessCardLayout;
    public LinearLayout wechatBindLayout;
    public ConstraintLayout versionLayout;
    public TextView callPhoneView;
    public RecyclerView linearFunctionList;
    public BaseAdapter functionAdapter;
    public RecyclerView gridFunctionList;
    public SetFunGridAdapter gridFunctionAdapter;
    public ConstraintLayout allOrderLayout;
    public ImageView wechatBindIcon;

    /**
     * Built on the first avatar tap by showPhotoPopup and then reused; requestPhotoPermission
     * dismisses it, so the permission path must start from that popup.
     */
    private BottomSheetDialog bottomSheetDialog;


    /**
     * Snapshot taken by refreshMemberInfo and handed to RenewVipActivity when the member button
     * shows the renew text.
     */
    public MemberInfo memberInfo;
    /**
     * Last doctor audit record from loadDoctorAuth; while it is null, showAuthDialog shows the
     * dialog with its own default button text.
     */
    public DoctorAutBean doctorAuth = null;

    /**
     * Passed to the picker as the current selection, replaced by the picker result under request
     * code 188, then read item by item by uploadMedia.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Created once by showMallBadge and bound to the mall label; later calls only change its text.
     */
    public q.rorbin.badgeview.Badge badgeView;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        // The bundle is attached empty; the fragment takes no creation arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my5;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        // Views are bound before the two rows are hidden; the business-card and WeChat-bind rows
        // are set GONE here and nothing else in this class sets them visible.
        bindViews();
        businessCardLayout.setVisibility(View.GONE);
        wechatBindLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilt by setupFunctionGrid on every refreshUserInfo; it backs the shortcut list in
     * rv_set_function_l, and updateVersionTag writes the org version name into its 当前版本 item.
     */
    public ArrayList<FunctionBean> shortcutFunctions = new ArrayList<>();

    /**
     * Shared by both adapters. Items are matched by display name, not by position or id, so a menu
     * name in AppConfig that is not listed here falls through to the "not clickable" toast at the
     * end.
     */
    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Repeated fast taps are dropped before any navigation or network call.
            if (AppUtils.isFastClick()) {
                return;
            }

            // Visitors only post event code 606 to the event bus and never reach the name dispatch
            // below.
            if (UserManager.getInstance().isVisitor()) {
                AppUtils.postEvent(new EventCenter<>(606));
                return;
            }
            FunctionBean f = (FunctionBean) adapter.getItem(position);
            // Several pairs of names lead to the same target, so either wording used by a menu
            // opens the same screen; order lists open on tab index 0.
            if ("平台订单".equals(f.getName()) || "全部订单".equals(f.getName())) {
                MyOrderActivity.start(activity, 0);
            } else if ("认证中心".equals(f.getName())) {
                openActivity(AuthenticationCenterActivity.class);
            } else if ("我的收藏".equals(f.getName())) {
                openActivity(MyCollectVideoActivity.class);
            } else if ("我的奖品".equals(f.getName())) {
                openActivity(MyGiftActivity.class);
            } else if ("当前版本".equals(f.getName())) {
                // Whether the version screen opens depends on org approval, which selectVersion
                // checks.
                selectVersion();
            } else if ("设置".equals(f.getName())) {
                openActivity(SetActivity.class);
            } else if ("联系客服".equals(f.getName()) || "联系我们".equals(f.getName())) {
                showServiceCallDialog();
            } else if ("意见反馈".equals(f.getName()) || "问题反馈".equals(f.getName())) {
                openActivity(FackbookAdviceActivity.class);
            } else if ("视频订单".equals(f.getName()) || "学习订单".equals(f.getName())) {
                MyOrderActivity.start(activity, 0);
            } else if ("任务赚钱".equals(f.getName())) {
                MakeMoneyActivity.start(activity, 0);
            } else if ("分享赚钱".equals(f.getName())) {
                shareMoney();
            } else if ("商城".equals(f.getName())) {
                openActivity(ShopActivity.class);
            } else if ("我的评价".equals(f.getName()) || "我的评论".equals(f.getName())) {
                openActivity(MyCollectCommentActivity.class);
            } else if ("医师认证".equals(f.getName()) || "医生认证".equals(f.getName())) {
                // The dialog text, or a direct jump to the authentication screen, depends on the
                // doctorAuth record that loadDoctorAuth last stored.
                showAuthDialog();
            } else if ("商户认证".equals(f.getName())) {
                // Passes the orgAuth field, which stays null until loadOrgAuth succeeds; in that
                // case checkMerchantAuth prefills no bank fields.
                checkMerchantAuth(orgAuth);
            } else {
                ToastUtils.showShortToast(context, "暂时不可点击!");
            }
        }
    };

    /**
     * The coupon count shown is the result's total; a null result leaves the previous count on
     * screen. The user id is widened to Long for the request body, so user info must already be
     * set.
     */
    public void loadCoupons() {
        BodyParameterLoadCoupon param = new BodyParameterLoadCoupon(Long.valueOf(UserManager.getInstance().getUserInfo().getId()), 0);
        ApiService.getInstance().getCoupons(1, 1, 1, param, new ApiCallback<CouponResultBean>(activity) {
            @Override
            public void onHandleSuccess(CouponResultBean couponResultBean) {
                if (null != couponResultBean) {
                    couponNumView.setText(String.valueOf(couponResultBean.getTotal()));
                }
            }
        });

    }

    /**
     * Written by the loadOrgAuth callback, null included when the server returns no body, and read
     * by the merchant-auth flow.
     */
    public OrgAuthBean orgAuth = null;

    /**
     * Maps audit status to isDoctorVerified: 1 sets true, 0 and 2 set false, and any other status
     * keeps the previous value. A null result sets false but leaves the old doctorAuth in place.
     */
    public void loadDoctorAuth() {
        int userId = UserManager.getInstance().getUserInfo().getId();

        ApiService.getInstance().getDoctorAuth(userId, 1, new ApiCallback<DoctorAutBean>(activity) {
            @Override
            public void onHandleSuccess(DoctorAutBean doctorAutBean) {
                if (null != doctorAutBean) {
                    doctorAuth = doctorAutBean;
                    if (doctorAutBean.getAuditStatus() == 1) {
                        isDoctorVerified = true;
                    } else if (doctorAutBean.getAuditStatus() == 0) {
                        isDoctorVerified = false;
                    } else if (doctorAutBean.getAuditStatus() == 2) {
                        isDoctorVerified = false;
                    }
                    // The raw audit status, e.g. 2, is written onto the 医师认证 item in
                    // visibleFunctions; if that item is hidden or absent, only the flag above
                    // changes.
                    updateFunctionStatus("医师认证", doctorAutBean.getAuditStatus());
                } else {
                    isDoctorVerified = false;
                }
            }
        });
    }

    /**
     * Gates the ll_share tap that opens the ID-card screen; it stays false until loadDoctorAuth
     * sees status 1.
     */
    public boolean isDoctorVerified = false;
    /**
     * Works in two steps. Cached JSON under the DiskCache key MemberInfo is pushed into
     * UserManager at once, then the network result replaces it. A null network result is still set
     * into UserManager, but the disk cache keeps the old JSON, and refreshMemberInfo then leaves
     * the views as they were.
     */
    public void loadMemberInfo() {
        String cacheInfo = DiskCache.getInstance(context).get("MemberInfo");
        // The cached copy only updates UserManager; the views change once the request returns and
        // refreshMemberInfo runs.
        if (!MoneyFormatUtils.isBlank(cacheInfo)) {
            MemberInfo member = JsonUtils.fromJson(cacheInfo, MemberInfo.class);
            UserManager.getInstance().setMemberInfo(member);
        }

        ApiService.getInstance().getMemberInfo(new ApiCallback<MemberInfo>(activity) {
            @Override
            public void onHandleSuccess(MemberInfo data) {
                if (null != data) {
                    DiskCache.getInstance(context).put("MemberInfo"
                            , JsonUtils.toJson(data));
                }
                UserManager.getInstance().setMemberInfo(data);
                refreshMemberInfo();
            }
        });
    }

    /**
     * Only the exact reply "false" sets the 已签到 label; any other reply, null included, shows the
     * 签到领积分 prompt.
     */
    public void loadSignInStatus() {
        ApiService.getInstance().getSignInStatus(new ApiCallback<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("false".equals(s)) {
                    signInView.setText("已签到");
                } else {
                    signInView.setText("签到领积分");
                }

            }
        });
    }

    /**
     * Status 0 skips the dialog and opens UserAuthenticationActivity straight away. Statuses 1 and
     * 2 change the button text. A null record or any other status shows the dialog with its
     * default text.
     */
    public void showAuthDialog() {
        AuthDialog dialog = new AuthDialog(activity);
        if (doctorAuth != null) {
            if (doctorAuth.getAuditStatus() == 1) {
                dialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAuth.getAuditStatus() == 0) {
                activity.startActivity(new Intent(activity, UserAuthenticationActivity.class));
                return;
            } else if (doctorAuth.getAuditStatus() == 2) {
                dialog.setButtonText("认证失败，请重新认证");
            }
        }

        dialog.show();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * The items of configFunctions whose show flag is set, kept in config order.
     * updateFunctionStatus searches only this list, so a status written for a hidden item is lost.
     */
    public ArrayList<FunctionBean> visibleFunctions = new ArrayList<>();

    /**
     * Makes a new adapter on every call instead of refreshing the old one, and takes the layout
     * manager from that adapter. configFunctions must be filled first, which refreshUserInfo does
     * by calling fillConfigFunctions just before.
     */
    public void setupGridFunctions() {
        visibleFunctions.clear();
        for (FunctionBean f : configFunctions) {
            if (f.isShow()) {
                visibleFunctions.add(f);
            }
        }
        gridFunctionAdapter = new SetFunGridAdapter(visibleFunctions);
        gridFunctionAdapter.setOnItemChildClickListener(itemChildClickListener);
        gridFunctionList.setLayoutManager(gridFunctionAdapter.getLayoutManager());
        gridFunctionList.setAdapter(gridFunctionAdapter);
        // Nested scrolling is off, so the list does not take nested scroll gestures itself.
        gridFunctionList.setNestedScrollingEnabled(false);
        gridFunctionAdapter.notifyDataSetChanged();
    }

    /**
     * fun travels as the extra "function": the identification label passes 0 and the merchant flow
     * passes 1.
     */
    public void startOrgAuth(int fun) {
        Intent intent = new Intent(context, OrgAuthActivity.class);
        intent.putExtra("function", fun);
        startActivity(intent);
    }

    /**
     * Skipped when the user has no org id. Status 0 or 10 maps to 0, status 1 to 1, and any other
     * to 2 on the 商户认证 item; for example, status 10 shows as 0. A null body clears orgAuth and
     * leaves the grid unchanged.
     */
    private void loadOrgAuth() {
        if (null == UserManager.getInstance().getUserInfo().getOrgId()) {
            return;
        }

        ApiService.getInstance().getOrgAuth(UserManager.getInstance().getUserInfo().getOrgId()
                , new ApiCallback<OrgAuthBean>(activity) {
                    @Override
                    public void onHandleSuccess(OrgAuthBean data) {
                        orgAuth = data;
                        if (null != data) {
                            if (data.getStatus() == 0 || data.getStatus() == 10) {
                                updateFunctionStatus("商户认证", 0);
                            } else if (data.getStatus() == 1) {
                                updateFunctionStatus("商户认证", 1);
                            } else {
                                updateFunctionStatus("商户认证", 2);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean bean) {
                        super.onHandleError(bean);
                    }
                });
    }

    //商户认证
    private void checkMerchantAuth(OrgAuthBean orgAuth) {

        // Only the owner may start merchant auth; any other role gets a toast and stops here.
        if(!UserManager.getInstance().isOwner()) {
            ToastUtils.showLongToast(context, "请联系老板进行商户认证！");
            return;
        }

        // Reads the field, which the list listener also passes in as the parameter; an approved
        // merchant auth (status 1) ends the flow.
        if(null != this.orgAuth && this.orgAuth.getStatus() == 1) {
            ToastUtils.showLongToast(context, "商户认证审核已通过！");
            return;
        }

        // With no org info the status defaults to 1. Traced through: branch 1 then finds orgInfo
        // null and shows the "org info error" toast, so nothing opens.
        int orgCheckStatus = 1;
        if (null != UserManager.getInstance().getOrgInfo()) {
            orgCheckStatus = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        }

        // Negative statuses and status 2 send the user to org auth with function 1, and status 0
        // waits. Status 1 also needs both the facade and the waiting-area photos. A status above 2
        // matches no branch and goes on to the confirm screen.
        if (orgCheckStatus < 0) {
            ToastUtils.showLongToast(context, "请先进行机构认证！");
            startOrgAuth(1);
            return;
        } else if (orgCheckStatus == 0) {
            ToastUtils.showLongToast(context, "请先等待机构认证结果！");
            return;
        } else if (orgCheckStatus == 1) {
            OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
            if (orgInfo == null) {
                ToastUtils.showLongToast(context, "机构信息异常，请退出后重新登录！");
                return;
            }
            if (TextUtils.isEmpty(orgInfo.getFacadePath()) || TextUtils.isEmpty(orgInfo.getWaitingAreaPath())) {
                ToastUtils.showLongToast(context, "请先完善机构信息！");
                startOrgAuth(1);
                return;
            }
        } else if (orgCheckStatus == 2) {
            ToastUtils.showLongToast(context, "请先进行机构认证！");
            startOrgAuth(1);
            return;
        }
        // Prefills the confirmation screen from the stored payment account when there is one;
        // otherwise an empty AutUserInfo is sent.
        AutUserInfo autUserInfo = new AutUserInfo();

        if (null != orgAuth) {
            if (null != orgAuth.getTpaymentAccount()) {
                autUserInfo.setDepositBank(orgAuth.getTpaymentAccount().getAccountBank());
                autUserInfo.setBankAccountNo(orgAuth.getTpaymentAccount().getBankAccountNo());
                autUserInfo.setBankName(orgAuth.getTpaymentAccount().getBankName());
                autUserInfo.setPhone(orgAuth.getTpaymentAccount().getPhone());
                // The county id is parsed only when the code is non-empty, and then it must be a
                // decimal integer string.
                if (!TextUtils.isEmpty(orgAuth.getTpaymentAccount().getBankAddressCode())) {
                    autUserInfo.setBankCountyId(Integer.parseInt(orgAuth.getTpaymentAccount().getBankAddressCode()));
                }
                autUserInfo.setBankAccountName(orgAuth.getTpaymentAccount().getBankAccountName());
                autUserInfo.setIdFrontUrl(orgAuth.getTpaymentAccount().getIdFrontUrl());
                autUserInfo.setIdBackUrl(orgAuth.getTpaymentAccount().getIdBackUrl());
                autUserInfo.setBankAccountNo(orgAuth.getTpaymentAccount().getBankAccountNo());
                autUserInfo.setIdNo(orgAuth.getTpaymentAccount().getIdNo());
                // The valid time is a JSON array of strings: element 0 becomes the sign date, and
                // element 1, when present, the expiry date. For example, [A, B] sets both dates,
                // while [A] sets only the sign date.
                if(!TextUtils.isEmpty(orgAuth.getTpaymentAccount().getIdCardValidTime())) {
                    List<String> stringList = JsonUtils.parseList(orgAuth.getTpaymentAccount().getIdCardValidTime(), String.class);
                    autUserInfo.setIdSignDate(stringList.get(0));
                    if(stringList.size() > 1) {
                        autUserInfo.setIdExpiryDate(stringList.get(1));
                    }
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("AutUserInfo", autUserInfo);
        intent.setClass(context, UserAuthenticationConfirmActivity.class);
        // Request code 996 comes back to onActivityResult, which on RESULT_OK marks 商户认证 as status
        // 0.
        startActivityForResult(intent, 996);
    }

    /**
     * Used both for a server URL and for a local file path right after photos are picked.
     */
    private void showAvatar(String url) {
        ImageLoader.load(avatarView, url);
    }

    /**
     * Builds the shortcut list in rv_set_function_l rather than the config grid, and hides the
     * version, all-order and common-tools sections on every call.
     */
    private void setupFunctionGrid() {
        //微信 App ID 为空时隐藏微信绑定按钮
        if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
            wechatBindIcon.setVisibility(View.GONE);
        }
        //关闭版本切换开关
        getView().findViewById(R.id.cl_version).setVisibility(View.GONE);
        //关闭全部订单开关
        getView().findViewById(R.id.cl_all_order).setVisibility(View.GONE);
        //关闭常用工具
        getView().findViewById(R.id.cl_common_tools).setVisibility(View.GONE);

        shortcutFunctions.clear();
        // When the first config menu entry is enabled, it also leads the shortcuts, ahead of the
        // fixed entries.
        if (AppConfig.mineMenuEnabled[0]) {
            shortcutFunctions.add(new FunctionBean(AppConfig.mineMenuNames[0], AppConfig.mineMenuIcons[0]));
        }
        shortcutFunctions.add(new FunctionBean("全部订单",  R.drawable.ic_my_dingdan3));

        shortcutFunctions.add(new FunctionBean("认证中心", R.drawable.ic_my_renz3, "认证有奖"));
        // 当前版本 later gets the org version name as its model tag from updateVersionTag, which runs
        // after this method inside refreshUserInfo.
        shortcutFunctions.add(new FunctionBean("当前版本", R.drawable.ic_my_yiwen3, "版本升级"));
        shortcutFunctions.add(new FunctionBean("我的收藏",  R.drawable.ic_my_shouc3));
        shortcutFunctions.add(new FunctionBean("问题反馈",  R.drawable.ix_my_yijian3));
        shortcutFunctions.add(new FunctionBean("联系我们",  R.drawable.ic_my_kefu3));
        shortcutFunctions.add(new FunctionBean("设置",  R.drawable.ic_my_shezhi3));

        functionAdapter = new SetFunGrid2Adapter(shortcutFunctions);
            // The share-money and task-money rows are shown and given fresh listeners on every
            // refresh.
            findViewById(R.id.ll_share_money).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_share_money).setOnClickListener(v -> onShareMoneyClick(v));

            findViewById(R.id.ll_task_money).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_task_money).setOnClickListener(v -> onTaskMoneyClick(v));
        functionAdapter.setOnItemChildClickListener(itemChildClickListener);
        linearFunctionList.setAdapter(functionAdapter);
        linearFunctionList.setLayoutManager(new LinearManager(context));
        linearFunctionList.setNestedScrollingEnabled(false);
        // This four-column GridManager replaces the LinearManager set just above, so the shortcuts
        // lay out four per row.
        linearFunctionList.setLayoutManager(new GridManager(context, 4));
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * One entry per AppConfig menu name, rebuilt from scratch by fillConfigFunctions.
     */
    public ArrayList<FunctionBean> configFunctions = new ArrayList<>();

    /**
     * Walks mineMenuNames and indexes mineMenuIcons and mineMenuEnabled with the same i, so those
     * two arrays must be at least as long. Each show flag comes from mineMenuEnabled, and
     * setupGridFunctions filters on it.
     */
    private void fillConfigFunctions() {
        configFunctions.clear();
        for (int i = 0; i < AppConfig.mineMenuNames.length; i++) {
            FunctionBean functionBean = new FunctionBean(AppConfig.mineMenuNames[i], AppConfig.mineMenuIcons[i]);
            functionBean.setShow(AppConfig.mineMenuEnabled[i]);
            if (i == 0) {
                // Only the first entry gets status 100; the rest keep whatever status FunctionBean
                // starts with.
                functionBean.setStatus(100);
            }
            configFunctions.add(functionBean);
        }
    }

    private void onShareMoneyClick(View view) {
        shareMoney();
    }

    private void onTaskMoneyClick(View view) {
        MakeMoneyActivity.start(activity, 0);
    }


    /**
     * The balance text changes only for a strictly positive amount: 12.5 shows as "12.5" and 10
     * shows as "10.0", while zero or less keeps the old text. With showWallet, the wallet screen
     * opens from onEndNetwork rather than from the success handler.
     */
    private void loadBalance(boolean showWallet) {
        ApiService.getInstance().getBalance(UserManager.getInstance().getUserInfo().getId(),
                new ApiCallback<BalanceBean>(activity) {
            @Override
            public void onHandleSuccess(BalanceBean data) {
                if (null != data) {
                    double balance = data.getMoney();
                    if (balance > 0) {
                        balanceView.setText(String.valueOf(balance));
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (showWallet) {
                    openActivity(MyWalletActivity.class);
                }
            }
        });
    }

    /**
     * Dismisses the popup first. Code 16 asks for camera permissions under request code 16; any
     * other code asks for storage read under code 1. onPermissionsGranted maps the same two codes
     * to the camera and gallery pickers.
     */
    private void requestPhotoPermission(int requestCode) {
        bottomSheetDialog.dismiss();
        if (requestCode != 16) {//相册
            PermissionRequester.request(activity, 1, "请允许读取本地图片", MineFragment.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {//相机
            PermissionRequester.request(activity, 16, "请允许使用摄像头", MineFragment.this, InstitutionalAccreditationActivity.CAMERA_PERMISSIONS);
        }
    }

    /**
     * The order of steps matters. fillConfigFunctions runs before setupGridFunctions so the grid
     * uses the current config, and both run before loadDoctorAuth and loadOrgAuth so their status
     * writes land on the new visibleFunctions list. setupFunctionGrid runs before the version tag
     * is set so the tag lands on the new shortcut list.
     */
    @Override
    public void refreshUserInfo() {
        // The 未知姓名 fallback also marks a missing user: onClick opens Login when the name view
        // shows it.
        nameView.setText((UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())) ?
                "未知姓名" : UserManager.getInstance().getUserInfo().getUserName());
        phoneView.setText((UserManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) ?
                "未知手机" : UserManager.getInstance().getUserInfo().getPhone());
        String orgName = "未知机构";
        if (null != UserManager.getInstance().getOrgInfo()) {
            // Employees and salesmen see the org alias when it is set; everyone else, or an empty
            // alias, gets the org name.
            if ((UserManager.getInstance().isEmployee() || UserManager.getInstance().isSalesman()) && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAlias())) {
                orgName = UserManager.getInstance().getOrgInfo().getAlias();
            } else if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())) {
                orgName = UserManager.getInstance().getOrgInfo().getOrgName();
                // Login's placeholder org for "no org" is shown as "未选择机构".
                if ("不选择机构，直接进入".equals(orgName)) {
                    orgName = "未选择机构";
                }
            }
        }
        orgNameView.setText(orgName);


        fillConfigFunctions();
        setupGridFunctions();
        setupFunctionGrid();

        // Points show "0" when there is no user info.
        integralView.setText(UserManager.getInstance().getUserInfo() == null ? "0" : UserManager.getInstance().getUserInfo().getIntegral() + "");
        if (UserManager.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            showAvatar(UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            // With no avatar, 男 picks the male default image; any other value, or no user info,
            // picks the female one.
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bitmap);
            }
        }
        //机构版本名称
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        // The version name comes from org info when it has one; otherwise loadVersionName fetches
        // it, and that method needs org info, so it is called only when the org is non-null.
        if (orgInfo != null && orgInfo.getVersionInfo() != null && !TextUtils.isEmpty(orgInfo.getVersionInfo().getName())) {
            versionNameView.setText(orgInfo.getVersionInfo().getName());
            updateVersionTag(orgInfo.getVersionInfo().getName());
        } else if (orgInfo != null) {
            loadVersionName();
        }

        refreshAuthStatus();
        refreshWeixinBinding();
        refreshMemberInfo();
        loadCoupons();
        loadBalance(false);
        loadSignInStatus();
        loadDoctorAuth();

        // Merchant auth is loaded only for users who are neither salesman nor employee; for those
        // two, orgAuth stays as it was.
        if (!UserManager.getInstance().isSalesman() && !UserManager.getInstance().isEmployee()) {
            loadOrgAuth();
        }

        showOemInfo();
        // Index 15 of functionEnabled controls whether the ll_share row stays visible.
        if(!AppConfig.functionEnabled[15]) {
            getView().findViewById(R.id.ll_share).setVisibility(View.GONE);
        }
    }

    /**
     * Only the first item whose name matches is changed, and only the grid adapter is notified;
     * the shortcut list is not.
     */
    private void updateFunctionStatus(String functionName, int status) {
        for (FunctionBean f : visibleFunctions) {
            if (f.getName().equals(functionName)) {
                f.setStatus(status);
                break;
            }
        }
        if (null != gridFunctionAdapter) {
            gridFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same first-match update as updateFunctionStatus, but on the shortcut list and its adapter.
     */
    private void updateVersionTag(String orgVersion) {
        for (FunctionBean f : shortcutFunctions) {
            if (f.getName().equals("当前版本")) {
                f.setModelTag(orgVersion);
                break;
            }
        }
        if (null != functionAdapter) {
            functionAdapter.notifyDataSetChanged();
        }
    }

    public void loadVersionName() {
        // Fetches by the org's version value, so org info must be non-null; the context is cast to
        // Activity for the callback.
        ApiService.getInstance().getOrgVersion(UserManager.getInstance().getOrgInfo().getVersion(), new ApiCallback<OrgVersionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionResultBean data) {
                if (null != data) {
                    versionNameView.setText(data.getName());
                    updateVersionTag(data.getName());
                }
            }
        });
    }

    @Override
    public void onPageStart() {
        AnalyticsUtils.startPageTracking(context, "ModuleMy");
    }

    @Override
    public void onPageEnd() {
        AnalyticsUtils.endPageTracking(context, "ModuleMy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. 9595 reloads member info and coupons, 188 is the picker code
        // used by pickPhotos, and 996 is the merchant confirm code from checkMerchantAuth.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9595:
                    loadMemberInfo();
                    loadCoupons();
                    break;
                case 188://相册、相机
                    // The picker result replaces selectedMedia, so the next picker opens with this
                    // selection preset.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectedMedia) {
                        localMedia.getPath();
                    }
                    uploadMedia();
                    break;

                case 996:
                    updateFunctionStatus("商户认证", 0);
                    break;

                default:
                    break;
            }
        }
    }

    private void pickPhotos(int mimeType, boolean isCamera) {
        // Request code 188 routes the picker result to onActivityResult, and the current selection
        // is passed along as preselected.
        PictureUtils.openPicker(this, mimeType, isCamera, selectedMedia, 188);
    }

    /**
     * Missing org info defaults to status 1, which shows 机构已认证. Statuses outside -2 to 2 leave the
     * previous text in place.
     */
    public void refreshAuthStatus() {

        int status = 1;
        if (null != UserManager.getInstance().getOrgInfo()) {
            status = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        }

        if (status == -2) {
            identificationView.setText("认证已过期");
        } else if (status == -1) {
            identificationView.setText("机构未认证");
        } else if (status == 0) {
            identificationView.setText("认证中");
        } else if (status == 1) {
            identificationView.setText("机构已认证");
        } else if (status == 2) {
            identificationView.setText("认证失败");
        }
        // Shown only to owners. The role check below runs last, so an owner who is also salesman,
        // employee or partner still has it hidden.
        if(UserManager.getInstance().isOwner()) {
            identificationView.setVisibility(View.VISIBLE);
        } else {
            identificationView.setVisibility(View.GONE);
        }
        if(UserManager.getInstance().isSalesman() || UserManager.getInstance().isEmployee()
                || UserManager.getInstance().isPartner()) {
            identificationView.setVisibility(View.GONE);
        }
    }

    /**
     * A null member leaves the expiry and button texts untouched. An end time longer than 10
     * characters keeps only its first 10, e.g. "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD". The
     * button text set here later picks RenewVipActivity in onClick.
     */
    public void refreshMemberInfo() {
        memberInfo = UserManager.getInstance().getMemberInfo();
        if (memberInfo != null) {
            String date = memberInfo.getValidEndTime();
            if (TextUtils.isEmpty(date)) {
                date = "未知";
            } else if(date.length() > 10) {
                date = date.substring(0, 10);
            }
            endDateView.setText(date + "到期");
            openMemberView.setText("去续费 >");
        }
    }

    /**
     * Builds the dialog only once. The album option requests code 1 and the camera option code 16.
     */
    private void showPhotoPopup() {
        if (null == bottomSheetDialog) {
            View view = LayoutInflater.from(context).inflate(R.layout.bottom_popwindow, null);
            view.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPhotoPermission(1);
                }
            });
            view.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPhotoPermission(16);
                }
            });
            bottomSheetDialog = new BottomSheetDialog(context);
            bottomSheetDialog.setContentView(view);
        }
        bottomSheetDialog.show();
    }


    /**
     * The ids listed in setClickListeners are the ones onClick switches on; an id added there also
     * needs a case below.
     */
    public void bindViews() {
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        orgNameView = findViewById(R.id.tv_org_name);
        couponNumView = findViewById(R.id.tv_coupon_num);
        endDateView = findViewById(R.id.tv_end_date);
        openMemberView = findViewById(R.id.tv_open_member);
        integralView = findViewById(R.id.tv_integral_num);
        wechatNameView = findViewById(R.id.tv_wechat_name);
        wechatBindView = findViewById(R.id.tv_wechat_bind);
        signInView = findViewById(R.id.tv_sign_in);
        boughtVideoLayout = findViewById(R.id.ll_bought_video);
        identificationView = findViewById(R.id.ll_identification);
        balanceView = findViewById(R.id.tv_balance);
        versionNameView = findViewById(R.id.tv_version_name);
        businessCardLayout = findViewById(R.id.ll_mingpianshezhi);
        wechatBindLayout = findViewById(R.id.ll_wechat_bind);
        versionLayout = findViewById(R.id.cl_version);
        callPhoneView = findViewById(R.id.tv_call_phone);
        linearFunctionList = findViewById(R.id.rv_set_function_l);
        gridFunctionList = findViewById(R.id.rv_set_function_g);
        allOrderLayout = findViewById(R.id.cl_all_order);
        wechatBindIcon = findViewById(R.id.iv_bind);

        setClickListeners(R.id.tv_privacy_policy, R.id.iv_bind, R.id.cl_version, R.id.ll_refund, R.id.ll_obligation, R.id.tv_all_order, R.id.ll_my_wallet,
                R.id.tv_call_phone, R.id.tv_user_agreement, R.id.tv_wechat_bind, R.id.tv_sign_in, R.id.ll_bought_video, R.id.ll_coupon
                , R.id.tv_open_member, R.id.ll_mingpianshezhi, R.id.ll_share, R.id.ll_my_order, R.id.iv_avatar, R.id.tv_name, R.id.ll_identification);
    }

    /**
     * On success, copies the returned profile into the token bean's WeChat info, creating that
     * info when it is absent. It then saves the whole token bean to DiskCache under UserTokenBean
     * and redraws the binding row. A null body does nothing, and a token bean must already exist.
     */
    private void bindWeixin(String openId, String unionId, String jsonStr) {
        ApiService.getInstance().bindWeixin(openId, unionId, jsonStr, new ApiCallback<WeixinInfo>(activity) {
            @Override
            public void onHandleSuccess(WeixinInfo data) {
                if (null != data) {
                    UserTokenBean tokenBean = UserManager.getInstance().getUserTokenBean();
                    WeixinInfoBean weixinInfoBean = tokenBean.getWeixin_info();
                    if (null == weixinInfoBean) {
                        weixinInfoBean = new WeixinInfoBean();
                    }
                    weixinInfoBean.setHeadimgurl(data.getHeadimgurl());
                    weixinInfoBean.setNickname(data.getNickname());
                    weixinInfoBean.setOpenid(data.getOpenId());
                    weixinInfoBean.setUnionid(data.getUnionid());
                    tokenBean.setWeixin_info(weixinInfoBean);
                    DiskCache.getInstance(activity).put("UserTokenBean", JsonUtils.toJson(tokenBean));
                    ToastUtils.showLongToast(context, "绑定微信成功...");
                    refreshWeixinBinding();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showLongToast(context, "绑定微信失败...");
            }
        });
    }

    /**
     * The binding counts as present only when the stored nickname is non-empty. The icon's
     * selected state and the 解绑 text set here are what onClick reads to choose between unbinding
     * and binding.
     */
    public void refreshWeixinBinding() {
        if (UserManager.getInstance().getUserTokenBean() != null &&
                UserManager.getInstance().getUserTokenBean().getWeixin_info() != null &&
                !TextUtils.isEmpty(UserManager.getInstance().getUserTokenBean().getWeixin_info().getNickname())) {
            wechatNameView.setText(UserManager.getInstance().getUserTokenBean().getWeixin_info().getNickname());
            wechatBindView.setText("解绑");
            wechatBindIcon.setImageResource(R.drawable.ic_wechat_bind3);
            wechatBindIcon.setSelected(true);
        } else {
            wechatBindIcon.setSelected(false);
            wechatBindIcon.setImageResource(R.drawable.ic_wechat_bindno3);
            wechatNameView.setText("");
            wechatBindView.setText("绑定");
        }
    }

    /**
     * On success, the returned user replaces UserManager's user info and the points text.
     */
    public void signIn() {
        ApiService.getInstance().signIn(new ApiCallback<UserInfo>(activity) {
            @Override
            public void onHandleSuccess(UserInfo data) {
                if (null != data) {
                    ToastUtils.showShortToast(context, "已签到");
                    signInView.setText("已签到");
                    integralView.setText(String.valueOf(data.getIntegral()));
                    UserManager.getInstance().setUserInfo(data);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                if (null != bean) {
                    // Error code -1002 with the message 已签到 still switches the label, so a repeat
                    // tap on an already signed day shows the signed-in state.
                    if ("-1002".equals(bean.getCode())) {
                        if ("已签到".equals(bean.getMessage())) {
                            signInView.setText("已签到");
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up the org by the user's phone and forwards it, together with authBean and fun, to
     * BusinessPayAuthActivity. A null body opens nothing, and any handled error shows a network
     * toast.
     */
    private void startBusinessPayAuth(OrgAuthBean authBean, int fun) {

        String phone = UserManager.getInstance().getUserInfo().getPhone();

        ApiService.getInstance().getOrgByPhone(phone, new ApiCallback<OrgResultBean>(activity) {
            @Override
            public void onHandleSuccess(OrgResultBean orgResultBean) {
                if (null != orgResultBean) {
                    Intent intent = new Intent(context
                            , BusinessPayAuthActivity.class);
                    intent.putExtra("orgId", orgResultBean.getId());
                    intent.putExtra("orgName", orgResultBean.getOrgName());
                    intent.putExtra("phone", orgResultBean.getPhone());
                    intent.putExtra("OrgResultBean", orgResultBean);
                    intent.putExtra("OrgAuthBean", authBean);
                    intent.putExtra("function", fun);
                    startActivity(intent);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                super.onHandleError(bean);
                ToastUtils.showLongToast(context, "网络异常请重试");
            }
        });

    }

    //用微信打开链接
    private void openWechatLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://weixin.qq.com/r/EXAMPLE"));
        // The explicit package makes ACTION_VIEW resolve only to WeChat; if it is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(EventCenter event) {
        // Acts only while the fragment is visible; event code 700 reloads the sign-in status, and
        // every other code is ignored.
        if (event != null && visible) {
            int eventCode = event.getEventCode();
            if (eventCode == 700) {
                loadSignInStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps inside the isFastClick(700) window are dropped.
        if (AppUtils.isFastClick(700)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                // The name text decides the action: the 未知姓名 fallback means no user, so login
                // opens; otherwise the photo popup starts the avatar change.
                if ("未知姓名".equals(nameView.getText().toString())) {
                    startActivity(new Intent(activity, Login.class));
                } else {
                    showPhotoPopup();
                }
                break;
            case R.id.ll_bought_video:
                // Order screen tab indices used here: 5 for bought video, 1 for obligation, 4 for
                // refund and 0 for all orders.
                MyOrderActivity.start(activity, 5);
                break;
            case R.id.ll_obligation:
                MyOrderActivity.start(activity, 1);
                break;
            case R.id.ll_refund:
                MyOrderActivity.start(activity, 4);
                break;
            case R.id.ll_mingpianshezhi:
                ToastUtils.showLongToast(context, "该功能尚未开通，敬请期待!");
                break;
            case R.id.ll_coupon:
                openActivity(MyCouponActivity.class);
                // The coupon count is requested again at the moment the coupon screen opens.
                loadCoupons();
                break;

            case R.id.tv_open_member:
                // The button text set by refreshMemberInfo chooses renewal or a new membership; a
                // page with no member info keeps the layout's text and opens OpenVipActivity.
                if (openMemberView.getText().toString().contains("去续费")) {
                    RenewVipActivity.start(activity, 0, memberInfo);
                } else {
                    OpenVipActivity.start(activity, 0);
                }
                break;

            case R.id.iv_bind:
            case R.id.tv_wechat_bind:
                // Either the selected icon or the 解绑 text counts as bound, and unbinding runs only
                // after the positive button is confirmed.
                if (wechatBindIcon.isSelected() || "解绑".equals(wechatBindView.getText().toString().trim())) {
                    AppUtils.showConfirmDialog(activity, "提示", "是否确认解绑？", new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction action) {
                            if (action.equals(com.afollestad.materialdialogs.DialogAction.POSITIVE)) {
                                unbindWeixin();
                            }
                        }
                    }).show();
                } else {
                    wechatLogin();
                }
                break;
            case R.id.ll_share:
                // Depends on the last loadDoctorAuth result; before it returns, the flag is false
                // and the toast shows.
                if (isDoctorVerified) {
                    startActivity(new Intent(activity, MyIDCardActivity.class));
                } else {
                    ToastUtils.showLongToast(context, "请先通过医师认证!");
                }
                break;
            case R.id.cl_version:
                selectVersion();
                break;
            case R.id.tv_all_order:
            case R.id.ll_my_order:
                MyOrderActivity.start(activity, 0);
                break;
            case R.id.ll_identification:
                startOrgAuth(0);
                break;
            case R.id.ll_my_wallet:
                // Opens the wallet through loadBalance(true), so the screen appears once the
                // balance request ends.
                loadBalance(true);
                break;
            case R.id.tv_call_phone:
                showServiceCallDialog();
                break;
            case R.id.tv_privacy_policy:
                // Privacy policy passes type 11 and user agreement passes type 1 to the same
                // agreement screen.
                AgreementAcitivity.start((Activity) context, "隐私政策", 11);
                break;
            case R.id.tv_user_agreement:
                AgreementAcitivity.start((Activity) context, "用户协议", 1);
                break;
            case R.id.tv_sign_in:
                signIn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when visible, re-reads the org status from UserManager and reloads the balance, so
        // coming back from the auth or wallet screens shows new values.
        if (visible) {
            refreshAuthStatus();
            loadBalance(false);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Uses the same request codes as requestPhotoPermission: 16 opens the camera picker and 1
        // opens the album picker, both for images only.
        if (requestCode == 16) {//相机
            pickPhotos(PictureMimeType.ofImage(), true);
        } else if (requestCode == 1) {//相册
            pickPhotos(PictureMimeType.ofImage(), false);
        }
    }

    public void onLoginStateChanged(boolean isLogin) {
        // Login starts and logout ends the ModuleMy page tracking.
        if (isLogin) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    //选择版本
    private void selectVersion() {
        // Only approval status 1 may switch versions. With no org info the user is told to get
        // the org approved first.
        if (UserManager.getInstance().getOrgInfo() != null && UserManager.getInstance().getOrgInfo().getApprovalStatus() == 1) {//已认证
            SelectVersionActivity.start(activity, 0);
        } else {
            ToastUtils.showLongToast(context, "请先通过机构认证！");
        }
    }

    private void unbindWeixin() {
        // Only the exact reply "true" clears the WeChat info from the token bean, saves it and
        // redraws the row; any other reply changes nothing and shows no message.
        ApiService.getInstance().unbindWeixin("YOUR_WECHAT_APP_ID", new ApiCallback<String>(activity) {
            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showLongToast(context, "解绑微信失败...");
            }

            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    //解绑成功
                    UserTokenBean tokenBean = UserManager.getInstance().getUserTokenBean();
                    tokenBean.setWeixin_info(null);

                    DiskCache.getInstance(activity).put("UserTokenBean", JsonUtils.toJson(tokenBean));
                    ToastUtils.showLongToast(context, "解绑微信成功...");
                    refreshWeixinBinding();
                }
            }
        });
    }

    //微信授权
    private void wechatLogin() {
        //第一个参数是上下文，第二个参数是对应平台，第三个参数是授权监听
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Null or empty data is ignored without a message; openid and unionid are read by
                // those keys, and the whole map is also sent as JSON.
                if (data != null && !data.isEmpty()) {
                    bindWeixin(data.get("openid"), data.get("unionid"), JsonUtils.toJson(data));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                //授权失败的回调
                Toast.makeText(context, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                //授权取消的回调
                Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * The phone number comes from the cached OemConfig JSON. No cache or an empty number shows an
     * error toast and no dialog; the number is copied into a final local so the dialog callback
     * can dial it.
     */
    private void showServiceCallDialog() {
        String servicePhone = "";
        String cacheInfo = CacheUtils.getInstance(SampleApplication.getIntance()).getString("OemConfig");
        if (!MoneyFormatUtils.isBlank(cacheInfo)) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(cacheInfo, OemConfigBean.class);
            servicePhone = oemConfigBean.getServicePhone();
        }

        if(TextUtils.isEmpty(servicePhone)) {
            ToastUtils.showLongToast(context, "电话号码不正确！");
            return;
        }

        String finalServicePhone = servicePhone;
        AppUtils.showConfirmDialog(activity, "提示", String.format("是否致电客服热线：%s？", servicePhone), new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction action) {
                if (action.equals(com.afollestad.materialdialogs.DialogAction.POSITIVE)) {
                    PhoneUtils.dial(MineFragment.this.context, finalServicePhone);
                }
            }
        }).show();
    }

    private void showOemInfo() {
        String cacheInfo = CacheUtils.getInstance(SampleApplication.getIntance()).getString("OemConfig");
        if (!MoneyFormatUtils.isBlank(cacheInfo)) {
            OemConfigBean oemConfigBean = JsonUtils.fromJson(cacheInfo, OemConfigBean.class);
            callPhoneView.setText(String.format("%s \n" +
                    " 互联网药品信息服务资格证：%s \n" +
                    " 备案号：%s \n" +
                    " 客服热线：%s ", oemConfigBean.getCopyrightMassage(),
                    oemConfigBean.getCertificate(), oemConfigBean.getRecord(),
                    oemConfigBean.getServicePhone()));
        }
    }

    //分享赚钱
    private void shareMoney() {
        // Does nothing when logged out. The token comes from the user_config preferences, or an
        // empty string when absent. Because every parameter starts with &, currentShareUrl must
        // already end inside a query string.
        if (UserManager.getInstance().isLoggedIn()) {
            SharedPreferences sharedPreference = AppUtils.getSharedPreferences(context,
                    "user_config");
            String accessToken = sharedPreference.getString("access_token", "");
            String url = AppConfig.currentShareUrl + "&token=" + accessToken
                    + "&userId=" + UserManager.getInstance().getUserInfo().getId()
                    + "&orgId=" + UserManager.getInstance().getUserInfo().getOrgId() + "&type=0";

            WebActivity.start((Activity) context, "分享赚钱", url);
        }
    }

    /**
     * The badge is made once, bound to tv_mall at the end edge and centred vertically, with a 5dp
     * horizontal offset; later calls only reset its text.
     */
    private void showMallBadge() {
        // 添加徽章
        TextView mallTextView = getView().findViewById(R.id.tv_mall);
        if (null == badgeView) {
            badgeView = new QBadgeView(context)
                    .bindTarget(mallTextView)
                    .setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            badgeView.setGravityOffset(q.rorbin.badgeview.DisplayUtil.dp2px(context, 5.0F), q.rorbin.badgeview.DisplayUtil.dp2px(context, 0.0F), true);
        }
        badgeView.setBadgeText("New");
    }


    /**
     * For each picked item, builds an object key from a fixed prefix, the user id, "-a-" and a
     * formatted timestamp, ending in .mp4 for mime type 2 and .jpg otherwise. User 42 with an
     * image gives "<prefix>/42-a-<time>.jpg", and its public address is BUCKET.ENDPOINT plus that
     * key over http.
     */
    private void uploadMedia() {
        StringBuffer urls = new StringBuffer();
        for (int i = 0; i < selectedMedia.size(); i++) {
            //上传
            LocalMedia localMedia = selectedMedia.get(i);
            //generate file name
            StringBuffer fileName = new StringBuffer();
            fileName.append("example-bucket");
            fileName.append("/");
            fileName.append(UserManager.getInstance().getUserInfo().getId());
            fileName.append("-a-");

            fileName.append(OssUtils.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));

            int type = PictureMimeType.getMimeType(localMedia.getMimeType());
            String path = "";
            if (type == 2) {
                fileName.append(".mp4");
            } else {
                fileName.append(".jpg");
            }

            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append(OssUtils.BUCKET);
            url.append(".");
            url.append(OssUtils.ENDPOINT);
            url.append("/");
            url.append(fileName);
            // Each address is appended with a trailing comma, so split(",") below returns one
            // entry per processed item, and splits[i] is this item's address.
            urls.append(url);
            urls.append(",");
            // A cut-only item uses its cut path, and any compressed item uses its compressed path.
            // Otherwise the original path is used, resolved to a real path when it does not start
            // with "file".
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
                if (!path.startsWith("file")) {
                    path = AppUtils.getRealPath(context, Uri.parse(localMedia.getPath()));
                }
            }

            AppUtils.log("oss", "url:" + url.toString());
            // The local file appears as the avatar right away, before the upload finishes.
            showAvatar(path);

            //update url
            String[] splits = urls.toString().split(",");
            // Captured here so the nested callbacks send this item's address rather than one built
            // in a later loop pass.
            String avatarUrl = splits[i];
            // The profile gets the new address only once the upload has stored the file. A failed
            // upload is told and leaves the profile as it was.
            OssUtils.getInstance(SampleApplication.getIntance()).upload(path, fileName.toString(), new OssUtils.UploadCallback() {
                @Override
                public void onSuccess(String path) {
                    // The upload callback's path argument goes unused; the address built above is
                    // sent, and once the server accepts it, that address is set as the avatar on
                    // the cached user info.
                    ApiService.getInstance().updateUser(new BodyParameterUpdateUser(avatarUrl, UserManager.getInstance().getUserInfo().getId()), new ApiCallback<String>(activity) {
                        @Override
                        public void onHandleError(BaseErrorBean bean) {
                            super.onHandleError(bean);
                        }

                        @Override
                        public void onHandleSuccess(String data) {
                            UserManager.getInstance().getUserInfo().setAvatar(avatarUrl);
                        }
                    });
                }

                @Override
                public void onFailure(String path) {
                    ToastUtils.showLongToast(context, "头像上传失败！");
                }
            });
        }
    }



}
