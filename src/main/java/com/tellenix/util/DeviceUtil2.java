/*
 * Static helpers that read device properties and trigger device actions. The properties are screen
 * size class, physical diagonal, resolution, status bar height, MAC address, device id, app icon
 * and app name; the actions are opening the dialer and vibrating. Each method reads its values
 * fresh from the given Context or from system files and keeps no state between calls. The
 * ScreenSize annotation restricts getScreenSize's return value to the three SCREEN_* constants at
 * compile time.
 */
package com.tellenix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceUtil2 {
    /**
     * Size classes are ordered by total pixel count; see getScreenSize for the thresholds.
     */
    public static final int SCREEN_SMALL = 1;//小屏尺寸
    public static final int SCREEN_MEDIUM = 2;//中屏尺寸
    public static final int SCREEN_LARGE = 3;//大屏尺寸

    @IntDef({SCREEN_SMALL, SCREEN_MEDIUM, SCREEN_LARGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenSize {
    }

    /**
     * 获取设备的屏幕大小
     *
     * @param context
     * @return
     */
    @ScreenSize
    public static int getScreenSize(Context context) {
        final DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        final int metricsWidth = metrics.widthPixels;
        final int metricsHeight = metrics.heightPixels;

        // The product is computed in int, then widened to long. Up to 1,040,000 pixels
        // (520*800*2.5) is small, up to 2,112,000 is medium, e.g. 1080x1920 = 2,073,600 is medium
        // and 1440x2560 = 3,686,400 is large. Orientation does not matter because only the product
        // is compared.
        final long screenFullSize = metricsWidth * metricsHeight;

        if (screenFullSize <= 520 * 800 * 2.5) {
            return SCREEN_SMALL;
        } else if (screenFullSize <= 660 * 1280 * 2.5) {
            return SCREEN_MEDIUM;
        } else {
            return SCREEN_LARGE;
        }

    }

    /**
     * 获取设备的mac地址
     */
    public static String getMacAddress() {
        String str = "";
        String macSerial = "";

        Process pp = null;
        try {
            // First tries reading the wlan0 address through a cat command; only the first line
            // read is kept, trimmed.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // str starts as "" only so the loop is entered; it ends at the first non-null line or
            // at end of stream.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The process is destroyed whether or not reading threw.
            if (pp != null) {
                pp.destroy();
            }
        }

        // Falls back to eth0 when wlan0 gave nothing, uppercasing it and keeping 17 characters,
        // the length of a colon-separated six-byte address such as "AA:BB:CC:DD:EE:FF". The wlan0
        // result keeps the file's own case. A read failure returns null.
        if (TextUtils.isEmpty(macSerial)) {
            try {
                macSerial = readFile("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                macSerial = null;
            }
        }

        return macSerial;
    }

    /**
     * 读文件内容。
     *
     * @param path
     * @return
     * @throws IOException
     */
    private static String readFile(String path) throws IOException {
        final char[] buffer = new char[1024];
        final StringBuffer result = new StringBuffer(1000);

        BufferedReader reader = new BufferedReader(new FileReader(path));

        int rn = 0;
        // Reads the whole file in 1024-char chunks; the StringBuffer capacity is only an initial
        // size.
        while ((rn = reader.read(buffer)) != -1) {
            result.append(String.valueOf(buffer, 0, rn));
        }

        reader.close();

        return result.toString();
    }

    /**
     * 打开默认拨号页面，拨打电话
     *
     * @param phoneNumber 电话号码
     */
    public static boolean dialPhone(final Context context, String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // If no activity can be started, a toast is shown and false is returned.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "打开拨号页面失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * 是否是平板
     *
     * @return
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static boolean isTablet(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Physical inches per axis are pixels divided by dpi, and a diagonal of at least 6.5
        // inches counts as a tablet. For example, 1200x1920 at 224 dpi gives 5.36 x 8.57 inches, a
        // diagonal of about 10.1, so it is a tablet.
        float widthInches = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches) >= 6.5;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony device id is tried first; a null or empty id falls back to
        // Settings.Secure.ANDROID_ID.
        String deviceId = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public static Bitmap getAppIcon(Context context) {
        // Precondition: the app icon must load as a BitmapDrawable, otherwise the cast throws
        // ClassCastException.
        return ((BitmapDrawable) context.getApplicationInfo().loadIcon(
                context.getPackageManager())).getBitmap();
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Patterns start with an off time: wait 100 ms, vibrate 400, wait 100, vibrate 400. Repeat
        // index 2 loops from the third entry until the vibration is cancelled.
        vibrator.vibrate(new long[]{100, 400, 100, 400}, 2);
    }

    public static int getStatusBarHeight(Context context) {
        // -1 is returned when the platform "status_bar_height" dimen cannot be found, so callers
        // must handle it.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height in pixels for the current orientation, from the resources' display
        // metrics.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static String getAppName(Context context) {
        String packageName = getPackageName(context);
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // The label is resolved from the app's own ApplicationInfo through the application
        // context's PackageManager.
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
