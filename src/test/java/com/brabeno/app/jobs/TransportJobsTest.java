package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.BookSeatActivity;
import com.brabeno.app.activity.CollegeBus.BookTicketListActivity;
import com.brabeno.app.activity.CollegeBus.BusShowLocationActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusAdminMgrActivity;
import com.brabeno.app.activity.CollegeBus.CollegeBusMyMenuActivity;
import com.brabeno.app.activity.CollegeBus.FreeRideBookSeatActivity;
import com.brabeno.app.activity.CollegeBus.ScheduleListActivity;
import com.brabeno.app.activity.CollegeBus.TravelGroupListActivity;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.ElectricCar.ElectricCarAdminMgrActivity;
import com.brabeno.app.activity.ElectricCar.PayForTicketActivity;
import com.brabeno.app.activity.ElectricCar.RunningElectricCarDetailActivity;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarRecord;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.backend.BackendStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 75-82 of jobs.md: the commuter bus hub (CollegeBusIndexActivity) and the electric car hub (ElectricCarIndexActivity). */
public class TransportJobsTest extends JobTestBase {

	private static final String RUN = "{\"id\":\"dr-1\",\"carId\":\"car-2\",\"runningNum\":\"R-100\",\"carNum\":\"A-123\","
			+ "\"startStation\":\"East Gate\",\"endStation\":\"Library\",\"status\":2,\"outType\":\"1\",\"bookType\":\"1\"}";

	private void signInAt() {
		signIn();
		AppConstants.indexCollegeId = "12";
	}

	/** The text of the last toast, also when the app shows it in its own toast view. */

	private static View findText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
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

	@SuppressWarnings("unchecked")
	private <T extends Activity> T openNext(Class<T> expected) {
		Intent next = AppDriver.nextStarted();
		assertNotNull("nothing started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		AppDriver.pump(5);
		return activity;
	}

	/** Taps the first row of a list that holds an item of the given type (list headers are skipped). */
	private static void clickFirstItem(AdapterView<?> list, Class<?> type) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (type.isInstance(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
				AppDriver.pump(2);
				return;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " in the list");
	}

	// --- 75 Book a ticket ---

	@Test
	public void ticketBookingListsTheBusRunsAndOpensTheSeatChoice() {
		signInAt();
		BackendStandIn.put("/api/app/schoolcar/getBookConfirm", "[" + RUN.replace("\"outType\":\"1\"", "\"outType\":\"0\"") + "]");
		BookTicketListActivity screen = open(BookTicketListActivity.class,
				new Intent(context, BookTicketListActivity.class).putExtra("outType", 0));

		BackendStandIn.Request request = lastRequest("/api/app/schoolcar/getBookConfirm");
		assertEquals("0", request.param("outType"));
		assertEquals("1", request.param("status"));
		assertTrue(AppDriver.visibleTexts(screen).contains("校车订座"));
		clickFirstItem((AdapterView<?>) screen.findViewById(com.brabeno.app.sxsfdx.R.id.listView), DrivingRecord.class);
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
		assertEquals("参数传递错误", toast());
		assertTrue(bad.isFinishing());

		BookTicketListActivity screen = open(BookTicketListActivity.class,
				new Intent(context, BookTicketListActivity.class).putExtra("outType", 0).putExtra("start", "East Gate"));
		type(screen, R.id.end_stop, "East Gate");
		assertEquals("起点站和终点站不能相同", toast());
		assertEquals("", ((TextView) screen.findViewById(R.id.end_stop)).getText().toString());
		AppDriver.pump(5);
	}

	// --- 76 Free ride ---

	@Test
	public void freeRideLoadsTheSeatsAndTheCancelledPaymentFreesThem() {
		signInAt();
		BackendStandIn.put("/api/app/schoolcar/bookTicket",
				"{\"driverPhone\":\"13700000000\",\"seatList\":[{\"id\":\"s-1\",\"column\":2,\"row\":1,\"type\":0,\"seatNum\":\"1\",\"seatPrice\":6.5,\"book\":false}]}");
		DrivingRecord run = JSONBuilder.getBuilder().jsonToObject(RUN, DrivingRecord.class);
		FreeRideBookSeatActivity screen = open(FreeRideBookSeatActivity.class,
				new Intent(context, FreeRideBookSeatActivity.class).putExtra("dr", run));

		BackendStandIn.Request seats = lastRequest("/api/app/schoolcar/bookTicket");
		assertEquals("car-2", seats.param("carId"));
		assertEquals("dr-1", seats.param("drivingRecordId"));

		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.seat_grid);
		grid.getChildAt(0).performClick();
		AppDriver.pump(2);
		assertEquals("6.50", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());

		BackendStandIn.put("/api/app/schoolcar/insertCarBill", "\"bill-77\"");
		BackendStandIn.put("/api/common/scoreRedeem/user/getScore", "{\"currentScore\":\"0\",\"maximumUsable\":\"0\"}");
		BackendStandIn.put("/api/app/alipay/mixturePay", "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order\"}}");
		click(screen, R.id.btn_pay);
		BackendStandIn.Request bill = lastRequest("/api/app/schoolcar/insertCarBill");
		assertEquals("dr-1", bill.param("drivingRecordId"));
		assertEquals("6.50", bill.param("totalFee"));

		// The payment sheet opens for the bill; Alipay's stand-in answers "cancelled by the user".
		View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("6.50", ((TextView) sheet.findViewById(R.id.tv_pay_price)).getText().toString());
		sheet.findViewById(R.id.go_to_pay).performClick();
		AppDriver.pump(10);
		BackendStandIn.Request alipay = lastRequest("/api/app/alipay/mixturePay");
		assertEquals("bill-77", alipay.param("orderId"));
		assertEquals("13", alipay.param("orderType"));
		assertEquals("用户中途取消", toast());
		assertEquals("已选:1座", ((TextView) screen.findViewById(R.id.tv_selected_count)).getText().toString());
	}

