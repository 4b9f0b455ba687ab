/*
 * Static UI helpers: a camera probe that opens and releases the camera, a group avatar built from
 * member avatar URLs, a whole-word id match in a space-separated string, and two Glide loaders
 * that crop a URL's image into a circle.
 */
package com.tencent.qcloud.uipojo.utils;

import android.hardware.Camera;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.uipojo.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {
    /**
     * 检查摄像头权限
     * @return
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Opening the camera is the probe: any exception thrown here counts as not usable.
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse) {
            // Camera.open returns null when the device has no back camera. A real handle must be
            // released so that later opens of the camera can succeed.
            if (mCamera != null)
                mCamera.release();
        }
        return canUse;
    }

    /**
     * 设置群的头像
     * @param group
     * @param gatherImageView
     */
    public static void setImageList(GroupModel.GroupModellData group, SynthesizedImageView gatherImageView) {
        List<String> list = new ArrayList<>();
        // Avatar URLs are gathered in member order. An empty member list gives an empty list for
        // the view.
        for (int i = 0; i < group.getMemberList().size(); i++) {
            list.add(group.getMemberList().get(i).getAvatar());
        }
        gatherImageView.defaultImage(R.drawable.avatar_edit_bg).displayImage(list).load();
    }

    /**
     * Whether a space-separated list of ids holds this whole id, so " a12 b" does not hold "a1".
     */
    public static boolean containsId(String ids, String id) {
        // The added spaces let the first and last ids match too: ids "a1 b" and id "a1" test " a1
        // b " for " a1 ".
        return (" " + ids + " ").contains(" " + id + " ");
    }

    public static void setCircleImage(String imageUrl, ImageView imageView) {
        if (!StringUtils.isEmpty(imageUrl) && imageView != null) {
            // A corner radius of 160 on a 300x300 result is more than half the side (150), so the
            // corners meet and the image shows as a circle.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(160)).override(300, 300);
            Glide.with(Utils.getApp()).load(imageUrl).apply(requestOptions).into(imageView);
        } else if (imageView != null) {
            imageView.setImageResource(com.tencent.qcloud.uipojo.R.drawable.avatar_edit_bg);
        }
    }

    public static void setSmallCircleImage(String imageUrl, ImageView imageView) {
        if (!StringUtils.isEmpty(imageUrl) && imageView != null) {
            // Radius 80 on the 120x120 override below is again more than half the side (60),
            // giving a circle.
            RoundedCorners roundedCorners = new RoundedCorners(80);
            // The placeholder and error image are both the default avatar. Unlike setCircleImage,
            // an empty URL leaves the view unchanged.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(com.tencent.qcloud.uipojo.R.drawable.avatar_edit_bg)
                    .error(com.tencent.qcloud.uipojo.R.drawable.avatar_edit_bg);
            requestOptions = requestOptions.transform(roundedCorners).override(120, 120);
            Glide.with(Utils.getApp()).load(imageUrl).apply(requestOptions).into(imageView);
        }
    }
}
