package com.tellenix.xingtiku;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tellenix.global.AppRuntimeRecorder;
import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;

import server.StubServer;

import static com.tellenix.xingtiku.FromStart.settle;
import static com.tellenix.xingtiku.FromStart.started;
import static com.tellenix.xingtiku.FromStart.texts;

/**
 * The start command's harness (README): Robolectric is the host. It starts the server stand-in,
 * lets Robolectric create the Application named in the manifest, starts the launcher activity the
 * way a device does and follows every screen the app itself starts, printing each one (activity,
 * visible texts) and writing a PNG of it under target/screens. On the guide it taps "skip" as a
 * person would; then it launches the app a second time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final File SCREENS = new File("target/screens");
    private int shots;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== first launch");
        Activity screen = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        View skip = screen.findViewById(R.id.iv_pass_guide);
        if (skip != null) {
            System.out.println("-- the person taps skip");
            skip.performClick();
            follow(null);
        }
        System.out.println("== next launch");
        newProcess();
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * A device starts the next launch in a new process, where the app's per-process launch record
     * (AppRuntimeRecorder) is read anew from its preferences; the JVM keeps the old one, so it is
     * dropped here.
     */
    private static void newProcess() throws ReflectiveOperationException {
        TestMainApplication.clearStatic(AppRuntimeRecorder.class, "instance");
    }

    /**
     * Starts the given activity (or takes the next one the app started), lets it settle and prints
     * it; then does the same for each activity it starts in turn. Returns the last one.
     */
    private Activity follow(Intent intent) throws Exception {
        Activity last = null;
        if (intent == null) {
            intent = started();
        }
        while (intent != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
            // ten seconds of app time, which the splash may need
            settle(10);
            print(activity);
            last = activity;
            intent = started();
        }
        return last;
    }

    private void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : new LinkedHashSet<>(texts(root))) {
            System.out.println("  | " + text.replace('\n', ' '));
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            SCREENS.mkdirs();
            File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png: " + file.getPath());
        }
    }
}
