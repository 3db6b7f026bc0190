/*
 * An empty Serializable base that makes each bean extending it serializable.
 */
package com.sylevo.student.mobileapi.beans;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1657241263373319955L;
}
