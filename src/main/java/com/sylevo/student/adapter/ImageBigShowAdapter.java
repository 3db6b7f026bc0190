/*
 * Builds each page on demand. instantiateItem makes a new PhotoView, starts a Glide load of the
 * address at that position with a fallback picture on error, and adds it to fill the container.
 * destroyItem removes it again. The view itself is the page's key, which isViewFromObject checks
 * by identity.
 */
package com.sylevo.student.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图浏览的页面：每页一张按网址加载的图，点一下关闭浏览页。
 */
public class ImageBigShowAdapter extends PagerAdapter {

    private Activity activity;
    private List<String> images;

    public ImageBigShowAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks for a position in it.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(images.get(position)).apply(new RequestOptions().error(R.drawable.example_image)).into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
