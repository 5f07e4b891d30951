// Stand-in for LRecyclerView (com.github.jdsjlzx): click on a row of the wrapped adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /** position is the row's index in the wrapped (inner) adapter. */
    void onItemClick(View view, int position);
}
