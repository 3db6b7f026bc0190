/*
 * Describes one teacher entry: ids and names, icon, introduction, teaching age, labels, school,
 * type URL, score, course count and ranking, creation times, status and an RN value. It also holds
 * one course's id, name, price and type, plus a star flag. Every field has a getter and a setter
 * except courseType, which has only a getter and can be filled only from inside the class or by
 * reflection.
 */
package com.sylevo.student.mobileapi.beans;

public class PlTeacherListEntity extends BaseBean {

    private String teacherId;     //教师id
    private String userName;      //教师名
    private String iconUrl;      //头像
    private String teacherName;  //教师名
    private String introduction;     //简介
    /**
     * An int here, while MyCollectionListBean.ListEntity keeps teachingAge as a string, so copying
     * between the two needs a conversion.
     */
    private int teachingAge;         //教龄
    /**
     * One string, unlike the label list in MyCollectionListBean.ListEntity. Splitting it into
     * separate labels is left to callers.
     */
    private String labels;         //标签
    private String typeUrl;

    public String getTypeUrl() {
        return typeUrl;
    }

    public void setTypeUrl(String typeUrl) {
        this.typeUrl = typeUrl;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    private String graduateSchool;

    /**
     * A float that reads 0.0 when absent, the same value as a real zero score.
     */
    private float totalScore;         //老师评分
    private int totalCourse;         //总课程
    /**
     * Kept as a string even though totalCourse is an int.
     */
    private String totalCourseSort;  //课程排名
    private String createTime;       //创建时间
    /**
     * Stored apart from createTime, and nothing here keeps the two in step.
     */
    private String createTimeStr;    //判断时间
    /**
     * A string here, while MyCollectionListBean.ListEntity stores teacherStatus as an int.
     */
    private String teacherStatus;     //教师状态
    /**
     * The name is all uppercase, so mapping by field name expects the key RN exactly. Its
     * accessors are getRN and setRN.
     */
    private String RN;

    private String courseId;
    private String courseName;
    private String coursePrice;
    /**
     * Has no setter, so entries built by hand cannot set it and it stays null.
     */
    private String courseType;
    private String isStar;

    public String getIsStar() {
        return isStar;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTeachingAge(int teachingAge) {
        this.teachingAge = teachingAge;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalCourse(int totalCourse) {
        this.totalCourse = totalCourse;
    }

    public void setTotalCourseSort(String totalCourseSort) {
        this.totalCourseSort = totalCourseSort;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setTeacherStatus(String teacherStatus) {
        this.teacherStatus = teacherStatus;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getTeachingAge() {
        return teachingAge;
    }

    public String getLabels() {
        return labels;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public int getTotalCourse() {
        return totalCourse;
    }

    public String getTotalCourseSort() {
        return totalCourseSort;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getTeacherStatus() {
        return teacherStatus;
    }

    public String getRN() {
        return RN;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public String getCourseType() {
        return courseType;
    }
}
