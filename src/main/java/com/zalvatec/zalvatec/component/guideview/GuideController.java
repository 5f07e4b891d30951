/*
 * Draws a dimmed full-window mask with a cut-out around builder.targetView and places each
 * GuideItem's view beside that cut-out. show inflates one view per builder item, tags it with its
 * item and adds the mask to the activity's decor view. MaskView then computes the cut-out during
 * layout, positions the tagged children from it, paints the mask, and calls dismiss from touch or
 * back-key handling. maskView doubles as the shown state: it is non-null between show and dismiss,
 * so a second show is ignored and show can run again after dismiss.
 */
package com.zalvatec.zalvatec.component.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The guide overlay made by GuideBuilder. show(Activity) adds it on top of the activity's content.
 */
public class GuideController {
    private final GuideBuilder builder;
    private MaskView maskView;
    /**
     * Read by onKeyUp when the key is released, so changing it while the mask is shown takes
     * effect at once.
     */
    private boolean cancelable = false;

    GuideController(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * @param cancelable 返回键是否关闭引导
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity activity) {
        // Already showing: return without adding a second mask or calling onShown again.
        if (maskView != null) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideItem item : builder.items) {
            View itemView = item.createView(inflater);
            // onLayout reads this tag back for each child's gravity and offsets, so every child of
            // the mask must carry its GuideItem.
            itemView.setTag(item);
            maskView.addView(itemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Focus lets the mask receive the back key in onKeyUp.
        maskView.requestFocus();
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        // Cleared after removal so show can build a fresh mask; a repeated dismiss returns early
        // and does not call onDismiss twice.
        maskView = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();
        private final Path path = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
            setClickable(true);
            // builder.alpha is the mask's opacity, from 0 (clear) to 255 (opaque black), as
            // Color.argb takes it.
            maskPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(builder.borderWidth);
        }

        /**
         * Converts the target's window position into this view's coordinates and grows it by
         * builder.padding on every side. Example: target at window (200, 300) with size 100x50,
         * mask at (0, 24), padding 8 gives left 192, top 268, right 308, bottom 334. With no
         * target the rectangle stays empty, which turns off the cut-out, the border and in-target
         * touches.
         */
        private void updateTarget() {
            target.setEmpty();
            if (builder.targetView == null) {
                return;
            }
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            builder.targetView.getLocationInWindow(targetLoc);
            getLocationInWindow(selfLoc);
            float left = targetLoc[0] - selfLoc[0] - builder.padding;
            float top = targetLoc[1] - selfLoc[1] - builder.padding;
            target.set(left, top,
                    left + builder.targetView.getWidth() + builder.padding * 2,
                    top + builder.targetView.getHeight() + builder.padding * 2);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTarget();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                GuideItem item = (GuideItem) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                // builder.offset is used as is, while the item offsets below are scaled by
                // density.
                int gap = builder.offset;
                switch (item.getGravity()) {
                    case GuideItem.ANCHOR_LEFT:
                        x = (int) target.left - w - gap;
                        y = (int) target.top;
                        break;
                    case GuideItem.ANCHOR_TOP:
                        x = (int) target.left;
                        y = (int) target.top - h - gap;
                        break;
                    case GuideItem.ANCHOR_RIGHT:
                        x = (int) target.right + gap;
                        y = (int) target.top;
                        break;
                    case GuideItem.ANCHOR_BOTTOM:
                        x = (int) target.left;
                        y = (int) target.bottom + gap;
                        break;
                    // ANCHOR_OVER and any unknown gravity put the child's top-left corner on the
                    // target's top-left corner.
                    default:
                        x = (int) target.left;
                        y = (int) target.top;
                        break;
                }
                // Item offsets are in dp: for example, offsetX 10 at density 2.0 moves the child
                // 20 px right; the cast truncates.
                x += (int) (item.getOffsetX() * density);
                y += (int) (item.getOffsetY() * density);
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // Even-odd filling turns the target shape inside the full rectangle into a hole. When
            // overlay is set, the mask stays solid over the target.
            if (!builder.overlay && !target.isEmpty()) {
                addTargetShape(path);
            }
            canvas.drawPath(path, maskPaint);
            if (builder.borderWidth > 0 && !target.isEmpty()) {
                Path border = new Path();
                addTargetShape(border);
                canvas.drawPath(border, borderPaint);
            }
            // Children are drawn after the mask so the guide views sit on top of it.
            super.dispatchDraw(canvas);
        }

        private void addTargetShape(Path p) {
            if (builder.shape == GuideBuilder.SHAPE_CIRCLE) {
                // The radius is half the longer side, so a 100x60 target gives radius 50.
                float radius = Math.max(target.width(), target.height()) / 2;
                p.addCircle(target.centerX(), target.centerY(), radius, Path.Direction.CW);
            } else {
                p.addRoundRect(target, builder.radius, builder.radius, Path.Direction.CW);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Rect hit = new Rect();
                // Rounded outward to whole pixels. An empty target gives an empty rect that
                // contains no point, so every tap counts as outside.
                target.roundOut(hit);
                boolean inTarget = hit.contains((int) event.getX(), (int) event.getY());
                if (builder.autoDismiss
                        || (inTarget && builder.dismissOnTouch)
                        || (!inTarget && builder.outsideCancel)) {
                    dismiss();
                }
            }
            // Always consumed, so touches never reach views beneath the mask, whether or not it
            // dismisses.
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
                dismiss();
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }
    }
}
