package com.solrenia.library.save;

/**
 * Writes an uncaught exception into LogReport's log dir.
 */
public interface ISave {
    void writeCrash(Thread thread, Throwable ex);
}
