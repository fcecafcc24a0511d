/*
 * Click handler that moves the wrapped BuiltinWebView's inner web view back one history entry, but
 * only when it has an entry to go back to.
 */
package com.obnevan.picture.modules.weibo.views;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
	final BuiltinWebView webView;

	BackButtonListener(BuiltinWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public void onClick(View view)
	{
		if (webView.webView.canGoBack())
			webView.webView.goBack();
	}
}
