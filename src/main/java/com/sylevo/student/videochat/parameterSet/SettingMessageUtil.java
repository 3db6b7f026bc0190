/*
 * Fetches the video settings from the server and stores them as integers in CaiboSetting.
 * getSettingMSg registers a listener on a new SettingMessageModel, then requests function
 * plGetVideoSetting. On success, response values replace the matching fields and all four are
 * saved. After addAutoLoginCallBack, a successful relogin repeats the fetch.
 */
package com.sylevo.student.videochat.parameterSet;

import com.sylevo.student.mobileapi.core.OnReLoginCallback;
import com.sylevo.student.util.CaiboSetting;
import com.sylevo.student.util.StringUtil;

import java.util.HashMap;

import retrofit2.Call;

public class SettingMessageUtil implements OnReLoginCallback {
    /**
     * Fallbacks used when the response leaves a value empty; they match the SettingMsgBean
     * defaults.
     */
    private String codeRate = "128";
    private String frameRate = "10";
    private String quality = "2";
    private String audioChannel="1";

    private SettingMessageModel messageModel;

    public void getSettingMSg() {
        messageModel = new SettingMessageModel();
        messageModel.putCallback(SettingMessageModel.OnCommonCallBack.class, new SettingMessageModel.OnCommonCallBack<SettingMsgBean>() {
            @Override
            public void onSuccess(SettingMsgBean settingMsgBeen) {
                // A value that checkNull flags keeps the field's earlier value. For example, on a
                // first fetch with codeRate "256" and no frameRate, 256 and 10 are saved.
                if (!StringUtil.checkNull(settingMsgBeen.getCodeRate()))
                    codeRate = settingMsgBeen.getCodeRate();
                if (!StringUtil.checkNull(settingMsgBeen.getFrameRate()))
                    frameRate = settingMsgBeen.getFrameRate();
                if (!StringUtil.checkNull(settingMsgBeen.getQuality()))
                    quality = settingMsgBeen.getQuality();
                if (!StringUtil.checkNull(settingMsgBeen.getAudioChannel())) {
                    audioChannel = settingMsgBeen.getAudioChannel();
                }else {
                    audioChannel="1";
                }
                CaiboSetting.setIntAttr("key_codeRate", Integer.parseInt(codeRate));
                CaiboSetting.setIntAttr("key_frameRate", Integer.parseInt(frameRate));
                CaiboSetting.setIntAttr("key_quality", Integer.parseInt(quality));
                CaiboSetting.setIntAttr("key_audio_channel",Integer.parseInt(audioChannel));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }

            @Override
            public void onNetFailure(Call call, Throwable t) {

            }

            @Override
            public void onReLogin() {
                // Asks CaiboSetting to log in again; the fetch is repeated from onReLoginSuccess,
                // which is reached only while this object is added as a relogin listener.
                CaiboSetting.autoLogin();

            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("function", "plGetVideoSetting");
        messageModel.getSetMsg(map);
    }

    @Override
    public void onReLoginSuccess() {
        getSettingMSg();
   }

    @Override
    public void onReLoginFailed() {

    }

    public void addAutoLoginCallBack() {
        CaiboSetting.addReloginListener(this);
    }

    public void deleteAutoLoginCallBack() {
        CaiboSetting.removeReloginListener(this);
    }

}
