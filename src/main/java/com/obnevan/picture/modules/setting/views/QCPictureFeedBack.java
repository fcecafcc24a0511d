/*
 * Feedback form. onCreate keeps the keyboard hidden and resizes the window for input, binds views
 * and listeners, then prefills the text. The prefill starts with "@" and adds the app version, OS
 * version and network name. The clear and login dialogs are built once and reused. Other classes
 * in this package call showClearDialog, showLoginDialog, showProgress and hideProgress, and
 * ClearConfirmListener empties feedBackEdit.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.fileutil.NetworkUtil;
import com.tendcloud.tenddata.TCAgent;

public class QCPictureFeedBack extends Activity {
	
	Context context;
	private LinearLayout backLayout;
	private LinearLayout sendLayout;
	/**
	 * Package-visible so that ClearConfirmListener and ClearTextClickListener can read and clear
	 * it.
	 */
	EditText feedBackEdit;
	private LinearLayout deleteLayout;
	TextView numberText;
	private AlertDialog clearDialog;
	private AlertDialog loginDialog;
	private ProgressDialog progressDialog;

	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.llback);
		sendLayout = (LinearLayout) findViewById(R.id.llSendOut);
		feedBackEdit = (EditText) findViewById(R.id.etFeedBack);
		deleteLayout = (LinearLayout) findViewById(R.id.llFeedBackDelete);
		numberText = (TextView) findViewById(R.id.tvTextNum);
	}
	
	private void fillDefaultContent() {
		String content = buildDefaultContent();
		feedBackEdit.setText(content);
		// The cursor goes to the end so typing continues after the prefilled text.
		feedBackEdit.setSelection(content.length());
	}
	
	private void bindListeners() {
		backLayout.setOnClickListener(new FeedBackCloseListener(this));
		sendLayout.setOnClickListener(new FeedBackSubmitListener(this));
		feedBackEdit.addTextChangedListener(new FeedBackTextWatcher(this));
		deleteLayout.setOnClickListener(new ClearTextClickListener(this));
	}
	
	private String buildDefaultContent() {
		String content = "@" + getResources().getString(R.string.feedback_default_content) +
				getResources().getString(R.string.feedback_version) + "3.6.0.2," +
				getResources().getString(R.string.feedback_system) + DeviceUtil.getOsVersion() + "," +
				getResources().getString(R.string.feedback_network) + NetworkUtil.getNetworkName(context, NetworkUtil.getNetworkType(context)) + ":";
		return content;
	}
	
	final void showClearDialog() {
		// Built on first use and kept. Later calls only show it again when it isn't already
		// showing, so repeated taps never stack two clear dialogs.
		if (clearDialog == null) {
			clearDialog = new AlertDialog.Builder(this).
	    			setTitle(R.string.prompt)
	    			.setMessage(R.string.clear_text)
	    			.setPositiveButton(R.string.ok, new ClearConfirmListener(this))
	    			.setNegativeButton(R.string.cancel, new FeedBackDismissListener(this))
	    			.create();
			clearDialog.show();
		} else if (!clearDialog.isShowing()) {
			clearDialog.show();
		}
	}
	
	final void showLoginDialog() {
		if (loginDialog == null) {
			loginDialog = new AlertDialog.Builder(this).
	    			setTitle(R.string.prompt)
	    			.setMessage(R.string.is_login)
	    			.setPositiveButton(R.string.ok, new FeedBackLoginListener(this))
	    			.setNegativeButton(R.string.cancel, new FeedBackCancelListener(this))
	    			.create();
			loginDialog.show();
		} else if (!loginDialog.isShowing()) {
			loginDialog.show();
		}
	}
	
	final void showProgress() {
		// The dialog object is reused, but the message is set on every call.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.setMessage(getResources().getString(R.string.commit_feedback));
		progressDialog.show();
	}
	
	final void hideProgress() {
		// The null check lets this run even if showProgress was never called.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.act_feedback);
		
		// context must be set before fillDefaultContent, which passes it to NetworkUtil.
		context = this;
		
		bindViews();
		// Listeners are bound before the text is prefilled, so FeedBackTextWatcher also receives
		// the change caused by the default content.
		bindListeners();
		fillDefaultContent();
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
