package com.zalvatec.zalvatec.component.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown beside the highlighted target of a guide overlay.
 */
public interface GuideItem {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View createView(LayoutInflater inflater);

    /**
     * @return 相对目标的位置：ANCHOR_LEFT、ANCHOR_TOP、ANCHOR_RIGHT、ANCHOR_BOTTOM 或 ANCHOR_OVER
     */
    int getGravity();

    int getBorderWidth();

    /**
     * @return 水平偏移，单位 dp
     */
    int getOffsetX();

    /**
     * @return 垂直偏移，单位 dp
     */
    int getOffsetY();
}
