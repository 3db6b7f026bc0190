/*
 * Builds and reads the custom IM message attachment that carries one participant's audio/video
 * flags and, optionally, shared courseware state. toJson writes four keys (type, studentAVInfo,
 * rtsInfo, imId) and lets fastjson turn the nested StudentAvInfo and RTSInfo beans into objects
 * through their getters. parse reads the same keys back, also accepting the spellings isAudio,
 * RTSInfo and RTSController, and returns a new MutilMessage. While parsing it assigns this
 * instance's own fields first and copies them across, so calling parse also changes the instance
 * it is called on.
 */
package com.sylevo.student.mutilavchat.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.sylevo.student.NimChat.CommonCustomMessage;

import java.util.ArrayList;
import java.util.List;

public class MutilMessage extends CommonCustomMessage {
    private int type;
    private StudentAvInfo studentAvInfo;
    private RTSInfo rtsInfo;
    private String imId;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public StudentAvInfo getStudentAvInfo() {
        return studentAvInfo;
    }

    public void setStudentAvInfo(StudentAvInfo studentAvInfo) {
        this.studentAvInfo = studentAvInfo;
    }

    public void setRtsInfo(RTSInfo rtsInfo) {
        this.rtsInfo = rtsInfo;
    }

    public RTSInfo getRtsInfo() {
        return rtsInfo;
    }


    @Override
    public String toJson(boolean isSendable) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("type", type);
            obj.put("studentAVInfo", studentAvInfo);
            obj.put("rtsInfo", rtsInfo);
            obj.put("imId", imId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        MutilMessage mutilMessage = new MutilMessage();
        try {
            JSONObject data = JSON.parseObject(json);
            // getInteger returns a boxed value, so a missing "type" key makes the unboxing throw
            // and jumps to the catch block before any later field is read.
            type = data.getInteger("type");
            imId = data.getString("imId");
            JSONObject studentAVInfo = data.getJSONObject("studentAVInfo");
            // Fastjson binds the bean by its getter-derived names, so the audio flag is read from
            // "audio" and the display flag from "display"; when the result is null the fix-ups
            // below are skipped.
            studentAvInfo = JSON.toJavaObject(studentAVInfo, StudentAvInfo.class);
            if (studentAvInfo != null) {
                // Without an isAudio key the value bound from "audio" is kept.
                Boolean isAudio = studentAVInfo.getBoolean("isAudio");
                if (isAudio != null) {
                    studentAvInfo.setAudio(isAudio);
                }
                // The account is set by hand as well, overwriting what the binding produced, and
                // becomes null when the key is absent.
                studentAvInfo.setStudentAccount(studentAVInfo.getString("studentAccount"));
            }
            // Read only when the "RTSInfo" or "rtsInfo" key exists; otherwise rtsInfo keeps this
            // instance's previous value.
            String rtsInfoKey = data.containsKey("RTSInfo") ? "RTSInfo" : "rtsInfo";
            if (data.containsKey(rtsInfoKey)) {
                JSONObject rtsInfoObject = data.getJSONObject(rtsInfoKey);
                // Serializing the array and parsing it again turns the untyped JSONArray into a
                // typed List<String>.
                JSONArray jsonArray = rtsInfoObject.getJSONArray("wareUrlList");
                String wareUrlList = JSONObject.toJSONString(jsonArray);
                List<String> stringList = JSONObject.parseArray(wareUrlList, String.class);
                // Like the outer key, the controller object is accepted under either
                // capitalization, and "RTSController" wins when both exist.
                JSONObject rtsControllerObject = rtsInfoObject.containsKey("RTSController")
                        ? rtsInfoObject.getJSONObject("RTSController")
                        : rtsInfoObject.getJSONObject("rtsController");
                RTSInfo.RTSController rtsController = JSON.toJavaObject(rtsControllerObject, RTSInfo.RTSController.class);
                rtsInfo = new RTSInfo();
                rtsInfo.setWareUrlList(stringList);
                // getFloat yields a boxed value; if "aspect_ratio" is missing the unboxing throws
                // here, leaving rtsInfo as a new object with its URL list set, a ratio of 0 and no
                // controller, which the catch block still copies out.
                rtsInfo.setAspect_ratio(rtsInfoObject.getFloat("aspect_ratio"));
                rtsInfo.setRtsController(rtsController);
            }
            mutilMessage.setType(type);
            mutilMessage.setImId(imId);
            mutilMessage.setStudentAvInfo(studentAvInfo);
            mutilMessage.setRtsInfo(rtsInfo);
        } catch (Exception e) {
            // Whatever was assigned before the failure is copied, so a message whose rtsInfo block
            // fails after a valid type and imId still comes back with that new type and imId.
            e.printStackTrace();
            mutilMessage.setType(type);
            mutilMessage.setImId(imId);
            mutilMessage.setStudentAvInfo(studentAvInfo);
            mutilMessage.setRtsInfo(rtsInfo);
        }

        return mutilMessage;
    }


    /**
     * Per-participant flags whose defaults are display off and audio on, used whenever the parsed
     * object leaves them unset.
     */
    public static class StudentAvInfo {
        private boolean isDisplay = false;
        private boolean isAudio = true;
        private String studentAccount;

        public void setStudentAccount(String studentAccount) {
            this.studentAccount = studentAccount;
        }

        public String getStudentAccount() {
            return studentAccount;
        }

        public boolean isDisplay() {
            return isDisplay;
        }

        public void setDisplay(boolean display) {
            isDisplay = display;
        }

        public boolean isAudio() {
            return isAudio;
        }

        public void setAudio(boolean audio) {
            isAudio = audio;
        }
    }

    /**
     * Groups the courseware URL list with its ratio and controller settings; the list starts
     * empty, but setWareUrlList can replace it with whatever parse produced.
     */
    public static class RTSInfo {
        private List<String> wareUrlList = new ArrayList<>();
        /**
         * 课件宽高比
         */
        private float aspect_ratio;


        private RTSController rtsController;


        public void setAspect_ratio(float aspect_ratio) {
            this.aspect_ratio = aspect_ratio;
        }

        public float getAspect_ratio() {
            return aspect_ratio;
        }

        public RTSController getRtsController() {
            return rtsController;
        }

        public void setWareUrlList(List<String> wareUrlList) {
            this.wareUrlList = wareUrlList;
        }

        public void setRtsController(RTSController rtsController) {
            this.rtsController = rtsController;
        }

        public List<String> getWareUrlList() {
            return wareUrlList;
        }

        public static class RTSController {
            private String paintColor;
            private boolean EraserState;
            private int wareSortIndex;

            public String getPaintColor() {
                return paintColor;
            }

            public void setPaintColor(String paintColor) {
                this.paintColor = paintColor;
            }

            public void setEraserState(boolean eraserState) {
                EraserState = eraserState;
            }

            public boolean isEraserState() {
                return EraserState;
            }

            public int getWareSortIndex() {
                return wareSortIndex;
            }

            public void setWareSortIndex(int wareSortIndex) {
                this.wareSortIndex = wareSortIndex;
            }
        }
    }


}
