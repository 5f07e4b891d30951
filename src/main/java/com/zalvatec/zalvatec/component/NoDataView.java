/*
 * Empty-state panel that inflates no_data_view into itself. It fills a tip text and a placeholder
 * image from XML attributes and lets callers handle taps on the image. Only the attribute
 * constructor reads attributes and inflates, so setOnPicClick needs an instance built that way.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

/**
 * 无资料显示组件
 */
public class NoDataView extends LinearLayout {
    private TextView tipText;
    private ImageView noNetImage;
    private LayoutInflater inflater;

    private String tipMessage;
    private int placeholderRes;
    public NoDataView(Context context) {
        super(context);
    }

    public NoDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Reads from the NoDataView styleable. The TypedArray is recycled once both values are
        // taken.
        TypedArray tArray =context.obtainStyledAttributes(attrs, R.styleable.NoDataView);
        // The tip text is null when unset. The placeholder image defaults to load_bg_empty.
        tipMessage = tArray.getString(R.styleable.NoDataView_tipMessage);
        placeholderRes = tArray.getResourceId(R.styleable.NoDataView_placeholderImage, R.drawable.load_bg_empty);
        tArray.recycle();


        // Must run after the attributes are read, because initView copies tipMessage and
        // placeholderRes into the children.
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the layout's views directly under this LinearLayout, which lets
        // the findViewById calls below find them.
        inflater.inflate(R.layout.no_data_view, this, true);

        tipText = (TextView) findViewById(R.id.noNetTv);
        noNetImage = (ImageView) findViewById(R.id.noNetImg);

        // A null tipMessage shows as empty text.
        tipText.setText(tipMessage);
        noNetImage.setImageResource(placeholderRes);
    }

    //这里的void setOnPicClick(onClickListener)是给自定义的View提供设置自定义操作的接口。
    public void setOnPicClick(View.OnClickListener mOnClickListener){
        // Replaces any listener already set on the image.
        noNetImage.setOnClickListener( mOnClickListener);
    }
}
