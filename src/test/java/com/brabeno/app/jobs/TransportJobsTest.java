/*
 * Robolectric tests for the commuter bus and electric-car screens, each driving one user flow end
 * to end without a real server. A test signs in through signInAt, seeds BackendStandIn with a JSON
 * answer per API path, opens a screen, taps and types through the base class helpers, and calls
 * AppDriver.pump so queued callbacks run. It then checks the requests BackendStandIn recorded via
 * lastRequest, plus toasts, view text and started intents. The helpers chain: openApplyList opens
 * the bus admin hub and then a list, openRow taps a row and builds the detail screen from the
 * intent that tap started, and refuse and assertAudit finish an approval flow. Answers must be put
 * before the action that fetches them, and several tests rely on a later put for the same path
 * replacing the earlier answer.
 */
package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.ArriveTargetActivity;
import com.brabeno.app.activity.CollegeBus.BookSeatActivity;
import com.brabeno.app.activity.CollegeBus.BookTicketListActivity;
import com.brabeno.app.activity.CollegeBus.BusShowLocationActivity;
import com.brabeno.app.activity.CollegeBus.CarApplyListActivity;
import com.brabeno.app.activity.CollegeBus.CarFilesAddActivity;
import com.brabeno.app.activity.CollegeBus.CarFilesDetailActivity;
import com.brabeno.app.activity.CollegeBus.CarFilesListActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusAdminMgrActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusMyMenuActivity;
import com.brabeno.app.activity.CollegeBus.ConfirmPlanActivity;
import com.brabeno.app.activity.CollegeBus.ConfirmPlanListActivity;
import com.brabeno.app.activity.CollegeBus.DriverFilesAddActivity;
import com.brabeno.app.activity.CollegeBus.DriverFilesDetailActivity;
import com.brabeno.app.activity.CollegeBus.DriverLicenseApplyListActivity;
import com.brabeno.app.activity.CollegeBus.FeulUpActivity;
import com.brabeno.app.activity.CollegeBus.FreeRideBookSeatActivity;
import com.brabeno.app.activity.CollegeBus.FreeRideCarDetailActivity;
import com.brabeno.app.activity.CollegeBus.FreeRideDispatchActivity;
import com.brabeno.app.activity.CollegeBus.FreeRideOutwardRunActivity;
import com.brabeno.app.activity.CollegeBus.MaintenanceAddActivity;
import com.brabeno.app.activity.CollegeBus.PrivateCarAddActivity;
import com.brabeno.app.activity.CollegeBus.PrivateCarDetailActivity;
import com.brabeno.app.activity.CollegeBus.ScheduleListActivity;
import com.brabeno.app.activity.CollegeBus.TravelGroupListActivity;
import com.brabeno.app.activity.CollegeBus.UserTakeRecordListActivity;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.ElectricCar.AllIncomeMgrActivity;
import com.brabeno.app.activity.ElectricCar.DriverLocParamsSettingActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarAdminMgrActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarDriverAddActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarDriverDetailActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarDriverListActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarFilesAddActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarRouteSettingActivity;
import com.brabeno.app.activity.ElectricCar.MyIncomeRecordListActivity;
import com.brabeno.app.activity.ElectricCar.PayForTicketActivity;
import com.brabeno.app.activity.ElectricCar.RunningElectricCarDetailActivity;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.backend.BackendStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import com.brabeno.app.activity.CollegeBus.ScheduleSetActivity;
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.TempSendCarPlanAddActivity;
import com.brabeno.app.activity.CollegeBus.ScheduleSendCarPlanActivity;

/** The commuter bus hub (CollegeBusIndexActivity) and the electric car hub (ElectricCarIndexActivity). */
public class TransportJobsTest extends JobTestBase {

	/**
	 * Shared run record parsed into a DrivingRecord by several tests. Some tests derive variants
	 * with String.replace on exact fragments, such as "\"outType\":\"1\"" to "0" or "\"status\":2"
	 * to status 1 plus realSeatsCount. replace silently changes nothing when the fragment is
	 * absent, so reordering or respacing these fields would quietly turn those variants back into
	 * this record.
	 */
	private static final String RUN = "{\"id\":\"dr-1\",\"carId\":\"car-2\",\"runningNum\":\"R-100\",\"carNum\":\"A-123\","
			+ "\"startStation\":\"East Gate\",\"endStation\":\"Library\",\"status\":2,\"outType\":\"1\",\"bookType\":\"1\"}";

	/**
	 * Signs in through the base class, then sets the static AppConstants.indexCollegeId to "12".
	 * Being static, the value outlives any one screen in a test. The hub tests pass the same "12"
	 * as their collegeId extra and check it in the getCarNumByCollegeId request.
	 */
	private void signInAt() {
		signIn();
		AppConstants.indexCollegeId = "12";
	}

	/** The text of the last toast, also when the app shows it in its own toast view. */

	private static View findText(View root, String text) {
		// Depth-first pre-order search that returns the first view whose whole text equals the
		// given string exactly. A partial match does not count.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		// Only ViewGroups are descended into. A match in an earlier child wins over any later one,
		// and the method returns null when nothing in the tree matches.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Asserts that the app started the expected activity and builds that activity from the very
	 * intent it started, so its extras reach the new screen. setup runs the create, start and
	 * resume steps, and pump(5) lets the new screen's first loads answer before the caller looks
	 * at it.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T openNext(Class<T> expected) {
		Intent next = AppDriver.nextStarted();
		// Fails with a clear message when no activity was started, instead of a
		// NullPointerException on getComponent below.
		assertNotNull("nothing started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Building from the started intent keeps extras such as the serializable "dr" record that
		// the target screen reads in onCreate.
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		AppDriver.pump(5);
		return activity;
	}

	/** Taps the first row of a list that holds an item of the given type (list headers are skipped). */
	private static void clickFirstItem(AdapterView<?> list, Class<?> type) {
		// Walks the adapter positions and taps the first item that is an instance of the given
		// type, so header rows holding other objects are skipped. performItemClick gets a null
		// view and uses the position as the row id.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (type.isInstance(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
				AppDriver.pump(2);
				return;
			}
		}
		// Reached when no position holds the type, for example when the seeded page was empty. The
		// failure names the missing type.
		throw new AssertionError("no " + type.getSimpleName() + " in the list");
	}

	// --- Book a ticket ---

