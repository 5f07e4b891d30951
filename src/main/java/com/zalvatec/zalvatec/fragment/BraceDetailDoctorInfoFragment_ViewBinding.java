/*
 * Binds fourteen views of the doctor-info fragment by id and sets every one of them back to null
 * on unbind. Each lookup is required and type-checked, so a layout that lacks an id or uses
 * another view type fails at bind time with the field name in the message. Unbinding clears the
 * stored target first, so a second unbind throws.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BraceDetailDoctorInfoFragment_ViewBinding implements Unbinder {
    private BraceDetailDoctorInfoFragment target;

    /**
     * Must run on the UI thread, and it assigns the fields directly, so they must not be private
     * in the fragment.
     */
    @UiThread
    public BraceDetailDoctorInfoFragment_ViewBinding(BraceDetailDoctorInfoFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the inflated layout or the view is not an ImageView.
        target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", ImageView.class);
        target.isVip = Utils.findRequiredViewAsType(source, R.id.isVip, "field 'isVip'", ImageView.class);
        target.headInfo = Utils.findRequiredViewAsType(source, R.id.headInfo, "field 'headInfo'", RelativeLayout.class);
        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctorName, "field 'doctorName'", TextView.class);
        target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
        target.funCount = Utils.findRequiredViewAsType(source, R.id.funCount, "field 'funCount'", TextView.class);
        target.askCount = Utils.findRequiredViewAsType(source, R.id.askCount, "field 'askCount'", TextView.class);
        target.infoRl = Utils.findRequiredViewAsType(source, R.id.infoRl, "field 'infoRl'", RelativeLayout.class);
        target.moreDetailTv = Utils.findRequiredViewAsType(source, R.id.moreDetailTv, "field 'moreDetailTv'", TextView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
        target.hospitalIg = Utils.findRequiredViewAsType(source, R.id.hospitalIg, "field 'hospitalIg'", ImageView.class);
        target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospitalName, "field 'hospitalName'", TextView.class);
        target.hospitalLocation = Utils.findRequiredViewAsType(source, R.id.hospitalLocation, "field 'hospitalLocation'", TextView.class);
        target.hospitalRl = Utils.findRequiredViewAsType(source, R.id.hospitalRl, "field 'hospitalRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BraceDetailDoctorInfoFragment target = this.target;
        // This exception is what the fragment's try/catch in onDestroyView absorbs when the
        // binding is released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set here is set back to null, so any access after unbind and before a rebind
        // gives a NullPointerException.
        target.doctorAvatar = null;
        target.isVip = null;
        target.headInfo = null;
        target.doctorName = null;
        target.job = null;
        target.funCount = null;
        target.askCount = null;
        target.infoRl = null;
        target.moreDetailTv = null;
        target.introduction = null;
        target.hospitalIg = null;
        target.hospitalName = null;
        target.hospitalLocation = null;
        target.hospitalRl = null;
    }
}
