/*
 * Binds the comment-count header row's text view to its holder field and clears it again on
 * unbind. The constructor looks the view up by id in the inflated row. unbind may run only once;
 * after it the holder's field is null.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class UrlArticleCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder
{
    private UrlArticleCommentAdapter.CommentCountViewHolder target;

    @UiThread public UrlArticleCommentAdapter$CommentCountViewHolder_ViewBinding ( UrlArticleCommentAdapter.CommentCountViewHolder target, View source )
    {
        this.target = target;

        target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind () {
        UrlArticleCommentAdapter.CommentCountViewHolder target = this.target;
        // The first unbind drops the target reference, so any later call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentCount = null;
    }
}
