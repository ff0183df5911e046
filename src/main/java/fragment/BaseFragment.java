/*
 * Renames two hooks of app.fragment.BaseFragment: initViews calls setupRecyclerView and onLazyLoad
 * calls bindData, and both are empty here for subclasses to override.
 */
package fragment;

import android.os.Bundle;

/** 同 {@link app.fragment.BaseFragment}，钩子叫 setupRecyclerView、bindData */
public abstract class BaseFragment<P> extends app.fragment.BaseFragment<P> {

    @Override
    public void initViews() {
        setupRecyclerView();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        bindData(savedInstanceState);
    }

    public void setupRecyclerView() {
    }

    public void bindData(Bundle savedInstanceState) {
    }
}
