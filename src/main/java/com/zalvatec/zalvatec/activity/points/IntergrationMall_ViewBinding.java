/*
 * Puts the six views of the points-mall screen into the matching fields of IntergrationMall and
 * clears them on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches a given root. A missing id or a view of the wrong class
 * makes findRequiredViewAsType throw. unbind may be called once, and a second call throws
 * IllegalStateException.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class IntergrationMall_ViewBinding implements Unbinder {
    /**
     * Non-null while the fields are bound. unbind sets it to null first, so a repeated call is
     * detected.
     */
    private IntergrationMall target;

    @UiThread
    public IntergrationMall_ViewBinding(IntergrationMall target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntergrationMall_ViewBinding(IntergrationMall target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.goodTypeRy = Utils.findRequiredViewAsType(source, R.id.goodTypeRy, "field 'goodTypeRy'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // The spacer is bound as a plain View because only its layout height is changed.
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
        target.noGoodsRl = Utils.findRequiredViewAsType(source, R.id.no_goods_rl, "field 'noGoodsRl'", LinearLayout.class);
        target.goodRl = Utils.findRequiredViewAsType(source, R.id.goodRl, "field 'goodRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntergrationMall target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is cleared so the views are not held by this activity object after
        // unbinding.
        target.recyclerView = null;
        target.goodTypeRy = null;
        target.titleView = null;
        target.viewStub = null;
        target.noGoodsRl = null;
        target.goodRl = null;
    }
}
