/*
 * Adds two user-action codes, 101 and 102, to those inherited from JCUserAction.
 */
package com.sylevo.student.videoplayer;

public interface JCUserActionStandard extends JCUserAction {
    public static final int ON_CLICK_START_THUMB = 101;
    public static final int ON_CLICK_BLANK = 102;
}
