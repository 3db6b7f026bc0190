/*
 * Defines a single callback, keyBack, that a host implements to handle back.
 */
package com.sylevo.student.videoplayer;

/**
 * 自定义的control内没有向外提供的接口供主app使用。
 */
public interface JCUserCusAction {
    public void keyBack();
}
