/*
 * Starts the network test for video cc101001 from a bare activity and waits for the result text to
 * reach the first node. The text must include the local exit address, marked as a LAN one, and the
 * video info of node 1.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.widget.TextView;

import com.tellenix.xingtiku.FromStart;
import com.xinghengedu.escode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The player's network test for a video: the local exit address, then the video service's play
 * info with its nodes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkTestActivityTest extends FromStart {

    @Test
    public void testShowsTheExitAddressAndThePlayInfo() throws Exception {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        NetWorkTestActivity.start(player, "cc101001");
        Activity test = open(next());
        TextView result = test.findViewById(R.id.tv_result);
        // The result fills in over time, so the wait ends once the first node's line appears.
        waitFor(() -> result.getText().toString().contains("第1个节点"));
        String shown = result.getText().toString();
        assertTrue(shown, shown.contains("本地出口ip:127.0.0.1\t局域网"));
        assertTrue(shown, shown.contains("第1个节点的视频信息"));
    }
}
