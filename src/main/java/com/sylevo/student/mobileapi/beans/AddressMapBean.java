/*
 * Holds one delivery address as ten String fields with getters only, so other code can read them
 * but not set them; a fresh object that nothing has filled returns null from every getter.
 */
package com.sylevo.student.mobileapi.beans;

/**
 * The student's delivery address for mall goods; passed to the address editor as an extra.
 */
public class AddressMapBean extends BaseBean {
    private String addressId;
    private String receiverName;
    private String receiverMobile;
    private String addressDetail;
    /**
     * Province, city and area each come as an id and a display name, both Strings; the class never
     * checks that an id matches its name.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;

    public String getAddressId() {
        return addressId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
