/*
 * Click handler that stops the page load of the web view held by BuiltinWebView.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class StopLoadingClickListener implements View.OnClickListener {

	final BuiltinWebView webView;
	
	StopLoadingClickListener(BuiltinWebView k) {
		webView = k;
	}
	
	@Override
	public void onClick(View v) {
		webView.webView.stopLoading();
	}

}
