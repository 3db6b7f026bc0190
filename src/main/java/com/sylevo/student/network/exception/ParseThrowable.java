/*
 * Extends Throwable directly, bypassing Exception handlers; constructors optionally carry a
 * message.
 */
package com.sylevo.student.network.exception;

/**
 * 解析异常
 */
public class ParseThrowable extends Throwable {
    public ParseThrowable() {
        super();
    }

    public ParseThrowable(String msg) {
        super(msg);
    }
}
