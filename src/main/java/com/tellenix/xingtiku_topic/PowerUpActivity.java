/*
 * Routed activity for the path /xingtiku_topic/power_up that only sets its layout and holds no
 * state or logic.
 */
package com.tellenix.xingtiku_topic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.xingtiku_topic.R;

@Route(path = "/xingtiku_topic/power_up", name = "能力提升页面")
public class PowerUpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity_power_up);
    }
}
