package com.brabeno.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpSender;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: drives the app in Robolectric as its host does, against the backend's stand-in. */
public final class AppDriver {

	private AppDriver() {
	}

	/** Lets the main looper run, moves the clock on by a step, and waits for the requests under way to answer. */
	public static void pump(int rounds) {
		for (int i = 0; i < rounds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			awaitNetwork();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits (for at most 10 s) until no request of the HTTP client is under way, so that each answer has been posted
	 * to the main looper however slow the machine is. The client's pool is set to start a new thread for each request:
	 * a new thread counts as active from the moment the request is handed over, a reused one only once it wakes.
	 */
	public static void awaitNetwork() {
		ThreadPoolExecutor pool = httpPool();
		long end = System.currentTimeMillis() + 10000;
		do {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end);
	}

	private static ThreadPoolExecutor httpPool;

	private static ThreadPoolExecutor httpPool() {
		if (httpPool == null) {
			try {
				Field executor = HttpSender.class.getDeclaredField("EXECUTOR");
				executor.setAccessible(true);
				ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
				pool.setCorePoolSize(Integer.MAX_VALUE);
				pool.setKeepAliveTime(1, TimeUnit.SECONDS);
				pool.allowCoreThreadTimeOut(true);
				httpPool = pool;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return httpPool;
	}

	private static final List<ActivityController<?>> launched = new ArrayList<>();

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		launched.add(controller);
		return controller.get();
	}

	/**
	 * Pauses, stops and destroys the screens launched since the last call, newest first, as leaving them does: their
	 * timers (MainActivity's location upload, for one) run on wall time and would otherwise fire in a later test.
	 */
	public static void closeLaunched() {
		for (int i = launched.size() - 1; i >= 0; i--) {
			ActivityController<?> controller = launched.get(i);
			try {
				controller.pause();
			} catch (RuntimeException ignored) {
			}
			try {
				controller.stop();
			} catch (RuntimeException ignored) {
			}
			try {
				controller.destroy();
			} catch (RuntimeException ignored) {
			}
		}
		launched.clear();
	}

	/** The activity that the app asked to start last, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Follows the activities that the app starts from {@code current}, until {@code target} is reached or
	 * nothing new is started for {@code quietRounds} pumps. Returns the last activity reached.
	 */
	public static Activity follow(Activity current, Class<?> target, int quietRounds) throws Exception {
		int quiet = 0;
		while (quiet < quietRounds && (target == null || !target.isInstance(current))) {
			pump(1);
			Intent next = nextStarted();
			if (next == null || next.getComponent() == null) {
				quiet++;
				continue;
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			current = launch(type, next);
			quiet = 0;
		}
		return current;
	}

	/** The texts that the screen shows, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	/** The texts that {@code root} shows: those of its visible text views whose parents up to it are visible. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
