/*
 * Shows a web page inside the app: onCreate inflates the layout, looks up the WebView and its
 * toolbar buttons, and loads the address passed in the WEB_URL intent extra. It then wires each
 * button to a small listener that is handed this activity. The hardware back key walks the page
 * history before it falls back to the default handling.
 */
package com.obnevan.picture.modules.weibo.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import com.obnevan.picture.R;

/**
 *应用内浏览器
 */
public class BuiltinWebView extends Activity {
    /**
     * Package-visible rather than private, so classes in this package that are handed the activity
     * can reach the view through it.
     */
    WebView webView;

    private Button closeButton;
    Button advanceButton;
    Button advanceNoButton;
    Button retreatButton;
    Button retreatNoButton;
    private Button refreshButton;
    Button stopButton;

    private void bindClickListeners() {
        closeButton.setOnClickListener(new CloseActivityListener(this));

        advanceButton.setOnClickListener(new ForwardClickListener(this));

        retreatButton.setOnClickListener(new BackButtonListener(this));

        refreshButton.setOnClickListener(new WebReloadClickListener(this));

        stopButton.setOnClickListener(new StopLoadingClickListener(this));
    }

    private void loadUrlFromIntent() {
        String url = this.getIntent().getStringExtra("WEB_URL");

        // The address comes from the WEB_URL extra set by whoever started this activity; the
        // WebViewClient is attached after the load call has been issued.
        webView.loadUrl(url);

        webView.setWebViewClient(new BuiltinWebViewClient(this));
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.webView1);

        webView.getSettings().setJavaScriptEnabled(true);

        // Exposes a helper object to page scripts under the global name Android; page scripts can
        // only reach it because JavaScript was enabled just above.
        webView.addJavascriptInterface(new BuiltinWebViewHelper(this), "Android");

        closeButton = (Button) findViewById(R.id.btnClose);

        advanceButton = (Button) findViewById(R.id.btnAdvance);
        retreatButton = (Button) findViewById(R.id.btnRetreat);
        refreshButton = (Button) findViewById(R.id.btnRefresh);

        advanceNoButton = (Button) findViewById(R.id.btnAdvanceNo);
        retreatNoButton = (Button) findViewById(R.id.btnRetreatNo);

        stopButton = (Button) findViewById(R.id.btnStop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.builtin_webview);

        // bindViews must run after setContentView and before the other two steps, since both use
        // the fields it fills; running them first would throw a NullPointerException.
        bindViews();
        loadUrlFromIntent();

        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back moves one page back in the web history while there is one; otherwise the default
        // handling runs, which ends the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
