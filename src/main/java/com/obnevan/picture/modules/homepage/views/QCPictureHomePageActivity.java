/*
 * Home page screen. onCreate starts an update check, sets image sizes, builds the header banner
 * flow and the album list, and wires the buttons. Each onResume then refreshes the login header
 * and rebuilds the item list from DownloadManager's tasks, adding fixed entries and counts.
 * Results from ShareManager, SettingManager and DownloadManager arrive through small callback
 * classes that hold this activity and write its package-private fields, such as items, adapter,
 * avatarView and bannerBitmaps, posting view changes back with runOnUiThread or a handler. Static
 * QCPictureApplication fields such as homePageOpen, appFlagPending, hasRecommendApps and
 * newPicCounts carry shared state between these pieces.
 */
package com.obnevan.picture.modules.homepage.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.download.lib.core.task.DownloadTaskInfo;
import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.common.views.CircleFlowIndicator;
import com.obnevan.picture.common.views.ViewFlow;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.cache.LoadListener;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.modules.homepage.DownloadManager;
import com.obnevan.picture.modules.homepage.PageCache;
import com.obnevan.picture.modules.setting.SettingManager;
import com.obnevan.picture.modules.setting.views.HelpHomePageActivity;
import com.obnevan.picture.modules.setting.views.QCPictureSetting;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;
import com.obnevan.picture.service.DownloadService;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QCPictureHomePageActivity extends Activity {

	Context context;
	/**
	 * List of ItemSetting entries. It is reassigned on every refreshContent, extended by
	 * buildItemList, and inserted into by AppFlagCallback from its callback.
	 */
	ArrayList items;
	AlbumGridAdapter adapter;
	ViewFlow viewFlow;

	/**
	 * Slot keys for imageLoader.setSize; initConfig assigns sizes to the small and large slots.
	 */
	public static int largeImageSlot = 0x66;
	public static int smallImageSlot = 0x67;
	public static int thumbnailSlot = 0x68;
	public static int bannerSlot = 0x69;
	private static QCPictureHomePageActivity instance = null;
	ImageCache imageLoader;
	CircleFlowIndicator indicator = null;
	boolean clearCacheOnExit = false;

	private TextView userNameView, promptView, loginView;
	ImageView avatarView;
	/**
	 * Filled by PictureGridAdapter, sized to the banner count and indexed by flow position modulo
	 * that count.
	 */
	Bitmap bannerBitmaps[] = null;
	private String userName;
	private String avatarUrl;
	private LinearLayout localButton, settingButton;
	private ImageView addButton, newBadge;
	LayoutInflater inflater;
	ListView listView;
	private AlertDialog updateDialog;
	/**
	 * Static, so it is shared by every instance and outlives any one activity; it is set through
	 * setSquareListener.
	 */
	static LoadListener squareListener;

	/**
	 * Built during construction, so it binds to the thread that creates the activity; code 0xa
	 * leads to showDownloadPrompt.
	 */
	public Handler messageHandler = new DownloadHandler(this);
	private RelativeLayout titleLayout;

	/**
	 * Constructing the Thread does not run SettingsCheckRunnable; that happens only when start is
	 * called on it.
	 */
	Thread clearCacheThread = new Thread(new SettingsCheckRunnable(this));

	void showDownloadPrompt(DownloadTaskInfo taskInfo) {
		// Null task info, which is what getSerializable yields when "download" is absent, shows
		// nothing. The message places the task title between two string resources.
		if (taskInfo != null) {
			String appTitle = taskInfo.title;
			String msg = getResources().getString(R.string.download_remind) + appTitle
					+ getResources().getString(R.string.ma);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg);
			builder.setTitle(R.string.prompt);
			builder.setPositiveButton(R.string.ok, new ConfirmDownloadListener(this,
					taskInfo));
			builder.setNegativeButton(R.string.cancel, new DownloadPromptCancelListener(
					this));
			builder.create().show();
		}
	}

	public static void setSquareListener(LoadListener squareListener) {
		QCPictureHomePageActivity.squareListener = squareListener;
	}

	/**
	 * If an update APK is already downloaded and FileUtils.isUpdateNeeded accepts it, it is
	 * installed on the UI thread. Otherwise it is downloaded again. version is parsed as an integer,
	 * so a non-numeric version throws and is only logged.
	 */
	void openOrDownload(String downloadUrl, String version, String size,
			String description) {
		try {
			if (FileUtils.isUpdateApkDownloaded()) {
				int apkcode;
				// A version such as "2.1" makes Integer.valueOf throw; the catch below absorbs it,
				// so neither install nor download happens.
				apkcode = Integer.valueOf(version);
				if (FileUtils.isUpdateNeeded(context, apkcode)) {
					runOnUiThread(new ApkInstallRunnable(this, version, size,
							description));
				} else {
					startDownload(downloadUrl, version, size, description);
				}
			} else {
				startDownload(downloadUrl, version, size, description);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts locked entries across every group in the map, whose values must be lists of
	 * ItemSetting. For example, groups with 0 and 2 locked entries give 2, so the badge shows; a
	 * null or empty map hides it. newBadge is set in initViews, so that must run first.
	 */
	void updateNewBadge(HashMap itemsMap) {
		Integer result = 0;
		if (itemsMap != null && itemsMap.size() > 0) {
			Iterator iter = itemsMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				ArrayList<ItemSetting> values = (ArrayList<ItemSetting>) entry.getValue();
				for (ItemSetting item : values) {
					if (item.locked) {
						result++;
					}
				}
			}
		}
		if (result < 1) {
			newBadge.setVisibility(ImageView.GONE);
		} else {
			newBadge.setVisibility(ImageView.VISIBLE);
		}
	}

	private void startDownload(String url, String version, String size,
			String description) {
		// Every download uses the same update directory and file name, so each one targets the
		// same APK file; DownloadStartCallback gets the version details along with the task.
		DownloadTaskInfo taskInfo = new DownloadTaskInfo();
		taskInfo.url = url;
		taskInfo.savePath = FileUtils.getUpdateDirPath();
		taskInfo.title = "QCPicture";
		taskInfo.fileName = "QCPicture.apk";
		DownloadManager.init(context.getApplicationContext()).enqueue(
				new DownloadStartCallback(this, taskInfo, version, size,
						description), taskInfo, true);

	}

	/**
	 * Copies per-package counts into the level of matching items, but only for items whose action
	 * has type 1 and whose package name is a key; map values must be Integer. For example, {p: 4}
	 * sets level 4 on such an item for p and leaves the others unchanged.
	 */
	final void applyCounts(HashMap itemsMap) {
		if (itemsMap != null && items != null) {
			Set set = itemsMap.keySet();
			for (Object obj : items) {

				ItemSetting item = (ItemSetting) obj;
				if (item.action != null && item.action.packageName != null
						&& item.action.type == 1
						&& set.contains(item.action.packageName)) {
					item.level = (Integer) itemsMap.get(item.action.packageName);
				}
			}
		}
	}

	/**
	 * 初始化基本配置信息
	 */
	private void initConfig() {
		// homePageOpen stays true while this activity lives; onDestroy sets it back to false.
		QCPictureApplication.homePageOpen = true;
		context = this;
		// 初始化各个模块类
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The help screen opens only while the flag is false; the flag is written right after the
		// start call, so later launches skip it.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"PREF_HOME_KEY3602", false) == false) {
			HelpHomePageActivity.start(this);
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean("PREF_HOME_KEY3602", true).commit();
		}
		// 加载设置信息

		loadSettings();

		// The cache is registered under this activity's name, the same key onPause and onResume
		// pass to setActive.
		imageLoader = ImageCache.getInstance(getApplicationContext(),
				"QCPictureHomePageActivity", ((QCPictureApplication) getApplication())
						.getScreenSize());

		// Both slots derive from the shorter screen side: a third for small and two thirds for
		// large. For 720 that gives 240 and 480. The division runs before the multiply, so 721
		// also gives 240 and 480.
		ImageSize smallSize = new ImageSize();
		smallSize.height = DeviceUtil.getScreenMinSide() / 3;
		smallSize.width = DeviceUtil.getScreenMinSide() / 3;
		ImageSize largeSize = new ImageSize();
		largeSize.height = DeviceUtil.getScreenMinSide() / 3 * 2;
		largeSize.width = DeviceUtil.getScreenMinSide() / 3 * 2;
		imageLoader.setSize(smallImageSlot, smallSize);
		imageLoader.setSize(largeImageSlot, largeSize);
		imageLoader.setLoadingResource(com.obnevan.picture.R.drawable.weibo_homepage_item_default);

	}

	/**
	 * 初始化页面布局
	 */
	private void initViews() {
		newBadge = (ImageView) findViewById(R.id.ivNewNum);
		localButton = (LinearLayout) findViewById(R.id.ivLocal);
		addButton = (ImageView) findViewById(R.id.ivAdd);
		settingButton = (LinearLayout) findViewById(R.id.ivSet);
		userNameView = (TextView) findViewById(R.id.userName);
		promptView = (TextView) findViewById(R.id.tvQCPicture);
		loginView = (TextView) findViewById(R.id.tvLogin);
		avatarView = (ImageView) findViewById(R.id.imgHead);
		titleLayout = (RelativeLayout) findViewById(R.id.rlTitleWeibo);

		listView = (ListView) findViewById(R.id.lvWeibo);
		View headerView = inflater.inflate(R.layout.item_weibo_top, null);
		// The header spans the shorter side and is a quarter of the longer side less 100 pixels
		// tall; 1280 gives (1280-100)/4 = 295.
		headerView.setLayoutParams(new AbsListView.LayoutParams(DeviceUtil
				.getScreenMinSide(), (DeviceUtil.getScreenMaxSide() - 100) / 4));
		viewFlow = (ViewFlow) headerView.findViewById(R.id.viewflow);
		indicator = (CircleFlowIndicator) headerView
				.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indicator);
		viewFlow.setParentListView(listView);
		// Passing false keeps the header from being selectable. It is added before setAdapter,
		// which the lines below call.
		listView.addHeaderView(headerView, null, false);

		// This adapter is reused by buildItemList through updateAlbums on each resume.
		adapter = new AlbumGridAdapter(this, new ItemActionHandler(this));
		listView.setAdapter(adapter);
	}

	/**
	 * 刷新页面内容
	 */
	private void refreshContent() {
		// For a logged-in user with no stored info, the name and avatar URL from an earlier pass
		// are kept, since they are assigned only when userInfo is non-null.
		if (!ShareManager.getInstance(getApplicationContext()).isLoggedIn()) {
			showLoggedOutState();
		} else {
			User userInfo = ShareManager.getInstance(getApplicationContext())
					.loadUserInfo(null);
			if (userInfo != null) {
				userName = userInfo.getScreenName();
				avatarUrl = userInfo.getProfileImageUrl().toString();
			}
			showLoggedInUser();
		}
		// items is reassigned before buildItemList, which does nothing when the list is null.
		items = DownloadManager.init(context.getApplicationContext())
				.getTasks();

		buildItemList();

		ShareManager.getInstance(context.getApplicationContext()).requestAds(
				new PictureListCallback(this));
		if (QCPictureApplication.albumGroups != null) {
			updateNewBadge(QCPictureApplication.albumGroups);
		}
		// Home page state is requested only when albumLoadState is 1.
		if (QCPictureApplication.albumLoadState == 1) {
			ShareManager.getInstance(context.getApplicationContext()).requestAlbumGroups(
					new HomePageStateListener(this));
		}
	}

	private void bindClickListeners() {
		// The buttons wired here are looked up in initViews, so that must run first.
		this.addButton.setOnClickListener(new OpenSquareClickListener(this));
		this.localButton
				.setOnClickListener(new OpenFavoriteClickListener(this));
		this.settingButton
				.setOnClickListener(new OpenSettingClickListener(this));
		this.titleLayout.setOnClickListener(new OpenMyHomeClickListener(this));
	}

	/**
	 * 显示登录用户信息
	 */
	private void showLoggedInUser() {
		userNameView.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.INVISIBLE);
		promptView.setVisibility(View.INVISIBLE);
		userNameView.setText(userName);
		// With an empty URL the avatar keeps its current image. A cached 60x60 bitmap is shown at
		// once; otherwise ImageLoadCallback may set it later.
		if (!TextUtils.isEmpty(avatarUrl)) {
			Bitmap img = PageCache.getInstance(context.getApplicationContext()).get(
					avatarUrl, 60, 60, new ImageLoadCallback(this));
			if (img != null) {
				avatarView.setImageBitmap(img);
			}
		}

	}

	/**
	 * 显示登出状态页面
	 */
	final void showLoggedOutState() {
		userNameView.setVisibility(View.INVISIBLE);
		promptView.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.VISIBLE);
		avatarView.setImageResource(R.drawable.weibo_no_login);
	}

	final void buildItemList() {
		// Null items leaves the list and the adapter untouched.
		if (items != null) {

			String strTitle = getResources().getString(R.string.qc_hd);
			String actionName = getResources().getString(R.string.qc_url);
			ItemSetting qcItem = new ItemSetting();
			ParsedAction action = new ParsedAction();

			qcItem.title = strTitle;
			qcItem.type = 5;
			qcItem.text = actionName;
			action.type = 1;
			action.packageName = "YOUR_APP_ID";
			qcItem.action = action;
			// The type 5 entry goes first and the type 7 entry last, and the type 6 entry, when
			// present, goes just before the last. For example, 2 tasks give 5 entries with type 6
			// at index 3 and type 7 at index 4.
			items.add(0, qcItem);

			ItemSetting moreItem = new ItemSetting();
			ParsedAction action1 = new ParsedAction();
			moreItem.title = "添加";
			action1.className = "添加";
			moreItem.action = action1;
			moreItem.type = 7;
			items.add(moreItem);
			// There are three cases. If the flag is known and true, the entry is added now. If a
			// request is pending, nothing is added and AppFlagCallback adds it later. Otherwise
			// the flag is requested and marked pending so that another resume does not request it
			// again.
			if (QCPictureApplication.hasRecommendApps
					&& !QCPictureApplication.appFlagPending) {
				String textTitle = getResources().getString(R.string.app_recommend);
				ItemSetting item = new ItemSetting();
				ParsedAction action2 = new ParsedAction();
				item.title = textTitle;
				action2.className = textTitle;
				item.action = action2;
				item.type = 6;
				if (!items.contains(item)) {
					items.add(items.size() - 1, item);
				}
			} else if (!QCPictureApplication.appFlagPending) {
				QCPictureApplication.appFlagPending = true;
				ShareManager.getInstance(context.getApplicationContext()).requestAppRecommendFlag(
						new AppFlagCallback(this));
			}
			// Levels are reset so counts from an earlier pass do not carry over. They are then
			// filled from newPicCounts, or fetched when newPicCounts is null.
			for (Object object : items) {
				ItemSetting item = (ItemSetting) object;
				item.level = 0;
			}

			if (QCPictureApplication.newPicCounts != null) {
				applyCounts(QCPictureApplication.newPicCounts);
			} else {
				// 加载数据
				loadFeedData();
			}
			if (adapter != null) {
				adapter.updateAlbums(items);
			} else {
				adapter = new AlbumGridAdapter(this, new ItemActionHandler(this));
				listView.setAdapter(adapter);
			}

		}
	}

	/**
	 * 加载数据
	 */
	private void loadFeedData() {
		// The counts arrive later through ItemsCallback, so the levels reset in buildItemList stay
		// 0 until then.
		ShareManager.getInstance(getApplicationContext()).requestNewPicCounts(
				new ItemsCallback(this));
	}

	/**
	 * 加载设置信息
	 */
	private void loadSettings() {
		// Started from initConfig, which runs before initViews, so the view fields are still null
		// at this point.
		SettingManager.getInstance(context.getApplicationContext()).checkUpdate(
				new UpdateCallback(this));
	}

	private void confirmLogoff() {

		// Called only from the login/logout menu item while logged in; LogoutDialogListener
		// handles the confirmed case.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.logoff_msg);
		builder.setTitle(R.string.prompt);
		builder.setPositiveButton(R.string.ok, new LogoutDialogListener(this));
		builder.setNegativeButton(R.string.cancel, new ClosePromptListener(this));
		builder.create().show();
	}

	public void showExitDialog() {
		// Reached from the back key and from the exit menu item; what each button and the checkbox
		// do is left to its listener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		LayoutInflater mInflater = getLayoutInflater();
		View dialogView = mInflater.inflate(R.layout.dialog_exit_view, null);
		CheckBox autoCheckBox = (CheckBox) dialogView
				.findViewById(R.id.checkBox);
		autoCheckBox
				.setOnCheckedChangeListener(new AutoExitCheckListener(this));
		dialog.setView(dialogView);

		dialog.setTitle(R.string.exit_dialog_title);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setPositiveButton(R.string.exit, new ExitDialogConfirmListener(this));
		dialog.setNeutralButton(R.string.exit_dialog_back,
				new MoveToBackgroundListener(this));
		dialog.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
		dialog.create().show();
	}

	public void showInstallDialog(final File f, String versionName, String apkSize,
			String content) {
		View updView = LayoutInflater.from(context).inflate(
				R.layout.view_update_dialog, null);
		TextView tv_version = (TextView) updView.findViewById(R.id.tv_version);
		TextView tv_size = (TextView) updView.findViewById(R.id.tv_size);
		TextView tv_update_content = (TextView) updView
				.findViewById(R.id.tv_update_content);
		tv_version.setText(versionName);
		tv_size.setText(apkSize);
		tv_update_content.setText(content);

		// The dialog is kept in updateDialog, and a later call replaces that reference; f goes to
		// InstallDialogListener with the positive button.
		updateDialog = new AlertDialog.Builder(context)
				.setView(updView)
				.setPositiveButton(context.getResources().getString(R.string.update),
						new InstallDialogListener(this, f))
				.setNegativeButton(R.string.cancel, new CloseDialogListener(this))
				.create();

		updateDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initConfig sets the context and inflater that initViews uses, and initViews finds the
		// views that bindClickListeners wires, so this order is needed. Content loading waits for
		// onResume.
		setContentView(R.layout.act_homepage);
		initConfig();
		initViews();
		bindClickListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem item;
		// Ids FIRST+1 to FIRST+4 must match onOptionsItemSelected and onPrepareOptionsMenu, which
		// retitles FIRST+3.
		item = menu.add(Menu.NONE, Menu.FIRST + 1, 3, R.string.net_set);
		item.setIcon(R.drawable.menu_net);
		item = menu.add(Menu.NONE, Menu.FIRST + 2, 4, R.string.exit_software);
		item.setIcon(R.drawable.menu_exit);
		item = menu.add(Menu.NONE, Menu.FIRST + 3, 5, R.string.logout_text);
		item.setIcon(R.drawable.menu_logout);
		item = menu.add(Menu.NONE, Menu.FIRST + 4, 6, R.string.set);
		item.setIcon(R.drawable.menu_setting);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Clears the flag that initConfig set and stops DownloadService together with the page.
		QCPictureApplication.homePageOpen = false;
		stopService(new Intent(this, DownloadService.class));
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		// Back is consumed, so the key never finishes the activity; leaving goes through the exit
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			result = true;
			if (event.isLongPress()) {
				showExitDialog();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for every id, including ones not handled below.
		switch (item.getItemId()) {
		case Menu.FIRST + 1:
			Intent intent1 = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			startActivity(intent1);
			break;
		case Menu.FIRST + 2:
			showExitDialog();
			break;
		case Menu.FIRST + 3:

			// The same id logs in or out depending on the current state, matching the title that
			// onPrepareOptionsMenu sets.
			if (!ShareManager.getInstance(getApplicationContext()).isLoggedIn()) {
				Intent intent = new Intent(context, WeiBoLoginActivity.class);
				context.startActivity(intent);
			} else {
				confirmLogoff();
			}
			break;
		case Menu.FIRST + 4:

			Intent intent = new Intent(this, QCPictureSetting.class);
			startActivity(intent);
			break;

		}

		return true;
	}

	protected void onPause() {
		super.onPause();
		com.tendcloud.tenddata.TCAgent.onPause(this);
		// Pauses image loading under this activity's key and the banner auto-slide; onResume sets
		// loading active again.
		imageLoader.setActive("QCPictureHomePageActivity", false);
		if (viewFlow != null) {
			viewFlow.stopAutoSlide();
		}
		if (bannerBitmaps != null) {
			for (Bitmap b : bannerBitmaps) {
				if (b != null && !b.isRecycled()) {
					b.isRecycled();
				}
			}
		}
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs before each display of the menu, so the title follows login changes made while the
		// menu was closed.
		String loginTitle = !ShareManager.getInstance(getApplicationContext())
				.isLoggedIn() ? getResources().getString(R.string.login_text)
				: getResources().getString(R.string.logout_text);
		menu.findItem(Menu.FIRST + 3).setTitle(loginTitle);

		return super.onPrepareOptionsMenu(menu);
	}

	protected void onRestart() {
		super.onRestart();
		// onRestart runs only when returning from stopped, not on first start.
		if (viewFlow != null) {
			viewFlow.refresh();
		}
	}

	protected void onResume() {
		super.onResume();
		com.tendcloud.tenddata.TCAgent.onResume(this);
		imageLoader.setActive("QCPictureHomePageActivity", true);
		// Runs on every resume, including the first one after onCreate, so login state, items,
		// badge and requests are rebuilt each time the page returns.
		refreshContent();
	}

}
