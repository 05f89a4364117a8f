/*
 * Renders question text containing bracketed image tags such as [a.png] into a TextView.
 * extractImageUrls pulls out the names, resolveImageUrl turns each into a local file URI or a
 * server URL, and splitImagePlaceholders cuts the text into plain segments and placeholder
 * markers. setTextWithImages then appends the segments and one image span per marker in order,
 * followed by a "查看图片" link. Each image span is built through Html.fromHtml with a UrlImageGetter,
 * which returns a placeholder drawable at once and fetches the bitmap with Picasso on a two-thread
 * pool, then swaps it in and resets the view's text to redraw. URL lists are kept per parser and
 * per TextView hash, so click listeners get a position and a list.
 */
package com.tellenix.topic.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.tellenix.func.storage.LocalFileRepository;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.util.LogUtil;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class TopicTextParser {

    /**
     * Matches '[', a lazy run of non-whitespace characters, '.', one of the listed extensions and
     * ']'. For example "see [a/b.PNG] now" matches "[a/b.PNG]", while a tag containing a space is
     * not matched.
     */
    private static final String IMAGE_REGEX = "\\[{1}(\\S)*?\\.(gif|jpg|jpeg|png|bmp)\\]{1}";

    /**
     * Shared by every UrlImageGetter, so at most two fetches run at once and the rest queue.
     */
    private static final Executor EXECUTOR      = Executors.newFixedThreadPool(2);
    private static final String   TAG           = "TopicTextParser";
    private static final Pattern  IMAGE_PATTERN = Pattern
            .compile(IMAGE_REGEX, Pattern.CASE_INSENSITIVE);
    static final         String   IMAGE_PLACEHOLDER = "#" + Integer.MAX_VALUE + "#";
    private final        Context  context;
    /**
     * Grows with every setTextWithImages call on this parser; its indexOf gives the position
     * reported to the load listener.
     */
    private              List<String> imageUrls = new ArrayList<>();
    private ImageClickListener imageClickListener;
    private ImageLoadListener  imageLoadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by cancel and read in load callbacks that run after the fetch.
     */
    private volatile boolean released;
    /**
     * Keyed by TextView.hashCode; setting text on the same view again replaces its list.
     */
    private Map<Integer, List<String>> imageUrlsByView = new LinkedHashMap<>();

    public TopicTextParser(Context context) {
        this.context = context;
    }

    @NonNull
    private SpannableString createViewImageSpan(final TextView textView) {
        SpannableString spannableInfo = new SpannableString("查看图片");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(final View view) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(view, 0, imageUrlsByView.get(textView.hashCode()));
                }
                view.setEnabled(false);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 50);
            }
        };
        spannableInfo.setSpan(new UnderlineSpan(), 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableInfo.setSpan(new ForegroundColorSpan(textView.getResources().getColor(R.color.blue)), 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableInfo.setSpan(clickableSpan, 0, spannableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableInfo;
    }

    @NonNull
    private SpannableString createImageSpan(final TextView textView, boolean clickable,
            final String url) {
        // Html.fromHtml calls the getter for the img tag, so the fetch starts as soon as the span
        // is built. The URL is substituted into a single-quoted attribute.
        Spanned spanned = Html.fromHtml("<img src='$url' />".replace("$url", url),
                new UrlImageGetter(textView) {
                    @Override
                    protected void onImageLoadFinished(boolean success) {
                        // 在异步加载完成后,需要回调通知外面设置的加载监听器加载结果.否则可能出现
                        // 当前question对应的TextView已经从UI上清除.
                        if (!released && imageLoadListener != null) {
                            // The position is the first occurrence of the URL in the parser-wide
                            // list, not in this view's list.
                            imageLoadListener.onImageLoaded(imageUrls.indexOf(url), url, success);
                        }
                    }
                }, null);

        SpannableString ss = new SpannableString(spanned);


        if (clickable) {
            // Clickable
            ClickableSpan clickableSpan = new UrlClickSpan(url) {
                @Override
                public void onClick(View widget) {

                    if (imageClickListener != null) {
                        List<String> viewUrls = imageUrlsByView.get(textView.hashCode());
                        imageClickListener.onImageClick(widget, viewUrls.indexOf(url), viewUrls);
                    }
                }

            };
            ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * HTTP URLs are returned unchanged. Any other name is looked up in the current product's
     * picture directory: if the file exists its file URI is used, otherwise ApiUrls builds a
     * server URL for it.
     */
    private static String resolveImageUrl(Context context, String url) {
        String productType = AppProductManager.getCurrentProduct().getProductType();
        File topicImageDir = new LocalFileRepository(context).getPictureDir(productType);
        File topicImage = new File(topicImageDir, url);
        if (!TextStyler.isHttpUrl(url)) {
            if (topicImage.exists()) {
                url = topicImage.toURI().toString();
            } else {
                url = ApiUrls.getWebqUrl(productType, url);
            }
        }
        return url;
    }

    /**
     * 将文本中的图片节点文本,用占位符替换
     */
    public static List<String> splitImagePlaceholders(String text) {
        List<String> ret = new ArrayList<>();
        if (!StringUtils.isEmpty(text)) {
            // Uses the same case-insensitive pattern as extractImageUrls, so both find the same
            // tags.
            String substitute = IMAGE_PATTERN.matcher(text).replaceAll(IMAGE_PLACEHOLDER);
            int placeholderIdx;
            while (((placeholderIdx = substitute.indexOf(IMAGE_PLACEHOLDER)) >= 0)) {
                if (placeholderIdx != 0) {
                    ret.add(substitute.substring(0, placeholderIdx));
                }
                ret.add(IMAGE_PLACEHOLDER);

                substitute = substitute.substring(placeholderIdx + IMAGE_PLACEHOLDER.length());
            }

            if (StringUtils.isNotEmpty(substitute)) {
                ret.add(substitute);
            }
        }
        return ret;
    }

    /**
     * 从文本中扣图出所有的配图url,
     */
    @NonNull
    public static List<String> extractImageUrls(String text) {
        List<String> ret = new ArrayList<>();
        if (!StringUtils.isEmpty(text)) {

            Matcher matcher = IMAGE_PATTERN.matcher(text);

            while (matcher.find()) {
                // Brackets are stripped, and only the upper-case .GIF, .PNG and .JPG suffixes are
                // lower-cased; ".JPEG", ".BMP" and mixed case such as ".Png" keep their form.
                String url = matcher.group().replace("[", "").replace("]", "");
                url = url.replace(".GIF", ".gif")
                        .replace(".PNG", ".png")
                        .replace(".JPG", ".jpg");
                ret.add(url.trim());
            }
        }
        return ret;
    }

    public List<String> getImageUrls() {
        // Returns the live list, not a copy.
        return imageUrls;
    }

    public List<String> resolveImageUrls(List<String> urls) {
        List<String> ret = new ArrayList<>();
        for (String url : urls) {
            ret.add(resolveImageUrl(context, url));
        }
        return ret;
    }

    /**
     * Text without image tags is set as plain text. Otherwise the view is rebuilt from an empty
     * string, segment by segment, and long presses are consumed by a listener that returns true.
     */
    public void setTextWithImages(final TextView textView, String text, final boolean clickable) {
        Validate.notNull(textView);
        List<String> urls = resolveImageUrls(extractImageUrls(text));
        if (urls.isEmpty()) {
            textView.setText(text);
        } else {
            textView.setLongClickable(false);
            imageUrls.addAll(urls);
            imageUrlsByView.put(textView.hashCode(), urls);
            textView.setText("");
            int index = 0;
            for (String s : splitImagePlaceholders(text)) {
                if (StringUtils.equals(s, IMAGE_PLACEHOLDER)) {
                    // index advances only on a marker, so the nth marker gets the nth resolved
                    // URL.
                    textView.append(createImageSpan(textView, clickable, urls.get(index)));
                    index++;
                } else {
                    textView.append(s);
                }
            }

            if (!urls.isEmpty()) {
                textView.append("    ");
                textView.append(createViewImageSpan(textView));
            }

            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public void cancel() {
        // Load callbacks still finish their drawing, but they stop reporting to imageLoadListener.
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface ImageClickListener {

        void onImageClick(View view, int position, List<String> imageUrls);
    }

    public interface ImageLoadListener {
        void onImageLoaded(int position, String url, boolean success);
    }

    /**
     * A raw AsyncTask: the Object[] override casts and calls the typed String overload. Picasso's
     * get() fetches synchronously on the pool thread, and an IOException is logged and gives null,
     * which the caller treats as an error.
     */
    public static class ImageFetchTask extends AsyncTask {

        @SuppressLint("StaticFieldLeak")
        private final Context context;

        public ImageFetchTask(Context context) {
            this.context = context;
        }

        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            try {
                String url = urls[0];
                final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                ImageScaleTransform imageScaleTransform = new ImageScaleTransform(displayMetrics, url);
                bitmap = Picasso.with(context)
                        .load(url)
                        .transform(imageScaleTransform)
                        .get();

            } catch (IOException e) {
                LogUtil.logInfo(TopicTextParser.TAG, e);
            }

            return bitmap;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The array built in getDrawable is a String[], so this cast holds.
            return doInBackground((String[]) params);
        }

    }

    public static class UrlImageGetter implements Html.ImageGetter {
        private static final String TAG = "TopicURLImageParser";
        private final Context context;
        private final WeakReference<TextView> viewRef;
        private String url;
        private final PlaceholderDrawable placeholderDrawable;

        /**
         * Loading uses the application context. The weak reference means a pending fetch does not
         * keep the view alive. Each getter serves one img tag and owns one placeholder.
         */
        public UrlImageGetter(TextView textView) {
            Validate.notNull(textView);
            context = textView.getContext().getApplicationContext();
            placeholderDrawable = new PlaceholderDrawable(textView.getContext());
            viewRef = new WeakReference<TextView>(textView);
        }

        private void refreshTextView() {
            TextView textView = viewRef.get();
            if (textView != null) {
                // Setting the same text again makes the view lay out with the drawable's new
                // bounds.
                textView.setText(textView.getText());
                LogUtil.logDebug(TAG, "refreshTextView:" + System.currentTimeMillis());
            }
        }

        private void onImageLoaded(Bitmap bitmap) {
            LogUtil.logDebug(TAG,
                    "url:" + url + " onSuccess:" + System.currentTimeMillis());
            placeholderDrawable.setLoadedBitmap(bitmap);
            refreshTextView();
        }

        private void onImageError() {
            LogUtil.logDebug(TAG,
                    "url:" + url + " onError:" + System.currentTimeMillis());
            Bitmap bitmap = BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.error_in_topic_img);
            placeholderDrawable.setLoadedBitmap(bitmap);
            refreshTextView();
        }

        /**
         * 外部可以重写该方法,用于监听图片加载完成
         *
         * @param success 加载是否成功
         */
        protected void onImageLoadFinished(boolean success) {
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public Drawable getDrawable(String text) {
            // Kept only for the log lines.
            url = text;
            ImageFetchTask imageFetchTask = new ImageFetchTask(context) {
                // Called from onPostExecute on the main thread: a null bitmap shows the error
                // image, and the load-finished hook runs after the drawable is updated.
                protected void onBitmapLoaded(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (bitmap != null) {
                        onImageLoaded(bitmap);
                    } else {
                        onImageError();
                    }
                    onImageLoadFinished(bitmap != null);
                }

                @Override
                protected void onPostExecute(Object o) {
                    onBitmapLoaded((Bitmap) o);
                }
            };
            imageFetchTask.executeOnExecutor(EXECUTOR, new String[]{text});
            LogUtil.logDebug(TAG, "getDrawable:" + text);
            // The same placeholder object is later filled by setLoadedBitmap, so the span shows
            // the image once the view refreshes.
            return placeholderDrawable;
        }
    }


    /**
     * Draws its held bitmap at the origin, with bounds kept equal to that bitmap's size.
     */
    public static final class PlaceholderDrawable extends BitmapDrawable {

        private Bitmap placeholderBitmap = null;

        public PlaceholderDrawable(Context context) {
            placeholderBitmap = BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.placeholder_in_topic_img);
            setBounds(0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight());
        }

        public PlaceholderDrawable setLoadedBitmap(Bitmap bitmap) {
            placeholderBitmap = bitmap;
            // The bounds are updated so the refreshed layout reserves the loaded image's size.
            setBounds(0, 0, placeholderBitmap.getWidth(), placeholderBitmap.getHeight());
            return this;
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (placeholderBitmap != null) {
                canvas.drawBitmap(placeholderBitmap, 0,
                        0, getPaint());
            }
        }
    }

    public static final class ImageScaleTransform implements Transformation {

        public static final  float BASE_DENSITY = 1.5f;
        private final        DisplayMetrics displayMetrics;
        private final        String url;

        public ImageScaleTransform(DisplayMetrics displayMetrics, String url) {
            this.url = url;
            this.displayMetrics = displayMetrics;
        }

        @Override
        public Bitmap transform(Bitmap bitmap) {
            float density = displayMetrics.density;
            // 按1.5的基准密度换算到当前屏幕密度,宽度不超过屏幕宽度减去30dp
            if (density != BASE_DENSITY) {
                int nDestWidth = (int) ((bitmap.getWidth() / BASE_DENSITY) * density);
                int nDestHeight = (int) ((bitmap.getHeight() / BASE_DENSITY) * density);
                int nMaxWidth = (int) (displayMetrics.widthPixels - 30.0f * density);
                if (nDestWidth > nMaxWidth) {
                    nDestHeight = (bitmap.getHeight() * nMaxWidth / bitmap.getWidth());
                    nDestWidth = nMaxWidth;
                }
                Bitmap bitmapResult = Bitmap
                        .createScaledBitmap(bitmap, nDestWidth, nDestHeight, false);
                if (bitmapResult != bitmap) {
                    // Picasso requires the input to be recycled when a transformation returns a
                    // new bitmap.
                    bitmap.recycle();
                }
                return bitmapResult;
            }
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key to cache the transformed result, one entry per URL.
            return url;
        }
    }

    /**
     * Carries the image URL; subclasses supply onClick.
     */
    public abstract static class UrlClickSpan extends ClickableSpan {

        private final String url;

        public UrlClickSpan(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
