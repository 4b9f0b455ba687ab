/*
 * Encodes a string with ZXing's QR writer, using UTF-8 so that non-ASCII text survives. It then
 * copies the bit matrix into an ARGB_8888 bitmap, with set modules black and all others white.
 */
package com.tencent.qcloud.uipojo.qrcode.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Renders text as a square black-on-white QR code bitmap.
 */
public class EncodingHandler {

    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        // The sizes are read back from the matrix rather than taken from widthAndHeight, so the
        // pixel buffer always matches what the writer produced.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The buffer is row-major: pixel (x, y) sits at y * width + x. With width 200, x = 3 and y
        // = 2 land at index 403, and setPixels below reads the buffer with stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
