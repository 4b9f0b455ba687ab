/*
 * Echoes a message to logcat, then appends it as one timestamped "tag: msg" line to a per-day file
 * in LogReport's directory; the day comes from the same Date as the line. The method is
 * synchronized on the class, so lines from concurrent calls do not mix. With no directory, only
 * the logcat copy is made.
 */
package com.solrenia.library.save.imp;

import com.solrenia.library.LogReport;
import com.solrenia.library.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs a message to logcat and appends it to the day's log file in LogReport's log dir.
 */
public class LogWriter {
    public static synchronized void writeLog(String tag, String msg) {
        LogUtil.d(tag, msg);
        File dir = LogReport.getInstance().getLogDir();
        if (dir == null) {
            return;
        }
        dir.mkdirs();
        Date now = new Date();
        File file = new File(dir, "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt");
        // Append mode keeps earlier lines of the same day; each new day gets a new file name.
        try (Writer out = new FileWriter(file, true)) {
            out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            LogUtil.e("LogWriter", "cannot write " + file + ": " + e);
        }
    }
}
