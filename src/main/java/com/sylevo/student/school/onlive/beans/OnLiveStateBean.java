/*
 * Holds a live start time as a long and a status string, both readable only.
 */
package com.sylevo.student.school.onlive.beans;

import com.sylevo.student.mobileapi.beans.BaseBean;

public class OnLiveStateBean extends BaseBean{

    private long liveStartTime;
    private String status;

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public String getStatus() {
        return status;
    }
}
