package com.zalvatec.zalvatec.thirdwrap.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 这里实现的是统一切圆角,不可单独设置
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Per instance, so each transformation keeps the radius given to its own constructor.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the system density, e.g. density 3 and the default 4 dp give
        // a radius of 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return roundCorners(pool, toTransform);
    }

    /**
     * 裁剪圆角图片
     *
     * @param pool   bitmap 池
     * @param source source 源图片
     * @return output 圆角bitmap
     */

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output keeps the source dimensions. outWidth and outHeight are not used, and nothing
        // is cropped.
        Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (output == null) {    //如果池中没有复用bitmap
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectf = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        canvas.drawRoundRect(rectf, radius, radius, paint);
        return output;

    }

    @Override
    public String getId() {
        // The rounded radius is appended so different radii cache apart, e.g. radius 12.0 gives
        // the class name followed by 12. This reflects the radius of this instance.
        return getClass().getName() + Math.round(radius);
    }
}
