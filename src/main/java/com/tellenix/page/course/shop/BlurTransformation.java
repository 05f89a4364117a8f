/*
 * Picasso transformation that blurs each loaded bitmap through BlurUtil.blur with 17.0f and
 * recycles the input; the cache key joins the caller's prefix to a fixed suffix.
 */
package com.tellenix.page.course.shop;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;
import com.tellenix.util.BlurUtil;

class BlurTransformation implements Transformation {
    //缓存key的前缀
    private String keyPrefix;

    public BlurTransformation(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    @Override
    public String key() {
        return keyPrefix + "BoxBlurFilter(source, 9f)";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap ret = BlurUtil.blur(source, 17.0f);
        source.recycle();
        return ret;
    }
}
