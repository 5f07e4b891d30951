/*
 * A Butter Knife binder for UrlArticlePreView2. It finds the title bar, the list, and the comment,
 * like and collect controls and their counters by ID, assigns each one to the activity's field,
 * and nulls them all again on unbind. The one-argument constructor searches the whole window
 * through its decor view. A view that is missing or of the wrong type makes the lookup fail at
 * bind time rather than when the view is first used.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class UrlArticlePreView2_ViewBinding implements Unbinder {
    private UrlArticlePreView2 target;

    @UiThread
    public UrlArticlePreView2_ViewBinding(UrlArticlePreView2 target) {
        // Delegates to the two-argument constructor using the activity's decor view, so views
        // anywhere in the content hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UrlArticlePreView2_ViewBinding(UrlArticlePreView2 target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
        target.imgGood = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
        target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
        target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
        target.favorCount = Utils.findRequiredViewAsType(source, R.id.favor_count, "field 'favorCount'", TextView.class);
        target.favorRl = Utils.findRequiredViewAsType(source, R.id.favor_rl, "field 'favorRl'", RelativeLayout.class);
        // btnGood is bound as a RelativeLayout, and the like icon and its count are bound
        // separately as imgGood and goodCount.
        target.btnGood = Utils.findRequiredViewAsType(source, R.id.btn_good, "field 'btnGood'", RelativeLayout.class);
        // status is bound as a plain View without a type check, unlike the other fields, so any
        // view type with this ID is accepted.
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UrlArticlePreView2 target = this.target;
        // Guards against a second unbind: target is cleared below, so a repeated call throws
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.btnComment = null;
        target.imgGood = null;
        target.btnCollect = null;
        target.goodCount = null;
        target.favorCount = null;
        target.favorRl = null;
        target.btnGood = null;
        target.status = null;
    }
}
