/*
 * Carries one page of collected items, with page and item totals and a file prefix string. Each
 * ListEntity holds both teacher fields (name, icon, school, teaching age, score, labels, status,
 * rest and star flags) and course fields (id, name, price, type). Any of these fields may be
 * absent from a given entry. ListEntity also extends BaseBean, so every entry carries the base
 * fields too.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class MyCollectionListBean extends BaseBean {

    /**
     * These names use snake_case, unlike the camelCase in ListEntity. Under mapping by field name,
     * the matching JSON keys must use snake_case as well.
     */
    private int total_page;
    /**
     * Only stored and returned. Nothing in this class joins it to any path or URL.
     */
    private String file_prefix;
    private int total_count;
    private List<ListEntity> list;

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setFile_prefix(String file_prefix) {
        this.file_prefix = file_prefix;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public String getFile_prefix() {
        return file_prefix;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity extends BaseBean {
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

        /**
         * isStar and isRest are flags kept as strings, so callers compare their text rather than
         * test booleans.
         */
        private String isStar;
        private String teacherId;
        private String iconUrl;
        private String teacherName;
        private String introduction;
        private String teachingAge;


        /**
         * A float, so a score such as 4.5 keeps its fraction. It reads 0.0 when absent, which
         * looks the same as a real zero score.
         */
        private float totalScore;


        /**
         * An int code that reads 0 when absent.
         */
        private int courseType;
        private String graduateSchool;
        private String typeUrl;
        private String userName;
        /**
         * The price is kept as text, so no arithmetic or rounding happens here.
         */
        private String coursePrice;
        private String courseName;
        /**
         * An int, while courseName and coursePrice are strings. It reads 0 when absent, so 0
         * cannot tell a missing course apart from a course with id 0.
         */
        private int courseId;


        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        private String isRest;
        /**
         * sex and teacherStatus are int codes whose meanings are not fixed in this class. Both
         * read 0 when absent.
         */
        private int sex;
        private int teacherStatus;
        private String totalCourse;
        /**
         * Label strings kept in the order they were received. The list stays null, not empty,
         * unless it is set or filled.
         */
        private List<String> lableList;

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getIsStar() {
            return isStar;
        }

        public void setIsStar(String isStar) {
            this.isStar = isStar;
        }


        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }


        public String getIsRest() {
            return isRest;
        }

        public void setIsRest(String isRest) {
            this.isRest = isRest;
        }

        public float getTotalScore() {
            return totalScore;
        }


        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTeacherStatus(int teacherStatus) {
            this.teacherStatus = teacherStatus;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }


        public void setTeachingAge(String teachingAge) {
            this.teachingAge = teachingAge;
        }

        public void setTotalCourse(String totalCourse) {
            this.totalCourse = totalCourse;
        }


        public void setCoursePrice(String coursePrice) {
            this.coursePrice = coursePrice;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }


        public void setLableList(List<String> lableList) {
            this.lableList = lableList;
        }

        public int getSex() {
            return sex;
        }

        public int getTeacherStatus() {
            return teacherStatus;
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

        public String getTeachingAge() {
            return teachingAge;
        }


        public String getTotalCourse() {
            return totalCourse;
        }


        public String getCoursePrice() {
            return coursePrice;
        }

        public String getUserName() {
            return userName;
        }

        public int getCourseType() {
            return courseType;
        }

        public List<String> getLableList() {
            return lableList;
        }
    }
}
