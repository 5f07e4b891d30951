// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that shows the whole picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Only fits the picture; PhotoView itself also zooms by pinch and double tap.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
