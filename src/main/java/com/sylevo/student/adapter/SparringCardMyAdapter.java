/*
 * Binds the user's own cards to list rows whose layout holds three alternative frames. The item's
 * batch number, "1", "2" or "3", picks which frame is visible and which set of views gets filled.
 * Each branch loads a background image and sets the remaining-class or expired text from the card
 * state. It also shows or hides a consumption-detail link from the record flag and wires that link
 * to open the consumption details for the card id. A batch number outside these three, including
 * null, changes nothing in the row.
 */
package com.sylevo.student.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.MyVipCardBean;
import com.sylevo.student.ui.activity.ConsumerDetailsActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.List;

public class SparringCardMyAdapter extends CommonRecyclerAdapter<MyVipCardBean.VipCardListBean> {
    /**
     * Holds the context passed to the constructor. convert reads this field, which hides the
     * superclass's mContext used by the other adapters.
     */
    private Context mContext;

    public SparringCardMyAdapter(Context context, List<MyVipCardBean.VipCardListBean> list, int layoutId, boolean isRefreshable) {
        super(context, list, layoutId, isRefreshable);
        this.mContext = context;
    }

    @Override
    public void convert(CommonItemHolder holder, final MyVipCardBean.VipCardListBean item, int position) {

        // TextUtils.equals returns false when the batch number is null, so such an item matches no
        // branch. Each branch shows its own frame and hides the other two explicitly, so the row
        // never shows two layouts at once.
        if (TextUtils.equals(item.getBatchNum(), "1")) {
            holder.setVisibility(R.id.card_fl_1, View.VISIBLE);
            holder.setVisibility(R.id.card_fl_2, View.GONE);
            holder.setVisibility(R.id.card_fl_3, View.GONE);
            ImageView backImage = holder.getView(R.id.iv_card_info_1);
            // Only batch 1 loads imgUrl, with 8-pixel rounded corners applied as a bitmap
            // transform; batches 2 and 3 load backUrl without rounding. All three show
            // ic_bg_card_item while loading and home_item_ic on failure.
            Glide.with(mContext).load(item.getImgUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8)).placeholder(R.drawable.ic_bg_card_item).error(R.drawable.home_item_ic).dontAnimate()).into(backImage);

            // State "1" shows the remaining count and its trailing label. State "0" swaps in the
            // expired text and hides both. Any other state leaves these views as they were.
            if (TextUtils.equals(item.getCardState(), "1")) {
                holder.setText(R.id.tv_title_first, "剩余");
                holder.setText(R.id.tv_surplus_num, item.getFreeClassCount());
                holder.setVisibility(R.id.tv_surplus_num, View.VISIBLE);
                holder.setVisibility(R.id.tv_title_last, View.VISIBLE);
            } else if (TextUtils.equals(item.getCardState(), "0")) {
                holder.setText(R.id.tv_title_first, "已失效");
                holder.setVisibility(R.id.tv_surplus_num, View.GONE);
                holder.setVisibility(R.id.tv_title_last, View.GONE);
            }

