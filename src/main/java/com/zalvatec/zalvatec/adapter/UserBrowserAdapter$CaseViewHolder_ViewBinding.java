package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

/**
 * Fills CaseViewHolder's eight views from item_browser_case by id. title_view maps to titleView
 * and imgRl must be a LinearLayout, matching the field types in the holder.
 */
public class UserBrowserAdapter$CaseViewHolder_ViewBinding implements Unbinder {
  private UserBrowserAdapter.CaseViewHolder target;

  @ar
  public UserBrowserAdapter$CaseViewHolder_ViewBinding(UserBrowserAdapter.CaseViewHolder target,
      View source) {
    this.target = target;

    target.img1 = Utils.b(source, R.id.img1, "field 'img1'", ImageView.class);
    target.dealBefore = Utils.b(source, R.id.dealBefore, "field 'dealBefore'", TextView.class);
    target.img2 = Utils.b(source, R.id.img2, "field 'img2'", ImageView.class);
    target.dealAfter = Utils.b(source, R.id.dealAfter, "field 'dealAfter'", TextView.class);
    target.imgRl = Utils.b(source, R.id.imgRl, "field 'imgRl'", LinearLayout.class);
    target.titleView = Utils.b(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.type = Utils.b(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.b(source, R.id.watchTime, "field 'watchTime'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    // Only the first unbind clears the fields. Any later call finds target null and throws
    // IllegalStateException.
    UserBrowserAdapter.CaseViewHolder target = this.target;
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
