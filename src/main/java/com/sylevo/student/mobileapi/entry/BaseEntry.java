/*
 * Empty base that makes every subclass Java-Serializable.
 */
package com.sylevo.student.mobileapi.entry;

import java.io.Serializable;

public class BaseEntry implements Serializable {
}
