/*
 * A title bar inflated from view_title, configured from TitleView attributes in XML. It has a
 * title, a back button, an optional right icon button, optional right text and a background. The
 * XML constructor first sets the colour defaults, then reads the attributes, then calls initView,
 * which applies them to the inflated children. The back button calls onBackPressed on the hosting
 * Activity. The right-button and right-text listener setters also make those views visible. The
 * one-argument constructor does not inflate, so only setTitle can be used on such an instance.
 */
package com.zalvatec.zalvatec.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

public class TitleView extends FrameLayout {

    private View backButton;
    private ImageView rightButton;
    private TextView rightTextView;
    private TextView titleText;
    private RelativeLayout titleBar;

    private LayoutInflater inflater;

    private String title;
    private boolean showRightButton;
    private boolean showBackButton;
    private int rightButtonIcon;
    private boolean showRightText;
    private String rightText;
    private int backgroundColor;
    private int rightTextColor;
    private int titleTextColor;
    private int backButtonIcon;
    private int titleBarBackground;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // The defaults are set before the typed array is read, so they act as the fallbacks for
        // the colour attributes.
        backgroundColor = Color.parseColor("#36d5b5");
        rightTextColor = Color.parseColor("#ffffff");
        titleTextColor = Color.parseColor("#ffffff");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        title = typedArray.getString(R.styleable.TitleView_titleText);
        showRightButton = typedArray.getBoolean(R.styleable.TitleView_showRightButton, false);
        showBackButton = typedArray.getBoolean(R.styleable.TitleView_showBackButton, true);
        // -1 is the "not set" sentinel for the resource attributes, and initView then keeps
        // whatever the layout already shows.
        rightButtonIcon = typedArray.getResourceId(R.styleable.TitleView_rightButtonIcon, -1);
        showRightText = typedArray.getBoolean(R.styleable.TitleView_showRightText, false);
        rightText = typedArray.getString(R.styleable.TitleView_rightText);
        backgroundColor = typedArray.getColor(R.styleable.TitleView_titleBackgroundColor, backgroundColor);
        rightTextColor = typedArray.getColor(R.styleable.TitleView_rightTextColor, rightTextColor);
        titleTextColor = typedArray.getColor(R.styleable.TitleView_titleColor, titleTextColor);
        backButtonIcon = typedArray.getResourceId(R.styleable.TitleView_backButtonIcon, -1);
        // When given, this drawable takes precedence over titleBackgroundColor in initView.
        titleBarBackground = typedArray.getResourceId(R.styleable.TitleView_titleBarBackground, -1);

        typedArray.recycle();

        initView();
    }

    private void initView() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        inflater = (LayoutInflater) getContext().getSystemService(infService);

        inflater.inflate(R.layout.view_title, this, true);

        // These ids must exist in view_title. btn_back must be an ImageView whenever
        // backButtonIcon is set, because it is cast when the icon is applied. A hidden back button
        // is made INVISIBLE rather than GONE, so it keeps its space in the bar.
        backButton = findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.title);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        rightTextView = (TextView) findViewById(R.id.righttv);
        titleBar = (RelativeLayout) findViewById(R.id.mainTitle);

        // title
        titleText.setText(title);
        // right button
        if (showRightButton)
            rightButton.setVisibility(View.VISIBLE);
        else
            rightButton.setVisibility(View.GONE);
        // back button
        if (showBackButton)
            backButton.setVisibility(View.VISIBLE);
        else
            backButton.setVisibility(View.INVISIBLE);

        // right button icon
        if (rightButtonIcon != -1)
            rightButton.setImageResource(rightButtonIcon);

        // right text
        if (showRightText) {
            // The right text and its colour are applied only when showRightText is set.
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightText);
            rightTextView.setTextColor(rightTextColor);
        } else
            rightTextView.setVisibility(View.GONE);

        // bar background
        if (titleBarBackground != -1)
            titleBar.setBackgroundResource(titleBarBackground);
        else
            titleBar.setBackgroundColor(backgroundColor);
        //title color

        titleText.setTextColor(titleTextColor);


        if (backButtonIcon != -1) {
            ((ImageView) backButton).setImageResource(backButtonIcon);
        }

        // The hosting context must be an Activity, because the click casts getContext() to
        // Activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });

    }

    /**
     * The null check covers the one-argument constructor, which never inflates the title view.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleText != null)
            titleText.setText(title);
    }

    /**
     * Showing the button here overrides showRightButton=false from XML. This needs an inflated
     * view, just as setTvRightOnClickListener does.
     */
    public void setBtnRightOnclickListener(OnClickListener clickListener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(clickListener);
    }

    public void setTvRightOnClickListener(OnClickListener clickListener) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(clickListener);
    }

    /**
     * Scrolls the given list to its first item and does not use any state of this view.
     */
    public void setToTop(MyRecycleView listView) {
        listView.smoothScrollToPosition(0);
    }
}
