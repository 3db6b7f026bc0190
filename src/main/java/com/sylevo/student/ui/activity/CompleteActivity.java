/*
 * Shows the end-of-class screen for a CompleteClassBean handed over in the launching Intent.
 * startIntent packs the bean under one extra key. onCreate inflates the layout, binds the views,
 * wires the close and recommend buttons, then reads the bean back and switches the page between
 * two layouts by its isPopup flag. In the "1" layout the earned and available points are drawn as
 * styled spans and the commodity image is loaded as a circle, and tapping that image opens the
 * commodity detail page. The click handler and both span builders read the bean field that
 * initData sets.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.CompleteClassBean;
import com.sylevo.student.recommend.RecommendPrizeActivity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CompleteActivity extends BaseActivity {
    /**
     * Extra key used by both startIntent and initData; changing it on one side only would leave
     * initData with a null bean.
     */
    private static String COMPLETECLASS = "CompleteClassBean";
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.iv_display)
    ImageView ivDisplay;
    @BindView(R.id.tv_obtain)
    TextView tvObtain;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.tv_excharge_notice)
    TextView tvExchargeNotice;
    @BindView(R.id.bt_complete_now_view)
    Button bt_complete_now_view;
    @BindView(R.id.complete_recommend_inte)
    LinearLayout complete_recommend_inte;
    @BindView(R.id.complete_recommend_prize)
    LinearLayout complete_recommend_prize;

    /**
     * Read from the Intent in initData; stays null if the extra is missing, and then neither
     * layout branch runs.
     */
    private CompleteClassBean completeClassBean;

    /**
     * Bound to taps on ivDisplay; opens the detail page only when the bean carries a non-empty
     * commodity id.
     */
    @OnClick(R.id.iv_display)
    void Display() {
        if (!TextUtils.isEmpty(completeClassBean.getCommodityId())) {
            startActivity(GoodsDetailsActivity.getInstance(this,completeClassBean.getCommodityId()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // Views must be bound before initView and initData touch them, and initView runs first so
        // the listeners are set even when no bean arrives.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Puts the bean in as a Serializable extra, which initData reads back with
     * getSerializableExtra under the same key.
     */
    public static void startIntent(Context context, CompleteClassBean completeClassBean) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra(COMPLETECLASS, completeClassBean);
        context.startActivity(intent);
    }

    private void initView() {
        tvTopCenterTitle.setText("上课完成");
        // The back arrow and the right-hand text both just close the screen.
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_complete_now_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CompleteActivity.this, RecommendPrizeActivity.class));
            }
        });
    }

    private void initData() {

        completeClassBean = (CompleteClassBean) getIntent().getSerializableExtra(COMPLETECLASS);
        if (completeClassBean != null) {
            // TextUtils.equals accepts a null flag, so a bean with no isPopup value, or any value
            // other than "1" or "2", leaves the layout as inflated.
            if (TextUtils.equals("1",completeClassBean.getIsPopup())) {
                tvRightText.setText("完成");
                ivTopBack.setVisibility(View.VISIBLE);
                complete_recommend_inte.setVisibility(View.VISIBLE);
                complete_recommend_prize.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(completeClassBean.getCommodityImage())){
                    // The image is cropped to a circle before display, and the load is skipped
                    // when the URL is empty.
                    RequestBuilder<Drawable> builder = Glide.with(this).load(completeClassBean.getCommodityImage());
                    builder.apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivDisplay);
                }
                tvExchargeNotice.setText(completeClassBean.getWord());

                tvObtain.setText(getSpannableString("本次上课获得 ", "学分"));
                tvAvailable.setText(getAvSpannableString("当前可用学分为 "));
            }else if (TextUtils.equals("2",completeClassBean.getIsPopup())){
                complete_recommend_inte.setVisibility(View.GONE);
                complete_recommend_prize.setVisibility(View.VISIBLE);

                ivTopBack.setVisibility(View.GONE);
                tvRightText.setText("返回");
                tvRightText.setTextColor(getResources().getColor(R.color.text_color_333));
            }
        }
    }

    /**
     * Builds text1 + earned points + text2 and enlarges and colours only the points. Example: a
     * 7-char text1, points "12" and a 2-char text2 give length 11, so the span runs from 7 to 11 -
     * 2 = 9, covering "12".
     */
    private SpannableString getSpannableString(String text1, String text2) {
        SpannableString str = new SpannableString(text1 + completeClassBean.getGotPoints() + text2);
        // The true flag makes 31 a dp size, not pixels.
        str.setSpan(new AbsoluteSizeSpan(31, true), text1.length(), str.length() - text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF563A")), text1.length(), str.length() - text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Same idea with no suffix: the span runs from the end of text1 to the end of the string. With
     * an 8-char prefix and points "30" it covers positions 8 to 10.
     */
    private SpannableString getAvSpannableString(String text1) {
        SpannableString str = new SpannableString(text1 + completeClassBean.getAvailPoints());
        str.setSpan(new AbsoluteSizeSpan(16, true), text1.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#06b644")), text1.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
