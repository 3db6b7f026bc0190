/*
 * Describes the times offered for a free course: a tip text and a list of dates. Each date holds a
 * week label and a list of time slots. Each slot carries ids, a count and a start time from the
 * data, plus two flags, isSelectable and isSelected, that start false and can be set by the app.
 * The toString methods nest, so printing the outer bean prints every date and slot.
 */
package com.sylevo.student.mobileapi.beans;

import java.util.List;

public class FreeCourseTimeBean extends BaseBean {

    private String tip;
    /**
     * Null when the key is absent, in which case toString prints "dateList=null".
     */
    private List<DateListEntity> dateList;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setDateList(List<DateListEntity> dateList) {
        this.dateList = dateList;
    }

    public List<DateListEntity> getDateList() {
        return dateList;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, which calls DateListEntity.toString for each element,
        // and that in turn prints each TimeListEntity.
        return "FreeCourseTimeBean{" +
                "dateList=" + dateList +
                ", tip='" + tip + '\'' +
                '}';
    }

    /**
     * Static nested, so Gson can build each date without an outer FreeCourseTimeBean instance.
     */
    public static class DateListEntity {

        private String date;
        private String week;
        private List<TimeListEntity> timeList;

        @Override
        public String toString() {
            return "DateListEntity{" +
                    "date='" + date + '\'' +
                    ", week='" + week + '\'' +
                    ", timeList=" + timeList +
                    '}';
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setTimeList(List<TimeListEntity> timeList) {
            this.timeList = timeList;
        }

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public List<TimeListEntity> getTimeList() {
            return timeList;
        }


        /**
         * One time slot; perId, tcpNum and dateId are plain values from the data and are not
         * checked.
         */
        public static class TimeListEntity {

            private int perId;
            private String startTime;
            private int tcpNum;
            private String dateId;
            /**
             * Both flags default to false; Gson changes them only when the JSON has keys named
             * isSelectable or isSelected.
             */
            private boolean isSelectable;
            private boolean isSelected;

            public boolean isSelectable() {
                return isSelectable;
            }

            public void setIsSelectable(boolean isSelectable) {
                this.isSelectable = isSelectable;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }

            public void setPerId(int perId) {
                this.perId = perId;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setTcpNum(int tcpNum) {
                this.tcpNum = tcpNum;
            }

            public void setDateId(String dateId) {
                this.dateId = dateId;
            }

            public int getPerId() {
                return perId;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getTcpNum() {
                return tcpNum;
            }

            public String getDateId() {
                return dateId;
            }

            @Override
            public String toString() {
                // Example: a slot with perId 3, startTime "09:00", tcpNum 0, a null dateId and no
                // flags set prints TimeListEntity{perId=3, startTime='09:00', tcpNum=0,
                // dateId='null', isSelectable=false, isSelected=false}.
                return "TimeListEntity{" +
                        "perId=" + perId +
                        ", startTime='" + startTime + '\'' +
                        ", tcpNum=" + tcpNum +
                        ", dateId='" + dateId + '\'' +
                        ", isSelectable=" + isSelectable +
                        ", isSelected=" + isSelected +
                        '}';
            }
        }
    }
}
