/*
 * Extends Throwable directly, escaping catch (Exception); constructors accept an optional message.
 */
package com.sylevo.student.network.exception;

/**
 * 后台问题
 */
public class ServerErrorThrowable extends Throwable {
    public ServerErrorThrowable() {
        super();
    }

    public ServerErrorThrowable(String msg) {
        super(msg);
    }
}
