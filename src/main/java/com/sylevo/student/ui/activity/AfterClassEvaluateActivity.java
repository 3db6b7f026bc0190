/*
 * Shows a teacher's after-class comment for one order detail. getInstance packs the order detail
 * id, avatar URL and teacher name into the launch Intent, and initView reads them back to show the
 * round avatar and name. initView then calls getCourseComment, which asks CourseModel for the
 * comment and fills one or two title/content blocks in its success callback. The activity also
 * implements OnReLoginCallback, so a successful re-login repeats the request, and onDestroy
 * removes it from CaiboSetting's re-login listeners.
 */
package com.sylevo.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.TeacherCourseCommentBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.CourseModel;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;

public class AfterClassEvaluateActivity extends BaseActivity implements OnReLoginCallback {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_teacher_reviews_time_new)
    TextView tvTeacherReviewsTimeNew;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_advice_1)
    TextView tvAdvice1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_advice_2)
    TextView tvAdvice2;
    @BindView(R.id.iv_teachers_head_new)
    ImageView ivTeachersHeadNew;
    @BindView(R.id.tv_teachers_name_new)
    TextView tvTeachersNameNew;
    @BindView(R.id.ll_new_content_2)
    LinearLayout llNewContent2;
    @BindView(R.id.ll_new_content)
    LinearLayout llNewContent;
    @BindView(R.id.ll_title_1)
    LinearLayout llTitle1;
    /**
     * Extra key shared by getInstance and initView; the other two extras use literal keys that
     * must be spelled the same in both places.
     */
    private static String ORDERDETAILID = "orderDetailId";

    private String orderDetailId = null;
    private String headUrl;
    private String teacherName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_class_reviews);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only builds the Intent; the caller starts it. Starting this screen another way leaves the
     * fields null unless the same extras are supplied.
     */
    public static Intent getInstance(Context context, String orderDetailId, String headUrl, String teacherName) {
        Intent intent = new Intent(context, AfterClassEvaluateActivity.class);
        intent.putExtra(ORDERDETAILID, orderDetailId);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("teacherName", teacherName);
        return intent;
    }

    private void initView() {
        setTitle("");
        tvTopCenterTitle.setText("课后评语");
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These reads mirror the keys written in getInstance; a missing extra yields null.
        orderDetailId = getIntent().getStringExtra(ORDERDETAILID);
        headUrl = getIntent().getStringExtra("headUrl");
        teacherName = getIntent().getStringExtra("teacherName");

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_head);
        // The avatar is cropped to a circle, with the placeholder options built above.
        Glide.with(this).load(headUrl).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(ivTeachersHeadNew);
        tvTeachersNameNew.setText(teacherName);
        getCourseComment();
    }

    /**
     * Replaced with a new instance on every getCourseComment call, including repeats after
     * re-login.
     */
    private CourseModel courseModel;

    private void getCourseComment() {
        courseModel = new CourseModel();
        // The callback is registered under the OnCommonCallback class, and the success payload is
        // typed as TeacherCourseCommentBean.
        courseModel.putCallback(CourseModel.OnCommonCallback.class, new CourseModel.OnCommonCallback<TeacherCourseCommentBean>() {
            @Override
            public void onSuccess(TeacherCourseCommentBean mData) {
                if (mData != null) {
                    tvTeacherReviewsTimeNew.setText(mData.getCommentTime());
                    // An empty first title, as judged by StringUtil.checkNull, shows only the
                    // first content without a heading. Example: title "", content "Good work"
                    // hides both the title row and the second block.
                    if (StringUtil.checkNull(mData.getCommentTitle())) {
                        llNewContent2.setVisibility(View.GONE);
                        llTitle1.setVisibility(View.GONE);
                        tvAdvice1.setText(mData.getCommentContent());
                    } else {
                        llTitle1.setVisibility(View.VISIBLE);
                        tvTitle1.setText(mData.getCommentTitle());
                        tvAdvice1.setText(mData.getCommentContent());
                        // The second block depends only on commentTitle1; when that title is
                        // present, commentContent1 is shown under it whatever its value.
                        if (StringUtil.checkNull(mData.getCommentTitle1())) {
                            llNewContent2.setVisibility(View.GONE);
                        } else {
                            llNewContent2.setVisibility(View.VISIBLE);
                            tvTitle2.setText(mData.getCommentTitle1());
                            tvAdvice2.setText(mData.getCommentContent1());
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                // The server's error text is shown as is and the comment views keep their layout
                // defaults.
                showToast(error);
            }

            @Override
            public void onReLogin() {
                // Starts CaiboSetting's automatic login; the comment is fetched again in
                // onReLoginSuccess.
                CaiboSetting.autoLogin();
            }

            @Override
            public void onNetFailure(Call t, Throwable e) {

            }
        });
        // Request parameters: the server function name and the order detail id read from the
        // Intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetCourseCommentNew");
        map.put("orderDetailId", orderDetailId);
        courseModel.getCourseComment(map);
    }

    @Override
    public void onReLoginSuccess() {
        // Repeating the request builds a fresh CourseModel and callback rather than reusing the
        // earlier ones.
        getCourseComment();
    }

    @Override
    public void onReLoginFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops CaiboSetting from holding or calling back into this activity
        // after it is destroyed.
        CaiboSetting.removeReloginListener(this);
    }
}
