/*
 * Binds MainActivity's view fields by id and releases them again. The constructors look up the
 * pager, the five tab views and the publish button, and unbind nulls every one of them. The
 * single-argument constructor searches the activity's whole window.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TabItemView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and it names the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", TabItemView.class);
    target.tabForum = Utils.findRequiredViewAsType(source, R.id.tab_forum, "field 'tabForum'", TabItemView.class);
    target.tabDentistry = Utils.findRequiredViewAsType(source, R.id.tab_dentistry, "field 'tabDentistry'", TabItemView.class);
    target.tabTalk = Utils.findRequiredViewAsType(source, R.id.tab_talk, "field 'tabTalk'", TabItemView.class);
    target.tabMine = Utils.findRequiredViewAsType(source, R.id.tab_mine, "field 'tabMine'", TabItemView.class);
    target.imgPub = Utils.findRequiredViewAsType(source, R.id.nav_item_tweet_pub, "field 'imgPub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the check above and
    // throws.
    this.target = null;

    target.mViewPager = null;
    target.tabHome = null;
    target.tabForum = null;
    target.tabDentistry = null;
    target.tabTalk = null;
    target.tabMine = null;
    target.imgPub = null;
  }
}
