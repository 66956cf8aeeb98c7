/*
 * Robolectric job tests for sign-in and the account screens: login, registration, password reset,
 * activation, profile and album, real-name authentication, ID portrait, payment binding, points,
 * settings, QR scans, user pages, version check, bills and wallet, notes and the publish menu.
 * Each test gives BackendStandIn answers for the paths it needs, opens screens through JobTestBase
 * and AppDriver (which pump the main looper and wait for the HTTP client), drives views, and then
 * asserts on the recorded requests, toasts, dialogs, started intents and visible texts. The local
 * helpers gather texts from view trees, return results to screens that started another for a
 * result, and pause before taps the app guards against double clicks. Tests that need a session
 * call signIn first.
 */
package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.APPStartActivity;
import com.brabeno.app.activity.AboutUsActivity;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.BindThirdPartyActivity;
import com.brabeno.app.activity.BindUnBindIdentifyingCodeActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckItemMgrActivity;
import com.brabeno.app.activity.BodyCheck.MyNumberPlateActivity;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarIndexActivity;
import com.brabeno.app.activity.ElectricCar.PayForTicketActivity;
import com.brabeno.app.activity.IdentificationActivateActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.LoginExitActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.MyAuthPortraitActivity;
import com.brabeno.app.activity.MyBasicInfoSettingActivity;
import com.brabeno.app.activity.MyConfigActivity;
import com.brabeno.app.activity.MyIDInfoActivity;
import com.brabeno.app.activity.MyInfoAblumActivity;
import com.brabeno.app.activity.MyLikedPeopleListActivity;
import com.brabeno.app.activity.PaperDetailActivity;
import com.brabeno.app.activity.PaperOfMyActivity;
import com.brabeno.app.activity.PasswordChangeActivity;
import com.brabeno.app.activity.PasswordResetActivity;
import com.brabeno.app.activity.PhoneChangeActivity;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.RegisterActivity;
import com.brabeno.app.activity.ScoreRescoureListActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.activity.Administrator.mybill.MyBillDetailActivity;
import com.brabeno.app.activity.Administrator.mybill.MyBillListActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.UserAuth.AuthDetailActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.UserAuth.BasicAuthActivity;
import com.brabeno.app.activity.UserAuth.EntireAuthActivity;
import com.brabeno.app.activity.mycash.GetCashActivity;
import com.brabeno.app.activity.mycash.MyCashActivity;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MD5;
import com.brabeno.app.xiaoli.activity.SettingPolicyActivity;
import com.brabeno.backend.BackendStandIn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/** Login and the account screens. */
public class AccountJobsTest extends JobTestBase {

	/**
	 * Login answer that the app parses into USERINFO and TOKENINFO; the assertions on token t-1,
	 * nickname Li and user id 7 throughout the file rely on these values.
	 */
	private static final String LOGIN_ANSWER = "{\"user\":{\"id\":\"7\",\"nickName\":\"Li\",\"collegeId\":\"12\",\"phone\":\"13800000000\"},"
			+ "\"token\":{\"tokenId\":\"t-1\",\"userId\":\"7\"}}";

	/** The text of the last toast, also when the app shows it in its own toast view. */

	private static List<String> texts(View view) {
		// Gathers trimmed, non-blank texts depth-first, parents before children, in child index
		// order, which matches the layout order.
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// An invisible or gone view prunes its whole subtree, so the children of a hidden
		// container are never reported, even when they are VISIBLE themselves.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Whitespace-only texts are skipped, and texts are stored trimmed, so assertions compare
		// against the bare words.
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The texts of the dialog shown last. */
	private static List<String> dialogTexts() {
		// Fails with "no dialog shown" when the test shows no dialog at all; otherwise it reads
		// the most recent one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog shown", dialog);
		return texts(dialog.getWindow().getDecorView());
	}

	/** The texts of the rows of a list, as its adapter builds them (header rows left out). */
	private static List<String> rowTexts(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<>();
		// Skips header positions at the start and footer positions at the end of the adapter's
		// range. Example: 1 header, 3 rows and no footer give a count of 4, so positions 1 to 3
		// are read.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, so rows that are off
			// screen are read as well.
			texts.addAll(texts(adapter.getView(i, null, list)));
		}
		return texts;
	}

