/*
 * Sends three reports through StatisticsReporter and checks the analytics agent's event list in
 * order. It then polls the backend until the record_action entries arrive.
 */
package com.obnevan.picture.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.obnevan.picture.TestDevice;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/** J4: statistics events reach the analytics agent, and recorded actions reach statistics/record_action. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

	@Test
	public void eventsReachAgentAndActionsReachServer() throws Exception {
		TestDevice.prepare();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// events is read through the class, so it is cleared first, leaving indices 0 to 2 to
		// these three reports.
		TCAgent.events.clear();
		HashMap params = new HashMap();
		params.put("from", "thumbnails");
		StatisticsReporter reporter = StatisticsReporter.getInstance();
		reporter.reportShare(activity);
		reporter.reportEnterBar(activity, "bar-stats-test");
		reporter.reportViewBigPicture(activity, "pic-stats-test", params);

		assertEquals(3, TCAgent.events.size());
		assertEquals("shareBtn", TCAgent.events.get(0)[0]);
		// reportShare passes no label.
		assertNull(TCAgent.events.get(0)[1]);
		assertEquals("bar-stats-test", TCAgent.events.get(1)[1]);
		Object[] view = TCAgent.events.get(2);
		assertEquals("viewBigPicture", view[0]);
		assertEquals("pic-stats-test", view[1]);
		assertEquals(params, view[2]);
		// Actions reach the server from other threads, so waitFor polls; the big-picture view is
		// recorded with a Times suffix and the bar with its name alone, each with count 1.
		TestDevice.waitFor(() -> StubBackend.recordedActions().contains("pic-stats-testTimes:1"));
		TestDevice.waitFor(() -> StubBackend.recordedActions().contains("bar-stats-test:1"));
	}
}
