/*
 * Drives BridgeActivity with everstar link Intents built here: link puts a Base64 parameter string
 * into the link URI, encrypt makes that string with AES in ECB mode under MobLinkUtil's key, and
 * opened drains the started-activity queue once the app has settled. One test checks that the link
 * resolves to BridgeActivity and opens the message center with the decrypted parameters as its
 * query. The other passes bytes that do not decrypt and expects no screen and a failure toast.
 */
package com.tellenix.func.link;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellenix.ui.activity.AppMessageActivity;
import com.tellenix.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.tellenix.xingtiku.FromStart.settle;
import static com.tellenix.xingtiku.FromStart.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A link everstar://link/<route>?params=<AES-128 of {"params":{...}} under the link key> opens the
 * route with the decrypted parameters; a link whose parameters do not decrypt opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {

    private static Intent link(String params) {
        Uri uri = new Uri.Builder().scheme("everstar").authority("link").path("/other/message_center")
                .appendQueryParameter("params", params).build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 bytes are the raw AES key, so their length must be one AES
        // accepts; NO_WRAP keeps the Base64 output on a single line for the query parameter.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MobLinkUtil.getSecretKey().getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** The screen the link opens (the navigator starts it from its interceptor thread), besides the splash, or null. */
    private static Intent opened() throws InterruptedException {
        // settle(10) gives the navigator's interceptor thread time to start the route. The loop
        // then takes queued intents one at a time and ends on the first one that is not for
        // SplashActivity, or on null once the queue is empty.
        settle(10);
        Intent intent;
        while ((intent = started()) != null && intent.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            // the splash is passed over
        }
        return intent;
    }

    @Test
    public void linkOpensItsRouteWithTheDecryptedParameters() throws Exception {
        Intent intent = link(encrypt("{\"params\":{\"from\":\"link\"}}"));
        assertEquals(BridgeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);

        Robolectric.buildActivity(BridgeActivity.class, intent).setup();

        Intent opened = opened();
        assertEquals(AppMessageActivity.class.getName(), opened.getComponent().getClassName());
        // The raw URI carries the decrypted parameters as plain query pairs: {"from":"link"}
        // becomes ?from=link on the same route path.
        assertEquals("everstar://link/other/message_center?from=link", opened.getStringExtra(ARouter.RAW_URI));
    }

    @Test
    public void linkUnderAnotherKeyOpensNothing() throws Exception {
        // Sixteen zero bytes, Base64-encoded, give a parameter the bridge cannot decrypt, so no
        // route may open and only the failure toast appears.
        Robolectric.buildActivity(BridgeActivity.class, link(Base64.encodeToString(new byte[16], Base64.NO_WRAP))).setup();

        assertNull(opened());
        assertEquals("Bridge解析参数失败", ShadowToast.getTextOfLatestToast());
    }
}
