/*
 * Holds the fields of one teacher application as plain mutable properties, each read and written
 * through its own getter and setter with no validation, conversion or cross-field checks.
 * Text-like values, including teaching age, income, birthday and place identifiers, are kept as
 * strings exactly as set, while the status, sex and instrument fields are ints. Nothing here links
 * an id field to its matching name field, so callers must set both of a pair to keep them
 * consistent.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class TeacherApplyBean extends BaseBean{
    /**
     * When instances are serialized, this value identifies the class version; changing it makes
     * data written with the old value fail to read back.
     */
    private static final long serialVersionUID = -8130959749774500248L;

    private String graduateSchool;
    private String teacherApplyId;
    /**
     * Primitive int, so an application whose status was never set reads as 0 rather than null; the
     * same holds for sex and userInstrument.
     */
    private int checkstatus;
    private String provinceId;
    private String provinceName;
    private String otherInfo;
    /**
     * Kept as a string, so no numeric range or format is enforced here; callers that need a
     * number, here or for incomeMoney, must parse it and handle bad input themselves.
     */
    private String teachingAge;
    private int userInstrument;
    private String areaId;
    private String areaName;
    private String incomeMoney;
    private String birthday;
    private String phone;
    private int sex;
    private String cityId;
    private String cityName;
    private String major;

    /**
     * Stored separately from photoUrl and pictureList; this class never joins them, so any
     * combining happens wherever the values are used.
     */
    private String file_prefix;
    private String realName;
    private String photoUrl;
    private List<String> pictureList;


    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public String getFile_prefix() {
        return file_prefix;
    }

    public void setFile_prefix(String file_prefix) {
        this.file_prefix = file_prefix;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setTeachingAge(String teachingAge) {
        this.teachingAge = teachingAge;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setTeacherApplyId(String teacherApplyId) {
        this.teacherApplyId = teacherApplyId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getPictureList and the other way round.
     */
    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getOtherInfo() {
        return otherInfo;
    }


    public String getTeachingAge() {
        return teachingAge;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getTeacherApplyId() {
        return teacherApplyId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public int getUserInstrument() {
        return userInstrument;
    }

    public void setUserInstrument(int userInstrument) {
        this.userInstrument = userInstrument;
    }

}
