package com.sylevo.student.mobileapi.beans;

/**
 * Reply to signing up for a campaign: the campaign and its price, for the payment that follows.
 */
public class HomeActReportBean extends BaseBean {
    private String activityId;
    private String activityName;
    private String activityPrice;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityPrice() {
        return activityPrice;
    }
}
