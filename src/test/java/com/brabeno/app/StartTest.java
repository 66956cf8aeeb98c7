package com.brabeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.activity.APPStartActivity;
import com.brabeno.app.activity.IndexActivity;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.util.MD5;
import com.brabeno.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		BackendStandIn.clear();
		BackendStandIn.start(0);
		BackendStandIn.useAsProxy();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void firstRunShowsTheGuideThenTheMainScreen() throws Exception {
		// No isFirst value is stored yet, so this start is a first run and is followed until
		// IndexActivity, the guide.
		Activity screen = AppDriver.follow(AppDriver.launch(APPStartActivity.class, new Intent()), IndexActivity.class, 20);
		assertTrue(screen instanceof IndexActivity);
		screen.findViewById(R.id.exit_btn).performClick();
		// Leaving the guide writes isFirst as the string "false"; the later-run tests store that
		// same value so that they skip the guide.
		assertEquals("false", context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("isFirst", ""));

		screen = AppDriver.follow(screen, MainActivity.class, 40);
		assertTrue("reached " + screen, screen instanceof MainActivity);
		assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.path.equals("/api/platform/welcomead/pop")));
	}

	@Test
	public void laterRunLogsInWithSavedCredentials() throws Exception {
		// Marks the guide as seen and saves a phone number and a plain password, the credentials
		// that the start screen logs in with.
		context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("isFirst", "false").commit();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("usernameStr", "13800000000").putString("passwordStr", "secret").commit();
		BackendStandIn.put("/api/social/login/login",
				"{\"user\":{\"id\":\"7\",\"nickName\":\"Li\",\"collegeId\":\"12\",\"phone\":\"13800000000\"},"
						+ "\"token\":{\"tokenId\":\"t-1\",\"userId\":\"7\"}}");

		Activity screen = AppDriver.follow(AppDriver.launch(APPStartActivity.class, new Intent()), MainActivity.class, 40);

		assertTrue("reached " + screen, screen instanceof MainActivity);
		BackendStandIn.Request login = BackendStandIn.requests().stream()
				.filter(r -> r.path.equals("/api/social/login/login")).findFirst().get();
		assertEquals("13800000000", login.param("phone"));
		// The stored plain password is sent as its MD5 hash, so the request carries MD5.getMD5 of
		// it rather than the text itself.
		assertEquals(MD5.getMD5("secret"), login.param("password"));
		assertTrue(context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("hasLogin", false));
	}

	@Test
	public void startSyncsTheCollegesChangedSinceTheShippedDatabase() throws Exception {
		context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("isFirst", "false").commit();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("usernameStr", "13800000000").putString("passwordStr", "secret").commit();
		BackendStandIn.put("/api/social/login/login",
				"{\"user\":{\"id\":\"7\",\"nickName\":\"Li\",\"collegeId\":\"41\",\"phone\":\"13800000000\"},"
						+ "\"token\":{\"tokenId\":\"t-1\",\"userId\":\"7\"}}");
		// The changed college has id 41, the same as the user's collegeId in the login answer
		// above, so the My tab can only show its name if the sync stored this row.
		BackendStandIn.put("/api/social/college/getUpdates", "[{\"id\":\"41\",\"xxmc\":\"浙江测试大学\",\"xzqhm\":\"330106\","
				+ "\"nationId\":1,\"status\":0,\"lastUpdateTime\":\"2018-01-01 00:00:00\"}]");

		Activity main = AppDriver.follow(AppDriver.launch(APPStartActivity.class, new Intent()), MainActivity.class, 40);
		// Extra pumping after the main screen appears gives the college sync time to send its
		// request and handle the answer.
		AppDriver.pump(5);

		BackendStandIn.Request sync = BackendStandIn.requests().stream()
				.filter(r -> r.path.equals("/api/social/college/getUpdates")).findFirst().get();
		assertEquals("2018-01-01 00:00:00", sync.param("lastUpdateTime"));
		main.findViewById(R.id.myTab).performClick();
		AppDriver.pump(5);
		assertEquals("浙江测试大学", ((TextView) main.findViewById(R.id.my_tv_college)).getText().toString());
	}
}
