/*
 * Runs a five-page swipeable intro with a row of dot indicators and a crossfade page transition.
 * onCreate inflates the layout and builds the pages through initView. It stores the device id and
 * install channel through CaiboSetting, then builds the dots. Page changes drive setIndicator,
 * which highlights one dot and pulses that page's large circle. The last page swaps the dots for a
 * button that opens the home screen and closes this activity with a fade.
 */
package com.sylevo.student.ui.activity;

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
import android.view.Window;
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
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Dots are created for NUM_PAGES - 1, that is 6 - 1 = 5, one per inflated page.
     */
    static final int NUM_PAGES = 6; // 页面个数
    LinearLayout circles;   //小圆点的背景 ll
    /**
     * Index-aligned with mViews and with the dot children, so position i in the pager, dot i and
     * circle i all belong to the same page.
     */
    private List<View> listWaiCir = new ArrayList<>();//大圆点
    private List<View> mViews = new ArrayList<>(); // 切换的页面组件得集合
    private ViewPager viewPager;    //用于滑动的vp
    private MyPagerAdapter mPagerAdapter;   //自定义页面
    private String mUmengChannelName;   //渠道
    private TextView tvImmediateSelector;   //立即体验按钮
    private Animation animation;    //淡入淡出的动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Set before setContentView so the layout is drawn under a translucent status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_guide_layout);

        circles = findViewById(R.id.circles);
        viewPager = findViewById(R.id.vp_main_guide);
        tvImmediateSelector = findViewById(R.id.tv_immediate_selector);

        tvImmediateSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RentPianoHomeActivity.getMianIntent(GuideActivity.this));
                startActivity(intent);
                endTutorial();
            }
        });

        // Must run before buildCircles: its setIndicator(0) starts animation on listWaiCir.get(0),
        // and initView fills both of these.
        initView();

        String imei = getImei();
        String umengChannel = getUmengChannel();
        // The channel and device id are saved under "channel_key" and "phone_imei" for use outside
        // this screen.
        CaiboSetting.setStringAttr("channel_key", umengChannel);
        CaiboSetting.setStringAttr("phone_imei", imei);

        buildCircles();
    }

    /**
     * 创建小圆点
     */
    private void buildCircles() {
        float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, rounding to nearest. For example, density 1.5 gives 5 * 1.5 +
        // 0.5 = 8.0, which is 8 px.
        int padding = (int) (5 * scale + 0.5f);

        for (int i = 0; i < NUM_PAGES - 1; i++) {
            ImageView circle = new ImageView(this);
            circle.setImageResource(R.drawable.icon_guid_unselet);
            circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            circle.setAdjustViewBounds(true);
            circle.setPadding(padding, 0, padding, 0);
            circles.addView(circle);
        }

        // Marks the first dot as current, because the pager opens on page 0.
        setIndicator(0);
    }

    /**
     * 设置标签
     **/
    private void setIndicator(int index) {
        if (index < NUM_PAGES) {
            // Walks the five dot children. For index 2, dot 2 gets the selected drawable, the
            // other four the unselected one, and the third page's large circle starts the fade
            // animation.
            for (int i = 0; i < NUM_PAGES - 1; i++) {
                ImageView circle = (ImageView) circles.getChildAt(i);
                if (i == index) {

                    circle.setImageResource(R.drawable.icon_guid_unseleted);
                    listWaiCir.get(index).startAnimation(animation);
                } else {
                    circle.setImageResource(R.drawable.icon_guid_unselet);

                }
            }
        }
    }

    /**
     * 初始化view的组件
     */
    private void initView() {

        // A single Animation instance is shared, so starting it on a new page's circle reuses the
        // same object.
        animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_in);//加载动画

        View first = LayoutInflater.from(this).inflate(R.layout.vp_guide_item, null);//加载要切换的view组件1
        ImageView ivWaiCir1 = first.findViewById(R.id.iv_wai_cir); //view中大圆点
        listWaiCir.add(ivWaiCir1);
        // Every page is added to mViews and listWaiCir in the same order, keeping the two lists
        // aligned by position.
        mViews.add(first);

        View second = LayoutInflater.from(this).inflate(R.layout.vp_guide_item1, null);
        ImageView ivWaiCir2 = second.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(ivWaiCir2);
        mViews.add(second);

        View three = LayoutInflater.from(this).inflate(R.layout.vp_guide_item2, null);
        ImageView ivWaiCir3 = three.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(ivWaiCir3);
        mViews.add(three);

        View four = LayoutInflater.from(this).inflate(R.layout.vp_guide_item3, null);
        ImageView ivWaiCir4 = four.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(ivWaiCir4);
        mViews.add(four);

        View five = LayoutInflater.from(this).inflate(R.layout.vp_guide_item4, null);
        ImageView ivWaiCir5 = five.findViewById(R.id.iv_wai_cir);
        listWaiCir.add(ivWaiCir5);
        mViews.add(five);

        mPagerAdapter = new MyPagerAdapter(mViews);
        viewPager.setAdapter(mPagerAdapter);//绑定adapter
        // The true argument draws pages in reverse order while the transformer runs.
        viewPager.setPageTransformer(true, new CrossfadePageTransformer());//切换动画

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
                // Position 4 is the last of the five pages: only there is the start button shown,
                // in place of the dots.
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
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    //设置切换动画
    public class CrossfadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // position is 0 when a page is centred and ±1 when it is a full width off to either
            // side.
            int pageWidth = page.getWidth();

            View backgroundView = page.findViewById(R.id.welcome_fragment);
            View text_head = page.findViewById(R.id.tv_title);
            View text_content = page.findViewById(R.id.tv_content);
            View welcomeImage01 = page.findViewById(R.id.fl_cir);
            View welcomeImage02 = page.findViewById(R.id.iv_bg);

            if (0 <= position && position < 1) {
                // Cancels the pager's own horizontal shift: at position 0.25 on a 1000 px page the
                // page moves -250 px and stays in place, so only its children slide and fade.
                ViewHelper.setTranslationX(page, pageWidth * -position);
            }
            if (-1 < position && position < 0) {
                ViewHelper.setTranslationX(page, pageWidth * -position);
            }

            // Pages fully off screen, or exactly centred, keep whatever values they already have.
            if (position <= -1.0f || position >= 1.0f) {
            } else if (position == 0.0f) {
            } else {

                if (backgroundView != null) {
                    // Opacity falls linearly with distance: at position 0.25 it is 0.75.
                    ViewHelper.setAlpha(backgroundView, 1.0f - Math.abs(position));
                }

                if (text_head != null) {
                    // Text moves the full page-width offset, so with the page pinned it slides as
                    // the page itself would have moved: +250 px at 0.25 on a 1000 px page.
                    ViewHelper.setTranslationX(text_head, pageWidth * (position));
                    ViewHelper.setAlpha(text_head, 1.0f - Math.abs(position));
                }

                if (text_content != null) {
                    ViewHelper.setTranslationX(text_content, pageWidth * (position));
                    ViewHelper.setAlpha(text_content, 1.0f - Math.abs(position));
                }

                if (welcomeImage01 != null) {
                    // Images move half as far for a parallax effect. pageWidth / 2 is integer
                    // division, so a 1001 px page gives 500 * 0.25 = 125 px.
                    ViewHelper.setTranslationX(welcomeImage01, pageWidth / 2 * position);
                    ViewHelper.setAlpha(welcomeImage01, 1.0f - Math.abs(position));
                }

                if (welcomeImage02 != null) {
                    ViewHelper.setTranslationX(welcomeImage02, pageWidth / 2 * position);
                    ViewHelper.setAlpha(welcomeImage02, 1.0f - Math.abs(position));
                }


            }
        }
    }

    /**
     * 结束引导页
     */
    private void endTutorial() {

        finish();
        // Replaces the default exit transition with a fade, and must follow finish() directly to
        // take effect.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * 获取当前渠道
     *
     * @return
     */
    public String getUmengChannel() {
        // The result is cached in mUmengChannelName, so the package lookup runs only until a
        // non-empty value is stored.
        if (TextUtils.isEmpty(mUmengChannelName)) {
            //baseSID
            String basesid = "27001100000";
            try {
                ApplicationInfo appInfo = this.getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                // Uses the manifest meta-data value, or the fixed base id when the key is absent.
                String metainfo = appInfo.metaData.getString("UMENG_CHANNEL");
                if (metainfo == null) {
                    metainfo = basesid;
                }

                mUmengChannelName = metainfo;
                // When the meta-data holds the literal text "UMENG_CHANNEL_VALUE", the fixed base
                // id is used instead.
                if (mUmengChannelName.equals("UMENG_CHANNEL_VALUE")) {
                    mUmengChannelName = basesid;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return mUmengChannelName;
    }

    /**
     * 获取设备唯一id
     *
     * @return imei
     */
    public String getImei() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        // A null or empty id from the telephony service is replaced by "android", so callers
        // always get a non-empty string.
        if (TextUtils.isEmpty(imei)) {
            imei = "android";
        }

        return imei;
    }

    //小圆点动画 没用到
    private AlphaAnimation initAnim() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(600);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        return alphaAnimation;
    }
}
