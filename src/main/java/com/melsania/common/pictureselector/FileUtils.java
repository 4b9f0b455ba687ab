package com.melsania.common.pictureselector;

import android.content.Context;

import com.melsania.MelsaniaApplication;

import java.io.File;

public class FileUtils {
    /** The app's external files dir, or its cache dir when there is no external storage. */
    public static String getRootPath() {
        Context context = MelsaniaApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
