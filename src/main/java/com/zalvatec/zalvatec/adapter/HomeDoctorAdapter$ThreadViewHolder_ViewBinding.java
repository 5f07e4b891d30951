/*
 * Fills the view fields of a HomeDoctorAdapter.ThreadViewHolder from an inflated article row, and
 * clears them again later. The constructor is reached through ButterKnife.bind in the holder's
 * constructor and resolves each field by id under source. unbind drops every reference and the
 * target, so it can run only once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeDoctorAdapter$ThreadViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are assigned. unbind sets it to null.
     */
    private HomeDoctorAdapter.ThreadViewHolder target;
    @UiThread
    public HomeDoctorAdapter$ThreadViewHolder_ViewBinding(HomeDoctorAdapter.ThreadViewHolder target, View source) {
        this.target = target;
        target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.isVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.isVip, "field 'isVip'", ImageView.class);
        target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // Each lookup throws an exception citing the quoted field when the id is absent from the
        // row or the view has another class. The item_home_docto_cover_article layout must
        // therefore carry all thirteen ids.
        target.subjectTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitle'", TextView.class);
        target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.isVideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.isVideo, "field 'isVideo'", ImageView.class);
        target.tagLst = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'tagLst'", TagFlowLayout.class);
        target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
        target.goodCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
        // The favorite count comes from the id favor here, while the case row uses favor_count. A
        // layout change must keep this id.
        target.favorCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favor, "field 'favorCount'", TextView.class);
        target.imgRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgRl, "field 'imgRl'", FrameLayout.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        // Reading into a local and nulling this.target first makes any later unbind hit the null
        // check and throw.
        HomeDoctorAdapter.ThreadViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.avatar = null;
        target.name = null;
        target.isVip = null;
        target.time = null;
        target.subjectTitle = null;
        target.titleView = null;
        target.img = null;
        target.isVideo = null;
        target.tagLst = null;
        target.viewCount = null;
        target.goodCount = null;
        target.favorCount = null;
        target.imgRl = null;
    }
}
