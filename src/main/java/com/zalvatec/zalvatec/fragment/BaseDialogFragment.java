/*
 * Base for dialog fragments that leaves view inflation to the abstract createView and then, once
 * the view exists, runs three optional hooks in a fixed order: initData, then initViews, then
 * initListeners. Subclasses override only the hooks they need, and findView looks up children of
 * the created view.
 */
package com.zalvatec.zalvatec.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment {


    protected void initData() {

    }

    protected void initViews() {

    }

    protected void initListeners() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews();
        initListeners();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Works only between onCreateView and view destruction, because getView() is null outside that
     * window.
     */
    public <T extends View> T findView(@IdRes int id){
        return getView().findViewById(id);
    }
}
