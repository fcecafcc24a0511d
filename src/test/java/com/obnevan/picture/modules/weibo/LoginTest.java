/*
 * Drives the Sina login screen through its form: submit fills both fields and clicks the login
 * button of the activity built fresh in setUp. A good login is checked four ways: the activity
 * finishes, the recommend list starts with type weibo, the name and auth info are stored in the
 * SP_SINA preferences, and the expected posts appear in the friends timeline. Bad input is checked
 * by its toast, and by nothing being started or signed in.
 */
package com.obnevan.picture.modules.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;
import com.obnevan.picture.modules.weibo.sinaserver.model.Status;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.views.QCRecommendActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoLoginActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: Sina login, follow the app's account, share the app's picture, then recommend; wrong or empty input. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private Application app;
	private WeiBoLoginActivity login;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		login = Robolectric.buildActivity(WeiBoLoginActivity.class).setup().get();
	}

	private void submit(String user, String password) {
		((EditText) login.findViewById(R.id.etUserName)).setText(user);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.btLogin).performClick();
	}

	@Test
	public void loginFollowsSharesAndOpensRecommend() throws Exception {
		submit("tester@weibo.example", "secret123");
		// Login completes after the click returns, so the test waits for the activity to finish
		// before reading the started intent.
		TestDevice.waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(QCRecommendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("weibo", next.getStringExtra("type"));
		SharedPreferences sina = app.getSharedPreferences("SP_SINA", Context.MODE_PRIVATE);
		assertEquals("tester@weibo.example", sina.getString("SP_SINA_USERNAME", ""));
		assertTrue(sina.getString("SP_SINA_AUTHINFO", "").length() > 0);

		// the app's account is followed (its post shows in the timeline) and the app's picture is shared
		String shared = "我正在用QC图片看图，V3.6.0.2，快来下载吧：http://view.pic.example";
		// The follow and the share land after login, so up to 50 timeline posts are polled until
		// both texts are present: the followed account's post and the app's share text.
		TestDevice.waitFor(() -> {
			List<String> texts = WeiboClient.getInstance(app).getFriendsTimeline(new PagingParams(1, 50)).stream()
					.map(Status::getText).collect(Collectors.toList());
			return texts.contains("新版上线，欢迎体验") && texts.contains(shared);
		});
	}

	@Test
	public void emptyOrWrongInputGivesItsMessage() throws Exception {
		submit("tester@weibo.example", "");
		// An empty password is rejected at once with a toast, so no wait is needed.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		submit("tester@weibo.example", "wrong");
		// A wrong password gives its failure toast later, so it is polled. The screen must then
		// stay open, start nothing and leave no valid session.
		TestDevice.waitFor(() -> "登录失败，请检查用户名和密码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(WeiboClient.getInstance(app).isSessionValid());
	}
}
