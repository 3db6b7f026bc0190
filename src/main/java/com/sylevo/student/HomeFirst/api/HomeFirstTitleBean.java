/*
 * Reply bean with getters only: teacherLevelList holds one HomeFirstTitle per teacher level.
 */
package com.sylevo.student.HomeFirst.api;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

/**
 * The teacher levels, one home tab each.
 */
public class HomeFirstTitleBean extends BaseBean {
    private List<HomeFirstTitle> teacherLevelList;

    public List<HomeFirstTitle> getTeacherLevelList() {
        return teacherLevelList;
    }

    public static class HomeFirstTitle extends BaseBean {
        /**
         * id and levelName have no setters, so they stay null unless the reply data fills them.
         */
        private String id;
        private String levelName;

        public String getId() {
            return id;
        }

        public String getLevelName() {
            return levelName;
        }
    }
}
