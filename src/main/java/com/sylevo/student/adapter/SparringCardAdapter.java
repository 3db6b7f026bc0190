/*
 * Shows each available card as a single image loaded from its URL. Tapping the image opens the
 * card info screen for that card's type.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.card.CardInfoActivity;
import com.sylevo.student.mobileapi.beans.SparingCardsBean;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.List;

public class SparringCardAdapter extends CommonRecyclerAdapter<SparingCardsBean.VipcardManagesBean> {
    public SparringCardAdapter(Context context, List<SparingCardsBean.VipcardManagesBean> list, int layoutId, boolean isRefreshable) {
        super(context, list, layoutId, isRefreshable);
    }

    @Override
    public void convert(CommonItemHolder holder, final SparingCardsBean.VipcardManagesBean item, int position) {
        ImageView iv = holder.getView(R.id.iv_card_new_info);
        // dontAnimate loads the image without Glide's transition animation, so the row shows the
        // picture directly.
        Glide.with(mContext).load(item.getImageUrl()).apply(new RequestOptions().dontAnimate()).into(iv);
        // The listener captures the bound item, so each tap uses the card type of the row it was
        // set on.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(CardInfoActivity.getIntent(mContext, item.getCardType()));
            }
        });
    }
}
