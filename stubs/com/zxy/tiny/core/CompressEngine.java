// Replaces Tiny's com.zxy.tiny.core.CompressEngine (own code, written from the app's callers).
package com.zxy.tiny.core;

import java.io.File;

/**
 * The source of a compression; asFile() compresses it to a file.
 */
public class CompressEngine {

    private final File source;

    public CompressEngine(File source) {
        this.source = source;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(source);
    }
}
