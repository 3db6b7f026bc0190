/*
 * Static Glide helpers that load images into ImageViews, plus a helper that resolves the app's
 * cache directory. The URL loaders return early on a null context or URL. A URL that does not
 * start with an http or https scheme gets one of two host constants prefixed, chosen per method.
 * The loaders differ in disk cache strategy and in how the optional transformations are applied.
 * The PhotoView loader also zooms the image once the bitmap is ready.
 */
package com.sylevo.student.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import uk.co.senab.photoview.PhotoView;

public class GlideUtil {
    /**
     * Both constants are passed as child names to File in getAppCacheStoragePath, giving the
     * directory layout appDir/example/app/cache on external storage.
     */
    public static final String APP_DIR = "/example/app";
    public static final String APP_CACHE_DIR = "/cache";

    public static final String IMAGE_HOST = "http://img.example";
    public static final String IMAGE_QUESTION = "http://question-img.example";

    /**
     * Caches both source and resized results (DiskCacheStrategy.ALL). An empty varargs array skips
     * bitmapTransform, so the request keeps the builder's default handling.
     */
    public static void setNormalImage(Context context, String url, ImageView img, int placehouler, int erroePic, Transformation<Bitmap>... transformations){
        if(context == null || url == null){
            return;
        }
        String opUrl = url;
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            opUrl = IMAGE_HOST + url;
        }
        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(context).load(opUrl).placeholder(placehouler).error(erroePic).diskCacheStrategy(DiskCacheStrategy.ALL);
        if(transformations.length != 0){
            stringDrawableRequestBuilder.bitmapTransform(transformations);
        }
        stringDrawableRequestBuilder.into(img);
    }

    /**
     * Uses the question host and sets no disk cache strategy, so Glide's default caching applies.
     * Transformations go through transform() because these are BitmapTransformation instances.
     */
    public static void setQuestionImage(Context context, String url, ImageView img, int placehouler, int erroePic, BitmapTransformation... transformations){
        if(context == null || url == null){
            return;
        }
        String opUrl = url;
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            opUrl = IMAGE_QUESTION + url;
        }
        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(context).load(opUrl).placeholder(placehouler).error(erroePic);
        if(transformations.length != 0){
            stringDrawableRequestBuilder.transform(transformations);
        }
        stringDrawableRequestBuilder.into(img);
    }

    /**
     * Same steps as setNormalImage, with the cache strategy set before the placeholder and error
     * images.
     */
    public static void setMatchImage(Context context,String url,ImageView img,int placeId,int errorId,Transformation<Bitmap>... transformations){
        if(context == null || url == null){
            return;
        }
        String opUrl = url;
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            opUrl = IMAGE_HOST + url;
        }
        DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(context).load(opUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeId).error(errorId);
        if(transformations.length > 0){
            stringDrawableRequestBuilder.bitmapTransform(transformations);
        }
        stringDrawableRequestBuilder.into(img);
    }

    /**
     * Unlike the other loaders, this one checks neither argument for null and loads the URL
     * exactly as given, with no host prefix.
     */
    public static void setPhotoViewImg(Context context, String url, final PhotoView photoView, int placeId, int errorId){
        Glide.with(context).load(url).asBitmap().placeholder(placeId).error(errorId).listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide show the error image as usual.
                return false;
            }
            @Override
            public boolean onResourceReady(final Bitmap resource, String model, final Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Posted so the scale is applied on the view's queue, after Glide has set the
                // bitmap in the same callback. Example: screen width 1080, view height 1920,
                // bitmap 500x1000 gives a fitted width of 1920/1000*500 = 960 and a scale of
                // 1080/960 = 1.125.
                photoView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Zoom so the image, fitted to the view height, fills the screen width
                        float viewScale = Resources.getSystem().getDisplayMetrics().widthPixels*1f/(photoView.getHeight()*1.0f/resource.getHeight() * resource.getWidth());
                        // The focus is the top-left corner (0,0) and the change is not animated.
                        photoView.setScale(viewScale,0,0,false);
                    }
                });
                // Returning false means Glide still puts the bitmap into the PhotoView itself; the
                // listener only adds the zoom.
                return false;
            }
        }).into(photoView);
    }

    /**
     * Avatars are cropped to a circle by CropCircleTransformation, with full disk caching.
     */
    public static void setHeadImage(Context context,String url,ImageView img,int placeId,int errorId){
        if(context == null || url == null){
            return;
        }
        String opUrl = url;
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            opUrl = IMAGE_HOST + url;
        }
        Glide.with(context).load(opUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeId).error(errorId).transform(new CropCircleTransformation())
                .into(img);
    }

    /**
     * Synchronized on the class, so concurrent callers cannot race on the exists and mkdirs
     * checks. Uses the external storage directory when it is mounted and otherwise the app's
     * internal cache dir, then appends the cache subdirectory in both cases.
     */
    public synchronized static File getAppCacheStoragePath(Context context){
        File appDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCard = Environment.getExternalStorageDirectory();
            appDir = new File(sdCard, APP_DIR);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        }else{
            appDir = context.getCacheDir();
        }
        File cacheDir = new File(appDir,APP_CACHE_DIR);
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
