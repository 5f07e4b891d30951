/*
 * Fills the view fields of a VadioScienceActivity from its layout and clears them again later. The
 * constructor looks up each of the fifteen views by id and assigns it, cast to its expected type,
 * into the activity's fields. unbind sets the same fields back to null. The target field is
 * cleared on unbind, so each binding can be undone only once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VadioScienceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It is null after unbind and serves as the guard
   * against unbinding twice.
   */
  private VadioScienceActivity target;

  @UiThread
  public VadioScienceActivity_ViewBinding(VadioScienceActivity target) {
    // Looks up views under the window's decor view, so this must run after the content layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VadioScienceActivity_ViewBinding(VadioScienceActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the layout. Each view must also be an instance of
    // the class given, such as TitleView for title_view or TagFlowLayout for chooseFlowLyaout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.leftWord = Utils.findRequiredViewAsType(source, R.id.leftWord, "field 'leftWord'", TextView.class);
    target.picCover = Utils.findRequiredViewAsType(source, R.id.pic_cover, "field 'picCover'", ImageView.class);
    target.takeVidaoLin = Utils.findRequiredViewAsType(source, R.id.takeVidaoLin, "field 'takeVidaoLin'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.chooseFlowLyaout = Utils.findRequiredViewAsType(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
    target.addTagLin = Utils.findRequiredViewAsType(source, R.id.addTagLin, "field 'addTagLin'", LinearLayout.class);
    target.display = Utils.findRequiredViewAsType(source, R.id.display, "field 'display'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
    target.displayRl = Utils.findRequiredViewAsType(source, R.id.displayRl, "field 'displayRl'", RelativeLayout.class);
    target.trumbIg = Utils.findRequiredViewAsType(source, R.id.trumbIg, "field 'trumbIg'", ImageView.class);
    target.trumbRl = Utils.findRequiredViewAsType(source, R.id.trumbRl, "field 'trumbRl'", RelativeLayout.class);
    target.videoTv = Utils.findRequiredViewAsType(source, R.id.videoTv, "field 'videoTv'", TextView.class);
    target.delVideo = Utils.findRequiredViewAsType(source, R.id.delVideo, "field 'delVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VadioScienceActivity target = this.target;
    // Throws on a repeated call instead of silently clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fifteen fields the constructor assigned, so the activity holds no view
    // references after unbinding.
    target.titleView = null;
    target.titleEt = null;
    target.leftWord = null;
    target.picCover = null;
    target.takeVidaoLin = null;
    target.content = null;
    target.chooseFlowLyaout = null;
    target.addTagLin = null;
    target.display = null;
    target.del = null;
    target.displayRl = null;
    target.trumbIg = null;
    target.trumbRl = null;
    target.videoTv = null;
    target.delVideo = null;
  }
}
