/*
 * Callback through which writers report a file's progress, keyed by the file's key, with the
 * triggering chunk's length.
 */
package com.sylevo.student.down.writefile;

public interface IWriteFileObserver {
    public enum Status {
        eStatus_Waiting,
        eStatus_Make_File,
        eStatus_Start,
        eStatus_writing,
        eStatus_Finish,
        eStatus_Error, 
    }
    
    public void onWriteStatusChanged(String url, Status writeFileStatus, long currentLegth);
}
