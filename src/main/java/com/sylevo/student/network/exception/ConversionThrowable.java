/*
 * Extends Throwable directly, so catch (Exception) blocks never catch it; message optional.
 */
package com.sylevo.student.network.exception;

/**
 * 类型转换错误
 */
public class ConversionThrowable extends Throwable {
    public ConversionThrowable() {
        super();
    }

    public ConversionThrowable(String msg) {
        super(msg);
    }
}
