// Stand-in for android-pdfview's OnPageChangeListener (the real library is not served here).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** page counts from 1. */
    void onPageChanged(int page, int pageCount);
}
