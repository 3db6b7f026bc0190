/*
 * Works out the on-disk path for a file being written. makeFilePath takes the explicit extension,
 * or else derives one from the MIME type or the URL. It takes a base name from the URL. For a file
 * with no bytes written yet, it picks a name that does not clash with an existing file, then joins
 * directory, name and extension.
 */
package com.sylevo.student.down.writefile;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Random;

public class Utils {
    /**
     * Default filename for downloaded files, when none can be derived from
     * the URL.
     */
    public static final String DEFAULT_FILE_NAME = "downloadFile";
   
    /**
     * Default filename extension for downloaded files when we cannot figure one
     * out from the mime type or the URL.
     */
    public static final String DEFAULT_DL_BINARY_EXTENSION = ".bin";
    
    public static final String DEFAULT_DL_HTML_EXTENSION = ".html";
    
    public static final String DEFAULT_DL_TEXT_EXTENSION = ".txt";
        
    public static final String TAG = "Utils";
    
    
    protected Utils() {
      // to prevent creating instance of utility class.
    }
    
    private static Random mRandom = null;

    public static String chooseExtension(String url, String mimetype) {

        String extension = null;

        if (!TextUtils.isEmpty(mimetype)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
            if (extension != null) {
                extension = "." + extension;
            } else {
                if (mimetype.toLowerCase().startsWith("text/")) {
                    if (mimetype.equalsIgnoreCase("text/html")) {
                        extension = DEFAULT_DL_HTML_EXTENSION;
                    } else {
                        extension = DEFAULT_DL_TEXT_EXTENSION;
                    }
                } else if (mimetype.toLowerCase().startsWith("audio/")) {
                    extension = "." + mimetype.substring("audio/".length());
                }
            }
        } else {
            url = Uri.decode(url);
            if (url != null && !url.endsWith("/") && url.indexOf('?') < 0) {
                int lastSlash = url.lastIndexOf('/') + 1;
                if (lastSlash > 0) {
                   extension = url.substring(lastSlash);
                }
            }
            if (extension != null) {
                int lastDot = extension.lastIndexOf('.');
                // A segment whose only dot is its first character, such as ".cfg", is kept whole;
                // a segment with no dot yields no extension.
                if (lastDot > 0) {
                   extension = extension.substring(lastDot);
                } else if (lastDot < 0) {
                   extension = null;
                }
            }
        }
        if (extension == null) {
            extension = DEFAULT_DL_BINARY_EXTENSION;
        }
        return extension;
    }

    /**
     * Returns only a base name, not a path. A free name is kept as is; with recoveryDir the
     * existing file is deleted and its name reused. Otherwise it probes filename_N from N = 1,
     * adding random steps of 1 to magnitude that grow tenfold every nine tries. Since nextInt(1)
     * is 0, the first round tries exactly _1 through _9, and the next round steps 1 to 10 from 10.
     * If every probe is taken, the original name comes back.
     */
    public static String chooseUniqueFilename(String dir, String filename,
            String extension, boolean recoveryDir) {
        String fullFilename = dir + File.separator + filename + extension;
        if (!new File(fullFilename).exists()) {
            return filename;
        }
        if (recoveryDir) {
            (new File(fullFilename)).delete();
            return filename;
        }
        
        String prefix = filename + '_';
        
        int dotIndex = 1;
        boolean foundInt = false;
        for (int magnitude = 1; magnitude < 1000000000; magnitude *= 10) {
            for (int j = 0; j < 9; j++) {
                String newFullFilename = dir + File.separator + prefix
                        + dotIndex + extension;
                if (!new File(newFullFilename).exists()) {
                    foundInt = true;
                    break;
                }
                // Seeded lazily from uptime and shared by all calls.
                if (mRandom == null) {
                    mRandom = new Random(SystemClock.uptimeMillis());
                }
                dotIndex += mRandom.nextInt(magnitude) + 1;
            }

            if (foundInt)
                return prefix + dotIndex;
        }
        return filename;
    }

    public static String makeFileName(String url) {
        String filename = null;
        if (!TextUtils.isEmpty(url)) {
            url = Uri.decode(url);
            if (null != url && !url.endsWith("/") && url.indexOf('?') < 0) {
                int index = url.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = url.substring(index);
                }
            }

            if (filename != null) {
                int index = filename.lastIndexOf('.');
                if (index > 0) {
                    filename = filename.substring(0, index);
                }
            }
            if (filename == null) {
                filename = DEFAULT_FILE_NAME;
            }
        }
        return filename;
    }
    
    /**
     * Sets writeFile.mFilename as a side effect, but not mExtendName. A null file gives null.
     */
    public static String makeFilePath(BdWriteFile writeFile) {
        if (null == writeFile) {
            return null;
        }
        
        String extension = writeFile.mExtendName;
        if (TextUtils.isEmpty(extension)) {
            extension = chooseExtension(writeFile.mUrl, writeFile.mMimetype);
        }
        
        if (TextUtils.isEmpty(writeFile.mFilename)) {
            writeFile.mFilename = makeFileName(writeFile.mUrl);          
        } 
        // A resumed file (bytes already written) keeps its name and content.
        if (writeFile.mCurrentLength == 0) {
            writeFile.mFilename = chooseUniqueFilename(writeFile.mFileDir,
                    writeFile.mFilename, extension, writeFile.mIsReplace);
        }
        // mFileDir is expected to be set already; WriteFileThread defaults it before calling here.
        return (writeFile.mFileDir + File.separator + writeFile.mFilename + extension);
    }
}
