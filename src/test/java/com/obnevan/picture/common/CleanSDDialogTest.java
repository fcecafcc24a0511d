/*
 * Each test first fills the external cache folder with one 100 MB file, then prompt loads a single
 * picture through a new ImageCache. The download takes the folder past 100 MB, and the app starts
 * CleanSDDialog; the test builds that activity from the recorded intent. The two tests press Clear
 * or Later and check the folder afterwards.
 */
package com.obnevan.picture.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.loader.ImageCache;
import com.obnevan.picture.loader.ImageSize;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J5: a picture download that takes the cache past 100 MB opens the clean-SD prompt. */
@RunWith(RobolectricTestRunner.class)
public class CleanSDDialogTest {

	private Application app;
	private File cache;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		cache = new File(Environment.getExternalStorageDirectory(), "QCPicture/CACHE");
		cache.mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(new File(cache, "old"), "rw")) {
			// setLength makes a file of exactly 100 MiB without writing data, so any downloaded
			// picture pushes the folder over.
			f.setLength(100L * 1024 * 1024);
		}
	}

	private CleanSDDialog prompt() throws Exception {
		ImageSize size = new ImageSize();
		size.width = 64;
		size.height = 64;
		// System.nanoTime in the name asks for a loader under a name no earlier call used.
		ImageCache loader = ImageCache.getInstance(app, "CleanSDDialogTest" + System.nanoTime(), size);
		loader.displayImage("http://file.examplepic.example/mogilefs/pictures/server/pic/10001_s.jpg", new ImageView(app), 64);
		Intent[] opened = new Intent[1];
		// The one-slot array lets the lambda keep the intent it found; polling runs the looper
		// until the download's start of the dialog has been recorded.
		TestDevice.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(CleanSDDialog.class.getName(), opened[0].getComponent().getClassName());
		return Robolectric.buildActivity(CleanSDDialog.class, opened[0]).setup().get();
	}

	@Test
	public void clearEmptiesTheCacheAndCloses() throws Exception {
		CleanSDDialog dialog = prompt();
		dialog.findViewById(R.id.btnClear).performClick();
		TestDevice.waitFor(dialog::isFinishing);
		// Clearing removes the old file too, leaving the folder empty.
		assertEquals(0, cache.list().length);
		// By the time the activity finishes, the last dialog it showed is closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void laterClosesAndKeepsTheCache() throws Exception {
		CleanSDDialog dialog = prompt();
		dialog.findViewById(R.id.btnAfter).performClick();
		// Later finishes at once, without polling, and the old file stays.
		assertTrue(dialog.isFinishing());
		assertTrue(new File(cache, "old").exists());
	}
}
