package com.sylevo.student.mobileapi.beans;

/**
 * Type argument of the failed calls handed to screens' onNetFailure; it carries no fields.
 */
public class AnalyticalBaseBean extends BaseBean {
}
