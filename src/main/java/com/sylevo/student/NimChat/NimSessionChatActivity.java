/*
 * Activity for a one-to-one chat that hosts the message fragment and fills the title bar with the
 * other side's profile. On creation it logs into the chat service if needed and asks the server
 * for the contact's profile. It also sets up the title bar and registers user-info and
 * online-state observers, which onDestroy unregisters with the same flags. When the profile
 * arrives it stores the phone number and teacher flag, which jumpToTeacher reads later. If the
 * fragment is already attached, it also hands the fragment the course id and rebuilds its input
 * panel.
 */
package com.sylevo.student.NimChat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.mobileapi.beans.ImUserInfoBean;
import com.sylevo.student.mobileapi.model.StudentModel;
import com.sylevo.student.ui.activity.TeachersDetailActivity;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class NimSessionChatActivity extends NewBaseMessageActivity {
    private boolean isResume = false;
    /**
     * Public static but not final, so other code can reassign this key.
     */
    public static String EXTRA_TEACHER_PHONE = "teacher_phone";
    private ImageView ivTopBack;
    private TextView tvCenterTitle;
    private UserInfoObserver uinfoObserver;

    private String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * 联系人列表----点击一个联系人或最近会话记录中点击某一条记录项/启动topActivity
     *
     * @param context
     * @param contactId 联系人帐号ID
     */
    public static void start(Context context, String contactId, SessionCustomization customization,
                             IMMessage anchor, boolean isAdmin) {
        Intent intent = new Intent();
        // The fragment later reads this same "account" key, which fragment() rewrites from the
        // session id.
        intent.putExtra("account", contactId);    //联系人ID
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.putExtra("isAdmin", isAdmin);
        intent.setClass(context, NimSessionChatActivity.class);
        // With this flag, starting the chat when it is already on top reuses that instance instead
        // of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);    //该activity已在栈顶时不再重新创建
        context.startActivity(intent);
    }

    /**
     * 在线状态观察者
     */
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // Changes for other accounts are ignored; only the contact of this session triggers a
            // refresh.
            if(accounts.contains(sessionId)) {
                // 按需求更新详细在线状态
                displayOnlineState();
            }
        }
    };

    private NewMessageFragment newMessageFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 1 in the app-wide online flag triggers a chat login before the
        // profile request goes out.
        if (CaiboApp.isOnline != 1) {
            CaiboSetting.loginNimAccount();
        }
        // The profile callback writes to tvCenterTitle and newMessageFragment, which initView and
        // fragment() assign.
        getImUser();
        initView();
        requestBuddyInfo();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
    }

    private void initView() {
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ivTopBack = findViewById(R.id.iv_top_back);
        tvCenterTitle = findViewById(R.id.tv_top_center_title);
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregister calls mirror the registrations in onCreate and pass the same observer
        // instances, so the observables can drop them.
        registerObservers(false);
        registerOnlineStateChangeListener(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置当前聊天对象
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId.trim(), SessionTypeEnum.P2P);
        // Set to true in onResume and back to false in onStop.
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * 注册/注销同步监听
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
    }

    private void registerOnlineStateChangeListener(boolean register) {
        // When the UI kit has online state turned off, nothing is registered or unregistered, so
        // both directions stay balanced.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }

        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    //展示在线状态
    private void displayOnlineState() {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }

        NimUIKit.getOnlineStateContentProvider().getDetailDisplay(sessionId);
    }

    /**
     * 用户资料变更监听
     */
    private void registerUserInfoObserver() {
        // The observer is created once and reused, so the same instance that was registered is the
        // one later unregistered.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only a change to this session's contact re-requests buddy info.
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        // If no observer was ever created, there is nothing to unregister.
        if (uinfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, false);
        }
    }

    /**
     * 请求单聊对象基本信息
     */
    private void requestBuddyInfo() {

    }

    /**
     * 动态加载NewMessageFragment
     */
    @Override
    protected NewMessageFragment fragment() {
        //传入参数
        Bundle arguments = this.getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putBoolean("isAdmin", isAdmin);
        arguments.putString("account", sessionId);

        newMessageFragment = new NewMessageFragment();
        newMessageFragment.setArguments(arguments);   //数据传入Fragment
        newMessageFragment.setContainerId(R.id.message_fragment_container_new);  //设置该Fragment被添加到的容器的id
        return newMessageFragment;
    }

    private StudentModel mStudentModel = null;

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity_new;
    }

    /**
     * The request asks for teacher-type IM user info for this session's contact, and the callback
     * is attached to the model before the request is sent.
     */
    public void getImUser() {
        if (mStudentModel == null) {
            mStudentModel = new StudentModel();
        }
        mStudentModel.putCallback(StudentModel.OnCommonCallback.class,
                new StudentModel.OnCommonCallback<ImUserInfoBean>() {
                    @Override
                    public void onSuccess(ImUserInfoBean data) {
                        // A null response, a null list or an empty list leaves the title, phone
                        // number and teacher flag untouched.
                        if (data == null || data.getList() == null || data.getList().isEmpty()) {
                            return;
                        }
                        // Only the first entry is used, even if the list holds more.
                        ImUserInfoBean.ListEntity bean = data.getList().get(0);
                        tvCenterTitle.setText(bean.getName());
                        CaiboSetting.setStringAttr("nim_session_head", bean.getUrl());
                        phoneNum = bean.getUserName();
                        // An isAdmin value of "1" marks the contact as not a teacher. Any other
                        // value, including null, keeps them a teacher, which lets jumpToTeacher
                        // proceed.
                        if (TextUtils.equals(bean.getIsAdmin(), "1")) {
                            isTeacher = false;
                        } else {
                            isTeacher = true;
                        }
                        setPhoneNum(phoneNum);
                        // The course id and input panel are pushed only when the fragment is
                        // attached; otherwise they are not applied from this response.
                        if (newMessageFragment.isAdded()) {
                            newMessageFragment.courseId = bean.getCourseId();
                            newMessageFragment.initInputpanel();
                        }
                    }

                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onNetFailure(Call call, Throwable t) {

                    }

                    @Override
                    public void onReLogin() {

                    }
                });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("function", "plGetImUserInfo");
        map.put("type", "teacher");
        map.put("imIds", sessionId.trim());
        map.put("code", "200");
        mStudentModel.getImUserInfo(map);
    }

    /**
     * Defaults to true, so before the profile arrives only the missing phone number blocks the
     * jump.
     */
    private boolean isTeacher = true;

    public void jumpToTeacher() {
        // The teacher detail page opens only when a phone number has been loaded and the contact
        // is not an admin.
        if (!StringUtil.checkNull(phoneNum) && isTeacher) {
            startActivity(TeachersDetailActivity.getInstance(this, phoneNum, ""));
        }
    }

}
