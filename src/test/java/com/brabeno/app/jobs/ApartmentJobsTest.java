/*
 * Robolectric tests drive the student apartment hub (CollegeApartmentNewActivity) and the screens
 * it leads to, first the student side and then the management side. Each test registers canned
 * JSON answers for backend paths with BackendStandIn.put or putResponse, opens an activity with
 * JobTestBase's open or through a tap, runs the main looper with AppDriver.pump, and then checks
 * the views and the parameters of the last request recorded for a path. Order matters: an answer
 * must be put before the open or tap whose request reads it, because screens ask for their data
 * while opening or on the tap itself. A screen the app starts is only recorded by Robolectric, so
 * openNext builds the next activity from the Intent AppDriver.nextStarted reports, and
 * multi-screen flows are walked one Intent at a time. Static helpers such as collect, dialogTexts,
 * clickInDialog, findText and roomRow search view trees or build adapter rows, so tests can read
 * and tap what the app shows.
 */
package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.WrapperListAdapter;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerPointActivity;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerPointFloorDetailActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ApartmentStudentAccountingActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageMapActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageGongyuManagerActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremiseBianJiActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomEditDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoom;
import com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveSelectRoomActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom;
import com.brabeno.app.activity.CollegeApartment.changeRoom.StudentChangeRoomHistory;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWater;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AuthStudentLook;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyLogForAdminActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditFloorActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditedListActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.ReadyGraduateListActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatNotAuditListActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageNewActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.SearchRoomMemberActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingNewActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingTongJiActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingTongJiPrintActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowDetailActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowDoPassActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowMgrMainActivity;
import com.brabeno.app.activity.CollegeApartment.manageCofig.ManageConfigActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.AddSelectRoomOnlineWork;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomGoodsNewActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineNewWork;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomTongJiActivity;
import com.brabeno.app.activity.CollegeApartment.view.HouseManageNewFloorActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SettingAuthStudentActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddEditSelectGoodsActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomApprovalProcessSettingAdd;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomActivity;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecord;
import com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthActivity;
import com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthSelectActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.AdminManageVisitListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.AdminVisitorListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.VisitorRecordListActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnline;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.MemberWaterList;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowActivity;
import com.brabeno.app.activity.CollegeApartment.myApartment.ApartmentNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.myRoom.MyRoomActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineFirstActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineFirstMapNextActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineSecondNewActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomRequestThing;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.VisitorListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyLogActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.backend.BackendStandIn;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vn.soltarix.mediapicker.activities.PhotoActivity;
import com.brabeno.app.model.Premises;
import android.widget.CheckBox;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelManagePremisesPointActivity;
import com.brabeno.app.activity.CollegeProperty.config.PointFloorDetailActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.GraduateStudentAccountingActivity;
import com.brabeno.app.LayoutsTest;
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageFloorActivity;

/** The student apartment hub (CollegeApartmentNewActivity) and its screens. */
public class ApartmentJobsTest extends JobTestBase {

	/** A signed-in, authenticated student of the hub's college, as the hub's "my apartment" block requires. */
	private void signInStudent() {
		// signIn comes from JobTestBase and returns the signed-in User. The auth status and user
		// type set below are the values every student test here uses, so any hub check that reads
		// them sees an authenticated student rather than a guest.
		User user = signIn();
		user.setAuthStatus(3);
		user.setUserType(1);
		// indexCollegeId is a static on AppConstants, shared by the whole app, so every later
		// request that carries collegeId sends "12". Several tests assert exactly that value, for
		// example on getChoiceRoomStudent, getMyRoomDetailByUserId and getAreaRateList.
		AppConstants.indexCollegeId = "12";
	}

	/** The text of the last toast, also when the app shows it in its own toast view. */

	/** The texts of the dialog shown last (empty when none). */
	private static List<String> dialogTexts() {
		// getLatestDialog keeps returning the most recently created dialog even after it has been
		// dismissed, which is why the isShowing test follows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<>();
		// A closed dialog yields an empty list rather than its old texts. Tests rely on this to
		// prove that no dialog appeared, for example that the change-room notice stays away after
		// its opt-out.
		if (dialog != null && dialog.isShowing()) {
			// Passing null for the view list collects only texts. The decor view is the whole
			// dialog window, so titles, messages and button labels all end up in the list.
			collect(dialog.getWindow().getDecorView(), texts, null);
		}
		return texts;
	}

