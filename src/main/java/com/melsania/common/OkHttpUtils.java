/*
 * Streams an HTTP response body to a file on OkHttp's worker thread and posts progress, success or
 * failure to the listener through a main-thread Handler. One OkHttpClient is shared by all
 * downloads, while build makes a fresh instance with its own Handler.
 */
package com.melsania.common;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file on OkHttp's background thread and reports to the listener on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static OkHttpUtils build() {
        return new OkHttpUtils();
    }

    /** Saves the body of url into the file saveFile. */
    public void download(String url, final String saveFile, final OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(saveFile);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status reports failure and writes nothing; the enclosing try still
                    // closes the body.
                    if (!response.isSuccessful()) {
                        failed(listener);
                        return;
                    }
                    File parent = file.getParentFile();
                    if (parent != null) {
                        // Missing parent directories are created so FileOutputStream can open the
                        // file.
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length, which keeps progress at
                    // 0 below.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            // Percent of bytes received: 250 of 1000 bytes gives 25, and
                            // multiplying before dividing keeps integer precision.
                            final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Posting only on a change caps progress callbacks at one per percent
                            // rather than one per 8KB read.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    // Success is posted only after both streams have closed, so the file is
                    // complete when the listener sees it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Any read, write or open error lands here and reports failure.
                    failed(listener);
                }
            }
        });
    }

    /**
     * Every failure path goes through here, so onDownloadFailed also runs on the main thread.
     */
    private void failed(final OnDownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }
}
