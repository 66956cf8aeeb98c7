/*
 * Drives the app's social screens under Robolectric: the two main tabs, moments, the confession
 * wall, beauty and scenery photos, campus news, reports, people search, the guide and dictionary,
 * friends, circles, votes, events, the college overview, memorabilia and teams. Each test signs in
 * and primes BackendStandIn with the bodies the screen will load. It then opens the screen, types
 * and clicks through it, and calls AppDriver.pump so queued work and answers run. Last, it reads
 * the recorded request with lastRequest, the started intents, toasts and views. Responses must be
 * put before the screen that loads them opens. Static state such as Bimp's picked media and the
 * isRefresh flags of the detail and list screens lives across tests, so tests clear or reset it
 * first.
 */
package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.LayoutsTest;
import com.brabeno.app.R;
import com.brabeno.app.activity.ActivityAddressPickerActivity;
import com.brabeno.app.activity.ActivityCommentActivity;
import com.brabeno.app.activity.ActivityConfirmActivity;
import com.brabeno.app.activity.ActivityCoverCutActivity;
import com.brabeno.app.activity.CircleGroupSearchResultActivity;
import com.brabeno.app.activity.CollegeBus.CarClubNoticeDetailActivity;
import com.brabeno.app.activity.CollegeBus.model.CarNotice;
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.CollegeConditions.CollegeConditionMainActivity;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.CreateActivityActivity;
import com.brabeno.app.activity.CreateGroupActivity;
import com.brabeno.app.activity.CreateTeamActivity;
import com.brabeno.app.activity.CreateVoteActivity;
import com.brabeno.app.activity.GroupCardActivity;
import com.brabeno.app.activity.GroupInfoActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.ExpressionWallDetailActivity;
import com.brabeno.app.activity.ExpressionWallListActivity;
import com.brabeno.app.activity.FindStrangerActivity;
import com.brabeno.app.activity.FindStrangerListActivity;
import com.brabeno.app.activity.FindingPeopleActivity;
import com.brabeno.app.activity.FindingPeopleDIYActivity;
import com.brabeno.app.activity.FindingPeopleAdvancedSearchActivity;
import com.brabeno.app.activity.FindingPeopleAdvancedActivity;
import com.brabeno.app.activity.FindingPeoplePreferSettingActivity;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.MobileContactsActivity;
import com.brabeno.app.activity.NewFriendActivity;
import com.brabeno.app.activity.OfficeAndTeach.MyTeamActivity;
import com.brabeno.app.activity.PickMultipleCollegesActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.PublishSchoolBeautyActivity;
import com.brabeno.app.activity.PublishSchoolViewActivity;
import com.brabeno.app.activity.SchoolActivity.ActDetailActivity;
import com.brabeno.app.activity.SchoolActivity.ActEnrollMgrActivity;
import com.brabeno.app.activity.SchoolActivity.ActListMainActivity;
import com.brabeno.app.activity.SchoolActivity.ActMyListActivity;
import com.brabeno.app.activity.SchoolActivity.ActSignMgrActivity;
import com.brabeno.app.activity.SchoolActivity.ActSurveyMgrActivity;
import com.brabeno.app.activity.SchoolActivity.CreateActActivity;
import com.brabeno.app.activity.SchoolBeautyTopChangeActivity;
import com.brabeno.app.activity.SchoolDictionary.DicMainActivity;
import com.brabeno.app.activity.SchoolDictionary.WelcomeActivity;
import com.brabeno.app.activity.EditSchoolSniceActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolSniceIntroduceActivity;
import com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaDetailActivity;
import com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaEditActivity;
import com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaListActivity;
import com.brabeno.app.activity.SchoolNewsActivity;
import com.brabeno.app.activity.SchoolNewsAddActivity;
import com.brabeno.app.activity.SchoolNewsDetailActivity;
import com.brabeno.app.activity.SelectFriendsActivity;
import com.brabeno.app.activity.SendExpressionActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.activity.VoteCommentActivity;
import com.brabeno.app.activity.VoteDetailActivity;
import com.brabeno.app.activity.VoteListActivity;
import com.brabeno.app.activity.VoteMyListActivity;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.fragment.CircleFragment;
import com.brabeno.app.fragment.CollegeMainFragment;
import com.brabeno.app.model.College;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.view.CommentView;
import com.brabeno.backend.BackendStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/** Home and social content, the circle and chat screens, and the two tabs of the main screen. */
public class SocialJobsTest extends JobTestBase {

	/**
	 * Bimp.photos and Bimp.videos are static lists, so a photo picked in one test would still be
	 * there in the next. The refusal tests such as beautyPhotoNeedsAPicture and
	 * voteNeedsACoverPicture count on both lists being empty when the screen opens.
	 */
	@Before
	public void clearPickedMedia() {
		Bimp.photos.clear();
		Bimp.videos.clear();
	}

	/** The text of the last toast, also when the app shows it in its own toast view. */

	/** Saves a dictionary entry as the app's local database holds them. */
	private void saveDictionary(int model, int key, String value) throws Exception {
		ConfigDetail detail = new ConfigDetail();
		// The row id is built from the pair, so model 18 and key 3 give "18-3", and saving the
		// same pair twice yields the same id. The tests later expect the saved key, not the list
		// position, in the request; for example, key 4 comes out as reportCause 4.
		detail.setId(model + "-" + key);
		detail.setModel(model);
		detail.setKey(key);
		detail.setValue(value);
		saveLocal(detail);
	}

	/** Saves a row in the app's local database (which opens on its own thread). */
	private void saveLocal(Object row) throws Exception {
		DbHelper db = DbHelper.getInstance(context);
		// Polls up to 100 times, 20 ms apart, so the database gets about two seconds to open. A
		// false from update is taken to mean it is not ready yet, and the loop tries again.
		for (int i = 0; i < 100; i++) {
			if (db.update(row)) {
				return;
			}
			Thread.sleep(20); // the database is still being opened
		}
		// Reached only after all 100 tries fail, so a database that never opens fails the test
		// here rather than in a later assertion.
		throw new AssertionError("local database did not open");
	}

	/** Answers the image upload as the media server does, with one small and one large image id. */
	static void answerImageUpload() {
		// The ids s1 and l1 are what later assertions expect in smallImageUrl and largeImageUrl.
		// This must be called before the screen uploads, because the upload is answered as soon as
		// it is sent.
		BackendStandIn.putResponse("/media/upload/image",
				"{\"code\":200,\"result\":[{\"small\":{\"id\":\"s1\"},\"large\":{\"id\":\"l1\"}}]}");
	}

