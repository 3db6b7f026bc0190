/*
 * Binds one points-mall product per row: title, main image, subtitle and required points. Tapping
 * the row opens GoodsDetailsActivity with that product's commodity id.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.PointCommodityListBean;
import com.sylevo.student.ui.activity.GoodsDetailsActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.List;

/**
 * 学分商城商品列表Adapter
 */
public class CreditMallListAdapter extends CommonRecyclerAdapter<PointCommodityListBean.CommodityListBean> {

    public CreditMallListAdapter(Context context, List<PointCommodityListBean.CommodityListBean> datas, int layoutId, boolean useControllerView) {
        super(context, datas, layoutId, useControllerView);
    }

    @Override
    public void convert(CommonItemHolder holder, final PointCommodityListBean.CommodityListBean item, int position) {
        holder.setText(R.id.tv_goods_main_title, item.getTitle());
        ImageView goodsImg = holder.getView(R.id.iv_goods_main);
        // The image load sets only an error fallback drawable, with no placeholder.
        Glide.with(mContext).load(item.getMainImageUrl())
                .apply(new RequestOptions().error(R.drawable.home_item_ic))
                .into(goodsImg);
        holder.setText(R.id.tv_goods_subtitle, item.getSubTitle());
        // Appending "" turns the required points into text before it is passed to setText.
        holder.setText(R.id.tv_credit_value, item.getRequiredPoints() + "");

        LinearLayout linearLayout = holder.getView(R.id.ll_mall_item);
        // The item parameter is final so the click listener opens the product this row was bound
        // to.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                商品详情
                mContext.startActivity(GoodsDetailsActivity.getInstance(mContext, item.getCommodityId()));
            }
        });
    }
}
