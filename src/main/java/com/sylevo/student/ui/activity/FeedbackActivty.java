/*
 * Collects up to 200 characters of feedback and sends them through StudentModel when the
 * right-hand title text is tapped. initView creates the model and registers its callback, so it
 * must run before any submit. A successful reply closes the screen. A relogin request sets
 * feedbackReLogin and starts CaiboSetting.autoLogin. The activity is a relogin listener from
 * onCreate until onDestroy, so onReLoginSuccess resends the text then in the box once. A text
 * watcher cuts over-long input and tints the submit text orange whenever the box is not empty.
 */
package com.sylevo.student.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylevo.student.R;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.util.CaiboSetting;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 描述 意见反馈
 */

public class FeedbackActivty extends BaseActivity implements OnReLoginCallback {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_center_title)
    TextView tvTopCenterTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.et_evaluate_content_input)
    EditText etEvaluateContentInput;
    private StudentModel mStudentModel;
    /**
     * Character limit checked in onTextChanged; the toast text there states 200 on its own, apart
     * from this value.
     */
    private int maxLength = 200;
    /**
     * True only between a relogin that the feedback call asked for and its outcome, so relogins
     * started elsewhere do not trigger a resend.
     */
    private boolean feedbackReLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        CaiboSetting.addReloginListener(this);
        tvTopCenterTitle.setText("意见反馈");
        tvRightText.setText("提交");
        tvRightText.setTextColor(getResources().getColor(R.color.text_color_cc));
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reads the input at call time, so a resend after relogin sends whatever the box holds then;
     * the reply arrives through the callback registered in initView.
     */
    private void replyData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plAddFeedBack");
        map.put("content", etEvaluateContentInput.getText().toString().trim());
        mStudentModel.feedback(map);
    }

    private void initView() {
        mStudentModel = new StudentModel();
        // Every outcome except success and relogin only shows a toast; success also finishes the
        // activity, and relogin puts the submit off until the relogin result.
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback() {
            @Override
            public void onSuccess(Object data) {
                showToast("提交成功");
                finish();
            }

            @Override
            public void onNetFailure(Call call, Throwable t) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String code, String error) {
                showToast(error);
            }

            @Override
            public void onReLogin() {
                feedbackReLogin = true;
                CaiboSetting.autoLogin();
            }
        });
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyData();
            }
        });
        etEvaluateContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Greys the submit text before every edit; afterTextChanged sets the final color,
                // so grey only remains when the box ends up empty.
                tvRightText.setTextColor(getResources().getColor(R.color.text_color_cc));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etEvaluateContentInput.getText();
                int len = editable.length();
                // Example: a paste that makes the text 205 characters long, with the cursor at
                // 205, keeps the first 200, moves the cursor to 200 and shows the toast. If the
                // cursor was at 50 it stays at 50 and no toast appears.
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符
                    String newStr = str.substring(0, maxLength);
                    // setText runs this watcher again, but the new length is 200, so this branch
                    // does not run a second time.
                    etEvaluateContentInput.setText(newStr);
                    // setText leaves a new Editable in the field, so length and selection must be
                    // taken from the fresh one.
                    editable = etEvaluateContentInput.getText();
                    int newLen = editable.length();
                    if (newLen >= 1) {
                        tvRightText.setTextColor(getResources().getColor(R.color.color_all_orange));
                    } else {
                        tvRightText.setTextColor(getResources().getColor(R.color.text_color_cc));
                    }
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                        showToast("最多输入200字");
                    }
                    //新光标位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    tvRightText.setTextColor(getResources().getColor(R.color.color_all_orange));
                } else {
                    tvRightText.setTextColor(getResources().getColor(R.color.text_color_cc));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaiboSetting.removeReloginListener(this);
    }

    @Override
    public void onReLoginSuccess() {
        // Resends the current text only after a relogin that the feedback request asked for.
        if (feedbackReLogin) {
            feedbackReLogin = false;
            replyData();
        }
    }

    @Override
    public void onReLoginFailed() {
        feedbackReLogin = false;
    }
}
