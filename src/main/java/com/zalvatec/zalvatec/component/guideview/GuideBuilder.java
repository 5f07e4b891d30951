package com.zalvatec.zalvatec.component.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a guide overlay: the screen is dimmed except for the target view, and the added items
 * are laid out around the target.
 */
public class GuideBuilder {
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_ROUND_RECT = 1;

    public interface GuideListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int shape = SHAPE_ROUND_RECT;
    int alpha = 150;
    boolean overlay = false;
    boolean autoDismiss = true;
    boolean outsideCancel = true;
    boolean dismissOnTouch = false;
    boolean showArrow = false;
    int radius = 0;
    int padding = 0;
    int borderWidth = 0;
    int offset = 0;
    GuideListener listener;
    final List<GuideItem> items = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * @param shape SHAPE_CIRCLE 或 SHAPE_ROUND_RECT
     */
    public GuideBuilder setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /**
     * @param alpha 遮罩透明度 0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * @param overlay 目标区域是否也被遮罩盖住
     */
    public GuideBuilder setOverlay(boolean overlay) {
        this.overlay = overlay;
        return this;
    }

    /**
     * @param autoDismiss 点击任意位置后关闭
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * @param outsideCancel 点击目标以外的区域后关闭
     */
    public GuideBuilder setOutsideCancel(boolean outsideCancel) {
        this.outsideCancel = outsideCancel;
        return this;
    }

    /**
     * @param dismissOnTouch 点击目标区域后关闭
     */
    public GuideBuilder setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    public GuideBuilder setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    /**
     * @param radius 高亮区域圆角，单位 px
     */
    public GuideBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * @param padding 高亮区域向外扩展，单位 px
     */
    public GuideBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * @param borderWidth 高亮区域的白色描边宽度，单位 px
     */
    public GuideBuilder setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    /**
     * @param offset 引导内容与高亮区域的间距，单位 px
     */
    public GuideBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public GuideBuilder setGuideListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addHighlightItem(GuideItem item) {
        items.add(item);
        return this;
    }

    public GuideController build() {
        return new GuideController(this);
    }
}