	/**
	 * An 8 by 8 ARGB bitmap compressed as PNG. The quality argument is ignored for lossless PNG.
	 * The bytes serve both as the picked photo file's content and as the cropped image that the
	 * portrait and cover cut screens hand back.
	 */
	private static byte[] pngBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Hands a photo back to the screen as the media picker that it started returns it. */
	static void pickPhoto(Activity screen) throws Exception {
		// The file name matters: the upload assertions expect the images parameter to be
		// "photo.png". Writing into the screen's cache dir gives the file: URI a real file to
		// read.
		File file = new File(screen.getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(pngBytes());
		out.close();
		ArrayList<MediaItem> items = new ArrayList<MediaItem>();
		items.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(file)));
		// The screen must have started MediaPickerActivity for result as its next queued start;
		// otherwise the class check in answerStarted fails. The result carries a single photo item
		// under EXTRA_MEDIA_SELECTED.
		answerStarted(screen, MediaPickerActivity.class,
				new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, items));
	}

	/** Hands a result back to the screen for the activity that it started for result last, checking its class. */
	static void answerStarted(Activity screen, Class<?> started, Intent result) {
		// Taking the intent off Robolectric's queue means the next call to answerStarted sees the
		// following start, so chained pickers can be answered one after the other in order. A
		// screen that started nothing for result leaves next null, and the following line throws.
		ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(started.getName(), next.intent.getComponent().getClassName());
		// receiveResult delivers RESULT_OK with the given extras to the screen's onActivityResult,
		// matched to the request code of that start. The screen then may start its next step, such
		// as a crop screen, which the caller answers with another answerStarted.
		shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, result);
		// Two pump rounds let the screen finish what it does with the result, such as decoding the
		// file or starting the next screen, before the test goes on.
		AppDriver.pump(2);
	}

	/**
	 * The clicked view is built fresh from the adapter rather than taken from the grid's children,
	 * so the click works whether or not the grid has laid out. The id passed equals the position.
	 * The photo tests click cell 0 to make the screen start the media picker that pickPhoto
	 * answers.
	 */
	static void clickGridCell(Activity screen, int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(gridId);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		AppDriver.pump(2);
	}

	/** Opens the activity that the app asked to start last, checking its class. */
	private <T extends Activity> T openNext(Class<T> type) {
		// If nothing was started, next is null and the following line fails with a
		// NullPointerException rather than an assertion message. Each call takes one intent off
		// the queue, so the order of calls must follow the order of the screen's starts.
		Intent next = AppDriver.nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	/** Types a comment in a screen's comment bar and taps 发送. */
	private static void sendComment(CommentView bar, String text) {
		// The send button is taken as the bar's second child by position, so a change to
		// CommentView's child order breaks every comment test. The five pump rounds give the
		// request time to be recorded before lastRequest reads it.
		bar.getmEtText().setText(text);
		bar.getChildAt(1).performClick();
		AppDriver.pump(5);
	}

	private Fragment shownFragment(MainActivity main, Class<?> type) {
		// Looks the fragment up by a tag equal to the class's full name. It returns null when no
		// fragment carries that tag, and the tab tests' null checks turn that into a failed
		// assertion.
		return main.getSupportFragmentManager().findFragmentByTag(type.getName());
	}

	// MainActivity tabs

	@Test
	public void circleTabShowsTheCircleFragment() {
		// Thirty pump rounds let the main screen finish its start-up loading before the tab is
		// tapped. The last assertion shows that switching tabs hides the home fragment rather than
		// removing it, since the fragment must still be found by tag.
		signIn();
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(30);
		click(main, R.id.circleTab);

		Fragment circle = shownFragment(main, CircleFragment.class);
		assertTrue(circle != null && circle.isAdded() && !circle.isHidden());
		assertTrue(circle.getView().findViewById(R.id.circle_view_pager) != null);
		assertTrue(shownFragment(main, CollegeMainFragment.class).isHidden());
	}

	@Test
	public void homeTabShowsTheCollegeMainFragment() {
		// Going to the circle tab first makes the return to the home tab go through the show and
		// hide path, not the first show. The circle fragment stays added but hidden, as its lookup
		// must still succeed.
		signIn();
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(30);
		click(main, R.id.circleTab);
		AppDriver.pump(30);
		click(main, R.id.college_tab);

		Fragment home = shownFragment(main, CollegeMainFragment.class);
		assertTrue(home != null && home.isAdded() && !home.isHidden());
		assertTrue(shownFragment(main, CircleFragment.class).isHidden());
	}

	// Post a moment

	@Test
	public void postMomentSendsTextTypeAndUser() throws Exception {
		// The saved type entry has key 3, and the moment goes out with type 3, so the type comes
		// from the dictionary entry's key. The visible value 3 follows the tap on the 仅自己可见
		// choice. The token is read from the request parameters, and the rest from the JSON body.
		signIn();
		saveDictionary(18, 3, "校园");
		PublishDynamicMainActivity publish = open(PublishDynamicMainActivity.class,
				new Intent(context, PublishDynamicMainActivity.class).putExtra("fastpublish", true));
		type(publish, R.id.tv_talk, "hello campus");
		click(publish, R.id.myself); // 仅自己可见
		click(publish, R.id.send_btn);
		AppDriver.pump(5);

		BackendStandIn.Request request = lastRequest("/api/social/moment/create");
		assertEquals("t-1", request.param("tokenId"));
		JSONObject moment = new JSONObject(request.json);
		assertEquals("hello campus", moment.getString("text"));
		assertEquals("7", moment.getString("userId"));
		assertEquals(3, moment.getInt("type"));
		assertEquals(3, moment.getInt("visible"));
	}

	@Test
	public void postMomentRefusesEmptyContent() {
		// Nothing is typed and no media is picked, so the screen refuses with a toast and sends no
		// create request at all.
		signIn();
		PublishDynamicMainActivity publish = open(PublishDynamicMainActivity.class,
				new Intent(context, PublishDynamicMainActivity.class).putExtra("fastpublish", true));
		click(publish, R.id.send_btn);
		assertEquals("请填写发布内容或选择发布媒体或图片", toast());
		assertNull(lastRequest("/api/social/moment/create"));
	}

	@Test
	public void myMomentsListTheUsersPostsAndOpenOne() throws Exception {
		// The body lists one post by user 7, the same user the assertions take as signed in, which
		// is why its row shows the delete button.
		signIn();
		BackendStandIn.put("/api/social/moment/getByUserId", "{\"totalPage\":1,\"list\":[{\"id\":\"m1\",\"text\":\"hello campus\","
				+ "\"createTime\":\"2024-03-01 10:00:00\",\"user\":{\"id\":\"7\",\"nickName\":\"Li\"}}]}");
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(30);
		// Drains every intent the main screen started by itself during start-up, so the later
		// nextStarted returns the one started by tapping the moment row.
		while (AppDriver.nextStarted() != null) {
			// what the main screen started on its own
		}
		click(main, R.id.myTab);
		click(main, R.id.my_moment_layout);
		Activity mine = AppDriver.follow(main, CustomImageShowDetailActivity.class, 3);
		AppDriver.pump(5);

		assertEquals("7", lastRequest("/api/social/moment/getByUserId").param("userId"));
		ListView list = (ListView) mine.findViewById(R.id.lv_dynamic);
		// The first data row sits right after any list headers, so its adapter position equals the
		// header count; with two headers the post is at position 2. The same value is passed as
		// both position and id to performItemClick.
		int row = list.getHeaderViewsCount();
		View item = list.getAdapter().getView(row, null, list);
		assertEquals("hello campus", ((TextView) item.findViewById(R.id.item_Content)).getText().toString());
		assertEquals(View.VISIBLE, item.findViewById(R.id.delete_button).getVisibility());
		list.performItemClick(item, row, row);
		Intent detail = AppDriver.nextStarted();
		// The detail screen is told which kind of post it shows through the ImageConstants extra.
		// In this file 3 goes with a moment, 4 with a campus view and 501 with a beauty photo.
		assertEquals(3, detail.getIntExtra("ImageConstants", 0));
		assertEquals("m1", ((Moment) detail.getSerializableExtra("moment")).getId());

		// a comment on it carries the moment
		BackendStandIn.put("/api/social/moment/getById", "{\"id\":\"m1\",\"text\":\"hello campus\",\"user\":{\"id\":\"7\"}}");
		// The detail intent from the list is reused as is, and getById is primed just before,
		// because the detail loads the moment when it opens. The comment then carries postId m1.
		Activity shown = open(CustomImageShowDetailActivity.class, detail);
		sendComment((CommentView) shown.findViewById(R.id.commentview), "nice view");
		JSONObject comment = new JSONObject(lastRequest("/api/social/moment/comment/create").json);
		assertEquals("m1", comment.getString("postId"));
		assertEquals("nice view", comment.getString("text"));
	}

	// Confession wall

	@Test
	public void confessionIsPostedToTheLoveWall() throws Exception {
		// The notify switch is left untouched, so isNotify goes out as 0. Receiver name, text and
		// sender come straight from the typed fields and the signed-in user.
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

		// 发布成功 → 取消 → 是否前往列表查看？ → 立即查看: the wall's list, each row as the home page shows a confession
		BackendStandIn.put("/api/social/lovewalls/", "[{\"id\":\"w1\",\"receivedName\":\"Wang\",\"text\":\"I like you\","
				+ "\"isAnon\":1,\"sentUser\":{\"id\":\"7\"},\"createTime\":\"2024-03-01 10:00:00\"}]");
		// cancelButton and okButton are fields of the screen holding the buttons of the dialog
		// that is on show. Cancel answers the first dialog and leads to the second question, whose
		// ok starts the list screen.
		send.cancelButton.performClick();
		send.okButton.performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(ExpressionWallListActivity.class.getName(), next.getComponent().getClassName());
		ExpressionWallListActivity walls = open(ExpressionWallListActivity.class, next);
		ListView list = (ListView) walls.findViewById(R.id.list_view);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("I like you", ((TextView) row.findViewById(R.id.biaobai_content)).getText().toString());
		// The posted confession has isAnon 1, so the row shows 匿名 in place of the sender.
		assertEquals("匿名", ((TextView) row.findViewById(R.id.biaobai_person_name)).getText().toString());
		// Tapping the row passes the confession's id, w1, to the detail screen as the id extra.
		list.performItemClick(row, 0, 0);
		Intent detail = AppDriver.nextStarted();
		assertEquals(ExpressionWallDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("w1", detail.getStringExtra("id"));
	}

	@Test
	public void confessionNeedsANameAndShowsRefusals() {
		// The first send has text but no receiver name, so it is refused with a toast before any
		// request.
		signIn();
		SendExpressionActivity send = open(SendExpressionActivity.class);
		type(send, R.id.expression_content, "I like you");
		click(send, R.id.send_expression_button);
		assertEquals("请输入表白对象的名字", ShadowToast.getTextOfLatestToast());
		assertNull(lastRequest("/api/social/lovewalls"));

		// The 403 answer is primed before the second send. The pump runs earlier queued work, so
		// the toast read afterwards comes from the refused send: code 403 is shown as 访问被禁止.
		BackendStandIn.putResponse("/api/social/lovewalls", "{\"code\":403,\"message\":\"forbidden\"}");
		AppDriver.pump(30);
		type(send, R.id.reveiver_name, "Wang");
		click(send, R.id.send_expression_button);
		AppDriver.pump(5);
		assertEquals("访问被禁止", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confessionFormShowsTheInAppNotifyOnlyWhileItsSwitchIsOnAndNeverTheMail() {
		// With the switch off, the three base options show and neither notify line nor the
		// find-people button does. With it on, the in-app notify line and the button appear, but
		// the mail line and the mail address field stay hidden. Turning it off again hides the
		// notify line.
		signIn();
		SendExpressionActivity send = open(SendExpressionActivity.class,
				new Intent(context, SendExpressionActivity.class).putExtra("fastpublish", true));
		List<String> texts = AppDriver.visibleTexts(send);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("通知对方", "匿名表白", "允许评论")));
		assertFalse(texts.toString(), texts.contains("站内信通知对方") || texts.contains("邮件通知对方"));
		assertFalse(send.findViewById(R.id.to_find_people_button).isShown());

		click(send, R.id.is_notify_switch);
		texts = AppDriver.visibleTexts(send);
		assertTrue(texts.toString(), texts.contains("站内信通知对方"));
		assertTrue(send.findViewById(R.id.to_find_people_button).isShown());
		assertFalse(texts.toString(), texts.contains("邮件通知对方") || send.findViewById(R.id.notify_mail_address).isShown());

		click(send, R.id.is_notify_switch);
		assertFalse(AppDriver.visibleTexts(send).contains("站内信通知对方"));
	}

	// Beauty photo

	@Test
	public void beautyPhotoIsUploadedThenPosted() throws Exception {
		// The local database must be open before the screen opens, since the college name 北京测试大学
		// shown on the form comes from it. The sex extra is passed as the string "1" and goes out
		// as the number 1.
		signIn();
		awaitLocalDatabase();
		answerImageUpload();
		PublishSchoolBeautyActivity publish = open(PublishSchoolBeautyActivity.class,
				new Intent(context, PublishSchoolBeautyActivity.class).putExtra("sex", "1").putExtra("fastpublish", true));
		assertEquals("北京测试大学", ((TextView) publish.findViewById(R.id.info_tv_college)).getText().toString());
		// Cell 0 of the photo grid starts the media picker, and pickPhoto answers it. The upload
		// then names the file photo.png and user 7.
		clickGridCell(publish, R.id.photo_gridview, 0);
		pickPhoto(publish);
		type(publish, R.id.tv_talk, "Mei");
		type(publish, R.id.school_beauty_et, "class of 2020");
		click(publish, R.id.send_btn);
		AppDriver.pump(10);

		BackendStandIn.Request upload = lastRequest("/media/upload/image");
		assertEquals("photo.png", upload.param("images"));
		assertEquals("7", upload.param("userId"));
		// The create request carries the picked image's ids from the upload answer, s1 and l1. It
		// also carries the typed name and description and the signed-in user's college 12.
		JSONObject beauty = new JSONObject(lastRequest("/api/social/beauty/create").json);
		assertEquals(1, beauty.getInt("sex"));
		assertEquals("Mei", beauty.getString("name"));
		assertEquals("class of 2020", beauty.getString("description"));
		assertEquals("12", beauty.getString("collegeId"));
		assertEquals("s1", beauty.getString("smallImageUrl"));
		assertEquals("l1", beauty.getString("largeImageUrl"));
	}

	@Test
	public void beautyPhotoNeedsAPicture() throws Exception {
		// The name is checked before the picture: the first tap, with nothing filled in, gets the
		// name toast. Only after name and description are typed does the picture toast appear.
		// Neither the upload nor the create is sent.
		signIn();
		PublishSchoolBeautyActivity publish = open(PublishSchoolBeautyActivity.class,
				new Intent(context, PublishSchoolBeautyActivity.class).putExtra("sex", "0"));
		click(publish, R.id.send_btn);
		assertEquals("请填写姓名", toast());
		type(publish, R.id.tv_talk, "Mei");
		type(publish, R.id.school_beauty_et, "class of 2020");
		click(publish, R.id.send_btn);
		assertEquals("请选择图片", toast());
		assertNull(lastRequest("/media/upload/image"));
		assertNull(lastRequest("/api/social/beauty/create"));
	}

	// Campus scenery

	@Test
	public void campusSceneryIsUploadedThenPosted() throws Exception {
		// The same upload answer as for beauty photos is used. Here the create body names the
		// college under the key college, not collegeId as the beauty request does.
		signIn();
		answerImageUpload();
		PublishSchoolViewActivity publish = open(PublishSchoolViewActivity.class,
				new Intent(context, PublishSchoolViewActivity.class).putExtra("fastpublish", true));
		clickGridCell(publish, R.id.photo_gridview, 0);
		pickPhoto(publish);
		type(publish, R.id.et_viewname, "Lake");
		type(publish, R.id.school_describ_et, "by the library");
		click(publish, R.id.send_btn);
		AppDriver.pump(10);

		assertEquals("photo.png", lastRequest("/media/upload/image").param("images"));
		BackendStandIn.Request create = lastRequest("/api/social/campusview/create");
		assertEquals("t-1", create.param("tokenId"));
		JSONObject view = new JSONObject(create.json);
		assertEquals("Lake", view.getString("name"));
		assertEquals("by the library", view.getString("description"));
		assertEquals("12", view.getString("college"));
		assertEquals("s1", view.getString("smallImageUrl"));
	}

	@Test
	public void campusSceneryNeedsAPhotoFirst() {
		// The name is filled but no photo is picked, so the send is refused with a toast and no
		// create request goes out.
		signIn();
		PublishSchoolViewActivity publish = open(PublishSchoolViewActivity.class);
		type(publish, R.id.et_viewname, "Lake");
		click(publish, R.id.send_btn);
		assertEquals("请至少选择一张照片", toast());
		assertNull(lastRequest("/api/social/campusview/create"));
	}

	// Campus news

	@Test
	public void campusNewsIsAddedThenListed() throws Exception {
		signIn();
		SchoolNewsAddActivity add = open(SchoolNewsAddActivity.class,
				new Intent(context, SchoolNewsAddActivity.class).putExtra("fastpublish", true));
		type(add, R.id.news_add_et_title, "Sports day");
		type(add, R.id.content_edit_text, "On Friday at the stadium");
		click(add, R.id.news_add_tv_type);
		// The type dropdown is a dialog holding a list. Tapping position 2 sends type 3 in the
		// request.
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
		types.performItemClick(null, 2, 2);
		click(add, R.id.news_add_publish_btn);
		AppDriver.pump(10);

		BackendStandIn.Request request = lastRequest("/api/social/fangles/");
		assertEquals("7", request.param("userId"));
		JSONObject fangle = new JSONObject(request.json);
		assertEquals("Sports day", fangle.getString("title"));
		assertEquals(3, fangle.getInt("type"));
		assertEquals("12", fangle.getString("college"));

		// okButton answers the success dialog. It opens the campus news list for the user's
		// college 12.
		add.okButton.performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(SchoolNewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("collegeId"));
	}

	@Test
	public void campusNewsNeedsATitleAndContent() {
		// The title is checked before the content. The first tap gets the title toast, and the
		// second, with only the title typed, the content toast. No request is sent in either case.
		signIn();
		SchoolNewsAddActivity add = open(SchoolNewsAddActivity.class);
		click(add, R.id.news_add_publish_btn);
		assertEquals("请输入标题", toast());
		type(add, R.id.news_add_et_title, "Sports day");
		click(add, R.id.news_add_publish_btn);
		assertEquals("内容不能为空", toast());
		assertNull(lastRequest("/api/social/fangles/"));
	}

	// Report content

	/** Opens the report screen as a bulletin's detail does for notice n5. */
	private ComplainActivity openReport() {
		// The three extras reappear in the report request: reporttype 2 as reportType, module 3 as
		// moduleCode and reportid n5 as moduleId.
		return open(ComplainActivity.class, new Intent(context, ComplainActivity.class)
				.putExtra("reporttype", 2).putExtra("reportid", "n5").putExtra("module", 3));
	}

	@Test
	public void reportIsSentWithReasonAndTarget() throws Exception {
		// The reasons list holds the single saved entry with key 4. Picking position 0 therefore
		// sends reportCause 4, the entry's key, not its position. The college goes as a request
		// parameter and the rest in the JSON body.
		signIn();
		saveDictionary(12, 4, "广告");
		ComplainActivity report = openReport();
		click(report, R.id.reason_lay);
		ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
		reasons.performItemClick(null, 0, 0);
		type(report, R.id.report_et_content, "spam link");
		click(report, R.id.report_submit_btn);
		AppDriver.pump(5);

		BackendStandIn.Request request = lastRequest("/api/social/user/reports/insert");
		assertEquals("12", request.param("collegeId"));
		JSONObject sent = new JSONObject(request.json);
		assertEquals(4, sent.getInt("reportCause"));
		assertEquals(2, sent.getInt("reportType"));
		assertEquals(3, sent.getInt("moduleCode"));
		assertEquals("n5", sent.getString("moduleId"));
		assertEquals("spam link", sent.getString("description"));
		assertEquals("7", sent.getString("userId"));

		// the thanks come in a simple dialog with one button, which closes the screen
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn).getRootView();
		ArrayList<View> buttons = new ArrayList<>();
		dialog.findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, buttons.size());
		buttons.get(0).performClick();
		assertTrue(report.isFinishing());
	}

	@Test
	public void reportNeedsAReason() {
		// A description is typed but no reason picked, so the report is refused with a toast and
		// nothing is sent.
		signIn();
		ComplainActivity report = openReport();
		type(report, R.id.report_et_content, "spam link");
		click(report, R.id.report_submit_btn);
		assertEquals("举报原因不能为空", toast());
		assertNull(lastRequest("/api/social/user/reports/insert"));
	}

	// Finding people

	@Test
	public void findingPeopleListsPeopleNearTheUser() {
		// The screen sends the user's id and a latitude, so a location is part of the query. The
		// single person has isFriend 0, and the row offers 发纸条. Tapping the row opens the user's
		// info with their id 21.
		signIn();
		BackendStandIn.put("/api/social/user/lookup/findPersonByUserId",
				"[{\"userId\":\"21\",\"name\":\"Zhang\",\"isFriend\":0,\"userType\":0,\"collegeId\":\"12\"}]");
		FindingPeopleActivity finding = open(FindingPeopleActivity.class, new Intent(context, FindingPeopleActivity.class));
		AppDriver.pump(5);

		BackendStandIn.Request request = lastRequest("/api/social/user/lookup/findPersonByUserId");
		assertEquals("7", request.param("userId"));
		assertTrue(request.param("latitude") != null);
		ListView list = (ListView) finding.findViewById(R.id.finding_people_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Zhang", ((TextView) row.findViewById(R.id.finding_item_name)).getText().toString());
		assertEquals("发纸条", ((TextView) row.findViewById(R.id.finding_item_send_paper)).getText().toString());

		row.performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("21", next.getStringExtra("userId"));
	}

	@Test
	public void findingPeopleByHometownOpensTheHometownTab() {
		// The profile fields are changed on the signed-in user object before the screen opens. The
		// loop drains what the screen started by itself, so the next intent is the one from the
		// hometown button.
		User user = signIn();
		user.setInterest("跑步");
		user.setRelationshipStatus(0);
		user.setProvince("江苏");
		user.setHomeAddress("江苏南京");
		FindingPeopleActivity finding = open(FindingPeopleActivity.class);
		while (AppDriver.nextStarted() != null) {
			// what the screen started on its own
		}
		click(finding, R.id.btn_jiaxiangyouren);
		Intent next = AppDriver.nextStarted();
		assertEquals(FindingPeopleDIYActivity.class.getName(), next.getComponent().getClassName());
		FindingPeopleDIYActivity diy = open(FindingPeopleDIYActivity.class, next);
		// The hometown button opens the custom search with its fourth tab, tv_tab_4, already
		// checked.
		assertTrue(((RadioButton) diy.findViewById(R.id.tv_tab_4)).isChecked());
	}

	@Test
	public void findingPeopleCollegePickerListsTheShippedAndTheSyncedColleges() throws Exception {
		// The database must be open first, because the picker lists colleges kept locally. The
		// update request is expected to ask for changes since 2018-01-01 00:00:00. The college in
		// its answer then appears under 江苏省 as the only college there, while 北京市 keeps the local
		// ones.
		signIn();
		awaitLocalDatabase();
		BackendStandIn.put("/api/social/college/getUpdates", "[{\"id\":\"31\",\"xxmc\":\"江苏测试大学\",\"xzqhm\":\"320102\","
				+ "\"nationId\":1,\"status\":0,\"lastUpdateTime\":\"2018-01-01 00:00:00\"}]");
		FindingPeopleActivity finding = open(FindingPeopleActivity.class);
		click(finding, R.id.advanced_search_btn);
		FindingPeopleAdvancedActivity advanced = open(FindingPeopleAdvancedActivity.class, AppDriver.nextStarted());
		click(advanced, R.id.ll_college);
		Intent next = AppDriver.nextStarted();
		assertEquals(PickMultipleCollegesActivity.class.getName(), next.getComponent().getClassName());
		PickMultipleCollegesActivity picker = open(PickMultipleCollegesActivity.class, next);
		AppDriver.pump(10);

		assertEquals("2018-01-01 00:00:00", lastRequest("/api/social/college/getUpdates").param("lastUpdateTime"));
		ListView provinces = (ListView) picker.findViewById(R.id.college_province);
		ListView colleges = (ListView) picker.findViewById(R.id.college_list);
		List<String> names = collegeRowNames(provinces);
		int beijing = names.indexOf("北京市");
		// Rows are found by their shown names rather than fixed positions, so the test does not
		// depend on how the provinces are ordered.
		provinces.performItemClick(null, beijing, beijing);
		assertTrue(collegeRowNames(colleges).containsAll(Arrays.asList("北京测试大学", "北京测试学院")));
		int jiangsu = names.indexOf("江苏省");
		provinces.performItemClick(null, jiangsu, jiangsu);
		assertEquals("[江苏测试大学]", collegeRowNames(colleges).toString());
	}

	/**
	 * Builds every row with getView to read its name, so rows off screen are counted too, in
	 * adapter order. A row without collegelist_item_name would throw a NullPointerException.
	 */
	private static List<String> collegeRowNames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.collegelist_item_name)).getText().toString());
		}
		return names;
	}

	// School guide

	@Test
	public void schoolGuideListsTheCollegesToursAndTypes() {
		// The type list answers one type with count 2, and the first page of spots holds one spot.
		// Both requests carry college 12, and the page request starts at page 1. The tab bar shows
		// 全部 besides the loaded type.
		signIn();
		BackendStandIn.put("/api/social/compustours/type/getAllAndCount", "[{\"id\":\"t1\",\"name\":\"食堂\",\"count\":2}]");
		BackendStandIn.put("/api/social/compustours/findByCollegeIdByPage",
				"{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"id\":\"c1\",\"name\":\"North canteen\"}]}");
		SchoolGuideActivity guide = open(SchoolGuideActivity.class, new Intent(context, SchoolGuideActivity.class)
				.putExtra("collegeId", "12").putExtra("collegeName", "Test University"));
		AppDriver.pump(5);

		assertEquals("12", lastRequest("/api/social/compustours/type/getAllAndCount").param("collegeId"));
		BackendStandIn.Request page = lastRequest("/api/social/compustours/findByCollegeIdByPage");
		assertEquals("12", page.param("collegeId"));
		assertEquals("1", page.param("curPage"));
		List<String> texts = AppDriver.visibleTexts(guide);
		assertTrue(texts.toString(), texts.contains("全部"));
		assertTrue(texts.toString(), texts.contains("食堂"));
		ListView list = (ListView) guide.findViewById(R.id.xlistview);
		List<String> names = new ArrayList<String>();
		// Rows that are null or lack school_snice_name are skipped, so only spot rows are
		// collected whatever other rows the list holds.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row == null ? null : (TextView) row.findViewById(R.id.school_snice_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		assertTrue(names.toString(), names.contains("North canteen"));
	}

	@Test
	public void myGuideSpotEditIsSentToTheToursService() {
		// The spot found by coordinate belongs to user 7, the signed-in user, so its row offers
		// edit_tv.
		signIn();
		BackendStandIn.put("/api/social/compustours/findByCoordinate", "[{\"id\":\"c1\",\"name\":\"North canteen\","
				+ "\"collegeId\":\"12\",\"user\":{\"id\":\"7\"},\"comments\":[]}]");
		Activity spot = open(SchoolSniceIntroduceActivity.class, new Intent(context, SchoolSniceIntroduceActivity.class)
				.putExtra("longitude", 116.4).putExtra("latitude", 39.9));
		ListView list = (ListView) spot.findViewById(R.id.listView);
		// Waits until the list holds more rows than its headers and footers together, so the
		// loaded spot is there. The edit button is then taken from the first data row.
		ServiceHallJobsTest.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.edit_tv).performClick();
		EditSchoolSniceActivity edit = open(EditSchoolSniceActivity.class, AppDriver.nextStarted());
		type(edit, R.id.et_description, "Open till 22:00");
		click(edit, R.id.tv_titlebar_right);
		// The save is sent in the background, so the test waits for the update request before
		// reading its id and description parameters.
		ServiceHallJobsTest.await(() -> lastRequest("/api/social/compustours/update") != null);

		BackendStandIn.Request update = lastRequest("/api/social/compustours/update");
		assertEquals("c1", update.param("id"));
		assertEquals("Open till 22:00", update.param("description"));
	}

	// School dictionary

	@Test
	public void schoolDictionaryWelcomeLeadsToTheEntries() throws Exception {
		// The welcome screen's tv11 opens the dictionary. The dictionary asks for the index counts
		// first, then loads entries for the one index T it got back. It asks for
		// AppConstants.indexCollegeId, not the user's college.
		signIn();
		WelcomeActivity welcome = open(WelcomeActivity.class);
		click(welcome, R.id.tv11);
		Intent next = AppDriver.nextStarted();
		assertEquals(DicMainActivity.class.getName(), next.getComponent().getClassName());

		BackendStandIn.put("/api/social/dictionary/getIndexCount", "[{\"index\":\"T\",\"count\":\"1\"}]");
		BackendStandIn.put("/api/social/dictionary/get", "[{\"id\":\"d1\",\"name\":\"Teaching building\",\"content\":\"Room A\"}]");
		DicMainActivity dictionary = open(DicMainActivity.class, next);
		AppDriver.pump(5);

		BackendStandIn.Request entries = lastRequest("/api/social/dictionary/get");
		assertEquals("T", entries.param("index"));
		assertEquals(AppConstants.indexCollegeId, entries.param("collegeId"));
		DicMainActivity.Adapter adapter = dictionaryAdapter(dictionary);
		assertEquals(1, adapter.getCount());
		assertEquals("Teaching building", adapter.getItem(0).getName());
	}

	/**
	 * Reads the screen's private adapter field by reflection. If the field is renamed,
	 * getDeclaredField throws NoSuchFieldException and every test using it fails.
	 */
	private static DicMainActivity.Adapter dictionaryAdapter(DicMainActivity dictionary) throws Exception {
		java.lang.reflect.Field field = DicMainActivity.class.getDeclaredField("adapter");
		field.setAccessible(true);
		return (DicMainActivity.Adapter) field.get(dictionary);
	}

	// New friends

	@Test
	public void newFriendRequestIsAcceptedOrRefusedByTheServer() {
		// The list holds the search header at position 0 and the one request at position 1. A
		// request with status 2 offers accept, and accepting sends a PUT with the friend's and the
		// user's ids. The row then reads 已添加.
		signIn();
		BackendStandIn.put("/api/social/friend/getFriendRequestList",
				"[{\"friendId\":\"21\",\"status\":2,\"friend\":{\"id\":\"21\",\"nickName\":\"Zhang\"}}]");
		NewFriendActivity friends = open(NewFriendActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.new_friend_list);
		assertEquals(2, list.getAdapter().getCount()); // the search header and one request
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Zhang", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());

		row.findViewById(R.id.accept_button).performClick();
		AppDriver.pump(10);
		BackendStandIn.Request accept = lastRequest("/api/social/friend/accept");
		assertEquals("PUT", accept.method);
		assertEquals("21", accept.param("friendId"));
		assertEquals("7", accept.param("userId"));
		assertEquals("对方成功添加您为好友", ShadowToast.getTextOfLatestToast());
		assertEquals("已添加", ((TextView) row.findViewById(R.id.add_or_yaoqing_button)).getText().toString());

		// The code 10403 answer is primed before a fresh row view is built and accepted again. The
		// screen shows that code as 好友请求不存在.
		BackendStandIn.putResponse("/api/social/friend/accept", "{\"code\":10403,\"message\":\"gone\"}");
		list.getAdapter().getView(1, null, list).findViewById(R.id.accept_button).performClick();
		AppDriver.pump(10);
		assertEquals("好友请求不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newFriendRowsOfferAcceptAndRefuseOnlyToARequestWaitingForTheUser() {
		signIn();
		List<String> requests = new ArrayList<>();
		// Builds one request per status 0 to 3, with friendId "20" to "23" and names F0 to F3.
		// List.toString joins them as "[{...}, {...}]", which is a valid JSON array.
		for (int status = 0; status <= 3; status++) {
			requests.add("{\"friendId\":\"2" + status + "\",\"status\":" + status + ",\"friend\":{\"id\":\"2" + status
					+ "\",\"nickName\":\"F" + status + "\"}}");
		}
		BackendStandIn.put("/api/social/friend/getFriendRequestList", requests.toString());
		NewFriendActivity friends = open(NewFriendActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.new_friend_list);
		// Row 1 + status holds that status's request, since row 0 is the search header. Only
		// status 2 shows 接受 and 拒绝; statuses 0, 1 and 3 show neither.
		for (int status = 0; status <= 3; status++) {
			List<String> texts = AppDriver.visibleTexts(list.getAdapter().getView(1 + status, null, list)); // after the search header
			assertTrue(texts.toString(), texts.contains("F" + status));
			assertEquals(texts.toString(), status == 2, texts.contains("接受"));
			assertEquals(texts.toString(), status == 2, texts.contains("拒绝"));
		}
	}

	@Test
	public void strangerSearchWithNothingPickedAsksWithoutFilters() {
		// With no requests, row 0 is just the header, whose find_friend_layout opens the stranger
		// search. Only a nickname is typed. Each filter left unpicked is still sent, as an empty
		// string, rather than left out.
		signIn();
		BackendStandIn.put("/api/social/friend/getFriendRequestList", "[]");
		NewFriendActivity friends = open(NewFriendActivity.class);
		ListView requests = (ListView) friends.findViewById(R.id.new_friend_list);
		requests.getAdapter().getView(0, null, requests).findViewById(R.id.find_friend_layout).performClick();
		FindStrangerActivity search = openNext(FindStrangerActivity.class);
		type(search, R.id.stranger_et_nickname, "Wang");
		click(search, R.id.stranger_search_btn);
		openNext(FindStrangerListActivity.class);
		AppDriver.pump(10);
		BackendStandIn.Request query = lastRequest("/api/social/user/getUserByDetail");
		assertEquals("Wang", query.param("nickName"));
		for (String filter : Arrays.asList("bloodType", "constellation", "relationshipStatus", "fromAge", "toAge", "fromHeight")) {
			assertEquals(filter, "", query.param(filter));
		}
	}

	/** The phone's contacts, as ContactsContract's provider gives them: two Chinese names, one English, one number only. */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Two of the numbers are written with spaces or dashes. The app's request lists them as
		 * plain digits, so the separators are stripped before sending.
		 */
		private static final String[][] ROWS = { { "张三", "139 0000 0001" }, { "李四", "139-0000-0002" }, { "Tom", "13900000003" },
				{ "10086", "10086" } };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor gets exactly the columns the caller asked for.
			// MatrixCursor.RowBuilder.add(String, Object) sets a value only when that column is in
			// the projection, so each query gets just what it asked for. Every query gets all four
			// rows, whatever its uri, selection or sort order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < ROWS.length; i++) {
				MatrixCursor.RowBuilder row = cursor.newRow();
				row.add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ROWS[i][0]);
				row.add(ContactsContract.CommonDataKinds.Phone.NUMBER, ROWS[i][1]);
				row.add(ContactsContract.CommonDataKinds.Photo.PHOTO_ID, 0);
				// Contact ids run from 1 to 4 in ROWS order, and PHOTO_ID is 0 for every row.
				row.add(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, i + 1);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void phoneContactsAreSentAndSortedUnderFriendsRegisteredAndUnregistered() {
		// Registering PhoneContacts under ContactsContract.AUTHORITY routes the app's contact
		// queries to it, and the granted READ_PHONE_STATE lets the screen go on to read them.
		signIn();
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The answer knows two of the four numbers: the one with status 1 is a friend, and the one
		// with status 0 is registered. The two numbers not in the answer end up as unregistered.
		BackendStandIn.put("/api/social/friend/getFriendByContactList", "[{\"status\":1,\"friend\":{\"id\":\"31\",\"nickName\":\"张三\","
				+ "\"phone\":\"13900000001\"}},{\"status\":0,\"friend\":{\"id\":\"33\",\"nickName\":\"Tom\",\"phone\":\"13900000003\"}}]");
		BackendStandIn.put("/api/social/friend/getFriendRequestList", "[]");
		NewFriendActivity friends = open(NewFriendActivity.class);
		ListView requests = (ListView) friends.findViewById(R.id.new_friend_list);
		requests.getAdapter().getView(0, null, requests).findViewById(R.id.add_friend_with_mobile_contacts_layout).performClick();
		MobileContactsActivity contacts = openNext(MobileContactsActivity.class);

		// by their letters: 李四 (L), Tom (T), 张三 (Z), then 10086 (#)
		assertEquals("13900000002,13900000003,13900000001,10086,", lastRequest("/api/social/friend/getFriendByContactList").param("contact"));
		// Section headers are plain TextViews and contacts are rows with de_ui_friend_name, so
		// both kinds are read into one list in adapter order. The count in each header matches the
		// rows under it: 1, 1 and 2.
		ListView list = (ListView) contacts.findViewById(R.id.de_ui_friend_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
					: ((TextView) row.findViewById(R.id.de_ui_friend_name)).getText().toString());
		}
		assertEquals(Arrays.asList("已加为好友 1人", "张三(张三)", "已注册用户 1人", "Tom(Tom)", "未注册用户 2人", "李四(李四)", "10086(10086)"), rows);
	}

	@Test
	public void friendPickerShowsFriendsWithoutAServerKeyUnderTheirLetters() {
		signIn();
		CreateActActivity create = open(CreateActActivity.class,
				new Intent(context, CreateActActivity.class).putExtra("fastpublish", true));
		// ll_invite starts the friend picker for result. Its intent is opened directly here so the
		// picker loads the contact list primed just before.
		click(create, R.id.ll_invite);
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		assertEquals(SelectFriendsActivity.class.getName(), pick.getComponent().getClassName());
		// 张三 comes with the server's key C; 王五 and Bob with none
		BackendStandIn.put("/api/social/friend/getContactList", "[{\"friendId\":\"21\",\"friend\":{\"id\":\"21\",\"nickName\":\"王五\"}},"
				+ "{\"friendId\":\"22\",\"friend\":{\"id\":\"22\",\"nickName\":\"Bob\"}},"
				+ "{\"friendId\":\"23\",\"searchKey\":\"C\",\"friend\":{\"id\":\"23\",\"nickName\":\"张三\"}}]");
		SelectFriendsActivity picker = open(SelectFriendsActivity.class, pick);

		ListView list = (ListView) picker.findViewById(R.id.select_friend_listview);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.friend_name)).getText().toString());
		}
		// The picker orders by letter: B for the one with a Latin name, then C for the one
		// carrying the server's key. The friend without a key comes after them. Select all, then
		// confirm, returns a count of 3.
		assertEquals(Arrays.asList("Bob", "张三", "王五"), names);
		click(picker, R.id.select_all_btn);
		click(picker, R.id.select_friends_top_btn);
		assertEquals(3, shadowOf(picker).getResultIntent().getIntExtra("count", 0));
	}

	// Circles (groups)

	@Test
	public void circleIsCreatedWithAvatarTypeAndDescription() throws Exception {
		// The type dropdown holds only the saved entry with key 2, so picking position 0 sends
		// groupType "2" as a string. The profile button starts the media picker. The picked photo
		// then leads to PortraitActivity, whose bytes under KEY_HEADCODE become the uploaded
		// avatar.
		signIn();
		saveDictionary(11, 2, "学习");
		answerImageUpload();
		CreateGroupActivity create = open(CreateGroupActivity.class,
				new Intent(context, CreateGroupActivity.class).putExtra("type", 0));
		type(create, R.id.group_name_edit, "Chess club");
		type(create, R.id.group_des_edit, "We play on Fridays");
		click(create, R.id.group_type_button);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		click(create, R.id.set_group_profile_button);
		pickPhoto(create);
		answerStarted(create, PortraitActivity.class, new Intent().putExtra("KEY_HEADCODE", pngBytes()));
		AppDriver.pump(30);
		click(create, R.id.right_text);
		AppDriver.pump(10);

		assertEquals("7", lastRequest("/media/upload/image").param("userId"));
		// The group sits nested under group in the request body. It carries the typed name and
		// description, the picked type, type 0 from the extra, founder 7 and the uploaded s1.
		// Success shows a toast and closes the screen.
		JSONObject group = new JSONObject(lastRequest("/api/social/group/createAndAddUsers").json).getJSONObject("group");
		assertEquals("Chess club", group.getString("name"));
		assertEquals("We play on Fridays", group.getString("description"));
		assertEquals("2", group.getString("groupType"));
		assertEquals(0, group.getInt("type"));
		assertEquals("7", group.getString("founderId"));
		assertEquals("s1", group.getString("smallImageUrl"));
		assertEquals("创建圈子成功", ShadowToast.getTextOfLatestToast());
		assertTrue(create.isFinishing());
	}

	@Test
	public void circleNeedsANameFirst() {
		// right_text is tapped with no name typed, so the screen refuses with a toast and sends no
		// create request.
		signIn();
		CreateGroupActivity create = open(CreateGroupActivity.class,
				new Intent(context, CreateGroupActivity.class).putExtra("type", 0));
		AppDriver.pump(30);
		click(create, R.id.right_text);
		assertEquals("请先给圈子起个名字吧", ShadowToast.getTextOfLatestToast());
		assertNull(lastRequest("/api/social/group/createAndAddUsers"));
	}

	@Test
	public void circleInfoShowsANonMemberOnlyJoiningAndOpensTheCircleCard() {
		// isUserInGroup 0 marks the user as a non-member. Only 加入圈子 shows, and none of the owner,
		// member or chat actions appear. group_erweima_txt starts the circle card.
		signIn();
		BackendStandIn.put("/api/social/group/getGroupById", "{\"id\":\"g1\",\"name\":\"Chess club\",\"isUserInGroup\":0,"
				+ "\"createTime\":\"2024-01-01 00:00:00\"}");
		BackendStandIn.put("/api/social/group/member/getAll", "[{\"userId\":\"21\",\"owner\":true,\"admin\":true}]");
		GroupInfoActivity info = open(GroupInfoActivity.class, new Intent(context, GroupInfoActivity.class).putExtra("groupId", "g1"));
		List<String> texts = AppDriver.visibleTexts(info);
		assertTrue(texts.toString(), texts.contains("加入圈子"));
		for (String hidden : Arrays.asList("解散圈子", "退出圈子", "转让群主", "群主离开圈子", "群聊")) {
			assertTrue(texts.toString(), !texts.contains(hidden));
		}

		click(info, R.id.group_erweima_txt);
		assertEquals(GroupCardActivity.class.getName(), nextStartedActivity());
	}

	// Votes

	@Test
	public void voteIsCreatedWithCoverRangeAndTimesPickedThenListed() throws Exception {
		// The cover image shows before anything is picked. The cover takes two results in order:
		// the media picker's photo, then ActivityCoverCutActivity's cropped bytes under coverpic.
		signIn();
		answerImageUpload();
		CreateVoteActivity create = open(CreateVoteActivity.class,
				new Intent(context, CreateVoteActivity.class).putExtra("fastpublish", true));
		assertTrue(LayoutsTest.shows(create.findViewById(R.id.vote_top_pic)));
		click(create, R.id.vote_top_pic);
		pickPhoto(create);
		answerStarted(create, ActivityCoverCutActivity.class, new Intent().putExtra("coverpic", pngBytes()));
		type(create, R.id.vote_et_title, "Best canteen dish");
		type(create, R.id.vote_et_option1, "Noodles");
		type(create, R.id.vote_et_option2, "Dumplings");
		// The third range button reads 本校 and goes out as actionRange 2.
		RadioButton school = (RadioButton) create.findViewById(R.id.vote_range_rb3);
		assertEquals("本校", school.getText().toString());
		school.performClick();
		// Both times are set far in the future, so they stay valid whenever the test runs. The end
		// time, the 10th at 20:00, comes back as expireTime "2099-05-10 20:00" with the minutes at
		// 00.
		pickDateTime(create, R.id.vote_tv_starttime, 2099, 5, 1, 8);
		pickDateTime(create, R.id.vote_tv_endtime, 2099, 5, 10, 20);
		click(create, R.id.vote_publish_btn);
		AppDriver.pump(10);

		BackendStandIn.Request request = lastRequest("/api/social/votes");
		assertEquals("t-1", request.param("tokenId"));
		JSONObject vote = new JSONObject(request.json);
		assertEquals("Best canteen dish", vote.getString("title"));
		assertEquals("s1", vote.getString("smallImageUrl"));
		assertEquals(2, vote.getInt("actionRange"));
		assertEquals("Noodles", vote.getJSONArray("voteItems").getJSONObject(0).getString("name"));
		assertEquals("Dumplings", vote.getJSONArray("voteItems").getJSONObject(1).getString("name"));
		assertEquals("2099-05-10 20:00", vote.getString("expireTime"));

		// okButton answers the success dialog and opens the vote list for college 12.
		create.okButton.performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(VoteListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("collegeId"));
	}

	@Test
	public void voteListMenuReadsPublishAndMyPostsAndOpensEach() {
		// The post-permission check answers enable 1, so the menu shows both 发布 and 我的发布. The menu
		// is opened again for the second entry, read from the latest popup window.
		signIn();
		BackendStandIn.put("/api/common/postauth/check", "{\"enable\":1}");
		VoteListActivity list = open(VoteListActivity.class, new Intent(context, VoteListActivity.class).putExtra("collegeId", "12"));
		click(list, R.id.vote_menu_btn);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(Arrays.asList("发布", "我的发布"), AppDriver.visibleTexts(menu));
		menu.findViewById(R.id.news_my_btn).performClick();
		assertEquals(VoteMyListActivity.class.getName(), nextStartedActivity());
		click(list, R.id.vote_menu_btn);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.news_add_btn).performClick();
		assertEquals(CreateVoteActivity.class.getName(), nextStartedActivity());
	}

	/** Taps the view, then picks the day and the hour in the date and time dialogs that it opens (util/DateTimePicker). */
	private static void pickDateTime(Activity screen, int id, int year, int month, int day, int hour) {
		screen.findViewById(id).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month parameter counts from 1, while DatePickerDialog.updateDate counts from 0, so
		// month 5 becomes 4, which is May. The minute is always 0.
		date.updateDate(year, month - 1, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The date dialog's positive button opens the time dialog. The pump lets it show before
		// getLatestDialog reads it as a TimePickerDialog.
		AppDriver.pump(1);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.pump(1);
	}

	@Test
	public void voteNeedsACoverPicture() {
		// Only a title is typed and no cover picked, so the cover toast appears. Neither the
		// upload nor the vote request is sent.
		signIn();
		CreateVoteActivity create = open(CreateVoteActivity.class);
		type(create, R.id.vote_et_title, "Best canteen dish");
		click(create, R.id.vote_publish_btn);
		assertEquals("请添加一个封面图片", toast());
		assertNull(lastRequest("/media/upload/image"));
		assertNull(lastRequest("/api/social/votes"));
	}

	@Test
	public void voteFormShowsTheShareChoicesOnlyWhileSharingIsOn() {
		// Anonymous voting, changing votes and sharing show from the start. The four visibility
		// choices appear only while vote_toggle_share is on and go again when it is turned off.
		signIn();
		CreateVoteActivity create = open(CreateVoteActivity.class,
				new Intent(context, CreateVoteActivity.class).putExtra("fastpublish", true));
		List<String> texts = AppDriver.visibleTexts(create);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("匿名投票", "允许修改投票", "分享到动态")));
		assertFalse(texts.toString(), texts.contains("对所有人可见"));

		click(create, R.id.vote_toggle_share);
		assertTrue(AppDriver.visibleTexts(create).containsAll(Arrays.asList("对所有人可见", "对好友可见", "仅自己可见", "对本学校人可见")));
		click(create, R.id.vote_toggle_share);
		assertFalse(AppDriver.visibleTexts(create).contains("对所有人可见"));
	}

	@Test
	public void voteCommentCarriesTheVoteTheUserAndTheText() throws Exception {
		// The comment screen is opened from the vote detail's comment button. Token and user go as
		// query parameters, and the vote id and text in the JSON body.
		signIn();
		VoteDetailActivity vote = open(VoteDetailActivity.class,
				new Intent(context, VoteDetailActivity.class).putExtra("voteId", "v1").putExtra("from", "list"));
		click(vote, R.id.vote_item_comment);
		VoteCommentActivity comments = openNext(VoteCommentActivity.class);
		sendComment((CommentView) comments.findViewById(R.id.commentview), "Noodles win");

		BackendStandIn.Request request = lastRequest("/api/social/votes/comment");
		assertEquals("t-1", request.queryParams.get("tokenId"));
		assertEquals("7", request.queryParams.get("userId"));
		JSONObject comment = new JSONObject(request.json);
		assertEquals("v1", comment.getString("voteId"));
		assertEquals("Noodles win", comment.getString("text"));
	}

	@Test
	public void repliesOnEventsBusNoticesConfessionsMemorabiliaNewsVotesMomentsAndViewsNameTheRepliedUser() throws Exception {
		signIn();
		// Each screen below loads its item on open, so its body is primed first. The bus notice
		// and the news screen instead get their item as a CarNotice or a Fangle extra carrying
		// just an id.
		BackendStandIn.put("/api/social/lovewalls/w1", "[{\"id\":\"w1\",\"text\":\"I like you\",\"sentUser\":{\"id\":\"7\"}}]");
		BackendStandIn.put("/api/social/memorabilia/getById", "{\"id\":\"m1\",\"title\":\"Library\",\"isCollegeEvent\":\"0\"}");
		BackendStandIn.put("/api/social/fangles/f1", "[{\"id\":\"f1\",\"title\":\"Exam week\",\"createTime\":\"2024-05-01 10:00:00\"}]");
		CarNotice notice = new CarNotice();
		notice.setId("n1");
		Fangle fangle = new Fangle();
		fangle.setId("f1");
		assertReplyNamesUser9(open(ActivityCommentActivity.class, new Intent(context, ActivityCommentActivity.class)
				.putExtra("actId", "a1")), "/api/social/activity/comment/create");
		assertReplyNamesUser9(open(CarClubNoticeDetailActivity.class, new Intent(context, CarClubNoticeDetailActivity.class)
				.putExtra("notice", notice)), "/api/app/schoolcar/createCarNoticeComment");
		assertReplyNamesUser9(open(ExpressionWallDetailActivity.class, new Intent(context, ExpressionWallDetailActivity.class)
				.putExtra("id", "w1")), "/api/social/lovewalls/comment/create");
		assertReplyNamesUser9(open(MemorabiliaDetailActivity.class, new Intent(context, MemorabiliaDetailActivity.class)
				.putExtra("id", "m1")), "/api/social/memorabilia/comment/create");
		assertReplyNamesUser9(open(SchoolNewsDetailActivity.class, new Intent(context, SchoolNewsDetailActivity.class)
				.putExtra("fangle", fangle)), "/api/social/fangles/comment/insertBean");
		assertReplyNamesUser9(open(VoteCommentActivity.class, new Intent(context, VoteCommentActivity.class)
				.putExtra("voteId", "v1")), "/api/social/votes/comment");
		// The two CustomImageShowDetailActivity screens differ by the ImageConstants extra.
		// Without it the screen loads a moment by id; with 4 it loads a campus view, and each
		// posts to its own comment path.
		BackendStandIn.put("/api/social/moment/getById", "{\"id\":\"p1\",\"text\":\"hello campus\",\"user\":{\"id\":\"7\"}}");
		assertReplyNamesUser9(open(CustomImageShowDetailActivity.class, new Intent(context, CustomImageShowDetailActivity.class)
				.putExtra("id", "p1")), "/api/social/moment/comment/create");
		BackendStandIn.put("/api/social/campusview/get", "{\"id\":\"c1\",\"user\":{\"id\":\"7\"}}");
		assertReplyNamesUser9(open(CustomImageShowDetailActivity.class, new Intent(context, CustomImageShowDetailActivity.class)
				.putExtra("ImageConstants", 4).putExtra("id", "c1")), "/api/social/campusview/comment/create");
	}

	/** Replies, as a comment's 回复 sets it, to user 9 in the screen's comment bar, and checks the request names 9. */
	private void assertReplyNamesUser9(Activity screen, String path) throws Exception {
		CommentView bar = (CommentView) screen.findViewById(R.id.commentview);
		// The reply target is set on the bar directly, as tapping a comment's 回复 would do. Each
		// screen's request must carry replyUserId 9. optString yields "" when the key is missing,
		// and the path in the message names the screen that failed.
		bar.setReplyUserId("9");
		sendComment(bar, "Agreed");
		assertEquals(path, "9", new JSONObject(lastRequest(path).json).optString("replyUserId"));
	}

	// Social events

	@Test
	public void eventIsCreatedWithCoverAddressAndInvitees() throws Exception {
		// The type entry has key 5, so the event goes out with type 5. The invited ids come from
		// the friend picker's result as the string "21,22". The address is the picked city,
		// district and street joined with no separator: "BeijingHaidianWest Gate".
		signIn();
		saveDictionary(27, 5, "户外");
		answerImageUpload();
		CreateActActivity create = open(CreateActActivity.class,
				new Intent(context, CreateActActivity.class).putExtra("fastpublish", true));
		fillEventFirstStep(create);
		click(create, R.id.ll_invite);
		answerStarted(create, SelectFriendsActivity.class, new Intent().putExtra("friendIds", "21,22").putExtra("count", 2));
		click(create, R.id.act_commit_btn);
		AppDriver.pump(10);

		BackendStandIn.Request request = lastRequest("/api/social/activity/create");
		assertEquals("21,22", request.param("invitedId"));
		JSONObject act = new JSONObject(request.json);
		assertEquals("Spring hike", act.getString("title"));
		assertEquals(5, act.getInt("type"));
		assertEquals("BeijingHaidianWest Gate", act.getString("address"));
		assertEquals("2099-04-01 08:00", act.getString("startTime"));
		assertEquals("s1", act.getString("smallImageUrl"));
		assertEquals("12", act.getString("collegeId"));

		// okButton answers the success dialog and opens the event list for college 12.
		create.okButton.performClick(); // 发布成功！是否前往列表查看？ 立即查看
		Intent list = AppDriver.nextStarted();
		assertEquals(ActListMainActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("12", list.getStringExtra("collegeId"));
	}

	@Test
	public void eventNeedsACoverBeforeTheNextStep() {
		// Only a name is typed, so the next-step button refuses with the cover toast and nothing
		// is sent.
		signIn();
		CreateActActivity create = open(CreateActActivity.class,
				new Intent(context, CreateActActivity.class).putExtra("fastpublish", true));
		type(create, R.id.act_et_actname, "Spring hike");
		click(create, R.id.act_next_step_btn);
		assertEquals("请添加一个封面图片", toast());
		assertNull(lastRequest("/api/social/activity/create"));
	}

	/** Fills the event form's first step: cover, name, type 户外, times and address. */
	private void fillEventFirstStep(CreateActActivity create) throws Exception {
		// The cover takes the media picker's photo, then the cover cut screen's bytes. The type is
		// picked at position 0, so callers must first save the 户外 entry the dropdown shows. Start
		// and end times are typed straight into their fields rather than picked.
		click(create, R.id.act_top_pic);
		pickPhoto(create);
		answerStarted(create, ActivityCoverCutActivity.class, new Intent().putExtra("coverpic", pngBytes()));
		type(create, R.id.act_et_actname, "Spring hike");
		click(create, R.id.ll_act_type);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		type(create, R.id.act_tv_starttime, "2099-04-01 08:00");
		type(create, R.id.act_tv_endtime, "2099-04-01 18:00");
		click(create, R.id.ll_act_place);
		// The address picker's result carries coordinates and the city, district and street. The
		// screen joins these into the address it sends.
		answerStarted(create, ActivityAddressPickerActivity.class, new Intent().putExtra("longitude", 116.3).putExtra("latitude", 39.9)
				.putExtra("city", "Beijing").putExtra("district", "Haidian").putExtra("street", "West Gate"));
	}

	@Test
	public void eventFormShowsOneStepAtATime() throws Exception {
		// Step one shows type, start time and address. The invite, range and image choices of
		// later steps stay hidden, as do the phone field and the disabled step-two button.
		signIn();
		saveDictionary(27, 5, "户外");
		CreateActActivity create = open(CreateActActivity.class,
				new Intent(context, CreateActActivity.class).putExtra("fastpublish", true));
		List<String> texts = AppDriver.visibleTexts(create);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("活动类型", "活动开始时间", "选择地址")));
		assertFalse(texts.toString(), texts.contains("邀请") || texts.contains("全国") || texts.contains("选择图片"));
		assertFalse(create.findViewById(R.id.act_et_phone).isShown());
		assertFalse(create.findViewById(R.id.act_step2_btn).isEnabled());

		fillEventFirstStep(create);
		// The next step swaps in invites, enrolment and comments with the phone field.
		// act_toggle_setting then shows the range choices and the enrolment, sign-in and survey
		// options.
		click(create, R.id.act_next_step_btn);
		texts = AppDriver.visibleTexts(create);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("邀请", "报名设置", "开放评论")) && create.findViewById(R.id.act_et_phone).isShown());
		assertFalse(texts.toString(), texts.contains("活动类型") || texts.contains("全国") || texts.contains("选择图片"));
		click(create, R.id.act_toggle_setting);
		texts = AppDriver.visibleTexts(create);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("圈子", "好友", "本校", "全国", "报名截至时间", "电子围栏签到", "调查问卷")));

		// The third step shows only the image, preview and submit choices. Nothing of the first
		// two steps stays visible.
		click(create, R.id.act_next_step_btn);
		texts = AppDriver.visibleTexts(create);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("选择图片", "预览", "提交")));
		assertFalse(texts.toString(), texts.contains("邀请") || texts.contains("活动类型"));
	}

	@Test
	public void eventFormsReadTheirRangeChoicesAndShowTheShareChoicesOnlyWhileSharing() {
		// The older event form shows the four range choices from the start. Its visibility choices
		// show only after act_toggle_share is turned on.
		signIn();
		CreateActivityActivity activity = open(CreateActivityActivity.class);
		List<String> texts = AppDriver.visibleTexts(activity);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("圈子", "好友", "本校", "全国")));
		assertFalse(texts.toString(), texts.contains("对所有人可见"));
		click(activity, R.id.act_toggle_share);
		assertTrue(AppDriver.visibleTexts(activity).contains("对所有人可见"));
	}

	/**
	 * Left without braces so each test can append fields, such as the owner's userId, and wrap the
	 * whole in {}. memberLimit 20 is what the enrolment screen later shows as 活动名额:20人, and both
	 * times lie in the future.
	 */
	private static final String EVENT = "\"id\":\"a1\",\"title\":\"Spring hike\",\"activityStatus\":0,\"memberLimit\":20,"
			+ "\"startTime\":\"2099-04-01 08:00:00\",\"endTime\":\"2099-04-01 18:00:00\",\"isRailSignIn\":1,\"isResearch\":1";

	private ActListMainActivity openEventList(String detailJson) {
		// Both the list page and the detail answer are primed before the list opens. The detail
		// loads later from the same getById body when an event is tapped.
		BackendStandIn.put("/api/social/activity/getPage", "{\"activityPage\":{\"totalPage\":1,\"list\":[{" + EVENT + "}]}}");
		BackendStandIn.put("/api/social/activity/getById", detailJson);
		return open(ActListMainActivity.class, new Intent(context, ActListMainActivity.class).putExtra("collegeId", "12"));
	}

	/** Taps the first event of a list of events and opens its detail (its controller brings it back later). */
	private ActivityController<ActDetailActivity> openEvent(Activity screen, String from) {
		// The first data row comes right after the list's headers. The from extra, list or my,
		// tells the detail which list it came from.
		ListView list = (ListView) screen.findViewById(R.id.act_listView1);
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent next = AppDriver.nextStarted();
		assertEquals(ActDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(from, next.getStringExtra("from"));
		// Built through a controller rather than open, so the test keeps it and can later pause
		// and resume the detail in loadsOnReturn.
		ActivityController<ActDetailActivity> detail = Robolectric.buildActivity(ActDetailActivity.class, next).setup();
		AppDriver.pump(5);
		assertEquals("a1", lastRequest("/api/social/activity/getById").param("postId"));
		return detail;
	}

	/** Brings the detail back to the front, as when the screen opened from it closes: the loads of the detail. */
	private int loadsOnReturn(ActivityController<ActDetailActivity> detail) {
		// Counts getById requests before and after a pause and resume. The difference is the
		// number of reloads on return: 1 when the detail reloads, 0 when it keeps what it has.
		int before = 0;
		for (BackendStandIn.Request request : BackendStandIn.requests()) {
			before += request.path.equals("/api/social/activity/getById") ? 1 : 0;
		}
		detail.pause().resume();
		AppDriver.pump(5);
		int after = 0;
		for (BackendStandIn.Request request : BackendStandIn.requests()) {
			after += request.path.equals("/api/social/activity/getById") ? 1 : 0;
		}
		return after - before;
	}

	@Test
	public void eventFromTheListIsEnrolledAndTheDetailReloads() throws Exception {
		// The event's owner is 21, not the signed-in 7, so the detail offers 我要报名 and hides the
		// sign-in button. Confirming enrolment sends the event, the user and the phone
		// 13800000000.
		signIn();
		ActListMainActivity list = openEventList("{" + EVENT + ",\"userId\":\"21\"}");
		ActivityController<ActDetailActivity> detail = openEvent(list, "list");
		assertEquals("我要报名", ((TextView) detail.get().findViewById(R.id.act_apply_btn)).getText().toString());
		assertEquals(View.GONE, detail.get().findViewById(R.id.act_sign_btn).getVisibility());
		click(detail.get(), R.id.act_apply_btn);
		ActivityConfirmActivity confirm = openNext(ActivityConfirmActivity.class);
		click(confirm, R.id.act_confirm_top);

		JSONObject member = new JSONObject(lastRequest("/api/social/activity/member/register").json);
		assertEquals("a1", member.getString("postId"));
		assertEquals("7", member.getString("userId"));
		assertEquals("13800000000", member.getString("phone"));
		confirm.okButton.performClick();
		assertTrue(confirm.isFinishing());
		// Closing the confirm screen leaves the static ActDetailActivity.isRefresh set. The next
		// resume reloads the detail once and clears the flag, which is checked right after.
		assertTrue(ActDetailActivity.isRefresh);
		assertEquals(1, loadsOnReturn(detail));
		assertFalse(ActDetailActivity.isRefresh);
	}

	@Test
	public void eventShowsTheInvitationChoicesOnlyForAPendingInvitationAndItsMenuNoUndo() throws Exception {
		// A plain visitor's event offers enrolment and no invitation choices. Its menu shows
		// report but not the cancel entry. An event with userInviteStatus 1 and userApproveStatus
		// 0 swaps enrolment for 接受邀请 and 拒绝.
		signIn();
		ActDetailActivity detail = openEvent(openEventList("{" + EVENT + ",\"userId\":\"21\"}"), "list").get();
		List<String> texts = AppDriver.visibleTexts(detail);
		assertTrue(texts.toString(), texts.contains("我要报名"));
		assertFalse(texts.toString(), texts.contains("接受邀请") || texts.contains("拒绝"));
		click(detail, R.id.act_detail_menu_btn);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.news_top_report_btn).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.sv_top_cancel_btn).getVisibility());

		ActDetailActivity invited = openEvent(openEventList("{" + EVENT + ",\"userId\":\"21\",\"userInviteStatus\":1,"
				+ "\"userApproveStatus\":0}"), "list").get();
		texts = AppDriver.visibleTexts(invited);
		assertTrue(texts.toString(), texts.contains("接受邀请") && texts.contains("拒绝"));
		assertFalse(texts.toString(), texts.contains("我要报名"));
	}

	@Test
	public void organisersEventFromMyEventsLeadsToItsManagersAndAChangeReloadsIt() throws Exception {
		// The event's owner is 7, the signed-in user, so the detail opened from the user's own
		// list reads 查看报名人员 on its apply button. The sign-in, survey and enrolment managers each
		// load with activityId a1.
		signIn();
		BackendStandIn.put("/api/social/activity/getMyPage", "{\"activityPage\":{\"totalPage\":1,\"list\":[{" + EVENT + "}]}}");
		ActListMainActivity list = openEventList("{" + EVENT + ",\"userId\":\"7\"}");
		click(list, R.id.act_list_top_menu);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.news_my_btn).performClick();
		ActivityController<ActDetailActivity> detail = openEvent(openNext(ActMyListActivity.class), "my");
		ActDetailActivity screen = detail.get();
		assertEquals("查看报名人员", ((TextView) screen.findViewById(R.id.act_apply_btn)).getText().toString());

		click(screen, R.id.act_sign_mgr_btn);
		openNext(ActSignMgrActivity.class);
		assertEquals("a1", lastRequest("/api/social/activity/member/getSignPage").param("activityId"));
		click(screen, R.id.act_survey_mgr_btn);
		openNext(ActSurveyMgrActivity.class);
		assertEquals("a1", lastRequest("/api/social/activity/survey/statistics").param("activityId"));
		click(screen, R.id.act_apply_btn);
		ActEnrollMgrActivity enrolment = openNext(ActEnrollMgrActivity.class);
		assertEquals("a1", lastRequest("/api/social/activity/getMemberPage").param("activityId"));
		assertEquals("活动名额:20人", ((TextView) enrolment.findViewById(R.id.edit_btn)).getText().toString());

		// The limit dialog's text is replaced with 30 and confirmed. That sends memberLimit 30 and
		// sets isRefresh, so the detail reloads once when it comes back.
		click(enrolment, R.id.edit_btn);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).setText("30");
		enrolment.okButton.performClick();
		AppDriver.pump(5);
		assertEquals("30", lastRequest("/api/social/activity/activity/updateMemberLimit").param("memberLimit"));
		assertTrue(ActDetailActivity.isRefresh);
		assertEquals(1, loadsOnReturn(detail));
	}

	// College overview hub

	@Test
	public void collegeOverviewShowsTheCollegeAndLinksItsNews() throws Exception {
		// The database must be open before the main screen reads its college. The home answer
		// turns module 38 on, and the college answer supplies the name, description and phone the
		// overview shows.
		signIn();
		awaitLocalDatabase();
		BackendStandIn.put("/api/social/home/get", "{\"moduleHead\":[{\"moduleCode\":38,\"display\":1}],\"moduleList\":[]}");
		BackendStandIn.put("/api/social/college/getById",
				"{\"id\":\"2357\",\"xxmc\":\"上海测试大学\",\"lsyg\":\"Founded in 1950\",\"jddh\":\"010-12345\"}");
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(30);
		View home = shownFragment(main, CollegeMainFragment.class).getView();
		assertEquals("上海测试大学", ((TextView) home.findViewById(R.id.titleTxt)).getText().toString());
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.home_menu_grid);
		// The first cell of the home menu grid opens the college overview with a College extra
		// whose id is 2357. The overview then asks getById with the parameter named Id,
		// capitalised.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(CollegeConditionMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2357", ((College) next.getSerializableExtra("college")).getId());
		CollegeConditionMainActivity overview = open(CollegeConditionMainActivity.class, next);
		AppDriver.pump(5);

		assertEquals("2357", lastRequest("/api/social/college/getById").param("Id"));
		assertEquals("Founded in 1950", ((TextView) overview.findViewById(R.id.tvCollegeDesc)).getText().toString());
		assertEquals("010-12345", ((TextView) overview.findViewById(R.id.tvTelNum)).getText().toString());

		// tvNews opens the news list for the college shown, 2357.
		click(overview, R.id.tvNews);
		next = AppDriver.nextStarted();
		assertEquals(SchoolNewsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2357", next.getStringExtra("collegeId"));
	}

	@Test
	public void schoolBeautyDetailOpensFromTheOverviewsList() {
		// All three tab lists are primed with the same body, so whichever tab the list opens on
		// shows the beauty photo b1.
		signIn();
		for (String list : new String[] {"getByCollegeId", "getByLike", "get"}) { // the three tabs: 本校, 全国, 最新
			BackendStandIn.put("/api/social/beauty/" + list, "[{\"id\":\"b1\",\"collegeId\":\"2357\",\"description\":\"Spring portrait\"}]");
		}
		BackendStandIn.put("/api/social/beauty/getById", "{\"id\":\"b1\",\"collegeId\":\"2357\",\"description\":\"Spring portrait\",\"likeCount\":3}");
		College college = new College();
		college.setId("2357");
		CollegeConditionMainActivity overview = open(CollegeConditionMainActivity.class,
				new Intent(context, CollegeConditionMainActivity.class).putExtra("college", college));
		click(overview, R.id.tvBeauty);
		Activity list = open(SchoolBeautyTopChangeActivity.class, AppDriver.nextStarted());
		AppDriver.pump(5);
		ListView rows = (ListView) list.findViewById(R.id.list);
		// The tapped position is the first data row after the headers, and the id passed is 0. The
		// detail opens in beauty mode, ImageConstants 501, and loads b1 by postId.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent next = AppDriver.nextStarted();
		assertEquals(501, next.getIntExtra("ImageConstants", 0));

		Activity detail = open(CustomImageShowDetailActivity.class, next);
		assertEquals("b1", lastRequest("/api/social/beauty/getById").param("postId"));
		assertTrue(AppDriver.visibleTexts(detail).contains("Spring portrait"));
	}

	// Memorabilia

	@Test
	public void memorabiliaEditedFromTheCalendarKeepsItsCategoriesAndPhoto() throws Exception {
		// isRefresh is static, so it is reset here. The later assertion then shows it was set by
		// this test's save and not by an earlier test.
		signIn();
		MemorabiliaListActivity.isRefresh = false;
		Intent next = ServiceHallJobsTest.clickModule(53);
		BackendStandIn.put("/api/app/kalendar/getNameByCollegeId", "[{\"name\":\"2024-2025\",\"schoolTermList\":[]}]");
		BackendStandIn.put("/api/app/kalendar/getCalendarByCollegeId", "{\"schoolCalendarList\":[{\"name\":\"2024-2025\","
				+ "\"schoolTerm\":\"秋季\",\"startDate\":\"2024-09-01\",\"endDate\":\"2024-09-30\"}]}");
		CollegeCalendarMainActivity calendar = open(CollegeCalendarMainActivity.class, next);
		ServiceHallJobsTest.await(() -> calendar.findViewById(R.id.id_calendar) != null);

		// a day of the month → its events → the event
		BackendStandIn.put("/api/app/kalendar/getFestivalAndMemByDate", "{\"memorabilias\":[{\"id\":\"m1\",\"title\":\"Library\"}]}");
		AdapterView<?> month = (AdapterView<?>) ((ViewGroup) calendar.findViewById(R.id.id_calendar)).getChildAt(0);
		int day = 0;
		// Skips the month grid's leading cells that are not dates. The first Date item is the
		// first day shown; a grid with no dates would run past its end.
		while (!(month.getAdapter().getItem(day) instanceof Date)) {
			day++;
		}
		Thread.sleep(500); // a day's tap within 500 ms of the hall's tap is ignored (UIUtil.isFastDoubleClick)
		month.performItemClick(month.getAdapter().getView(day, null, month), day, day);
		// The day's events come up in a dialog. The test waits for its list and then taps the
		// first event, m1.
		ServiceHallJobsTest.await(() -> shownInDialog(R.id.memorabilia_list));
		AdapterView<?> events = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.memorabilia_list);
		events.performItemClick(events.getAdapter().getView(0, null, events), 0, 0);
		Intent event = AppDriver.nextStarted();
		assertEquals("m1", event.getStringExtra("id"));

		// the event, in the school and industry categories with a photo, and its menu's 编辑
		BackendStandIn.put("/api/social/memorabilia/getById", "{\"id\":\"m1\",\"title\":\"The first library opens\","
				+ "\"date\":\"1952-09-01\",\"content\":\"Ten thousand books\",\"isCollegeEvent\":\"0,2\",\"college\":\"12\","
				+ "\"collegeName\":\"北京测试大学\",\"eventRange\":\"0\",\"eRange\":\"校内\",\"eventType\":\"1\",\"eType\":\"建设\","
				+ "\"image\":[{\"small\":{\"id\":\"s0\",\"width\":\"8\",\"height\":\"8\"},\"large\":{\"id\":\"l0\"}}]}");
		BackendStandIn.put("/api/social/memorabilia/canOperate", "true");
		MemorabiliaDetailActivity detail = open(MemorabiliaDetailActivity.class, event);
		ServiceHallJobsTest.await(() -> AppDriver.visibleTexts(detail).contains("The first library opens"));
		List<String> texts = AppDriver.visibleTexts(detail);
		assertTrue(texts.toString(), texts.contains("The first library opens"));
		assertTrue(texts.toString(), texts.contains("行业大事件"));
		click(detail, R.id.menu_btn);
		assertEquals(Arrays.asList("编辑", "删除"), memorabiliaMenu(detail));
		shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_memorabilia).performClick();
		Intent edit = AppDriver.nextStarted();
		assertEquals(MemorabiliaEditActivity.class.getName(), edit.getComponent().getClassName());

		// The edit form checks both category boxes from "0,2". After only the title is changed,
		// the update still carries "0,2", the college and the photo's ids s0 and l0.
		MemorabiliaEditActivity form = open(MemorabiliaEditActivity.class, edit);
		assertTrue(((CheckBox) form.findViewById(R.id.cb_college_event)).isChecked());
		assertTrue(((CheckBox) form.findViewById(R.id.cb_industry_event)).isChecked());
		type(form, R.id.mm_et_title, "The library opens");
		click(form, R.id.mm_btn_save);
		ServiceHallJobsTest.await(() -> shownInDialog(R.id.simple_dialog_btn));
		JSONObject saved = new JSONObject(lastRequest("/api/social/memorabilia/update").json);
		assertEquals("m1", saved.getString("id"));
		assertEquals("The library opens", saved.getString("title"));
		assertEquals("0,2", saved.getString("isCollegeEvent"));
		assertEquals("12", saved.getString("college"));
		assertEquals("s0", saved.getString("smallImageUrl"));
		assertEquals("l0", saved.getString("largeImageUrl"));
		// The success dialog's button sets MemorabiliaListActivity.isRefresh, so the list reloads
		// when shown again.
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn).performClick();
		assertTrue(MemorabiliaListActivity.isRefresh);
	}

	@Test
	public void memorabiliaDeletedFromItsDetailAfterAsking() {
		// Deleting asks first: the menu's config_memorabilia entry shows 是否执行删除？ and sends
		// nothing. Only the dialog's ok sends the delete for m1, sets the list's refresh flag and
		// closes the detail.
		signIn();
		MemorabiliaListActivity.isRefresh = false;
		BackendStandIn.put("/api/social/memorabilia/getById", "{\"id\":\"m1\",\"title\":\"The first library opens\",\"isCollegeEvent\":\"1\",\"college\":\"12\"}");
		BackendStandIn.put("/api/social/memorabilia/canOperate", "true");
		MemorabiliaDetailActivity detail = open(MemorabiliaDetailActivity.class,
				new Intent(context, MemorabiliaDetailActivity.class).putExtra("id", "m1"));
		click(detail, R.id.menu_btn);
		assertTrue(memorabiliaMenu(detail).contains("删除"));
		shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.config_memorabilia).performClick();
		assertEquals("是否执行删除？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_content)).getText().toString());
		assertNull(lastRequest("/api/social/memorabilia/delete"));

		detail.okButton.performClick();
		AppDriver.pump(5);
		assertEquals("m1", lastRequest("/api/social/memorabilia/delete").param("id"));
		assertTrue(MemorabiliaListActivity.isRefresh);
		assertTrue(detail.isFinishing());
	}

	/** The entries that the memorabilia ⋯ menu shows. */
	private static List<String> memorabiliaMenu(Activity screen) {
		// Checks the three entries in a fixed order and keeps the text of each one that is
		// visible. A hidden entry is left out rather than listed as empty.
		View menu = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
		List<String> shown = new ArrayList<String>();
		for (int id : new int[] {R.id.add_memorabilia, R.id.config_memorabilia, R.id.search_memorabilia}) {
			TextView entry = (TextView) menu.findViewById(id);
			if (entry.getVisibility() == View.VISIBLE) {
				shown.add(entry.getText().toString());
			}
		}
		return shown;
	}

	private static boolean shownInDialog(int id) {
		// False while no dialog has been shown yet or the latest one lacks the view. This makes it
		// safe to poll from await.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null;
	}

	// My team

	@Test
	public void myTeamListsTeamsAndOpensCreateTeamForOrganisationMembers() throws Exception {
		// The teams request asks for classification 1. The organisation answer has type 1 and an
		// organisation id, so the right button opens CreateTeamActivity with type 4. Rows without
		// team_name_text are skipped when collecting names.
		signIn();
		BackendStandIn.put("/api/social/group/getGroupByUserId",
				"{\"owned\":[{\"id\":\"g1\",\"name\":\"Maths department\",\"founder\":{\"id\":\"7\",\"nickName\":\"Li\"}}],\"adminned\":[],\"participated\":[]}");
		BackendStandIn.put("/api/app/orgMember/getMemberByUserId", "{\"type\":1,\"employeeBean\":{\"organization\":{\"id\":\"o1\"}}}");
		MyTeamActivity teams = open(MyTeamActivity.class,
				new Intent(context, MyTeamActivity.class).putExtra("collegeName", "Test University"));
		AppDriver.pump(5);

		assertEquals("1", lastRequest("/api/social/group/getGroupByUserId").param("classification"));
		ListView list = (ListView) teams.findViewById(R.id.team_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.team_name_text);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		assertTrue(names.toString(), names.toString().contains("Maths department"));

		click(teams, R.id.right_button);
		AppDriver.pump(5);
		Intent next = AppDriver.nextStarted();
		assertEquals(CreateTeamActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("type", 0));
	}

	@Test
	public void myTeamRefusesUsersOutsideTheOrganisation() {
		// The organisation answer's employeeBean has no organisation, so the right button only
		// shows the refusal toast. Nothing is started.
		signIn();
		BackendStandIn.put("/api/social/group/getGroupByUserId", "{\"owned\":[],\"adminned\":[],\"participated\":[]}");
		BackendStandIn.put("/api/app/orgMember/getMemberByUserId", "{\"type\":1,\"employeeBean\":{}}");
		MyTeamActivity teams = open(MyTeamActivity.class);
		click(teams, R.id.right_button);
		AppDriver.pump(5);
		assertEquals("抱歉，您还未被录入学校机构部门噢^_^！", ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.nextStarted());
	}

	@Test
	public void circleSearchKeepsTheClassificationFilterOnLaterPages() {
		// The first search, for type 100 with groupType "-1", sends classification 1. The next
		// page sends the last shown circle's id g1 as lastId and keeps classification 1. It still
		// leaves groupType out.
		signIn();
		BackendStandIn.put("/api/social/group/getGroup", "[{\"id\":\"g1\",\"name\":\"Chess club\"}]");
		CircleGroupSearchResultActivity result = open(CircleGroupSearchResultActivity.class,
				new Intent(context, CircleGroupSearchResultActivity.class).putExtra("type", 100).putExtra("groupType", "-1").putExtra("content", ""));
		assertEquals("1", lastRequest("/api/social/group/getGroup").param("classification"));

		result.onLoadMore();
		AppDriver.pump(5);

		BackendStandIn.Request more = lastRequest("/api/social/group/getGroup");
		assertEquals("g1", more.param("lastId"));
		assertEquals("1", more.param("classification"));
		assertNull(more.param("groupType"));
	}

	@Test
	public void teachingCircleIsCreatedWithoutTheHiddenTypeRow() throws Exception {
		// No type is picked, since the teaching form has no type row. The request goes out with
		// type 1 from the extra, and the screen closes.
		signIn();
		answerImageUpload();
		CreateGroupActivity create = open(CreateGroupActivity.class,
				new Intent(context, CreateGroupActivity.class).putExtra("type", 1));
		type(create, R.id.group_name_edit, "Maths class");
		type(create, R.id.group_des_edit, "Homework help");
		click(create, R.id.set_group_profile_button);
		pickPhoto(create);
		answerStarted(create, PortraitActivity.class, new Intent().putExtra("KEY_HEADCODE", pngBytes()));
		AppDriver.pump(30);
		click(create, R.id.right_text);
		AppDriver.pump(10);

		JSONObject group = new JSONObject(lastRequest("/api/social/group/createAndAddUsers").json).getJSONObject("group");
		assertEquals("Maths class", group.getString("name"));
		assertEquals(1, group.getInt("type"));
		assertTrue(create.isFinishing());
	}

	@Test
	public void voteOptionDeleteRemovesTheRowItWasPressedOn() {
		// Each add appends a row whose child 0 deletes it and whose child 1 holds the name. Trace:
		// Rice, Soup and Tea are added, and the first row's delete removes Rice. Cake is then
		// added and removed by its own last-row delete, leaving only Soup and Tea.
		signIn();
		CreateVoteActivity create = open(CreateVoteActivity.class);
		ViewGroup options = (ViewGroup) create.findViewById(R.id.new_option_container);
		for (String name : Arrays.asList("Rice", "Soup", "Tea")) {
			click(create, R.id.add_option_lay);
			((EditText) ((ViewGroup) options.getChildAt(options.getChildCount() - 1)).getChildAt(1)).setText(name);
		}
		((ViewGroup) options.getChildAt(0)).getChildAt(0).performClick();
		click(create, R.id.add_option_lay);
		((EditText) ((ViewGroup) options.getChildAt(options.getChildCount() - 1)).getChildAt(1)).setText("Cake");
		((ViewGroup) options.getChildAt(options.getChildCount() - 1)).getChildAt(0).performClick();

		List<String> left = new ArrayList<>();
		for (int i = 0; i < options.getChildCount(); i++) {
			left.add(((EditText) ((ViewGroup) options.getChildAt(i)).getChildAt(1)).getText().toString());
		}
		assertEquals(Arrays.asList("Soup", "Tea"), left);
	}

	@Test
	public void findingPeopleResetDropsThePickedDistance() {
		// A distance is picked from the dropdown, then reset before searching. The preferences
		// passed to the search screen hold no range.
		signIn();
		FindingPeopleDIYActivity diy = open(FindingPeopleDIYActivity.class);
		while (AppDriver.nextStarted() != null) {
			// what the screen started on its own
		}
		click(diy, R.id.tv_distance1);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		click(diy, R.id.diy_reset_top_btn);
		click(diy, R.id.diy_search_top_btn);

		Intent next = AppDriver.nextStarted();
		assertEquals(FindingPeopleAdvancedSearchActivity.class.getName(), next.getComponent().getClassName());
		assertNull(((UserLookPreference) next.getSerializableExtra("prefs")).getRange());
	}

	@Test
	public void reportWithAPhotoIsSentWhenTheUploadAnswersNoImages() throws Exception {
		// The upload answers code 200 with an empty result. The report must still be sent, with
		// its description.
		signIn();
		saveDictionary(12, 4, "广告");
		BackendStandIn.putResponse("/media/upload/image", "{\"code\":200,\"result\":[]}");
		ComplainActivity report = openReport();
		click(report, R.id.reason_lay);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		type(report, R.id.report_et_content, "spam link");
		GridView photos = (GridView) report.findViewById(R.id.report_photo_gridview);
		photos.performItemClick(null, 0, 0);
		pickPhoto(report);
		click(report, R.id.report_submit_btn);
		// Pumps up to 50 times, two rounds each, stopping once the report request is recorded. The
		// later read then fails on null only if it never came.
		for (int i = 0; i < 50 && lastRequest("/api/social/user/reports/insert") == null; i++) {
			AppDriver.pump(2);
		}
		// The picked photo also sits in MediaGridAdapter.photos, a static list that the @Before
		// method does not clear, so it is emptied here.
		MediaGridAdapter.photos.clear();

		JSONObject sent = new JSONObject(lastRequest("/api/social/user/reports/insert").json);
		assertEquals("spam link", sent.getString("description"));
	}

	@Test
	public void findingPeoplePreferenceKeepsTheProgramWhenSaved() {
		// The loaded preference holds program Physics. Saving without changes must send that
		// program back to the set request.
		signIn();
		BackendStandIn.put("/api/social/user/lookup/preference/getByUserId", "{\"program\":\"Physics\"}");
		FindingPeoplePreferSettingActivity prefs = open(FindingPeoplePreferSettingActivity.class);

		click(prefs, R.id.save_btn);

		assertEquals("Physics", lastRequest("/api/social/user/lookup/preference/set").param("program"));
	}

	@Test
	public void eventListReloadsItsFirstPageWhenATabIsShownAgain() {
		// totalPage 2 lets onLoadMore ask for page 2. Switching to the second tab and back to the
		// first then asks for page 1 again.
		signIn();
		BackendStandIn.put("/api/social/activity/getPage", "{\"activityPage\":{\"totalPage\":2,\"list\":[{" + EVENT + "}]}}");
		ActListMainActivity list = open(ActListMainActivity.class, new Intent(context, ActListMainActivity.class).putExtra("collegeId", "12"));
		list.onLoadMore();
		AppDriver.pump(5);
		assertEquals("2", lastRequest("/api/social/activity/getPage").param("pageNum"));

		click(list, R.id.tv_tab_2);
		click(list, R.id.tv_tab_1);
		assertEquals("1", lastRequest("/api/social/activity/getPage").param("pageNum"));
	}

	@Test
	public void dictionaryIgnoresATapOnItsHeaderRow() throws Exception {
		// The list has one entry. A tap at position 1 with id 0 is a header tap, and it starts
		// nothing.
		signIn();
		BackendStandIn.put("/api/social/dictionary/getIndexCount", "[{\"index\":\"T\",\"count\":\"1\"}]");
		BackendStandIn.put("/api/social/dictionary/get", "[{\"id\":\"d1\",\"name\":\"Teaching building\",\"content\":\"Room A\"}]");
		DicMainActivity dictionary = open(DicMainActivity.class);
		AppDriver.pump(5);
		assertEquals(1, dictionaryAdapter(dictionary).getCount());

		ListView list = (ListView) dictionary.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		list.performItemClick(null, 1, 0);
		assertNull(AppDriver.nextStarted());
	}

	@Test
	public void voteMenuAndShareStayUsableWhenTheVoteFailsToLoad() {
		// The vote answers code 500. The menu still shows report, and share leaves the screen open
		// rather than finishing it.
		signIn();
		BackendStandIn.putResponse("/api/social/votes/v1", "{\"code\":500,\"message\":\"failed\"}");
		VoteDetailActivity vote = open(VoteDetailActivity.class,
				new Intent(context, VoteDetailActivity.class).putExtra("voteId", "v1").putExtra("from", "list"));
		click(vote, R.id.vote_detail_menu_btn);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.news_top_report_btn).getVisibility());
		menu.findViewById(R.id.news_top_share_btn).performClick();
		AppDriver.pump(10);
		assertFalse(vote.isFinishing());
	}

	@Test
	public void collegePickerReturnsTheTappedSearchHit() throws Exception {
		// The second Beijing college's name is typed as the query, and the first hit, at position
		// 0, is tapped. Confirming returns that name in the result's name extra.
		signIn();
		awaitLocalDatabase();
		BackendStandIn.put("/api/social/college/getUpdates", "[]");
		BackendStandIn.put("/api/social/college/getAllNation", "[]");
		PickMultipleCollegesActivity picker = open(PickMultipleCollegesActivity.class);
		AppDriver.pump(10);
		ListView provinces = (ListView) picker.findViewById(R.id.college_province);
		ListView colleges = (ListView) picker.findViewById(R.id.college_list);
		int beijing = collegeRowNames(provinces).indexOf("北京市");
		provinces.performItemClick(null, beijing, beijing);
		String second = collegeRowNames(colleges).get(1);
		type(picker, R.id.college_query_et, second);
		colleges.performItemClick(null, 0, 0);
		click(picker, R.id.college_selected_btn);
		assertEquals(second, shadowOf(picker).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void friendSearchResultsLoadMoreAfterAnEmptyRefresh() {
		// The first search finds one person. The refresh then finds none, and a load more after
		// the empty refresh must leave the results screen open.
		signIn();
		BackendStandIn.put("/api/social/friend/getFriendRequestList", "[]");
		BackendStandIn.put("/api/social/user/getBySearchContent", "[{\"friendId\":\"21\",\"friend\":{\"id\":\"21\",\"nickName\":\"Wang\"}}]");
		NewFriendActivity friends = open(NewFriendActivity.class);
		EditText search = (EditText) friends.findViewById(R.id.search_edit);
		search.setText("Wang");
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(10);
		com.brabeno.app.activity.SearchFriendResultActivity result = openNext(com.brabeno.app.activity.SearchFriendResultActivity.class);
		BackendStandIn.put("/api/social/user/getBySearchContent", "[]");
		result.onRefresh();
		AppDriver.pump(10);
		result.onLoadMore();
		AppDriver.pump(10);
		assertFalse(result.isFinishing());
	}

	@Test
	public void circleTabContactsShowTheUsersFrequentCircles() {
		// The frequent-circles answer holds one circle, so the contacts list's header shows its
		// group_layout.
		signIn();
		BackendStandIn.put("/api/social/group/getFrequentlyGroup", "[{\"id\":\"g1\",\"name\":\"Chess\"}]");
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(30);
		click(main, R.id.circleTab);
		AppDriver.pump(10);
		ListView contacts = (ListView) shownFragment(main, CircleFragment.class).getView().findViewById(R.id.de_ui_friend_list);
		View header = contacts.getAdapter().getView(0, null, contacts);
		assertEquals(View.VISIBLE, header.findViewById(R.id.group_layout).getVisibility());
	}

	@Test
	public void eventRegistrantsAreApprovedInABatchFromTheScreensOpening() {
		// The pending registrations load when the screen opens. Batch mode with the select-all box
		// checked sends the approval for event a1.
		signIn();
		BackendStandIn.put("/api/social/activity/member/getProcessing", "[{\"id\":\"m1\",\"userId\":\"21\"}]");
		com.brabeno.app.activity.ActivityMemberManageActivity members = open(com.brabeno.app.activity.ActivityMemberManageActivity.class,
				new Intent(context, com.brabeno.app.activity.ActivityMemberManageActivity.class).putExtra("actId", "a1"));
		assertTrue(AppDriver.visibleTexts(members).contains("批量"));
		click(members, R.id.act_member_top_multiple);
		((CheckBox) members.findViewById(R.id.act_member_multiple_cb)).setChecked(true);
		click(members, R.id.act_member_multiple_approve);
		assertEquals("a1", lastRequest("/api/social/activity/member/approve").param("postId"));
	}
}
