/*
 * Screen shown after a live-course payment succeeds: it displays the live start time passed in by
 * the caller and closes when the back icon is tapped. getInstance builds the launching Intent, and
 * onCreate binds the views before setListener and setData use them.
 */
package com.sylevo.student.school.onlive.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.MobSDK;
import com.sylevo.student.R;
import com.sylevo.student.ui.activity.BaseActivity;

public class PayLiveSuccessActivity  extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;

    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;

    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    @BindView(R.id.tv_time)
    TextView tvTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up views
        // inside this layout.
        setContentView(R.layout.activity_pay_live_success);
        // MobSDK is initialised with this activity as context plus an app key and secret.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        ButterKnife.bind(this);
        setListener();
        setData();

    }

    /**
     * The extra key "liveStartTime" must match the key that setData reads back.
     */
    public static Intent getInstance(Context context, String liveStartTime) {

        Intent intent = new Intent(context, PayLiveSuccessActivity.class);
        intent.putExtra("liveStartTime", liveStartTime);
        return intent;
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void setData() {
        Intent intent = getIntent();
        if (intent != null) {
            String liveStartTime = intent.getStringExtra("liveStartTime");
            // If the extra is missing, getStringExtra returns null and the concatenation shows the
            // literal text "null" after the label.
            tvTime.setText("直播时间：" + liveStartTime);
        }
        // The title is set whether or not an Intent is present.
        tvTopCenterTitle.setText("支付成功");

    }

}
