/*
 * Drives the app's personal-centre screens end to end under Robolectric: sign-in and outside-work
 * flows, pending attendance, homework, work plans, received diaries, leave and overtime, team
 * creation and report receivers. Each test calls signIn() first, registers answers per API path
 * with BackendStandIn, opens a screen, taps views and pumps the main looper through AppDriver. It
 * then checks either the request the app sent, via lastRequest, or the screen, intent or toast
 * that followed. The location fix that locateAt installs in LocationClient is shared static state,
 * so clearLocation resets it after every test.
 */
package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.AttendanceListActivity;
import com.brabeno.app.activity.CreateTeamActivity;
import com.brabeno.app.activity.HomeworkListActivity;
import com.brabeno.app.activity.MyAttendanceListActivity;
import com.brabeno.app.activity.MyHomeworkDetailActivity;
import com.brabeno.app.activity.MyHomeworkListActivity;
import com.brabeno.app.activity.MyPublishHomeworkDetailActivity;
import com.brabeno.app.activity.MyWorkPlanListActivity;
import com.brabeno.app.activity.OfficeAndTeach.MyTeamActivity;
import com.brabeno.app.activity.PickTeamMemberActivity;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.WorkPlanListActivity;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.activity.WorkPlanReplyActivity;
import com.brabeno.app.activity.WorkReceiveDetailActivity;
import com.brabeno.app.activity.WorkSendDetailActivity;
import com.brabeno.app.activity.newSign.MyNewSignListActivity;
import com.brabeno.app.activity.newSign.NewOutSideWorkActivity;
import com.brabeno.app.activity.newSign.NewSignActivity;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.User;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.backend.BackendStandIn;

import cn.jpush.android.api.JPushInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;
import com.brabeno.app.activity.newSign.MyLeaveOverTimeListActivity;
import com.brabeno.app.activity.newSign.NewMySignLeaveActivity;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.activity.WorkSetReceiveMemberActivity;

/** My sign-ins, pending attendance, my homework and work plans (personal centre). */
public class OfficeJobsTest extends JobTestBase {

	/** A square around (30.5, 114.3), the area a sign is valid in. */
	private static final String AREA = "[{\"latitude\":30.4,\"longitude\":114.2},{\"latitude\":30.4,\"longitude\":114.4},"
			+ "{\"latitude\":30.6,\"longitude\":114.4},{\"latitude\":30.6,\"longitude\":114.2}]";

	/**
	 * One sign s1 whose coordinates are the AREA square, holding one sign group sg1 named "Morning
	 * shift" with signin true and signout false; the sign and group ids asserted in the sign tests
	 * come from here.
	 */
	private static final String MY_SIGNS = "[{\"id\":\"s1\",\"nickName\":\"Wang\",\"createTime\":\"2026-01-05\",\"groupId\":\"g1\","
			+ "\"coordinates\":" + AREA + ",\"signGroups\":[{\"id\":\"sg1\",\"signId\":\"s1\",\"name\":\"Morning shift\","
			+ "\"signin\":true,\"signinStart\":0,\"signinEnd\":1439,\"signout\":false}]}]";

	/**
	 * Runs after every test so a location set by one test through setLocationForTests cannot leak
	 * into the next, which may depend on having no fix.
	 */
	@After
	public void clearLocation() {
		LocationClient.setLocationForTests(null);
	}

	/**
	 * Installs a GPS-typed fix at the given point with a fixed address, so checks can compare the
	 * sent latitude and address with known values.
	 */
	private static void locateAt(double latitude, double longitude) {
		BDLocation location = new BDLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The GPS type is what makes this count as a usable fix;
		// pendingAttendanceWaitsForALocationFix sets TypeServerError instead and gets the wait
		// toast.
		location.setLocType(BDLocation.TypeGpsLocation);
		location.setAddrStr("1 College Road");
		LocationClient.setLocationForTests(location);
	}

	/** The text of the latest toast (the app's toasts carry it in their own view). */

	/** Clicks the row of the list's data item at {@code index} (after any header rows). */
	private static void clickRow(Activity activity, int listId, int index) {
		ListView list = (ListView) activity.findViewById(listId);
		// Adapter positions count header rows first, so with one header, data index 0 is position
		// 1.
		int position = list.getHeaderViewsCount() + index;
		// getChildAt takes an index among the children on screen, so the first visible position is
		// subtracted; the item id is read at the same position so the listener gets the value a
		// real tap would pass.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		// Lets the click handler's posted work and any new screen start run before the caller
		// reads the result.
		AppDriver.pump(5);
	}

