package com.sylevo.student.mobileapi.beans;

/**
 * One province, city or area of the place pickers. A blank one (id 0) stands for "无" when a
 * place has no areas.
 */
public class ResidenceBean extends BaseBean {
    private int addressId;
    private String addressName;

    public int getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }
}
