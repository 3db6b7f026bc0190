/*
 * Extends Throwable directly, so catch (Exception) misses it; optional detail message.
 */
package com.sylevo.student.network.exception;

/**
 * 网络错误
 */
public class NetErrorThrowable extends Throwable {
    public NetErrorThrowable() {
        super();
    }

    public NetErrorThrowable(String msg) {
        super(msg);
    }
}
