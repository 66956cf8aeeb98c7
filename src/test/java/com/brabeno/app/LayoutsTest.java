/*
 * Inflates every layout listed in R.layout and checks what the inflated trees would show. Each
 * test reads the layout ids from R.layout's public fields through reflection and inflates each one
 * into a throwaway FrameLayout parent. The two tree checks skip any layout that throws on the
 * plain activity, so only everyLayoutInflates judges whether a layout can be inflated at all.
 * shows is the shared test of whether a view displays anything, and ScreensTest calls it too.
 */
package com.brabeno.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		// screens on NormalActivity host framework fragments, those on FragmentActivity support fragments
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		FragmentActivity support = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		List<String> failures = new ArrayList<>();
		// getFields returns one public static int per layout resource, and getInt(null) reads each
		// static value.
		Field[] layouts = R.layout.class.getFields();
		for (Field layout : layouts) {
			try {
				// The FrameLayout parent supplies the root's LayoutParams, and attachToRoot false
				// keeps the root detached from it.
				LayoutInflater.from(plain).inflate(layout.getInt(null), new FrameLayout(plain), false);
			} catch (RuntimeException e) {
				// A layout is recorded only when both hosts throw, and only the second exception
				// is kept.
				try {
					LayoutInflater.from(support).inflate(layout.getInt(null), new FrameLayout(support), false);
				} catch (RuntimeException again) {
					failures.add(layout.getName() + ": " + again);
				}
			}
		}
		// Stops the test from passing when reflection finds almost no fields, since an empty
		// failure list would then prove nothing.
		assertTrue(layouts.length > 1000);
		assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
	}

	@Test
	public void everyTapThatALayoutWiresShowsAWordOrAPicture() throws Exception {
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> blank = new ArrayList<>();
		for (Field layout : R.layout.class.getFields()) {
			View root;
			try {
				root = LayoutInflater.from(plain).inflate(layout.getInt(null), new FrameLayout(plain), false);
			} catch (RuntimeException e) {
				continue; // support-fragment layouts: their inflation is everyLayoutInflates' business
			}
			collectBlankTaps(root, layout.getName(), blank);
		}
		assertTrue(blank.size() + " taps show nothing:\n" + String.join("\n", blank), blank.isEmpty());
	}

	@Test
	public void noToggleShowsTheFrameworksOnOrOff() throws Exception {
		Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> english = new ArrayList<>();
		for (Field layout : R.layout.class.getFields()) {
			View root;
			try {
				root = LayoutInflater.from(plain).inflate(layout.getInt(null), new FrameLayout(plain), false);
			} catch (RuntimeException e) {
				continue;
			}
			collectEnglishToggles(root, layout.getName(), english);
		}
		assertTrue(english.size() + " toggles show ON/OFF:\n" + String.join("\n", english), english.isEmpty());
	}

	private static void collectEnglishToggles(View view, String layout, List<String> english) {
		if (view instanceof ToggleButton) {
			ToggleButton toggle = (ToggleButton) view;
			// Each toggle is tried unchecked and then checked, so one toggle can be listed twice,
			// once for each state.
			for (boolean checked : new boolean[] {false, true}) {
				toggle.setChecked(checked);
				String text = toggle.getText().toString();
				// A toggle is listed when either state reads ON or OFF in any letter case, or when
				// it shows nothing at all.
				if (text.equalsIgnoreCase("ON") || text.equalsIgnoreCase("OFF") || !shows(toggle)) {
					english.add(layout + ": " + view.getResources().getResourceEntryName(view.getId()));
				}
			}
		}
		// Folding the ViewGroup test into the loop condition ends the recursion at once for leaf
		// views.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collectEnglishToggles(((ViewGroup) view).getChildAt(i), layout, english);
		}
	}

	/** Framework views that android:onClick makes tappable and that show neither a word nor a picture. */
	private static void collectBlankTaps(View view, String layout, List<String> blank) {
		// Views whose class lies outside the android. packages, such as the app's own custom
		// views, are never listed.
		boolean framework = view.getClass().getName().startsWith("android.");
		// An EditText is left out even when it is empty.
		if (framework && view.hasOnClickListeners() && !(view instanceof EditText) && !shows(view)) {
			blank.add(layout + ": " + view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectBlankTaps(((ViewGroup) view).getChildAt(i), layout, blank);
			}
		}
	}

	/** Whether the view, or a shown view inside it, shows a word, a hint or a picture. */
	public static boolean shows(View view) {
		// Any background counts as showing, so a tappable view with a drawable or colour behind it
		// passes even with no text.
		if (view.getBackground() != null) {
			return true;
		}
		if (view instanceof TextView) {
			// Text of length 0 with a null hint fails, but any hint that is not null passes, even
			// an empty one.
			return ((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null;
		}
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() != null;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				// Only VISIBLE children count: an INVISIBLE or GONE child never saves its parent,
				// while a picture nested several groups deep does.
				if (child.getVisibility() == View.VISIBLE && shows(child)) {
					return true;
				}
			}
		}
		return false;
	}
}
