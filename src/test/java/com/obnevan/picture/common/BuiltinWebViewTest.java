/*
 * Opens BuiltinWebView with a WEB_URL extra, then drives the WebView's shadow by hand. The test
 * pushes history entries and fires page-load callbacks, so the activity's client and buttons
 * respond as they would to real page loads. It then checks each toolbar button and the back key.
 */
package com.obnevan.picture.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.obnevan.picture.R;
import com.obnevan.picture.modules.weibo.views.BuiltinWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J26: the built-in browser opened with WEB_URL. */
@RunWith(RobolectricTestRunner.class)
public class BuiltinWebViewTest {

	private static final String FIRST = "http://view.pic.example/qcpicture/page/10001";
	private static final String SECOND = "http://view.pic.example/qcpicture/page/10002";

	@Test
	public void loadsFollowsLinksAndNavigates() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuiltinWebView.class).putExtra("WEB_URL", FIRST);
		BuiltinWebView browser = Robolectric.buildActivity(BuiltinWebView.class, intent).setup().get();
		WebView web = browser.findViewById(R.id.webView1);
		ShadowWebView page = shadowOf(web);
		// The activity loaded the WEB_URL extra while it was being created.
		assertEquals(FIRST, page.getLastLoadedUrl());

		// the first page has loaded; the next ones load completely too
		page.pushEntryToHistory(FIRST);
		// The shadow keeps no history of its own, so each entry is pushed by the test; the
		// callbacks make the activity's client handle a finished load.
		page.performSuccessfulPageLoadClientCallbacks();
		// Calling the client directly stands for a tap on a link in the page.
		page.getWebViewClient().shouldOverrideUrlLoading(web, SECOND);
		page.pushEntryToHistory(SECOND);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SECOND, web.getUrl());
		// With two entries in history the back button is shown, and the stop button is hidden once
		// loading is over.
		assertEquals(View.VISIBLE, browser.findViewById(R.id.btnRetreat).getVisibility());
		assertEquals(View.GONE, browser.findViewById(R.id.btnStop).getVisibility());

		browser.findViewById(R.id.btnRetreat).performClick();
		assertEquals(FIRST, web.getUrl());
		browser.findViewById(R.id.btnAdvance).performClick();
		assertEquals(SECOND, web.getUrl());
		browser.findViewById(R.id.btnRefresh).performClick();
		// The shadow counts reload calls, so this shows the refresh button reloads once.
		assertEquals(1, page.getReloadInvocations());
		browser.findViewById(R.id.btnStop).performClick();

		// the back key goes back in history first, then closes
		assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(FIRST, web.getUrl());
		// One back step stays in the activity; only the close button finishes it.
		assertFalse(browser.isFinishing());
		browser.findViewById(R.id.btnClose).performClick();
		assertTrue(browser.isFinishing());
	}
}
