/*
 * Robolectric tests that walk an administrator through the admin centre
 * (AdministratorMainActivity) and the screens it opens, checking what each screen shows and which
 * requests reach BackendStandIn. Most tests first put answers into BackendStandIn, then call
 * openAdminCentre, which signs in a manager for college "12", opens MainActivity and taps through
 * to the centre. From there the tests go one screen deeper at a time with enter, enterGrid,
 * clickRow or tapRow. Each of these ends in follow, which takes the next started Intent from
 * AppDriver's queue, checks its class and opens it with that Intent. Screens load their data as
 * they open, so an answer must be put before the step that opens the screen asking for it. The
 * static AppConstants.isAdmin is shared across tests and is reset after each one.
 */
package com.brabeno.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.ScoreSetListActivity;
import com.brabeno.app.activity.Administrator.AddCollegeActivity;
import com.brabeno.app.activity.Administrator.AddOrgActivity;
import com.brabeno.app.activity.Administrator.AddServicePageTopBgActivity;
import com.brabeno.app.activity.Administrator.AllOrgMemberSearchListActivity;
import com.brabeno.app.activity.Administrator.AdministratorMainActivity;
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.activity.Administrator.ApplyDeliveryDetailActivity;
import com.brabeno.app.activity.Administrator.ApplyDeliveryMgrActivity;
import com.brabeno.app.activity.Administrator.BizCircleHomeMenuSetActivity;
import com.brabeno.app.activity.Administrator.CollegeActivity;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.Administrator.EmployeeTypeMgrActivity;
import com.brabeno.app.activity.Administrator.FacultyMajorSettingActivity;
import com.brabeno.app.activity.Administrator.OrgApartmentGradeClass.SelectOrgMgrActivity;
import com.brabeno.app.activity.Administrator.OrganUserListActivity;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.activity.Administrator.PeopleMgrEmpMainActivity;
import com.brabeno.app.activity.Administrator.PeopleMgrMenuActivity;
import com.brabeno.app.activity.Administrator.PeopleMgrStuMainActivity;
import com.brabeno.app.activity.Administrator.PlatformConsumptionActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.NewSchoolRepairAreaSetActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.ProjectCategoryActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairMaterialAll;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairPriceActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTeamActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairTimeActivity;
import com.brabeno.app.activity.Administrator.ServicePageTopImageConfigListActivity;
import com.brabeno.app.activity.Administrator.StudentConditionActivity;
import com.brabeno.app.activity.Administrator.StudentConditionSearchActivity;
import com.brabeno.app.activity.Administrator.TaiXueUserListActivity;
import com.brabeno.app.activity.Administrator.TaiXueUserManagerActivity;
import com.brabeno.app.activity.Administrator.TeacherInforActivity;
import com.brabeno.app.activity.Administrator.TeachsActivity;
import com.brabeno.app.activity.Administrator.areapremises.ManageSchoolAreaActivity;
import com.brabeno.app.activity.Administrator.areapremises.ManageSchoolCoordActivity;
import com.brabeno.app.activity.Administrator.uqlifemanage.LifeManagerListActivity;
import com.brabeno.app.activity.Administrator.uqlifemanage.UQLifeManageDetailActivity;
import com.brabeno.app.activity.Administrator.business.BizCoverImageSettingActivity;
import com.brabeno.app.activity.Administrator.business.BusinessAuthenticationActivity;
import com.brabeno.app.activity.Administrator.business.BusinessParmasActivity;
import com.brabeno.app.activity.Administrator.business.BusinessShenPiSelectCollegeActivity;
import com.brabeno.app.activity.Administrator.business.BizCircleHomeMenuConfigListActivity;
import com.brabeno.app.activity.Administrator.business.Biz_Circle_Home_Menu_AddEdit_Activity;
import com.brabeno.app.activity.Administrator.business.ManageTypeActivity;
import com.brabeno.app.activity.Administrator.business.MyBusinessActivity;
import com.brabeno.app.activity.Administrator.cardconfig.CardConfigListActivity;
import com.brabeno.app.activity.Administrator.configvisible.ConfigModuleVisibleActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockManage;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockSet;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockSetDetailBySnActivity;
import com.brabeno.app.activity.Administrator.gradeClass.GradeClassConfigActivity;
import com.brabeno.app.activity.Administrator.modulecofig.ModuleConfig;
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.CollegeAdminRoleMainActivity;
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager.CheckRoleActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.SuperAdminRoleMainActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.RoleCreateActivity_NEW;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.SuperAdminSelectResourceActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.SuperAdminTemplateManagerActivity1;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeOrganListAluActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleListAluActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleMgrMenuActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectAuthRoleActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectCollegeActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminListActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminSelectCollegeActivity;
import com.brabeno.app.activity.Advertisment.ADAddActivity;
import com.brabeno.app.activity.Advertisment.ADListActivity;
import com.brabeno.app.activity.AcceptedUnitConfigActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeContentInputActivity;
import com.brabeno.app.activity.ComplainMgrActivity;
import com.brabeno.app.activity.FeedBackServiceAcceptSettingActivityCopy;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.activity.ReportListActivity;
import com.brabeno.app.activity.ServiceSuperviseManage.ServiceMenuConfigActivity;
import com.brabeno.app.activity.SystemMessageSetActivity;
import com.brabeno.app.activity.SystemParamsSetActivity;
import com.brabeno.app.activity.alarm.SetNotifyPeopleActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceCountByRoomActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceRecognizeMachineListActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceRecognizeMainActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceRecognizeUserListActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceRecognizeWithRoomInfoActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.College;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.JSONBuilder;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.brabeno.backend.BackendStandIn;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import android.support.v7.widget.RecyclerView;
import com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomEditActivity;
import com.brabeno.app.model.Premises;

/** The administrator's centre (AdministratorMainActivity) and the screens it opens. */
public class AdminJobsTest extends JobTestBase {

	/**
	 * AppConstants.isAdmin is a static field, so a role set by one test would carry into the next;
	 * setting it back to -1 after each test stops that.
	 */
	@After
	public void notAdmin() {
		AppConstants.isAdmin = -1;
	}

	/**
	 * Signs in an administrator as the login leaves one (checkAdmin stores the body of
	 * /api/common/role/checkAdmin in AppConstants.isAdmin: 2 super, 1 college administrator), with or
	 * without the permissions that the centre asks the server for (validatePermission), and opens the
	 * centre as a user does: the main screen, 我的, then 我管理的 (shown when allowManage answers true).
	 */
	private AdministratorMainActivity openAdminCentre(int isAdmin, boolean permitted) {
		// The sign-in and the allowManage answer must be in place before MainActivity opens,
		// because the 我的 tab asks allowManage with the college id as soon as it is shown.
		signInManager(isAdmin, permitted);
		MainActivity main = open(MainActivity.class);
		// Drains every Intent that MainActivity started on its own, such as launch-time screens.
		// Without this, follow would read one of those instead of the admin centre's Intent and
		// fail on the class check.
		while (AppDriver.nextStarted() != null) {
			// what the main screen started on its own
		}
		// The entrance layout is clicked only after the tab, since allowManage is asked when the
		// tab is shown and the entrance is only made visible once it answers true.
		click(main, R.id.myTab);
		click(main, R.id.mgr_entrance_layout);
		// follow checks that the entrance started AdministratorMainActivity and opens it.
		// permissionsAsked then waits until the grids reflect the validatePermission answers.
		return permissionsAsked((AdministratorMainActivity) follow(AdministratorMainActivity.class));
	}

	/**
	 * Signs in through JobTestBase.signIn and attaches a college with id "12" and name "North
	 * College". Most collegeId assertions in this class expect "12" for that reason.
	 * BackendStandIn gives the same validatePermission answer for every permission asked, so one
	 * flag grants all of them or none.
	 */
	private void signInManager(int isAdmin, boolean permitted) {
		College college = new College();
		college.setId("12");
		college.setXxmc("North College");
		signIn().setCollege(college);
		// Written straight to the static field, which stands for what the login's checkAdmin call
		// would leave. It is reset by notAdmin.
		AppConstants.isAdmin = isAdmin;
		// allowManage always answers true here. Only validatePermission varies, which lets
		// withoutPermissionsOnlyTheFaceRecognitionEntryShows reach the centre while every
		// permission is refused.
		BackendStandIn.put("/api/common/role/allowManage", "true");
		BackendStandIn.put("/api/common/role/validatePermission", permitted ? "true" : "false");
	}

	/** The permissions are asked one by one on a thread; the grids are filled when it is done. */
	private static AdministratorMainActivity permissionsAsked(AdministratorMainActivity admin) {
		// The app grid's adapter stays null until the permission thread finishes, so its presence
		// marks that the centre is ready.
		AdapterView<?> appGrid = (AdapterView<?>) admin.findViewById(R.id.app_config_model_grid);
		// Polls for at most 200 rounds of one pump each. If the adapter never appears, the method
		// still returns after the last round, and later grid lookups meet a null adapter.
		for (int i = 0; i < 200 && appGrid.getAdapter() == null; i++) {
			AppDriver.pump(1);
		}
		// Two more rounds after the app grid is set, so that work posted right after it, such as
		// filling the other grids, also runs before a test reads them.
		AppDriver.pump(2);
		return admin;
	}

	/**
	 * The default centre is a super administrator (isAdmin 2) with every permission granted. Tests
	 * that need a college administrator or no permissions call the two-argument form instead.
	 */
	private AdministratorMainActivity openAdminCentre() {
		return openAdminCentre(2, true);
	}

	/** Checks that the admin centre started {@code type}, then opens it as started. */
	private Activity follow(Class<? extends Activity> type) {
		// AppDriver keeps started Intents in a queue, so each start must be taken in the order it
		// happened. A start that a test does not consume makes the next follow fail on its class
		// check.
		Intent next = AppDriver.nextStarted();
		assertNotNull("nothing started for " + type.getSimpleName(), next);
		// Compares the component's class name, not only whether something started. This catches a
		// tap that opens the wrong screen.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Opens the screen with the started Intent itself, so its extras (collegeId, the tapped
		// item, and so on) reach the new activity just as they would at runtime.
		return open(type, next);
	}

	/**
	 * The shortest path to a screen: a plain click on one view, then a follow that checks and
	 * opens what that click started.
	 */
	private Activity enter(Activity admin, int viewId, Class<? extends Activity> type) {
		click(admin, viewId);
		return follow(type);
	}

