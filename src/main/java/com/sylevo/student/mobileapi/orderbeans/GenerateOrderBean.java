/*
 * Holds the result of generating an order: the order id odId, an EnDcEntity with only a textual
 * dcCount, and an EnOddEntity with a textual oddCount plus a list of OddEntity course records.
 * Each record carries the same eight course strings that the CourseListEntity constructor takes.
 * Only getters and setters exist, and no count is checked against a list size.
 */
package com.sylevo.student.mobileapi.orderbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GenerateOrderBean extends BaseBean {
    /**
     * An explicit serialVersionUID; any long value is valid, and the negative sign has no special
     * meaning.
     */
    private static final long serialVersionUID = -34539536885787850L;
    private EnDcEntity enDc;

    private EnOddEntity enOdd;

    private String odId;

    public void setEnDc(EnDcEntity enDc) {
        this.enDc = enDc;
    }

    public void setEnOdd(EnOddEntity enOdd) {
        this.enOdd = enOdd;
    }

    public void setOdId(String odId) {
        this.odId = odId;
    }

    public EnDcEntity getEnDc() {
        return enDc;
    }

    public EnOddEntity getEnOdd() {
        return enOdd;
    }

    public String getOdId() {
        return odId;
    }

    /**
     * Separate from BuyCoursePreBean.EnDcEntity despite the shared name: here dcCount is a String,
     * there is no list, and this class does not itself implement Serializable.
     */
    public static class EnDcEntity {
        private String dcCount;

        public void setDcCount(String dcCount) {
            this.dcCount = dcCount;
        }

        public String getDcCount() {
            return dcCount;
        }
    }

    /**
     * Unlike its OddEntity elements, this wrapper does not declare Serializable.
     */
    public static class EnOddEntity {
        /**
         * oddCount is text and is not tied to odd.size().
         */
        private String oddCount;

        private List<OddEntity> odd;

        public void setOddCount(String oddCount) {
            this.oddCount = oddCount;
        }

        public void setOdd(List<OddEntity> odd) {
            this.odd = odd;
        }

        public String getOddCount() {
            return oddCount;
        }

        public List<OddEntity> getOdd() {
            return odd;
        }

        /**
         * To show a record in a course list, pass its getters to the CourseListEntity constructor
         * in this order: courseName, startTime, createTime, coursePrice, courseStatus, courseWeek,
         * courseDate, endTime. That order differs from the field order here, which starts with
         * startTime.
         */
        public static class OddEntity implements Serializable{
            private static final long serialVersionUID = 4035042815783247503L;
            private String startTime;

            private String createTime;

            private String coursePrice;

            private String courseStatus;

            private String courseWeek;

            private String courseDate;

            private String endTime;

            private String courseName;

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCoursePrice(String coursePrice) {
                this.coursePrice = coursePrice;
            }

            public void setCourseStatus(String courseStatus) {
                this.courseStatus = courseStatus;
            }

            public void setCourseWeek(String courseWeek) {
                this.courseWeek = courseWeek;
            }

            public void setCourseDate(String courseDate) {
                this.courseDate = courseDate;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCoursePrice() {
                return coursePrice;
            }

            public String getCourseStatus() {
                return courseStatus;
            }

            public String getCourseWeek() {
                return courseWeek;
            }

            public String getCourseDate() {
                return courseDate;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCourseName() {
                return courseName;
            }
        }

    }
}
