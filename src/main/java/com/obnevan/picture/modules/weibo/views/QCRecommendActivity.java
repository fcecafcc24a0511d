/*
 * Shows a recommendation box. onCreate hides the title, keeps the screen on, sets up an image
 * cache, sizes the layout from the screen, starts a load chosen by the intent's type extra, and
 * binds the OK button. Results arrive through listener objects that are handed this activity, and
 * those objects can call the package-visible showResultToast and hideLoading. The image cache is
 * switched off in onPause and on again in onResume under this activity's name.
 */
package com.obnevan.picture.modules.weibo.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.common.views.LazyLoadGridView;
import com.obnevan.picture.fileutil.DeviceUtil;
import com.obnevan.picture.model.ItemSetting;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 推荐盒子
 */
public class QCRecommendActivity extends Activity {
    /**
     * Passed as the first argument to ImageCache.setSize together with a 64 by 64 size; public and
     * static, so other code can read the same value.
     */
    public static int imageSize = 400;

    Context context;
    ImageCache imageLoader;
    LayoutInflater inflater;

    LazyLoadGridView imageGrid;
    RecommendAdapter listAdapter;

    private Button okButton = null;

    ArrayList<ItemSetting> itemList;
    boolean hasLoaded = false;

    private ProgressDialog loadingDialog;
    private LinearLayout bgLayout;

    private void initImageLoader() {
        context = this;

        inflater = LayoutInflater.from(context);

        // Fetches the cache under the key QCRecommendActivity; setActive in onPause and onResume
        // uses the same key, so all three must stay in step.
        imageLoader = ImageCache.getInstance(getApplicationContext(), "QCRecommendActivity", ((QCPictureApplication) getApplication()).getScreenSize());

        ImageSize size = new ImageSize();
        size.height = 64;
        size.width = 64;
        imageLoader.setSize(imageSize, size);
        imageLoader.setLoadingResource(R.drawable.weibo_homepage_item_default);
    }

    /**
     * Maps a result code to a long toast: 0 is a network error, 1 is no data, 2 is all data loaded
     * and 45001 is a closed account; any other code shows nothing.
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
            case 45001:
                Toast.makeText(context, getResources().getString(R.string.account_closed), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void initViews() {
        imageGrid = (LazyLoadGridView) findViewById(R.id.rs_gv_image_list);
        okButton = (Button) findViewById(R.id.btnOK);
        bgLayout = (LinearLayout) findViewById(R.id.llBG);

        // The box is the screen's short side minus 28 pixels wide and three quarters of its long
        // side minus 50 pixels high; a 480 by 800 screen gives 452 by 550.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.getScreenMinSide() - 28, DeviceUtil.getScreenMaxSide() * 3/4 -50);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bgLayout.setLayoutParams(layoutParams);

        // Screens narrower than 320 pixels get a 40 pixel margin and others get 45, so a 480 wide
        // screen gives a 435 pixel grid; row spacing is the long side over 25, which is 32 pixels
        // on an 800 pixel screen.
        if(DeviceUtil.getScreenMinSide() < 320){
            layoutParams = new LinearLayout.LayoutParams(DeviceUtil.getScreenMinSide() - 40, LinearLayout.LayoutParams.WRAP_CONTENT);
        }else{
            layoutParams = new LinearLayout.LayoutParams(DeviceUtil.getScreenMinSide() - 45, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        imageGrid.setVerticalSpacing(DeviceUtil.getScreenMaxSide()/25);//行间距:像素
        imageGrid.setLayoutParams(layoutParams);
    }

    private void loadData() {
        String type = null;
        Intent intent = getIntent();

        if (intent != null) {
            type = intent.getStringExtra("type");
        }

        // Only the values weibo and default start a load; for any other value no dialog is shown
        // and nothing is requested.
        if (type.equals("weibo")) {

            showLoading();

            loadRecommendFromServer();
        } else if (type.equals("default")) {
            showLoading();

            // The default path asks ShareManager for recommendations directly, while the weibo
            // path first loads the user's info through a different listener.
            ShareManager.getInstance(context.getApplicationContext()).loadRecommendations(new RecommendListener(this), null);
        }
    }

    private void bindListeners() {
        okButton.setOnClickListener(new RecommendSaveClickListener(this));
    }

    private void loadRecommendFromServer() {
        ShareManager.getInstance(getApplicationContext()).loadUserInfo(new RecommendDataListener(this));
    }

    private void showLoading() {
        // A fresh spinner dialog is built on each call, so hideLoading only dismisses the most
        // recent one.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getResources().getString(R.string.load));
        loadingDialog.show();
    }

    final void hideLoading() {
        // Checks for null and for showing, so it can be called before any load has started, or
        // twice in a row, without error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.act_recommend);

        // initImageLoader also sets context, which showLoading needs inside loadData, so it has to
        // run first.
        initImageLoader();

        initViews();

        loadData();

        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);

        imageLoader.setActive("QCRecommendActivity", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);

        imageLoader.setActive("QCRecommendActivity", true);
    }
}
