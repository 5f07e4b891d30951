/*
 * Fills the view fields of a HomeDoctorAdapter.CaseViewHolder from an inflated case row, and
 * clears them again later. The constructor runs once per holder, when the holder calls
 * ButterKnife.bind, and looks up each view by id under the given root. unbind undoes that work.
 * The saved target is the only state, so the two calls must come in that order and unbind may run
 * once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeDoctorAdapter$CaseViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is null after unbind, which is how a second unbind is detected.
     */
    private HomeDoctorAdapter.CaseViewHolder target;
    @UiThread
    public HomeDoctorAdapter$CaseViewHolder_ViewBinding(HomeDoctorAdapter.CaseViewHolder target, View source) {
        this.target = target;
        // Each lookup searches source for the id and casts the view to the given class.
        // ButterKnife raises an exception naming the quoted field if the view is missing or has
        // another type, so every one of these ids must exist in the item_home_doctor_case row.
        target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.isVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.isVip, "field 'isVip'", ImageView.class);
        target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.img1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.dealBefore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dealBefore, "field 'dealBefore'", TextView.class);
        target.img2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
        target.dealAfter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dealAfter, "field 'dealAfter'", TextView.class);
        target.tagLst = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'tagLst'", TagFlowLayout.class);
        target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
        target.likeCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
        target.favorCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favor_count, "field 'favorCount'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled, so
        // a repeated call throws instead of running twice.
        HomeDoctorAdapter.CaseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.avatar = null;
        target.name = null;
        target.isVip = null;
        target.time = null;
        target.titleView = null;
        target.img1 = null;
        target.dealBefore = null;
        target.img2 = null;
        target.dealAfter = null;
        target.tagLst = null;
        target.viewCount = null;
        target.likeCount = null;
        target.favorCount = null;
    }
}
