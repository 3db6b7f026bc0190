/*
 * Response bean holding the guide-page images as CommonParamBean entries, the same element type
 * that the login guide pager adapter takes.
 */
package com.sylevo.student.login.api;

import com.sylevo.student.HomeFirst.api.CommonParamBean;
import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class LoginGuideBean extends BaseBean {

    private List<CommonParamBean> guidingList;// 引导页引导图

    public List<CommonParamBean> getGuidingList() {
        return guidingList;
    }

    public void setGuidingList(List<CommonParamBean> guidingList) {
        this.guidingList = guidingList;
    }

}
