/*
 * Gives this fragment the group-buy detail layout as its view, inflating it the first time
 * onCreateView runs and returning that cached view on every later call.
 */
package com.zalvatec.zalvatec.fragment.groupbuy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseFragment2;

public class GroupBuyDetailFragmentTwo extends BaseFragment2 {

    private View rootView;
    @Override
    protected void init() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The null check limits inflation to one time per fragment instance, and each later call
        // returns the View object kept in rootView.
        if (rootView == null) {
            Bundle data = getArguments();
            if (data != null) {
            } else {
            }
            rootView = inflater.inflate(R.layout.fragment_group_buy_detail, container, false);
        }
        return rootView;
    }
}
