/*
 * Carries a teacher's comment summary: four averages in both int and string form, a total count
 * kept as a string, and a list of individual entries, each a CommentListEntity. The averages and
 * the list have getters only, so within this class they stay at 0 or null unless written to
 * directly, for example by reflection. Each entry holds its own scores, texts and timestamps plus
 * a local selection flag that starts false and changes only through setIsSelected.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class TeacherCommentBean extends BaseBean {

    /**
     * Each average appears twice, as an int here and as a String with the suffix 1; the class
     * keeps the two forms independent, so nothing makes them agree.
     */
    private int avgZYCD;
    private int avgNXYD;
    private String avgNXYD1;
    private String avgWLXG1;
    private String avgZYCD1;
    private String avgASSK1;
    /**
     * A string, not a number; it is not derived from commentList, so it can differ from that
     * list's size.
     */
    private String totalCount;
    private int avgWLXG;
    private int avgASSK;
    /**
     * No setter exists; getCommentList returns this reference itself, so null is possible and
     * callers that change the returned list change the bean's list.
     */
    private List<CommentListEntity> commentList;

    public String getAvgNXYD1() {
        return avgNXYD1;
    }

    public String getAvgWLXG1() {
        return avgWLXG1;
    }

    public String getAvgZYCD1() {
        return avgZYCD1;
    }

    public String getAvgASSK1() {
        return avgASSK1;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getAvgNXYD() {
        return avgNXYD;
    }

    public int getAvgWLXG() {
        return avgWLXG;
    }

    public int getAvgZYCD() {
        return avgZYCD;
    }

    public int getAvgASSK() {
        return avgASSK;
    }


    public List<CommentListEntity> getCommentList() {
        return commentList;
    }

    /**
     * One comment entry whose fields are independent mutable properties, with ints defaulting to 0
     * and strings to null when never set.
     */
    public static class CommentListEntity {
        /**
         * Selection state kept on the entry itself, starting false for every new instance; no
         * other method in the class reads or changes it.
         */
        private boolean isSelected = false;

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Write-only within this class: there is a setter but no getter.
         */
        private String teacherId;
        private String headProject;
        /**
         * The overall score is a string while the four part scores below are ints; no method
         * computes one from the others.
         */
        private String score;
        private int score4;
        private int score1;
        private int score3;
        private int score2;
        private String objectId;

        private String userName;
        private String orderId;
        private String reply_content;
        private String replyTime;
        private int id;
        /**
         * Two separate time fields, createTime and create_time, each with its own accessors;
         * setting one leaves the other unchanged.
         */
        private String createTime;
        private String create_time;
        private String commentContent;

        private String mongoCreateTime;
        private String mongoModifyTime;
        private String version;

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public void setScore4(int score4) {
            this.score4 = score4;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setReply_content(String replyContent) {
            this.reply_content = replyContent;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public void setHeadProject(String headProject) {
            this.headProject = headProject;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setMongoCreateTime(String mongoCreateTime) {
            this.mongoCreateTime = mongoCreateTime;
        }

        public void setMongoModifyTime(String mongoModifyTime) {
            this.mongoModifyTime = mongoModifyTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public int getScore1() {
            return score1;
        }

        public int getScore2() {
            return score2;
        }

        public int getScore3() {
            return score3;
        }

        public int getScore4() {
            return score4;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getHeadProject() {
            return headProject;
        }

        public String getScore() {
            return score;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getMongoCreateTime() {
            return mongoCreateTime;
        }

        public String getMongoModifyTime() {
            return mongoModifyTime;
        }

        public String getVersion() {
            return version;
        }
    }
}
