package com.sylevo.student.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Where the app keeps its files: photos and share pictures in the "RentPiano" folder of the
 * external storage, the hot-fix patch in the app's own files.
 */
public class FilePathUtil {

    /**
     * Root of the external storage.
     */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    private static final String APP_FOLDER = "RentPiano";

    /**
     * Makes sure the folder dirName exists under {@link #SDPATH}, creating it when missing; false
     * only when it cannot be created (e.g. no storage).
     */
    public static boolean isExists(String dirName) {
        File dir = new File(SDPATH + File.separator + dirName);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The downloaded hot-fix patch.
     */
    public static File getApatchFilePath(Context context) {
        return new File(context.getFilesDir(), "patch.apatch");
    }

    /**
     * Local path of a drawable written out as a PNG, for share SDKs that take a picture by path.
     * The file is written once and then reused; null when it cannot be written.
     */
    public static String getImagePath(Context context, int drawableId) {
        isExists(APP_FOLDER);
        File file = new File(SDPATH + File.separator + APP_FOLDER + File.separator + "share_" + drawableId + ".png");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            boolean written = false;
            try (OutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                written = false;
                e.printStackTrace();
            }
            if (!written) {
                file.delete();
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
