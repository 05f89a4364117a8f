/*
 * Shows text that holds bracketed image names such as [a.gif] in a TextView, with each image
 * appearing inline where its name stood. setTextWithPictures collects the names by regex, swaps
 * each bracketed name for a one-character placeholder, splits on it, and appends the text pieces
 * and one Html img span per placeholder, in order. Each span's PictureImageGetter returns a
 * PlaceholderDrawable at once and starts an ImageDownloadTask on a shared two-thread pool, which
 * tries local files before the web through Picasso. The loaded bitmap, or an error image, goes
 * into the placeholder, and the TextView's text is set again so it redraws.
 */
package com.tellenix.topic.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ApiUrls;
import com.xinghengedu.escode.R;
import com.tellenix.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <br/> 用于显示带有[*.gif]格式的字符串，显示图片
 */

@Deprecated
public class PictureTextRenderer {

    private static final String TAG = "ShowQuestionWithPicture";

    private PictureTextRenderer() {
    }

    /**
     * Shared by every getter, so at most two images load at once and the rest wait in the queue.
     */
    private static final Executor threadPool = Executors.newFixedThreadPool(2);

    /**
     * Application context taken from the last TextView passed to setTextWithPictures.
     * PlaceholderDrawable's field initializer and the scaling transformation both read it, so it
     * must be set before either runs.
     */
    private static Context appContext;

    /**
     * A new getter is made for each img tag, so each image has its own placeholder, URL and
     * download task.
     */
    public static class PictureImageGetter implements Html.ImageGetter {

        /**
         * Html is given this same object, which is later updated in place; that is how the span
         * already in the text comes to show the loaded image.
         */
        PlaceholderDrawable placeholder = new PlaceholderDrawable();

        private String imageUrl;
        /**
         * Weak so that a pending download does not keep a discarded TextView alive; if the view
         * has been collected, the refresh is skipped.
         */
        final WeakReference<TextView> viewRef;

        public PictureImageGetter(TextView textView) {
            this.viewRef = new WeakReference<>(textView);
        }

        /**
         * Setting the same text again makes the TextView lay out its spans anew, so it picks up
         * the placeholder's new bounds.
         */
        private void refreshView() {
            TextView textView = viewRef.get();
            if (textView != null) {
                textView.setText(textView.getText());
                LogUtil.logDebug(TAG, "refreshTextView:" + System.currentTimeMillis());
            }
        }

        public void onLoadFailed() {
            LogUtil.logDebug(TAG, "url:" + imageUrl + " onError:" + System.currentTimeMillis());
            Bitmap failedBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.error_in_topic_img);
            placeholder.setLoadedBitmap(failedBitmap);
            refreshView();
        }

        public void onLoadSucceeded(Bitmap loadedBitmap) {
            LogUtil.logDebug(TAG, "url:" + imageUrl + " onSuccess:" + System.currentTimeMillis());
            placeholder.setLoadedBitmap(loadedBitmap);
            refreshView();
        }

        @Override
        public Drawable getDrawable(String remoteUrl) {
            imageUrl = remoteUrl;
            // Runs on the shared pool rather than AsyncTask's default executor; the placeholder is
            // returned before the load ends.
            new ImageDownloadTask().executeOnExecutor(threadPool, new String[]{remoteUrl});
            LogUtil.logDebug(TAG, "getDrawable:" + remoteUrl);
            return placeholder;
        }

        /**
         * 先从本地读取图片，本地没有再从服务器读取
         */
        public class ImageDownloadTask extends AsyncTask {

