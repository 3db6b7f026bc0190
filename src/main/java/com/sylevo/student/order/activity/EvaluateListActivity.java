/*
 * Lists the lessons of one order, grouped by course date, and lets the student open
 * EvaluateActivity for a lesson not yet rated. getInstance carries the avatar URL, teacher name
 * and order id. onCreate binds the views, shows a loading indicator and requests the order detail
 * with "plGetOderDetail", and onResume sends the same request again, so a first start sends it
 * twice. A successful reply replaces orderList in place and refreshes the adapter, whose convert
 * inflates one row per lesson inside each date group. Network or server errors show a retry panel
 * that restarts the screen. An expired session sets tag to 1 and starts auto-login, and
 * onReLoginSuccess repeats the request.
 */
package com.sylevo.student.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.customview.WrapContentLinearLayoutManager;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.mobileapi.orderbeans.CourseListEntity;
import com.sylevo.student.mobileapi.orderbeans.OrderInforBean;
import com.sylevo.student.mobileapi.orderbeans.OrderListEntity;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.CommonItemHolder;
import com.sylevo.student.util.CommonRecyclerAdapter;
import com.sylevo.student.util.LG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

public class EvaluateListActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.ll_net_failed)
    LinearLayout llNetFailed;
    @BindView(R.id.tv_update_net_again)
    TextView tvUpdateNetAgain;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_user_head)
    ImageView tvUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * -1 means idle; 1 means this screen's request asked for a re-login, so onReLoginSuccess
     * should reload.
     */
    private int tag = -1;
    private MyOrderDetailClassAdapter mAdapter;
    /**
     * The adapter is given this same list object, so onSuccess must clear and refill it in place
     * rather than assign a new list.
     */
    private ArrayList<OrderListEntity> orderList = new ArrayList<>();

    private String headUrl;
    /**
     * Intent extra keys shared by getInstance and initData.
     */
    public static String HEAD_URL = "head_url";
    public static String TEACHER_NAME = "teacher_name";
    public static String ORDER_ID = "order_id";
    private String teacherName;
    private String orderId;

    private OrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list_layout);
        ButterKnife.bind(this);
        CaiboSetting.addReloginListener(this);
        showLoading();
        initData();
        initView();
        setListener();
    }

    public static Intent getInstance(Context context, String headUrl, String teacherName, String orderId) {
        Intent intent = new Intent(context, EvaluateListActivity.class);
        intent.putExtra(HEAD_URL, headUrl);
        intent.putExtra(TEACHER_NAME, teacherName);
        intent.putExtra(ORDER_ID, orderId);
        return intent;
    }

    private void initData() {
        headUrl = getIntent().getStringExtra(HEAD_URL);
        teacherName = getIntent().getStringExtra(TEACHER_NAME);
        orderId = getIntent().getStringExtra(ORDER_ID);
        // The avatar is cropped to a circle, and ic_head is shown until the image loads.
        Glide.with(this).load(headUrl).apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).placeholder(R.drawable.ic_head)).into(tvUserHead);
        tvUserName.setText(teacherName);
        getOrderDetail();
    }

    private void initView() {
        setTitle("");
        tvTopCenterTitle.setText("评价");
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // false turns off load-more, because the whole order comes back in one reply.
        mAdapter = new MyOrderDetailClassAdapter(this, orderList, R.layout.item_evaluate_list_layout, false);
        recyclerview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvUpdateNetAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Retry restarts the screen with the same extras instead of only resending the request, so
     * onCreate shows the loading indicator again.
     */
    private void refresh() {
        startActivity(getInstance(this, headUrl, teacherName, orderId));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }

    private void getOrderDetail() {
        // A new OrderModel and callback are created for each request, and the field always points
        // at the latest one.
        orderModel = new OrderModel();
        orderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback<OrderInforBean>() {
            @Override
            public void onSuccess(OrderInforBean orderDetailInforBean) {
                // A null reply leaves the list, the retry panel and the loading indicator as they
                // were.
                if (orderDetailInforBean == null) {
                    return;
                }
                // teacherId comes from the order message and stays null until the first successful
                // reply; lesson rows pass it on to EvaluateActivity.
                teacherId = orderDetailInforBean.getOrderMessage().getTeacherId();
                orderList.clear();
                orderList.addAll(orderDetailInforBean.getOrderList());
                mAdapter.notifyDataSetChanged();
                llNetFailed.setVisibility(View.GONE);
                closeLoading();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                LG.d("http", "onNetFailure===========t=" + t.toString());
                llNetFailed.setVisibility(View.VISIBLE);
                closeLoading();
            }

            @Override
            public void onError(String errorCode, String msg) {
                showToast(msg);
                llNetFailed.setVisibility(View.VISIBLE);
                closeLoading();
            }

            @Override
            public void onReLogin() {
                // Marks that the reload must be repeated once auto-login succeeds.
                tag = 1;
                CaiboSetting.autoLogin();
            }
        });

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plGetOderDetail");
        map.put("orderId", orderId);
        // orderId is null if the caller did not supply the extra; the server receives it as sent.
        map.put("source", "1");
        orderModel.getOrderDetailInfo(map);
    }

    private String teacherId;

    /**
     * Inner class so the row click can read orderId, teacherId, teacherName and call startActivity
     * and finish on the activity.
     */
    public class MyOrderDetailClassAdapter extends CommonRecyclerAdapter<OrderListEntity> {

        public MyOrderDetailClassAdapter(Context context, List<OrderListEntity> list, int layoutId, boolean isOpenLoadMore) {
            super(context, list, layoutId, isOpenLoadMore);
        }

        @Override
        public void convert(CommonItemHolder holder, OrderListEntity item, int postion) {
            holder.setText(R.id.tv_course_date, item.getCourseDate());
            LinearLayout llCourseList = holder.getView(R.id.ll_course_list);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Stored in a final local so each row's click listener keeps its own group's date.
            final String courseDate = item.getCourseDate();
            // Holders are recycled, so rows from an earlier item must be removed before this
            // item's lessons are added.
            llCourseList.removeAllViews();
            for (final CourseListEntity courseListEntity : item.getCourseList()) {
                final String isComment = courseListEntity.getIsComment();
                RelativeLayout rlCourseItem = (RelativeLayout) layoutInflater.inflate(R.layout.item_evaluate_course, llCourseList, false);
                TextView tvClassTime = rlCourseItem.findViewById(R.id.tv_class_time);
                TextView tvClassName = rlCourseItem.findViewById(R.id.tv_class_name);
                TextView tvDoComment = rlCourseItem.findViewById(R.id.tv_do_comment);
                TextView tvHaveComment = rlCourseItem.findViewById(R.id.tv_have_comment);
                tvClassTime.setText(courseListEntity.getStartTime() + "-" + courseListEntity.getEndTime());
                tvClassName.setText(courseListEntity.getCourseName());
                // isComment "1" shows the already-rated label, and "0" shows the rate button. Any
                // other value leaves both views as the layout defines them.
                if (TextUtils.equals("1", isComment)) {
                    tvDoComment.setVisibility(View.GONE);
                    tvHaveComment.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("0", isComment)) {
                    tvDoComment.setVisibility(View.VISIBLE);
                    tvHaveComment.setVisibility(View.GONE);
                }
                // The listener is attached on every row, but it can only be clicked where the rate
                // button is visible.
                tvDoComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String courseName = courseListEntity.getCourseName();
                        String courseTime = courseListEntity.getStartTime() + "-" + courseListEntity.getEndTime();
                        // The chosen lesson's id is kept in the activity field. fromWhere "2"
                        // makes EvaluateActivity open its success page instead of returning a
                        // result, and this list finishes because nothing waits for that result.
                        orderDetailId = courseListEntity.getOrderDetailId();
                        startActivity(EvaluateActivity.getInstance(mContext, orderId, orderDetailId, teacherId, courseName, courseTime, teacherName, courseDate, "2"));
                        finish();
                    }
                });
                llCourseList.addView(rlCourseItem);
            }
        }
    }

    private String orderDetailId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    public void onReLoginSuccess() {
        // Only a re-login requested by this screen triggers the reload; tag is reset first so a
        // second success does not reload again.
        if (tag == 1) {
            tag = -1;
            getOrderDetail();
        }
    }

    @Override
    public void onReLoginFailed() {
        // A failed re-login only hides the loading indicator; the retry panel keeps whatever
        // visibility it had.
        closeLoading();
    }
}