	/** Clicks the grid item whose label is {@code label}, then opens the screen it starts. */
	private Activity enterGrid(Activity admin, int gridId, String label, Class<? extends Activity> type) {
		// Grids are searched by their visible label rather than by position, because the cells
		// present depend on the permissions granted.
		AdapterView<?> grid = (AdapterView<?>) admin.findViewById(gridId);
		int position = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			// Grid adapters hold either a Map with a "name" key or the label object itself, so
			// both shapes are compared against the label.
			Object name = item instanceof Map ? ((Map<?, ?>) item).get("name") : item;
			// The loop does not stop at the first hit. If a label appears twice in one grid, the
			// last matching position is clicked.
			if (label.equals(name)) {
				position = i;
			}
		}
		assertTrue(label + " not in the grid", position >= 0);
		// getChildAt takes an on-screen index, so the first visible position is subtracted from
		// the adapter position. For example, position 3 with the first visible item at 0 gives
		// child 3.
		View child = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(child, position, grid.getItemIdAtPosition(position));
		// Five pump rounds let the click handler finish any posted work before follow reads the
		// started Intent.
		AppDriver.pump(5);
		return follow(type);
	}

	/** The view that a list's adapter makes for row {@code position} (headers not counted). */
	private static View row(Activity screen, int listId, int position) {
		// The row is built fresh by the adapter with no convertView and is not attached to the
		// list. Clicks on its child views still fire the listeners that the adapter sets on them,
		// and the tests rely on this.
		ListView list = (ListView) screen.findViewById(listId);
		// Header views come first in a ListView's adapter, so the header count is added. With one
		// header, row 0 is adapter index 1.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** Taps row {@code position} of a list (headers not counted). */
	private static void clickRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// The same header offset is used for the click position and the item id, so the list's
		// item listener sees the adapter position, not the data index.
		int at = position + list.getHeaderViewsCount();
		list.performItemClick(row(screen, listId, position), at, list.getItemIdAtPosition(at));
		// performItemClick calls the OnItemClickListener directly, and the pump lets any
		// startActivity or request it posts run before follow or requested is called.
		AppDriver.pump(5);
	}

	/** Taps the first row of the screen's list, where it shows {@code text}. */
	private static void tapRow(Activity screen, String text) {
		// Reads only row 0 of the list with id R.id.listview. findText returns null when the text
		// is absent, and the next step then fails on that null.
		View tap = findText(row(screen, R.id.listview, 0), text);
		// The click listener often sits on a layout that wraps the text, not on the TextView.
		// Climbing parents until a view has listeners finds the view a finger would actually
		// trigger.
		while (!tap.hasOnClickListeners()) {
			tap = (View) tap.getParent();
		}
		tap.performClick();
		AppDriver.pump(2);
	}

	/** Presses OK in the confirmation dialog that the screen shows (NormalActivity.CustomDialog). */
	private static void confirm(Activity screen) {
		((NormalActivity) screen).okButton.performClick();
		// Five rounds let the confirmed action send its request before the caller asserts on it.
		AppDriver.pump(5);
	}

	/**
	 * Reads the text currently shown by the view with that id. The view must be a TextView (or a
	 * subclass such as EditText, Button or RadioButton), or the cast fails.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * A depth-first search that checks each view before its children and returns the first
	 * TextView whose whole text equals the given text. Partial matches do not count. Returns null
	 * when nothing matches.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof check sits in the loop condition, so a plain View is checked only against
		// itself and is never treated as a group.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Asserts the stand-in got a request on {@code path}, and returns it. */
	private BackendStandIn.Request requested(String path) {
		// lastRequest returns only the latest request on the path. When a screen asks the same
		// path twice, for instance a first and a second page, the assertions see only the second.
		BackendStandIn.Request request = lastRequest(path);
		assertNotNull("no request on " + path, request);
		return request;
	}

	@Test
	public void myPageOpensTheAdminCentreForAManager() {
		// Sets up the role by hand instead of through signInManager. The collegeId assertion below
		// therefore expects signIn alone to leave college "12".
		signIn();
		AppConstants.isAdmin = 2;
		BackendStandIn.put("/api/common/role/allowManage", "true");
		MainActivity main = open(MainActivity.class);
		while (AppDriver.nextStarted() != null) {
			// what the main screen started on its own
		}

		click(main, R.id.myTab);
		// The 我的 tab asks allowManage for the signed-in user's college when it is shown, before
		// the entrance is tapped.
		assertEquals("12", lastRequest("/api/common/role/allowManage").param("collegeId"));
		// The entrance is made visible only because allowManage answered true.
		assertEquals(View.VISIBLE, main.findViewById(R.id.mgr_entrance_layout).getVisibility());
		click(main, R.id.mgr_entrance_layout);

		// Only checks the started Intent without opening it, so this test does not wait on the
		// permission thread.
		assertEquals(AdministratorMainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}

	@Test
	public void adminCentreCellsShowNoSwitch() {
		// The centre's app grid is read after permissionsAsked, so its adapter is already set.
		AdapterView<?> grid = (AdapterView<?>) openAdminCentre().findViewById(R.id.app_config_model_grid);
		// Building cell 0 with no convertView shows how the adapter lays out a fresh cell. In the
		// centre the per-app switch is hidden.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.GONE, cell.findViewById(R.id.app_switch).getVisibility());
	}

	@Test
	public void giftScanSendsTheScannedCodeForTheChosenActivity() throws Exception {
		// The activity list must be answered before the scan, since the choice dialog is built
		// from it after the code is read.
		BackendStandIn.put("/api/social/gift/activity/list", "[{\"id\":\"g1\",\"name\":\"迎新礼\"},{\"id\":\"g2\",\"name\":\"校庆礼\"}]");
		CaptureActivity scan = (CaptureActivity) enter(openAdminCentre(), R.id.act_admin_button, CaptureActivity.class);
		// showToCamera (from JobTestBase) feeds "G-100" to the capture screen as a scanned code,
		// which leads to the choice dialog.
		showToCamera(scan, "G-100");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog lists the activities by name in response order, so item 1 is the second
		// entry, whose id is "g2".
		assertEquals("校庆礼", choice.getListView().getAdapter().getItem(1));
		shadowOf(choice).clickOnItem(1);
		AppDriver.pump(5);

		// The scan request pairs the chosen activity's id with the scanned code, so picking item 1
		// sends "g2" and not "g1".
		BackendStandIn.Request gift = requested("/api/social/gift/activity/scan");
		assertEquals("g2", gift.param("activityId"));
		assertEquals("G-100", gift.param("code"));
		assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "礼品扫码成功"));
	}

	@Test
	public void welcomeAdsListsTheAdsAndSavesAnEditedOne() {
		BackendStandIn.put("/api/platform/welcomead/getAll", "[{\"id\":\"ad1\",\"startTime\":\"2026-02-01\","
				+ "\"endTime\":\"2026-02-28\",\"duration\":5,\"imageUrl\":\"http://img.example/ad1.png\"}]");
		AdministratorMainActivity admin = openAdminCentre();
		assertTrue(AppDriver.visibleTexts(admin).toString(),
				AppDriver.visibleTexts(admin).containsAll(Arrays.asList("广告页设置", "权限设置", "举报管理", "意见反馈")));
		Activity ads = enter(admin, R.id.ad_set_lay, ADListActivity.class);
		// The list is asked with the signed-in user's id, which JobTestBase.signIn is expected to
		// make "7".
		assertEquals("7", requested("/api/platform/welcomead/getAll").param("userId"));
		assertTrue(AppDriver.visibleTexts(ads).contains("2026-02-28"));

		// the row's swipe menu: 编辑
		AdapterView<?> list = (AdapterView<?>) ads.findViewById(R.id.listView);
		// The same header offset as row(), done by hand because this list's id is R.id.listView
		// and not one of the helpers' ids.
		View row = list.getAdapter().getView(((ListView) list).getHeaderViewsCount(), null, list);
		((View) findText(row, "编辑").getParent()).performClick();
		AppDriver.pump(2);
		Activity edit = follow(ADAddActivity.class);
		// The edited ad keeps its id "ad1" while the duration typed, 8, replaces the listed 5.
		type(edit, R.id.et_input_time, "8");
		click(edit, R.id.btn_ad_commit);

		BackendStandIn.Request update = requested("/api/platform/welcomead/update");
		// Saving an existing ad sends a PUT whose body carries both the id and the new duration.
		assertEquals("PUT", update.method);
		assertTrue(update.body, update.body.contains("\"id\":\"ad1\"") && update.body.contains("\"duration\":8"));
	}

	@Test
	public void welcomeAdsShowTheServerRefusal() {
		// putResponse sets the whole response envelope rather than just its data, so the list
		// request comes back with code 403 and a message.
		BackendStandIn.putResponse("/api/platform/welcomead/getAll", "{\"code\":403,\"message\":\"no right\"}");
		enter(openAdminCentre(), R.id.ad_set_lay, ADListActivity.class);
		// The screen shows the refusal as a toast made of the code and the message joined by one
		// space: 403 and "no right" give "403 no right".
		assertEquals("403 no right", toast());
	}

	@Test
	public void rolesOpenBySuperOrCollegeAdmin() {
		// With isAdmin 2 the 权限设置 entry opens the super administrator's role screen, which asks
		// homeCount for the signed-in user.
		enter(openAdminCentre(), R.id.authority_set_lay, SuperAdminRoleMainActivity.class);
		assertEquals("7", requested("/api/common/role/homeCount").param("userId"));

		// Answered before the college administrator's centre opens, because
		// CollegeAdminRoleMainActivity loads the role page as it starts.
		BackendStandIn.put("/api/common/role/getPage", "[{\"id\":\"r1\",\"name\":\"宿管员\",\"type\":1}]");
		// The same entry id, with isAdmin 1, opens CollegeAdminRoleMainActivity instead. The role
		// decides the target screen.
		Activity roles = enter(openAdminCentre(1, true), R.id.authority_set_lay, CollegeAdminRoleMainActivity.class);
		assertEquals("12", requested("/api/common/role/getPage").param("collegeId"));
		assertEquals("宿管员", ((TextView) row(roles, R.id.list_view, 0).findViewById(R.id.tvName)).getText().toString());
		clickRow(roles, R.id.list_view, 0);
		// Tapping a role row opens CheckRoleActivity, which fetches the tapped role by its id,
		// "r1".
		follow(CheckRoleActivity.class);
		assertEquals("r1", requested("/api/common/role/getById").param("roleId"));

		// The title bar's right control on the college role screen leads to the list of the
		// college's users, asked by college id.
		enter(roles, R.id.tv_titlebar_right, DistributeCollegeAdminListActivity.class);
		assertEquals("12", requested("/api/common/role/getUsersByCollegeId").param("collegeId"));
	}

	@Test
	public void roleTemplateNeedsAPermissionAndIsCreatedWithThePickedOnes() {
		signInManager(2, true);
		// Opened directly, without the centre, because only the template screens are under test.
		Activity templates = open(SuperAdminTemplateManagerActivity1.class);
		Activity create = enter(templates, R.id.tv_titlebar_right, RoleCreateActivity_NEW.class);
		// No permission is picked yet, so the count shows "0个".
		assertEquals("0个", text(create, R.id.tvPermissionCount));
		type(create, R.id.etName, "宿管员");
		type(create, R.id.etSort, "1");
		click(create, R.id.rbNormal);
		click(create, R.id.tv_titlebar_right);
		// Submitting with no permission picked is refused with a toast, and the create request is
		// never sent.
		assertEquals("请选择权限功能点", toast());
		assertNull(lastRequest("/api/common/role/create"));

		// A three-level tree: group "1", child "11", and three operations "111" to "113". Only the
		// leaves are counted and sent.
		BackendStandIn.put("/api/common/role/getResource", "[{\"id\":\"1\",\"name\":\"报修\",\"child\":[{\"id\":\"11\",\"name\":\"报修单\","
				+ "\"child\":[{\"id\":\"111\",\"name\":\"查看\"},{\"id\":\"112\",\"name\":\"编辑\"},{\"id\":\"113\",\"name\":\"删除\"}]}]}]");
		click(create, R.id.llPermissionCount);
		// The picker is started for a result, so it is read from ShadowActivity's queue and not
		// from AppDriver.
		ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
		assertEquals(SuperAdminSelectResourceActivity.class.getName(), pick.intent.getComponent().getClassName());
		Activity resources = open(SuperAdminSelectResourceActivity.class, pick.intent);
		click(resources, R.id.tv_select_all);
		click(resources, R.id.tv_commit);
		// The picker and the create screen are built separately, so the picker's result Intent is
		// handed back by hand as it would arrive through onActivityResult.
		shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(resources).getResultIntent());
		AppDriver.pump(5);
		// Select-all over the tree yields the three leaf operations, so the count reads "3个". The
		// group and child nodes are not counted.
		assertEquals("3个", text(create, R.id.tvPermissionCount));
		click(create, R.id.tv_titlebar_right);
		BackendStandIn.Request created = requested("/api/common/role/create");
		// Each of the three operations must appear in the create body as its own entry marked
		// deploy true.
		for (String operation : new String[] {"111", "112", "113"}) {
			assertTrue(created.json, created.json.contains("{\"deploy\":true,\"id\":\"" + operation + "\""));
		}
		assertEquals("创建角色成功", toast());
	}

	/**
	 * Builds one alumnus in JSON whose id is "a" plus the user id and whose name equals the user
	 * id. For example, "u1" gives id "a1", name "u1", userId "u1".
	 */
	private static String alumnus(String userId) {
		return "{\"id\":\"a" + userId + "\",\"name\":\"" + userId + "\",\"userId\":\"" + userId + "\",\"taixueUser\":true}";
	}

	@Test
	public void rolesGivenToTwoPeopleOfACollege() {
		// Answers for the whole chain of distribution screens are put up front, since each screen
		// loads as it opens further down the path.
		BackendStandIn.put("/api/common/role/getCollegeUser", "[{\"provinceName\":\"陕西\",\"collegeList\":"
				+ "[{\"collegeId\":\"12\",\"college\":{\"id\":\"12\",\"xxmc\":\"North College\"}}]}]");
		BackendStandIn.put("/api/common/role/getUsersByCollegeId", "[]");
		// The industry statistics answer one row with count 2, matching the two alumni returned by
		// getListByIndustry.
		BackendStandIn.put("/api/app/orgMember/alumni/getAlumniStatisticsCount", "[{\"industry\":\"-1\",\"count\":2}]");
		BackendStandIn.put("/api/app/orgMember/alumni/getListByIndustry",
				"{\"curPage\":1,\"totalPage\":1,\"list\":[" + alumnus("u1") + "," + alumnus("u2") + "]}");
		BackendStandIn.put("/api/common/role/getPage", "[{\"id\":\"r1\",\"name\":\"宿管员\"}]");
		Activity roles = enter(openAdminCentre(), R.id.authority_set_lay, SuperAdminRoleMainActivity.class);
		Activity colleges = enter(roles, R.id.llDistribute, DistributeSelectCollegeActivity.class);
		// The college picker is two lists: the tapped province fills the college list, and tapping
		// a college opens that college's manager list.
		clickRow(colleges, R.id.college_province, 0);
		clickRow(colleges, R.id.college_list, 0);
		Activity managers = follow(DistributeCollegeAdminListActivity.class);
		Activity menu = enter(managers, R.id.tv_titlebar_right, DistributePeopleMgrMenuActivity.class);
		Activity industries = enter(menu, R.id.alumni_btn, DistributeOrganListAluActivity.class);
		// The count cell of industry row 0, not the row itself, opens the alumni of that industry.
		row(industries, R.id.people_listView, 0).findViewById(R.id.item_sum_count).performClick();
		Activity people = follow(DistributePeopleListAluActivity.class);
		// Checking the boxes of rows 0 and 1 selects u1 and u2, the two alumni built by alumnus().
		row(people, R.id.people_listView, 0).findViewById(R.id.cb).performClick();
		row(people, R.id.people_listView, 1).findViewById(R.id.cb).performClick();

		Activity pick = enter(people, R.id.tvAssignRole, DistributeSelectAuthRoleActivity.class);
		clickRow(pick, R.id.list_view, 0);
		// Tapping role r1 asks for confirmation. Only after OK is pressed is setUserRole sent.
		confirm(pick);
		BackendStandIn.Request given = requested("/api/common/role/setUserRole");
		assertEquals("r1", given.param("roleId"));
		// The chosen users are sent as one comma-joined parameter in the order they were checked.
		assertEquals("u1,u2", given.param("userIds"));
		// The role picker finishes itself after giving the role.
		assertTrue(pick.isFinishing());
	}

	@Test
	public void alumnusEditedBasicInfoIsTheOneSubmitted() {
		signInManager(2, true);
		BackendStandIn.put("/api/app/orgMember/alumni/getById", "{\"id\":\"a1\",\"name\":\"张三\"}");
		AlumniInfo listed = new AlumniInfo();
		listed.setId("a1");
		listed.setName("张三");
		// An ActivityController is kept, rather than the open() helper, so the screen can be
		// paused and resumed around the result below.
		ActivityController<AlumniInforActivity> screen = Robolectric.buildActivity(AlumniInforActivity.class,
				new Intent(context, AlumniInforActivity.class).putExtra("collegeId", "12").putExtra("AlumniInfo", listed)).setup();
		AlumniInforActivity alumnus = screen.get();
		AppDriver.pump(5);
		click(alumnus, R.id.llBasicInfor);
		ShadowActivity.IntentForResult basic = shadowOf(alumnus).getNextStartedActivityForResult();
		AlumniInfo edited = new AlumniInfo();
		edited.setId("a1");
		edited.setName("张三丰");
		// The result is delivered between pause and resume, the order in which a returning
		// sub-screen's result reaches a running activity. The edited name "张三丰" must then replace
		// "张三".
		screen.pause();
		shadowOf(alumnus).receiveResult(basic.intent, Activity.RESULT_OK, new Intent().putExtra("AlumniInfo", edited));
		screen.resume();
		AppDriver.pump(5);

		// Submitting asks for confirmation before the update request is sent.
		click(alumnus, R.id.tv_titlebar_right);
		confirm(alumnus);
		BackendStandIn.Request submitted = requested("/api/app/orgMember/alumni/update");
		// The update carries the edited name, not the one passed in the opening Intent or fetched
		// by getById.
		assertTrue(submitted.json, submitted.json.contains("\"name\":\"张三丰\""));
	}

	@Test
	public void anAlumnusShowsTheirHealthRecordCount() {
		signInManager(2, true);
		BackendStandIn.put("/api/app/orgMember/alumni/getById", "{\"id\":\"a1\",\"userId\":\"u1\",\"name\":\"张三\"}");
		// The count answer is the plain number 3, which the screen shows as "3条记录".
		BackendStandIn.put("/api/app/repast/health/result/getCount", "3");
		AlumniInfo listed = new AlumniInfo();
		listed.setId("a1");
		listed.setUserId("u1");
		listed.setName("张三");
		Activity alumnus = open(AlumniInforActivity.class,
				new Intent(context, AlumniInforActivity.class).putExtra("collegeId", "12").putExtra("AlumniInfo", listed));
		// The count is asked for the alumnus's user id "u1", not for their alumnus id "a1".
		assertEquals("u1", requested("/api/app/repast/health/result/getCount").param("lookUserId"));
		assertEquals("3条记录", text(alumnus, R.id.tv_health_infor));
	}

	@Test
	public void distributionStaffOfAnOrganisationAreFilteredByTheChosenAge() {
		signInManager(2, true);
		BackendStandIn.put("/api/app/orgMember/getOrganizationByCollege",
				"[{\"id\":\"o1\",\"name\":\"教务处\",\"childOrgCount\":\"0\",\"empCount\":3,\"stuCount\":0}]");
		// The class is written in full because it is not among the imports.
		Class<? extends Activity> orgsType = com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectCollegeOrgActivity.class;
		Activity orgs = open(orgsType, new Intent(context, orgsType)
				.putExtra("roleUserId", "u1").putExtra("collegeId", "12").putExtra("collegeName", "North College"));
		// The staff count cell of organisation row 0 opens that organisation's staff list.
		row(orgs, R.id.auth_list, 0).findViewById(R.id.item_emp_count).performClick();
		Activity staff = follow(com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectOrgEmpActivity.class);
		// This screen's right-hand title control uses an id from com.brabeno.app.sxsfdx.R, not the
		// app's main R.
		click(staff, com.brabeno.app.sxsfdx.R.id.right_text);
		ShadowActivity.IntentForResult conditions = shadowOf(staff).getNextStartedActivityForResult();
		android.os.Bundle chosen = new android.os.Bundle();
		chosen.putString("age", "20-30");
		// The condition screen returns its choices in a Bundle under the extra "bundle". Here the
		// only choice is age "20-30".
		shadowOf(staff).receiveResult(conditions.intent, Activity.RESULT_OK, new Intent().putExtra("bundle", chosen));
		AppDriver.pump(5);
		// The staff lookup is asked again with the returned age as a parameter.
		assertEquals("20-30", requested("/api/app/orgMember/lookupEmployee").param("age"));
	}

	@Test
	public void superAdminsAddAnAdminFromTheCollegesAuthorisedUsers() {
		Activity roles = enter(openAdminCentre(), R.id.authority_set_lay, SuperAdminRoleMainActivity.class);
		Activity admins = enter(roles, R.id.llSuperAdmin, SuperAdminListActivity.class);
		// Answered after the admin list opens but before the college picker, which loads the
		// user's colleges as it starts.
		BackendStandIn.put("/api/common/role/getUserCollege", "[{\"provinceName\":\"Shanxi\",\"collegeList\":"
				+ "[{\"collegeId\":\"12\",\"college\":{\"id\":\"12\",\"xxmc\":\"North College\"}}]}]");
		Activity colleges = enter(admins, R.id.tv_titlebar_right, SuperAdminSelectCollegeActivity.class);
		ListView provinces = (ListView) colleges.findViewById(R.id.college_province);
		// performItemClick with a null view still calls the item listener, which uses only the
		// position: province 0, then college 0.
		provinces.performItemClick(null, 0, 0);
		ListView list = (ListView) colleges.findViewById(R.id.college_list);
		list.performItemClick(null, 0, 0);
		AppDriver.pump(2);

		Activity users = follow(DistributeCollegeAdminListActivity.class);
		assertEquals("12", requested("/api/common/role/getUsersByCollegeId").param("collegeId"));
		// The picked college's name travels to the user list as the "collegeName" extra.
		assertEquals("North College", users.getIntent().getStringExtra("collegeName"));
	}

	@Test
	public void platformUsersShowTheCountsAndListTheUsersAtOpen() {
		Activity manager = enter(openAdminCentre(), R.id.user_manage_lay, TaiXueUserManagerActivity.class);
		// The user manager asks manageCount when it opens.
		requested("/api/social/user/manageCount");

		// The page answer carries the tab counts as well as the rows: allCount 2 becomes the first
		// tab's "全部(2)".
		BackendStandIn.put("/api/social/user/getUserPage", "{\"allCount\":2,\"authCount\":1,\"notAuthCount\":1,\"list\":["
				+ "{\"id\":\"u1\",\"nickName\":\"Wang Fang\",\"status\":0},{\"id\":\"u2\",\"nickName\":\"Li Ming\",\"status\":0}]}");
		Activity users = enter(manager, R.id.ll_tai_xue_user_datas, TaiXueUserListActivity.class);
		assertEquals("全部(2)", text(users, R.id.tv_tab_1));
		assertTrue(users.findViewById(R.id.listview).isShown());
		assertTrue(AppDriver.visibleTexts(users).toString(), AppDriver.visibleTexts(users).contains("Wang Fang"));
		// Row 1 is the second listed user, whose nickName is shown in the nick view.
		assertEquals("Li Ming", ((TextView) row(users, R.id.listview, 1).findViewById(R.id.nick)).getText().toString());
	}

	@Test
	public void newUsersFilteredByADateRangeAreAskedForThatRange() {
		Activity manager = enter(openAdminCentre(), R.id.user_manage_lay, TaiXueUserManagerActivity.class);
		Activity users = enter(manager, R.id.ll_new_comes_user, TaiXueUserListActivity.class);
		click(users, R.id.iv_menu);
		// The filter is a popup window, so it is found through the application's latest popup and
		// not through the activity's views.
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) filter.findViewById(R.id.tv_start_time)).setText("2026-03-01 00:00");
		((TextView) filter.findViewById(R.id.tv_end_time)).setText("2026-03-31 00:00");
		filter.findViewById(R.id.btn_commit).performClick();
		AppDriver.pump(5);
		BackendStandIn.Request page = requested("/api/social/user/getUserPage");
		// The new-users list sends newUser "2" along with the chosen range.
		assertEquals("2", page.param("newUser"));
		assertEquals("2026-03-01 00:00", page.param("startDate"));
		assertEquals("2026-03-31 00:00", page.param("endDate"));
	}

	@Test
	public void aUsersActivityDetailWritesNoSessionTokenToTheLog() {
		Activity manager = enter(openAdminCentre(), R.id.user_manage_lay, TaiXueUserManagerActivity.class);
		// The token is set after the centre opens, so only the steps below can write it into the
		// log.
		AppConstants.TOKENINFO.setTokenId("session-4f9c2e"); // a token that no other log line holds by chance
		BackendStandIn.put("/api/manage/vitality/getVisitUserNumber", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
				+ "\"totalCount\":1,\"list\":[{\"userId\":\"u1\",\"nickName\":\"Wang Fang\",\"visitCount\":\"3\"}]}");
		BackendStandIn.put("/api/manage/vitality/getUserData", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"visitCount\":3,"
				+ "\"rank\":2,\"list\":[{\"accessTime\":\"2026-03-01 08:00:00\",\"action\":\"登录\",\"moduleName\":\"首页\"}]}");
		Activity users = enter(manager, R.id.uq_life, LifeManagerListActivity.class);
		clickRow(users, R.id.listview1, 0);
		// The log is cleared after the row tap, so only what happens while the detail screen opens
		// is checked.
		ShadowLog.clear();
		Activity detail = follow(UQLifeManageDetailActivity.class);

		assertEquals("u1", requested("/api/manage/vitality/getUserData").param("lookUserId"));
		assertEquals("总次数:3次", text(detail, R.id.times_text));
		// Each log line must be free of the token. A null message is allowed.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertTrue(item.tag + ": " + item.msg, item.msg == null || !item.msg.contains("session-4f9c2e"));
		}
	}

	@Test
	public void organisationPeopleListCountsAndSearch() {
		AdministratorMainActivity admin = openAdminCentre();
		// The organisation user list asks for all members when it opens.
		enter(admin, R.id.organ_user_manage_lay, OrganUserListActivity.class);
		requested("/api/app/orgMember/all");

		Activity people = enterGrid(admin, R.id.app_config_model_grid, "人员管理", PeopleMgrMenuActivity.class);
		// The 人员管理 menu asks the member counts for the college.
		assertEquals("12", requested("/api/app/orgMember/getMemberCountByCollegeId").param("collegeId"));

		BackendStandIn.put("/api/app/orgMember/lookupForAuth",
				"{\"totalPage\":1,\"list\":[{\"name\":\"Wang Fang\",\"sex\":\"1\",\"idNumber\":\"110101\"}]}");
		EditText search = (EditText) people.findViewById(R.id.search_edit);
		search.setText("Wang");
		// The search is run from the keyboard's search action, not from a button.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = follow(AllOrgMemberSearchListActivity.class);
		// The typed text goes out as the "search" parameter.
		assertEquals("Wang", requested("/api/app/orgMember/lookupForAuth").param("search"));
		assertTrue(AppDriver.visibleTexts(found).toString(), AppDriver.visibleTexts(found).contains("Wang Fang"));
	}

	@Test
	public void aFoundStaffMemberShowsTheirHealthRecordCount() {
		Activity people = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "人员管理", PeopleMgrMenuActivity.class);
		BackendStandIn.put("/api/app/orgMember/lookupForAuth",
				"{\"totalPage\":1,\"list\":[{\"id\":\"e1\",\"userId\":\"u1\",\"name\":\"Wang Fang\",\"type\":2}]}");
		BackendStandIn.put("/api/app/repast/health/result/getCount", "3");
		EditText search = (EditText) people.findViewById(R.id.search_edit);
		search.setText("Wang");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = follow(AllOrgMemberSearchListActivity.class);
		clickRow(found, R.id.people_listView, 0);
		Activity staff = follow(TeacherInforActivity.class);
		assertEquals("u1", requested("/api/app/repast/health/result/getCount").param("lookUserId"));
		// The health count is asked by the member's user id "u1" and shown as "3条记录".
		assertEquals("3条记录", text(staff, R.id.tv_health_infor));
	}

	@Test
	public void studentConditionSearchLoadsItsNextPageOfStudents() {
		Activity people = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "人员管理", PeopleMgrMenuActivity.class);
		Activity students = enter(people, R.id.student_btn, PeopleMgrStuMainActivity.class);
		click(students, R.id.menu_oper_btn);
		// The condition search is one entry of the 更多 popup, so the popup is found through the
		// application.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.condition_search_btn).performClick();
		AppDriver.pump(5);
		Activity conditions = follow(StudentConditionActivity.class);
		type(conditions, R.id.stu_et_name, "Wang");
		// totalPage 2 with one row makes the list end with a "查看更多" entry after the first page.
		BackendStandIn.put("/api/app/orgMember/lookupStudentForAuth", "{\"totalPage\":2,\"list\":[{\"id\":\"s1\",\"name\":\"Wang Fang\"}]}");
		click(conditions, R.id.stu_search_top_btn);
		Activity found = follow(StudentConditionSearchActivity.class);
		ListView list = (ListView) found.findViewById(R.id.search_listView);
		// The "查看更多" entry is the adapter's last item, so its index is the count minus one.
		findText(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多").performClick();
		AppDriver.pump(5);
		BackendStandIn.Request more = requested("/api/app/orgMember/lookupStudentForAuth");
		// Loading more asks page 2 with the same name condition as the first page.
		assertEquals("2", more.param("curPage"));
		assertEquals("Wang", more.param("name"));
	}

	@Test
	public void employeeTypesMoveTwoStaffAtOnce() {
		Activity people = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "人员管理", PeopleMgrMenuActivity.class);
		Activity staff = enter(people, R.id.employee_btn, PeopleMgrEmpMainActivity.class);
		// Answered before the popup entry is tapped, since the type screen loads as it opens.
		BackendStandIn.put("/api/app/orgMember/getEmployeeByType", "{\"list\":[{\"id\":\"e1\",\"name\":\"Wang Fang\"},"
				+ "{\"id\":\"e2\",\"name\":\"Li Ming\"}]}");
		click(staff, R.id.menu_oper_btn);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.look_by_type_btn).performClick();
		AppDriver.pump(5);
		Activity types = follow(EmployeeTypeMgrActivity.class);
		// The type screen first asks employeeType "2", and its first tab counts the two rows
		// returned.
		assertEquals("2", requested("/api/app/orgMember/getEmployeeByType").param("employeeType"));
		assertEquals("未分组(2)", text(types, R.id.tv_tab_1));
		// The batch bar stays hidden until batch mode is turned on.
		assertEquals(View.GONE, types.findViewById(R.id.bottom_multiple_layout1).getVisibility());

		click(types, R.id.btn_top_multiple1);
		assertTrue(types.findViewById(R.id.multiple_one).isShown());
		((CheckBox) types.findViewById(R.id.employee_multiple_cb1)).setChecked(true);
		click(types, R.id.multiple_one);
		BackendStandIn.Request moved = requested("/api/app/orgMember/updateEmployeeType");
		// The move sends employeeType "0" as a parameter and the moved ids as the JSON body.
		assertEquals("0", moved.param("employeeType"));
		assertEquals("{\"empList\":[\"e1\",\"e2\"]}", moved.body);
		// The success toast begins with a space, and the assertion keeps it.
		assertEquals(" 操作成功", toast());
	}

	@Test
	public void staffConditionSearchAsksTheSameListForItsNextPage() {
		Activity people = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "人员管理", PeopleMgrMenuActivity.class);
		Activity staff = enter(people, R.id.employee_btn, PeopleMgrEmpMainActivity.class);
		click(staff, R.id.menu_oper_btn);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.condition_search_btn).performClick();
		AppDriver.pump(5);
		Activity conditions = follow(com.brabeno.app.activity.Administrator.EmployeeConditionActivity.class);
		type(conditions, R.id.emp_et_name, "Wang");
		BackendStandIn.put("/api/app/orgMember/lookupEmployeeForAuth",
				"{\"totalPage\":2,\"list\":[{\"id\":\"e1\",\"name\":\"Wang Fang\"}]}");
		click(conditions, R.id.emp_search_top_btn);
		com.brabeno.app.activity.Administrator.EmployeeConditionSearchActivity found =
				(com.brabeno.app.activity.Administrator.EmployeeConditionSearchActivity) follow(
						com.brabeno.app.activity.Administrator.EmployeeConditionSearchActivity.class);
		// The first search asks page 1.
		assertEquals("1", requested("/api/app/orgMember/lookupEmployeeForAuth").param("curPage"));

		// onLoadMore is called directly rather than through a scroll. It must ask page 2 with the
		// same name.
		found.onLoadMore();
		AppDriver.pump(5);
		BackendStandIn.Request next = requested("/api/app/orgMember/lookupEmployeeForAuth");
		assertEquals("2", next.param("curPage"));
		assertEquals("Wang", next.param("name"));
	}

	@Test
	public void organisationOpensForEditingAndSaves() {
		BackendStandIn.put("/api/app/orgMember/getOrganizationByCollege",
				"[{\"id\":\"o1\",\"name\":\"教务处\",\"parentId\":\"12\",\"orderNum\":3}]");
		Activity orgs = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "机构管理", SelectOrgMgrActivity.class);
		// The organisation list is asked by the college id "12" set in signInManager.
		assertEquals("12", requested("/api/app/orgMember/getOrganizationByCollege").param("collegeId"));
		assertEquals("教务处", ((TextView) row(orgs, R.id.org_listView, 0).findViewById(R.id.item_org_tv)).getText().toString());
		clickRow(orgs, R.id.org_listView, 0);
		// Tapping a row opens the edit screen filled with that organisation.
		Activity org = follow(AddOrgActivity.class);
		assertEquals("教务处", text(org, R.id.addorg_name));

		click(org, R.id.submit_add_org_btn);
		// Saving an existing organisation sends updateOrganization with its id and college, not
		// insertOrganization.
		BackendStandIn.Request saved = requested("/api/app/orgMember/updateOrganization");
		assertEquals("o1", saved.param("id"));
		assertEquals("12", saved.param("collegeId"));
	}

	@Test
	public void newOrganisationIsSavedUnderTheParentChosenOnScreen() {
		signInManager(2, true);
		// The Intent names a parent ("后勤处", id "p1"), as when adding under an organisation.
		Activity org = open(AddOrgActivity.class, new Intent(context, AddOrgActivity.class)
				.putExtra("collegeId", "12").putExtra("parentName", "后勤处").putExtra("parentId", "p1"));
		type(org, R.id.addorg_name, "维修组");
		type(org, R.id.addorg_index, "1");
		click(org, R.id.addorg_parentorg);
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
		// Option 0 of the parent dropdown places the new organisation at the college's first
		// level.
		options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
		assertEquals("作为学校第一级部门", text(org, R.id.addorg_parentorg));

		click(org, R.id.submit_add_org_btn);
		BackendStandIn.Request added = requested("/api/app/orgMember/insertOrganization");
		// The insert carries parentId "0" for the first level, so the screen's choice overrides
		// the "p1" passed in the Intent.
		assertTrue(added.json, added.json.contains("\"parentId\":\"0\""));
	}

	@Test
	public void collegeOverviewOpensForACollegeNotInTheLocalList() {
		AdministratorMainActivity admin = openAdminCentre();
		// The user's college is changed to "41" after the centre opens, so that college is not
		// among the colleges the screen already holds.
		AppConstants.USERINFO.setCollegeId("41");
		Activity overview = enterGrid(admin, R.id.app_config_model_grid, "学校概况", CollegeContentInputActivity.class);
		assertEquals("41", overview.getIntent().getStringExtra("collegeId"));
		// With no content for that college, the overview opens with an empty "content" extra.
		assertEquals("", overview.getIntent().getStringExtra("content"));
	}

	@Test
	public void feedbackAndReports() {
		AdministratorMainActivity admin = openAdminCentre();
		enter(admin, R.id.rl_name, ReportListActivity.class);
		// 意见反馈 (R.id.rl_name) opens the report list, which asks the latest advices. 举报管理 asks the
		// count info.
		requested("/api/social/user/advices/admin/getByLatest");

		enter(admin, R.id.report_manage_lay, ComplainMgrActivity.class);
		requested("/api/social/user/reports/admin/getCountInfo");
	}

	@Test
	public void modulesVisibilityAndCovers() {
		AdministratorMainActivity admin = openAdminCentre();
		Activity modules = enter(admin, R.id.module_config_lay, ModuleConfig.class);
		click(modules, R.id.ll_module_config);
		// Configuring modules before choosing a college is refused with a toast.
		assertEquals("请选择要配置的学校", toast());
		// Nothing is started, so the AppDriver queue is empty.
		assertNull(AppDriver.nextStarted());

		Activity visible = enter(admin, R.id.visible_college_layout, ConfigModuleVisibleActivity.class);
		assertTrue(AppDriver.visibleTexts(visible).contains("可见学校定制"));

		enter(admin, R.id.home_cover_image_set_layout, ServicePageTopImageConfigListActivity.class);
		// The home cover list is asked with displayModuleCode "20".
		assertEquals("20", requested("/api/common/ad/get").param("displayModuleCode"));
	}

	@Test
	public void visibleCollegesListTheCollegesOfAnAdminWithDomesticCollegesOnly() {
		// The answer groups colleges under a "china" key, by province.
		BackendStandIn.put("/api/social/college/display/getAllCollege", "{\"china\":[{\"provinceCode\":\"610000\",\"provinceName\":\"陕西\","
				+ "\"collegeList\":[{\"collegeId\":\"12\",\"xxmc\":\"North College\"}]}]}");
		Activity visible = enter(openAdminCentre(), R.id.visible_college_layout, ConfigModuleVisibleActivity.class);
		Activity colleges = enter(visible, R.id.ll_college_config,
				com.brabeno.app.activity.Administrator.configvisible.ConfigVisibleSelectCollegeActivity.class);
		// The picker stays open, and its domestic list holds the one college.
		assertTrue(!colleges.isFinishing());
		assertEquals(1, ((ListView) colleges.findViewById(R.id.china_college_list)).getAdapter().getCount());
	}

	@Test
	public void coverLinkFieldFollowsTheJumpChoice() {
		signInManager(2, true);
		Activity covers = open(ServicePageTopImageConfigListActivity.class,
				new Intent(context, ServicePageTopImageConfigListActivity.class).putExtra("module_code", 20));
		Activity cover = enter(covers, R.id.add_top_bg_button, AddServicePageTopBgActivity.class);
		// With no jump chosen yet, the address field is hidden.
		assertEquals(View.GONE, cover.findViewById(R.id.jump_address_edit_layout).getVisibility());
		click(cover, R.id.jump);
		assertEquals(View.VISIBLE, cover.findViewById(R.id.jump_address_edit_layout).getVisibility());
		click(cover, R.id.no_jump);
		assertEquals(View.GONE, cover.findViewById(R.id.jump_address_edit_layout).getVisibility());
		// Choosing 不跳转 both hides the address field and clears the 跳转 button.
		assertTrue(!((RadioButton) cover.findViewById(R.id.jump)).isChecked());
	}

	@Test
	public void consumptionFlowAndCanteenWindows() {
		AdministratorMainActivity admin = openAdminCentre();
		enter(admin, R.id.platform_consumption_layout, PlatformConsumptionActivity.class);
		// The flow screen asks the account records when it opens.
		requested("/api/social/user/account/record/view");

		enter(admin, R.id.platform_card_config_layout, CardConfigListActivity.class);
		// The card config list asks the college's canteen names by college id.
		assertEquals("12", requested("/api/admin/business/collegeMessHallName/get").param("collegeId"));
	}

	@Test
	public void consumptionSearchSendsTheSearchedName() {
		Activity flow = enter(openAdminCentre(), R.id.platform_consumption_layout, PlatformConsumptionActivity.class);
		EditText search = (EditText) flow.findViewById(R.id.et_search);
		search.setText("Wang");
		// The search runs from the keyboard's search action, and the records are asked again with
		// the typed name.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(5);
		assertEquals("Wang", requested("/api/social/user/account/record/view").param("search"));
	}

	@Test
	public void collegeBaseDataAndDictionary() {
		AdministratorMainActivity admin = openAdminCentre();
		// 参数配置 appears in two grids. In base_data_config_grid it opens ParamsConfigActivity; in
		// app_config_model_grid it opens CollegeParamsConfigActivity.
		enterGrid(admin, R.id.base_data_config_grid, "参数配置", ParamsConfigActivity.class);
		requested("/api/common/config/global/getAll");
		enterGrid(admin, R.id.base_data_config_grid, "积分设置", ScoreSetListActivity.class);
		requested("/api/common/module/score/getAll");
		enterGrid(admin, R.id.app_config_model_grid, "学校信息", AddCollegeActivity.class);
		requested("/api/social/college/getById");
		Activity majors = enterGrid(admin, R.id.app_config_model_grid, "专业设置", FacultyMajorSettingActivity.class);
		// The majors screen opens in the by-major mode.
		assertEquals("按专业查看", text(majors, R.id.check_in_spinner));
		assertEquals("12", requested("/api/social/college/faculty/getByCollege").param("collegeId"));
		click(majors, R.id.pick_check_type_layout);
		// This dialog's list id comes from com.brabeno.app.sxsfdx.R.
		ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		assertEquals(2, modes.getAdapter().getCount());
		assertEquals("按专业查看", ((TextView) modes.getAdapter().getView(0, null, modes).findViewById(R.id.text)).getText().toString());
		assertEquals("按院系查看", ((TextView) modes.getAdapter().getView(1, null, modes).findViewById(R.id.text)).getText().toString());
		// The dialog is dismissed so it does not stay in front while the next grid entry is
		// tapped.
		ShadowDialog.getLatestDialog().dismiss();
		enterGrid(admin, R.id.app_config_model_grid, "师资力量", TeachsActivity.class);
		assertEquals("12", requested("/api/social/college/basic/teacherCategory/getByCollegeId").param("collegeId"));
		enterGrid(admin, R.id.app_config_model_grid, "年级班级", GradeClassConfigActivity.class);
		requested("/api/social/college/grade/getByCollegeId");
		enterGrid(admin, R.id.app_config_model_grid, "参数配置", CollegeParamsConfigActivity.class);
		assertEquals("12", requested("/api/common/postauth/get").param("collegeId"));
	}

	@Test
	public void locationIntervalRefusesALonePoint() {
		Activity params = enterGrid(openAdminCentre(), R.id.base_data_config_grid, "参数配置", ParamsConfigActivity.class);
		click(params, R.id.out_side_location_time);
		EditText value = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
		// A lone "." parses to no usable number. The dialog flags the field and sends nothing.
		value.setText(".");
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		AppDriver.pump(5);
		assertEquals("输入不能为0", value.getError().toString());
		assertNull(lastRequest("/api/common/config/global/update"));
	}

	@Test
	public void dictionaryDeletesItsLastEntry() {
		// The dictionary holds one entry, "d1", when the screen opens.
		BackendStandIn.put("/api/common/config/getConfigDetailByModel", "[{\"id\":\"d1\",\"key\":1,\"value\":\"球类\"}]");
		Activity params = enterGrid(openAdminCentre(), R.id.base_data_config_grid, "参数配置", ParamsConfigActivity.class);
		Activity dictionary = enter(params, R.id.interest_circle_type_btn,
				com.brabeno.app.activity.Administrator.DictionaryMgrActivity.class);
		ListView list = (ListView) dictionary.findViewById(R.id.dic_listView);
		// Headers and footers are counted into the adapter's count, so one entry makes it headers
		// plus footers plus one.
		int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
		assertEquals(rows + 1, list.getAdapter().getCount());

		// The reload after the delete gets an empty list, so it must be answered before the delete
		// is confirmed.
		BackendStandIn.put("/api/common/config/getConfigDetailByModel", "[]");
		((View) findText(row(dictionary, R.id.dic_listView, 0), "删除").getParent()).performClick();
		confirm(dictionary);
		assertEquals("d1", requested("/api/common/config/deleteConfigDetail").param("id"));
		// After the reload only the headers and footers remain.
		assertEquals(rows, list.getAdapter().getCount());
	}

	@Test
	public void teacherCategoryIsDeletedFromItsRowMenu() {
		BackendStandIn.put("/api/social/college/basic/teacherCategory/getByCollegeId",
				"[{\"id\":\"tc1\",\"name\":\"教授\",\"numberCount\":\"3\"}]");
		Activity teachers = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "师资力量", TeachsActivity.class);
		// The delete control is found in row 0 by its text.
		View delete = findText(row(teachers, R.id.org_listView, 0), "删除");
		assertNotNull("the row offers no 删除", delete);
		((View) delete.getParent()).performClick();
		AppDriver.pump(5);
		// Deleting sends the category's id "tc1" as categoryId. No confirmation is asked before
		// it.
		assertEquals("tc1", requested("/api/social/college/basic/teacherCategory/deleteById").param("categoryId"));
	}

	@Test
	public void collegePostingRightsReadWhoMayPost() {
		signIn();
		// One module ("投票") with authType 1.
		BackendStandIn.put("/api/common/postauth/get", "[{\"moduleName\":\"投票\",\"moduleType\":0,\"authType\":1}]");
		Activity config = open(CollegeParamsConfigActivity.class,
				new Intent(context, CollegeParamsConfigActivity.class).putExtra("collegeId", "12"));
		ListView list = (ListView) config.findViewById(R.id.college_listView);
		View row = list.getAdapter().getView(0, null, list);
		// Each row shows the module name followed by three choices of who may post.
		assertEquals(Arrays.asList("投票", "所有人", "认证用户", "管理员"), AppDriver.visibleTexts(row));
		// authType 1 checks the second choice, tv_tab_22.
		assertTrue(((RadioButton) row.findViewById(R.id.tv_tab_22)).isChecked());
	}

	@Test
	public void collegeInformationOpensTheTappedCollegeAndSavesIt() {
		BackendStandIn.put("/api/social/college/getPage",
				"[{\"id\":\"12\",\"xxmc\":\"North College\"},{\"id\":\"13\",\"xxmc\":\"South College\"}]");
		BackendStandIn.put("/api/social/college/getById",
				"{\"id\":\"13\",\"xxmc\":\"South College\",\"nationId\":1,\"xzqhName\":\"陕西省\"}");
		Activity colleges = enterGrid(openAdminCentre(), R.id.base_data_config_grid, "高校信息", CollegeActivity.class);
		// Row 1 is the second college in the page answer.
		assertEquals("South College",
				((TextView) row(colleges, R.id.list_view, 1).findViewById(R.id.collegelist_item_name)).getText().toString());
		clickRow(colleges, R.id.list_view, 1);
		Activity college = follow(AddCollegeActivity.class);
		// The tapped college is fetched by its id "13", sent as the parameter "Id" with a capital
		// I.
		assertEquals("13", requested("/api/social/college/getById").param("Id"));
		assertEquals("South College", text(college, R.id.addcollege_name));

		click(college, R.id.submit_add_college_btn);
		// Saving asks for confirmation before the update is sent.
		confirm(college);
		BackendStandIn.Request saved = requested("/api/social/college/update");
		assertEquals("13", saved.param("id"));
		// The update carries the tapped college's id and name.
		assertEquals("South College", saved.param("xxmc"));
	}

	@Test
	public void premisesListTheAreas() {
		Activity areas = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "区域建筑", ManageSchoolAreaActivity.class);
		// The areas screen gets the college id as an extra and asks the areas when it opens.
		assertEquals("12", areas.getIntent().getStringExtra("collegeId"));
		requested("/api/app/areaPremises/getArea");
	}

	@Test
	public void buildingCoordinateIsNamedAndReturned() {
		signIn();
		// Opened directly with a latitude and longitude as double extras.
		ManageSchoolCoordActivity coord = open(ManageSchoolCoordActivity.class, new Intent(context, ManageSchoolCoordActivity.class)
				.putExtra("latitude", 34.25).putExtra("longitude", 108.95));
		click(coord, com.brabeno.app.sxsfdx.R.id.right_text);
		// Pressing 保存 shows a naming window on the map instead of returning at once.
		InfoWindow naming = ((MapView) coord.findViewById(R.id.mv_mapview)).getMap().getInfoWindow();
		assertNotNull("保存 shows no naming window", naming);
		((EditText) naming.getView().findViewById(R.id.edit_text)).setText("一号楼");
		// The window's cancel_button is the control this test presses to hand the typed name back.
		naming.getView().findViewById(R.id.cancel_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(coord).getResultCode());
		// The name comes back as the "address" extra with RESULT_OK.
		assertEquals("一号楼", shadowOf(coord).getResultIntent().getStringExtra("address"));
	}

	@Test
	public void doorLocksShowTheCounts() {
		Activity manage = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "门禁设置", DoorLockManage.class);
		// The door lock home asks the counts when it opens.
		requested("/api/app/entrance/count");

		// the grants screen's search leads to the locks' grants, not to their settings
		Activity grants = enter(manage, R.id.door_lock_auth_layout, com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAuth.class);
		// DoorLockEdit serves both adding a lock and searching. Reached from the grants screen,
		// its search leads to the grants detail.
		Activity search = enter(grants, R.id.right_search, com.brabeno.app.activity.Administrator.doorLockManage.DoorLockEdit.class);
		click(search, R.id.pop_door_lock_search);
		follow(com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAuthDetial.class);
	}

	@Test
	public void doorLockSettingsOpenByBuildingAndAControllerAsksForItsLocksAsTheUser() {
		BackendStandIn.put("/api/app/entrance/countByPremises", "[{\"areaName\":\"North Area\",\"entranceCount\":1}]");
		Activity manage = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "门禁设置", DoorLockManage.class);
		Activity locks = enter(manage, R.id.door_lock_set_layout, DoorLockSet.class);
		// The settings open in the by-building view, with the building list shown and the lock
		// list hidden.
		assertEquals("按楼宇查看", text(locks, R.id.btn_switch_list_type));
		assertTrue(locks.findViewById(R.id.list_view).isShown() && !locks.findViewById(R.id.lock_list_view).isShown());
		requested("/api/app/entrance/countByPremises");
		ExpandableListView buildings = (ExpandableListView) locks.findViewById(R.id.list_view);
		assertEquals(1, buildings.getExpandableListAdapter().getGroupCount());
		// The by-lock counts are not asked until that view is chosen.
		assertNull(lastRequest("/api/app/entrance/countByEntrance"));

		// 按门锁查看, then a controller
		BackendStandIn.put("/api/app/entrance/countByEntrance", "[{\"controllerSn\":20190001,\"controllerIp\":\"10.0.0.9\",\"memberCount\":3}]");
		click(locks, R.id.btn_switch_list_type);
		// The view choice is a popup list: item 1 is 按门锁查看 and item 0 is 按楼宇查看.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		AppDriver.pump(5);
		assertEquals("按门锁查看", text(locks, R.id.btn_switch_list_type));
		assertTrue(locks.findViewById(R.id.lock_list_view).isShown() && !locks.findViewById(R.id.list_view).isShown());
		// The row itself carries the click listener that opens the controller's detail.
		row(locks, R.id.lock_list_view, 0).performClick();
		follow(DoorLockSetDetailBySnActivity.class);
		BackendStandIn.Request bySn = requested("/api/app/entrance/getBySn");
		assertEquals("20190001", bySn.param("controllerSn"));
		// The detail asks its locks by the controller's serial number together with the signed-in
		// user's id.
		assertEquals("7", bySn.param("userId"));

		// its only lock deleted, 按楼宇查看 again lists no building
		BackendStandIn.put("/api/app/entrance/countByPremises", "[]");
		// The popup list found earlier is clicked again to switch back to the by-building view,
		// which reloads.
		types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
		AppDriver.pump(5);
		// The reload finds no building, so the list has no groups.
		assertEquals(0, buildings.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void doorLockAddRefusesASerialNumberBeyondTheControllersRange() {
		Activity manage = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "门禁设置", DoorLockManage.class);
		Activity locks = enter(manage, R.id.door_lock_set_layout, DoorLockSet.class);
		Activity add = enter(locks, R.id.add_door_lock, com.brabeno.app.activity.Administrator.doorLockManage.DoorLockEdit.class);
		type(add, R.id.pop_door_lock_name, "东门");
		// A serial number that the screen refuses. The search is not run, and the screen stays
		// open with a toast.
		type(add, R.id.pop_door_lock_serial_no, "4001234567");
		click(add, R.id.pop_door_lock_search);
		assertEquals("请输入正确的序列号", toast());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void faceRecognitionAdminOpensForTheCollege() {
		Activity face = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "人脸识别", AdminFaceRecognizeMainActivity.class);
		// The face recognition home gets the college id as an extra.
		assertEquals("12", face.getIntent().getStringExtra("collegeId"));

		// the collection statistics: areas and their buildings, a building leads to its rooms
		BackendStandIn.put("/api/app/face/member/photo/count/premises", "[{\"areaName\":\"North Area\",\"reside\":\"40\","
				+ "\"premises\":[{\"premisesId\":\"p-5\",\"name\":\"Building 5\",\"reside\":40,\"bind\":30,\"unbind\":10}]}]");
		Activity statistics = enter(face, R.id.layout1, AdminFaceRecognizeWithRoomInfoActivity.class);
		assertEquals("12", requested("/api/app/face/member/photo/count/premises").param("collegeId"));
		ExpandableListView areas = (ExpandableListView) statistics.findViewById(R.id.house_manage_listview);
		// Child (0, 0) is the first building of the first area, "p-5". Clicking its view opens
		// that building's rooms.
		areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).performClick();
		// Answered before follow opens the rooms screen, which loads as it starts.
		BackendStandIn.put("/api/app/face/member/photo/count/room", "[{\"roomName\":\"305\",\"reside\":4,\"bind\":3,\"unbind\":1}]");
		Activity rooms = follow(AdminFaceCountByRoomActivity.class);
		// The rooms are asked by the tapped building's premisesId.
		assertEquals("p-5", requested("/api/app/face/member/photo/count/room").param("premisesId"));
		ListView list = (ListView) rooms.findViewById(R.id.list_view);
		View room = list.getAdapter().getView(0, null, list);
		assertEquals("305", ((TextView) room.findViewById(R.id.house_manage_item_child_name)).getText().toString());
		// The room's bind count, 3, is shown in the ready_graduate_count view.
		assertEquals("3", ((TextView) room.findViewById(R.id.house_manage_item_child_ready_graduate_count)).getText().toString());
	}

	@Test
	public void faceHostShowsItsPeopleWithTheRemoveControlWorded() {
		Activity face = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "人脸识别", AdminFaceRecognizeMainActivity.class);
		BackendStandIn.put("/api/app/face/mainframe/list", "[{\"id\":\"m1\",\"name\":\"1号主机\",\"ip\":\"10.0.0.5\",\"collegeId\":\"12\"}]");
		Activity hosts = enter(face, R.id.layout2, AdminFaceRecognizeMachineListActivity.class);
		// Tapping the host row opens that host's people list.
		clickRow(hosts, R.id.listView, 0);
		Activity people = follow(AdminFaceRecognizeUserListActivity.class);
		// The people screen shows the host's IP and labels its remove control 移除人员.
		assertEquals("10.0.0.5", text(people, R.id.tv_machine_ip));
		assertEquals("移除人员", text(people, R.id.tv_delete));
	}

	@Test
	public void alarmNotifyPeopleList() {
		enterGrid(openAdminCentre(), R.id.app_config_model_grid, "报急人设置", SetNotifyPeopleActivity.class);
		// The notifier list is asked by college id when it opens.
		assertEquals("12", requested("/api/social/alarm/notifier/get").param("collegeId"));
	}

	@Test
	public void serviceSupervisionSettings() {
		// Answered before the centre opens, so both service screens find their lists ready.
		BackendStandIn.put("/api/app/feedback/getFeedbackServicesByType", "[]");
		BackendStandIn.put("/api/app/feedback/getFeedbackServices", "[{\"id\":\"s1\",\"name\":\"水电维修\",\"subServiceCount\":2}]");
		AdministratorMainActivity admin = openAdminCentre();
		Activity units = enterGrid(admin, R.id.service_supervise_grid, "单位受理设置", ReceiveUnitSetActivity3.class);
		requested("/api/app/orgMember/getServiceOrganization");
		// Unit acceptance opens in its batch form, with 批量设置 on its commit control.
		assertEquals("批量设置", text(units, R.id.commit_tv));
		Activity services = enterGrid(admin, R.id.service_supervise_grid, "服务项目设置", ServiceMenuConfigActivity.class);
		requested("/api/app/feedback/getFeedbackServices");
		TextView unit = (TextView) row(services, R.id.service_list, 0).findViewById(R.id.config);
		// A service without an accepting unit shows 未设置 in its config column.
		assertEquals("未设置", unit.getText().toString());
		unit.performClick();
		// The config column starts AcceptedUnitConfigActivity. Reading it with nextStarted takes
		// it off the queue, so the next enterGrid's follow sees its own screen.
		assertEquals(AcceptedUnitConfigActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		enterGrid(admin, R.id.service_supervise_grid, "项目受理设置", FeedBackServiceAcceptSettingActivityCopy.class);
		requested("/api/app/feedback/getFeedbackServicesByType");
		enterGrid(admin, R.id.service_supervise_grid, "系统参数", SystemParamsSetActivity.class);
		requested("/api/app/feedback/setting/system/getByCollegeId");
		enterGrid(admin, R.id.service_supervise_grid, "提醒管理", SystemMessageSetActivity.class);
		requested("/api/app/feedback/setting/remindSms/getByCollegeId");
	}

	@Test
	public void repairSettings() {
		AdministratorMainActivity admin = openAdminCentre();
		enterGrid(admin, R.id.net_repair_grid, "承修小组", SchoolRepairTeamActivity.class);
		requested("/api/app/repair/setting/team/get");
		enterGrid(admin, R.id.net_repair_grid, "维修项目", ProjectCategoryActivity.class);
		requested("/api/app/repair/setting/project/category/get");
		// Repair area config and 维修工时 are only checked for the screen they open. No request is
		// asserted for them.
		enterGrid(admin, R.id.net_repair_grid, "维修区域配置", NewSchoolRepairAreaSetActivity.class);
		enterGrid(admin, R.id.net_repair_grid, "维修材料", SchoolRepairMaterialAll.class);
		requested("/api/app/repair/setting/parts/get");
		enterGrid(admin, R.id.net_repair_grid, "维修工时", SchoolRepairTimeActivity.class);
		enterGrid(admin, R.id.net_repair_grid, "维修工价", SchoolRepairPriceActivity.class);
		requested("/api/app/repair/setting/labor/get");
	}

	@Test
	public void repairMaterialWithAPriceThatIsNoNumberIsAskedAgain() {
		Activity materials = enterGrid(openAdminCentre(), R.id.net_repair_grid, "维修材料", SchoolRepairMaterialAll.class);
		Activity add = enter(materials, R.id.right_button,
				com.brabeno.app.activity.Administrator.SchoolRepairServer.AddSchoolRepairParts.class);
		type(add, R.id.part_name, "水龙头");
		type(add, R.id.part_standard, "DN15");
		type(add, R.id.part_unit, "个");
		// A price with a unit attached ("25元") does not parse as a number. The screen asks for the
		// price again and sends nothing.
		type(add, R.id.part_price, "25元");
		type(add, R.id.part_factory, "东方五金");
		click(add, R.id.right_text);
		assertEquals("请输入材料单价", toast());
		assertNull(lastRequest("/api/app/repair/setting/parts/create"));
	}

	@Test
	public void repairNoticeSwitchesAreSavedForACollegeThatHasNoneYet() {
		// A null answer gives the notice settings nothing to start from, as for a college that has
		// never saved them.
		BackendStandIn.put("/api/app/repair/system/setting/getMessageSwitchSetting", null);
		Activity system = enterGrid(openAdminCentre(), R.id.net_repair_grid, "系统配置",
				com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSystemSettingActivity.class);
		Activity notices = enter(system, R.id.ll_toast_setting,
				com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairNoticeSettingActivity.class);
		// Tapping row 0's state switch changes that one notice before saving.
		row(notices, R.id.listview, 0).findViewById(R.id.state).performClick();
		click(notices, R.id.tv_titlebar_right);
		String sent = requested("/api/app/repair/system/setting/updateMessageSwitchSetting").json;
		assertNotNull(sent);
		// The saved settings hold check and finish true and response false.
		assertTrue(sent, sent.contains("\"check\":true") && sent.contains("\"finish\":true") && sent.contains("\"response\":false"));
	}

	@Test
	public void firstRepairEvaluationDimensionIsSavedWithTheSystemSettings() {
		Activity system = enterGrid(openAdminCentre(), R.id.net_repair_grid, "系统配置",
				com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSystemSettingActivity.class);
		Activity settings = enter(system, R.id.ll_system_arguments_setting,
				com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSystemArgumentsSettingActivity.class);
		click(settings, R.id.ll_comment_project);
		// The dimension picker is started for a result, so it is opened from the ShadowActivity
		// record.
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		Activity dimensions = open(com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairCommentProjectActivity.class, pick.intent);
		click(dimensions, R.id.add);
		type(dimensions, R.id.et_dimension, "服务态度");
		type(dimensions, R.id.et_weight, "100");
		click(dimensions, R.id.tv_titlebar_right);
		// The picker's own result code and Intent are handed back by hand, since the two screens
		// are built separately.
		shadowOf(settings).receiveResult(pick.intent, shadowOf(dimensions).getResultCode(), shadowOf(dimensions).getResultIntent());
		AppDriver.pump(5);
		click(settings, R.id.tv_titlebar_right);
		String sent = requested("/api/app/repair/system/setting/updateSystemSetting").json;
		// The system settings saved afterwards include the new dimension's name.
		assertTrue(sent, sent.contains("\"name\":\"服务态度\""));
	}

	@Test
	public void repairPricesListEndsInItsAddEntryWithoutPublishingANotice() {
		Activity prices = enterGrid(openAdminCentre(), R.id.net_repair_grid, "维修工价", SchoolRepairPriceActivity.class);
		ListView list = (ListView) prices.findViewById(R.id.listView);
		// The add entry is the adapter's last item.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// The add entry's notice control is hidden, and no 发布通知 text shows anywhere on the screen.
		assertEquals(View.GONE, footer.findViewById(R.id.add_notice).getVisibility());
		assertTrue(AppDriver.visibleTexts(prices).toString(), !AppDriver.visibleTexts(prices).contains("发布通知"));
	}

	@Test
	public void merchantAdmin() {
		AdministratorMainActivity admin = openAdminCentre();
		// Opening the centre asks the merchant audit count.
		requested("/api/admin/business/audit/getUnAuditCount");
		enterGrid(admin, R.id.merchant_grid, "封面设置", BizCoverImageSettingActivity.class);
		enterGrid(admin, R.id.merchant_grid, "首页菜单", BizCircleHomeMenuSetActivity.class);
		requested("/api/admin/business/industry/get");
		enterGrid(admin, R.id.merchant_grid, "商户认证", BusinessAuthenticationActivity.class);
		requested("/api/admin/business/getWithAuditCount");
		enterGrid(admin, R.id.merchant_grid, "经营类型", MyBusinessActivity.class);
		requested("/api/business/merchant/industry/get");
		enterGrid(admin, R.id.merchant_grid, "参数配置", BusinessParmasActivity.class);
		// The merchant parameters are asked through getByKey with moduleCode "18".
		assertEquals("18", requested("/api/common/config/global/getByKey").param("moduleCode"));
		enterGrid(admin, R.id.merchant_grid, "审批管理", BusinessShenPiSelectCollegeActivity.class);
		requested("/api/admin/business/collegeApproval/get");
	}

	@Test
	public void businessTypesShowTheGoodsOfTheTypeTappedOnTheLeft() {
		BackendStandIn.put("/api/business/merchant/industry/get", "[{\"id\":\"i1\",\"name\":\"餐饮\",\"children\":[{\"id\":\"c1\",\"name\":\"快餐\"}]},"
				+ "{\"id\":\"i2\",\"name\":\"超市\",\"children\":[{\"id\":\"c2\",\"name\":\"水果\"}]}]");
		Activity types = enterGrid(openAdminCentre(), R.id.merchant_grid, "经营类型", MyBusinessActivity.class);
		// Tapping row 1 of the left list selects the second industry, 超市.
		clickRow(types, R.id.lvLeft, 1);
		List<String> texts = AppDriver.visibleTexts(types);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("餐饮", "超市", "水果", "+添加商品")));
		// Only the selected industry's children are shown on the right: 水果 of 超市 appears, 快餐 of 餐饮
		// does not.
		assertTrue(texts.toString(), !texts.contains("快餐"));
	}

	@Test
	public void homeMenuTypePickerReturnsTheTypeTapped() {
		// Two different paths are answered: the home menu list reads admin/business/industry,
		// while the type picker reads business/merchant/industry.
		BackendStandIn.put("/api/admin/business/industry/get", "[{\"id\":\"i1\",\"name\":\"餐饮\",\"children\":[{\"id\":\"m1\",\"name\":\"早餐\"}]}]");
		BackendStandIn.put("/api/business/merchant/industry/get", "[{\"id\":\"i1\",\"name\":\"餐饮\","
				+ "\"children\":[{\"id\":\"c1\",\"name\":\"快餐\"},{\"id\":\"c2\",\"name\":\"小吃\"}]}]");
		Activity menus = enterGrid(openAdminCentre(), R.id.merchant_grid, "首页菜单", BizCircleHomeMenuSetActivity.class);
		tapRow(menus, "餐饮");
		// Each tapRow taps row 0 by its text. The chain runs from industry to menu to the menu's
		// edit screen.
		tapRow(follow(BizCircleHomeMenuConfigListActivity.class), "早餐");
		click(follow(Biz_Circle_Home_Menu_AddEdit_Activity.class), R.id.biz_type_setted);
		Activity types = follow(ManageTypeActivity.class);
		clickRow(types, R.id.lvRight, 0);
		// Tapping row 0 of the right list returns that type's name in "ManageTypeName".
		assertEquals("快餐", shadowOf(types).getResultIntent().getStringExtra("ManageTypeName"));
	}

	@Test
	public void aFirstBusinessTypeIsAddedAndSavedAsTheAdmin() {
		// An empty industry list leaves only the 继续添加 entry.
		BackendStandIn.put("/api/business/merchant/industry/get", "[]");
		Activity types = enterGrid(openAdminCentre(), R.id.merchant_grid, "经营类型", MyBusinessActivity.class);
		View add = findText(types.getWindow().getDecorView(), "+继续添加");
		// Climbs from the 继续添加 text to the view that holds the click listener.
		while (!add.hasOnClickListeners()) {
			add = (View) add.getParent();
		}
		add.performClick();
		AppDriver.pump(2);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.request_content)).setText("餐饮");
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_bt).performClick();
		AppDriver.pump(2);
		// Nothing is sent until the title bar's 保存 is tapped.
		click(types, R.id.tv_right);
		BackendStandIn.Request saved = requested("/api/admin/business/industry/edit");
		assertEquals("7", saved.param("userId"));
		// The save is sent with the signed-in user's id and token, which the assertions expect to
		// be "7" and "t-1".
		assertEquals("t-1", saved.param("tokenId"));
		assertTrue(saved.body, saved.body.contains("\"name\":\"餐饮\""));
	}

	@Test
	public void deliveryManApplications() {
		BackendStandIn.put("/api/business/takeout/deliverymanApply/getPage", "{\"notApproveCount\":\"1\",\"totalPage\":1,"
				+ "\"list\":[{\"userId\":\"u9\",\"type\":1,\"employeeBean\":{\"name\":\"王五\",\"sex\":\"0\",\"collegeId\":\"12\"},"
				+ "\"deliveryman\":{\"id\":\"d1\",\"userId\":\"u9\",\"authStatus\":0,\"createTime\":\"2026-03-01\"}}]}");
		Activity applications = enterGrid(openAdminCentre(), R.id.merchant_grid, "派送员审核", ApplyDeliveryMgrActivity.class);
		requested("/api/business/takeout/deliverymanApply/getPage");
		clickRow(applications, R.id.listview, 0);
		Activity detail = follow(ApplyDeliveryDetailActivity.class);

		click(detail, R.id.tv_pass_and_update_telephone);
		// Approving and updating the phone asks for confirmation first.
		confirm(detail);
		BackendStandIn.Request approved = requested("/api/business/takeout/deliverymanApply/approve");
		// The approval sends the deliveryman record's id "d1", with the applicant's userId in the
		// body.
		assertEquals("d1", approved.param("id"));
		assertTrue(approved.json, approved.json.contains("\"userId\":\"u9\""));
	}

	@Test
	public void refusedDeliveryManApplicationOffersAReReview() {
		signInManager(2, true);
		// The refused application is built from JSON with JSONBuilder, as a list would hand it
		// over. authStatus 2 carries the reason.
		UserMember refused = JSONBuilder.getBuilder().jsonToObject("{\"userId\":\"u9\",\"type\":1,\"employeeBean\":{\"name\":\"王五\","
				+ "\"sex\":\"0\",\"collegeId\":\"12\"},\"deliveryman\":{\"id\":\"d1\",\"userId\":\"u9\",\"authStatus\":2,"
				+ "\"reason\":\"资料不全\",\"createTime\":\"2026-03-01\"}}", UserMember.class);
		Activity detail = open(ApplyDeliveryDetailActivity.class, new Intent(context, ApplyDeliveryDetailActivity.class)
				.putExtra("item", refused).putExtra("type", "unpassed")); // as the 未通过 tab opens it
		List<String> texts = AppDriver.visibleTexts(detail);
		// A refused application shows its reason and a 重新审核 control, and no 通过.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("资料不全", "重新审核")) && !texts.contains("通过"));
		click(detail, R.id.tv_reoper);
		texts = AppDriver.visibleTexts(detail);
		// 重新审核 swaps that control for the 通过 and 拒绝 choices.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("通过", "拒绝")) && !texts.contains("重新审核"));
	}

	@Test
	public void withoutPermissionsOnlyTheFaceRecognitionEntryShows() {
		// isAdmin 0 and validatePermission answering false for every permission.
		AdministratorMainActivity admin = openAdminCentre(0, false);

		for (int id : new int[] {R.id.ad_set_lay, R.id.authority_set_lay, R.id.user_manage_lay, R.id.organ_user_manage_lay,
				R.id.rl_name, R.id.report_manage_lay, R.id.module_config_lay, R.id.platform_consumption_layout,
				R.id.platform_card_config_layout, R.id.general_lay, R.id.service_supervise_title_layout,
				R.id.net_repair_title_layout, R.id.merchant_title_layout}) {
			// The resource entry name is the failure message, so a failing check names the entry
			// that is still shown.
			assertEquals(admin.getResources().getResourceEntryName(id), View.GONE, admin.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, admin.findViewById(R.id.app_platform_set_lay).getVisibility());
		// Only one app cell remains in the app grid.
		assertEquals(1, ((AdapterView<?>) admin.findViewById(R.id.app_config_model_grid)).getAdapter().getCount());
	}

	@Test
	public void superAdminCollegePickerOpensAProvinceWithoutColleges() {
		Activity roles = enter(openAdminCentre(), R.id.authority_set_lay, SuperAdminRoleMainActivity.class);
		Activity admins = enter(roles, R.id.llSuperAdmin, SuperAdminListActivity.class);
		BackendStandIn.put("/api/common/role/getUserCollege", "[{\"provinceName\":\"Shanxi\",\"collegeList\":"
				+ "[{\"collegeId\":\"12\",\"college\":{\"id\":\"12\",\"xxmc\":\"North College\"}}]},{\"provinceName\":\"Tibet\"}]");
		Activity colleges = enter(admins, R.id.tv_titlebar_right, SuperAdminSelectCollegeActivity.class);
		((ListView) colleges.findViewById(R.id.college_province)).performItemClick(null, 1, 1); // Tibet: no colleges
		AppDriver.pump(2);

		assertEquals(0, ((ListView) colleges.findViewById(R.id.college_list)).getAdapter().getCount());
	}

	@Test
	public void aRoomRatioThatIsNotANumberIsRefusedWithItsMessage() {
		signIn();
		BackendStandIn.put("/api/app/houseManage/getApartmentFloorDetail",
				"{\"leftRooms\":[{\"id\":\"r1\",\"roomNum\":\"101\",\"spaceType\":1,\"type\":2,\"ratio\":1}],\"rightRooms\":[]}");
		ManageFloorRoomEditActivity screen = open(ManageFloorRoomEditActivity.class, new Intent(context, ManageFloorRoomEditActivity.class)
				.putExtra("premisesId", "p1").putExtra("floorId", "f1").putExtra("item", new Premises()));
		RecyclerView left = (RecyclerView) screen.findViewById(R.id.floor_left_listview);
		// The RecyclerView is not laid out, so row 0's holder is created and bound by hand to
		// reach its views.
		RecyclerView.ViewHolder row = left.getAdapter().createViewHolder(left, 0);
		left.getAdapter().bindViewHolder(row, 0);
		row.itemView.findViewById(R.id.floor_item_room_area).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).setText(".");
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertEquals("比例不能小于0或者大于10", toast());
	}

	@Test
	public void alumniConditionSearchOpensTheAlumnusTapped() {
		Activity people = enterGrid(openAdminCentre(), R.id.app_config_model_grid, "人员管理", PeopleMgrMenuActivity.class);
		Activity alumni = enter(people, R.id.alumni_btn, com.brabeno.app.activity.Administrator.PeopleMgrAluMainActivity.class);
		click(alumni, R.id.menu_oper_btn);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.condition_search_btn).performClick();
		AppDriver.pump(5);
		Activity conditions = follow(com.brabeno.app.activity.Administrator.AlumniConditionActivity.class);
		type(conditions, R.id.alu_et_name, "Wang");
		BackendStandIn.put("/api/app/orgMember/lookupAlumni",
				"{\"totalPage\":1,\"list\":[{\"id\":\"a1\",\"collegeId\":\"12\",\"name\":\"Wang Fang\"}]}");
		click(conditions, R.id.alu_search_top_btn);
		Activity found = follow(com.brabeno.app.activity.Administrator.AlumniConditionSearchActivity.class);
		// The alumni search sends the typed name.
		assertEquals("Wang", requested("/api/app/orgMember/lookupAlumni").param("name"));
		clickRow(found, R.id.search_listView, 0);
		// Tapping the row opens AlumniInforActivity, which receives the tapped alumnus as the
		// "AlumniInfo" extra.
		assertEquals("a1", ((AlumniInfo) follow(AlumniInforActivity.class).getIntent().getSerializableExtra("AlumniInfo")).getId());
		((View) findText(row(found, R.id.search_listView, 0), "删除").getParent()).performClick();
		confirm(found);
		// The delete is sent after confirmation, with the alumnus id "a1".
		assertEquals("a1", requested("/api/app/orgMember/alumni/delete").param("alumniId"));
	}

}