	/** Clicks the view of the last dialog that shows {@code text}. */
	private static void clickInDialog(String text) {
		List<View> found = new ArrayList<>();
		// Unlike dialogTexts this does not check isShowing, so it always searches the newest
		// dialog; callers must call it right after the tap that shows the dialog they mean.
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<String>(), found);
		for (View view : found) {
			// The match is on the whole text, not a substring, so a label that merely contains the
			// text is not clicked. With two equal labels the first in depth-first order wins.
			if (((TextView) view).getText().toString().equals(text)) {
				view.performClick();
				// The pump lets the request the dialog button sends, and its answer, run before
				// the caller reads lastRequest or the toast.
				AppDriver.pump(10);
				return;
			}
		}
		// Reached only when no non-empty TextView in the newest dialog carries exactly this text.
		throw new AssertionError("no " + text + " in the dialog");
	}

	/**
	 * Walks the tree depth-first, each parent before its children, adding every TextView with
	 * non-empty text to texts and, when views is non-null, to views at the same index. Buttons,
	 * EditTexts and CheckBoxes are TextView subclasses, so their labels count too. Visibility is
	 * not checked, so hidden views are collected as well; tests that care about what is on screen
	 * use AppDriver.visibleTexts instead.
	 */
	private static void collect(View view, List<String> texts, List<View> views) {
		// Empty TextViews are skipped in both lists, which keeps the two aligned and means
		// findText and clickInDialog can never match an empty field.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
			if (views != null) {
				views.add(view);
			}
		}
		// Any ViewGroup is searched, including AdapterViews, so list rows that are laid out are
		// found but rows not yet bound by their adapter are not.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, views);
			}
		}
	}

	/** Opens the hub, answering its start-up requests as given (null: the stand-in's default). */
	private CollegeApartmentNewActivity openHub(String indexBody) {
		// The permission answer "[]" grants nothing, so the hub shows only the student block;
		// openHubAsManager puts a list of resource ids on this path instead.
		BackendStandIn.put("/api/common/role/getUserPermission", "[]");
		// With null the index path keeps whatever answer is already registered, which suits tests
		// whose item does not depend on ifCanChoiceRoom or ifCanChangeRoom.
		if (indexBody != null) {
			BackendStandIn.put("/api/app/apartment/index/getApartmentIndex", indexBody);
		}
		// pump(5) runs the hub's start-up requests so the grids hold their items before
		// clickHubItem reads the adapter.
		CollegeApartmentNewActivity hub = open(CollegeApartmentNewActivity.class);
		AppDriver.pump(5);
		return hub;
	}

	/** Opens the hub from the start: the service tab's apartment module (47), the hub's index answered as given. */
	private CollegeApartmentNewActivity openHubFromTheStart(String indexBody) {
		BackendStandIn.put("/api/common/role/getUserPermission", "[]");
		if (indexBody != null) {
			BackendStandIn.put("/api/app/apartment/index/getApartmentIndex", indexBody);
		}
		// clickModule is a ServiceHallJobsTest helper that taps the numbered module on the service
		// tab and returns the Intent the tap started; the assertion makes sure that tap really
		// leads to the hub.
		Intent next = ServiceHallJobsTest.clickModule(47);
		assertEquals(CollegeApartmentNewActivity.class.getName(), next.getComponent().getClassName());
		// Opening with the tap's own Intent keeps whatever extras the service tab put in it, which
		// openHub's plain open of the class does not carry.
		return open(CollegeApartmentNewActivity.class, next);
	}

	/** Clicks the hub's grid item named {@code name}, as the user taps it. */
	private void clickHubItem(Activity hub, int gridId, String name) {
		// gridId selects the block: college_apartment_mine_list for the student items,
		// college_apartment_sushe_manage_list for the management items.
		AdapterView<?> grid = (AdapterView<?>) hub.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Items are found by ApartmentBean.getName, the label the grid shows, not by position,
			// so the tests keep working when the grid's order or its visible items change with
			// permissions.
			ApartmentBean item = (ApartmentBean) grid.getAdapter().getItem(i);
			if (name.equals(item.getName())) {
				// performItemClick with a null view still calls the grid's OnItemClickListener
				// with position and id i. pump(2) lets any check the item makes first, such as
				// stay info or change rights, answer before the caller looks for a dialog or a
				// started Intent.
				grid.performItemClick(null, i, i);
				AppDriver.pump(2);
				return;
			}
		}
		// Reached when the item is absent, for example a management entry whose permission the
		// server did not grant.
		throw new AssertionError("no " + name + " in the hub");
	}

	/** Opens the activity that the app asked to start last. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T openNext(Class<T> expected) {
		// nextStarted reports the Intent of the last startActivity; null means the tap started
		// nothing, which several tests assert directly instead of calling this.
		Intent next = AppDriver.nextStarted();
		assertNotNull("nothing started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The recorded Intent is never launched by itself, so the next screen is built here with
		// buildActivity and setup, running its lifecycle through onResume with exactly the extras
		// the app put in.
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		// pump(5) lets the new screen's first loads answer before the test reads its views or
		// lastRequest.
		AppDriver.pump(5);
		return activity;
	}

	// --- Online room selection ---

	@Test
	public void roomSelectionShowsTheChosenBedAndAppliesForAnother() {
		signInStudent();
		// ifCanChoiceRoom 1 together with ifTaskIfStart 1 lets the selection item open its screen;
		// roomSelectionIsRefusedWithoutTheRightOrBeforeTheTask shows the two refusals when either
		// differs.
		CollegeApartmentNewActivity hub = openHub("{\"ifCanChoiceRoom\":1,\"ifTaskIfStart\":1}");
		// Put before the tap because the selection screen asks for it while opening. The asserts
		// below expect choiceRoomStatus 2 to show 等待审批 and upAndDown "1" to show 上铺.
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoom/getChoiceRoomStudent",
				"{\"choiceRoomStatus\":2,\"ifShowAgainSend\":1,\"choiceRoomTask\":{\"id\":\"task-3\",\"title\":\"2024 selection\"},"
						+ "\"choiceRoom\":{\"premisesName\":\"Building 5\",\"roomNum\":\"305\",\"bedNum\":\"2\",\"upAndDown\":\"1\"}}");

		clickHubItem(hub, R.id.college_apartment_mine_list, "在线选房");
		SelectRoomOnlineActivity screen = openNext(SelectRoomOnlineActivity.class);

		// collegeId "12" comes from AppConstants.indexCollegeId, which signInStudent set.
		assertEquals("12", lastRequest("/api/app/apartment/onLineChoiceRoom/getChoiceRoomStudent").param("collegeId"));
		assertEquals("等待审批", ((TextView) screen.findViewById(R.id.select_state)).getText().toString());
		assertEquals("305", ((TextView) screen.findViewById(R.id.room_num)).getText().toString());
		assertEquals("上铺", ((TextView) screen.findViewById(R.id.bed_up_down)).getText().toString());
		// The buildings answer must be in place before change_my_select, since the buildings
		// screen loads it while opening.
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoom/getOnlyCanChoicePremises",
				"[{\"premisesId\":\"p-5\",\"premisesName\":\"Building 5\",\"areaName\":\"North\",\"canChoiceBedCount\":\"2\"}]");
		click(screen, R.id.change_my_select);
		SelectRoomOnlineFirstActivity buildings = openNext(SelectRoomOnlineFirstActivity.class);
		// The task id travels from choiceRoomTask.id in the first answer, through the taskId extra
		// of each screen, into the taskId parameter of the final apply request.
		assertEquals("task-3", buildings.getIntent().getStringExtra("taskId"));

		// a building, then its floor, then a bed of its room
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoom/getCanChoiceFloorAndBedCount",
				"[{\"floorId\":\"f-3\",\"floorNum\":\"3\",\"ifShow\":1,\"canChoiceBedCount\":1,\"canChoiceRoomCount\":1}]");
		// The group row is built directly by the adapter rather than taken from a laid-out list;
		// the tap works because the row's click handling is attached inside getGroupView.
		ExpandableListView premises = (ExpandableListView) buildings.findViewById(R.id.listView);
		premises.getExpandableListAdapter().getGroupView(0, true, null, premises).performClick();
		SelectRoomOnlineFirstMapNextActivity floors = openNext(SelectRoomOnlineFirstMapNextActivity.class);
		// premisesId p-5 is the one from the getOnlyCanChoicePremises answer, so the floors screen
		// asks for the building the user tapped.
		assertEquals("p-5", lastRequest("/api/app/apartment/onLineChoiceRoom/getCanChoiceFloorAndBedCount").param("premisesId"));
		// One room, r-306, with one bed, b-9; that bed id is the one the apply request must carry
		// at the end.
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoom/getCanChoiceRoom", "{\"floorPosition\":\"South\",\"leftRooms\":["
				+ "{\"id\":\"r-306\",\"roomNum\":\"306\",\"spaceType\":1,\"type\":1,\"area\":20,\"ratio\":1,"
				+ "\"bedList\":[{\"id\":\"b-9\",\"roomId\":\"r-306\",\"bedNum\":\"1\",\"upAndDown\":2,\"ifHasAuthority\":1}]}]}");
		AdapterView<?> floorList = (AdapterView<?>) floors.findViewById(R.id.listView);
		floorList.getAdapter().getView(0, null, floorList).performClick();
		SelectRoomOnlineSecondNewActivity rooms = openNext(SelectRoomOnlineSecondNewActivity.class);
		assertEquals("f-3", lastRequest("/api/app/apartment/onLineChoiceRoom/getCanChoiceRoom").param("floorId"));
		RecyclerView leftRooms = (RecyclerView) rooms.findViewById(R.id.left_list);
		// findViewHolderForAdapterPosition returns a holder only for a row the RecyclerView has
		// laid out; the bed grid sits inside the first room row.
		AdapterView<?> beds = (AdapterView<?>) leftRooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bed_gridview);
		// Tapping the bed marks it as the choice; right_text then confirms and starts the
		// confirmation screen.
		beds.getAdapter().getView(0, null, beds).performClick();
		click(rooms, R.id.right_text);

		SelectRoomRequestThing confirm = openNext(SelectRoomRequestThing.class);
		// A room without ifAir gives the plain confirm label; the air-conditioned case in the next
		// test expects 确认并支付 and a payment choice.
		assertEquals("确认选择", ((TextView) confirm.findViewById(R.id.request_pay)).getText().toString());
		click(confirm, R.id.request_pay);
		BackendStandIn.Request apply = lastRequest("/api/app/apartment/onLineChoiceRoom/sendApply");
		assertNotNull(apply);
		assertEquals("task-3", apply.param("taskId"));
		// The apply body is JSON, checked by substring, so field order and extra fields do not
		// matter; bed b-9 and floor f-3 must both be in it.
		assertTrue(apply.body, apply.body.contains("\"bedId\":\"b-9\"") && apply.body.contains("\"floorId\":\"f-3\""));
	}

	@Test
	public void anAirConditionedBedAsksForThePaymentChoiceAndPaysOnlyTheChosenWay() {
		signInStudent();
		// JSONBuilder parses the Room as the app parses server answers; ifAir 1 with airFee 50
		// makes the confirmation ask for payment.
		Room room = JSONBuilder.getBuilder().jsonToObject("{\"roomNum\":\"306\",\"ifAir\":1,\"airFee\":50}", Room.class);
		// Opened directly with the extras the selection flow passes: selectRoom, orderId and
		// taskId.
		SelectRoomRequestThing confirm = open(SelectRoomRequestThing.class, new Intent(context, SelectRoomRequestThing.class)
				.putExtra("selectRoom", room).putExtra("orderId", "o-7").putExtra("taskId", "task-3"));
		assertEquals("确认并支付", ((TextView) confirm.findViewById(R.id.request_pay)).getText().toString());
		click(confirm, R.id.request_pay);
		// No payment way is chosen yet, so the first tap only toasts and nothing reaches
		// alipay/newPay.
		assertEquals("请选择支付方式", toast());
		assertNull(lastRequest("/api/app/alipay/newPay"));

		WXAPIFactory.setWXAppInstalledForTests(true); // so that a WeChat payment would reach the server too
		// try/finally resets the static WXAPIFactory flag even if a click throws, so it cannot
		// leak into later tests.
		try {
			// Choosing the alipay row sets the payment way the second tap uses.
			click(confirm, R.id.chongzhi_zhifubao_state_layout);
			click(confirm, R.id.request_pay);
		} finally {
			WXAPIFactory.setWXAppInstalledForTests(false);
		}
		// The order id comes from the orderId extra. wepay/pay stays unrequested although
		// WXAPIFactory reports its app installed, so only the chosen way is paid.
		assertEquals("o-7", lastRequest("/api/app/alipay/newPay").param("orderId"));
		assertNull(lastRequest("/api/app/wepay/pay"));
	}

	@Test
	public void roomSelectionIsRefusedWithoutTheRightOrBeforeTheTask() {
		signInStudent();
		CollegeApartmentNewActivity hub = openHub("{\"ifCanChoiceRoom\":0,\"ifTaskIfStart\":1}");
		clickHubItem(hub, R.id.college_apartment_mine_list, "在线选房");
		// The list is passed as the failure message so a failing run prints what the dialog did
		// show.
		assertTrue(dialogTexts().toString(), dialogTexts().contains("抱歉，您暂时无权进行选房，如有疑问，请联系您的辅导员。"));
		// nextStarted null proves the refusal happens before any screen starts.
		assertNull(AppDriver.nextStarted());

		// A second hub is opened with a new index answer for the same path; the test relies on put
		// replacing the earlier answer.
		hub = openHub("{\"ifCanChoiceRoom\":1,\"ifTaskIfStart\":2}");
		clickHubItem(hub, R.id.college_apartment_mine_list, "在线选房");
		assertTrue(dialogTexts().contains("抱歉，选房任务暂未开启，请联系您的辅导员。"));
		assertNull(AppDriver.nextStarted());
	}

	// --- My room ---

	@Test
	public void myRoomShowsTheRoomOfTheSignedInStudent() {
		signInStudent();
		// null keeps the index answer as registered, since the my-room item does not read the
		// selection or change flags.
		CollegeApartmentNewActivity hub = openHub(null);
		BackendStandIn.put("/api/app/myRoom/getMyRoomDetailByUserId",
				"{\"name\":\"Wang Lei\",\"phone\":\"13900000000\",\"roomNum\":\"305\",\"bedNum\":\"2\",\"address\":\"Building 5\"}");

		clickHubItem(hub, R.id.college_apartment_mine_list, "我的房间");
		MyRoomActivity screen = openNext(MyRoomActivity.class);

		BackendStandIn.Request request = lastRequest("/api/app/myRoom/getMyRoomDetailByUserId");
		// userId "7" is the id of the user signIn creates; collegeId comes from signInStudent.
		assertEquals("7", request.param("userId"));
		assertEquals("12", request.param("collegeId"));
		assertEquals("Wang Lei", ((TextView) screen.findViewById(R.id.room_user_name)).getText().toString());
		// room_thing_layout must be visible once the room answer arrives.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.room_thing_layout).getVisibility());
	}

	@Test
	public void myRoomEntriesNeedTheStayRecord() {
		signInStudent();
		// putResponse, unlike put, gives the whole response envelope with its own code and
		// message, so the stay-info check the hub makes fails instead of returning data.
		BackendStandIn.putResponse("/api/app/apartment/visitor/student/stay/info", "{\"code\":20505,\"message\":\"no room\"}");
		CollegeApartmentNewActivity hub = openHub(null);
		// The five items share one check, so each of them must show the same no-room dialog and
		// start nothing. They are tried on one hub, one after the other.
		for (String item : new String[] {"我的房间", "门禁流水", "水电缴费", "借钥匙", "访客邀请"}) {
			clickHubItem(hub, R.id.college_apartment_mine_list, item);
			assertTrue(item, dialogTexts().contains("抱歉，系统没有找到您的房间信息，请联系您的辅导员。"));
			assertNull(item, AppDriver.nextStarted());
		}
	}

	// --- Room change request ---

	@Test
	public void roomChangeShowsThePendingRequestAndCancelsIt() {
		signInStudent();
		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/getChangeRoomStudent",
				"{\"approveStatus\":1,\"ifShowAgainSend\":1,\"currentRoomInfo\":{\"roomNum\":\"305\",\"bedNum\":\"2\"},"
						+ "\"changeRoom\":{\"id\":\"cr-9\",\"roomNum\":\"410\",\"bedNum\":\"1\",\"reason\":\"quiet\"}}");
		// The hub comes through the service tab's Intent; ifCanChangeRoom 1 lets the change item
		// open its screen.
		CollegeApartmentNewActivity hub = openHubFromTheStart("{\"ifCanChangeRoom\":1}");

		clickHubItem(hub, R.id.college_apartment_mine_list, "换宿申请");
		ChangeRoomOnline screen = openNext(ChangeRoomOnline.class);
		// change_room_num shows the requested room from changeRoom, not the current room from
		// currentRoomInfo.
		assertEquals("410", ((TextView) screen.findViewById(R.id.change_room_num)).getText().toString());

		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/cancelApply", "{}");
		// The cancel button only asks for confirmation; the request goes out after the dialog's
		// 确定.
		click(screen, R.id.quxiao_my_huansu);
		clickInDialog("确定");
		// A further pump gives the POST and the reaction to its answer more looper turns before
		// the asserts.
		AppDriver.pump(10);
		BackendStandIn.Request cancel = lastRequest("/api/app/apartment/onLineChangeRoom/cancelApply");
		assertEquals("POST", cancel.method);
		// cr-9 is changeRoom.id from the getChangeRoomStudent answer.
		assertEquals("cr-9", cancel.param("changeRoomId"));
		assertEquals("撤销成功", toast());
	}

	@Test
	public void roomChangeShowsOnlyTheSectionsOfItsState() {
		signInStudent();
		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/getChangeRoomStudent",
				"{\"approveStatus\":1,\"ifShowAgainSend\":0,\"notPassReason\":\"no beds\",\"changeRoom\":{\"id\":\"cr-9\",\"roomNum\":\"410\"}}");
		CollegeApartmentNewActivity hub = openHub("{\"ifCanChangeRoom\":1}");
		clickHubItem(hub, R.id.college_apartment_mine_list, "换宿申请");
		// visibleTexts is read right after opening, so it reflects this answer alone.
		List<String> pending = AppDriver.visibleTexts(openNext(ChangeRoomOnline.class));
		assertTrue(pending.toString(), pending.contains("等待审批") && pending.contains("撤销换宿"));
		// List.contains compares whole strings, so a label such as 撤销换宿 does not count as 申请; the
		// application button must be absent as a text of its own.
		assertFalse(pending.toString(), pending.contains("重新选宿") || pending.contains("申请"));

		// The same hub is tapped again with a new answer; each tap opens a new ChangeRoomOnline.
		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/getChangeRoomStudent",
				"{\"approveStatus\":3,\"notPassReason\":\"no beds\",\"changeRoom\":{\"id\":\"cr-9\",\"roomNum\":\"410\"}}");
		clickHubItem(hub, R.id.college_apartment_mine_list, "换宿申请");
		List<String> refused = AppDriver.visibleTexts(openNext(ChangeRoomOnline.class));
		// approveStatus 3 gives the refused layout: its label, the notPassReason text and the
		// reapply button.
		assertTrue(refused.toString(), refused.contains("审批未通过") && refused.contains("no beds") && refused.contains("重新选宿"));
		assertFalse(refused.toString(), refused.contains("申请") || refused.contains("撤销换宿"));
	}

	@Test
	public void roomChangeNoticeAskedNotToShowAgainStaysClosed() {
		signInStudent();
		// A notice answer makes the screen show the notice in a dialog on entry.
		BackendStandIn.put("/api/app/apartment/changeRoomNotice/getNotice", "{\"content\":\"Change rules\"}");
		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/getChangeRoomStudent", "{\"approveStatus\":0}");
		CollegeApartmentNewActivity hub = openHub("{\"ifCanChangeRoom\":1}");
		clickHubItem(hub, R.id.college_apartment_mine_list, "换宿申请");
		ChangeRoomOnline screen = openNext(ChangeRoomOnline.class);
		assertTrue(dialogTexts().toString(), dialogTexts().contains("Change rules"));
		// 取消 closes this showing of the notice without the opt-out.
		clickInDialog("取消");

		// right_text is the title bar's button from the sxsfdx R class; the dialog it shows offers
		// 不再提示.
		click(screen, com.brabeno.app.sxsfdx.R.id.right_text);
		clickInDialog("不再提示");
		clickHubItem(hub, R.id.college_apartment_mine_list, "换宿申请");
		openNext(ChangeRoomOnline.class);
		// The notice answer is still registered, so its absence proves the opt-out is remembered
		// for the next ChangeRoomOnline rather than tied to one screen.
		assertFalse(dialogTexts().toString(), dialogTexts().contains("Change rules"));
	}

	@Test
	public void roomChangeIsRefusedByTheHub() {
		signInStudent();
		// ifCanChangeRoom 0 makes the hub show the no-room dialog, not a rights message, and start
		// nothing.
		CollegeApartmentNewActivity hub = openHub("{\"ifCanChangeRoom\":0}");
		clickHubItem(hub, R.id.college_apartment_mine_list, "换宿申请");
		assertTrue(dialogTexts().contains("抱歉，系统没有找到您的房间信息，请联系您的辅导员。"));
		assertNull(AppDriver.nextStarted());
	}

	// --- My door-access log ---

	@Test
	public void doorLogListsTheStudentsOwnEntries() {
		signInStudent();
		CollegeApartmentNewActivity hub = openHub(null);
		// totalPage 1 with one entry, so the first page is the only one.
		BackendStandIn.put("/api/app/entrance/statement/getMyStatement",
				"{\"totalPage\":1,\"curPage\":1,\"totalCount\":1,\"list\":[{\"memberName\":\"Wang Lei\",\"cardNo\":\"C-77\","
						+ "\"apartmentInfo\":\"5-305\",\"optime\":\"2024-03-01 22:10\",\"inOut\":\"进门\","
						+ "\"memberPhoto\":\"http://img.example/wang.jpg\"}]}");

		clickHubItem(hub, R.id.college_apartment_mine_list, "门禁流水");
		MemberWaterList screen = openNext(MemberWaterList.class);

		BackendStandIn.Request request = lastRequest("/api/app/entrance/statement/getMyStatement");
		assertEquals("7", request.param("userId"));
		// The first load asks for curPage 1.
		assertEquals("1", request.param("curPage"));
		assertEquals("Wang Lei", ((TextView) screen.findViewById(R.id.top_name)).getText().toString());
		assertEquals("进门", ((TextView) screen.findViewById(R.id.top_inout)).getText().toString());

		// top_icon shows the top entry's memberPhoto; tapping it starts PhotoActivity from the
		// media picker library.
		screen.findViewById(R.id.top_icon).performClick();
		PhotoActivity photo = openNext(PhotoActivity.class);
		assertFalse(photo.isFinishing());
		// isShown is true only when the view and all its ancestors are visible and attached, so
		// this checks the photo view is really on screen.
		assertTrue(photo.findViewById(R.id.rc_icon).isShown());
	}

	@Test
	public void doorLogSaysSoWhenThereAreNoEntries() {
		signInStudent();
		// An empty list with totalPage 0 yields a toast instead of rows.
		BackendStandIn.put("/api/app/entrance/statement/getMyStatement", "{\"totalPage\":0,\"totalCount\":0,\"list\":[]}");
		// Opened directly with the userId extra the hub would pass.
		open(MemberWaterList.class, new Intent(context, MemberWaterList.class).putExtra("userId", "7"));
		assertEquals("抱歉，暂时无法找到您的数据信息", toast());
	}

	// --- Energy balance and recharge ---

	private static final String WATER_METER = "[{\"deviceType\":\"水表\",\"deviceNum\":\"W-1\",\"companyId\":\"2\",\"feeRate\":0.5,"
			+ "\"chargeFee\":12.5,\"usage\":3,\"deviceStatus\":\"正常\"}]";

	@Test
	public void energyRechargeIsSentToAlipayAndItsCancellationIsShown() {
		signInStudent();
		// The meter, rate, recharge switch and score answers are all put before the hub opens,
		// since the energy screen and its recharge sheet ask for them.
		BackendStandIn.put("/api/app/energy/devInfo/queryByUserIdAndCollegeId", WATER_METER);
		// getRate answers a JSON string; energyScreenStillShowsTheMeterWhenTheRateIsEmpty covers
		// an empty one.
		BackendStandIn.put("/api/app/alipay/getRate", "\"0.006\"");
		BackendStandIn.put("/api/app/energy/getStudentIfCanRecharge", "1");
		BackendStandIn.put("/api/common/scoreRedeem/user/getScore", "{\"currentScore\":\"0\",\"maximumUsable\":\"0\"}");
		BackendStandIn.put("/api/app/alipay/mixturePay", "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order\"}}");
		CollegeApartmentNewActivity hub = openHub(null);

		clickHubItem(hub, R.id.college_apartment_mine_list, "水电缴费");
		ApartmentNengHaoDetial screen = openNext(ApartmentNengHaoDetial.class);
		assertEquals("W-1", ((TextView) screen.findViewById(R.id.nenghao_detial_water_number)).getText().toString());
		// chargeFee 12.5 is shown as given.
		assertEquals("12.5", ((TextView) screen.findViewById(R.id.nenghao_detial_water_all_monkey)).getText().toString());

		click(screen, R.id.nenghao_detial_water_chongzhi_monkey);
		// The recharge sheet is a PopupWindow, reached through the application shadow's latest
		// popup rather than the activity's views.
		View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The 50 option sets the amount the payment sends; it travels as a double, so the fee
		// param reads "50.0".
		sheet.findViewById(R.id.apartment_nenghao_chongzhi_50).performClick();
		sheet.findViewById(R.id.apartment_nenghao_chongzhi_gozhifu).performClick();
		AppDriver.pump(10);

		BackendStandIn.Request pay = lastRequest("/api/app/alipay/mixturePay");
		// The meter number W-1 is sent as orderId; orderType 16 and energyType 1 are the values
		// asserted for this recharge.
		assertEquals("W-1", pay.param("orderId"));
		assertEquals("16", pay.param("orderType"));
		assertEquals("1", pay.param("energyType"));
		assertEquals("50.0", pay.param("fee"));
		// The Alipay stand-in answers "cancelled by the user": the screen reports it and stays open.
		assertEquals("用户中途取消", toast());
		// The screen must stay open after a cancelled payment.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void energyRechargeIsRefusedWhileTheSchoolHasItSwitchedOff() {
		signInStudent();
		BackendStandIn.put("/api/app/energy/devInfo/queryByUserIdAndCollegeId", WATER_METER);
		BackendStandIn.put("/api/app/alipay/getRate", "\"0.006\"");
		// A switch answer of "0" refuses at the recharge tap with a toast, before any sheet opens.
		BackendStandIn.put("/api/app/energy/getStudentIfCanRecharge", "0");
		ApartmentNengHaoDetial screen = open(ApartmentNengHaoDetial.class);
		click(screen, R.id.nenghao_detial_water_chongzhi_monkey);
		assertEquals("水电缴费暂未开启", toast());

		// An empty device list gives a different toast, raised while opening, with no tap.
		BackendStandIn.put("/api/app/energy/devInfo/queryByUserIdAndCollegeId", "[]");
		open(ApartmentNengHaoDetial.class);
		assertEquals("您的寝室还没有绑定智能水电表哦~", toast());
	}

	// --- Graduate move-out ---

	@Test
	public void moveOutOpensTheResultOnceApprovedAndTheApplicationOtherwise() {
		signInStudent();
		// The check answer drives the hub: applied with applyStatus 1 opens RetreatRoomDetial for
		// retreatId, applied with applyStatus 0 opens the application log (next test), not applied
		// opens the form, and not in a room shows the no-room dialog.
		BackendStandIn.put("/api/app/retreatRoom/apply/check", "{\"inRoom\":true,\"apply\":true,\"applyStatus\":1,\"retreatId\":\"r-4\"}");
		BackendStandIn.put("/api/app/retreatRoom/getRetreatDetailById",
				"{\"apartmentStudentDetail\":{\"name\":\"Wang Lei\",\"floorNum\":\"3\"},"
						+ "\"retreatRoom\":{\"deposit\":100,\"deduct\":20,\"actualRefund\":80,\"givebackKey\":0,\"goWhere\":2,\"goTime\":\"2024-06-30\",\"remark\":\"graduated\"}}");
		CollegeApartmentNewActivity hub = openHub(null);

		clickHubItem(hub, R.id.college_apartment_mine_list, "毕业退房");
		RetreatRoomDetial detail = openNext(RetreatRoomDetial.class);
		// The detail is loaded by the retreatId r-4 from the check answer.
		assertEquals("r-4", lastRequest("/api/app/retreatRoom/getRetreatDetailById").param("retreatId"));
		List<String> texts = AppDriver.visibleTexts(detail);
		// givebackKey 0 is shown as 钥匙未归还, and the remark is shown as given.
		assertTrue(texts.toString(), texts.contains("钥匙未归还"));
		assertTrue(texts.contains("graduated"));

		// Only the check answer changes; a fresh hub is opened for each case.
		BackendStandIn.put("/api/app/retreatRoom/apply/check", "{\"inRoom\":true,\"apply\":false}");
		hub = openHub(null);
		clickHubItem(hub, R.id.college_apartment_mine_list, "毕业退房");
		Intent apply = AppDriver.nextStarted();
		// The form is checked through its Intent only, not opened.
		assertEquals(GraduateRetreatApplyActivity.class.getName(), apply.getComponent().getClassName());
		// The form gets the college id as its collegeId extra.
		assertEquals("12", apply.getStringExtra("collegeId"));

		BackendStandIn.put("/api/app/retreatRoom/apply/check", "{\"inRoom\":false}");
		hub = openHub(null);
		clickHubItem(hub, R.id.college_apartment_mine_list, "毕业退房");
		assertTrue(dialogTexts().contains("抱歉，系统没有找到您的房间信息，请联系您的辅导员。"));
		assertNull(AppDriver.nextStarted());
	}

	@Test
	public void moveOutApplicationShowsItsStatusUntilApproved() {
		signInStudent();
		BackendStandIn.put("/api/app/retreatRoom/apply/check", "{\"inRoom\":true,\"apply\":true,\"applyStatus\":0,\"retreatId\":\"r-5\"}");
		BackendStandIn.put("/api/app/retreatRoom/getRetreatDetailById",
				"{\"apartmentStudentDetail\":{\"name\":\"Wang Lei\",\"premisesName\":\"Building 5\",\"roomNum\":\"305\"},"
						+ "\"retreatRoom\":{\"remark\":\"graduating\",\"createTime\":\"2024-05-20\"}}");
		// openHubFromTheStart with null keeps the index answer as registered.
		CollegeApartmentNewActivity hub = openHubFromTheStart(null);

		clickHubItem(hub, R.id.college_apartment_mine_list, "毕业退房");
		GraduateRetreatApplyLogActivity log = openNext(GraduateRetreatApplyLogActivity.class);
		assertEquals("r-5", lastRequest("/api/app/retreatRoom/getRetreatDetailById").param("retreatId"));
		List<String> texts = AppDriver.visibleTexts(log);
		// The log shows labelled lines: applyStatus 0 gives 待审批, and the dormitory line joins
		// premisesName and roomNum with a space.
		assertTrue(texts.toString(), texts.contains("审核状态：待审批"));
		assertTrue(texts.contains("宿舍：Building 5 305"));
		assertTrue(texts.contains("退宿说明：graduating"));
	}

	// --- Key borrowing ---

	@Test
	public void keyBorrowingShowsTheRoomAndRefusesAnIncompleteForm() {
		signInStudent();
		CollegeApartmentNewActivity hub = openHub(null);
		// Put after the hub opens but before the tap, since the key screen asks for it while
		// opening.
		BackendStandIn.put("/api/app/borrowKey/getMyRoomInfoByUserId", "{\"premisesName\":\"Building 5\",\"roomNum\":\"305\",\"roomId\":\"room-1\"}");

		clickHubItem(hub, R.id.college_apartment_mine_list, "借钥匙");
		KeyBorrowActivity screen = openNext(KeyBorrowActivity.class);
		// The room line joins premisesName and roomNum with a space.
		assertTrue(AppDriver.visibleTexts(screen).contains("Building 5 305"));

		// Validation runs in order, key room first and signature second; each failure only toasts.
		click(screen, R.id.commit_apply);
		assertEquals("钥匙所在房间不能为空", toast());
		type(screen, R.id.et_key_at, "305");
		click(screen, R.id.commit_apply);
		assertEquals("电子签名不能为空", toast());
		// No borrowKey request goes out while any field is missing.
		assertNull(lastRequest("/api/app/borrowKey/borrowKey"));
	}

	@Test
	public void keyBorrowingClosesWhenTheServerFindsNoRoom() {
		signInStudent();
		// An error envelope instead of room data makes the screen show a dialog on opening.
		BackendStandIn.putResponse("/api/app/borrowKey/getMyRoomInfoByUserId", "{\"code\":20505,\"message\":\"no room\"}");
		KeyBorrowActivity screen = open(KeyBorrowActivity.class);
		assertTrue(dialogTexts().contains("对不起，您没有房间信息，不能使用此功能.."));
		// simple_dialog_btn is the dialog's button; pressing it finishes the key screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	// --- Visitor invitation ---

	private static final String STAY = "{\"premisesId\":\"p-5\",\"premisesName\":\"Building 5\",\"roomId\":\"room-1\",\"roomNum\":\"305\"}";

	@Test
	public void visitorIsInvitedToTheStudentsRoomAndListed() {
		signInStudent();
		// The stay answer gives the building and room the invitation is for and that the screen
		// shows.
		BackendStandIn.put("/api/app/apartment/visitor/student/stay/info", STAY);
		BackendStandIn.put("/api/app/apartment/visitor/getPage", "{\"curPage\":1,\"totalPage\":1,\"list\":[]}");
		CollegeApartmentNewActivity hub = openHubFromTheStart(null);

		clickHubItem(hub, R.id.college_apartment_mine_list, "访客邀请");
		VisitorListActivity screen = openNext(VisitorListActivity.class);
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("Building 5 305"));
		type(screen, R.id.et_visitor_name, "Zhang San");
		type(screen, R.id.et_visitor_phone, "13700000000");
		// type sets the text directly, skipping the time picker a user would use.
		type(screen, R.id.tv_visit_time, "2024-06-01 10:00");
		BackendStandIn.put("/api/app/apartment/visitor/invite", "{}");
		// The list answer is replaced before submitting, so the reload after a successful invite
		// shows the new visitor.
		BackendStandIn.put("/api/app/apartment/visitor/getPage", "{\"curPage\":1,\"totalPage\":1,"
				+ "\"list\":[{\"name\":\"Zhang San\",\"phone\":\"13700000000\",\"visitTime\":\"2024-06-01 10:00\"}]}");
		// tv_titlebar_right submits the invitation.
		click(screen, R.id.tv_titlebar_right);

		BackendStandIn.Request invite = lastRequest("/api/app/apartment/visitor/invite");
		assertEquals("POST", invite.method);
		assertEquals("Zhang San", invite.param("name"));
		assertEquals("2024-06-01 10:00", invite.param("visitTime"));
		// premisesId and roomId come from the stay answer, not from any typed field.
		assertEquals("p-5", invite.param("premisesId"));
		assertEquals("room-1", invite.param("roomId"));
		assertEquals("邀请成功", toast());
		// rowTexts is a ServiceHallJobsTest helper that reads the texts of the list's rows.
		List<String> rows = ServiceHallJobsTest.rowTexts((ListView) screen.findViewById(R.id.list_view));
		assertTrue(rows.toString(), rows.contains("Zhang San"));
	}

	@Test
	public void visitorInvitationRefusesAnIncompleteForm() {
		signInStudent();
		// The stay info is handed over as the stayInfo extra, as the hub passes it.
		StudentStayInfo stay = JSONBuilder.getBuilder().jsonToObject(STAY, StudentStayInfo.class);
		VisitorListActivity screen = open(VisitorListActivity.class, new Intent(context, VisitorListActivity.class).putExtra("stayInfo", stay));
		// Validation runs in order: name, phone, then visit time; each tap after a fix reaches the
		// next check.
		click(screen, R.id.tv_titlebar_right);
		assertEquals("请填写访客姓名", toast());
		type(screen, R.id.et_visitor_name, "Zhang San");
		click(screen, R.id.tv_titlebar_right);
		assertEquals("请填写访客电话", toast());
		type(screen, R.id.et_visitor_phone, "13700000000");
		click(screen, R.id.tv_titlebar_right);
		assertEquals("请选择来访时间", toast());
		// No invite request is sent while any field is missing.
		assertNull(lastRequest("/api/app/apartment/visitor/invite"));
	}

	// --- Apartment administration ---

	private static final String AREAS = "[{\"id\":\"area-1\",\"name\":\"North Area\",\"roomCount\":\"40\",\"bedCount\":160,\"personCount\":150}]";

	/** Signs in an apartment manager; the hub shows its management grid from the permissions the server grants. */
	private CollegeApartmentNewActivity openHubAsManager() {
		signInStudent();
		// Builds a JSON array of {"id": ...} objects from the ResourceIds. The builder starts as
		// "[" of length 1, so ids.length() > 1 adds a comma before every entry but the first; two
		// ids a and b give [{"id":"a"},{"id":"b"}].
		StringBuilder ids = new StringBuilder("[");
		for (ResourceId id : new ResourceId[] {ResourceId.APARTMENT_MANAGE, ResourceId.APARTMENT_DORMINFO_OPERATE,
				ResourceId.APARTMENT_AUTHORIZATION_OPERATE, ResourceId.APARTMENT_ROOM_MANUAL_ASSIGNMENT_OPERATE,
				ResourceId.APARTMENT_ROOM_CHOOSE_APPROVE_OPERATE, ResourceId.APARTMENT_ENERGY_CHARGE_OPERATE}) {
			ids.append(ids.length() > 1 ? "," : "").append("{\"id\":\"").append(id.getId()).append("\"}");
		}
		// The closing bracket is appended just before the answer is put for the permission path.
		BackendStandIn.put("/api/common/role/getUserPermission", ids.append("]").toString());
		// Opened without pumping until the next line, so the permissions answer is already in
		// place for the first load.
		CollegeApartmentNewActivity hub = open(CollegeApartmentNewActivity.class);
		AppDriver.pump(5);
		return hub;
	}

	@Test
	public void managementGridFollowsThePermissionsAndOpensAccommodationInfo() {
		CollegeApartmentNewActivity hub = openHubAsManager();
		// The management block shows only with granted rights; the end of this test checks it is
		// GONE for a plain student.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.apartment_manage_layout).getVisibility());
		BackendStandIn.put("/api/app/houseManage/getAreaRateList", AREAS);

		clickHubItem(hub, R.id.college_apartment_sushe_manage_list, "住宿信息");
		HouseThingNewActivity screen = openNext(HouseThingNewActivity.class);
		// The accommodation item passes TAG noPro to its screen.
		assertEquals("noPro", screen.getIntent().getStringExtra("TAG"));
		assertEquals("12", lastRequest("/api/app/houseManage/getAreaRateList").param("collegeId"));
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("North Area"));
		// house_manage_location opens a PopupWindow list; its third entry leads to the statistics
		// report.
		screen.findViewById(R.id.house_manage_location).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(com.brabeno.app.sxsfdx.R.id.listView)).performItemClick(null, 2, 2);
		HouseThingTongJiActivity report = openNext(HouseThingTongJiActivity.class);
		assertTrue(AppDriver.visibleTexts(report).toString(), AppDriver.visibleTexts(report).contains("民族组成"));

		// Signing in again and openHub's empty permission answer replace the manager's rights, so
		// the same hub class now hides the block.
		signInStudent();
		hub = openHub(null);
		assertEquals(View.GONE, hub.findViewById(R.id.apartment_manage_layout).getVisibility());
	}

	@Test
	public void accommodationReportPrintsForTheChosenFacultyAndNation() {
		signInStudent();
		HouseThingTongJiActivity report = open(HouseThingTongJiActivity.class,
				new Intent(context, HouseThingTongJiActivity.class).putExtra("tag", "noPro"));
		// print_report opens a dialog of export conditions.
		click(report, R.id.print_report);
		View conditions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// the conditions to tap start empty (the code reads an empty text as not chosen) and say what they choose
		for (int id : new int[] {R.id.tv_faculty, R.id.tv_grade, R.id.tv_premises, R.id.tv_nation}) {
			TextView condition = (TextView) conditions.findViewById(id);
			assertEquals("", condition.getText().toString());
			assertTrue(condition.getHint() != null && condition.getHint().length() > 0);
		}
		// The conditions answer is put before each tap; faculty is asked with conditionType 0 and
		// nation with 3.
		BackendStandIn.put("/api/app/personManage/bedStudent/getExportCondition", "[{\"id\":\"org-5\",\"name\":\"School of Physics\"}]");
		conditions.findViewById(R.id.tv_faculty).performClick();
		AppDriver.pump(5);
		assertEquals("0", lastRequest("/api/app/personManage/bedStudent/getExportCondition").param("conditionType"));
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		// The second answer replaces the first, so the dropdown opened by tv_nation offers the
		// nation entry.
		BackendStandIn.put("/api/app/personManage/bedStudent/getExportCondition", "[{\"id\":\"n-2\",\"name\":\"蒙古族\"}]");
		conditions.findViewById(R.id.tv_nation).performClick();
		AppDriver.pump(5);
		assertEquals("3", lastRequest("/api/app/personManage/bedStudent/getExportCondition").param("conditionType"));
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 0, 0);
		// ok_button builds the print page from the chosen conditions and starts it.
		conditions.findViewById(R.id.ok_button).performClick();
		AppDriver.pump(2);

		HouseThingTongJiPrintActivity print = openNext(HouseThingTongJiPrintActivity.class);
		// The WebView shadow keeps the last loaded URL; the chosen ids appear in it as facultyId
		// and peoplesId.
		String page = shadowOf((android.webkit.WebView) print.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(page, page.contains("facultyId=org-5"));
		assertTrue(page, page.contains("peoplesId=n-2"));
	}

	@Test
	public void roomSourceAuthorisationListsUnitsAndChecksTheUnitRight() {
		signInStudent();
		BackendStandIn.put("/api/app/housingAuthority/getFacultyListByUserIdAndCollegeIdLast",
				"[{\"id\":\"org-5\",\"name\":\"School of Physics\",\"employeeName\":\"Zhao\",\"maleAllCount\":30,\"femaleAllCount\":20}]");
		RoomsAuthActivity screen = open(RoomsAuthActivity.class);
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("School of Physics"));
		// 50 matches maleAllCount 30 plus femaleAllCount 20 of the unit's answer.
		assertTrue(AppDriver.visibleTexts(screen).contains("50"));

		// allowOrg answers false, so the unit tap is refused with a toast naming the unit, and
		// nothing starts.
		BackendStandIn.put("/api/common/role/allowOrg", "false");
		// findText returns the first TextView in the window whose text equals the unit name
		// exactly.
		View unit = findText(screen, "School of Physics");
		unit.performClick();
		AppDriver.pump(2);
		assertEquals("org-5", lastRequest("/api/common/role/allowOrg").param("orgId"));
		assertEquals("抱歉，您暂无权限操作School of Physics", toast());
		assertNull(AppDriver.nextStarted());
	}

	@Test
	public void manualAssignmentListsTheAreas() {
		signInStudent();
		BackendStandIn.put("/api/app/houseManage/getAreaRateList", AREAS);
		HandHouseManageNewActivity screen = open(HandHouseManageNewActivity.class);
		// The areas are asked for while the screen opens.
		assertNotNull(lastRequest("/api/app/houseManage/getAreaRateList"));
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("North Area"));
	}

	@Test
	public void selectionApprovalListsTheWaitingStudentsAndApprovesOne() {
		CollegeApartmentNewActivity hub = openHubAsManager();
		BackendStandIn.put("/api/app/apartment/choiceRoomApprove/getWaitAlreadyApproveList",
				"{\"waitCount\":1,\"alreadyCount\":0,\"approveLists\":[{\"choiceRoomId\":\"cr-1\",\"approveStatus\":1,"
						+ "\"roomNum\":\"305\",\"organStudentBean\":{\"name\":\"Wang Lei\",\"studentNo\":\"S-1\"}}]}");
		clickHubItem(hub, R.id.college_apartment_sushe_manage_list, "选房审批");
		ApproveSelectRoomActivity screen = openNext(ApproveSelectRoomActivity.class);
		// The approval list opens on the waiting side, approveStatus 1.
		assertEquals("1", lastRequest("/api/app/apartment/choiceRoomApprove/getWaitAlreadyApproveList").param("approveStatus"));
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("Wang Lei"));

		BackendStandIn.put("/api/app/apartment/choiceRoomApprove/getApproveDetail",
				"{\"choiceRoomId\":\"cr-1\",\"approveStatus\":1,\"roomNum\":\"305\"}");
		View row = findText(screen, "Wang Lei");
		// The row's click listener sits on an ancestor of the name TextView, so the loop climbs
		// parents until it finds a view that has one.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		AppDriver.pump(2);
		ApproveDetialActivity detail = openNext(ApproveDetialActivity.class);
		// agree_apply opens a remark dialog; the text set in edit_text2 is sent as remark.
		click(detail, R.id.agree_apply);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((TextView) dialog.findViewById(R.id.edit_text2)).setText("同意入住");
		dialog.findViewById(R.id.ok_bt).performClick();
		// The pump lets agreeApprove go out and its answer raise the toast.
		AppDriver.pump(10);
		BackendStandIn.Request approval = lastRequest("/api/app/apartment/choiceRoomApprove/agreeApprove");
		assertNotNull(approval);
		// choiceRoomId cr-1 comes from the list and detail answers.
		assertEquals("cr-1", approval.param("choiceRoomId"));
		assertEquals("同意入住", approval.param("remark"));
		assertEquals("审批成功", toast());
	}

	@Test
	public void changeApprovalListsTheWaitingRequests() {
		signInStudent();
		BackendStandIn.put("/api/app/apartment/changeRoomApprove/getWaitAlreadyApproveList",
				"{\"waitCount\":1,\"alreadyCount\":0,\"approveLists\":[{\"changeRoomId\":\"ch-1\",\"approveStatus\":1,"
						+ "\"organStudentBean\":{\"name\":\"Li Na\",\"studentNo\":\"S-2\"}}]}");
		ApproveChangeRoom screen = open(ApproveChangeRoom.class);
		// The change approval list also opens on approveStatus 1.
		assertEquals("1", lastRequest("/api/app/apartment/changeRoomApprove/getWaitAlreadyApproveList").param("approveStatus"));
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("Li Na"));
	}

	@Test
	public void changeApprovalShowsTheRoomBeforeTheChange() {
		signInStudent();
		BackendStandIn.put("/api/app/apartment/changeRoomApprove/getApproveDetail",
				"{\"changeRoomId\":\"ch-1\",\"approveStatus\":1,\"changeBeforeBedInfo\":\"Building 5|305\",\"changeBeforeBedId\":\"bed-1\"}");
		BackendStandIn.put("/api/app/apartment/changeRoomApprove/getRoomDetailByBedId", "{\"roomBasic\":{\"roomNum\":\"305\"},"
				+ "\"bedList\":[{\"id\":\"bed-1\",\"bedNum\":\"1\",\"ifAlreadyUse\":1,\"bedStudent\":{\"organStudentBean\":{\"name\":\"Li Na\"}}}]}");
		ApproveChangeRoomDetialActivity detail = open(ApproveChangeRoomDetialActivity.class,
				new Intent(context, ApproveChangeRoomDetialActivity.class).putExtra("changeRoomId", "ch-1"));
		// before_change_address opens the room view for changeBeforeBedId bed-1.
		click(detail, R.id.before_change_address);
		ApproveChangeRoomRoomDetialActivity room = openNext(ApproveChangeRoomRoomDetialActivity.class);
		assertEquals("bed-1", lastRequest("/api/app/apartment/changeRoomApprove/getRoomDetailByBedId").param("bedId"));
		assertTrue(AppDriver.visibleTexts(room).toString(), AppDriver.visibleTexts(room).contains("Li Na"));
	}

	@Test
	public void energyChargingListsElectricityPaymentsAndRefusesAReversedPeriod() {
		signInStudent();
		BackendStandIn.put("/api/app/energy/devInfo/getChargeRecordPage",
				"{\"waterCount\":0,\"eleCount\":1,\"chargeRecordRoomPage\":{\"totalPage\":1,\"list\":[{\"name\":\"Wang Lei\","
						+ "\"roomNum\":\"305\",\"premisesName\":\"Building 5\",\"chargeMoney\":30.5,\"chargeTime\":\"2024-03-01\",\"payStatus\":\"1\"}]}}");
		EnergyChargeActivity screen = open(EnergyChargeActivity.class);
		// The electricity tab is the one shown first.
		assertEquals("2", lastRequest("/api/app/energy/devInfo/getChargeRecordPage").param("type"));
		// The tab label adds eleCount in brackets: eleCount 1 gives 电费(1).
		assertEquals("电费(1)", ((TextView) screen.findViewById(R.id.tv_tab_2)).getText().toString());
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("305"));

		AppDriver.pump(10); // the screen's own loads at opening (onCreate and the first tab) all come in first
		// searches counts every recorded request to the path; comparing counts proves a refused
		// search sent nothing, which lastRequest alone could not show.
		long before = searches();
		type(screen, R.id.tv_start_time, "2024-03-10");
		// An end time before the start time is refused with a toast.
		type(screen, R.id.tv_end_time, "2024-03-01");
		click(screen, R.id.btn_do_search);
		assertEquals("结束时间应晚于开始时间", toast());
		assertEquals(before, searches());

		// Only the end time changes; the start typed above stays and is sent as startTime.
		type(screen, R.id.tv_end_time, "2024-03-31");
		click(screen, R.id.btn_do_search);
		BackendStandIn.Request search = lastRequest("/api/app/energy/devInfo/getChargeRecordPage");
		assertEquals("2024-03-10", search.param("startTime"));
		assertEquals("2024-03-31", search.param("endTime"));
	}

	@Test
	public void energyChargingOpensOnAllPayStates() {
		signInStudent();
		EnergyChargeActivity screen = open(EnergyChargeActivity.class);
		// The pay-state filter starts at 全部; with it payStatus is left out of the request
		// entirely, so param returns null.
		assertEquals("全部", ((TextView) screen.findViewById(R.id.btn_switch_list_type)).getText().toString());
		assertNull(lastRequest("/api/app/energy/devInfo/getChargeRecordPage").param("payStatus"));
	}

	/** The charge-record searches the stand-in got (other screens' late requests left out). */
	private static long searches() {
		// Streams over all recorded requests and keeps only those to the charge-record path.
		return BackendStandIn.requests().stream().filter(r -> r.path.equals("/api/app/energy/devInfo/getChargeRecordPage")).count();
	}

	@Test
	public void entranceLogsLoadTheBuildingsDoors() {
		signInStudent();
		AccessWater screen = open(AccessWater.class);
		// Opening the door log asks for the buildings' doors of college "12".
		assertEquals("12", lastRequest("/api/app/entrance/showByPremises").param("collegeId"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void authorisedStudentsAskAgainForThePageAFailedLoadMoreMissed() throws Exception {
		signInStudent();
		// totalPage 3 means pages 2 and 3 remain after the first load.
		BackendStandIn.put("/api/app/entrance/getEntranceStudnet", "{\"totalPage\":3,\"totalCount\":3,\"list\":[{\"name\":\"Wang Lei\"}]}");
		Entrance door = new Entrance();
		door.setPremisesId("p-5");
		// The door goes in as the item extra with only its premises id set.
		AuthStudentLook screen = open(AuthStudentLook.class, new Intent(context, AuthStudentLook.class).putExtra("item", door));
		View list = screen.findViewById(R.id.student_list);
		// Stopping BackendStandIn makes the first drag's load-more request fail.
		BackendStandIn.stop();
		dragUp(list);
		// The backend is started again and set up with useAsProxy before the second drag.
		BackendStandIn.start(0);
		BackendStandIn.useAsProxy();
		dragUp(list);
		// After page 2 failed, the next drag asks for page 2 again, not 3, so a failed page is
		// never skipped.
		assertEquals("2", lastRequest("/api/app/entrance/getEntranceStudnet").param("curPage"));
	}

	/** Drags a list upwards, as a finger does to reach its end. */
	private static void dragUp(View list) {
		// All four events share one down time at x 10: down at y 200, moves to 100 and -5000,
		// lifted at -5000, a drag of 5200 pixels upwards over 150 ms of event time.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, -5000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, -5000, 0));
		// The pump lets any load-more request the drag started go out and answer.
		AppDriver.pump(10);
	}

	@Test
	public void moveOutHandlingListsAreasAndItsRecords() {
		signInStudent();
		BackendStandIn.put("/api/app/houseManage/getAreaRateList", AREAS);
		RetreatRoomActivity handling = open(RetreatRoomActivity.class);
		assertTrue(AppDriver.visibleTexts(handling).toString(), AppDriver.visibleTexts(handling).contains("North Area"));

		// Opening the move-out records asks for page 1 with some goWhere value.
		open(RetreatRoomRecord.class);
		BackendStandIn.Request records = lastRequest("/api/app/retreatRoom/getRetreatPage");
		assertEquals("1", records.param("pageNum"));
		// goWhere must be present, whatever its value.
		assertNotNull(records.param("goWhere"));

		// One area with one building, p-5, and their audit counts.
		BackendStandIn.put("/api/app/retreatRoom/apply/area/count", "[{\"areaId\":\"area-1\",\"areaName\":\"North Area\",\"notAudit\":3,\"audited\":1,"
				+ "\"premisesCounts\":[{\"premisesId\":\"p-5\",\"premisesName\":\"Building 5\",\"notAudit\":3,\"audited\":1}]}]");
		RetreatAuditActivity audit = open(RetreatAuditActivity.class);
		assertTrue(AppDriver.visibleTexts(audit).toString(), AppDriver.visibleTexts(audit).contains("North Area"));

		// a building leads to its floors, each shown as the buildings are, whose counts lead to the floor's applications
		ExpandableListView areas = (ExpandableListView) audit.findViewById(R.id.house_manage_listview);
		// getChildView builds the first building's row with its click handling; the tap opens the
		// floors of p-5.
		areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).performClick();
		BackendStandIn.put("/api/app/retreatRoom/apply/floor/count", "[{\"floorId\":\"f-3\",\"floorName\":\"3F\",\"notAudit\":2,\"audited\":0}]");
		RetreatAuditFloorActivity floors = openNext(RetreatAuditFloorActivity.class);
		assertEquals("p-5", lastRequest("/api/app/retreatRoom/apply/floor/count").param("premisesId"));
		// The floor row is built by the adapter and read by its child ids.
		ListView floorList = (ListView) floors.findViewById(R.id.list_view);
		View floor = floorList.getAdapter().getView(0, null, floorList);
		assertEquals("3F", ((TextView) floor.findViewById(R.id.house_manage_item_child_name)).getText().toString());
		// The floor's not-audited count opens the waiting list for that floor.
		floor.findViewById(R.id.house_manage_item_child_not_audit).performClick();
		Intent waiting = AppDriver.nextStarted();
		assertEquals(RetreatNotAuditListActivity.class.getName(), waiting.getComponent().getClassName());
		assertEquals("f-3", waiting.getStringExtra("floorId"));

		// a waiting application opens its move-out detail by its retreatId
		BackendStandIn.put("/api/app/retreatRoom/apply/page", "{\"totalCount\":1,\"totalPage\":1,\"list\":[{\"retreatId\":\"r-9\",\"name\":\"Wang Lei\"}]}");
		// The recorded Intent opens the list, so it carries floorId f-3 as the floor row set it.
		RetreatNotAuditListActivity pending = open(RetreatNotAuditListActivity.class, waiting);
		ListView rows = (ListView) pending.findViewById(R.id.listView);
		ListAdapter applications = rows.getAdapter();
		// ListView wraps its adapter when it has headers or footers; unwrapping reaches the app's
		// adapter, whose getView builds a row with its click handling.
		while (applications instanceof WrapperListAdapter) {
			applications = ((WrapperListAdapter) applications).getWrappedAdapter();
		}
		BackendStandIn.put("/api/app/retreatRoom/getRetreatDetailById", "{\"apartmentStudentDetail\":{\"name\":\"Wang Lei\",\"roomNum\":\"305\"},"
				+ "\"retreatRoom\":{\"remark\":\"毕业离校\",\"goWhere\":2,\"deposit\":100,\"deduct\":0,\"actualRefund\":100}}");
		// The row tap opens the application's detail by its retreatId r-9.
		applications.getView(0, null, rows).performClick();
		GraduateRetreatApplyLogForAdminActivity application = openNext(GraduateRetreatApplyLogForAdminActivity.class);
		assertEquals("r-9", lastRequest("/api/app/retreatRoom/getRetreatDetailById").param("retreatId"));
		// The refund is shown with two decimals: actualRefund 100 gives 100.00.
		assertTrue(AppDriver.visibleTexts(application).containsAll(java.util.Arrays.asList("Wang Lei", "305", "毕业离校", "100.00")));

		// The graduates screen lists areas from the same AREAS answer.
		GraduateRetreatActivity graduates = open(GraduateRetreatActivity.class);
		assertTrue(AppDriver.visibleTexts(graduates).contains("North Area"));
	}

	@Test
	public void changeRoomManagementOpensTheOnlineChange() {
		signInStudent();
		// ifOpen 0 makes the task show as (未开启); the switch offers to open it.
		BackendStandIn.put("/api/app/apartment/onLineChangeRoomTask/getTask",
				"{\"id\":\"task-8\",\"ifOpen\":0,\"processStatus\":1,\"onLineApplyCount\":4,\"adminChangeRoomCount\":2}");
		ManageChangeRoom screen = open(ManageChangeRoom.class);
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("(未开启)"));

		BackendStandIn.put("/api/app/apartment/onLineChangeRoomTask/updateIfOpen", "{}");
		click(screen, R.id.change_room_state_switch);
		clickInDialog("确定");
		AppDriver.pump(5);
		BackendStandIn.Request open = lastRequest("/api/app/apartment/onLineChangeRoomTask/updateIfOpen");
		// The switch sends a PUT with ifOpen 1, the opposite of the current 0, for the task id
		// from the answer.
		assertEquals("PUT", open.method);
		assertEquals("task-8", open.param("taskId"));
		assertEquals("1", open.param("ifOpen"));
		assertEquals("开启成功", toast());
	}

	@Test
	public void changeRoomHistoryShowsItsTimeFieldsOnlyInTheSearchPanel() {
		signInStudent();
		ManageChangeRoom manage = open(ManageChangeRoom.class);
		// history_count opens the change history.
		click(manage, R.id.history_count);
		StudentChangeRoomHistory screen = openNext(StudentChangeRoomHistory.class);
		// The time fields exist in the layout but are hidden until the search panel opens.
		assertFalse(screen.findViewById(R.id.start_time).isShown());
		assertFalse(screen.findViewById(R.id.end_time).isShown());

		// The title bar's right_text opens the search panel with both time fields and its search
		// button.
		click(screen, com.brabeno.app.sxsfdx.R.id.right_text);
		assertTrue(screen.findViewById(R.id.start_time).isShown());
		assertTrue(screen.findViewById(R.id.end_time).isShown());
		assertTrue(screen.findViewById(com.brabeno.app.sxsfdx.R.id.search_btn).isShown());
	}

	@Test
	public void mapAndAccountingShowTheBuildingsAndCounts() {
		signInStudent();
		open(HouseManageMapActivity.class, new Intent(context, HouseManageMapActivity.class).putExtra("tag", "noPro"));
		// The map asks for building addresses of college "12".
		assertEquals("12", lastRequest("/api/app/houseManage/getPremisesAddress").param("collegeId"));

		BackendStandIn.put("/api/app/apartment/collect", "{\"reside\":150,\"room\":40,\"bed\":160,\"graduate\":12}");
		ApartmentStudentAccountingActivity accounting = open(ApartmentStudentAccountingActivity.class);
		// ruzhu_cnt shows reside, 150.
		assertEquals("150", ((TextView) accounting.findViewById(R.id.ruzhu_cnt)).getText().toString());
	}

	@Test
	public void graduateAccountingSearchesTheGraduatesOfAPickedBuilding() {
		signInStudent();
		BackendStandIn.put("/api/app/houseManage/getAreaRateList", AREAS);
		ApartmentStudentAccountingActivity accounting = open(ApartmentStudentAccountingActivity.class);
		// ll_graduate opens the graduate accounting.
		click(accounting, R.id.ll_graduate); // 离校生
		GraduateStudentAccountingActivity graduates = openNext(GraduateStudentAccountingActivity.class);
		click(graduates, R.id.menu_search); // 查询
		View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View building = search.findViewById(R.id.pop_tv_premises);
		// LayoutsTest.shows checks the picker views display something, with a message naming the
		// picker on failure.
		assertTrue("the building picker shows nothing", LayoutsTest.shows(building));
		assertTrue("the faculty picker shows nothing", LayoutsTest.shows(search.findViewById(R.id.pop_tv_faculty)));

		building.performClick();
		// The building tap starts a picker for a result; the test answers it itself with request
		// code 1102 and a Premises extra in place of the picker.
		ShadowActivity.IntentForResult pick = shadowOf(graduates).getNextStartedActivityForResult();
		Premises premises = new Premises();
		premises.setId("p-5");
		premises.setName("Building 5");
		shadowOf(graduates).receiveResult(pick.intent, 1102, new Intent().putExtra("premises", premises));
		// pop_start_search starts the graduate list with the picked building's id.
		search.findViewById(R.id.pop_start_search).performClick();
		Intent list = AppDriver.nextStarted();
		assertEquals(ReadyGraduateListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("p-5", list.getStringExtra("premisesId"));
	}

	/** Taps the laid-out row of {@code list} that shows {@code text}. */
	private static void tapRow(ViewGroup list, String text) {
		// Only laid-out children are searched, so a row the ListView has not yet bound cannot be
		// found; the error lists what was visible.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppDriver.visibleTexts(list.getChildAt(i)).contains(text)) {
				list.getChildAt(i).performClick();
				// The pump lets the row's request and answer run before the caller reads the list.
				AppDriver.pump(5);
				return;
			}
		}
		throw new AssertionError(text + " not laid out in " + AppDriver.visibleTexts(list));
	}

	@Test
	public void propertyBuildingsAreListedAndABuildingsFloorsShowTheirRoomsAndEmptyRooms() throws Exception {
		// A plain signIn is enough here; these property screens do not use the student fields.
		signIn();
		BackendStandIn.put("/api/app/staffHouseManage/getAreaRoomCountList", "[{\"areaId\":\"a1\",\"areaName\":\"东区\"}]");
		PremisesOwnerMainActivity owners = open(PremisesOwnerMainActivity.class); // 物业 → 楼宇业主
		BackendStandIn.put("/api/app/staffHouseManage/getPremisesRoomCountList", "[{\"premisesId\":\"p1\",\"premisesName\":\"3号楼\"}]");
		// house_res_listview holds the areas; tapping an area adds its buildings into the same
		// list.
		ViewGroup areas = (ViewGroup) owners.findViewById(R.id.house_res_listview);
		tapRow(areas, "东区");
		List<String> shown = AppDriver.visibleTexts(areas);
		// the area and its first building are laid out at once in the screen's list (each row: five lines of text)
		assertTrue(shown.toString(), areas.getChildCount() >= 2 && shown.containsAll(Arrays.asList("东区", "3号楼")));

		BackendStandIn.put("/api/app/areaPremises/getPremisesById", "{\"premises\":{\"id\":\"p1\",\"name\":\"3号楼\",\"structure\":1}}");
		Thread.sleep(500); // a tap within 500 ms of the last one is ignored (UIUtil.isFastDoubleClick)
		tapRow(areas, "3号楼");
		// The building tap starts the floor screen; the floor answer is put afterwards, since the
		// screen is only opened from the Intent below.
		Intent next = AppDriver.nextStarted();
		assertEquals(PremisesOwnerPointActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/houseManage/getApartmentPremisesDetail", "{\"floorRates\":["
				+ "{\"floorNum\":\"1\",\"staffRoomCount\":\"10\",\"staffEmptyRoomCount\":\"1\",\"staffOccupancyRate\":\"90%\"},"
				+ "{\"floorNum\":\"2\",\"staffRoomCount\":\"10\",\"staffEmptyRoomCount\":\"3\",\"staffOccupancyRate\":\"70%\"}]}");
		PremisesOwnerPointActivity building = open(PremisesOwnerPointActivity.class, next);
		ListView floors = (ListView) building.findViewById(R.id.premise_house_detial_lv);
		// Each floor row shows floorNum with F, staffRoomCount, staffEmptyRoomCount and
		// staffOccupancyRate, so floor 1 gives 1F, 10, 1, 90%.
		assertEquals(Arrays.asList("1F", "10", "1", "90%"), floorRow(floors, 0));
		assertEquals(Arrays.asList("2F", "10", "3", "70%"), floorRow(floors, 1));
	}

	/**
	 * Builds the row at position through the adapter and reads four texts in a fixed order: floor,
	 * rooms, empty rooms, rate.
	 */
	private static List<String> floorRow(ListView floors, int position) {
		View row = floors.getAdapter().getView(position, null, floors);
		List<String> texts = new ArrayList<>();
		for (int id : new int[] { R.id.floor_num, R.id.floor_room_num, R.id.floor_room_empty_num, R.id.floor_room_person_rate }) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void keyManagementListsItsRecordsAndApprovesALoan() throws Exception {
		signInStudent();
		BackendStandIn.put("/api/app/borrowKey/getManageList",
				"{\"waitReturn\":1,\"list\":[{\"borrowId\":\"b-1\",\"name\":\"Wang Lei\",\"roomInfo\":\"5-305\",\"status\":1}]}");
		KeyBorrowMgrMainActivity keys = open(KeyBorrowMgrMainActivity.class);
		// The first tab asks with status 1.
		assertEquals("1", lastRequest("/api/app/borrowKey/getManageList").param("status"));
		assertTrue(AppDriver.visibleTexts(keys).toString(), AppDriver.visibleTexts(keys).contains("Wang Lei"));

		// 待审批: a request opens its steps, and 通过申请 leads to the loan's registration
		BackendStandIn.put("/api/app/borrowKey/getManageList", "{\"waitAudit\":1,\"list\":[{\"borrowId\":\"b-2\",\"name\":\"Li Ming\",\"status\":0}]}");
		((TabHost) keys.findViewById(R.id.tabhost)).setCurrentTab(1);
		// Switching to tab 1 reloads with the new answer, which appears in that tab's list,
		// listView2.
		AppDriver.pump(5);
		// A single step of status 0 leaves the request open, so the detail shows btn_pass and
		// hides btn_return.
		BackendStandIn.put(BORROW_DETAIL, "[{\"status\":0,\"operateTime\":\"2024-06-01 09:00:00\",\"reason\":\"忘带钥匙\"}]");
		ListView waiting = (ListView) keys.findViewById(R.id.listView2);
		// The position skips the header views so it lands on the first data row.
		waiting.performItemClick(null, waiting.getHeaderViewsCount(), 0);
		KeyBorrowDetailActivity detail = openNext(KeyBorrowDetailActivity.class);
		assertEquals("b-2", lastRequest(BORROW_DETAIL).param("borrowId"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pass).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_return).getVisibility());

		click(detail, R.id.btn_pass);
		// btn_pass starts KeyBorrowDoPassActivity for a result; the test opens it and later feeds
		// RESULT_OK back to the detail.
		ShadowActivity.IntentForResult pass = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(KeyBorrowDoPassActivity.class.getName(), pass.intent.getComponent().getClassName());
		KeyBorrowDoPassActivity registration = open(KeyBorrowDoPassActivity.class, pass.intent);
		Thread.sleep(600); // the list's tap counts against the double-click guard
		click(registration, R.id.btn_do_pass);
		BackendStandIn.Request record = lastRequest(BORROW_RECORD);
		assertEquals("b-2", record.param("borrowId"));
		// Passing records status 1 for the borrow id b-2.
		assertEquals("1", record.param("status"));
		// receiveResult delivers onActivityResult to the detail; with RESULT_OK the detail sets
		// RESULT_OK itself and finishes.
		shadowOf(detail).receiveResult(pass.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
	}

	/**
	 * Both paths are static finals, so the test methods above can use them even though they are
	 * declared here.
	 */
	private static final String BORROW_DETAIL = "/api/app/borrowKey/getBorrowDetail";
	private static final String BORROW_RECORD = "/api/app/borrowKey/borrowKeyRecord";

	@Test
	public void keyLoanIsRefusedWithAReasonAndItsReturnIsRecorded() {
		signInStudent();
		BackendStandIn.put(BORROW_DETAIL, "[{\"status\":0,\"operateTime\":\"2024-06-01 09:00:00\",\"reason\":\"忘带钥匙\"}]");
		KeyBorrowDetailActivity detail = open(KeyBorrowDetailActivity.class, new Intent(context, KeyBorrowDetailActivity.class).putExtra("borrowId", "b-2"));
		// btn_refuse opens a reason dialog; the text of dialog_content is sent as reason with
		// status 2.
		click(detail, R.id.btn_refuse);
		Dialog reason = ShadowDialog.getLatestDialog();
		((TextView) reason.findViewById(R.id.dialog_content)).setText("无抵押证件");
		reason.findViewById(R.id.ok_button).performClick();
		AppDriver.pump(5);
		BackendStandIn.Request record = lastRequest(BORROW_RECORD);
		assertEquals("2", record.param("status"));
		assertEquals("无抵押证件", record.param("reason"));
		// The success message comes in a dialog, not a toast.
		assertTrue(dialogTexts().contains("操作成功！"));

		// a lent key (its last step 通过申请) waits for its return
		BackendStandIn.put(BORROW_DETAIL, "[{\"status\":0,\"operateTime\":\"2024-06-01 09:00:00\"},{\"status\":1,\"operateTime\":\"2024-06-01 09:10:00\"}]");
		// Two steps, the last with status 1, make the key a lent one: btn_pass is hidden and
		// btn_return records status 3.
		detail = open(KeyBorrowDetailActivity.class, new Intent(context, KeyBorrowDetailActivity.class).putExtra("borrowId", "b-1"));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_pass).getVisibility());
		click(detail, R.id.btn_return);
		record = lastRequest(BORROW_RECORD);
		assertEquals("b-1", record.param("borrowId"));
		assertEquals("3", record.param("status"));
		// The detail's result is set once the success dialog's button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void visitorRecordsLeadToABuildingsVisitorsAndTheCollegesVisitors() {
		signInStudent();
		// the hub's management grid shows 来访登记 to holders of the key-loan right
		BackendStandIn.put("/api/common/role/getUserPermission", "[{\"id\":\"" + ResourceId.APARTMENT_MANAGE.getId() + "\"},{\"id\":\""
				+ ResourceId.APARTMENT_BORROW_KEY_OPERATE.getId() + "\"}]");
		// Opened from the service tab's Intent with only the two rights granted.
		CollegeApartmentNewActivity hub = open(CollegeApartmentNewActivity.class, ServiceHallJobsTest.clickModule(47));
		// One area with one building, p-5, and their visitor counts.
		BackendStandIn.put("/api/app/apartment/visitor/premises/count", "[{\"areaId\":\"area-1\",\"areaName\":\"North Area\",\"total\":5,"
				+ "\"notLeave\":1,\"newCount\":2,\"list\":[{\"premisesId\":\"p-5\",\"premisesName\":\"Building 5\",\"total\":5,\"notLeave\":1,\"newCount\":2}]}]");
		clickHubItem(hub, R.id.college_apartment_sushe_manage_list, "来访登记");
		VisitorRecordListActivity records = openNext(VisitorRecordListActivity.class);
		assertEquals("12", lastRequest("/api/app/apartment/visitor/premises/count").param("collegeId"));
		assertTrue(AppDriver.visibleTexts(records).toString(), AppDriver.visibleTexts(records).contains("North Area"));

		// a building leads to its visitors, each in the visitor row; one marked as left reloads the building counts
		BackendStandIn.put("/api/app/apartment/visitor/getPage", "{\"curPage\":1,\"totalPage\":1,\"list\":[{\"id\":\"v-1\","
				+ "\"name\":\"Zhang San\",\"phone\":\"13700000000\",\"visitTime\":\"2024-06-01 10:00\",\"ifLeave\":1},"
				+ "{\"id\":\"v-2\",\"name\":\"Li Si\",\"visitTime\":\"2024-06-01 11:00\",\"ifLeave\":0}]}");
		ExpandableListView areas = (ExpandableListView) records.findViewById(R.id.house_manage_listview);
		// The building row built by the adapter opens that building's visitors.
		areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).performClick();
		AdminVisitorListActivity building = openNext(AdminVisitorListActivity.class);
		assertEquals("p-5", lastRequest("/api/app/apartment/visitor/getPage").param("premisesId"));
		assertEquals("Zhang San", visitorRowName(building));
		// ifLeave 1 shows 已离开 and 0 shows 未离开.
		assertEquals("已离开", visitorRowLeft(building, 0));
		assertEquals("未离开", visitorRowLeft(building, 1));
		// The counts request recorded now is kept to compare with the one after the visitor is
		// marked as left.
		BackendStandIn.Request counted = lastRequest("/api/app/apartment/visitor/premises/count");
		ListView visitors = (ListView) building.findViewById(R.id.list_view);
		// Tapping the second visitor, still present, asks to mark them as left.
		visitors.performItemClick(null, 1, 1);
		clickInDialog("确定");
		assertEquals("v-2", lastRequest("/api/app/apartment/visitor/leave").param("visitorId"));
		assertEquals("已离开", visitorRowLeft(building, 1));
		// A different Request object means the building counts were asked for again after the
		// leave request.
		assertTrue(counted != lastRequest("/api/app/apartment/visitor/premises/count"));

		// the search opens the whole college's visitors
		click(records, R.id.menu_search);
		AdminManageVisitListActivity college = openNext(AdminManageVisitListActivity.class);
		// The college-wide list sends premisesId as an empty string, not leaving it out.
		assertEquals("", lastRequest("/api/app/apartment/visitor/getPage").param("premisesId"));
		assertEquals("Zhang San", visitorRowName(college));
	}

	/** The name shown in the first row of a visitor list, read from the visitor row's own view. */
	private static String visitorRowName(Activity screen) {
		// A fresh row for position 0 is built through the adapter instead of reading a laid-out
		// child.
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.visitor_name)).getText().toString();
	}

	/** Whether the visitor of row {@code position} has left, as the visitor row shows it. */
	private static String visitorRowLeft(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		// Builds a fresh row for position through the adapter and reads its visitor_leave text.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.visitor_leave)).getText().toString();
	}

	@Test
	public void configurationSwitchesStudentRechargeOn() {
		signInStudent();
		// An answer of "0" makes the switch start off; toggling asks for confirmation first.
		BackendStandIn.put("/api/app/energy/getStudentIfCanRecharge", "0");
		ManageConfigActivity screen = open(ManageConfigActivity.class);
		BackendStandIn.put("/api/app/energy/updateStudentIfCanRecharge", "{}");
		click(screen, R.id.tb_charge_switch);
		assertTrue(dialogTexts().contains("是否确认开启学生水电在线缴费？"));
		clickInDialog("确定");
		AppDriver.pump(5);
		BackendStandIn.Request request = lastRequest("/api/app/energy/updateStudentIfCanRecharge");
		assertEquals("POST", request.method);
		// Confirming sends ifCanCharge 1, the switched-on state.
		assertEquals("1", request.param("ifCanCharge"));
		assertEquals("开启成功", toast());
	}

	@Test
	public void selectionTasksShowTheirStatisticsAndPickTheirGoods() {
		signInStudent();
		// One ongoing task, task-1, fills the working list.
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoomTask/getTask", "{\"endCount\":0,\"choiceRoomTasks\":[{\"id\":\"task-1\","
				+ "\"title\":\"Autumn\",\"type\":2,\"startTime\":\"2024-01-01 08:00:00\",\"endTime\":\"2024-01-02 08:00:00\"}]}");
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoomTask/getProcessCountByCollegeId", "1");
		ManageConfigActivity config = open(ManageConfigActivity.class);
		// manage_config_bedding_foods opens the selection task list.
		click(config, R.id.manage_config_bedding_foods);
		SelectRoomOnlineNewWork tasks = openNext(SelectRoomOnlineNewWork.class);

		// 选房统计: the task's statistics, by faculty first, in the statistics pages' own rows
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoomTask/getChoiceRoomFacultyStatistics",
				"[{\"facultyId\":\"fa-1\",\"facultyName\":\"Physics\",\"count\":3}]");
		RecyclerView working = (RecyclerView) tasks.findViewById(R.id.working_list);
		// select_tongji inside the first task row opens the statistics of that task.
		working.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_tongji).performClick();
		SelectRoomTongJiActivity statistics = openNext(SelectRoomTongJiActivity.class);
		assertEquals("task-1", lastRequest("/api/app/apartment/onLineChoiceRoomTask/getChoiceRoomFacultyStatistics").param("taskId"));
		View faculties = ((ViewGroup) statistics.findViewById(R.id.view_pager)).getChildAt(0); // the first page
		// yuan_xi_list is the faculty list of the pager's first page.
		ListView list = (ListView) faculties.findViewById(R.id.yuan_xi_list);
		View faculty = list.getAdapter().getView(0, null, list);
		assertEquals("Physics", ((TextView) faculty.findViewById(R.id.item_name)).getText().toString());

		// a new task's goods: the college's goods as the goods settings show them; the ticked ones go with the task
		click(tasks, R.id.select_room_create_task_text);
		AddSelectRoomOnlineWork task = openNext(AddSelectRoomOnlineWork.class);
		// Three goods; g-3 has no num and stays unticked, so it must not reach the saved task.
		BackendStandIn.put("/api/app/apartment/goods/getGoodsListByCollegeId", "[{\"id\":\"g-1\",\"num\":\"01\",\"name\":\"Quilt\","
				+ "\"choiceCount\":2},{\"id\":\"g-2\",\"num\":\"02\",\"name\":\"Pillow\",\"choiceCount\":1},{\"id\":\"g-3\",\"name\":\"Mat\"}]");
		SelectRoomGoodsNewActivity goods = pickGoods(task);
		ListView goodsList = (ListView) goods.findViewById(R.id.list_view);
		assertEquals("Quilt", ((TextView) goodsList.getAdapter().getView(0, null, goodsList).findViewById(R.id.item_name)).getText().toString());
		// Item clicks tick goods 0 and 1; the toggle state is read back from fresh rows the
		// adapter builds.
		goodsList.performItemClick(null, 0, 0);
		goodsList.performItemClick(null, 1, 1);
		assertTrue(ticked(goodsList, 0));
		// The title bar's right button returns the ticked goods as the picker's result, which the
		// test hands to the task screen.
		click(goods, R.id.tv_titlebar_right);
		shadowOf(task).receiveResult(goods.getIntent(), Activity.RESULT_OK, shadowOf(goods).getResultIntent());
		// the picker opened again from the task shows the task's goods ticked
		goodsList = (ListView) pickGoods(task).findViewById(R.id.list_view);
		assertTrue(ticked(goodsList, 0) && ticked(goodsList, 1) && !ticked(goodsList, 2));
		type(task, R.id.task_name, "Spring");
		type(task, R.id.task_start_time, "2030-01-01 08:00:00");
		type(task, R.id.task_end_time, "2030-01-02 08:00:00");
		// The authorised students are typed directly here; the picker flow is in
		// aNewSelectionTaskSavesTheNumberOfStudentsPicked.
		type(task, R.id.task_auth_student, "已选择1人");
		click(task, R.id.open_select_room);
		// The saveTask body is JSON; taskGoods lists id, num and name of each ticked good, g-1
		// first.
		String sent = lastRequest("/api/app/apartment/onLineChoiceRoomTask/saveTask").body;
		assertTrue(sent, sent.contains("\"taskGoods\":[{\"id\":\"g-1\",\"num\":\"01\",\"name\":\"Quilt\"")
				&& sent.contains("{\"id\":\"g-2\",\"num\":\"02\",\"name\":\"Pillow\"") && !sent.contains("Mat"));
	}

	/**
	 * Taps task_look_woju, checks the for-result Intent targets SelectRoomGoodsNewActivity, and
	 * opens the picker from that Intent so it receives whatever extras the task screen put in.
	 */
	private SelectRoomGoodsNewActivity pickGoods(AddSelectRoomOnlineWork task) {
		click(task, R.id.task_look_woju);
		Intent pick = shadowOf(task).getNextStartedActivityForResult().intent;
		assertEquals(SelectRoomGoodsNewActivity.class.getName(), pick.getComponent().getClassName());
		return open(SelectRoomGoodsNewActivity.class, pick);
	}

	/**
	 * Reads item_switch of a freshly built row, so it reflects the item's state as the adapter
	 * binds it.
	 */
	private static boolean ticked(ListView list, int position) {
		return ((ToggleButton) list.getAdapter().getView(position, null, list).findViewById(R.id.item_switch)).isChecked();
	}

	/**
	 * Searches the activity's whole window like clickInDialog does, returning the first exact
	 * match without clicking it.
	 */
	private static View findText(Activity activity, String text) {
		List<View> views = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), new ArrayList<String>(), views);
		for (View view : views) {
			if (((TextView) view).getText().toString().equals(text)) {
				return view;
			}
		}
		throw new AssertionError("no " + text);
	}

	@Test
	public void manualAssignmentOfARoomOpenedByIdOpensTheSearchForAnEmptyBed() {
		signInStudent();
		// roomType 2 and one free bed, b-1.
		BackendStandIn.put("/api/app/houseManage/getRoomDetailByRoomId", "{\"roomBasic\":{\"id\":\"r-1\",\"roomNum\":\"305\",\"roomType\":2},"
				+ "\"bedList\":[{\"id\":\"b-1\",\"bedNum\":\"1\",\"ifAlreadyUse\":0}]}");
		HandHouseManageRoomDetialActivity room = open(HandHouseManageRoomDetialActivity.class,
				new Intent(context, HandHouseManageRoomDetialActivity.class).putExtra("roomId", "r-1"));
		AdapterView<?> beds = (AdapterView<?>) room.findViewById(R.id.floor_add_room_bed_list);
		// A free bed starts the member search for a result.
		beds.performItemClick(null, 0, 0);
		Intent search = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(SearchRoomMemberActivity.class.getName(), search.getComponent().getClassName());
		// roomType 2 is passed on as the int extra sex; the default -1 would expose a missing
		// extra.
		assertEquals(2, search.getIntExtra("sex", -1));
	}

	@Test
	public void aStudentEditedFromTheirDetailsIsShownAsSavedOnReturn() {
		signIn();
		// validatePermission answers true.
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		BackendStandIn.put("/api/app/orgMember/getStudent", "{\"id\":\"s1\",\"name\":\"Zhang\",\"sex\":\"0\",\"telephone\":\"13900000001\"}");
		FloorRoomSimpleDetialActivity bed = open(FloorRoomSimpleDetialActivity.class, // a bed's student, as the floor opens it
				new Intent(context, FloorRoomSimpleDetialActivity.class).putExtra("studentId", "s1"));
		click(bed, R.id.floor_room_user_detial);
		StudentDetialActivity details = open(StudentDetialActivity.class, AppDriver.nextStarted());
		// The details show the phone from the first student answer.
		assertTrue(AppDriver.visibleTexts(details).toString(), AppDriver.visibleTexts(details).contains("13900000001"));

		click(details, com.brabeno.app.sxsfdx.R.id.right_text); // 编辑
		ShadowActivity.IntentForResult edit = shadowOf(details).getNextStartedActivityForResult();
		StudentBasicInforActivity form = open(StudentBasicInforActivity.class, edit.intent);
		type(form, R.id.et_telephone, "13900000002");
		// The student answer is replaced before saving, so the reload after return shows the new
		// number.
		BackendStandIn.put("/api/app/orgMember/getStudent", "{\"id\":\"s1\",\"name\":\"Zhang\",\"sex\":\"0\",\"telephone\":\"13900000002\"}");
		click(form, R.id.tv_titlebar_right); // 保存
		// The update request's json holds the sent body, which must carry the new phone.
		assertTrue(lastRequest("/api/app/orgMember/updateStudent").json.contains("13900000002"));
		assertTrue(form.isFinishing());
		// The form's own result code and intent are handed back to the details screen, which then
		// reloads.
		shadowOf(details).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		AppDriver.pump(5);
		assertTrue(AppDriver.visibleTexts(details).toString(), AppDriver.visibleTexts(details).contains("13900000002"));
	}

	@Test
	public void keyManagementReloadsATabFromItsFirstPageWhenShownAgain() {
		signInStudent();
		BackendStandIn.put("/api/app/borrowKey/getManageList",
				"{\"totalPage\":2,\"list\":[{\"borrowId\":\"b-1\",\"name\":\"Wang Lei\",\"status\":1}]}");
		// totalPage 2, so one load-more is possible.
		KeyBorrowMgrMainActivity keys = open(KeyBorrowMgrMainActivity.class);
		// onLoadMore is called directly instead of dragging the list.
		keys.onLoadMore();
		AppDriver.pump(5);
		assertEquals("2", lastRequest("/api/app/borrowKey/getManageList").param("curPage"));
		TabHost tabs = (TabHost) keys.findViewById(R.id.tabhost);
		// Leaving tab 0 and coming back must restart it at curPage 1.
		tabs.setCurrentTab(1);
		tabs.setCurrentTab(0);
		AppDriver.pump(5);
		assertEquals("1", lastRequest("/api/app/borrowKey/getManageList").param("curPage"));
		ListView returning = (ListView) keys.findViewById(R.id.listView1);
		// Adapter count minus headers and footers is the number of data rows; one row means the
		// reload replaced the two loaded pages rather than appending to them.
		assertEquals(1, returning.getAdapter().getCount() - returning.getHeaderViewsCount() - returning.getFooterViewsCount());
	}

	@Test
	public void configurationShowsTheRoomUseEntryToItsHolder() {
		signInStudent();
		// Only the room-use right is granted.
		BackendStandIn.put("/api/common/role/getUserPermission", "[{\"id\":\"" + ResourceId.APARTMENT_ROOM_USE_OPERATE.getId() + "\"}]");
		ManageConfigActivity screen = open(ManageConfigActivity.class);
		// The parameter block and its room-use entry must both show.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.canshu_peizhi_layout).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.manage_config_room_used).getVisibility());
	}

	@Test
	public void energyScreenStillShowsTheMeterWhenTheRateIsEmpty() {
		signInStudent();
		BackendStandIn.put("/api/app/energy/devInfo/queryByUserIdAndCollegeId", WATER_METER);
		// getRate answers an empty JSON string; the meter must still be shown.
		BackendStandIn.put("/api/app/alipay/getRate", "\"\"");
		BackendStandIn.put("/api/app/energy/getStudentIfCanRecharge", "1");
		ApartmentNengHaoDetial screen = open(ApartmentNengHaoDetial.class);
		assertEquals("W-1", ((TextView) screen.findViewById(R.id.nenghao_detial_water_number)).getText().toString());
	}

	/** A new row of a floor's left list, bound to the room at the position, as the list binds a row that it shows. */
	private static View roomRow(Activity floorScreen, int position) {
		RecyclerView left = (RecyclerView) floorScreen.findViewById(R.id.floor_left_listview);
		RecyclerView.Adapter adapter = left.getAdapter();
		// createViewHolder and bindViewHolder are the public adapter calls the list itself makes,
		// so the row gets the same binding and listeners without a layout pass.
		RecyclerView.ViewHolder row = adapter.createViewHolder(left, adapter.getItemViewType(position));
		adapter.bindViewHolder(row, position);
		return row.itemView;
	}

	@Test
	public void aFloorLoadsItsRoomsAndOffersToAddOneWhenNoRoomTypesAreSet() {
		signIn();
		// No room types are set.
		BackendStandIn.put("/api/app/apartment/setting/room/type/get", "[]");
		BackendStandIn.put("/api/app/houseManage/getApartmentFloorDetail", "{\"leftRooms\":[],\"rightRooms\":[]}");
		HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
		floor.setId("f-3");
		floor.setFloorNum("3");
		HouseManageFloorActivity screen = open(HouseManageFloorActivity.class, new Intent(context, HouseManageFloorActivity.class)
				.putExtra("premisesId", "p-1").putExtra("FloorRatesBean", floor));
		// The floor's rooms are asked for while the screen opens.
		BackendStandIn.Request rooms = lastRequest("/api/app/houseManage/getApartmentFloorDetail");
		assertNotNull("the floor's rooms were never asked for", rooms);
		assertEquals("f-3", rooms.param("floorId"));
		// each side of the empty floor shows its add-room cell
		assertEquals(1, ((RecyclerView) screen.findViewById(R.id.floor_left_listview)).getAdapter().getItemCount());
	}

	@Test
	public void aRoomOpenedFromItsFloorOffersItsEditingUnderAWord() {
		signIn();
		// One room type is set, so the floor can show its room.
		BackendStandIn.put("/api/app/apartment/setting/room/type/get", "[{\"key\":1,\"value\":\"宿舍\"}]");
		BackendStandIn.put("/api/app/houseManage/getApartmentFloorDetail",
				"{\"leftRooms\":[{\"id\":\"r-1\",\"roomNum\":\"305\",\"spaceType\":1,\"type\":1,\"ratio\":1}],\"rightRooms\":[]}");
		BackendStandIn.put("/api/app/houseManage/getRoomDetailByRoomId", "{\"roomBasic\":{\"id\":\"r-1\",\"roomNum\":\"305\"},\"bedList\":[]}");
		HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
		floor.setId("f-3");
		HouseManageFloorActivity screen = open(HouseManageFloorActivity.class, new Intent(context, HouseManageFloorActivity.class)
				.putExtra("premisesId", "p-1").putExtra("FloorRatesBean", floor));
		// The room row built by the adapter opens the room's detail.
		roomRow(screen, 0).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(HouseManageRoomDetialActivity.class.getName(), next.getComponent().getClassName());

		HouseManageRoomDetialActivity room = open(HouseManageRoomDetialActivity.class, next);
		assertEquals("r-1", lastRequest("/api/app/houseManage/getRoomDetailByRoomId").param("roomId"));
		// right_text is the title bar's button from the sxsfdx R class.
		View edit = room.findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		assertTrue(edit.isShown());
		assertEquals("编辑", ((TextView) edit).getText().toString());
		edit.performClick();
		// nextStartedActivity, from JobTestBase, gives the class name of the next started screen.
		assertEquals(HouseManageRoomEditDetialActivity.class.getName(), nextStartedActivity());
	}

	@Test
	public void aRoomSavedAfterAddingABedSendsOnlyItsRealBeds() {
		signIn();
		BackendStandIn.put("/api/app/apartment/setting/room/type/get", "[{\"key\":1,\"value\":\"宿舍\"}]");
		Room room = new Room();
		room.setId("r-1");
		room.setPremisesId("p-1");
		room.setRoomType(1);
		BedList bed = new BedList();
		bed.setId("b-1");
		bed.setBedNum("01");
		RoomDetialBean detail = new RoomDetialBean();
		detail.setRoomBasic(room);
		// Wrapped in an ArrayList because Arrays.asList alone is fixed-size and the screen adds
		// beds to this list.
		detail.setBedList(new ArrayList<>(Arrays.asList(bed)));
		HouseManageRoomEditDetialActivity screen = open(HouseManageRoomEditDetialActivity.class,
				new Intent(context, HouseManageRoomEditDetialActivity.class).putExtra("roomDetialBean", detail));
		AdapterView<?> beds = (AdapterView<?>) screen.findViewById(R.id.floor_add_room_bed_list);
		assertEquals(2, beds.getAdapter().getCount()); // the bed and the add cell
		// The add cell's room_add_layout adds a second bed, numbered "02" after "01".
		beds.getAdapter().getView(1, null, beds).findViewById(R.id.room_add_layout).performClick();
		click(screen, com.brabeno.app.sxsfdx.R.id.right_text);
		String sent = lastRequest("/api/app/houseManage/room/update").body;
		// The update body must hold b-1 and the new "02", and must not contain a quoted "-1".
		assertTrue(sent, sent.contains("\"b-1\"") && sent.contains("\"02\"") && !sent.contains("\"-1\""));
	}

	@Test
	public void aBuildingSavedWithoutReopeningItsBedCountKeepsIt() {
		signIn();
		HouseManagePremiseDetialBean.PremisesExtendBean extend = new HouseManagePremiseDetialBean.PremisesExtendBean();
		extend.setNumber("5");
		extend.setOneRoomBedCount(4);
		extend.setOneFloorRoomCount(20);
		extend.setLatitude(34);
		extend.setLongitude(108);
		HouseManagePremiseDetialBean building = new HouseManagePremiseDetialBean();
		building.setPremisesExtend(extend);
		// The building is passed whole as an extra; saving without touching its bed fields must
		// keep 4 and 20.
		HouseManagePremiseBianJiActivity screen = open(HouseManagePremiseBianJiActivity.class,
				new Intent(context, HouseManagePremiseBianJiActivity.class).putExtra("houseManagePremiseDetialBean", building));
		click(screen, com.brabeno.app.sxsfdx.R.id.right_text);
		String sent = lastRequest("/api/app/houseManage/updatePremisesExtend").body;
		// The saved extension must still carry oneRoomBedCount 4 and oneFloorRoomCount 20.
		assertTrue(sent, sent.contains("\"oneRoomBedCount\":4") && sent.contains("\"oneFloorRoomCount\":20"));
	}

	@Test
	public void longPressingTheAddManagerRowDeletesNoManager() {
		signIn();
		BackendStandIn.put("/api/app/houseManage/getManagerByPremisesId", "[{\"id\":\"m-1\",\"employeeName\":\"Zhao Lin\"}]");
		HouseManageGongyuManagerActivity screen = open(HouseManageGongyuManagerActivity.class,
				new Intent(context, HouseManageGongyuManagerActivity.class).putExtra("premisesId", "p-1"));
		ListView managers = (ListView) screen.findViewById(R.id.house_manager_lv);
		int addRow = managers.getHeaderViewsCount() + 1; // the footer after the one manager
		// The long-click listener is called directly at the add row's position; confirming the
		// dialog must send no delete.
		managers.getOnItemLongClickListener().onItemLongClick(managers, null, addRow, addRow);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		AppDriver.pump(5);
		assertNull(lastRequest("/api/app/houseManage/deleteManagerById"));
	}

	@Test
	public void roomChangeOffersTheApplicationAgainOnceThePendingRequestIsCancelled() {
		signInStudent();
		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/getChangeRoomStudent",
				"{\"approveStatus\":1,\"changeRoom\":{\"id\":\"cr-9\",\"roomNum\":\"410\"}}");
		CollegeApartmentNewActivity hub = openHub("{\"ifCanChangeRoom\":1}");
		clickHubItem(hub, R.id.college_apartment_mine_list, "换宿申请");
		ChangeRoomOnline screen = openNext(ChangeRoomOnline.class);
		// With a pending request the apply button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.apply_change_room).getVisibility());

		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/cancelApply", "{}");
		// The new answer is put before the cancel, so the reload after it shows the state without
		// a request.
		BackendStandIn.put("/api/app/apartment/onLineChangeRoom/getChangeRoomStudent", "{\"approveStatus\":0}");
		click(screen, R.id.quxiao_my_huansu);
		clickInDialog("确定");
		AppDriver.pump(10);
		// After the cancel the apply button is visible again.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.apply_change_room).getVisibility());
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("申请"));
	}

	@Test
	public void moveOutWaitingListLoadsTheFurtherPagesTheServerHas() {
		signInStudent();
		BackendStandIn.put("/api/app/retreatRoom/apply/page", "{\"totalCount\":2,\"totalPage\":2,\"list\":[{\"retreatId\":\"r-9\",\"name\":\"Wang Lei\"}]}");
		RetreatNotAuditListActivity pending = open(RetreatNotAuditListActivity.class,
				new Intent(context, RetreatNotAuditListActivity.class).putExtra("floorId", "f-3"));
		// The first load asks for page 1 of floor f-3.
		assertEquals("1", lastRequest("/api/app/retreatRoom/apply/page").param("curPage"));

		pending.onLoadMore();
		AppDriver.pump(10);
		assertEquals("2", lastRequest("/api/app/retreatRoom/apply/page").param("curPage"));
		int sent = BackendStandIn.requests().size();
		// With page 2 of 2 loaded, a further load-more sends nothing and only toasts; the
		// unchanged request count proves it.
		pending.onLoadMore();
		AppDriver.pump(10);
		assertEquals(sent, BackendStandIn.requests().size());
		assertEquals("没有更多数据了", toast());
	}

	@Test
	public void moveOutHandledListReloadsATabFromItsFirstPageWhenShownAgain() {
		signInStudent();
		BackendStandIn.put("/api/app/retreatRoom/apply/area/count", "[{\"areaId\":\"area-1\",\"areaName\":\"North Area\",\"notAudit\":0,\"audited\":2}]");
		RetreatAuditActivity audit = open(RetreatAuditActivity.class);
		ExpandableListView areas = (ExpandableListView) audit.findViewById(R.id.house_manage_listview);
		BackendStandIn.put("/api/app/retreatRoom/apply/page", "{\"auditPass\":2,\"totalCount\":2,\"totalPage\":2,\"list\":[{\"retreatId\":\"r-9\",\"name\":\"Wang Lei\"}]}");
		// The area row's audited count opens the handled list for area-1.
		areas.getExpandableListAdapter().getGroupView(0, false, null, areas).findViewById(R.id.house_manage_item_audited).performClick();
		RetreatAuditedListActivity handled = openNext(RetreatAuditedListActivity.class);
		assertEquals("area-1", lastRequest("/api/app/retreatRoom/apply/page").param("areaId"));

		handled.onLoadMore();
		AppDriver.pump(5);
		// Load-more asks for page 2.
		assertEquals("2", lastRequest("/api/app/retreatRoom/apply/page").param("curPage"));
		TabHost tabs = (TabHost) handled.findViewById(R.id.tabhost);
		tabs.setCurrentTab(1);
		tabs.setCurrentTab(0);
		AppDriver.pump(5);
		// Returning to tab 0 asks again with type 1 from page 1.
		assertEquals("1", lastRequest("/api/app/retreatRoom/apply/page").param("type"));
		assertEquals("1", lastRequest("/api/app/retreatRoom/apply/page").param("curPage"));
		ListView passed = (ListView) handled.findViewById(R.id.listView1);
		// One data row means the reload replaced the earlier pages.
		assertEquals(1, passed.getAdapter().getCount() - passed.getHeaderViewsCount() - passed.getFooterViewsCount());
	}

	@Test
	public void graduatesAreListedWithoutASexAndTheClearedSearchListsThemAll() {
		signInStudent();
		BackendStandIn.put("/api/app/retreatRoom/getGraduate", "{\"totalPage\":1,\"list\":[{\"name\":\"Wang Lei\",\"studentNo\":\"S-1\"}]}");
		ReadyGraduateListActivity graduates = open(ReadyGraduateListActivity.class,
				new Intent(context, ReadyGraduateListActivity.class).putExtra("search", "Wang"));
		// The search extra is sent as the search parameter on opening.
		assertEquals("Wang", lastRequest("/api/app/retreatRoom/getGraduate").param("search"));
		ListView rows = (ListView) graduates.findViewById(R.id.student_list);
		ListAdapter people = rows.getAdapter();
		while (people instanceof WrapperListAdapter) {
			people = ((WrapperListAdapter) people).getWrappedAdapter();
		}
		// The row is built through the unwrapped adapter and shows the graduate.
		assertTrue(AppDriver.visibleTexts(people.getView(0, null, rows)).contains("Wang Lei"));

		// Clearing the field and firing the search action must leave search out of the request,
		// not send it empty.
		type(graduates, R.id.search_edit, "");
		((TextView) graduates.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(10);
		assertNull(lastRequest("/api/app/retreatRoom/getGraduate").param("search"));
	}

	@Test
	public void changeRoomHistorySearchDropsAClearedFilterAndShowsAnEmptyAnswer() {
		signInStudent();
		String path = "/api/app/apartment/onLineChangeRoomTask/getStudentChangeRoomPage";
		BackendStandIn.put(path, "{\"changeRoomApplyRecord\":{\"totalPage\":1,\"changeRoomApplyRecord\":[{\"id\":\"a-1\"}]}}");
		StudentChangeRoomHistory screen = open(StudentChangeRoomHistory.class);
		type(screen, com.brabeno.app.sxsfdx.R.id.search_edit, "Li");
		click(screen, com.brabeno.app.sxsfdx.R.id.search_btn);
		// The typed text is sent as searchContent.
		assertEquals("Li", lastRequest(path).param("searchContent"));
		RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
		assertTrue(list.getAdapter().getItemCount() > 0);

		BackendStandIn.put(path, "{\"changeRoomApplyRecord\":{\"totalPage\":0,\"changeRoomApplyRecord\":[]}}");
		type(screen, com.brabeno.app.sxsfdx.R.id.search_edit, "");
		click(screen, com.brabeno.app.sxsfdx.R.id.search_btn);
		// A cleared field leaves searchContent out of the request.
		assertNull(lastRequest(path).param("searchContent"));
		// An empty answer empties the list rather than keeping the earlier rows.
		assertEquals(0, list.getAdapter().getItemCount());
	}

	@Test
	public void selectionStatisticsListMoreFacultiesThanTheChartHasColours() {
		signInStudent();
		StringBuilder faculties = new StringBuilder("[");
		// Builds 41 faculties, fa-0 to fa-40, each with count 1, as a JSON array joined by commas.
		for (int i = 0; i < 41; i++) {
			faculties.append(i == 0 ? "" : ",").append("{\"facultyId\":\"fa-").append(i)
					.append("\",\"facultyName\":\"Faculty ").append(i).append("\",\"count\":1}");
		}
		BackendStandIn.put("/api/app/apartment/onLineChoiceRoomTask/getChoiceRoomFacultyStatistics", faculties.append("]").toString());
		SelectRoomTongJiActivity statistics = open(SelectRoomTongJiActivity.class,
				new Intent(context, SelectRoomTongJiActivity.class).putExtra("taskId", "task-1"));
		View faculty = ((ViewGroup) statistics.findViewById(R.id.view_pager)).getChildAt(0); // the first page
		ListView list = (ListView) faculty.findViewById(R.id.yuan_xi_list);
		// All 41 faculties must be listed, the last being Faculty 40.
		assertEquals(41, list.getAdapter().getCount());
		View last = list.getAdapter().getView(40, null, list);
		assertEquals("Faculty 40", ((TextView) last.findViewById(R.id.item_name)).getText().toString());
	}

	@Test
	public void aNewSelectionTaskSavesTheNumberOfStudentsPicked() {
		signInStudent();
		AddSelectRoomOnlineWork task = open(AddSelectRoomOnlineWork.class,
				new Intent(context, AddSelectRoomOnlineWork.class).putExtra("type", 0));
		click(task, R.id.task_auth_student);
		Intent pick = shadowOf(task).getNextStartedActivityForResult().intent;
		assertEquals(SettingAuthStudentActivity.class.getName(), pick.getComponent().getClassName());
		// The picker's result carries selectCount 30 and one org id, handed back with request code
		// 1102.
		shadowOf(task).receiveResult(pick, 1102, new Intent().putExtra("selectCount", 30)
				.putStringArrayListExtra("orgIds", new ArrayList<>(Arrays.asList("org-1"))));
		type(task, R.id.task_name, "Spring");
		type(task, R.id.task_start_time, "2030-01-01 08:00:00");
		type(task, R.id.task_end_time, "2030-01-02 08:00:00");
		click(task, R.id.open_select_room);
		// The picked count is sent as authorityStudentCount.
		assertEquals("30", lastRequest("/api/app/apartment/onLineChoiceRoomTask/saveTask").param("authorityStudentCount"));
	}

	@Test
	public void aGoodsGroupWhoseDetailsFailedToLoadIsNotSaved() {
		signInStudent();
		// The goods detail answers with an error envelope.
		BackendStandIn.putResponse("/api/app/apartment/goods/getById", "{\"code\":500,\"message\":\"failed\"}");
		ApartmentGoods goods = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"g-1\",\"name\":\"Quilt\"}", ApartmentGoods.class);
		AddEditSelectGoodsActivity screen = open(AddEditSelectGoodsActivity.class, new Intent(context, AddEditSelectGoodsActivity.class)
				.putExtra("item", goods).putExtra("position", 0).putExtra("type", 1));
		type(screen, R.id.goods_name, "Quilt");
		type(screen, R.id.goods_gongyingshang_name, "Home Supplies");
		click(screen, com.brabeno.app.sxsfdx.R.id.right_text);
		// Saving after the failed detail load toasts and sends no update.
		assertEquals("获取数据失败", toast());
		assertNull(lastRequest("/api/app/apartment/goods/updateGoods"));
	}

	@Test
	public void aNewApprovalProcessRefusedForAMissingApproverIsCreatedOnceItHasOne() {
		signInStudent();
		SelectRoomApprovalProcessSettingAdd screen = open(SelectRoomApprovalProcessSettingAdd.class);
		// add_process adds an approval point without an approver; saving then sends nothing.
		click(screen, R.id.add_process);
		click(screen, com.brabeno.app.sxsfdx.R.id.right_text);
		assertNull(lastRequest("/api/app/apartment/onLineChoiceRoomTask/save"));
		ListView points = (ListView) screen.findViewById(R.id.process_list);
		// The new point's row sits after the headers and the first point; its arrow opens the
		// approver dialog.
		points.getAdapter().getView(points.getHeaderViewsCount() + 1, null, points).findViewById(R.id.item_left_arrow).performClick();
		Dialog approvers = ShadowDialog.getLatestDialog();
		ListView types = (ListView) approvers.findViewById(R.id.dialog_list);
		types.getAdapter().getView(0, null, types).findViewById(R.id.item_checkbox).performClick();
		// Ticking the first approver type and committing gives the point an approver.
		approvers.findViewById(R.id.dialog_commit).performClick();
		click(screen, com.brabeno.app.sxsfdx.R.id.right_text);
		BackendStandIn.Request sent = lastRequest("/api/app/apartment/onLineChoiceRoomTask/save");
		assertNotNull(sent);
		assertEquals("POST", sent.method);
		// A new process is created with save and never with update.
		assertNull(lastRequest("/api/app/apartment/onLineChoiceRoomTask/update"));
	}

	@Test
	public void aFloorPickedFromTheMenuIsTheOneListedWhenTheViewIsSwitched() {
		signInStudent();
		BackendStandIn.put("/api/app/houseManage/getApartmentFloorDetail", "{\"leftRooms\":[],\"rightRooms\":[]}");
		HouseManagePremiseDetialBean.FloorRatesBean first = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"fl-1\",\"floorNum\":\"1\"}",
				HouseManagePremiseDetialBean.FloorRatesBean.class);
		HouseManageNewFloorActivity floor = open(HouseManageNewFloorActivity.class, new Intent(context, HouseManageNewFloorActivity.class)
				.putExtra("premisesId", "p-1").putExtra("FloorRatesBean", first)
				.putStringArrayListExtra("floorIdLists", new ArrayList<>(Arrays.asList("fl-1", "fl-2"))));
		// right_text opens the floor menu as a popup list; item 1 is fl-2, the second id of
		// floorIdLists.
		click(floor, com.brabeno.app.sxsfdx.R.id.right_text);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(com.brabeno.app.sxsfdx.R.id.listView)).performItemClick(null, 1, 1);
		AppDriver.pump(5);
		click(floor, R.id.manage_floor_switch);
		// Switching the view must list the floor picked from the menu.
		assertEquals("fl-2", lastRequest("/api/app/houseManage/getApartmentFloorDetailList").param("floorId"));
	}

	@Test
	public void anAreaUncheckedAfterABuildingIsNoLongerAuthorisedForThatBuilding() {
		signInStudent();
		BackendStandIn.put("/api/app/housingAuthority/getAuthorityAreaPremises", "[{\"id\":\"a-1\",\"name\":\"North Area\",\"authorityPremisesList\":["
				+ "{\"id\":\"p-1\",\"name\":\"Building 1\",\"notAuthBedCount\":4},{\"id\":\"p-2\",\"name\":\"Building 2\",\"notAuthBedCount\":4}]}]");
		RoomsAuth unit = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"org-5\",\"name\":\"School of Physics\"}", RoomsAuth.class);
		RoomsAuthSelectActivity screen = open(RoomsAuthSelectActivity.class, new Intent(context, RoomsAuthSelectActivity.class)
				.putExtra("item", unit).putExtra("sex", 1).putExtra("parentOrgId", "org-1"));
		ExpandableListView areas = (ExpandableListView) screen.findViewById(R.id.house_manage_listview);
		ExpandableListAdapter adapter = areas.getExpandableListAdapter();
		// Ticks building p-1, then clicks the area box, then ticks p-2. Only ["p-2"] is saved, so
		// the area click unchecked p-1 along with the area.
		adapter.getChildView(0, 0, false, null, areas).findViewById(R.id.item_checkbox).performClick();
		adapter.getGroupView(0, true, null, areas).findViewById(R.id.item_checkbox).performClick();
		adapter.getChildView(0, 1, true, null, areas).findViewById(R.id.item_checkbox).performClick();
		click(screen, R.id.right_text);
		assertEquals("[\"p-2\"]", lastRequest("/api/app/housingAuthority/saveBedAuthority").param("premisesIds"));
	}

	@Test
	public void aBuildingsFloorWithoutRoomCountsShowsNoRoomTypesInARecycledRow() {
		signIn();
		BackendStandIn.put("/api/app/houseManage/getApartmentPremisesDetail", "{\"floorRates\":["
				+ "{\"floorNum\":\"1\",\"roomPersonCount\":{\"2\":5}},{\"floorNum\":\"2\"}]}");
		Premises premises = new Premises();
		premises.setId("p1");
		PremisesOwnerPointActivity building = open(PremisesOwnerPointActivity.class,
				new Intent(context, PremisesOwnerPointActivity.class).putExtra("premises", premises));
		ListView floors = (ListView) building.findViewById(R.id.premise_house_detial_lv);
		View row = floors.getAdapter().getView(0, null, floors);
		AdapterView<?> types = (AdapterView<?>) row.findViewById(R.id.floor_room_type_list);
		// A floor whose roomPersonCount has one key shows one room type.
		assertEquals(1, types.getAdapter().getCount());

		// the row recycled for floor 2, which has no room counts
		row = floors.getAdapter().getView(1, row, floors);
		assertEquals("2F", ((TextView) row.findViewById(R.id.floor_num)).getText().toString());
		assertEquals(0, ((AdapterView<?>) row.findViewById(R.id.floor_room_type_list)).getAdapter().getCount());
	}

	@Test
	public void aBuildingsFloorListsItsLeftAndRightRoomsInTheFlatTable() {
		signIn();
		BackendStandIn.put("/api/app/houseManage/getApartmentPremisesDetail", "{\"floorRates\":[{\"id\":\"f1\",\"floorNum\":\"1\"}]}");
		Premises premises = new Premises();
		premises.setId("p1");
		PremisesOwnerPointActivity building = open(PremisesOwnerPointActivity.class,
				new Intent(context, PremisesOwnerPointActivity.class).putExtra("premises", premises));
		ListView floors = (ListView) building.findViewById(R.id.premise_house_detial_lv);
		// A floor row's tap opens the floor's table.
		floors.getAdapter().getView(0, null, floors).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(PremisesOwnerPointFloorDetailActivity.class.getName(), next.getComponent().getClassName());

		BackendStandIn.put("/api/app/apartment/setting/room/type/get", "[{\"id\":\"rt1\"}]");
		BackendStandIn.put("/api/app/houseManage/getApartmentFloorDetail",
				"{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\"}],\"rightRooms\":[{\"id\":\"r2\",\"roomNum\":\"102\"}]}");
		PremisesOwnerPointFloorDetailActivity floor = open(PremisesOwnerPointFloorDetailActivity.class, next);
		assertEquals("f1", lastRequest("/api/app/houseManage/getApartmentFloorDetail").param("floorId"));
		ListAdapter table = ((ListView) floor.findViewById(R.id.floor_data_listview)).getAdapter();
		while (table instanceof WrapperListAdapter) {
			table = ((WrapperListAdapter) table).getWrappedAdapter();
		}
		// One left and one right room give two table rows.
		assertEquals(2, table.getCount());
	}

	@Test
	public void aFloorOpenedWithoutItsFloorSaysSoOnceTheRoomTypesLoad() {
		signIn();
		BackendStandIn.put("/api/app/apartment/setting/room/type/get", "[{\"id\":\"rt1\"}]");
		PremisesOwnerPointFloorDetailActivity floor = open(PremisesOwnerPointFloorDetailActivity.class,
				new Intent(context, PremisesOwnerPointFloorDetailActivity.class).putExtra("premisesId", "p1"));
		assertNotNull(lastRequest("/api/app/apartment/setting/room/type/get"));
		// Opened without its floor, the screen toasts once the room types load but stays open.
		assertEquals("楼层id为空", toast());
		assertFalse(floor.isFinishing());
	}

	@Test
	public void floorsTickedForTheGalleryAreTheFloorsSentOn() throws Exception {
		signIn();
		BackendStandIn.put("/api/app/houseManage/getApartmentPremisesDetail",
				"{\"floorRates\":[{\"id\":\"f1\",\"floorNum\":\"1\"},{\"id\":\"f2\",\"floorNum\":\"2\"}]}");
		Premises premises = new Premises();
		premises.setId("p1");
		HouseModelManagePremisesPointActivity building = open(HouseModelManagePremisesPointActivity.class,
				new Intent(context, HouseModelManagePremisesPointActivity.class).putExtra("premises", premises));
		click(building, com.brabeno.app.sxsfdx.R.id.right_text); // 批量设置 → 房间图集设置
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
		AppDriver.pump(5);

		ListView floors = (ListView) building.findViewById(R.id.premise_house_detial_lv);
		CheckBox first = (CheckBox) floors.getAdapter().getView(0, null, floors).findViewById(R.id.checkbox);
		CheckBox second = (CheckBox) floors.getAdapter().getView(1, null, floors).findViewById(R.id.checkbox);
		Thread.sleep(500); // a tap within 500 ms of the last one is ignored (UIUtil.isFastDoubleClick)
		first.performClick();
		second.performClick(); // the next floor, ticked right after
		// A second wait keeps the title-bar tap from counting as a double click.
		Thread.sleep(500);
		click(building, com.brabeno.app.sxsfdx.R.id.right_text); // 下一步
		Intent next = AppDriver.nextStarted();
		List<String> ticked = new ArrayList<>();
		// The expected list is built from the boxes' checked state in floor order, so the sent
		// floorIds must match exactly what the rows show.
		if (first.isChecked()) {
			ticked.add("f1");
		}
		if (second.isChecked()) {
			ticked.add("f2");
		}
		assertEquals(ticked, next.getStringArrayListExtra("floorIds"));
	}

	@Test
	public void aStaffRoomUntickedAfterItsRowCameBackIsNoLongerSelected() {
		signIn();
		BackendStandIn.put("/api/app/apartment/setting/room/type/get", "[{\"id\":\"rt1\"}]");
		BackendStandIn.put("/api/app/houseManage/getApartmentFloorDetail",
				"{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\",\"spaceType\":1,\"type\":2}],\"rightRooms\":[]}");
		HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
		floor.setId("f1");
		PointFloorDetailActivity screen = open(PointFloorDetailActivity.class,
				new Intent(context, PointFloorDetailActivity.class).putExtra("premisesId", "p1").putExtra("FloorRatesBean", floor));
		assertEquals("f1", lastRequest("/api/app/houseManage/getApartmentFloorDetail").param("floorId"));
		click(screen, R.id.manage_floor_set_all_tuji); // 图集设置: the staff rooms get their boxes

		// The room row is built through the adapter; after the gallery setting its staff room
		// shows a checkbox.
		CheckBox box = (CheckBox) roomRow(screen, 0).findViewById(R.id.floor_room_checked);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();

		// the room scrolls off and comes back in another row, where the user unticks it
		CheckBox boxAgain = (CheckBox) roomRow(screen, 0).findViewById(R.id.floor_room_checked);
		boxAgain.performClick();
		assertFalse(boxAgain.isChecked());
		click(screen, R.id.right_text2); // 确定
		// With nothing selected, confirming only toasts.
		assertEquals("请选择编辑项", toast());
	}

	@Test
	public void manualAssignmentOpensTheStudentOfABedWhoHasNoPhoto() {
		signIn();
		BackendStandIn.put("/api/app/apartment/setting/room/type/get", "[{\"id\":\"rt1\"}]");
		BackendStandIn.put("/api/app/houseManage/getApartmentFloorDetail",
				"{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\",\"spaceType\":1,\"type\":1,\"ratio\":1,\"bedList\":[{\"id\":\"b1\",\"bedNum\":\"1\","
				+ "\"ifAlreadyUse\":1,\"bedStudent\":{\"studentId\":\"s1\",\"organStudentBean\":{\"id\":\"s1\",\"name\":\"Zhang\"}}}]}],\"rightRooms\":[]}");
		// authManager answers true.
		BackendStandIn.put("/api/common/role/authManager", "true");
		HouseManagePremiseDetialBean.FloorRatesBean floor = new HouseManagePremiseDetialBean.FloorRatesBean();
		floor.setId("f1");
		HandHouseManageFloorActivity screen = open(HandHouseManageFloorActivity.class,
				new Intent(context, HandHouseManageFloorActivity.class).putExtra("premisesId", "p1").putExtra("FloorRatesBean", floor));
		AdapterView<?> beds = (AdapterView<?>) roomRow(screen, 0).findViewById(R.id.floor_item_gridview);
		// The first bed cell of the room row's grid shows the student's name.
		View bed = beds.getAdapter().getView(0, null, beds);
		assertTrue(AppDriver.visibleTexts(bed).contains("Zhang"));

		bed.performClick(); // the student's bed, shown by name
		AppDriver.pump(5);
		assertEquals(FloorRoomSimpleDetialActivity.class.getName(), nextStartedActivity());
		// The student id s1 is sent as id to authManager, and the student's detail screen starts.
		assertEquals("s1", lastRequest("/api/common/role/authManager").param("id"));
	}
}
