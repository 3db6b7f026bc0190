package com.sylevo.student.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Row holder of {@link CommonRecyclerAdapter}: finds the row's views by id once, keeps them, and
 * offers the setters the adapters call from {@code convert}.
 */
public class CommonItemHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public CommonItemHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }

    /**
     * The view with this id inside the row, looked up on first use and then kept.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
    }

    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    /**
     * A null drawable clears the background.
     */
    public void setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
    }

    public void setRating(int viewId, float rating) {
        RatingBar ratingBar = getView(viewId);
        ratingBar.setRating(rating);
    }

    /**
     * Loads the picture at url into the ImageView with this id.
     */
    public void setImageByUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(mContext).load(url).into(imageView);
    }

    /**
     * Loads the picture at url cropped to a circle, showing placeholderResId while it loads and
     * when it cannot be loaded (e.g. a teacher's avatar with the default head).
     */
    public void setCropCircleImageByUrl(int viewId, String url, int placeholderResId) {
        ImageView imageView = getView(viewId);
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(placeholderResId)
                        .error(placeholderResId))
                .into(imageView);
    }

    public void setOnClickListener(int viewId, final ClickListener listener) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickListener(v);
            }
        });
    }

    /**
     * Click on a view of the row.
     */
    public interface ClickListener {
        void clickListener(View view);
    }
}
