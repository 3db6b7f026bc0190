package com.sylevo.student.mobileapi.beans;

/**
 * Body type of the lesson cancel reply handed to onCancelSuccess. Nothing reads its contents, so
 * it carries no fields.
 */
public class CancelBean extends BaseBean {
}