	/** The sign-in screen as the sign list's row opens it. */
	private NewSignActivity openSignFromMyList() {
		// Registered before open because the list asks for its signs as it is created; the user id
		// "7" asserted below is the one the test's signIn() sets up.
		BackendStandIn.put("/api/sign/mySign", MY_SIGNS);
		MyNewSignListActivity list = open(MyNewSignListActivity.class);
		assertEquals("7", lastRequest("/api/sign/mySign").param("userId"));
		assertTrue(AppDriver.visibleTexts(list).contains("Morning shift"));

		// Tapping the row layout, not the list item, is what opens the sign screen; the intent is
		// checked to carry signGroupType 0 before that screen is opened with it.
		click(list, R.id.sign_lay1);
		Intent next = AppDriver.nextStarted();
		assertEquals(NewSignActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("signGroupType", -1));
		NewSignActivity sign = open(NewSignActivity.class, next);
		// Opening the sign screen immediately asks for the user's record in group sg1, which ties
		// the chosen row to the screen.
		assertEquals("sg1", lastRequest("/api/sign/record/singleByUser").param("signGroupId"));
		return sign;
	}

	@Test
	public void mySignInsCheckInInsideTheArea() throws Exception {
		signIn();
		// 30.5, 114.3 is the centre of AREA, whose latitudes span 30.4 to 30.6 and longitudes
		// 114.2 to 114.4.
		locateAt(30.5, 114.3);
		NewSignActivity sign = openSignFromMyList();

		click(sign, R.id.tv_activity_sign_commit);

		// The sent body is parsed as JSON so its fields are checked one by one: group sg1, sign
		// s1, type 1, valid true and the address from locateAt.
		JSONObject record = new JSONObject(lastRequest("/api/sign/record/insert").json);
		assertEquals("sg1", record.getString("signGroupId"));
		assertEquals("s1", record.getString("signId"));
		assertEquals(1, record.getInt("type"));
		assertTrue(record.getBoolean("valid"));
		assertEquals("1 College Road", record.getString("address"));
		assertEquals("签到成功", toast());
	}

	@Test
	public void checkInOutsideTheAreaAsksForARemarkFirst() throws Exception {
		signIn();
		// Latitude 31.5 lies above the square's top edge of 30.6, so the point is outside the sign
		// area.
		locateAt(31.5, 115.3);
		NewSignActivity sign = openSignFromMyList();

		click(sign, R.id.tv_activity_sign_commit);
		// Outside the area the first tap only opens the remark dialog; nothing is inserted yet.
		assertNull(lastRequest("/api/sign/record/insert"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.request_content)).setText("At a client's office");
		// Confirming the dialog is what sends the record; pump(10) gives the send time to finish
		// before the body is read.
		dialog.findViewById(R.id.ok_bt).performClick();
		AppDriver.pump(10);

		JSONObject record = new JSONObject(lastRequest("/api/sign/record/insert").json);
		// The record is stored with valid false and the typed remark, in contrast to the valid
		// inside-area record above.
		assertEquals(false, record.getBoolean("valid"));
		assertEquals("At a client's office", record.getString("remark"));
	}

