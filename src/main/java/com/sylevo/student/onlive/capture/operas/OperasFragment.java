/*
 * Lists the live room's material images in a vertical RecyclerView and scrolls to the page
 * reported for the student. The material list is fetched first. Only a non-empty success fills the
 * shared operaLists, refreshes the adapter and then asks for the current page, so that scroll
 * always targets rows already loaded. Each row fits its image to the screen ratio, and a tap opens
 * a full-screen popup of the same image. Every request reads detailId from the hosting
 * LiveRoomActivity, and the view references are cleared when the view is destroyed.
 */
package com.sylevo.student.onlive.capture.operas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.onlive.LiveRoomActivity;
import com.sylevo.student.onlive.bean.OperaCurrentPage;
import com.sylevo.student.onlive.bean.OperaListBean;
import com.sylevo.student.school.api.WechatCourseModel;
import com.sylevo.student.ui.fragment.BaseFragment;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.ImageUtil;
import com.sylevo.student.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 作品
 */

public class OperasFragment extends BaseFragment {
    @BindView(R.id.opera_RecyclerView)
    RecyclerView operaRecyclerView;
    private Unbinder unbinder;
    /**
     * Set in onAttach and cleared in onDetach, so code that reads it, such as the requests'
     * detailId and the screen-size lookup, must run while attached.
     */
    private LiveRoomActivity activity;
    public static OperasFragment newInstance() {
        return new OperasFragment();
    }
    private WechatCourseModel model;
    private LinearLayoutManager layoutManager;
    private MyAdapter myAdapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place, never
     * replaced, and the adapter keeps seeing the current rows.
     */
    private List<OperaListBean.OperaList> operaLists = new ArrayList<>();
    /**
     * Replaced by a new window on every row tap; onDestroyView dismisses whichever one is current.
     */
    public PopupWindow mPopupWindow;
    /**
     * Screen size cached once in onCreate and used by every row's scaling so that convert does not
     * query it for each bind.
     */
    private int heightScreen;
    private int widthScreen;
    private Handler mainHandler;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is hosted by any other activity;
        // this class is built on LiveRoomActivity being the host.
        activity = (LiveRoomActivity) context;
        // Posting through this main-looper handler lets smoothPosition be called from any thread
        // and still touch the view on the UI thread.
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new WechatCourseModel();

