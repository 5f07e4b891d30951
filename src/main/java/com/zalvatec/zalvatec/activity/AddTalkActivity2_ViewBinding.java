/*
 * Finds the views of an AddTalkActivity2 layout by id, stores them in the activity's fields and
 * later clears them. The one-argument constructor searches the activity window's decor view and
 * hands off to the two-argument constructor, which does every lookup. Each lookup is required, so
 * a missing id or a wrong view class throws during construction. unbind clears all eight fields
 * and, because it first drops its own reference to the target, throws if it is called a second
 * time.
 */
package com.zalvatec.zalvatec.activity;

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

public class AddTalkActivity2_ViewBinding implements Unbinder {
    private AddTalkActivity2 target;

    @UiThread
    public AddTalkActivity2_ViewBinding(AddTalkActivity2 target) {
        // The decor view root means the ids are searched across the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTalkActivity2_ViewBinding(AddTalkActivity2 target, View source) {
        // The target is stored so unbind can null exactly the fields assigned below.
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.imgListView = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgListView'", RecyclerView.class);
        // isPublic and city are bound as TextView, so the views under those ids must be TextView
        // or a subclass.
        target.isPublic = Utils.findRequiredViewAsType(source, R.id.isPublic, "field 'isPublic'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.locationLin = Utils.findRequiredViewAsType(source, R.id.locationLin, "field 'locationLin'", LinearLayout.class);
        target.addTagLin = Utils.findRequiredViewAsType(source, R.id.addTagLin, "field 'addTagLin'", LinearLayout.class);
        target.chooseFlowLyaout = Utils.findRequiredViewAsType(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is set to null before the clearing starts,
        // so repeated unbind calls hit the exception.
        AddTalkActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.content = null;
        target.titleView = null;
        target.imgListView = null;
        target.isPublic = null;
        target.city = null;
        target.locationLin = null;
        target.addTagLin = null;
        target.chooseFlowLyaout = null;
    }
}
