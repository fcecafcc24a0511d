/*
 * Shows categories in a left grid and their items in a right grid, along with a search box and a
 * return button. The category-to-items map arrives in one of three ways, chosen by
 * QCPictureApplication.albumLoadState: a fresh ShareManager request, a map the application already
 * holds, or a listener registered with the home page while a spinner shows. Listener objects
 * handed this activity work on its package-visible state, namely resultMap, selectedItems,
 * pictureList and the two adapters. Each time the screen returns to the front, onResume re-marks
 * the items against the saved albums and refreshes both grids.
 */
package com.obnevan.picture.modules.weibo.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;
import com.obnevan.picture.application.QCPictureApplication;
import com.obnevan.picture.cache.AlbumCache;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.common.views.LazyLoadGridView;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.SelectableItem;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.setting.views.HelpSquareActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 说说欣赏
 */
public class QCSquareActivity extends Activity {
    /**
     * Used as the size key for ImageCache.setSize; public and static, so other code can use the
     * same number.
     */
    public static int squareRequestId = 3001;
    Context context;

    LayoutInflater inflater;
    ImageCache imageLoader;

    private LazyLoadGridView leftListGrid;
    private LazyLoadGridView imageGrid;

    LeftCategoryAdapter leftAdapter;
    RightItemAdapter imageAdapter;

    /**
     * Keys are SelectableItem categories and values are ArrayLists of items, as read in
     * initAdapters and loadItemResults; because these are raw types, a wrong entry only fails at
     * the cast.
     */
    HashMap resultMap;
    ArrayList selectedItems;
    ArrayList pictureList;

    EditText searchInput;
    private Button searchButton;

    private Button returnButton;
    private Toast toast;

    private ProgressDialog loadingDialog;

    private void initImageLoader() {
        context = this;

        inflater = LayoutInflater.from(context);

        imageLoader = ImageCache.getInstance(getApplicationContext(), "QCSquareActivity", ((QCPictureApplication) getApplication()).getScreenSize());

        ImageSize size = new ImageSize();
        size.height = 64;
        size.width = 64;
        imageLoader.setSize(QCSquareActivity.squareRequestId, size);
        imageLoader.setLoadingResource(R.drawable.weibo_homepage_item_default);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The flag reads false until it has been set, so the help screen shows on the first visit
        // and the stored true value skips it afterwards.
        boolean first_in_square = preferences.getBoolean("PREF_ORDER_KEY3602", false);

        if (!first_in_square) {
            HelpSquareActivity.show(this);

            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Editor editor = preferences.edit();
            editor.putBoolean("PREF_ORDER_KEY3602", true);
            editor.commit();
        }
    }

    /**
     * Works like the result toasts in the other screens, but also shows the not-searched-account
     * text for code 3; unknown codes show nothing.
     */
    void showResultToast(int response) {
        switch (response) {
            case 0:
                showToastText(R.string.network_error);
                break;
            case 1:
                showToastText(R.string.no_data);
                break;
            case 2:
                showToastText(R.string.finished_data);
                break;
            case 3: // 账号未搜索
                showToastText(R.string.not_search_account);
                break;
            case 45001:
                showToastText(R.string.account_closed);
                break;
        }
    }

