// Stand-in for ViewPagerIndicator (com.shizhefei): a plain coloured bar under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {
    private final View view;
    private final int height;
    private int width;

    /** @param height bar height in px */
    public ColorBar(Context context, int color, int height) {
        this.view = new View(context);
        this.view.setBackgroundColor(color);
        this.height = height;
    }

    /** Bar width in px; 0 (the default) spans the whole tab. */
    public ColorBar setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width == 0 ? tabWidth : Math.min(width, tabWidth);
    }

    @Override
    public int getHeight(int tabHeight) {
        return height == 0 ? tabHeight : Math.min(height, tabHeight);
    }

    @Override
    public View getSlideView() {
        return view;
    }
}
