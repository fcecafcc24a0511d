/*
 * Lists recommended apps. onCreate sets up a shared ImageCache for 64x64 icons, finds the views
 * and wires the back button. Each onResume reactivates the image cache, binds a fresh
 * AppRecommendAdapter to the ListView, and asks RecommendAppManager to load the list. Download
 * status updates arrive through showResult, which moves them onto the UI thread. onPause switches
 * the image cache off under the same key used to create it.
 */
package com.obnevan.picture.modules.setting.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.DownloadListener;
import com.obnevan.picture.cache.RecommendAppManager;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class QCPictureAppRecommendActivity extends Activity {
	
	Context context;
	private LinearLayout backLayout;
	ListView listView;
	private ProgressDialog progressDialog;
	DownloadListener dataListener;
	AppRecommendAdapter adapter;
	ArrayList items;
	LayoutInflater inflater;
	ImageCache imageLoader;
	
	private void initContext() {
		context = this;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Callable from any thread; the update is handed to DownloadStatusTask to run on the UI
	 * thread.
	 */
	final void showResult(final String packageName, final int status, final int progress) {
		runOnUiThread(new DownloadStatusTask(this, packageName, status, progress));
	}

	private void setupImageLoader() {
		imageLoader = ImageCache.getInstance(getApplicationContext(), "QCPictureAppRecommendActivity", 
				((QCPictureApplication) getApplication()).getScreenSize());

		ImageSize size = new ImageSize();
		size.height = 64;
		size.width = 64;
		
		imageLoader.setSize(500, size);
		imageLoader.setLoadingResource(R.drawable.weibo_homepage_item_default);
	}

	private void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.ivBack);
		listView = (ListView) findViewById(R.id.lvAppRecommend);
	}
	
	private void loadData() {
		dataListener = new AppRecommendCallbackListener(this);
		// items and the adapter are recreated on every resume, so the list starts empty each time
		// until loading fills it.
		items = new ArrayList();
		adapter = new AppRecommendAdapter(this);
		listView.setAdapter(adapter);
		RecommendAppManager.getInstance(context.getApplicationContext(), dataListener).
				loadAppList(new AppRecommendLoadListener(this));
	}
	
	private void setListeners() {
		backLayout.setOnClickListener(new AppRecommendBackListener(this));
	}
	
	final void showProgress() {
		// A new dialog is built on each call, so the field holds only the latest one, which is the
		// one hideProgress can dismiss.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.load));
		progressDialog.show();
	}
	
	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onBackPressed() {
		// When the home page is not open, back starts QCPictureHomePageActivity and finishes this
		// screen instead of simply closing it.
		if (QCPictureApplication.homePageOpen) {
			super.onBackPressed();
		} else {
			startActivity(new Intent(this, QCPictureHomePageActivity.class));
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_app_recommend);
		
		// setupImageLoader runs before initContext, so it must use getApplicationContext rather
		// than the context field, which is still null at this point.
		setupImageLoader();
		initContext();
		findViews();
		setListeners();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		imageLoader.setActive("QCPictureAppRecommendActivity", false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		imageLoader.setActive("QCPictureAppRecommendActivity", true);
		// Loading happens here rather than in onCreate, so each return to the screen fetches the
		// list again.
		loadData();
	}

}
