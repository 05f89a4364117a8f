/*
 * Tracks the images picked for a post as holders in one list, capped at nine. While there is room,
 * a single shared "choose" tile sits at index 0, and each add, remove or clear re-checks this.
 * Picked images become gallery holders appended after the tile. Both holder kinds send clicks to
 * one static listener that every instance shares. getImageItems leaves out the tile because its
 * item is null, so it returns only real images.
 */
package com.tellenix.bean;

import android.text.TextUtils;
import android.view.View;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片辅助类
 */

public class ImageSelected {
    private ArrayList<ImageHolder> mImages = new ArrayList<>(MAX_IMAGES_COUNT);
    /**
     * One tile instance is reused, so adding and removing it never creates a new holder.
     */
    private ChooseImageHolder mChooseImageHolder = new ChooseImageHolder(null, ChooseImageHolder.CHOOSE_IMAGE_HOLDER);
    private static final int MAX_IMAGES_COUNT = 9;


    public ImageSelected() {
        addImageChooseHolderIfNeed(0);
    }

    //添加应该有的元素
    private void addImageChooseHolderIfNeed(int intendCount) {
        // Counts the real images plus those about to be added. With 7 held, adding 1 gives 8 < 9,
        // so the tile is kept or inserted, and the loop keeps it from being added twice. Adding 2
        // gives 9, so the tile is removed.
        if (getImageItems().size() + intendCount < MAX_IMAGES_COUNT) {
            boolean add = true;
            for (ImageHolder holder : mImages) {
                if (holder instanceof ChooseImageHolder) {
                    add = false;
                }
            }

            if (add) {
                addChooseViewHolder();
            }
        } else {
            removeChooseViewHolder();
        }
    }

    //添加选择图片控件在第0个位置
    private void addChooseViewHolder() {
        mImages.add(0, mChooseImageHolder);
    }

    /**
     * 添加一组选择的图片到图片列表中
     */
    public void addImages(List<ImageItem> data) {
        // Drops items already held before the tile check, so that check counts only items that
        // will really be added.
        data = filterUriExits(data);//过滤已经存在的
        // Must run before the loop, because the tile check uses the incoming count while the list
        // still holds only the old images.
        addImageChooseHolderIfNeed(data.size());

        for (ImageItem item : data) {
            addImage(new GalleryImageHolder(item, GalleryImageHolder.DEFAULT_IMAGE_HOLDER));
        }
    }

    private void addImage(ImageHolder holder) {
        mImages.add(holder);
    }

    public void clear() {
        mImages.clear();
        addImageChooseHolderIfNeed(0);
    }

    public void removeImage(int position) {
        if (getImage(position) != null) {
            ImageHolder holder = mImages.remove(position);
            mImages.remove(holder);
        }

        addImageChooseHolderIfNeed(0);
    }

    public int getCount() {
        return mImages.size();
    }

    public ImageHolder getImage(int position) {
        return mImages.get(position);
    }

    public ArrayList<ImageItem> getImageItems() {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (ImageHolder holder : getImageHolder()) {
            if (holder.getImageItem() != null && !TextUtils.isEmpty(holder.getImageItem().path)) {
                list.add(holder.getImageItem());
            }
        }
        return list;
    }

    public ArrayList<ImageHolder> getImageHolder() {
        // Returns the backing list itself, so changes a caller makes alter this object's state.
        return mImages;
    }

    private ArrayList<ImageItem> filterUriExits(List<ImageItem> data) {
        ArrayList<ImageItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ImageItem item = data.get(i);
            if (!checkUriExits(item)) {
                list.add(item);
            }
        }
        return list;
    }

    private boolean checkUriExits(ImageItem item) {
        boolean exist = false;
        for (int i = 0; i < mImages.size(); i++) {
            // Compares by ImageItem.equals against every held item; the tile's null item never
            // matches.
            if (item.equals(mImages.get(i).getImageItem())) {
                exist = true;
                break;
            }
        }

        return exist;
    }

    public abstract static class ImageHolder {
        private ImageItem imageItem;
        private int itemType;

        private ImageHolder(ImageItem imageItem, int itemType) {
            this.imageItem = imageItem;
            this.itemType = itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public ImageItem getImageItem() {
            return imageItem;
        }

        /**
         * Runs on a click and forwards it to the shared listener, so setListener must be called
         * before any click.
         */
        public abstract void action(View view, int position);
    }

    /**
     * 图片列表里默认的图片选项
     */
    public static class GalleryImageHolder extends ImageHolder {
        static final int DEFAULT_IMAGE_HOLDER = 1;

        GalleryImageHolder(ImageItem imageItem, int itemType) {
            super(imageItem, itemType);
        }

        @Override
        public void action(View view, int position) {
            getListener().onDefaultClick(position);
        }
    }

    /**
     * 选择图片的图片项
     */
    public class ChooseImageHolder extends ImageHolder {
        static final int CHOOSE_IMAGE_HOLDER = 2;

        private ChooseImageHolder(ImageItem imageItem, int itemType) {
            super(imageItem, itemType);
        }

        @Override
        public void action(View view, int position) {
            getListener().onChooseClick();
        }
    }


    /**
     * {@link GalleryImageHolder} 与 {@link ChooseImageHolder} 点击事件的处理
     */
    public interface ImageHolderClickListener {
        void onDefaultClick(int position);

        void onChooseClick();
    }

    /**
     * Static, so setListener on any instance replaces the listener used by holders of every
     * instance.
     */
    private static ImageHolderClickListener mImageHolderClickListener;


    public void setListener(ImageHolderClickListener listener) {
        mImageHolderClickListener = listener;
    }

    private void removeChooseViewHolder() {
        for (int i = 0; i < mImages.size(); i++) {
            if (mImages.get(i) instanceof ChooseImageHolder) {
                mImages.remove(mImages.get(i));
            }
        }
    }

    public static ImageHolderClickListener getListener() {
        return mImageHolderClickListener;
    }

}
