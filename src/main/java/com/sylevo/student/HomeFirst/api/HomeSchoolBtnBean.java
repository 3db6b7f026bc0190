/*
 * Gson target for the school-info response of HomeFirstMode.getHomeSchoolBtns: the data's
 * schoolList array fills the single list of CommonParamBean entries.
 */
package com.sylevo.student.HomeFirst.api;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class HomeSchoolBtnBean extends BaseBean {
    private List<CommonParamBean> schoolList;

    public List<CommonParamBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<CommonParamBean> schoolList) {
        this.schoolList = schoolList;
    }
}
