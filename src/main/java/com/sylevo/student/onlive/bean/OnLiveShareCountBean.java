/*
 * Response bean holding a single share count, read only through its getter.
 */
package com.sylevo.student.onlive.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class OnLiveShareCountBean extends BaseBean {


    private int shareCount;

    public int getShareCount() {
        return shareCount;
    }

}
