/*
 * Looks up the views that an advertisement row's holder needs inside the inflated row and stores
 * them in that holder's fields. The constructor fills every field from the given source view, and
 * unbind nulls them again so the holder stops referencing the views; unbind may run only once per
 * binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class TalkAdapter2$AdvItemViewHolder_ViewBinding implements Unbinder {
  private TalkAdapter2.AdvItemViewHolder target;

  @UiThread
  public TalkAdapter2$AdvItemViewHolder_ViewBinding(TalkAdapter2.AdvItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the quoted field
    // name goes into that exception's message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.adTv = Utils.findRequiredViewAsType(source, R.id.adTv, "field 'adTv'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.adIg = Utils.findRequiredViewAsType(source, R.id.adIg, "field 'adIg'", ImageView.class);
    target.linkLin = Utils.findRequiredViewAsType(source, R.id.linkLin, "field 'linkLin'", LinearLayout.class);
    // The holdRl field is filled from the holdAdRl id, so renaming either side must keep this
    // pairing.
    target.holdRl = Utils.findRequiredViewAsType(source, R.id.holdAdRl, "field 'holdRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkAdapter2.AdvItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call stop at the exception above.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.adTv = null;
    target.content = null;
    target.adIg = null;
    target.linkLin = null;
    target.holdRl = null;
  }
}
