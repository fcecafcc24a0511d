/*
 * Shows a Weibo picture album as full-screen swipeable pages, each page a fragment that holds the
 * picture, its text, author, voice clip and comment list. The activity gets its picture list from
 * the launching intent, or for type 4 asks ShareManager to load it. It then loads the current
 * page's picture at full size and clears neighbouring pages through view tags set by each
 * fragment. It also runs the footer panels for commenting, reposting, sharing, favouriting and
 * setting the wallpaper. Voice comments are added to the visible fragment at once and tracked by
 * their result callback. Static fields carry the loaders, context and album item over to the
 * nested fragment.
 */
package com.obnevan.picture.modules.weibo.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.common.Rotate3dAnimation;
import com.obnevan.picture.loader.PictureLoader;
import com.obnevan.picture.loader.DiskPictureCache;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.cache.ActionListener;
import com.obnevan.picture.cache.PagedListListener;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.cache.WeiboListListener;
import com.obnevan.picture.cache.VoiceManager;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.NameSize;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.model.Record;
import com.obnevan.picture.model.SettingsData;
import com.obnevan.picture.modules.setting.SettingManager;
import com.obnevan.picture.modules.weibo.CommentSendListener;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;
import com.obnevan.picture.modules.weibo.sinaserver.model.User;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//查看微博大图的Activity
public class WeiBoEnlargeActivity extends FragmentActivity {
	/**
	 * Page size handed to PagingParams when loadIntentData builds pageRequest.
	 */
	static int pageSize = 45;
	/**
	 * Static fields are set in initImageLoaders or loadIntentData and read by the static nested
	 * fragment, so the most recently created activity owns them.
	 */
	static Context context;
	static ImageCache avatarLoader;
	/**
	 * Key under which a 100x100 size is registered on avatarLoader.
	 */
	public static int avatarKey = 910;
	static DiskPictureCache imageLoader;
	/**
	 * Size keys for imageLoader: the large key maps to the full screen and the small key to a
	 * thumbnail size, both registered in initImageLoaders.
	 */
	public static int largeImageKey = 500;
	public static int smallImageKey = 501;
	ImageDetailPagerAdapter pagerAdapter;
	ViewPager pager;
	public int pageFlag = 2;
	private TextView titleText;
	private ImageView backImage;
	private ImageView loadingImage;
	LinearLayout bottomFooter;
	RelativeLayout topFooter;
	private ImageView deleteImage;
	private TextView paperText;
	private TextView shareText;
	private TextView favoriteText;
	private TextView commentText;
	
	LinearLayout commentLayout;
	Button commentButton;
	Button changeButton;
	EditText commentEdit;
	private Button cancelButton;
	private LinearLayout syncCheckLayout;
	private TextView localShareText;
	
	int dragStartPage = 0;
	RelativeLayout loadingLayout;
	EditText shareEdit;
	RelativeLayout editLayout;
	int weiBoType = 3;
	/**
	 * Created empty in initImageLoaders.
	 */
	ArrayList picIdList;
	/**
	 * Pager data: taken from the intent with placeholderItem appended at the end, or filled by the
	 * type-4 load callback.
	 */
	ArrayList picList;
	Button confirmCommentButton;
	/**
	 * Maps a comment result callback to the SettingsData it belongs to, so the callback can find
	 * its comment again through getItemByKey.
	 */
	private HashMap itemByKey;
	/**
	 * Set on a back key press so onKeyUp only handles back releases whose press this activity also
	 * saw.
	 */
	private boolean keyDownFlag = false;
	private Button shareButton;
	/**
	 * Maps a PictureItem to the CommentSendListener its fragment registered, used to push new or
	 * updated comments into the visible page.
	 */
	private HashMap fragmentByItem;
	CheckBox syncCheckBox;
	static ArrayList picCacheList;
	/**
	 * Urls recorded through addLoadedUrl; shareImage only shares a picture whose url is listed
	 * here.
	 */
	private ArrayList loadedUrls;
	PagingParams pageRequest;
	/**
	 * Paging cursor sent with every load request; starts at 1, may be replaced by the intent's
	 * "page" extra, and is returned to the thumbnails screen on back.
	 */
	int currentPage = 1;
	/**
	 * Item with id "0" passed as the anchor item to loadAlbumPictures.
	 */
	PictureItem emptyItem;
	/**
	 * Static so ImageDetailFragment can read the album's action type in bindData.
	 */
	static ItemSetting weiBoItem;
	
	boolean isSending = false;
	boolean reachedEnd = false;
	LinearLayout shareLayout;
	RelativeLayout volumeLayout;
	TextView addOneText;
	ProgressBar volumeBar;
	int position;
	Handler handler = new EnlargeHandler(this);
	PictureItem placeholderItem;
	boolean isDragging = false;

