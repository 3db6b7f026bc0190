/*
 * Binds each red-packet coupon row with its amount, its type text and a use-by line. The use-by
 * line wraps the end time as "限…日前使用".
 */
package com.sylevo.student.adapter;

import android.content.Context;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.HomeCouponWinBean;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.List;

/**
 * 天降红包Adapter
 */
public class HomeCouponRedAdapter extends CommonRecyclerAdapter<HomeCouponWinBean.CouponListEntity> {

    public HomeCouponRedAdapter(Context context, List<HomeCouponWinBean.CouponListEntity> datas, int layoutId, boolean useControllerView) {
        super(context, datas, layoutId, useControllerView);
    }

    @Override
    public void convert(CommonItemHolder holder, HomeCouponWinBean.CouponListEntity item, int position) {
        // Amount and type are shown exactly as the bean supplies them, with no formatting.
        holder.setText(R.id.tv_coupon_money, item.getCouponMoney());
        holder.setText(R.id.tv_coupon_type, item.getCouponType());
        holder.setText(R.id.tv_coupon_limit_date, "限" + item.getEndTime() + "日前使用");
    }
}
