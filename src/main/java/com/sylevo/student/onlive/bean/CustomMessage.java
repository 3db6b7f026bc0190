/*
 * Chat room custom message attachment that carries a tag and a page number. toJson writes both
 * values into a JSON object string, and parse reads them back from such a string into a new
 * instance.
 */
package com.sylevo.student.onlive.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.sylevo.student.NimChat.CommonCustomMessage;

public class CustomMessage extends CommonCustomMessage{
    private String tag;
    private int currentPage;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            data.put("tag", tag);
            data.put("currentPage", currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        CustomMessage customMessage=null;
        try {
            JSONObject data = JSON.parseObject(json);

            customMessage = new CustomMessage();

            // These assignments also overwrite this instance's own tag and currentPage, not just
            // the new one returned.
            tag=data.getString("tag");
            currentPage=data.getIntValue("currentPage");

            customMessage.setTag(tag);
            customMessage.setCurrentPage(currentPage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return customMessage;
    }
}