	// 加载当前位置的图片（GIF、大图或小图），并回收相邻页的图片
	void preloadPicture(int i) {
		if (i == position) {
			PictureItem pictureItem = (PictureItem) picList.get(position);
			if (pictureItem != null) {
				String lowUrl = pictureItem.lowUrl;
				String highUrl = pictureItem.highUrl;
				String gifUrl = pictureItem.gifUrl;
				String resloved = null;
				if (!TextUtils.isEmpty(gifUrl) && (gifUrl.endsWith(".gif") || gifUrl.endsWith(".GIF"))) {
					resloved = gifUrl;
				} else {
					resloved = highUrl;
					int imageQuality=SettingManager.getInstance(getApplicationContext()).resolveImageQuality();
					if (imageQuality!=SettingManager.QUALITY_HIGH) {
						resloved = lowUrl;
					}
				}

				if (!TextUtils.isEmpty(resloved)) {
					// Lookups use gifUrl as the tag even when a jpeg url was chosen, matching the
					// tags set in ImageDetailFragment.bindData.
					ImageView imageView = (ImageView) pager.findViewWithTag(gifUrl);
					TextView loading = (TextView) pager.findViewWithTag(gifUrl + "PROGRESS_TAG");
					WebView gifWebView = (WebView) pager.findViewWithTag(gifUrl + "WEBVIEW_TAG");
					if (imageView != null) {
						imageLoader.loadImageWithCallbacks(resloved, imageView, largeImageKey, new PictureLoadCallback(this, gifUrl, loading, resloved, imageView), new WebPictureCallback(this, resloved, gifWebView, imageView));
					}
				}

				if (position - 1 >= 0) {
					PictureItem prveItem = (PictureItem) picList.get(position - 1);
					recycleImage(prveItem);
				}
				if (position - 2 >= 0) {
					PictureItem prveItem = (PictureItem) picList.get(position - 2);
					recycleImage(prveItem);
				}
				if (position + 1 < picList.size()) {
					PictureItem nextItem = (PictureItem) picList.get(position + 1);
					recycleImage(nextItem);
				}
			}
		}
	}

	/**
	 * Clears one page's picture. It shows the blank ImageView, hides and empties the gif WebView
	 * and clears the WebView cache. It acts only when both tagged views exist. If an item has
	 * neither a gif nor a low url, nothing is touched.
	 */
	private void recycleImage(PictureItem pictureItem) {
		if (pictureItem != null) {
			String gifUrl = pictureItem.gifUrl;
			String lowUrl = pictureItem.lowUrl;
			String resloved = null;
			if (!TextUtils.isEmpty(gifUrl) && (gifUrl.endsWith(".gif") || gifUrl.endsWith(".GIF"))) {
				resloved = gifUrl;
			} else {
				resloved = lowUrl;
			}

			if (!TextUtils.isEmpty(resloved)) {
				ImageView imageView = (ImageView) pager.findViewWithTag(gifUrl);
				WebView gifWebView = (WebView) pager.findViewWithTag(gifUrl + "WEBVIEW_TAG");
				if (imageView != null && gifWebView != null) {
					imageView.setImageBitmap(null);
					imageView.setVisibility(View.VISIBLE);
					gifWebView.setVisibility(View.GONE);
					gifWebView.loadUrl("");
					gifWebView.clearCache(true);
				}
			}
		}
	}
	
