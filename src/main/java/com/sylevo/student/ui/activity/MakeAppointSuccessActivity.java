/*
 * Confirmation screen titled "预约成功". It loads a QR image from the URL it is given, shows a
 * customer-service contact id, and leads back to RentPianoHomeActivity. getInstance builds the
 * launching intent with both extras, and initData reads them back under the same keys. The "回到首页"
 * text and the back key both open the home screen with fromWhere=FreeCourseSuccess and finish this
 * screen.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;

public class MakeAppointSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.make_point_qr)
    ImageView make_point_qr;
    @BindView(R.id.apppoint_custome_tv)
    TextView apppoint_custome_tv;
    /**
     * Both are read in initData; either can be null if the intent was built without getInstance.
     */
    private String ewmImage;
    private String wxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_appoint_success);
        // Binding must come before initData and initView, which use the bound views.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initData();
        initView();
        setListener();
    }

    /**
     * These extra keys must match the ones initData reads.
     */
    public static Intent getInstance(Context context, String ewmImage, String wxnumber) {
        Intent intent = new Intent(context, MakeAppointSuccessActivity.class);
        intent.putExtra("ewmImage", ewmImage);
        intent.putExtra("wxNumber", wxnumber);
        return intent;
    }

    private void initData() {
        ewmImage = getIntent().getStringExtra("ewmImage");
        wxNumber = getIntent().getStringExtra("wxNumber");
        // If the image fails to load, Glide shows the bundled QR drawable set as the error image.
        Glide.with(this).load(ewmImage).apply(new RequestOptions().error(R.drawable.icon_custome_class_qr)).into(make_point_qr);
        // A null wxNumber is shown as the text "null" after the label.
        apppoint_custome_tv.setText("客服微信：" + wxNumber);
    }

    private void initView() {
        setTitle("");
        tvTopCenterTitle.setText("预约成功");
        tvRightText.setTextColor(getResources().getColor(R.color.text_color33));
        tvRightText.setText("回到首页");
        // The back arrow is hidden, so leaving the screen goes through the right-hand text or the
        // back key.
        ivTopBack.setVisibility(View.GONE);

    }

    private void setListener() {
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MakeAppointSuccessActivity.this, RentPianoHomeActivity.class);
                intent.putExtra("fromWhere", "FreeCourseSuccess");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the screen by default; the home screen is then started with
        // the same extra the text button uses.
        super.onBackPressed();
        Intent intent = new Intent(MakeAppointSuccessActivity.this, RentPianoHomeActivity.class);
        intent.putExtra("fromWhere", "FreeCourseSuccess");
        startActivity(intent);
        finish();
    }
}
