/*
 * Tests of the favorites grid and of the full-screen viewer that opens from it or from another
 * app. setUp empties the favorites folder. Each test writes real image files with ImageIO and
 * explicit modification times, so their order is known. openList waits for either an adapter or a
 * toast. openViewer taps a grid cell and passes the intent the list sent to showViewer, and page
 * finds a pager page by the absolute path used as its tag. The last test opens the viewer with an
 * ACTION_VIEW intent for a folder outside favorites.
 */
package com.obnevan.picture.modules.localfavorite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.fileutil.FileUtils;
import com.obnevan.picture.modules.homepage.views.QCPictureHomePageActivity;
import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: the favorites list, its viewer (page, bars, share, delete, wallpaper) and the viewer opened by other apps. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileFavoriteTest {

	private File dir;

	@Before
	public void setUp() throws Exception {
		TestDevice.prepare();
		// The favorites folder as FileUtils reports it; the tests create files here.
		dir = new File(FileUtils.getLocalFavoritePath());
		dir.mkdirs();
		// Deletes entries one level deep so each test starts from an empty list.
		for (File f : dir.listFiles()) {
			f.delete();
		}
	}

	private static File picture(File folder, String name, long modified) throws Exception {
		File f = new File(folder, name);
		String ext = name.substring(name.lastIndexOf('.') + 1);
		// Writes a 40x30 image in the format named by the extension, with "jpg" written as "jpeg";
		// "mid.gif", for example, is written as a GIF.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), ext.equals("jpg") ? "jpeg" : ext, f);
		// Set after writing, because writing stamps the file with the current time.
		f.setLastModified(modified);
		return f;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private LocalFileFavoriteActivity openList(Intent intent) throws Exception {
		LocalFileFavoriteActivity list = Robolectric.buildActivity(LocalFileFavoriteActivity.class, intent).setup().get();
		// The empty-folder and missing-card cases end with a toast and no adapter, so either
		// outcome ends the wait.
		TestDevice.waitFor(() -> list.adapter != null || ShadowToast.getTextOfLatestToast() != null);
		return list;
	}

	/** Taps the list's cell at position and opens the viewer with the intent the list sends. */
	private LocalFileFavoriteEnlargeActivity openViewer(int position) throws Exception {
		LocalFileFavoriteActivity list = openList(new Intent());
		list.adapter.getView(position, null, list.gridView).findViewById(R.id.rlListItem).performClick();
		// The list starts the viewer for a result, so the intent is read from that queue.
		Intent sent = shadowOf(list).getNextStartedActivityForResult().intent;
		return showViewer(sent);
	}

	private static LocalFileFavoriteEnlargeActivity showViewer(Intent intent) {
		LocalFileFavoriteEnlargeActivity viewer = Robolectric.buildActivity(LocalFileFavoriteEnlargeActivity.class, intent)
				.setup().get();
		// Advances the looper 300 ms so posted and short-delayed setup work has run before any
		// assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return viewer;
	}

	private static ImageView page(LocalFileFavoriteEnlargeActivity viewer, File file) {
		// Returns null when the pager has not created a page for that file, or has destroyed it.
		return (ImageView) viewer.findViewById(R.id.pager).findViewWithTag(file.getAbsolutePath());
	}

	@Test
	public void homeFavoritesButtonListsNewestFirst() throws Exception {
		File old = picture(dir, "old.jpg", 1000000L);
		File newest = picture(dir, "new.png", 3000000L);
		File gif = picture(dir, "mid.gif", 2000000L);
		QCPictureHomePageActivity home = Robolectric.buildActivity(QCPictureHomePageActivity.class).setup().get();
		home.findViewById(R.id.ivLocal).performClick();
		Intent sent = shadowOf(home).getNextStartedActivity();
		// Skips any other activities the home page started before the favorites list.
		while (!LocalFileFavoriteActivity.class.getName().equals(sent.getComponent().getClassName())) {
			sent = shadowOf(home).getNextStartedActivity();
		}
		LocalFileFavoriteActivity list = openList(sent);
		assertEquals(text(R.string.local_file_favorite), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(3, list.gridView.getAdapter().getCount());
		// Modification times of 3, 2 and 1 million ms give newest first: new.png, mid.gif,
		// old.jpg.
		String[] expected = { newest.getPath(), gif.getPath(), old.getPath() };
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i], ((FavoriteItem) list.adapter.getItem(i)).path);
		}
		// a GIF carries its badge, the others don't
		assertEquals(View.VISIBLE, list.adapter.getView(1, null, list.gridView).findViewById(R.id.ivGif).getVisibility());
		assertEquals(View.GONE, list.adapter.getView(0, null, list.gridView).findViewById(R.id.ivGif).getVisibility());
	}

	@Test
	public void emptyFolderAndMissingSdCardToast() throws Exception {
		openList(new Intent());
		// An empty folder reports collect_failure.
		assertEquals(text(R.string.collect_failure), ShadowToast.getTextOfLatestToast());
		// Clears the toast history so the next assertion sees only the toast that follows.
		ShadowToast.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		openList(new Intent());
		// With external storage removed, the list reports collect_error instead.
		assertEquals(text(R.string.collect_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedPictureOpensPagesAndTogglesBars() throws Exception {
		File oldest = picture(dir, "a.jpg", 1000000L);
		picture(dir, "b.jpg", 2000000L);
		File newer = picture(dir, "c.jpg", 3000000L);
		// Newest first puts a.jpg, the oldest, at position 2, so the viewer opens on it.
		LocalFileFavoriteEnlargeActivity viewer = openViewer(2);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		// The image decodes asynchronously, so the test waits for its drawable.
		TestDevice.waitFor(() -> page(viewer, oldest) != null && page(viewer, oldest).getDrawable() != null);
		// Jumps without animation so the page change takes effect at once.
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, viewer.currentPosition);
		assertNotNull(page(viewer, newer));
		// the page two steps away is destroyed
		assertNull(page(viewer, oldest));
		page(viewer, newer).performClick();
		// The first tap hides both bars; the second tap shows them again.
		assertEquals(View.GONE, viewer.findViewById(R.id.rlTopFooter).getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.rlBottomFooter).getVisibility());
		page(viewer, newer).performClick();
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.rlBottomFooter).getVisibility());
		viewer.findViewById(R.id.ivBack).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void gifPageShowsInWebView() throws Exception {
		File gif = picture(dir, "anim.gif", 1000000L);
		LocalFileFavoriteEnlargeActivity viewer = openViewer(0);
		// A GIF page holds a WebView tagged with the path followed by "WEBVIEW_TAG", next to the
		// ImageView tagged with the path.
		WebView web = (WebView) viewer.findViewById(R.id.pager).findViewWithTag(gif.getAbsolutePath() + "WEBVIEW_TAG");
		TestDevice.waitFor(() -> web.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, page(viewer, gif).getVisibility());
		// The page's HTML refers to the GIF by its absolute path.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("src=\"" + gif.getAbsolutePath() + "\""));
	}

	@Test
	public void shareSendsTheFileThroughAChooser() throws Exception {
		File pic = picture(dir, "s.jpg", 1000000L);
		LocalFileFavoriteEnlargeActivity viewer = openViewer(0);
		viewer.findViewById(R.id.ivShare).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(pic), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteAfterConfirmRemovesFileAndCloses() throws Exception {
		File pic = picture(dir, "d.jpg", 1000000L);
		LocalFileFavoriteEnlargeActivity viewer = openViewer(0);
		viewer.findViewById(R.id.ivDelete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.is_delete_img), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deletion finishes off the click, so the test waits until the viewer is finishing.
		TestDevice.waitFor(viewer::isFinishing);
		assertFalse(pic.exists());
	}

	@Test
	public void wallpaperAfterConfirm() throws Exception {
		picture(dir, "w.jpg", 1000000L);
		LocalFileFavoriteEnlargeActivity viewer = openViewer(0);
		viewer.findViewById(R.id.ivPaper).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.make_sure_set_paper), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestDevice.waitFor(() -> text(R.string.set_wallpaper_success).equals(ShadowToast.getTextOfLatestToast()));
		// A width of 40 matches the written picture, so the wallpaper is the file's bitmap at full
		// size.
		assertEquals(40, shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
	}

	@Test
	public void otherAppOpensImageFilePagesItsFolderWithoutDelete() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
		folder.mkdirs();
		picture(folder, "x.jpg", 1000000L);
		File opened = picture(folder, "y.png", 2000000L);
		// A non-image file in the folder is left out of the pager, so only two pages are expected.
		new File(folder, "notes.txt").createNewFile();
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(opened));
		LocalFileFavoriteEnlargeActivity viewer = showViewer(view);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager opens on the file named in the intent.
		assertEquals(opened.getPath(), ((FavoriteItem) viewer.localFileList.get(pager.getCurrentItem())).path);
		// Delete and share are hidden for a file opened by another app; setting it as wallpaper is
		// still offered.
		assertEquals(View.GONE, viewer.findViewById(R.id.ivDelete).getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.ivShare).getVisibility());
		viewer.findViewById(R.id.ivPaper).performClick();
		assertEquals(text(R.string.make_sure_set_paper),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
