/*
 * Puts each view of the goods detail screen into the matching field of
 * IntergrationGoodsDetailActivity, and clears those fields again on unbind. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches any
 * given root. findRequiredViewAsType throws when an id is absent from that root or the view has
 * the wrong class, so the layout must contain all eleven ids. unbind may run once per binding.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.SecondKillView;

public class IntergrationGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. null afterwards marks the binding as cleared.
     */
    private IntergrationGoodsDetailActivity target;

    @UiThread
    public IntergrationGoodsDetailActivity_ViewBinding(IntergrationGoodsDetailActivity target) {
        // The decor view is the root of the whole window, so every id set by setContentView is
        // reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntergrationGoodsDetailActivity_ViewBinding(IntergrationGoodsDetailActivity target, View source) {
        this.target = target;

        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
        target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goodsDetail, "field 'goodsDetail'", TextView.class);
        target.timeLimit = Utils.findRequiredViewAsType(source, R.id.timeLimit, "field 'timeLimit'", TextView.class);
        target.exchange = Utils.findRequiredViewAsType(source, R.id.exchange, "field 'exchange'", TextView.class);
        target.stateBtn = Utils.findRequiredViewAsType(source, R.id.stateBtn, "field 'stateBtn'", TextView.class);
        // The spacer is bound as a plain View because only its layout height is changed.
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
        target.orginPoints = Utils.findRequiredViewAsType(source, R.id.orginPoints, "field 'orginPoints'", TextView.class);
        target.secondKillRl = Utils.findRequiredViewAsType(source, R.id.second_kill_rl, "field 'secondKillRl'", RelativeLayout.class);
        target.secondKillView = Utils.findRequiredViewAsType(source, R.id.secondKillView, "field 'secondKillView'", SecondKillView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntergrationGoodsDetailActivity target = this.target;
        // A second unbind throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerView = null;
        target.titleName = null;
        target.point = null;
        target.goodsDetail = null;
        target.timeLimit = null;
        target.exchange = null;
        target.stateBtn = null;
        target.viewStub = null;
        target.orginPoints = null;
        target.secondKillRl = null;
        target.secondKillView = null;
    }
}
