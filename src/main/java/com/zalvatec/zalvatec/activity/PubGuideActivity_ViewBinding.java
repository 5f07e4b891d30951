/*
 * Looks up the nav_item_tweet_pub view under the source view, which is the decor view by default,
 * and stores it in PubGuideActivity's field. The lookup fails with the quoted field name when the
 * view is absent or is not an ImageView.
 */
package com.zalvatec.zalvatec.activity;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubGuideActivity_ViewBinding(PubGuideActivity target, View source) {
    this.target = target;

    target.navItemTweetPub = Utils.findRequiredViewAsType(source, R.id.nav_item_tweet_pub, "field 'navItemTweetPub'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PubGuideActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navItemTweetPub = null;
  }
}
