/*
 * On each click, reloads the current page of the `WebView` held by the given `BuiltinWebView`.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {

	final BuiltinWebView webView;

	WebReloadClickListener(BuiltinWebView builtinwebview) {
		
		super();
		webView = builtinwebview;
	}

	@Override
	public void onClick(View view) {
		
		webView.webView.reload();
	}
}
