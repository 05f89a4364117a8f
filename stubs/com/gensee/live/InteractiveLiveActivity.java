// Stand-in for the interactive live SDK's room (展示互动, not in the tree; live video, chat and the
// whiteboard are a device and server part): a plain page showing the room address and the lesson
// it was opened for.
package com.gensee.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class InteractiveLiveActivity extends Activity {
    private static final String ADDRESS = "address";
    private static final String LIVE_ID = "live_id";
    private static final String TITLE = "title";

    public static void start(Context context, String address, String liveId, String title) {
        Intent intent = new Intent(context, InteractiveLiveActivity.class);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(LIVE_ID, liveId);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextSize(18);
        text.setPadding(40, 40, 40, 40);
        text.setText("互动直播间 " + getIntent().getStringExtra(ADDRESS) + "\n直播 " + getIntent().getStringExtra(LIVE_ID)
                + "\n" + getIntent().getStringExtra(TITLE));
        setContentView(text);
    }
}
