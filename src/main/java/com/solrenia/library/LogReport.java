/*
 * A single instance, set up through chained setters and then init, which installs it as the
 * default uncaught-exception handler and keeps the one it replaced. On a crash it has the saver
 * write the report, trims the log folder, then passes the crash on to the earlier handler so the
 * usual crash handling still runs. Trimming sorts files oldest first by modification time and
 * deletes them until the total size fits within cacheSize.
 */
package com.solrenia.library;

import android.content.Context;
import android.os.Environment;

import com.solrenia.library.save.ISave;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Saves uncaught exceptions through a saver into a log folder, and keeps that folder within a
 * size limit by deleting its oldest files.
 */
public class LogReport implements Thread.UncaughtExceptionHandler {
    private static final LogReport instance = new LogReport();

    /**
     * Starts at 0. With that value, trimming keeps deleting until no bytes remain.
     */
    private long cacheSize;
    private File logDir;
    private boolean wifiOnly;
    private ISave logSaver;
    private Thread.UncaughtExceptionHandler previousHandler;

    private LogReport() {
    }

    public static LogReport getInstance() {
        return instance;
    }

    public LogReport setCacheSize(long bytes) {
        cacheSize = bytes;
        return this;
    }

    /** A relative dir such as "sdcard/xxx/" is taken from the external storage root. */
    public LogReport setLogDir(Context context, String dir) {
        File file = new File(dir);
        // For example, "logs/" becomes the external storage root plus logs/, while an absolute
        // path is used as it is.
        logDir = file.isAbsolute() ? file : new File(Environment.getExternalStorageDirectory(), dir);
        return this;
    }

    /** Stored for a log upload, which this app does not do. */
    public LogReport setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public LogReport setLogSaver(ISave saver) {
        logSaver = saver;
        return this;
    }

    public File getLogDir() {
        return logDir;
    }

    public void init(Context context) {
        // A second init call does not chain this handler to itself, which would loop forever on a
        // crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        // Also trims at start-up, so logs already in the folder are brought within the limit
        // before any new crash.
        trimLogDir();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (logSaver != null) {
            logSaver.writeCrash(thread, ex);
            // Trims only when a saver exists, since otherwise nothing new was written.
            trimLogDir();
        }
        if (previousHandler != null) {
            // Without an earlier handler, nothing else is told about the crash.
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private void trimLogDir() {
        File[] files = logDir == null ? null : logDir.listFiles();
        // listFiles() returns null when the folder is missing or is not a directory, and trimming
        // is then skipped.
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Example: files of 40, 30 and 50 bytes, oldest first, with cacheSize 60. The total is
        // 120; deleting the 40 leaves 80, deleting the 30 leaves 50, and the newest file stays.
        for (int i = 0; i < files.length && total > cacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