    void markSelectedItems(ArrayList items) {
        AlbumCache cache = AlbumCache.getInstance(context.getApplicationContext());
        ArrayList albumItems = cache.loadAlbums();

        // When the list is null or there are no stored albums, every flag stays as it was, because
        // the reset to false only happens inside the loop.
        if (items == null || albumItems == null) {
            return;
        }

        // Each item starts disabled and is enabled if its title equals the title of any saved
        // album, or equals the qc_hd string. For example, items A, B and C checked against albums
        // B and D leave only B enabled. The cost is the number of items times the number of
        // albums.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            ItemSetting item = (ItemSetting) iterator.next();
            item.enabled = false;

            for (Iterator iterator2 = albumItems.iterator(); iterator2.hasNext(); ) {
                ItemSetting item1 = (ItemSetting) iterator2.next();

                if (item.title.equals(item1.title)) {
                    item.enabled = true;
                }
            }

            if (this.getResources().getString(R.string.qc_hd).equals(item.title)) {
                item.enabled = true;
            }
        }
    }

    private void initViews() {
        imageGrid = (LazyLoadGridView) findViewById(R.id.rs_gv_image_list);
        leftListGrid = (LazyLoadGridView) findViewById(R.id.rs_gv_left_list);
        searchInput = (EditText) findViewById(R.id.search_key);
        searchButton = (Button) findViewById(R.id.btn_weibo_search);

        returnButton = (Button) findViewById(R.id.btnReturn);

        // A single toast is created here with placeholder text, and showToastText reuses it by
        // swapping its text.
        toast = Toast.makeText(context, this.getResources().getString(R.string.delete_recommend_success), Toast.LENGTH_SHORT);
    }

    /**
     * Does nothing if the toast was never created, skips showing while the activity is finishing,
     * and prints any exception instead of throwing it.
     */
    final void showToastText(final int resId) {
        try {
            if (toast != null) {
                toast.setText(getResources().getString(resId));

                if(!isFinishing()){
                    toast.show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initAdapters() {
        resultMap = new HashMap();
        selectedItems = new ArrayList();
        pictureList = new ArrayList();

        leftAdapter = new LeftCategoryAdapter(this);
        leftListGrid.setAdapter(leftAdapter);

        imageAdapter = new RightItemAdapter(this);
        imageGrid.setAdapter(imageAdapter);

        // State 1 requests the groups now, state 2 reuses the map the application already loaded,
        // and any other state shows a spinner and waits for the home page to deliver the result
        // through the registered listener.
        if (QCPictureApplication.albumLoadState == 1) {
            ShareManager.getInstance(context.getApplicationContext()).requestAlbumGroups(new SquareMapListener(this));
        } else if (QCPictureApplication.albumLoadState == 2) {
            resultMap = QCPictureApplication.albumGroups;

            if (resultMap != null && resultMap.size() > 0) {
                // HashMap iteration order is not defined, so the category loaded first is
                // whichever key the map yields first.
                for (Iterator iterator = resultMap.keySet().iterator(); iterator.hasNext(); ) {
                    SelectableItem item = (SelectableItem) iterator.next();
                    selectedItems.add(item);
                }

                leftAdapter.refreshSelection();
                loadItemResults(new SquareSearchListener(this), (SelectableItem) selectedItems.get(0), false);
            }
        } else {
            showLoading();

            QCPictureHomePageActivity.setSquareListener(new SquareResultListener(this));
        }
    }

    private void bindListeners() {
        searchButton.setOnClickListener(new SearchClickListener(this));

        returnButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Does nothing once the activity is finishing, the same guard hideLoading uses.
     */
    final void showLoading() {
        if(!isFinishing()){
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage(getResources().getString(R.string.load));
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        if(!isFinishing()){
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Looks up the item list for the category and hands it to the listener; a missing or empty
     * list reports error code 1, which showResultToast turns into the no-data text.
     */
    public void loadItemResults(com.obnevan.picture.modules.weibo.SquareListener squareListener, SelectableItem item, boolean isHD) {
        if (resultMap == null || squareListener == null) {
            return;
        }

        ArrayList items = (ArrayList) resultMap.get(item);

        if (items != null && items.size() > 0) {
            squareListener.onDataLoaded(items);
        } else {
            squareListener.onError(1);
        }
    }

    @Override
    public void onBackPressed() {
        // When the home page is not open, back starts the home page and finishes this screen, so
        // the user lands there instead of the screen simply closing.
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

        // Keeps the keyboard hidden on entry, even though the screen has a search field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.act_square);

        // Order matters: initImageLoader sets context, initViews needs context for the toast and
        // fills the grid fields, and initAdapters attaches adapters to those grids.
        initImageLoader();
        initViews();
        initAdapters();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);

        imageLoader.setActive("QCSquareActivity", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);

        imageLoader.setActive("QCSquareActivity", true);

        // While pictureList is still empty, this changes nothing.
        markSelectedItems(pictureList);

        imageAdapter.refresh();

        leftAdapter.refreshSelection();
    }
}
