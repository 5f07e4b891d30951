/*
 * ButterKnife view binding for CaseBaseInfoActivity: the constructor finds each required view by
 * id in a source view and assigns it to the matching activity field, and unbind sets those same
 * fields back to null. It keeps no state beyond the target reference, which unbind clears first so
 * that a repeat call is detected. Binding must happen after the activity's layout is in place,
 * because every lookup is required and fails for a missing id.
 */
package com.zalvatec.zalvatec.activity.casenew;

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
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CaseBaseInfoActivity_ViewBinding implements Unbinder {
  private CaseBaseInfoActivity target;

  @UiThread
  public CaseBaseInfoActivity_ViewBinding(CaseBaseInfoActivity target) {
    // Uses the decor view of the activity's window as the search root, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseBaseInfoActivity_ViewBinding(CaseBaseInfoActivity target, View source) {
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout change that drops or retypes a view fails at bind time rather
    // than later.
    this.target = target;

    target.setReason = Utils.findRequiredViewAsType(source, R.id.setReason, "field 'setReason'", EditText.class);
    target.doctorEvaluate = Utils.findRequiredViewAsType(source, R.id.doctorEvaluate, "field 'doctorEvaluate'", EditText.class);
    // These two views are bound only as LinearLayouts; no click listener is attached in this
    // class.
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", LinearLayout.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", LinearLayout.class);
    target.ageEt = Utils.findRequiredViewAsType(source, R.id.ageEt, "field 'ageEt'", EditText.class);
    target.dateValTv = Utils.findRequiredViewAsType(source, R.id.dateValTv, "field 'dateValTv'", TextView.class);
    target.display = Utils.findRequiredViewAsType(source, R.id.display, "field 'display'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
    // Two image slots are bound the same way, each as a preview image, a delete icon and a
    // RelativeLayout container: display, del, displayRl and display2, del2, display2Rl.
    target.displayRl = Utils.findRequiredViewAsType(source, R.id.displayRl, "field 'displayRl'", RelativeLayout.class);
    target.display2 = Utils.findRequiredViewAsType(source, R.id.display2, "field 'display2'", ImageView.class);
    target.del2 = Utils.findRequiredViewAsType(source, R.id.del2, "field 'del2'", ImageView.class);
    target.display2Rl = Utils.findRequiredViewAsType(source, R.id.display2Rl, "field 'display2Rl'", RelativeLayout.class);
    target.picFront = Utils.findRequiredViewAsType(source, R.id.pic_front, "field 'picFront'", ImageView.class);
    target.picAfter = Utils.findRequiredViewAsType(source, R.id.pic_after, "field 'picAfter'", ImageView.class);
    target.braceTv = Utils.findRequiredViewAsType(source, R.id.braceTv, "field 'braceTv'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.etFront = Utils.findRequiredViewAsType(source, R.id.et_front, "field 'etFront'", EditText.class);
    target.etAfter = Utils.findRequiredViewAsType(source, R.id.et_after, "field 'etAfter'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.priceEt, "field 'priceEt'", EditText.class);
    target.doctorNameEt = Utils.findRequiredViewAsType(source, R.id.doctorNameEt, "field 'doctorNameEt'", EditText.class);
    target.doctorPhoneEt = Utils.findRequiredViewAsType(source, R.id.doctorPhoneEt, "field 'doctorPhoneEt'", EditText.class);
    target.doctorWxEt = Utils.findRequiredViewAsType(source, R.id.doctorWxEt, "field 'doctorWxEt'", EditText.class);
    target.hospitalNameEt = Utils.findRequiredViewAsType(source, R.id.hospitalNameEt, "field 'hospitalNameEt'", EditText.class);
    target.deptPhoneEt = Utils.findRequiredViewAsType(source, R.id.deptPhoneEt, "field 'deptPhoneEt'", EditText.class);
    // openBtn is the project's own SwitchButton component, so the layout must hold that class for
    // the cast to succeed.
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'", SwitchButton.class);
    target.releaseBottom = Utils.findRequiredViewAsType(source, R.id.release_bottom, "field 'releaseBottom'", TextView.class);
    // viewStub is fetched without a type cast, so any View with that id passes.
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.addTagLin = Utils.findRequiredViewAsType(source, R.id.addTagLin, "field 'addTagLin'", LinearLayout.class);
    // The tag flow layout is bound with the TagFlowLayout type from the com.zhy flowlayout
    // library.
    target.chooseFlowLyaout = Utils.findRequiredViewAsType(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseBaseInfoActivity target = this.target;
    // Guards against a second unbind; the target reference is the only state, and it is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; this list must mirror the
    // constructor field for field.
    target.setReason = null;
    target.doctorEvaluate = null;
    target.btnYes = null;
    target.btnNo = null;
    target.ageEt = null;
    target.dateValTv = null;
    target.display = null;
    target.del = null;
    target.displayRl = null;
    target.display2 = null;
    target.del2 = null;
    target.display2Rl = null;
    target.picFront = null;
    target.picAfter = null;
    target.braceTv = null;
    target.ok = null;
    target.titleTv = null;
    target.titleEt = null;
    target.etFront = null;
    target.etAfter = null;
    target.titleView = null;
    target.priceEt = null;
    target.doctorNameEt = null;
    target.doctorPhoneEt = null;
    target.doctorWxEt = null;
    target.hospitalNameEt = null;
    target.deptPhoneEt = null;
    target.openBtn = null;
    target.releaseBottom = null;
    target.viewStub = null;
    target.addTagLin = null;
    target.chooseFlowLyaout = null;
  }
}