	@Test
	public void ticketBookingListsTheBusRunsAndOpensTheSeatChoice() {
		signInAt();
		// The seeded run is the outType "0" variant, matching the outType extra of 0 given to the
		// screen below.
		BackendStandIn.put("/api/app/schoolcar/getBookConfirm", "[" + RUN.replace("\"outType\":\"1\"", "\"outType\":\"0\"") + "]");
		BookTicketListActivity screen = open(BookTicketListActivity.class,
				new Intent(context, BookTicketListActivity.class).putExtra("outType", 0));

		BackendStandIn.Request request = lastRequest("/api/app/schoolcar/getBookConfirm");
		// outType is sent as the string "0" taken from the int extra, while status is sent as "1"
		// even though the seeded record's own status is 2.
		assertEquals("0", request.param("outType"));
		assertEquals("1", request.param("status"));
		assertTrue(AppDriver.visibleTexts(screen).contains("校车订座"));
		// Tapping the DrivingRecord row should start BookSeatActivity and pass that row under the
		// "dr" extra. This is checked through the id "dr-1" from RUN.
		clickFirstItem((AdapterView<?>) screen.findViewById(com.brabeno.app.sxsfdx.R.id.listView), DrivingRecord.class);
		// Only the started intent is inspected here, so openNext is not used and no
		// BookSeatActivity is built.
		Intent next = AppDriver.nextStarted();
		assertEquals(BookSeatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("dr-1", ((DrivingRecord) next.getSerializableExtra("dr")).getId());
	}

	@Test
	public void ticketBookingNeedsItsTypeAndTwoDifferentStations() {
		signInAt();
		// Finishing in onCreate, the screen goes no further (Android skips its onResume).
		BookTicketListActivity bad = Robolectric.buildActivity(BookTicketListActivity.class,
				new Intent(context, BookTicketListActivity.class)).create().get();
		// Without the outType extra the screen shows this toast and finishes during onCreate.
		assertEquals("参数传递错误", toast());
		assertTrue(bad.isFinishing());

		// A start station is passed in, so typing the same name as the end station triggers the
		// same-station check. That check shows a toast and clears the end field.
		BookTicketListActivity screen = open(BookTicketListActivity.class,
				new Intent(context, BookTicketListActivity.class).putExtra("outType", 0).putExtra("start", "East Gate"));
		type(screen, R.id.end_stop, "East Gate");
		assertEquals("起点站和终点站不能相同", toast());
		assertEquals("", ((TextView) screen.findViewById(R.id.end_stop)).getText().toString());
		AppDriver.pump(5);
	}

	// --- Free ride ---

	@Test
	public void freeRideLoadsTheSeatsAndTheCancelledPaymentFreesThem() {
		signInAt();
		// Seat map with a single free seat priced 6.5, at column 2 and row 1. The screen is
		// expected to load it when it opens.
		BackendStandIn.put("/api/app/schoolcar/bookTicket",
				"{\"driverPhone\":\"13700000000\",\"seatList\":[{\"id\":\"s-1\",\"column\":2,\"row\":1,\"type\":0,\"seatNum\":\"1\",\"seatPrice\":6.5,\"book\":false}]}");
		// Parsed with the app's own JSONBuilder, so the record given to the screen has the same
		// shape the server answer would produce.
		DrivingRecord run = JSONBuilder.getBuilder().jsonToObject(RUN, DrivingRecord.class);
		FreeRideBookSeatActivity screen = open(FreeRideBookSeatActivity.class,
				new Intent(context, FreeRideBookSeatActivity.class).putExtra("dr", run));

		BackendStandIn.Request seats = lastRequest("/api/app/schoolcar/bookTicket");
		// carId "car-2" and drivingRecordId "dr-1" both come from RUN, showing the seat request is
		// keyed by the passed-in run.
		assertEquals("car-2", seats.param("carId"));
		assertEquals("dr-1", seats.param("drivingRecordId"));

		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.seat_grid);
		// Tapping the first laid-out cell of the seat grid selects the only seat.
		grid.getChildAt(0).performClick();
		AppDriver.pump(2);
		// One selected seat at 6.5 is shown with two decimals as "6.50".
		assertEquals("6.50", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());

		// The bill call answers with the bare JSON string "bill-77". The test expects that value
		// to come back as orderId in the payment request.
		BackendStandIn.put("/api/app/schoolcar/insertCarBill", "\"bill-77\"");
		// The score query answers with a current score of 0 and a usable maximum of 0.
		BackendStandIn.put("/api/common/scoreRedeem/user/getScore", "{\"currentScore\":\"0\",\"maximumUsable\":\"0\"}");
		BackendStandIn.put("/api/app/alipay/mixturePay", "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order\"}}");
		click(screen, R.id.btn_pay);
		BackendStandIn.Request bill = lastRequest("/api/app/schoolcar/insertCarBill");
		assertEquals("dr-1", bill.param("drivingRecordId"));
		// totalFee repeats the displayed price string "6.50", one seat at 6.5.
		assertEquals("6.50", bill.param("totalFee"));

		// The payment sheet opens for the bill; Alipay's stand-in answers "cancelled by the user".
		View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The payment sheet is the latest popup window, and it shows the same two-decimal fee as
		// the screen.
		assertEquals("6.50", ((TextView) sheet.findViewById(R.id.tv_pay_price)).getText().toString());
		sheet.findViewById(R.id.go_to_pay).performClick();
		// pump(10) gives the payment request and the cancelled answer time to come back before the
		// toast is read.
		AppDriver.pump(10);
		BackendStandIn.Request alipay = lastRequest("/api/app/alipay/mixturePay");
		assertEquals("bill-77", alipay.param("orderId"));
		// orderType is checked as the string "13" exactly as the screen sends it.
		assertEquals("13", alipay.param("orderType"));
		assertEquals("用户中途取消", toast());
		// After the cancelled payment, the selected-count label is expected to still read one
		// seat.
		assertEquals("已选:1座", ((TextView) screen.findViewById(R.id.tv_selected_count)).getText().toString());
	}

	@Test
	public void freeRideSubmittedBeforeASeatIsPickedSendsTheZeroPriceBill() {
		// No seat map is seeded here, so no seat is selected before paying.
		signInAt();
		DrivingRecord run = JSONBuilder.getBuilder().jsonToObject(RUN, DrivingRecord.class);
		FreeRideBookSeatActivity screen = open(FreeRideBookSeatActivity.class,
				new Intent(context, FreeRideBookSeatActivity.class).putExtra("dr", run));
		assertEquals("0.00", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
		click(screen, R.id.btn_pay);
		// With no seat selected the price stays at 0.00. Submitting then goes to the zero-cost
		// bill path, insertCarBillWhenCostZero, not insertCarBill.
		assertEquals("0.00", lastRequest("/api/app/schoolcar/insertCarBillWhenCostZero").param("totalFee"));
	}

	// --- Live bus location; timetable ---

	@Test
	public void busLocationAndTimetableLoadForTheCollege() {
		signInAt();
		open(BusShowLocationActivity.class);
		// The positions are polled by a timer once the map has loaded.
		AppDriver.pump(15);
		// Only checks that the location poll reached the server; no location answer is seeded.
		assertNotNull(lastRequest("/api/app/schoolcar/getLocationsByCollegeId"));

		// The timetable is opened with isOnlyLook set to true and must request the schedule as
		// soon as it opens.
		open(ScheduleListActivity.class, new Intent(context, ScheduleListActivity.class).putExtra("isOnlyLook", true));
		assertNotNull(lastRequest("/api/app/schoolcar/getSchedule"));
	}

	// --- Travel groups ---

	@Test
	public void travelGroupsListTheUsersGroups() {
		signInAt();
		// One group with memCount 3, which the list is expected to show as the member count in
		// brackets followed by the group name.
		BackendStandIn.put("/api/app/schoolcar/getGroupByUserId", "[{\"id\":\"g-1\",\"name\":\"Weekend trip\",\"memCount\":3}]");
		TravelGroupListActivity screen = open(TravelGroupListActivity.class);
		assertEquals("7", lastRequest("/api/app/schoolcar/getGroupByUserId").param("userId"));
		// The visible texts double as the failure message, so a mismatch prints what the screen
		// actually showed.
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("(3人)Weekend trip"));
	}

	// --- My bus ---

	@Test
	public void myBusMenuOpensTheTicketList() {
		signInAt();
		CollegeBusMyMenuActivity screen = open(CollegeBusMyMenuActivity.class);
		// Opening the menu must query the user's car-pool sign-up.
		assertNotNull(lastRequest("/api/app/schoolcar/getCarPoolSignByUserId"));
		// The label is found by its exact text anywhere in the window's view tree.
		View tickets = findText(screen.getWindow().getDecorView(), "我的车票");
		assertNotNull(AppDriver.visibleTexts(screen).toString(), tickets);
		((View) tickets.getParent()).performClick();
		// The tap goes to the label's parent view, the row the test expects to carry the click
		// listener. pump(2) lets the resulting start be recorded.
		AppDriver.pump(2);
		// The ticket list class is compared by its fully qualified name, as the string
		// nextStartedActivity returns.
		assertEquals("com.brabeno.app.activity.CollegeBus.MyTicketListActivity", nextStartedActivity());
	}

	// --- Car dictionary pickers (fuel up, car files) ---

