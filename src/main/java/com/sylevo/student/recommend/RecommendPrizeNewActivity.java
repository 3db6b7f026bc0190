/*
 * Loads the referral posters, the share title and the QR image in one request. It then fills three
 * views from the same posters list: the pager, the thumbnail strip and the dot indicator.
 * Thumbnails and the change button move the pager, and each page change redraws the dots. Saving
 * draws recommendContentFl as it is laid out now into a bitmap for the media store. Sharing opens
 * a popup that passes the current poster's url to ShareImageUtil. A login asked for by the request
 * is followed by one retry, tracked in flag.
 */
package com.sylevo.student.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.sylevo.student.R;
import com.sylevo.student.customview.MultiTouchImageView;
import com.sylevo.student.customview.RecomIndiLinearLayout;
import com.sylevo.student.customview.ScrollConflictViewPager;
import com.sylevo.student.mobileapi.beans.RecommendNew;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.FirstCourseFreeModel;
import com.sylevo.student.shareutil.ShareImageUtil;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;

/**
 * 推荐有奖: the student's share posters in a pager, with thumbnails to pick one, and the student's
 * QR code laid over the poster (move it with one finger, scale it with two). "换一张" turns to the
 * next poster, the save button keeps the poster with the code in the album, and "分享海报" shares
 * the poster.
 */
