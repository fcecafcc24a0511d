/*
 * Exercises voice comments on the picture enlarge screen: recording and sending, an upload the
 * server refuses, a too-short recording, and playing the picture's and a comment's voice with
 * their download and error states. setUp logs a user in through ShareManager and waits for the
 * callback, and makes the media player shadow play any source for 4 s. open() fetches a channel
 * page, finds the picture's position and launches the screen as a thumbnail tap does; the helpers
 * then climb from the picture's page view to its ListView to reach the header, comment rows and
 * footer. Several tests step the main looper by hand with idle() so UI changes can be observed one
 * message at a time.
 */
package com.obnevan.picture.modules.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.cache.LoginListener;
import com.obnevan.picture.cache.ShareManager;
import com.obnevan.picture.cache.VoiceManager;
import com.obnevan.picture.model.ItemSetting;
import com.obnevan.picture.model.ParsedAction;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.model.SettingsData;
import com.obnevan.picture.modules.weibo.sinaserver.model.PagingParams;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubBackend;

/** J16: hold to record a voice comment on the enlarge screen and send it; play the picture's and a comment's voice. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	private Application app;
	/**
	 * Set by open(); every helper below reads it, so open() must run first in each test.
	 */
	private WeiBoEnlargeActivity activity;
	/**
	 * Kept so a test can drive the lifecycle through to destroy.
	 */
	private ActivityController<WeiBoEnlargeActivity> screen;
	/**
	 * The picture open() started on; its gifUrl tags its page view, and its voice path and weiboId
	 * are checked by tests.
	 */
	private PictureItem picture;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		// the user chose high image quality in the settings
		app.getSharedPreferences("SP_SETTING", Context.MODE_PRIVATE).edit().putInt("SETTING_IMAGE_QUALITY", 1).commit();
		// the speaker plays whatever audio file it is given, for 4 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		// A one-element array lets the anonymous listener set a flag that the lambda below can
		// read.
		boolean[] done = new boolean[1];
		// onError ignores the code, so a failed login shows up as a waitFor timeout, not an
		// assertion.
		ShareManager.getInstance(app).login("tester@weibo.example", "secret123", new LoginListener() {
			public void onError(int code) {
			}

			public void onSuccess() {
				done[0] = true;
			}
		});
		TestDevice.waitFor(() -> done[0]);
	}

	/** Opens the enlarge screen on a picture as a tap on its thumbnail in the "插画 Drawing" channel does. */
	private void open(String picId) throws Exception {
		// Page 1 with 20 items from the stub for the channel; the same list goes into the piclist
		// extra.
		ArrayList list = WeiboApi.getInstance().getChannelPics(app, "504708fe991b0f517100085f", 1, 20, "0");
		ItemSetting album = new ItemSetting();
		album.title = "插画 Drawing";
		album.action = new ParsedAction("1==504708fe991b0f517100085f");
		int position = 0;
		// Scans for the picture with the given id; an id missing from the page runs off the list
		// and throws IndexOutOfBoundsException.
		while (!((PictureItem) list.get(position)).id.equals(picId)) {
			position++;
		}
		picture = (PictureItem) list.get(position);
		Intent intent = new Intent(app, WeiBoEnlargeActivity.class).putExtra("position", position)
				.putExtra("weiboitem", album).putExtra("page", 1).putExtra("piclist", list);
		screen = Robolectric.buildActivity(WeiBoEnlargeActivity.class, intent).setup();
		activity = screen.get();
		// Waits until the footer's loading view is hidden, i.e. the comment load has settled,
		// before a test looks at rows.
		TestDevice.waitFor(() -> footer().findViewById(R.id.llFooterLoading).getVisibility() == View.GONE);
	}

	private View page() {
		// Each pager page is tagged with its picture's gifUrl, which picks the open picture's page
		// out of those the pager keeps.
		return activity.findViewById(R.id.pager).findViewWithTag(picture.gifUrl);
	}

	/** The list of the picture's page: its header (picture, voice), comment rows and footer. */
	private HeaderViewListAdapter list() {
		// Starts at the page's parent, so the page itself is never taken for the list; with no
		// ListView ancestor the loop reaches null and throws NullPointerException.
		ViewParent v = page().getParent();
		while (!(v instanceof ListView)) {
			v = v.getParent();
		}
		return (HeaderViewListAdapter) ((ListView) v).getAdapter();
	}

	private View header() {
		// Position 0 of the wrapping adapter is the header holding the picture and its voice.
		return list().getView(0, null, null);
	}

	private View footer() {
		// The last position is the footer, since the wrapping adapter places footers after all
		// comment items.
		return list().getView(list().getCount() - 1, null, null);
	}

	private BaseAdapter comments() {
		// The wrapped adapter holds only comments, so its position 0 is the first comment, not the
		// header.
		return (BaseAdapter) list().getWrappedAdapter();
	}

	/** The comment row as the list draws it. */
	private View row(int i) {
		// A fresh view on each call (convertView null) shows the row's current state, which is why
		// tests call row(i) again after each change.
		return comments().getView(i, null, null);
	}

	private int voiceRowOf(String name) {
		int i = 0;
		// Skips text comments (info null) and voice comments by other names; a name with no voice
		// comment runs past the end.
		while (((SettingsData) comments().getItem(i)).info == null || !((SettingsData) comments().getItem(i)).screenName.equals(name)) {
			i++;
		}
		return i;
	}

	private static void touch(View v, int action) {
		// Down and up both land at (1,1) and use the current uptime as down time and event time.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	/** The microphone: the sound the recorder writes to its output file. */
	private static void speak(byte[] sound) throws Exception {
		// Reads the manager's private recorder and writes the bytes into the file it records to,
		// so the later stop and upload see real content.
		MediaRecorder recorder = ReflectionHelpers.getField(VoiceManager.getInstance(), "recorder");
		Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), sound);
	}

	private static void idle(int ms) {
		// Advances the main looper's clock by ms, running every message and delayed task that
		// falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int shown(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	@Test
	public void holdToRecordThenReleaseSendsVoiceComment() throws Exception {
		open("10093");
		activity.findViewById(R.id.ivComment).performClick();
		TextView button = activity.findViewById(R.id.btnComment);
		touch(button, MotionEvent.ACTION_DOWN);
		// Sound is written right after the press, before the release stops the recorder.
		speak(new byte[] { 35, 33, 65, 77, 82, 10 });
		assertEquals("松开发送", button.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llVolume).getVisibility());
		// A real 1.5 s wait, because the hold is measured in wall-clock time and a release within
		// a second is refused.
		Thread.sleep(1500);
		touch(button, MotionEvent.ACTION_UP);
		// 700 ms of main-looper time lets the release's UI updates land.
		idle(700);
		assertEquals("按住说话", button.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.llVolume).getVisibility());
		// The new comment is inserted as row 0 under the logged-in user's name.
		View row = row(0);
		assertEquals("测试用户", ((TextView) row.findViewById(R.id.tvAudioName)).getText().toString());
		// The row's duration with its trailing quote removed, so it can be matched inside the
		// posted texts.
		String seconds = ((TextView) row.findViewById(R.id.tvVoiceTime)).getText().toString().replace("\"", "");

		// The stub logs posted comments as id|kind|…; this waits for a voice comment on picture
		// 10093.
		TestDevice.waitFor(() -> StubBackend.postedComments().stream().anyMatch(c -> c.startsWith("10093|voice|")));
		String name = new File(((SettingsData) comments().getItem(0)).info.path).getName();
		// The stub's stored upload name ends with an underscore and the local file name, tying the
		// upload to this row.
		assertTrue(StubBackend.uploadedVoices().stream().anyMatch(v -> v.endsWith("_" + name)));
		// on Sina: a comment on the picture's post and, sync being on, a repost
		TestDevice.waitFor(() -> !voiceReposts().isEmpty());
		assertTrue(voiceReposts().get(0).startsWith("「我语音评论了" + seconds + "秒」@"));
		boolean commented = false;
		// Scans the client's static comment log: element 0 is the post id and element 2 the text;
		// |= stays true once any entry matches.
		for (String[] c : (List<String[]>) ReflectionHelpers.getStaticField(WeiboClient.class, "comments")) {
			commented |= c[0].equals(picture.weiboId) && c[2].contains("「" + seconds + "秒的语音评论」");
		}
		assertTrue(commented);
		// No send-error marker remains on the row once sending has finished.
		assertEquals(View.GONE, shown(row(0), R.id.ivAudioSendError));
	}

	@Test
	public void voiceTheServerRefusesIsNotSent() throws Exception {
		File voice = new File(Environment.getExternalStorageDirectory(), "voice.amr");
		// A short file on external storage to upload; picture id 99999 makes the call return
		// false.
		Files.write(voice.toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		// a picture the server no longer has
		assertFalse(WeiboApi.getInstance().uploadCommentWithFile(voice.getPath(), "99999", "1900000002",
				"http://files.example/sina/avatar/1900000002.jpg", "测试用户", 1));
	}

	private List<String> voiceReposts() {
		// Reads up to 50 timeline posts and keeps only the texts that mention a voice comment.
		List<String> texts = new ArrayList<String>();
		WeiboClient.getInstance(app).getFriendsTimeline(new PagingParams(1, 50)).forEach(s -> texts.add(s.getText()));
		texts.removeIf(t -> !t.contains("语音评论"));
		return texts;
	}

	/** A phone's recorder: stop() with no audio written yet fails. */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void stop() {
			// An empty or missing output file has length 0, so stopping before any sound throws;
			// with audio written, the normal shadow stop runs.
			if (new File(getOutputPath()).length() == 0) {
				throw new RuntimeException("stop failed.");
			}
			super.stop();
		}
	}

	@Test
	@Config(shadows = DeviceRecorder.class)
	public void releaseWithinASecondIsTooShort() throws Exception {
		open("10103");
		// Comment count before the attempt, compared after a pause to show nothing was sent.
		int posted = StubBackend.postedComments().size();
		TextView button = activity.findViewById(R.id.btnComment);
		// no frames drawn while the button is tapped: the app measures the hold in wall-clock time
		ShadowChoreographer.setPaused(true);
		// finally unpauses frames even if a touch throws, so later tests still draw.
		try {
			touch(button, MotionEvent.ACTION_DOWN);
			touch(button, MotionEvent.ACTION_UP);
			idle(700);
		} finally {
			ShadowChoreographer.setPaused(false);
		}
		// A press and release with no sound written gives the too-short toast.
		assertEquals("语音太短，请重新录音", ShadowToast.getTextOfLatestToast());
		// Time for any background send to reach the stub before the count is compared.
		Thread.sleep(500);
		assertEquals(posted, StubBackend.postedComments().size());
	}

	@Test
	public void picturesVoiceShowsItsDownloadThenPlaysPausesAndResumes() throws Exception {
		open("10103");
		View header = header();
		View play = header.findViewById(R.id.rlPlay);
		play.performClick();
		// Polls up to 500 times at 20 ms, about 10 s, for the player to start on the picture's
		// voice path.
		for (int t = 0; t < 500 && !VoiceManager.getInstance().isPlaying(picture.voice.path); t++) {
			Thread.sleep(20);
		}
		// the states reach the screen one message at a time: first the download progress, then the pause button
		assertTrue(progressShownUntilIdle(header));
		assertEquals(View.VISIBLE, shown(header, R.id.btnPause1));
		// Each click toggles the state; idle(10) lets the handler message reach the header: pause
		// shows play, play again shows pause.
		play.performClick();
		idle(10);
		assertEquals(View.VISIBLE, shown(header, R.id.btnPlay1));
		play.performClick();
		idle(10);
		assertEquals(View.VISIBLE, shown(header, R.id.btnPause1));
		// 5 s of looper time outlasts the 4 s clip set in setUp, so playback ends and the play
		// button returns.
		idle(5000);
		assertEquals(View.VISIBLE, shown(header, R.id.btnPlay1));
		// played again from the card, with no download
		play.performClick();
		// The voice file is already on the card, so no download progress shows on this run.
		assertFalse(progressShownUntilIdle(header));
		assertEquals(View.VISIBLE, shown(header, R.id.btnPause1));
	}

	private static boolean progressShownUntilIdle(View header) {
		// Runs main-looper tasks one at a time and records whether the download bar was visible
		// after any of them, catching a state a full idle would pass over.
		boolean shown = false;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Stops when no task is due now; delayed tasks stay queued.
		while (!looper.isIdle()) {
			looper.runOneTask();
			shown |= shown(header, R.id.pbDownload1) == View.VISIBLE;
		}
		return shown;
	}

	@Test
	public void commentsVoicePlaysPausesAndResumes() throws Exception {
		open("10104");
		int i = voiceRowOf("路人乙");
		String voice = ((SettingsData) comments().getItem(i)).info.path;
		// The click goes to a freshly built row each time, so state carries through the comment
		// item, not a cached view.
		row(i).findViewById(R.id.rlPlayLayout).performClick();
		TestDevice.waitFor(() -> VoiceManager.getInstance().isPlaying(voice));
		idle(10);
		assertEquals(View.VISIBLE, shown(row(i), R.id.btnPause));
		assertEquals(View.GONE, shown(row(i), R.id.btnPlay));
		row(i).findViewById(R.id.rlPlayLayout).performClick();
		idle(10);
		assertEquals(View.VISIBLE, shown(row(i), R.id.btnPlay));
		assertEquals(View.GONE, shown(row(i), R.id.btnPause));
		row(i).findViewById(R.id.rlPlayLayout).performClick();
		idle(10);
		// After the third tap the same path is playing again.
		assertTrue(VoiceManager.getInstance().isPlaying(voice));
		assertEquals(View.VISIBLE, shown(row(i), R.id.btnPause));
	}

	@Test
	public void voiceThatCannotBeHadShowsItsError() throws Exception {
		open("10104");
		int i = voiceRowOf("糖糖");
		// With external storage unmounted the play fails: the play-failed toast shows and the row
		// stays on its play button.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		row(i).findViewById(R.id.rlPlayLayout).performClick();
		idle(10);
		assertEquals("语音播放失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, shown(row(i), R.id.btnPlay));

		// the card is back, but without the app's voice folder: the download has nowhere to go
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// (the folder the app made on the card when it first came up; files there are the app's voices)
		File folder = new File((String) ReflectionHelpers.getField(VoiceManager.getInstance(), "voiceDir"));
		File away = new File(folder.getParentFile(), "voice-away");
		// Renaming the folder away leaves the download nowhere to write; the assertion fails if
		// the rename does not happen.
		assertTrue(folder.renameTo(away));
		try {
			row(i).findViewById(R.id.rlPlayLayout).performClick();
			TestDevice.waitFor(() -> "语音下载失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.VISIBLE, shown(row(i), R.id.btnPlay));
			assertEquals(View.GONE, shown(row(i), R.id.pbDownload));
		} finally {
			// Restores the folder however the test ends, since later tests play voices from it.
			away.renameTo(folder);
		}
	}

	@Test
	public void voiceErrorsLeftForAClosedScreenShowNothing() throws Exception {
		open("10104");
		int i = voiceRowOf("糖糖");
		SettingsData comment = (SettingsData) comments().getItem(i);
		// the card is out: the play fails; it is back without the voice folder: the download fails
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		row(i).findViewById(R.id.rlPlayLayout).performClick();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File((String) ReflectionHelpers.getField(VoiceManager.getInstance(), "voiceDir"));
		File away = new File(folder.getParentFile(), "voice-away");
		assertTrue(folder.renameTo(away));
		try {
			row(i).findViewById(R.id.rlPlayLayout).performClick();
			// Polls up to about 10 s for the comment's voice state to reach 6 after the second
			// click, then pauses briefly so both failures are queued.
			for (int t = 0; t < 500 && comment.info.state != 6; t++) {
				Thread.sleep(20);
			}
			Thread.sleep(100);
		} finally {
			away.renameTo(folder);
		}
		// Toast count before closing; the destroyed screen must add none.
		int toasts = ShadowToast.shownToastCount();
		// the user leaves before either error reaches the screen
		screen.pause().stop().destroy();
		// Runs the messages left after destroy, which is when the queued errors would otherwise be
		// shown.
		idle(10);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
