/*
 * Connects a DiaryMineListAdapter.ItemViewHolder to the views of one diary row by looking each id
 * up in the row root and storing it in the holder's field. unbind later clears target and those
 * fields and throws if it is called again. Some fields are fetched as plain View with no type
 * check, while the rest must be the widget class named in the call.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DiaryMineListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private DiaryMineListAdapter.ItemViewHolder target;

    @UiThread
    public DiaryMineListAdapter$ItemViewHolder_ViewBinding(DiaryMineListAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // findRequiredView only checks that the id exists, so the two line views and onlyWorde may
        // be any View subclass in the layout.
        itemViewHolder.leftLineTop = butterknife.internal.Utils.findRequiredView(view, R.id.left_line_top, "field 'leftLineTop'");
        itemViewHolder.leftLineBottom = butterknife.internal.Utils.findRequiredView(view, R.id.left_line_bottom, "field 'leftLineBottom'");
        itemViewHolder.timeTv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.timeTv, "field 'timeTv'", TextView.class);
        itemViewHolder.cover = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cover, "field 'cover'", ImageView.class);
        itemViewHolder.content = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        itemViewHolder.diaryRl = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.diaryRl, "field 'diaryRl'", RelativeLayout.class);
        itemViewHolder.onlyWorde = butterknife.internal.Utils.findRequiredView(view, R.id.onlyWorde, "field 'onlyWorde'");
    }

    /**
     * Clears target first and then every bound field; the null target is what marks the binding as
     * spent.
     */
    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        DiaryMineListAdapter.ItemViewHolder itemViewHolder = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (itemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.leftLineTop = null;
        itemViewHolder.leftLineBottom = null;
        itemViewHolder.timeTv = null;
        itemViewHolder.cover = null;
        itemViewHolder.content = null;
        itemViewHolder.diaryRl = null;
        itemViewHolder.onlyWorde = null;
    }
}
