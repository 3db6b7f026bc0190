/*
 * Holds one page of lessons as a counted list, each lesson a flat set of text fields with a nested
 * list of replay videos. Paging comes in two numbers, totalCount and totalPage, and the class
 * keeps them as given without checking them against the list's size. Only a lesson's comment flag
 * and a video's download flag have setters, so these are the two values other code can change
 * after the page is filled.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the student's lessons in one state (waiting, attended, finished, cancelled).
 */
public class NewClass extends BaseBean {
    private int totalCount;
    private int totalPage;
    /**
     * Null until filled, since the field has no initializer; a page with no lessons may therefore
     * give null or an empty list, and readers must handle both.
     */
    private List<StudentAllClassesBean> studentAllClasses;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<StudentAllClassesBean> getStudentAllClasses() {
        return studentAllClasses;
    }

    /**
     * One lesson. cid "-100" marks a single lesson with its teacher; any other cid is a small class
     * (classId, mainTitle, classNum...). isComment and isCommentTea are above 0 once the student,
     * and the teacher, commented.
     */
    public static class StudentAllClassesBean extends BaseBean {
        private String orderId;
        private String orderDetailId;
        /**
         * cid is a String, so telling a single lesson apart means matching the text "-100"
         * exactly; the class does no parsing or trimming.
         */
        private String cid;
        private String classId;
        private String classType;
        private String classNum;
        private String classSort;
        private String classState;
        private String classEnd;
        /**
         * All dates and times of the lesson are kept as the text received; the class does no
         * parsing, so their format is whatever the sender used.
         */
        private String classStartTime;
        private String courseDate;
        private String startTime;
        private String endTime;
        private String courseName;
        private String mainTitle;
        private String teacherId;
        private String teacherName;
        private String teacherTel;
        private String teacherImId;
        private String iconUrl;
        /**
         * Both comment flags are ints that default to 0 when unset, which reads as not commented;
         * a value of 1 or more reads as commented.
         */
        private int isComment;
        private int isCommentTea;
        /**
         * videoCount is stored apart from videoBackPlayList, and nothing here ties it to the
         * list's size.
         */
        private String videoCount;
        private String videoBackPlayStatus;
        /**
         * Declared as ArrayList rather than List, so the getter hands callers the concrete list
         * type.
         */
        private ArrayList<VideoBackPlayListBean> videoBackPlayList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public String getCid() {
            return cid;
        }

        public String getClassId() {
            return classId;
        }

        public String getClassType() {
            return classType;
        }

        public String getClassNum() {
            return classNum;
        }

        public String getClassSort() {
            return classSort;
        }

        public String getClassState() {
            return classState;
        }

        public String getClassEnd() {
            return classEnd;
        }

        public String getClassStartTime() {
            return classStartTime;
        }

        public String getCourseDate() {
            return courseDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherTel() {
            return teacherTel;
        }

        public String getTeacherImId() {
            return teacherImId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public int getIsCommentTea() {
            return isCommentTea;
        }

        public String getVideoCount() {
            return videoCount;
        }

        public String getVideoBackPlayStatus() {
            return videoBackPlayStatus;
        }

        public ArrayList<VideoBackPlayListBean> getVideoBackPlayList() {
            return videoBackPlayList;
        }

        /**
         * One replay video of the lesson. isDown (already downloaded) is set on the device.
         */
        public static class VideoBackPlayListBean extends BaseBean {
            private String url;
            private String channelId;
            private boolean isDown;

            public String getUrl() {
                return url;
            }

            public String getChannelId() {
                return channelId;
            }

            public boolean isDown() {
                return isDown;
            }

            public void setDown(boolean down) {
                isDown = down;
            }
        }
    }
}
