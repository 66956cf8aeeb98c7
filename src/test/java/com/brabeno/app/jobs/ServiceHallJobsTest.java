package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.BulletinWebLinkActivity;
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.FWJDDetailActivity;
import com.brabeno.app.activity.FWJDMineDetailActivity;
import com.brabeno.app.activity.FWJDMyReceiveActivity;
import com.brabeno.app.activity.CollegeCalendar.TypeSettingActivity;
import com.brabeno.app.activity.FWJDDeptServiceActivity;
import com.brabeno.app.activity.FWJDMainActivity;
import com.brabeno.app.activity.FWJDMyNotesActivity;
import com.brabeno.app.activity.FWJDNotesManageActivity;
import com.brabeno.app.activity.FWJDReleaseActivity;
import com.brabeno.app.activity.FileShare.AddFileActivity;
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
import com.brabeno.app.activity.FileShare.bean.DocumentType;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.Activity_lost_my_fabu;
import com.brabeno.app.activity.Lost.Activity_shiwuzhaoling;
import com.brabeno.app.activity.Lost.Activity_swzl_fabu;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.MainActivity_swzl;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.OneKeyAlarmActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_FleaMarket;
import com.brabeno.app.activity.SecondaryMarket.Activity_My_fabu;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.SecondaryMarket.Activity_fabu;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.activity.ToAlarmActivity;
import com.brabeno.app.activity.UserAuth.AuthMgrActivity;
import com.brabeno.app.activity.bulletin.BulletinDetailActivity;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.bulletin.PublishBulletinActivity;
import com.brabeno.app.activity.collegePhone.CollegePhoneMainActivity;
import com.brabeno.app.activity.collegemap.CollegeMapActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;
import com.brabeno.app.activity.express.ExpressMainActivity;
import com.brabeno.app.activity.workflow.WorkFlowDetailForArchivedActivity;
import com.brabeno.app.activity.workflow.WorkFlowDetailForReceiveActivity;
import com.brabeno.app.activity.workflow.WorkFlowReplyDialogActivity;
import com.brabeno.app.activity.workflow.WorkFlowLogDialogActivity;
import com.brabeno.app.activity.express.MySendExpressActivity;
import com.brabeno.app.activity.express.ReleaseExpressActivity;
import com.brabeno.app.activity.express.SelectPickTimeActivity;
import com.brabeno.app.activity.express.SelectSendCompanyActivity;
import com.brabeno.app.activity.express.SelectSendPointActivity;
import com.brabeno.app.activity.express.SelectSendTypeActivity;
import com.brabeno.app.activity.workflow.WorkFlowMainActivity;
import com.brabeno.app.activity.workflow.WorkFlowWaitArchiveListActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeModuleSet;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.User;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.view.CommentView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.backend.BackendStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.soltarix.mediapicker.activities.PhotoActivity;
import com.brabeno.app.activity.FileShare.AddFileMenuActivity;
import com.brabeno.app.activity.FileShare.AddFileTypeActivity;
import com.brabeno.app.activity.FileShare.FileDetailActivity;
import com.brabeno.app.activity.FileShare.bean.Document;
import android.widget.AdapterView;
import java.util.Calendar;
import java.util.Date;
import android.widget.Spinner;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import com.brabeno.app.activity.workflow.WorkFlowDetailActivity;

/**
 * The service hall's modules (fragment.AppFragment2, tab 2 of the main screen). Where a module is
 * opened from the hall, the test clicks it there, with the hall's module list stored as the server's answer.
 */
public class ServiceHallJobsTest extends JobTestBase {

