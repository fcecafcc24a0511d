/*
 * Help overlay that sizes a guide-line image from the screen width and density, centres a text
 * image horizontally, and closes when its root layout is tapped. Other activities open it through
 * start. Pause and resume are reported to TCAgent.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnevan.picture.R;
import com.obnevan.picture.AppConfig;
import com.tendcloud.tenddata.TCAgent;

public class HelpCommentActivity extends Activity {
	
	private RelativeLayout layout;
	private ImageView helpLine;
	private ImageView helpText;

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, HelpCommentActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_comment_help);
		
		layout = (RelativeLayout) findViewById(R.id.rlLayout);
		helpLine = (ImageView) findViewById(R.id.ivHelpLine);
		helpText = (ImageView) findViewById(R.id.ivHelpText);
		
		// The cast requires ivHelpLine to sit directly in a RelativeLayout in act_comment_help.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helpLine.getLayoutParams();
		// Example: with AppConfig.screenWidth 720, the left margin is 720/4 - 10 = 170 px, and the
		// width set next is 45% of 720 = 324 px.
		params.leftMargin = AppConfig.screenWidth / 4 - 10;
		params.width = (int) (45 * AppConfig.screenWidth / 100f);
		// Height is 120 density-independent pixels turned into pixels, e.g. 240 px at density 2.0,
		// anchored to the parent's bottom edge.
		params.height = (int) (getResources().getDisplayMetrics().density * 120);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		helpLine.setLayoutParams(params);

		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) helpText.getLayoutParams();
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		helpText.setLayoutParams(params2);
		
		// The whole layout is the close target, so a tap anywhere on the overlay ends the
		// activity.
		layout.setOnClickListener(new CloseClickListener(this));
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
