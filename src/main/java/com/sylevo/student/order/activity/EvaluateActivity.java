/*
 * Shows a rating form for one lesson of an order, with four star ratings that start at 5 and a
 * free-text comment, and sends them to the server through OrderModel. getInstance packs the order,
 * lesson detail, teacher and display fields into an Intent, and onCreate reads the ids, registers
 * for re-login events, binds the views, then fills the header and wires the listeners. Pressing
 * submit checks the text length, disables the button and sends a "plOrderComment" request. On
 * success it either opens EvaluateSuccessActivity or returns a result to the caller, depending on
 * fromWhere. If the session has expired, the callback sets evaluateReLogin and starts auto-login,
 * and onReLoginSuccess sends the same request again.
 */
package com.sylevo.student.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.customview.ContainsEmojiEditText;
import com.sylevo.student.customview.MyRatingBar;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.OrderModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 评论课程页面
 */
public class EvaluateActivity extends BaseActivity implements OnReLoginCallback {
    /**
     * Keys for the order and teacher id extras; the other extras use inline string keys, so
     * getInstance and the getStringExtra calls must spell them the same way.
     */
    private static String ORDERID = "orderId";
    private static String TEACHERID = "teacherId";

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_course_name_num)
    TextView tvCourseNameNum;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_evaluate_1)
    TextView tvEvaluate1;
    @BindView(R.id.rb_evaluate_1)
    MyRatingBar rbEvaluate1;
    @BindView(R.id.tv_evaluate_2)
    TextView tvEvaluate2;
    @BindView(R.id.rb_evaluate_2)
    MyRatingBar rbEvaluate2;
    @BindView(R.id.tv_evaluate_3)
    TextView tvEvaluate3;
    @BindView(R.id.rb_evaluate_3)
    MyRatingBar rbEvaluate3;
    @BindView(R.id.tv_evaluate_4)
    TextView tvEvaluate4;
    @BindView(R.id.rb_evaluate_4)
    MyRatingBar rbEvaluate4;
    @BindView(R.id.et_evaluate_input)
    ContainsEmojiEditText etEvaluateInput;
    @BindView(R.id.tv_submit_evaluate)
    TextView tvSubmitEvaluate;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_course_date)
    TextView tvCourseDate;
    @BindView(R.id.tv_course_name_time)
    TextView tvCourseNameTime;

    /**
     * Each of these ids is read from the Intent and sent in the request unchanged, so it is null
     * when the caller left the extra out.
     */
    private String mOrderId = null;
    private String teacherId = null;

    private OrderModel mOrderModel = null;
    private String orderDetailId;
    /**
     * True only from this screen's onReLogin callback until the re-login result arrives, so a
     * re-login started by another screen does not resubmit this form.
     */
    private boolean evaluateReLogin = false;

    /**
     * fromWhere decides what happens after a successful submit: "1" returns RESULT_OK to the
     * caller, and any other value, such as the "2" passed by EvaluateListActivity, opens
     * EvaluateSuccessActivity.
     */
    public static Intent getInstance(Context context, String orderId, String orderDetailId, String teacherId, String courseName, String courseTime, String teacherName, String courseDate, String fromWhere) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra("orderDetailId", orderDetailId);
        intent.putExtra(TEACHERID, teacherId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("courseTime", courseTime);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("courseDate", courseDate);
        intent.putExtra("fromWhere", fromWhere);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // The extras are read before initData, and ButterKnife.bind must run before initData and
        // setListener because both use the bound view fields.
        mOrderId = getIntent().getStringExtra(ORDERID);
        teacherId = getIntent().getStringExtra(TEACHERID);
        orderDetailId = getIntent().getStringExtra(("orderDetailId"));
        mOrderModel = new OrderModel();
        // This registration is paired with removeReloginListener in onDestroy.
        CaiboSetting.addReloginListener(this);
        ButterKnife.bind(this);
        initData();
        setListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tvTopCenterTitle.setText("评价");
        String teacherName = getIntent().getStringExtra("teacherName");
        String courseName = getIntent().getStringExtra("courseName");
        String courseDate = getIntent().getStringExtra("courseDate");
        String courseTime = getIntent().getStringExtra("courseTime");
        // The date is expected as three dash-separated parts: year, month, day. A value with only
        // one dash makes index 2 throw. An empty date, or one with no dash, leaves showDate null,
        // so the date view shows no text.
        if (!TextUtils.isEmpty(courseDate) && courseDate.contains("-")) {
            stDateYear = courseDate.split("-")[0] + "年";
            stDateMonth = courseDate.split("-")[1] + "月";
            stDateDay = courseDate.split("-")[2] + "日";
            // Only the month loses a leading zero; the day keeps it, so a day part "07" is shown
            // as "07日".
            if (stDateMonth.startsWith("0")) {
                stDateMonth = stDateMonth.substring(1);
            }
            // When StringUtil.isCommonYear returns true, the year is dropped and only month and
            // day are shown.
            if (StringUtil.isCommonYear(courseDate)) {
                showDate = stDateMonth + stDateDay;
            } else {
                showDate = stDateYear + stDateMonth + stDateDay;
            }
        }

        fromWhere = getIntent().getStringExtra("fromWhere");

        tvTeacherName.setText(teacherName);
        tvCourseNameNum.setText(courseName);
        tvCourseDate.setText(showDate);
        tvCourseNameTime.setText(courseTime);
        // All four ratings default to 5, so a user who only writes text submits full scores.
        rbEvaluate1.setCountSelected(5);
        rbEvaluate2.setCountSelected(5);
        rbEvaluate3.setCountSelected(5);
        rbEvaluate4.setCountSelected(5);

    }

    /**
     * These fields are filled only by initData and kept for the lifetime of the screen.
     */
    private String stDateYear;
    private String stDateMonth;
    private String stDateDay;
    private String showDate;

    private String fromWhere;


    /**
     * 注册监听
     */
    private void setListener() {

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvSubmitEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every ASCII space is removed before the length checks, so spaces do not count
                // toward the 10 to 100 limit. For example, 12 characters that include 3 spaces
                // count as 9 and are rejected. The request still sends the original text, spaces
                // included.
                String evaluateStr = etEvaluateInput.getText().toString().replace(" ", "").trim();
                if (StringUtil.checkNull(evaluateStr)) {
                    showToast("请输入评价");
                    return;
                }
                if (evaluateStr.length() < 10) {
                    showToast("至少输入10个字");
                    return;
                }
                if (evaluateStr.length() > 100) {
                    showToast("至多输入100个字");
                    return;
                }

                saveEvaluate();
            }
        });

        // The counter uses the raw length, spaces included, unlike the submit check. For example,
        // 7 characters show 3 remaining, and 10 or more show 0, because lengths above 10 would
        // otherwise go negative. beforeTextChanged sets the text to 10 remaining, but
        // afterTextChanged overwrites it on every edit.
        etEvaluateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tvTextNum.setText("还需输入10字");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int wordnum = 10 - editable.length();
                if (editable.length() > 10) {
                    wordnum = 0;
                }
                tvTextNum.setText("还需输入" + wordnum + "字");
            }
        });
    }

    /**
     * 保存评价
     */
    private void saveEvaluate() {
        // The button stays disabled while the request runs to block duplicate submits.
        // onNetFailure, onError and onReLoginFailed enable it again.
        tvSubmitEvaluate.setEnabled(false);
        mOrderModel.putCallback(OrderModel.OnOrderCallback.class, new OrderModel.OnOrderCallback() {
            @Override
            public void onSuccess(Object bean) {

                // With fromWhere "1", the caller receives RESULT_OK and "evaluateResult" =
                // "success". Otherwise the success page is started and told where the user came
                // from. In both cases this screen finishes.
                if (!TextUtils.equals("1", fromWhere)) {
                    Intent intent = new Intent(EvaluateActivity.this, EvaluateSuccessActivity.class);
                    intent.putExtra("fromWhere", fromWhere);
                    startActivity(intent);
                } else {
                    showToast("评价完成");
                    Intent intent = new Intent();
                    intent.putExtra("evaluateResult", "success");
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                // The bound view fields can be null once the binding is unbound, so a late
                // callback must not touch the button without this check.
                if (null != tvSubmitEvaluate) {
                    tvSubmitEvaluate.setEnabled(true);
                }
                Toast.makeText(EvaluateActivity.this, "评论失败，请检查网络...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (null != tvSubmitEvaluate) {
                    tvSubmitEvaluate.setEnabled(true);
                }
                Toast.makeText(EvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                // The button stays disabled here; onReLoginSuccess resubmits, and onReLoginFailed
                // enables it again.
                evaluateReLogin = true;
                CaiboSetting.autoLogin();
            }
        });

        // The four scores are sent as decimal strings of each bar's selected count. commentContent
        // is the unstripped input, not the trimmed text that was validated.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plOrderComment");
        map.put("score1", "" + rbEvaluate1.getCountSelected());
        map.put("score2", "" + rbEvaluate2.getCountSelected());
        map.put("score3", "" + rbEvaluate3.getCountSelected());
        map.put("score4", "" + rbEvaluate4.getCountSelected());
        map.put("commentContent", etEvaluateInput.getText().toString());
        map.put("orderId", mOrderId);
        map.put("teacherId", teacherId);
        map.put("orderDetailId", orderDetailId);
        mOrderModel.studentEvaluate(map);


    }

    @Override
    public void onReLoginSuccess() {
        // Repeats the submit with the current ratings and text once the session is restored,
        // only when the submit asked for the re-login.
        if (evaluateReLogin) {
            evaluateReLogin = false;
            saveEvaluate();
        }
    }

    @Override
    public void onReLoginFailed() {
        // This runs for any failed re-login, so the flag is cleared and the button is enabled even
        // when this screen did not ask for the re-login.
        evaluateReLogin = false;
        tvSubmitEvaluate.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the shared listener registry would keep calling this activity after it is
        // destroyed.
        CaiboSetting.removeReloginListener(this);
    }
}
