/*
 * Drives the school-repair screens under Robolectric, one scenario per test. Each test signs in,
 * registers JSON answers per API path with BackendStandIn.put, then opens or clicks through
 * activities. It then checks either the request a screen sent, read back with lastRequest, or the
 * intent it started. Screens are chained by opening the next activity with the intent the previous
 * one started, or by handing a result back through receiveResult, and AppDriver.pump lets queued
 * work and answers run before asserts. Answers are registered before the step that asks for them,
 * and the REPAIR template and two private helpers share setup across tests.
 */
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
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.PickProjectForCreateRepairActivity;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairWorkerSelectActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MyAcceptSchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MyRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.MySchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairReviewMgrActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPieDetailActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPartsDetailActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPiePartsActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairType0Activity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairTypeActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairFeedBackActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairProjectSelectActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairTimeCostActivity3;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairTimeCostAddActivity;
import com.brabeno.app.activity.SchoolRepairPrint.LoadFinishedRepairWebActivity;
import com.brabeno.app.activity.SchoolRepairPrint.SchoolRepairHasFinishedActivity;
import com.brabeno.app.model.AnalysisVo;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.Team;
import com.brabeno.backend.BackendStandIn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;

/** School repair (submit, hall, my repairs + detail, officer handling, finished-repairs print). */
public class RepairJobsTest extends JobTestBase {

	/**
	 * Repair JSON with three %s slots: taskName, the single quoted entry of availableActions, and
	 * the raw contents of shortcutActions. For example String.format(REPAIR, "userAudit", "4",
	 * "4") gives availableActions ["4"] and shortcutActions [4], while an empty third argument
	 * gives shortcutActions []. Every filled copy keeps id r1, serial BX0001 and currTaskId t1,
	 * which later asserts rely on.
	 */
	private static final String REPAIR = "{\"id\":\"r1\",\"serialNumber\":\"BX0001\",\"description\":\"Tap leaking\","
			+ "\"taskName\":\"%s\",\"currTaskId\":\"t1\",\"availableActions\":[\"%s\"],\"shortcutActions\":[%s]}";

	/**
	 * Opens the new-repair form with a project already chosen. The last-used address is registered
	 * first so the form can prefill it. Tapping the unit row must start the project picker with
	 * that address's premisesId p9, and project pr3 is handed back as the picker's OK result.
	 * pump(2) lets the form handle that result before callers type into it.
	 */
	private NewSchoolRepairAddActivity repairFormWithProject() {
		BackendStandIn.put("/api/app/repair/address/getLast",
				"{\"areaName\":\"East\",\"premisesName\":\"B3\",\"premisesId\":\"p9\",\"detailAddress\":\"Room 101\"}");
		NewSchoolRepairAddActivity form = open(NewSchoolRepairAddActivity.class);
		click(form, R.id.rl_unit_code);
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(PickProjectForCreateRepairActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("p9", pick.getStringExtra("premisesId"));
		Project project = new Project();
		project.setId("pr3");
		project.setName("Plumbing");
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("project", project));
		AppDriver.pump(2);
		return form;
	}

	@Test
	public void submitRepairSendsAreaProjectAndDescription() {
		signIn();
		NewSchoolRepairAddActivity form = repairFormWithProject();
		type(form, R.id.request_content, "Water pipe leaking");
		// The submit button's id comes from the second R class, written out by its full package
		// name, not from the form's own R.
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		AppDriver.pump(10);

		// The create request must carry the typed description, premisesId p9 and address Room 101
		// from the getLast answer, and projectId pr3 from the picker result.
		BackendStandIn.Request create = lastRequest("/api/app/repair/create");
		assertNotNull(create);
		assertEquals("Water pipe leaking", create.param("description"));
		assertEquals("p9", create.param("premisesId"));
		assertEquals("pr3", create.param("projectId"));
		assertEquals("1", create.param("type"));
		assertEquals("Room 101", create.param("address"));
	}

	@Test
	public void submitRepairRefusesTooShortDescription() {
		signIn();
		NewSchoolRepairAddActivity form = repairFormWithProject();
		// "ab" is two characters, one short of the three the toast asks for, so the form must
		// refuse before sending anything.
		type(form, R.id.request_content, "ab");
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);

