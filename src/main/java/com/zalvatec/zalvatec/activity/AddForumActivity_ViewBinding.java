/*
 * Finds the views of an AddForumActivity layout by id and stores them in the activity's fields,
 * then clears those fields again on unbind. The one-argument constructor uses the activity
 * window's decor view as the search root and hands off to the two-argument constructor, which does
 * the lookups. Each lookup is required, so a missing id or a view of the wrong class fails with an
 * exception while the constructor is still running. unbind works only once per binding: it needs a
 * live target and throws if the bindings have already been cleared.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddForumActivity_ViewBinding implements Unbinder {
    private AddForumActivity target;

    @UiThread
    public AddForumActivity_ViewBinding(AddForumActivity target) {
        // Searches the whole window, so every id below must exist somewhere in the activity's
        // content view at this point.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddForumActivity_ViewBinding(AddForumActivity target, View source) {
        // The target is kept so unbind can later null the same fields that were set here.
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.forum_title, "field 'title'", EditText.class);
        target.tags = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tags'", TagFlowLayout.class);
        // btnTag and btnAddPhoto are stored as plain View with no cast, so any view class under
        // those ids is accepted.
        target.btnTag = Utils.findRequiredView(source, R.id.btn_tag, "field 'btnTag'");
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.btnAddPhoto = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto'");
        target.imgListView = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgListView'", RecyclerView.class);
        target.isAgreeRuleLin = Utils.findRequiredViewAsType(source, R.id.isAgreeRuleLin, "field 'isAgreeRuleLin'", LinearLayout.class);
        target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
        target.agreeIg = Utils.findRequiredViewAsType(source, R.id.agreeIg, "field 'agreeIg'", ImageView.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        // chooseFlowLyaout is a second TagFlowLayout next to tags; each is resolved from its own
        // id.
        target.chooseFlowLyaout = Utils.findRequiredViewAsType(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
        target.addTagLin = Utils.findRequiredViewAsType(source, R.id.addTagLin, "field 'addTagLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second unbind call
        // reaches the null check and throws.
        AddForumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.title = null;
        target.tags = null;
        target.btnTag = null;
        target.content = null;
        target.btnAddPhoto = null;
        target.imgListView = null;
        target.isAgreeRuleLin = null;
        target.rule = null;
        target.agreeIg = null;
        target.status = null;
        target.chooseFlowLyaout = null;
        target.addTagLin = null;
    }
}
