/*
 * About screen. After act_about is inflated, onCreate finds the views, fills the version and date
 * texts, then wires listeners. That order is required because the later steps use fields that
 * bindViews sets. The return area, the phone button and the message button each get a listener
 * built with this activity. Pause and resume are reported to TCAgent.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.tendcloud.tenddata.TCAgent;

public class QCPictureAboutActivity extends Activity {
	
	private LinearLayout returnLayout;
	private TextView versionText;
	private TextView timeText;
	private Button phoneButton;
	private Button msgButton;
	
	private void bindViews() {
		returnLayout = (LinearLayout) findViewById(R.id.ivReturn);
		versionText = (TextView) findViewById(R.id.tv_versions);
		timeText = (TextView) findViewById(R.id.tv_time123);
		phoneButton = (Button) findViewById(R.id.btnPhone);
		msgButton = (Button) findViewById(R.id.btnMsg);
	}
	
	private void fillInfo() {
		// Version and date are fixed strings here, not read from the installed package.
		versionText.setText("V3.6.0.2");
		timeText.setText("2012.11.19");
	}
	
	private void bindListeners() {
		returnLayout.setOnClickListener(new AboutCloseListener(this));
		phoneButton.setOnClickListener(new PhoneClickListener(this));
		msgButton.setOnClickListener(new AboutSmsListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_about);
		
		bindViews();
		fillInfo();
		bindListeners();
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
