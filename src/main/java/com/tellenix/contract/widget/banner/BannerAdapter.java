/*
 * Supplies banner pages to a ViewPager, reporting a fixed count of 10000 so that swiping seems
 * endless both ways. Each position is mapped onto the data list by modulo. Each page is a new
 * full-size ImageView, loaded through Picasso with the placeholder used both while loading and on
 * error. The page is tagged with its data index, wired to the click listener, and removed again in
 * destroyItem.
 */
package com.tellenix.contract.widget.banner;

import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

class BannerAdapter extends PagerAdapter {
    private final List<ESBanner.BannerItemData> bannerItemDataList;
    @DrawableRes private final int placeHolderImg;
    private final ESBanner.OnBannerClickListener onBannerClickListener;

    public BannerAdapter(List<? extends ESBanner.BannerItemData> bannerItemDataList,
                         @DrawableRes int placeHolderImg,
                         ESBanner.OnBannerClickListener onBannerClickListener) {
        // The adapter pages from its own copy, so later edits to the caller's list do not change
        // the pages.
        this.bannerItemDataList = new ArrayList<>(bannerItemDataList);
        this.placeHolderImg = placeHolderImg;
        Validate.notNull(onBannerClickListener);
        // An empty list is rejected because instantiateItem divides positions by the list size.
        Validate.notEmpty(bannerItemDataList);
        Validate.notNull(onBannerClickListener);
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Positions run from 0 to 9999 and are folded onto the data, e.g. with 3 items position
        // 5000 shows item 5000 % 3 = 2.
        return 10000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int index = position % bannerItemDataList.size();
        final ESBanner.BannerItemData adsBean = bannerItemDataList.get(index);
        ImageView view = new ImageView(container.getContext());
        // ESBanner finds the page of a data index by this tag.
        view.setTag(index);
        // FIT_XY stretches the image to fill the page, and Picasso's fit() resizes it to the
        // view's measured size.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(view.getContext())
                .load(adsBean.getImageUrl())
                .placeholder(placeHolderImg)
                .error(placeHolderImg)
                .fit()
                .into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adsBean is captured per page, so each click reports the item shown on that page.
                onBannerClickListener.onBannerClick(adsBean);
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so identity comparison
        // is enough.
        return object == view;
    }
}