	// 将ImageView设置为屏幕宽度，高度按w和h的比例计算
	public static void resizeImageView(ImageView imageView, int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth * h / w);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

	}

	


	/**
	 * Must run after initViews, since every view wired here is looked up there.
	 */
	private void setListeners() {
		deleteImage.setOnClickListener(new NoOpClickListener(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));
		backImage.setOnClickListener(new BackOrCloseClickListener(this));
		localShareText.setOnClickListener(new LocalShareClickListener(this));
		cancelButton.setOnClickListener(new HideViewClickListener(this));
		shareButton.setOnClickListener(new RepostClickListener(this));
		shareText.setOnClickListener(new SharePanelClickListener(this));
		favoriteText.setOnClickListener(new FavoriteClickListener(this));

		paperText.setOnClickListener(new WallpaperClickListener(this));
		commentText.setOnClickListener(new CommentButtonClickListener(this));
		confirmCommentButton.setOnClickListener(new PostCommentClickListener(this));
		commentButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		changeButton.setOnClickListener(new InputToggleListener(this));
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
		shareEdit.addTextChangedListener(new ShareTextWatcher(this));
		commentLayout.setOnClickListener(new IgnoreClickListener(this));
		syncCheckLayout.setOnClickListener(new ToggleCheckClickListener(this));
		syncCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

	}

	/**
	 * Clears any voice playback and marks a request as in flight before paging; is_more is passed
	 * through to ShareManager unchanged.
	 */
	void sendWeiBoRequest(int type, int is_more) {
		VoiceManager.getInstance().cancel();
		isSending = true;
		
		switch (type) {
		// Type 1 pages through pageRequest. Types 3, 4 and 5 all go through loadAlbumPictures. Any
		// other type sends nothing.
		case 1:
			ShareManager.getInstance(context.getApplicationContext()).loadTimelinePictures(new ImageLoadFallbackCallback(this), pageRequest, currentPage, is_more);

			break;
		case 3:
			ShareManager.getInstance(context.getApplicationContext()).loadAlbumPictures(new ImageLoadFallbackCallback(this), weiBoItem, currentPage, emptyItem, is_more);
			break;
		case 4:
			ShareManager.getInstance(context.getApplicationContext()).loadAlbumPictures(new ImageLoadFallbackCallback(this), weiBoItem, currentPage, emptyItem, is_more);
			break;
		case 5:
			ShareManager.getInstance(context.getApplicationContext()).loadAlbumPictures(new ImageLoadFallbackCallback(this), weiBoItem, currentPage, emptyItem, is_more);
			break;
		default:

			break;
		}

	}

	
	/**
	 * Shares the current picture through the system chooser. It uses the first url already
	 * recorded in loadedUrls, checking low, then gif, then high. If none has loaded yet, it only
	 * shows the load_image toast. An empty list does nothing.
	 */
	final void shareImage() {
		int size = picList == null ? 0 : picList.size();
		if (size > 0) {
			PictureItem item = (PictureItem) picList.get(position);
			String highUrl = item.highUrl;
			String gifUrl = item.gifUrl;
			String lowUrl = item.lowUrl;
			String shareKey = null;
			if (loadedUrls.contains(lowUrl)) {
				shareKey = lowUrl;
			} else if (loadedUrls.contains(gifUrl)) {
				shareKey = gifUrl;
			} else if (loadedUrls.contains(highUrl)) {
				shareKey = highUrl;
			}
			if (!TextUtils.isEmpty(shareKey)) {
				String shareInfo = getResources().getString(R.string.share_content_info);
				shareInfo += item.text + "   ";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/JPEG");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				String cacheFile = PictureLoader.toCacheFileName(shareKey);
				intent.putExtra(Intent.EXTRA_TEXT, shareInfo);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The file is expected in the loader's disk cache under external storage. Its name
				// comes from PictureLoader.toCacheFileName for the chosen url.
				String filePath = Environment.getExternalStorageDirectory().getPath() + "/QCPicture/CACHE/" + cacheFile;
				final Uri imageUri = Uri.fromFile(new File(filePath));
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				startActivity(Intent.createChooser(intent, getTitle()));
			} else {
				Toast.makeText(getApplicationContext(), R.string.load_image, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Closes the comment panel and clears the recording UI, then runs StopRecordTask 650 ms later
	 * through the activity's handler.
	 */
	final void resetVoiceButton() {
		animateFooter(false);
		commentButton.setText(getResources().getString(R.string.down_say));
		volumeLayout.setVisibility(View.GONE);
		handler.postDelayed(new StopRecordTask(this), 650);
	}

	/**
	 * Confirmation before setting the wallpaper; the positive button hands off to
	 * SetWallpaperClickListener.
	 */
	final void showSetPaperDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.make_sure_set_paper);
		builder.setTitle(R.string.prompt);
		builder.setPositiveButton(R.string.ok, new SetWallpaperClickListener(this));

		builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));

		builder.create().show();
	}

	final void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.is_login);
		builder.setTitle(R.string.prompt);
		builder.setPositiveButton(R.string.ok, new LoginDialogClickListener(this));

		builder.setNegativeButton(R.string.cancel, new CancelDialogClickListener(this));

		builder.create().show();
	}

	/**
	 * Returns null when no comment has been registered yet, since the map is created lazily in
	 * putItemByKey.
	 */
	public SettingsData getItemByKey(ActionListener listener) {
		SettingsData item = null;
		if (itemByKey != null) {
			item = (SettingsData) itemByKey.get(listener);
		}
		return item;
	}

	/**
	 * Hiding also closes the comment panel, but showing brings back only the top and bottom bars.
	 */
	public void toggleBottomBar() {
		if (topFooter.getVisibility() == View.VISIBLE) {
			bottomFooter.setVisibility(View.GONE);
			topFooter.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		} else {
			bottomFooter.setVisibility(View.VISIBLE);
			topFooter.setVisibility(View.VISIBLE);
		}
	}
	
	public void putItemByKey(ActionListener listener, SettingsData item) {
		if (itemByKey == null) {
			itemByKey = new HashMap();
		}
		if (!itemByKey.containsKey(item))
			itemByKey.put(listener, item);
	}

	/**
	 * Called by each fragment's bindData; the map is created on first use.
	 */
	public void putFragmentByItem(PictureItem item, CommentSendListener callback) {
		if (fragmentByItem == null) {
			fragmentByItem = new HashMap();
		}
		if (!fragmentByItem.containsKey(callback))
			fragmentByItem.put(item, callback);
	}

	/**
	 * Sends the new comment to the fragment registered for the item at the current position, if
	 * one is registered; addItemToFragment below does the same with updateComment.
	 */
	void addCommentToFragment(SettingsData data) {
		PictureItem pictureItem = (PictureItem) picList.get(position);
		CommentSendListener instance = (CommentSendListener) fragmentByItem.get(pictureItem);
		if (instance != null) {
			instance.addComment(data);
		}
	}

	void addItemToFragment(SettingsData data) {
		PictureItem pictureItem = (PictureItem) picList.get(position);
		CommentSendListener instance = (CommentSendListener) fragmentByItem.get(pictureItem);
		if (instance != null) {
			instance.updateComment(data);
		}
	}

	public void addLoadedUrl(String url) {
		loadedUrls.add(url);
	}

	/**
	 * Uses commit, so the "checkboxstate" flag is written synchronously; getCheckboxState reads it
	 * back with a default of true.
	 */
	public void saveCheckboxState(boolean checked) {
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("checkboxstate", checked).commit();
	}

	/**
	 * Posts a recorded voice comment on the current picture. It needs a non-null recording and a
	 * logged-in user, and rejects clips under one second with a toast. The comment is added to the
	 * fragment and mapped to its ResultCallback before the post is sent. The result can then find
	 * the same SettingsData through getItemByKey. The sync checkbox decides the post's sync flag.
	 */
	void sendVoiceComment(NameSize size) {
		if (size != null && ShareManager.getInstance(getApplicationContext()).isLoggedIn()) {
			PictureItem item = (PictureItem) picList.get(position);
			if (size.seconds < 1) {
				Toast.makeText(getApplicationContext(), "语音太短，请重新录音", Toast.LENGTH_SHORT).show();
			} else {
				User user = ShareManager.getInstance(getApplicationContext()).loadUserInfo((WeiboListListener) null);
				if (size != null && item != null && user != null) {
					SettingsData data = new SettingsData();
					data.mode = 1;
					data.dingCount = 0;
					data.screenName = user.getScreenName();
					data.info = new Record();
					data.info.path = size.path;
					data.info.seconds = size.seconds;
					ResultCallback callback = new ResultCallback(this);
					addCommentToFragment(data);
					putItemByKey(callback, data);
					ShareManager.getInstance(context.getApplicationContext()).postVoiceComment(size.path, size.seconds, item, syncCheckBox.isChecked(), callback);
					DeviceUtil.playSound(getApplicationContext());
				}
			}
		}
	}

	/**
	 * Only acts while the comment panel is hidden; it restores the saved sync choice before
	 * animating the panel in.
	 */
	public void showCommentLayout() {
		if (commentLayout.getVisibility() == View.GONE) {
			bottomFooter.setVisibility(View.VISIBLE);
			topFooter.setVisibility(View.VISIBLE);
			syncCheckBox.setChecked(getCheckboxState());
			animateFooter(true);
		}
	}

	public boolean getCheckboxState() {
		return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("checkboxstate", true);
	}

	/**
	 * Reports the agree action to statistics, then plays the add_one animation on addOneText.
	 */
	public void playAddOneAnimation() {
		StatisticsReporter.getInstance().reportAgree(this);
		Animation addOneAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.add_one);
		addOneAnimation.setAnimationListener(new AnimationVisibilityListener(this));
		addOneText.startAnimation(addOneAnimation);
	}
	
	/**
	 * Maps a load result code to a long toast; 45004 shows account_no_weibo on the first page and
	 * finished_data on later pages, and unknown codes show nothing.
	 */
	void showErrorToast(int event){
		switch (event) {
		case 0:
			Toast.makeText(context, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
			break;
		case 1:
			 Toast.makeText(context, getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(context, getResources().getString(R.string.finished_data), Toast.LENGTH_LONG).show();
			break;
		case 45001:
			Toast.makeText(context, getResources().getString(R.string.account_closed), Toast.LENGTH_LONG).show();
			break;
		case 45004:
			if(currentPage<=1){
				Toast.makeText(context, getResources().getString(R.string.account_no_weibo), Toast.LENGTH_LONG).show();
			}else {
				 Toast.makeText(context, getResources().getString(R.string.finished_data), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Has to run first in onCreate, because it sets the static context and loaders the later steps
	 * use. Thumbnails are a seventh of the short screen side wide, in a 5:7 ratio. With a
	 * 720-pixel short side, the width is 720/7 = 102 and the height is 102*7/5 = 142 in integer
	 * math. The loader registration is named after this activity so onResume and onStop can switch
	 * it on and off.
	 */
	private void initImageLoaders() {
		context = this;
		imageLoader = DiskPictureCache.getInstance(getApplicationContext(), "WeiBoEnlargeActivity", ((QCPictureApplication) getApplication()).getScreenSize());
		ImageSize imageSize = new ImageSize();
		imageSize.width = DeviceUtil.getScreenMinSide();
		imageSize.height = DeviceUtil.getScreenMaxSide();
		imageLoader.setSize(largeImageKey, imageSize);
		ImageSize thumbSize = new ImageSize();
		thumbSize.width = DeviceUtil.getScreenMinSide() / 7;
		thumbSize.height = DeviceUtil.getScreenMinSide() / 7 * 7 / 5;
		imageLoader.setSize(smallImageKey, thumbSize);
		imageLoader.setLoadingResource(R.drawable.enlarge_loading);
		imageLoader.setErrorResource(R.drawable.enlarge_loading_error);
		imageLoader.setActive("WeiBoEnlargeActivity", true);

		avatarLoader = ImageCache.getInstance(getApplicationContext(),"WeiBoEnlargeActivity",((QCPictureApplication) getApplication()).getScreenSize());
		ImageSize avatarSize = new ImageSize();
		avatarSize.width = 100;
		avatarSize.height = 100;
		avatarLoader.setSize(avatarKey, avatarSize);
		avatarLoader.setLoadingResource(R.drawable.head_bg);
		avatarLoader.setAnimate(true);
		avatarLoader.setActive("WeiBoEnlargeActivity", true);

		picIdList = new ArrayList();
		loadedUrls = new ArrayList();
		picCacheList = new ArrayList();
	}

	/**
	 * Besides looking up views, it italicises the whole 8-character share label and makes the
	 * loading image a square of screen width.
	 */
	private void initViews() {
		deleteImage = (ImageView) findViewById(R.id.ivDelete);
		deleteImage.setVisibility(View.GONE);
		backImage = (ImageView) findViewById(R.id.ivBack);
		pager = (ViewPager) findViewById(R.id.pager);
		commentText = (TextView) findViewById(R.id.ivComment);
		favoriteText = (TextView) findViewById(R.id.ivFavorite);
		paperText = (TextView) findViewById(R.id.ivPaper);
		shareText = (TextView) findViewById(R.id.ivShare);
		titleText = (TextView) findViewById(R.id.tvTitle);
		bottomFooter = (LinearLayout) findViewById(R.id.rlBottomFooter);
		topFooter = (RelativeLayout) findViewById(R.id.rlTopFooter);
		commentLayout = (LinearLayout) findViewById(R.id.llComment);
		confirmCommentButton = (Button) findViewById(R.id.btnConfirmComment);
		commentEdit = (EditText) findViewById(R.id.etComment);
		commentButton = (Button) findViewById(R.id.btnComment);
		changeButton = (Button) findViewById(R.id.btnChange);
		loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
		loadingImage = (ImageView) findViewById(R.id.ivloading);
		editLayout = (RelativeLayout) findViewById(R.id.rlEditLayout);
		syncCheckLayout = (LinearLayout) findViewById(R.id.llSyncCb);
		syncCheckBox = (CheckBox) findViewById(R.id.cbSync);
		volumeBar = (ProgressBar) findViewById(R.id.pbVolume);
		volumeLayout = (RelativeLayout) findViewById(R.id.llVolume);
		addOneText = (TextView) findViewById(R.id.tvAddOne);
		shareLayout = (LinearLayout) findViewById(R.id.llShare);
		shareEdit = (EditText) findViewById(R.id.etShare);
		shareButton = (Button) findViewById(R.id.btnShare);
		cancelButton = (Button) findViewById(R.id.btnCancle);
		localShareText = (TextView) findViewById(R.id.tvLocalShare);
		SpannableString shareText = new SpannableString("分享到更多...");
		shareText.setSpan(new StyleSpan(Typeface.ITALIC), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		localShareText.setText(shareText);
		resizeImageView(loadingImage, AppConfig.screenWidth, AppConfig.screenWidth);
	}

	/**
	 * Spins a panel 0 to 90 degrees about its centre with depth 310 over 300 ms. Showing animates
	 * bottomFooter with ViewAnimationListener. Hiding animates commentLayout with
	 * PanelAnimationListener, so whatever happens after the spin lives in those listeners.
	 */
	void animateFooter(boolean show) {
		float centerX = bottomFooter.getWidth() / 2.0f;
		float centerY = bottomFooter.getHeight() / 2.0f;
		Rotate3dAnimation animation = new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
		animation.setDuration(300);
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator());
		if (show) {
			animation.setAnimationListener(new ViewAnimationListener(this, show));
			bottomFooter.startAnimation(animation);
		} else {
			animation.setAnimationListener(new PanelAnimationListener(this, show));
			commentLayout.startAnimation(animation);
		}
	}

	/**
	 * Resets paging state, then reads the album item, page and position from the intent. Type 4
	 * starts with an empty pager and loads the album through ImageLoadCallback with is_more 2.
	 * Other types use the intent's "piclist" with placeholderItem appended. They then jump to the
	 * position if it is not -1, and post message 101 carrying the position after 100 ms and the
	 * help tip after 300 ms. Needs titleText from initViews.
	 */
	private void loadIntentData() {
		placeholderItem = new PictureItem();
		picList = new ArrayList();
		currentPage = 1;
		emptyItem = new PictureItem();
		emptyItem.id = "0";
		pageRequest = new PagingParams(currentPage, pageSize);
		position = 0;
		Intent intent = WeiBoEnlargeActivity.this.getIntent();
		if (intent != null) {
			weiBoItem = (ItemSetting) intent.getSerializableExtra("weiboitem");
			if (weiBoItem != null) {
				weiBoType = weiBoItem.type;
				// Without an album item, weiBoType keeps its default of 3.
				titleText.setText(weiBoItem.title);
			}
			currentPage = intent.getIntExtra("page", 1);
			position = intent.getIntExtra("position", -1);
			if (weiBoType == 4) {
				pagerAdapter = new ImageDetailPagerAdapter(this, getSupportFragmentManager());
				pager.setAdapter(pagerAdapter);
				ShareManager.getInstance(context.getApplicationContext()).loadAlbumPictures(new ImageLoadCallback(this), weiBoItem, currentPage, emptyItem, 2);
			} else {
				loadingLayout.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				picList = (ArrayList) intent.getSerializableExtra("piclist");
				picList.add(placeholderItem);
				pagerAdapter = new ImageDetailPagerAdapter(this, getSupportFragmentManager());
				pager.setAdapter(pagerAdapter);
				if (position != -1) {
					pager.setCurrentItem(position);
				}
				Message msg = handler.obtainMessage();
				msg.what = 101;
				msg.arg1 = position;
				handler.sendMessageDelayed(msg, 100);
				handler.postDelayed(new ShowHelpTipTask(this), 300);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the window feature is requested before setContentView, loaders come
		// before views, and listeners come after both.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.image_detail_pager);
		initImageLoaders();
		initViews();
		loadIntentData();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		VoiceManager.getInstance().cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		// Paired with onStop, which switches the same loader registration off while the activity
		// is hidden.
		imageLoader.setActive("WeiBoEnlargeActivity", true);
	}

	@Override
	protected void onStop() {
		imageLoader.setActive("WeiBoEnlargeActivity", false);
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyDownFlag = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && keyDownFlag) {
			keyDownFlag = false;
			if (commentLayout.getVisibility() == View.VISIBLE) {
				animateFooter(false);
			} else if (shareLayout.getVisibility() == View.VISIBLE) {
				shareLayout.setVisibility(View.GONE);
			} else {
				Intent intent = new Intent(WeiBoEnlargeActivity.this, WeiBoThumbnailsActivity.class);
				intent.putExtra("page", currentPage);
				if (picList.contains(placeholderItem)) {
					picList.remove(placeholderItem);
				}
				intent.putExtra("piclist", picList);
				setResult(20, intent);
				VoiceManager.getInstance().cancel();
				finish();
			}
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}


	/**
	 * One pager page. The picture, text, author and voice controls sit in a list header, and
	 * comments fill the list. The footer shows loading state.
	 */
	public static class ImageDetailFragment extends Fragment {
	PictureItem picItem;
	private ListView listView;
	CommentAdapter adapter;

	private ImageView picImage;
	private WebView gifWebView;
	private TextView descriptionText;
	private static final String IMAGE_DATA_EXTRA = "resId";
	private TextView userNameText;
	TextView timesText;
	private TextView publishedText;
	private ImageView headImage;
	private ImageView postLine;
	TextView loadingText;
	private CommentSendListener updateCallback;


	private LinearLayout headLayout;
	private View headerView;
	private View footerView;
	TextView loadMoreText;
	private RelativeLayout playContainer;
	RelativeLayout playLayout;
	private TextView voiceTimeText;
	Button playButton;
	Button pauseButton;
	LinearLayout footerLoadingLayout;
	private PagedListListener loadCallback;
	ArrayList commentList;
	private LinearLayout postLayout;
	ProgressBar downloadProgress;
	TextView noCommentText;
	
	public ImageDetailFragment() {
		super();
	}

	/**
	 * Stores the item in the arguments bundle so onCreate can read it back after the framework
	 * recreates the fragment.
	 */
	public static ImageDetailFragment newInstance(PictureItem resId) {
		final ImageDetailFragment instance = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putSerializable(IMAGE_DATA_EXTRA, resId);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			picItem = (PictureItem) getArguments().getSerializable(IMAGE_DATA_EXTRA);
		} else {
			picItem = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view_enlarge, container, false);
		listView = (ListView) v.findViewById(R.id.lvEnlarge);
		headerView = getActivity().getLayoutInflater().inflate(R.layout.view_enlarge_header, null);
		footerView = getActivity().getLayoutInflater().inflate(R.layout.view_enlarge_footer, null);
		playLayout = (RelativeLayout) headerView.findViewById(R.id.rlPlay);
		postLine = (ImageView) headerView.findViewById(R.id.ivPostLine);
		postLayout = (LinearLayout) headerView.findViewById(R.id.llPost);
		pauseButton = (Button) headerView.findViewById(R.id.btnPause1);
		voiceTimeText = (TextView) headerView.findViewById(R.id.tvVoiceTime1);
		downloadProgress = (ProgressBar) headerView.findViewById(R.id.pbDownload1);
		playButton = (Button) headerView.findViewById(R.id.btnPlay1);
		playContainer = (RelativeLayout) headerView.findViewById(R.id.rlPlaycontainer);
		picImage = (ImageView) headerView.findViewById(R.id.ivEnlarge);
		loadingText = (TextView) headerView.findViewById(R.id.tvLoading);
		gifWebView = (WebView) headerView.findViewById(R.id.wvGif);
		descriptionText = (TextView) headerView.findViewById(R.id.tvMsg);
		headLayout = (LinearLayout) headerView.findViewById(R.id.llHead);
		headImage = (ImageView) headerView.findViewById(R.id.ivHead);
		userNameText = (TextView) headerView.findViewById(R.id.tvUserDisplayName);
		publishedText = (TextView) headerView.findViewById(R.id.tvPublished);
		timesText = (TextView) headerView.findViewById(R.id.tvTimes);
		footerLoadingLayout = (LinearLayout) footerView.findViewById(R.id.llFooterLoading);
		loadMoreText = (TextView) footerView.findViewById(R.id.tvLoadMore);
		noCommentText = (TextView) footerView.findViewById(R.id.tvNoComment);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		int pictureHeight = (int) (AppConfig.screenWidth / 480.0f * 336.0f);
		setHeaderMargin(loadingText, pictureHeight);
		noCommentText.setVisibility(View.GONE);
		loadMoreText.setVisibility(View.GONE);
		footerLoadingLayout.setVisibility(View.VISIBLE);
		bindData();
		bindListeners();
		return v;
	}
	
	float touchStartX=0;
	float touchStartY=0;
	/**
	 * Fragment-level handler backed by DisplayModeHandler.
	 */
	Handler handler=new DisplayModeHandler(this);
	int addedCount = 0;
	int commentTotal = 0;

	
	@Override
	public void onDestroyView() {
		// The picture is released before the view hierarchy goes away.
		releaseImage();
		super.onDestroyView();
	}

	/**
	 * Passes the view back to the shared loader, then drops the drawable and the comment callback.
	 * Nulling picImage makes later calls do nothing.
	 */
	public void releaseImage() {
		if (picImage != null) {
			WeiBoEnlargeActivity.imageLoader.display(picImage);
			picImage.setImageDrawable(null);
			picImage = null;
			updateCallback = null;
		}
	}

	private void setHeaderMargin(View image, int picHeight) {
		RelativeLayout.LayoutParams loadParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		loadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loadParams.setMargins(0, picHeight, 0, 0);
		image.setLayoutParams(loadParams);
	}

	/**
	 * An item without itemSetting gets a bare square loading page with an empty comment adapter.
	 * Otherwise it registers its comment callback with the activity and requests comments. It
	 * fills in text, time and author, and tags the picture, loading and gif views with gifUrl. The
	 * activity's preloadPicture and recycleImage find them by those tags. The picture first loads
	 * at the small size key, with the same gif/high/low choice as preloadPicture. The post
	 * controls and footer stay only when the album's isActionTypeOne is true.
	 */
	private void bindData() {
		if (picItem.itemSetting == null) {
			descriptionText.setVisibility(View.GONE);
			headLayout.setVisibility(View.GONE);
			playContainer.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			postLine.setVisibility(View.GONE);
			postLayout.setVisibility(View.GONE);
			WeiBoEnlargeActivity.resizeImageView(picImage, AppConfig.screenWidth, AppConfig.screenWidth);
			picImage.setBackgroundResource(R.drawable.enlarge_loading);
			adapter = new CommentAdapter(this, getActivity());
			listView.setAdapter(adapter);
		} else {
			if (!WeiBoEnlargeActivity.weiBoItem.isActionTypeOne()) {
				postLine.setVisibility(View.GONE);
				postLayout.setVisibility(View.GONE);
				footerView.setVisibility(View.GONE);
			}
			commentList = new ArrayList();
			adapter = new CommentAdapter(this, getActivity());
			listView.setAdapter(adapter);
			adapter.setComments(commentList);
			updateCallback = new CommentSendCallback(this);
			((WeiBoEnlargeActivity) getActivity()).putFragmentByItem(picItem, updateCallback);
			loadCallback = new CommentListCallback(this);
			ShareManager.getInstance(getActivity().getApplicationContext()).loadComments(picItem.id, "", "", loadCallback);
			descriptionText.setText(picItem.text);
			publishedText.setText(DeviceUtil.formatDateAgo(getActivity().getApplicationContext(), picItem.time));
			timesText.setText(getActivity().getResources().getString(R.string.times_center) + 0);
			userNameText.setText(picItem.itemSetting == null ? "" : picItem.itemSetting.title);
			WeiBoEnlargeActivity.resizeImageView(picImage, AppConfig.screenWidth, AppConfig.screenWidth);
			String mediumUrl;
			String lowUrl = picItem.lowUrl;
			String highUrl = picItem.highUrl;
			String gifUrl = picItem.gifUrl;
			if (!TextUtils.isEmpty(gifUrl) && (gifUrl.endsWith(".gif") || gifUrl.endsWith(".GIF"))) {
				mediumUrl = gifUrl;
			} else {
				mediumUrl = highUrl;
				int imageQuality=SettingManager.getInstance(getActivity().getApplicationContext()).resolveImageQuality();
				if (imageQuality!=SettingManager.QUALITY_HIGH) {
					mediumUrl = lowUrl;
				}
			}

			if (!TextUtils.isEmpty(mediumUrl)) {
				picImage.setTag(gifUrl);
				loadingText.setTag(gifUrl + "PROGRESS_TAG");
				gifWebView.setTag(gifUrl + "WEBVIEW_TAG");
				WeiBoEnlargeActivity.imageLoader.loadImageWithVisibility(mediumUrl, picImage, WeiBoEnlargeActivity.smallImageKey, new PictureShownCallback(this, mediumUrl));
			}
			// The play or pause button is chosen by whether VoiceManager is already playing this
			// clip, so a page rebuilt during playback shows pause.
			if (picItem.voice != null) {
				playContainer.setVisibility(View.VISIBLE);
				voiceTimeText.setText(picItem.voice.seconds + "\"");
				boolean isPlaying = VoiceManager.getInstance().isPlaying(picItem.voice.path);
				if (isPlaying) {
					playButton.setVisibility(View.GONE);
					pauseButton.setVisibility(View.VISIBLE);
				} else {
					playButton.setVisibility(View.VISIBLE);
					pauseButton.setVisibility(View.GONE);
				}
			} else
				playContainer.setVisibility(View.GONE);
			String imageUrl = picItem.itemSetting == null ? null : picItem.itemSetting.text;
			if (imageUrl != null) {
				WeiBoEnlargeActivity.avatarLoader.displayImage(picItem.itemSetting.text, headImage, WeiBoEnlargeActivity.avatarKey);
			}
		}
	}




	/**
	 * Wires the picture, avatar, name, play area and footer texts; the play area has both a touch
	 * and a click listener.
	 */
	private void bindListeners() {
		gifWebView.setOnTouchListener(new WebViewTapListener(this));
		picImage.setOnClickListener(new ToggleBarClickListener(this));
		loadMoreText.setOnClickListener(new LoadCommentsClickListener(this));
		headImage.setOnClickListener(new ThumbnailsReturnClickListener(this));
		userNameText.setOnClickListener(new BackToThumbnailsClickListener(this));
		playLayout.setOnTouchListener(new PlayPressTouchListener(this));
		playLayout.setOnClickListener(new PictureVoiceClickListener(this));
		noCommentText.setOnClickListener(new NoCommentClickListener(this));
	}

}
}
