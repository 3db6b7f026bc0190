/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/**
 * A video clip sent with a message.
 */
public class VideoAttachment extends FileAttachment {
    public VideoAttachment(File file, String displayName) {
        super(file, displayName);
    }
}
