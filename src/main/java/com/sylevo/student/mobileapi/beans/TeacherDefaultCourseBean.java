/*
 * Wraps a single list of strings, stored and returned as the same reference without copying, so
 * the getter yields null until the setter is called.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class TeacherDefaultCourseBean extends BaseBean {
    private static final long serialVersionUID = 6434034627793233205L;

    private List<String> searchCoursePeriodList;

    public void setSearchCoursePeriodList(List<String> searchCoursePeriodList) {
        this.searchCoursePeriodList = searchCoursePeriodList;
    }

    public List<String> getSearchCoursePeriodList() {
        return searchCoursePeriodList;
    }
}
