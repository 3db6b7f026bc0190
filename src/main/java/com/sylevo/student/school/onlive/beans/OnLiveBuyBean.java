/*
 * Holds a single order parameter string, exposed through a getter only.
 */
package com.sylevo.student.school.onlive.beans;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class OnLiveBuyBean extends BaseBean{

    private String orderParamstr;
    public String getOrderParamstr() {
        return orderParamstr;
    }

}
