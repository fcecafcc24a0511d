/*
 * Settings screen. onCreate binds views and listeners once. Every onResume refreshes the state: it
 * may launch a one-time help screen, then updates the image-quality labels, the logged-in or
 * logged-out panel with name and avatar, and the cache size. The cache size is first set to "0M"
 * and then handed to a SettingManager callback. Listener and callback classes in this package call
 * the package-visible methods for dialogs, progress indicators and the quality popup. handleUpdate
 * either offers an already downloaded APK or queues a download through DownloadManager.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.modules.homepage.DownloadManager;
import com.obnevan.picture.modules.homepage.PageCache;
import com.obnevan.picture.modules.setting.SettingManager;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.fileutil.FileUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

public class QCPictureSetting extends Activity {
	
	Context context;
	private RelativeLayout settingLayout;
	private LinearLayout backLayout;
	RelativeLayout loginLayout;
	private TextView nameText;
	ImageView headImage;
	private Button logoutButton;
	RelativeLayout notLoginLayout;
	private RelativeLayout clearCacheLayout;
	TextView cacheSizeText;
	private RelativeLayout imageQualityLayout;
	private TextView imageQualityText;
	private RelativeLayout helpLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedBackLayout;
	private RelativeLayout checkUpdateLayout;
	private TextView imageQualityDescText;
	PopupWindow qualityPopup;
	private ProgressDialog checkUpdateDialog;
	private ProgressDialog clearCacheDialog;
	
	private String userName;
	private String avatarUrl;
	
	long cacheSize = 0;
	/**
	 * Holds the last value read from SettingManager: 1 is high, 2 is auto and 3 is general. Any
	 * other value leaves both labels unchanged.
	 */
	private int imageQuality = 3;
	private AlertDialog updateDialog;
	
	/**
	 * If an update APK is already on disk and FileUtils.isUpdateNeeded accepts the server version
	 * code, the offer goes to the UI thread through StartApkDownloadTask, so this can be called
	 * off the UI thread. Otherwise a fresh download is queued, and that includes the case where
	 * nothing has been downloaded yet. When an APK exists, version must parse as an int. For
	 * example, "abc" makes Integer.valueOf throw, the exception is caught and printed, and neither
	 * branch runs.
	 */
	void handleUpdate(final String url, final String version, 
			final String fileSize, final String msg) {
		try {
			boolean isDownloaded = FileUtils.isUpdateApkDownloaded();
			if (isDownloaded) {
				int serverVerCode = Integer.valueOf(version);
				if (FileUtils.isUpdateNeeded(context, serverVerCode)) {
					runOnUiThread(new StartApkDownloadTask(this, version, fileSize, msg));
				} else {
					startDownload(url, version, fileSize, msg);
				}
			} else {
				startDownload(url, version, fileSize, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindViews() {
		settingLayout = (RelativeLayout) findViewById(R.id.rlSetting);
		backLayout = (LinearLayout) findViewById(R.id.ivBack);
		loginLayout = (RelativeLayout) findViewById(R.id.rlUserLogin);
		headImage = (ImageView) findViewById(R.id.ivHead);
		nameText = (TextView) findViewById(R.id.tvName);
		logoutButton = (Button) findViewById(R.id.btnlogout);
		notLoginLayout = (RelativeLayout) findViewById(R.id.rlNotLogin);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.rlClearCache);
		cacheSizeText = (TextView) findViewById(R.id.tvCacheSize);
		imageQualityLayout = (RelativeLayout) findViewById(R.id.rlImageQuality);
		imageQualityText = (TextView) findViewById(R.id.tvImageQualityAuto);
		helpLayout = (RelativeLayout) findViewById(R.id.rlHelp);
		aboutLayout = (RelativeLayout) findViewById(R.id.rlAbout);
		feedBackLayout = (RelativeLayout) findViewById(R.id.rlFeedBack);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.rlCheckUpdate);
		imageQualityDescText = (TextView) findViewById(R.id.tvImageQualityDescription);
	}

	private void startDownload(final String url, final String version, 
			final String fileSize, final String msg) {
		// Every download targets the same update directory and the file name QCPicture.apk.
		// DownloadTaskCallback carries the version, size and message along with the task.
		DownloadTaskInfo taskInfo = new DownloadTaskInfo();
		taskInfo.url = url;
		taskInfo.savePath = FileUtils.getUpdateDirPath();
		taskInfo.title = "QCPicture";
		taskInfo.fileName = "QCPicture.apk";
		DownloadManager.init(context.getApplicationContext()).enqueue(new DownloadTaskCallback(this, taskInfo, 
				version, fileSize, msg), taskInfo, true);
	}
	
	private void refreshUserInfo() {
		// The settings help screen is shown only once
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PREF_SETTING_KEY3602", false)) {
			// The flag is written right after the help screen is started, so it is not shown again
			// even if the user leaves it at once.
			startActivityForResult(new Intent(this, HelpSettingActivity.class), 100);
			PreferenceManager.getDefaultSharedPreferences(context)
			.edit()
			.putBoolean("PREF_SETTING_KEY3602", true)
			.commit();
		}
		updateQualityText();
		// Login state decides which of the two panels is visible; exactly one of them is shown.
		if (!ShareManager.getInstance(getApplicationContext()).isLoggedIn()) {
			loginLayout.setVisibility(View.GONE);
			notLoginLayout.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			notLoginLayout.setVisibility(View.GONE);
			// With no stored user, the logged-in panel stays visible but the name and avatar are
			// not updated.
			User user = ShareManager.getInstance(getApplicationContext()).loadUserInfo(null);
			if (user != null) {
				userName = user.getScreenName();
				// getAvatarUrl() must not return null here, since toString is called on its
				// result.
				avatarUrl = user.getAvatarUrl().toString();
				showAvatar();
			}
		}
		refreshCacheSize();
	}

	private void showAvatar() {
		nameText.setText(userName);
		if (!TextUtils.isEmpty(avatarUrl)) {
			// A null return leaves headImage unchanged here; SettingBitmapCallback is passed to
			// PageCache along with the request.
			Bitmap cacheBmp = PageCache.getInstance(context.getApplicationContext())
					.get(avatarUrl, 60, 60, new SettingBitmapCallback(this));
			if (cacheBmp != null) {
				headImage.setImageBitmap(cacheBmp);
			}
		}
	}

	private void setListeners() {
		clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this));
		checkUpdateLayout.setOnClickListener(new SettingCheckUpdateListener(this));
		aboutLayout.setOnClickListener(new SettingOpenAboutListener(this));
		logoutButton.setOnClickListener(new SettingLoggedInClickListener(this));
		notLoginLayout.setOnClickListener(new SettingLoginClickListener(this));
		loginLayout.setOnClickListener(new SettingNoOpClickListener(this));
		backLayout.setOnClickListener(new SettingFinishListener(this));
		feedBackLayout.setOnClickListener(new SettingFeedBackListener(this));
		helpLayout.setOnClickListener(new SettingOpenHelpListener(this));
		imageQualityLayout.setOnClickListener(new SettingQualityPopupListener(this));
	}
	
	final void updateQualityText() {
		imageQuality = SettingManager.getInstance(getApplicationContext()).getImageQuality();
		switch (imageQuality) {
		case 1:
			imageQualityText.setText(getResources().getString(R.string.high_quality));
			imageQualityDescText.setText(getResources().getString(R.string.hd_text_description));
			break;
		case 2:
			imageQualityText.setText(getResources().getString(R.string.auto));
			imageQualityDescText.setText(getResources().getString(R.string.auto_text_description));
			break;
		case 3:
			imageQualityText.setText(getResources().getString(R.string.general));
			imageQualityDescText.setText(getResources().getString(R.string.low_text_description));
			break;
		}
	}
	
	private void refreshCacheSize() {
		// The label is reset to "0M" first, and SettingCacheSizeCallback receives the calculated
		// size afterwards.
		cacheSizeText.setText("0M");
		SettingManager.getInstance(context.getApplicationContext())
				.calculateCacheSize(new SettingCacheSizeCallback(this));
	}
	
	final void checkUpdate() {
		SettingManager.getInstance(context.getApplicationContext())
				.checkUpdate(new SettingUpdateCallback(this));
	}
	
	final void showClearCacheProgress() {
		// A new dialog is built on each call, and only the latest one is tracked for
		// hideClearCacheProgress.
		clearCacheDialog = new ProgressDialog(context);
		clearCacheDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		clearCacheDialog.setMessage(getResources().getString(R.string.clear_cache_load));
		clearCacheDialog.show();
	}
	
	final void hideClearCacheProgress() {
		if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
			clearCacheDialog.dismiss();
		}
	}
	
	final void showCheckUpdateProgress() {
		checkUpdateDialog = new ProgressDialog(context);
		checkUpdateDialog.setMessage(getResources().getString(R.string.check_update_loading));  
		// Indeterminate and cancelable, so the user can back out of a slow check.
		checkUpdateDialog.setIndeterminate(true);
		checkUpdateDialog.setCancelable(true);
		checkUpdateDialog.show();
	}
	
	final void hideCheckUpdateProgress() {
		if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
			checkUpdateDialog.dismiss();
		}
	}

	/**
	 * Builds a fresh dialog on every call. LogoutConfirmListener handles confirmation and
	 * SettingDialogDismissListener handles cancel.
	 */
	final void showLogoffDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.logoff_msg);
		builder.setTitle(R.string.prompt);
		builder.setPositiveButton(R.string.ok, new LogoutConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new SettingDialogDismissListener(this));
		builder.create().show();
	}
	
	/**
	 * Inflates the quality chooser full screen over settingLayout at its top-left corner. Each
	 * option text gets its own listener, and a tap on the surrounding rlOther area goes to
	 * SettingPopupDismissListener.
	 */
	public void showQualityPopup() {
		View view = this.getLayoutInflater().inflate(R.layout.pop_image_quality_check, null);
		TextView textOne = (TextView) view.findViewById(R.id.tvCheckHD);
		TextView textThree = (TextView) view.findViewById(R.id.tvCheckGeneral);
		TextView textTwo = (TextView) view.findViewById(R.id.tvCheckAuto);
		RelativeLayout otherLayout = (RelativeLayout) view.findViewById(R.id.rlOther);
		
		qualityPopup = new PopupWindow(view, 
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		textOne.setOnClickListener(new SettingOptionOneListener(this));
		textThree.setOnClickListener(new SettingOptionThreeListener(this));
		textTwo.setOnClickListener(new SettingOptionTwoListener(this));
		otherLayout.setOnClickListener(new SettingPopupDismissListener(this));
		qualityPopup.setFocusable(true);
		// An empty BitmapDrawable background, together with focusable and outside-touchable, lets
		// the popup close on outside touches and on back.
		qualityPopup.setBackgroundDrawable(new BitmapDrawable());
		qualityPopup.setOutsideTouchable(true);
		qualityPopup.showAtLocation(settingLayout, Gravity.LEFT | Gravity.TOP, 0, 0);
	}
	
	/**
	 * Shows the version, size and release text in a custom view. The update button hands the file
	 * f to ApkInstallConfirmListener.
	 */
	public void showUpdateDialog(File f, String version, String size, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_update_dialog, null);
		
		TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
		tvVersion.setText(version);
		TextView tvSize = (TextView) view.findViewById(R.id.tv_size);
		tvSize.setText(size);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_update_content);
		tvContent.setText(msg);
		
		updateDialog = new AlertDialog.Builder(context)
				.setView(view)
				.setPositiveButton(context.getResources().getString(R.string.update),
						new ApkInstallConfirmListener(this, f))
				.setNegativeButton(R.string.cancel, new SettingDialogCancelListener(this)).create();
		updateDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 from any launched screen reopens the quality popup, whatever the request
		// code.
		if (resultCode == 20) {
			showQualityPopup();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_setting);
		
		context = this;
		
		// Views and listeners are bound once here; the displayed data is refreshed in onResume
		// instead, so changes made elsewhere show up on return.
		bindViews();
		setListeners();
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
		// The help flag is already stored by the time the help screen closes, so coming back from
		// it does not launch it again.
		refreshUserInfo();
	}

}
