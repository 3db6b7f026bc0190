/*
 * Shows a swipeable intro of five inflated guide pages in a ViewPager, with a row of dots below it
 * and an entry button that appears only on the last page. onCreate inflates the layout and builds
 * the pages through initView. It then saves a channel code and a device identifier into
 * CaiboSetting and builds the dots last, because setIndicator needs the animation and the per-page
 * circle images that initView creates. Page changes move the selected dot and swap between the dot
 * row and the button. Tapping the button opens the home screen and finishes this activity with a
 * fade.
 */
package com.sylevo.student.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.sylevo.student.R;
import com.sylevo.student.adapter.MyPagerAdapter;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.RentPianoHomeActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Dot loops run to NUM_PAGES - 1, so with 6 they cover five dots, one per page that initView
     * adds.
     */
    static final int NUM_PAGES = 6;
    /**
     * Page views in swipe order, handed to MyPagerAdapter; index i here matches dot i and
     * listWaiCir entry i.
     */
    List<View> mViews = new ArrayList<View>();
    /**
     * The iv_wai_cir image of each page, in the same order as mViews, so setIndicator can animate
     * the image on the selected page.
     */
    private List<View> listWaiCir = new ArrayList<View>();
    private Animation animation;
    private MyPagerAdapter mPagerAdapter;
    private ViewPager viewPager;
    private TextView tvImmediateSelector;
    private String mUmengChannelName;
    LinearLayout circles;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar lets the guide layout draw behind the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_guide_layout);
        setSwipeBackEnable(false);
        circles = findViewById(R.id.circles);
        viewPager = findViewById(R.id.vp_main_guide);
        tvImmediateSelector = findViewById(R.id.tv_immediate_selector);
        tvImmediateSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen built by RentPianoHomeActivity.getMianIntent, then finishes
                // this activity so Back does not return to the guide.
                Intent it = new Intent(RentPianoHomeActivity.getMianIntent(GuideActivity.this));
                startActivity(it);
                endTutorial();
            }
        });
        initView();

        // getImei falls back to the literal "android" when the device reports no id, so a
        // non-empty value is always stored.
        String imei = getImei();
		/* 启动时初始化channel */
        CaiboSetting.setStringAttr("channel_key",
                getUmengChannel());
        CaiboSetting.setStringAttr("phone_imei", imei);
        buildCircles();
    }

    /**
     * 动态生成底部小圆点及设置选中状态
     */
    private void buildCircles() {
        // Converts 5dp to pixels, rounded to the nearest pixel: at density 2.0 this gives 5*2+0.5
        // = 10.5, cast to 10; at 1.5 it gives 7.5+0.5 = 8.
        float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (5 * scale + 0.5f);

        // Every dot starts unselected, and setIndicator later reads the dots back by their child
        // index in circles.
        for (int i = 0; i < NUM_PAGES - 1; i++) {
            ImageView circle = new ImageView(this);
            circle.setImageResource(R.drawable.icon_guid_unselet);
            circle.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            circle.setAdjustViewBounds(true);
            circle.setPadding(padding, 0, padding, 0);
            circles.addView(circle);
        }

        // Selects the first dot and starts the animation on the first page's circle image, which
        // is why initView must already have run.
        setIndicator(0);
    }

    private void setIndicator(int i) {
        // The outer guard admits any i below 6, and the inner loop touches only the five dots.
        if (i < NUM_PAGES) {
            for (int j = 0; j < NUM_PAGES - 1; j++) {
                ImageView circle = (ImageView) circles.getChildAt(j);
                if (j == i) {
                    circle.setImageResource(R.drawable.icon_guid_unseleted);
                    listWaiCir.get(i).startAnimation(animation);
                } else {
                    circle.setImageResource(R.drawable.icon_guid_unselet);
                }
            }
        }
    }

    private void initView() {
        // Loaded once and reused for every page's circle image through setIndicator.
        animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_in);
        // 第一个页面
        View guid_one = LayoutInflater.from(this).inflate(R.layout.vp_guide_item, null);
        // Each page layout must contain an iv_wai_cir image; it is stored at the same index as its
        // page in mViews.
        ImageView iv_wai_cir01 = guid_one.findViewById(R.id.iv_wai_cir);

        listWaiCir.add(iv_wai_cir01);
        mViews.add(guid_one);

        // 第2个页面
        View guid_two = LayoutInflater.from(this).inflate(R.layout.vp_guide_item1, null);
        ImageView iv_wai_cir02 = guid_two.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(iv_wai_cir02);
        mViews.add(guid_two);
        // 第3个页面
        View guid_three = LayoutInflater.from(this).inflate(R.layout.vp_guide_item2, null);
        ImageView iv_wai_cir03 = guid_three.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(iv_wai_cir03);
        mViews.add(guid_three);
        // 第4个页面
        View guid_four = LayoutInflater.from(this).inflate(R.layout.vp_guide_item3, null);
        ImageView iv_wai_cir04 = guid_four.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(iv_wai_cir04);
        mViews.add(guid_four);
        // 第5个页面
        View guid_five = LayoutInflater.from(this).inflate(R.layout.vp_guide_item4, null);
        ImageView iv_wai_cir05 = guid_five.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(iv_wai_cir05);
        mViews.add(guid_five);

        mPagerAdapter = new MyPagerAdapter(mViews);

        viewPager.setAdapter(mPagerAdapter);
        // The first argument asks ViewPager to draw pages in reverse order while the transformer
        // changes their position and alpha.
        viewPager.setPageTransformer(true, new CrossfadePageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
                // Position 4 is the fifth and last page. There the dots give way to the entry
                // button, and any other page hides the button and shows the dots again.
                if (position == 4) {
                    if (tvImmediateSelector != null) {
                        tvImmediateSelector.setVisibility(View.VISIBLE);
                        circles.setVisibility(View.GONE);
                    }
                } else {
                    tvImmediateSelector.setVisibility(View.GONE);
                    circles.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * overridePendingTransition is called right after finish so that the fade replaces the default
     * exit transition.
     */
    private void endTutorial() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Keeps a sliding page in place and crossfades its parts instead. Title and text move by the
     * full offset, while the two circle views move by half of it, which gives a parallax effect.
     */
    public class CrossfadePageTransformer implements ViewPager.PageTransformer {


        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            // The views are looked up on every frame, and a page layout may lack any of them,
            // hence the null checks below.
            View backgroundView = view.findViewById(R.id.welcome_fragment);
            View welcome_title = view.findViewById(R.id.tv_title);
            View welcome_content = view.findViewById(R.id.tv_content);
            View welcome_cir01 = view.findViewById(R.id.fl_cir);
            View welcome_cir02 = view.findViewById(R.id.iv_bg);

            if (0 <= position && position < 1) {

                // For a position in (-1, 1), a shift of -position*width cancels the pager's own
                // slide. For example, a 1080 px page at 0.25 gets -270 px and so stays where it
                // is.
                ViewHelper.setTranslationX(view, pageWidth * -position);
            }
            if (-1 < position && position < 0) {

                ViewHelper.setTranslationX(view, pageWidth * -position);
            }

            // Pages fully off screen and the exactly centred page are left unchanged. In between,
            // alpha is 1 - |position|, so 0.3 gives 0.7.
            if (position <= -1.0f || position >= 1.0f) {
            } else if (position == 0) {
            } else {
                if (backgroundView != null) {
                    ViewHelper.setAlpha(backgroundView, 1.0f - Math.abs(position));
                }
                if (welcome_title != null) {
                    ViewHelper.setTranslationX(welcome_title, pageWidth * position);
                    ViewHelper.setAlpha(welcome_title, 1.0f - Math.abs(position));
                }
                if (welcome_content != null) {
                    ViewHelper.setTranslationX(welcome_content, pageWidth * position);
                    ViewHelper.setAlpha(welcome_content, 1.0f - Math.abs(position));
                }
                if (welcome_cir01 != null) {
                    // pageWidth / 2 is integer division. At 1080 px and position 0.5, the text
                    // moves 540 px and the circles move 270 px.
                    ViewHelper.setTranslationX(welcome_cir01, (pageWidth / 2) * position);
                    ViewHelper.setAlpha(welcome_cir01, 1.0f - Math.abs(position));
                }
                if (welcome_cir02 != null) {
                    ViewHelper.setTranslationX(welcome_cir02, (pageWidth / 2) * position);
                    ViewHelper.setAlpha(welcome_cir02, 1.0f - Math.abs(position));
                }
            }
        }

    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public String getUmengChannel() {
        // The result is cached in mUmengChannelName after the first successful read from the
        // manifest meta-data. A missing value, or the unreplaced placeholder
        // "UMENG_CHANNEL_VALUE", becomes the fixed default code. If the package lookup fails, the
        // trace is printed and null is returned.
        if (TextUtils.isEmpty(mUmengChannelName)) {
            try {
                ApplicationInfo ai = getPackageManager().getApplicationInfo(
                        getPackageName(), PackageManager.GET_META_DATA);
                Object value = ai.metaData.getString("UMENG_CHANNEL");
                mUmengChannelName = value == null ? "27001100000" : (String) value;
                if (mUmengChannelName.equals("UMENG_CHANNEL_VALUE")) {
                    mUmengChannelName = "27001100000";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mUmengChannelName;
    }

    /**
     * 获取imei
     *
     * @return
     */
    public String getImei() {
        // Reads the device id from TelephonyManager, and a null or empty result becomes the
        // literal "android".
        TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tel.getDeviceId();
        if (!TextUtils.isEmpty(imei))
            return imei;
        return "android";
    }

    /**
     * 渐显渐隐动画
     */
    private AlphaAnimation initAnim() {
        // Builds a 600 ms fade from opaque to transparent that reverses and repeats without end,
        // so the view pulses.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(600);

        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(AlphaAnimation.REVERSE);
        return animation;
    }
}