            @Override
            protected Object doInBackground(Object[] params) {
                return loadBitmap((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                deliverBitmap((Bitmap) o);
            }

            protected Bitmap loadBitmap(String... params) {
                Bitmap bitmap = null;

                try {
                    String imgName = params[0];
                    //首先尝试从本地获取
                    String rootPath = AppProductManager.getCurrentProduct().getFolderInSd()
                            + "Resource" + File.separator + "Picture";
                    String url = ApiUrls.getWebqUrl(
                            AppProductManager.getInstance().getCurrentAppProduct2().getProductType(), imgName);
                    File image = new File(rootPath, imgName);
                    // First lookup is the raw name under the product's Resource/Picture folder.
                    if (image.exists()) {
                        bitmap = Picasso.with(appContext)
                                .load(image).transform(new ImageScaleTransformation(image.getAbsolutePath()))
                                .get();
                    } else {
                        String imgNameBase64 = null;
                        try {
                            // The second lookup name Base64-encodes (NO_WRAP) the part before the
                            // first dot and adds back the segment after that dot as the extension.
                            // A name with no dot throws on imgInfos[1], and the catch turns that
                            // into a log line.
                            String[] imgInfos = imgName.split("\\.");
                            imgNameBase64 = Base64.encodeToString(
                                    imgInfos[0].getBytes(Charset.defaultCharset()),
                                    Base64.NO_WRAP) + "." + imgInfos[1];
                            //这里没有进一步判断是否包含"."
                        } catch (Exception e) {
                            LogUtil.logDebug(TAG, "base 64 error,imgName:" + imgName);
                        }
                        // If encoding failed, image still points at the raw-name file that was
                        // just found missing, so the check below falls through to the web.
                        if (!TextUtils.isEmpty(imgNameBase64)) {
                            image = new File(rootPath, imgNameBase64);
                        }

                        // Either the Base64-named local file is loaded or the image is fetched
                        // from url. Both paths use the same scaling, keyed by file path or URL.
                        if (image.exists()) {
                            LogUtil.logDebug(TAG, " 成功获取base64编码后的图片");
                            bitmap = Picasso.with(appContext)
                                    .load(image).transform(new ImageScaleTransformation(image.getAbsolutePath()))
                                    .get();
                        } else {
                            //本地不存在，直接从网上获取
                            bitmap = Picasso.with(appContext).load(url)
                                    .transform(new ImageScaleTransformation(url)).get();
                        }
                    }
                } catch (IOException e) {
                    // A failed Picasso get leaves bitmap null, which deliverBitmap turns into the
                    // error image.
                    LogUtil.logInfo(TAG, e);
                }

                return bitmap;
            }


            protected void deliverBitmap(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // Called from onPostExecute on the main thread, so the view can be touched here.
                if (null == bitmap) {
                    onLoadFailed();
                } else {
                    onLoadSucceeded(bitmap);
                }
            }

        }

        /**
         * Rescales each loaded bitmap from a baseline density of 1.5 to the device density, and
         * caps the width at the screen width less 30 density-independent pixels.
         */
        public static final class ImageScaleTransformation implements Transformation {

            public static final float DENSITY_SCALE = 1.5F;

            private final String key;

            public ImageScaleTransformation(String key) {
                this.key = key;
            }

            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap result = source;
                DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
                float targetDensity = metrics.density;
                // At density exactly 1.5 the source is returned unscaled unless it is wider than
                // the width cap.
                if (targetDensity != DENSITY_SCALE
                        || source.getWidth() > (int) (metrics.widthPixels - 30 * metrics.density)) {
                    // Example at density 3.0 on a screen 1080 pixels wide: a 300x200 source
                    // becomes 600x400, which is under the cap of 1080 - 90 = 990.
                    int targetWidth = (int) (source.getWidth() / DENSITY_SCALE * targetDensity);
                    int targetHeight = (int) (source.getHeight() / DENSITY_SCALE * targetDensity);
                    int maxWidth = (int) (metrics.widthPixels - 30 * metrics.density);

                    // Above the cap, the width is pinned to it and the height keeps the source's
                    // aspect ratio. At density 3.0 a 600x400 source would be 1200 wide, so it
                    // becomes 990 wide and 400 * 990 / 600 = 660 high.
                    if (targetWidth > maxWidth) {
                        /**
                         * 处理图片过大的问题
                         */
                        targetHeight = source.getHeight() * maxWidth / source.getWidth();
                        targetWidth = maxWidth;
                    }

                    Bitmap b = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // Picasso expects a transformation that returns a new bitmap to recycle the
                    // source. When createScaledBitmap hands back the source itself, it must stay
                    // alive.
                    if (b != source) {
                        source.recycle();
                    }
                    result = b;
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso adds this key to its cache key, so the same image loaded from a file
                // path and from a URL is cached separately.
                return key;
            }
        }

    }

    /**
     * Lowercases these all-uppercase extension strings wherever they occur. Both the collected
     * names and the content pass through here, so they match. Mixed case such as Gif is left as it
     * is.
     */
    private static String normalizeExtension(String origin){
        return origin.replace("JPG", "jpg")
                .replace("PNG", "png")
                .replace("GIF", "gif")
                .replace("JPEG", "jpeg")
                .replace("BMP", "bmp");
    }

