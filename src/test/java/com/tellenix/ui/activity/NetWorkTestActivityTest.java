package com.tellenix.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.xinghengedu.escode.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's network test for a video: the local exit address, then the video service's play
 * info with its nodes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkTestActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void testShowsTheExitAddressAndThePlayInfo() throws Exception {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        NetWorkTestActivity.start(player, "cc101001");
        Activity test = Robolectric.buildActivity(NetWorkTestActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView result = test.findViewById(R.id.tv_result);
        for (int i = 0; i < 1500 && !result.getText().toString().contains("第1个节点"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = result.getText().toString();
        assertTrue(shown, shown.contains("本地出口ip:127.0.0.1\t局域网"));
        assertTrue(shown, shown.contains("第1个节点的视频信息"));
    }
}
