/*
 * Holds a list of course periods. Each period has start and end times, a batch number, ids, and
 * several flags for selected, sold, selectable, open and gray states. The flags start false and
 * have setters, so a screen can mark periods, while the time and id fields come from
 * deserialization. A period can be cloned; all its fields are primitives or immutable strings, so
 * the copy's values are independent of the original.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class DefaultCourseBean extends BaseBean {

    /**
     * A fixed serial version, so stored instances keep loading while the fields stay compatible.
     */
    private static final long serialVersionUID = 6434034627793233205L;
    private List<PlCoursePeriodListEntity> plCoursePeriodList;

    public List<PlCoursePeriodListEntity> getPlCoursePeriodList() {
        return plCoursePeriodList;
    }

    /**
     * A non-static inner class: each period holds a hidden reference to its enclosing
     * DefaultCourseBean, and Java serialization of a period writes that enclosing bean as well.
     */
    public class PlCoursePeriodListEntity implements Cloneable, java.io.Serializable {

        private int id;
        private String startTime;
        private String endTime;
        private int batchNum;
        private String coursePeriodId;
        private boolean isSelected = false;               //是否选中
        private boolean isSelled = false;                 //是否是有课时段
        private boolean isSelectable = false;             //字段用于标识,当前时段是否可用
        private boolean isOpen = false;
        private boolean is50SellectGray = false;
        /**
         * A read-only string with no setter; it holds whatever text the data supplies.
         */
        private String isFull;

        /**
         * 这字段用于标识,当前时段是否可用
         */
        public boolean isSelectable() {
            return isSelectable;
        }

        public void setIsSelectable(boolean isSelectable) {
            this.isSelectable = isSelectable;
        }

        public boolean isSelled() {
            return isSelled;
        }

        public void setIsSelled(boolean isSelled) {
            this.isSelled = isSelled;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setBatchNum(int batchNum) {
            this.batchNum = batchNum;
        }

        public void setCoursePeriodId(String coursePeriodId) {
            this.coursePeriodId = coursePeriodId;
        }

        public int getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getBatchNum() {
            return batchNum;
        }

        public String getCoursePeriodId() {
            return coursePeriodId;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public boolean isIs50SellectGray() {
            return is50SellectGray;
        }

        public void setIs50SellectGray(boolean is50SellectGray) {
            this.is50SellectGray = is50SellectGray;
        }

        public String getIsFull() {
            return isFull;
        }

        @Override
        public PlCoursePeriodListEntity clone() throws CloneNotSupportedException {
            try {
                // super.clone makes a field-by-field copy that shares the same enclosing-instance
                // reference. Because the class implements Cloneable, the catch wraps any
                // CloneNotSupportedException in an unchecked RuntimeException.
                return (PlCoursePeriodListEntity) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
