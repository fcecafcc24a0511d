package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.obnevan.picture.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * One-time help over the settings. A tap anywhere closes it.
 */
public class HelpSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_help_setting);

		// Closing returns result 20, which makes QCPictureSetting open the image quality popup.
		findViewById(R.id.rlLayout).setOnClickListener(new HelpSettingBackListener(this));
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
