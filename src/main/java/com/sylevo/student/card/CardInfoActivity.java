/*
 * Shows a list of card entries for one course, with a background image, both taken from a
 * WalletModel response. onCreate binds the views, then reads the course id and the app's version
 * name, then sets up the toolbar, refresh layout and list. Only after that does it send the first
 * request. getData registers a callback on the model and then sends a parameter map that carries
 * the current page. On success the page counter goes up. When the counter reaches 1 the shared
 * list is cleared; otherwise it is appended to, and the adapter is then told to redraw. The views
 * are unbound in onDestroy.
 */
package com.sylevo.student.card;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.sylevo.student.R;
import com.sylevo.student.adapter.CardInfoAdapter;
import com.sylevo.student.customview.CustomSwipeRefreshLayout;
import com.sylevo.student.mobileapi.beans.CardInfoBean;
import com.sylevo.student.mobileapi.model.WalletModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CardInfoActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swf_layout)
    CustomSwipeRefreshLayout swfLayout;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout sticky_layout;
    @BindView(R.id.card_bg_img)
    ImageView card_bg_img;

    /**
     * This same instance is handed to CardInfoAdapter when the adapter is built; onSuccess clears
     * and fills it in place and then notifies the adapter, so it must not be reassigned.
     */
    private List<CardInfoBean.CardInnerInfoBean> cardInfoBeanList = new ArrayList<>();
    private CardInfoAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Overwritten in onScrolled with the layout manager's last visible position.
     */
    private int lastVisibleItem;
    private WalletModel mModel;

    /**
     * Counts the pages received so far. It is sent as the request parameter before it is
     * incremented, so the first request sends "0" and its success sets it to 1.
     */
    public int currentPage = 0;
    /**
     * Replaced by the total reported in each successful response; it stays at 100 until the first
     * one arrives.
     */
    private int totalCount = 100;
    private String courseId;
    private Unbinder unbinder;
    /**
     * Kept as the version parameter only if the package lookup in initData throws.
     */
    private String versionName = "2.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        unbinder = ButterKnife.bind(this);
        // Must run before getData, which reads mModel, courseId and versionName; if mModel were
        // still null, the call to putCallback would throw.
        initData();
        initView();
        getData();
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null){
            // Stays null when the extra is absent, and a null value is then put into the request
            // map.
            courseId = intent.getStringExtra("courseId");
        }
        mModel = new WalletModel();
        PackageManager packageManager = getPackageManager();
        try {
            // Flags 0 asks only for the basic package info, which is enough to read versionName.
            versionName = packageManager.getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the launch intent; the "courseId" key must match the one read in initData.
     */
    public static Intent getIntent(Context mContext,String courseId){
        Intent intent = new Intent(mContext,CardInfoActivity.class);
        intent.putExtra("courseId",courseId);
        return intent;
    }

    private void initView(){
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTopCenterTitle.setText("陪练套餐");
        tvRightText.setVisibility(View.GONE);
        // With the layout disabled, a pull gesture does not start a refresh, so the listener below
        // is not reached by swiping.
        swfLayout.setEnabled(false);
        swfLayout.setColorSchemeColors(getResources().getColor(R.color.color_all_orange));
        swfLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                initData();
            }
        });
        sticky_layout.setSticky(false);
        initRecyclerView();
    }


    private void initRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new CardInfoAdapter(this,cardInfoBeanList);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem += 2;
                adapter.getItemCount();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks the last fully or partly visible adapter position after each scroll.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    //获取数据
    private void getData(){
        showLoading();
        // The callback is registered under the interface class before the request is sent, so the
        // response is delivered to this handler.
        mModel.putCallback(WalletModel.OnCommonCallBack.class,new WalletModel.OnCommonCallBack<CardInfoBean>(){

            @Override
            public void onNetFailure(Call call, Throwable e) {
                closeLoading();
                showToast("网络异常...");
                // The view fields become null after unbind in onDestroy, so a response arriving
                // later must not touch them.
                if (swfLayout != null){
                    swfLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(CardInfoBean cardInfoBean) {
                closeLoading();
                if (swfLayout != null){
                    swfLayout.setRefreshing(false);
                }
                if (cardInfoBean != null){
                    if (card_bg_img != null){
                        Glide.with(CardInfoActivity.this).asBitmap().load(cardInfoBean.getImageUrl())
                                .apply(new RequestOptions().centerCrop()).into(card_bg_img);
                    }
                    // Example: the first request sends currentPage "0", success makes it 1 and
                    // clears the list; a following request would send "1", reach 2 and append
                    // instead.
                    currentPage += 1;
                    totalCount = cardInfoBean.getTotalCount();
                    if (currentPage == 1){
                        cardInfoBeanList.clear();
                    }
                    cardInfoBeanList.addAll(cardInfoBean.getVipcardManages());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                closeLoading();
                if (swfLayout != null){
                    swfLayout.setRefreshing(false);
                }
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {
                closeLoading();
                // Only hides the loading indicator and starts the automatic login; the list is not
                // requested again here.
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String,String> map = new HashMap<>();

        map.put("function","plGetVipCardManages");
        map.put("version",versionName);
        map.put("currentPage",currentPage + "");
        map.put("courseId",courseId);

        mModel.getVipCardManages(map);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views, which resets the view fields to null; that is why the
        // callbacks check them before use.
        unbinder.unbind();
    }
}
