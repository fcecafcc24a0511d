/*
 * Starts the real splash activity, lets three seconds of main-looper time pass, then reads the
 * intent the splash started and builds that activity itself, since Robolectric records started
 * activities without launching them. Each foreground screen goes through show, which walks the
 * view tree for visible texts and draws the decor view into a bitmap saved as a PNG named after
 * the activity class.
 */
package com.obnevan.picture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevan.picture.modules.setting.views.QCPictureSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would (mvn -q test -Dtest=Start): the stand-in backend, the splash,
 * and the screen the splash hands over to, whose texts are printed and whose picture is saved to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void launch() throws Exception {
		// prepare runs before the splash is built, so its onCreate already sees the backend,
		// mounted storage and a connected network.
		TestDevice.prepare();
		Activity splash = Robolectric.buildActivity(QCPictureSplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		show(splash);
		// idleFor moves the looper clock on by 3 s, so messages the splash posted with a delay run
		// now; if the splash has started no activity by then, next is null and the test stops at
		// the following line.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("The splash hands over to " + next.getComponent().getClassName());
		// The same intent is passed to the new activity, so it gets the extras the splash put in
		// it.
		Activity activity = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// A real sleep gives background threads time to finish; idle then runs whatever they
		// posted to the main looper.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		show(activity);
	}

	private static void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Foreground: " + activity.getClass().getSimpleName() + " shows:" + texts);
		// Width and height come from the layout pass that setup triggers; createBitmap rejects a
		// zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getPath());
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, and each text gets its own indented line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
