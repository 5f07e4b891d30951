package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class MyConsultListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyConsultListAdapter.ItemViewHolder target;

  @ar
  public MyConsultListAdapter$ItemViewHolder_ViewBinding(MyConsultListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = e.b(source, R.id.img, "field 'img'", ImageView.class);
    target.title = e.b(source, R.id.title, "field 'title'", TextView.class);
    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = e.b(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = e.b(source, R.id.time, "field 'time'", TextView.class);
    target.good_count = e.b(source, R.id.good_count, "field 'good_count'", TextView.class);
    target.is_ansewer = e.b(source, R.id.is_answer_status, "field 'is_ansewer'", RelativeLayout.class);
  }

  @Override
  @i
  public void unbind() {
    MyConsultListAdapter.ItemViewHolder target = this.target;
    // unbind may run only once. After the first call target is null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer refers to the unbound views.
    target.img = null;
    target.title = null;
    target.avatar = null;
    target.userName = null;
    target.time = null;
    target.good_count = null;
    target.is_ansewer = null;
  }
}
