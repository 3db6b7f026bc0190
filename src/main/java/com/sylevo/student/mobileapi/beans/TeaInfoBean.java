/*
 * Maps a teacher-detail JSON response onto a tree of plain objects using Gson. The top level
 * carries flag strings, an image prefix, an int teacherImId, one TeacherEntity, two lists of
 * picture entries and a list of course entries, each of which holds two lists of time slots. Every
 * class has a static objectFromData that builds a new Gson and parses a string into that class
 * alone, so any level can be parsed on its own. Gson matches JSON keys to Java field names, so
 * renaming a field silently drops that value; accessors only store and return references.
 */
package com.sylevo.student.mobileapi.beans;

import com.google.gson.Gson;

import java.util.List;

public class TeaInfoBean extends BaseBean {

    /**
     * isFocus and isBuy are strings, not booleans, so callers compare their text; absent keys
     * leave them null.
     */
    private String isFocus;
    private String isBuy;//是否已购买这个老师
    /**
     * filePrefix is kept apart from the picture and icon URLs below; nothing here joins them.
     */
    private String filePrefix; //图片加载的前缀
    /**
     * An int, so non-numeric text or a fraction in the JSON makes Gson throw, and a missing key
     * leaves 0, which cannot be told apart from a real 0.
     */
    private int teacherImId; // 老师的IM

    /**
     * Null when the JSON has no teacher object; callers of getTeacher must check before reading
     * its fields.
     */
    private TeacherEntity teacher;

    /**
     * Certificate and figure lists share one field layout but are separate classes, so Gson fills
     * each only from its own key and a change to one class does not carry to the other.
     */
    private List<PlTeacherPictureCertificateListEntity> plTeacherPictureCertificateList;

    private List<PlTeacherPictureFigureListEntity> plTeacherPictureFigureList;

    /**
     * Each entry carries date and week strings plus two lists of slots; the list is null when the
     * key is missing.
     */
    private List<PlTeacherCourseListEntity> plTeacherCourseList;

