/*
 * Exposes one long, timer, read-only; it stays 0 unless filled from outside its methods.
 */
package com.sylevo.student.mobileapi.beans;

public class ServerTimeBean extends BaseBean {
    private long timer;

    public long getTimer() {
        return timer;
    }

}
