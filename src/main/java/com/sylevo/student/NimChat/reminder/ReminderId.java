/*
 * Integer constants naming reminder kinds, with -1 marking an invalid one.
 */
package com.sylevo.student.NimChat.reminder;

public class ReminderId {

    public static final int INVALID = -1;


    public static final int SESSION = 0;


    public static final int CONTACT = 1;
}
