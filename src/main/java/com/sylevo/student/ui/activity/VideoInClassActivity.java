/*
 * Opens a screen that inflates activity_video_in_class and binds four views to fields, with no
 * further behaviour.
 */
package com.sylevo.student.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;

public class VideoInClassActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_re_class)
    TextView tvReClass;
    @BindView(R.id.tv_direct_finish_class)
    TextView tvDirectFinishClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_in_class);
        // Binding must come after setContentView, because the lookups search the content that call
        // just inflated.
        ButterKnife.bind(this);
    }
}
