/*
 * Shows VIP cards as a grouped list, with one group per CardInnerInfoBean. The group's card list
 * supplies the child rows. The grouped-adapter base class asks getGroupCount and getChildrenCount
 * for the layout, then calls the bind methods with group and child positions, and each bind reads
 * straight from the shared list. Every group gets a header and no group gets a footer. Tapping a
 * card's button opens PayConfirmOrderActivity with that card's id, name and price.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.CardInfoBean;
import com.sylevo.student.order.activity.PayConfirmOrderActivity;

import java.util.List;

public class CardInfoAdapter extends GroupedRecyclerViewAdapter {

    private Context context;
    /**
     * Held by reference, not copied; the group and child counts and every bind read it live.
     */
    private List<CardInfoBean.CardInnerInfoBean> cardInfoBeanList;

    public CardInfoAdapter(Context mContext, List<CardInfoBean.CardInnerInfoBean> cardInfoBeanList) {
        super(mContext);
        this.context = mContext;
        this.cardInfoBeanList = cardInfoBeanList;
    }

    @Override
    public int getGroupCount() {
        return cardInfoBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // a group without a card list has no children
        if (cardInfoBeanList.get(groupPosition).getPlVipCardManageList() == null) {
            return 0;
        }
        return cardInfoBeanList.get(groupPosition).getPlVipCardManageList().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_header_card_group_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 as the footer layout, which is never inflated because hasFooter is always
        // false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_cardinfo_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView textView = holder.itemView.findViewById(R.id.headr_card_title);
        // The title is hidden when the group has no cards and shown otherwise. Visibility is set
        // in both branches because header views are reused for other groups.
        if(cardInfoBeanList.get(groupPosition).getPlVipCardManageList() == null || cardInfoBeanList.get(groupPosition).getPlVipCardManageList().size() <= 0){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(cardInfoBeanList.get(groupPosition).getListTitle());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        TextView cardPrice = holder.itemView.findViewById(R.id.item_card_price);
        TextView cardContent = holder.itemView.findViewById(R.id.item_card_content);
        ImageView cardBt = holder.itemView.findViewById(R.id.item_card_bt);
        ImageView cardPic = holder.itemView.findViewById(R.id.item_card_img);
        // Loads the card's head image as a center-cropped bitmap, using the same drawable as both
        // placeholder and error fallback.
        Glide.with(context).asBitmap().load(cardInfoBeanList.get(groupPosition).getPlVipCardManageList().get(childPosition).getHeadUrl())
                .apply(new RequestOptions().centerCrop()
                    .placeholder(R.drawable.ic_pinao_1)
                    .error(R.drawable.ic_pinao_1))
                .into(cardPic);
        // Prefixes the price with the yuan sign, e.g. a price of 199 shows as "¥199".
        cardPrice.setText("¥"+cardInfoBeanList.get(groupPosition).getPlVipCardManageList().get(childPosition).getCardPrice());
        cardContent.setText(cardInfoBeanList.get(groupPosition).getPlVipCardManageList().get(childPosition).getCardDetail());
        // The listener reads the card at click time, using the group and child positions captured
        // when the row was bound.
        cardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(PayConfirmOrderActivity.getInstance(context,
                        cardInfoBeanList.get(groupPosition).getPlVipCardManageList().get(childPosition).getCardId(),
                        cardInfoBeanList.get(groupPosition).getPlVipCardManageList().get(childPosition).getCardName(),
                        cardInfoBeanList.get(groupPosition).getPlVipCardManageList().get(childPosition).getCardPrice()
                ));
            }
        });
    }

}
