// Stand-in for the TalkingData analytics agent (com.tendcloud.tenddata.TCAgent): keeps the events
// it is given in memory, so a run or a test can read them; nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TCAgent {

	/** One entry per onEvent call: {eventId, label, params}; label and params may be null. */
	public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null, null);
	}

	public static void onEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label, null);
	}

	public static void onEvent(Context context, String eventId, String label, Map params) {
		events.add(new Object[] { eventId, label, params });
	}
}
