/*
 * Activity shown as a dialog that offers to clear the cache. The clear button starts
 * SettingManager's cache clear with callbacks that hop to the UI thread: the start callback shows
 * a spinner, and finishing or failing dismisses it and closes the activity. The btnAfter button
 * just closes it. onCreate marks the application paused before inflating the layout, and findViews
 * must run before bindListeners because the listeners are set on the buttons it looks up.
 */
package com.obnevan.picture.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;

public class  CleanSDDialog extends Activity {
	private Button clearButton;
	private Button afterButton;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((QCPictureApplication) getApplication()).setPaused(true);
		setContentView(R.layout.dialog_clean_sd_card);
		findViews();
		readIntent();
		bindListeners();
	}

	private void readIntent() {
		getIntent();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, CleanSDDialog.class);
		// FLAG_ACTIVITY_NEW_TASK lets start be called from a context that is not an Activity, such
		// as the application or a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void bindListeners() {
		this.clearButton.setOnClickListener(new ClearCacheClickListener(this));
		this.afterButton
				.setOnClickListener(new CloseDialogClickListener(this));
	}

	private void findViews() {
		this.clearButton = ((Button) findViewById(R.id.btnClear));
		this.afterButton = ((Button) findViewById(R.id.btnAfter));
	}

	/**
	 * Must run on the UI thread. Each call creates a new spinner dialog.
	 */
	final void showProgress() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String str = getResources().getString(R.string.clear_cache_load);
		this.progressDialog.setMessage(str);
		this.progressDialog.show();
	}

	final void dismissProgress() {
		// The null check covers a finish or failure that arrives before showProgress ever ran.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}
}
