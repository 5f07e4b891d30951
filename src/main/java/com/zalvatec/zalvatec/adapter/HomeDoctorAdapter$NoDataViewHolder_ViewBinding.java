/*
 * Binds and releases the three views of the empty-state row held by
 * HomeDoctorAdapter.NoDataViewHolder: the image, its container and the message text. The
 * constructor fills them from the row, and unbind nulls them once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeDoctorAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
    private HomeDoctorAdapter.NoDataViewHolder target;
    @UiThread
    public HomeDoctorAdapter$NoDataViewHolder_ViewBinding(HomeDoctorAdapter.NoDataViewHolder target, View source) {
        this.target = target;
        // A missing or wrongly typed view makes this lookup fail with the quoted field name. Both
        // the no_data_view3 and item_notype rows get this holder, so both need these ids.
        target.noNetImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
        target.noNetLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
        target.noNetTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.noNetTv, "field 'noNetTv'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        HomeDoctorAdapter.NoDataViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.noNetImg = null;
        target.noNetLin = null;
        target.noNetTv = null;
    }
}
