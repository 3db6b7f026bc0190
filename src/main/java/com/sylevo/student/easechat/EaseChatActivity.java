/*
 * Opens a chat with one teacher after two server lookups: it first asks whether the student may
 * message this teacher, then fetches the teacher's name and avatar, and only then builds the chat
 * fragment. onCreate reads the teacher's IM id and the two user names from the intent extras. That
 * same extras Bundle is later filled with more keys and handed to the fragment as its arguments.
 * The input-box flag is set by the first response and read by the second, so messageInfo must run
 * after initVerify's success handler. The activity also serves as the fragment's helper, stamping
 * the student's name and avatar onto outgoing messages.
 */
package com.sylevo.student.easechat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.ui.OnTeacherDetailCallback;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.ImUserInfoBean;
import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.ui.activity.BaseActivity;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.LG;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * ［消息聊天详情获取联系人的详细信息］
 */

public class EaseChatActivity extends BaseActivity implements EaseChatFragment.EaseChatFragmentHelper, OnReLoginCallback {
    @BindView(R.id.ec_layout_container)
    FrameLayout ecLayoutContainer;
    /**
     * Intent extras, reused as the chat fragment's arguments after messageInfo adds the avatar,
     * name and input-flag keys.
     */
    Bundle bundle = null;
    private String imIdStr = null;//老师的环信ID
    private StudentModel mStudentModel = null;
    /**
     * Only the first request's success handler changes it; an unrecognised status code leaves it
     * as it was.
     */
    private boolean isShowInput = true;//是否显示输入框，默认显示输入框
    private String phone = null;//用户的用户名
    /**
     * Kept from the intent and passed to the teacher detail screen, even after the bundle's
     * single_name is replaced by the server's name.
     */
    private String teacherUserName = null;//老师的用户名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easechat_layout);
        ButterKnife.bind(this);
        // The starting intent must carry extras; each key below falls back to an empty string when
        // absent.
        bundle = getIntent().getExtras();
        imIdStr = bundle.getString("userId", "");
        phone = bundle.getString("user_name", "");
        teacherUserName = bundle.getString("single_name", "");
        mStudentModel = new StudentModel();
        isShowInput = true;
        initVerify();
    }

    /**
     * 请求咨询老师的状态，决定是否显示输入框
     */
    private void initVerify() {

        // The handler is registered before getAdviceTeacher is called, so the response has
        // somewhere to go.
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LG.d("String = ", string);
                try {
                    if (!TextUtils.isEmpty(string)) {
                        JSONObject jsonObject = new JSONObject(string);
                        // Without an isBuy field nothing further happens: messageInfo is not
                        // called and no chat fragment is added.
                        if (jsonObject.has("isBuy")) {
                            String isBuy = jsonObject.getString("isBuy");
                            // Shifts the server code down by one: 1 becomes 0, 2 becomes 1, 3
                            // becomes 2, and anything else becomes -1; for example "2" becomes
                            // "1", which shows the input box.
                            switch (isBuy) {
                                case "1":
                                    isBuy = "0";
                                    break;
                                case "2":
                                    isBuy = "1";
                                    break;
                                case "3":
                                    isBuy = "2";
                                    break;
                                default:
                                    isBuy = "-1";
                                    break;
                            }
                            // Only code 0 hides the input; -1 matches no case, so isShowInput
                            // keeps its current value, true as set in onCreate.
                            switch (isBuy) {
                                case "0"://输入框不显示
                                    isShowInput = false;
                                    break;
                                case "1"://显示输入框
                                    isShowInput = true;
                                    break;
                                case "2"://显示输入框
                                    isShowInput = true;
                                    break;
                            }
                            // Chained here so the profile request starts only after isShowInput
                            // has been decided.
                            messageInfo();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the chat is not opened.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetFailure(Call call, Throwable exception) {
                showToast("请检查网络...");
            }

            @Override
            public void onError(String status, String message) {
                showToast(message);
            }

            @Override
            public void onReLogin() {
                CaiboSetting.autoLogin();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plAdviceTeacher");
        // The student's own IM id comes from saved settings, and the teacher's comes from the
        // intent.
        map.put("userImId", CaiboSetting.getStringAttr("imId"));
        map.put("teacherImId", imIdStr);
        mStudentModel.getAdviceTeacher(map);
    }

    /**
     * 请求老师用户信息，获取用户名和头像，成功后初始化聊天页面，传入需要用到的数据，并设置相应的回调接口
     */
    private void messageInfo() {
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class, new StudentModel.OnCommonCallback<ImUserInfoBean>() {
            @Override
            public void onSuccess(ImUserInfoBean t) {
                // A null bean or a null list leaves the screen without a chat fragment.
                if (t != null) {
                    if (t.getList() != null) {
                        // Only the first entry is used; with an empty list the bundle keeps
                        // whatever to_avatar_url and single_name it already had, and the fragment
                        // is still created.
                        if (t.getList().size() > 0) {//老师的信息
                            ImUserInfoBean.ListEntity listEntity = t.getList().get(0);
                            bundle.putString("to_avatar_url", listEntity.getUrl());
                            bundle.putString("single_name", t.getList().get(0).getName());
                        }
                        bundle.putString("from_avatar_url", CaiboSetting.getStringAttr("headPortrait"));
                        // Carries the flag decided by initVerify into the fragment's arguments.
                        bundle.putBoolean("show_input", isShowInput);
                        bundle.putString("user_name", phone);
                        // Opens the teacher detail screen using the names from the intent, not the
                        // server-supplied display name.
                        EaseChatFragment chatFragment = new EaseChatFragment(new OnTeacherDetailCallback() {
                            @Override
                            public void OnTeacherDetail() {
                                startActivity(TeachersDetailActivity.getInstance(EaseChatActivity.this, phone, teacherUserName));
                            }
                        });
                        //set arguments
                        chatFragment.setArguments(bundle);
                        chatFragment.setChatFragmentListener(EaseChatActivity.this);
                        // commitAllowingStateLoss lets the add proceed even if the response
                        // arrives after the activity's state was saved, though the fragment may
                        // then be missing after a restore.
                        getSupportFragmentManager().beginTransaction().add(R.id.ec_layout_container, chatFragment).commitAllowingStateLoss();
                    }
                }
            }

            // Failures and errors of this request are ignored, so the container stays empty.
            @Override
            public void onNetFailure(Call call, Throwable exception) {

            }

            @Override
            public void onError(String status, String message) {

            }

            @Override
            public void onReLogin() {

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetImUserInfo");
        map.put("type", "teacher");
        map.put("imIds", imIdStr.trim());
        mStudentModel.getImUserInfo(map);
    }


    /**
     * 重置通知
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so notification state is reset each time this
        // chat is shown.
        EaseUI.getInstance().getNotifier().reset();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Empty saved values are skipped, so the message gets no attribute at all rather than an
        // empty one.
        String userName = CaiboSetting.getStringAttr("user_name", "");
        String headImg = CaiboSetting.getStringAttr("headPortrait", "");
        if (!TextUtils.isEmpty(headImg)) {
            message.setAttribute("userPic", headImg);
        }
        if (!TextUtils.isEmpty(userName)) {
            message.setAttribute("userName", userName);
        }
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Returns false, reporting the click as not handled here.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // No custom chat row provider is supplied.
        return null;
    }

    @Override
    public void onReLoginSuccess() {
        // A successful re-login restarts the whole flow from the purchase-status check.
        initVerify();
    }

    @Override
    public void onReLoginFailed() {

    }
}
