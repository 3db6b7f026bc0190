/*
 * Shows a static class-notice screen with a fixed title; both the top back arrow and the
 * back-to-schedule button simply finish the activity.
 */
package com.sylevo.student.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;

public class NoticeInClassActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_back_schedule)
    TextView tvBackSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21, so older devices keep the default bar; the layout
        // flags let content draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decoreview = window.getDecorView();
            decoreview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(getResources().getColor(R.color.black_10));
        }
        setContentView(R.layout.activity_notice_in_class);
        // Binding must follow setContentView, since the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        setTitle("");
        tvTopCenterTitle.setText("上课须知");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvBackSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as the back arrow: the activity closes and the previous screen
                // returns.
                finish();
            }
        });
    }
}
