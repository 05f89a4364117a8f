/*
 * Debug screen that only inflates the activity_debug_cc layout during the tracked base activity's
 * creation.
 */
package com.tellenix.testapp;

import android.os.Bundle;

import com.tellenix.ui.activity.base.TrackedActivity;
import com.xinghengedu.escode.R;

public class CCDebugActivity extends TrackedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug_cc);

	}
}
