/*
 * Shows a paged grid of picture thumbnails for one ItemSetting passed in the weiboitem extra, the
 * extra that launch sets. initData, and onNewIntent when the activity is reused, reset the paging
 * state, bind the item to the pull-to-refresh view, set the title, install a fresh adapter and
 * decide whether the add-album button shows. loadPictures picks a ShareManager call by the item's
 * type and hands it a WeiBoThumbnailsListener built on this activity, which can then work on
 * package-visible fields such as currentPage, pictureList and thumbAdapter. A result with code 20
 * from a child screen replaces the page and the picture list.
 */
package com.obnevan.picture.modules.weibo.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.StatisticsReporter;
import com.obnevan.picture.common.views.LazyLoadGridView;
import com.obnevan.picture.common.views.PullToRefreshView;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 说说页
 */
public class WeiBoThumbnailsActivity extends Activity {
    LazyLoadGridView imageGrid;
    /**
     * Used as the size key for ImageCache.setSize; public and static, so other code can read it.
     */
    public static int imageSize = 400;

    Context context;
    ImageCache imageLoader;
    LayoutInflater inflater;

    PictureItem queryParams;
    PagingParams pageRequest;
    ArrayList<PictureItem> pictureList;

    static int initialPage = 1;
    /**
     * The page number is sent with each load and read by showResultToast to tell an account with
     * no posts apart from the end of the list; each PagingParams is built with a page size of 45.
     */
    int currentPage = 1;
    int pageSize = 45;

    ItemSetting weiboItem;
    WeiBoThumbnailsAdapter thumbAdapter;
    /**
     * Defaults to 3, which selects an album load, and initData replaces it with the item's type.
     */
    int itemType = 3;

    PullToRefreshView refreshView;

    private ImageView returnButton;
    private TextView titleText;
    RelativeLayout titleBar;
    LinearLayout recentScanLayout;
    ImageView addAlbumButton;

    ImageView noDataImage;

    private void initImageLoader() {
        context = this;

        inflater = LayoutInflater.from(context);

        imageLoader = ImageCache.getInstance(getApplicationContext(), "WeiBoThumbnailsActivity", ((QCPictureApplication) getApplication()).getScreenSize());

        ImageSize size = new ImageSize();
        // Thumbnails are a third of the short side wide and seven fifths of that high, with the
        // division by 3 done first: a 480 side gives 160 by 224, and a 320 side gives 106 by 148.
        size.width = DeviceUtil.getScreenMinSide() / 3;
        size.height = DeviceUtil.getScreenMinSide() / 3 * 7 / 5;

        imageLoader.setSize(imageSize, size);
        imageLoader.setLoadingResource(R.drawable.weibo_thumbnails_bg);
    }

