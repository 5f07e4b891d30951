/*
 * Draws vertical divider strips under a RecyclerView's children on every onDraw pass. For each
 * attached child it takes the top and bottom edges, widened by the vertical margins, and places
 * strips dividerSize pixels wide: even-indexed children get one strip at the left edge and one at
 * the right edge, odd-indexed ones only the right-edge strip. The strip is the theme's list
 * divider unless a drawable is passed in. The color constructor keeps the theme drawable and also
 * fills a Paint rectangle over the same bounds.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description : RecyclerView Item间添加分隔符
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final int[] attrs = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    /**
     * 分隔线宽度
     */
    private int dividerSize = 1;

    private Paint paint;

    public DividerItemDecoration(Context context) {
        // 获取默认主题的属性
        final TypedArray a = context.obtainStyledAttributes(attrs);
        // Index 0 is the only entry of attrs, the theme's listDivider drawable.
        this.divider = a.getDrawable(0);
        // The TypedArray goes back to the system pool, so it must be read before this call and not
        // touched after.
        a.recycle();
    }

    /**
     * 自定义分隔线
     *
     * @param dividerSize 分割线宽度
     * @param dividerRes  分割线颜色
     */
    public DividerItemDecoration(Context context, int dividerSize, int dividerRes) {
        // Chaining loads the theme drawable first, so this form draws both that drawable and the
        // painted rectangle.
        this(context);
        this.dividerSize = dividerSize;
        paint = new Paint();
        // setColor takes an ARGB color value, so dividerRes must be a resolved color rather than a
        // resource id.
        paint.setColor(dividerRes);
    }

    /**
     * 自定义分隔线
     *
     * @param dividerSize 分割线宽度
     * @param drawable    分割线图片
     */
    public DividerItemDecoration(Context context, int dividerSize, Drawable drawable) {
        this(context);
        this.dividerSize = dividerSize;
        // Replaces the theme drawable; paint stays null here, so only this drawable is drawn.
        this.divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);
        // ItemDecoration.onDraw runs before the children are drawn, so the strips sit beneath the
        // item views.
        drawVertical(c, parent);
    }

    /**
     * 绘制竖直方向的分隔线
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // 分割线左侧的边界
        int left = -1;
        // 分割线右侧的边界
        int right = -1;
        // 分割线上侧的边界
        int top = -1;
        // 分割线下侧的边界
        int bottom = -1;

        // getChildCount counts only attached views, so i is the index among visible children, not
        // the adapter position.
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 分割线绘制的位置+margin
            top = child.getTop() - layoutParams.topMargin;
            bottom = child.getBottom() + layoutParams.bottomMargin;
            // 每个item最左侧+边距
            if (i % 2 == 0) {
                left = child.getLeft();
                // Example: left 0, right 300, rightMargin 10, dividerSize 2 gives a left strip at
                // 0..2 and a right strip at 308..310.
                right = left + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                if (paint != null)
                    c.drawRect(left, top, right, bottom, paint);

                // The right strip ends at the outer edge of the right margin.
                left = child.getRight() + layoutParams.rightMargin - dividerSize;
                right = left + dividerSize;
            } else {
                left = child.getRight() + layoutParams.rightMargin - dividerSize;
                right = left + dividerSize;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            if (paint != null)
                c.drawRect(left, top, right, bottom, paint);
        }
    }
}
