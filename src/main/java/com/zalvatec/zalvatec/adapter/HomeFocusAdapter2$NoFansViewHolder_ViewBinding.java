/*
 * Fills a NoFansViewHolder with the avatar, the name, three count labels, the row container and
 * the follow button of a followed-user row, and nulls all of them on unbind. Every id must exist
 * in the inflated layout, otherwise construction throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HomeFocusAdapter2$NoFansViewHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.NoFansViewHolder target;

  @UiThread
  public HomeFocusAdapter2$NoFansViewHolder_ViewBinding(HomeFocusAdapter2.NoFansViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tieziTv = Utils.findRequiredViewAsType(source, R.id.tieziTv, "field 'tieziTv'", TextView.class);
    target.talkTv = Utils.findRequiredViewAsType(source, R.id.talkTv, "field 'talkTv'", TextView.class);
    target.fanTv = Utils.findRequiredViewAsType(source, R.id.fanTv, "field 'fanTv'", TextView.class);
    target.mainNoFans = Utils.findRequiredViewAsType(source, R.id.mainNoFans, "field 'mainNoFans'", RelativeLayout.class);
    // The follow button is taken as a plain View with no cast, so any widget class works for this
    // id.
    target.btnFollow = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    HomeFocusAdapter2.NoFansViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.avatar = null;
    target.name = null;
    target.tieziTv = null;
    target.talkTv = null;
    target.fanTv = null;
    target.mainNoFans = null;
    target.btnFollow = null;
  }
}
