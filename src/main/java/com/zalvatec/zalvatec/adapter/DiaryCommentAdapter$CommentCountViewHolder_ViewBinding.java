/*
 * Binds the comment-count header holder's TextView from the item view in the constructor and
 * clears it again in unbind. The Unbinder contract lets unbind run only once, and a second call
 * throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DiaryCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder {
    private DiaryCommentAdapter.CommentCountViewHolder target;

    @UiThread
    public DiaryCommentAdapter$CommentCountViewHolder_ViewBinding(DiaryCommentAdapter.CommentCountViewHolder target, View source) {
        this.target = target;
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        DiaryCommentAdapter.CommentCountViewHolder target = this.target;
        // The target is cleared before the field, so a repeated unbind fails loudly instead of
        // silently re-nulling fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentCount = null;
    }
}
