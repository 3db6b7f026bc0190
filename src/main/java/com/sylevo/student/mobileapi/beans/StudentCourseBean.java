/*
 * Models a nested response: a top-level image prefix plus a list of course groups, each with an
 * int cn, a long date and a list of CiEntity records, each of which may hold a list of playback
 * videos. Data moves only through getters and setters, which store and return references as given;
 * nothing computes or validates. One Gson annotation ties a field to a JSON key that differs from
 * its Java name, so under Gson's default naming the other fields map by their Java names. The two
 * flags on each video entry default to false and change through their setters.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StudentCourseBean extends BaseBean {
    /**
     * Fixes the Java serialization version for this class if its hierarchy is Serializable;
     * changing the number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1391004806296412612L;
    private String file_prefix; //图片地址前缀
    /**
     * May be null or empty; callers iterating it must check, as nothing here supplies a default
     * list.
     */
    private List<CourseListEntity> courseList;

    public void setFile_prefix(String file_prefix) {
        this.file_prefix = file_prefix;
    }

    public void setCourseList(List<CourseListEntity> courseList) {
        this.courseList = courseList;
    }

    public String getFile_prefix() {
        return file_prefix;
    }

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }

    /**
     * One group in courseList; date is a long, and the records sit in ci, which, like every list
     * here, is null until set.
     */
    public static class CourseListEntity {

        private int cn;
        private long date;
        private List<CiEntity> ci;

        public void setCn(int cn) {
            this.cn = cn;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setCi(List<CiEntity> ci) {
            this.ci = ci;
        }

        public int getCn() {
            return cn;
        }

        public long getDate() {
            return date;
        }

        public List<CiEntity> getCi() {
            return ci;
        }

        /**
         * Holds one record of string fields covering course, order, teacher, time, status and
         * comment data; none are parsed, so formats are whatever the data carries. Field
         * declarations are interleaved with accessors, which does not affect mapping because Gson
         * matches by field name, not by declaration order.
         */
        public static class CiEntity {
            private String orderDetailId;
            private String startTime;
            private String courseStatus;
            private String iconUrl;
            private String courseDate;
            private String endTime;
            private String orderId;
            private String userName;

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            private String teacherName;
            private String courseWeek;

            public String getCourseWeek() {
                return courseWeek;
            }

            public void setCourseWeek(String courseWeek) {
                this.courseWeek = courseWeek;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * teacherId and imId are separate strings; nothing links them to teacherName or to
             * each other.
             */
            private String teacherId;
            private String imId;

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            private String commentContent;

            public String getCommentStatus() {
                return commentStatus;
            }

            public void setCommentStatus(String commentStatus) {
                this.commentStatus = commentStatus;
            }

            private String commentStatus;

            public String getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(String commentTime) {
                this.commentTime = commentTime;
            }

            private String commentTime;


            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }


            public String getImId() {
                return imId;
            }

            public void setImId(String imId) {
                this.imId = imId;
            }

            public void setOrderDetailId(String orderDetailId) {
                this.orderDetailId = orderDetailId;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setCourseStatus(String courseStatus) {
                this.courseStatus = courseStatus;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setCourseDate(String courseDate) {
                this.courseDate = courseDate;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            private String courseName;

            public String getOrderDetailId() {
                return orderDetailId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getCourseStatus() {
                return courseStatus;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getCourseDate() {
                return courseDate;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getVideoBackPlayStatus() {
                return videoBackPlayStatus;
            }

            public void setVideoBackPlayStatus(String videoBackPlayStatus) {
                this.videoBackPlayStatus = videoBackPlayStatus;
            }

            /**
             * Stored independently of videoBackPlayListX; nothing here keeps the two consistent,
             * so a caller should not assume one implies the other.
             */
            private String videoBackPlayStatus;
            /**
             * The JSON key videoBackPlayList maps to this field named videoBackPlayListX; without
             * the annotation Gson would look for a key videoBackPlayListX and leave the list null.
             * Declared as ArrayList, so the setter accepts only that type.
             */
            @SerializedName("videoBackPlayList")
            private ArrayList<VideoBackPlayListBean> videoBackPlayListX;


            public ArrayList<VideoBackPlayListBean> getVideoBackPlayListX() {
                return videoBackPlayListX;
            }

            public void setVideoBackPlayListX(ArrayList<VideoBackPlayListBean> videoBackPlayListX) {
                this.videoBackPlayListX = videoBackPlayListX;
            }

            /**
             * One playback item: a URL, a long named longTime, a channelId string and two boolean
             * flags.
             */
            public static class VideoBackPlayListBean {
                private String url;
                private long longTime;

                public String getChannelId() {
                    return channelId;
                }

                public void setChannelId(String channelId) {
                    this.channelId = channelId;
                }

                private String channelId;
                /**
                 * Both flags start false, and since the class has a no-arg constructor Gson keeps
                 * that value when the JSON lacks an isDown or isSelect key; otherwise they change
                 * only through setDown and setSelect.
                 */
                private boolean isDown=false;       //下载
                private boolean isSelect=false;   //选中

                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public boolean isDown() {
                    return isDown;
                }

                public void setDown(boolean down) {
                    isDown = down;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public long getLongTime() {
                    return longTime;
                }

                public void setLongTime(long longTime) {
                    this.longTime = longTime;
                }
            }
        }


    }
}
