/*
 * Implements ISave by writing each crash to a new file in the directory LogReport returns: a
 * timestamp, the package name with the device model and Android release, the thread's name, and
 * the full stack trace. The package name is read once from the Context at construction. With no
 * directory the crash is dropped, and a failed write is reported only through LogUtil.
 */
package com.solrenia.library.save.imp;

import android.content.Context;
import android.os.Build;

import com.solrenia.library.LogReport;
import com.solrenia.library.save.ISave;
import com.solrenia.library.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each crash, with the app and device it happened on, to its own file in the log dir.
 */
public class CrashWriter implements ISave {
    private final String packageName;

    public CrashWriter(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    public void writeCrash(Thread thread, Throwable ex) {
        File dir = LogReport.getInstance().getLogDir();
        if (dir == null) {
            return;
        }
        dir.mkdirs();
        Date now = new Date();
        // The file name and the first line share one Date, so they agree. The millisecond field
        // keeps two crashes in the same second from writing to the same file name.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".log";
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            out.println(packageName + " on " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            out.println("Thread: " + thread.getName());
            ex.printStackTrace(out);
        } catch (IOException e) {
            LogUtil.e("CrashWriter", "cannot write " + name + ": " + e);
        }
    }
}
