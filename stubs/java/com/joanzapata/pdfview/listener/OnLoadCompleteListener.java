// Stand-in for android-pdfview's OnLoadCompleteListener (the real library is not served here).
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
