/*
 * Downloads a trip PDF from the "url" intent extra and shows it in a PDFView. onCreate asks for
 * storage permission on newer Android versions and then calls downLoad. downLoad runs an HTTP GET
 * on a worker thread and streams the body through PdfDir into the app files directory under
 * /shidoe. It then posts showPdf or a failure message back to the UI thread. showPdf loads the
 * file and, once loading completes, zooms so the page fills the view width. downloadFile offers
 * the same result through OkHttpUtils, with progress shown in the tag view.
 */
package com.melsania.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.solrenia.library.save.imp.LogWriter;
import com.melsania.R;
import com.melsania.common.OkHttpUtils;
import com.melsania.common.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XingchengxiangqingActivity extends CommanActivity implements OnPageChangeListener {

    private static final String TAG = "xiaochuanpdf";

    private TextView tag;
    private PDFView pdf;

    private String xm;
    private String shebeihao;
    private String shijian;
    private String dianliang;

    private TextView edxm;
    private TextView edshebeihao;
    private TextView edshijian;
    private TextView eddianliang;
    private Button btjbsb;

    private String url;
    private ImageView loading;

    private static final String SAMPLE_FILE = "sample.pdf";
    String pdfFileName;
    Integer pageNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingchengxiangqing);
        Util.initTitlebar("行程详情",this);
        //申请权限
        requestPermission(this);

        url = getIntent().getStringExtra("url");
        pdf = (PDFView) findViewById(R.id.pdf);
        tag = (TextView) findViewById(R.id.tag);
        Uri uri = Uri.parse(url);
        String filePath = getFilesDir().getAbsolutePath();
        // Logs the source address and the files-directory path through LogWriter, next to the
        // Android log.
        LogWriter.writeLog("url",url);
        LogWriter.writeLog("savepath",filePath);
        //下载文件
        downLoad(url,"xingcheng.pdf");
    }

    //申请权限
    private void requestPermission(Activity activity) {
        // The runtime check runs only on API 23 and above; on older versions storage permissions
        // come from install time, so nothing is requested.
        int permission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上需要动态申请权限
            permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Requests write and read storage access together with request code 0; this method
                // does not wait for the user's answer.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},0);
            }
        }
    }

    /**
     * 文件下载
     * @param url 下载地址
     * @param file 保存的文件
     */
    private void downloadFile(String url, String file) {

        // On success the progress tag is hidden and the saved file is shown; each progress value
        // is printed as a percentage, e.g. 42 becomes "加载中:42%".
        OkHttpUtils.build().download(url, file, new OkHttpUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //成功了
                tag.setVisibility(View.INVISIBLE);
                showPdf(file.getPath());
            }

            @Override
            public void onDownloading(int progress) {
                //进度
                Log.i("JAVA","onDownloading" + progress);
                LogWriter.writeLog("pdfdownload","onDownloading" + progress);
                tag.setText("加载中:"+progress+"%");
            }

            @Override
            public void onDownloadFailed() {
                //其他异常
                Log.i("JAVA","onDownloadFailed");
                LogWriter.writeLog("pdfdownload","onDownloadFailed");
                // The failure callback only sets the status text; no retry is attempted.
                tag.setText("加载失败..");
            }
        });
    }

    /**
     * 文件下载，下载完成后显示pdf
     */
    public void downLoad(final String path, final String FileName) {
        // Networking cannot run on the main thread, so the download runs on a new thread and every
        // view update is posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 5 s; a timeout throws and lands in the catch block, which
                    // shows the failure text.
                    conn.setReadTimeout(5 * 1000);//设置读取超时时间
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");//获取服务器数据
                    // Only status 200 counts as success; any other code, such as a redirect or a
                    // 404, shows the failure text.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Building PdfDir creates the shidoe directory if it is missing, before
                        // the output stream opens a file inside it.
                        PdfDir pdfDir = new PdfDir();
                        // Try-with-resources closes both streams before showPdf runs, so the
                        // viewer reads a fully flushed file.
                        try (InputStream is = conn.getInputStream();//获取输入流
                             FileOutputStream fos = new FileOutputStream(pdfDir.createFile(FileName))) {//指定创建的文件名
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // read returns -1 at end of stream; each pass writes exactly the len
                            // bytes just read, up to 1024.
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        }
                        // This display path is fixed, so it names the file just written only when
                        // FileName is "xingcheng.pdf", which is what onCreate passes.
                        String fileurl = getFilesDir().toString()+"/shidoe/xingcheng.pdf";
                        runOnUiThread(() -> showPdf(fileurl));
                    } else {
                        runOnUiThread(() -> tag.setText("加载失败.."));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> tag.setText("加载失败.."));
                }
            }
        }).start();
    }

    /**
     * An inner class because its field calls the enclosing activity's getFilesDir; the directory
     * path is built per instance.
     */
    public class PdfDir {
        private String path = getFilesDir().toString()+"/shidoe";
        public PdfDir() {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        public File createFile(String FileName) {
            return new File(path, FileName);
        }
    }

    private void showPdf(String localPath) {
        File file = null;
        // An empty or null path shows "file not found" and stops before the viewer is touched.
        if(TextUtils.isEmpty(localPath)){
            Toast.makeText(XingchengxiangqingActivity.this,"文件不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            file = new File(localPath);
            pdf.fromFile(file)
                    .defaultPage(1)
                    .showMinimap(false)
                    .enableSwipe(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            float pdfWidth = pdf.getOptimalPageWidth();
                            float screenWidth = pdf.getWidth();
                            // Zoom ratio: for a view 1080 px wide and an optimal page width of
                            // 540, s is 2.0, so the page is scaled to fill the width; loadPages
                            // then draws at that zoom.
                            float s = screenWidth / pdfWidth;
                            pdf.zoomTo(s);//参数为缩放比
                            pdf.loadPages();
                        }
                    })//监听pdf加载完成
                    .onPageChange(this)
                    .load();
        } catch (FileNotFoundException e) {
            Toast.makeText(XingchengxiangqingActivity.this,"文件不存在",Toast.LENGTH_SHORT).show();
            // When the viewer cannot find the file, whatever sits at that path is deleted after
            // the toast.
            FileUtils.delete(new File(localPath));
        }
    }

    /**
     * Page changes are ignored; the method exists only because this activity is passed to
     * onPageChange.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
    }
}
