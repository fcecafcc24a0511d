/*
 * Full-screen activity that keeps the screen on and shows local favorite files in a lazy-loading
 * grid with thumbnails. onCreate prepares the image cache, views, title and return button. Every
 * onResume reactivates the cache under this activity's key and starts a fresh background scan
 * whose results go to FavoriteResultListener, and onPause deactivates the cache. Its fields are
 * package-visible, so same-package listeners can reach them.
 */
package com.obnevan.picture.modules.localfavorite.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.common.views.LazyLoadGridView;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.modules.localfavorite.LocalFileManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 描述： 本地文件
 */
public class LocalFileFavoriteActivity extends Activity {

    LazyLoadGridView gridView;
    private TextView titleView;
    private Button returnButton;

    ArrayList items;
    Context context;
    LayoutInflater inflater;
    FavoriteListAdapter adapter;
    ImageCache imageLoader;
    /**
     * Key under which the thumbnail size is registered with the image cache in initImageLoader.
     */
    int thumbnailSizeKey = 201;

    private void initImageLoader(){
        this.context = this;
        inflater = LayoutInflater.from(context);
        // The name passed here is the same key that onPause and onResume toggle with setActive.
        imageLoader = ImageCache.getInstance(getApplicationContext(), "LocalFileFavoriteActivity", ((QCPictureApplication) getApplication()).getScreenSize());
        ImageSize size = new ImageSize();
        // Width is a third of the screen's shorter side, and height is 7/5 of that, with integer
        // division applied in order. For a side of 1080 the thumbnail is 360 wide, and 1080/3*7/5
        // = 504 high.
        size.height = DeviceUtil.getScreenMinSide() / 3 * 7 / 5;
        size.width = DeviceUtil.getScreenMinSide() / 3;
        imageLoader.setSize(thumbnailSizeKey, size);
        imageLoader.setLoadingResource(R.drawable.weibo_thumbnails_bg);
    }

    private void initViews() {
        gridView = (LazyLoadGridView) findViewById(R.id.gv_image_list);
        returnButton = (Button) findViewById(R.id.bt_return);
        titleView = (TextView)findViewById(R.id.tv_title);
        returnButton.setVisibility(View.VISIBLE);
    }

    private void setTitleText() {
        titleView.setText(this.getResources().getString(R.string.local_file_favorite));
    }

    private void bindListeners() {
        returnButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_localfile_thumbnails);
        // context and imageLoader must be set here before onResume, which calls imageLoader.setActive.
        initImageLoader();
        initViews();
        setTitleText();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        imageLoader.setActive("LocalFileFavoriteActivity", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        imageLoader.setActive("LocalFileFavoriteActivity", true);
        // A new scan thread starts on every resume, so returning to this screen reloads the list
        // from disk.
        LocalFileManager.getInstance().loadFiles(new FavoriteResultListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
