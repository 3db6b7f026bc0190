/*
 * Callbacks an implementer receives to exit, or to handle a student's lianmai status.
 */
package com.sylevo.student.xinghai.avchat;

import com.sylevo.student.xinghai.avchat.bean.XinghaiRoomInfo;

public interface XinghaiAvListener {
    void exit();

    void lianmai(XinghaiRoomInfo.XinghaiStudent xinghaiStudent, int status);
}
