/*
 * Holds the fixed size of every pooled chunk buffer, 16 KB.
 */
package com.sylevo.student.down.writefile;

public final class Constants {
    
    public static final int BUFFER_SIZE = 16 * 1024;
    
    private Constants() {
        
    }

}
