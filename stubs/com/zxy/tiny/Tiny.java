// Replaces Tiny's com.zxy.tiny.Tiny (own image compression over android.graphics, written from the app's callers).
package com.zxy.tiny;

import android.app.Application;

import com.zxy.tiny.core.CompressEngine;

import java.io.File;

/**
 * Entry point: init(Application) once, then source(file).asFile().withOptions(options).compress(callback).
 */
public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public CompressEngine source(File file) {
        return new CompressEngine(file);
    }

    /**
     * size: the largest output in KB; compressDirectory: where the output goes (default FileKit's directory).
     */
    public static class FileCompressOptions {
        /**
         * Only size and compressDirectory exist here; the library's options also carry quality and
         * outfile, among others.
         */
        public float size;
        public String compressDirectory;
    }
}
