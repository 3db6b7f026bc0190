/*
 * Holds the detail of a live room as the string fields startTime, classNotes, roomId,
 * materialType, userType, mute, className, shareUrl and teacherIm, plus a list of course
 * materials. Each material is a MaterialListBean holding an id and a URL. Every field is read and
 * written only through its own getter and setter, and nothing is checked or converted on the way
 * in or out.
 */
package com.sylevo.student.school.api;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class RoomDetailBean extends BaseBean{

    /**
     * Fixes the serialized form's version. Changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 4895656715429158660L;

    private String startTime;
    private String classNotes;
    private String roomId;
    private String materialType;
    private String userType;
    /**
     * Kept as text rather than a boolean, so readers must compare the string themselves. It stays
     * null until set.
     */
    private String mute;
    private String className;
    private String shareUrl;
    /**
     * The setter stores the given reference and the getter returns that same reference, so changes
     * made through either are seen by both sides. It stays null when no materials were set.
     */
    private List<MaterialListBean> materialList;
    private String teacherIm;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getClassNotes() {
        return classNotes;
    }

    public void setClassNotes(String classNotes) {
        this.classNotes = classNotes;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getTeacherIm() {
        return teacherIm;
    }

    public void setTeacherIm(String teacherIm) {
        this.teacherIm = teacherIm;
    }

    /**
     * Prints seven of the ten fields and leaves out className, shareUrl and teacherIm. The
     * material list prints through the list's own toString, which calls each
     * MaterialListBean.toString below; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "RoomDetailBean{" +
                "startTime='" + startTime + '\'' +
                ", classNotes='" + classNotes + '\'' +
                ", roomId='" + roomId + '\'' +
                ", materialType='" + materialType + '\'' +
                ", userType='" + userType + '\'' +
                ", mute='" + mute + '\'' +
                ", materialList=" + materialList +
                '}';
    }


    /**
     * Static nested class, so it can be created without an enclosing RoomDetailBean. It has its
     * own serialVersionUID, separate from the outer class.
     */
    public static class MaterialListBean extends BaseBean {
        private static final long serialVersionUID = -7162384103826436741L;

        /**
         * Prints only materialId and url, each in single quotes. A null value prints as 'null'.
         */
        @Override
        public String toString() {
            return "MaterialListBean{" +
                    "materialId='" + materialId + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        private String materialId;
        private String url;

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
