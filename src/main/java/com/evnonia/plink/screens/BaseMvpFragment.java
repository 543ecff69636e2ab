/*
 * Drives every registered presenter through the fragment lifecycle: onViewCreated attaches this
 * fragment as the presenter's view, onResume and onPause resume and pause them, onDestroyView
 * detaches the view and onDestroy destroys them. Presenters must therefore be registered before
 * onViewCreated to be attached to the first view.
 */
package com.evnonia.plink.screens;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment
 */
public abstract class BaseMvpFragment extends BaseFragment {

    private final List<BasePresenter<? extends IMvpView>> presenters;

    public BaseMvpFragment() {
        this.presenters = new ArrayList<>();
    }

    /**
     * Returns the same presenter so it can be kept in a field; registering it twice would drive it
     * twice per lifecycle call.
     */
    protected <T extends BasePresenter<V>, V extends IMvpView> T registerPresenter(@NonNull T presenter) {
        presenters.add(presenter);
        return presenter;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < presenters.size(); i++) {
            final BasePresenter<? extends IMvpView> presenter = presenters.get(i);
            // attachViewUnsafe casts without a check, so the object returned by getPresenterView
            // must match the presenter's view type.
            presenter.attachViewUnsafe(getPresenterView(presenter));
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        // super runs first, so BaseFragment's queued runnables execute before presenters see the
        // resume.
        super.onResume();
        for (BasePresenter<? extends IMvpView> presenter : presenters) {
            presenter.resumeView();
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        for (BasePresenter<? extends IMvpView> presenter : presenters) {
            presenter.pauseView();
        }
        super.onPause();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        for (BasePresenter<? extends IMvpView> presenter : presenters) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    public boolean notAdded() {
        return !isAdded();
    }

    /**
     * Override if a different or more specific interface should be applied to the presenter
     * @param presenter presenter object
     * @return view object
     */
    protected IMvpView getPresenterView(BasePresenter<?> presenter) {
        //noinspection ReturnOfThis,unchecked
        return (IMvpView) this;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        for (BasePresenter<? extends IMvpView> presenter : presenters) {
            presenter.destroy();
        }

        super.onDestroy();
    }
}
