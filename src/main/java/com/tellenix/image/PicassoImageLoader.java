/*
 * Adapts Picasso to the image picker's loader interface. Each path is loaded as a remote URL or a
 * local file, resized to the requested size and center-cropped into the view.
 */
package com.tellenix.image;

import android.app.Activity;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * <p>描述：图片加载实现类</p>
 */

public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {//显示图片的方法

        // Only http and https URLs count as network URLs. Any other path is wrapped as a file URI.
        Uri imageUri = URLUtil.isNetworkUrl(path) ? Uri.parse(path) : Uri.fromFile(new File(path));

        Picasso.with(activity)

                .load(imageUri)

                .resize(width, height)

                .centerCrop()

                .into(imageView);
    }


    /**
     * Empty, so this loader leaves Picasso's memory cache as it is.
     */
    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Previews use the same loading, resizing and cropping as thumbnails.
        displayImage(activity, path, imageView, width, height);
    }
}
