package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

/**
 * Fills ScienceViewHolder's views by id from item_browser_thread, the layout it shares with thread
 * and article rows. threadRl is not bound here.
 */
public class UserBrowserAdapter$ScienceViewHolder_ViewBinding implements Unbinder {
  private UserBrowserAdapter.ScienceViewHolder target;

  @ar
  public UserBrowserAdapter$ScienceViewHolder_ViewBinding(UserBrowserAdapter.ScienceViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.b(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.b(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.coverIg = Utils.b(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.type = Utils.b(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.b(source, R.id.watchTime, "field 'watchTime'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    // Unbinding twice throws, since the first call leaves target null.
    UserBrowserAdapter.ScienceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.coverIg = null;
    target.type = null;
    target.watchTime = null;
  }
}
