package com.tellenix.xingtiku;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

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
            intent = nextStarted();
        }
        while (intent != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
            settle();
            print(activity);
            last = activity;
            intent = nextStarted();
        }
        return last;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs what the main thread has queued, giving background work and timers a few seconds.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    private void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  | " + text);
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

    private static void collectTexts(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
