// Stand-in for ViewPagerIndicator (com.shizhefei): the bar drawn under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /** Width of the bar for a tab of the given width. */
    int getWidth(int tabWidth);

    /** Height of the bar for a tab of the given height. */
    int getHeight(int tabHeight);

    View getSlideView();
}
