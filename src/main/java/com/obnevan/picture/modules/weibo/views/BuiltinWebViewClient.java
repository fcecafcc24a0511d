/*
 * Keeps the navigation buttons of a BuiltinWebView in step with page loads, and keeps link clicks
 * inside the same WebView. When a page starts, stopButton shows and both forward buttons hide.
 * When it finishes, stopButton hides and one button of each pair shows: advanceButton or
 * advanceNoButton depending on canGoForward, and retreatButton or retreatNoButton depending on
 * canGoBack. The error, SSL and redirect callbacks only defer to WebViewClient.
 */
package com.obnevan.picture.modules.weibo.views;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 内置浏览器页面监听器
 */
class BuiltinWebViewClient extends WebViewClient {

    BuiltinWebViewClient(BuiltinWebView owner){
        this.owner = owner;
    }

    final BuiltinWebView owner;


    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The WebView history picks the forward button: after going back once, canGoForward is
        // true, so advanceButton shows and advanceNoButton hides.
        if(this.owner.webView.canGoForward()){
            this.owner.stopButton.setVisibility(View.GONE);
            this.owner.advanceNoButton.setVisibility(View.GONE);
            this.owner.advanceButton.setVisibility(View.VISIBLE);
        }else{
            this.owner.stopButton.setVisibility(View.GONE);
            this.owner.advanceNoButton.setVisibility(View.VISIBLE);
            this.owner.advanceButton.setVisibility(View.GONE);
        }
        // The back pair is chosen the same way, from canGoBack.
        if(this.owner.webView.canGoBack()){
            this.owner.retreatButton.setVisibility(View.VISIBLE);
            this.owner.retreatNoButton.setVisibility(View.GONE);
        }else{
            this.owner.retreatButton.setVisibility(View.GONE);
            this.owner.retreatNoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only the forward pair is hidden here; the back pair keeps its last state until
        // onPageFinished runs.
        this.owner.stopButton.setVisibility(View.VISIBLE);
        this.owner.advanceNoButton.setVisibility(View.GONE);
        this.owner.advanceButton.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView the host handled the URL, and loadUrl loads it in this same
        // view, so links never leave this browser.
        view.loadUrl(url);
        return true;
    }
}
