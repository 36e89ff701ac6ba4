package com.filepicker;

import java.io.File;

/**
 * Stand-in for the file picker's folder scan (com.filepicker, not served): lists a storage folder ahead of
 * the picker, which the app asks for on each storage location it finds.
 */
public final class FileScanner {
    private FileScanner() {
    }

    public static File[] scan(String path) {
        File[] files = new File(path).listFiles();
        return files != null ? files : new File[0];
    }
}