		assertEquals("故障描述内容不少于3个字", toast());
		// assertNull proves that no create request was recorded at all, not merely that a bad one
		// was sent.
		assertNull(lastRequest("/api/app/repair/create"));
	}

	@Test
	public void repairHallShowsOfficerMenuAndOpensMyAcceptance() throws Exception {
		signIn();
		// clickModule(24) returns the intent that the service-hall module started, which must
		// target the repair hall.
		Intent hall = ServiceHallJobsTest.clickModule(24);
		assertEquals(SchoolRepairActivity.class.getName(), hall.getComponent().getClassName());
		// The identity answer is registered after the module click but before the hall opens, and
		// it makes the user an officer but not a worker. The hall's menu must then show the
		// acceptance entry and hide the my-repair entry.
		BackendStandIn.put("/api/app/repair/setting/team/userIdentity",
				"{\"officer\":true,\"worker\":false,\"officerToDoCount\":2,\"workerToDoCount\":0}");
		SchoolRepairActivity screen = open(SchoolRepairActivity.class, hall);

		click(screen, R.id.right_button);
		// The menu is read as the latest popup known to the application shadow, so it must be
		// fetched right after right_button opens it.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.my_acceptance_layout).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.my_repair_layout).getVisibility());
		menu.findViewById(R.id.my_acceptance).performClick();
		assertEquals(MyAcceptSchoolRepairActivity.class.getName(), nextStartedActivity());
	}

	@Test
	public void repairReviewRefusesTheTickedRepairsWithTheReason() throws Exception {
		signIn();
		// Permission is answered true before the hall opens. The review-page answer is registered
		// before its menu entry is clicked, because the review screen asks as soon as it opens.
		BackendStandIn.put("/api/common/role/validatePermission", "true");
		Intent hall = ServiceHallJobsTest.clickModule(24);
		SchoolRepairActivity screen = open(SchoolRepairActivity.class, hall);
		click(screen, R.id.right_button);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		BackendStandIn.put("/api/app/repairReview/getReviewPage", "{\"totalPage\":1,\"list\":[{\"id\":\"rv1\",\"serialNum\":\"R-1\"}]}");
		menu.findViewById(R.id.check_repair_tv).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(SchoolRepairReviewMgrActivity.class.getName(), next.getComponent().getClassName());
		SchoolRepairReviewMgrActivity review = open(SchoolRepairReviewMgrActivity.class, next);

		click(review, R.id.review_tv); // 批量审核
		ListView list = (ListView) review.findViewById(R.id.listview);
		// Adapter positions include the list's header views, so the first data row, rv1, sits at
		// the header count rather than at 0.
		int at = list.getHeaderViewsCount();
		((CheckBox) list.getAdapter().getView(at, null, list).findViewById(R.id.check_box)).setChecked(true);
		// unpass_tv opens the reason dialog. Its text field is filled directly, and the screen's
		// okButton field then confirms the dialog.
		click(review, R.id.unpass_tv);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).setText("重复报修");
		review.okButton.performClick();
		AppDriver.pump(5);

		BackendStandIn.Request refuse = lastRequest("/api/app/repairReview/review");
		// The refusal goes out with result 2 and the typed reason, and its body must name the
		// ticked review id rv1.
		assertEquals("2", refuse.param("result"));
		assertEquals("重复报修", refuse.param("reason"));
		assertTrue(refuse.body, refuse.body.contains("rv1"));
	}

	@Test
	public void myRepairsListShowsEveryRepairAndOpensOneWithItsPlace() {
		signIn();
		// This repair carries coordinates and comes first in repairList, so clicking the first row
		// must open r2. The second row is built from the template and shows BX0001.
		String placed = "{\"id\":\"r2\",\"serialNumber\":\"BX0002\",\"latitude\":39.98,\"longitude\":116.31}";
		BackendStandIn.put("/api/app/repair/getAllRelated", "{\"count\":{\"all\":2,\"officerAudit\":1,\"workerFinish\":0,"
				+ "\"userAudit\":0},\"repairList\":[" + placed + "," + String.format(REPAIR, "officerAudit", "6", "") + "]}");
		MySchoolRepairActivity screen = open(MySchoolRepairActivity.class);

		// Here the user's id goes out as creatorUserId. The acceptance and worker lists below send
		// the same 7 to the same endpoint as officerUserId and workerUserId.
		assertEquals("7", lastRequest("/api/app/repair/getAllRelated").param("creatorUserId"));
		ListView list = (ListView) screen.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		assertTrue(ServiceHallJobsTest.rowTexts(list).toString(), ServiceHallJobsTest.rowTexts(list).containsAll(Arrays.asList("BX0002", "BX0001")));
		Intent detail = ServiceHallJobsTest.clickRow(list);
		assertEquals(SchoolRepairDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("r2", ((Repair) detail.getSerializableExtra("item")).getId());

		// The detail screen reloads the repair by id, so getById answers with the same placed
		// repair.
		BackendStandIn.put("/api/app/repair/getById", placed);
		SchoolRepairDetailActivity repair = open(SchoolRepairDetailActivity.class, detail);
		// the own-position fix moves the map off the place; wait for the detail's answer, which moves it back
		for (int i = 0; i < 50 && lastRequest("/api/app/repair/getById") == null; i++) {
			AppDriver.pump(1);
		}
		AppDriver.pump(5);
		// The map's centre target must equal the repair's coordinates to within 1e-9.
		LatLng place = ((MapView) repair.findViewById(R.id.address_img)).getMap().getMapStatus().target;
		assertEquals(39.98, place.latitude, 1e-9);
		assertEquals(116.31, place.longitude, 1e-9);
	}

	@Test
	public void userEvaluatesFinishedRepair() {
		signIn();
		// A userAudit repair with 4 as both action and shortcut, so the rl_action row opens the
		// evaluation screen.
		BackendStandIn.put("/api/app/repair/getById", String.format(REPAIR, "userAudit", "4", "4"));
		Repair item = new Repair();
		item.setId("r1");
		SchoolRepairDetailActivity detail = open(SchoolRepairDetailActivity.class,
				new Intent(context, SchoolRepairDetailActivity.class).putExtra("item", item));

		click(detail, R.id.rl_action);
		Intent evaluate = shadowOf(detail).getNextStartedActivity();
		assertEquals(SchoolRepairFeedBackActivity.class.getName(), evaluate.getComponent().getClassName());
		// The evaluation comes back with result code 1402, a des text and an empty scores list.
		shadowOf(detail).receiveResult(evaluate, 1402, new Intent().putExtra("des", "Fixed fast")
				.putExtra("scores", (Serializable) new ArrayList<Object>()));
		AppDriver.pump(10);

		// complete must be a PUT carrying option 4 from the template, the evaluation text as
		// description, and taskId t1 from currTaskId.
		BackendStandIn.Request complete = lastRequest("/api/app/repair/complete");
		assertEquals("PUT", complete.method);
		assertEquals("4", complete.param("option"));
		assertEquals("Fixed fast", complete.param("description"));
		assertEquals("t1", complete.param("taskId"));
	}

	@Test
	public void officerAssignsWorkerToRepair() {
		signIn();
		// One officerAudit repair offering action 1 and no shortcut, so the action is reached
		// through right_button's popup rather than rl_action.
		BackendStandIn.put("/api/app/repair/getAllRelated", "{\"count\":{\"all\":1},\"repairList\":["
				+ String.format(REPAIR, "officerAudit", "1", "") + "]}");
		MyAcceptSchoolRepairActivity mine = open(MyAcceptSchoolRepairActivity.class);
		assertEquals("7", lastRequest("/api/app/repair/getAllRelated").param("officerUserId"));
		Intent open = ServiceHallJobsTest.clickRow((ListView) mine.findViewById(com.brabeno.app.sxsfdx.R.id.listView));
		assertEquals(SchoolRepairDetailActivity.class.getName(), open.getComponent().getClassName());

		BackendStandIn.put("/api/app/repair/getById", String.format(REPAIR, "officerAudit", "1", ""));
		SchoolRepairDetailActivity detail = open(SchoolRepairDetailActivity.class, open);
		click(detail, R.id.right_button);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView actions = (ListView) pop.getContentView().findViewById(R.id.listView);
		// Clicks the first row of the action popup, which here holds the only action.
		actions.performItemClick(null, 0, 0);
		Intent select = shadowOf(detail).getNextStartedActivity();
		assertEquals(SchoolRepairWorkerSelectActivity.class.getName(), select.getComponent().getClassName());
		// The worker picker returns result code 1202 with the chosen id w5 under ids. complete
		// must send w5 as workerUserId, with option 1.
		shadowOf(detail).receiveResult(select, 1202, new Intent().putExtra("ids", "w5"));
		AppDriver.pump(10);

		BackendStandIn.Request complete = lastRequest("/api/app/repair/complete");
		assertEquals("1", complete.param("option"));
		assertEquals("w5", complete.param("workerUserId"));
	}

	@Test
	public void pendingResponseDateFilterAsksAgainWithTheDates() {
		signIn();
		// An empty list answers the opening load. The to-do answer is registered only afterwards,
		// so only the tab click can reach getToDoList.
		BackendStandIn.put("/api/app/repair/getAllRelated", "{\"count\":{\"all\":0},\"repairList\":[]}");
		MyAcceptSchoolRepairActivity mine = open(MyAcceptSchoolRepairActivity.class);
		BackendStandIn.put("/api/app/repair/getToDoList", "{\"repairList\":[" + String.format(REPAIR, "officerResponse", "2", "") + "]}");
		ViewGroup tabs = (ViewGroup) mine.findViewById(R.id.ll_notice_detail);
		tabs.getChildAt(1).findViewById(R.id.tv_tab_1).performClick(); // 待响应: one page of fewer than 20 rows
		AppDriver.pump(10);
		// Exactly one to-do request after the tab click shows that a single short page triggers no
		// further loading.
		assertEquals(1, BackendStandIn.requests().stream().filter(r -> r.path.equals("/api/app/repair/getToDoList")).count());

		click(mine, R.id.right_button); // the date bar
		type(mine, R.id.tv_start_time2, "2024-01-01");
		type(mine, R.id.tv_end_time2, "2024-01-31");
		click(mine, R.id.tv_ok2);
		// The date filter adds exactly one more request, which restarts at pageNum 1 and carries
		// the typed start and end.
		assertEquals(2, BackendStandIn.requests().stream().filter(r -> r.path.equals("/api/app/repair/getToDoList")).count());
		BackendStandIn.Request again = lastRequest("/api/app/repair/getToDoList");
		assertEquals("2024-01-01", again.param("startDate"));
		assertEquals("2024-01-31", again.param("endDate"));
		assertEquals("1", again.param("pageNum"));
	}

	@Test
	public void reassignPickerShowsTheProjectsOfThePremisesTappedOnTheLeft() {
		signIn();
		// officerAudit with action and shortcut 2, so rl_action opens the project picker used to
		// reassign the repair.
		BackendStandIn.put("/api/app/repair/getById", String.format(REPAIR, "officerAudit", "2", "2"));
		Repair item = new Repair();
		item.setId("r1");
		SchoolRepairDetailActivity detail = open(SchoolRepairDetailActivity.class,
				new Intent(context, SchoolRepairDetailActivity.class).putExtra("item", item));
		// The area, premises and project-officer answers are registered before the picker opens,
		// since its areas show without any tap.
		BackendStandIn.put("/api/app/repair/setting/area/get", "[{\"id\":\"a1\",\"name\":\"东区\"},{\"id\":\"a2\",\"name\":\"西区\"}]");
		BackendStandIn.put("/api/app/repair/setting/area/premises/get", "[{\"id\":\"p1\",\"name\":\"3号楼\",\"areaId\":\"a1\"}]");
		BackendStandIn.put("/api/app/repair/setting/premisesProjectOfficer/get",
				"[{\"id\":\"o1\",\"projectCategory\":{\"id\":\"c1\",\"name\":\"水电\"},\"project\":{\"name\":\"水管\"}}]");
		click(detail, R.id.rl_action);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(SchoolRepairProjectSelectActivity.class.getName(), next.getComponent().getClassName());
		SchoolRepairProjectSelectActivity picker = open(SchoolRepairProjectSelectActivity.class, next);

		ExpandableListView areas = (ExpandableListView) picker.findViewById(R.id.listView1);
		assertTrue(AppDriver.visibleTexts(areas).toString(), AppDriver.visibleTexts(areas).containsAll(Arrays.asList("东区", "西区"))); // both rows laid out
		// The first laid-out group row is clicked to expand 东区. The premises row is then built
		// from the adapter instead of being found on screen, and clicking it must query projects
		// with premisesId p1.
		areas.getChildAt(0).performClick(); // 东区 opens its premises
		AppDriver.pump(10);
		areas.getExpandableListAdapter().getChildView(0, 0, true, null, areas).performClick(); // 3号楼
		AppDriver.pump(10);
		assertEquals("p1", lastRequest("/api/app/repair/setting/premisesProjectOfficer/get").param("premisesId"));
		ListView projects = (ListView) picker.findViewById(R.id.listView2);
		// Heights are checked as well as child counts, proving the project list is really laid
		// out. Its first row must show category 水电 with its single project counted as (1).
		assertTrue(projects.getHeight() > 0 && projects.getChildCount() > 0);
		assertTrue(AppDriver.visibleTexts(projects.getChildAt(0)).toString(),
				AppDriver.visibleTexts(projects.getChildAt(0)).contains("水电(1)") && projects.getChildAt(0).getHeight() > 0);

		// 水管 picked, 确定 asks for the reason in the shared input dialog
		((ExpandableListView) projects).getExpandableListAdapter().getChildView(0, 0, true, null, projects).performClick();
		// right_text confirms the pick. The dialog's texts must hold the reason prompt plus cancel
		// and confirm, and the absence of 签到 shows that the shared dialog appeared in its reason
		// form.
		click(picker, R.id.right_text);
		List<String> reason = AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(reason.toString(), reason.containsAll(Arrays.asList("请输入转单理由", "取消", "确定")) && !reason.contains("签到"));
	}

	@Test
	public void workerReachesTheHoursAndMaterialsScreenAndItsAddEntry() {
		signIn();
		// workerPartsUpload with action 7 and no shortcut, so the screen is reached through the
		// popup's first row.
		BackendStandIn.put("/api/app/repair/getById", String.format(REPAIR, "workerPartsUpload", "7", ""));
		Repair item = new Repair();
		item.setId("r1");
		SchoolRepairDetailActivity detail = open(SchoolRepairDetailActivity.class,
				new Intent(context, SchoolRepairDetailActivity.class).putExtra("item", item));
		click(detail, R.id.right_button);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) pop.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Intent hours = shadowOf(detail).getNextStartedActivity();
		assertEquals(SchoolRepairTimeCostActivity3.class.getName(), hours.getComponent().getClassName());

		SchoolRepairTimeCostActivity3 screen = open(SchoolRepairTimeCostActivity3.class, hours);
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		// The add entry is the adapter's last position, built here through getView.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(Arrays.asList("新增工时\\材料"), AppDriver.visibleTexts(footer));
		// A view built by getView is never laid out, so it is measured at an exact width of 480
		// with unspecified height to show its height is above zero.
		footer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertTrue(footer.getMeasuredHeight() > 0);
		footer.performClick();
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals(SchoolRepairTimeCostAddActivity.class.getName(), add.getComponent().getClassName());
		// The add screen must be started with type 2.
		assertEquals(2, add.getIntExtra("type", 0));
	}

	@Test
	public void workerListsRepairsAssignedToThem() {
		signIn();
		// The count object holds per-state totals for the worker tabs, and the list holds one
		// workerResponse repair.
		BackendStandIn.put("/api/app/repair/getAllRelated", "{\"count\":{\"all\":1,\"workerResponse\":1,\"workerOnsiteCheckin\":0,"
				+ "\"workerFinish\":0,\"workerPartsUpload\":0},\"repairList\":[" + String.format(REPAIR, "workerResponse", "8", "") + "]}");
		MyRepairActivity mine = open(MyRepairActivity.class);

		assertEquals("7", lastRequest("/api/app/repair/getAllRelated").param("workerUserId"));
		ListView list = (ListView) mine.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		assertTrue(ServiceHallJobsTest.rowTexts(list).toString(), ServiceHallJobsTest.rowTexts(list).contains("BX0001"));
		assertEquals(SchoolRepairDetailActivity.class.getName(), ServiceHallJobsTest.clickRow(list).getComponent().getClassName());
	}

	@Test
	public void finishedRepairsListFiltersAndPrints() {
		signIn();
		BackendStandIn.put("/api/app/repair/repair/getPrintRepairPage", "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,"
				+ "\"list\":[{\"id\":\"r1\",\"serialNumber\":\"BX0001\",\"teamName\":\"Water team\",\"description\":\"Tap\"}]}");
		SchoolRepairHasFinishedActivity screen = open(SchoolRepairHasFinishedActivity.class);
		assertTrue(AppDriver.visibleTexts(screen).contains("Water team"));

		click(screen, R.id.filter_text);
		Intent filter = shadowOf(screen).getNextStartedActivity();
		// The filter screen's result carries teamId tm2 and a start date. The list must reload
		// with tm2, and the print intent must pass both values on.
		shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("teamId", "tm2")
				.putExtra("startDate", "2024-01-01"));
		AppDriver.pump(10);
		assertEquals("tm2", lastRequest("/api/app/repair/repair/getPrintRepairPage").param("teamId"));

		click(screen, R.id.print_text);
		Intent print = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoadFinishedRepairWebActivity.class.getName(), print.getComponent().getClassName());
		assertEquals("tm2", print.getStringExtra("teamId"));
		assertEquals("2024-01-01", print.getStringExtra("startDate"));
		LoadFinishedRepairWebActivity preview = open(LoadFinishedRepairWebActivity.class, print);
		// The preview web view's last loaded URL must be the getPrintPreview page carrying tokenId
		// t-1, userId 7 and collegeId 12.
		assertTrue(shadowOf((android.webkit.WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl()
				.contains("getPrintPreview?tokenId=t-1&userId=7&collegeId=12"));
	}

	@Test
	public void repairReviewRegionFilterAsksForThatRegion() {
		signIn();
		// The country and province choices load from two deliveryman-apply endpoints, each
		// answering with one entry.
		BackendStandIn.put("/api/business/takeout/deliverymanApply/nation", "[{\"id\":\"1\",\"name\":\"中国\"}]");
		BackendStandIn.put("/api/business/takeout/deliverymanApply/province", "[{\"provinceCode\":\"110000\",\"provinceName\":\"北京\"}]");
		BackendStandIn.put("/api/app/repairReview/getReviewPage", "{\"totalPage\":1,\"list\":[]}");
		SchoolRepairReviewMgrActivity review = open(SchoolRepairReviewMgrActivity.class);

		// Picks the first entry of each popup in turn, country and then province. The review page
		// must then be asked again with type 1 and province code 110000 as value.
		click(review, R.id.rl_select_country);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popup_list)).performItemClick(null, 0, 0);
		click(review, R.id.rl_select_province);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popup_list)).performItemClick(null, 0, 0);
		AppDriver.pump(5);

		BackendStandIn.Request page = lastRequest("/api/app/repairReview/getReviewPage");
		assertEquals("1", page.param("type"));
		assertEquals("110000", page.param("value"));
	}

	@Test
	public void repairStatsDetailAsksForTheTeamInTheChosenDates() {
		signIn();
		BackendStandIn.put("/api/app/repair/analysis/repairDetail/get", "[]");
		Team team = new Team();
		team.setId("tm1");
		AnalysisVo row = new AnalysisVo();
		row.setTeam(team);
		// The analysis row's team id tm1 and the date and type extras must reach the detail
		// request during open, with no pump needed.
		open(SchoolRepairPieDetailActivity.class,
				new Intent(context, SchoolRepairPieDetailActivity.class).putExtra("map", row)
						.putExtra("startDate", "2024-01-01").putExtra("endDate", "2024-01-31").putExtra("type", "1"));

		BackendStandIn.Request asked = lastRequest("/api/app/repair/analysis/repairDetail/get");
		assertEquals("tm1", asked.param("teamId"));
		assertEquals("2024-01-01", asked.param("startDate"));
		assertEquals("2024-01-31", asked.param("endDate"));
	}

	/** The repair hall's 数据统计 (menu), then 数据统计 and 维修材料统计, as an officer reaches the parts statistics. */
	private SchoolRepairPiePartsActivity openPartsStatistics() throws Exception {
		// Each step opens the next screen from the intent the previous click started, so the chain
		// stops at the first screen that starts nothing.
		SchoolRepairActivity hall = open(SchoolRepairActivity.class, ServiceHallJobsTest.clickModule(24));
		click(hall, R.id.right_button);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.statistics_view).performClick();
		Activity kinds = open(SchoolRepairType0Activity.class, AppDriver.nextStarted());
		Activity stats = open(SchoolRepairTypeActivity.class, ServiceHallJobsTest.clickRow((ListView) kinds.findViewById(R.id.listView)));
		((ListView) stats.findViewById(R.id.listView)).performItemClick(null, 6, 6); // 维修材料统计
		Intent parts = AppDriver.nextStarted();
		assertEquals(SchoolRepairPiePartsActivity.class.getName(), parts.getComponent().getClassName());
		return open(SchoolRepairPiePartsActivity.class, parts);
	}

	@Test
	public void partsStatisticsListAPartPricedInJiao() throws Exception {
		signIn();
		// One part priced 2.5 with count 4. Its row must show 2.5 × 4 = 10.0 as the amount, and
		// the list must include a 合计 row.
		BackendStandIn.put("/api/app/repair/analysis/parts/getByType", "{\"partsVoList\":[{\"partsId\":\"pa1\",\"name\":\"Tap washer\","
				+ "\"standard\":\"DN15\",\"unit\":\"只\",\"price\":2.5,\"count\":4}]}");
		SchoolRepairPiePartsActivity parts = openPartsStatistics();
		// With no dates chosen, the statistics ask getByType with type 1.
		assertEquals("1", lastRequest("/api/app/repair/analysis/parts/getByType").param("type"));
		List<String> rows = ServiceHallJobsTest.rowTexts((ListView) parts.findViewById(R.id.listview));
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Tap washer", "2.5", "4", "10.0", "合计")));
	}

	@Test
	public void aPartCountedInChosenDatesOpensItsRepairsInThoseDates() throws Exception {
		signIn();
		// The same part answers both the type and time queries, so the list still holds pa1 after
		// switching to dates.
		String part = "{\"partsVoList\":[{\"partsId\":\"pa1\",\"name\":\"Tap washer\",\"price\":2,\"count\":4}]}";
		BackendStandIn.put("/api/app/repair/analysis/parts/getByType", part);
		BackendStandIn.put("/api/app/repair/analysis/parts/getByTime", part);
		SchoolRepairPiePartsActivity parts = openPartsStatistics();
		click(parts, R.id.right_button); // the date bar
		type(parts, R.id.tv_start_time1, "2024-01-01");
		type(parts, R.id.tv_end_time1, "2024-01-31");
		click(parts, R.id.tv_ok1);
		// Confirming the date bar switches the query to getByTime with the chosen start date.
		assertEquals("2024-01-01", lastRequest("/api/app/repair/analysis/parts/getByTime").param("startDate"));

		((ListView) parts.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		Intent detail = AppDriver.nextStarted();
		assertEquals(SchoolRepairPartsDetailActivity.class.getName(), detail.getComponent().getClassName());
		BackendStandIn.put("/api/app/repair/analysis/parts/getRepairsByPartsId", "{\"list\":[{\"repairNo\":\"BX0001\"}]}");
		open(SchoolRepairPartsDetailActivity.class, detail);
		BackendStandIn.Request asked = lastRequest("/api/app/repair/analysis/parts/getRepairsByPartsId");
		assertEquals("pa1", asked.param("partsId"));
		assertEquals("2024-01-01", asked.param("startDate"));
		assertEquals("2024-01-31", asked.param("endDate"));
		// With dates chosen, the repairs-by-part request sends partsId and both dates but no type.
		assertNull(asked.param("type"));
	}

	@Test
	public void submitRepairForAnotherReporterTakesALandlineNumber() {
		signIn();
		NewSchoolRepairAddActivity form = repairFormWithProject();
		// tb_auto_check switches the form to a named reporter. A landline with area code and
		// hyphen must be accepted and sent as phone, with the typed name as name.
		click(form, R.id.tb_auto_check); // 指定报修人
		type(form, R.id.tv_sent_name, "Li Lei");
		type(form, R.id.tv_sent_phone, "010-62345678");
		type(form, R.id.request_content, "Water pipe leaking");
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		AppDriver.pump(10);

		BackendStandIn.Request create = lastRequest("/api/app/repair/create");
		assertNotNull(create);
		assertEquals("010-62345678", create.param("phone"));
		assertEquals("Li Lei", create.param("name"));
	}

	@Test
	public void leavingMyRepairsBeforeTheListArrivesKeepsTheAppRunning() {
		signIn();
		BackendStandIn.put("/api/app/repair/getAllRelated", "{\"count\":{\"all\":1},\"repairList\":["
				+ String.format(REPAIR, "officerAudit", "6", "") + "]}");
		// Runs the whole lifecycle through destroy before any pump, so the getAllRelated answer
		// can only reach an already destroyed screen.
		Robolectric.buildActivity(MySchoolRepairActivity.class).create().start().postCreate(null).resume()
				.pause().stop().destroy(); // back, before the list's answer is handled
		// Pumping afterwards must not throw. The recorded creatorUserId shows the load was sent
		// before the screen was left.
		AppDriver.pump(10);
		assertEquals("7", lastRequest("/api/app/repair/getAllRelated").param("creatorUserId"));
	}
}
