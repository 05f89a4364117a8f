/*
 * Logs in, opens the profile page from the Mine header and plays the device's part in choosing an
 * avatar. It answers the gallery pick with a generated PNG, copies that PNG to the output file
 * that the crop request names, and answers the crop. It then waits for the upload toast, checks
 * the stored image address, and waits until the profile and home avatars both show the picked
 * colour. Native graphics mode gives decoded bitmaps real pixels for showsPicked to read.
 */
package com.tellenix.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.tellenix.global.UserInfoManager;
import com.tellenix.shell.mine.MineRun;
import com.tellenix.ui.activity.UserInfoActivity;
import com.tellenix.xingtiku.FromStart;
import com.tellenix.xingtiku.pages.main.MainActivity;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The avatar on the profile page (Mine header): a picture picked from the gallery and cropped by
 * the device is uploaded, and its address is kept and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserIconTest extends FromStart {

    /** The view shows the picked picture's colour, not a placeholder. */
    private static boolean showsPicked(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            // A drawable that is not a BitmapDrawable, such as a placeholder, counts as not
            // showing the pick.
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel; the fill covers the whole image, so a cropped or scaled copy
        // keeps that colour there.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The fill colour 0xE020C0 has red 224, green 32 and blue 192, which passes these
        // thresholds with some margin.
        return android.graphics.Color.red(pixel) > 180 && android.graphics.Color.green(pixel) < 80
                && android.graphics.Color.blue(pixel) > 150;
    }

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        MainActivity home = MineRun.startLoggedIn("13800000001", "123456");
        home.findViewById(R.id.rlHeader).performClick();
        UserInfoActivity profile = open(UserInfoActivity.class);
        profile.findViewById(R.id.rl_user_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        // The device's gallery hands back a PNG, and its crop page writes the crop file asked for.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 64x64 image filled with one colour, written out as the file the gallery returns.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xE020C0));
        graphics.fillRect(0, 0, 64, 64);
        ImageIO.write(image, "png", picked);
        ShadowActivity shadow = shadowOf(profile);
        // The second item of the source dialog must start a gallery pick for a result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with the file's Uri makes the page start the crop request next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request must take the picked file as its input.
        assertEquals(Uri.fromFile(picked), crop.getData());
        // Writes the crop output that the page asked for through EXTRA_OUTPUT, as the device's
        // crop page would.
        Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        // Clears earlier toasts so the wait below ends only on a toast raised after the crop
        // result.
        ShadowToast.reset();
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String url = UserInfoManager.getInstance(profile).getImage();
        // The stored image address must begin with the upload server's avatar path.
        assertTrue(url, url.startsWith("https://www.upload.example/member/avatar/"));
        ImageView profileIcon = profile.findViewById(R.id.user_icon);
        ImageView mineIcon = home.findViewById(R.id.userIcon);
        // Images load asynchronously, so both views are polled until they show the picked colour.
        waitFor(() -> showsPicked(profileIcon) && showsPicked(mineIcon));
        assertTrue(showsPicked(profileIcon));
        assertTrue(showsPicked(mineIcon));
    }
}
