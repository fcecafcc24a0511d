/*
 * Shows favorite or local pictures full screen in a ViewPager, one LocaEnlargeFragment per
 * FavoriteItem. onCreate configures the shared DiskPictureCache and binds views. It then fills
 * localFileList either from a folder scan around a file opened with ACTION_VIEW, or from the list
 * and position bundled by ThumbnailClickListener. Each fragment first shows a preview-size image;
 * a delayed message 101 through EnlargeHandler then calls showPage, which loads the current page
 * at full size and resets nearby pages. Fragments, dialogs and listeners reach back into
 * currentPosition, localFileList, handler and the footers.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevan.picture.AppConfig;
import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.picture.loader.DiskPictureCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * ClassName: LocalFileFavoriteEnlargeActivity.java <br/>
 * Function: Local file favorite enlarge display. <br/>
 *
 */
public class LocalFileFavoriteEnlargeActivity extends FragmentActivity {
	
	/**
	 * Key under which the full-screen size is registered with imageLoader; showPage passes it to
	 * loadImageWithListener.
	 */
	public static int enlargeSize = 600;
	/**
	 * Key for the small preview size that each fragment loads first in onActivityCreated.
	 */
	public static int previewSize = 601;
	
	public boolean barsHidden = false;
	/**
	 * Index into localFileList of the page to show. showPage reads it to drop stale messages, and
	 * DeleteConfirmListener reads it to choose the file to delete.
	 */
	int currentPosition = 0;
	Context context;
	/**
	 * List of FavoriteItem. The same reference is handed to EnlargePagerAdapter, so the page count
	 * follows this list. It stays null when no bundle or list arrived.
	 */
	ArrayList localFileList;
	
	ArrayList toastedPositions = new ArrayList();
	private EnlargePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	protected String filePath;
	
	/**
	 * Static because the static nested LocaEnlargeFragment calls it directly. It is set in
	 * initImageLoader, so fragments rely on this activity having been created first.
	 */
	static DiskPictureCache imageLoader;
	
	private ImageView backButton;
	private TextView shareButton;
	private TextView deleteButton;
	private TextView paperButton;
	private LinearLayout bottomFooter;
	private RelativeLayout topFooter;
	/**
	 * Built during field initialisation on the main thread, so its messages and the
	 * ImageLoadCallback posts run there.
	 */
	Handler handler = new EnlargeHandler(this);
	
	@Override
	protected void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		
		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Also sets context, which the dialogs use, and must run before any fragment loads through
		// imageLoader.
		initImageLoader();
	
		setContentView(R.layout.act_localfile_enlarge);
		
