/*
 * Declares an empty class with no fields or methods.
 */
package com.sylevo.student.shareutil;

public class ShareResultCallback {

}
