/*
 * Static helpers shared across pages, holding no state apart from the last-click time. Login data
 * lives in the private "user_config" preferences: tokens, account, password and identity are
 * written with apply() and read back with empty-string defaults, which is where ApiService gets
 * the token for each request. The dialog builders return dialogs without showing them. The rest
 * wrap EventBus, image loading, package info, media paths, text styling and BigDecimal number
 * formatting.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.umeng.analytics.MobclickAgent;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

import callback.DialogCallback;
import callback.EmptyCallback;
import event.ExitEvent;
import event.PayEvent;
import image.ImageLoader;
import loading.ActionDialog;

/**
 * 公用工具：登录凭据（SharedPreferences "user_config"）、对话框、防连点、事件、图片、日志、版本、路径、数值格式
 */
public class AppUtils {
    /**
     * File that holds the keys access_token, refresh_token, login_name, password and identity.
     */
    private static final String USER_CONFIG = "user_config";
    /**
     * One timestamp shared by every caller of isFastClick, so a tap on one button also blocks a
     * different button within the window.
     */
    private static long lastClickTime;

    // ---------- 登录凭据 ----------

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveTokens(Context context, String accessToken, String refreshToken) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the next getAccessToken, and so the next request, already sees the new token.
        getSharedPreferences(context, USER_CONFIG).edit()
                .putString("access_token", accessToken).putString("refresh_token", refreshToken).apply();
    }

    public static String getAccessToken(Context context) {
        // Returns "" when nothing is saved, which the ApiService interceptor treats as no header.
        return getSharedPreferences(context, USER_CONFIG).getString("access_token", "");
    }

    public static void saveCredentials(Context context, String account, String password) {
        getSharedPreferences(context, USER_CONFIG).edit()
                .putString("login_name", account).putString("password", password).apply();
    }

    public static String getSavedAccount(Context context) {
        return getSharedPreferences(context, USER_CONFIG).getString("login_name", "");
    }

    public static String getSavedPassword(Context context) {
        return getSharedPreferences(context, USER_CONFIG).getString("password", "");
    }

    public static void saveIdentity(Context context, int identity) {
        getSharedPreferences(context, USER_CONFIG).edit().putInt("identity", identity).apply();
    }

    // ---------- 对话框 ----------

    public static ActionDialog createLoadingDialog(Context context, String title, String content) {
        // progress(true, 0) makes an indeterminate spinner with no numeric progress.
        return new ActionDialog(new MaterialDialog.Builder(context).title(title).content(content).progress(true, 0));
    }

    /** 确定/取消对话框，两个按钮都回调 callback（看 DialogAction 区分） */
    public static MaterialDialog showConfirmDialog(Activity activity, String title, String content,
                                                   MaterialDialog.SingleButtonCallback callback) {
        // The dialog is built but not shown; callers call show() themselves.
        return new MaterialDialog.Builder(activity).title(title).content(content)
                .positiveText("确定").negativeText("取消").onAny(callback).build();
    }

    /** 两个按钮分别回调，对话框由回调自己关闭 */
    public static MaterialDialog showChoiceDialog(Context context, String title, String content, String positiveText,
                                                  String negativeText, DialogCallback callback) {
        return new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(positiveText).negativeText(negativeText).autoDismiss(false)
                .onPositive((dialog, which) -> callback.onConfirm(dialog))
                .onNegative((dialog, which) -> callback.onCancel(dialog)).build();
    }

    public static MaterialDialog createHintDialog(Activity activity, int titleRes, int contentRes) {
        return new MaterialDialog.Builder(activity).title(titleRes).content(contentRes).positiveText("确定").build();
    }

    // ---------- 防连点 ----------

    /** 距上次放行不足 ms 毫秒返回 true；否则放行并记下时间 */
    public static synchronized boolean isFastClick(int ms) {
        // Example with ms 500: if the last pass was at 1000 and now is 1300, 300 < 500 returns
        // true and lastClickTime stays 1000. At 1600 the call returns false and records 1600.
        // Blocked taps therefore do not extend the window, and the very first call passes because
        // the field starts at 0.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    // ---------- 事件、退出 ----------

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /** 所有页面收到 ExitEvent 后自行关闭 */
    public static void exitApp() {
        postEvent(new ExitEvent());
    }

    /** 本应用没有接入应用内支付：直接回报未支付 */
    public static void startPay(PayInfo payInfo, EmptyCallback<?> callback) {
        // The event is posted before the callback's onComplete runs.
        postEvent(new PayEvent(false));
        callback.onComplete();
    }

    /** 两种身份都进首页，身份随 "identity" 传入 */
    public static void openIdentityHome(Activity activity, int identity) {
        // setClassName resolves the home activity from a name string, so renaming that class is
        // not caught at compile time.
        Intent intent = new Intent().setClassName(activity, "com.lanvilix.zhenlian.module.prescription.activity.HomeActivity");
        activity.startActivity(intent.putExtra("identity", identity));
    }

    // ---------- 图片 ----------

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader.load(imageView, url);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Unlike the overload above, this goes straight to Glide with the given context instead of
        // ImageLoader.
        Glide.with(context).load(url).into(imageView);
    }

    // ---------- 日志 ----------

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    // ---------- 应用信息 ----------

    public static boolean isDebugMode() {
        // FLAG_DEBUGGABLE is set for debuggable builds, so release builds return false.
        return (SampleApplication.getIntance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 调试包不上报统计 */
    public static boolean isTrackingDisabled() {
        return isDebugMode();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives "" instead of an exception.
            return "";
        }
    }

    public static String getAppLabel() {
        Context app = SampleApplication.getIntance();
        return app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---------- 路径 ----------

    /** content:// 取媒体库里的文件路径，file:// 取路径本身 */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor and accepts a null resource, so a null query result
        // needs no special handling.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    // ---------- 界面 ----------

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** text 中第一处 part 着色 */
    public static SpannableString getColorText(Context context, int colorRes, String text, String part) {
        SpannableString span = new SpannableString(text);
        // Only the first match is styled, and the end index is exclusive. In "共 3 项" with part
        // "3", start is 2 and the span covers index 2 only. If part does not occur, the text comes
        // back unstyled.
        int start = text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(getColor(context, colorRes)), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 列表为空时显示“暂无数据” */
    public static void initEmptyView(Context context, BaseQuickAdapter adapter) {
        // Inflated with no parent; the adapter places the view itself.
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_empty, null));
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view so there is always a window token, even when nothing has
        // focus.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 离开页面时收起软键盘 */
    public static void onActivityPause(Activity activity) {
        hideKeyboard(activity);
    }

    /** 页面回到前台，通知统计 */
    public static void onPageResumed(Activity activity) {
        AnalyticsUtils.resumeTracking(activity);
    }

    public static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1. A leading + or any spaces make the match
        // fail, and null returns false.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    // ---------- 数值 ----------

    public static double roundTo(double value, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is rounded as written:
        // roundTo(2.675, 2) gives 2.68, where rounding the raw binary double would give 2.67.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 去掉末尾 0 的数字文本 */
    public static String formatNumber(double value) {
        // 2.50 gives "2.5". toPlainString keeps 100.0 as "100" instead of "1E+2".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** 两位小数 */
    public static String formatPrice(double value) {
        return formatDecimal(value, 2);
    }

    public static String formatDecimal(double value, int scale) {
        // Always shows exactly scale decimals: formatDecimal(3, 2) gives "3.00", and 1.005 gives
        // "1.01" under HALF_UP.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** 按出生日期（yyyy-MM-dd 开头）算周岁；认不出时返回空串 */
    public static String getAge(String birthday) {
        // Only the first ten characters are parsed. Null, shorter input, or a failed parse (null
        // date) yields "".
        Date date = birthday == null || birthday.length() < 10 ? null : DateFormatUtil.parse(birthday.substring(0, 10), "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // && binds tighter than ||, so the age drops by one when this month is earlier than the
        // birth month, or the month is the same and the day is earlier. Someone born on the 15th,
        // checked on the 14th of that month, has not had this year's birthday yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return String.valueOf(age);
    }

    /** 统计事件 */
    public static void trackEvent(String eventId, Activity activity) {
        // Debug builds return before anything is sent.
        if (isTrackingDisabled()) {
            return;
        }
        MobclickAgent.onEvent(activity, eventId);
    }

    /** 打开广告的链接页 */
    public static void openAdvert(AdvertResultBean.TadvertsBean advert) {
        Context context = SampleApplication.getIntance();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
        // start an activity from it.
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("title", advert.getTitle())
                .putExtra("url", advert.getLinkUrl())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
