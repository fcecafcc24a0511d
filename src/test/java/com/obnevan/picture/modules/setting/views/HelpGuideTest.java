/*
 * Checks the four-page guide and help pagers, and the help overlays that screens start once.
 * lastPage() shows that only the last page reveals the use row; the guide's use button opens the
 * recommend screen and the help's just closes. startedHelp() idles the main looper and drains a
 * screen's started intents for the first Help class of this package, so opening the enlarge or
 * home screen twice yields the overlay the first time and null the second. The last test taps each
 * overlay's closing view and expects it to finish.
 */
package com.obnevan.picture.modules.setting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.common.views.ViewFlow;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.weibo.WeiboApi;
import com.obnevan.picture.modules.weibo.views.QCRecommendActivity;
import com.obnevan.picture.modules.weibo.views.QCSquareActivity;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: the help and guide pages, and the one-time help overlays. */
@RunWith(RobolectricTestRunner.class)
public class HelpGuideTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	/** Shows the last of the four pages and returns its "use" row. */
	private static View lastPage(Activity a) {
		ViewFlow flow = a.findViewById(R.id.viewflow);
		assertEquals(4, flow.getAdapter().getCount());
		// Page 0 is shown on open and hides the use row.
		assertEquals(View.GONE, flow.getSelectedView().findViewById(R.id.llUse).getVisibility());
		flow.setSelection(3);
		// Idling runs work the selection queued before the selected view is read again.
		shadowOf(Looper.getMainLooper()).idle();
		View use = flow.getSelectedView().findViewById(R.id.llUse);
		assertEquals(View.VISIBLE, use.getVisibility());
		return use;
	}

	@Test
	public void guideLastPageOpensRecommend() {
		QCPictureGuideActivity guide = Robolectric.buildActivity(QCPictureGuideActivity.class).setup().get();
		lastPage(guide).findViewById(R.id.btnUse).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(QCRecommendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("default", next.getStringExtra("type"));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void helpLastPageCloses() {
		QCPictureHelpActivity help = Robolectric.buildActivity(QCPictureHelpActivity.class).setup().get();
		lastPage(help).findViewById(R.id.btnUse).performClick();
		// Unlike the guide, help starts nothing when used.
		assertNull(shadowOf(help).getNextStartedActivity());
		assertTrue(help.isFinishing());
	}

	/** The help the enlarge screen starts for the picture at position, or null. */
	private String enlargeHelp(ArrayList list, int position) {
		ItemSetting album = new ItemSetting();
		album.title = "插画 Drawing";
		album.action = new ParsedAction("1==504708fe991b0f517100085f");
		Intent intent = new Intent(app, WeiBoEnlargeActivity.class).putExtra("position", position)
				.putExtra("weiboitem", album).putExtra("page", 1).putExtra("piclist", new ArrayList(list));
		return startedHelp(Robolectric.buildActivity(WeiBoEnlargeActivity.class, intent).setup().get());
	}

	private static String startedHelp(Activity screen) {
		// Half a second of looper time lets delayed work the screen posted run before its intents
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent started;
		while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
			// Intents without a component are mapped to "" so they never match and the loop moves
			// on; the first Help match wins.
			String name = started.getComponent() == null ? "" : started.getComponent().getClassName();
			// e.g. a class named HelpVoiceActivity in this package matches the prefix ending in
			// ".Help".
			if (name.startsWith(HelpSettingActivity.class.getPackage().getName() + ".Help")) {
				return name;
			}
		}
		return null;
	}

	@Test
	public void voiceAndCommentHelpShowOnce() throws Exception {
		ArrayList list = WeiboApi.getInstance().getChannelPics(app, "504708fe991b0f517100085f", 1, 20, "0");
		int voice = 0;
		// Finds the first picture with a voice; a page with none would run past the list and
		// throw.
		while (((PictureItem) list.get(voice)).voice == null) {
			voice++;
		}
		// If voice is 3, plain is 0, a picture the loop above passed as having no voice.
		int plain = voice == 0 ? 1 : 0;
		assertEquals(HelpVoiceActivity.class.getName(), enlargeHelp(list, voice));
		// The same picture opened again starts no help.
		assertNull(enlargeHelp(list, voice));
		assertEquals(HelpCommentActivity.class.getName(), enlargeHelp(list, plain));
		assertNull(enlargeHelp(list, plain));
	}

	@Test
	public void homeHelpShowsOnce() {
		assertEquals(HelpHomePageActivity.class.getName(),
				startedHelp(Robolectric.buildActivity(QCPictureHomePageActivity.class).setup().get()));
		assertNull(startedHelp(Robolectric.buildActivity(QCPictureHomePageActivity.class).setup().get()));
	}

	@Test
	public void overlaysCloseByTheirListeners() {
		HelpHomePageActivity home = Robolectric.buildActivity(HelpHomePageActivity.class).setup().get();
		// Tapping the square image opens the square screen as well as closing the overlay.
		home.findViewById(R.id.ivHelpSquare).performClick();
		assertEquals(QCSquareActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());

		Class<?>[] overlays = { HelpHomePageActivity.class, HelpSquareActivity.class, HelpSquareActivity.class,
				HelpSquareActivity.class, HelpVoiceActivity.class, HelpCommentActivity.class };
		int[] taps = { R.id.rlLayout, R.id.ivBack, R.id.btnClose, R.id.rlLayout, R.id.rlLayout, R.id.rlLayout };
		for (int i = 0; i < overlays.length; i++) {
			Activity overlay = (Activity) Robolectric.buildActivity(overlays[i].asSubclass(Activity.class)).setup().get();
			assertFalse(overlay.isFinishing());
			overlay.findViewById(taps[i]).performClick();
			assertTrue(overlays[i].getSimpleName() + " tap " + i, overlay.isFinishing());
		}
	}
}
