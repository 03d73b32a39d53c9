// Replaces Tiny's com.zxy.tiny.core.FileCompressEngine (own JPEG compression over android.graphics, written from the app's callers).
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Decodes the source (sampled down to at most 1920 px a side), writes it as a JPEG whose quality is lowered
 * until it fits options.size KB, on a background thread; the callback runs on the main thread.
 */
public class FileCompressEngine {

    private static final int MAX_SIDE = 1920;

    private final File source;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileCompressEngine(File source) {
        this.source = source;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(final FileCallback callback) {
        run(new Result() {
            @Override
            public void deliver(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                callback.callback(isSuccess, outfile, t);
            }
        });
    }

    public void compress(final FileWithBitmapCallback callback) {
        run(new Result() {
            @Override
            public void deliver(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t) {
                callback.callback(isSuccess, bitmap, outfile, t);
            }
        });
    }

    private interface Result {
        void deliver(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
    }

    private void run(final Result result) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String outfile = null;
                Throwable error = null;
                try {
                    bitmap = decode();
                    outfile = write(bitmap);
                } catch (Throwable t) {
                    error = t;
                }
                final Bitmap b = bitmap;
                final String o = outfile;
                final Throwable e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        result.deliver(e == null, b, o, e);
                    }
                });
            }
        }).start();
    }

    private Bitmap decode() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        return bitmap;
    }

    private String write(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality always starts at 95 and only the size target lowers it, and decode() caps sides
        // at a fixed 1920 px; Tiny itself starts from the quality in the options and also applies
        // any width or height they carry.
        int quality = 95;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 5;
        } while (options.size > 0 && bytes.size() > options.size * 1024 && quality > 5);
        File dir = options.compressDirectory == null ? FileKit.getDefaultFileCompressDirectory() : new File(options.compressDirectory);
        dir.mkdirs();
        File out = new File(dir, UUID.randomUUID() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out.getPath();
    }
}
