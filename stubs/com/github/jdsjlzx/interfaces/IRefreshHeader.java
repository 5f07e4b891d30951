// Stand-in for LRecyclerView (com.github.jdsjlzx): the pull-to-refresh header contract.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface IRefreshHeader {

    void onReset();

    void onPrepare();

    void onRefreshing();

    void onMove(float offSet, float sumOffSet);

    boolean onRelease();

    void refreshComplete();

    View getHeaderView();

    int getVisibleHeight();
}
