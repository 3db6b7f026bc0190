/*
 * Holds the creation time and name string returned for a single points record's detail.
 */
package com.sylevo.student.mall.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class PointDetailBean extends BaseBean {

    private String createTime;
    private String nameStr;

    public String getNameStr() {
        return nameStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
