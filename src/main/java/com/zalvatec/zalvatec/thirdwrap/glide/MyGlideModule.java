/*
 * Configures Glide's caches at startup. The memory cache and the bitmap pool each get an eighth of
 * the maximum heap. A 100 MB disk cache goes in a glide folder under the external cache directory
 * when that directory exists.
 */
package com.zalvatec.zalvatec.thirdwrap.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The cast applies to maxMemory() before the division. A 256 MB heap gives 268435456 / 8 =
        // 33554432 bytes, and the bitmap pool gets that amount again.
        final int memory = (int) Runtime.getRuntime().maxMemory() / 8;
        /**
         * 内存缓存
         */
        builder.setMemoryCache(new LruResourceCache(memory));

        // getExternalCacheDir returns null when shared storage is unavailable, and Glide's default
        // disk cache then stays in place.
        File diskCacheDir = context.getExternalCacheDir();
        /**
         * 有外部缓存目录时设置硬盘缓存的路径
         */
        if (diskCacheDir != null) {
            builder.setDiskCache(new DiskLruCacheFactory(
                    diskCacheDir.getPath(),
                    "glide", 100 * 1024 * 1024)
            );
        }
        /**
         * 位图池
         */
        builder.setBitmapPool(new LruBitmapPool(memory));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
