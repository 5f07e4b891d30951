package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;

public class AddMyDiaryAlbum_ViewBinding implements Unbinder {
  private AddMyDiaryAlbum target;

  @ar
  public AddMyDiaryAlbum_ViewBinding(AddMyDiaryAlbum target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @ar
  public AddMyDiaryAlbum_ViewBinding(AddMyDiaryAlbum target, View source) {
    this.target = target;

    target.status = e.a(source, R.id.status, "field 'status'");
    target.titleView = e.b(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.coverIg = e.b(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.del = e.b(source, R.id.del, "field 'del'", ImageView.class);
    target.bookName = e.b(source, R.id.bookName, "field 'bookName'", EditText.class);
    target.time = e.b(source, R.id.time, "field 'time'", TextView.class);
    target.hospital = e.b(source, R.id.hospital, "field 'hospital'", EditText.class);
    target.doctor = e.b(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.openBtn = e.b(source, R.id.openBtn, "field 'openBtn'", SwitchButton.class);
    target.recomandTv = e.b(source, R.id.recomandTv, "field 'recomandTv'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    AddMyDiaryAlbum target = this.target;
    // Unbinding twice is a usage error and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so the activity must not touch them again.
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