	// --- 77 Live bus location; timetable ---

	@Test
	public void busLocationAndTimetableLoadForTheCollege() {
		signInAt();
		open(BusShowLocationActivity.class);
		// The positions are polled by a timer once the map has loaded.
		AppDriver.pump(15);
		assertNotNull(lastRequest("/api/app/schoolcar/getLocationsByCollegeId"));

		open(ScheduleListActivity.class, new Intent(context, ScheduleListActivity.class).putExtra("isOnlyLook", true));
		assertNotNull(lastRequest("/api/app/schoolcar/getSchedule"));
	}

	// --- 78 Travel groups ---

	@Test
	public void travelGroupsListTheUsersGroups() {
		signInAt();
		BackendStandIn.put("/api/app/schoolcar/getGroupByUserId", "[{\"id\":\"g-1\",\"name\":\"Weekend trip\",\"memCount\":3}]");
		TravelGroupListActivity screen = open(TravelGroupListActivity.class);
		assertEquals("7", lastRequest("/api/app/schoolcar/getGroupByUserId").param("userId"));
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("(3人)Weekend trip"));
	}

	// --- 79 My bus ---

	@Test
	public void myBusMenuOpensTheTicketList() {
		signInAt();
		CollegeBusMyMenuActivity screen = open(CollegeBusMyMenuActivity.class);
		assertNotNull(lastRequest("/api/app/schoolcar/getCarPoolSignByUserId"));
		View tickets = findText(screen.getWindow().getDecorView(), "我的车票");
		assertNotNull(AppDriver.visibleTexts(screen).toString(), tickets);
		((View) tickets.getParent()).performClick();
		AppDriver.pump(2);
		assertEquals("com.brabeno.app.activity.CollegeBus.MyTicketListActivity", nextStartedActivity());
	}

	// --- 80 Bus admin ---

	@Test
	public void busAdminShowsOnlyTheGrantedSections() {
		signInAt();
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		CollegeBusAdminMgrActivity admin = open(CollegeBusAdminMgrActivity.class);
		AppDriver.pump(20);
		assertEquals(ResourceId.CAR_DISPATCH_OPERATE.getId(), BackendStandIn.requests().stream()
				.filter(r -> r.path.equals("/api/common/role/validatePermission")).findFirst().get().param("resourceId"));
		assertEquals(View.VISIBLE, admin.findViewById(R.id.ll_bus_plan_set).getVisibility());
		assertEquals("排车计划", ((TextView) ((ViewGroup) admin.findViewById(R.id.ll_bus_plan_set)).getChildAt(0)).getText().toString());
		assertEquals("时刻表设置", ((TextView) ((ViewGroup) admin.findViewById(R.id.ll_schedule_set)).getChildAt(0)).getText().toString());
		click(admin, R.id.ll_bus_plan_set);
		assertEquals("com.brabeno.app.activity.CollegeBus.SendCarMenuActivity", nextStartedActivity());

		BackendStandIn.put("/api/common/role/validatePermission", "false");
		admin = open(CollegeBusAdminMgrActivity.class);
		AppDriver.pump(20);
		assertEquals(View.GONE, admin.findViewById(R.id.ll_bus_plan_set).getVisibility());
	}

	// --- 81 Ride and pay ---

	@Test
	public void electricCarRideIsPaidForAndTheCancelledPaymentIsReported() {
		signInAt();
		String carJson = "{\"carId\":\"ec-3\",\"carNum\":\"E-09\",\"scheduleId\":\"sch-1\",\"recordId\":\"rec-1\",\"latitude\":30.1,\"longitude\":120.2,\"distance\":\"120\",\"minutes\":\"3\"}";
		BatteryCarRecord car = JSONBuilder.getBuilder().jsonToObject(carJson, BatteryCarRecord.class);
		BackendStandIn.put("/api/app/schoolBatteryCar/getBatteryCarRecordByRecordId", carJson);
		RunningElectricCarDetailActivity detail = open(RunningElectricCarDetailActivity.class,
				new Intent(context, RunningElectricCarDetailActivity.class).putExtra("car", car));
		assertEquals("sch-1", lastRequest("/api/app/schoolBatteryCar/getCarWayStationsByScheduleId").param("scheduleId"));

		BackendStandIn.put("/api/app/schoolBatteryCar/checkUserIfInRange", "true");
		click(detail, R.id.btn_to_pay);
		BackendStandIn.put("/api/app/schoolBatteryCar/getBatteryCarPrice", "\"2.5\"");
		BackendStandIn.put("/api/common/scoreRedeem/user/getScore", "{\"currentScore\":\"0\",\"maximumUsable\":\"0\"}");
		PayForTicketActivity pay = openNextPay();
		assertEquals("ec-3", lastRequest("/api/app/schoolBatteryCar/getBatteryCarPrice").param("carId"));
		assertEquals("2.50", ((TextView) pay.findViewById(R.id.tv_fee)).getText().toString());
		click(pay, R.id.btn_plus_seat);
		assertEquals("5.00", ((TextView) pay.findViewById(R.id.tv_fee)).getText().toString());

		BackendStandIn.put("/api/app/schoolcar/insertCarBill", "\"bill-9\"");
		BackendStandIn.put("/api/app/alipay/mixturePay", "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order\"}}");
		click(pay, R.id.btn_sure_to_pay);
		AppDriver.pump(10);
		BackendStandIn.Request bill = lastRequest("/api/app/schoolcar/insertCarBill");
		assertEquals("2", bill.param("type"));
		assertEquals("2", bill.param("seatCount"));
		assertEquals("5.00", bill.param("totalFee"));
		BackendStandIn.Request alipay = lastRequest("/api/app/alipay/mixturePay");
		assertEquals("bill-9", alipay.param("orderId"));
		assertEquals("13", alipay.param("orderType"));
		// The Alipay stand-in answers "cancelled by the user": the screen says so and stays on the payment step.
		assertEquals("用户中途取消", toast());
		assertNull(lastRequest("/api/app/schoolBatteryCar/updateCarBillLocationByBillId"));
	}

	private PayForTicketActivity openNextPay() {
		Intent next = AppDriver.nextStarted();
		assertNotNull("nothing started", next);
		assertEquals(PayForTicketActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ec-3", next.getStringExtra("carId"));
		PayForTicketActivity pay = Robolectric.buildActivity(PayForTicketActivity.class, next).setup().get();
		AppDriver.pump(10);
		return pay;
	}

	// --- 82 Electric-car admin / driver ---

	@Test
	public void electricCarAdminShowsTheGrantedMenus() {
		signInAt();
		BackendStandIn.put("/api/common/role/getUserPermission",
				"[{\"id\":\"" + ResourceId.TOUR_BUS_ARCHIVES_OPERATE.getId() + "\"}]");
		ElectricCarAdminMgrActivity admin = open(ElectricCarAdminMgrActivity.class);
		assertEquals(View.VISIBLE, admin.findViewById(R.id.ll_car_files_set).getVisibility());
		assertEquals(View.GONE, admin.findViewById(R.id.ll_pay_mgr).getVisibility());
		click(admin, R.id.ll_car_files_set);
		assertEquals("com.brabeno.app.activity.ElectricCar.ElectricCarFilesListActivity", nextStartedActivity());
	}
}
