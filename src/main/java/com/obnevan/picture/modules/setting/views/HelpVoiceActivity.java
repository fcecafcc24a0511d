/*
 * A help screen without a title bar, opened through start. A tap on the layout root goes to
 * HelpVoiceCloseListener. The pause and resume callbacks forward to TCAgent.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.obnevan.picture.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * One-time help for voice comments. A tap anywhere closes it.
 */
public class HelpVoiceActivity extends Activity {

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, HelpVoiceActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_help_voice);

		findViewById(R.id.rlLayout).setOnClickListener(new HelpVoiceCloseListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

}
