/*
 * Empty-state panel that inflates no_data_view6 and holds a tip text and an ask button. The tip is
 * set at runtime through setText. The button label can come from the askText attribute, its click
 * handling from setOnAskClick and its visibility from setAskBtnVisible. All three methods need the
 * attribute constructor, because only it inflates the layout.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

/**
 * 无资料窗口
 */
public class NoDataView5 extends LinearLayout {
    private TextView tipText;
    private ImageView noNetImage;

    private LayoutInflater inflater;

    private TextView askButton;
    private String askText;
    public NoDataView5(Context context) {
        super(context);
    }

    public NoDataView5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray tArray =context.obtainStyledAttributes(attrs, R.styleable.NoDataView);
        // Only the ask button label is read from the styleable. The tip text comes from setText
        // instead.
        askText = tArray.getString(R.styleable.NoDataView_askText);
        tArray.recycle();


        // Runs after askText is read, because initView uses askText to relabel the button.
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the children under this view, so the findViewById calls can
        // locate noNetTv, noNetImg and btnAsk.
        inflater.inflate(R.layout.no_data_view6, this, true);

        tipText = (TextView) findViewById(R.id.noNetTv);
        noNetImage = (ImageView) findViewById(R.id.noNetImg);

        askButton = (TextView) findViewById(R.id.btnAsk);
        // An absent or empty askText keeps the label defined in the layout.
        if(!TextUtils.isEmpty(askText)){
            askButton.setText(askText);
        }

    }

    public void setOnAskClick(View.OnClickListener mOnClickListener){
        askButton.setOnClickListener( mOnClickListener);
    }



    /**
     * A method of this panel, not of TextView. It changes only the tip text.
     */
    public void setText(String strNoResult){
        tipText.setText(strNoResult);
    }

     /**
      * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
      */
     public void setAskBtnVisible(int visible){
        askButton.setVisibility(visible);
     }
}