    /**
     * The whole content gets the same extension normalization as the collected names, then every
     * occurrence of each [name] is replaced. A name listed twice is fully replaced on its first
     * pass; both list entries hold the same name, so the placeholders still map to the right
     * entries.
     */
    private static String replaceImagePlaceholders(String origin, List<String> pictures, String placeHolder){

        String result = normalizeExtension(origin);
        for (String picture : pictures){
            picture = "[" + picture + "]";
            result = result.replace(picture, placeHolder);
        }

        return result;
    }

    /**
     * Splits around each occurrence of a delimiter and keeps the delimiter as its own element. For
     * "a♂b♂c" it gives a, ♂, b, ♂, c. A string that ends with the delimiter ends with an empty
     * piece, and a string without the delimiter gives an empty list.
     */
    private static ArrayList splitByDelimiter(String origin, String delimiter){

        ArrayList<String> arrayList = new ArrayList<>();

        while (origin.indexOf(delimiter) != -1) {
            LogUtil.logDebug("!!!!!!!!", "arraylist=" + arrayList);
            int position = origin.indexOf(delimiter);
            arrayList.add(origin.substring(0, position));
            arrayList.add(delimiter);
            // Skips exactly one character past the match, so the delimiter must be a single
            // character.
            origin = origin.substring(position + 1);
            if (origin.indexOf(delimiter) == -1) {
                arrayList.add(origin);
            }
        }

        return arrayList;
    }

    public static void setTextWithPictures(TextView textView, String content) {
        // Set first, because the getters and placeholders created below read appContext.
        appContext = textView.getContext().getApplicationContext();
        //图片
        ArrayList<String> pictures = new ArrayList<String>();
        //cutout
        String fSubString;
        //pattern
        String pattern = "\\[{1}(\\S)*?\\.(gif|jpg|jpeg|png|bmp)\\]{1}";

        // Matches, in any letter case, a bracketed run of non-blank characters that ends in one of
        // five image extensions. The lazy group keeps each match as short as possible.
        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(content);
        while (matcher.find()) {
            fSubString = matcher.group();
            fSubString = fSubString.replace("[", "");
            fSubString = fSubString.replace("]", "");
            //统一扩展名大小写
            fSubString = normalizeExtension(fSubString);

            // Names are collected in the order they appear in the text, which is also the order of
            // the placeholders below.
            pictures.add(fSubString);
        }

        /**
         * 切分TextView内的内容，图片显示在文本中指定位置
         */
        String placeholder = "♂";
        String contentWithPlaceHolders = replaceImagePlaceholders(content, pictures, placeholder);


        ArrayList<String> arraylist = splitByDelimiter(contentWithPlaceHolders, placeholder);

        int count = 0;
        Iterator it = arraylist.iterator();
        // No pieces means no image names were found, so the original content is shown unchanged;
        // otherwise the view is cleared and rebuilt piece by piece.
        if (arraylist.size() > 0) {
            textView.setText("");
        } else {
            textView.setText(content);
        }
        while (it.hasNext()) {
            String item = (String) it.next();
            // Plain pieces are appended as text. Each placeholder becomes an img span whose src is
            // the count-th collected name, which PictureImageGetter then loads.
            if (!item.equals(placeholder)) {
                textView.append(item);
            } else {
                //append image
                String imagePath = "<img src='" + pictures.get(count) + "' alt='123'/>";
                LogUtil.logDebug("alex", "dddd=" + imagePath);
                Spanned span = Html.fromHtml(imagePath, new PictureImageGetter(textView), null);
                textView.append(span);
                count++;
            }
        }
    }

    /**
     * 图片加载完成前或加载失败时显示的占位图
     */
    public static class PlaceholderDrawable extends BitmapDrawable {

        /**
         * Reads appContext while the object is being built, so appContext must already be set.
         */
        private Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(),
                R.drawable.placeholder_in_topic_img);

        public PlaceholderDrawable() {
            // Bounds follow the bitmap size. setLoadedBitmap resets them so the span reserves space for
            // the loaded image.
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        /**
         * Resizes the bounds to the new bitmap so that the span takes up the loaded image's space
         * once the text is laid out again.
         */
        public PlaceholderDrawable setLoadedBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

            return this;
        }

        @Override
        public void draw(Canvas canvas) {
            // No bitmap is given to the BitmapDrawable base, so the image is drawn here from the
            // field at the top-left corner of the bounds.
            super.draw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
