package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.MD5;
import com.brabeno.backend.BackendStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-17 of jobs.md: login and the account screens. */
public class AccountJobsTest extends JobTestBase {

	private static final String USER_JSON = "{\"user\":{\"id\":\"7\",\"nickName\":\"Li\",\"collegeId\":\"12\",\"phone\":\"13800000000\"},"
			+ "\"token\":{\"tokenId\":\"t-1\",\"userId\":\"7\"}}";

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

	@Test
	public void loginSendsPhoneAndDigestAndSavesTheUser() {
		BackendStandIn.put("/api/social/login/login", USER_JSON);
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_etPhone, "13800000000");
		type(login, R.id.login_etRepeat, "secret");
		click(login, R.id.login_ivSave);
		AppDriver.pump(10);

		BackendStandIn.Request request = lastRequest("/api/social/login/login");
		assertEquals("13800000000", request.param("phone"));
		assertEquals(MD5.getMD5("secret"), request.param("password"));
		assertEquals("t-1", AppConstants.TOKENINFO.getTokenId());
		assertEquals("Li", AppConstants.USERINFO.getNickName());
		assertTrue(context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("hasLogin", false));
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRefusesBadInputAndShowsTheServersRefusal() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.login_ivSave);
		assertEquals("请输入手机号", toast());
		type(login, R.id.login_etPhone, "12345");
		click(login, R.id.login_ivSave);
		assertEquals("手机号码格式不正确", toast());
		assertNull(lastRequest("/api/social/login/login"));

		BackendStandIn.putResponse("/api/social/login/login", "{\"code\":10207,\"message\":\"wrong\"}");
		type(login, R.id.login_etPhone, "13800000000");
		type(login, R.id.login_etRepeat, "bad");
		click(login, R.id.login_ivSave);
		AppDriver.pump(10);
		assertEquals("密码错误", toast());
	}
}