		// Order matters: loadIntentData uses the views found here, and bindListeners then attaches
		// to those same views.
		bindViews();
		loadIntentData();
		bindListeners();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		TCAgent.onPause(this);
		// The key matches the one given to getInstance in initImageLoader, so pause and resume
		// refer to this screen in the loader.
		imageLoader.setActive(LocalFileFavoriteEnlargeActivity.class.getSimpleName(), false);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		TCAgent.onResume(this);
		imageLoader.setActive(LocalFileFavoriteEnlargeActivity.class.getSimpleName(), true);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	private void initImageLoader() {
		context = this;
		imageLoader = DiskPictureCache.getInstance(getApplicationContext() , LocalFileFavoriteEnlargeActivity.class.getSimpleName( ), ((QCPictureApplication)this.getApplication()).getScreenSize());

		// Full size is the screen in portrait orientation: short side wide, long side high.
		ImageSize size = new ImageSize();
		size.width = DeviceUtil.getScreenMinSide();
		size.height = DeviceUtil.getScreenMaxSide();
		imageLoader.setSize(enlargeSize, size);
		
		ImageSize previewSizeTemp = new ImageSize();
		previewSizeTemp.width = DeviceUtil.getScreenMinSide() / 7;
		// Integer math runs left to right. With a 720 px short side, width is 720/7 = 102 and
		// height is 102*7/5 = 142, the same 7:5 shape as the thumbnail grid.
		previewSizeTemp.height = DeviceUtil.getScreenMinSide() / 7 * 7 / 5;
		imageLoader.setSize(previewSize, previewSizeTemp);
		
		imageLoader.setLoadingResource(R.drawable.enlarge_loading);
		imageLoader.setErrorResource(R.drawable.enlarge_loading_error);
		imageLoader.setActive(LocalFileFavoriteEnlargeActivity.class.getSimpleName( ), true);
	}


	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.ivBack);
		
		shareButton = (TextView) findViewById(R.id.ivShare);
		deleteButton = (TextView) findViewById(R.id.ivDelete);
		paperButton = (TextView) findViewById(R.id.ivPaper);

		viewPager = (ViewPager) findViewById(R.id.pager);
		
		bottomFooter = (LinearLayout) findViewById(R.id.rlBottomFooter);
		topFooter = (RelativeLayout) findViewById(R.id.rlTopFooter);
	}

	@SuppressWarnings("unchecked")
	private void loadIntentData() {
		Intent intent = getIntent();
		
		try {
			if (intent != null)
			{
				// Show local image.
				if (Intent.ACTION_VIEW.equals(intent.getAction())) {
					// A file opened from outside gets no share or delete buttons; the pager
					// instead browses the files collected from that file's folder.
					shareButton.setVisibility(View.GONE);
					deleteButton.setVisibility(View.GONE);
					
					localFileList = new ArrayList();
		
					String file = intent.getDataString();
					
					if (file != null) {
						file = Uri.decode(file);
						String curPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		
						if (file.contains(curPath)) {
							filePath = file.substring(file.indexOf(curPath));
						} else if(file.contains("data")) {
							filePath = file.substring(file.indexOf("data") - 1);
						}
		
						if (filePath != null) {
							// Everything before the last slash is the folder that gets scanned.
							String validSubPath = filePath.substring(0, filePath.lastIndexOf("/"));
							if (validSubPath != null) {
								localFileList = FileUtils.collectFiles(new File(validSubPath), localFileList);
								// Find the position of the opened file
								for (int i = 0; i < localFileList.size(); i++) {
									// The last match wins. With no match, currentPosition stays 0
									// and the first file is shown.
									if (((FavoriteItem) localFileList.get(i)).path.equals(filePath)) {
										currentPosition = i;
									}
								}
		
								File selected = new File(filePath);
								// The pager is built only for a non-empty file and a non-empty
								// list; otherwise the screen stays blank.
								if (selected != null && selected.length() != 0 && localFileList.size() > 0) {
									pagerAdapter = new EnlargePagerAdapter(this, getSupportFragmentManager(), localFileList);
									viewPager.setAdapter(pagerAdapter);
									if (currentPosition != -1) {
										viewPager.setCurrentItem(currentPosition);
									}
									// Message 101 makes EnlargeHandler call showPage after 100 ms,
									// with the position that was current at send time.
									Message msg = handler.obtainMessage();
									msg.what = 101;
									msg.arg1 = currentPosition;
									handler.sendMessageDelayed(msg, 100);
								}
							}
						}
					}
					
				} else {
		
					shareButton.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.VISIBLE);
					
					// Intent from origin activity
					Bundle bundle = intent.getBundleExtra("bundle");
					// The keys "bundle", "position" and "localFileFavoriteList" must match those
					// ThumbnailClickListener writes. A missing list leaves localFileList null and
					// the pager empty.
					if (bundle != null) {
						currentPosition = bundle.getInt("position"); // checked current position
						localFileList = (ArrayList<FavoriteItem>) bundle.getSerializable("localFileFavoriteList");
					}
					
					pagerAdapter = new EnlargePagerAdapter(this, getSupportFragmentManager(), localFileList);
					viewPager.setAdapter(pagerAdapter);
					if(currentPosition != - 1){
						viewPager.setCurrentItem(currentPosition);
					}
					Message msg = handler.obtainMessage();
					msg.what = 101;
					msg.arg1 = currentPosition;
					handler.sendMessageDelayed(msg, 100);
				}
			}
		} catch(Exception e){
			// Any failure in parsing or scanning is only printed, and the activity keeps whatever
			// was set before it.
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		viewPager.setOnPageChangeListener(new EnlargePageChangeListener(this));
		paperButton.setOnClickListener(new WallpaperClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		backButton.setOnClickListener(new CloseClickListener(this));
	}

	void showPage(int position) {
		// A message for a page the user has already left no longer matches currentPosition and is
		// ignored.
		if(localFileList == null || position != currentPosition){
			return;
		}
		String path = ((FavoriteItem)localFileList.get(currentPosition)).path;
		if(!TextUtils.isEmpty(path)){
			// The views are found by the tags each fragment sets in onActivityCreated, so a page
			// not yet built yields null and nothing loads.
			ImageView imageView = (ImageView)viewPager.findViewWithTag(path);
			WebView webView = (WebView)viewPager.findViewWithTag(path + "WEBVIEW_TAG") ;
			
			if(imageView != null) {
				String currentPath = ((FavoriteItem)localFileList.get(currentPosition)).path;
				// Loads the full-size image; ImageLoadCallback then swaps this page to its WebView
				// once the path is ready.
				imageLoader.loadImageWithListener(currentPath, imageView, enlargeSize, new ImageLoadCallback(this, imageView, webView));
			}
		}
		
		// The pages two back and one ahead are reset; for current page 5, these are pages 4, 3 and
		// 6.
		int pre = currentPosition - 1;
		int preTwo = currentPosition - 2;
		
		// recycle neighbors
		if (pre >= 0) {
			recycleItem((FavoriteItem) localFileList.get(pre));
		}
		if (preTwo >= 0) {
			recycleItem((FavoriteItem) localFileList.get(preTwo));
		}
		if (currentPosition + 1 < localFileList.size()) {
			recycleItem((FavoriteItem) localFileList.get(currentPosition + 1));
		}
	}

	private void recycleItem(FavoriteItem item) {
		if (item == null) {
			return;
		}
		
		String path = item.path;
		if (TextUtils.isEmpty(path)) {
			return;
		}
		
		// A page is reset only when both its views are still attached. The bitmap is dropped, the
		// ImageView shown again and the WebView hidden and emptied, undoing ShowWebImageRunnable.
		WebView webView = (WebView) viewPager.findViewWithTag(path + "WEBVIEW_TAG");
		ImageView imageView = (ImageView) viewPager.findViewWithTag(path);
		if (imageView != null && webView != null) {
			imageView.setImageBitmap(null);
			imageView.setVisibility(View.VISIBLE);
			
			webView.setVisibility(View.GONE);
			webView.loadUrl("");
			webView.clearCache(true);
		}
	}
	
	/**
	 * 
	 * LocaEnlargeFragment.
	 * 
	 */
	public static class LocaEnlargeFragment extends Fragment {
		private ImageView imageView;
		private WebView webView;
		private FavoriteItem item;
		/**
		 * Touch-down point written by FragmentTouchListener and compared on release.
		 */
		float touchDownX = 0,touchDownY = 0;

		/**
		 * newInstance: new Instance of this class. 
		 *
		 * @param item
		 * @return
		 */
		public static LocaEnlargeFragment newInstance(FavoriteItem item) {
			// The item travels in the arguments under "resId", so a fragment that the state
			// adapter recreates gets it back in onCreate.
			LocaEnlargeFragment f = new LocaEnlargeFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("resId", item);
			f.setArguments(bundle);
			return f;
		}

		/**
		 * setImageSize: Set the image size.
		 *
		 * @param imageView
		 * @param width
		 * @param height
		 */
		public static void setImageSize(ImageView imageView, int width, int height){
			// Width is fixed at AppConfig.imageSize and height keeps the width:height ratio; with
			// imageSize 500 and 400x300, the view is 500x375. A width of 0 would divide by zero.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConfig.imageSize, AppConfig.imageSize * height / width);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		
		/**
		 * clearImage: Clear the image.
		 *
		 */
		public void clearImage() {
			if(imageView != null){
				// Called from EnlargePagerAdapter.destroyItem, so a destroyed page no longer holds
				// its image or the view.
				imageView.setImageDrawable(null);
				imageView = null;
			}
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			// Runs after onCreate has set item and onCreateView has found the views. With an empty
			// path no tags are set, so showPage and recycleItem never find this page.
			if(LocalFileFavoriteEnlargeActivity.class.isInstance(getActivity()) == true){

				setImageSize(imageView, AppConfig.imageSize, AppConfig.imageSize);
		
				String path = item.path;
				if(!TextUtils.isEmpty(path)){
					imageView.setTag(path);
					webView.setTag(path + "WEBVIEW_TAG");
					// Only the preview size is loaded here; showPage loads the full size for the
					// current page.
					imageLoader.loadImage(path, imageView, previewSize);
				}
			}

			// The WebView gets a touch listener that tells taps from drags, while taps on the
			// ImageView toggle the footers through ToggleBarsClickListener.
			webView.setOnTouchListener(new FragmentTouchListener(this));			
			imageView.setOnClickListener(new ToggleBarsClickListener(this));
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			if(this.getArguments() != null){
				item = (FavoriteItem) this.getArguments().getSerializable("resId");
			} else {
				item = null;
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.item_local_enlarge, container, false);
			imageView = (ImageView) view.findViewById(R.id.ivEnlarge);
			webView = (WebView) view.findViewById(R.id.wvGif);
			
			return view;
		}
	}

	public void toggleFooter() {
		// The top bar's visibility alone decides, and both bars always change together.
		if (topFooter.getVisibility() == View.VISIBLE) {
			bottomFooter.setVisibility(View.GONE);
			topFooter.setVisibility(View.GONE);
		} else {
			bottomFooter.setVisibility(View.VISIBLE);
			topFooter.setVisibility(View.VISIBLE);
		}
	}
	
	final void showDeleteDialog(){
		// Uses the context set in initImageLoader. OK deletes the current page's file through
		// DeleteConfirmListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.is_delete_img);
		builder.setTitle(R.string.prompt);
        builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        builder.create().show();
	}
	
	void showPaperDialog(String currentPath){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.make_sure_set_paper);
		builder.setTitle(R.string.prompt);
        // OK hands the path to SetWallpaperConfirmListener, and cancel goes to
        // DismissDialogListener.
        builder.setPositiveButton(R.string.ok, new SetWallpaperConfirmListener(this, currentPath));
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        builder.create().show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();		
	}

}
