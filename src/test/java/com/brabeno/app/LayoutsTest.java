package com.brabeno.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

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
		Field[] layouts = R.layout.class.getFields();
		for (Field layout : layouts) {
			try {
				LayoutInflater.from(plain).inflate(layout.getInt(null), new FrameLayout(plain), false);
			} catch (RuntimeException e) {
				try {
					LayoutInflater.from(support).inflate(layout.getInt(null), new FrameLayout(support), false);
				} catch (RuntimeException again) {
					failures.add(layout.getName() + ": " + again);
				}
			}
		}
		assertTrue(layouts.length > 1000);
		assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
	}
}
