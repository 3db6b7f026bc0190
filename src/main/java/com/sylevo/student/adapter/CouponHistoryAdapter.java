/*
 * Binds one row of coupon history per DcEntity. The row shows the validity period, and the
 * couponType code picks the coupon name, the usage-condition text, the background and whether the
 * price block is shown. Last, the status code picks the tag icon. CommonRecyclerAdapter calls
 * convert for each visible position.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.DcBean;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.DateUtils;

import java.util.List;

/**
 * 历史优惠券Adapter
 */
public class CouponHistoryAdapter extends CommonRecyclerAdapter<DcBean.DcEntity> {

    public CouponHistoryAdapter(Context context, List<DcBean.DcEntity> datas, int layoutId, boolean useControllerView) {
        super(context, datas, layoutId, useControllerView);
    }

    @Override
    public void convert(CommonItemHolder holder, DcBean.DcEntity item, int position) {
        //有效期
        holder.setText(R.id.tv_usable_limit_date, "有效期：" + DateUtils.strtimeToTime(item.getStartTime(),item.getLimitTime()));

        // Type codes "1" and "5" are both handled here as full-reduction coupons, with the price
        // block hidden.
        if (TextUtils.equals(item.getCouponType(), "1") || TextUtils.equals(item.getCouponType(), "5")) {
            // A limit price of "0" means there is no spending threshold. Otherwise the text reads,
            // e.g., limit 100 and price 20 as "满100减20".
            if (TextUtils.equals(item.getLimitPrice(), "0")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
            } else {
                holder.setText(R.id.tv_usable_conditions, "满" + item.getLimitPrice() + "减" + item.getPrice());
            }
            holder.setText(R.id.tv_coupon_name, "满减卷");
            holder.setBackgroundResource(R.id.fl_coupon_history_item, R.drawable.bg_coupon_history_all_item);
            holder.setVisibility(R.id.rl_coupon_price, View.GONE);

        } else {
            // Every other type gets the default background first; types "6" and "7" replace it
            // with the live-class background.
            holder.setBackgroundResource(R.id.fl_coupon_history_item, R.drawable.bg_coupon_history_all_item);
            // Types "2", "3" and "4" differ only in the name shown; each has no usage condition
            // and hides the price block.
            if (TextUtils.equals(item.getCouponType(), "2")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "免费体验卷");
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "3")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "天降红包卷");
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "4")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "邀请有礼卷");
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "5")) {
                holder.setText(R.id.tv_usable_conditions, "无限制");
                holder.setText(R.id.tv_coupon_name, "兑换优惠卷");
                holder.setBackgroundResource(R.id.fl_coupon_history_item, R.drawable.bg_coupon_history_all_item);
                holder.setVisibility(R.id.rl_coupon_price, View.GONE);
            } else if (TextUtils.equals(item.getCouponType(), "6")) {
                // Class coupons show the class name as the condition and show the price block,
                // e.g. a limit price of 50 gives "满50可用".
                holder.setText(R.id.tv_usable_conditions, item.getClassName());
                holder.setText(R.id.tv_coupon_name, "直播课优惠券");
                holder.setBackgroundResource(R.id.fl_coupon_history_item, R.drawable.bg_coupon_history_live_item);
                holder.setVisibility(R.id.rl_coupon_price, View.VISIBLE);
                holder.setText(R.id.tv_coupon_price, item.getPrice());
                holder.setText(R.id.tv_coupon_limite_price, "满" + item.getLimitPrice() + "可用");
            } else if (TextUtils.equals(item.getCouponType(), "7")) {
                holder.setText(R.id.tv_usable_conditions, item.getClassName());
                holder.setText(R.id.tv_coupon_name, "录播课优惠券");
                holder.setBackgroundResource(R.id.fl_coupon_history_item, R.drawable.bg_coupon_history_live_item);
                holder.setVisibility(R.id.rl_coupon_price, View.VISIBLE);
                holder.setText(R.id.tv_coupon_price, item.getPrice());
                holder.setText(R.id.tv_coupon_limite_price, "满" + item.getLimitPrice() + "可用");
            }

        }
        // TextUtils.equals is null-safe. Only status "1" gets the used icon, and any other value,
        // including null, gets the expired icon.
        if (TextUtils.equals(item.getStatus(), "1")) {
            holder.setBackground(R.id.iv_history_tag, mContext.getResources().getDrawable(R.drawable.icon_history_coupon_use));
        } else {
            holder.setBackground(R.id.iv_history_tag, mContext.getResources().getDrawable(R.drawable.icon_history_coupon_date));
        }
    }
}
