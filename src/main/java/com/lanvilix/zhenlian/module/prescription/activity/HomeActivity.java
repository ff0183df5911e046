/*
 * Runs the app's main screen: a five-button RadioGroup kept in step with a non-swipeable
 * BaseViewPager. Checking a button moves the pager, and selecting a page checks the matching
 * button. init() loads cached user data, wires the tabs and pager, connects the IM service, then
 * posts two batches of start-up work on delayHandler, one at 100 ms and one at 2000 ms, covering
 * push, OCR, domain lookup, popups, ads and the update check. Static fields (imService, the
 * message lists, updateAvailable) and static accessors expose state to other classes, and
 * EventCenter events received in onEventMainThread drive actions across the pager's fragments.
 * Lifecycle callbacks tell the current page whether it is visible, and onDestroy cancels queued
 * start-up work, ends the IM session and stops location updates.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api.ApiService;

import callback.DialogCallback;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.DB.sp.SystemConfigSp;
import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.server.network.BaseAction;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.getui.ZLIntentService;
import com.lanvilix.zhenlian.getui.ZLPushService;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.OrgInfoAuthenticationActivity;
import com.lanvilix.zhenlian.module.message.bean.ImageWatcherEvent;
import com.lanvilix.zhenlian.module.message.bean.ReqBodyPushCid;
import com.lanvilix.zhenlian.module.message.widget.MessageFragment;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionActivity;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.patients.bean.UpDateBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.StudyHomeFragment;
import com.lanvilix.zhenlian.module.visitsonline.bean.BodyParameterConsultingSet;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTextMessage;
import com.lanvilix.zhenlian.module.working.bean.DomainBean;
import com.lanvilix.zhenlian.module.working.bean.LuckyResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDomainentity;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.user.setting.bean.PushInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import common.ApiCallback;
import common.TabPagerAdapter;

import app.config.AppConfig;

import dialog.StyledDialog;

import androidx.annotation.NonNull;

import image.PriceDetailPopup;

import interact.InteractFragment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import app.dialog.MineFragment;

import q.rorbin.badgeview.QBadgeView;

import com.afollestad.materialdialogs.MaterialDialog;

import session.UserManager;
import span.ColorClickableSpan;

import study.StudyFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import ui.ActivatePopup;
import ui.ApprovalPopup;
import ui.FirstUsePopup;
import ui.LuckyDialog;
import ui.WorkingFragment;

import uran.UranFragment;

import app.util.AppUtils;
import utils.ClickUtils;
import app.util.DateFormatUtil;
import app.util.DensityUtils;
import app.util.JsonUtils;
import app.util.MoneyFormatUtils;
import utils.SoftKeyboardWatcher;
import utils.SpUtils;
import utils.UpdateHelper;

import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpush.core.queue.impl.MessageSubscriber;

public class HomeActivity extends BaseActivity {
    /**
     * Id of the last RadioButton checked, written on every change by the tab listener in initTabs;
     * it holds 0 until the first check in initViewPager.
     */
    public int checkedTabId;
    /**
     * Set to true only when checkAppUpdate gets a reply with a non-empty URL; nothing here resets
     * it, and being static it outlives this activity instance.
     */
    public static boolean updateAvailable;
    /**
     * Backs the container-based switching in initView and showFragment; these are separate
     * fragment instances from the ones held by pagerAdapter.
     */
    private Fragment[] fragments;

    private TabPagerAdapter pagerAdapter;
    private BaseViewPager viewPager;

    private RadioGroup tabGroup;
    private RadioButton radioTabOne;
    private RadioButton radioTabTwo;

    /**
     * Index into fragments of the one currently shown; its default of 0 matches the fragment
     * initView adds directly, which is what lets showFragment hide index 0 on the first switch.
     */
    private int currentTab;

    public static Logger logger = Logger.getLogger(HomeActivity.class);
    /**
     * Stays null until the 100 ms batch in init runs initImageWatcher; onBackPressed and onKeyDown
     * check for null before using it.
     */
    public ImageWatcher imageWatcher;

    /**
     * Assigned only after the location permission result is granted; onDestroy removes updates
     * only when it is non-null.
     */
    private LocationManager locationManager;
    /**
     * Main-looper handler created in init; the start-up batches, selectMyTab, selectStudyTab and
     * NpsMeterCallback all post on it, so the single removeCallbacksAndMessages(null) in onDestroy
     * cancels all of their pending work.
     */
    private Handler delayHandler;

    /**
     * Request code that onRequestPermissionsResult matches before starting location updates; the
     * same value has to be used when the permission is requested.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 301;

    /**
     * Static lists filled by fetchCircleMessages, fetchSystemMessages and fetchRetailShops; each
     * successful reply replaces the whole list, null included, before an EventCenter is posted.
     */
    public static List<CircleMessageBean> circleMessages;
    public static List<SystemMessageBean> systemMessages;
    public static List<RetailShopResultBean.ListBean> retailShops;

    /**
     * Always returns false. When statusBarView is already resolved, the main-colour background is
     * re-applied once the main thread goes idle; ImmersionBar then sets the same colour, fits
     * system windows and enables keyboard handling.
     */
    private boolean initImmersionBar() {
        if (statusBarView != null) {
            setStatusBarBackgroundLater(R.color.main_color);
        }
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_zhenlian;
    }

    /**
     * Static so that sendAutoReply and onDestroy can reach it; it is set only from
     * onIMServiceConnected and stays null when initImService never connects, which is why both
     * callers check it for null.
     */
    public static IMService imService;

    /**
     * On connect, stores the bound service in imService and then calls reconnectImService; on
     * disconnect it only logs, so imService keeps its last value.
     */
    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onIMServiceConnected() {
            IMServiceConnector.logger.d("login#onIMServiceConnected");
            imService = imServiceConnector.getIMService();
            reconnectImService();
        }

        @Override
        public void onServiceDisconnected() {
            IMServiceConnector.logger.d("login#onServiceDisconnected");
        }
    };

    /**
     * 消息推送
     */
    private MessageSubscriber pushCallback = new MessageSubscriber() {
        // Registered with the push manager in registerPush; notifications and custom messages are
        // only logged, and connection-status changes are ignored.
        @Override
        public void onConnectStatusChanged(int code) {
        }

        @Override
        public void onNotification(Notification message) {
            Log.e("onNotification", String.format("收到通知:%s", message));
        }

        @Override
        public void onMessageReceived(CustomMessage customMessage) {
            Log.e("onMessageReceived", String.format("收到自定义消息:%s", customMessage));
        }

        @Override
        public void onCommandResult(XPushCommand command) {
            if (!command.isSuccess()) {
                return;
            }
            command.getType();
        }
    };



    /**
     * Runs only for clinic owners (getIs_clinic_owner() == 1). Confirming dismisses the dialog and
     * checks the My button, which goes through the tab listener to pager item 4; cancelling only
     * dismisses.
     */
    public void showBindWechatDialog() {
        if (UserManager.getInstance().getUserInfo().getIs_clinic_owner() == 1)
            AppUtils.showChoiceDialog(mContext, "温馨提示",
                    "为了更好的体验，避免错过更多订单消息，请绑定微信，接受订单消息！", "立即绑定", "下次再说", new DialogCallback() {
                        @Override
                        public void onCancel(@NonNull MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(@NonNull MaterialDialog dialog) {
                            dialog.dismiss();
                            getTabGroup(HomeActivity.this).check(R.id.radio_my);
                        }
                    }).show();
    }

    /**
     * Cache first, then network: a cached address goes into UserManager at once, so code running
     * before the reply can use it. A reply with at least one entry puts the first entry's address
     * into both UserManager and the disk cache; an empty list or an error leaves the cached value
     * in place.
     */
    public void fetchDomainAddress() {
        String domain = DiskCache.getInstance(mContext).get("DomainAddress");
        if (!MoneyFormatUtils.isEmpty(domain)) {
            UserManager.getInstance().setDomainAddress(domain);
        }
        ApiService.getInstance().getDomain(new ReqBodyDomainentity(UserManager.getInstance().getLoginInfo().getOrgId()), new ApiCallback<List<DomainBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<DomainBean> bean) {
                if (bean != null && bean.size() > 0) {
                    String address = bean.get(0).getAddress();
                    UserManager.getInstance().setDomainAddress(address);
                    DiskCache.getInstance(mContext).put("DomainAddress", address);
                }
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    /**
     * Same cache-then-network pattern as fetchDomainAddress, with MemberInfo stored as JSON. A
     * null reply is not written to disk but still sets UserManager's member info to null, so
     * memory and disk can differ until the next non-null reply.
     */
    public void fetchMemberInfo() {
        String memberjsonStr = (String) DiskCache.getInstance(mContext).get("MemberInfo");
        if (!MoneyFormatUtils.isEmpty(memberjsonStr)) {
            UserManager.getInstance().setMemberInfo(JsonUtils.fromJson(memberjsonStr, MemberInfo.class));
        }

        ApiService.getInstance().getMemberInfo(new ApiCallback<MemberInfo>(mActivity) {
            @Override
            public void onHandleSuccess(MemberInfo bean) {
                if (bean != null) {
                    DiskCache.getInstance(getMemberContext(HomeActivity.this)).put("MemberInfo", JsonUtils.toJson(bean));
                }
                UserManager.getInstance().setMemberInfo(bean);
            }
        });
    }


    /**
     * Static accessors like this one take the activity as a parameter, so anonymous callbacks and
     * the helper classes in this package (NpsMeterCallback, StatusBarIdleHandler) can reach
     * private members of a given instance.
     */
    public static Context getMemberContext(HomeActivity homeActivity) {
        return homeActivity.mContext;
    }





    public static Activity getVersionActivity(HomeActivity homeActivity) {
        return homeActivity.mActivity;
    }




    public static void showActivatePopupOf(HomeActivity homeActivity) {
        homeActivity.showActivatePopup();
    }

    /**
     * Refreshes circle messages, system messages and retail shops together. When
     * ClickUtils.isFastClick(5000) returns true nothing is fetched, which gates the repeated calls
     * from onResume and tab changes. fetchRetailShops adds its own version check.
     */
    public void refreshData() {
        if (ClickUtils.isFastClick(5000)) return;
        this.fetchCircleMessages();
        this.fetchSystemMessages();
        this.fetchRetailShops();
    }

    /**
     * Removes the "NPSCloseType" preference; it runs in the 2000 ms start-up batch, so the stored
     * value is cleared on every launch of this screen.
     */
    private void clearNpsCloseType() {
        SpUtils.getInstance(mContext).remove("NPSCloseType");
    }




    public static Handler getDelayHandler(HomeActivity homeActivity) {
        return homeActivity.delayHandler;
    }


    public static void showTopBadgeOf(HomeActivity homeActivity, int n) {
        homeActivity.showTopBadge(n);
    }

    /**
     * Calls the status endpoint; both success and error replies are discarded.
     */
    public void fetchStatus() {
        ApiService.getInstance().getStatus(new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String bean) {
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    /**
     * Status-bar background view, looked up lazily by setStatusBarBackground and then cached; it
     * stays null if the platform lookup finds no such view.
     */
    public View statusBarView;

    public static RadioGroup getTabGroup(HomeActivity homeActivity) {
        return homeActivity.tabGroup;
    }

    public static void updateTabTextSizeOf(HomeActivity homeActivity, int checkedId) {
        homeActivity.highlightTab(checkedId);
    }

    /**
     * Resets all five buttons to 11sp, then enlarges only the checked one to 13sp. The working
     * button is set to 11 in its own case too, so it never grows; an unknown id leaves every
     * button at 11.
     */
    private void highlightTab(int checkedId) {
        ((RadioButton) findViewById(R.id.radio_prescription)).setTextSize(11f);
        ((RadioButton) findViewById(R.id.radio_uran)).setTextSize(11f);
        ((RadioButton) findViewById(R.id.radio_working)).setTextSize(11f);
        ((RadioButton) findViewById(R.id.radio_study)).setTextSize(11f);
        ((RadioButton) findViewById(R.id.radio_my)).setTextSize(11f);

        switch (checkedId) {
            case R.id.radio_working:
                ((RadioButton) findViewById(R.id.radio_working)).setTextSize(11f);
                break;
            case R.id.radio_prescription:
                ((RadioButton) findViewById(R.id.radio_prescription)).setTextSize(13f);
                break;
            case R.id.radio_uran:
                ((RadioButton) findViewById(R.id.radio_uran)).setTextSize(13f);
                break;
            case R.id.radio_study:
                ((RadioButton) findViewById(R.id.radio_study)).setTextSize(13f);
                break;
            case R.id.radio_my:
                ((RadioButton) findViewById(R.id.radio_my)).setTextSize(13f);
                break;
        }
    }


    /**
     * Picks the settings screen by API level: from Android O the app-notification action with
     * EXTRA_APP_PACKAGE, from Lollipop the same action with "app_package" and "app_uid" extras,
     * and below that the app-details screen. If no activity resolves the intent, the catch block
     * opens app details instead.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.putExtra("package", getPackageName());
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * setCompoundDrawables uses a drawable's existing bounds, so each selector gets explicit
     * bounds from dp2px before it is attached. The working icon is 46dp square against 20–24dp for
     * the others, and the study button keeps whatever drawable its layout gives it.
     */
    private void setTabIcons() {
        Drawable top_prescription = this.getResources().getDrawable(R.drawable.tab_hudong_selector);
        top_prescription.setBounds(0, 0, AppUtils.dp2px(this, 21), AppUtils.dp2px(this, 21));
        RadioButton prescriptionButton = findViewById(R.id.radio_prescription);
        prescriptionButton.setCompoundDrawables(null, top_prescription, null, null);

        Drawable top_uran = this.getResources().getDrawable(R.drawable.tab_niaojian_selector);
        top_uran.setBounds(0, 0, AppUtils.dp2px(this, 24), AppUtils.dp2px(this, 20));
        RadioButton uranButton = findViewById(R.id.radio_uran);
        uranButton.setCompoundDrawables(null, top_uran, null, null);

        Drawable top_working = this.getResources().getDrawable(R.drawable.tab_work_selector);
        top_working.setBounds(0, 0, AppUtils.dp2px(this, 46), AppUtils.dp2px(this, 46));
        RadioButton workingButton = findViewById(R.id.radio_working);
        workingButton.setCompoundDrawables(null, top_working, null, null);

        Drawable top_me = this.getResources().getDrawable(R.drawable.tab_wode_selector);
        top_me.setBounds(0, 0, AppUtils.dp2px(this, 20), AppUtils.dp2px(this, 20));
        RadioButton myButton = findViewById(R.id.radio_my);
        myButton.setCompoundDrawables(null, top_me, null, null);
    }

    /**
     * Order matters. loadCachedUser fills UserManager before initViewPager checks the working
     * button, whose listener calls refreshData and so reads org info. initTabs must run before
     * initViewPager, because that check needs tabGroup and its listener, and the listener in turn
     * needs the viewPager and pagerAdapter that initViewPager builds before checking.
     */
    @Override
    public void init() {
        loadCachedUser();
        initTabs();
        initViewPager();

        initImService();
        // 延迟100ms加载需要的内容
        delayHandler = new Handler(Looper.getMainLooper());
        // Because initImageWatcher runs in this batch, imageWatcher is null for about the first
        // 100 ms, and back presses in that window do nothing.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initImageWatcher();
                initPush();
                fetchDomainAddress();
                checkNotificationPermission();
                fetchStatus();
                initOcrToken();
            }
        }, 100);

        // 延迟2000ms执行的功能
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchAdvert();
                checkPopupsOf(HomeActivity.this);
                triggerEmpty();
                checkLuckyEligibility();
                showActivatePopupOf(HomeActivity.this);
                refreshWorkingTab();
                checkAppUpdate();
                clearNpsCloseType();
                registerPush();
                ApiService.getInstance().loadDictOptionsByType("nps", new NpsMeterCallback(HomeActivity.this, mActivity));
            }
        }, 2000);
    }


    /**
     * Container-based alternative to the pager: adds MessageFragment (index 0) to home_container,
     * then showFragment(1) hides it and adds UranFragment. This works only because currentTab
     * starts at 0.
     */
    private void initView() {
        MessageFragment fragment = new MessageFragment();
        fragments = new Fragment[]{fragment, new UranFragment(), new StudyHomeFragment(), new MineFragment()};
        getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
        showFragment(1);
    }

    /**
     * Does nothing when index equals currentTab. Otherwise it hides the current fragment and adds
     * or shows the target in one transaction. For example, currentTab 0 and index 2 hides
     * fragments[0], adds StudyHomeFragment if needed, shows it and sets currentTab to 2. initView
     * must have built fragments first, and index must be 0–3.
     */
    private void showFragment(int index) {
        if (currentTab == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentTab]);
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.home_container, fragments[index]).show(fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentTab = index;
    }

    //    ========初始化=start
    private void initTabs() {
        tabGroup = findViewById(R.id.radio_group_button);
        // Runs for every check change, including the programmatic ones from initViewPager,
        // onPageSelected and checkLoginAndApproval. RadioGroup.check with the already-checked id
        // does not call it again, which keeps the tab/pager sync from looping.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                checkedTabId = checkedId;

                updateTabTextSizeOf(HomeActivity.this, checkedId);
                // Every tab change stops all video players and resets
                // ClassicsFooter.REFRESH_FOOTER_NOTHING, a static field, so the new text applies
                // process-wide.
                GSYVideoManager.releaseAllVideos();
                // 配置下拉刷新底部没有更多数据文案
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "——我是有底线的——";
                switch (checkedId) {
                    case R.id.radio_prescription:
                        // When this check fails, checkLoginAndApproval has already either started
                        // the login screen or checked the working button, which re-enters this
                        // listener for that tab; the tracking event below is sent either way.
                        if (checkLoginAndApproval()) {
                            getViewPager(HomeActivity.this).setCurrentItem(0);
                            Fragment fragment = getPagerAdapter(HomeActivity.this).getFragment(0);
                            if (fragment instanceof InteractFragment) {
                                refreshData();
                            }
                        }
                        AppUtils.trackEvent("200100100", mActivity);
                        break;
                    case R.id.radio_uran:
                        if (checkLoginAndApproval()) {
                            getViewPager(HomeActivity.this).setCurrentItem(1);
                            Fragment fragment = getPagerAdapter(HomeActivity.this).getFragment(1);
                            if (fragment instanceof UranFragment) {
                                ((UranFragment) getPagerAdapter(HomeActivity.this).getFragment(1)).refresh();
                            }
                        }
                        break;
                    // The working tab needs no login check; onTabSelected and refreshData run only
                    // when slot 2 really holds a WorkingFragment.
                    case R.id.radio_working:
                        getViewPager(HomeActivity.this).setCurrentItem(2);
                        Fragment fragment = getPagerAdapter(HomeActivity.this).getFragment(2);
                        if (fragment instanceof WorkingFragment) {
                            ((WorkingFragment) getPagerAdapter(HomeActivity.this).getFragment(2)).onTabSelected();
                            refreshData();
                        }
                        break;
                    // Button-to-page mapping: prescription 0, uran 1, working 2, study 3, my 4,
                    // matching the addFragment order in initViewPager.
                    case R.id.radio_my:
                        getViewPager(HomeActivity.this).setCurrentItem(4);
                        break;
                    case R.id.radio_study:
                        getViewPager(HomeActivity.this).setCurrentItem(3);
                        break;
                }
            }
        });
        setTabIcons();

        // Hides the tab bar while the soft keyboard is shown and restores it when the keyboard is
        // hidden; setTabsVisible can also change its visibility independently.
        SoftKeyboardWatcher.with(mActivity).setListener(new SoftKeyboardWatcher.Listener() {
            @Override
            public void onHidden() {
                getTabGroup(HomeActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onShown(int heightDiff) {
                getTabGroup(HomeActivity.this).setVisibility(View.GONE);
            }
        });
    }

    public static BaseViewPager getViewPager(HomeActivity homeActivity) {
        return homeActivity.viewPager;
    }

    public static TabPagerAdapter getPagerAdapter(HomeActivity homeActivity) {
        return homeActivity.pagerAdapter;
    }

    /**
     * Swiping is off, and an offscreen limit of 8 exceeds the five pages, so the pager never tears
     * down any page. The addFragment order fixes the indices that the casts elsewhere rely on: 0
     * InteractFragment, 1 UranFragment, 2 WorkingFragment, 3 StudyFragment, 4 MineFragment.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(8);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new InteractFragment());
        pagerAdapter.addFragment(new UranFragment());
        pagerAdapter.addFragment(new WorkingFragment());
        pagerAdapter.addFragment(StudyFragment.newInstance(1));
        pagerAdapter.addFragment(new MineFragment());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a selected page back to its button, so the checked state follows
                // setCurrentItem calls, and swipes once setTabsVisible(true) has re-enabled
                // scrolling.
                switch (position) {
                    case 0:
                        getTabGroup(HomeActivity.this).check(R.id.radio_prescription);
                        break;
                    case 1:
                        getTabGroup(HomeActivity.this).check(R.id.radio_uran);
                        break;
                    case 2:
                        getTabGroup(HomeActivity.this).check(R.id.radio_working);
                        break;
                    case 3:
                        getTabGroup(HomeActivity.this).check(R.id.radio_study);
                        break;
                    case 4:
                        getTabGroup(HomeActivity.this).check(R.id.radio_my);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Initial tab: this fires the listener, which moves the pager to item 2 and, for a
        // WorkingFragment, calls onTabSelected and refreshData.
        tabGroup.check(R.id.radio_working);
    }

    /**
     * Stores the reply (null included), posts event 522, then sets the top badge to the list size,
     * or 0 for null or empty; for example, three messages show a badge of 3, and none hides it.
     */
    public void fetchCircleMessages() {
        ApiService.getInstance().getCircleMessages(new ApiCallback<List<CircleMessageBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<CircleMessageBean> list) {
                circleMessages = list;
                AppUtils.postEvent(new EventCenter<>(522));
                if (list != null && list.size() > 0) {
                    showTopBadgeOf(HomeActivity.this, list.size());
                } else {
                    showTopBadgeOf(HomeActivity.this, 0);
                }
            }
        });
    }

    public void fetchSystemMessages() {
        // Calls getSystemMessages(1, 2000, ...); the reply's list replaces systemMessages and
        // event 532 is posted. fetchRetailShops posts the same code, so the event alone does not
        // say which list changed.
        ApiService.getInstance().getSystemMessages(1, 2000, new ReqBodySystemMessage(0), new ApiCallback<SystemMessageResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(SystemMessageResultBean systemMessageResultBean) {
                systemMessages = systemMessageResultBean.getList();
                AppUtils.postEvent(new EventCenter<>(532));
            }
        });
    }

    public void fetchRetailShops() {
        // Only orgs whose version is 4 fetch retail shops; for others retailShops keeps its
        // previous value, null if never fetched. getOrgInfo() must be non-null here.
        if (UserManager.getInstance().getOrgInfo().getVersion() != 4) {
            return;
        }
        ApiService.getInstance().getRetailShops(1, 2000, new ApiCallback<RetailShopResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean retailShopResultBean) {
                retailShops = retailShopResultBean.getList();
                AppUtils.postEvent(new EventCenter<>(532));
            }
        });
    }

    /**
     * Checks the My button, then 600 ms later asks slot 4 to show its auth dialog; the cast relies
     * on slot 4 being the MineFragment added in initViewPager.
     */
    public void selectMyTab() {
        tabGroup.check(R.id.radio_my);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MineFragment) getPagerAdapter(HomeActivity.this).getFragment(4)).showAuthDialog();
            }
        }, 600);
    }

    /**
     * A negative source only switches tabs; zero or more is passed to StudyFragment.selectTab
     * after 600 ms.
     */
    public void selectStudyTab(int source) {
        tabGroup.check(R.id.radio_study);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (source >= 0) {
                    ((StudyFragment) getPagerAdapter(HomeActivity.this).getFragment(3)).selectTab(source);
                }
            }
        }, 600);
    }

    public static void checkPopupsOf(HomeActivity homeActivity) {
        homeActivity.checkPopups();
    }

    /**
     * Nothing is shown until the profile is submitted, nor for old users, other-org users or
     * experience mode. Otherwise the checks run in this order: the first-use popup when
     * getIsFirst() is 1, org-status popups through checkOrgStatus(false), then the expiry warning;
     * several can appear together.
     */
    private void checkPopups() {
        if (!UserManager.getInstance().isProfileSubmitted()) {
            return;
        }

        // 一种状态只显示一种弹窗
        if (UserManager.getInstance().isOldUser()) {
            return;
        } else if (UserManager.getInstance().isOtherOrg()) {
            return;
        } else if (UserManager.getInstance().isExperienceMode()) {
            return;
        }

        if (UserManager.getInstance().getOrgInfo().getIsFirst() == 1) {
            FirstUsePopup info = new FirstUsePopup(mActivity);
            info.showPopupWindow();
        }

        checkOrgStatus(false);

        checkVersionExpiry();
    }

    /**
     * versionExpiry, the date shown in the warning, is the first ten characters of the version end
     * time when present, else of the trial end time, so either string needs at least ten
     * characters. The trial branch applies only while there is a trial end, no version end, and
     * today is not past the trial end.
     */
    private void checkVersionExpiry() {
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        String currentDate = DateFormatUtil.today();
        long current = DateFormatUtil.parse(currentDate, "yyyy-MM-dd").getTime();
        String versionExpiry = TextUtils.isEmpty(orgInfo.getTryEndTime()) ? null : orgInfo.getTryEndTime().substring(0, 10);
        if (!TextUtils.isEmpty(orgInfo.getVersionEndTime()))
            versionExpiry = orgInfo.getVersionEndTime().substring(0, 10);
        String v = UserManager.getInstance().getOrgInfo() == null || UserManager.getInstance().getOrgInfo().getVersionInfo() == null ? null : UserManager.getInstance().getOrgInfo().getVersionInfo().getName();
        v = TextUtils.isEmpty(v) ? "当前版本" : v;
        String warnMsg = v + "将在%s过期，是否前去续费？";
        if (!TextUtils.isEmpty(orgInfo.getTryEndTime()) && TextUtils.isEmpty(orgInfo.getVersionEndTime())
                && current <= DateFormatUtil.parse(orgInfo.getTryEndTime(), "yyyy-MM-dd").getTime()) {
            if ("自主注册".equals(orgInfo.getRegSource()) && TextUtils.isEmpty(orgInfo.getVersionEndTime()) && UserManager.getInstance().getOrgInfo().getApprovalStatus() == 1
                    && TextUtils.isEmpty((String) DiskCache.getInstance(mContext).get(UserManager.getInstance().getLoginInfo().getId() + "showVersionTipDialog"))) {
                DiskCache.getInstance(mContext).put(UserManager.getInstance().getLoginInfo().getId() + "showVersionTipDialog", currentDate);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                String title = String.format("感谢您选择%s，我们特别为您提供了", AppConfig.getAppName());
                stringBuilder.append(title);
                String free = "7天经典版";
                stringBuilder.append(buildLinkText(free, free));
                title = "免费试用资格，过期后可继续";
                stringBuilder.append(title);
                String forever = "永久免费";
                stringBuilder.append(buildLinkText(forever, forever));
                title = "使用基础版功能！";
                stringBuilder.append(title);
                showVersionTipDialog(stringBuilder);
            }
            warnMsg = "试用版本将在%s过期，是否前去购买正式版？";
        }
        String endTime = TextUtils.isEmpty(orgInfo.getVersionEndTime()) ? orgInfo.getTryEndTime() : orgInfo.getVersionEndTime();
        if (!TextUtils.isEmpty(endTime)) {
            // Days left = ceil((end - now) / 86,400,000 ms), measured to the version end, or to
            // the trial end when there is no version end. For example, an end 2.3 days away gives
            // 3, 0.5 days gives 1, and a past end gives 0 or less. setScale does not change the
            // already whole value.
            int day = BigDecimal.valueOf(Math.ceil((double) (DateFormatUtil.parse(endTime, "yyyy-MM-dd HH:mm:ss").getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24))).setScale(0, 5).intValue();
            // Warns only with 1 to 7 days left before the paid end, or the trial end when there is none.
            if (day > 0 && day < 8)
                AppUtils.showConfirmDialog(mActivity, "温馨提示", String.format(warnMsg, versionExpiry), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction action) {
                        // The positive button opens SelectVersionActivity with argument 0; any
                        // other action does nothing here.
                        if (action.equals(com.afollestad.materialdialogs.DialogAction.POSITIVE)) {
                            SelectVersionActivity.start(getVersionActivity(HomeActivity.this), 0);
                        }
                    }
                }).show();
        }
    }

    /**
     * Both tv_close and iv_close dismiss the dialog; touching outside does not.
     */
    private void showVersionTipDialog(CharSequence stringBuilder) {
        StyledDialog dialog = new StyledDialog(mActivity, com.lanvilix.zhenlian.R.style.BaseDialog, com.lanvilix.zhenlian.R.layout.custom_dialog_version_tips);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvTips = dialog.findViewById(R.id.tv_content);
        tvTips.setText(stringBuilder);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Wraps the whole of span in a ColorClickableSpan coloured red_deep_t, whose click handler
     * does nothing.
     */
    private SpannableString buildLinkText(String span, String target) {
        SpannableString spannableString = new SpannableString(span);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(AppUtils.getColor(mContext, R.color.red_deep_t)) {
            @Override
            public void onClick(View widget) {
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Sends the installed version name. A reply with a non-empty URL sets updateAvailable and
     * shows the update dialog; a null reply or empty URL means no update.
     */
    private void checkAppUpdate() {
        ApiService.getInstance().checkUpdate(AppUtils.getVersionName(mContext), new ApiCallback<UpDateBean>(mActivity) {
            @Override
            public void onHandleSuccess(UpDateBean upDateBean) {
                if (upDateBean != null) {
                    if (!TextUtils.isEmpty(upDateBean.getUrl())) {
                        updateAvailable = true;
                        // 升级版本
                        UpdateHelper.showUpdateDialog(mContext, upDateBean.getUrl(), upDateBean.getContent(), upDateBean.getStatus());
                    }
                }
            }
        });
    }

    /**
     * Records today's date under the login id plus "showAdDialogTime" before showing, which is
     * what stops fetchAdvert for the rest of that day. The image is the first entry of the
     * comma-separated picUrl; with no picUrl, the introduction text is shown instead.
     */
    private void showAdDialog(AdvertResultBean.TadvertsBean tadvertsBean) {
        DiskCache.getInstance(mContext).put(UserManager.getInstance().getLoginInfo().getId() + "showAdDialogTime", DateFormatUtil.today());
        StyledDialog dialog = new StyledDialog(mActivity, R.style.BaseDialog, com.lanvilix.zhenlian.R.layout.custom_dialog_ad);
        ImageView ivAd = dialog.findViewById(R.id.iv_ad);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(tadvertsBean.getPicUrl())) {
            String[] split = tadvertsBean.getPicUrl().split(",");
            AppUtils.loadImage(mContext, ivAd, split[0]);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(tadvertsBean.getIntroduce());
        }
        // A tap on the image opens the advert, closes the dialog and reports the click; the
        // report's reply is ignored.
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openAdvert(tadvertsBean);
                dialog.dismiss();
                ApiService.getInstance().clickAdvert(tadvertsBean.getId(), new ApiCallback<String>(mActivity) {
                    @Override
                    public void onHandleSuccess(String s) {

                    }
                });
            }
        });

        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }



    /**
     * At most one ad request per user per day, keyed as in showAdDialog. Only the first tadvert of
     * the first result is used: type 1 gets a confirm dialog, and any other type gets
     * showAdDialog. The confirm-dialog path writes no date, so it can be offered again on the next
     * launch the same day.
     */
    private void fetchAdvert() {
        String today = DateFormatUtil.today();
        String oldDate = DiskCache.getInstance(mContext).get(UserManager.getInstance().getLoginInfo().getId() + "showAdDialogTime");
        if (today.equals(oldDate)) {
            return;
        }
        ApiService.getInstance().getAdverts("app-首页", new ApiCallback<List<AdvertResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> advertResultBeans) {
                if (advertResultBeans == null || advertResultBeans.isEmpty()) {
                    return;
                }
                if (advertResultBeans.get(0).getTadverts() == null || advertResultBeans.get(0).getTadverts().isEmpty()) {
                    return;
                }
                AdvertResultBean advertResultBean = advertResultBeans.get(0);
                AdvertResultBean.TadvertsBean tadvertsBean = advertResultBean.getTadverts().get(0);
                if (advertResultBean.getType() == 1) {
                    AppUtils.showConfirmDialog(mActivity, tadvertsBean.getTitle(), tadvertsBean.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction action) {
                            if (action.equals(com.afollestad.materialdialogs.DialogAction.POSITIVE)) {
                                AppUtils.openAdvert(tadvertsBean);
                            }
                        }
                    }).show();
                } else {
                    showAdDialogOf(HomeActivity.this, tadvertsBean);
                }
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }


    public static void showAdDialogOf(HomeActivity homeActivity, AdvertResultBean.TadvertsBean tadvertsBean) {
        homeActivity.showAdDialog(tadvertsBean);
    }

    /**
     * Any reply other than the exact string "true", null included, goes on to fetchLuckyResult.
     */
    private void checkLuckyEligibility() {
        ApiService.getInstance().checkLuckyDraw(new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if (!"true".equals(result)) {
                    fetchLuckyResult();
                }
            }
        });
    }

    /**
     * Shown only when the org needs activation (getNeedActivate() == 1) and the user is not in
     * experience mode.
     */
    private void showActivatePopup() {
        if (UserManager.getInstance().getOrgInfo().getNeedActivate() == 1 && !UserManager.getInstance().isExperienceMode()) {
            new ActivatePopup(mContext).showPopupWindow();
        }
    }

    /**
     * Returns true only for a logged-in, approved user. When not logged in, Login opens and this
     * activity finishes. Experience mode first forces approval status to 1. Any other status
     * returns to the working tab and page 2 and calls checkOrgStatus(true), so callers should do
     * nothing further on false.
     */
    public boolean checkLoginAndApproval() {
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mActivity, Login.class));
            mActivity.finish();
            return false;
        }
        if (UserManager.getInstance().isExperienceMode()) {
            UserManager.getInstance().setApprovalStatus(1);
        }
        if (UserManager.getInstance().getApprovalStatus() != 1) {
            tabGroup.check(R.id.radio_working);
            viewPager.setCurrentItem(2);
            checkOrgStatus(true);
            return false;
        }
        return true;
    }

    /**
     * Does nothing for an org with id 0. Orgs with status 1 or -2, or with the medical-licence
     * flag set, are checked for licence expiry; all others get the ApprovalPopup, unless one is
     * already showing.
     */
    private void checkOrgStatus(boolean logined) {
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        if (orgInfo.getId() == 0) {
            return;
        }
        if (orgInfo.getApprovalStatus() == 1 || orgInfo.getApprovalStatus() == -2 || orgInfo.getIsMedicalLicense() == 1) {
            boolean showVersionAlertDialog = false;
            // Days to licence end = ceil((end - now) / 86,400,000). Under 30 opens authentication;
            // 0 or less also sets status -2 in both OrgInfo and UserManager. For example, 12 days
            // left only opens authentication, while an end yesterday also marks -2.
            if (!TextUtils.isEmpty(orgInfo.getMedicalLicenseEndTime())) {
                Date date = DateFormatUtil.parse(orgInfo.getMedicalLicenseEndTime(), "yyyy-MM-dd HH:mm:ss");
                long diff = date.getTime() - System.currentTimeMillis();
                int day = BigDecimal.valueOf(Math.ceil((double) diff / (1000 * 60 * 60 * 24))).setScale(0, 5).intValue();
                if (day < 30) {
                    showVersionAlertDialog = true;
                }
                if (day <= 0) {
                    orgInfo.setApprovalStatus(-2);
                    UserManager.getInstance().setApprovalStatus(-2);
                }
            }
            if (showVersionAlertDialog) {
                openOrgAuthentication();
            }
        } else {
            if (activatePopup != null && activatePopup.isShowing()) {
                return;
            }

            activatePopup = new ApprovalPopup(mContext);

            // Defaults to 8, so orgs outside the team-invite case always reach showPopupWindow
            // below. For team invites, day counts days since the trial start: status -1 passes it
            // to setTrialDay, under 8 shows the trial tip, and 8 or more stores 0 under the login
            // id plus "tryUse".
            int day = 8;
            if ("团队邀请".equals(orgInfo.getRegSource())) {
                if (!TextUtils.isEmpty(orgInfo.getTryStartTime()) && !TextUtils.isEmpty(orgInfo.getTryEndTime())) {

                    // 获取要计算的时间
                    Date begin = DateFormatUtil.parse(orgInfo.getTryStartTime(), "yyyy-MM-dd HH:mm:ss");
                    long diff = System.currentTimeMillis() - begin.getTime();
                    day = BigDecimal.valueOf(Math.ceil((double) diff / (1000 * 60 * 60 * 24))).setScale(0, 5).intValue();

                    if (orgInfo.getApprovalStatus() == -1) {
                        activatePopup.setTrialDay(day);
                    } else if (day < 8) {
                        activatePopup.showTrialTip();
                    } else {
                        DiskCache.getInstance(mActivity).put(UserManager.getInstance().getLoginInfo().getId() + "tryUse", Integer.valueOf(0));
                    }
                }
            }

            // Example: a team-invite org with status 0, trial begun 3 days ago and logined false
            // gives day 3 and fails every test, so only the trial tip appears; with logined true
            // the popup shows as well.
            if (day >= 8 || logined || orgInfo.getApprovalStatus() != 0) {
                activatePopup.showPopupWindow();
            }
        }
    }

    /**
     * Last ApprovalPopup built by checkOrgStatus; kept so a new one is not created while it is
     * still showing.
     */
    public ApprovalPopup activatePopup;

    /**
     * Opens OrgInfoAuthenticationActivity when the org is approved with a licence ending in under
     * 30 days (same day rule as checkOrgStatus), or when the status is 2, 0 or -2.
     */
    private void openOrgAuthentication() {
        OrgInfo orgInfo = UserManager.getInstance().getOrgInfo();
        String medicalLicenseEndTime = null;
        if (!TextUtils.isEmpty(orgInfo.getMedicalLicenseEndTime())) {
            medicalLicenseEndTime = orgInfo.getMedicalLicenseEndTime();
        }
        boolean showVersionAlertDialog = false;
        if (orgInfo.getApprovalStatus() == 1 && !TextUtils.isEmpty(medicalLicenseEndTime)) {
            Date date = DateFormatUtil.parse(medicalLicenseEndTime, "yyyy-MM-dd HH:mm:ss");
            long diff = date.getTime() - System.currentTimeMillis();
            int day = BigDecimal.valueOf(Math.ceil((double) diff / (1000 * 60 * 60 * 24))).setScale(0, 5).intValue();
            if (day < 30)
                showVersionAlertDialog = true;
        }
        if (orgInfo.getApprovalStatus() == 2 || orgInfo.getApprovalStatus() == 0 || orgInfo.getApprovalStatus() == -2) {
            showVersionAlertDialog = true;
        }

        if (showVersionAlertDialog) {
            startActivity(OrgInfoAuthenticationActivity.class);
        }
    }

    public static void uploadLocationOf(HomeActivity homeActivity, Location location) {
        homeActivity.uploadLocation(location);
    }

    public static void setStatusBarBackgroundOf(HomeActivity homeActivity, int resId) {
        homeActivity.setStatusBarBackground(resId);
    }

    /**
     * Tells the page at the pager's current item whether this screen is visible; slot 4 gets
     * onLoginStateChanged rather than onVisibleChanged. onResume calls it with true and onPause
     * with false.
     */
    private void notifyPageVisibility(boolean visible) {
        // 通过当前 Position 获取到对应的 Fragment
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (fragment instanceof InteractFragment) {
                    ((InteractFragment) fragment).onVisibleChanged(visible);
                }
                break;
            case 1:
                if (fragment instanceof UranFragment) {
                    ((UranFragment) fragment).onVisibleChanged(visible);
                }
                break;
            case 2:
                if (fragment instanceof WorkingFragment) {
                    ((WorkingFragment) fragment).onVisibleChanged(visible);
                }
                break;
            case 3:
                if (fragment instanceof StudyFragment) {
                    ((StudyFragment) fragment).onVisibleChanged(visible);
                }
                break;
            case 4:
                if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).onLoginStateChanged(visible);
                }
                break;
        }
    }

    /**
     * Does nothing while imService is null. Otherwise it builds a fixed reply text and takes the
     * user's peer id from the incoming message's fromId and the peer entity's from its toId, with
     * peer type 1. It sends the reply through the message manager and posts a SENDPUSHLIST
     * MessageEvent carrying the sent message.
     */
    private void sendAutoReply(final Message message) {
        if (imService != null) {
            TextMessage imMessage;
            IMessage iMessage = new JsonTextMessage();
            String content = "您好，有其他问题请再次咨询！";
            iMessage.setContent(content);
            iMessage.setDisplaytext(content);
            User user = new User();
            PeerEntity peerEntity = new PeerEntity() {
                @Override
                public int getType() {
                    return 1;
                }
            };
            user.setPeerId(message.getFromId());
            peerEntity.setPeerId(message.getToId());
            imMessage = TextMessage.buildIMessageFosend(iMessage, user, peerEntity);
            imService.getMessageManager().sendText(imMessage);
            MessageEvent sendPushListEvent = new MessageEvent();
            sendPushListEvent.setEvent(MessageEvent.Event.SENDPUSHLIST);
            sendPushListEvent.setMessageEntity(imMessage);
            org.greenrobot.eventbus.EventBus.getDefault().post(sendPushListEvent);
        }
    }

    /**
     * Runs 300 ms after the service connects, on the application's handler. If the online flag is
     * set and an IM user id is stored under the login id, it logs in with "88888" (the app id
     * initImService configures), the numeric id, the id string and the stored token, then calls
     * logoutImService(1). A non-numeric stored id makes parseInt throw.
     */
    private void reconnectImService() {
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SpUtils.getInstance(mActivity).getBoolean("im_online_status", false)) {

                    int userId = UserManager.getInstance().getLoginInfo().getId();
                    String userIdStr = SpUtils.getInstance(mActivity).getString(userId + "im_user_id", null);
                    String token = SpUtils.getInstance(mActivity).getString(userId + "im_token", null);

                    if (TextUtils.isEmpty(userIdStr)) {
                        return;
                    }

                    imService.getLoginManager().login("88888", Integer.parseInt(userIdStr), userIdStr, token);
                    logoutImService(1);
                }
            }
        }, 300);
    }

    /**
     * Acts only while "im_online_status" is true, and clears it before sending onLine to the
     * server, so a second call does nothing. After reconnectImService has run, the call from
     * onDestroy with 0 therefore sends nothing unless the flag was set again.
     */
    public void logoutImService(int onLine) {
        if (SpUtils.getInstance(mActivity).getBoolean("im_online_status", false)) {
            int userId = UserManager.getInstance().getLoginInfo().getId();
            SpUtils.getInstance(mActivity).putBoolean("im_online_status", false);
            ApiService.getInstance().updateImOnlineStatus(userId, onLine, new ApiCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {

                }
            });
        }
    }

    /**
     * Badge on ll_home at bottom-start, created on first use; 0 hides it, and any other number is
     * shown. Returns quietly if ll_home is not in the layout.
     */
    private void showTopBadge(int n) {
        LinearLayout ll_home = findViewById(R.id.ll_home);
        if (ll_home == null) {
            return;
        }
        if (leftBadge == null) {
            leftBadge = new QBadgeView(mContext).bindTarget(ll_home).setBadgeGravity(Gravity.BOTTOM | Gravity.START).setBadgeNumber(n);
            leftBadge.setGravityOffset(5, 14, true);
        }
        if (n == 0) {
            leftBadge.hide(true);
        } else {
            leftBadge.setBadgeNumber(n);
        }
    }

    /**
     * Created lazily by showTopBadge and showBottomBadge; each is bound once to ll_home and then
     * reused.
     */
    public q.rorbin.badgeview.Badge leftBadge, rightBadge;

    /**
     * Bottom-end counterpart of showTopBadge, driving rightBadge.
     */
    private void showBottomBadge(int n) {
        LinearLayout ll_home = findViewById(R.id.ll_home);
        if (rightBadge == null) {
            rightBadge = new QBadgeView(mContext).bindTarget(ll_home).setBadgeGravity(Gravity.BOTTOM | Gravity.END).setBadgeNumber(n);
            rightBadge.setGravityOffset(5, 14, true);
        }
        if (n == 0) {
            rightBadge.hide(true);
        } else {
            rightBadge.setBadgeNumber(n);
        }
    }

    private void triggerEmpty() {
    }
