/*
 * Carries one page of class entries, each with an id, a class number, a main title and a subtitle,
 * plus page and entry totals. The private fields have no setters, so they can be filled only from
 * inside the class or by reflection, such as JSON mapping by field name.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class LittleClassBean extends BaseBean{

    /**
     * Both totals read 0 when the data leaves them out.
     */
    private int totalPage;
    private int totalCount;
    private List<LittleClassData> littleClassList;

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<LittleClassData> getLittleClassList() {
        return littleClassList;
    }

    public static class LittleClassData {
        private String id;
        private String classNum;
        private String mainTitle;
        private String subTitle;

        public String getSubTitle() {
            return subTitle;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getId() {
            return id;
        }

        public String getClassNum() {
            return classNum;
        }
    }
}
