/*
 * Connects each view field of DoctorAdapter.ItemViewHolder to its child under the row view and
 * releases those fields on unbind. The constructor resolves every id under source and checks the
 * class of the typed fields. authentication and linView are looked up as plain View without a
 * cast. unbind nulls the stored target and then every field it set, and refuses a second call.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DoctorAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this.
   */
  private DoctorAdapter.ItemViewHolder target;

  @UiThread
  public DoctorAdapter$ItemViewHolder_ViewBinding(DoctorAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Required lookup: a missing id, or a view of another class, throws with the quoted field name
    // in the message. Renaming an id in the layout therefore means changing the holder's
    // annotation too.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    // findRequiredView only checks that the view is present, so any View subclass under this id
    // fits the field.
    target.authentication = Utils.findRequiredView(source, R.id.authentication, "field 'authentication'");
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.itemLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'itemLocation'", TextView.class);
    target.focusCount = Utils.findRequiredViewAsType(source, R.id.focusCount, "field 'focusCount'", TextView.class);
    target.askCount = Utils.findRequiredViewAsType(source, R.id.askCount, "field 'askCount'", TextView.class);
    target.bookCount = Utils.findRequiredViewAsType(source, R.id.bookCount, "field 'bookCount'", TextView.class);
    target.focusTv = Utils.findRequiredViewAsType(source, R.id.focusTv, "field 'focusTv'", TextView.class);
    target.askTv = Utils.findRequiredViewAsType(source, R.id.askTv, "field 'askTv'", TextView.class);
    target.bookTv = Utils.findRequiredViewAsType(source, R.id.bookTv, "field 'bookTv'", TextView.class);
    target.focusLin = Utils.findRequiredViewAsType(source, R.id.focusLin, "field 'focusLin'", LinearLayout.class);
    target.askLin = Utils.findRequiredViewAsType(source, R.id.askLin, "field 'askLin'", LinearLayout.class);
    target.linView = Utils.findRequiredView(source, R.id.linView, "field 'linView'");
    target.giftFlag = Utils.findRequiredViewAsType(source, R.id.giftFlag, "field 'giftFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws here. The target is copied to a local so the member can be
    // cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.introduction = null;
    target.authentication = null;
    target.job = null;
    target.itemLocation = null;
    target.focusCount = null;
    target.askCount = null;
    target.bookCount = null;
    target.focusTv = null;
    target.askTv = null;
    target.bookTv = null;
    target.focusLin = null;
    target.askLin = null;
    target.linView = null;
    target.giftFlag = null;
  }
}
