package com.tellenix.xingtiku;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;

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
public class StartApp extends FromStart {
    private static final File SCREENS = new File("target/screens");
    private int shots;

    @Test
    public void launchesAndFollowsTheScreens() throws Exception {
        System.out.println("== first launch");
        Activity screen = follow(launch());
        View skip = screen.findViewById(R.id.iv_pass_guide);
        if (skip != null) {
            System.out.println("-- the person taps skip");
            skip.performClick();
            follow(open(next()));
        }
        System.out.println("== next launch");
        // a device starts the next launch in a new process
        endProcess();
        follow(launch());
    }

    /**
     * Lets the screen settle and prints it; then does the same for each screen it starts in turn.
     * Returns the last one.
     */
    private Activity follow(Activity screen) throws Exception {
        while (true) {
            // ten seconds of app time, which the splash may need
            settle(10);
            print(screen);
            Intent intent = started();
            if (intent == null) {
                return screen;
            }
            screen = open(intent);
        }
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
