/*
 * A help screen without a title bar, opened through show. The back image, the close button and the
 * layout root each get their own listener: SquareBackListener, SquareCloseListener and
 * SquareDismissListener. The pause and resume callbacks forward to TCAgent.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.obnevan.picture.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * One-time help over the square. Its back button, close button and the rest of the overlay all close it.
 */
public class HelpSquareActivity extends Activity {

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, HelpSquareActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_help_square);

		findViewById(R.id.ivBack).setOnClickListener(new SquareBackListener(this));
		findViewById(R.id.btnClose).setOnClickListener(new SquareCloseListener(this));
		findViewById(R.id.rlLayout).setOnClickListener(new SquareDismissListener(this));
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