            // The record flag only sets the link's visibility; the click listener below is
            // attached whatever the flag is.
            if (TextUtils.equals(item.getIsRecord(), "1")) {
                holder.setVisibility(R.id.tv_see_consumer_detail, View.VISIBLE);
            } else if (TextUtils.equals(item.getIsRecord(), "0")) {
                holder.setVisibility(R.id.tv_see_consumer_detail, View.GONE);
            }
            holder.setOnClickListener(R.id.tv_see_consumer_detail, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    // Opens the consumption details for this card's id. The batch 2 and 3 branches
                    // repeat the same call for their own link views.
                    mContext.startActivity(ConsumerDetailsActivity.getInstance(mContext, item.getCardId()));
                }
            });
        } else if (TextUtils.equals(item.getBatchNum(), "2")) {
            holder.setVisibility(R.id.card_fl_1, View.GONE);
            holder.setVisibility(R.id.card_fl_2, View.VISIBLE);
            holder.setVisibility(R.id.card_fl_3, View.GONE);
            ImageView backImage = holder.getView(R.id.iv_card_info_2);
            Glide.with(mContext).load(item.getBackUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_bg_card_item).error(R.drawable.home_item_ic).dontAnimate()).into(backImage);
            // Course types "1" to "4" name the package. Any other type leaves card_new_name2 with
            // the text it had before.
            if (TextUtils.equals(item.getCourseType(), "1")) {
                holder.setText(R.id.card_new_name2, "钢琴套餐");
            } else if (TextUtils.equals(item.getCourseType(), "2")) {
                holder.setText(R.id.card_new_name2, "小提琴套餐");
            } else if (TextUtils.equals(item.getCourseType(), "3")) {
                holder.setText(R.id.card_new_name2, "古筝套餐");
            } else if (TextUtils.equals(item.getCourseType(), "4")) {
                holder.setText(R.id.card_new_name2, "长笛套餐");
            }
            // Batch 2 joins both detail strings in one view with a blank line between, so "A" and
            // "B" show as A, an empty line, then B. Batch 3 puts them in two separate views
            // instead.
            holder.setText(R.id.card_new_content2, item.getCardDetail1() + "\n\n" + item.getCardDetail2());
            if (TextUtils.equals(item.getCardState(), "1")) {
                holder.setText(R.id.tv_title_first2, "剩余");
                holder.setText(R.id.tv_surplus_num2, item.getFreeClassCount());
                holder.setVisibility(R.id.tv_surplus_num2, View.VISIBLE);
                holder.setVisibility(R.id.tv_title_last2, View.VISIBLE);
            } else if (TextUtils.equals(item.getCardState(), "0")) {
                holder.setText(R.id.tv_title_first2, "已失效");
                holder.setVisibility(R.id.tv_surplus_num2, View.GONE);
                holder.setVisibility(R.id.tv_title_last2, View.GONE);
            }

            if (TextUtils.equals(item.getIsRecord(), "1")) {
                holder.setVisibility(R.id.tv_see_consumer_detail2, View.VISIBLE);
            } else if (TextUtils.equals(item.getIsRecord(), "0")) {
                holder.setVisibility(R.id.tv_see_consumer_detail2, View.GONE);
            }
            holder.setOnClickListener(R.id.tv_see_consumer_detail2, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    mContext.startActivity(ConsumerDetailsActivity.getInstance(mContext, item.getCardId()));
                }
            });
        } else if (TextUtils.equals(item.getBatchNum(), "3")) {
            // Batch 3 follows the same steps as batch 2, using its own set of view ids.
            holder.setVisibility(R.id.card_fl_1, View.GONE);
            holder.setVisibility(R.id.card_fl_2, View.GONE);
            holder.setVisibility(R.id.card_fl_3, View.VISIBLE);
            ImageView backImage = holder.getView(R.id.iv_card_info_3);
            Glide.with(mContext).load(item.getBackUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_bg_card_item).error(R.drawable.home_item_ic).dontAnimate()).into(backImage);

            // Same course-type mapping as batch 2, written into card_new_name_3.
            if (TextUtils.equals(item.getCourseType(), "1")) {
                holder.setText(R.id.card_new_name_3, "钢琴套餐");
            } else if (TextUtils.equals(item.getCourseType(), "2")) {
                holder.setText(R.id.card_new_name_3, "小提琴套餐");
            } else if (TextUtils.equals(item.getCourseType(), "3")) {
                holder.setText(R.id.card_new_name_3, "古筝套餐");
            } else if (TextUtils.equals(item.getCourseType(), "4")) {
                holder.setText(R.id.card_new_name_3, "长笛套餐");
            }
            holder.setText(R.id.card_new_content3, item.getCardDetail1());
            holder.setText(R.id.card_new_content3_1, item.getCardDetail2());
            if (TextUtils.equals(item.getCardState(), "1")) {
                holder.setText(R.id.tv_title_first3, "剩余");
                holder.setText(R.id.tv_surplus_num3, item.getFreeClassCount());
                holder.setVisibility(R.id.tv_surplus_num3, View.VISIBLE);
                holder.setVisibility(R.id.tv_title_last3, View.VISIBLE);

            } else if (TextUtils.equals(item.getCardState(), "0")) {
                holder.setText(R.id.tv_title_first3, "已失效");
                holder.setVisibility(R.id.tv_surplus_num3, View.GONE);
                holder.setVisibility(R.id.tv_title_last3, View.GONE);
            }

            if (TextUtils.equals(item.getIsRecord(), "1")) {
                holder.setVisibility(R.id.bt_see_consumer_detail_3, View.VISIBLE);
            } else if (TextUtils.equals(item.getIsRecord(), "0")) {
                holder.setVisibility(R.id.bt_see_consumer_detail_3, View.GONE);
            }
            holder.setOnClickListener(R.id.bt_see_consumer_detail_3, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    mContext.startActivity(ConsumerDetailsActivity.getInstance(mContext, item.getCardId()));
                }
            });
        }
    }
}
