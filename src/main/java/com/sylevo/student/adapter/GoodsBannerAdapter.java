package com.sylevo.student.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.GoodsInfoBean;

import java.util.List;

/**
 * Pages of the goods detail banner: one picture of the good per page. The list is the banner's
 * own padded list, kept by reference, so changes show after notifyDataSetChanged().
 */
public class GoodsBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<GoodsInfoBean.CommodityImageListBean> lists;

    public GoodsBannerAdapter(Context mContext, List<GoodsInfoBean.CommodityImageListBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(lists.get(position).getImageUrl())
                .apply(new RequestOptions().error(R.drawable.home_item_ic)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so a new set of pictures replaces all pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
