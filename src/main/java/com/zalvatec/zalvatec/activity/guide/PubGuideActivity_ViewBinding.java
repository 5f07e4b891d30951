/*
 * Binds the navItemTweetPub image of a PubGuideActivity from R.id.nav_item_tweet_pub and clears it
 * in unbind, which throws if called a second time.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PubGuideActivity_ViewBinding implements Unbinder {
  private PubGuideActivity target;

  @UiThread
  public PubGuideActivity_ViewBinding(PubGuideActivity target) {
    // Searches the whole window decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubGuideActivity_ViewBinding(PubGuideActivity target, View source) {
    this.target = target;

    target.navItemTweetPub = Utils.findRequiredViewAsType(source, R.id.nav_item_tweet_pub, "field 'navItemTweetPub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navItemTweetPub = null;
  }
}
