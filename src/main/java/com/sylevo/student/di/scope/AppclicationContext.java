package com.sylevo.student.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The interface Appclication context.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AppclicationContext {
}
