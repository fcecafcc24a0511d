/*
 * Tests of the update offer that the home page makes at start, and of the download started from
 * the banner. Each test starts the home page activity and waits for the update dialog. It reads
 * StubBackend hit counts before and after, which tells whether the package was fetched or reused
 * from external storage. assertInstallerOpens clicks the dialog's positive button, runs the main
 * looper and checks the intent the activity started. The banner test holds the backend's APK
 * replies while OK is clicked twice, so the second click arrives during the first download. It
 * releases them again in a finally block.
 */
package com.obnevan.picture.modules.homepage.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/** J9 on the home page: the update offer at start downloads through DownloadManager and opens the installer; banner downloads share the manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * Backend path of the update package; its hit count tells whether a test downloaded it.
	 */
	private static final String UPDATE_APK = "/apk/QCPicture-3700.apk";
	private Application app;
	private File apk;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_HOME_KEY3602", true).commit();
		// Where the update package is expected on external storage; the installer intent must
		// point at this file.
		apk = new File(Environment.getExternalStorageDirectory(), "QCPicture/SOFTUPDATE/QCPicture.apk");
	}

	/** The update dialog once it shows: version, size and notes as the user reads them. */
	private static AlertDialog waitForUpdateDialog() throws InterruptedException {
		// A dialog counts only once it has tv_version, so a different dialog that happens to be
		// the latest is not mistaken for the update offer.
		TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_version) != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Assumes the id names a TextView inside the dialog.
	 */
	private static String text(AlertDialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private void assertInstallerOpens(QCPictureHomePageActivity home, AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click, so the started activity is recorded before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity consumes the intent; a second call returns the next one, or null.
		Intent installer = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The MIME type Android uses for package archives.
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(apk.getPath(), installer.getData().getPath());
	}

	@Test
	public void updateAtStartDownloadsThenOpensInstaller() throws Exception {
		int fetched = StubBackend.hits(UPDATE_APK);
		QCPictureHomePageActivity home = Robolectric.buildActivity(QCPictureHomePageActivity.class).setup().get();
		AlertDialog dialog = waitForUpdateDialog();
		// By the time the dialog shows, the package has been fetched exactly once, so the download
		// happens before the offer.
		assertEquals(fetched + 1, StubBackend.hits(UPDATE_APK));
		assertTrue(apk.length() > 0);
		assertEquals("3700", text(dialog, R.id.tv_version));
		// The size field shows the downloaded file's byte count as a plain decimal; a file of 1024
		// bytes would show "1024".
		assertEquals(String.valueOf(apk.length()), text(dialog, R.id.tv_size));
		assertEquals("1. 新增语音评论\n2. 修复已知问题", text(dialog, R.id.tv_update_content));
		assertInstallerOpens(home, dialog);
	}

	@Test
	public void updateApkAlreadyThereGoesStraightToInstallDialog() throws Exception {
		apk.getParentFile().mkdirs();
		// createNewFile returns false if the file already exists, so this also checks that setUp
		// left no package behind.
		assertTrue(apk.createNewFile());
		PackageInfo inApk = new PackageInfo();
		inApk.packageName = app.getPackageName();
		inApk.versionCode = 3700; // what the package parser reads from the APK on the card
		// The shadow package manager reports this info for that path, so the app reads the file as
		// version 3700 of its own package without a real archive.
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), inApk);
		int fetched = StubBackend.hits(UPDATE_APK);

		QCPictureHomePageActivity home = Robolectric.buildActivity(QCPictureHomePageActivity.class).setup().get();
		AlertDialog dialog = waitForUpdateDialog();
		assertEquals("3700", text(dialog, R.id.tv_version));
		// The existing file is reused, so no new fetch is made.
		assertEquals(fetched, StubBackend.hits(UPDATE_APK));
		assertInstallerOpens(home, dialog);
	}

	@Test
	public void bannerDownloadConfirmedTwiceIsQueuedOnce() throws Exception {
		QCPictureHomePageActivity home = Robolectric.buildActivity(QCPictureHomePageActivity.class).setup().get();
		// The update dialog is dismissed first so that the banner's prompt becomes the latest
		// dialog.
		waitForUpdateDialog().dismiss();
		TestDevice.waitFor(() -> home.viewFlow.getAdapter() instanceof PictureGridAdapter);
		// Runs pending layout and posted work so the selected banner view exists before it is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		int fetched = StubBackend.hits("/apk/a02.apk");
		home.viewFlow.setSelection(3); // the download banner
		home.viewFlow.getSelectedView().findViewById(R.id.img_banner).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// a double tap on OK while the download is still running: both clicks reach the listener
		StubBackend.holdApks(true);
		try {
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// The release sits in finally, so a failing click cannot leave the backend holding
			// replies for later tests.
			StubBackend.holdApks(false);
		}
		// showedToast searches every toast shown, so the first click's message is found even
		// though the second click's message is now the latest.
		assertTrue(ShadowToast.showedToast("已添加到下载任务"));
		assertEquals("该任务正在下载中", ShadowToast.getTextOfLatestToast());
		// The held download completes off the main thread, so the test waits for the installer
		// intent.
		TestDevice.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent installer = shadowOf(home).getNextStartedActivity();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "QCPicture/a02.apk").getPath(), installer.getData().getPath());
		// Two confirmations produce one fetch and, as the next line checks, only one installer
		// launch.
		assertEquals(fetched + 1, StubBackend.hits("/apk/a02.apk"));
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
