/*
 * Holds the profile screen's data in two parts: a comma separated list of stage choices and a
 * StudentEntity with the saved values. Both top-level fields have setters, and most profile fields
 * do too, so the screen can change the entity in place and send the same object back. Since
 * student is null before the first save, code that edits a field must first check it or put an
 * entity in through setStudent.
 */
package com.sylevo.student.mobileapi.beans;

/**
 * The student's profile: educationStage lists the education stages to pick from, comma
 * separated; student holds what the student saved, or is null before the first save.
 */
public class StuInfoBean extends BaseBean {
    /**
     * The choices, not the pick: a value such as "a,b,c" lists three options, while the student's
     * own pick is the educationStage of StudentEntity.
     */
    private String educationStage;
    private StudentEntity student;

    public String getEducationStage() {
        return educationStage;
    }

    public void setEducationStage(String educationStage) {
        this.educationStage = educationStage;
    }

    public StudentEntity getStudent() {
        return student;
    }

    public void setStudent(StudentEntity student) {
        this.student = student;
    }

    /**
     * The saved profile. The screen edits it in place and sends it back; sex is "1" for male,
     * "2" for female.
     */
    public static class StudentEntity extends BaseBean {
        private String iconUrl;
        private String nickName;
        private String sex;
        private String birthDay;
        private String provinceId;
        /**
         * The three place names have no setters while their ids do, so changing the place here
         * updates only provinceId, cityId and areaId, and each name keeps the value first loaded.
         */
        private String provinceName;
        private String cityId;
        private String cityName;
        private String areaId;
        private String areaName;
        /**
         * educationStage has no setter here, so the student's stage cannot be changed through this
         * object.
         */
        private String educationStage;
        private String startLearningTime;
        private String teachingMaterial;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getEducationStage() {
            return educationStage;
        }

        public String getStartLearningTime() {
            return startLearningTime;
        }

        public void setStartLearningTime(String startLearningTime) {
            this.startLearningTime = startLearningTime;
        }

        public String getTeachingMaterial() {
            return teachingMaterial;
        }

        public void setTeachingMaterial(String teachingMaterial) {
            this.teachingMaterial = teachingMaterial;
        }
    }
}
