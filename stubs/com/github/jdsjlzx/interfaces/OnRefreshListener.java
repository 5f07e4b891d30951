// Stand-in for LRecyclerView (com.github.jdsjlzx): called when a pull or refresh() starts a refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