    /**
     * Code 45004 shows the no-posts text on the first page and the all-data-loaded text on later
     * pages; the other codes match the other screens, and unknown codes show nothing.
     */
    final void showResultToast(int response) {
        switch (response) {
            case 0:
                Toast.makeText(context, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(context, getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(context, getResources().getString(R.string.finished_data), Toast.LENGTH_LONG).show();
                break;
            case 45004:
                if (currentPage <= 1) {
                    Toast.makeText(context, getResources().getString(R.string.account_no_weibo), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.finished_data), Toast.LENGTH_LONG).show();
                }
                break;
            case 45001:
                Toast.makeText(context, getResources().getString(R.string.account_closed), Toast.LENGTH_LONG).show();
                break;
        }
    }

    void loadPictures(int weiboType, int pageMode) {
        // Type 1 loads a timeline using pageRequest; types 3, 4 and 5 all load album pictures with
        // weiboItem and queryParams; any other type requests nothing.
        switch (weiboType) {
            case 1:
                ShareManager.getInstance(context.getApplicationContext()).loadTimelinePictures(new WeiBoThumbnailsListener(this), pageRequest, currentPage, pageMode);
                break;

            case 3:
                ShareManager.getInstance(context.getApplicationContext()).loadAlbumPictures(new WeiBoThumbnailsListener(this), weiboItem, currentPage, queryParams, pageMode);
                break;

            case 4:
                ShareManager.getInstance(context.getApplicationContext()).loadAlbumPictures(new WeiBoThumbnailsListener(this), weiboItem, currentPage, queryParams, pageMode);
                break;
            case 5:
                ShareManager.getInstance(context.getApplicationContext()).loadAlbumPictures(new WeiBoThumbnailsListener(this), weiboItem, currentPage, queryParams, pageMode);
                break;
        }
    }

    /**
     * Stores the item under the weiboitem key, which initData and onNewIntent read back with
     * getSerializableExtra.
     */
    public static void launch(Context context, ItemSetting weiboItem){
        Intent stackIntent = new Intent(context, WeiBoThumbnailsActivity.class);
        stackIntent.putExtra("weiboitem", weiboItem);

        context.startActivity(stackIntent);
    }

    private void initViews() {
        imageGrid = (LazyLoadGridView) findViewById(R.id.gv_image_list);

        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

        returnButton = (ImageView) findViewById(R.id.ivReturn);
        titleText = (TextView) findViewById(R.id.tv_title);

        addAlbumButton = (ImageView) findViewById(R.id.ivAlbumAdd);
        titleBar = (RelativeLayout) findViewById(R.id.rltitle);

        recentScanLayout = (LinearLayout) findViewById(R.id.ll_recentscan);

        noDataImage = (ImageView) findViewById(R.id.ivNotData);
    }

    private void initData() {
        // The add button starts hidden, so it stays hidden when there is no intent or no item.
        addAlbumButton.setVisibility(View.GONE);
        currentPage = 1;

        queryParams = new PictureItem();
        // queryParams starts with id 0, and pictureList starts empty, as the state for page 1.
        queryParams.id = "0";

        pictureList = new ArrayList();
        pageRequest = new PagingParams(currentPage, pageSize);

        Intent intent = getIntent();

        if (intent != null) {
            weiboItem = (ItemSetting) intent.getSerializableExtra("weiboitem");

            if (weiboItem != null) {
                StatisticsReporter.getInstance().reportEnterBar(this, weiboItem.title);

                refreshView.bindSource("WeiBoThumbnailsActivity", weiboItem);

                itemType = weiboItem.type;

                titleText.setText(weiboItem.title);

                thumbAdapter = new WeiBoThumbnailsAdapter(this);
                imageGrid.setAdapter(thumbAdapter);

                // The refresh view is started before the first load, which uses page mode 2.
                refreshView.startRefresh();
                loadPictures(itemType, 2);

                // The add-album button shows only when the item is not cached and its title is
                // neither the qc_hd string nor the my_home string.
                if (ShareManager.getInstance(getApplicationContext()).isCached(weiboItem)) {
                    addAlbumButton.setVisibility(View.GONE);
                } else {
                    if (!weiboItem.title.equals(this.getResources().getString(R.string.qc_hd)) && !weiboItem.title.equals(this.getResources().getString(R.string.my_home))) {
                        addAlbumButton.setVisibility(View.VISIBLE);
                    } else {
                        addAlbumButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void bindListeners() {
        returnButton.setOnClickListener(new ThumbnailsBackClickListener(this));

        addAlbumButton.setOnClickListener(new AddAlbumClickListener(this));

        refreshView.setOnRefreshListener(new RefreshListener(this));
        refreshView.setOnRefreshListener(new LoadMoreListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 20 sets the list to null and the page to 1. If data came back, the page and
        // picture list are taken from it and pageRequest is rebuilt so the next load continues
        // from that page; without data, pictureList stays null.
        if (resultCode == 20) {
            pictureList = null;
            currentPage = 1;

            if (data != null) {
                currentPage = data.getExtras().getInt("page");

                pictureList = (ArrayList) data.getSerializableExtra("piclist");

                pageRequest = new PagingParams(currentPage, pageSize);

                if (thumbAdapter != null) {
                    thumbAdapter.refreshEmptyState();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if(QCPictureApplication.homePageOpen){
            super.onBackPressed();
        }else{
            Intent intent = new Intent(this, QCPictureHomePageActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.act_weibo_thumbnails);

        // initImageLoader sets context and initViews finds the views; initData needs both, and
        // bindListeners needs the buttons and refresh view that initViews found.
        initImageLoader();
        initViews();

        initData();

        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Resets the same state as initData for the new item, but starts the refresh view without
        // calling loadPictures itself. The intent is not stored with setIntent, so getIntent still
        // returns the first one.
        pictureList = new ArrayList();
        currentPage = 1;

        queryParams = new PictureItem();
        queryParams.id = "0";
        pageRequest = new PagingParams(currentPage, pageSize);

        if (intent != null) {
            weiboItem = (ItemSetting) intent.getSerializableExtra("weiboitem");

            if (weiboItem != null) {
                StatisticsReporter.getInstance().reportEnterBar(this, weiboItem.title);

                refreshView.bindSource("WeiBoThumbnailsActivity", weiboItem);

                itemType = weiboItem.type;

                titleText.setText(weiboItem.title);

                thumbAdapter = new WeiBoThumbnailsAdapter(this);
                imageGrid.setAdapter(thumbAdapter);

                refreshView.startRefresh();

                if (ShareManager.getInstance(getApplicationContext()).isCached(weiboItem)) {
                    addAlbumButton.setVisibility(View.GONE);
                } else {
                    if (!weiboItem.title.equals(this.getResources().getString(R.string.qc_hd)) && !weiboItem.title.equals(this.getResources().getString(R.string.my_home))) {
                        addAlbumButton.setVisibility(View.VISIBLE);
                    } else {
                        addAlbumButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);

        // setActive uses the same key that was passed to ImageCache.getInstance in
        // initImageLoader.
        imageLoader.setActive("WeiBoThumbnailsActivity", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);

        imageLoader.setActive("WeiBoThumbnailsActivity", true);

        // The adapter exists only once an item has been received, so the null check covers an
        // intent that had none.
        if (thumbAdapter != null) {
            thumbAdapter.refreshEmptyState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
