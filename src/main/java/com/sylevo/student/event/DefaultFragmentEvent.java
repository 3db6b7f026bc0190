/*
 * An empty class with no fields or methods, used only as a type.
 */
package com.sylevo.student.event;

public class DefaultFragmentEvent {
}
