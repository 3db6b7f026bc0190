/*
 * Response bean exposing a single current page number, read only.
 */
package com.sylevo.student.onlive.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class OperaCurrentPage extends BaseBean{

    private int CurrentPage;

    public int getCurrentPage() {
        return CurrentPage;
    }
}
