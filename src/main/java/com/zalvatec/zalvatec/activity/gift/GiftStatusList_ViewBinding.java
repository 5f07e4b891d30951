/*
 * Binds GiftStatusList's view fields to the views with matching ids under a given root, and clears
 * them again. Each lookup is required, so a missing id or a view of the wrong type fails in the
 * constructor with a message naming the field. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.zalvatec.zalvatec.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoGiftDataView;
import com.zalvatec.zalvatec.component.TitleView;

public class GiftStatusList_ViewBinding implements Unbinder {
  private GiftStatusList target;

  @UiThread
  public GiftStatusList_ViewBinding(GiftStatusList target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftStatusList_ViewBinding(GiftStatusList target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", NoGiftDataView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.picRl = Utils.findRequiredViewAsType(source, R.id.picRl, "field 'picRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftStatusList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so a repeat call fails at the check above.
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.recyclerView = null;
    target.noDataLin = null;
    target.web_view = null;
    target.del = null;
    target.share = null;
    target.picRl = null;
  }
}
