package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Binding for NoFansViewHolder. btnFollow is kept as a plain View, so no type class is passed for
 * it.
 */
public class HomeFocusAdapter2$NoFansViewHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.NoFansViewHolder target;

  @ar
  public HomeFocusAdapter2$NoFansViewHolder_ViewBinding(HomeFocusAdapter2.NoFansViewHolder target, View source) {
    this.target = target;

    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
    target.tieziTv = e.b(source, R.id.tieziTv, "field 'tieziTv'", TextView.class);
    target.talkTv = e.b(source, R.id.talkTv, "field 'talkTv'", TextView.class);
    target.fanTv = e.b(source, R.id.fanTv, "field 'fanTv'", TextView.class);
    target.mainNoFans = e.b(source, R.id.mainNoFans, "field 'mainNoFans'", RelativeLayout.class);
    // No type argument is given, so btnFollow keeps the View type declared in the holder.
    target.btnFollow = e.a(source, R.id.btn_follow, "field 'btnFollow'");
  }

  @Override
  @android.support.annotation.i
  public void unbind() {
    HomeFocusAdapter2.NoFansViewHolder target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.tieziTv = null;
    target.talkTv = null;
    target.fanTv = null;
    target.mainNoFans = null;
    target.btnFollow = null;
  }
}
