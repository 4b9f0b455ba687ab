/*
 * A full-screen SurfaceView shows the camera preview, and each preview frame goes to a ZXing QR
 * reader until one decodes. The camera is opened in onResume and released in onPause. The surface
 * can appear before or after that, so both onResume and surfaceCreated start the preview once the
 * other half is ready. On the first decoded frame the camera is released, the text is returned and
 * the activity finishes.
 */
package com.melsania.erweima;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;

/**
 * Scans a QR code with the camera preview and returns its text as the String "result" in the
 * result's extras. Leaving without a code returns no data.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Non-null only between onResume and releaseCamera. The surface and frame callbacks check it
     * before use.
     */
    private Camera camera;
    /**
     * Set while the surface exists, and null before surfaceCreated and after surfaceDestroyed.
     */
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // No camera, or no permission to use it.
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is used only when the device lists it; otherwise the default focus mode
        // stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Rotates only the on-screen preview. The frame bytes keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface already exists, for example on returning from a pause, the preview starts
        // here. Otherwise surfaceCreated starts it.
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // A preview that cannot attach to the surface ends the scan with no result.
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Decodes one NV21 preview frame; its luminance plane is the first width x height bytes. */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (camera == null) {
            return;
        }
        // For a 640x480 preview the source covers the first 640*480 = 307200 bytes, which is the
        // whole frame with no crop, and it is not mirrored (last argument false).
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String text;
        try {
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return;
        } finally {
            // reset() runs on both success and failure, so reader state from one frame does not
            // carry into the next.
            reader.reset();
        }
        // Releasing first stops further frames, so the result is set only once.
        releaseCamera();
        Bundle extras = new Bundle();
        extras.putString("result", text);
        setResult(RESULT_OK, new Intent().putExtras(extras));
        finish();
    }
}
