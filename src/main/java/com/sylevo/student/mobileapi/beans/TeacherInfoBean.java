/*
 * Maps a teacher-detail JSON payload onto plain fields: top-level string flags, a teacher profile
 * record, two picture lists and a list of per-date schedule entries, each holding two slot lists.
 * Every objectFromData builds a fresh Gson, which fills fields by their Java names directly and
 * does not call the setters, so renaming a field silently drops its JSON key. isCourseBuyAll is
 * the one derived value at the top level: it walks the schedule list and asks each entry's
 * getCanBuyDays, which counts that entry's day list. DayEntity also keeps a selection flag beside
 * its payload fields.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.Gson;

import java.util.List;

public class TeacherInfoBean extends BaseBean {

    /**
     * Returns true when at least one schedule entry has one or more day slots, and false
     * otherwise, including for an empty list. The course list must be non-null, because the
     * for-each loop dereferences it and throws NullPointerException on null. Example: entries
     * whose day lists hold 0, 2 and 0 slots give canBuyDays of 0, 2 and 0, so the result is true;
     * three entries with empty or null day lists give false.
     */
    public boolean isCourseBuyAll() {
        boolean isCanBuy = false;
        for (PlTeacherCourseListEntity teacherCourse : getPlTeacherCourseList()) {
            // getCanBuyDays already maps a null or empty day list to 0, so such entries never set
            // the flag; the haveBuyDay list plays no part in this check.
            if (teacherCourse.getCanBuyDays() > 0) {
                // The loop does not stop at a match, and the flag only ever moves from false to
                // true, so later entries cannot reset it.
                isCanBuy = true;
            }
        }

        return isCanBuy;
    }

    /**
     * isFocus and isBuy stay as raw strings from the payload; nothing in this class interprets
     * them, so callers compare the text themselves.
     */
    private String isFocus;
    private String isBuy;
    private String filePrefix;
    private String teacherImId;

    /**
     * The teacherUrl accessors sit above the field they touch; declaration order has no effect on
     * Gson, which maps by field name.
     */
    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    private String teacherUrl;
    /**
     * Nested profile record; it is null if the payload has no teacher key, so callers of
     * getTeacher must check before reading its fields.
     */
    private TeacherEntity teacher;
    /**
     * The two picture lists use separate but identically shaped element classes; Gson reads each
     * list's declared generic element type to decide which class to build for each JSON element.
     */
    private List<PlTeacherPictureCertificateListEntity> plTeacherPictureCertificateList;
    private List<PlTeacherPictureFigureListEntity> plTeacherPictureFigureList;
    /**
     * Schedule entries that isCourseBuyAll iterates. The setter stores the caller's list reference
     * and the getter hands back that same reference, so a change made through either is seen by
     * the other.
     */
    private List<PlTeacherCourseListEntity> plTeacherCourseList;

    /**
     * Parses the whole response with a new Gson instance on each call; malformed JSON throws
     * JsonSyntaxException, and a null or empty string yields null rather than an empty bean.
     */
    public static TeacherInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, TeacherInfoBean.class);
    }


    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setFilePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public void setTeacherImId(String teacherImId) {
        this.teacherImId = teacherImId;
    }

    public void setTeacher(TeacherEntity teacher) {
        this.teacher = teacher;
    }

    public void setPlTeacherPictureCertificateList(List<PlTeacherPictureCertificateListEntity> plTeacherPictureCertificateList) {
        this.plTeacherPictureCertificateList = plTeacherPictureCertificateList;
    }

    public void setPlTeacherPictureFigureList(List<PlTeacherPictureFigureListEntity> plTeacherPictureFigureList) {
        this.plTeacherPictureFigureList = plTeacherPictureFigureList;
    }

    public void setPlTeacherCourseList(List<PlTeacherCourseListEntity> plTeacherCourseList) {
        this.plTeacherCourseList = plTeacherCourseList;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public String getTeacherImId() {
        return teacherImId;
    }

    public TeacherEntity getTeacher() {
        return teacher;
    }

    /**
     * Returns the stored list itself, which is null if the payload omitted the key.
     */
    public List<PlTeacherPictureCertificateListEntity> getPlTeacherPictureCertificateList() {
        return plTeacherPictureCertificateList;
    }

    public List<PlTeacherPictureFigureListEntity> getPlTeacherPictureFigureList() {
        return plTeacherPictureFigureList;
    }

    public List<PlTeacherCourseListEntity> getPlTeacherCourseList() {
        return plTeacherCourseList;
    }

    /**
     * Flat teacher profile in which every value is a String, including counts, scores and
     * timestamps such as teachingAge, totalScore and createTime. Callers must parse numbers or
     * dates themselves, and a missing key leaves the field null rather than 0.
     */
    public static class TeacherEntity {

        private String id;
        private String userName;
        private String teacherCode;
        private String iconUrl;
        private String teacherName;
        private String introduction;
        private String teachingAge;
        private String labels;
        private String graduateSchool;
        private String experience;
        private String certLabels;
        private String createTime;
        private String isHot;
        private String hotTime;
        private String isTop;
        private String topTime;
        private String isDegrade;
        private String degradeTime;
        private String teacherStatus;
        private String sex;
        private String totalCourse;
        private String totalScore;
        private String totalCourseSort;
        private String avgASSK;
        private String avgWLXG;
        private String avgZYCD;
        private String avgNXYD;
        private String isStar;
        private String videoUrl;
        private String videoIcon;
        /**
         * teacherId is a separate field from id and is filled from its own JSON key; the class
         * keeps no link between the two.
         */
        private String teacherId;
        private String createTimeStr;
        private String startTimeId;
        private String endTimeId;
        private String isRest;
        private String isSetClass;
        private String courseId;

        /**
         * Parses a JSON fragment that holds only the teacher record, with the same null and error
         * behaviour as the outer parser.
         */
        public static TeacherEntity objectFromData(String str) {

            return new Gson().fromJson(str, TeacherEntity.class);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setTeacherCode(String teacherCode) {
            this.teacherCode = teacherCode;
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

        public void setTeachingAge(String teachingAge) {
            this.teachingAge = teachingAge;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public void setGraduateSchool(String graduateSchool) {
            this.graduateSchool = graduateSchool;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }

        public void setCertLabels(String certLabels) {
            this.certLabels = certLabels;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsHot(String isHot) {
            this.isHot = isHot;
        }

        public void setHotTime(String hotTime) {
            this.hotTime = hotTime;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public void setIsDegrade(String isDegrade) {
            this.isDegrade = isDegrade;
        }

        public void setDegradeTime(String degradeTime) {
            this.degradeTime = degradeTime;
        }

        public void setTeacherStatus(String teacherStatus) {
            this.teacherStatus = teacherStatus;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTotalCourse(String totalCourse) {
            this.totalCourse = totalCourse;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public void setTotalCourseSort(String totalCourseSort) {
            this.totalCourseSort = totalCourseSort;
        }

        public void setAvgASSK(String avgASSK) {
            this.avgASSK = avgASSK;
        }

        public void setAvgWLXG(String avgWLXG) {
            this.avgWLXG = avgWLXG;
        }

        public void setAvgZYCD(String avgZYCD) {
            this.avgZYCD = avgZYCD;
        }

        public void setAvgNXYD(String avgNXYD) {
            this.avgNXYD = avgNXYD;
        }

        public void setIsStar(String isStar) {
            this.isStar = isStar;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public void setStartTimeId(String startTimeId) {
            this.startTimeId = startTimeId;
        }

        public void setEndTimeId(String endTimeId) {
            this.endTimeId = endTimeId;
        }

        public void setIsRest(String isRest) {
            this.isRest = isRest;
        }

        public void setIsSetClass(String isSetClass) {
            this.isSetClass = isSetClass;
        }

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getTeacherCode() {
            return teacherCode;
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

        public String getLabels() {
            return labels;
        }

        public String getGraduateSchool() {
            return graduateSchool;
        }

        public String getExperience() {
            return experience;
        }

        public String getCertLabels() {
            return certLabels;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsHot() {
            return isHot;
        }

        public String getHotTime() {
            return hotTime;
        }

        public String getIsTop() {
            return isTop;
        }

        public String getTopTime() {
            return topTime;
        }

        public String getIsDegrade() {
            return isDegrade;
        }

        public String getDegradeTime() {
            return degradeTime;
        }

        public String getTeacherStatus() {
            return teacherStatus;
        }

        public String getSex() {
            return sex;
        }

        public String getTotalCourse() {
            return totalCourse;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getTotalCourseSort() {
            return totalCourseSort;
        }

        public String getAvgASSK() {
            return avgASSK;
        }

        public String getAvgWLXG() {
            return avgWLXG;
        }

        public String getAvgZYCD() {
            return avgZYCD;
        }

        public String getAvgNXYD() {
            return avgNXYD;
        }

        public String getIsStar() {
            return isStar;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getStartTimeId() {
            return startTimeId;
        }

        public String getEndTimeId() {
            return endTimeId;
        }

        public String getIsRest() {
            return isRest;
        }

        public String getIsSetClass() {
            return isSetClass;
        }

        /**
         * The courseId accessors come last, after the other getters, but work like every other
         * field here.
         */
        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }

    /**
     * Picture entry for the certificate list. Its five string fields match
     * PlTeacherPictureFigureListEntity one for one, so a change to the payload shape has to be
     * made in both classes.
     */
    public static class PlTeacherPictureCertificateListEntity {

        private String id;
        private String teacherId;
        private String picType;
        private String picUrl;
        private String teacherPictureId;

        public static PlTeacherPictureCertificateListEntity objectFromData(
                String str) {

            return new Gson().fromJson(str, PlTeacherPictureCertificateListEntity.class);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setPicType(String picType) {
            this.picType = picType;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTeacherPictureId(String teacherPictureId) {
            this.teacherPictureId = teacherPictureId;
        }

        public String getId() {
            return id;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getPicType() {
            return picType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTeacherPictureId() {
            return teacherPictureId;
        }
    }

    /**
     * Same fields as the certificate entry, kept as its own type so the figure list deserializes
     * into a distinct class.
     */
    public static class PlTeacherPictureFigureListEntity {

        private String id;
        private String teacherId;
        private String picType;
        private String picUrl;
        private String teacherPictureId;

        public static PlTeacherPictureFigureListEntity objectFromData(String str) {

            return new Gson().fromJson(str, PlTeacherPictureFigureListEntity.class);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setPicType(String picType) {
            this.picType = picType;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTeacherPictureId(String teacherPictureId) {
            this.teacherPictureId = teacherPictureId;
        }

        public String getId() {
            return id;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getPicType() {
            return picType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTeacherPictureId() {
            return teacherPictureId;
        }
    }

    /**
     * One schedule entry: date and week strings, an isSetClass flag string, and the haveBuyDay and
     * day slot lists, of which only day feeds getCanBuyDays and therefore isCourseBuyAll.
     */
    public static class PlTeacherCourseListEntity {

        /**
         * firstDate is declared apart from the other fields, ahead of objectFromData; Gson still
         * maps it by name like the rest.
         */
        private String firstDate;

        /**
         * Parses one schedule entry on its own; the elements of day and haveBuyDay are built from
         * the lists' declared generic element types.
         */
        public static PlTeacherCourseListEntity objectFromData(String str) {

            return new Gson().fromJson(str, PlTeacherCourseListEntity.class);
        }

        private String date;
        private String isSetClass;
        private String week;
        /**
         * The two slot lists use different element classes whose identifier keys differ, periodId
         * against perId, so the same JSON object would not fill the same id field in both.
         */
        private List<HaveBuyDayEntity> haveBuyDay;
        private List<DayEntity> day;

        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIsSetClass(String isSetClass) {
            this.isSetClass = isSetClass;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setHaveBuyDay(List<HaveBuyDayEntity> haveBuyDay) {
            this.haveBuyDay = haveBuyDay;
        }

        public void setDay(List<DayEntity> day) {
            this.day = day;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public String getDate() {
            return date;
        }

        public String getIsSetClass() {
            return isSetClass;
        }

        public String getWeek() {
            return week;
        }

        public List<HaveBuyDayEntity> getHaveBuyDay() {
            return haveBuyDay;
        }

        public List<DayEntity> getDay() {
            return day;
        }

        /**
         * Counts the entries of the day list, treating a null list the same as an empty one.
         * Example: a payload with "day": null or no day key gives 0, and a day array of three
         * slots gives 3.
         */
        public int getCanBuyDays() {

            // For an empty list both branches give 0; the explicit check matters for null, where
            // calling size() would throw NullPointerException.
            return getDay() == null || getDay().size() <= 0 ? 0 : getDay().size();
        }

        /**
         * Slot record for the haveBuyDay list. Price and identifiers are strings, so any
         * arithmetic on coursePrice needs parsing by the caller.
         */
        public static class HaveBuyDayEntity {

            private String startTime;
            private String coursePrice;
            private String teacherCourseId;
            private String teacherCoursePeriodId;
            /**
             * Read from a periodId key, unlike the perId key in DayEntity.
             */
            private String periodId;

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

        /**
         * Slot record for the day list. Besides the payload fields it carries isSelected, which
         * starts false and is changed through setIsSelected.
         */
        public static class DayEntity {

            private String startTime;
            private String coursePrice;
            private String teacherCourseId;
            private String teacherCoursePeriodId;
            private String perId;
            /**
             * Gson builds DayEntity through its implicit no-argument constructor, so this
             * initialiser runs and the flag stays false unless the JSON carries an isSelected key.
             */
            private boolean isSelected = false;

            public boolean isSelected() {
                return isSelected;
            }

            /**
             * Within this class the flag changes only here after parsing; the matching getter is
             * isSelected().
             */
            public void setIsSelected(boolean selected) {
                isSelected = selected;
            }

            /**
             * Parses one slot object; as with the other parsers here, isSelected comes out false
             * when the key is absent.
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

            public void setTeacherCoursePeriodId(String teacherCoursePeriodId) {
                this.teacherCoursePeriodId = teacherCoursePeriodId;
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

            public String getTeacherCoursePeriodId() {
                return teacherCoursePeriodId;
            }

            public String getPerId() {
                return perId;
            }
        }
    }
}
