/*
 * Describes one file being written: its directory, name, extension, source URL and MIME type, the
 * total length it should reach, and how many bytes are already on disk.
 */
package com.sylevo.student.down.writefile;

public abstract class BdWriteFile {
    public String mKey;
    public String mFilename;
    public String mUrl;
    public String mMimetype;
    public String mExtendName;
    public boolean mIsReplace;
    public String mFileDir;
    public long mTotalLength;
    /**
     * Both the seek offset for the next chunk and the progress count; each successful write
     * advances it.
     */
    public long mCurrentLength;
    public IWriteFileObserver mObserver;

    public BdWriteFile(String url, String mimetype) {
        this.mUrl = url;
        this.mMimetype = mimetype;
        this.mIsReplace = false;
        this.mTotalLength = 0;
        this.mCurrentLength = 0;
    }
}
