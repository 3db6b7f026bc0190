package com.sylevo.student.mobileapi.beans;

/**
 * Whole reply of the home tab lists (specialists, brands, discoveries). Callers only pass the
 * Response on, so it carries no fields.
 */
public class HomeTabListBean extends BaseBean {
}