        // activity is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        heightScreen = ScreenUtils.getScreenHeight(activity);
        widthScreen = ScreenUtils.getScreenWidth(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operas, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The adapter must exist before the request goes out, because the success callback calls
        // notifyDataSetChanged on it.
        getLiveMaterialList();
    }


    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        // The adapter is handed the same list object that the callbacks later clear and refill.
        myAdapter = new MyAdapter(getActivity(), operaLists, R.layout.item_live_opera_layout, false);
        operaRecyclerView.setLayoutManager(layoutManager);
        operaRecyclerView.setAdapter(myAdapter);
    }

    private void getLiveMaterialList() {
        // The callback is registered under the same class key that getImgSortByStudent uses. It is
        // set immediately before its own request, and the page request is only sent from inside
        // this success, so the two exchanges run one after the other.
        model.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OperaListBean>() {

            @Override
            public void onSuccess(OperaListBean operaListBean) {
                if (operaListBean != null) {
                    // An empty or missing list leaves the previous rows untouched and skips the
                    // page lookup entirely.
                    if (operaListBean.getLiveMaterialList() != null && operaListBean.getLiveMaterialList().size() > 0) {
                        operaLists.clear();
                        operaLists.addAll(operaListBean.getLiveMaterialList());
                        myAdapter.notifyDataSetChanged();
                        // The page is requested only after the rows exist, so the scroll position
                        // can be checked against the list size.
                        getImgSortByStudent();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable e) {
            }

            @Override
            public void onReLogin() {
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetLiveMaterialList");
        map.put("liveDetailId", activity.detailId);
        model.getLiveMaterialList(map);
    }

    private void getImgSortByStudent() {
        model.putCallback(WechatCourseModel.OnCommonCallback.class, new WechatCourseModel.OnCommonCallback<OperaCurrentPage>() {

            @Override
            public void onSuccess(OperaCurrentPage operaCurrentPage) {
                if (operaCurrentPage != null) {
                    int getCurrentPage = operaCurrentPage.getCurrentPage();
                    // The page appears to be 1-based, converted to a 0-based row. Page 3 scrolls
                    // to row 2, page 0 goes to row 0 instead of -1, and a page larger than the
                    // list size, such as 12 with 10 rows, is ignored.
                    if (getCurrentPage <= operaLists.size()) {
                        if (getCurrentPage == 0) {
                            smoothPosition(getCurrentPage);
                        } else {
                            smoothPosition(getCurrentPage - 1);
                        }
                    }
                }
            }


            @Override
            public void onError(String code, String message) {

            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable e) {

            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetImgSortByStudent");
        map.put("liveDetailId", activity.detailId);
        model.getImgSortByStudent(map);
    }

    /**
     * Runs the scroll on a later main-thread turn, 10 ms on, so it comes after the
     * notifyDataSetChanged that came before it on the same path.
     */
    public void smoothPosition(final int position) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unbinding sets the view to null when the room was left meanwhile.
                if (operaRecyclerView != null) {
                    operaRecyclerView.smoothScrollToPosition(position);
                }
            }
        }, 10);


    }


    private class MyAdapter extends CommonRecyclerAdapter<OperaListBean.OperaList> {


        public MyAdapter(Context context, List<OperaListBean.OperaList> operaLists, int recyclerview, boolean single) {
            super(context, operaLists, recyclerview, single);
        }

        @Override
        public void convert(CommonItemHolder holder, final OperaListBean.OperaList bean, int position) {
            ImageView imageView = holder.getView(R.id.operas_imag);
            // A one-element array so the anonymous target can write a result that the enclosing
            // method declares.
            final Bitmap[] bgBitmap = {null};
            // The bean is tagged onto the view so that a load finishing after this holder was
            // recycled for another row can notice the mismatch and drop its bitmap.
            imageView.setTag(R.id.operas_imag, bean);
            Glide.with(OperasFragment.this).asBitmap().load(bean.getImgUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Identity comparison; the row now shows a different bean, so this
                            // late bitmap must not overwrite it.
                            if (imageView.getTag(R.id.operas_imag) != bean) {
                                return;
                            }
                            //获得图片宽高比----h / w
                            float bitWHScale = (resource.getHeight() * 1.0f) / (resource.getWidth() * 1.0f);
                            //获得屏幕宽高比----h / w
                            float dmWHScale = (heightScreen * 1.0f) / (widthScreen * 1.0f);

                            // Fit by the image's ratio against the screen's. On a 1080x1920 screen
                            // (ratio 1.78), an 800x600 image (ratio 0.75) is sized to 1080 by
                            // 600*1080/800 = 810. A 600x1600 image (ratio 2.67) takes the else
                            // branch: 600*1920/1600 = 720 by 1920. The inner if is always true
                            // there, because it is the exact complement of this test.
                            if (dmWHScale >= bitWHScale) {
                                bgBitmap[0] = ImageUtil.scaledOrNull(resource, widthScreen, (int) (resource.getHeight() * ((widthScreen * 1.0f) / (resource.getWidth() * 1.0f))));
                            } else {
                                if (dmWHScale < bitWHScale) {
                                    bgBitmap[0] = ImageUtil.scaledOrNull(resource, (int) (resource.getWidth() * ((heightScreen * 1.0f) / (resource.getHeight() * 1.0f))), heightScreen);
                                }
                            }
                            imageView.setImageBitmap(bgBitmap[0]);
                        }
                    });
            // Label is the 1-based row over the total, for example "3/10" for position 2 of ten
            // rows.
            holder.setText(R.id.operas_imag_page, position + 1 + "/" + operaLists.size());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh popup is built for each tap and replaces the one held in
                    // mPopupWindow before it is shown.
                    initPopupWindow(bean.getImgUrl());
                    mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                }
            });

        }
    }

    private void initPopupWindow(String url) {
        View view = getLayoutInflater().inflate(R.layout.pop_select_time11_layout, null);
        // Created focusable, but setFocusable(false) below is the value that stays in force before
        // showing.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.CommonDialogStyle);
        // A background drawable is set so that the outside-touch setting below can dismiss the
        // window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(view);
        RelativeLayout select_time11_rl = view.findViewById(R.id.select_time11_rl);
        // Both the surrounding layout and the image dismiss the popup, so a tap anywhere on it
        // closes it.
        select_time11_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        final ImageView imageview = view.findViewById(R.id.image);
        // Resource id 0 clears any image until Glide delivers the new bitmap.
        imageview.setImageResource(0);
        final Bitmap[] bgBitmap = {null};
        final int height= ScreenUtils.getScreenHeight(getActivity());
        final int width= ScreenUtils.getScreenWidth(getActivity());
        Glide.with(OperasFragment.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //获得图片宽高比----h / w
                float bitWHScale = (resource.getHeight() * 1.0f) / (resource.getWidth() * 1.0f);
                //获得屏幕宽高比----h / w
                float dmWHScale = (height * 1.0f) / (width * 1.0f);

                ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
                // Same ratio test as the rows, using a fresh screen-size query. The view is
                // stretched to the full screen in both branches, and only the bitmap's scaled size
                // differs.
                if (dmWHScale >= bitWHScale) {
                    //最适比率
                    layoutParams.height = height;
                    layoutParams.width = width;
                    bgBitmap[0] = ImageUtil.scaledOrNull(resource, width, (int) (resource.getHeight() * ((width * 1.0f) / (resource.getWidth() * 1.0f))));
                } else {
                    if (dmWHScale < bitWHScale) {
                        //上下拉伸
                        layoutParams.height = height;
                        layoutParams.width = width;
                        bgBitmap[0] = ImageUtil.scaledOrNull(resource, (int) (resource.getWidth() * ((height * 1.0f) / (resource.getHeight() * 1.0f))), height);
                    }
                }
                imageview.setImageBitmap(bgBitmap[0]);
                imageview.setLayoutParams(layoutParams);
            }
        });

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed before unbinding so a shown window is not left attached once this view
        // hierarchy is gone.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (unbinder != null) {
            // Unbinding nulls operaRecyclerView, which is why the delayed scroll in smoothPosition
            // checks it.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
