/*
 * Static helpers for Activity-bound UI work: dp/px conversion, starting activities with
 * transitions, toasts, window flags for full screen and system bars, soft-keyboard control,
 * orientation and screen queries. Every toast path runs its text through the shared static
 * textTransformer before posting to the UI thread. That lets one hook rewrite all toast text.
 * setFullScreenFlag requests a no-title window, so it has to run before the activity's content is
 * set.
 */
package com.tellenix.util.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.xinghengedu.escode.R;

import java.util.List;

public class ActivityUtils {
    /**
     * 基于dp（像素密度）的单位转换成像素pixel
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 1.5 gives 15.0 + 0.5 = 15.5, which becomes 15, and 10.5 dp at density 2.0 gives
        // 21.5, which becomes 22.
        return (int) (dp * scale + 0.5f);
    }

    public interface TextTransformer {
        String transform(String oldContent);
    }

    /**
     * A process-wide hook shared by showToast and showLongToast. When non-null, every toast
     * message is passed through it first; when null, the text is shown unchanged.
     */
    public static TextTransformer textTransformer;

    /**
     * 获取ContentView
     */
    public static View getContentView(Activity activity) {
        ViewGroup ll = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of the android.R.id.content frame is the view given to setContentView;
        // getChildAt returns null if no content has been set yet.
        View view = ll.getChildAt(0);
        return view;
    }

    public static void showShortToast(Activity activity, int message) {
        showShortToast(activity, activity.getResources().getString(message));
    }

    public static void startActivityWithFade(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly so that the fade applies
        // to this transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    public static void startActivity(Activity activity, Class<? extends Activity> clsClass) {
        startActivityWithFade(activity, new Intent(activity, clsClass));
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> clsClass, int requestCode) {
        // Unlike startActivity here, this path applies no fade transition.
        activity.startActivityForResult(new Intent(activity, clsClass), requestCode);

    }

    public static void showShortToast(final Activity activity, String message) {
        showToast(activity, message, false);

    }

    public static void showToast(final Activity activity, final String message, final boolean isCenter) {

        // The transform runs on the calling thread before posting; runOnUiThread then executes
        // immediately when already on the UI thread, or queues the runnable otherwise.
        final String value = textTransformer != null ? textTransformer.transform(message) : message;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, value, Toast.LENGTH_SHORT);
                if (isCenter) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    public static void setFullScreenFlag(Activity activity, boolean isFull) {
        // requestWindowFeature has to happen before the content view is added, so calling this
        // after setContentView fails.
        requestNoTitle(activity);
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isFull) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            // LAYOUT_NO_LIMITS lets the window extend past the screen decorations; the else branch
            // clears both this and FLAG_FULLSCREEN, so the toggle is symmetric.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The view must be attached to a window so that its token identifies the window whose
        // keyboard is hidden.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isActivityTop(Context mContext, String name) {
        boolean isTop = false;

        if ((mContext != null) && !TextUtils.isEmpty(name)) {
            ActivityManager mActivityManager =
                    (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

            // Only the single top task is fetched, and its top activity's full class name is
            // compared, so name must be fully qualified. A null context or an empty name returns
            // false.
            List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);

            if ((tasks != null) && (tasks.size() > 0)) {
                String station =
                        tasks.get(0).topActivity.getClassName();
                isTop = name.equals(station);
            }

        }

        return isTop;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        // The same half-up rounding as dp2px: 46 px at density 3 gives 15.33 + 0.5 = 15.83, which
        // becomes 15.
        return (int) ((pxValue / scale) + 0.5f);
    }

    public static void enterFullScreen(Activity activity) {
        setFullScreenFlag(activity, true);
    }

    public static void showCenterToast(final Activity activity, final String message) {

        showToast(activity, message, true);
    }

    public static void pushRightTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.push_no, R.anim.push_right_out);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and looking up id 0 throws
        // Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId);
    }

    public static void requestNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void showLongToast(Activity activity, int msg) {
        showLongToast(activity, activity.getResources().getString(msg));
    }

    /**
     * 显示超长提示
     */
    public static void showLongToast(final Activity activity, final String msg) {

        final String showWord = ActivityUtils.textTransformer != null ? ActivityUtils.textTransformer.transform(msg) : msg;

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(activity, showWord, Toast.LENGTH_LONG).show();
            }
        });

    }

    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();

        // Width and height come from the default display as currently rotated, so they swap
        // between portrait and landscape.
        outSize.set(display.getWidth(), display.getHeight());
        return outSize;
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setSoftInputAlwaysHidden(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void setSoftInputAdjustResize(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 获取屏幕截图
     */
    public static Bitmap getDecorViewBitmap(Activity activity) {
        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        // Enabling the drawing cache makes the decor view render into a bitmap that the view
        // keeps. The cache stays enabled after this returns, and the result can be null.
        Bitmap bitmap = dView.getDrawingCache();
        return bitmap;
    }

    public static void setTransparentStatusBar(Activity activity) {
        // The condition is true only on API 23 and above; APIs 19 to 22 take the translucent-flag
        // branch, and older versions change nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These flags let content lay out beneath the status and navigation bars, which are
            // then painted transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        View focusView = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so the call does nothing.
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

}
