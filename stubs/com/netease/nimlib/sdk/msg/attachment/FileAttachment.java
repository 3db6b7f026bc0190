/*
 * Stand-in for the NetEase IM (NIM) SDK, which no registry serves: the IM part, kept in memory.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;

/**
 * A file sent with a message. The stand-in has no file server, so the file stays where it is on
 * this device and its path is all there is to fetch.
 */
public class FileAttachment implements MsgAttachment, Serializable {
    private final String path;
    private final long size;
    private final String displayName;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    /**
     * The stand-in makes no thumbnails: the file itself is its thumbnail.
     */
    public String getThumbPath() {
        return path;
    }

    /**
     * Null: with no file server the file has no URL.
     */
    public String getUrl() {
        return null;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return toJsonObject().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JSON fields of this attachment; subclasses add theirs.
     */
    protected JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("path", path).put("size", size).put("name", displayName);
    }
}
