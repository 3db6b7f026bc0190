/*
 * A custom chat-message attachment that carries a numeric type plus a student account and a
 * teacher account. toJson writes those three fields and the inherited message type into a JSON
 * string. parse reads the three fields back into a new instance, and it also assigns them to this
 * object's own fields on the way.
 */
package com.sylevo.student.xinghai.avchat.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.sylevo.student.NimChat.CommonCustomMessage;

public class XinghaiMessage extends CommonCustomMessage {

    private int type;
    private String studentAccount;
    private String teacherAccount;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStudentAccount() {
        return studentAccount;
    }

    public void setStudentAccount(String studentAccount) {
        this.studentAccount = studentAccount;
    }

    public String getTeacherAccount() {
        return teacherAccount;
    }

    public void setTeacherAccount(String teacherAccount) {
        this.teacherAccount = teacherAccount;
    }

    @Override
    public String toJson(boolean b) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("type", type);
            object.put("studentAccount", studentAccount);
            object.put("teacherAccount", teacherAccount);
            // msgType comes from the inherited getMsgType and is written here, but parse never
            // reads it back.
            object.put("msgType", getMsgType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toJSONString();
    }


    @Override
    public MsgAttachment parse(String s) {
        XinghaiMessage attatch = null;
        try {
            JSONObject object = JSON.parseObject(s);
            attatch = new XinghaiMessage();
            // If "type" is absent, getInteger yields null and unboxing it to int throws. The catch
            // then returns the instance already created on the line above, with type 0 and null
            // accounts. Input that fails to parse at all returns null instead.
            type = object.getInteger("type");
            studentAccount = object.getString("studentAccount");
            teacherAccount = object.getString("teacherAccount");
            attatch.setType(type);
            attatch.setStudentAccount(studentAccount);
            attatch.setTeacherAccount(teacherAccount);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return attatch;
    }

}
