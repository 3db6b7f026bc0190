/*
 * Read-only holder for a teacher's IM id and nickname, plus a list of students, each with a
 * nickname, a user name and an IM id.
 */
package com.sylevo.student.mutilavchat.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class MutilUserBean extends BaseBean {
    private String teacherImId;
    private String teacherNickName;
    private List<Student> studentList;

    public String getTeacherImId() {
        return teacherImId;
    }

    public String getTeacherNickName() {
        return teacherNickName;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    /**
     * One student entry; like its outer class it exposes getters only.
     */
    public static class Student {
        private String nickName;
        private String userName;
        private String imId;

        public String getNickName() {
            return nickName;
        }

        public String getUserName() {
            return userName;
        }

        public String getImId() {
            return imId;
        }
    }
}
