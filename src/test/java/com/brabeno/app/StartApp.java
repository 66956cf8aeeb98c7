package com.brabeno.app;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.activity.IndexActivity;
import com.brabeno.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start command (see README): runs the app in its host, Robolectric, from the manifest's launcher
 * activity against the backend's stand-in, follows the activities that it starts (tapping through the
 * first-run guide as a new user does) and prints the screen that it reaches. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The backend runs and takes the app's traffic before any activity exists, so the first
		// requests already reach it.
		BackendStandIn.start(0);
		BackendStandIn.useAsProxy();
		try {
			android.app.Application app = RuntimeEnvironment.getApplication();
			// The launcher is read from the manifest, so this command follows it if the launcher
			// activity changes.
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
			Activity screen = AppDriver.follow(AppDriver.launch(launcher, launch), null, 30);
			// On a first run the chain stops at the guide, which waits for the exit_btn tap before
			// the app moves on.
			if (screen instanceof IndexActivity) {
				screen.findViewById(R.id.exit_btn).performClick();
				screen = AppDriver.follow(screen, null, 30);
			}
			System.out.println("== Screen reached: " + screen.getClass().getName());
			for (String text : AppDriver.visibleTexts(screen)) {
				System.out.println("  " + text);
			}
			System.out.println("== Requests the backend's stand-in received:");
			for (BackendStandIn.Request request : BackendStandIn.requests()) {
				System.out.println("  " + request.method + " " + request.url);
			}
		} finally {
			// Stopped in finally, so a failed start still shuts the backend down.
			BackendStandIn.stop();
		}
	}
}
