package com.sylevo.student.mobileapi.beans;

/**
 * Reply of a LoginModel request that no screen reads any field of.
 */
public class UserInfoBean extends BaseBean {
}
