package com.melsania.common.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts PictureSelectorActivity for a result; the chosen image's file path comes back in the
 * String extra PictureSelectorActivity.EXTRA_IMAGE_PATH.
 */
public class PictureSelector {
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** With crop, the picture is cut to aspectX:aspectY and scaled to outW x outH. */
    public void selectPicture(boolean crop, int outW, int outH, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP, crop);
        intent.putExtra(PictureSelectorActivity.EXTRA_OUT_W, outW);
        intent.putExtra(PictureSelectorActivity.EXTRA_OUT_H, outH);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
