/*
 * Download priority levels from LOW to IMMEDIATE; builders default to MEDIUM.
 */
package com.sylevo.student.down.core;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE;

    Priority() {
    }

}
