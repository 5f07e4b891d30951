/*
 * Connects a TalkHolder to the thirteen views of a talk row: the avatar, the text fields, the
 * image grid, the tag flow layout, the like icon, two buttons and the row container. The
 * constructor resolves and casts each id against the source view, and unbind nulls the same
 * fields. TalkHolder.bind writes to every one of these fields, so construction throws rather than
 * leave one unset.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeFocusAdapter2$TalkHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.TalkHolder target;

  @UiThread
  public HomeFocusAdapter2$TalkHolder_ViewBinding(HomeFocusAdapter2.TalkHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // TalkHolder.bind adds the image or video thumbnails to this grid at run time; only the empty
    // container is looked up here.
    target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The like and comment buttons are taken as plain Views without a cast, unlike the typed
    // lookups around them.
    target.btnGood = Utils.findRequiredView(source, R.id.btn_good, "field 'btnGood'");
    target.typefrom = Utils.findRequiredViewAsType(source, R.id.typefrom, "field 'typefrom'", TextView.class);
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    // The tag list is a TagFlowLayout from the flow-layout library, so the view with this id must
    // be that class or a subclass of it.
    target.talkTagLst = Utils.findRequiredViewAsType(source, R.id.talkTagLst, "field 'talkTagLst'", TagFlowLayout.class);
    target.ic_good_count = Utils.findRequiredViewAsType(source, R.id.ic_good_count, "field 'ic_good_count'", ImageView.class);
    target.mainTalk = Utils.findRequiredViewAsType(source, R.id.mainTalk, "field 'mainTalk'", RelativeLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    HomeFocusAdapter2.TalkHolder target = this.target;
    // Throws on a second unbind, because target is already null.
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