    /**
     * Creates a new Gson per call and parses str as a whole TeaInfoBean, nested lists included;
     * malformed JSON makes Gson throw JsonSyntaxException, so callers handling server text should
     * catch it. Example: {"isBuy":"1","teacherImId":7} yields isBuy "1", teacherImId 7, and a null
     * teacher and null lists.
     */
    public static TeaInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, TeaInfoBean.class);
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

    public void setTeacherImId(int teacherImId) {
        this.teacherImId = teacherImId;
    }

    public void setTeacher(TeacherEntity teacher) {
        this.teacher = teacher;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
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

    public int getTeacherImId() {
        return teacherImId;
    }

    public TeacherEntity getTeacher() {
        return teacher;
    }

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
     * Flat profile record mixing int flags and counts with string labels, times and URLs; all
     * start at 0 or null and Gson fills only the keys present.
     */
    public static class TeacherEntity {
        /**
         * id and teacherId are independent ints; nothing here requires them to match.
         */
        private int id;
        private String userName;
        private String teacherName;
        private String teacherCode;
        private String iconUrl;
        private String introduction;
        /**
         * labels and certLabels are single strings, so any list structure inside them must be
         * split by the caller.
         */
        private String labels;
        private int teachingAge;
        private String graduateSchool;
        private String experience;
        private String certLabels;
        private String createTime;
        /**
         * Each int flag and its matching time string (isHot with hotTime, isTop with topTime,
         * isDegrade with degradeTime) are stored separately; nothing enforces that a time is set
         * when the int is nonzero.
         */
        private int isHot;
        private String hotTime;
        private int isTop;
        private String topTime;
        private int isDegrade;
        private String degradeTime;
        private int teacherStatus;
        private int sex;
        private int totalCourse;
        /**
         * totalScore and the avg fields are ints, so their JSON values must be whole numbers or
         * Gson throws; nothing here computes averages from totals.
         */
        private int totalScore;
        private int totalCourseSort;
        private int avgASSK;
        private int avgWLXG;
        private int avgZYCD;
        private int avgNXYD;
        private int isStar;
        private String videoUrl;
        private String videoIcon;
        private int teacherId;
        /**
         * createTimeStr is held alongside createTime with no conversion between them; each is read
         * only from its own key.
         */
        private String createTimeStr;
        /**
         * startTimeId and endTimeId are strings despite the Id suffix, unlike the int ids above.
         */
        private String startTimeId;
        private String endTimeId;
        private int isRest;
        /**
         * This isSetClass is separate from the same-named int in each course entry; updating one
         * leaves the others unchanged.
         */
        private int isSetClass;

        /**
         * Parses just a teacher object; passing the full response leaves every field at its
         * default, because Gson ignores keys such as teacher or isBuy that match no field here.
         */
        public static TeacherEntity objectFromData(String str) {

            return new Gson().fromJson(str, TeacherEntity.class);
        }

        public void setId(int id) {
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

        public void setTeachingAge(int teachingAge) {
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

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setHotTime(String hotTime) {
            this.hotTime = hotTime;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public void setIsDegrade(int isDegrade) {
            this.isDegrade = isDegrade;
        }

        public void setDegradeTime(String degradeTime) {
            this.degradeTime = degradeTime;
        }

        public void setTeacherStatus(int teacherStatus) {
            this.teacherStatus = teacherStatus;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTotalCourse(int totalCourse) {
            this.totalCourse = totalCourse;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public void setTotalCourseSort(int totalCourseSort) {
            this.totalCourseSort = totalCourseSort;
        }

        public void setAvgASSK(int avgASSK) {
            this.avgASSK = avgASSK;
        }

        public void setAvgWLXG(int avgWLXG) {
            this.avgWLXG = avgWLXG;
        }

        public void setAvgZYCD(int avgZYCD) {
            this.avgZYCD = avgZYCD;
        }

        public void setAvgNXYD(int avgNXYD) {
            this.avgNXYD = avgNXYD;
        }

        public void setIsStar(int isStar) {
            this.isStar = isStar;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public void setTeacherId(int teacherId) {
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

        public void setIsRest(int isRest) {
            this.isRest = isRest;
        }

        public void setIsSetClass(int isSetClass) {
            this.isSetClass = isSetClass;
        }

        public int getId() {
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

        public int getTeachingAge() {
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

        public int getIsHot() {
            return isHot;
        }

        public String getHotTime() {
            return hotTime;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getTopTime() {
            return topTime;
        }

        public int getIsDegrade() {
            return isDegrade;
        }

        public String getDegradeTime() {
            return degradeTime;
        }

        public int getTeacherStatus() {
            return teacherStatus;
        }

        public int getSex() {
            return sex;
        }

        public int getTotalCourse() {
            return totalCourse;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public int getTotalCourseSort() {
            return totalCourseSort;
        }

        public int getAvgASSK() {
            return avgASSK;
        }

        public int getAvgWLXG() {
            return avgWLXG;
        }

        public int getAvgZYCD() {
            return avgZYCD;
        }

        public int getAvgNXYD() {
            return avgNXYD;
        }

        public int getIsStar() {
            return isStar;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoIcon() {
            return videoIcon;
        }

        public int getTeacherId() {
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

        public int getIsRest() {
            return isRest;
        }

        public int getIsSetClass() {
            return isSetClass;
        }
    }

    /**
     * One picture row: its own id, the owning teacherId, an int picType, a picUrl string and a
     * teacherPictureId; the parent's filePrefix is not applied to picUrl here.
     */
    public static class PlTeacherPictureCertificateListEntity {
        private int id;
        private int teacherId;
        /**
         * picType is kept per entry even though the list is chosen by key, so a list may hold any
         * picType values and nothing filters them.
         */
        private int picType;
        private String picUrl;
        private int teacherPictureId;

        /**
         * Parses one picture object; an array string fails, since Gson expects a JSON object for
         * this type.
         */
        public static PlTeacherPictureCertificateListEntity objectFromData(String str) {

            return new Gson().fromJson(str, PlTeacherPictureCertificateListEntity.class);
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTeacherPictureId(int teacherPictureId) {
            this.teacherPictureId = teacherPictureId;
        }

        public int getId() {
            return id;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public int getPicType() {
            return picType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getTeacherPictureId() {
            return teacherPictureId;
        }
    }

    /**
     * Same fields as the certificate entry but a distinct type, so the two lists cannot be mixed
     * without conversion.
     */
    public static class PlTeacherPictureFigureListEntity {
        private int id;
        private int teacherId;
        private int picType;
        private String picUrl;
        private int teacherPictureId;

        /**
         * Parses one figure-picture object with its own Gson instance; missing ints become 0 and
         * missing strings null.
         */
        public static PlTeacherPictureFigureListEntity objectFromData(String str) {

            return new Gson().fromJson(str, PlTeacherPictureFigureListEntity.class);
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setPicType(int picType) {
            this.picType = picType;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTeacherPictureId(int teacherPictureId) {
            this.teacherPictureId = teacherPictureId;
        }

        public int getId() {
            return id;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public int getPicType() {
            return picType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getTeacherPictureId() {
            return teacherPictureId;
        }
    }

    /**
     * One course entry: date, week and firstDate strings, an int isSetClass, and two slot lists,
     * day and haveBuyDay, which Gson fills from separate keys and never merges or cross-checks.
     */
    public static class PlTeacherCourseListEntity {
        private String date;
        private String week;
        private int isSetClass;
        /**
         * firstDate is a separate string from date; nothing here derives one from the other.
         */
        private String firstDate;

        /**
         * Either list may be null or empty independently; a slot present in both is not detected
         * here.
         */
        private List<DayEntity> day;

        private List<HaveBuyDayEntity> haveBuyDay;

        /**
         * Parses a single entry, nested day and haveBuyDay arrays included, with a fresh Gson.
         */
        public static PlTeacherCourseListEntity objectFromData(String str) {

            return new Gson().fromJson(str, PlTeacherCourseListEntity.class);
        }

        public void setFirstDate(String firstDate) {
            this.firstDate = firstDate;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIsSetClass(int isSetClass) {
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

        public int getIsSetClass() {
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
         * One slot with a string startTime, an int price and three int ids, the last keyed perId.
         */
        public static class DayEntity {
            private String startTime;
            /**
             * coursePrice is an int, so the JSON must carry whole numbers; a value such as 12.5
             * makes Gson throw instead of rounding.
             */
            private int coursePrice;
            private int teacherCourseId;
            private int teacherCoursePeriodId;
            /**
             * Keyed perId, whereas HaveBuyDayEntity uses periodId, so the same JSON object parsed
             * as the other type loses this value and leaves 0.
             */
            private int perId;

            /**
             * Parses one slot object with a new Gson each call.
             */
            public static DayEntity objectFromData(String str) {

                return new Gson().fromJson(str, DayEntity.class);
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setCoursePrice(int coursePrice) {
                this.coursePrice = coursePrice;
            }

            public void setTeacherCourseId(int teacherCourseId) {
                this.teacherCourseId = teacherCourseId;
            }

            public void setTeacherCoursePeriodId(int teacherCoursePeriodId) {
                this.teacherCoursePeriodId = teacherCoursePeriodId;
            }

            public void setPerId(int perId) {
                this.perId = perId;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getCoursePrice() {
                return coursePrice;
            }

            public int getTeacherCourseId() {
                return teacherCourseId;
            }

            public int getTeacherCoursePeriodId() {
                return teacherCoursePeriodId;
            }

            public int getPerId() {
                return perId;
            }
        }

        /**
         * Mirrors DayEntity field for field except periodId; the two types share no code, so an
         * edit to one must be copied by hand to keep them alike.
         */
        public static class HaveBuyDayEntity {
            private String startTime;
            private int coursePrice;
            private int teacherCourseId;
            private int teacherCoursePeriodId;
            /**
             * Read from the periodId key; for example {"perId":5} parsed here gives periodId 0.
             */
            private int periodId;

            /**
             * Same parsing as DayEntity.objectFromData but into this type, so a perId key is
             * ignored.
             */
            public static HaveBuyDayEntity objectFromData(String str) {

                return new Gson().fromJson(str, HaveBuyDayEntity.class);
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setCoursePrice(int coursePrice) {
                this.coursePrice = coursePrice;
            }

            public void setTeacherCourseId(int teacherCourseId) {
                this.teacherCourseId = teacherCourseId;
            }

            public void setTeacherCoursePeriodId(int teacherCoursePeriodId) {
                this.teacherCoursePeriodId = teacherCoursePeriodId;
            }

            public void setPeriodId(int periodId) {
                this.periodId = periodId;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getCoursePrice() {
                return coursePrice;
            }

            public int getTeacherCourseId() {
                return teacherCourseId;
            }

            public int getTeacherCoursePeriodId() {
                return teacherCoursePeriodId;
            }

            public int getPeriodId() {
                return periodId;
            }
        }
    }
}
