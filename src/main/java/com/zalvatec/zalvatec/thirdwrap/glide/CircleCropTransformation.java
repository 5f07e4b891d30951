/*
 * Crops a Glide-loaded bitmap to a centred circle with no border. cropCircle takes the central
 * square of the source and fills a circle of radius size / 2 with it through a shader. It draws
 * into a bitmap taken from Glide's pool, or newly allocated when the pool has none.
 */
package com.zalvatec.zalvatec.thirdwrap.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {

    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; for a non-null source the result is a square whose
        // side is the source's shorter edge.
        return cropCircle(pool, toTransform);
    }

    /**
     * 裁剪圆形
     *
     * @param pool   bitmap 池
     * @param source source 源图片
     * @return output 圆形bitmap
     */

    private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {

        if (source == null)
            return null;

        // A 120x180 source gives size 120 and offsets 0 and 30, keeping the middle 120x120 square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;
        Bitmap squaredBitmap = Bitmap.createBitmap(source, width, height, size, size);

        Bitmap output = pool.get(size, size, Bitmap.Config.ARGB_8888);

        if (null == output) {
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;

        // The circle touches all four edges of the square, and the corners outside it are not
        // drawn.
        canvas.drawCircle(r, r, r, paint);
        return output;

    }

    /**
     * This class takes no parameters, so the class name alone identifies its results.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }

}
