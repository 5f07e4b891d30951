/*
 * Wires the header row's views into ScineceCommentAdapter.CommentCountViewHolder and detaches them
 * again. The constructor runs during ButterKnife.bind in the holder's constructor. It looks up
 * five views by id in the inflated header and stores them on the holder, so goodRl, goodCount,
 * faviorRl and faviorCount are usable right after binding. unbind releases the holder and nulls
 * the same five fields.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class ScineceCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder {
    private ScineceCommentAdapter.CommentCountViewHolder target;

    @UiThread
    public ScineceCommentAdapter$CommentCountViewHolder_ViewBinding(ScineceCommentAdapter.CommentCountViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the id is missing from the
        // layout or the view is not of the requested class.
        target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        target.goodRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.goodRl, "field 'goodRl'", RelativeLayout.class);
        target.goodCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.goodCount, "field 'goodCount'", TextView.class);
        target.faviorRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.faviorRl, "field 'faviorRl'", RelativeLayout.class);
        target.faviorCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.faviorCount, "field 'faviorCount'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        ScineceCommentAdapter.CommentCountViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling an already
        // released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentCount = null;
        target.goodRl = null;
        target.goodCount = null;
        target.faviorRl = null;
        target.faviorCount = null;
    }
}
