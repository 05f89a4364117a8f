// Stand-in for lzy ImagePicker's ImageDataSource: reads the images of the device's media store
// (newest first) and hands them on as folders: first one with all images, then one per directory.
package com.lzy.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lzy.imagepicker.bean.ImageFolder;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageDataSource {
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME};

    /**
     * Queries at once, on the calling thread, and reports to the listener before returning.
     */
    public ImageDataSource(Context context, OnImagesLoadedListener listener) {
        ImageFolder all = new ImageFolder();
        all.name = "全部图片";
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.path = cursor.getString(0);
                    item.name = cursor.getString(1);
                    if (item.path == null) {
                        continue;
                    }
                    all.images.add(item);
                    File dir = new File(item.path).getParentFile();
                    String dirPath = dir == null ? "" : dir.getAbsolutePath();
                    ImageFolder folder = folders.get(dirPath);
                    if (folder == null) {
                        folder = new ImageFolder();
                        folder.path = dirPath;
                        folder.name = dir == null ? "" : dir.getName();
                        folders.put(dirPath, folder);
                    }
                    folder.images.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        List<ImageFolder> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        listener.onImagesLoaded(result);
    }

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }
}
