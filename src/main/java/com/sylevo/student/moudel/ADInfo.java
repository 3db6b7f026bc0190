package com.sylevo.student.moudel;

/**
 * A banner entry handed to a banner's image click listener.
 */
public class ADInfo {
}
