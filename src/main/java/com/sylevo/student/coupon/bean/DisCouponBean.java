/*
 * Read-only data holder for a list of card entries, where each entry keeps a course id, a user
 * name and two count values, all as strings. The classes expose getters only and set no values
 * themselves.
 */
package com.sylevo.student.coupon.bean;

import com.sylevo.student.mobileapi.beans.BaseBean;

import java.util.List;

public class DisCouponBean extends BaseBean {

    private List<DisCoupon> freeCardList;

    public List<DisCoupon> getFreeCardList() {
        return freeCardList;
    }

    public static class DisCoupon extends BaseBean{

        private String count25;
        private String courseId;
        private String count50;
        private String userName;

        public String getCount25() {
            return count25;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCount50() {
            return count50;
        }

        public String getUserName() {
            return userName;
        }
    }
}
