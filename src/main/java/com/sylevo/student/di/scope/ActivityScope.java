package com.sylevo.student.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The interface Activity scope.
 */
@Scope
//设置注解保存时间到运行时
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
