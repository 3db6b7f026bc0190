/*
 * Carries one chunk of bytes bound for a file; its 16 KB buffer is allocated only on request.
 */
package com.sylevo.student.down.writefile;

public class BdByteArrayInfo {
    public BdWriteFile mFile;
    public byte[] mByteArray;
    public int mByteArrayLength;
    
    public BdByteArrayInfo(boolean allocateMemery) {
        if (allocateMemery) {
            mByteArray = new byte[Constants.BUFFER_SIZE];
        }
    }
}
