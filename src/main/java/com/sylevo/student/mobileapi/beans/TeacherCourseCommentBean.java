/*
 * Holds two title-and-content pairs for a course comment plus a comment time, all strings with
 * plain getters and setters and no formatting or checks.
 */
package com.sylevo.student.mobileapi.beans;

import android.support.annotation.Nullable;

public class TeacherCourseCommentBean extends BaseBean {
    /**
     * commentTitle:标题
     * commentContent:内容
     * commentTitle1:标题
     * commentContent1:内容
     */
    private static final long serialVersionUID = 6620063532651415969L;
    private String commentContent;
    private String commentContent1;
    private String commentTime;
    /**
     * Marked as possibly null for static analysis; the annotation adds no runtime check, and the
     * other fields, though unannotated, are also null until set.
     */
    @Nullable
    private String commentTitle;
    private String commentTitle1;

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTitle1() {
        return commentTitle1;
    }

    public void setCommentTitle1(String commentTitle1) {
        this.commentTitle1 = commentTitle1;
    }

    public String getCommentContent1() {
        return commentContent1;
    }

    public void setCommentContent1(String commentContent1) {
        this.commentContent1 = commentContent1;
    }

    public String getCommentTime() {
        return commentTime;
    }

    /**
     * The time is stored as the string given; no parsing or format check happens here.
     */
    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
