package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class HomeFocusAdapter2$CaseViewHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.CaseViewHolder target;

  /**
   * Assigns each holder field from source under its layout id. After this, the fields are set for
   * bind() to use.
   */
  @ar
  public HomeFocusAdapter2$CaseViewHolder_ViewBinding(HomeFocusAdapter2.CaseViewHolder target, View source) {
    this.target = target;

    target.img1 = e.b(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = e.b(source, R.id.img2, "field 'img2'", ImageView.class);
    target.titleView = e.b(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tag = e.b(source, R.id.tag, "field 'tag'", TextView.class);
    target.viewCount = e.b(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = e.b(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.likeCount = e.b(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.dealBefore = e.b(source, R.id.dealBefore, "field 'dealBefore'", TextView.class);
    target.dealAfter = e.b(source, R.id.dealAfter, "field 'dealAfter'", TextView.class);
    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
    target.time = e.b(source, R.id.time, "field 'time'", TextView.class);
    target.typefrom = e.b(source, R.id.typefrom, "field 'typefrom'", TextView.class);
    target.mainCase = e.b(source, R.id.mainCase, "field 'mainCase'", RelativeLayout.class);
  }

  /**
   * Releases every view reference the holder keeps.
   */
  @Override
  @android.support.annotation.i
  public void unbind() {
    HomeFocusAdapter2.CaseViewHolder target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.img2 = null;
    target.titleView = null;
    target.tag = null;
    target.viewCount = null;
    target.commentCount = null;
    target.likeCount = null;
    target.dealBefore = null;
    target.dealAfter = null;
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.typefrom = null;
    target.mainCase = null;
  }
}
