/*
 * Holds one list of strings, hotSearchTeacherList, which the setter stores by reference and the
 * getter returns as is; it is null until set.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class SearchKeyWordBean extends BaseBean {

    /**
     * 热门搜索
     */
    private List<String> hotSearchTeacherList;

    public void setHotSearchTeacherList(List<String> hotSearchTeacherList) {
        this.hotSearchTeacherList = hotSearchTeacherList;
    }

    public List<String> getHotSearchTeacherList() {
        return hotSearchTeacherList;
    }
}
