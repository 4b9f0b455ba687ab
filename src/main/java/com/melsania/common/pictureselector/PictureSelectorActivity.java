/*
 * A screen with no layout of its own. It shows a two-item chooser, launches either the camera or
 * the image picker, and waits for the result. onActivityResult decodes the returned image to a
 * Bitmap, optionally crops it to the requested aspect ratio and scales it, then writes it as a
 * JPEG and passes the path back through setResult. Cancelling the chooser, or any failure,
 * finishes without setResult, so the caller receives RESULT_CANCELED.
 */
package com.melsania.common.pictureselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the gallery, saves it as a JPEG under
 * Constant.DIR_ROOT and returns that file's path.
 */
public class PictureSelectorActivity extends Activity {
    /**
     * Only the path key is public. The other keys are package-private, so only code in this
     * package, such as PictureSelector, can set them.
     */
    public static final String EXTRA_IMAGE_PATH = "image_Path";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_OUT_W = "outW";
    static final String EXTRA_OUT_H = "outH";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the chooser is not shown again. A camera or picker launched earlier
        // still delivers its result to onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // With no EXTRA_OUTPUT, the camera returns only a small thumbnail
                            // Bitmap in the "data" extra, which is what onActivityResult reads.
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constant.CAMERA);
                        } else {
                            Intent pick = new Intent(Intent.ACTION_PICK);
                            pick.setType("image/*");
                            startActivityForResult(pick, Constant.ALBUM);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // A cancelled or empty result leaves bitmap null.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == Constant.CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == Constant.ALBUM && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    // decodeStream returns null for data that is not an image, which leads to the
                    // same failure path as an IOException.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    bitmap = null;
                }
            }
        }
        if (bitmap == null) {
            // A toast appears only when the source reported OK but no image could be read. A plain
            // cancel just closes.
            if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_CROP, false)) {
            // Missing extras default to a 1:1 crop. The scale size defaults to the cropped
            // bitmap's own size, because bitmap is reassigned before those defaults are read, so
            // scaling then changes nothing.
            bitmap = crop(bitmap, intent.getIntExtra(EXTRA_ASPECT_X, 1), intent.getIntExtra(EXTRA_ASPECT_Y, 1));
            bitmap = Bitmap.createScaledBitmap(bitmap, intent.getIntExtra(EXTRA_OUT_W, bitmap.getWidth()),
                    intent.getIntExtra(EXTRA_OUT_H, bitmap.getHeight()), true);
        }
        File dir = new File(Constant.DIR_ROOT);
        // The result of mkdirs() is ignored. If the folder cannot be made, FileOutputStream throws
        // and the save-failure path runs.
        dir.mkdirs();
        // The millisecond timestamp keeps file names apart between saves.
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, file.getAbsolutePath()));
        finish();
    }

    /** Cuts the largest centred part with the given aspect ratio. */
    private static Bitmap crop(Bitmap src, int aspectX, int aspectY) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Compares w/h against aspectX/aspectY by cross-multiplying. A 400x300 image at 1:1 gives
        // 400 > 300, so w becomes 300, and the cut starts at x = (400-300)/2 = 50, y = 0.
        if (w * aspectY > h * aspectX) {
            w = h * aspectX / aspectY;
        } else {
            // The image is taller than the ratio, so the width is kept. A 300x400 image at 4:3
            // gives h = 300*3/4 = 225 and y = (400-225)/2 = 87 after integer division.
            h = w * aspectY / aspectX;
        }
        return Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
    }
}
