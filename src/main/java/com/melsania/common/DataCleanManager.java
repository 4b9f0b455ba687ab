package com.melsania.common;

import android.content.Context;

import java.io.File;

public class DataCleanManager {
    /** Empties the internal and external cache dirs and deletes each given path. */
    public static void cleanApplicationData(Context context, String... filePaths) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
        for (String path : filePaths) {
            File file = new File(path);
            clear(file);
            file.delete();
        }
    }

    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            clear(file);
            file.delete();
        }
    }
}
