/*
 * Shows a list of image URLs. Each image is loaded with Glide, with a placeholder and a transform
 * that scales it to the screen width. Tapping an image opens the zoom screen with the tapped
 * position and the whole URL list.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.ui.activity.ImageZoomActivity;
import com.sylevo.student.util.CommonAdapter;
import com.sylevo.student.util.ViewHolder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends CommonAdapter<String> {

    private Context context;
    private int screenHeight = 0;

    public BrandAdapter(Context context, List<String> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
        // Display height in pixels minus 300, so a 1920-pixel display gives 1620.
        screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - 300;
    }

    @Override
    public void convert(ViewHolder holder, String imageUrl, final int position) {
        final ImageView iv_brand = holder.getView(R.id.iv_brand);
        // Screen width is read again on each bind and captured by the transform below.
        final int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.home_item_ic)
                .transform(new BitmapTransformation() {
                    // Scales the image to the screen width, keeping its aspect ratio
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        // Scale is screen width over bitmap width: a 1080 screen and a 540×300
                        // image give 2.0, so the result is 1080×600. Glide's outWidth and
                        // outHeight are not used.
                        float scale = windowWidth * 1.0F / toTransform.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        // The last argument, true, turns on bitmap filtering to smooth the scaled
                        // pixels.
                        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
                    }

                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {

                    }
                });

        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(iv_brand);

        iv_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageZoomActivity.class);
                // The position and the URL list go under the keys "current_img_position" and
                // "images".
                intent.putExtra("current_img_position", position);
                // The cast works only if the list passed to the constructor is an ArrayList; any
                // other List type throws ClassCastException when an image is tapped.
                intent.putStringArrayListExtra("images", (ArrayList<String>) mDatas);
                mContext.startActivity(intent);
            }
        });
    }
}
