/*
 * Draws a laid-out activity window onto a canvas backed by an ARGB_8888 bitmap, then writes the
 * bitmap as a PNG. savePng() creates the parent folders as needed, and capture() only works after
 * layout.
 */
package me.zhouzhuo810.studytool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws an Activity's whole window (decor view) into a Bitmap and writes it as PNG. */
public final class Screenshots {
    private Screenshots() {}

    public static Bitmap capture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A zero-size view cannot back a bitmap, so an activity that was not made visible fails
        // here with a hint.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            throw new IllegalStateException("decor view not laid out; call ActivityController.setup()/visible() first");
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File savePng(Bitmap bitmap, File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        // Relative paths resolve against the working directory, and an existing folder is used as
        // it is.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 is ignored for lossless PNG, and a false return becomes an
            // IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Bitmap.compress failed for " + file);
            }
        }
        return file;
    }
}
