/*
 * Drives the about screen under Robolectric: it reads the version and date labels, then clicks the
 * message, phone and return buttons in order. It checks the intent each of the first two starts,
 * and that return finishes the activity.
 */
package com.obnevan.picture.modules.setting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obnevan.picture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the about screen as the settings open it. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void versionDateSmsPhoneAndBack() {
		QCPictureAboutActivity about = Robolectric.buildActivity(QCPictureAboutActivity.class).setup().get();
		assertEquals("V3.6.0.2", SettingTest.text(about, R.id.tv_versions));
		assertEquals("2012.11.19", SettingTest.text(about, R.id.tv_time123));

		about.findViewById(R.id.btnMsg).performClick();
		// getNextStartedActivity removes the intent it returns, so the phone check below reads
		// only the dial intent.
		Intent sms = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());

		about.findViewById(R.id.btnPhone).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel", dial.getData().getScheme());

		about.findViewById(R.id.ivReturn).performClick();
		assertTrue(about.isFinishing());
	}
}
