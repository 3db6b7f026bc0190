/*
 * Shows the pages of one score in a four-column grid and lets the user pick pages to send.
 * onCreate binds the views, builds the grid, reads the score id and title from the intent,
 * registers a detail callback and requests the pages. Results are appended to the list the adapter
 * shares. Tapping a page's marker toggles its URL in operasSelects and updates the send button,
 * and tapping the image opens a zoom screen. Sending broadcasts the selected URLs under
 * OperasAction's action, both locally and app-wide, then closes the screen.
 */
package com.sylevo.student.operas.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.AnalyticalBaseBean;
import com.sylevo.student.operas.operasapi.OperaDetailBean;
import com.sylevo.student.operas.operasapi.OperaModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.ImageZoomActivity;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import static com.sylevo.student.operas.message.OperasAction.OPERAS_BROAD_ACTION;
import static com.sylevo.student.operas.message.OperasAction.OPERAS_SELECT_TAG;

public class OperasPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.operas_RecyclerView)
    RecyclerView operasRecyclerView;

    private Unbinder unbinder;
    private GridLayoutManager gridLayoutManager;
    private MyAdapter myAdapter;
    private OperaModel model;
    private String musicInfoId;
    private String musicTitle;

    /**
     * The adapter holds this same list, so appending to it and notifying the adapter is enough to
     * show new pages.
     */
    private List<OperaDetailBean.SongDetailsBean> songDetailsBeanList = new ArrayList();
    /**
     * Selected melody URLs in tap order; this list is broadcast as OPERAS_SELECT_TAG, and
     * OperasAction loads each entry as an image.
     */
    private List<String> operasSelects = new ArrayList();

    /**
     * Builds the launch intent; initData reads both extras back under the same keys.
     */
    public static Intent getInstance(Context context, String musicInfoId, String musicTitle) {
        Intent intent = new Intent(context, OperasPreviewActivity.class);
        intent.putExtra("musicInfoId", musicInfoId);
        intent.putExtra("musicTitle", musicTitle);
        return intent;
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right_text)
    public void onViewRightClicked() {
        // The button is disabled and greyed before broadcasting, so it cannot start a second send
        // while the screen is closing.
        tvRightText.setEnabled(false);
        tvRightText.setBackgroundResource(R.drawable.ic_operas_send_gray);
        ToastUtil.getInstance(this).showToast(this, "上传中...");
        Intent intent = new Intent();
        // The cast holds because operasSelects is created as an ArrayList.
        intent.putStringArrayListExtra(OPERAS_SELECT_TAG, (ArrayList<String>) operasSelects);
        intent.setAction(OPERAS_BROAD_ACTION);
        // Reaches receivers registered through LocalBroadcastManager, such as the one OperasAction
        // registers on click.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The library, list and search screens listen for the same action as app-wide receivers.
        sendBroadcast(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operas_preview);
        // Must run before initView, because the bound fields are null until ButterKnife assigns
        // them.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Four columns; smooth scrollbar and auto-measure are switched on for the grid.
        gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        myAdapter = new MyAdapter(this, songDetailsBeanList,
                R.layout.item_operas_preview, false);
        operasRecyclerView.setLayoutManager(gridLayoutManager);
        operasRecyclerView.setAdapter(myAdapter);
    }

    private void initData() {
        if (getIntent() != null) {
            musicInfoId = getIntent().getStringExtra("musicInfoId");
            musicTitle = getIntent().getStringExtra("musicTitle");
            // The title comes from the intent; the request below uses musicInfoId from the same
            // intent.
            tvTopCenterTitle.setText(musicTitle);
        }
        getOperaDetail();
    }


    private class MyAdapter extends CommonRecyclerAdapter<OperaDetailBean.SongDetailsBean> {

        public MyAdapter(Context context, List<OperaDetailBean.SongDetailsBean> imagUrl, int layoutId, boolean isSelectable) {
            super(context, imagUrl, layoutId, isSelectable);
        }

        @Override
        public void convert(CommonItemHolder holder, final OperaDetailBean.SongDetailsBean item, int position) {
            ImageView operaImg = holder.getView(R.id.operas_imag);
            Glide.with(OperasPreviewActivity.this).asBitmap()
                    .load(item.getMelodyUrl())
                    .apply(new RequestOptions()
                            .dontAnimate())
                    .into(operaImg);
            ImageView selectImg = holder.getView(R.id.operas_imag_page);
            // Both branches set the marker, because recycled rows would otherwise keep the
            // previous item's image.
            if (item.isSelect()) {
                selectImg.setImageResource(R.drawable.ic_onlive_opera_red);
            } else {
                selectImg.setImageResource(R.drawable.ic_onlive_opera_gray);
            }


            holder.setOnClickListener(R.id.operas_imag_page_rl, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {
                    // Toggles by URL. For example, tapping pages A then C gives [A, C] and the
                    // button reads "发送(2)"; tapping A again leaves [C].
                    if (item.isSelect()) {
                        operasSelects.remove(item.getMelodyUrl());
                        item.setSelect(false);
                    } else {
                        operasSelects.add(item.getMelodyUrl());
                        item.setSelect(true);
                    }
                    // A full refresh redraws every marker, then the send button is updated from
                    // the new count.
                    notifyDataSetChanged();
                    setSelectOperas();
                }
            });
            holder.setOnClickListener(R.id.operas_imag, new CommonItemHolder.ClickListener() {
                @Override
                public void clickListener(View v) {//查看大图
                    // Opens the full-size view of this page's melody URL under the "one_image"
                    // extra.
                    Intent intent = new Intent(OperasPreviewActivity.this, ImageZoomActivity.class);
                    intent.putExtra("one_image", item.getMelodyUrl());
                    startActivity(intent);
                }
            });
        }
    }


    private void getOperaDetail() {
        // The model is created lazily, once per screen.
        if (model == null) {
            model = new OperaModel();
        }
        // Registered before getOperaDetail, because the model reads the callback when it queues
        // the request.
        model.putCallback(OperaModel.OnCommonCallback.class, new OperaModel.OnCommonCallback<OperaDetailBean>() {
            @Override
            public void onSuccess(OperaDetailBean date) {
                if (date != null) {
                    // Pages are appended rather than replacing the list; a null result leaves the
                    // grid unchanged.
                    songDetailsBeanList.addAll(date.getMelodyList());
                    myAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String code, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onNetFailure(Call<AnalyticalBaseBean> call, Throwable t) {
                showToast("网络连接失败，请稍后重试");
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The "function" value selects the server operation that returns this score's melody
        // pages.
        map.put("function", "plGetMusicInfoMelody");
        map.put("musicInfoId", musicInfoId);
        model.getOperaDetail(map);
    }

    /**
     * Keeps the send button in step with the selection: with 3 pages picked it reads "发送(3)",
     * enabled, with the red background; with none it reads "发送", disabled and grey.
     */
    private void setSelectOperas() {
        if (operasSelects.size() > 0) {
            tvRightText.setEnabled(true);
            tvRightText.setText("发送(" + operasSelects.size() + ")");
            tvRightText.setBackgroundResource(R.drawable.ic_operas_send);
        } else {
            tvRightText.setText("发送");
            tvRightText.setEnabled(false);
            tvRightText.setBackgroundResource(R.drawable.ic_operas_send_gray);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views, so the view fields are null after this.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
