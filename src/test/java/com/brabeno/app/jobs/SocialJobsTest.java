package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.SendExpressionActivity;
import com.brabeno.app.fragment.CircleFragment;
import com.brabeno.app.fragment.CollegeMainFragment;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.DbHelper;
import com.brabeno.backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-33 of jobs.md: home and social content, the circle and chat screens, and the two tabs of the main screen. */
public class SocialJobsTest extends JobTestBase {

	/** The text of the last toast, also when the app shows it in its own toast view. */
	private static String toast() {
		Toast latest = ShadowToast.getLatestToast();
		if (latest == null) {
			return null;
		}
		if (latest.getView() != null) {
			TextView text = (TextView) latest.getView().findViewById(R.id.toast_text);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Saves a dictionary entry as the app's local database holds them (the database opens on its own thread). */
	private void saveDictionary(int model, int key, String value) throws Exception {
		ConfigDetail detail = new ConfigDetail();
		detail.setId(model + "-" + key);
		detail.setModel(model);
		detail.setKey(key);
		detail.setValue(value);
		DbHelper db = DbHelper.getInstance(context);
		for (int i = 0; i < 100; i++) {
			try {
				if (db.save(detail)) {
					return;
				}
			} catch (NullPointerException notOpenYet) {
				// the database is still being opened
			}
			Thread.sleep(20);
		}
		throw new AssertionError("local database did not open");
	}

	private Fragment shownFragment(MainActivity main, Class<?> type) {
		return main.getSupportFragmentManager().findFragmentByTag(type.getName());
	}

	// MainActivity tabs

	@Test
	public void circleTabShowsTheCircleFragment() {
		signIn();
		MainActivity main = open(MainActivity.class);
		click(main, R.id.circleTab);

		Fragment circle = shownFragment(main, CircleFragment.class);
		assertTrue(circle != null && circle.isAdded() && !circle.isHidden());
		assertTrue(circle.getView().findViewById(R.id.circle_view_pager) != null);
		assertTrue(shownFragment(main, CollegeMainFragment.class).isHidden());
	}

	@Test
	public void homeTabShowsTheCollegeMainFragment() {
		signIn();
		MainActivity main = open(MainActivity.class);
		click(main, R.id.circleTab);
		click(main, R.id.college_tab);

		Fragment home = shownFragment(main, CollegeMainFragment.class);
		assertTrue(home != null && home.isAdded() && !home.isHidden());
		assertTrue(shownFragment(main, CircleFragment.class).isHidden());
	}

	// 18 Post a moment

	@Test
	public void postMomentSendsTextTypeAndUser() throws Exception {
		signIn();
		saveDictionary(18, 3, "校园");
		PublishDynamicMainActivity publish = open(PublishDynamicMainActivity.class,
				new Intent(context, PublishDynamicMainActivity.class).putExtra("fastpublish", true));
		type(publish, R.id.tv_talk, "hello campus");
		click(publish, R.id.send_btn);
		AppDriver.pump(5);

		BackendStandIn.Request request = lastRequest("/api/social/moment/create");
		assertEquals("t-1", request.param("tokenId"));
		JSONObject moment = new JSONObject(request.json);
		assertEquals("hello campus", moment.getString("text"));
		assertEquals("7", moment.getString("userId"));
		assertEquals(3, moment.getInt("type"));
	}

	@Test
	public void postMomentRefusesEmptyContent() {
		signIn();
		PublishDynamicMainActivity publish = open(PublishDynamicMainActivity.class,
				new Intent(context, PublishDynamicMainActivity.class).putExtra("fastpublish", true));
		click(publish, R.id.send_btn);
		assertEquals("请填写发布内容或选择发布媒体或图片", toast());
		assertNull(lastRequest("/api/social/moment/create"));
	}

	// 21 Confession wall

	@Test
	public void confessionIsPostedToTheLoveWall() throws Exception {
		signIn();
		SendExpressionActivity send = open(SendExpressionActivity.class,
				new Intent(context, SendExpressionActivity.class).putExtra("fastpublish", true));
		type(send, R.id.reveiver_name, "Wang");
		type(send, R.id.expression_content, "I like you");
		click(send, R.id.send_expression_button);
		AppDriver.pump(5);

		BackendStandIn.Request request = lastRequest("/api/social/lovewalls");
		assertEquals("t-1", request.param("tokenId"));
		JSONObject wall = new JSONObject(request.json);
		assertEquals("Wang", wall.getString("receivedName"));
		assertEquals("I like you", wall.getString("text"));
		assertEquals("7", wall.getString("sentUserId"));
		assertEquals(0, wall.getInt("isNotify"));
	}

	@Test
	public void confessionNeedsANameAndShowsRefusals() {
		signIn();
		SendExpressionActivity send = open(SendExpressionActivity.class);
		type(send, R.id.expression_content, "I like you");
		click(send, R.id.send_expression_button);
		assertEquals("请输入表白对象的名字", ShadowToast.getTextOfLatestToast());
		assertNull(lastRequest("/api/social/lovewalls"));

		BackendStandIn.putResponse("/api/social/lovewalls", "{\"code\":403,\"message\":\"forbidden\"}");
		AppDriver.pump(30);
		type(send, R.id.reveiver_name, "Wang");
		click(send, R.id.send_expression_button);
		AppDriver.pump(5);
		assertEquals("访问被禁止", ShadowToast.getTextOfLatestToast());
	}
}
