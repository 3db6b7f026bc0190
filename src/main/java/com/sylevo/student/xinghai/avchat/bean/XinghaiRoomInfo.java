/*
 * Data holders for a competition room's details: teacher IM ids, room state, start and end times,
 * and a list of student entries. Each student entry has a nickname, an online flag, an IM id, a
 * head-portrait value and a state. Most fields have a getter and setter pair. roomState and
 * testEndTime have only getters, so nothing outside the class can assign them through this type.
 */
package com.sylevo.student.xinghai.avchat.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class XinghaiRoomInfo extends BaseBean {
    private String teacherImId;//教师的imId
    private String testImId;//测试包教师的imId
    private String roomState;
    private long startTime;
    private long endTime;
    private long testEndTime;
    /**
     * Each element is a nested XinghaiStudent. Nothing here guards against a null list, so callers
     * must check it before iterating.
     */
    private List<XinghaiStudent> studentList;


    public String getTeacherImId() {
        return teacherImId;
    }

    public void setTeacherImId(String teacherImId) {
        this.teacherImId = teacherImId;
    }

    public String getTestImId() {
        return testImId;
    }

    public void setTestImId(String testImId) {
        this.testImId = testImId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public List<XinghaiStudent> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<XinghaiStudent> studentList) {
        this.studentList = studentList;
    }

    /**
     * roomState is kept as a String here. The list screen decides room entry from the list item's
     * own numeric state, not from this value.
     */
    public String getRoomState() {
        return roomState;
    }



    public long getTestEndTime() {
        return testEndTime;
    }



    /**
     * Per-student entry inside a room. Its online flag is exposed through isOnline() and
     * setOnline() rather than through getIsOnline-style names.
     */
    public static class XinghaiStudent extends BaseBean{
        private String studentNickName;
        private boolean isOnline;
        private String studentImId;
        private String studentHeadPortrait;
        private String studentState;

        public String getStudentNickName() {
            return studentNickName;
        }

        public void setStudentNickName(String studentNickName) {
            this.studentNickName = studentNickName;
        }

        public String getStudentImId() {
            return studentImId;
        }

        public void setStudentImId(String studentImId) {
            this.studentImId = studentImId;
        }

        public String getStudentHeadPortrait() {
            return studentHeadPortrait;
        }

        public void setStudentHeadPortrait(String studentHeadPortrait) {
            this.studentHeadPortrait = studentHeadPortrait;
        }

        public boolean isOnline() {
            return isOnline;
        }

        public void setOnline(boolean online) {
            isOnline = online;
        }

        public String getStudentState() {
            return studentState;
        }

        public void setStudentState(String studentState) {
            this.studentState = studentState;
        }

    }
}
