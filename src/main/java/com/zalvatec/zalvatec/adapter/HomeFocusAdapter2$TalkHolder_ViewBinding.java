package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binding for TalkHolder. btnGood and btnComment are plain Views and take no type class.
 */
public class HomeFocusAdapter2$TalkHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.TalkHolder target;

  @ar
  public HomeFocusAdapter2$TalkHolder_ViewBinding(HomeFocusAdapter2.TalkHolder target, View source) {
    this.target = target;

    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.commentCount = e.b(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.content = e.b(source, R.id.content, "field 'content'", TextView.class);
    target.glImgs = e.b(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
    target.goodCount = e.b(source, R.id.good_count, "field 'goodCount'", TextView.class);
    target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
    target.time = e.b(source, R.id.time, "field 'time'", TextView.class);
    target.btnGood = e.a(source, R.id.btn_good, "field 'btnGood'");
    target.typefrom = e.b(source, R.id.typefrom, "field 'typefrom'", TextView.class);
    target.btnComment = e.a(source, R.id.btn_comment, "field 'btnComment'");
    target.talkTagLst = e.b(source, R.id.talkTagLst, "field 'talkTagLst'", TagFlowLayout.class);
    target.ic_good_count = e.b(source, R.id.ic_good_count, "field 'ic_good_count'", ImageView.class);
    target.mainTalk = e.b(source, R.id.mainTalk, "field 'mainTalk'", RelativeLayout.class);
  }

  @Override
  @android.support.annotation.i
  public void unbind() {
    HomeFocusAdapter2.TalkHolder target = this.target;
    // The target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.commentCount = null;
    target.content = null;
    target.glImgs = null;
    target.goodCount = null;
    target.name = null;
    target.time = null;
    target.btnGood = null;
    target.typefrom = null;
    target.btnComment = null;
    target.talkTagLst = null;
    target.ic_good_count = null;
    target.mainTalk = null;
  }
}
