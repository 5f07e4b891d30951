/*
 * Connects AddMyDiary's view fields to its layout: date text and row, content editor, tag flow
 * layout, image RecyclerView and add-tag row. Views are looked up by id under the decor view or a
 * given root. Each lookup is required and throws with the field name when the view is absent or of
 * another type. unbind clears the same fields and throws if called again.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddMyDiary_ViewBinding implements Unbinder {
  private AddMyDiary target;

  @UiThread
  public AddMyDiary_ViewBinding(AddMyDiary target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyDiary_ViewBinding(AddMyDiary target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // Field names and ids differ here: dateTv is bound to R.id.date, and imgList below to
    // R.id.img_list.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
    target.dateLin = Utils.findRequiredViewAsType(source, R.id.dateLin, "field 'dateLin'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.chooseFlowLyaout = Utils.findRequiredViewAsType(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
    target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", RecyclerView.class);
    target.addTagLin = Utils.findRequiredViewAsType(source, R.id.addTagLin, "field 'addTagLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMyDiary target = this.target;
    // target is cleared before the fields, so any later unbind fails at once instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.dateTv = null;
    target.dateLin = null;
    target.content = null;
    target.chooseFlowLyaout = null;
    target.imgList = null;
    target.addTagLin = null;
  }
}
