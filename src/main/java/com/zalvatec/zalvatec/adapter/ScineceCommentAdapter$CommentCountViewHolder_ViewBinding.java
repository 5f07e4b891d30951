package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class ScineceCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder {
    private ScineceCommentAdapter.CommentCountViewHolder target;

    @ar
    public ScineceCommentAdapter$CommentCountViewHolder_ViewBinding(ScineceCommentAdapter.CommentCountViewHolder target, View source) {
        this.target = target;

        target.commentCount = butterknife.a.e.b(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        target.goodRl = butterknife.a.e.b(source, R.id.goodRl, "field 'goodRl'", RelativeLayout.class);
        target.goodCount = butterknife.a.e.b(source, R.id.goodCount, "field 'goodCount'", TextView.class);
        target.faviorRl = butterknife.a.e.b(source, R.id.faviorRl, "field 'faviorRl'", RelativeLayout.class);
        target.faviorCount = butterknife.a.e.b(source, R.id.faviorCount, "field 'faviorCount'", TextView.class);
    }

    @Override
    @android.support.annotation.i
    public void unbind() {
        ScineceCommentAdapter.CommentCountViewHolder target = this.target;
        // The target is cleared first, so unbind can run once only; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentCount = null;
        target.goodRl = null;
        target.goodCount = null;
        target.faviorRl = null;
        target.faviorCount = null;
    }
}
