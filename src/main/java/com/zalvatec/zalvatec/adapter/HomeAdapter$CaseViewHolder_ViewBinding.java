package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeAdapter$CaseViewHolder_ViewBinding implements Unbinder {
    private HomeAdapter.CaseViewHolder target;

    @ar
    public HomeAdapter$CaseViewHolder_ViewBinding(HomeAdapter.CaseViewHolder target, View source) {
        this.target = target;

        target.imgRl = butterknife.a.e.b(source, R.id.imgRl, "field 'imgRl'", ImageView.class);
        target.titleView = butterknife.a.e.b(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.tag = butterknife.a.e.b(source, R.id.tag, "field 'tag'", TextView.class);
        target.viewCount = butterknife.a.e.b(source, R.id.view_count, "field 'viewCount'", TextView.class);
        target.commentCount = butterknife.a.e.b(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        target.likeCount = butterknife.a.e.b(source, R.id.like_count, "field 'likeCount'", TextView.class);
    }

    @android.support.annotation.i
    @Override
    public void a() {
        // Unbinding clears the holder's view fields and drops the target, so a second call throws
        // IllegalStateException.
        HomeAdapter.CaseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgRl = null;
        target.titleView = null;
        target.tag = null;
        target.viewCount = null;
        target.commentCount = null;
        target.likeCount = null;
    }
}
