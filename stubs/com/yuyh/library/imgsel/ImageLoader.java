// Stand-in for ImageSelector (com.yuyh.library.imgsel): the app's hook that draws a picked image into a view.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
