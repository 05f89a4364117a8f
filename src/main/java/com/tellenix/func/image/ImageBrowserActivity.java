/*
 * Full-screen image viewer. start puts a default Uri and a Uri list into the Intent, and onCreate
 * reads them back, checks them and pages through the list with a ViewPager. The pager adapter
 * inflates one zoomable PhotoView per page and loads it with Picasso, showing a status text that
 * becomes a tap-to-retry prompt on failure. A position/total counter is refreshed whenever a page
 * is selected. Tapping the photo, the space outside it or the pager closes the screen.
 */
package com.tellenix.func.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.tellenix.util.StatusBarUtil2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.Validate;

public class ImageBrowserActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_position)
    TextView mTvPosition;
    private ArrayList<Uri> imageUris;

    /**
     * Shows a one-based counter, so position 0 in a five-image list reads 1/5; it relies on
     * imageUris having already been read in onCreate.
     */
    private void updatePosition(int position) {
        mTvPosition.setText("$position/$total"
                .replace("$position", String.valueOf(position + 1))
                .replace("$total", String.valueOf(imageUris.size())));
    }


    /**
     * Both extras are required: onCreate throws if either is missing or if the list holds a null
     * entry.
     */
    public static void start(Context context, @NonNull Uri defaultUri, @NonNull ArrayList<Uri> imgUriList) {
        Intent starter = new Intent(context, ImageBrowserActivity.class);
        starter.putExtra("default_uri", defaultUri);
        starter.putExtra("image_uris", imgUriList);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        ButterKnife.bind(this);
        StatusBarUtil2.setStatusBarColor(this, Color.BLACK);
        imageUris = getIntent().getParcelableArrayListExtra("image_uris");
        Validate.noNullElements(imageUris);
        Uri defaultUri = getIntent().getParcelableExtra("default_uri");
        Validate.notNull(defaultUri);
        // Index of the default image, found by Uri equality; it is used both as the starting page
        // and for the first counter text.
        final int defaultIndex = imageUris.indexOf(defaultUri);
        final ImagePagerAdapter adapter = new ImagePagerAdapter(imageUris, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The current item is set before the page change listener is added, so the starting page's
        // counter comes from the explicit updatePosition call below.
        mViewPager.setCurrentItem(defaultIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updatePosition(position);
            }
        });
        updatePosition(defaultIndex);
    }

    private static class ImagePagerAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own copy of the list; a null or empty input leaves the pager with
         * zero pages.
         */
        private final List<Uri> uris = new ArrayList<>();
        private final View.OnClickListener clickListener;

        public ImagePagerAdapter(List<Uri> uris, View.OnClickListener clickListener) {
            if (CollectionUtils.isNotEmpty(uris))
                this.uris.addAll(uris);
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own root view, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final View itemView = View.inflate(container.getContext(), R.layout.img_browser_layout, null);
            final PhotoView photoView = itemView.findViewById(R.id.image_view);
            final TextView statusView = itemView.findViewById(R.id.tv_status);
            // Passing -1 for both sizes means MATCH_PARENT, so each page fills the pager.
            container.addView(itemView, new ViewGroup.LayoutParams(-1, -1));
            final Uri uri = uris.get(position);
            loadImage(uri, photoView, statusView);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    clickListener.onClick(view);
                }
            });
            photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
                @Override
                public void onOutsidePhotoTap(ImageView imageView) {
                    // A tap outside the image passes the page root, rather than the photo view, to
                    // the shared close listener.
                    clickListener.onClick(itemView);
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View)
                container.removeView((View) object);
        }


        /**
         * Each attempt first resets the status text and clears any retry handler. On success the
         * status is hidden; on failure it shows a retry message whose click calls this method
         * again with the same Uri and views.
         */
        private void loadImage(final Uri uri, final PhotoView photoView, final TextView statusView) {
            statusView.setText("加载中");
            statusView.setOnClickListener(null);
            Picasso.with(photoView.getContext()).load(uri)
                    .into(photoView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            statusView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            statusView.setText("加载失败 点击重试");
                            statusView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadImage(uri, photoView, statusView);
                                }
                            });
                        }
                    });

        }
    }
}
