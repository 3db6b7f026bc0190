/*
 * Shows pictures full screen in a pager, with a transparent status bar and swipe-back turned off
 * so sideways swipes page through the pictures.
 */
package com.sylevo.student.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sylevo.student.R;
import com.sylevo.student.adapter.ImageBigShowAdapter;
import com.sylevo.student.customview.MyViewPager;
import com.sylevo.student.util.BangUtil;

import java.util.ArrayList;

/**
 * 查看大图：左右翻看 "images" 里的图，从 "current_img_position" 那张开始；
 * 或只看 "one_image" 一张。点图关闭。
 */
public class ImageZoomActivity extends BaseActivity {

    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.publish_zoom_viewpager)
    MyViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        BangUtil.setStatusBarTransparent(this);
        setSwipeBackEnable(false);
        ArrayList<String> images = new ArrayList<>();
        int position = 0;
        // With current_img_position the list comes from images and paging starts there; otherwise
        // one_image makes a one-picture list at position 0, and with neither extra the pager gets
        // an empty list.
        if (getIntent().hasExtra("current_img_position")) {
            position = getIntent().getIntExtra("current_img_position", 0);
            images = getIntent().getStringArrayListExtra("images");
        } else if (getIntent().hasExtra("one_image")) {
            images.add(getIntent().getStringExtra("one_image"));
        }
        pager.setAdapter(new ImageBigShowAdapter(this, images));
        pager.setCurrentItem(position);
    }
}
