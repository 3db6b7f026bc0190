/*
 * Extends Throwable directly, so Exception handlers never catch it; message optional.
 */
package com.sylevo.student.network.exception;

/**
 * 无权限
 */
public class SecurityThrowable extends Throwable {
    public SecurityThrowable() {
        super();
    }

    public SecurityThrowable(String msg) {
        super(msg);
    }
}
