/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.db.audio;

/**
 * A stored row telling that a received voice message was played.
 */
public class ClickAudio {
    private String messgeUuid;
    private boolean read;

    public String getMessgeUuid() {
        return messgeUuid;
    }

    public void setMessgeUuid(String messgeUuid) {
        this.messgeUuid = messgeUuid;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
