/*
 * Subclasses supply getLayoutId and override hooks. The layout is inflated without being attached.
 * Views and data are set up once after creation, and user info is refreshed on each visible signal
 * from either source. The fragment stays registered on EventBus from onCreate to onDestroy, and
 * permission results are forwarded to EasyPermissions so the granted and denied hooks run.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 页面碎片基类：布局、点击、权限回调、EventBus 注册。
 * 建好视图后依次 initViews、initData、refreshUserInfo，此后每次可见再 refreshUserInfo；visible 跟随 ViewPager 的可见提示或 resume/pause。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set in onAttach; null before the fragment is attached.
     */
    public Activity activity;
    public Context context;
    /**
     * Set by whichever signal came last, a visibility hint or resume/pause.
     */
    public boolean visible;

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so events keep arriving while the view is torn
        // down and rebuilt. EventBus throws if the subclass declares no @Subscribe method.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views are bound before initData can fill them, and refreshUserInfo
        // runs last, with both ready.
        initViews();
        initData();
        refreshUserInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can arrive before the view exists; setVisible then only records the flag.
        setVisible(isVisibleToUser);
    }

    /** 只让当前页进入 resumed 的分页适配器不调用 setUserVisibleHint：可见跟随 resume/pause */
    @Override
    public void onResume() {
        super.onResume();
        setVisible(true);
    }

    @Override
    public void onPause() {
        // The flag is cleared before the superclass pauses.
        setVisible(false);
        super.onPause();
    }

    /** 每次对用户可见时重新填页（首页在后台建好的页面，数据可能是之后才到的） */
    private void setVisible(boolean isVisible) {
        visible = isVisible;
        // Without a view, nothing is refreshed here; onViewCreated covers that first fill.
        if (visible && getView() != null) {
            if (isImmersive()) {
                // Applied on each show, not once, so the transparent status bar is restored on
                // returning to this page.
                ImmersionBar.with(this).transparentStatusBar().init();
            }
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initViews() {
    }

    public void initData() {
    }

    /** 是否让内容延伸到状态栏下 */
    public boolean isImmersive() {
        // Subclasses return true to get the transparent status bar in setVisible.
        return false;
    }

    public void refreshUserInfo() {
    }

    public void onPageStart() {
    }

    public void onPageEnd() {
    }

    @Override
    public void onClick(View v) {
    }

    public <T extends View> T findViewById(int id) {
        // Valid only after onCreateView; before that getView() is null and this throws
        // NullPointerException.
        return getView().findViewById(id);
    }

    public void openActivity(Class<?> cls) {
        // Uses the activity cached in onAttach, so call it only while attached.
        startActivity(new Intent(activity, cls));
    }

    /**
     * Each id must exist in this layout; otherwise findViewById returns null and this throws.
     */
    public void setClickListeners(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // fragment, which PermissionRequester relies on.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
