/*
 * Connects a DiaryMineListAdapter.CustomerViewHolder to the views of the header row it was created
 * for. The constructor looks up each view by id inside the given root and stores it in the
 * matching holder field, and unbind clears those fields again. The ButterKnife lookup fails when
 * an id is missing or the view has another class, so the header layout must contain all ten ids
 * with the widget types used here. The holder is kept in target from construction until unbind,
 * which can succeed only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DiaryMineListAdapter$CustomerViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled; null once unbind has run, which is how a second unbind is
     * detected.
     */
    private DiaryMineListAdapter.CustomerViewHolder target;

    /**
     * Runs as soon as the holder binds, before any bindData call, so every field is non-null by
     * the time the adapter fills in data.
     */
    @UiThread
    public DiaryMineListAdapter$CustomerViewHolder_ViewBinding(DiaryMineListAdapter.CustomerViewHolder customerViewHolder, View view) {
        this.target = customerViewHolder;
        // The quoted field name is only used in the error message when the view cannot be found or
        // cast.
        customerViewHolder.avatar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        customerViewHolder.name = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        customerViewHolder.focusLin = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.focusLin, "field 'focusLin'", LinearLayout.class);
        customerViewHolder.coverIg = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.coverIg, "field 'coverIg'", ImageView.class);
        customerViewHolder.title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        customerViewHolder.beginTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.beginTime, "field 'beginTime'", TextView.class);
        customerViewHolder.hospital = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.hospital, "field 'hospital'", TextView.class);
        customerViewHolder.doctor = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.doctor, "field 'doctor'", TextView.class);
        customerViewHolder.focusAddIg = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.focusAddIg, "field 'focusAddIg'", ImageView.class);
        customerViewHolder.focusTv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.focusTv, "field 'focusTv'", TextView.class);
    }

    /**
     * Releases the holder's view references so the holder no longer keeps the row's widgets
     * reachable.
     */
    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        DiaryMineListAdapter.CustomerViewHolder customerViewHolder = this.target;
        // A repeated unbind lands here because target was cleared by the first call.
        if (customerViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        customerViewHolder.avatar = null;
        customerViewHolder.name = null;
        customerViewHolder.focusLin = null;
        customerViewHolder.coverIg = null;
        customerViewHolder.title = null;
        customerViewHolder.beginTime = null;
        customerViewHolder.hospital = null;
        customerViewHolder.doctor = null;
        customerViewHolder.focusAddIg = null;
        customerViewHolder.focusTv = null;
    }
}