	/** Picks {@code moment} through the date then the time dialog that tapping the view {@code id} opens. */
	private static void pick(Activity form, int id, Calendar moment) {
		// The tap shows the date dialog first, and confirming it opens the time dialog; neither is
		// reachable otherwise.
		form.findViewById(id).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(moment.get(Calendar.YEAR), moment.get(Calendar.MONTH), moment.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button is what hands the date to the form; the pump lets the time
		// dialog be shown so getLatestDialog returns it and not the date dialog.
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.pump(1);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(moment.get(Calendar.HOUR_OF_DAY), moment.get(Calendar.MINUTE));
		// Pressing the positive button here stores the full moment in the form's field.
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.pump(1);
	}

	/** Asks for a leave or an overtime from the sign-in screen's button; returns what was sent. */
	private JSONObject ask(NewSignActivity sign, int button, Calendar start, Calendar end) throws Exception {
		// The button starts either the leave or the overtime form; the class is read from the
		// started intent, so one helper serves both.
		click(sign, button);
		Intent next = AppDriver.nextStarted();
		// Class.forName resolves the started component by name, and asSubclass keeps open's
		// Activity bound without a cast for each form type.
		Activity form = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		pick(form, R.id.tv_starttime, start);
		pick(form, R.id.tv_endtime, end);
		type(form, R.id.tv_reason, "Family matters");
		click(form, R.id.tv_commit);
		JSONObject sent = new JSONObject(lastRequest("/api/sign/leaveOvertime/ask").json);
		// The form sends times to the minute, so both sides use the same pattern; seconds and
		// milliseconds left in the calendars do not affect the comparison.
		SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		assertEquals(minute.format(start.getTime()), sent.getString("startDateStr"));
		assertEquals(minute.format(end.getTime()), sent.getString("endDateStr"));
		// checkinId must be s1, the sign whose group the screen was opened from.
		assertEquals("s1", sent.getString("checkinId"));
		return sent;
	}

	/**
	 * Builds a moment 1 + days days from now at hour:00; for example tomorrowPlus(2, 9) is three
	 * days from today at 09:00. Seconds keep the current time's value, which the minute format
	 * drops.
	 */
	private static Calendar tomorrowPlus(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1 + days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		return c;
	}

	@Test
	public void leaveAndOvertimeArePickedAndSentWithTheirTimes() throws Exception {
		signIn();
		locateAt(30.5, 114.3);
		NewSignActivity sign = openSignFromMyList();

		// Leave from tomorrow 09:00 to two days later 09:00 spans 48 hours, sent as the string
		// "48.0" with type 0.
		JSONObject leave = ask(sign, R.id.tv_sign_leave, tomorrowPlus(0, 9), tomorrowPlus(2, 9));
		assertEquals(0, leave.getInt("type"));
		assertEquals("48.0", leave.getString("hour"));

		// Overtime from 18:00 to 21:00 on the same day is 3 hours, sent as "3.0" with type 1.
		JSONObject overtime = ask(sign, R.id.tv_sign_overtime, tomorrowPlus(0, 18), tomorrowPlus(0, 21));
		assertEquals(1, overtime.getInt("type"));
		assertEquals("3.0", overtime.getString("hour"));
	}

	@Test
	public void outsideWorkStartedFromASignGroupIsShownAndEndedWithItsIds() throws Exception {
		signIn();
		locateAt(30.5, 114.3);
		NewSignActivity sign = openSignFromMyList();
		// Registered only after the screen opened, so this answer, with batch b1 and end 0, serves
		// the later lookups that the outside-work flow makes.
		BackendStandIn.put("/api/sign/record/singleByUser", "{\"batchId\":\"b1\",\"end\":0}");
		BackendStandIn.put("/api/sign/goout/getBatchByUserId",
				"[[{\"number\":\"1\",\"latitude\":30.5,\"longitude\":114.3,\"checkinTime\":\"2026-01-05 09:00:00\",\"end\":0}]]");

		click(sign, R.id.tv_activity_sign_out);
		// The start request is only sent once the confirm button in the dialog is tapped.
		ServiceHallJobsTest.tapInDialog("确认开启");
		assertEquals("sg1", lastRequest("/api/sign/goout/start").param("signGroupId"));
		Intent next = AppDriver.nextStarted();
		assertEquals(NewOutSideWorkActivity.class.getName(), next.getComponent().getClassName());
		NewOutSideWorkActivity trip = open(NewOutSideWorkActivity.class, next);
		// The trip screen reloads its batches for the same group sg1 as it opens.
		assertEquals("sg1", lastRequest("/api/sign/goout/getBatchByUserId").param("signGroupId"));
		assertTrue(AppDriver.visibleTexts(trip).contains("关闭外出办公"));
		AppDriver.pump(10); // the trip starts locating a second after it is shown

		// Ending the trip also needs the confirm dialog; the end request must carry batch b1 from
		// the record answer plus the sign and group ids.
		click(trip, R.id.open_close_tv);
		ServiceHallJobsTest.tapInDialog("确认关闭");
		BackendStandIn.Request end = lastRequest("/api/sign/goout/end");
		assertEquals("b1", end.param("batchId"));
		assertEquals("s1", end.param("signId"));
		assertEquals("sg1", end.param("signGroupId"));
		assertEquals("1", end.param("type"));
		assertEquals("关闭外出办公成功", toast());
	}

	/**
	 * One pending attendance a1 in group g1; the tap-row test below reuses it by text to build
	 * three rows.
	 */
	private static final String PENDING = "{\"attendances\":[{\"id\":\"a1\",\"name\":\"Dorm check\",\"attendanceType\":0,"
			+ "\"attendanceMin\":480,\"group\":{\"id\":\"g1\",\"name\":\"Class 3\"}}]}";

	@Test
	public void pendingAttendanceChecksInWhereTheUserIs() throws Exception {
		signIn();
		locateAt(30.5, 114.3);
		BackendStandIn.put("/api/social/user/task", PENDING);
		MyAttendanceListActivity list = open(MyAttendanceListActivity.class);
		// The shared task endpoint is told which list is wanted by type; "2" here, "0" for
		// homework and "3" for work plans.
		assertEquals("2", lastRequest("/api/social/user/task").param("type"));

		// Tapping the row's sign button checks in at the installed fix, so the record carries
		// latitude 30.5 and the locateAt address.
		click(list, R.id.tv_sign);

		JSONObject record = new JSONObject(lastRequest("/api/social/attendance/record/create").json);
		assertEquals("a1", record.getString("attendanceId"));
		assertEquals("7", record.getString("userId"));
		assertEquals(30.5, record.getDouble("latitude"), 1e-9);
		assertEquals("1 College Road", record.getString("address"));
	}

	@Test
	public void pendingAttendanceWaitsForALocationFix() {
		signIn();
		// A location whose type is TypeServerError, so the screen has no usable fix when the
		// button is tapped.
		BDLocation noFix = new BDLocation();
		noFix.setLocType(BDLocation.TypeServerError);
		LocationClient.setLocationForTests(noFix);
		BackendStandIn.put("/api/social/user/task", PENDING);
		MyAttendanceListActivity list = open(MyAttendanceListActivity.class);

		click(list, R.id.tv_sign);

		assertEquals("请等待定位成功.", toast());
		// Without a fix the tap only shows the wait toast and sends nothing.
		assertNull(lastRequest("/api/social/attendance/record/create"));
	}

	@Test
	public void myHomeworkListOpensTheHomework() {
		signIn();
		MyHomeworkListActivity list = openMyHomework();
		assertEquals("0", lastRequest("/api/social/user/task").param("type"));
		assertTrue(AppDriver.visibleTexts(list).contains("Essay on rivers"));
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// The first data row sits right after the header rows, so the header count is its child
		// index.
		View row = rows.getChildAt(rows.getHeaderViewsCount());
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_replyCount)).getText().toString());
		assertEquals("0", ((TextView) row.findViewById(R.id.tv_readCount)).getText().toString()); // no count in the answer

		// Tapping the row starts the detail screen with the homework id h1 from the list answer.
		clickRow(list, R.id.listView1, 0);

		Intent next = AppDriver.nextStarted();
		assertEquals(MyHomeworkDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("h1", next.getStringExtra("homeworkId"));
	}

	private MyHomeworkListActivity openMyHomework() {
		// One homework h1 with two replies; no read count is given, which is why the row shows
		// "0".
		BackendStandIn.put("/api/social/user/task", "{\"homeworks\":[{\"id\":\"h1\",\"title\":\"Essay on rivers\","
				+ "\"groupId\":\"g1\",\"replyCount\":2,\"createTime\":\"2026-01-05 08:00:00\"}]}");
		return open(MyHomeworkListActivity.class);
	}

	@Test
	public void homeworkReplyIsRefusedWhenEmptyAndSentWhenTyped() {
		signIn();
		clickRow(openMyHomework(), R.id.listView1, 0);
		// Registered after the row click but before the detail screen is opened, since opening it
		// asks for the homework.
		BackendStandIn.put("/api/social/homework/getHomeworkById", "{\"id\":\"h1\",\"userId\":\"9\",\"groupId\":\"g1\"}");
		MyHomeworkDetailActivity detail = open(MyHomeworkDetailActivity.class, AppDriver.nextStarted());
		// This button starts the reply screen, which is then opened from the started intent.
		click(detail, R.id.tv_iwilldo);
		WorkPlanReplyActivity reply = open(WorkPlanReplyActivity.class, AppDriver.nextStarted());

		// Sending with nothing typed is refused with a toast, and no reply request goes out.
		click(reply, R.id.right_text);
		assertEquals("请至少填写一项.", toast());
		assertNull(lastRequest("/api/social/group/replies/reply"));

		type(reply, R.id.alarm_des_edit, "Rivers shape valleys");
		click(reply, R.id.right_text);
		BackendStandIn.Request sent = lastRequest("/api/social/group/replies/reply");
		// The reply goes out with the typed text and the homework's group g1.
		assertEquals("Rivers shape valleys", sent.param("reply"));
		assertEquals("g1", sent.param("groupId"));
		assertEquals("发送成功！", toast());
	}

	@Test
	public void receivedDiaryShowsTheDaysCheckInsWithTimeAndPlace() {
		signIn();
		// A received report whose nested diary names author 9 and date 2026-01-05; those two
		// values drive the check-in lookup below.
		String diary = "{\"id\":\"d1\",\"groupId\":\"g1\",\"isRead\":1,\"diaryDate\":\"2026-01-05\",\"createTime\":\"2026-01-05\","
				+ "\"diary\":{\"userId\":\"9\",\"diaryDate\":\"2026-01-05\",\"createTime\":\"2026-01-05 18:00:00\",\"workSummary\":\"Lab\"}}";
		BackendStandIn.put("/api/social/diaries/getReportById", diary);
		BackendStandIn.put("/api/social/checkin/getByCreatorIdUserId", "[{\"checkinTime\":\"2026-01-05 08:01:00\",\"address\":\"东门\"},"
				+ "{\"checkinTime\":\"2026-01-05 17:59:00\",\"address\":\"图书馆\"}]");
		// as the received list opens a row (position 1, after its header)
		ArrayList<DiaryReceive> received = new ArrayList<>();
		// The list extra is built from the same JSON that the detail answer returns, so both
		// describe one report.
		received.add(JSONBuilder.getBuilder().jsonToObject(diary, DiaryReceive.class));
		WorkDiaryMyReceivedActivity screen = open(WorkDiaryMyReceivedActivity.class, new Intent(context, WorkDiaryMyReceivedActivity.class)
				.putExtra("data1", received).putExtra("index", 1).putExtra("groupType", 2));

		BackendStandIn.Request asked = lastRequest("/api/social/checkin/getByCreatorIdUserId");
		// The check-ins are asked for the diary's author and diary date, not for the signed-in
		// user.
		assertEquals("9", asked.param("assignUserId"));
		assertEquals("2026-01-05", asked.param("checkinDate"));
		ListView checkIns = (ListView) screen.findViewById(R.id.listView_qiandao);
		assertEquals(2, checkIns.getAdapter().getCount());
		// Each row is built with a null convert view and shows the check-in time and then the
		// address.
		assertEquals(Arrays.asList("2026-01-05 08:01:00", "东门"), AppDriver.visibleTexts(checkIns.getAdapter().getView(0, null, checkIns)));
		assertEquals(Arrays.asList("2026-01-05 17:59:00", "图书馆"), AppDriver.visibleTexts(checkIns.getAdapter().getView(1, null, checkIns)));
	}

	@Test
	public void myWorkPlansOpenTheReceivedPlan() {
		signIn();
		BackendStandIn.put("/api/social/user/task", "{\"arrangements\":[{\"id\":\"w1\",\"title\":\"Lab inventory\","
				+ "\"groupId\":\"g2\",\"sendDate\":\"2026-01-05 08:00:00\"}]}");
		MyWorkPlanListActivity list = open(MyWorkPlanListActivity.class);
		// Type "3" selects work plans, which the row turns into the received-plan detail.
		assertEquals("3", lastRequest("/api/social/user/task").param("type"));
		assertTrue(AppDriver.visibleTexts(list).contains("Lab inventory"));

		clickRow(list, R.id.listView1, 0);

		Intent next = AppDriver.nextStarted();
		assertNotNull(next);
		assertEquals(WorkReceiveDetailActivity.class.getName(), next.getComponent().getClassName());
		// The ids travel as serializable extras, so they are read with getSerializableExtra.
		assertEquals("w1", next.getSerializableExtra("id"));
		assertEquals("g2", next.getSerializableExtra("groupId"));
	}

	@Test
	public void publishedHomeworkAndSentPlansOpenTheirDetails() {
		signIn();
		// 我布置的作业: the homework with its replies
		BackendStandIn.put("/api/social/homework/getHomeworkByCreatorId", "[{\"id\":\"h2\",\"title\":\"Map reading\",\"groupId\":\"g1\"}]");
		HomeworkListActivity homework = open(HomeworkListActivity.class, new Intent(context, HomeworkListActivity.class)
				.putExtra("groupId", "g1").putExtra("groupType", 2));
		((TabHost) homework.findViewById(R.id.tabhost)).setCurrentTab(1);
		AppDriver.pump(5);
		// Both detail answers are registered before the click because the detail screen loads the
		// homework and its replies as it opens.
		BackendStandIn.put("/api/social/homework/getHomeworkById", "{\"id\":\"h2\",\"title\":\"Map reading\",\"content\":\"Pages 4-9\","
				+ "\"nickName\":\"Li\",\"groupId\":\"g1\",\"createTime\":\"2026-01-05 08:00:00\"}");
		BackendStandIn.put("/api/social/group/replies/findRepliesByModuleId", "[{\"id\":\"rp1\",\"sentUserId\":\"9\",\"nickName\":\"Wang\",\"text\":\"Done\"}]");
		ListView published = (ListView) homework.findViewById(R.id.listView2);
		// A null view and id 0 are enough for the item listener; the position is the first data
		// row after any headers.
		published.performItemClick(null, published.getHeaderViewsCount(), 0);
		MyPublishHomeworkDetailActivity detail = open(MyPublishHomeworkDetailActivity.class, AppDriver.nextStarted());
		assertEquals("h2", lastRequest("/api/social/homework/getHomeworkById").param("homeworkId"));
		assertEquals("h2", lastRequest("/api/social/group/replies/findRepliesByModuleId").param("moduleId"));
		assertEquals("Pages 4-9", ((TextView) detail.findViewById(R.id.hw_content)).getText().toString());
		ListView replies = (ListView) detail.findViewById(R.id.homework_reply_listview);
		// The replies list wraps its adapter for header rows, so the data count is read from the
		// wrapped adapter.
		assertEquals(1, ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter().getCount());

		// 我的发件: the plan as the list holds it
		BackendStandIn.put("/api/social/group/works/arrangements/sent/findMySentWorks", "[{\"id\":\"w2\",\"groupId\":\"g2\","
				+ "\"title\":\"Lab inventory\",\"content\":\"Count the scales\",\"readCount\":\"3\",\"replyCount\":\"1\",\"unReadCount\":\"2\"}]");
		// The sent plans are loaded for group g2 into the second list of the plans screen.
		WorkPlanListActivity plans = open(WorkPlanListActivity.class, new Intent(context, WorkPlanListActivity.class).putExtra("groupId", "g2"));
		ListView sent = (ListView) plans.findViewById(R.id.listView2);
		sent.performItemClick(null, sent.getHeaderViewsCount(), 0);
		WorkSendDetailActivity plan = open(WorkSendDetailActivity.class, AppDriver.nextStarted());
		// The detail shows title, content and a count line built from readCount 3, replyCount 1
		// and unReadCount 2.
		assertTrue(AppDriver.visibleTexts(plan).containsAll(java.util.Arrays.asList("标题：Lab inventory", "内容：Count the scales",
				"3人已读    1人有回复    2人未读")));
	}

	@Test
	public void pushedWorkPlanOpensTheReceivedPlan() {
		signIn();
		// The category and package aim the opened-notification broadcast at this app's receiver.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.brabeno.app.sxsfdx")
				.setPackage(context.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"context\":\"{\\\"moduleCode\\\":16,\\\"moduleId\\\":\\\"w1\\\","
						+ "\\\"parameters\\\":{\\\"groupId\\\":\\\"g2\\\"}}\"}");
		context.sendBroadcast(push);
		AppDriver.pump(2);

		// The receiver turns the push into a start of the received-plan detail, with id and group
		// as string extras.
		Intent next = AppDriver.nextStarted();
		assertEquals(WorkReceiveDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("w1", next.getStringExtra("id"));
		assertEquals("g2", next.getStringExtra("groupId"));
		open(WorkReceiveDetailActivity.class, next);
		// Opening that detail fetches the plan by the same id and group the push carried.
		BackendStandIn.Request detail = lastRequest("/api/social/group/works/arrangements/received/findMyReceivedWork");
		assertEquals("w1", detail.param("id"));
		assertEquals("g2", detail.param("groupId"));
	}

	// My team (service hall module 39)

	@Test
	public void teamIsCreatedFromMyTeamWithItsMembersAndAvatar() throws Exception {
		// The auth status 3 is set on the signed-in user before the module is tapped.
		User user = signIn();
		user.setAuthStatus(3);
		// clickModule taps service-hall module 39 and returns the intent it started, which must be
		// the team list.
		Intent next = ServiceHallJobsTest.clickModule(39);
		assertEquals(MyTeamActivity.class.getName(), next.getComponent().getClassName());
		// The member answer gives organization o1 for the user; it is registered before the team
		// list opens.
		BackendStandIn.put("/api/app/orgMember/getMemberByUserId", "{\"type\":1,\"employeeBean\":{\"organization\":{\"id\":\"o1\"}}}");
		MyTeamActivity teams = open(MyTeamActivity.class, next);
		click(teams, R.id.right_button);
		next = AppDriver.nextStarted();
		assertEquals(CreateTeamActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.clear(); // each member is then looked up as the stand-in echoes its userId
		BackendStandIn.put("/api/social/group/getGroupByUserId", "{\"owned\":[],\"adminned\":[],\"participated\":[]}");
		CreateTeamActivity form = open(CreateTeamActivity.class, next);
		assertEquals("选择群成员", ((TextView) form.findViewById(R.id.add_top_bg_button)).getText().toString());
		assertEquals("团队头像", ((TextView) form.findViewById(R.id.team_profile_layout)).getText().toString());

		click(form, R.id.add_top_bg_button);
		// The member picker's intent is read from the form's own shadow, so its result can be sent
		// back to that form.
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(PickTeamMemberActivity.class.getName(), pick.getComponent().getClassName());
		// The picker returns ids as one comma-separated string, here three ids.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("friendIds", "21,22,23"));
		ListView members = (ListView) form.findViewById(R.id.listview);
		// Members are looked up asynchronously, so the loop pumps up to 50 times until three rows
		// appear, then the assert gives a clear failure if they never do.
		for (int i = 0; i < 50 && members.getAdapter().getCount() < 3; i++) {
			AppDriver.pump(2);
		}
		assertEquals(3, members.getAdapter().getCount());

		click(form, R.id.team_profile_layout);
		Intent media = shadowOf(form).getNextStartedActivity();
		assertEquals(MediaPickerActivity.class.getName(), media.getComponent().getClassName());
		File photo = File.createTempFile("team", ".jpg");
		ArrayList<MediaItem> items = new ArrayList<>();
		// The media picker returns one photo item, which the form then sends to the cropping
		// screen.
		items.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photo)));
		shadowOf(form).receiveResult(media, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, items));
		Intent crop = shadowOf(form).getNextStartedActivity();
		assertEquals(PortraitActivity.class.getName(), crop.getComponent().getClassName());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 4 PNG stands as the cropped head image the form receives back.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("KEY_HEADCODE", png.toByteArray()));

		// putResponse sets the whole upload answer, code and result, whose small image id s9
		// becomes the group's smallImageUrl.
		BackendStandIn.putResponse("/media/upload/image",
				"{\"code\":200,\"result\":[{\"small\":{\"id\":\"s9\"},\"large\":{\"id\":\"l9\"}}]}");
		type(form, R.id.group_name_edit, "Lab team");
		// Saving uploads the image first and then creates the group; pump(10) lets both calls
		// finish.
		click(form, R.id.right_text);
		AppDriver.pump(10);

		JSONObject created = new JSONObject(lastRequest("/api/social/group/createAndAddUsers").json);
		assertEquals("Lab team", created.getJSONObject("group").getString("name"));
		assertEquals("s9", created.getJSONObject("group").getString("smallImageUrl"));
		// The picked ids are sent as a JSON array of strings in the order they were picked.
		assertEquals("[\"21\",\"22\",\"23\"]", created.getJSONArray("idList").toString());
		assertEquals("创建团队成功", toast());
	}

	@Test
	public void receivedAttendanceListEmptiesWhenARefreshFindsNoneLeft() throws Exception {
		signIn();
		// One received attendance record, so the list first holds one data row.
		BackendStandIn.put("/api/social/attendance/record/getByAssignId", "[{\"nickName\":\"Wang\",\"userAttendStatus\":1}]");
		AttendanceListActivity screen = open(AttendanceListActivity.class,
				new Intent(context, AttendanceListActivity.class).putExtra("groupId", "g1"));
		ListView rows = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(1, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());

		// every pending item handled: the pulled refresh answers an empty list
		BackendStandIn.put("/api/social/attendance/record/getByAssignId", "[]");
		// The list's refresh listener is private in XSwipeMenuListView, so it is read by
		// reflection to trigger the refresh that a pull gesture would.
		java.lang.reflect.Field listener = XSwipeMenuListView.class.getDeclaredField("mListViewListener");
		listener.setAccessible(true);
		((XSwipeMenuListView.IXListViewListener) listener.get(rows)).onRefresh();
		AppDriver.pump(10);

		// After the empty answer the list drops the old row instead of keeping it.
		assertEquals(0, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void teamInvitesTheMembersOfEveryPick() throws Exception {
		User user = signIn();
		user.setAuthStatus(3);
		BackendStandIn.put("/api/social/group/getGroupByUserId", "{\"owned\":[],\"adminned\":[],\"participated\":[]}");
		// Opened directly with type 4 rather than through the team list.
		CreateTeamActivity form = open(CreateTeamActivity.class, new Intent(context, CreateTeamActivity.class).putExtra("type", 4));
		ListView members = (ListView) form.findViewById(R.id.listview);
		// Two picks, "21,22" then "23"; the form must add the second pick to the first rather than
		// replace it.
		for (String picked : new String[] {"21,22", "23"}) {
			click(form, R.id.add_top_bg_button);
			shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("friendIds", picked));
			// Waits until the row count reaches this pick's size; on the second pick the size is 1
			// and two rows already exist, so this wait ends at once.
			for (int i = 0; i < 50 && members.getAdapter().getCount() < picked.split(",").length; i++) {
				AppDriver.pump(2);
			}
		}
		// This wait covers the second pick's lookup, which the loop above does not wait for, until
		// all three rows are present.
		for (int i = 0; i < 50 && members.getAdapter().getCount() < 3; i++) {
			AppDriver.pump(2);
		}
		assertEquals(3, members.getAdapter().getCount());

		click(form, R.id.team_profile_layout);
		Intent media = shadowOf(form).getNextStartedActivity();
		ArrayList<MediaItem> items = new ArrayList<>();
		items.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(File.createTempFile("team", ".jpg"))));
		shadowOf(form).receiveResult(media, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA_SELECTED, items));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("KEY_HEADCODE", png.toByteArray()));
		BackendStandIn.putResponse("/media/upload/image",
				"{\"code\":200,\"result\":[{\"small\":{\"id\":\"s9\"},\"large\":{\"id\":\"l9\"}}]}");
		type(form, R.id.group_name_edit, "Lab team");
		click(form, R.id.right_text);
		AppDriver.pump(10);

		JSONObject created = new JSONObject(lastRequest("/api/social/group/createAndAddUsers").json);
		// All three ids from both picks are sent in the create request.
		assertEquals("[\"21\",\"22\",\"23\"]", created.getJSONArray("idList").toString());
	}

	@Test
	public void pendingAttendanceIsListedOnceAfterTheCheckIn() {
		signIn();
		locateAt(30.5, 114.3);
		BackendStandIn.put("/api/social/user/task", PENDING);
		MyAttendanceListActivity list = open(MyAttendanceListActivity.class);

		click(list, R.id.tv_sign);

		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// Only data rows are counted: adapter count less headers and footers, which must still be
		// 1 after the check-in.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}

	@Test
	public void myLeaveWithoutItsUserOpensItsForm() {
		signIn();
		// A one-page history answer whose single row has only an id and a nick name.
		BackendStandIn.put("/api/sign/leaveOvertime/getUserHistoryPage",
				"{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"id\":\"l1\",\"nickName\":\"Li\"}]}");
		MyLeaveOverTimeListActivity list = open(MyLeaveOverTimeListActivity.class,
				new Intent(context, MyLeaveOverTimeListActivity.class).putExtra("groupId", "g1").putExtra("type", 0));

		// The row still opens the leave form with its id l1, despite the missing user fields.
		clickRow(list, R.id.listview1, 0);

		Intent next = AppDriver.nextStarted();
		assertEquals(NewMySignLeaveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("l1", next.getStringExtra("id"));
	}

	@Test
	public void pendingAttendanceChecksInTheTappedRow() throws Exception {
		signIn();
		locateAt(30.5, 114.3);
		// The substring cuts PENDING down to its one attendance object: index 16 is just after the
		// opening of the attendances array, and the last two characters closing the array and
		// object are dropped.
		String a1 = PENDING.substring(16, PENDING.length() - 2);
		// The copies only differ in their id, so a3 can only come from the third row.
		BackendStandIn.put("/api/social/user/task", "{\"attendances\":[" + a1 + "," + a1.replace("a1", "a2") + "," + a1.replace("a1", "a3") + "]}");
		MyAttendanceListActivity list = open(MyAttendanceListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listView1);

		// A fresh view is built for the third data row and its own sign button clicked, so the
		// send must use that row's attendance.
		rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows).findViewById(R.id.tv_sign).performClick();
		AppDriver.pump(10);

		assertEquals("a3", new JSONObject(lastRequest("/api/social/attendance/record/create").json).getString("attendanceId"));
	}

	@Test
	public void diaryReportersWithNoMemberFoundStayAtNextStep() {
		signIn();
		SetDiaryReporterActivity screen = open(SetDiaryReporterActivity.class, new Intent(context, SetDiaryReporterActivity.class)
				.putExtra("friends", new ArrayList<Friend>()).putExtra("groupId", "g1"));
		click(screen, R.id.next_step_btn);
		assertEquals("没有有效人员，请返回选择", toast());
		// The screen stays put: the toast is shown and no next screen starts.
		assertNull(nextStartedActivity());
	}

	@Test
	public void receivedDiaryOpensWhenItsDetailHasNoDiary() {
		signIn();
		// A report with no nested diary object.
		String report = "{\"id\":\"d1\",\"groupId\":\"g1\",\"isRead\":1}";
		BackendStandIn.put("/api/social/diaries/getReportById", report);
		ArrayList<DiaryReceive> received = new ArrayList<>();
		received.add(JSONBuilder.getBuilder().jsonToObject(report, DiaryReceive.class));
		WorkDiaryMyReceivedActivity screen = open(WorkDiaryMyReceivedActivity.class, new Intent(context, WorkDiaryMyReceivedActivity.class)
				.putExtra("data1", received).putExtra("index", 1).putExtra("groupType", 2));
		assertNotNull(lastRequest("/api/social/diaries/getReportById"));
		// The screen still opens, and its second date field is left empty.
		assertEquals("", ((TextView) screen.findViewById(R.id.tv_date2)).getText().toString());
	}

	@Test
	public void reportReceiversOfALeaderAreListedByName() {
		signIn();
		// The first receiver has an alias, the second only a user nick name; the screen should
		// list them by "Zhang" and "Wang".
		BackendStandIn.put("/api/social/diaries/config/leadership/user/getLeaderConfig",
				"[{\"id\":\"u1\",\"userId\":\"21\",\"groupUser\":{\"alias\":\"Zhang\",\"user\":{\"id\":\"21\",\"nickName\":\"Z\"}}},"
				+ "{\"id\":\"u2\",\"userId\":\"22\",\"groupUser\":{\"user\":{\"id\":\"22\",\"nickName\":\"Wang\"}}}]");
		WorkSetReceiveMemberActivity screen = open(WorkSetReceiveMemberActivity.class, new Intent(context, WorkSetReceiveMemberActivity.class)
				.putExtra("groupId", "g1").putExtra("configId", "c1").putExtra("groupType", 1));
		// The leader config is asked for with the config id from the intent.
		assertEquals("c1", lastRequest("/api/social/diaries/config/leadership/user/getLeaderConfig").param("configId"));
		java.util.List<String> texts = AppDriver.visibleTexts(screen);
		// The visible texts are passed as the failure message so a missing name shows what the
		// screen listed instead.
		assertTrue(texts.toString(), texts.contains("Zhang") && texts.contains("Wang"));
		assertTrue(texts.toString(), texts.contains("添加")); // the row under the list that adds receivers
	}
}
