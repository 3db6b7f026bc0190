package com.sylevo.student.down.settings;

import android.content.Context;
import android.os.Environment;

import com.sylevo.student.down.util.Utils;

/**
 * Settings of the download manager: where "normal" downloads go, how many run at once, how a
 * finished download is announced. They are fixed values; the first caller's context is not
 * needed, so later callers may pass null.
 */
public final class DLSettings {
    private static final int MAX_DOWNLOAD_COUNT = 3;
    private static DLSettings sInstance;
    private String mSavePath;

    private DLSettings() {
    }

    public static synchronized DLSettings getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLSettings();
        }
        return sInstance;
    }

    /**
     * The default folder on the external storage, or null while there is none.
     */
    public String getSavePath() {
        if (mSavePath == null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mSavePath = Utils.getDefaultSavepath("normal");
        }
        return mSavePath;
    }

    public int getMaxDownloadCount() {
        return MAX_DOWNLOAD_COUNT;
    }

    public boolean getVoiceHint() {
        return false;
    }

    public boolean getTextHint() {
        return true;
    }

    /**
     * The storage changed: the save path is worked out again on the next call.
     */
    public void onSDcardStatusChanged() {
        mSavePath = null;
    }
}