	/**
	 * Opens the service hall (main screen, tab 2) with that module in its menu, clicks the module and returns the
	 * activity that the click starts, or null.
	 */
	static Intent clickModule(int code) {
		// The hall answer holds only this module in moduleHead, with display 1 and the name "M"
		// plus its code (code 21 gives "M21"), and an empty moduleList, so the grid has one cell
		// to find.
		MainActivity main = openHall("{\"moduleHead\":[{\"moduleCode\":" + code + ",\"moduleName\":\"M" + code
				+ "\",\"display\":1}],\"moduleList\":[]}");
		// The menu grid is nested somewhere inside vp_menu, so it is found by a depth-first search
		// rather than by id.
		GridView grid = findGrid(main.findViewById(R.id.vp_menu));
		assertNotNull("service hall menu", grid);
		// Cells are matched by their CollegeModuleSet's module code rather than by position.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			CollegeModuleSet set = (CollegeModuleSet) grid.getAdapter().getItem(i);
			if (set.getModuleCode() == code) {
				// The click goes to the view that the adapter builds for the cell, so a listener
				// that the adapter sets on that view handles it; a fresh view is built because
				// convertView is null.
				grid.getAdapter().getView(i, null, grid).performClick();
				AppDriver.pump(10);
				// Null where the click started nothing: a refused module (express for an unserved
				// school, workflow for non-staff) or a signed-in user on module 50.
				return AppDriver.nextStarted();
			}
		}
		// Reached when the grid's adapter has no cell with this code, meaning the hall did not
		// show the module that the answer named.
		throw new AssertionError("module " + code + " not in the hall");
	}

	/** Opens the service hall (main screen, tab 2) with {@code home} as the server's answer to the hall's request. */
	static MainActivity openHall(String home) {
		// Both answers are stored before the launch, because the main screen may send the hall's
		// requests while it starts.
		BackendStandIn.put("/api/app/home/hasData", "true");
		BackendStandIn.put("/api/app/home", home);
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		AppDriver.pump(5);
		// The hall is the main screen's tab 2, chosen by clicking appTab the way a user does; the
		// pumps around it let the start-up and the hall's requests finish.
		main.findViewById(R.id.appTab).performClick();
		AppDriver.pump(10);
		// Drains the activities that the main screen started by itself, so that the next
		// nextStarted call returns only what the test's own click starts.
		while (AppDriver.nextStarted() != null) {
			// drops what the main screen started on its own
		}
		return main;
	}


	/** The texts that a list's adapter shows in its rows (headers included), in order. */
	static List<String> rowTexts(AbsListView list) {
		// Asks the adapter for a fresh view of each position instead of reading the ListView's
		// laid-out children, so rows that were never drawn in the test still count; on a list with
		// headers the positions include them.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	/**
	 * Depth-first, a parent's text before its children's; empty TextViews are skipped, and because
	 * buttons are TextViews their labels are collected too.
	 */
	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * Returns the first GridView in depth-first order, or null when the tree has none.
	 */
	private static GridView findGrid(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GridView g = findGrid(((ViewGroup) view).getChildAt(i));
				if (g != null) {
					return g;
				}
			}
		}
		return null;
	}

	/** Clicks the view with that text in the last dialog shown that has it (a screen behind may show a later one). */
	static void tapInDialog(String text) {
		// Fails with the missing text in its message before any click, so a dialog that never
		// appeared shows up as a clear assertion.
		View view = dialogText(text);
		assertNotNull("no \"" + text + "\" in the dialog", view);
		view.performClick();
		AppDriver.pump(10);
	}

	private static View dialogText(String text) {
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks the shown dialogs from the newest back and returns the first view that matches, so
		// a later dialog wins over an older one that has the same text.
		for (int i = shown.size() - 1; i >= 0; i--) {
			View view = findText(shown.get(i).getWindow().getDecorView(), text);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	private static View findText(View view, String text) {
		// Matches the whole text exactly: a label such as 回复 with anything added to it is not
		// found.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The user as the login leaves them, with their college. */
	private User signInWithCollege() {
		// The college (id 12 with its name) is set on the signed-in user's object; the feedback
		// form tests start from this user.
		User user = signIn();
		College college = new College();
		college.setId("12");
		college.setXxmc("北京测试大学");
		user.setCollege(college);
		return user;
	}

	/**
	 * One page, curPage 1 of totalPage 1, holding a single feedback of type 3 with an official
	 * comment; the tests look for its serial number and description in the list's rows.
	 */
	private static final String FEEDBACK_PAGE = "{\"curPage\":1,\"totalPage\":1,\"list\":[{\"id\":\"f1\",\"serialNumber\":\"FK01\","
			+ "\"description\":\"The canteen closes too early\",\"feedbackType\":3,\"nickName\":\"Wang\",\"hasOfficialComment\":1,"
			+ "\"firstReplyName\":\"Logistics\"}]}";

	@Test
	public void serviceSupervisionHallListsFeedbackOfTheCollege() {
		signIn();
		// Code 21 is the module that opens FWJDMainActivity, the feedback list.
		Intent next = clickModule(21);
		assertEquals(FWJDMainActivity.class.getName(), next.getComponent().getClassName());
		// Stored after the click but before open, because the list requests its first page while
		// the screen opens.
		BackendStandIn.put("/api/app/feedback/userFeedback/getPageByCondition", FEEDBACK_PAGE);
		FWJDMainActivity hall = open(FWJDMainActivity.class, next);

		BackendStandIn.Request request = lastRequest("/api/app/feedback/userFeedback/getPageByCondition");
		// Opened from the menu cell, the list asks for the college 2357 with an empty
		// feedbackType; the block in the test below asks for type 3 instead.
		assertEquals("2357", request.param("collegeId"));
		assertEquals("", request.param("feedbackType"));
		ListView list = (ListView) hall.findViewById(R.id.list_view);
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("The canteen closes too early"));
	}

	@Test
	public void serviceSupervisionHallListsOneTypeFromItsBlock() {
		signIn();
		// Module 21 is in moduleList rather than moduleHead here, and the test clicks the hall's
		// tousu_layout block instead of a grid cell.
		MainActivity main = openHall("{\"moduleHead\":[],\"moduleList\":[{\"moduleCode\":21,\"display\":1}]}");
		main.findViewById(R.id.tousu_layout).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(FWJDMainActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/feedback/userFeedback/getPageByCondition", FEEDBACK_PAGE);
		FWJDMainActivity hall = open(FWJDMainActivity.class, next);

		assertEquals("3", lastRequest("/api/app/feedback/userFeedback/getPageByCondition").param("feedbackType"));
		ListView list = (ListView) hall.findViewById(R.id.list_view);
		List<String> rows = rowTexts(list);
		assertTrue(rows.toString(), rows.contains("FK01"));
		assertTrue(rows.contains("The canteen closes too early"));
		// Position 0 is the first feedback; the detail receives that row's FeedbackBean as an
		// extra, so its id f1 is known before the detail's own request.
		list.performItemClick(null, 0, 0);
		Intent detail = AppDriver.nextStarted();
		assertEquals(FWJDDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("f1", ((FeedbackBean) detail.getSerializableExtra("FeedbackBean")).getId());

		BackendStandIn.put("/api/app/feedback/userFeedback/getById", FEEDBACK);
		FWJDDetailActivity screen = open(FWJDDetailActivity.class, detail);
		// The detail fetches the full feedback by the id that it received, then shows the pictures
		// and the comments from that answer.
		assertEquals("f1", lastRequest("/api/app/feedback/userFeedback/getById").param("id"));
		assertShowsPictureAndComment(screen);
	}

	/** A feedback as the server answers it: its pictures (as FWJDReleaseActivity writes them) and a comment. */
	private static final String FEEDBACK = "{\"id\":\"f1\",\"description\":\"The canteen closes too early\","
			+ "\"smallImageUrl\":\"http://img.example/s1.jpg\",\"largeImageUrl\":\"http://img.example/l1.jpg\","
			+ "\"comments\":[{\"nickName\":\"Logistics\",\"text\":\"Open till nine from May\"}]}";

	private static void assertShowsPictureAndComment(Activity screen) {
		// content_layout is filled when the answer arrives: a text that puts a label and a
		// full-width colon before the description, a text that puts each comment's nickName and
		// the same colon before its text, and an ImageView for each picture.
		ViewGroup content = (ViewGroup) screen.findViewById(R.id.content_layout);
		List<String> texts = new ArrayList<>();
		collect(content, texts);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("内容：The canteen closes too early", "Logistics：Open till nine from May")));
		// Every ImageView is clicked; with one picture in the answer, one photo screen starts.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof ImageView) {
				content.getChildAt(i).performClick();
			}
		}
		Intent photo = AppDriver.nextStarted();
		assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
		// The photo screen gets the large image URL, not the small one that the row may show.
		assertEquals("http://img.example/l1.jpg", photo.getParcelableExtra("photo").toString());
	}

	@Test
	public void acceptedFeedbackShowsItsPictureAndComments() {
		signIn();
		// An acceptance wraps the feedback it accepted; the test clicks position 1, where the
		// list's first row sits.
		BackendStandIn.put("/api/app/feedback/userFeedback/accept/getFeedbackAccepts", "[{\"id\":\"a1\",\"feedback\":{\"id\":\"f1\",\"feedbackType\":0}}]");
		ListView list = (ListView) open(FWJDMyReceiveActivity.class).findViewById(R.id.listView);
		list.performItemClick(null, 1, 1);
		Intent detail = AppDriver.nextStarted();
		assertEquals(FWJDMineDetailActivity.class.getName(), detail.getComponent().getClassName());
		BackendStandIn.put("/api/app/feedback/userFeedback/accept/getById", "{\"feedback\":" + FEEDBACK + ",\"logs\":[]}");
		FWJDMineDetailActivity screen = open(FWJDMineDetailActivity.class, detail);
		// The accepted detail is fetched by the acceptance's id a1 through acceptId, not by the
		// feedback's id.
		assertEquals("a1", lastRequest("/api/app/feedback/userFeedback/accept/getById").param("acceptId"));
		assertShowsPictureAndComment(screen);
	}

	@Test
	public void reportedFeedbackIsShieldedAndAnAutomaticShieldLifted() {
		signIn();
		// Manual reports and automatic shields each name module 21 and the id of the reported
		// feedback; an automatic shield also carries its own report list, empty here.
		BackendStandIn.put("/api/social/user/reports/admin/getManualList", "[{\"id\":\"rp1\",\"moduleCode\":21,\"moduleId\":\"f1\"}]");
		BackendStandIn.put("/api/social/user/reports/admin/getAutoCloseList", "[{\"id\":\"ac1\",\"moduleCode\":21,\"moduleId\":\"f2\",\"reports\":[]}]");
		ComplainMgrActivity reports = open(ComplainMgrActivity.class);
		// A manual report opens the feedback with the extra admin set to "admin", and the title
		// bar then offers 屏蔽 (shielding).
		FWJDDetailActivity detail = openFeedbackFrom((ListView) reports.findViewById(R.id.cm_listView), "admin");
		assertEquals("屏蔽", ((TextView) detail.findViewById(R.id.tv_titlebar_right)).getText().toString());
		click(detail, R.id.tv_titlebar_right);
		// Shielding is a PUT to admin/close with the feedback's id f1, followed by the 屏蔽成功 toast.
		BackendStandIn.Request close = lastRequest("/api/app/feedback/userFeedback/admin/close");
		assertEquals("PUT", close.method);
		assertEquals("f1", close.param("id"));
		assertEquals("屏蔽成功", toast());

		((TabHost) reports.findViewById(R.id.tabhost)).setCurrentTab(1);
		AppDriver.pump(10);
		// From the automatic tab the extra is "shield"; the same title-bar action now lifts the
		// shield through reports/admin/open with module code 21 and the id f2, and the detail
		// finishes on success.
		detail = openFeedbackFrom((ListView) reports.findViewById(R.id.auto_listView), "shield");
		click(detail, R.id.tv_titlebar_right);
		BackendStandIn.Request open = lastRequest("/api/social/user/reports/admin/open");
		assertEquals("21", open.param("moduleCode"));
		assertEquals("f2", open.param("moduleId"));
		assertEquals("撤销屏蔽成功", toast());
		assertTrue(detail.isFinishing());
	}

	/** Taps the report list's row and opens the feedback that it starts, with the admin extra it passes. */
	private FWJDDetailActivity openFeedbackFrom(ListView reports, String admin) {
		// Clicks the first row after the headers; its position is the header count, not 0.
		reports.performItemClick(null, reports.getHeaderViewsCount(), 0);
		Intent next = AppDriver.nextStarted();
		assertEquals(FWJDDetailActivity.class.getName(), next.getComponent().getClassName());
		// The extra tells the detail which action its title bar offers, so the test checks it
		// before opening the screen.
		assertEquals(admin, next.getStringExtra("admin"));
		return open(FWJDDetailActivity.class, next);
	}

	@Test
	public void postComplaintSendsTypeDescriptionAndDepartment() {
		signInWithCollege();
		BackendStandIn.put("/api/app/feedback/userFeedback/isset", "true");
		// The isset answer is stored before the form opens, which lets the form go on to submit.
		FWJDReleaseActivity form = open(FWJDReleaseActivity.class);
		((CheckBox) form.findViewById(R.id.cb4)).setChecked(true);
		// The description has more than five characters, so it passes the length check that the
		// next test trips.
		type(form, R.id.et_descript, "The canteen closes too early");
		click(form, R.id.ll_select_province);
		// The department row starts FWJDDeptServiceActivity for a result; the test opens that
		// picker itself and hands its result back with receiveResult.
		Intent pick = shadowOf(form).getNextStartedActivity();
		BackendStandIn.put("/api/app/orgMember/getServiceOrganization", "{\"list\":[{\"id\":\"d4\",\"name\":\"Logistics\"}]}");
		FWJDDeptServiceActivity depts = open(FWJDDeptServiceActivity.class, pick);
		ListView list = (ListView) depts.findViewById(R.id.list_view);
		assertEquals("[Logistics]", rowTexts(list).toString());
		list.performItemClick(null, 0, 0);
		// Passes the picker's own result code and intent to the form, as the platform does once a
		// picker finishes.
		shadowOf(form).receiveResult(pick, shadowOf(depts).getResultCode(), shadowOf(depts).getResultIntent());
		assertEquals("Logistics", ((TextView) form.findViewById(R.id.tv_select_province)).getText().toString());
		click(form, R.id.tv_titlebar_right);
		List<String> confirm = new ArrayList<>();
		// The confirm dialog's title, message and both buttons are all under the OK button's
		// parent, so collecting from there gives its texts in layout order.
		collect((View) form.okButton.getParent(), confirm);
		assertEquals(java.util.Arrays.asList("提示", "确定要提交吗？", "取消", "确定"), confirm);
		form.okButton.performClick();
		AppDriver.pump(10);

		// feedbackType 3 comes from cb4, and deptId d4 comes from the department picked in the
		// picker.
		BackendStandIn.Request insert = lastRequest("/api/app/feedback/userFeedback/insert");
		assertNotNull(insert);
		assertEquals("3", insert.param("feedbackType"));
		assertEquals("The canteen closes too early", insert.param("description"));
		assertEquals("d4", insert.param("deptId"));
	}

	@Test
	public void postFeedbackRefusesMissingTypeAndShortText() {
		signInWithCollege();
		FWJDReleaseActivity form = open(FWJDReleaseActivity.class);
		// No type box is checked yet, so the first tap is refused with the type message before the
		// length is looked at.
		type(form, R.id.et_descript, "Too early");
		click(form, R.id.tv_titlebar_right);
		assertEquals("请选择发布类型", toast());

		((CheckBox) form.findViewById(R.id.cb1)).setChecked(true);
		// "Why" has 3 characters, fewer than the 5 the form needs, so it is refused even with a
		// type checked; the earlier "Too early" has 9.
		type(form, R.id.et_descript, "Why");
		click(form, R.id.tv_titlebar_right);
		assertEquals("描述内容不少于5个字", toast());
		// Neither refusal reaches the server.
		assertNull(lastRequest("/api/app/feedback/userFeedback/insert"));
	}

	@Test
	public void myFeedbackListsPostsAndFiltersByType() {
		signIn();
		BackendStandIn.put("/api/app/feedback/userFeedback/getFeedbackListByCondition",
				"[{\"id\":\"f1\",\"serialNumber\":\"FK01\",\"description\":\"Slow wifi\",\"feedbackType\":3}]");
		FWJDMyNotesActivity mine = open(FWJDMyNotesActivity.class);
		ListView list = (ListView) mine.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Slow wifi"));
		// 屏蔽该贴 is the managers' (FWJDNotesManageActivity, type 1); a poster's own row doesn't offer it
		List<String> row = AppDriver.visibleTexts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
		// Rows are built from the first data position after the headers; the poster's row shows
		// the description but not the managers' shield action.
		assertTrue(row.toString(), row.contains("Slow wifi") && !row.contains("屏蔽该贴"));

		((ViewGroup) mine.findViewById(R.id.rl)).getChildAt(2).findViewById(R.id.tv_tab_1).performClick();
		// The tab tapped is the third child of rl, and it sends feedbackType 3 when the list
		// reloads.
		AppDriver.pump(10);
		assertEquals("3", lastRequest("/api/app/feedback/userFeedback/getFeedbackListByCondition").param("feedbackType"));
	}

	@Test
	public void oneKeyAlarmRaisesAnAlarm() {
		User user = signIn();
		// With authStatus 3 and a college set, the alarm module opens its screen; the test after
		// next shows authStatus 0 being sent to authentication instead.
		user.setAuthStatus(3);
		user.setCollegeId("2357");
		Intent next = clickModule(22);
		assertEquals(OneKeyAlarmActivity.class.getName(), next.getComponent().getClassName());
		OneKeyAlarmActivity alarms = open(OneKeyAlarmActivity.class, next);
		click(alarms, R.id.to_alarm_button_bottom);
		Intent raise = shadowOf(alarms).getNextStartedActivity();
		assertEquals(ToAlarmActivity.class.getName(), raise.getComponent().getClassName());

		// Alarm types are read from the local database as ConfigDetail rows with model 1, not from
		// the server, so one type is saved before the form opens;
		// alarmFormOpensWhenNoAlarmTypesAreStored covers the empty case.
		ConfigDetail fire = new ConfigDetail();
		fire.setId("c1");
		fire.setModel(1);
		fire.setOrderNum(1);
		fire.setValue("Fire");
		DbHelper.getInstance(context).save(fire);
		ToAlarmActivity form = open(ToAlarmActivity.class, raise);
		type(form, R.id.alarm_des_edit, "Fire in lab 3");
		// upload_button sends the alarm; the request carries the typed description and the
		// signed-in user's id 7.
		click(form, R.id.upload_button);
		AppDriver.pump(10);
		BackendStandIn.Request create = lastRequest("/api/social/alarm/create");
		assertNotNull(create);
		assertEquals("Fire in lab 3", create.param("description"));
		assertEquals("7", create.param("userId"));
		// The form finishes with RESULT_OK so that the alarm screen behind it can refresh.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void oneKeyAlarmListsTheAlarmsOfTheServer() {
		signIn();
		BackendStandIn.put("/api/social/alarm/getPage", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
				+ "\"list\":[{\"id\":\"a1\",\"type\":1,\"description\":\"Fire in lab 3\"}]}");
		OneKeyAlarmActivity alarms = open(OneKeyAlarmActivity.class, clickModule(22));

		// The alarm list is fetched from its own https host and port rather than the main
		// backend's; splitting at "/api" keeps the scheme, host and port.
		assertEquals("https://alarms.example:8080", lastRequest("/api/social/alarm/getPage").url.split("/api")[0]);
		final ListView list = (ListView) alarms.findViewById(R.id.pull_refresh_list);
		// await ends quietly at its limit, so the assertion below is what fails if the row never
		// appears.
		await(() -> rowTexts(list).contains("Fire in lab 3"));
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Fire in lab 3"));
	}

	@Test
	public void oneKeyAlarmSendsUnauthenticatedUserToAuthentication() {
		signIn().setAuthStatus(0);
		OneKeyAlarmActivity alarms = open(OneKeyAlarmActivity.class);
		click(alarms, R.id.to_alarm_button_bottom);
		// okButton belongs to the dialog shown for an unauthenticated user, and accepting it
		// starts AuthMgrActivity.
		alarms.okButton.performClick();
		assertEquals(AuthMgrActivity.class.getName(), nextStartedActivity());
	}

	@Test
	public void bulletinListShowsNoticesOfTheCollege() {
		signIn();
		// Code 37 opens BulletinListActivity, which asks for the notices of the college 2357.
		Intent next = clickModule(37);
		assertEquals(BulletinListActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/notice/getPage", "[{\"id\":\"n1\",\"title\":\"Exam week\",\"createTime\":\"2024-06-01\"}]");
		BulletinListActivity list = open(BulletinListActivity.class, next);

		assertEquals("2357", lastRequest("/api/app/notice/getPage").param("collegeId"));
		ListView rows = (ListView) list.findViewById(R.id.list_view);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Exam week", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		// The detail receives the clicked row's CollegeNotice as an extra, checked here by its id
		// n1.
		rows.performItemClick(row, 0, 0);
		Intent detail = AppDriver.nextStarted();
		assertEquals(BulletinDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("n1", ((CollegeNotice) detail.getSerializableExtra("CollegeNotice")).getId());
	}

	@Test
	public void publishBulletinSendsTypeTitleAndContent() {
		signIn();
		PublishBulletinActivity form = open(PublishBulletinActivity.class);
		click(form, R.id.llType);
		// The type row starts a picker; its answer is handed back as a ConfigDetail with key 2
		// instead of opening the picker.
		Intent pick = shadowOf(form).getNextStartedActivity();
		ConfigDetail kind = new ConfigDetail();
		kind.setKey(2);
		kind.setValue("Notice");
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ConfigDetail", kind));
		type(form, R.id.news_add_et_title, "Exam week");
		type(form, R.id.news_add_et_content, "Exams start on Monday.");
		click(form, R.id.tvPublish);
		// Publishing asks for confirmation first, and saveNotice is sent only after 确定 is tapped.
		tapInDialog("确定");

		BackendStandIn.Request save = lastRequest("/api/app/notice/saveNotice");
		assertNotNull(save);
		assertEquals("Exam week", save.param("title"));
		assertEquals("Exams start on Monday.", save.param("content"));
	}

	@Test
	public void publishBulletinRefusesMissingType() {
		signIn();
		PublishBulletinActivity form = open(PublishBulletinActivity.class);
		type(form, R.id.news_add_et_title, "Exam week");
		click(form, R.id.tvPublish);
		// A title without a chosen type is refused with 请选择类型 and nothing is sent.
		assertEquals("请选择类型", toast());
		assertNull(lastRequest("/api/app/notice/saveNotice"));
	}

	@Test
	public void lostAndFoundListsPostsAndOpensDetailWhereAReplyCarriesTheCommentedUser() throws Exception {
		signIn();
		// Code 15 opens MainActivity_swzl, the lost-and-found list.
		Intent next = clickModule(15);
		assertEquals(MainActivity_swzl.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/losts/getPage", "{\"curPage\":1,\"totalPage\":1,\"list\":[{\"id\":\"l1\","
				+ "\"type\":\"0\",\"lostName\":\"Blue umbrella\",\"content\":\"Left in hall B\"}]}");
		MainActivity_swzl screen = open(MainActivity_swzl.class, next);

		assertNotNull(lastRequest("/api/app/losts/getPage"));
		// The list is found as the first visible ListView with an adapter, since no id is used for
		// it here.
		ListView list = findList(screen.getWindow().getDecorView());
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Blue umbrella"));
		// The list's rows are clicked through clickRow, which handles a row that handles its own
		// click.
		Intent detail = clickRow(list);
		assertEquals(Activity_swzl_xiangqing.class.getName(), detail.getComponent().getClassName());
		// The detail receives only the post's id, l1, and fetches the post itself.
		assertEquals("l1", detail.getStringExtra("id"));

		// a comment tapped, 回复, sent: the reply names the commented user
		BackendStandIn.put("/api/app/losts/l1", "[{\"id\":\"l1\",\"type\":\"0\",\"status\":\"0\",\"lostName\":\"Blue umbrella\","
				+ "\"lostTime\":\"2024-05-01\",\"user\":{\"id\":\"8\"},\"likeUsers\":[],\"comments\":[{\"id\":\"c1\",\"userId\":\"9\","
				+ "\"nickName\":\"Qian Yu\",\"user\":{\"id\":\"9\",\"nickName\":\"Qian Yu\"},\"text\":\"Seen it at the gate\"}]}]");
		// The detail's answer is a one-element array under /api/app/losts/l1; its comment's user
		// (9) differs from the post's owner (8), so the reply's target shows which one was used.
		Activity_swzl_xiangqing item = open(Activity_swzl_xiangqing.class, detail);
		((ViewGroup) item.findViewById(R.id.pinglun_list)).getChildAt(0).performClick();
		// Tapping a comment opens a dialog that offers 回复; choosing it points the comment bar at
		// that commenter.
		tapInDialog("回复");
		CommentView bar = (CommentView) item.findViewById(R.id.commentview);
		// The bar's hint names the commented user, showing which user the reply will go to.
		assertEquals("回复 Qian Yu:", bar.getmEtText().getHint().toString());
		bar.getmEtText().setText("It is mine");
		// Child 1 of the comment bar is its send control.
		bar.getChildAt(1).performClick();
		AppDriver.pump(5);
		// The comment is sent as a JSON body: lostId l1, the typed text and replyUserId 9 taken
		// from the commented user, not the post's owner 8.
		JSONObject reply = new JSONObject(lastRequest("/api/app/losts/comment/insert").json);
		assertEquals("l1", reply.getString("lostId"));
		assertEquals("It is mine", reply.getString("text"));
		assertEquals("9", reply.getString("replyUserId"));
	}

	@Test
	public void postLostItemSendsForm() {
		signIn();
		Activity_shiwuzhaoling chooser = open(Activity_shiwuzhaoling.class);
		// baoshi on the chooser starts the posting form, and the saved post carries type "0".
		click(chooser, R.id.baoshi);
		Intent formIntent = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Activity_swzl_fabu.class.getName(), formIntent.getComponent().getClassName());
		Activity_swzl_fabu form = open(Activity_swzl_fabu.class, formIntent);
		type(form, R.id.et_lost_name, "Blue umbrella");
		type(form, R.id.et_content, "Lost near hall B");
		click(form, R.id.tv_titlebar_right);
		// A missing phone number is refused with 请填写联系电话 before anything is sent.
		assertEquals("请填写联系电话", toast());
		assertNull(lastRequest("/api/app/losts/save"));

		type(form, R.id.et_telephone, "13800000000");
		click(form, R.id.tv_titlebar_right);
		// With the phone typed, save goes out with the name, type "0" and the user's collegeId 12.
		BackendStandIn.Request save = lastRequest("/api/app/losts/save");
		assertNotNull(save);
		assertEquals("Blue umbrella", save.param("lostName"));
		assertEquals("0", save.param("type"));
		assertEquals("12", save.param("collegeId"));
		// posted in the user's college while another is shown: offered the list of the user's college
		await(() -> dialogText("立即查看") != null);
		// After saving, a dialog offers 立即查看; tapping it starts the lost-and-found list.
		tapInDialog("立即查看");
		assertEquals(MainActivity_swzl.class.getName(), nextStartedActivity());
	}

	@Test
	public void myLostPostIsEditedKeepingItsDescriptionOwnersPhoneAndPhotos() throws Exception {
		// answerImageUpload stores the answer for the image upload that the edited post sends.
		signIn().setUserType(1);
		SocialJobsTest.answerImageUpload();
		BackendStandIn.put("/api/app/losts/getMyLostList", "[{\"id\":\"l1\",\"type\":\"0\",\"lostName\":\"Blue umbrella\","
				+ "\"content\":\"Left in hall B\",\"description\":\"Red handle\",\"telephone\":\"13800000000\","
				+ "\"telephoneOwner\":\"13900000000\",\"image\":[{\"small\":{\"id\":\"s0\"},\"large\":{\"id\":\"l0\"}}],"
				+ "\"user\":{\"id\":\"7\",\"nickName\":\"Li\"}}]");
		Activity_lost_my_fabu mine = open(Activity_lost_my_fabu.class);
		ListView list = (ListView) mine.findViewById(R.id.list_myfubu);
		await(() -> rowTexts(list).contains("Blue umbrella"));

		assertEquals("7", lastRequest("/api/app/losts/getMyLostList").param("userId"));
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Blue umbrella"));
		// bianji on the first row after the headers starts the form filled with that post.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.bianji).performClick();
		Activity_swzl_fabu form = open(Activity_swzl_fabu.class, AppDriver.nextStarted());
		assertEquals("Red handle", ((TextView) form.findViewById(R.id.et_description)).getText().toString());
		// A new photo is added through the grid's first cell next to the one the post already has.
		SocialJobsTest.clickGridCell(form, R.id.photo_gridview, 0);
		SocialJobsTest.pickPhoto(form);
		click(form, R.id.tv_titlebar_right);
		await(() -> lastRequest("/api/app/losts/save") != null);

		// The new photo is uploaded as photo.png before the save.
		assertEquals("photo.png", lastRequest("/media/upload/image").param("images"));
		BackendStandIn.Request save = lastRequest("/api/app/losts/save");
		assertEquals("l1", save.param("id"));
		assertEquals("Red handle", save.param("description"));
		assertEquals("13900000000", save.param("telephoneOwner"));
		// Image ids are joined with commas, the kept picture first: small s0 plus the new s1 gives
		// "s0,s1", and large l0 plus l1 gives "l0,l1".
		assertEquals("s0,s1", save.param("smallImageUrl"));
		assertEquals("l0,l1", save.param("largeImageUrl"));
	}

	@Test
	public void fleaMarketListsGoodsOfTheCollege() {
		signIn();
		// Code 14 opens SecondaryMarketActivity, the flea market, which asks for the goods of the
		// college 2357.
		Intent next = clickModule(14);
		assertEquals(SecondaryMarketActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/flea/getPage", "{\"curPage\":1,\"totalPage\":1,\"list\":[{\"id\":\"m1\","
				+ "\"type\":\"0\",\"title\":\"Old bike\",\"money\":\"120\",\"status\":\"0\",\"image\":[]}]}");
		SecondaryMarketActivity market = open(SecondaryMarketActivity.class, next);

		assertEquals("2357", lastRequest("/api/app/flea/getPage").param("collegeId"));
		ListView list = findList(market.getWindow().getDecorView());
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Old bike"));

		Intent detail = clickRow(list);
		assertEquals(Activity_ershoushichang.class.getName(), detail.getComponent().getClassName());
		BackendStandIn.put("/api/app/flea/m1", FLEA_ITEM);
		Activity_ershoushichang item = open(Activity_ershoushichang.class, detail);
		// The detail's request is made to the path /api/app/flea/m1 and also carries id m1 as a
		// parameter.
		assertEquals("m1", lastRequest("/api/app/flea/m1").param("id"));
		List<String> texts = AppDriver.visibleTexts(item);
		assertTrue(texts.toString(), texts.contains("120"));
		assertTrue(texts.contains("13900000000"));
		assertTrue(texts.contains("Wang"));
		// The single picture in the answer adds exactly one child to piclayout.
		assertEquals(1, ((ViewGroup) item.findViewById(R.id.piclayout)).getChildCount());
	}

	/**
	 * An open item (status "0") posted by user 9; the next test edits status and userId in this
	 * string.
	 */
	private static final String FLEA_ITEM = "{\"id\":\"m1\",\"type\":\"0\",\"title\":\"Old bike\",\"money\":\"120\",\"status\":\"0\","
			+ "\"content\":\"Rides well\",\"telephone\":\"13900000000\",\"nickName\":\"Wang\",\"userId\":\"9\","
			+ "\"image\":[{\"small\":{\"url\":\"http://media.example/bike.jpg\",\"width\":\"400\",\"height\":\"300\"}}]}";

	@Test
	public void fleaItemDetailMarksAClosedItemAndRefusesChatWithOneself() {
		signIn();
		// Status "1" marks the item closed, shown as (已关闭), and userId "7" is the signed-in user,
		// so chatting about it is refused as talking to oneself.
		BackendStandIn.put("/api/app/flea/m1", FLEA_ITEM.replace("\"status\":\"0\"", "\"status\":\"1\"").replace("\"userId\":\"9\"", "\"userId\":\"7\""));
		Activity_ershoushichang item = open(Activity_ershoushichang.class,
				new Intent(context, Activity_ershoushichang.class).putExtra("id", "m1"));
		assertTrue(AppDriver.visibleTexts(item).contains("(已关闭)"));
		click(item, R.id.zhitiao);
		assertEquals("你不能向自己发起聊天哦", toast());
	}

	@Test
	public void sellPostSendsGoods() throws Exception {
		signIn();
		// The sell form shows the college's name 北京测试大学, so the local database is waited for
		// before the form opens.
		awaitLocalDatabase();
		Activity_FleaMarket chooser = open(Activity_FleaMarket.class);
		click(chooser, R.id.baoshi);
		Intent formIntent = shadowOf(chooser).getNextStartedActivity();
		Activity_fabu form = open(Activity_fabu.class, formIntent);
		assertEquals("北京测试大学", ((TextView) form.findViewById(R.id.school_fubu)).getText().toString());
		type(form, R.id.name_wupin, "Old bike");
		click(form, R.id.leibie_fabu);
		Intent pick = shadowOf(form).getNextStartedActivity();
		// The category picker's answer is handed back under the form's own extra keys, with the
		// name and the id c2.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Activity_fabu.mark_leibie, "Bikes")
				.putExtra(Activity_fabu.mark_leibie_id, "c2"));
		type(form, R.id.jine_fabu, "120");
		type(form, R.id.adrss_fabu, "Dorm 5");
		// A newRate of 1.5 lies outside 0 to 1 and is refused with 成新率介于0-1之间; the later 0.8 is
		// sent.
		type(form, R.id.chengse, "1.5");
		click(form, R.id.fabu);
		assertEquals("成新率介于0-1之间", toast());
		assertNull(lastRequest("/api/app/flea/create"));

		type(form, R.id.chengse, "0.8");
		click(form, R.id.fabu);
		BackendStandIn.Request create = lastRequest("/api/app/flea/create");
		assertNotNull(create);
		assertEquals("Old bike", create.param("title"));
		assertEquals("c2", create.param("categoryId"));
		assertEquals("120", create.param("money"));
		assertEquals("0.8", create.param("newRate"));
	}

	@Test
	public void myFleaPostsListTheUsersGoods() {
		// As a user of type 1, the user's own goods are asked for with userId 7.
		signIn().setUserType(1);
		BackendStandIn.put("/api/app/flea/getMyFleaMarkinfo", "[{\"id\":\"m1\",\"type\":\"0\",\"title\":\"Old bike\","
				+ "\"money\":\"120\",\"status\":\"0\",\"image\":[],\"user\":{\"id\":\"7\",\"nickName\":\"Li\"}}]");
		Activity_My_fabu mine = open(Activity_My_fabu.class);

		assertEquals("7", lastRequest("/api/app/flea/getMyFleaMarkinfo").param("userId"));
		ListView list = (ListView) mine.findViewById(R.id.list_myfubu);
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Old bike"));
	}

	@Test
	public void campusExpressOpensAfterTheToken() {
		signIn();
		// The token answer holds itxedu_school_is_exist 1, so the click starts
		// ExpressMainActivity; campusExpressRefusedWhereTheSchoolIsNotServed answers 0 and nothing
		// starts.
		BackendStandIn.putResponse("/mapi/index.php", "{\"status\":1,\"token\":\"tk9\",\"itxedu_school_is_exist\":1}");
		Intent next = clickModule(40);
		BackendStandIn.Request token = lastRequest("/mapi/index.php");
		assertEquals("13800000000", token.param("mobile"));
		assertEquals(ExpressMainActivity.class.getName(), next.getComponent().getClassName());
		// The token request carries the user's phone as mobile and r_type "1".
		assertEquals("1", token.param("r_type"));
	}

	@Test
	public void campusExpressSendsAParcelWithPointCompanyAndPickUpTime() {
		signIn();
		// Answers are stored under the path with its act or act_2 query, one answer for each
		// action of the same script.
		BackendStandIn.putResponse("/mapi/index.php?act_2=get_token", "{\"status\":1,\"token\":\"tk9\",\"itxedu_school_is_exist\":1}");
		BackendStandIn.putResponse("/mapi/index.php?act=uc_center", "{\"status\":1,\"sendbill_count\":2}");
		BackendStandIn.putResponse("/mapi/index.php?act=uc_sendbill", "{\"status\":1,\"item\":[],\"page\":{\"page_total\":1}}");
		BackendStandIn.put("/api/business/client/deliveryAddress/getAddressPage", "{\"totalPage\":1,\"list\":["
				+ "{\"id\":\"a1\",\"name\":\"Wang Lei\",\"address\":\"Dorm 5\",\"phone\":\"13900000000\"},"
				+ "{\"id\":\"a2\",\"name\":\"Li\",\"address\":\"Dorm 2\",\"phone\":\"13800000000\"}]}");
		BackendStandIn.putResponse("/mapi/index.php?act_2=fwz", "{\"status\":1,\"item\":[{\"id\":\"p3\",\"name\":\"North gate\"}]}");
		BackendStandIn.putResponse("/mapi/index.php?act_2=delivery_fee", "{\"status\":1,\"item\":[{\"id\":\"d5\",\"name\":\"SF\"}]}");
		BackendStandIn.putResponse("/mapi/index.php?act_2=pick_time",
				"{\"status\":1,\"item\":[{\"id\":\"t1\",\"title\":\"14:00-16:00\",\"paijian_fee\":\"3\"}]}");
		BackendStandIn.putResponse("/mapi/index.php?act_2=save", "{\"status\":1}");

		ExpressMainActivity express = open(ExpressMainActivity.class, clickModule(40));
		TextView sentCount = (TextView) express.findViewById(R.id.tvMySendCount);
		// The sent count is filled from uc_center's sendbill_count after a late https answer, so
		// it is awaited before being read as "2".
		await(() -> sentCount.length() > 0);
		assertEquals("2", sentCount.getText().toString());
		click(express, R.id.llMySend);
		MySendExpressActivity sent = open(MySendExpressActivity.class, shadowOf(express).getNextStartedActivity());
		click(sent, R.id.ivRelease);
		ReleaseExpressActivity form = open(ReleaseExpressActivity.class, shadowOf(sent).getNextStartedActivity());
		// Receiver is address row 0 and sender is row 1; then send point p3, company d5, send type
		// row 1 and pick-up time t1 are picked, each through its own picker.
		pick(form, R.id.llReveiverName, DeliveryAddressListActivity.class, 0);
		pick(form, R.id.llSendName, DeliveryAddressListActivity.class, 1);
		pick(form, R.id.llSendPoint, SelectSendPointActivity.class, 0);
		pick(form, R.id.llSendCompany, SelectSendCompanyActivity.class, 0);
		pick(form, R.id.llSendType, SelectSendTypeActivity.class, 1);
		pick(form, R.id.llPickTime, SelectPickTimeActivity.class, 0);
		click(form, R.id.tv_titlebar_right);

		// The save is the last request to /mapi/index.php with act_2 "save"; pick_time and
		// pick_fee come from the chosen time's title and paijian_fee.
		BackendStandIn.Request save = lastRequest("/mapi/index.php");
		assertEquals("save", save.param("act_2"));
		assertEquals("Wang Lei", save.param("consignee"));
		assertEquals("p3", save.param("fwz_id"));
		assertEquals("d5", save.param("delivery_id"));
		assertEquals("14:00-16:00", save.param("pick_time"));
		assertEquals("3", save.param("pick_fee"));
		assertEquals("保存寄件信息成功", toast());
	}

	/** Taps the form's row that opens a picker, taps the picker's row {@code item} as loaded and hands the choice
	 * back to the form. */
	private void pick(Activity form, int row, Class<? extends Activity> picker, int item) {
		// The picker is started for a result and checked by class before the test opens it itself.
		click(form, row);
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(picker.getName(), next.getComponent().getClassName());
		Activity screen = open(picker, next);
		ListView list = findList(screen.getWindow().getDecorView());
		// The picker's list wraps its adapter with headers, so the loaded rows are counted on the
		// wrapped adapter until there are more than item.
		await(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > item);
		// The header count is added because performItemClick takes positions that include the
		// headers.
		list.performItemClick(null, list.getHeaderViewsCount() + item, 0);
		shadowOf(form).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Pumps until the condition holds, at most about 5 s: an https:// answer comes through the stand-in's TLS tunnel,
	 * or an answer that the screen waits for before its next request. */
	static void await(BooleanSupplier done) {
		// At most 100 single pumps; when the condition stays false it returns without failing, so
		// each caller asserts afterwards.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			AppDriver.pump(1);
		}
	}

	@Test
	public void campusExpressRefusedWhereTheSchoolIsNotServed() {
		signIn();
		// itxedu_school_is_exist 0: the click starts nothing and shows the not-served toast.
		BackendStandIn.putResponse("/mapi/index.php", "{\"status\":1,\"token\":\"tk9\",\"itxedu_school_is_exist\":0}");
		Intent next = clickModule(40);
		assertNull(next);
		assertEquals("抱歉，您所在的学校暂未开启此功能", toast());
	}

	@Test
	public void campusMapListsSpotsOfTheCollege() {
		signIn();
		// Code 46 opens CollegeMapActivity, which asks for the spots of the college 2357.
		Intent next = clickModule(46);
		assertEquals(CollegeMapActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/social/compustours/map/findByCollegeId",
				"[{\"id\":\"s1\",\"name\":\"Library\",\"latitude\":39.9,\"longitude\":116.4}]");
		CollegeMapActivity map = open(CollegeMapActivity.class, next);

		assertEquals("2357", lastRequest("/api/social/compustours/map/findByCollegeId").param("collegeId"));
		click(map, R.id.right_button);
		// right_button shows a popup menu, and its switch_list_map entry turns the map into
		// xlistview's list of spots.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.switch_list_map).performClick();
		AppDriver.pump(10);
		ListView list = (ListView) map.findViewById(R.id.xlistview);
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Library"));
	}

	@Test
	public void calendarShowsTodaysFestival() {
		signIn();
		// The permission check is answered true, which shows the calendar's mgr_btn.
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		Intent next = clickModule(53);
		assertEquals(CollegeCalendarMainActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/kalendar/getNameByCollegeId", "[{\"name\":\"2024-2025\",\"schoolTermList\":[]}]");
		BackendStandIn.put("/api/app/kalendar/getCalendarByCollegeId",
				"{\"ifFestival\":1,\"todayFestival\":\"Teachers Day\",\"schoolCalendarList\":[]}");
		// The calendar is answered with ifFestival 1 and a todayFestival name, which must appear
		// on screen.
		CollegeCalendarMainActivity calendar = open(CollegeCalendarMainActivity.class, next);

		assertEquals("2357", lastRequest("/api/app/kalendar/getCalendarByCollegeId").param("collegeId"));
		assertTrue(AppDriver.visibleTexts(calendar).contains("Teachers Day"));

		// 日历管理 (shown with the permission) → the college's calendar types
		assertEquals(View.VISIBLE, calendar.findViewById(R.id.mgr_btn).getVisibility());
		// The type settings screen asks for the types of college 2357 and lists them by typeName.
		BackendStandIn.put("/api/app/calendar/calendarTypeGetByCollegeId", "[{\"id\":\"t1\",\"typeName\":\"Exams\"}]");
		click(calendar, R.id.mgr_btn);
		Intent types = AppDriver.nextStarted();
		assertEquals(TypeSettingActivity.class.getName(), types.getComponent().getClassName());
		TypeSettingActivity settings = open(TypeSettingActivity.class, types);
		assertEquals("2357", lastRequest("/api/app/calendar/calendarTypeGetByCollegeId").param("collegeId"));
		ListView list = (ListView) settings.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("Exams", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
	}

	@Test
	public void calendarWithoutCollegeClosesWithAMessage() {
		signIn();
		// Opened without a college extra, the calendar shows 参数传递错误 and finishes.
		CollegeCalendarMainActivity calendar = open(CollegeCalendarMainActivity.class);
		assertEquals("参数传递错误", toast());
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void phoneBookListsOfficesOfTheCollege() {
		signIn();
		// Code 54 opens CollegePhoneMainActivity, which asks for the offices of college 2357 by
		// level.
		Intent next = clickModule(54);
		assertEquals(CollegePhoneMainActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/schoolPhone/getPhoneByLevel",
				"[{\"id\":\"o1\",\"name\":\"Dean office\",\"employeeTelephone\":\"0101234567\"}]");
		CollegePhoneMainActivity phones = open(CollegePhoneMainActivity.class, next);

		assertEquals("2357", lastRequest("/api/app/schoolPhone/getPhoneByLevel").param("collegeId"));
		ExpandableListView tree = (ExpandableListView) phones.findViewById(R.id.org_expand_list_view);
		List<String> texts = new ArrayList<>();
		// Group 0 is the first office; its group view is collected for texts.
		collect(tree.getExpandableListAdapter().getGroupView(0, true, null, tree), texts);
		assertTrue(texts.toString(), texts.contains("Dean office"));
	}

	@Test
	public void workflowOpensForStaffAndCreatesACatalog() {
		User user = signIn();
		// userType 2 passes the workflow module's check; workflowRefusedToNonStaff shows type 1
		// refused with a dialog.
		user.setUserType(2);
		Intent next = clickModule(65);
		assertEquals(WorkFlowMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2357", next.getStringExtra("collegeId"));
		BackendStandIn.put("/api/app/workflow/getWaitArchiveCount", "1");
		WorkFlowMainActivity flow = open(WorkFlowMainActivity.class, next);
		assertNotNull(lastRequest("/api/app/workflow/getMyReceived"));
		// Although getWaitArchiveCount is answered "1", the count stays hidden until the archive
		// tab is refreshed below.
		assertEquals(View.GONE, flow.findViewById(R.id.count_tv).getVisibility());

		// 归档文件: the archive tab lists the user's catalogs
		BackendStandIn.put("/api/app/workflow/getCatalogByUserId", "[{\"id\":\"c1\",\"catalog\":\"Budgets\",\"workflowCount\":3}]");
		// The tab at index 2 is the archive tab; clicking it asks for the user's catalogs of
		// college 2357.
		View archive = ((TabHost) flow.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(2);
		assertEquals("归档文件", ((TextView) archive.findViewById(R.id.tv_tab_1)).getText().toString());
		archive.performClick();
		AppDriver.pump(5);
		assertEquals("2357", lastRequest("/api/app/workflow/getCatalogByUserId").param("collegeId"));
		ListView catalogs = (ListView) flow.findViewById(R.id.listview1);
		// A catalog row reads as its name followed by its workflowCount in brackets: Budgets with
		// 3 gives "Budgets(3)".
		assertEquals("Budgets(3)", ((TextView) catalogs.getAdapter().getView(catalogs.getHeaderViewsCount(), null, catalogs).findViewById(R.id.category_tv)).getText().toString());

		// add_btn opens a dialog; the name is typed into its dialog_content, and okButton sends
		// createCatalog with that name.
		click(flow, R.id.add_btn);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).setText("Contracts");
		flow.okButton.performClick();
		AppDriver.pump(10);
		assertEquals("Contracts", lastRequest("/api/app/workflow/createCatalog").param("catalog"));

		// 我的归档 counts the files waiting: 您有1个文件待归档 → the waiting files, as the archive lists them → the file's archive detail
		BackendStandIn.put("/api/app/workflow/getWaitArchiveList", "[{\"id\":\"w9\",\"number\":\"F-009\",\"headline\":\"Budget\","
				+ "\"createTime\":\"2024-05-02\",\"user\":{\"nickName\":\"Wang\"}}]");
		((TabHost) flow.findViewById(R.id.tabhost)).setCurrentTabByTag("tab1"); // 我的归档, pulled to refresh
		// onRefresh is called directly in place of a pull gesture, and then the waiting count
		// shows as 您有1个文件待归档.
		flow.onRefresh();
		AppDriver.pump(5);
		assertEquals("您有1个文件待归档", ((TextView) flow.findViewById(R.id.count_tv)).getText().toString());
		// Tapping the count opens the waiting files, whose rows show the headline and 来自 followed
		// by the sender's name.
		click(flow, R.id.count_tv);
		Intent waiting = AppDriver.nextStarted();
		assertEquals(WorkFlowWaitArchiveListActivity.class.getName(), waiting.getComponent().getClassName());
		WorkFlowWaitArchiveListActivity list = open(WorkFlowWaitArchiveListActivity.class, waiting);
		ListView files = (ListView) list.findViewById(R.id.list_view);
		View row = files.getAdapter().getView(0, null, files);
		assertEquals("Budget", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("来自Wang", ((TextView) row.findViewById(R.id.from_tv)).getText().toString());
		files.performItemClick(row, 0, 0);
		Intent detail = AppDriver.nextStarted();
		assertEquals(WorkFlowDetailForArchivedActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("w9", detail.getStringExtra("id"));
		// The archived detail gets the file's id and the extra form 1.
		assertEquals(1, detail.getIntExtra("form", 0));

		// the file's log: its state and the steps, in a dialog over the detail
		BackendStandIn.put("/api/app/workflow/getById", "{\"id\":\"w9\",\"headline\":\"Budget\",\"workflowType\":0,"
				+ "\"workflowStatus\":0,\"modify\":1,\"user\":{\"nickName\":\"Wang\"}}");
		// An empty log list still gives the dialog its state 待审批 and its 批阅详情 heading.
		BackendStandIn.put("/api/app/workflow/getWorkflowLogList", "[]");
		Activity archived = open(WorkFlowDetailForArchivedActivity.class, detail);
		click(archived, R.id.detail_tv);
		Intent log = AppDriver.nextStarted();
		assertEquals(WorkFlowLogDialogActivity.class.getName(), log.getComponent().getClassName());
		open(WorkFlowLogDialogActivity.class, log);
		// The log activity shows its content in a dialog, so texts are looked for in the newest
		// dialog's window.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(findText(dialog, "待审批"));
		assertNotNull(findText(dialog, "批阅详情"));
	}

	@Test
	public void workflowReplyIsSentAsTheNodeAndRefusedWhenEmpty() throws Exception {
		signIn().setUserType(2);
		Intent next = clickModule(65);
		BackendStandIn.put("/api/app/workflow/getMyReceived", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"id\":\"w5\","
				+ "\"headline\":\"Budget\",\"createTime\":\"2024-05-02\",\"workflowStatus\":0,\"user\":{\"nickName\":\"Wang\"}}]}");
		WorkFlowMainActivity flow = open(WorkFlowMainActivity.class, next);
		ListView received = (ListView) flow.findViewById(R.id.listview3);
		await(() -> rowTexts(received).contains("Budget"));
		// The row is clicked at the header count, the position of the first received file.
		int at = received.getHeaderViewsCount();
		received.performItemClick(received.getAdapter().getView(at, null, received), at, at);
		BackendStandIn.put("/api/app/workflow/getById", "{\"id\":\"w5\",\"headline\":\"Budget\",\"workflowType\":0,"
				+ "\"user\":{\"nickName\":\"Wang\"},\"currentNode\":{\"id\":\"n1\",\"workflowId\":\"w5\",\"currentAction\":1,"
				+ "\"currentActionMethodList\":[\"reply\"],\"member\":{\"name\":\"Li\"}}}");
		Activity file = open(WorkFlowDetailForReceiveActivity.class, AppDriver.nextStarted());
		// The reply action appears in bottom_layout only after the detail's answer lists reply
		// among currentActionMethodList, so it is awaited.
		await(() -> findText(file.findViewById(R.id.bottom_layout), "回复") != null);
		findText(file.findViewById(R.id.bottom_layout), "回复").performClick();
		WorkFlowReplyDialogActivity reply = open(WorkFlowReplyDialogActivity.class, AppDriver.nextStarted());

		// An empty reply is refused with 请输入回复意见 and nothing is sent.
		click(reply, R.id.tv_titlebar_right);
		assertEquals("请输入回复意见", toast());
		assertNull(lastRequest("/api/app/workflow/reply"));
		type(reply, R.id.et_message, "Agreed");
		click(reply, R.id.tv_titlebar_right);
		await(() -> "操作成功".equals(toast()));
		// The reply goes out as the current node in a JSON body: its id n1, its workflowId w5 and
		// the typed text as reply.
		JSONObject node = new JSONObject(lastRequest("/api/app/workflow/reply").json);
		assertEquals("n1", node.getString("id"));
		assertEquals("w5", node.getString("workflowId"));
		assertEquals("Agreed", node.getString("reply"));
		assertEquals("操作成功", toast());
	}

	@Test
	public void workflowRefusedToNonStaff() {
		User user = signIn();
		user.setUserType(1);
		Intent next = clickModule(65);
		// Nothing starts for userType 1; the refusal is a shown dialog with the no-permission
		// text.
		assertNull(next);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "对不起，您没有足够权限使用此功能"));
	}

	@Test
	public void fileShareUploadSendsDocumentWithColumnAndType() throws Exception {
		signIn();
		AddFileActivity form = open(AddFileActivity.class);
		type(form, R.id.et_title, "Thesis guide");
		// ll_name30 picks the column and ll_name3 the type; each choice is handed back as a
		// serializable extra instead of opening the pickers.
		click(form, R.id.ll_name30);
		DocumentColumn column = new DocumentColumn();
		column.setId("col1");
		column.setName("Guides");
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("docmenu", column));
		click(form, R.id.ll_name3);
		DocumentType kind = new DocumentType();
		kind.setId("ty2");
		kind.setName("PDF");
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("docType", kind));
		// Submitting with no file chosen is refused with 请选择要上传的文件 before any upload.
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		assertEquals("请选择要上传的文件", toast());
		assertNull(lastRequest("/api/app/document/upload"));

		// A real temporary file is written because the upload reads it; its content is only a PDF
		// header line.
		File doc = File.createTempFile("guide", ".pdf");
		Files.write(doc.toPath(), "%PDF-1.4".getBytes("UTF-8"));
		click(form, R.id.ll_name31);
		ArrayList<String> picked = new ArrayList<>();
		picked.add(doc.getAbsolutePath());
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("SELECTED_DOCS", picked));
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		AppDriver.pump(10);

		BackendStandIn.Request upload = lastRequest("/api/app/document/upload");
		assertNotNull(upload);
		assertEquals("ty2", upload.param("typeId"));
		assertEquals("Thesis guide", upload.param("headline"));
		// The upload sends the type id, the title as headline, and the file under the part name
		// file, recorded by its file name.
		assertEquals(doc.getName(), upload.files.get("file"));
	}

	@Test
	public void agricultureSupervisionOnlyChecksTheLogin() {
		// Not signed in, module 50 starts LoginActivity; once signed in the same click starts
		// nothing.
		Intent next = clickModule(50);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		signIn();
		assertNull(clickModule(50));
	}

	/** Clicks the first row after the list's headers as a tap does and returns the activity that it starts. */
	static Intent clickRow(ListView list) {
		// Uses the first row after the headers and a fresh view of it from the adapter.
		int row = list.getHeaderViewsCount();
		View view = list.getAdapter().getView(row, null, list);
		View clickable = clickable(view);
		// A swipe-menu row handles its own click, so that view is clicked; otherwise the list's
		// item click is performed with the row's id.
		if (clickable != null) {
			clickable.performClick();
		} else {
			list.performItemClick(view, row, list.getAdapter().getItemId(row));
		}
		AppDriver.pump(2);
		return AppDriver.nextStarted();
	}

	/** The row's own view that has a click listener (a swipe-menu list wraps the row), or null. */
	private static View clickable(View view) {
		// Depth-first from the row, returning the first view that has a click listener, the row
		// itself before its children.
		if (view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickable(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static ListView findList(View view) {
		// Only a visible ListView that already has an adapter counts, so hidden lists or lists not
		// yet filled are passed over.
		if (view instanceof ListView && view.getVisibility() == View.VISIBLE && ((ListView) view).getAdapter() != null) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void editingAPinnedLinkNoticeKeepsItPinned() throws Exception {
		signIn();
		CollegeNotice notice = new CollegeNotice();
		notice.setId("n1");
		notice.setTitle("Exam week");
		// A link notice (type 2) that is pinned (ifTop 1) is opened for editing in
		// BulletinWebLinkActivity.
		notice.setType(2);
		notice.setIfTop(1);
		notice.setLink("http://www.example.com/exams");
		BulletinWebLinkActivity form = open(BulletinWebLinkActivity.class,
				new Intent(context, BulletinWebLinkActivity.class).putExtra("CollegeNotice", notice));
		click(form, R.id.tvPublish);
		tapInDialog("确定");

		BackendStandIn.Request update = lastRequest("/api/app/notice/update");
		assertNotNull(update);
		// The update body must still carry ifTop 1 after publishing and confirming.
		assertEquals(1, new JSONObject(update.json).getInt("ifTop"));
	}

	@Test
	public void feedbackManagementRefreshReloadsTheFirstPage() throws Exception {
		signIn();
		BackendStandIn.put("/api/app/feedback/userFeedback/admin/postManager",
				"[{\"id\":\"f1\",\"serialNumber\":\"FK01\",\"description\":\"Slow wifi\",\"feedbackType\":3}]");
		FWJDNotesManageActivity manage = open(FWJDNotesManageActivity.class);
		AppDriver.pump(5);
		ListView list = (ListView) manage.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		// XSwipeMenuListView keeps its refresh listener in a private field, so it is read by
		// reflection to call onRefresh in place of a pull gesture.
		java.lang.reflect.Field listener = XSwipeMenuListView.class.getDeclaredField("mListViewListener");
		listener.setAccessible(true);
		((XSwipeMenuListView.IXListViewListener) listener.get(list)).onRefresh();
		AppDriver.pump(10);

		// A refresh asks for the first page without lastId, and the list still holds one row, so
		// it is replaced rather than added to.
		assertNull(lastRequest("/api/app/feedback/userFeedback/admin/postManager").param("lastId"));
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void reportListKeepsTheCollegeOnLaterPages() {
		signIn();
		BackendStandIn.put("/api/social/user/reports/admin/getManualList", "[{\"id\":\"rp1\",\"moduleCode\":21,\"moduleId\":\"f1\"}]");
		ComplainMgrActivity reports = open(ComplainMgrActivity.class);
		AppDriver.pump(5);
		assertEquals("12", lastRequest("/api/social/user/reports/admin/getManualList").param("collegeId"));

		// Loading more sends the last row's id rp1 as lastId and keeps collegeId 12 from the first
		// page.
		reports.onLoadMore();
		AppDriver.pump(5);

		BackendStandIn.Request more = lastRequest("/api/social/user/reports/admin/getManualList");
		assertEquals("rp1", more.param("lastId"));
		assertEquals("12", more.param("collegeId"));
	}

	@Test
	public void fileShareColumnWithATooLongSortCodeIsNotSaved() {
		signIn();
		AddFileMenuActivity form = open(AddFileMenuActivity.class);
		type(form, com.brabeno.app.sxsfdx.R.id.et_name, "Guides");
		// An 11-digit sort code is refused and no column is saved.
		type(form, R.id.et_sort, "12345678901");
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		assertNull(lastRequest("/api/app/document/column/save"));
	}

	@Test
	public void fileShareTypeWithATooLongSortCodeIsNotSaved() {
		signIn();
		AddFileTypeActivity form = open(AddFileTypeActivity.class);
		type(form, R.id.et_type, "Guides");
		// The chosen column's id is kept as et_type's tag, so it is set by hand here.
		form.findViewById(R.id.et_type).setTag("col1");
		type(form, com.brabeno.app.sxsfdx.R.id.et_name, "PDF");
		type(form, R.id.et_sort, "12345678901");
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		assertNull(lastRequest("/api/app/document/type/save"));
	}

	@Test
	public void fileShareDetailOpensADocumentWithoutMetadata() {
		signIn();
		// The answer has only id, headline and fee, and the detail must still open and show the
		// headline.
		BackendStandIn.put("/api/app/document/getById", "{\"id\":\"doc-1\",\"headline\":\"Thesis guide\",\"fee\":0}");
		Document doc = new Document();
		doc.setId("doc-1");
		FileDetailActivity detail = open(FileDetailActivity.class, new Intent(context, FileDetailActivity.class).putExtra("doc", doc));
		assertEquals("doc-1", lastRequest("/api/app/document/getById").param("id"));
		assertEquals("Thesis guide", ((TextView) detail.findViewById(R.id.et_title)).getText().toString());
	}


	@Test
	public void calendarMonthRowsRunFromMondayToSunday() {
		signIn();
		Intent next = clickModule(53);
		BackendStandIn.put("/api/app/kalendar/getNameByCollegeId", "[{\"name\":\"2024-2025\",\"schoolTermList\":[]}]");
		BackendStandIn.put("/api/app/kalendar/getCalendarByCollegeId", "{\"schoolCalendarList\":[{\"name\":\"2024-2025\","
				+ "\"schoolTerm\":\"秋季\",\"startDate\":\"2024-09-01\",\"endDate\":\"2024-09-30\"}]}");
		CollegeCalendarMainActivity calendar = open(CollegeCalendarMainActivity.class, next);
		await(() -> calendar.findViewById(R.id.id_calendar) != null);

		AdapterView<?> month = (AdapterView<?>) ((ViewGroup) calendar.findViewById(R.id.id_calendar)).getChildAt(0);
		assertTrue(month.getAdapter().getCount() >= 8);
		// The month adapter gives each week 8 positions, a week number and then seven days, so row
		// + 1 is that week's first day, which must be a Monday; with 16 items, rows 0 and 8 are
		// checked.
		for (int row = 0; row + 7 < month.getAdapter().getCount(); row += 8) { // a week number, then its seven days
			Calendar first = Calendar.getInstance();
			first.setTime((Date) month.getAdapter().getItem(row + 1));
			assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
		}
	}

	@Test
	public void calendarOffersTheTermsOfTheYearItOpensOn() throws Exception {
		signIn();
		Intent next = clickModule(53);
		BackendStandIn.put("/api/app/kalendar/getNameByCollegeId",
				"[{\"name\":\"2024-2025\",\"schoolTermList\":[{\"id\":\"t1\",\"termName\":\"秋季\"}]}]");
		BackendStandIn.put("/api/app/kalendar/getCalendarByCollegeId", "{\"schoolCalendarList\":[{\"name\":\"2024-2025\","
				+ "\"schoolTerm\":\"秋季\",\"startDate\":\"2024-09-01\",\"endDate\":\"2024-09-30\"}]}");
		CollegeCalendarMainActivity calendar = open(CollegeCalendarMainActivity.class, next);
		await(() -> calendar.findViewById(R.id.id_calendar) != null);

		Thread.sleep(500); // a tap within 500 ms of the hall's tap is ignored (UIUtil.isFastDoubleClick)
		click(calendar, R.id.sel_term);
		// The term picker must not report that no term exists; the term of the opened year is item
		// 0 in the dropdown dialog.
		assertNotEquals("不存在可选的学期", toast());
		ListView terms = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
		assertEquals("秋季", terms.getAdapter().getItem(0));
	}

	@Test
	public void phoneBookShowsAnOfficeWithoutSubOffices() {
		signIn();
		Intent next = clickModule(54);
		BackendStandIn.put("/api/app/schoolPhone/getPhoneByLevel", "[{\"id\":\"o1\",\"name\":\"Dean office\"}]");
		CollegePhoneMainActivity phones = open(CollegePhoneMainActivity.class, next);

		ExpandableListView tree = (ExpandableListView) phones.findViewById(R.id.org_expand_list_view);
		// Child 0 of the office holds a nested list that has no groups, since the office has no
		// sub-offices.
		View row = tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree);
		ExpandableListView offices = (ExpandableListView) row.findViewById(R.id.org_expand_list_view);
		assertEquals(0, offices.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void campusExpressSendsTheWeightTyped() {
		signIn();
		BackendStandIn.put("/api/business/client/deliveryAddress/getAddressPage", "{\"totalPage\":1,\"list\":["
				+ "{\"id\":\"a1\",\"name\":\"Wang Lei\",\"address\":\"Dorm 5\",\"phone\":\"13900000000\"},"
				+ "{\"id\":\"a2\",\"name\":\"Li\",\"address\":\"Dorm 2\",\"phone\":\"13800000000\"}]}");
		BackendStandIn.putResponse("/mapi/index.php?act_2=save", "{\"status\":1}");
		ReleaseExpressActivity form = open(ReleaseExpressActivity.class);
		pick(form, R.id.llReveiverName, DeliveryAddressListActivity.class, 0);
		pick(form, R.id.llSendName, DeliveryAddressListActivity.class, 1);
		pick(form, R.id.llSendType, SelectSendTypeActivity.class, 0);
		// The typed weight is sent unchanged as item_weight.
		type(form, R.id.etWeight, "2.5");
		click(form, R.id.tv_titlebar_right);

		BackendStandIn.Request save = lastRequest("/mapi/index.php");
		assertEquals("save", save.param("act_2"));
		assertEquals("2.5", save.param("item_weight"));
	}

	@Test
	public void campusExpressPickTimesAnsweredWithoutItemsShowTheEmptyPanel() {
		signIn();
		// A pick-time answer with no item list shows the llNoData panel.
		BackendStandIn.putResponse("/mapi/index.php?act_2=pick_time", "{\"status\":1}");
		SelectPickTimeActivity times = open(SelectPickTimeActivity.class,
				new Intent(context, SelectPickTimeActivity.class).putExtra("fwz_id", "p3"));
		await(() -> times.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);

		assertEquals("pick_time", lastRequest("/mapi/index.php").param("act_2"));
		assertEquals(View.VISIBLE, times.findViewById(R.id.llNoData).getVisibility());
	}

	@Test
	public void alarmFormOpensWhenNoAlarmTypesAreStored() {
		User user = signIn();
		user.setAuthStatus(3);
		// Deletes every stored alarm type (model 1), so the form must open with an empty type
		// spinner.
		DbHelper.getInstance(context).deleteCriteria(ConfigDetail.class, "model", "1");
		ToAlarmActivity form = open(ToAlarmActivity.class);
		assertEquals(0, ((Spinner) form.findViewById(R.id.alarm_type_spinner)).getAdapter().getCount());
	}

	@Test
	public void lostAndFoundListsAPostWhoseImageHasNoSmallVersion() {
		signIn();
		Intent next = clickModule(15);
		// The post's image has only a large version, and its row must still show the name.
		BackendStandIn.put("/api/app/losts/getPage", "{\"curPage\":1,\"totalPage\":1,\"list\":[{\"id\":\"l2\",\"type\":\"1\","
				+ "\"lostName\":\"Green scarf\",\"image\":[{\"large\":{\"url\":\"http://img.example/l2.png\"}}]}]}");
		MainActivity_swzl screen = open(MainActivity_swzl.class, next);

		ListView list = findList(screen.getWindow().getDecorView());
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Green scarf"));
	}

	@Test
	public void serviceHallShowsItsModulesWhenTheCountsAreRefused() {
		signIn();
		// The hall's count request is answered with code 500; the module still shows and opens.
		BackendStandIn.putResponse("/api/app/home/count", "{\"code\":500,\"message\":\"failed\"}");
		Intent next = clickModule(21);
		assertEquals(FWJDMainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void myFeedbackListShowsAPostWithNoType() {
		signIn();
		BackendStandIn.put("/api/app/feedback/userFeedback/getFeedbackListByCondition",
				"[{\"id\":\"f1\",\"serialNumber\":\"FK01\",\"description\":\"Slow wifi\"}]");
		FWJDMyNotesActivity mine = open(FWJDMyNotesActivity.class);
		ListView list = (ListView) mine.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Slow wifi"));
	}

	@Test
	public void workflowSearchOnTheSentTabSendsTheTypedText() {
		signIn().setUserType(2);
		WorkFlowMainActivity flow = open(WorkFlowMainActivity.class, clickModule(65));
		((TabHost) flow.findViewById(R.id.tabhost)).setCurrentTabByTag("tab2");
		AppDriver.pump(5);
		EditText search = (EditText) flow.findViewById(R.id.et_search2);
		search.setText("Budget");
		// The search action of the keyboard on the sent tab (tab2) sends the typed text as search
		// to getMySent.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(5);
		assertEquals("Budget", lastRequest("/api/app/workflow/getMySent").param("search"));
	}

	@Test
	public void sentWorkflowDetailSwitchesToItsDeliveryTabAfterTheDetailFailed() {
		signIn().setUserType(2);
		// The detail request fails with code 500, and switching to tab 1 must still work.
		BackendStandIn.putResponse("/api/app/workflow/getById", "{\"code\":500,\"message\":\"failed\"}");
		WorkFlowDetailActivity detail = open(WorkFlowDetailActivity.class, new Intent(context, WorkFlowDetailActivity.class).putExtra("id", "w5"));
		TabHost tabs = (TabHost) detail.findViewById(R.id.tabhost);
		tabs.setCurrentTab(1);
		AppDriver.pump(5);
		assertEquals(1, tabs.getCurrentTab());
	}
}