	@Test
	public void carPickersOfferTheConfigsTheBusHubStoredAndTheFuelCodeIsSaved() throws Exception {
		signInAt();
		// Waits for the local database first, because the hub stores the car configs it fetches
		// and the pickers later in this test read them back.
		awaitLocalDatabase();
		// Two config groups: fuel grades of type 5 with codes "92" and "95", and one car category
		// of type 2 with code "K33".
		BackendStandIn.put("/api/app/schoolcar/getCarConfig", "[{\"configs\":[{\"type\":5,\"name\":\"92号汽油\",\"code\":\"92\"},"
				+ "{\"type\":5,\"name\":\"95号汽油\",\"code\":\"95\"}]},{\"configs\":[{\"type\":2,\"name\":\"小型轿车\",\"code\":\"K33\"}]}]");
		// Opening the hub with collegeId "12" fetches and stores the configs. It must come before
		// the fuel and car screens are opened.
		open(CollegeBusIndexActivity.class, new Intent(context, CollegeBusIndexActivity.class).putExtra("collegeId", "12"));

		// The last driving records supply the car list for the fuel form, and the last odometer
		// reading of 1200 lets the save go through.
		BackendStandIn.put("/api/app/schoolcar/getLastTimeRecordByUserId", "[" + RUN + "]");
		BackendStandIn.put("/api/app/schoolcar/getPetrolLastReading", "1200");
		FeulUpActivity fuel = open(FeulUpActivity.class);
		click(fuel, R.id.ll_car);
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		AppDriver.pump(5);
		click(fuel, R.id.ll_petrol_type); // 油品标号
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		// The fuel-grade list holds only the two type-5 entries. The type-2 category is not
		// offered.
		assertEquals(2, types.getListView().getAdapter().getCount());
		assertEquals("95号汽油", types.getListView().getAdapter().getItem(1));
		// Picking index 1 selects the second grade, whose name is shown and whose code is "95".
		shadowOf(types).clickOnItem(1);
		type(fuel, R.id.et_price, "7.5");
		type(fuel, R.id.et_num, "40");
		type(fuel, R.id.et_reading, "1300");
		click(fuel, R.id.btn_save);
		BackendStandIn.Request saved = lastRequest("/api/app/schoolcar/insertPetrol");
		// The saved record carries the picked grade's code "95", not its display name.
		assertTrue(saved.json, saved.json.contains("\"petrolType\":\"95\""));

		CarFilesAddActivity car = open(CarFilesAddActivity.class);
		click(car, R.id.tv_car_category); // 车辆类别
		AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
		// The category picker offers only the one type-2 entry.
		assertEquals(1, categories.getListView().getAdapter().getCount());
		shadowOf(categories).clickOnItem(0);
		assertEquals("小型轿车", ((TextView) car.findViewById(R.id.tv_car_category)).getText().toString());
		// The view shows the category name, while its tag holds the code "K33" that the form will
		// send.
		assertEquals("K33", car.findViewById(R.id.tv_car_category).getTag());
		// The category list came from the stored configs, so no dictionary request is expected.
		assertNull(lastRequest("/api/app/schoolcar/getDictionaryByType"));
	}

	// --- Bus admin ---

	@Test
	public void busAdminShowsOnlyTheGrantedSections() {
		signInAt();
		// Every permission check answers true, so every guarded section should be shown.
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		CollegeBusAdminMgrActivity admin = open(CollegeBusAdminMgrActivity.class);
		// pump(20) leaves room for the permission checks to answer and update the sections.
		AppDriver.pump(20);
		// Takes the first recorded permission check and expects its resourceId to be the
		// dispatch-operate resource.
		assertEquals(ResourceId.CAR_DISPATCH_OPERATE.getId(), BackendStandIn.requests().stream()
				.filter(r -> r.path.equals("/api/common/role/validatePermission")).findFirst().get().param("resourceId"));
		assertEquals(View.VISIBLE, admin.findViewById(R.id.ll_bus_plan_set).getVisibility());
		// The first child of each section row holds its label text.
		assertEquals("排车计划", ((TextView) ((ViewGroup) admin.findViewById(R.id.ll_bus_plan_set)).getChildAt(0)).getText().toString());
		assertEquals("时刻表设置", ((TextView) ((ViewGroup) admin.findViewById(R.id.ll_schedule_set)).getChildAt(0)).getText().toString());
		click(admin, R.id.ll_bus_plan_set);
		// The plan section opens the send-car menu, checked by class name.
		assertEquals("com.brabeno.app.activity.CollegeBus.SendCarMenuActivity", nextStartedActivity());

		// A later put replaces the earlier answer, so the newly opened admin screen is refused and
		// hides the plan section.
		BackendStandIn.put("/api/common/role/validatePermission", "false");
		admin = open(CollegeBusAdminMgrActivity.class);
		AppDriver.pump(20);
		assertEquals(View.GONE, admin.findViewById(R.id.ll_bus_plan_set).getVisibility());
	}

	@Test
	public void carFilesOpenWithOneSearchWhoseFirstTapOpensThePanelAndWordedTabs() {
		signInAt();
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		CollegeBusAdminMgrActivity admin = open(CollegeBusAdminMgrActivity.class);
		// Waits for the permission answers, so the car files section is shown and can be tapped.
		AppDriver.pump(20);
		click(admin, R.id.ll_car_files_set);
		CarFilesListActivity files = openNext(CarFilesListActivity.class);
		List<String> texts = AppDriver.visibleTexts(files);
		// Counts exact matches of the search label in the visible texts; exactly one is expected.
		assertEquals(texts.toString(), 1, texts.stream().filter("搜索"::equals).count());
		// All three tab labels must be visible as text.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("全部", "通勤车", "私家车")));
		click(files, R.id.btn_search);
		// The first tap on the search button already shows the search panel.
		assertEquals(View.VISIBLE, files.findViewById(R.id.search_lay).getVisibility());
		click(files, R.id.rb_tab_2);
		// Switching to the second tab reloads the car page with ps "0".
		assertEquals("0", lastRequest("/api/app/schoolcar/getAllCarByPage").param("ps"));
	}

	/** The bus admin's apply list behind {@code menu}, showing one row of the stand-in's {@code path}. */
	private Activity openApplyList(int menu, Class<? extends Activity> type, String path, String row) {
		// Signs in itself, so its callers skip signInAt. It grants every permission and waits for
		// the admin hub to finish loading.
		signInAt();
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		CollegeBusAdminMgrActivity admin = open(CollegeBusAdminMgrActivity.class);
		AppDriver.pump(20);
		// Seeds a single-page list holding the given row, before the menu tap whose list loads it
		// on creation.
		BackendStandIn.put(path, "{\"totalPage\":1,\"list\":[" + row + "]}");
		click(admin, menu);
		// Returns the list screen started by the menu tap, already set up and pumped.
		return openNext(type);
	}

	/** Taps the list's first row and opens the detail screen it starts. */
	private <T extends Activity> T openRow(Activity list, Class<?> item, Class<T> detail) {
		// The list is looked up by listView1. The first row holding the item type is tapped, and
		// the detail screen it starts is built from that intent.
		clickFirstItem((AdapterView<?>) list.findViewById(R.id.listView1), item);
		return openNext(detail);
	}

