/*
 * Shows the result of a finished exchange from three Intent extras that getInstance packs: the
 * picture link, the goods title and the points spent. onCreate reads them once and writes them
 * into the views; the picture falls back to home_item_ic when loading fails. The back arrow and
 * tvGoOnExchange both close this screen, and tvSeeRecord opens the exchange record list and closes
 * it too.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 兑换成功: the picture the exchange answered with, the good's title and the credits it cost,
 * with a way to the exchange records.
 */
public class ExchangeSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_use_credit)
    TextView tvUseCredit;
    @BindView(R.id.tv_see_record)
    TextView tvSeeRecord;
    @BindView(R.id.tv_go_on_exchange)
    TextView tvGoOnExchange;

    /**
     * The extra keys must match the getStringExtra calls in onCreate; points is a string and goes
     * into the text unchanged, e.g. "200" shows as 消耗200学分.
     */
    public static Intent getInstance(Context context, String url, String goodsTitle, String points) {
        Intent intent = new Intent(context, ExchangeSuccessActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("goodsTitle", goodsTitle);
        intent.putExtra("points", points);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        ButterKnife.bind(this);
        tvTopCenterTitle.setText("兑换成功");
        tvRightText.setVisibility(View.GONE);
        Glide.with(this).load(getIntent().getStringExtra("url"))
                .apply(new RequestOptions().error(R.drawable.home_item_ic)).into(ivGoodsImg);
        tvGoodsTitle.setText(getIntent().getStringExtra("goodsTitle"));
        tvUseCredit.setText("消耗" + getIntent().getStringExtra("points") + "学分");
        // One listener shared by the back arrow and tvGoOnExchange.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ivTopBack.setOnClickListener(back);
        tvGoOnExchange.setOnClickListener(back);
        tvSeeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeSuccessActivity.this, ExchangeRecordActivity.class));
                // Finishing after the start means going back from the records skips this screen.
                finish();
            }
        });
    }
}
