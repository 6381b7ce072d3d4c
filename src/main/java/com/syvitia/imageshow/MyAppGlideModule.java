/*
 * Configures Glide once for the app: networking through ProgressManager's OkHttp client, decoding
 * for nine-patch drawables, and memory and disk cache sizes taken from ImageShow. Glide runs
 * applyOptions when it first initializes, so ImageShow.init must come before any Glide call for
 * its values to take effect.
 */
package com.syvitia.imageshow;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.imageshow.ninepatch.ByteBufferNinePatchDrawableDecoder;
import com.syvitia.imageshow.ninepatch.NinePatchDownsampler;
import com.syvitia.imageshow.ninepatch.StreamNinePatchDrawableDecoder;
import com.syvitia.imageshow.progress.ProgressManager;

import java.io.InputStream;
import java.nio.ByteBuffer;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    private final String TAG = MyAppGlideModule.class.getSimpleName();

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace swaps Glide's default network loader for GlideUrl with one built on
        // ProgressManager's OkHttp client.
        super.registerComponents(context, glide, registry);
        //设置监听
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient()));
        // One downsampler built from the app resources serves both decoders, which let
        // as(NinePatchDrawable.class) requests decode from streams and from byte buffers.
        NinePatchDownsampler downsampler = new NinePatchDownsampler(context.getResources());
        registry.append(InputStream.class, NinePatchDrawable.class, new StreamNinePatchDrawableDecoder(downsampler));
        registry.append(ByteBuffer.class, NinePatchDrawable.class, new ByteBufferNinePatchDrawableDecoder(downsampler));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int memoryCacheSize;

        String cacheDir = ImageShow.getInstance().mCacheFilePath;
        int memoryCache = ImageShow.getInstance().mMemoryCacheSize;
        int diskCache = ImageShow.getInstance().mDiskCacheSize;

        // Zero means unset: the memory cache then falls back to 10 MiB (10485760 bytes); any other
        // value is used as the byte count.
        if (memoryCache == 0) {
            memoryCacheSize = 1024 * 1024 * 10;
        } else {
            memoryCacheSize = memoryCache;
        }
        // 设置内存缓存
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        // A null or empty path falls back to the app's images cache directory, and a zero size
        // falls back to 100 MiB (104857600 bytes).
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = AppPaths.getImagesCacheDir();
        }

        if (diskCache == 0) {
            diskCache = 1024 * 1024 * 100;
        }
        // 设置磁盘缓存
        builder.setDiskCache(new DiskLruCacheFactory(cacheDir, diskCache));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from also scanning the manifest for modules.
        return false;
    }
}
