/*
 * Wires the invite screen's six views into the activity's @BindView fields by looking them up by
 * id under a root view, and clears them in unbind. It fills exactly the fields that the activity
 * reads in init and its listeners, so none of them may be used before binding or after unbind.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class InviteDoctorFromAsker_ViewBinding implements Unbinder {
  private InviteDoctorFromAsker target;

  @UiThread
  public InviteDoctorFromAsker_ViewBinding(InviteDoctorFromAsker target) {
    // Looks up views from the decor view, so setContentView must come first, as the activity's
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDoctorFromAsker_ViewBinding(InviteDoctorFromAsker target, View source) {
    this.target = target;

    // Only status is bound without a type check. keyword, the list and the rest must have their
    // declared classes, or binding fails with the field's name.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.delWord = Utils.findRequiredViewAsType(source, R.id.delWord, "field 'delWord'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.tempTv = Utils.findRequiredViewAsType(source, R.id.tempTv, "field 'tempTv'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDoctorFromAsker target = this.target;
    // Prevents unbinding twice: the first call nulls target, and the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.keyword = null;
    target.delWord = null;
    target.recyclerView = null;
    target.tempTv = null;
    target.back = null;
  }
}
