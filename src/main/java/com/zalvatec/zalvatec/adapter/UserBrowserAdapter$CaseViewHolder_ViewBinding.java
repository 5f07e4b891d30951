/*
 * Connects a CaseViewHolder to its item views. The constructor looks up eight views by id and
 * assigns them to the holder: two images, two captions, a container, a title, a type label and a
 * time label. unbind reverses this by nulling every field and the stored holder. It may run only
 * once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class UserBrowserAdapter$CaseViewHolder_ViewBinding implements Unbinder {
  private UserBrowserAdapter.CaseViewHolder target;

  @UiThread
  public UserBrowserAdapter$CaseViewHolder_ViewBinding(UserBrowserAdapter.CaseViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view has a
    // different class.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.dealBefore = Utils.findRequiredViewAsType(source, R.id.dealBefore, "field 'dealBefore'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.dealAfter = Utils.findRequiredViewAsType(source, R.id.dealAfter, "field 'dealAfter'", TextView.class);
    // imgRl is looked up as a LinearLayout, so the layout must declare that id on a LinearLayout.
    target.imgRl = Utils.findRequiredViewAsType(source, R.id.imgRl, "field 'imgRl'", LinearLayout.class);
    // The view id is title_view while the holder field is titleView; the quoted text names the
    // field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.watchTime, "field 'watchTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBrowserAdapter.CaseViewHolder target = this.target;
    // Once unbind has run, target is null and this throws rather than touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.dealBefore = null;
    target.img2 = null;
    target.dealAfter = null;
    target.imgRl = null;
    target.titleView = null;
    target.type = null;
    target.watchTime = null;
  }
}
