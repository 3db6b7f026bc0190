/*
 * Holds a teacher's comment on one course session. It has three title and content pairs, four int
 * scores, points and balance points, the session date and times, the teacher's name and icon,
 * class performance, speech evaluation, rank, a share image URL and a list of comment images. Most
 * fields have a getter and a setter. classPerformance, speechEvaluation, rank and shareImgUrl have
 * only getters, so they can be filled only from inside the class or by reflection.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class NewTeacherCourseCommentBean extends BaseBean {
    /**
     * When instances go through Java serialization, this id must match on both sides. Changing it
     * makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 6620063532651415969L;
    /**
     * commentTitle : 评价标题
     * commentTime : 评价时间
     * score1 : 分数
     * commentContent : 评价内容
     */

    private String points;
    private String commentTitle;
    private String commentTime;
    private String commentContent;
    /**
     * The four scores are ints and read 0 when absent, so a missing score looks the same as a
     * score of zero.
     */
    private int score1;
    private String commentTitle1;

    /**
     * balancePoints and points are strings, so any sum or comparison needs parsing by the caller.
     */
    public void setBalancePoints(String balancePoints) {
        this.balancePoints = balancePoints;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    private String commentContent1;           //评价内容1
    private String commentTitle2;
    private String commentContent2;

    public int getScore4() {
        return score4;
    }

    public void setScore4(int score4) {
        this.score4 = score4;
    }

    private int score3;
    private int score4;

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    private int score2;
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String balancePoints;


    public String getBalancePoints() {
        return balancePoints;
    }

    public int getScore3() {
        return score3;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    private String endTime;      //结束时间
    /**
     * A long, unlike the start and end times, which are strings. This class does not fix its unit,
     * so callers must match whatever the data source sends.
     */
    private long courseDate;     //课程日期
    private String teacherName;
    private String startTime;     //开始时间

    public long getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(long courseDate) {
        this.courseDate = courseDate;
    }

    public String getCommentContent1() {
        return commentContent1;
    }

    public void setCommentContent1(String commentContent1) {
        this.commentContent1 = commentContent1;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public String getCommentTitle1() {
        return commentTitle1;
    }

    public void setCommentTitle1(String commentTitle1) {
        this.commentTitle1 = commentTitle1;
    }

    public String getPoints() {
        return points;
    }

    public String getCommentTitle2() {
        return commentTitle2;
    }

    public void setCommentTitle2(String commentTitle2) {
        this.commentTitle2 = commentTitle2;
    }

    public String getCommentContent2() {
        return commentContent2;
    }

    public void setCommentContent2(String commentContent2) {
        this.commentContent2 = commentContent2;
    }

    /**
     * Stays null, not empty, unless it is set or filled.
     */
    private List<CommentImageBean> imgList;
    private String classPerformance;        //课堂表现
    private String speechEvaluation;
    private String rank;
    private String shareImgUrl;

    public List<CommentImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<CommentImageBean> imgList) {
        this.imgList = imgList;
    }

    public String getClassPerformance() {
        return classPerformance;
    }


    public String getSpeechEvaluation() {
        return speechEvaluation;
    }


    public String getRank() {
        return rank;
    }


    public String getShareImgUrl() {
        return shareImgUrl;
    }

    /**
     * Pairs an image URL with a sort key. Under mapping by field name, the incoming key must be
     * spelled commtntUrl exactly as the field is.
     */
    public static class CommentImageBean {

        public String getCommtntUrl() {
            return commtntUrl;
        }

        public void setCommtntUrl(String commtntUrl) {
            this.commtntUrl = commtntUrl;
        }

        public String getCommentSort() {
            return commentSort;
        }

        public void setCommentSort(String commentSort) {
            this.commentSort = commentSort;
        }

        private String commtntUrl;
        /**
         * A string, so sorting on it as text puts "10" before "2" unless callers parse it first.
         */
        private String commentSort;
    }


}
