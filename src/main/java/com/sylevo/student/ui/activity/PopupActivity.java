/*
 * Shows an incoming-call prompt. It reads the call's AVChatData from the launching intent, plays
 * the connecting ring, listens for the other side hanging up and, 500 ms after creation, checks
 * camera and microphone permission. Accepting launches AVChatActivity with the same data and
 * closes the prompt. Declining, or a hang-up event, goes through goBack, which hangs up, stops the
 * ring and finishes once the hang-up reports back. onDestroy releases what onCreate set up: view
 * bindings, the pending permission task, the hang-up observer and the ring.
 */
package com.sylevo.student.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.sylevo.student.R;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.PermissionUtils;
import com.sylevo.student.util.ToastUtil;
import com.sylevo.student.videochat.avchat.AVChatSoundPlayer;
import com.sylevo.student.videochat.avchat.activity.AVChatActivity;

public class PopupActivity extends BaseActivity {
    private static final String AVCHATDATA="AVChatData";
    private AVChatData data = null;
    private Unbinder unbinder;
    private Handler handler = new Handler();

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.positiveBtn)
    TextView positiveBtn;

    @BindView(R.id.negativeBtn)
    TextView negativeBtn;

    @BindView(R.id.popup_window)
    LinearLayout popupWindow;

    @OnClick(R.id.positiveBtn)
    void goToAVChatActivity(View view) {
        AVChatActivity.launch(PopupActivity.this, data, 0);
        CaiboSetting.setBooleanAttr("isCustom",true);

        finish();
    }

    @OnClick(R.id.negativeBtn)
    void goBack(View view) {
        // data is null when the intent carried no extra. The call id then falls back to 0, so
        // hangUp2 is still made and the prompt can close.
        long chatId = data != null ? data.getChatId() : 0;
        // finish runs in every callback branch, so the prompt closes whether the hang-up succeeds,
        // fails or throws.
        AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                finish();
            }

            @Override
            public void onFailed(int code) {
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                finish();
            }
        });
        AVChatSoundPlayer.instance().stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow);
        unbinder = ButterKnife.bind(this);
        // getSerializableExtra returns null when the key is missing, which leaves data null for
        // both click handlers.
        data = (AVChatData) getIntent().getSerializableExtra(AVCHATDATA);
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
        // Registered here and unregistered in onDestroy. callHangupObserver is already set at this
        // point because field initializers run before onCreate.
        registerNetCallObserver(true);
        checkPermission();
    }

    private void checkPermission() {
        // The 500 ms delayed Runnable is removed in onDestroy, so it never runs for a prompt that
        // closes sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.checkPermission(PopupActivity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO});
            }
        }, 500);
    }

    public static void launch(Context context, AVChatData data) {
        Intent intent = new Intent();
        intent.setClass(context, PopupActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows a start from a Context that is not an Activity.
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of
        // stacking a second prompt.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);// 此处是跳转的intent
        intent.putExtra(AVCHATDATA, data);
        context.startActivity(intent);
    }

    // 通话接收者离开事件，对方挂断/拒绝/断网等原因引起的通道关闭，都会收到这个事件
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // 对方挂断
            if (avChatHangUpInfo != null) {
                ToastUtil.getInstance(PopupActivity.this).showToast(PopupActivity.this, "对方已挂断");
                // negativeBtn is passed only to satisfy goBack's signature, so a remote hang-up
                // ends the call and closes this prompt the same way a local decline does.
                goBack(negativeBtn);
            }
        }
    };

    private void registerNetCallObserver(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // handler is set to null here, so checkPermission must not be called after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        registerNetCallObserver(false);
        AVChatSoundPlayer.instance().stop();
    }
}
