/*
 * Feeds a ViewPager with one image page per CommonParamBean, inflating a layout and loading the
 * bean's image through Glide, with a default drawable shown if loading fails. Pages are added to
 * and removed from the container directly, and every page is reported as changed, so a
 * notifyDataSetChanged rebuilds all of them.
 */
package com.sylevo.student.login.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.R;

import java.util.List;

public class LoginGuidBanneAdapter extends PagerAdapter {

    private Context mContext;

    private List<CommonParamBean> lists;

    public LoginGuidBanneAdapter(Context mContext, List<CommonParamBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_login_guide_layout, null, false);
        ImageView iv_banner = view.findViewById(R.id.iv_banner_view);
        // The image comes from the entry at this position, so position must be below the list size
        // reported by getCount.
        Glide.with(mContext).load(lists.get(position).getImage()).apply(new RequestOptions().error(R.drawable.guide_banner_default)).into(iv_banner);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create each page on notifyDataSetChanged,
        // so changed list contents are redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }
}
