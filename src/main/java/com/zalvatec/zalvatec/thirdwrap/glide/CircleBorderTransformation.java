/*
 * Crops a Glide-loaded bitmap to a centred circle and strokes a ring over its edge. transform
 * hands the source to cropCircleWithBorder, which takes the central square and paints it through a
 * shader-filled circle into a pooled or new ARGB_8888 bitmap. It then draws the border on that
 * same circle. getId folds the width and colour into the id, so differently styled results are
 * told apart.
 */
package com.zalvatec.zalvatec.thirdwrap.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleBorderTransformation extends BitmapTransformation {

    /**
     * Each instance keeps its own width and colour; the three-argument constructor sets them.
     */
    private int borderWidth = 4;
    private int borderColor = Color.WHITE;

    /**
     * Keeps the field defaults of a 4-pixel white border.
     */
    public CircleBorderTransformation(Context context) {
        super(context);
    }


    public CircleBorderTransformation(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircleWithBorder(pool, toTransform);
    }


    /**
     * 裁剪圆形 带边框
     *
     * @param pool   bitmap 池
     * @param source source 源图片
     * @return output 圆形bitmap
     */

    private Bitmap cropCircleWithBorder(BitmapPool pool, Bitmap source) {

        if (source == null)
            return null;

        // For a 300x200 source, size is 200, the x offset is 50 and the y offset is 0, so the
        // middle 200x200 square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;
        Bitmap squaredBitmap = Bitmap.createBitmap(source, width, height, size, size);

        // The pool may hold no matching bitmap; in that case a new one is allocated below.
        Bitmap output = pool.get(size, size, Bitmap.Config.ARGB_8888);

        if (null == output) {
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        /***borderPaint***/
        Paint borderPaint = new Paint();
        //设置为空心
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setAntiAlias(true);

        float r = size / 2f;
        //半径固定比外圆小4
        canvas.drawCircle(r, r, r - 4, paint);
        // The stroke is centred on the r - 4 circle, so half of borderWidth falls inside it and
        // half outside. For a 200 image with width 4, r is 100 and the ring spans radius 94 to 98.
        canvas.drawCircle(r, r, r - 4, borderPaint);
        return output;

    }

    /**
     * Glide uses this id to key cached results, so instances with a different width or colour need
     * different ids.
     */
    @Override
    public String getId() {
        // The id holds the class name, borderWidth and borderColor.
        return getClass().getName() + "(borderWidth=" + borderWidth + ",borderColor=" + borderColor + ")";
    }
}
