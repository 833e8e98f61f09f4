/*
 * Wraps Glide 3 requests that load an image URL into an ImageView, hand a decoded bitmap to a
 * callback, or crop the image to a circle first. The short public overloads fill in the default
 * placeholder and error drawables and forward to fuller ones. Both circle overloads meet in
 * loadCircle, which adds CircleTransform. Caller listeners are adapted through toRequestListener,
 * except in loadImgBitMap, which calls the listener from its own SimpleTarget. There are no
 * instance fields, so the methods can be called in any order.
 */
package com.melrolio.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jalvotro.winetas.R;

/**
 * Loads the shop's images into views with Glide.
 */
public class ImgManagerUtil {

    /**
     * Shared instance created when the class loads; since there are no instance fields, sharing it
     * carries no state between calls.
     */
    private static final ImgManagerUtil instance = new ImgManagerUtil();

    public static ImgManagerUtil getInstance() {
        return instance;
    }

    /**
     * Through toRequestListener only onLoadFailed and onLoadingComplete are called, while
     * loadImgBitMap calls only onLoadedBitMap and onLoadFailed.
     */
    public interface LoadBitmapListener {
        void onLoadedBitMap(Bitmap bitmap);

        void onLoadFailed();

        void onLoadingComplete();
    }

    /**
     * Uses R.mipmap.default_bg while loading and R.drawable.image_error on failure, with no
     * listener.
     */
    public void LoadContextBitmap(Context context, String url, ImageView imageView) {
        LoadContextBitmap(context, url, imageView, R.mipmap.default_bg, R.drawable.image_error, null);
    }

    public void LoadContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error,
                                  LoadBitmapListener listener) {
        // A null listener makes Glide receive null rather than a wrapper, so no callback is made;
        // otherwise the outcome is reported through toRequestListener.
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .listener(listener == null ? null : toRequestListener(listener)).into(imageView);
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, and the fragment's
     * context is still needed to build CircleTransform.
     */
    public void LoadContextCircleBitmap(Fragment fragment, String url, ImageView imageView, DiskCacheStrategy strategy,
                                        boolean useMemoryCache, int placeholder, int error) {
        loadCircle(Glide.with(fragment), fragment.getContext(), url, imageView, strategy, useMemoryCache, placeholder, error);
    }

    public void LoadContextCircleBitmap(Context context, String url, ImageView imageView, DiskCacheStrategy strategy,
                                        boolean useMemoryCache, int placeholder, int error) {
        loadCircle(Glide.with(context), context, url, imageView, strategy, useMemoryCache, placeholder, error);
    }

    private void loadCircle(RequestManager glide, Context context, String url, ImageView imageView,
                            DiskCacheStrategy strategy, boolean useMemoryCache, int placeholder, int error) {
        // skipMemoryCache gets the negation of useMemoryCache, so passing true keeps the memory
        // cache on; the transform circles the decoded bitmap before it reaches the view.
        glide.load(url).diskCacheStrategy(strategy).skipMemoryCache(!useMemoryCache)
                .placeholder(placeholder).error(error).transform(new CircleTransform(context)).into(imageView);
    }

    public void Load2ImageView(Context context, String url, ImageView imageView, DiskCacheStrategy strategy,
                               boolean useMemoryCache) {
        Load2ImageView(context, url, imageView, R.mipmap.default_bg, R.drawable.image_error, strategy, useMemoryCache);
    }

    /**
     * Like LoadContextBitmap, but the caller picks the disk strategy and whether memory caching is
     * used, and there is no listener.
     */
    public void Load2ImageView(Context context, String url, ImageView imageView, int placeholder, int error,
                               DiskCacheStrategy strategy, boolean useMemoryCache) {
        Glide.with(context).load(url).diskCacheStrategy(strategy).skipMemoryCache(!useMemoryCache)
                .placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Avatar load: circular, memory cache on, RESULT strategy so the circled bitmap is what is
     * stored on disk, and face_default both while loading and on failure.
     */
    public void LoadFaceBitmap(Context context, String url, ImageView imageView) {
        LoadContextCircleBitmap(context, url, imageView, DiskCacheStrategy.RESULT, true,
                R.drawable.face_default, R.drawable.face_default);
    }

    public void LoadImageListener(Activity activity, String url, ImageView imageView, LoadBitmapListener listener) {
        // The listener is wrapped without a null check, so it must be non-null; no placeholder or
        // error drawable is set.
        Glide.with(activity).load(url).listener(toRequestListener(listener)).into(imageView);
    }

    public void loadImgBitMap(Activity activity, String url, int size, final LoadBitmapListener listener) {
        // Decodes the image to a size by size bitmap for the listener instead of a view. The
        // listener must be non-null, and onLoadingComplete is never called on this path.
        Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                listener.onLoadedBitMap(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                listener.onLoadFailed();
            }
        });
    }

    private static RequestListener<String, GlideDrawable> toRequestListener(final LoadBitmapListener listener) {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean first) {
                listener.onLoadFailed();
                // Returning false lets Glide carry on with its usual failure handling, such as
                // showing the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean fromMemoryCache, boolean first) {
                listener.onLoadingComplete();
                // False again, so Glide still puts the drawable into the view; the listener only
                // learns that loading finished, not the image.
                return false;
            }
        };
    }

    /**
     * Center-crops a bitmap to a square and paints it as a circle on a transparent background.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The output size comes from the source's shorter side rather than from outWidth and
            // outHeight, and the pool is not used.
            int size = Math.min(source.getWidth(), source.getHeight());
            // Centered crop: a 200×300 source gives size 200, an x offset of (200-200)/2 = 0 and a
            // y offset of (300-200)/2 = 50.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            // ARGB_8888 has an alpha channel, so pixels outside the circle stay transparent.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The center and the radius are both size/2, so the circle touches all four sides; for
            // size 200 it is centered at (100,100) with radius 100.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 uses this id in the cache key of transformed results, so circled images are
            // cached apart from plain loads of the same URL.
            return "circle";
        }
    }
}
