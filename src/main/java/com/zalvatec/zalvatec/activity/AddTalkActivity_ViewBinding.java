/*
 * Finds the views of an AddTalkActivity layout by id and stores them in its fields; unbind then
 * sets those fields back to null. The one-argument constructor uses the window's decor view as the
 * root, and the two-argument constructor performs the lookups. Every lookup is required, so a
 * missing or wrongly typed view throws right away. A binding can be unbound only once.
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

public class AddTalkActivity_ViewBinding implements Unbinder {
    private AddTalkActivity target;

    @UiThread
    public AddTalkActivity_ViewBinding(AddTalkActivity target) {
        // Searches the activity's full window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTalkActivity_ViewBinding(AddTalkActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        // btnAddPhoto is kept as a plain View, so any view class with that id is accepted.
        target.btnAddPhoto = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.imgListView = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgListView'", RecyclerView.class);
        target.agreeIg = Utils.findRequiredViewAsType(source, R.id.agreeIg, "field 'agreeIg'", ImageView.class);
        target.isAgreeRuleLin = Utils.findRequiredViewAsType(source, R.id.isAgreeRuleLin, "field 'isAgreeRuleLin'", LinearLayout.class);
        target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before the fields turns a second unbind into an
        // IllegalStateException.
        AddTalkActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.content = null;
        target.btnAddPhoto = null;
        target.titleView = null;
        target.imgListView = null;
        target.agreeIg = null;
        target.isAgreeRuleLin = null;
        target.rule = null;
    }
}
