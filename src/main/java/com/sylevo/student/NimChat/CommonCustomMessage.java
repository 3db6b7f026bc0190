/*
 * Attachment parser for custom chat messages that routes each incoming JSON payload by its
 * "msgType" field. The routing goes to one of three message classes, and each of those parses the
 * same string itself. The shared instance also serializes only its own type code when sent.
 */
package com.sylevo.student.NimChat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.sylevo.student.mutilavchat.bean.MutilMessage;
import com.sylevo.student.onlive.bean.CustomMessage;
import com.sylevo.student.xinghai.avchat.bean.XinghaiMessage;

public class CommonCustomMessage implements MsgAttachment, MsgAttachmentParser {

    private String msgType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * The output holds only the "msgType" key; for example, a type of "2" serializes as
     * {"msgType":"2"}.
     */
    @Override
    public String toJson(boolean send) {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("msgType", msgType);
        } catch (Exception e){
            e.printStackTrace();
        }

        return data.toJSONString();
    }

    @Override
    public MsgAttachment parse(String s) {
        try {
            JSONObject json = JSON.parseObject(s);
            msgType = json.getString("msgType");
            // The codes "1", "2" and "3" each get a concrete class. Any other code, a payload
            // without the key, or a parse exception ends in a null return.
            if (TextUtils.equals(msgType, "1")) {
                CustomMessage customMsg = new CustomMessage();
                customMsg.parse(s);
                return customMsg;
            } else if (TextUtils.equals(msgType, "2")){
                MutilMessage mutilMessage = new MutilMessage();
                mutilMessage.parse(s);
                return mutilMessage;
            } else if (TextUtils.equals(msgType, "3")) {
                XinghaiMessage xinghaiMessage = new XinghaiMessage();
                xinghaiMessage.parse(s);
                return xinghaiMessage;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
