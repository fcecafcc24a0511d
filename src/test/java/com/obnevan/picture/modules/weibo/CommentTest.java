/*
 * Exercises the comment list under one picture in the enlarge viewer, using EnlargeTest's helpers
 * to open the viewer and find views on the current page. Rows are rebuilt through the wrapped
 * adapter each time they are read, so assertions see the adapter's current data. Server-side
 * effects are checked through StubBackend's ding counts and posted-comment records. The Sina
 * repost is checked through the friends timeline. Each check polls with TestDevice.waitFor because
 * the results are not in place when the click returns.
 */
package com.obnevan.picture.modules.weibo;

import static com.obnevan.picture.modules.weibo.EnlargeTest.item;
import static com.obnevan.picture.modules.weibo.EnlargeTest.pageView;
import static com.obnevan.picture.modules.weibo.EnlargeTest.pager;
import static com.obnevan.picture.modules.weibo.EnlargeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obnevan.picture.R;
import com.obnevan.picture.TestDevice;
import com.obnevan.picture.model.PictureItem;
import com.obnevan.picture.modules.weibo.sinaserver.model.Status;
import com.obnevan.picture.modules.weibo.sinaserver.model.WeiboClient;
import com.obnevan.picture.modules.weibo.views.WeiBoEnlargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/** J15: a picture's comments, load more, ding, the text comment and its branches. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = EnlargeTest.prepare();
	}

	private static HeaderViewListAdapter list(WeiBoEnlargeActivity activity, PictureItem item) {
		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
		// callers go through getWrappedAdapter to reach the comment rows themselves.
		return (HeaderViewListAdapter) ((ListView) pageView(activity, item, R.id.lvEnlarge)).getAdapter();
	}

	/** The comment row as the list shows it. */
	private static View row(WeiBoEnlargeActivity activity, PictureItem item, int i) {
		ListView lv = (ListView) pageView(activity, item, R.id.lvEnlarge);
		// A null convertView makes the adapter inflate a new row, so its texts reflect the item
		// now at index i rather than a recycled view.
		return list(activity, item).getWrappedAdapter().getView(i, null, lv);
	}

	@Test
	public void commentsLoadMoreAndDing() throws Exception {
		WeiBoEnlargeActivity activity = EnlargeTest.openFromThumbnails(app, 1, 0);
		PictureItem item = item(activity);
		// The first batch holds ten comments; waiting on the count keeps rows from being read
		// before they load.
		TestDevice.waitFor(() -> list(activity, item).getWrappedAdapter().getCount() == 10);
		// The total is fetched straight from WeiboApi for picture 10104, page 1, which is the
		// picture opened at position 0. The times label is then compared with the server's own
		// number.
		int total = WeiboApi.getInstance().getComments(app, "10104", "", "", 1).total;
		assertEquals(app.getString(R.string.times_center) + total, text(pageView(activity, item, R.id.tvTimes)));
		int i = 0;
		// Scans rows until the known comment text turns up, because its index depends on the
		// server's ordering.
		while (!text(row(activity, item, i).findViewById(R.id.tvConment)).equals("再来一张")) {
			i++;
		}
		assertEquals("阿木", text(row(activity, item, i).findViewById(R.id.tvName)));

		// The ding count is read before the click, so the check is relative: after one click the
		// server count and the row's label must both be one higher.
		int dings = StubBackend.dingTimes("12");
		row(activity, item, i).findViewById(R.id.btnTop).performClick();
		TestDevice.waitFor(() -> StubBackend.dingTimes("12") == dings + 1);
		assertEquals(app.getString(R.string.top_head) + (dings + 1), text(row(activity, item, i).findViewById(R.id.tvTopTimes)));

		pageView(activity, item, R.id.tvLoadMore).performClick();
		// Load more must bring the adapter up to the full total; the row at total - 1 then holds
		// the comment expected at the end.
		TestDevice.waitFor(() -> list(activity, item).getWrappedAdapter().getCount() == total);
		assertEquals("好温暖的颜色", text(row(activity, item, total - 1).findViewById(R.id.tvConment)));
	}

	@Test
	public void textCommentGoesToServerAndSina() throws Exception {
		// Posting a text comment needs a logged-in user, so login comes before the viewer opens.
		EnlargeTest.login(app);
		WeiBoEnlargeActivity activity = EnlargeTest.openFromThumbnails(app, 1, 2);
		PictureItem item = item(activity);
		// Waiting for the footer loader to hide means the first load has finished, so the new
		// comment goes into a settled list.
		TestDevice.waitFor(() -> pageView(activity, item, R.id.llFooterLoading).getVisibility() == View.GONE);
		activity.findViewById(R.id.ivComment).performClick();
		TestDevice.waitFor(() -> activity.findViewById(R.id.llComment).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.btnChange).performClick();
		// Fifty milliseconds of looper time let the layout change from btnChange apply before any
		// width is read.
		EnlargeTest.idle(50);
		// the text box keeps a usable width beside the buttons (the sync box sits under it)
		assertTrue(activity.findViewById(R.id.etComment).getWidth() > 100);
		// nanoTime makes the text unique, so a match in the posted-comment log or the timeline
		// cannot come from an earlier run.
		String comment = "配色真好 " + System.nanoTime();
		((EditText) activity.findViewById(R.id.etComment)).setText(comment);
		activity.findViewById(R.id.btnConfirmComment).performClick();
		// StubBackend records posts as id|kind|text, and the wait ends when this exact entry
		// appears.
		TestDevice.waitFor(() -> StubBackend.postedComments().contains(item.id + "|text|" + comment));
		EnlargeTest.idle(50);
		// The new comment is expected at row 0, ahead of the comments already loaded.
		assertEquals(comment, text(row(activity, item, 0).findViewById(R.id.tvConment)));
		assertEquals("测试用户", text(row(activity, item, 0).findViewById(R.id.tvName)));
		// sync was on: the comment is reposted on Sina too
		TestDevice.waitFor(() -> {
			for (Status s : WeiboClient.getInstance(app).getFriendsTimeline(null)) {
				if (s.getText().contains(comment)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void loggedOutEmptyCommentAndNoCommentText() throws Exception {
		// The viewer is opened before login, so tapping the comment icon must show the login
		// prompt dialog instead of the input panel.
		WeiBoEnlargeActivity activity = EnlargeTest.openFromThumbnails(app, 1, 1);
		activity.findViewById(R.id.ivComment).performClick();
		assertEquals(app.getString(R.string.is_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		EnlargeTest.login(app);
		PictureItem item = item(activity);
		View noComment = pageView(activity, item, R.id.tvNoComment);
		// The picture at position 1 is expected to have no comments, so the placeholder text is
		// shown; tapping it opens the input panel just as the icon does.
		TestDevice.waitFor(() -> noComment.getVisibility() == View.VISIBLE);
		noComment.performClick();
		TestDevice.waitFor(() -> activity.findViewById(R.id.llComment).getVisibility() == View.VISIBLE);
		// Confirming with an empty box shows the content-needed toast and leaves the pager on the
		// same picture.
		activity.findViewById(R.id.btnConfirmComment).performClick();
		assertEquals(app.getString(R.string.comment_content), ShadowToast.getTextOfLatestToast());
		assertTrue(pager(activity).getCurrentItem() == 1);
	}

	/**
	 * This local overload returns the ShadowAlertDialog type, whose getMessage the login prompt
	 * check needs.
	 */
	private static org.robolectric.shadows.ShadowAlertDialog shadowOf(android.app.AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}
}
