package com.melsania.common;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

public class DataCleanManager {
    /** Empties the internal and external cache dirs and deletes each given path. */
    public static void cleanApplicationData(Context context, String... filePaths) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
        for (String path : filePaths) {
            FileUtils.delete(path);
        }
    }
}
