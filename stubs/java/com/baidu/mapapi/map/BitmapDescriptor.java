// Stand-in for the Baidu Map SDK's BitmapDescriptor (the real SDK is not served here): a marker image,
// either a bitmap or a bitmap resource decoded on first use.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    BitmapDescriptor(Bitmap bitmap) {
        this.resId = 0;
        this.bitmap = bitmap;
    }

    Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
