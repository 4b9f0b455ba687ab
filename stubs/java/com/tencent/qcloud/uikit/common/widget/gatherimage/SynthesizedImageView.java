// Stand-in for TUIKit's SynthesizedImageView (the real chat kit is not served here): an avatar ImageView
// that shows its default image and loads the first non-empty URL of the list over it with Glide.
package com.tencent.qcloud.uikit.common.widget.gatherimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class SynthesizedImageView extends ImageView {
    private int defaultImage;
    private List<String> urls = new ArrayList<>();

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynthesizedImageView defaultImage(int resId) {
        defaultImage = resId;
        return this;
    }

    public SynthesizedImageView displayImage(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public void load() {
        Glide.with(this).clear(this);
        setImageResource(defaultImage);
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url).apply(RequestOptions.placeholderOf(defaultImage).error(defaultImage)).into(this);
                return;
            }
        }
    }
}