public class RecommendPrizeNewActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.recommend_viewpager)
    ScrollConflictViewPager recommendViewpager;
    @BindView(R.id.recomIndiLinearLayout)
    RecomIndiLinearLayout recomIndiLinearLayout;
    @BindView(R.id.recommend_opera_change)
    ImageView recommendOperaChange;
    @BindView(R.id.recommend_opera_create)
    ImageView recommendOperaCreate;
    @BindView(R.id.recommend_opera_tv)
    TextView recommendOperaTv;
    @BindView(R.id.recommend_small_RecyclerView)
    RecyclerView recommendSmallRecyclerView;
    @BindView(R.id.recommend_small_ll)
    LinearLayout recommendSmallLl;
    @BindView(R.id.recommend_bottom_rl)
    RelativeLayout recommendBottomRl;
    @BindView(R.id.recommend_content_fl)
    FrameLayout recommendContentFl;
    @BindView(R.id.recommend_scrollview)
    NestedScrollView recommendScrollview;
    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;
    @BindView(R.id.recommend_bg_img)
    MultiTouchImageView recommendBgImg;
    @BindView(R.id.tv_right_rule)
    TextView tvRightRule;

    private FirstCourseFreeModel firstCourseFreeModel;
    /**
     * Filled only by onSuccess and empty until the first answer, which is why change and share
     * check its size.
     */
    private List<RecommendNew.Recommend> posters = new ArrayList<>();
    private PosterAdapter posterAdapter;
    private CommonRecyclerAdapter<RecommendNew.Recommend> smallAdapter;
    private String shareTitle;
    private PopupWindow sharePop;
    /**
     * 1 once the poster request asked for a new login, so only then is it sent again.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_prize_new);
        ButterKnife.bind(this);
        CaiboSetting.addReloginListener(this);
        tvTopCenterTitle.setText(R.string.recommend_prize_title);
        tvRightRule.setText(R.string.pk_recommend_record);
        initView();
        getRecommenderImageList();
    }

    private void initView() {
        posterAdapter = new PosterAdapter();
        recommendViewpager.setAdapter(posterAdapter);
        recommendViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator on the page shown, whether the user swiped or a button
                // or thumbnail moved the pager.
                recomIndiLinearLayout.drawSelectView(position);
            }
        });
        recommendSmallRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        smallAdapter = new CommonRecyclerAdapter<RecommendNew.Recommend>(this, posters, R.layout.item_recommend_small_poster, false) {
            @Override
            public void convert(CommonItemHolder holder, RecommendNew.Recommend item, final int position) {
                holder.setImageByUrl(R.id.iv_small_poster, item.getImgUrl());
                holder.setOnClickListener(R.id.iv_small_poster, new CommonItemHolder.ClickListener() {
                    @Override
                    public void clickListener(View view) {
                        recommendViewpager.setCurrentItem(position);
                    }
                });
            }
        };
        recommendSmallRecyclerView.setAdapter(smallAdapter);
    }

    private void getRecommenderImageList() {
        showLoading();
        // A new model and a new callback are made on every call, including the retry after a
        // login.
        firstCourseFreeModel = new FirstCourseFreeModel();
        firstCourseFreeModel.putCallback(FirstCourseFreeModel.OnCommonCallback.class, new FirstCourseFreeModel.OnCommonCallback<RecommendNew>() {
            @Override
            public void onSuccess(RecommendNew bean) {
                // The answer can arrive after the screen is gone, and Glide.with on a destroyed
                // activity throws, so the view updates are skipped.
                if (isDestroyed()) {
                    return;
                }
                closeLoading();
                shareTitle = bean.getShareTitle();
                // The QR image is loaded into recommendBgImg, apart from the poster pages.
                Glide.with(RecommendPrizeNewActivity.this).load(bean.getQrAddressUrl()).into(recommendBgImg);
                // Clearing before adding makes a repeated answer replace the list instead of
                // adding to it. A null image list leaves it empty.
                posters.clear();
                if (bean.getShareImgList() != null) {
                    posters.addAll(bean.getShareImgList());
                }
                // Both adapters were built on posters, so both are told it changed.
                // PosterAdapter's POSITION_NONE makes the pager rebuild its pages.
                posterAdapter.notifyDataSetChanged();
                smallAdapter.notifyDataSetChanged();
                // The dots are drawn once per answer, so the old ones go first.
                recomIndiLinearLayout.removeAllViews();
                recomIndiLinearLayout.setCountNum(posters.size());
                recomIndiLinearLayout.drawView();
                // The thumbnail strip is hidden with zero or one poster, as there is nothing to
                // choose between.
                recommendSmallLl.setVisibility(posters.size() > 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String msg) {
                closeLoading();
                showToast(msg);
            }

            @Override
            public void onNetFailure(Call<JsonObject> call, Throwable t) {
                closeLoading();
                showToast("请检查网络...");
            }

            @Override
            public void onReLogin() {
                // Loading is closed before the login so the spinner does not stay up; a successful
                // login shows it again through getRecommenderImageList.
                closeLoading();
                flag = 1;
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("function", "plGetRecommenderImageList");
        firstCourseFreeModel.getRecommenderImageList(params);
    }

    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.recommend_opera_change:
                if (posters.size() > 0) {
                    // Wraps to the first poster: with 3 posters, page 2 goes to (2 + 1) % 3 = 0.
                    // The size check avoids a modulo by zero before any posters load.
                    recommendViewpager.setCurrentItem((recommendViewpager.getCurrentItem() + 1) % posters.size());
                }
                break;
            case R.id.recommend_opera_create:
                savePoster();
                break;
            case R.id.recommend_opera_tv:
                if (posters.size() > 0) {
                    // showSharePop reads the current poster from the list, so at least one must be
                    // there.
                    showSharePop();
                }
                break;
        }
    }

    /**
     * 奖励明细
     */
    public void onViewClicked() {
        startActivity(new Intent(this, RecommendPrizeDetailActivity.class));
    }

    /**
     * Draws the poster with the QR code where the user put it and stores the picture in the
     * album.
     */
    private void savePoster() {
        // Before layout the frame has no size, and Bitmap.createBitmap rejects a width or height
        // of 0.
        if (recommendContentFl.getWidth() == 0 || recommendContentFl.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(recommendContentFl.getWidth(), recommendContentFl.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the frame onto the bitmap's canvas captures it and its children as they are
        // drawn now.
        recommendContentFl.draw(new Canvas(bitmap));
        // insertImage returns the new image's uri as a string, or null when the media store write
        // fails. shareTitle serves as both title and description.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, shareTitle, shareTitle);
        showToast(uri != null ? "海报已保存到相册" : "海报保存失败");
    }

    /**
     * The share sheet for the poster on screen: WeChat friends, Moments, QQ or Weibo.
     */
    private void showSharePop() {
        // The url is read once when the popup opens, so every share button sends the poster shown
        // at that moment.
        final String imgUrl = posters.get(recommendViewpager.getCurrentItem()).getImgUrl();
        View view = getLayoutInflater().inflate(R.layout.pop_share_other_way, null);
        sharePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // Android versions. focusable true lets the popup take key events such as back.
        sharePop.setBackgroundDrawable(new BitmapDrawable());
        sharePop.setOutsideTouchable(true);
        final Context context = this;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_share_wx:
                        ShareImageUtil.showShareToWechat(context, imgUrl, shareTitle, shareTitle);
                        break;
                    case R.id.tv_share_friend_circle:
                        ShareImageUtil.showShareToCiecle(context, imgUrl, shareTitle);
                        break;
                    case R.id.tv_share_qq:
                        ShareImageUtil.showShareToQQ(context, imgUrl, shareTitle, shareTitle);
                        break;
                    case R.id.tv_share_sina:
                        ShareImageUtil.showShareToSina(context, imgUrl, shareTitle);
                        break;
                }
                // Every button dismisses the popup after its share call, including cancel, which
                // matches no case.
                sharePop.dismiss();
            }
        };
        view.findViewById(R.id.tv_share_wx).setOnClickListener(listener);
        view.findViewById(R.id.tv_share_friend_circle).setOnClickListener(listener);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_share_sina).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        sharePop.showAtLocation(recommendBottomRl, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onReLoginSuccess() {
        // flag is reset before the retry, so a later login this screen did not ask for sends no
        // request.
        if (flag == 1) {
            flag = -1;
            getRecommenderImageList();
        }
    }

    @Override
    public void onReLoginFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    /**
     * One page per poster, each the poster's picture.
     */
    private class PosterAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Counts from the same posters list, so the pager must be notified after each change
            // to it.
            return posters.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(RecommendPrizeNewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(RecommendPrizeNewActivity.this).load(posters.get(position).getImgUrl())
                    .apply(new RequestOptions().error(R.drawable.guide_banner_default)).into(imageView);
            // The page view is also the key returned, which isViewFromObject compares by identity
            // and destroyItem removes.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so
            // a new poster list never leaves old pictures in kept pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
