/*
 * Connects the six view fields of HomeAdapter.CaseViewHolder to views found by id in an item
 * layout, and clears them again on request. The constructor looks up each view in the given source
 * and writes it straight into the holder's package-visible fields. unbind first drops this
 * object's own reference and then nulls those fields, so one binding can be released only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeAdapter$CaseViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as released.
     */
    private HomeAdapter.CaseViewHolder target;

    @UiThread
    public HomeAdapter$CaseViewHolder_ViewBinding(HomeAdapter.CaseViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class; the quoted field name is used in that error message.
        target.imgRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgRl, "field 'imgRl'", ImageView.class);
        target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
        target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        target.likeCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    }

    @android.support.annotation.CallSuper
    @Override
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so its view fields can
        // still be nulled after this.target becomes null.
        HomeAdapter.CaseViewHolder target = this.target;
        if (target == null) {
            // A second unbind call on the same binding ends here.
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
