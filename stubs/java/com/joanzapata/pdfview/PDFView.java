// Stand-in for android-pdfview's PDFView (the real library and its PDF renderer are not served here): it
// counts a PDF file's pages and reads the first page size, then shows the current page as a blank sheet
// labelled with its number; page content is not rendered. A swipe turns the page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Page count and page size come from scanning the raw file text on the calling thread, not from a
 * PDF parser, and the results reach the view in a posted main-thread task. Until that task runs,
 * the page count is zero and nothing is drawn. Pinch and double-tap zoom are absent, unlike the
 * real library; only zoomTo changes the zoom.
 */
public class PDFView extends View {
    /**
     * Each "/Type /Page" in the plain bytes counts as one page, and "/Pages" is not counted. Page
     * objects kept inside compressed object streams are not found, so such a file can report zero
     * pages where the real library reads the page tree.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX =
            Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector swipe;
    // A4 in points until a file gives its own size.
    private float pageWidth = 595;
    private float pageHeight = 842;
    private int pageCount;
    private int currentPage;
    private float zoom = 1;
    private boolean swipeEnabled;
    private boolean minimap;
    private OnPageChangeListener pageListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int page = currentPage + (velocityX < 0 ? 1 : -1);
                if (page >= 0 && page < pageCount) {
                    showPage(page);
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath() + " does not exist.");
        }
        return new Configurator(file);
    }

    /** Width of a page fitted into the view (by width, or by height for a page too tall to fit). */
    public float getOptimalPageWidth() {
        float ratio = pageWidth / pageHeight;
        if ((float) Math.floor(getWidth() / ratio) > getHeight()) {
            return (float) Math.floor(getHeight() * ratio);
        }
        return getWidth();
    }

    public void zoomTo(float zoom) {
        this.zoom = zoom;
        invalidate();
    }

    /** Draws the visible page again at the current zoom. */
    public void loadPages() {
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With swipe disabled, every touch is refused. When enabled, only a fling is used, and it
        // moves one page at a time, left for next and right for previous, instead of the real
        // library's scrolling drag.
        return swipeEnabled && swipe.onTouchEvent(event);
    }

    private void showPage(int page) {
        currentPage = page;
        invalidate();
        if (pageListener != null) {
            pageListener.onPageChanged(page + 1, pageCount);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0) {
            return;
        }
        float width = getOptimalPageWidth() * zoom;
        float height = width * pageHeight / pageWidth;
        float left = (getWidth() - width) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, 0, left + width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(left, 0, left + width, height, paint);
        if (minimap) {
            // The minimap is only an empty outline an eighth of the page's size in the top right
            // corner; it shows no page content or position.
            canvas.drawRect(getWidth() - width / 8 - 8, 8, getWidth() - 8, 8 + height / 8, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, height / 2, paint);
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private boolean showMinimap;
        private boolean enableSwipe = true;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, counted from 1. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            this.showMinimap = showMinimap;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        /** Reads the file on the calling thread; the view and the listeners are updated on the main thread. */
        public void load() {
            String text = read(file);
            int pages = 0;
            Matcher page = PAGE.matcher(text);
            while (page.find()) {
                pages++;
            }
            Matcher box = MEDIA_BOX.matcher(text);
            final boolean sized = box.find();
            final float width = sized ? Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)) : pageWidth;
            final float height = sized ? Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)) : pageHeight;
            final int count = pages;
            new Handler(Looper.getMainLooper()).post(() -> {
                pageWidth = width;
                pageHeight = height;
                pageCount = count;
                minimap = showMinimap;
                swipeEnabled = enableSwipe;
                pageListener = onPageChange;
                if (onLoad != null) {
                    onLoad.loadComplete(count);
                }
                showPage(defaultPage - 1);
            });
        }
    }

    private static String read(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("ISO-8859-1");
        } catch (IOException e) {
            throw new FileNotFoundException(file.getAbsolutePath() + " cannot be read.", e);
        }
    }
}
