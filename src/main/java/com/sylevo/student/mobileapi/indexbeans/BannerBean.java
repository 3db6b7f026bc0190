package com.sylevo.student.mobileapi.indexbeans;

import com.sylevo.student.mobileapi.beans.BaseBean;

/**
 * Whole reply of the index banner request. Callers only pass the Response on, so it carries no
 * fields.
 */
public class BannerBean extends BaseBean {
}
