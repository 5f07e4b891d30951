/*
 * A bottom-tab cell: it inflates view_tab into itself and fills the title and icon from the
 * BlankView styleable attributes. It also shows or hides a red dot. Only the XML constructor
 * inflates, so the other constructor leaves redPoint null and setRedPointVisible would then fail.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

public class TabItemView extends FrameLayout {

    private String title;
    private int iconRes;
    private boolean showRedPoint;

    private View redPoint;

    public TabItemView(Context context) {
        super(context);
    }

    /**
     * Reads the BlankView styleable: the icon, the title and the red point.
     */
    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlankView);
        title = typedArray.getString(R.styleable.BlankView_tabTitle);
        // An empty or missing tabTitle falls back to the default title.
        if (TextUtils.isEmpty(title))
            title = "首页";
        iconRes = typedArray.getResourceId(R.styleable.BlankView_tabIcon, R.drawable.tab_home);
        showRedPoint = typedArray.getBoolean(R.styleable.BlankView_showRedPoint, false);

        // Recycled before initView because the values it needs are already copied into fields.
        typedArray.recycle();

        initView();
    }

    private void initView() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(infService);

        // The inflated children are attached directly to this FrameLayout.
        inflater.inflate(R.layout.view_tab, this, true);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        ImageView iconImage = (ImageView) findViewById(R.id.iv_image);
        redPoint = findViewById(R.id.red_point);

        titleText.setText(title);
        iconImage.setImageResource(iconRes);

        setRedPointVisible(showRedPoint);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes no space in the tab layout.
     */
    public void setRedPointVisible(boolean visible) {
        if (visible)
            redPoint.setVisibility(View.VISIBLE);
        else
            redPoint.setVisibility(View.GONE);
    }
}
