/*
 * Signs in with a typed user name and password. onCreate looks up the inputs and buttons, reads
 * the isRecSub extra, and hands this activity to the cancel and login click listeners. doLogin
 * checks the network and the inputs, shows a progress dialog and passes a LoginCallback to
 * ShareManager.login. The package-visible hideLoginProgress, shareToFriend and followUser are left
 * for other classes in the package to call, and each of the two follow-ups acts only if its check
 * box is ticked.
 */
package com.obnevan.picture.modules.weibo.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obnevan.picture.R;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.fileutil.NetworkUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 *登录新浪微博 
 */
public class WeiBoLoginActivity extends Activity {
    Context context;

    private ProgressDialog loadingDialog;
    private Button cancelButton;
    private Button loginButton;

    private EditText userNameInput;
    private EditText passwordInput;
    private String userName;
    private String password;

    private CheckBox followerCheck;
    private CheckBox shareCheck;

    /**
     * Stays false when there is no intent; otherwise it takes the isRecSub extra, which counts as
     * true when absent.
     */
    boolean recSubscribe = false;

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.btnCancle);
        userNameInput = (EditText) findViewById(R.id.etUserName);

        passwordInput = (EditText) findViewById(R.id.etPassword);
        loginButton = (Button) findViewById(R.id.btLogin);

        followerCheck = (CheckBox) findViewById(R.id.cbFollower);
        shareCheck = (CheckBox) findViewById(R.id.cbShare2friend);
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();

        if (intent != null) {
            recSubscribe = intent.getBooleanExtra("isRecSub", true);
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new LoginBackClickListener(this));

        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    final void doLogin() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        userName = userNameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();

        // The network is checked before the fields, so with no connection the user sees the
        // network error even when a field is empty.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            this.showLoginProgress();
            // The progress dialog goes up before the request and stays until hideLoginProgress is
            // called.
            ShareManager.getInstance(getApplicationContext()).login(userName, password, new LoginCallback(this));
        } else {
            Toast.makeText(context, R.string.null_info, Toast.LENGTH_SHORT).show();
        }
    }

    final void shareToFriend() {
        if (shareCheck.isChecked()) {
            String shareMsg = this.getResources().getString(R.string.link_one);
            // The message is the link_one text, the letter V, a fixed version tag and the link
            // text, joined without spaces.
            shareMsg = shareMsg + "V" + "3.6.0.2";
            shareMsg = shareMsg + this.getResources().getString(R.string.link);

            ShareManager.getInstance(getApplicationContext()).postAdvertisement(shareMsg);
        }
    }

    final void followUser() {
        if (followerCheck.isChecked()) {
            String appName = this.getResources().getString(R.string.app_name);
            // Follows the account named by the app_name string, and only when the follower box is
            // ticked.
            ShareManager.getInstance(getApplicationContext()).followUser(appName);
        }
    }

    private void showLoginProgress() {
        // The dialog is created once and reused; only its message is set again on each call.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        }

        loadingDialog.setMessage(this.getResources().getString(R.string.login_later));

        loadingDialog.show();
    }

    final void hideLoginProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.act_weibo_login);
        // context must be set before any click can reach doLogin, which uses it for the network
        // check and for toasts.
        context = this;

        initViews();
        readIntentExtras();
        bindListeners();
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
    }
}
