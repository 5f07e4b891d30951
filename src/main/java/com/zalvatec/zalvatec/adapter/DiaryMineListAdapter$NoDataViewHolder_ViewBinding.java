/*
 * Binds the two views of DiaryMineListAdapter.NoDataViewHolder, the add-diary header, by id, and
 * unbind clears them again. A second unbind throws because target is already null.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DiaryMineListAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
    private DiaryMineListAdapter.NoDataViewHolder target;

    @UiThread
    public DiaryMineListAdapter$NoDataViewHolder_ViewBinding(DiaryMineListAdapter.NoDataViewHolder noDataViewHolder, View view) {
        this.target = noDataViewHolder;
        // leftLine is untyped, so only the id has to exist; add_diary must be a LinearLayout.
        noDataViewHolder.leftLine = butterknife.internal.Utils.findRequiredView(view, R.id.left_line, "field 'leftLine'");
        noDataViewHolder.addDiary = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.add_diary, "field 'addDiary'", LinearLayout.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        DiaryMineListAdapter.NoDataViewHolder noDataViewHolder = this.target;
        if (noDataViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        noDataViewHolder.leftLine = null;
        noDataViewHolder.addDiary = null;
    }
}
