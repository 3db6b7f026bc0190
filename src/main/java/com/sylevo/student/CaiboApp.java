package com.sylevo.student;

import android.app.Application;
import android.graphics.Typeface;

import com.netease.nim.uikit.UikitPanioSetting;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.sylevo.student.NimChat.CommonCustomMessage;
import com.sylevo.student.caibodata.Account;
import com.sylevo.student.di.component.AppComponent;
import com.sylevo.student.di.component.DaggerAppComponent;
import com.sylevo.student.di.module.AppModule;
import com.sylevo.student.ui.activity.PopupActivity;
import com.sylevo.student.util.ActivityUtil;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;
import com.sylevo.student.videochat.av.DemoCache;

/**
 * The application: builds the Dagger graph, starts the IM client (signing in again with a stored
 * IM account, reading the app's custom messages, ringing for a teacher's call) and keeps the IM
 * online state in isOnline and the signed-in IM account in DemoCache.
 */
public class CaiboApp extends Application {
    private static CaiboApp instance;

    /**
     * The IM connection: 1 while signed in to the IM service, 0 otherwise.
     */
    public static int isOnline = 0;

    public static Typeface TypeFaceYaHei;

    private AppComponent component;

    public static CaiboApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isOnline = 0;
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        component.inject(this);
        TypeFaceYaHei = Typeface.DEFAULT;
        ActivityUtil.watch(this);
        NIMClient.init(this, storedImAccount());
        UikitPanioSetting.getInstance(this);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CommonCustomMessage());
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                PopupActivity.launch(CaiboApp.this, data);
            }
        }, true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                isOnline = status == StatusCode.LOGINED ? 1 : 0;
                if (status == StatusCode.LOGINED) {
                    DemoCache.setAccount(CaiboSetting.getStringAttr("imId"));
                }
            }
        }, true);
    }

    /**
     * The stored IM account, or null when none is stored.
     */
    private LoginInfo storedImAccount() {
        String account = CaiboSetting.getStringAttr("imId");
        String token = CaiboSetting.getStringAttr("imToken");
        if (StringUtil.checkNull(account) || StringUtil.checkNull(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }

    public AppComponent getComponent() {
        return component;
    }

    /**
     * Signed in means a user id and login token are stored.
     */
    public boolean isLand() {
        return !StringUtil.checkNull(CaiboSetting.getStringAttr("user_id"))
                && !StringUtil.checkNull(CaiboSetting.getStringAttr("token"));
    }

    /**
     * Signs out: the stored session, user id and token are cleared.
     */
    public void doLandOut() {
        CaiboSetting.setStringAttr("jsession_id", "");
        CaiboSetting.setStringAttr("user_id", "");
        CaiboSetting.setStringAttr("token", "");
    }

    /**
     * The signed-in account, or null when signed out.
     */
    public Account getCurrentAccount() {
        if (!isLand()) {
            return null;
        }
        Account account = new Account();
        account.userId = CaiboSetting.getStringAttr("user_id");
        account.userName = CaiboSetting.getStringAttr("user_name");
        account.nickName = CaiboSetting.getStringAttr("nickName");
        account.mobile = CaiboSetting.getStringAttr("user_phone_number");
        return account;
    }
}
