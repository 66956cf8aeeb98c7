package com.brabeno.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.UIUtil;
import com.brabeno.backend.BackendStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the job tests: the backend's stand-in on a free port, and a signed-in user as the login leaves it. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

	protected Context context;

	@Before
	public void startBackend() throws Exception {
		context = RuntimeEnvironment.getApplication();
		resetAppState();
		BackendStandIn.clear();
		BackendStandIn.start(0);
		BackendStandIn.useAsProxy();
	}

	/**
	 * Closes the test's screens and lets the requests under way answer first, so that no timer or late answer
	 * reaches the next test's screens.
	 */
	@After
	public void stopBackend() {
		AppDriver.closeLaunched();
		AppDriver.awaitNetwork();
		BackendStandIn.stop();
	}

	/**
	 * The app keeps its session and picked media in statics, which outlive a test in the same sandbox: start each test
	 * signed out, with no picked photo or video (Bimp), and no tap of the previous test counted against the
	 * double-click guard (UIUtil, 500 ms of wall time).
	 */
	private static void resetAppState() throws Exception {
		AppConstants.USERINFO = new User();
		AppConstants.TOKENINFO = new Token();
		AppConstants.indexCollegeId = "2357";
		AppConstants.isAdmin = -1;
		AppConstants.isCanBeUsed = -1;
		App.moduleSetList.clear();
		Bimp.photos.clear();
		Bimp.videos.clear();
		Field lastClickTime = UIUtil.class.getDeclaredField("lastClickTime");
		lastClickTime.setAccessible(true);
		lastClickTime.setLong(null, 0);
	}

	/** Signs a user in as LoginActivity does after a successful login (user, token and the saved flag). */
	protected User signIn() {
		User user = new User();
		user.setId("7");
		user.setNickName("Li");
		user.setCollegeId("12");
		user.setPhone("13800000000");
		AppConstants.USERINFO = user;
		Token token = new Token();
		token.setTokenId("t-1");
		token.setUserId("7");
		AppConstants.TOKENINFO = token;
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putBoolean("hasLogin", true).commit();
		return user;
	}

	/** Waits until the app's local database is open, as the launcher leaves it: DbHelper opens it on its own
	 * thread, from the shipped res/raw/taixuedb.db on first use. */
	protected void awaitLocalDatabase() throws InterruptedException {
		DbHelper db = DbHelper.getInstance(context);
		for (int i = 0; i < 100; i++) {
			if (db.searchDesc(College.class) != null) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("local database did not open");
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = AppDriver.launch(type, intent);
		AppDriver.pump(5);
		return activity;
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(context, type));
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		AppDriver.pump(10);
	}

	/** The last request that the stand-in received on this path, or null. */
	protected BackendStandIn.Request lastRequest(String path) {
		BackendStandIn.Request last = null;
		for (BackendStandIn.Request request : BackendStandIn.requests()) {
			if (request.path.equals(path)) {
				last = request;
			}
		}
		return last;
	}

	/** The text of the latest toast: the app's own toast view (NormalActivity.showCustomToast) or a plain one. */
	protected static String toast() {
		Toast latest = ShadowToast.getLatestToast();
		if (latest == null) {
			return null;
		}
		TextView text = latest.getView() == null ? null : (TextView) latest.getView().findViewById(R.id.toast_text);
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The class of the activity that the app asked to start last, or null. */
	protected String nextStartedActivity() {
		Intent next = AppDriver.nextStarted();
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	/** Hands the scanner's camera preview one frame (NV21, as the camera gives it) showing the QR code of {@code text}. */
	protected static void showToCamera(CaptureActivity scan, String text) throws Exception {
		Camera camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xff);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.height; x++) {
					if (code.get(x, y)) {
						frame[y * size.width + x] = 0;
					}
				}
			}
		}
		scan.onPreviewFrame(frame, camera);
		camera.release();
		AppDriver.pump(5);
	}
}
