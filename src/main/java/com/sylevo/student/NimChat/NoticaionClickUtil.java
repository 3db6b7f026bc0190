/*
 * Turns a click on a chat notification into navigation to a live-course detail page. It does this
 * by finding the first custom message among the notified messages and reading a jump id from its
 * attachment JSON. A lazily created shared instance serves all callers.
 */
package com.sylevo.student.NimChat;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylevo.student.school.onlive.detail.OnLiveListDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticaionClickUtil {

    private static NoticaionClickUtil noticaionClickUtil;

    public static NoticaionClickUtil getInstance() {
        if (noticaionClickUtil == null) {
            noticaionClickUtil = new NoticaionClickUtil();
        }
        return noticaionClickUtil;
    }

    /**
     * 点击事件跳转
     * @param context
     * @param mutilMessageList
     */
    public void noticaionClickUtilIntent(Context context, List<IMMessage> mutilMessageList) {
        // A null or empty list ends the call without navigating.
        if (mutilMessageList == null || mutilMessageList.size() <= 0) {
            return;
        }
        IMMessage message = null;
        // Only the first custom-type message is used; for example, in a list of text, custom,
        // custom, the second message is chosen.
        for (IMMessage imMessage: mutilMessageList) {
            if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                message = imMessage;
                break;
            }
        }
        // A list with no custom message, or a custom message with an empty attachment, also ends
        // without navigating.
        if (message == null ||
                TextUtils.isEmpty(message.getAttachStr())) {
            return;
        }
        String msgBody = message.getAttachStr();
        try {
            JSONObject object = new JSONObject(msgBody);
            // The "jumpId" value is read with optString, so a missing key does not throw.
            // Malformed attachment JSON is caught below and only printed.
            context.startActivity(OnLiveListDetailActivity.
                    getInstance(context, object.optString("jumpId")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
