/*
 * Binds the activity's annotated view fields. The two-argument constructor finds each view in
 * source by id, checks its type and assigns it. The one-argument form uses the window's decor view
 * as source. unbind nulls every field and may run only once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorAuthentication_ViewBinding implements Unbinder {
  private DoctorAuthentication target;

  @UiThread
  public DoctorAuthentication_ViewBinding(DoctorAuthentication target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorAuthentication_ViewBinding(DoctorAuthentication target, View source) {
    this.target = target;

    // The description string is used in the error raised when the view is missing or of the wrong
    // type.
    target.btnAddPhoto = Utils.findRequiredViewAsType(source, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageView.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", RecyclerView.class);
    target.btnAddPhoto2 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo2, "field 'btnAddPhoto2'", ImageView.class);
    target.imgList2 = Utils.findRequiredViewAsType(source, R.id.img_list2, "field 'imgList2'", RecyclerView.class);
    target.btnAddPhoto3 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo3, "field 'btnAddPhoto3'", ImageView.class);
    target.imgList3 = Utils.findRequiredViewAsType(source, R.id.img_list3, "field 'imgList3'", RecyclerView.class);
    target.btnAddPhoto4 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo4, "field 'btnAddPhoto4'", ImageView.class);
    target.imgList4 = Utils.findRequiredViewAsType(source, R.id.img_list4, "field 'imgList4'", RecyclerView.class);
    target.btnAddPhoto5 = Utils.findRequiredViewAsType(source, R.id.btn_add_photo5, "field 'btnAddPhoto5'", ImageView.class);
    target.imgList5 = Utils.findRequiredViewAsType(source, R.id.img_list5, "field 'imgList5'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAuthentication target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity is no longer referenced even before its fields are reset.
    this.target = null;

    target.btnAddPhoto = null;
    target.imgList = null;
    target.btnAddPhoto2 = null;
    target.imgList2 = null;
    target.btnAddPhoto3 = null;
    target.imgList3 = null;
    target.btnAddPhoto4 = null;
    target.imgList4 = null;
    target.btnAddPhoto5 = null;
    target.imgList5 = null;
    target.titleView = null;
  }
}
