package com.obnevan.picture.modules.weibo.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.AppConfig;
import com.obnevan.picture.cache.PagedListListener;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.VoiceManager;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.setting.SettingManager;
import com.obnevan.picture.modules.weibo.CommentSendListener;
import com.obnevan.picture.fileutil.DeviceUtil;

import java.util.ArrayList;

public class WeiBoEnlargeActivity$ImageDetailFragment extends Fragment {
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
	
	public WeiBoEnlargeActivity$ImageDetailFragment() {
		super();
	}

	/**
	 * The item is kept in the arguments, so it is restored when the fragment is recreated.
	 */
	public static WeiBoEnlargeActivity$ImageDetailFragment newInstance(PictureItem resId) {
		final WeiBoEnlargeActivity$ImageDetailFragment instance = new WeiBoEnlargeActivity$ImageDetailFragment();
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
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		// The picture area is 480:336 scaled to screen width, so a 720-wide screen gives 504. The
		// loading text is placed just below that height.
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
	Handler handler=new DisplayModeHandler(this);
	int downCount = 0;
	int moveCount = 0;

	
	@Override
	public void onDestroyView() {
		releaseImage();
		super.onDestroyView();
	}

	public void releaseImage() {
		// Setting picImage to null makes a second call do nothing. The comment callback is dropped
		// at the same time.
		if (picImage != null) {
			WeiBoEnlargeActivity.imageLoader.display(picImage);
			picImage.setImageDrawable(null);
			picImage = null;
			updateCallback = null;
		}
	}

	private void setHeaderMargin(View image, int picHeight) {
		// The view's parent must be a RelativeLayout, or this cast fails.
		RelativeLayout.LayoutParams loadParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		loadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loadParams.setMargins(0, picHeight, 0, 0);
		image.setLayoutParams(loadParams);
	}

	private void bindData() {
		// An item without itemSetting gets only the square loading picture and an empty comment
		// list. It makes no request, sets no tags and registers no callback.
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
			// The post line, post area and footer are kept only when the post item's action type
			// is one.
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
			ShareManager.getInstance(getActivity().getApplicationContext()).sendWeiboPost(picItem.picId, "", "", loadCallback);
			descriptionText.setText(picItem.description);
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
				// The activity finds these views by these exact tags in preloadPicture and
				// recycleImage.
				picImage.setTag(gifUrl);
				loadingText.setTag(gifUrl + "PROGRESS_TAG");
				gifWebView.setTag(gifUrl + "WEBVIEW_TAG");
				// The picture loads here at thumbnail size and is replaced by the large size once
				// this page becomes current.
				WeiBoEnlargeActivity.imageLoader.loadImageWithListener(mediumUrl, picImage, WeiBoEnlargeActivity.smallImageKey, new FollowCallback(this, mediumUrl));
			}
			if (picItem.voice != null) {
				playContainer.setVisibility(View.VISIBLE);
				voiceTimeText.setText(picItem.voice.label + "\"");
				// The play or pause button matches whether this voice clip is already playing.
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




	private void bindListeners() {
		gifWebView.setOnTouchListener(new ImageTouchListener2(this));
		picImage.setOnClickListener(new ToggleBarClickListener(this));
		loadMoreText.setOnClickListener(new LoadCommentsClickListener(this));
		headImage.setOnClickListener(new ThumbnailsReturnClickListener(this));
		userNameText.setOnClickListener(new BackToThumbnailsClickListener(this));
		playLayout.setOnTouchListener(new ImageTouchListener(this));
		playLayout.setOnClickListener(new ShareClickListener(this));
		noCommentText.setOnClickListener(new ActivityBackClickListener(this));
	}

}