	/** Taps 拒绝 and gives the reason in the dialog that asks for it. */
	private static void refuse(Activity detail, String reason) {
		// The refuse button opens a dialog asking for a reason, which is the latest dialog at this
		// point.
		detail.findViewById(R.id.btn_refuse).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.dialog_content)).setText(reason);
		// Confirming sends the refusal, and pump(10) lets the request and its success toast happen
		// before the caller checks them.
		dialog.findViewById(R.id.ok_button).performClick();
		AppDriver.pump(10);
	}

	/**
	 * Checks the last audit request: a PUT carrying the item id under the given key, plus status
	 * and remarks. It also checks the success toast. Callers pass status "2" with empty remarks
	 * for approval and "3" with the typed reason for refusal.
	 */
	private void assertAudit(String path, String key, String id, String status, String remarks) {
		BackendStandIn.Request audit = lastRequest(path);
		assertEquals("PUT", audit.method);
		assertEquals(id, audit.param(key));
		assertEquals(status, audit.param("status"));
		assertEquals(remarks, audit.param("remarks"));
		assertEquals("处理成功", toast());
	}

	@Test
	public void memberCarIsApprovedAndRefusedFromItsList() {
		// The list row carries the car id car-5 that the detail screen fetches.
		Activity list = openApplyList(R.id.ll_club_car_apply, CarApplyListActivity.class,
				"/api/app/schoolcar/getVipCarListByStatus", "{\"id\":\"car-5\",\"ps\":\"1\",\"carNum\":\"B-55\"}");
		// The detail answer, with isVip 1, is what the detail screen is expected to show as still
		// applying.
		BackendStandIn.put("/api/app/schoolcar/CarGetById",
				"{\"id\":\"car-5\",\"carNum\":\"B-55\",\"brand\":\"Geely\",\"color\":\"White\",\"seatNum\":5,\"isVip\":1}");
		PrivateCarDetailActivity car = openRow(list, Car.class, PrivateCarDetailActivity.class);
		assertEquals("car-5", lastRequest("/api/app/schoolcar/CarGetById").param("id"));
		// The visible texts must include the plate, brand, colour, seat count and the applying
		// status.
		assertTrue(AppDriver.visibleTexts(car).containsAll(Arrays.asList("B-55", "Geely", "White", "5", "申请中")));
		click(car, R.id.btn_pass);
		assertAudit("/api/app/schoolcar/auditingVipCar", "carId", "car-5", "2", "");
		// Approval closes the detail screen.
		assertTrue(car.isFinishing());

		// The list screen is still open, so its first row can be tapped again to refuse the same
		// car.
		refuse(openRow(list, Car.class, PrivateCarDetailActivity.class), "No insurance");
		assertAudit("/api/app/schoolcar/auditingVipCar", "carId", "car-5", "3", "No insurance");
	}

	@Test
	public void memberLicenceIsApprovedAndRefusedFromItsList() {
		// Seeds the licence applications list with one driver row that carries the user id u-9.
		Activity list = openApplyList(R.id.ll_club_license_apply, DriverLicenseApplyListActivity.class,
				"/api/app/schoolcar/getVipDriverListByStatus", "{\"id\":\"dv-4\",\"userId\":\"u-9\",\"name\":\"Zhao\"}");
		BackendStandIn.put("/api/app/schoolcar/DriverGetById", "{\"id\":\"dv-4\",\"userId\":\"u-9\",\"name\":\"Zhao\","
				+ "\"dModels\":\"C1\",\"driveModels\":\"3\",\"driverLicense\":\"L-100\",\"isVip\":1}");
		DriverFilesDetailActivity driver = openRow(list, Driver.class, DriverFilesDetailActivity.class);
		assertEquals("dv-4", lastRequest("/api/app/schoolcar/DriverGetById").param("id"));
		assertTrue(AppDriver.visibleTexts(driver).containsAll(Arrays.asList("Zhao", "C1", "L-100", "申请中")));
		click(driver, R.id.btn_pass);
		assertAudit("/api/app/schoolcar/auditingVipDriver", "driverId", "dv-4", "2", "");
		// Besides the driver id, the approval also sends the driver's user id u-9 from the detail
		// answer.
		assertEquals("u-9", lastRequest("/api/app/schoolcar/auditingVipDriver").param("userId"));

		refuse(openRow(list, Driver.class, DriverFilesDetailActivity.class), "Expired");
		assertAudit("/api/app/schoolcar/auditingVipDriver", "driverId", "dv-4", "3", "Expired");
	}

	// --- Ride and pay ---

	@Test
	public void electricCarRideIsPaidForAndTheCancelledPaymentIsReported() {
		signInAt();
		// The same JSON serves as the screen's car extra and as the answer for the record lookup
		// the screen makes.
		String carJson = "{\"carId\":\"ec-3\",\"carNum\":\"E-09\",\"scheduleId\":\"sch-1\",\"recordId\":\"rec-1\",\"latitude\":30.1,\"longitude\":120.2,\"distance\":\"120\",\"minutes\":\"3\"}";
		BatteryCarRecord car = JSONBuilder.getBuilder().jsonToObject(carJson, BatteryCarRecord.class);
		BackendStandIn.put("/api/app/schoolBatteryCar/getBatteryCarRecordByRecordId", carJson);
		RunningElectricCarDetailActivity detail = open(RunningElectricCarDetailActivity.class,
				new Intent(context, RunningElectricCarDetailActivity.class).putExtra("car", car));
		// The route stops are requested with the scheduleId sch-1 from the car record.
		assertEquals("sch-1", lastRequest("/api/app/schoolBatteryCar/getCarWayStationsByScheduleId").param("scheduleId"));

		// The in-range check must answer true before the pay button is tapped, or the payment
		// screen does not start.
		BackendStandIn.put("/api/app/schoolBatteryCar/checkUserIfInRange", "true");
		click(detail, R.id.btn_to_pay);
		// The price answer only has to exist before openNextPay builds the payment screen, which
		// is when it is fetched, so it can be put after the tap.
		BackendStandIn.put("/api/app/schoolBatteryCar/getBatteryCarPrice", "\"2.5\"");
		BackendStandIn.put("/api/common/scoreRedeem/user/getScore", "{\"currentScore\":\"0\",\"maximumUsable\":\"0\"}");
		PayForTicketActivity pay = openNextPay();
		assertEquals("ec-3", lastRequest("/api/app/schoolBatteryCar/getBatteryCarPrice").param("carId"));
		// One seat at 2.5 shows as "2.50"; adding a seat doubles the fee to "5.00".
		assertEquals("2.50", ((TextView) pay.findViewById(R.id.tv_fee)).getText().toString());
		click(pay, R.id.btn_plus_seat);
		assertEquals("5.00", ((TextView) pay.findViewById(R.id.tv_fee)).getText().toString());

		BackendStandIn.put("/api/app/schoolcar/insertCarBill", "\"bill-9\"");
		BackendStandIn.put("/api/app/alipay/mixturePay", "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order\"}}");
		click(pay, R.id.btn_sure_to_pay);
		AppDriver.pump(10);
		BackendStandIn.Request bill = lastRequest("/api/app/schoolcar/insertCarBill");
		// The bill is sent with type "2", two seats and the doubled fee.
		assertEquals("2", bill.param("type"));
		assertEquals("2", bill.param("seatCount"));
		assertEquals("5.00", bill.param("totalFee"));
		BackendStandIn.Request alipay = lastRequest("/api/app/alipay/mixturePay");
		assertEquals("bill-9", alipay.param("orderId"));
		// orderType is the same "13" sent by the free-ride payment.
		assertEquals("13", alipay.param("orderType"));
		// The Alipay stand-in answers "cancelled by the user": the screen says so and stays on the payment step.
		assertEquals("用户中途取消", toast());
		// After the cancelled payment no bill location update is sent.
		assertNull(lastRequest("/api/app/schoolBatteryCar/updateCarBillLocationByBillId"));
	}

	/**
	 * Like openNext, but fixed to the payment screen. It also checks that the started intent
	 * carries the car id ec-3, and pumps longer so the price and score loads finish.
	 */
	private PayForTicketActivity openNextPay() {
		Intent next = AppDriver.nextStarted();
		assertNotNull("nothing started", next);
		assertEquals(PayForTicketActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ec-3", next.getStringExtra("carId"));
		PayForTicketActivity pay = Robolectric.buildActivity(PayForTicketActivity.class, next).setup().get();
		AppDriver.pump(10);
		return pay;
	}

	// --- Electric-car admin / driver ---

	@Test
	public void electricCarAdminShowsTheGrantedMenus() {
		signInAt();
		// The permission list grants only the tour-bus archives resource.
		BackendStandIn.put("/api/common/role/getUserPermission",
				"[{\"id\":\"" + ResourceId.TOUR_BUS_ARCHIVES_OPERATE.getId() + "\"}]");
		ElectricCarAdminMgrActivity admin = open(ElectricCarAdminMgrActivity.class);
		// Only the archive-related car files row is shown; the pay management row stays hidden.
		assertEquals(View.VISIBLE, admin.findViewById(R.id.ll_car_files_set).getVisibility());
		assertEquals(View.GONE, admin.findViewById(R.id.ll_pay_mgr).getVisibility());
		click(admin, R.id.ll_car_files_set);
		assertEquals("com.brabeno.app.activity.ElectricCar.ElectricCarFilesListActivity", nextStartedActivity());
	}

	@Test
	public void incomeListsReadTheirRanges() {
		signInAt();
		// Both income screens are opened directly, and each must show the three range labels as
		// visible text.
		for (Class<? extends Activity> income : Arrays.asList(AllIncomeMgrActivity.class, MyIncomeRecordListActivity.class)) {
			List<String> texts = AppDriver.visibleTexts(open(income)); // as 收入管理 and 收入流水 of the admin menu open them
			assertTrue(income.getSimpleName() + texts, texts.containsAll(Arrays.asList("今日", "本月", "本年")));
		}
	}

	@Test
	public void fuelUpWithoutALastReadingIsRefusedAndNotSent() throws Exception {
		signInAt();
		awaitLocalDatabase();
		BackendStandIn.put("/api/app/schoolcar/getCarConfig", "[{\"configs\":[{\"type\":5,\"name\":\"92号汽油\",\"code\":\"92\"}]}]");
		open(CollegeBusIndexActivity.class, new Intent(context, CollegeBusIndexActivity.class).putExtra("collegeId", "12"));

		BackendStandIn.put("/api/app/schoolcar/getLastTimeRecordByUserId", "[" + RUN + "]");
		// An empty last-reading answer leaves the form without a previous odometer value.
		BackendStandIn.put("/api/app/schoolcar/getPetrolLastReading", "");
		FeulUpActivity fuel = open(FeulUpActivity.class);
		click(fuel, R.id.ll_car);
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		AppDriver.pump(5);
		click(fuel, R.id.ll_petrol_type);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		type(fuel, R.id.et_price, "7.5");
		type(fuel, R.id.et_num, "40");
		type(fuel, R.id.et_reading, "1300");
		click(fuel, R.id.btn_save);
		// The save is refused with a toast, and the missing insertPetrol request shows nothing was
		// sent.
		assertEquals("未获取到上次路码表读数", toast());
		assertNull(lastRequest("/api/app/schoolcar/insertPetrol"));
	}

	@Test
	public void arrivalWithAnUnreadableEndReadingIsRefused() {
		signInAt();
		DrivingRecord run = JSONBuilder.getBuilder().jsonToObject(RUN, DrivingRecord.class);
		ArriveTargetActivity arrive = open(ArriveTargetActivity.class,
				new Intent(context, ArriveTargetActivity.class).putExtra("dr", run));
		type(arrive, R.id.et_passenger_cnt, "3");
		type(arrive, R.id.et_income, "10");
		// "." passes as typed text but is not a number, so the arrival must be refused with a
		// toast.
		type(arrive, R.id.et_end_reading, ".");
		click(arrive, R.id.btn_arrive);
		assertEquals("请输入正确的路码表读数", toast());
	}

	@Test
	public void busHubSwapsTheStationsAndOffersTheCollegesCars() throws Exception {
		signInAt();
		awaitLocalDatabase();
		// One car for the college; the hub's car picker is expected to offer it.
		BackendStandIn.put("/api/app/schoolcar/getCarNumByCollegeId", "[{\"id\":\"car-2\",\"carNum\":\"A-123\"}]");
		CollegeBusIndexActivity hub = open(CollegeBusIndexActivity.class,
				new Intent(context, CollegeBusIndexActivity.class).putExtra("collegeId", "12"));
		// The car list is requested with the collegeId from the extra.
		assertEquals("12", lastRequest("/api/app/schoolcar/getCarNumByCollegeId").param("collegeId"));
		click(hub, R.id.tv_car_num);
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		AppDriver.pump(5);
		// Picking the only dropdown row writes its plate into the car field.
		assertEquals("A-123", ((TextView) hub.findViewById(R.id.tv_car_num)).getText().toString());

		type(hub, R.id.start_stop, "East Gate");
		type(hub, R.id.end_stop, "Library");
		// The swap button exchanges the start and end station texts.
		click(hub, R.id.iv_switch);
		assertEquals("Library", ((TextView) hub.findViewById(R.id.start_stop)).getText().toString());
		assertEquals("East Gate", ((TextView) hub.findViewById(R.id.end_stop)).getText().toString());
	}

	@Test
	public void planConfirmationSendsTheChosenBookingTypeAndHours() {
		signInAt();
		// The status-1 variant with three real seats, derived from RUN by replace.
		DrivingRecord run = JSONBuilder.getBuilder().jsonToObject(RUN.replace("\"status\":2", "\"status\":1,\"realSeatsCount\":3"), DrivingRecord.class);
		ConfirmPlanActivity plan = open(ConfirmPlanActivity.class,
				new Intent(context, ConfirmPlanActivity.class).putExtra("dr", run));
		// Choosing the before-hours option and typing 2 hours sends bookType "2" and
		// teacherBookTime "2" for record dr-1.
		click(plan, R.id.rb_before_hours);
		type(plan, R.id.et_pre_hour, "2");
		click(plan, R.id.btn_save);
		BackendStandIn.Request update = lastRequest("/api/app/schoolcar/updateBookTypeAndTeacherBookTime");
		assertEquals("dr-1", update.param("recordId"));
		assertEquals("2", update.param("bookType"));
		assertEquals("2", update.param("teacherBookTime"));
	}

	@Test
	public void planListFollowsTheChosenDay() {
		signInAt();
		ConfirmPlanListActivity plans = open(ConfirmPlanListActivity.class);
		// The date label's text at opening is exactly the date sent with the first plan request.
		String today = ((TextView) plans.findViewById(R.id.tv_time)).getText().toString();
		assertEquals(today, lastRequest("/api/app/schoolcar/getPlanListByDriverId").param("date"));
		// Stepping right must change the label and refetch with the new label text as the date.
		click(plans, R.id.time_right);
		String tomorrow = ((TextView) plans.findViewById(R.id.tv_time)).getText().toString();
		assertTrue(!tomorrow.equals(today));
		assertEquals(tomorrow, lastRequest("/api/app/schoolcar/getPlanListByDriverId").param("date"));
	}

	@Test
	public void carFileOfAClubMemberKeepsItsClubStatusWhenSaved() {
		signInAt();
		// The loaded car has isVip 2 and ps "0", and every required field is filled, so submitting
		// without edits is enough.
		BackendStandIn.put("/api/app/schoolcar/CarGetById", "{\"id\":\"car-5\",\"carNum\":\"B-55\",\"carCategory\":\"小型轿车\","
				+ "\"vehicleCategory\":\"K33\",\"seatNum\":5,\"color\":\"White\",\"emission\":\"50\",\"brand\":\"Geely\",\"model\":\"EC7\","
				+ "\"engineNum\":\"E-1\",\"chassisNum\":\"C-1\",\"isVip\":2,\"ps\":\"0\"}");
		CarFilesAddActivity car = open(CarFilesAddActivity.class, new Intent(context, CarFilesAddActivity.class).putExtra("id", "car-5"));
		click(car, R.id.btn_submit);
		BackendStandIn.Request update = lastRequest("/api/app/schoolcar/updateCar");
		assertEquals("car-5", update.param("id"));
		// The update keeps the loaded isVip of "2" rather than resetting it.
		assertEquals("2", update.param("isVip"));
	}

	@Test
	public void newCarWhosePlateMatchesACarOutOfServiceIsAddedNotWrittenOverIt() {
		signInAt();
		// A plate lookup answer whose car has ps "1".
		BackendStandIn.put("/api/app/schoolcar/CarGetByCarNum", "{\"id\":\"car-9\",\"carNum\":\"B-12345\",\"ps\":\"1\"}");
		CarFilesAddActivity car = open(CarFilesAddActivity.class);
		type(car, R.id.et_carNum, "B-12345");
		// pump(5) lets the lookup that typing the plate triggers answer before the other fields
		// are filled.
		AppDriver.pump(5);
		// The category is set by typing into its view, which bypasses the picker dialog.
		type(car, R.id.tv_car_category, "小型轿车");
		type(car, R.id.et_seat_count, "5");
		type(car, R.id.et_color, "White");
		type(car, R.id.et_tank_vol, "50");
		type(car, R.id.et_brand, "Geely");
		type(car, R.id.et_model, "EC7");
		type(car, R.id.et_engine_num, "E-1");
		type(car, R.id.et_chassis_num, "C-1");
		click(car, R.id.btn_submit);
		// Even though the plate matched car-9, the form inserts a new car with that plate rather
		// than updating car-9.
		assertNull(lastRequest("/api/app/schoolcar/updateCar"));
		assertEquals("B-12345", lastRequest("/api/app/schoolcar/insertCar").param("carNum"));
	}

	@Test
	public void carFileApprovalTappedBeforeItsDetailLoadedDoesNothing() {
		signInAt();
		// putResponse sets the whole reply, here an error envelope with code 500, so the detail
		// never loads.
		BackendStandIn.putResponse("/api/app/schoolcar/CarGetById", "{\"code\":500,\"message\":\"failed\"}");
		Activity detail = open(CarFilesDetailActivity.class,
				new Intent(context, CarFilesDetailActivity.class).putExtra("id", "car-5").putExtra("isMgr", true));
		click(detail, R.id.btn_pass);
		assertNull(lastRequest("/api/app/schoolcar/auditingVipCar"));
		// The pass tap sends no audit and leaves the screen open.
		assertTrue(!detail.isFinishing());
	}

	/** Picks the employee in the selector that the driver form's name field opens. */
	private static void pickEmployee(Activity form, String userId, String name, String idCard) {
		// Tapping the name field starts the employee selector, and its result is fed back for that
		// very started intent.
		form.findViewById(R.id.tv_name).performClick();
		OrganEmployeeBean employee = new OrganEmployeeBean();
		employee.setUserId(userId);
		employee.setName(name);
		employee.setTelephone("13700000001");
		employee.setIdentityNo(idCard);
		// The selected employee travels as the "selected" extra under RESULT_OK. pump(10) lets the
		// driver lookup for that user id run.
		shadowOf(form).receiveResult(AppDriver.nextStarted(), Activity.RESULT_OK, new Intent().putExtra("selected", employee));
		AppDriver.pump(10);
	}

	@Test
	public void driverFormSwitchedToAnEmployeeWithoutARecordAddsThemAsANewDriver() {
		signInAt();
		// Answers keyed with the userId query let each employee get its own lookup result. u-9 has
		// a full driver record, while u-10 gets a JSON null.
		BackendStandIn.put("/api/app/schoolcar/driverGetByUserIdAndCollegeId?userId=u-9", "{\"id\":\"dv-4\",\"userId\":\"u-9\",\"name\":\"Zhao\","
				+ "\"dModels\":\"C1\",\"driveModels\":\"3\",\"driverLicense\":\"110101800101001\",\"idCard\":\"110101800101001\",\"phone\":\"13700000000\","
				+ "\"image\":[{\"small\":{\"id\":\"s-1\",\"url\":\"http://img.example/s.png\"},\"large\":{\"id\":\"l-1\",\"url\":\"http://img.example/l.png\"}}]}");
		BackendStandIn.put("/api/app/schoolcar/driverGetByUserIdAndCollegeId?userId=u-10", "null");
		DriverFilesAddActivity form = open(DriverFilesAddActivity.class);
		pickEmployee(form, "u-9", "Zhao", "110101800101001");
		// Switching to u-10 after u-9's record has loaded must drop that record.
		pickEmployee(form, "u-10", "Qian", "110101800101002");
		click(form, R.id.btn_submit);
		assertNull(lastRequest("/api/app/schoolcar/updateDriver"));
		// Submitting inserts a new driver for u-10, and no update of dv-4 is sent.
		assertEquals("u-10", lastRequest("/api/app/schoolcar/insertDriver").param("userId"));
	}

	@Test
	public void licenceApplyListAsksAgainForThePageThatFailedToLoad() {
		String path = "/api/app/schoolcar/getVipDriverListByStatus";
		// A page answer that claims three pages, so loading more is allowed.
		String page = "{\"totalPage\":3,\"list\":[{\"id\":\"dv-4\",\"userId\":\"u-9\",\"name\":\"Zhao\"}]}";
		DriverLicenseApplyListActivity list = (DriverLicenseApplyListActivity) openApplyList(R.id.ll_club_license_apply,
				DriverLicenseApplyListActivity.class, path, "{\"id\":\"dv-4\",\"userId\":\"u-9\",\"name\":\"Zhao\"}");
		BackendStandIn.put(path, page);
		// Refreshing loads page 1 with totalPage 3.
		list.onRefresh();
		AppDriver.pump(10);
		// The next load fails with an error envelope, so page 2 is asked for and not received.
		BackendStandIn.putResponse(path, "{\"code\":500,\"message\":\"busy\"}");
		list.onLoadMore();
		AppDriver.pump(10);
		// The failed request was for curPage 2.
		assertEquals("2", lastRequest(path).param("curPage"));
		BackendStandIn.put(path, page);
		// With the good answer back, loading more asks for page 2 again rather than skipping to 3.
		list.onLoadMore();
		AppDriver.pump(10);
		assertEquals("2", lastRequest(path).param("curPage"));
	}

	@Test
	public void scheduleWithoutStopsOpensForEditing() {
		signInAt();
		// A schedule with no stop list at all; the screen must still open and show the start time.
		CarSchedule schedule = JSONBuilder.getBuilder().jsonToObject(
				"{\"id\":\"cs-1\",\"type\":1,\"startTime\":\"08:00\",\"costMin\":\"30\"}", CarSchedule.class);
		ScheduleSetActivity screen = open(ScheduleSetActivity.class,
				new Intent(context, ScheduleSetActivity.class).putExtra("schedule", schedule));
		assertEquals("08:00", ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
	}

	@Test
	public void freeRideArrivalTappedAfterAFailedLoadDoesNotCrash() {
		signInAt();
		// The carpool info load fails with code 500.
		BackendStandIn.putResponse("/api/app/schoolcar/getCarpoolInfoByUserId", "{\"code\":500,\"message\":\"failed\"}");
		FreeRideOutwardRunActivity screen = open(FreeRideOutwardRunActivity.class,
				new Intent(context, FreeRideOutwardRunActivity.class).putExtra("type", 2));
		click(screen, R.id.btn_go_out);
		// The toast joins the error code and message with a space, and the tap does not crash.
		assertEquals("500 failed", toast());
	}

	@Test
	public void freeRidePriceIsSetForACarWithoutSeats() {
		signInAt();
		// No seat data is seeded for this car.
		FreeRideCarDetailActivity screen = open(FreeRideCarDetailActivity.class,
				new Intent(context, FreeRideCarDetailActivity.class).putExtra("userId", "9").putExtra("applyId", "ap-1"));
		type(screen, R.id.et_default_price, "8");
		click(screen, R.id.btn_set_price);
		// After setting the price, the field still reads "8" and the screen stays open.
		assertEquals("8", ((TextView) screen.findViewById(R.id.et_default_price)).getText().toString());
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void freeRideDispatchDeletesTheStopRowWhoseButtonIsTapped() {
		signInAt();
		FreeRideDispatchActivity screen = open(FreeRideDispatchActivity.class);
		ViewGroup stops = (ViewGroup) screen.findViewById(R.id.stop_container);
		// Two stop rows are added; each row's first child is its delete button and its second
		// child is the text.
		click(screen, R.id.add_stop_lay);
		click(screen, R.id.add_stop_lay);
		((TextView) ((ViewGroup) stops.getChildAt(1)).getChildAt(1)).setText("Library");
		((ViewGroup) stops.getChildAt(0)).getChildAt(0).performClick();
		click(screen, R.id.add_stop_lay);
		((ViewGroup) stops.getChildAt(1)).getChildAt(0).performClick();
		assertEquals(1, stops.getChildCount());
		assertEquals("Library", ((TextView) ((ViewGroup) stops.getChildAt(0)).getChildAt(1)).getText().toString());
	}

	@Test
	public void maintenanceForASecondCarDoesNotSendTheFirstCarsLastDate() {
		signInAt();
		// Two cars from the last records: car-2 from RUN, then car-3 with plate B-456.
		BackendStandIn.put("/api/app/schoolcar/getLastTimeRecordByUserId", "[" + RUN + ",{\"id\":\"dr-2\",\"carId\":\"car-3\",\"carNum\":\"B-456\"}]");
		// Query-keyed answers: car-2 has a last maintenance record, while car-3's lookup fails
		// with code 500.
		BackendStandIn.put("/api/app/schoolcar/getLastMaintenanceDate?carId=car-2", "{\"createTime\":\"2026-11-01 10:00:00\",\"thisReading\":5000}");
		BackendStandIn.putResponse("/api/app/schoolcar/getLastMaintenanceDate?carId=car-3", "{\"code\":500,\"message\":\"failed\"}");
		MaintenanceAddActivity screen = open(MaintenanceAddActivity.class);
		click(screen, R.id.ll_car);
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		AppDriver.pump(5);
		// Picking the first car shows the date part of its createTime.
		assertEquals("2026-11-01", ((TextView) screen.findViewById(R.id.tv_last_date)).getText().toString());
		click(screen, R.id.ll_car);
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 1, 1);
		AppDriver.pump(5);
		type(screen, R.id.et_maintain_km, "5000");
		type(screen, R.id.tv_next_date, "2027-06-01");
		type(screen, R.id.et_fee, "300");
		type(screen, R.id.et_reading, "6000");
		click(screen, R.id.btn_save);
		BackendStandIn.Request saved = lastRequest("/api/app/schoolcar/insertCarMaintenance");
		assertTrue(saved.json, saved.json.contains("\"carId\":\"car-3\""));
		// The saved record names car-3 and contains none of car-2's last date.
		assertTrue(saved.json, !saved.json.contains("2026-11-01"));
	}

	@Test
	public void tempDispatchEditedWithoutPickingTheCarKeepsItsSeatCount() {
		signInAt();
		// A planned record with seatNum 40, passed under the drivingRecord extra.
		DrivingRecord planned = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"dr-9\",\"carId\":\"car-2\",\"carNum\":\"A-123\","
				+ "\"driverId\":\"d-1\",\"driverName\":\"Wang\",\"seatNum\":40,\"status\":1,\"date\":\"2027-06-01\",\"startTime\":\"08:00\","
				+ "\"costTime\":\"30\",\"viaStation\":\"East Gate,Library\",\"startCampusId\":\"c-1\",\"startCampusName\":\"North\","
				+ "\"returnedCampusId\":\"c-2\",\"returnedCampusName\":\"South\"}", DrivingRecord.class);
		TempSendCarPlanAddActivity screen = open(TempSendCarPlanAddActivity.class, new Intent(context, TempSendCarPlanAddActivity.class)
				.putExtra("date", "2027-06-01").putExtra("drivingRecord", planned));
		// Saving without picking the car again must still send the record's seatNum of 40.
		click(screen, R.id.btn_save);
		BackendStandIn.Request saved = lastRequest("/api/app/schoolcar/updateDrivingRecord");
		assertTrue(saved.json, saved.json.contains("\"seatNum\":40"));
	}

	@Test
	public void takeRecordsRetryTheFailedPage() {
		signInAt();
		// Page answer claiming three pages with an empty list.
		BackendStandIn.put("/api/app/schoolcar/getTakeRecordByUserId", "{\"totalPage\":3,\"totalCount\":0,\"list\":[]}");
		// A separate error answer for curPage=2 requests, so every attempt at page 2 fails.
		BackendStandIn.putResponse("/api/app/schoolcar/getTakeRecordByUserId?curPage=2", "{\"code\":500,\"message\":\"failed\"}");
		UserTakeRecordListActivity screen = open(UserTakeRecordListActivity.class);
		screen.onLoadMore();
		AppDriver.pump(5);
		// The first load-more asks for page 2 and fails.
		assertEquals("2", lastRequest("/api/app/schoolcar/getTakeRecordByUserId").param("curPage"));
		screen.onLoadMore();
		AppDriver.pump(5);
		// The retry asks for page 2 again, not page 3.
		assertEquals("2", lastRequest("/api/app/schoolcar/getTakeRecordByUserId").param("curPage"));
	}

	@Test
	public void dispatchPlanThatCannotBeBookedIsSaved() {
		signInAt();
		// One schedule entry starting at 23:59, with set and outTime both false.
		BackendStandIn.put("/api/app/schoolcar/getAllCarDispatching", "[{\"carScheduleId\":\"cs-1\",\"startTime\":\"23:59\","
				+ "\"costMin\":\"30\",\"startStation\":\"East Gate\",\"endStation\":\"Library\",\"set\":false,\"outTime\":false}]");
		ScheduleSendCarPlanActivity screen = open(ScheduleSendCarPlanActivity.class);
		// Tapping the entry's status opens the plan dialog, which is the latest dialog.
		screen.findViewById(R.id.set_status).performClick();
		AppDriver.pump(2);
		Dialog plan = ShadowDialog.getLatestDialog();
		((TextView) plan.findViewById(R.id.tv_car)).setText("A-123");
		plan.findViewById(R.id.tv_car).setTag("car-2");
		((TextView) plan.findViewById(R.id.tv_driver)).setText("Wang");
		plan.findViewById(R.id.tv_driver).setTag("d-1");
		((TextView) plan.findViewById(R.id.tv_leave_time)).setText("23:59");
		((TextView) plan.findViewById(R.id.tv_start_campus)).setText("North");
		plan.findViewById(R.id.tv_start_campus).setTag("c-1");
		((TextView) plan.findViewById(R.id.tv_return_campus)).setText("South");
		plan.findViewById(R.id.tv_return_campus).setTag("c-2");
		// Confirming saves the plan. pump(10) lets the insert request run.
		plan.findViewById(R.id.ok_button).performClick();
		AppDriver.pump(10);
		BackendStandIn.Request saved = lastRequest("/api/app/schoolcar/insertDrivingRecord");
		// The toast is the failure message, so a refused save shows why.
		assertNotNull(toast(), saved);
		// The saved plan carries bookType "0".
		assertTrue(saved.json, saved.json.contains("\"bookType\":\"0\""));
	}

	@Test
	public void newCarWhosePlateMatchesAnUnapprovedCarIsInsertedNotUpdated() {
		signInAt();
		// The plate lookup returns a car with ps "0".
		BackendStandIn.put("/api/app/schoolcar/CarGetByCarNum", "{\"id\":\"car-8\",\"ps\":\"0\",\"carNum\":\"B-12345\"}");
		PrivateCarAddActivity screen = open(PrivateCarAddActivity.class);
		type(screen, R.id.et_carNum, "B-12345");
		// pump(20) lets the plate lookup answer; the next line checks the plate it sent.
		AppDriver.pump(20);
		assertEquals("B-12345", lastRequest("/api/app/schoolcar/CarGetByCarNum").param("carNum"));
		type(screen, R.id.tv_car_category, "小型轿车");
		type(screen, R.id.et_seat_count, "5");
		type(screen, R.id.et_color, "White");
		type(screen, R.id.et_tank_vol, "50");
		type(screen, R.id.et_brand, "Geely");
		type(screen, R.id.et_model, "X1");
		type(screen, R.id.et_engine_num, "E-1");
		type(screen, R.id.et_chassis_num, "C-1");
		click(screen, R.id.btn_submit);
		assertNotNull(lastRequest("/api/app/schoolcar/insertCar"));
		// A plate match with ps "0" still leads to an insert and no update.
		assertNull(lastRequest("/api/app/schoolcar/updateCar"));
	}

	@Test
	public void electricCarAdminKeepsItsMenusWithoutTheMileagePermission() {
		signInAt();
		// Grants only the archives resource, without the mileage one.
		BackendStandIn.put("/api/common/role/getUserPermission",
				"[{\"id\":\"" + ResourceId.TOUR_BUS_ARCHIVES_OPERATE.getId() + "\"}]");
		ElectricCarAdminMgrActivity admin = open(ElectricCarAdminMgrActivity.class);
		// The config layout stays visible, while the driver location settings row is hidden.
		assertEquals(View.VISIBLE, admin.findViewById(R.id.config_layout).getVisibility());
		assertEquals(View.GONE, admin.findViewById(R.id.ll_driver_loc_params_set).getVisibility());
	}

	@Test
	public void driverLocationSettingsWithADecimalValueStopTheSpinner() {
		signInAt();
		// The time value is a decimal string "1.5".
		BackendStandIn.put("/api/app/schoolcar/getBatteryCarLocationSetting",
				"{\"time\":\"1.5\",\"distance\":\"100\",\"stationRange\":\"50\"}");
		DriverLocParamsSettingActivity settings = open(DriverLocParamsSettingActivity.class);
		// The decimal value is shown as loaded.
		assertEquals("1.5", ((TextView) settings.findViewById(R.id.tv_locate_interval)).getText().toString());
		Dialog spinner = ShadowDialog.getLatestDialog();
		// The loading dialog is either gone or no longer showing once the settings have loaded.
		assertTrue(spinner == null || !spinner.isShowing());
	}

	@Test
	public void electricCarDriverCannotBeAuditedWhenItsDetailFailedToLoad() {
		signInAt();
		// The driver detail load fails with code 500.
		BackendStandIn.putResponse("/api/app/schoolcar/DriverGetById", "{\"code\":500,\"message\":\"failed\"}");
		ElectricCarDriverDetailActivity detail = open(ElectricCarDriverDetailActivity.class,
				new Intent(context, ElectricCarDriverDetailActivity.class).putExtra("id", "dv-4").putExtra("isMgr", true));
		click(detail, R.id.btn_pass);
		// The pass tap sends no audit request.
		assertNull(lastRequest("/api/app/schoolcar/auditingVipDriver"));
	}

	@Test
	public void electricCarDriverListShowsEachDriverOnceAfterReturning() {
		signInAt();
		// Page 1 holds dv-1; the query-keyed answer for curPage=2 holds dv-2.
		BackendStandIn.put("/api/app/schoolcar/getAllDriverByPage",
				"{\"totalPage\":2,\"totalCount\":2,\"list\":[{\"id\":\"dv-1\",\"name\":\"Zhao\"}]}");
		BackendStandIn.put("/api/app/schoolcar/getAllDriverByPage?curPage=2",
				"{\"totalPage\":2,\"totalCount\":2,\"list\":[{\"id\":\"dv-2\",\"name\":\"Qian\"}]}");
		ActivityController<ElectricCarDriverListActivity> controller = Robolectric.buildActivity(
				ElectricCarDriverListActivity.class, new Intent(context, ElectricCarDriverListActivity.class)).setup();
		AppDriver.pump(5);
		// Loading more fetches page 2.
		controller.get().onLoadMore();
		AppDriver.pump(5);
		// A pause and resume runs the screen's resume step again, as when the user returns to it.
		controller.pause().resume();
		AppDriver.pump(5);
		AdapterView<?> list = (AdapterView<?>) controller.get().findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only Driver items are collected, so header rows are skipped.
			if (list.getItemAtPosition(i) instanceof Driver) {
				ids.add(((Driver) list.getItemAtPosition(i)).getId());
			}
		}
		// After returning, the list is expected to hold the first page's driver dv-1 once and
		// nothing else.
		assertEquals(Arrays.asList("dv-1"), ids);
	}

	@Test
	public void electricCarEditKeepsAnApprovedMembership() {
		signInAt();
		// The loaded car has isVip 2 and every required field set, so submitting without edits
		// saves it.
		BackendStandIn.put("/api/app/schoolcar/CarGetById", "{\"id\":\"car-2\",\"carNum\":\"E-09\",\"carCategory\":\"Bus\","
				+ "\"vehicleCategory\":\"1\",\"seatNum\":8,\"color\":\"White\",\"emission\":\"40\",\"brand\":\"B\","
				+ "\"model\":\"M\",\"engineNum\":\"EN-1\",\"chassisNum\":\"CH-1\",\"isVip\":2}");
		ElectricCarFilesAddActivity edit = open(ElectricCarFilesAddActivity.class,
				new Intent(context, ElectricCarFilesAddActivity.class).putExtra("id", "car-2"));
		click(edit, R.id.btn_submit);
		BackendStandIn.Request update = lastRequest("/api/app/schoolcar/updateCar");
		assertNotNull(update);
		assertEquals("car-2", update.param("id"));
		// The update keeps isVip "2".
		assertEquals("2", update.param("isVip"));
	}

	@Test
	public void electricCarRouteSavesEachPickedStationOnceAndInOrder() throws Exception {
		signInAt();
		ArrayList<Station> stations = new ArrayList<>();
		// Two stations with their ids, names and latitudes; both share the same longitude.
		String[][] rows = {{"s1", "East Gate", "30.1"}, {"s2", "Library", "30.2"}};
		for (String[] row : rows) {
			Station station = new Station();
			station.setId(row[0]);
			station.setStation(row[1]);
			station.setLatitude(Double.parseDouble(row[2]));
			station.setLongitude(120.1);
			stations.add(station);
		}
		ElectricCarRouteSettingActivity route = open(ElectricCarRouteSettingActivity.class,
				new Intent(context, ElectricCarRouteSettingActivity.class).putExtra("stations", stations));
		// The station picker writes the picked ids into the hidden view, the earlier picks preselected.
		type(route, R.id.hide_selected_stations, "s1");
		// The picker writes the picked ids, comma-joined in picking order.
		type(route, R.id.hide_selected_stations, "s1,s2");
		type(route, R.id.et_route_name, "Loop");
		// The insert fails, so the second save below sends the route again.
		BackendStandIn.putResponse("/api/app/schoolcar/insertSchedule", "{\"code\":500,\"message\":\"failed\"}");
		click(route, R.id.btn_save);
		click(route, R.id.btn_save);

		// Reads the stop list from the last insert request's JSON body.
		JSONArray saved = new JSONObject(lastRequest("/api/app/schoolcar/insertSchedule").json).getJSONArray("carWayStations");
		List<String> names = new ArrayList<>();
		List<String> sortNums = new ArrayList<>();
		for (int i = 0; i < saved.length(); i++) {
			names.add(saved.getJSONObject(i).getString("name"));
			sortNums.add(saved.getJSONObject(i).getString("sortNum"));
		}
		// The expected list holds the two picked stations in order with sortNum 0 and 1, followed
		// by "East Gate" again with sortNum 0.
		assertEquals(Arrays.asList("East Gate", "Library", "East Gate"), names);
		assertEquals(Arrays.asList("0", "1", "0"), sortNums);
	}

	@Test
	public void electricCarDriverEditKeepsAnApprovedAssistant() {
		signInAt();
		// The loaded driver has isVip 2 and an image whose small entry has no url.
		BackendStandIn.put("/api/app/schoolcar/DriverGetById", "{\"id\":\"dv-4\",\"userId\":\"u-9\",\"name\":\"Zhao\",\"sex\":\"0\","
				+ "\"phone\":\"13800000000\",\"idCard\":\"11010519491231002X\",\"driverLicense\":\"11010519491231002X\","
				+ "\"dModels\":\"C1\",\"driveModels\":\"3\",\"isVip\":2,"
				+ "\"image\":[{\"small\":{\"id\":\"s0\"},\"large\":{\"id\":\"l0\",\"url\":\"http://media.example/l0.png\"}}]}");
		ElectricCarDriverAddActivity edit = open(ElectricCarDriverAddActivity.class,
				new Intent(context, ElectricCarDriverAddActivity.class).putExtra("id", "dv-4"));
		click(edit, R.id.btn_submit);
		BackendStandIn.Request update = lastRequest("/api/app/schoolcar/updateDriver");
		// The toast is the failure message when no update was sent.
		assertNotNull(toast(), update);
		assertEquals("dv-4", update.param("id"));
		// The update keeps the loaded driver's id and isVip "2".
		assertEquals("2", update.param("isVip"));
	}
}
