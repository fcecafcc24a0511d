/*
 * Exercises the feedback screen: the prefilled text and its 140-character counter, clearing
 * through a confirm dialog, and sending. login() signs in through ShareManager and waits for the
 * cached user info, so tests that need a session call it first; a send then posts the text, which
 * is read back from the friends timeline. An expired token keeps the screen open with its text.
 * Sending while logged out asks to log in, and after login an empty text is refused with a toast.
 */
package com.obnevan.picture.modules.setting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.modules.weibo.sinaserver.model.OAuthToken;
import com.obnevan.picture.modules.weibo.sinaserver.model.Status;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: the feedback screen as the settings open it; sending goes out as a Sina post. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private QCPictureFeedBack open() {
		return Robolectric.buildActivity(QCPictureFeedBack.class).setup().get();
	}

	private void login() throws InterruptedException {
		ShareManager.getInstance(app).login("tester@weibo.example", "secret123", null);
		// The call may return before the session is stored; the CACHE_USER_INFO key marks that it
		// is.
		TestDevice.waitFor(() -> app.getSharedPreferences("SP_CACHE", 0).contains("CACHE_USER_INFO"));
	}

	@Test
	public void prefilledTextCountAndClear() {
		QCPictureFeedBack feedback = open();
		EditText edit = feedback.findViewById(R.id.etFeedBack);
		String text = edit.getText().toString();
		assertTrue(text.startsWith("@" + app.getString(R.string.feedback_default_content)
				+ app.getString(R.string.feedback_version) + "3.6.0.2," + app.getString(R.string.feedback_system)));
		assertTrue(text.endsWith("," + app.getString(R.string.feedback_network)
				+ app.getResources().getStringArray(R.array.network_name)[1] + ":"));
		// The counter shows characters left of 140: a 60-character prefill shows 80, and the two
		// characters appended below bring it to 78.
		assertEquals(String.valueOf(140 - text.length()), SettingTest.text(feedback, R.id.tvTextNum));
		edit.append("很好");
		assertEquals(String.valueOf(138 - text.length()), SettingTest.text(feedback, R.id.tvTextNum));

		feedback.findViewById(R.id.llFeedBackDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.clear_text), shadowOf(confirm).getMessage().toString());
		// press also idles the main looper, so the cleared text and counter can be read at once.
		SettingTest.press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("", edit.getText().toString());
		assertEquals("140", SettingTest.text(feedback, R.id.tvTextNum));
	}

	@Test
	public void sendPostsToSinaThanksAndCloses() throws Exception {
		login();
		QCPictureFeedBack feedback = open();
		EditText edit = feedback.findViewById(R.id.etFeedBack);
		edit.append("图片加载很快");
		String text = edit.getText().toString();
		feedback.findViewById(R.id.llSendOut).performClick();
		// The screen finishing is the sign the post succeeded; the thanks toast is checked after
		// it.
		TestDevice.waitFor(feedback::isFinishing);
		assertEquals(app.getString(R.string.thanks_feedback), ShadowToast.getTextOfLatestToast());
		// Index 0 is taken as the newest post, proving it went out with exactly the edited text.
		Status newest = WeiboClient.getInstance(app).getFriendsTimeline(null).get(0);
		assertEquals(text, newest.getText());
	}

	@Test
	public void expiredSessionShowsErrorAndKeepsText() throws Exception {
		// a token saved from an earlier run that the service no longer knows
		app.getSharedPreferences("SP_SINA", 0).edit().putString("SP_SINA_AUTHINFO", "expired-token").commit();
		// Both the stored preference and the client's in-memory token carry the stale value, so no
		// valid session is left.
		WeiboClient.getInstance(app).setAccessToken(new OAuthToken("expired-token"));
		QCPictureFeedBack feedback = open();
		feedback.findViewById(R.id.llSendOut).performClick();
		TestDevice.waitFor(() -> app.getString(R.string.feedback_error).equals(ShadowToast.getTextOfLatestToast()));
		// On failure the screen stays open with its text for another try.
		assertFalse(feedback.isFinishing());
		assertTrue(((EditText) feedback.findViewById(R.id.etFeedBack)).getText().length() > 0);
	}

	@Test
	public void emptyTextAndLoggedOut() throws Exception {
		QCPictureFeedBack feedback = open();
		feedback.findViewById(R.id.llSendOut).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.is_login), shadowOf(ask).getMessage().toString());
		SettingTest.press(ask, DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(feedback).getNextStartedActivity();
		assertEquals(WeiBoLoginActivity.class.getName(), next.getComponent().getClassName());
		// The default of true makes a missing extra fail the check.
		assertFalse(next.getBooleanExtra("isRecSub", true));

		login();
		((EditText) feedback.findViewById(R.id.etFeedBack)).setText("");
		feedback.findViewById(R.id.llSendOut).performClick();
		assertEquals(app.getString(R.string.not_input_content), ShadowToast.getTextOfLatestToast());
	}
}
