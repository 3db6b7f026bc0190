/*
 * Shows images full-screen in a pager, starting at a chosen one. A caller either passes a start
 * position together with a string list under "images", or passes a single image url under
 * EXTRA_ONE_IMG, which becomes a one-item list at position 0. initData hands the list to
 * ImageBigShowAdapter and moves the pager to the start position. The page-change listener then
 * keeps currentPosition in step with swiping.
 */
package com.sylevo.student.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sylevo.student.R;
import com.sylevo.student.adapter.ImageBigShowAdapter;
import com.sylevo.student.customview.MyViewPager;
import com.sylevo.student.util.BangUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class ImageOriginalShowActivity extends Activity {
    /**
     * When present, this extra takes priority and the image list is read from the "images" extra.
     */
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    public static final String EXTRA_ONE_IMG = "one_image";
    private MyViewPager pager;
    private ImageBigShowAdapter mAdapter;
    private ArrayList<String> mDataList = new ArrayList<>();
    private int currentPosition;
    private String oneImageUrl;
    private List<ImageView> viewList;
    private LayoutInflater inflater;
    private View imageItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zoom_new);
        BangUtil.setStatusBarTransparent(this);
        pager = findViewById(R.id.publish_zoom_viewpager);
        pager.addOnPageChangeListener(pageChangeListener);
        initData();

    }

    private void initData() {
        if (getIntent().hasExtra(EXTRA_CURRENT_IMG_POSITION)) {
            // A missing position value falls back to 0, the first image.
            currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_IMG_POSITION, 0);
            mDataList = getIntent().getStringArrayListExtra("images");
        } else if (getIntent().hasExtra(EXTRA_ONE_IMG)) {
            oneImageUrl = getIntent().getStringExtra(EXTRA_ONE_IMG);
            // Appends to the list created with the field, so the single url becomes the only page.
            mDataList.add(oneImageUrl);
            currentPosition = 0;
        }
        // With neither extra set, the adapter receives an empty list.
        mAdapter = new ImageBigShowAdapter(this, mDataList);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(currentPosition);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection updates currentPosition; scroll callbacks are ignored.
            currentPosition = position;
        }
    };

}
