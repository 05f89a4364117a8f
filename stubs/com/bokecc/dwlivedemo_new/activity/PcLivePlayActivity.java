// Stand-in for the BokeCC live room (the SDK demo's PcLivePlayActivity, not in the tree; live video,
// chat and document views are a device and server part): a plain page showing the lesson and the
// viewer it was opened for.
package com.bokecc.dwlivedemo_new.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PcLivePlayActivity extends Activity {
    private static final String LIVE_ID = "live_id";
    private static final String USERNAME = "username";

    public static void start(Context context, String liveId, String username) {
        Intent intent = new Intent(context, PcLivePlayActivity.class);
        intent.putExtra(LIVE_ID, liveId);
        intent.putExtra(USERNAME, username);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextSize(18);
        text.setPadding(40, 40, 40, 40);
        text.setText("直播间\n直播 " + getIntent().getStringExtra(LIVE_ID) + "\n" + getIntent().getStringExtra(USERNAME));
        setContentView(text);
    }
}
