/*
 * Binds the navItemTweetPub and imgFinger images of a PubGuideHomeDoctorActivity by id and clears
 * both in unbind. The one-argument constructor searches the activity's window decor view, and
 * unbind throws if it runs a second time.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PubGuideHomeDoctorActivity_ViewBinding implements Unbinder {
  private PubGuideHomeDoctorActivity target;

  @UiThread
  public PubGuideHomeDoctorActivity_ViewBinding(PubGuideHomeDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubGuideHomeDoctorActivity_ViewBinding(PubGuideHomeDoctorActivity target, View source) {
    this.target = target;

    target.navItemTweetPub = Utils.findRequiredViewAsType(source, R.id.nav_item_tweet_pub, "field 'navItemTweetPub'", ImageView.class);
    // imgFinger must be an ImageView in the layout; the activity casts its background to an
    // animation right after binding.
    target.imgFinger = Utils.findRequiredViewAsType(source, R.id.imgFinger, "field 'imgFinger'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubGuideHomeDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navItemTweetPub = null;
    target.imgFinger = null;
  }
}
