/*
 * Connects AddMyDiaryAlbum's view fields to its layout's views, looked up by id under a root view.
 * The one-argument constructor uses the window's decor view as that root. Each lookup is required,
 * so a missing id or a view of another type throws with the field name in the message. unbind
 * nulls every bound field and can run only once.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;

public class AddMyDiaryAlbum_ViewBinding implements Unbinder {
  private AddMyDiaryAlbum target;

  @UiThread
  public AddMyDiaryAlbum_ViewBinding(AddMyDiaryAlbum target) {
    // The decor view covers the whole window, so any view in the inflated layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyDiaryAlbum_ViewBinding(AddMyDiaryAlbum target, View source) {
    this.target = target;

    // status is used only as a plain View, so no type is checked for it.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.coverIg = Utils.findRequiredViewAsType(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", EditText.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'", SwitchButton.class);
    target.recomandTv = Utils.findRequiredViewAsType(source, R.id.recomandTv, "field 'recomandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMyDiaryAlbum target = this.target;
    // A second unbind finds target already null and throws, so each binder unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.coverIg = null;
    target.del = null;
    target.bookName = null;
    target.time = null;
    target.hospital = null;
    target.doctor = null;
    target.openBtn = null;
    target.recomandTv = null;
  }
}
