/*
 * Binds one redeemed-item record per row: title, image, exchange time and shipping status. Virtual
 * goods also get their redemption code and a copy button that puts the code on the clipboard.
 * Tapping anywhere on the row opens GoodsDetailsActivity for the points commodity.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.ExchangeRecordBean;
import com.sylevo.student.ui.activity.GoodsDetailsActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.List;

/**
 * 兑换记录页面Adapter
 */
public class ExchangeRecordAdapter extends CommonRecyclerAdapter<ExchangeRecordBean.ExchangeRecordListBean> {

    public ExchangeRecordAdapter(Context context, List<ExchangeRecordBean.ExchangeRecordListBean> datas, int layoutId, boolean useControllerView) {
        super(context, datas, layoutId, useControllerView);
    }

    @Override
    public void convert(CommonItemHolder holder, final ExchangeRecordBean.ExchangeRecordListBean item, int position) {
        holder.setText(R.id.tv_goods_title, item.getTitle());
        ImageView goodsImg = holder.getView(R.id.iv_goods_record);
        // Only an error drawable is set, so nothing shows while the image loads.
        Glide.with(mContext).load(item.getImageUrl())
                .apply(new RequestOptions().error(R.drawable.home_item_ic))
                .into(goodsImg);
        holder.setText(R.id.tv_exchange_time, "兑换时间：" + item.getExchangeTime());
        //  0:待发货,1已发货,2已取消
        if (TextUtils.equals("0", item.getStatus())) {
            holder.setText(R.id.tv_send_status, "待发货");
        } else if (TextUtils.equals("1", item.getStatus())) {
            holder.setText(R.id.tv_send_status, "已发货");
        } else if (TextUtils.equals("2", item.getStatus())) {
            holder.setText(R.id.tv_send_status, "已取消");
        }
//        1:实物商品 2虚拟商品
        if (TextUtils.equals("1", item.getType())) {
            // Physical goods hide the code block; only type "2" shows it and sets its copy
            // listener.
            holder.setVisibility(R.id.rl_exchange_code_copy, View.GONE);
        } else if (TextUtils.equals("2", item.getType())) {
            holder.setVisibility(R.id.rl_exchange_code_copy, View.VISIBLE);
            holder.setText(R.id.tv_exchange_code, item.getExchangeCode());
            holder.setOnClickListener(R.id.tv_copy_code, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View view) {
                    // The text-only android.text.ClipboardManager is used, and its setText copies
                    // the code as plain text.
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(item.getExchangeCode());
                    Toast.makeText(mContext, "复制成功，快去兑换吧", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The row listener is set for every type, so both physical and virtual records open the
        // goods details.
        holder.setOnClickListener(R.id.ll_adapter_item, new CommonItemHolder.ClickListener() {
            @Override
            public void clickListener(View view) {
//                商品详情
                mContext.startActivity(GoodsDetailsActivity.getInstance(mContext, item.getPointsCommodityId()));
            }
        });
    }
}
