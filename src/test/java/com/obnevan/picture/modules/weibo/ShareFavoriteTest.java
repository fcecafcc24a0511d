/*
 * Covers the share and favorite actions of the enlarge viewer on the first picture of the
 * thumbnails' first page. Each action ends in a toast, so waitForToast polls until the latest
 * toast equals the expected string, then resets the toast list. That reset lets a repeated action
 * be checked against the same message. Favorites are saved under QCPicture/LOCAL_FAVORITE on
 * external storage. The cut-off test swaps in a local socket url for the large picture to check
 * that a broken download leaves no file.
 */
package com.obnevan.picture.modules.weibo;

import static com.obnevan.picture.modules.weibo.EnlargeTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.sinaserver.model.Status;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J17 forward to Weibo and share to other apps; J18 favorite to the SD card and wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ShareFavoriteTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = EnlargeTest.prepare();
		// Earlier toasts are cleared, so the first waitForToast cannot match a stale message.
		ShadowToast.reset();
	}

	private void waitForToast(int id) throws Exception {
		TestDevice.waitFor(() -> app.getString(id).equals(ShadowToast.getTextOfLatestToast()));
		// Resetting after a match means a second identical toast can be told apart from the first.
		ShadowToast.reset();
	}

	@Test
	public void forwardToWeibo() throws Exception {
		EnlargeTest.login(app);
		WeiBoEnlargeActivity activity = EnlargeTest.openFromThumbnails(app, 1, 0);
		activity.findViewById(R.id.ivShare).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llShare).getVisibility());
		// nanoTime keeps the share text unique, so only this run's repost can match in the
		// timeline.
		String text = "转给大家看 " + System.nanoTime();
		((EditText) activity.findViewById(R.id.etShare)).setText(text);
		activity.findViewById(R.id.btnShare).performClick();
		waitForToast(R.string.share_success);
		boolean reposted = false;
		for (Status s : WeiboClient.getInstance(app).getFriendsTimeline(null)) {
			// The repost is expected to contain both the typed text and the picture author's
			// display name.
			reposted |= s.getText().contains(text) && s.getText().contains("插画师小林");
		}
		assertTrue(reposted);
	}

	@Test
	public void shareToOtherApps() throws Exception {
		WeiBoEnlargeActivity activity = EnlargeTest.openFromThumbnails(app, 1, 0);
		activity.findViewById(R.id.tvLocalShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// the one-time help overlay may have opened first
		while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
			// Each getNextStartedActivity call takes one intent off the started list, so the loop
			// walks through them in order.
			chooser = shadowOf(activity).getNextStartedActivity();
		}
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(item(activity).text));
		// The stream extra must point at a non-empty file, so the picture was written locally
		// before the chooser opened.
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	@Test
	public void favoriteTwiceAndSetWallpaper() throws Exception {
		WeiBoEnlargeActivity activity = EnlargeTest.openFromThumbnails(app, 1, 0);
		File favorites = new File(Environment.getExternalStorageDirectory(), "QCPicture/LOCAL_FAVORITE");
		activity.findViewById(R.id.ivFavorite).performClick();
		waitForToast(R.string.collect_success);
		File[] saved = favorites.listFiles();
		// The first favorite creates exactly one .jpg. The second click must still report success,
		// but the file count is not checked again.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
		activity.findViewById(R.id.ivFavorite).performClick();
		waitForToast(R.string.collect_success);

		activity.findViewById(R.id.ivPaper).performClick();
		// The wallpaper action asks for confirmation first, and the positive button goes ahead
		// with it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(R.string.set_wallpaper_success);
	}

	@Test
	public void downloadCutOffLeavesNoFileToFavoriteOrSetAsWallpaper() throws Exception {
		WeiBoEnlargeActivity activity = EnlargeTest.openFromThumbnails(app, 1, 0);
		// Replacing highUrl on the shown item makes both actions download from the cut-off server.
		item(activity).highUrl = cutOffUrl();
		activity.findViewById(R.id.ivFavorite).performClick();
		waitForToast(R.string.local_favorite_error);
		activity.findViewById(R.id.ivPaper).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(R.string.set_wallpaper_failed);
		// After both failures the favorites folder exists but holds no file, so no partial
		// download was kept.
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "QCPicture/LOCAL_FAVORITE").list().length);
	}

	/** A picture whose download drops after its first bytes, as a lost network does. */
	private static String cutOffUrl() throws IOException {
		// Port 0 takes any free port on the loopback address, with a backlog of 5.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread serve = new Thread(() -> {
			while (true) {
				try (Socket s = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads and discards the request headers up to the blank line before
					// answering.
					for (String l = request.readLine(); l != null && !l.isEmpty(); l = request.readLine()) {
					}
					// The reply starts a chunked body and sends one 4-byte chunk. The socket then
					// closes without the closing zero-length chunk, so the client sees the body
					// end early.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nJFIF\r\n".getBytes());
				} catch (IOException e) {
					// Once the server socket fails, the loop ends and the thread stops.
					return;
				}
			}
		});
		// The thread is a daemon, so the endless accept loop does not keep the JVM alive after the
		// tests.
		serve.setDaemon(true);
		serve.start();
		return "http://127.0.0.1:" + server.getLocalPort() + "/cut.jpg";
	}
}
