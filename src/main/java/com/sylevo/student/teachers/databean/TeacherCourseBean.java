/*
 * Holds one teacher's course schedule as parsed from JSON by Gson: who the teacher is, a start and
 * end time, then a list of per-date entries. Each date entry carries the slots still open to buy
 * and the slots already bought. Gson fills every field by its name, so the field names must match
 * the response keys. The setters let callers change parsed entries afterwards, such as the
 * selection flag on a slot, and isCourseBuyAll and getCanBuyDays work out purchase availability
 * from the size of each date's open-slot list.
 */
package com.sylevo.student.teachers.databean;

import com.google.gson.Gson;
import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * Top-level response object; TeacherModel builds it from the success payload with Gson.
 */
public class TeacherCourseBean extends BaseBean {

    private String                          startTimeId;
    private String                          endTimeId;
    private String                          teacherName;
    private String                          teacherId;
    private String					        teacherStatus;
    /**
     * One entry per date; isCourseBuyAll walks every entry of this list.
     */
    private List<PlTeacherCourseListBean> plTeacherCourseList;

    public String getStartTimeId() {
        return startTimeId;
    }

    public String getEndTimeId() {
        return endTimeId;
    }

    public String getTeacherStatus() {
        return teacherStatus;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    /**
     * Returns true when at least one date has an open slot, scanning every entry without stopping
     * early; dates with 0, 2 and 0 open slots give true, while all zeros or an empty list give
     * false. getPlTeacherCourseList() must not return null here, since the loop iterates it
     * directly.
     */
    public boolean isCourseBuyAll() {
        boolean buyAll = false;
        for (PlTeacherCourseListBean pl_bean : getPlTeacherCourseList()) {
            if (pl_bean.getCanBuyDays() > 0) {
                buyAll = true;
            }
        }
        return buyAll;
    }

    public List<PlTeacherCourseListBean> getPlTeacherCourseList() {
        return plTeacherCourseList;
    }

    /**
     * One date in the schedule: day lists the slots open for purchase, and haveBuyDayNew lists the
     * slots already bought.
     */
    public static class PlTeacherCourseListBean {

        private String                      date;
        private int                         isSetClass;
        private String                      week;
        private String                      firstDate;
        private String                      isOpen;
        /**
         * Open slots; getCanBuyDays reports the size of this list.
         */
        private List<DayEntity>             day;
        /**
         * Gson reads this from the key haveBuyDayNew, while its accessors are named getHaveBuyDay
         * and setHaveBuyDay.
         */
        private List<HaveBuyDayEntity> haveBuyDayNew;

        /**
         * Counts open slots as the size of day, or 0 when day is null or empty, so three entries
         * give 3 and a missing list gives 0 instead of failing.
         */
        public int getCanBuyDays() {
            if (getDay() != null && getDay().size() > 0) {
                return getDay().size();
            } else {
                return 0;
            }
        }

        public List<HaveBuyDayEntity> getHaveBuyDay() {
            return haveBuyDayNew;
        }

        public void setHaveBuyDay(List<HaveBuyDayEntity> haveBuyDay) {
            this.haveBuyDayNew = haveBuyDay;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIsSetClass() {
            return isSetClass;
        }

        public void setIsSetClass(int isSetClass) {
            this.isSetClass = isSetClass;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public List<DayEntity> getDay() {
            return day;
        }

        public void setDay(List<DayEntity> day) {
            this.day = day;
        }

        /**
         * One purchasable slot; isSelected is selection state that starts false and is only
         * overwritten by Gson if the JSON holds an isSelected key.
         */
        public static class DayEntity {

            private String                tcpId;
            private String                startTime;           // 开始时间
            private String                coursePrice;         // 课程价格
            private String                teacherCourseId;     // 老师开课ID
            private String                perId;
            private boolean               isSelected = false;  // 是否被选中；
            private String                haveBuy;             // 是否已经购买

            public boolean isSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean selected) {
                isSelected = selected;
            }

            /**
             * Parses a single slot from a JSON string with a new Gson instance; fields absent from
             * the JSON stay null, and isSelected stays false.
             */
            public static DayEntity objectFromData(String str) {

                return new Gson().fromJson(str, DayEntity.class);
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setCoursePrice(String coursePrice) {
                this.coursePrice = coursePrice;
            }

            public void setTeacherCourseId(String teacherCourseId) {
                this.teacherCourseId = teacherCourseId;
            }

            public void setPerId(String perId) {
                this.perId = perId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getCoursePrice() {
                return coursePrice;
            }

            public String getTeacherCourseId() {
                return teacherCourseId;
            }

            public String getPerId() {
                return perId;
            }

            public String getHaveBuy() {
                return haveBuy;
            }

            public void setHaveBuy(String haveBuy) {
                this.haveBuy = haveBuy;
            }

            public String getTcpId() {
                return tcpId;
            }
        }

        /**
         * A slot already bought, parsed the same way as DayEntity but with no selection state.
         */
        public static class HaveBuyDayEntity {

            private String startTime;
            private String coursePrice;
            private String teacherCourseId;
            private String teacherCoursePeriodId;
            private String periodId;

            /**
             * Same single-object parsing as DayEntity.objectFromData, for bought slots.
             */
            public static HaveBuyDayEntity objectFromData(String str) {

                return new Gson().fromJson(str, HaveBuyDayEntity.class);
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setCoursePrice(String coursePrice) {
                this.coursePrice = coursePrice;
            }

            public void setTeacherCourseId(String teacherCourseId) {
                this.teacherCourseId = teacherCourseId;
            }

            public void setTeacherCoursePeriodId(String teacherCoursePeriodId) {
                this.teacherCoursePeriodId = teacherCoursePeriodId;
            }

            public void setPeriodId(String periodId) {
                this.periodId = periodId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getCoursePrice() {
                return coursePrice;
            }

            public String getTeacherCourseId() {
                return teacherCourseId;
            }

            public String getTeacherCoursePeriodId() {
                return teacherCoursePeriodId;
            }

            public String getPeriodId() {
                return periodId;
            }
        }
    }
}
