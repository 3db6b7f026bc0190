package com.sylevo.student.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Score pictures sent in chat: a score laid on its paper background and saved as a file; and
 * pictures scaled for the boards and score pages.
 */
public class ImageUtil {

    /**
     * source scaled to width x height (filtered). When memory runs out, it is tried once more after
     * a garbage collection; null when that fails too, so the caller shows no picture.
     */
    public static Bitmap scaledOrNull(Bitmap source, int width, int height) {
        try {
            return Bitmap.createScaledBitmap(source, width, height, true);
        } catch (OutOfMemoryError error) {
            System.gc();
            System.runFinalization();
            try {
                return Bitmap.createScaledBitmap(source, width, height, true);
            } catch (OutOfMemoryError retryError) {
                return null;
            }
        }
    }

    /**
     * foreground drawn over background, the background stretched to the foreground's size.
     */
    public static Bitmap combineBitmap(Bitmap foreground, Bitmap background) {
        int width = foreground.getWidth();
        int height = foreground.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        canvas.drawBitmap(foreground, 0, 0, null);
        return result;
    }

    /**
     * Saves bitmap as a JPEG in &lt;external storage&gt;/&lt;package&gt;/review/ (the folder the
     * score action empties afterwards); null when it cannot be written.
     */
    public static File saveBitmapFile(Activity activity, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + activity.getPackageName() + "/review/");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        file.delete();
        return null;
    }
}
