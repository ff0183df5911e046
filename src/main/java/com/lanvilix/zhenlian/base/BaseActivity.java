/*
 * Base class for the app's activities. onCreate restores the session kept in UserManager, builds
 * the swipe-back helper, and sets up the layout, loading dialog, status bar, view binding,
 * EventBus registration and toolbar, then hands off to the subclass init hooks. A re-login event
 * either signs in again with the saved credentials or posts ExitEvent, which closes every
 * registered activity and opens Login. The sign-in chain runs login, then updateToken, then
 * getUserInfo, then getOrgInfo, and each step writes its result to UserManager and DiskCache. The
 * finish, back and launch paths all go through the swipe-back helper when one exists.
 */
package com.lanvilix.zhenlian.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.EventNps;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AdvertisementDialog;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiService;

import callback.ApiCallback;
import callback.EmptyCallback;

import config.OrderStatusConfig;

import event.ExitEvent;
import event.ReLoginEvent;

import manager.UserManager;

import app.util.AnalyticsUtils;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.MoneyFormatUtils;
import util.OrgUtils;
import app.util.PermissionRequester;
import util.PriceDetailPopup;
import util.SpUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import kotlin.Unit;

/**
 * This instance is passed as both the permission callback and the swipe-back delegate. Subclasses
 * supply the layout, an optional toolbar and their setup code.
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.Delegate {

    /**
     * 点击间隔少于此时间，事件不予处理
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * 间隔时间（毫秒）
     */
    public static final int INTERVAL_TIME = 2000;

    /**
     * Both this field and mActivity point at this instance from the start of onCreate, so
     * anonymous API callbacks can reach the activity through them.
     */
    public Context mContext = null;
    public Activity mActivity = null;
    /**
     * Bound to the main looper. onDestroy clears its queue and sets it to null, so posting after
     * destroy needs a null check.
     */
    public Handler mHandler;
    /**
     * True only between onResume and onPause. It limits survey events to the activity in front.
     */
    private boolean isFront = false;
    /**
     * Stays null when onCreate takes the early relaunch branch. That is why the show and dismiss
     * methods test for null first.
     */
    public MaterialDialog loadingDialog;

    /**
     * Time of the last back press that isNotDoubleCilck accepted. It is reset to 0 after a quick
     * second press.
     */
    public long mLastBackTime = 0L;


    /**
     * 是否已经执行过侧滑返回
     */
    public boolean BGAbackwardBool = false;
    /**
     * Null when initSwipeBack returns false. Every use checks for null and falls back to plain
     * finishing.
     */
    public cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper mSwipeBackHelper;

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    @LayoutRes
    public abstract int getView();

    /**
     * Called after all base setup is done, just before init(Bundle).
     */
    public abstract void init();

    /**
     * Optional hook that runs after init(). It receives the same bundle onCreate got, which is
     * null on a fresh start.
     */
    public void init(Bundle savedInstanceState) {
    }

    /**
     * Return null for no action bar. The toolbar block in onCreate is then skipped.
     */
    public abstract Toolbar getToolbar();

    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 是否启用沉浸式状态栏
     *
     * @return false：禁用 true 启用
     */
    public boolean onImmersionBar() {
        // Override to return false to skip ImmersionBar both in onCreate and on configuration
        // changes.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = BaseActivity.this;
        mActivity = BaseActivity.this;
        mHandler = new Handler(Looper.getMainLooper());
        // Runs before anything else, so UserManager already holds the restored token and user when
        // subclass code runs.
        reSetSaveInstanceState(savedInstanceState);
        if (initSwipeBack()) {
            initSwipeBackFinish();
        }
        // 状态为-1时重新从启动页进入
        if (PriceDetailPopup.getInstance().getStatus() == PriceDetailPopup.STATUS_FORCE_KILLED) {
            super.onCreate(savedInstanceState);
            startActivity(new Intent(BaseActivity.this, LauncherActivity.class));
            finish();
            return;
        }
        // Injected before super.onCreate and setContentView, so its inflation hook is in place
        // when getView() is inflated.
        BackgroundLibrary.inject(mContext);
        super.onCreate(savedInstanceState);
        setContentView(getView());
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog = AppUtils.createLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (onImmersionBar()) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.main_color).keyboardEnable(true).init();
        }
        // Bound after setContentView so the annotated views exist. Registration works because this
        // class declares @Subscribe methods.
        ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            //返回按钮  toolbar
            setSupportActionBar(toolbar);
            // The title is blanked so only the custom back icon shows. A click is consumed if
            // onBackEvent returns true, otherwise it goes to onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBackEvent()) {

                    } else {
                        onBackPressed();
                    }
                }
            });
        }
        // init runs before init(savedInstanceState).
        init();
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity handles the change itself and is not recreated, so the
        // status bar is reapplied here, and only where the screen keeps immersion on.
        if (onImmersionBar()) {
            ImmersionBar.with(this).init();
        }
    }

    /**
     * The first press shows the toast, and a second press within 1000 ms exits. Example:
     * mLastBackTime 0, press at 5000 ms (gap 5000 > 1000) shows the toast and stores 5000; a press
     * at 5600 ms (gap 600) exits. Always returns true, so a key handler can report the key as
     * consumed.
     */
    public boolean onCilck2ExitApp() {
        if (isNotDoubleCilck()) {
            ToastUtils.showShortToast(mContext, "再按一次退出应用！");
        } else {
            try {
                onExitApp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. A back press during a drag is ignored, so the slide
        // in progress is not cut off.
        if (null != mSwipeBackHelper) {
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
        } else {
            finish();
        }
    }

    /**
     * Override to return true to consume back from both the toolbar icon and the hardware key.
     */
    public boolean onBackEvent() {
        return false;
    }

    public boolean isNotDoubleCilck() {
        // 当前时间
        long currentClickTime = System.currentTimeMillis();
        // 判断距上次点击是否超过间隔
        boolean bFinish = (currentClickTime - mLastBackTime) > MIN_CLICK_DELAY_TIME ? true : false;
        if (bFinish) {
            // 更新点击时间
            mLastBackTime = currentClickTime;
        } else {
            // A quick second press resets the stored time, so a third press counts as a first
            // press again.
            mLastBackTime = 0;
        }
        return bFinish;
    }

    /**
     * Called on the second quick press. Exceptions from it are caught and printed in
     * onCilck2ExitApp.
     */
    public void onExitApp() {
        AppUtils.exitApp();
    }

    /**
     * Return false to build no swipe-back helper. onBackPressed and finish then close the screen
     * directly.
     */
    public boolean initSwipeBack() {
        return true;
    }

    /**
     * Only drags from the left edge start a swipe. The shadow alpha fades as the page slides, the
     * threshold is 0.3f, and the navigation bar is not overlapped.
     */
    private void initSwipeBackFinish() {
        // 配置侧滑返回
        mSwipeBackHelper = new cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(true);
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 获得首页的广告图片
     */
    public void getMainAD(Activity activity, String position) {
        // On success the AdvertisementDialog is shown through the framework fragment manager, with
        // the ad under the key "advertisement". Errors are dropped without a message.
        ApiService.getInstance().getAdvertisement(position, 1, new ApiCallback<AdvertisementInfo>(activity) {
            @Override
            public void onHandleSuccess(AdvertisementInfo adInfo) {
                DialogFragment dialog = new AdvertisementDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("advertisement", adInfo);
                dialog.setArguments(bundle);
                dialog.show(BaseActivity.this.getFragmentManager(), "advertisement");
            }

            @Override
            public void onHandleErrorHint(String message) {

            }
        });
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        // 加载用户角色
        loadUserRoles();

        // The cached roles are loaded first, synchronously. getOrgInfo runs after any success,
        // even when info is null, but not after an error.
        ApiService.getInstance().getUserInfo(new ApiCallback<UserInfo>(mActivity) {
            @Override
            public void onHandleSuccess(UserInfo info) {
                if (info != null) {
                    UserManager.getInstance().saveUserInfo(info);
                    saveInfo2List(info);
                }
                getOrgInfo();
            }

            @Override
            public void onHandleErrorHint(String message) {

            }
        });
    }

    /**
     * 把用户信息保存到账号列表的第一位
     */
    private void saveInfo2List(UserInfo info) {
        // The current tokens are copied into the record so each cached account keeps its own
        // tokens. The token bean must be non-null here.
        info.setAccess_token(UserManager.getInstance().getUserTokenBean().getAccess_token());
        info.setRefresh_token(UserManager.getInstance().getUserTokenBean().getRefresh_token());
        String json = DiskCache.getInstance(mContext).get("UinfoList");
        List<UserInfo> list = new ArrayList<>();
        if (!MoneyFormatUtils.isEmpty(json)) {
            list = JsonUtils.parseList(json, UserInfo.class);
            // 去掉列表中已有的同一账号
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                UserInfo item = list.get(i);
                // Accounts are matched by id. Example: cached [id 5, id 7] and info id 7 leaves
                // [id 5], then the new record goes to the front, giving [id 7, id 5]. When the
                // cache is empty the list is just [info].
                if (info.getId() == item.getId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                list.remove(index);
            }
            list.add(0, info);
        } else {
            list.add(info);
        }
        DiskCache.getInstance(mContext).put("UinfoList", JsonUtils.toJson(list));
    }

    /**
     * 机构信息
     */
    public void getOrgInfo() {
        // The cached org info is applied first, so UserManager has a value before the network
        // answers.
        String json = DiskCache.getInstance(mContext).get("OrgInfo");
        if (!MoneyFormatUtils.isEmpty(json)) {
            OrgInfo orgInfo = JsonUtils.parseObject(json, OrgInfo.class);
            UserManager.getInstance().setOrgInfo(orgInfo);
        }

        ApiService.getInstance().getOrgInfo(new ApiCallback<OrgInfo>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OrgInfo info) {
                // A null reply is replaced by an empty OrgInfo, so the event and applyOrgInfo
                // still run with non-null data.
                if (info != null) {
                    UserManager.getInstance().saveOrgInfo(info);
                } else {
                    info = new OrgInfo();
                }
                AppUtils.postEvent(new EventCenter<OrgInfo>(703));
                OrgUtils.applyOrgInfo(info, UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onHandleErrorHint(String message) {

            }
        });
    }

    /**
     * 登陆自动登陆
     *
     * @param userName
     * @param password
     */
    public void login(String userName, final String password) {
        // On success the tokens go to AppUtils.saveTokens, the DiskCache key "UserTokenBean" and
        // UserManager. updateToken then runs, and getUserInfo continues the chain.
        ApiService.getInstance().login(userName, password, new ApiCallback<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userTokenBean) {
                if (userTokenBean != null) {
                    AppUtils.saveTokens(mContext, userTokenBean.getAccess_token(), userTokenBean.getRefresh_token());
                    DiskCache.getInstance(mContext).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
                    UserManager.getInstance().setUserTokenBean(userTokenBean);
                }
                ApiService.getInstance().updateToken(mContext);
                getUserInfo();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                // After the default error handling, ExitEvent closes every registered activity,
                // Login is opened, and this activity finishes as well.
                super.onHandleError(error);
                AppUtils.postEvent(new ExitEvent());
                mContext.startActivity(new Intent(mContext, Login.class));
                mActivity.finish();
            }
        });
    }

    /**
     * 领取NPS用户体验评价调查问券
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNpsEvent(EventNps event) {
        if (isFront) {
            try {
                getNpsMeter((String) event.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    /**
     * 领取NPS用户体验评价调查问券
     */
    private void getNpsMeter(String npsId) {

        // The second call is made only when the first callback's result equals Success. It gets
        // the id, the current user's id as a string, the user name and the support fragment
        // manager. The close callback stores the close value's toString under "NPSCloseType".
        n3.d_2.a.b(npsId, mContext, new Function2<n3.c_2, String, Unit>() {
            @Override
            public Unit invoke(n3.c_2 result, String info) {
                AppUtils.log("NpsMeter ", "down：" + result);
                if (n3.c_2.Success == result) {
                    // 下载成功，显示问卷
                    n3.d_2.a.c(npsId, UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(), getSupportFragmentManager(), mContext, new Function2<Boolean, String, Unit>() {
                        @Override
                        public Unit invoke(Boolean isShow, String info) {
                            AppUtils.log("NpsMeter ", "show：" + isShow);
                            return null;
                        }
                    }, new Function1<n3.b, Unit>() {
                        @Override
                        public Unit invoke(n3.b nPSCloseType) {
                            AppUtils.log("NpsMeter ", "NPSCloseType：" + nPSCloseType);
                            SpUtils.getInstance(mContext).putString("NPSCloseType", nPSCloseType.toString());
                            return null;
                        }
                    });
                }
                return null;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.resumeTracking(mContext);
        // Set after analytics resume, so survey events are handled only while this screen is in
        // front.
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the pause work, so an event posted during pause is not handled here.
        isFront = false;
        AnalyticsUtils.pauseTracking(mContext);
        AppUtils.onActivityPause(mActivity);
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed before the window goes away, so no shown dialog outlives
        // the activity.
        dismissLoadingDialog();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        try {
            // Queued runnables are dropped so none of them touch this activity after destroy. An
            // exception anywhere in this block, including one from super.onDestroy, is caught and
            // ignored.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * time is in milliseconds. The close runs on the main thread and goes through the overridden
     * finish(), including its swipe-back handling.
     */
    public void onTimeFinsh(long time) {
        // Observable.timer emits once. For example, onTimeFinsh(1500) calls finish a single time
        // after 1.5 s.
        Observable.timer(time, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EmptyCallback<Long>() {
            @Override
            public void onNext(Long aLong) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed when onBackEvent returns true. Otherwise the default
            // handling goes on to onBackPressed.
            if (onBackEvent()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 用于保存的数据保护
     *
     * @param savedInstanceState
     */
    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        // The bundle is non-null only when the system recreates the activity. The keys must match
        // those written in onSaveInstanceState, and updateToken then applies the restored token to
        // the API client.
        if (savedInstanceState != null) {
            UserManager.getInstance().setUserTokenBean(savedInstanceState.getParcelable("getUserTokenBean"));

            UserManager.getInstance().setUserInfo(savedInstanceState.getParcelable("getUserInfo"));

            UserManager.getInstance().setPermissionsList(savedInstanceState.getString("getPermissionsList"));
            ApiService.getInstance().updateToken(this);
        }
    }

    /**
     * 用于保存的数据保护
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The session is written before super, under the same keys that reSetSaveInstanceState
        // reads back.
        outState.putParcelable("getUserTokenBean", UserManager.getInstance().getUserTokenBean());
        outState.putParcelable("getUserInfo", UserManager.getInstance().getUserInfo());
        outState.putString("getPermissionsList", UserManager.getInstance().getPermissionsList());
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Runs on the main thread and closes each BaseActivity registered on EventBus. Login failures
     * and onReLoginEvent post this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoginEvent(ReLoginEvent event) {
        // The stored tokens are cleared before choosing a path. A silent re-login needs a saved
        // password, a non-guest user and no logout flag.
        AppUtils.saveTokens(mContext, "", "");
        String userPassword = AppUtils.getSavedPassword(mContext);
        if (!TextUtils.isEmpty(userPassword) && !UserManager.getInstance().isGuest() && !UserManager.getInstance().isLogout()) {
            // 1. 自动重新登录
            String userName = AppUtils.getSavedAccount(BaseActivity.this);
            login(userName, userPassword);
        } else {
            // 2. 跳转到登陆页面
            AppUtils.postEvent(new ExitEvent());
            // This goes through the startActivity(Class) overload. If UserManager no longer
            // reports a login, the overload finishes this screen and still opens Login.
            startActivity(Login.class);
        }
    }

    /**
     * 加载角色
     */
    private void loadUserRoles() {
        // An empty cache leaves the existing permissions in UserManager unchanged.
        String json = DiskCache.getInstance(mContext).get("PermissionsList");
        if (!MoneyFormatUtils.isEmpty(json)) {
            UserManager.getInstance().setPermissionsList(json);
        }
    }

    /**
     * 切换登录的身份
     */
    public void onChangeIdentity() {
        UserManager userManager = UserManager.getInstance();
        // The switch is blocked only when an order id exists and its status is in the list for the
        // current identity: the FIRST list for identity 1, the SECOND list otherwise.
        if (!TextUtils.isEmpty(userManager.getUserTokenBean().getOrderId())) {// 已经下有单，无法切换
            if ((userManager.getIdentity() == 1 ? OrderStatusConfig.FIRST_IDENTITY_ORDER_STATUS : OrderStatusConfig.SECOND_IDENTITY_ORDER_STATUS)
                    .contains(userManager.getUserTokenBean().getOrderStatus())) {
                onHintChangeError();
                return;
            }
        }
        // Identity toggles between 1 and 2. Example: identity 1 with no order id becomes 2, is
        // saved, the home for identity 2 opens, and this screen finishes.
        userManager.setIdentity(userManager.getIdentity() == 1 ? 2 : 1);
        AppUtils.saveIdentity(this, userManager.getIdentity());
        AppUtils.openIdentityHome(this, userManager.getIdentity());
        finish();
    }

    private void onHintChangeError() {
        AppUtils.createHintDialog(BaseActivity.this, R.string.change_identity_error, R.string.change_identity_error_hint).show();
    }

    /**
     * 当前城市没有开放服务
     */
    public void onCityNoService(boolean isCityOpen) {
        // The flag picks the message: the open-service text when true, the waiting text when
        // false.
        ToastUtils.showShortToast(this, isCityOpen ? R.string.city_open_service : R.string.city_unkown_wait);
    }

    /**
     * 转到扫一扫
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        // The scan result comes back to onActivityResult with request code 1000.
        startActivityForResult(intent, 1000);
    }

    /**
     * 检验扫一扫的权限
     */
    public void go2ZXingCheckPermission() {
        // Request code 10086 must match the check in onPermissionsGranted.
        PermissionRequester.request(this, 10086, "扫一扫功能需要打开相机，请同意", this, PermissionRequester.CAMERA_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only the scan request opens the scanner. A denial does nothing.
        if (10086 == requestCode) {
            go2ZXing();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is passed on to EasyPermissions, which calls back onPermissionsGranted
        // or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 抬起手指时触发点击事件
     */
    public void setOnTouchListener(View view) {
        // Replaces any touch listener already on the view. performClick fires on every ACTION_UP,
        // wherever the finger lifts.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                // The touch is consumed here, so the view's own handling does not click a second time.
                return true;
            }
        });
    }

    /**
     * 跳转页面
     *
     * @param actClass 不需要传递参数的
     */
    public void startActivity(Class<? extends Activity> actClass) {
        // Same login check as the two-argument form, with no extras.
        startActivity(actClass, null);
    }


    /**
     * 跳转页面
     *
     * @param actClass Activity.class
     * @param intent   传递参数Intent
     */
    public void startActivity(Class<? extends Activity> actClass, Intent intent) {
        // Only a logged-in user reaches the target. Otherwise this screen finishes and Login opens
        // instead. The caller's Intent is copied, so the class set here does not change it.
        if (UserManager.getInstance().isLogin()) {
            Intent in;
            if (intent == null) {
                in = new Intent();
            } else {
                in = new Intent(intent);
            }
            in.setClass(this, actClass);
            startActivity(in);
        } else {
            finish();
            startActivity(new Intent(mActivity, Login.class));
        }
    }


    /**
     * 方便子Activity重新该方法
     *
     * @param intent
     * @param requestCode
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity's startActivity and its two-argument startActivityForResult end up here, so
        // each launch plays the helper's forward animation.
        super.startActivityForResult(intent, requestCode, options);
        if (null != mSwipeBackHelper) {
            mSwipeBackHelper.executeForwardAnim();
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is declared as supported everywhere. Whether it is active depends on
        // initSwipeBack.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a drag passes the threshold. It completes the close through the helper.
        if (null != mSwipeBackHelper) {
            mSwipeBackHelper.swipeBackward();
        }
    }

    @Override
    public void finish() {
        // On the first call, the flag is set and the helper's backward close is used in place of
        // super.finish. Every later call goes straight to super.finish. Without a helper, both
        // branches end in super.finish. The flag is never reset.
        if (BGAbackwardBool != true) {
            BGAbackwardBool = true;
            if (null != mSwipeBackHelper) {
                mSwipeBackHelper.backward();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

}