// ==========初始化=end

    private void clearUserSession() {
        AppUtils.saveCredentials(mContext, "", "");
        // The login id must be read before setLoginInfo(null), because the IM preference keys
        // below are prefixed with it.
        int userId = UserManager.getInstance().getLoginInfo().getId();
        UserManager.getInstance().setLoginInfo(null);
        UserManager.getInstance().setUserInfo(new UserInfo());
        UserManager.getInstance().setOrgInfo(new OrgInfo());
        UserManager.getInstance().setMemberInfo(null);
        UserManager.getInstance().setAccessToken("");
        UserManager.getInstance().setApprovalStatus(-10);

        DiskCache.getInstance(mContext).remove("UserInfoBean");
        DiskCache.getInstance(mContext).remove("UserTokenBean");
        DiskCache.getInstance(mContext).remove("OrgInfo");
        DiskCache.getInstance(mContext).remove("MemberInfo");
        DiskCache.getInstance(mContext).remove("ParsePatientsList");
        DiskCache.getInstance(mContext).remove("PermissionsList");
        DiskCache.getInstance(mContext).remove("DomainAddress");
        // 清除im的用户信息
        SpUtils.getInstance(mActivity).putString(userId + "im_user_id", "");
        SpUtils.getInstance(mActivity).putString(userId + "im_token", "");
        SpUtils.getInstance(mContext).putBoolean("im_online_status", false);

        // 清除未读消息
        IMUnReadMessageManager.getInstance().getUnReadMessageMap().clear();
        IMUnReadMessageManager.getInstance().onSave();

        ApiService.getInstance().logout(mContext);
    }

    /**
     * Restores user info from the disk cache, and org info only when user info was cached and the
     * org entry exists; fetchMemberInfo and getUserInfo then refresh from the network.
     */
    private void loadCachedUser() {
        String cachedUserString = (String) DiskCache.getInstance(mContext).get("UserInfoBean");
        if (!MoneyFormatUtils.isEmpty(cachedUserString)) {
            //如果缓存中UserInfoBean不为空
            UserManager.getInstance().setUserInfo(JsonUtils.fromJson(cachedUserString, UserInfo.class));
            String orgInfo = (String) DiskCache.getInstance(mContext).get("OrgInfo");
            if (orgInfo != null)
                UserManager.getInstance().setOrgInfo(JsonUtils.fromJson(orgInfo, OrgInfo.class));
        }
        // 获取会员信息
        fetchMemberInfo();
        getUserInfo();
    }

    private void refreshWorkingTab() {
        // Asks the working page to re-check its auth state when slot 2 is a WorkingFragment.
        Fragment fragment = getPagerAdapter(this).getFragment(2);
        if (fragment instanceof WorkingFragment) {
            ((WorkingFragment) fragment).refreshAuthState();
        }
    }

    // 抽奖
    private void fetchLuckyResult() {
        ApiService.getInstance().getLuckyResult(new ApiCallback<LuckyResultBean>((Activity) mContext) {
            @Override
            public void onHandleSuccess(LuckyResultBean luckyResultBean) {
                // A LuckyDialog is shown only when the reply's code is 1 and its result is
                // non-null; otherwise nothing happens, errors included.
                if (luckyResultBean.getCode() == 1 && luckyResultBean.getResult() != null) {
                    LuckyDialog popup = new LuckyDialog(mActivity);
                    popup.setLuckyResult(luckyResultBean.getResult());
                    popup.show();
                }
            }

            @Override
            public void onHandleErrorHint(String msg) {

            }
        });
    }


    /**
     * 初始化图片查看器相关控件
     */

    private void initImageWatcher() {
        // Inset by the status-bar height; pictures load through Glide as bitmaps into a
        // PriceDetailPopup target that wraps the watcher's load callback, and long presses are
        // ignored.
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(DensityUtils.getStatusBarHeight(mContext));
        // 错误图占位图
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureImageView, String imageUri, int position) {

            }
        });

        // 配置 glide 加载器
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback wl) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new PriceDetailPopup(wl));
            }
        });
    }

    /**
     * IM初始化
     */
    private void initImService() {
        // Configures the IM login server and app id every time. The IM service is started and
        // imServiceConnector bound only when the online flag is set and an IM user id is stored
        // under the login id; that connection then leads to reconnectImService.
        SystemConfigSp.instance().init(getApplicationContext());

        // The static root domain and the LOGINSERVER config both get AppConfig.currentImUrl.
        BaseAction.RootDOMAIN = AppConfig.currentImUrl;
        SystemConfigSp.instance().setStrConfig(SystemConfigSp.SysCfgDimension.LOGINSERVER, AppConfig.currentImUrl);
        SystemConfigSp.instance().setStrConfig(SystemConfigSp.SysCfgDimension.APPID, "88888");

        if (SpUtils.getInstance(mActivity).getBoolean("im_online_status", false)) {
            int userId = UserManager.getInstance().getLoginInfo().getId();
            String userIdStr = SpUtils.getInstance(mActivity).getString(userId + "im_user_id", null);
            String tokenStr = SpUtils.getInstance(mActivity).getString(userId + "im_token", null);
            if (TextUtils.isEmpty(userIdStr)) {
                return;
            }
            SampleApplication.getIntance().startIMService();
            imServiceConnector.connect(mContext);
        }
    }


    private void initCameraHelper() {
        // Initialises the camera helper with the OCR licence; errors 10, 11 and 12 are logged with
        // a fixed message, and any other code as its number.
        CameraNativeHelper.init(this, OCR.getInstance().getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.e("orcYYY", "本地质量控制初始化错误，错误原因: " + msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
    }

    private void initOcrToken() {
        // Requests an OCR access token; success goes on to initCameraHelper, and failure is
        // printed and logged. Both posted UI runnables are empty.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                                                      @Override
                                                      public void onResult(AccessToken result) {
                                                          initCameraHelper();
                                                          String token = "onResult: " + result.toString();
                                                          runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                              }
                                                          });
                                                      }

                                                      @Override
                                                      public void onError(OCRError error) {
                                                          error.printStackTrace();
                                                          Log.e("orcYYY", "onError: " + error.getMessage());
                                                          runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                              }
                                                          });
                                                      }
                                                  },
                mContext, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    private void openShop() {
        String token = AppUtils.getSharedPreferences(mContext, "user_config").getString("access_token", "");
        // The access token from the "user_config" preferences, empty if absent, is appended to
        // AppConfig.shopUrl as a part beginning with "&token=".
        String url = AppConfig.shopUrl + "&token=" + token;
        WebActivity.start((Activity) mContext, "", url, 0, R.color.color_shop_h5);
    }

    private void startKeepAlive() {
        // Tapping the foreground notification starts HomeActivity with FLAG_ACTIVITY_NEW_TASK,
        // which the platform requires when starting an activity from a non-activity context.
        com.fanjun.keeplive.config.ForegroundNotification notification = new com.fanjun.keeplive.config.ForegroundNotification(AppUtils.getAppLabel(), "正在运行...", R.mipmap.ic_launcher,
                new com.fanjun.keeplive.config.ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {
                        Intent homeIntent = new Intent(context, HomeActivity.class);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(homeIntent);
                    }
                });
        com.fanjun.keeplive.KeepLive.startWork(getApplication(), com.fanjun.keeplive.KeepLive.RunMode.ENERGY, notification, new ZLIntentService());
    }

    private void initPush() {
        // Initialises the push SDK with its service and intent service, then uploads the client id
        // at once; if no id is available yet, the upload is skipped.
        PushManager.getInstance().initialize(getApplicationContext(), ZLPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), ZLIntentService.class);
        uploadPushClientId();
    }

    @SuppressLint("WrongConstant")
    private void uploadPushClientId() {
        // appId comes from the manifest meta-data "PUSH_APPID", or "" when the application info or
        // its meta-data is unavailable; nothing is sent without a client id.
        String clientId = PushManager.getInstance().getClientid(mContext);
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }
        Bundle metaData;
        String appId;
        if (applicationInfo != null && (metaData = applicationInfo.metaData) != null) {
            appId = metaData.getString("PUSH_APPID");
        } else {
            appId = "";
        }
        if (!TextUtils.isEmpty(clientId)) {
            ApiService.getInstance().uploadPushCid(new ReqBodyPushCid(clientId, appId), new ApiCallback<String>(mActivity) {
                @Override
                public void onHandleSuccess(String s) {
                }
            });
        }
    }

    private void openClientPage(String msgType) {
        // Only logs a non-empty msgtype.
        if (!TextUtils.isEmpty(msgType)) {
            AppUtils.log("OpenClientTwoActivity", msgType);
        }
    }

    /**
     * 获取页面传递过来的msgtype
     *
     * @param intent
     */
    private void handleIntentMsgType(Intent intent) {
        // A data URI's "msgtype" query parameter takes precedence; without a URI the "msgtype"
        // extra is used, and a null intent is ignored.
        if (intent != null) {
            if (intent.getData() != null) {
                Uri uri = intent.getData();
                String msgType = uri.getQueryParameter("msgtype");
                openClientPage(msgType);
            } else {
                String msgType = intent.getStringExtra("msgtype");
                openClientPage(msgType);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentMsgType(intent);
    }

    private void setStatusBarBackground(int resId) {
        // Looks up the platform's "statusBarBackground" view by identifier on first use and caches
        // it; if the window has none yet, it logs, and the next call looks again.
        if (statusBarView == null) {
            int statusId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(resId);
        } else {
            Log.e("LLL", "statusBarView is null.");
        }
    }

    // 等主线程空闲后再设置状态栏背景
    private void setStatusBarBackgroundLater(final int resId) {
        // Adds a StatusBarIdleHandler to the current thread's queue, so the background is applied
        // once that queue is idle and again after the next decor layout.
        Looper.myQueue().addIdleHandler(new StatusBarIdleHandler(this, resId));
    }

    private void applyStatusBarGradient() {
        // Only from Lollipop up is the gradient drawable scheduled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarBackgroundLater(R.drawable.bg_t_gradient_main_color4shallow5);
        }
    }

    private boolean applyGradientStatusBarFlag() {
        applyStatusBarGradient();
        return false;
    }

//    ========================消息事件start
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(EventCenter<?> eventCenter) {
        // Dispatches on event code, and the casts assume these payload types: 523
        // ImageWatcherEvent, 544 and 710 Boolean, 649 Message. Fragment casts rely on the
        // initViewPager slot order, and 523 needs imageWatcher to be initialised. Without a
        // threadMode, EventBus calls this on the posting thread, whatever the method's name.
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 523) {
                ImageWatcherEvent imageWatcherEvent = (ImageWatcherEvent) eventCenter.getData();
                imageWatcher.show(imageWatcherEvent.i, imageWatcherEvent.imageGroupList, imageWatcherEvent.urlList);
            } else if (eventCenter.getEventCode() == 544) {   // 接收显示隐藏底部栏消息
                setTabsVisible((Boolean) eventCenter.getData());
            } else if (eventCenter.getEventCode() == 558) {
                MineFragment mineFragment = (MineFragment) getPagerAdapter(this).getFragment(4);
                mineFragment.startOrgAuth(0);
            } else if (eventCenter.getEventCode() == 643) {
                MineFragment mineFragment = (MineFragment) getPagerAdapter(this).getFragment(4);
                mineFragment.loadDoctorAuth();
                WorkingFragment workingFragment = (WorkingFragment) getPagerAdapter(this).getFragment(2);
                workingFragment.refreshAuthState();
            } else if (eventCenter.getEventCode() == 673) {
                getOrgInfo();
                MineFragment mineFragment = (MineFragment) getPagerAdapter(this).getFragment(4);
                mineFragment.loadVersionName();
                WorkingFragment workingFragment = (WorkingFragment) getPagerAdapter(this).getFragment(2);
                workingFragment.refreshOrgInfo();
            } else if (eventCenter.getEventCode() == 559) {
                clearUserSession();
            } else if (eventCenter.getEventCode() == 649) {  // 发送自动回复消息
                sendAutoReply((Message) eventCenter.getData());
            } else if (eventCenter.getEventCode() == 701) {
                getUserInfo();
            } else if (eventCenter.getEventCode() == 710) {
                checkOrgStatus((Boolean) eventCenter.getData());
            }
        }
    }



    private void registerPush() {
        try {
            // Registers pushCallback and, when a push token exists, uploads a PushInfo with the
            // login id, the token, and fixed num, system type and oem app id values. Only
            // ExceptionInInitializerError is caught.
            com.xuexiang.xpush.core.XPushManager instance = com.xuexiang.xpush.core.XPushManager.get();
            instance.register(pushCallback);
            String regId = com.xuexiang.xpush.XPush.getPushToken();
            if (!TextUtils.isEmpty(regId)) {
                PushInfo pushInfo = new PushInfo();
                pushInfo.setUserId(UserManager.getInstance().getLoginInfo().getId());
                pushInfo.setRegisterId(com.xuexiang.xpush.XPush.getPushToken());
                pushInfo.setNum(1);
                pushInfo.setSystemType(1);
                pushInfo.setOemAppid(7);
                pushInfo.setDeviceModel(Build.MODEL);
                String platformName = com.xuexiang.xpush.XPush.getPlatformName();
                // The four listed platform names map to a device tag; any other name leaves the
                // device unset.
                switch (platformName) {
                    case "OPPOPush":
                        pushInfo.setDevice("oppo");
                        break;
                    case "VIVOPush":
                        pushInfo.setDevice("vivo");
                        break;
                    case "HuaweiPush":
                        pushInfo.setDevice("huawei");
                        break;
                    case "MIPush":
                        pushInfo.setDevice("xiaomi");
                        break;
                }
                ApiService.getInstance().uploadPushInfo(pushInfo, new ApiCallback<String>(mActivity) {
                    @Override
                    public void onHandleErrorHint(String text) {
                        //上传失败
                    }

                    @Override
                    public void onHandleSuccess(String s) {
                        //上传成功
                        Log.e("onHandleSuccess", "push is success");
                    }
                });
            }
        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                if (requestCode == LOCATION_PERMISSION_REQUEST) {
                    // Needs both of the first two results granted. The network provider is
                    // preferred over GPS, and with neither enabled nothing is requested. Updates
                    // have a minimum interval of 2 * 60 * 60 * 1000 = 7,200,000 ms (two hours) and
                    // a minimum distance of 1 m. The last known location is only logged; uploads
                    // come only from locationListener.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // 权限通过
                        try {
                            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            List<String> providers = locationManager.getProviders(true);
                            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                                // 如果是网络定位
                                locationProvider = LocationManager.NETWORK_PROVIDER;
                            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                                // 如果是GPS定位
                                locationProvider = LocationManager.GPS_PROVIDER;
                            }
                            if (locationProvider == null) return;
                            locationManager.requestLocationUpdates(
                                    locationProvider, 2 * 60 * 60 * 1000L, 1,
                                    locationListener);

                            Location location = locationManager.getLastKnownLocation(locationProvider);
                            if (location != null) {
                                AppUtils.log("LocationResult", location.getLongitude() + "  getLatitude: " + location.getLatitude());
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends latitude and longitude to the server; the reply is ignored. Only locationListener
     * calls it.
     */
    private void uploadLocation(Location location) {
        // 上传地址信息
        BodyParameterConsultingSet bodyParameterConsultingSet = new BodyParameterConsultingSet();
        bodyParameterConsultingSet.latitude = location.getLatitude();
        bodyParameterConsultingSet.longitude = location.getLongitude();
        ApiService.getInstance().uploadLocation(bodyParameterConsultingSet, new ApiCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * Provider chosen in onRequestPermissionsResult; it stays null when neither the network nor
     * the GPS provider is enabled.
     */
    private String locationProvider = null;

    /**
     * Uploads each non-null location; status and provider changes are ignored. onDestroy removes
     * it from locationManager.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                AppUtils.log("LocationListener", location.getLongitude() + "  getLatitude: " + location.getLatitude());
                uploadLocationOf(HomeActivity.this, location);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    public void checkNotificationPermission() {
        // Counter stored under "Permissions-Notification" and increased on every call; the check
        // runs when the old count is a multiple of 7, that is on the 1st, 8th, 15th call. For
        // example, stored 7 prompts if notifications are off and saves 8, while stored 8 skips and
        // saves 9.
        int count = SpUtils.getInstance(mContext).getInt("Permissions-Notification", 0);
        if (count % 7 == 0) {
            boolean notificationsEnabled = AppUtils.isNotificationEnabled(this);
            if (!notificationsEnabled) {
                Dialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("友情提示")
                        .setMessage("为了更好的体验，避免错过更多消息，请允许通知哦！")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openNotificationSettings();
                            }
                        }).setCancelable(false).create();
                // On a platform Dialog, setCanceledOnTouchOutside(true) also makes it cancelable,
                // overriding setCancelable(false) above, so both outside taps and back dismiss it.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
        count++;
        SpUtils.getInstance(mContext).putInt("Permissions-Notification", count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the data refresh (subject to the fast-click gate), then sends page visibility, then
        // reloads user info for pending orgs.
        refreshData();
        notifyPageVisibility(true);
        refreshUserIfPending();
    }

    private void refreshUserIfPending() {
        // A missing org counts as approved (1), so nothing is fetched; status 0 or 2 reloads user
        // info on every resume.
        int approvalStatus = 1;
        if (UserManager.getInstance().getOrgInfo() != null)
            approvalStatus = UserManager.getInstance().getOrgInfo().getApprovalStatus();
        if (approvalStatus == 0 || approvalStatus == 2) {
            getUserInfo();
        }
    }

    public void setTabsVisible(boolean isVisible) {
        // Also toggles pager swiping, so showing the tabs enables the swiping that initViewPager
        // turned off. Showing restores the top badge from circleMessages, left unchanged if that
        // list is null; hiding sets the badge to 0.
        tabGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        viewPager.setCanScroll(isVisible);
        if (isVisible) {
            if (HomeActivity.circleMessages != null) {
                showTopBadge(circleMessages.size());
            }
        } else {
            showTopBadge(0);
        }
    }
//=========消息事件end


    @Override
    public void onBackPressed() {
        // Back never finishes this activity. When imageWatcher.handleBackPressed() returns false the task moves to
        // the background. When it returns true, or imageWatcher is null, nothing happens.
        if (imageWatcher != null && !imageWatcher.handleBackPressed()) {
            moveTaskToBack(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A null imageWatcher or a consumed press falls through to the default key handling;
            // otherwise the task moves to the back, and the press counts as handled when
            // moveTaskToBack succeeds.
            if (imageWatcher != null && !imageWatcher.handleBackPressed()) {
                // 按返回键时不销毁，把程序退到后台
                return moveTaskToBack(false);
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onImmersionBar() {
        return true;
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        notifyPageVisibility(false);
    }

    @Override
    public void onDestroy() {
        // The start-up tasks still waiting on delayHandler must not run on the destroyed screen.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        // IM teardown: reports offline if the flag is still set, unbinds the connector, then logs
        // out the login manager when present; location updates are removed after
        // super.onDestroy().
        logoutImService(0);
        imServiceConnector.disconnect(mContext);
        if (imService != null && imService.getLoginManager() != null) {
            imService.getLoginManager().logOut();
        }

        AllenVersionChecker.getInstance().cancelAllMission(this);
        super.onDestroy();
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

}