	private static boolean visible(Activity activity, int id) {
		// Checks only this view's own flag, not those of its parents.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Answers the activity that the screen started for a result, as that screen would return. */
	private static void answer(Activity activity, Intent data) {
		ShadowActivity shadow = shadowOf(activity);
		// Takes and consumes the oldest start-for-result still pending, so each call answers the
		// next screen that was started.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertNotNull("nothing started for a result", started);
		shadow.receiveResult(started.intent, Activity.RESULT_OK, data);
		// Ten rounds let requests that the result triggers answer before the caller asserts.
		AppDriver.pump(10);
	}

	/** Clicks a view that the app guards against double clicks (UIUtil.isFastDoubleClick, 500 ms of wall time). */
	private void clickAfterAPause(Activity activity, int id) {
		try {
			// 600 ms of real sleep exceeds the 500 ms window of the guard, which reads wall time,
			// so moving Robolectric's clock forward would not be enough.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		click(activity, id);
	}

	private String prefString(String key) {
		// Returns null when the key was never written, which tests use to show that nothing was
		// saved.
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString(key, null);
	}

	// Login

	@Test
	public void loginSendsPhoneAndDigestAndSavesTheUser() {
		// Queued before the screen opens because the request goes out when the button is clicked.
		BackendStandIn.put("/api/social/login/login", LOGIN_ANSWER);
		LoginActivity login = open(LoginActivity.class);
		assertEquals("登录", ((TextView) login.findViewById(R.id.login_ivSave)).getText().toString());
		assertEquals("注册", ((TextView) login.findViewById(R.id.de_login_register)).getText().toString());
		assertEquals("忘记密码", ((TextView) login.findViewById(R.id.login_forget_password)).getText().toString());
		assertEquals("激活", ((TextView) login.findViewById(R.id.login_activate)).getText().toString());
		// Each of the four social login icons must have an image set.
		for (int icon : new int[] {R.id.btn_wechat, R.id.btn_qq, R.id.btn_weibo, R.id.btn_renren}) {
			assertNotNull(((ImageView) login.findViewById(icon)).getDrawable());
		}
		type(login, R.id.login_etPhone, "13800000000");
		type(login, R.id.login_etRepeat, "secret");
		click(login, R.id.login_ivSave);

		BackendStandIn.Request request = lastRequest("/api/social/login/login");
		assertEquals("13800000000", request.param("phone"));
		// The password goes out as its MD5 digest, not as typed.
		assertEquals(MD5.getMD5("secret"), request.param("password"));
		assertEquals("t-1", AppConstants.TOKENINFO.getTokenId());
		assertEquals("Li", AppConstants.USERINFO.getNickName());
		assertTrue(context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("hasLogin", false));
		// The typed password is kept in prefs under passwordStr; the settings tests check the old
		// password against this value.
		assertEquals("secret", prefString("passwordStr"));
		// A successful login closes the screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginRefusesBadInputAndShowsTheServersRefusal() {
		LoginActivity login = open(LoginActivity.class);
		// An empty phone is stopped by a toast, and so is a malformed one after it, before any
		// request is sent, as the null check below confirms.
		click(login, R.id.login_ivSave);
		assertEquals("请输入手机号", toast());
		type(login, R.id.login_etPhone, "12345");
		click(login, R.id.login_ivSave);
		assertEquals("手机号码格式不正确", toast());
		assertNull(lastRequest("/api/social/login/login"));

		// A response carrying code 10207 is shown as the app's own text for that code, and the
		// screen stays open.
		BackendStandIn.putResponse("/api/social/login/login", "{\"code\":10207,\"message\":\"wrong\"}");
		type(login, R.id.login_etPhone, "13800000000");
		type(login, R.id.login_etRepeat, "bad");
		click(login, R.id.login_ivSave);
		assertEquals("密码错误", toast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginWithoutNicknameOpensTheBasicInfoSetting() {
		// The answer's user has no nickName, so the app goes on to the basic-info setting with
		// extra check set.
		BackendStandIn.put("/api/social/login/login", "{\"user\":{\"id\":\"7\",\"phone\":\"13800000000\"},\"token\":{\"tokenId\":\"t-1\",\"userId\":\"7\"}}");
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_etPhone, "13800000000");
		type(login, R.id.login_etRepeat, "secret");
		click(login, R.id.login_ivSave);

		Intent next = AppDriver.nextStarted();
		assertEquals(MyBasicInfoSettingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("check", next.getStringExtra("check"));
	}

	@Test
	public void mainScreenOffersASignedOutUserTheLoginGuideWithItsActivationEntryOnlyWhenOpen() {
		// With no welcome answer queued, the guide's activation button is not shown.
		assertFalse(loginGuide().findViewById(R.id.action_btn).isShown());

		// An entry whose start and end enclose the current time makes the button visible, labelled
		// with the entry's name.
		BackendStandIn.put("/api/social/welcome/getLatest",
				"{\"app\":1,\"name\":\"新生激活\",\"startTime\":\"2000-01-01 00:00\",\"endTime\":\"2099-01-01 00:00\"}");
		TextView action = (TextView) loginGuide().findViewById(R.id.action_btn);
		assertTrue(action.isShown());
		assertEquals("新生激活", action.getText().toString());
	}

	/** The login guide that the main screen shows a signed-out user (MainActivity.showLoginGuide). */
	private static Dialog loginGuide() {
		// Launches a new main screen on each call, so the second call sees the welcome answer
		// queued after the first.
		AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		AppDriver.pump(5);
		Dialog guide = null;
		// Keeps the last showing dialog that has a login button, skipping any other dialogs the
		// main screen shows.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.login_btn) != null) {
				guide = dialog;
			}
		}
		assertNotNull(guide);
		return guide;
	}

	// Register

	@Test
	public void registerGetsACodeRegistersAndLogsIn() {
		// Code 10202 on the check lets the code request go out; the refusal test below uses 10201
		// to stop it.
		BackendStandIn.putResponse("/api/social/login/check/13800000000", "{\"code\":10202,\"message\":\"free\"}");
		BackendStandIn.put("/api/social/login/code/13800000000", "\"123456\"");
		BackendStandIn.put("/api/social/login/login", LOGIN_ANSWER);
		RegisterActivity register = open(RegisterActivity.class);
		type(register, R.id.etPhone, "13800000000");
		// The code button is guarded against double clicks, hence the pause.
		clickAfterAPause(register, R.id.reset_pass);
		assertNotNull(lastRequest("/api/social/login/code/13800000000"));

		type(register, R.id.code, "123456");
		type(register, R.id.etRepeat, "secret1");
		click(register, R.id.ivSave);

		// Registration sends phone, password digest and code, and is followed by a login with the
		// same digest before the basic-info step opens with extra register.
		BackendStandIn.Request request = lastRequest("/api/social/login/register");
		assertEquals("13800000000", request.param("phone"));
		assertEquals(MD5.getMD5("secret1"), request.param("password"));
		assertEquals("123456", request.param("verCode"));
		assertEquals(MD5.getMD5("secret1"), lastRequest("/api/social/login/login").param("password"));
		Intent next = AppDriver.nextStarted();
		assertEquals(MyBasicInfoSettingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("register", next.getStringExtra("register"));
	}

	@Test
	public void registerRefusesAKnownPhoneAndAWrongCode() {
		// Code 10201 means the phone is known: a toast, and no code request.
		BackendStandIn.putResponse("/api/social/login/check/13800000000", "{\"code\":10201,\"message\":\"known\"}");
		RegisterActivity register = open(RegisterActivity.class);
		type(register, R.id.etPhone, "13800000000");
		clickAfterAPause(register, R.id.reset_pass);
		assertEquals("您的手机号已注册，请前往登录页面", toast());
		assertNull(lastRequest("/api/social/login/code/13800000000"));

		// Code 10203 on register gives the failure toast, and no login follows.
		BackendStandIn.putResponse("/api/social/login/register", "{\"code\":10203,\"message\":\"wrong code\"}");
		type(register, R.id.code, "999999");
		type(register, R.id.etRepeat, "secret1");
		click(register, R.id.ivSave);
		assertEquals("999999", lastRequest("/api/social/login/register").param("verCode"));
		assertEquals("注册失败", toast());
		assertNull(lastRequest("/api/social/login/login"));
	}

	// Forgot password

	@Test
	public void forgotPasswordResetsWithTheSmsCode() {
		// Reset asks for its code on the notCheck path, which skips the registration check.
		BackendStandIn.put("/api/social/login/code/notCheck/13800000000", "\"123456\"");
		PasswordResetActivity reset = open(PasswordResetActivity.class);
		type(reset, R.id.pwdreset_et_phone, "13800000000");
		clickAfterAPause(reset, R.id.pwdreset_verifyCode);
		type(reset, R.id.pwdreset_et_code, "123456");
		click(reset, R.id.pwdreset_action1_btn);
		// Step 1 moves on to the new-password step without a server call of its own; the code is
		// checked only when the reset is sent.
		assertTrue(visible(reset, R.id.pwdreset_step2_lay));

		type(reset, R.id.pwdreset_et_new1, "newpass");
		type(reset, R.id.pwdreset_et_new2, "newpass");
		click(reset, R.id.pwdreset_action2_btn);

		BackendStandIn.Request request = lastRequest("/api/social/login/forgetPassword");
		// The reset is sent as a PUT carrying phone, new digest and code.
		assertEquals("PUT", request.method);
		assertEquals("13800000000", request.param("phone"));
		assertEquals(MD5.getMD5("newpass"), request.param("password"));
		assertEquals("123456", request.param("verCode"));
		assertTrue(visible(reset, R.id.pwdreset_step3_lay_success));
		// A successful reset stores the new password for later checks.
		assertEquals("newpass", prefString("passwordStr"));
	}

	@Test
	public void forgotPasswordRefusesAWrongCodeAndShowsAFailedReset() {
		BackendStandIn.put("/api/social/login/code/notCheck/13800000000", "\"123456\"");
		// Code 10208 on the reset leads to the failed layout, and the prefs stay untouched.
		BackendStandIn.putResponse("/api/social/login/forgetPassword", "{\"code\":10208,\"message\":\"expired\"}");
		PasswordResetActivity reset = open(PasswordResetActivity.class);
		type(reset, R.id.pwdreset_et_phone, "13800000000");
		clickAfterAPause(reset, R.id.pwdreset_verifyCode);
		type(reset, R.id.pwdreset_et_code, "000000");
		click(reset, R.id.pwdreset_action1_btn);
		type(reset, R.id.pwdreset_et_new1, "newpass");
		type(reset, R.id.pwdreset_et_new2, "newpass");
		click(reset, R.id.pwdreset_action2_btn);
		assertEquals("000000", lastRequest("/api/social/login/forgetPassword").param("verCode"));
		assertTrue(visible(reset, R.id.pwdreset_step3_lay_failed));
		assertNull(prefString("passwordStr"));
	}

	// Activation by identification code

	private IdentificationActivateActivity activateUpToStep3(String trueName) {
		// One member entry in college 12 under the name Wang; the true name typed later must match
		// it to reach step 3.
		BackendStandIn.put("/api/social/login/getActiveColleges",
				"{\"memberInfos\":[{\"collegeId\":\"12\",\"name\":\"Wang\",\"type\":\"1\"}],"
						+ "\"colleges\":[{\"id\":\"12\",\"xxmc\":\"East College\"}]}");
		IdentificationActivateActivity activate = open(IdentificationActivateActivity.class,
				new Intent(context, IdentificationActivateActivity.class).putExtra("phone", "13800000000"));
		// Step 1 asks for the colleges by phone with type 0, and the answer becomes badge rows
		// that show each college's name.
		clickAfterAPause(activate, R.id.btn_step1_next);
		BackendStandIn.Request colleges = lastRequest("/api/social/login/getActiveColleges");
		assertEquals("13800000000", colleges.param("phone"));
		assertEquals("0", colleges.param("type"));
		assertTrue(texts(activate.findViewById(R.id.badges_lay)).contains("East College"));

		ViewGroup badges = (ViewGroup) activate.findViewById(R.id.badges_lay);
		// The checkbox is the third child of the first badge row; checking it picks college 12.
		CheckBox box = (CheckBox) ((ViewGroup) badges.getChildAt(0)).getChildAt(2);
		box.setChecked(true);
		type(activate, R.id.et_truename, trueName);
		clickAfterAPause(activate, R.id.btn_step2_next);
		return activate;
	}

	@Test
	public void activationChecksIdentitySetsPasswordAndLogsIn() {
		// A plain code 200 answer lets the code request succeed, so step 3 can send the
		// activation.
		BackendStandIn.putResponse("/api/social/login/code/notCheck/13800000000", "{\"code\":200}");
		BackendStandIn.put("/api/social/login/active", "{\"id\":\"7\",\"phone\":\"13800000000\"}");
		BackendStandIn.put("/api/social/login/login", LOGIN_ANSWER);
		IdentificationActivateActivity activate = activateUpToStep3("Wang");
		assertTrue(visible(activate, R.id.activate_step3_lay));

		clickAfterAPause(activate, R.id.activate_verifyCode);
		type(activate, R.id.activate_et_code, "654321");
		type(activate, R.id.pwd_et_new1, "secret");
		type(activate, R.id.pwd_et_new2, "secret");
		clickAfterAPause(activate, R.id.btn_step3_next);

		BackendStandIn.Request request = lastRequest("/api/social/login/active");
		assertEquals("13800000000", request.param("phone"));
		assertEquals(MD5.getMD5("secret"), request.param("password"));
		assertEquals("654321", request.param("verCode"));
		// The body carries the college picked in step 2.
		assertTrue(request.body.contains("\"collegeId\":\"12\""));
		assertTrue(visible(activate, R.id.success_lay));

		// The success layout's login button logs in with the new password's digest and opens the
		// basic-info step, passing the name and college from activation.
		clickAfterAPause(activate, R.id.login_btn);
		assertEquals(MD5.getMD5("secret"), lastRequest("/api/social/login/login").param("password"));
		Intent next = AppDriver.nextStarted();
		assertEquals(MyBasicInfoSettingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Wang", next.getStringExtra("name"));
		assertEquals("12", next.getStringExtra("college"));
	}

	@Test
	public void activationRefusesAWrongNameAndShowsTheServersRefusal() {
		// Zhao does not match the member name Wang, so the error dialog shows and step 3 stays
		// hidden.
		IdentificationActivateActivity activate = activateUpToStep3("Zhao");
		assertTrue(dialogTexts().contains("抱歉，您输入的信息有误，请重新输入"));
		assertFalse(visible(activate, R.id.activate_step3_lay));

		BackendStandIn.put("/api/social/login/code/notCheck/13800000000", "\"654321\"");
		// The refusal toast joins the code and the message with a space, as the assertion below
		// shows.
		BackendStandIn.putResponse("/api/social/login/active", "{\"code\":10215,\"message\":\"already active\"}");
		ViewGroup badges = (ViewGroup) activate.findViewById(R.id.badges_lay);
		((CheckBox) ((ViewGroup) badges.getChildAt(0)).getChildAt(2)).setChecked(true);
		type(activate, R.id.et_truename, "Wang");
		clickAfterAPause(activate, R.id.btn_step2_next);
		clickAfterAPause(activate, R.id.activate_verifyCode);
		type(activate, R.id.activate_et_code, "654321");
		type(activate, R.id.pwd_et_new1, "secret");
		type(activate, R.id.pwd_et_new2, "secret");
		clickAfterAPause(activate, R.id.btn_step3_next);
		assertEquals("10215 already active", toast());
		assertTrue(visible(activate, R.id.failed_lay));
	}

	// Profile

	@Test
	public void profileEditSendsTheUserAndKeepsTheAnswer() {
		signIn();
		// The nickname field is filled from USERINFO, and the album is requested when the screen
		// opens.
		MyIDInfoActivity profile = open(MyIDInfoActivity.class);
		assertEquals("Li", text(profile, R.id.id_et_nickname));
		assertNotNull(lastRequest("/api/social/photo/getAll"));
		type(profile, R.id.id_et_nickname, "LiLei");
		type(profile, R.id.id_et_signature, "hello");
		click(profile, R.id.submit_btn);

		// The update is a PUT on the signed-in user's id 7; collegeId comes from the stored user,
		// not from a field.
		BackendStandIn.Request request = lastRequest("/api/social/user/update/7/base");
		assertEquals("PUT", request.method);
		assertEquals("LiLei", request.param("nickName"));
		assertEquals("hello", request.param("description"));
		assertEquals("12", request.param("collegeId"));
		// USERINFO is replaced with the new nickname once the update is answered.
		assertEquals("LiLei", AppConstants.USERINFO.getNickName());
		assertEquals("资料更新成功", toast());
		assertTrue(profile.isFinishing());
	}

	@Test
	public void profileAlbumListsThePhotosAndOpensOne() throws Exception {
		signIn();
		BackendStandIn.put("/api/social/photo/getAll", "[{\"id\":\"p1\",\"createTime\":\"2024-03-01\",\"likeCount\":2,"
				+ "\"image\":[{\"small\":{\"url\":\"http://media.example/s1.png\",\"description\":\"Spring\"}}]}]");
		MainActivity main = open(MainActivity.class);
		// Thirty rounds let the main screen's start-up requests answer before the test taps
		// anything.
		AppDriver.pump(30);
		// Draining the queue means nextStarted and follow afterwards see only what the taps start.
		while (AppDriver.nextStarted() != null) {
			// what the main screen started on its own
		}
		click(main, R.id.myTab);
		click(main, R.id.my_info_btn);
		// Follows started activities until the profile is reached or three pumps pass with nothing
		// new.
		MyIDInfoActivity profile = (MyIDInfoActivity) AppDriver.follow(main, MyIDInfoActivity.class, 3);
		click(profile, R.id.rl_album);
		MyInfoAblumActivity album = (MyInfoAblumActivity) AppDriver.follow(profile, MyInfoAblumActivity.class, 3);
		AppDriver.pump(5);

		ListView list = (ListView) album.findViewById(R.id.list_view);
		View row = list.getAdapter().getView(0, null, list);
		// The row title comes from the image's description and the like count from likeCount.
		assertEquals("Spring", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.zan_num)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent photo = AppDriver.nextStarted();
		assertEquals(DynamicListImageActivity.class.getName(), photo.getComponent().getClassName());
		// The photo viewer is opened in mode 3 with the tapped photo's image list.
		assertEquals(3, photo.getIntExtra("ImageConstants", 0));
		assertEquals(1, ((List<?>) photo.getSerializableExtra("Photo")).size());
	}

	@Test
	public void profileAlbumAddsThePickedPhotosUpToTheFreePlaces() throws Exception {
		signIn();
		StringBuilder photos = new StringBuilder();
		// Eight photos on the server leave two of the album's ten places free.
		for (int i = 0; i < 8; i++) {
			photos.append(i == 0 ? "[" : ",").append("{\"id\":\"p").append(i).append("\",\"image\":[{\"small\":{\"url\":\"http://media.example/s")
					.append(i).append(".png\"}}]}");
		}
		BackendStandIn.put("/api/social/photo/getAll", photos + "]");
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(30);
		while (AppDriver.nextStarted() != null) {
			// what the main screen started on its own
		}
		click(main, R.id.myTab);
		click(main, R.id.my_info_btn);
		MyIDInfoActivity profile = (MyIDInfoActivity) AppDriver.follow(main, MyIDInfoActivity.class, 3);
		AppDriver.pump(5);
		assertEquals("(8张)", text(profile, R.id.tv_photo_num));
		click(profile, R.id.rl_album);
		MyInfoAblumActivity album = (MyInfoAblumActivity) AppDriver.follow(profile, MyInfoAblumActivity.class, 3);

		click(album, R.id.tv_titlebar_right);
		ShadowActivity.IntentForResult picker = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(MediaPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The picker is limited to the two free places.
		assertEquals(2, ((MediaOptions) picker.intent.getParcelableExtra(MediaPickerActivity.EXTRA_MEDIA_OPTIONS)).getMaxCount());
		ArrayList<MediaItem> picked = new ArrayList<>();
		// Three photos are picked, one more than allowed: the app shows its limit toast, keeps two
		// and finishes the album.
		for (int i = 0; i < 3; i++) {
			picked.add(new MediaItem(MediaItem.PHOTO, Uri.parse("file:///sdcard/DCIM/a" + i + ".jpg")));
		}
		shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, picked));
		AppDriver.pump(5);
		assertEquals("图片最多选择2个", toast());
		assertTrue(album.isFinishing());

		// Robolectric does not deliver the finished album's result to the profile on its own, so
		// it is passed on by hand.
		shadowOf(profile).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		AppDriver.pump(5);
		// 8 earlier plus the 2 kept gives ten.
		assertEquals("(10张)", text(profile, R.id.tv_photo_num));
	}

	@Test
	public void profileRefusesAnEmptyNickname() {
		signIn();
		MyIDInfoActivity profile = open(MyIDInfoActivity.class);
		// An empty nickname sets an error on the field and sends no update.
		type(profile, R.id.id_et_nickname, "");
		click(profile, R.id.submit_btn);
		assertEquals("昵称不能为空", ((EditText) profile.findViewById(R.id.id_et_nickname)).getError().toString());
		assertNull(lastRequest("/api/social/user/update/7/base"));
	}

	@Test
	public void signUpProfileStepOffersToSkip() {
		signIn();
		// Opening with from=register shows a skip entry, and tapping it closes the screen.
		MyIDInfoActivity profile = open(MyIDInfoActivity.class, // as the basic-info step of the sign-up goes on
				new Intent(context, MyIDInfoActivity.class).putExtra("from", "register"));
		assertTrue(AppDriver.visibleTexts(profile).toString(), AppDriver.visibleTexts(profile).contains("跳过"));
		click(profile, R.id.id_jump_btn);
		assertTrue(profile.isFinishing());
	}

	// Real-name authentication

	@Test
	public void authenticationShowsTheDefaultIdentityAndSubmitsANewOne() {
		signIn();
		// authType 1 is shown as the student label, with the name and college of the default
		// identity.
		BackendStandIn.put("/api/social/user/auth/getAuthList", "{\"ifHasIng\":0,\"defaultUserAuth\":{\"id\":\"7\",\"userMember\":"
				+ "{\"authType\":1,\"college\":{\"id\":\"12\",\"xxmc\":\"East College\"},"
				+ "\"userAuthStudent\":{\"name\":\"Wang\",\"faculty\":\"Maths\",\"authCreateTime\":\"2024-01-02\"}}}}");
		AuthMgrActivity mgr = open(AuthMgrActivity.class);
		assertEquals("Wang", text(mgr, R.id.tv_name));
		assertEquals("学生", text(mgr, R.id.tv_authType));
		assertEquals("East College", text(mgr, R.id.tv_college));

		// A new application starts the basic form prefilled with the default identity's true name.
		click(mgr, R.id.identify_btn);
		Intent basicIntent = AppDriver.nextStarted();
		assertEquals(BasicAuthActivity.class.getName(), basicIntent.getComponent().getClassName());
		assertEquals("Wang", basicIntent.getStringExtra("truename"));

		BackendStandIn.put("/api/social/user/auth/threeAuth", "{\"result\":2}");
		BasicAuthActivity basic = open(BasicAuthActivity.class, basicIntent);
		click(basic, R.id.usertype_button);
		// Each answer stands in for the picker screen that the button starts: user type 0 first,
		// then college 12.
		answer(basic, new Intent().putExtra(BasicAuthActivity.USERTYPECODE, 0));
		click(basic, R.id.idenCollege_button);
		answer(basic, new Intent().putExtra("KEY_COLLEGECODE", "12").putExtra("KEY_COLLEGENAME", "East College"));
		click(basic, R.id.identify_btn);

		// Result 2 in the answer leads on to the full authentication form.
		BackendStandIn.Request request = lastRequest("/api/social/user/auth/threeAuth");
		assertEquals("7", request.param("userId"));
		assertTrue(request.json, request.json.contains("\"name\":\"Wang\""));
		assertTrue(request.json, request.json.contains("\"authCollegeId\":\"12\""));
		assertEquals(EntireAuthActivity.class.getName(), nextStartedActivity());
	}

	@Test
	public void authenticationWaitsWhileAnApplicationIsUnderReview() {
		signIn();
		// ifHasIng 1 means an application is under review: a dialog, and no form is started.
		BackendStandIn.put("/api/social/user/auth/getAuthList", "{\"ifHasIng\":1}");
		AuthMgrActivity mgr = open(AuthMgrActivity.class);
		click(mgr, R.id.identify_btn);
		assertTrue(dialogTexts().contains("您有正在审核中的认证申请，请耐心等待喔^-^"));
		assertNull(nextStartedActivity());
	}

	@Test
	public void reApplyingWithoutPicturesOffersNoPictureEditing() {
		signIn();
		// A refused application (authStatus 2) that has no pictures.
		UserAuthStudent refused = JSONBuilder.getBuilder().jsonToObject("{\"name\":\"Wang\",\"sex\":0,\"authCollegeId\":\"12\","
				+ "\"college\":{\"id\":\"12\",\"xxmc\":\"East College\"},\"studentNo\":\"S-1\"}", UserAuthStudent.class);
		AuthDetailActivity detail = open(AuthDetailActivity.class, new Intent(context, AuthDetailActivity.class)
				.putExtra("obj", refused).putExtra("authStatus", 2));
		click(detail, R.id.tv_bottom_button);
		Intent next = AppDriver.nextStarted();
		assertEquals(EntireAuthActivity.class.getName(), next.getComponent().getClassName());
		EntireAuthActivity form = open(EntireAuthActivity.class, next);
		// With no pictures there is no edit entry, but the picture grid is still shown.
		assertFalse(visible(form, R.id.auth_pics_modi_btn));
		assertFalse(AppDriver.visibleTexts(form).toString(), AppDriver.visibleTexts(form).contains("编辑图片"));
		assertTrue(visible(form, R.id.iden_photo_gridview));
	}

	// ID portrait

	@Test
	public void idPortraitUploadsTheCutPhotoAndSubmitsIt() {
		signIn();
		UserMemberInchPhoto inch = new UserMemberInchPhoto();
		// Status 2 with a reason shows that reason in the status text.
		inch.setAuthStatus(2);
		inch.setReason("blurry");
		MyAuthPortraitActivity portrait = open(MyAuthPortraitActivity.class,
				new Intent(context, MyAuthPortraitActivity.class).putExtra("inchPhoto", inch));
		assertTrue(text(portrait, R.id.tv_status).contains("blurry"));

		click(portrait, R.id.snap_btn);
		// The first answer closes the photo source screen; the second hands back the cut picture
		// as PNG bytes, after which submit appears.
		answer(portrait, new Intent());
		Bitmap bitmap = Bitmap.createBitmap(10, 14, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		answer(portrait, new Intent().putExtra("cutpic", bytes.toByteArray()));
		assertTrue(visible(portrait, R.id.submit_btn));

		BackendStandIn.putResponse("/media/upload/image",
				"{\"code\":200,\"result\":[{\"small\":{\"url\":\"http://img/s.jpg\"},\"large\":{\"url\":\"http://img/l.jpg\"}}]}");
		click(portrait, R.id.submit_btn);
		// The upload carries the user id, and its small image address is what the portrait update
		// sends.
		assertEquals("7", lastRequest("/media/upload/image").param("userId"));
		BackendStandIn.Request update = lastRequest("/api/social/user/auth/inchPhoto/userUpdate");
		assertEquals("http://img/s.jpg", update.param("newestInchPhoto"));
		assertTrue(dialogTexts().contains("寸照提交成功，请耐心等待审核~"));
	}

	// Bind Alipay

	@Test
	public void bindShowsTheBoundAlipayAccountAndUnbindsIt() {
		signIn();
		// An account of type 2 is shown as bound with its accountExt, and its button offers to
		// unbind.
		BackendStandIn.put("/api/social/user/account/get", "[{\"account\":\"a1\",\"accountExt\":\"zhang@pay\",\"type\":2}]");
		BindThirdPartyActivity bind = open(BindThirdPartyActivity.class);
		assertEquals("已绑定:zhang@pay", text(bind, R.id.alipy_tv));
		assertEquals("解绑", text(bind, R.id.bind_unbind_alipay_tv));

		click(bind, R.id.bind_unbind_alipay_tv);
		// The code screen is opened from a peeked intent, which leaves it pending for answer to
		// consume below.
		BindUnBindIdentifyingCodeActivity code = open(BindUnBindIdentifyingCodeActivity.class,
				shadowOf(bind).peekNextStartedActivityForResult().intent);
		assertEquals("获取验证码", text(code, R.id.pwdreset_verifyCode));
		// A RESULT_OK from the code screen sends the unbind as a DELETE with type 2.
		answer(bind, new Intent());
		BackendStandIn.Request request = lastRequest("/api/social/user/account/delete");
		assertEquals("DELETE", request.method);
		assertEquals("2", request.param("type"));
		assertEquals("解除绑定成功", toast());
	}

	@Test
	public void bindingAlipayNeedsTheAlipayClient() {
		signIn();
		// An empty account list means unbound, so confirming the code leads to binding.
		BackendStandIn.put("/api/social/user/account/get", "[]");
		BindThirdPartyActivity bind = open(BindThirdPartyActivity.class);
		assertEquals("未绑定", text(bind, R.id.bind_unbind_alipay_tv));
		click(bind, R.id.bind_unbind_alipay_tv);
		answer(bind, new Intent());
		// The payment app's client is missing in the test environment, so the app stops with a
		// toast before asking for a sign code or sending a bind.
		assertEquals("请先安装支付宝客户端!", toast());
		assertNull(lastRequest("/api/app/alipay/getAuthSignCode"));
		assertNull(lastRequest("/api/app/alipay/bindUserId"));
	}

	// My points

	@Test
	public void pointsListShowsTheScoreRecords() {
		signIn();
		// The score is shown with its unit suffix, and module and action share one text separated
		// by a newline.
		BackendStandIn.put("/api/common/user/score/getList", "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,"
				+ "\"list\":[{\"createTime\":\"2024-03-01\",\"moduleName\":\"签到\",\"action\":\"每日签到\",\"score\":\"5\"}]}");
		ScoreRescoureListActivity points = open(ScoreRescoureListActivity.class);
		assertEquals("7", lastRequest("/api/common/user/score/getList").param("userId"));
		List<String> rows = rowTexts((ListView) points.findViewById(R.id.score_from_list1));
		assertTrue(rows.toString(), rows.contains("5分"));
		assertTrue(rows.toString(), rows.contains("签到\n每日签到"));
	}

	// Settings

	@Test
	public void settingsChangeThePassword() {
		signIn();
		// The old password is checked against this stored value on the device; the refusal test
		// below shows a wrong one rejected with no request.
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("passwordStr", "secret").commit();
		MyConfigActivity config = open(MyConfigActivity.class);
		ListView menu = (ListView) config.findViewById(R.id.list_view);
		// The first menu row opens the password change.
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		Intent next = AppDriver.nextStarted();
		assertEquals(PasswordChangeActivity.class.getName(), next.getComponent().getClassName());

		PasswordChangeActivity change = open(PasswordChangeActivity.class, next);
		type(change, R.id.pwd_et_old, "secret");
		click(change, R.id.password_action1_btn);
		assertTrue(visible(change, R.id.pwd_step2_lay));
		type(change, R.id.pwd_et_new1, "better1");
		type(change, R.id.pwd_et_new2, "better1");
		click(change, R.id.password_action2_btn);

		// The new password goes out as a PUT with its digest, and the prefs then hold the new
		// value.
		BackendStandIn.Request request = lastRequest("/api/social/user/update/password");
		assertEquals("PUT", request.method);
		assertEquals(MD5.getMD5("better1"), request.param("password"));
		assertEquals("密码修改成功", toast());
		assertEquals("better1", prefString("passwordStr"));
	}

	@Test
	public void settingsRefuseAWrongOldPasswordAndAReusedOne() {
		signIn();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("passwordStr", "secret").commit();
		PasswordChangeActivity change = open(PasswordChangeActivity.class);
		// A wrong old password sets an error on the field and keeps step 2 hidden.
		type(change, R.id.pwd_et_old, "guess");
		click(change, R.id.password_action1_btn);
		assertFalse(visible(change, R.id.pwd_step2_lay));
		assertEquals("旧密码输入有误", ((EditText) change.findViewById(R.id.pwd_et_old)).getError().toString());

		type(change, R.id.pwd_et_old, "secret");
		click(change, R.id.password_action1_btn);
		// A new password equal to the old one is refused with a toast before any request.
		type(change, R.id.pwd_et_new1, "secret");
		type(change, R.id.pwd_et_new2, "secret");
		click(change, R.id.password_action2_btn);
		assertEquals("新旧密码不可相同", toast());
		assertNull(lastRequest("/api/social/user/update/password"));
	}

	@Test
	public void settingsChangeThePhoneAndTheLastStepEndsWithDone() {
		signIn();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("passwordStr", "secret").commit();
		// The check answers 10202, so the code request for the new phone can go out.
		BackendStandIn.putResponse("/api/social/login/check/13900000000", "{\"code\":10202,\"message\":\"free\"}");
		BackendStandIn.put("/api/social/login/code/13900000000", "\"123456\"");
		MyConfigActivity config = open(MyConfigActivity.class);
		ListView menu = (ListView) config.findViewById(R.id.list_view);
		// The second menu row opens the phone change.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		Intent next = AppDriver.nextStarted();
		assertEquals(PhoneChangeActivity.class.getName(), next.getComponent().getClassName());

		PhoneChangeActivity change = open(PhoneChangeActivity.class, next);
		type(change, R.id.phone_et_old, "secret");
		click(change, R.id.phone_action1_btn);
		type(change, R.id.phone_et_newphone, "13900000000");
		clickAfterAPause(change, R.id.phone_verifyCode);
		type(change, R.id.phone_et_code, "123456");
		click(change, R.id.phone_action2_btn);
		// The change goes to the signed-in user's path with the new phone.
		assertEquals("13900000000", lastRequest("/api/social/user/update/7/phone").param("phone"));
		// The last step's button reads "完成", and tapping it closes the screen.
		assertEquals("完成", text(change, R.id.phone_action3_btn));
		click(change, R.id.phone_action3_btn);
		assertTrue(change.isFinishing());
	}

	@Test
	public void settingsLogOutSignsOutUntilTheNextLogin() throws Exception {
		// isFirst false skips the first-run screens, and the saved name and password make the
		// start screen sign in by itself.
		context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("isFirst", "false").commit();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("usernameStr", "13800000000").putString("passwordStr", "secret").commit();
		BackendStandIn.put("/api/social/login/login", LOGIN_ANSWER);
		// Up to 40 quiet pumps allow for the start screen's delay and the login round trip.
		Activity main = AppDriver.follow(AppDriver.launch(APPStartActivity.class, new Intent()), MainActivity.class, 40);
		click(main, R.id.myTab);
		click(main, R.id.my_set_btn);
		MyConfigActivity config = open(MyConfigActivity.class, AppDriver.nextStarted());
		ListView menu = (ListView) config.findViewById(R.id.list_view);
		// The fifth menu row opens the log-out screen.
		menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
		Intent next = AppDriver.nextStarted();
		assertEquals(LoginExitActivity.class.getName(), next.getComponent().getClassName());

		LoginExitActivity exit = open(LoginExitActivity.class, next);
		click(exit, R.id.exit_btn0);
		// Logging off sends the user id, finishes both screens, forgets the saved name and clears
		// the token.
		assertEquals("7", lastRequest("/api/social/login/logoff").param("userId"));
		assertTrue(exit.isFinishing());
		assertTrue(config.isFinishing());
		assertNull(prefString("usernameStr"));
		assertNull(AppConstants.TOKENINFO.getTokenId());

		// Clears queued answers and recorded requests, so a login request in the next start would
		// show up below.
		BackendStandIn.clear();
		// With no saved name left, the next start reaches the main screen without trying to sign
		// in.
		Activity again = AppDriver.follow(AppDriver.launch(APPStartActivity.class, new Intent()), MainActivity.class, 40);
		assertTrue("reached " + again, again instanceof MainActivity);
		assertNull(lastRequest("/api/social/login/login"));
		assertFalse(context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("hasLogin", false));
	}

	@Test
	public void startGoesOnSignedOutWhenTheSavedLoginIsAnsweredWithoutAUser() throws Exception {
		context.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("isFirst", "false").commit();
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("usernameStr", "13800000000").putString("passwordStr", "secret").commit();
		// An answer with no user makes the saved login fail.
		BackendStandIn.put("/api/social/login/login", "{}");

		Activity main = AppDriver.follow(AppDriver.launch(APPStartActivity.class, new Intent()), MainActivity.class, 40);

		assertTrue("reached " + main, main instanceof MainActivity);
		// The default passed is true, so this passes only if the app wrote hasLogin as false.
		assertFalse(context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("hasLogin", true));
	}

	// QR scan: the callers' scans (我的, the electric car's pay, the body check's 销号; the gift scan: AdminJobsTest)

	/** Taps the caller's scan button and opens the scanner that it starts. */
	private CaptureActivity openScan(View button) {
		// Clicked directly, without the double-click pause, and the scanner it starts is then
		// opened.
		button.performClick();
		AppDriver.pump(5);
		Intent next = AppDriver.nextStarted();
		assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
		return open(CaptureActivity.class, next);
	}

	@Test
	public void scanFromMyPageOpensAPersonOrALinkAndShowsOtherText() throws Exception {
		signIn();
		MainActivity main = open(MainActivity.class);
		// Draining here keeps the main screen's own start-ups from being taken as the scanner
		// below.
		while (AppDriver.nextStarted() != null) {
			// what the main screen started on its own
		}
		click(main, R.id.myTab);
		CaptureActivity scan = openScan(main.findViewById(R.id.my_scan_btn));
		// A blank frame holds no code, so nothing is started.
		showToCamera(scan, null);
		assertNull(nextStartedActivity());
		// A code of "PHYSICAL" followed by the encoded user id and slot id opens that user's page,
		// read back here as user 9.
		showToCamera(scan, "PHYSICAL" + MD5.decode("9") + "," + MD5.decode("s1"));
		Intent next = AppDriver.nextStarted();
		assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("9", next.getStringExtra("userId"));

		// A scanner is opened again for each code.
		showToCamera(openScan(main.findViewById(R.id.my_scan_btn)), "http://example.org/x");
		next = AppDriver.nextStarted();
		// A web address opens the in-app browser with that address unchanged.
		assertEquals(AppWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://example.org/x", next.getStringExtra("url"));

		// Any other text is shown in a dialog.
		showToCamera(openScan(main.findViewById(R.id.my_scan_btn)), "ROOM-12");
		assertTrue(dialogTexts().contains("ROOM-12"));
	}

	@Test
	public void electricCarScanOpensThePaymentForTheScannedCar() throws Exception {
		signIn();
		// Camera permission is granted before the hub opens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The hub is opened with the intent ServiceHallJobsTest.clickModule builds for module 66.
		ElectricCarIndexActivity index = open(ElectricCarIndexActivity.class, ServiceHallJobsTest.clickModule(66));
		while (AppDriver.nextStarted() != null) {
			// what the hub started on its own
		}
		GridView menu = (GridView) index.findViewById(R.id.top_menu_list);
		// The grid's second cell starts the scan; the scanned car id goes to the payment screen,
		// which asks for that car's price.
		showToCamera(openScan(menu.getAdapter().getView(1, null, menu)), "ec-3");
		Intent next = AppDriver.nextStarted();
		assertEquals(PayForTicketActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ec-3", next.getStringExtra("carId"));
		open(PayForTicketActivity.class, next);
		assertEquals("ec-3", lastRequest("/api/app/schoolBatteryCar/getBatteryCarPrice").param("carId"));
	}

	@Test
	public void bodyCheckScanMarksTheStudentOfTheScannedCodeAndRefusesOtherCodes() throws Exception {
		signIn();
		// Permission true lets the signed-in user mark students.
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		// as BodyCheckItemMgrDetailActivity:461 opens a slot's students, whose 执行销号 starts the scan
		PhysicalExam exam = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"pe1\",\"examName\":\"内科\",\"projectExams\":["
				+ "{\"id\":\"s1\",\"date\":\"2024-05-02\",\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\"}]}", PhysicalExam.class);
		// The students of exam pe1's slot s1.
		BodyCheckItemMgrActivity students = open(BodyCheckItemMgrActivity.class, new Intent(context, BodyCheckItemMgrActivity.class)
				.putExtra("Item", exam).putExtra("projectId", "s1").putExtra("physicalName", "2024新生体检"));
		while (AppDriver.nextStarted() != null) {
			// what the screen started on its own
		}
		CaptureActivity scan = openScan(students.findViewById(R.id.do_use_number_btn));
		// The scanner is told which exam the scan is for.
		assertEquals("pe1", scan.getIntent().getStringExtra("examId"));
		// A code without the physical-exam form gives a dialog and no start request; the dialog is
		// closed before the next scan.
		showToCamera(scan, "ROOM-12");
		assertTrue(dialogTexts().contains("不是体检号二维码"));
		assertNull(lastRequest("/api/app/physicalExam/startExamination"));
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn).performClick();

		// The start request names the scanned user 9, slot s1 and the signed-in scanner 7.
		showToCamera(scan, "PHYSICAL" + MD5.decode("9") + "," + MD5.decode("s1"));
		BackendStandIn.Request start = lastRequest("/api/app/physicalExam/startExamination");
		assertEquals("9", start.param("userId"));
		assertEquals("s1", start.param("projectExamId"));
		assertEquals("7", start.param("scannerId"));
		assertTrue(dialogTexts().contains("开始体检成功"));
	}

	@Test
	public void studentScansTheExamsCodeToMarkTheirOwnExam() throws Exception {
		signIn();
		// The student's own exam detail, including the slot s1 used below.
		BackendStandIn.put("/api/app/physicalExam/getDetailByExamId", "{\"name\":\"Li\",\"type\":\"0\",\"examName\":\"内科\","
				+ "\"numPlate\":\"12\",\"startNum\":\"1\",\"endNum\":\"50\",\"date\":\"2024-05-02\",\"startTime\":\"08:00:00\","
				+ "\"endTime\":\"09:00:00\",\"projectStatus\":0,\"status\":0,\"physicalExamId\":\"pe1\",\"projectExamId\":\"s1\"}");
		MyNumberPlateActivity plate = open(MyNumberPlateActivity.class, new Intent(context, MyNumberPlateActivity.class).putExtra("ItemId", "pe1"));
		// The scan button opens a prompt whose okButton starts the scanner.
		click(plate, R.id.stu_scan_btn);
		// Scanning the exam id marks the student's own exam, so the signed-in user is both user
		// and scanner, and the slot comes from the detail.
		showToCamera(openScan(plate.okButton), "pe1");
		BackendStandIn.Request start = lastRequest("/api/app/physicalExam/startExamination");
		assertEquals("7", start.param("userId"));
		assertEquals("7", start.param("scannerId"));
		assertEquals("s1", start.param("projectExamId"));
	}

	// User protocol / web page

	@Test
	public void policyPageLoadsTheAddressWithItsTitle() {
		// The address and title come from the extras; the remaining extras set cache clearing and
		// the loading mode.
		Intent intent = new Intent(context, SettingPolicyActivity.class).putExtra("addr", "http://h.maka.im/pcviewer/KC34ZMYE")
				.putExtra("title", "商家入驻").putExtra("isClearCache", true).putExtra("isloading", 0);
		SettingPolicyActivity page = open(SettingPolicyActivity.class, intent);
		assertEquals("商家入驻", text(page, R.id.txt_title));
		// The page loads the given address unchanged.
		assertEquals("http://h.maka.im/pcviewer/KC34ZMYE",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	// User profile page

	@Test
	public void userPageShowsTheUserAndSendsALike() {
		signIn();
		// The page asks for the friend detail by friendId and shows its nickname and description.
		BackendStandIn.put("/api/social/friend/getFriendDetail", "{\"status\":0,\"friend\":{\"id\":\"9\",\"nickName\":\"Wang\","
				+ "\"sex\":1,\"collegeId\":\"12\",\"status\":1,\"userType\":1,\"description\":\"hi there\",\"createTime\":\"2023-09-01\"}}");
		BackendStandIn.put("/api/common/role/validatePermission", "false");
		BackendStandIn.put("/api/social/user/lookup/findPersonById",
				"{\"isLiked\":false,\"memberType\":0,\"user\":{\"id\":\"9\",\"nickName\":\"Wang\",\"likeMeCount\":2}}");
		UserInfoActivity page = open(UserInfoActivity.class, new Intent(context, UserInfoActivity.class).putExtra("userId", "9"));
		assertEquals("9", lastRequest("/api/social/friend/getFriendDetail").param("friendId"));
		assertEquals("Wang", text(page, R.id.username_text));
		assertEquals("hi there", text(page, R.id.qianming_text));
		// Without a like yet, the label invites a tap.
		assertEquals("点击喜欢Ta", text(page, R.id.text_click));

		// A like sends the liked user's id, and the count shown goes from 2 to 3.
		click(page, R.id.user_like_ico);
		assertEquals("9", lastRequest("/api/social/user/lookup/like").param("likeUserId"));
		assertEquals("已有3人点击了喜欢Ta", text(page, R.id.text_click));
	}

	@Test
	public void userPageShowsPhoneLoginCountAndRegisterDateOnlyToThePermitted() {
		signIn();
		// A visitor without permission does not see the phone, login count or registration date.
		BackendStandIn.put("/api/social/friend/getFriendDetail", "{\"status\":0,\"friend\":{\"id\":\"9\",\"nickName\":\"Wang\","
				+ "\"sex\":1,\"collegeId\":\"12\",\"status\":1,\"userType\":1,\"phone\":\"13900000009\",\"createTime\":\"2023-09-01\"}}");
		BackendStandIn.put("/api/social/user/lookup/findPersonById",
				"{\"isLiked\":false,\"memberType\":0,\"user\":{\"id\":\"9\",\"nickName\":\"Wang\",\"likeMeCount\":2}}");
		BackendStandIn.put("/api/social/user/manageUser", "{\"loginCount\":5,\"warnCount\":0}");
		BackendStandIn.put("/api/common/role/validatePermission", "false");
		// Only visible texts count, so values that are set but hidden do not fail the check.
		List<String> visitor = AppDriver.visibleTexts(open(UserInfoActivity.class, new Intent(context, UserInfoActivity.class).putExtra("userId", "9")));
		assertTrue(visitor.toString(), visitor.contains("Wang"));
		for (String hidden : new String[] {"拨打电话", "13900000009", "登录次数", "5次", "2023-09-01"}) {
			assertFalse(visitor.toString(), visitor.contains(hidden));
		}

		BackendStandIn.put("/api/common/role/validatePermission", "true"); // 权威找人
		// A new page is opened so that it asks for the permission again and gets the changed
		// answer.
		List<String> permitted = AppDriver.visibleTexts(open(UserInfoActivity.class, new Intent(context, UserInfoActivity.class).putExtra("userId", "9")));
		assertTrue(permitted.toString(), permitted.containsAll(Arrays.asList("拨打电话", "13900000009", "登录次数", "5次", "2023-09-01")));
	}

	@Test
	public void ownPageLeadsToTheLikedPeopleWithTheirOwnTabsOnly() {
		signIn();
		// The signed-in user's own page.
		BackendStandIn.put("/api/social/friend/getFriendDetail", "{\"status\":0,\"friend\":{\"id\":\"7\",\"nickName\":\"Li\","
				+ "\"sex\":1,\"collegeId\":\"12\",\"status\":1,\"userType\":1}}");
		BackendStandIn.put("/api/common/role/validatePermission", "false");
		BackendStandIn.put("/api/social/user/lookup/findPersonById",
				"{\"isLiked\":false,\"memberType\":0,\"user\":{\"id\":\"7\",\"nickName\":\"Li\",\"likeMeCount\":0}}");
		UserInfoActivity page = open(UserInfoActivity.class, new Intent(context, UserInfoActivity.class).putExtra("userId", "7"));
		// The own page links to the liked-people list.
		click(page, R.id.who_i_liked);
		Intent next = AppDriver.nextStarted();
		assertEquals(MyLikedPeopleListActivity.class.getName(), next.getComponent().getClassName());

		List<String> texts = AppDriver.visibleTexts(open(MyLikedPeopleListActivity.class, next));
		assertTrue(texts.toString(), texts.contains("喜欢我") && texts.contains("我喜欢的人"));
		// The tabs are shown without count badges.
		assertFalse(texts.toString(), texts.contains("1") || texts.contains("2"));
	}

	// About / update

	@Test
	public void aboutChecksForANewVersionAndOffersTheDownload() {
		// A newer version on the server shows its number and notes.
		BackendStandIn.put("/api/appFile/version/check", "{\"version\":\"9.9.9\",\"updateInfo\":\"fixes\",\"lastForce\":\"0\"}");
		AboutUsActivity about = open(AboutUsActivity.class);
		// The check sends platform 1.
		assertEquals("1", lastRequest("/api/appFile/version/check").param("platform"));
		assertEquals("9.9.9", text(about, R.id.newVersionTV));
		assertEquals("fixes", text(about, R.id.version_desc));

		// The button opens the download in the in-app browser.
		click(about, R.id.anim_btn);
		assertEquals(AppWebViewActivity.class.getName(), nextStartedActivity());
	}

	@Test
	public void aboutSaysTheAppIsUpToDateWithoutAnUpdate() {
		// An answer with no version means no update: a toast, and the button starts nothing.
		BackendStandIn.putResponse("/api/appFile/version/check", "{\"code\":200,\"message\":\"ok\"}");
		AboutUsActivity about = open(AboutUsActivity.class);
		assertEquals("已经是最新版本", toast());
		click(about, R.id.anim_btn);
		assertNull(nextStartedActivity());
	}

	// Bill, wallet, withdraw

	@Test
	public void billListShowsIncomeAndLeadsToTheWalletAndWithdrawal() {
		signIn();
		// type 1 asks for income; the totals line and the count come from the answer's total.
		BackendStandIn.put("/api/social/user/account/record/get", "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,"
				+ "\"total\":{\"count\":1,\"amount\":\"12.50\"},"
				+ "\"list\":[{\"payTime\":\"2024-03-01 10:00\",\"nickName\":\"Zhao\",\"amount\":\"12.50\",\"outTradeNo\":\"T100\",\"type\":1}]}");
		MyBillListActivity bills = open(MyBillListActivity.class);
		assertEquals("1", lastRequest("/api/social/user/account/record/get").param("type"));
		assertEquals("收入次数:1", text(bills, R.id.price_tv1));
		assertEquals("收入合计:12.50元", text(bills, R.id.price_tv2));
		ListView list = (ListView) bills.findViewById(R.id.listview1);
		// Position 1 is the only record, since the list has a header row at 0; tapping it opens
		// the detail for trade T100.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = AppDriver.nextStarted();
		assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("T100", detail.getStringExtra("outTradeNo"));

		// The title bar's right text opens the wallet.
		click(bills, R.id.right_text);
		Intent walletIntent = AppDriver.nextStarted();
		assertEquals(MyCashActivity.class.getName(), walletIntent.getComponent().getClassName());
		BackendStandIn.put("/api/social/user/account/getBanlance",
				"{\"balance\":\"12.5\",\"totalIncome\":\"30\",\"transfer\":\"17.5\",\"transferCount\":\"2\"}");
		MyCashActivity wallet = open(MyCashActivity.class, walletIntent);
		assertEquals("12.5元", text(wallet, R.id.money_tv));
		// Withdrawal starts for a result with the balance passed as yu.
		click(wallet, R.id.right_text);
		Intent withdraw = shadowOf(wallet).getNextStartedActivityForResult().intent;
		assertEquals(GetCashActivity.class.getName(), withdraw.getComponent().getClassName());
		assertEquals("12.5", withdraw.getStringExtra("yu"));
	}

	@Test
	public void billListSearchesForTheTypedText() {
		signIn();
		// The search action sends the typed text as the search parameter.
		BackendStandIn.put("/api/social/user/account/record/get", "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
		MyBillListActivity bills = open(MyBillListActivity.class);
		EditText search = (EditText) bills.findViewById(R.id.et_search);
		search.setText("T100");
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(5);
		assertEquals("T100", lastRequest("/api/social/user/account/record/get").param("search"));
	}

	@Test
	public void walletRefusesToWithdrawLessThanTenCents() {
		signIn();
		// A balance below 0.1 is refused with a toast, and the withdrawal screen is not started.
		BackendStandIn.put("/api/social/user/account/getBanlance",
				"{\"balance\":\"0.05\",\"totalIncome\":\"0.05\",\"transfer\":\"0\",\"transferCount\":\"0\"}");
		MyCashActivity wallet = open(MyCashActivity.class);
		click(wallet, R.id.right_text);
		assertEquals("余额小于0.1元，不能提现", toast());
		assertNull(shadowOf(wallet).getNextStartedActivityForResult());
	}

	// Notes inbox

	@Test
	public void notesInboxListsNotesAndOpensTheLinkedItem() {
		signIn();
		// One unread note out of two appears in the tab title as (1/2).
		BackendStandIn.put("/api/social/notes/findMyReceivedNotes", "{\"count\":2,\"list\":["
				+ "{\"id\":\"n1\",\"note\":\"repair done\",\"readStatus\":0,\"moduleCode\":24,\"moduleId\":\"r5\",\"createTime\":\"2024-03-01 10:00:00\"},"
				+ "{\"id\":\"n2\",\"note\":\"hello\",\"readStatus\":1,\"createTime\":\"2024-03-01 09:00:00\"}]}");
		BackendStandIn.put("/api/social/notes/findMySentNotes", "{\"count\":0,\"list\":[]}");
		PaperOfMyActivity inbox = open(PaperOfMyActivity.class);
		assertTrue(AppDriver.visibleTexts(inbox).contains("我接收的纸条(1/2)"));
		ListView list = (ListView) inbox.findViewById(R.id.listView1);
		// Position 1 is the first note, behind a header row; the detail is given its index in the
		// list, 0.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detailIntent = AppDriver.nextStarted();
		assertEquals(PaperDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		assertEquals(0, detailIntent.getIntExtra("position", -1));

		PaperDetailActivity detail = open(PaperDetailActivity.class, detailIntent);
		// Opening the detail marks the note as read.
		assertEquals("n1", lastRequest("/api/social/notes/updateForReadById").param("id"));
		// The note's module code 24 and module id open the linked repair detail.
		click(detail, R.id.to_lovewall_detail);
		Intent linked = AppDriver.nextStarted();
		assertEquals(SchoolRepairDetailActivity.class.getName(), linked.getComponent().getClassName());
		assertEquals("r5", linked.getStringExtra("id"));
	}

	// Publish menu

	private static final String HOME_MODULES = "{\"moduleList\":["
			+ "{\"moduleCode\":2,\"display\":1,\"enable\":{\"enable\":1}},"
			+ "{\"moduleCode\":-1,\"display\":1,\"enable\":{\"enable\":0,\"authType\":1,\"reason\":\"请先实名认证\"}},"
			+ "{\"moduleCode\":3,\"display\":0,\"enable\":{\"enable\":1}}]}";

	private View menuItem(PublishMenuActivity menu, String label) {
		// Searches the grid's cells for one whose label matches and returns that text view to
		// click, or null when none matches.
		android.widget.GridView grid = (android.widget.GridView) menu.findViewById(R.id.menu_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			TextView icon = (TextView) item.findViewById(R.id.xiaohua_btn);
			if (label.equals(icon.getText().toString())) {
				return icon;
			}
		}
		return null;
	}

	@Test
	public void publishMenuShowsTheEnabledModulesAndOpensThePostScreen() throws Exception {
		signIn();
		App.moduleSetList = new ArrayList<>();
		BackendStandIn.put("/api/social/home/get", HOME_MODULES);
		PublishMenuActivity menu = open(PublishMenuActivity.class);
		assertEquals("12", lastRequest("/api/social/home/get").param("collegeId"));
		android.widget.GridView grid = (android.widget.GridView) menu.findViewById(R.id.menu_grid);
		// Three modules, one with display 0, give two cells.
		assertEquals(2, grid.getAdapter().getCount());

		menuItem(menu, "热门话题").performClick();
		Intent next = null;
		// Polls up to 50 pumps for the started intent, because the publish entry may start it only
		// after further work.
		for (int i = 0; i < 50 && next == null; i++) {
			AppDriver.pump(1);
			next = AppDriver.nextStarted();
		}
		assertEquals(PublishDynamicMainActivity.class.getName(), next.getComponent().getClassName());
		// The post screen opens in fast-publish mode.
		assertTrue(next.getBooleanExtra("fastpublish", false));
	}

	@Test
	public void publishMenuShowsNoCellForAModuleWithoutAPublishEntry() {
		signIn();
		App.moduleSetList = new ArrayList<>();
		StringBuilder modules = new StringBuilder("{\"moduleList\":[{\"moduleCode\":2,\"display\":1,\"enable\":{\"enable\":1}}");
		// Modules 22, 40, 65 and 50 get cells, but those cells are hidden, so only the topic cell
		// shows.
		for (int code : new int[] {22, 40, 65, 50}) {
			modules.append(",{\"moduleCode\":").append(code).append(",\"display\":1,\"enable\":{\"enable\":1}}");
		}
		BackendStandIn.put("/api/social/home/get", modules + "]}");
		PublishMenuActivity menu = open(PublishMenuActivity.class);
		GridView grid = (GridView) menu.findViewById(R.id.menu_grid);
		assertEquals(5, grid.getAdapter().getCount());
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (cell.getVisibility() == View.VISIBLE) {
				shown.add(((TextView) cell.findViewById(R.id.xiaohua_btn)).getText().toString());
			}
		}
		assertEquals(Arrays.asList("热门话题"), shown);
	}

	@Test
	public void publishMenuExplainsWhyAModuleIsClosed() {
		signIn();
		App.moduleSetList = new ArrayList<>();
		BackendStandIn.put("/api/social/home/get", HOME_MODULES);
		PublishMenuActivity menu = open(PublishMenuActivity.class);
		// Module -1 is closed with a reason; tapping it shows that reason in a dialog and starts
		// nothing.
		menuItem(menu, "校草").performClick();
		AppDriver.pump(5);
		assertTrue(dialogTexts().contains("请先实名认证"));
		assertNull(nextStartedActivity());
	}

	@Test
	public void idPortraitFirstUploadWithoutAnEarlierPhotoIsSubmitted() {
		signIn();
		// Opened without an earlier portrait.
		MyAuthPortraitActivity portrait = open(MyAuthPortraitActivity.class);
		click(portrait, R.id.snap_btn);
		answer(portrait, new Intent());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Bitmap.createBitmap(10, 14, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
		answer(portrait, new Intent().putExtra("cutpic", bytes.toByteArray()));

		BackendStandIn.putResponse("/media/upload/image",
				"{\"code\":200,\"result\":[{\"small\":{\"url\":\"http://img/s.jpg\"},\"large\":{\"url\":\"http://img/l.jpg\"}}]}");
		click(portrait, R.id.submit_btn);
		// The first upload is submitted like a replacement, with the uploaded small image.
		assertEquals("http://img/s.jpg", lastRequest("/api/social/user/auth/inchPhoto/userUpdate").param("newestInchPhoto"));
	}

	@Test
	public void authenticationSubmitsAnAlumnusIdentity() {
		signIn();
		BackendStandIn.put("/api/social/user/auth/threeAuth", "{\"result\":2}");
		BasicAuthActivity basic = open(BasicAuthActivity.class, new Intent(context, BasicAuthActivity.class).putExtra("truename", "Wang"));
		click(basic, R.id.usertype_button);
		// User type 2 picks the alumnus identity.
		answer(basic, new Intent().putExtra(BasicAuthActivity.USERTYPECODE, 2));
		click(basic, R.id.idenCollege_button);
		answer(basic, new Intent().putExtra("KEY_COLLEGECODE", "12").putExtra("KEY_COLLEGENAME", "East College"));
		click(basic, R.id.identify_btn);

		BackendStandIn.Request request = lastRequest("/api/social/user/auth/threeAuth");
		assertTrue(request.json, request.json.contains("\"name\":\"Wang\""));
		assertTrue(request.json, request.json.contains("\"authCollegeId\":\"12\""));
	}

	@Test
	public void userPageShowsAStaffMembersDepartmentAndTheLike() {
		signIn();
		BackendStandIn.put("/api/social/friend/getFriendDetail", "{\"status\":0,\"friend\":{\"id\":\"9\",\"nickName\":\"Wang\","
				+ "\"sex\":1,\"collegeId\":\"12\",\"status\":1,\"userType\":2,\"createTime\":\"2023-09-01\"}}");
		BackendStandIn.put("/api/common/role/validatePermission", "false");
		// memberType 2 with an organization shows its name as the department.
		BackendStandIn.put("/api/social/user/lookup/findPersonById", "{\"isLiked\":false,\"memberType\":2,"
				+ "\"memberInfo\":{\"organization\":{\"name\":\"Maths\"}},\"user\":{\"id\":\"9\",\"nickName\":\"Wang\",\"likeMeCount\":2}}");
		UserInfoActivity page = open(UserInfoActivity.class, new Intent(context, UserInfoActivity.class).putExtra("userId", "9"));
		assertEquals("Maths", text(page, R.id.bumen_value));
		assertEquals("点击喜欢Ta", text(page, R.id.text_click));
	}

	@Test
	public void pointsUseRecordTabSearchesTheRecords() {
		signIn();
		BackendStandIn.put("/api/common/user/score/getList", "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
		BackendStandIn.put("/api/common/scoreRedeem/user/getRecord", "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
		ScoreRescoureListActivity points = open(ScoreRescoureListActivity.class);
		// The second tab switches the list to redemption records, and the search then goes to the
		// record path.
		View tab = points.findViewById(R.id.tv_tab_2);
		tab.setPressed(true);
		tab.performClick();
		AppDriver.pump(5);
		EditText search = (EditText) points.findViewById(R.id.et_search);
		search.setText("mug");
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(5);
		assertEquals("mug", lastRequest("/api/common/scoreRedeem/user/getRecord").param("search"));
	}
}
