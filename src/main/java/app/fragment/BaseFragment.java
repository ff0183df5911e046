package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 带 presenter 的碎片基类：建视图时 bindUI、initViews；第一次对用户可见时 onLazyLoad
 */
public abstract class BaseFragment<P> extends Fragment {
    public Activity activity;
    private P presenter;
    private Bundle savedState;
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        savedState = savedInstanceState;
        bindUI(root);
        initViews();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (!loaded && isResumed() && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad(savedState);
        }
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public void bindUI(View rootView) {
    }

    public void initViews() {
    }

    /** 第一次对用户可见时调用一次 */
    public void onLazyLoad(Bundle savedInstanceState) {
    }

    public boolean useEventBus() {
        return false;
    }
}
