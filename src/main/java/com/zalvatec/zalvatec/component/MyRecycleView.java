/*
 * LRecyclerView that installs a LoadingRefreshHeader as its pull-to-refresh header in both
 * constructors, so views built from code and views inflated from XML get the same header.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * 封装一层Recycleview，比如接入下拉刷新
 */
public class MyRecycleView extends LRecyclerView {

    public MyRecycleView(Context context) {
        super(context);
        setup(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        setRefreshHeader(new LoadingRefreshHeader(context));
    }
}
