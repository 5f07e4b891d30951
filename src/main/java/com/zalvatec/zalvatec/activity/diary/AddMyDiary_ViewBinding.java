package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the view fields of AddMyDiary to their views, and clears them on unbind.
 */
public class AddMyDiary_ViewBinding implements Unbinder {
  private AddMyDiary target;

  @ar
  public AddMyDiary_ViewBinding(AddMyDiary target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @ar
  public AddMyDiary_ViewBinding(AddMyDiary target, View source) {
    this.target = target;

    target.status = e.a(source, R.id.status, "field 'status'");
    target.titleView = e.b(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.dateTv = e.b(source, R.id.date, "field 'dateTv'", TextView.class);
    target.dateLin = e.b(source, R.id.dateLin, "field 'dateLin'", LinearLayout.class);
    target.content = e.b(source, R.id.content, "field 'content'", EditText.class);
    target.chooseFlowLyaout = e.b(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
    target.imgList = e.b(source, R.id.img_list, "field 'imgList'", RecyclerView.class);
    target.addTagLin = e.b(source, R.id.addTagLin, "field 'addTagLin'", LinearLayout.class);
  }

  @Override
  @i
  public void unbind() {
    AddMyDiary target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view references are dropped here, so its fields must not be used after
    // unbind.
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
