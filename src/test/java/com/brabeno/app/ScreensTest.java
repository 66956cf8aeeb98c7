/*
 * Opens app activities under Robolectric and collects whatever fails or looks blank into lists,
 * which each test asserts empty at its end, so a single run reports every bad screen. The first
 * test launches a hand-written list of screens, each with the extras its callers pass; screen and
 * the model builders below make each entry and open turns it into an Intent. The second test
 * launches every activity in the manifest with no extras, and it keeps only failures that
 * isLayoutFailure traces to a layout lookup. Both tests run with the user that JobTestBase.signIn
 * leaves and with BackendStandIn answering, and describe boils each caught throwable down to one
 * entry.
 */
package com.brabeno.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.brabeno.app.activity.AActivity;
import com.brabeno.app.activity.Administrator.CollegeActivity;
import com.brabeno.app.activity.Administrator.TaiXueUserInfoWarnningListActivity;
import com.brabeno.app.activity.Administrator.business.HydroPowerCaptureActivity;
import com.brabeno.app.activity.Administrator.business.SchoolDaoYouSetActivity;
import com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.CollegeAdminRoleMainActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectAuthRoleActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectAuthRoleActivity1;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminPeopleListAluActivity;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminPeopleListEmpActivity;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.BNDemoGuideActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckAbnormalInfoActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMgrMenuActivity;
import com.brabeno.app.activity.BodyCheck.PrintOrderInfoActivity;
import com.brabeno.app.activity.BodyCheck.PrintQRCodeForStuActivity;
import com.brabeno.app.activity.BodyCheck.SendAbnormalInfoActivity;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.BusinessCircleClient.AppointMentDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyCardSCanerActivity;
import com.brabeno.app.activity.BusinessCircleClient.ObtainCardInfoActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryCancelActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryErWeiMaActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderDetailActivity;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PublicTujiActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.SetFloorTujiActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.SalePrintWebActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomApprovalProcess;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyLogActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduateRetreatApplyLogForAdminActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditFloorActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingTongJiPrintActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowDetailActivity;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.SignaturePadActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddGoodsBeiXuanActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.ShowGoodsBeiXuanActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.VisitorListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.AdminManageVisitListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.AdminVisitorListActivity;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomGoodsNewActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomTongJiActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.TaskGoods;
import com.brabeno.app.activity.CollegeBus.BookSeatActivity;
import com.brabeno.app.activity.CollegeBus.CarClubNoticeAddActivity;
import com.brabeno.app.activity.CollegeBus.CarInsuranceAddActivity;
import com.brabeno.app.activity.CollegeBus.DriverFilesDetailActivity;
import com.brabeno.app.activity.CollegeBus.PrivateCarDetailActivity;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeCalendar.AddCalendarDataActivity;
import com.brabeno.app.activity.CollegeHealthFood.AddFoodMaterialActivity;
import com.brabeno.app.activity.CollegeHealthFood.CreateCollegeMessHallRecipeActivity;
import com.brabeno.app.activity.CollegeHealthFood.CreateRecipeActivity;
import com.brabeno.app.activity.CollegeHealthFood.DiningStatusRecordPrintWebActivity;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelDicActivity;
import com.brabeno.app.activity.ContentInputActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.EditSchoolSniceActivity;
import com.brabeno.app.activity.ElectricCar.ElectricCarPrintQRCodeActivity;
import com.brabeno.app.activity.ExpressionWallListActivity;
import com.brabeno.app.activity.FWJDDeptServiceActivity;
import com.brabeno.app.activity.FWJDDetailActivity;
import com.brabeno.app.activity.FWJDMainActivity;
import com.brabeno.app.activity.FWJDMineDetailActivity;
import com.brabeno.app.activity.FWJDPersonOnlyDetailActivity;
import com.brabeno.app.activity.FWJDPieActivity;
import com.brabeno.app.activity.GroupCardActivity;
import com.brabeno.app.activity.Lost.Activity_swzl_fabu;
import com.brabeno.app.activity.MomentSelectCollegeActivity;
import com.brabeno.app.activity.MyConfigActivity;
import com.brabeno.app.activity.MyInfoAblumActivity;
import com.brabeno.app.activity.MyPublishHomeworkDetailActivity;
import com.brabeno.app.activity.PickerToAlarmAddressActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.activity.PortraitActivity;
import com.brabeno.app.activity.PreViewCenterCoord;
import com.brabeno.app.activity.SchoolActivity.ActDetailActivity;
import com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaEditActivity;
import com.brabeno.app.activity.SchoolRepairPrint.LoadFinishedRepairDetailWebActivity;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.VoteOptionDetailActivity;
import com.brabeno.app.activity.WorkNoticeDetailActivity;
import com.brabeno.app.activity.WorkSendDetailActivity;
import com.brabeno.app.activity.WorkSetActivity;
import com.brabeno.app.activity.bulletin.BulletinListActivity;
import com.brabeno.app.activity.collegemap.EditCollegeMapActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceCountByRoomActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceRecognizeUserListWithTypeActivity;
import com.brabeno.app.activity.facerecognition.AdminFaceStaticisListKotlinActivity;
import com.brabeno.app.activity.newSign.NewOutSideWorkActivity;
import com.brabeno.app.activity.workflow.WorkFlowReplyDialogActivity;
import com.brabeno.app.activity.workflow.WorkFlowWaitArchiveListActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflowNode;
import com.brabeno.app.fragment.CircleFragment;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourSchoolCenter;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Vote;
import com.brabeno.app.model.VoteItem;
import com.brabeno.app.model.WorkPlanSend;
import com.brabeno.app.xiaoli.activity.ImagePageActivity;
import com.brabeno.backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Opens each screen of its list as its callers open it (same extras), and collects what fails. */
public class ScreensTest extends JobTestBase {

	/**
	 * Filled by open, by hostCircleFragment and by the manifest test. JUnit's instance-per-test
	 * rule means each test starts with an empty list.
	 */
	private final List<String> failures = new ArrayList<>();
	/**
	 * Each entry reads as "activity: view id name".
	 */
	private final List<String> blankTaps = new ArrayList<>();
	/**
	 * Holds at most one entry per activity, because collectDigitTabs returns at the first numeric
	 * tab.
	 */
	private final List<String> digitTabs = new ArrayList<>();

	/**
	 * Every screen in the list is tried even after earlier ones fail; the single assertion at the
	 * end reports them all together.
	 */
	@Test
	public void everyScreenOpensWithItsCallersExtras() throws Exception {
		signIn();
		// an event as the server gives it, with its status (ActDetailActivity shows it)
		BackendStandIn.put("/api/social/activity/getById", "{\"id\":\"221\",\"userId\":\"21\",\"activityStatus\":0}");
		// Each entry is an Object[] with the activity class first and then alternating keys and
		// values. An activity appears more than once when its callers pass different sets of
		// extras, as CardListDetailActivity does with either couponId or item.
		List<Object[]> screens = Arrays.asList(
				screen(AActivity.class),
				screen(CollegeActivity.class),
				screen(TaiXueUserInfoWarnningListActivity.class),
				screen(HydroPowerCaptureActivity.class, "type", 1),
				screen(SchoolDaoYouSetActivity.class),
				screen(CollegeAdminRoleMainActivity.class),
				screen(DistributeSelectAuthRoleActivity.class, "selectUsers", new ArrayList<>(Arrays.asList(employee()))),
				screen(DistributeSelectAuthRoleActivity1.class, "RoleId", "3", "UserId", "7", "RoleUserId", "5"),
				screen(SuperAdminPeopleListAluActivity.class, "collegeId", "12", "collegeName", "Brabeno College", "industry", "IT"),
				screen(SuperAdminPeopleListEmpActivity.class, "collegeId", "12", "collegeName", "Brabeno College", "orgId", "20",
						"orgName", "Office"),
				screen(AppWebViewActivity.class, "url", "http://api.example:8080/api/page", "title", "Protocol"),
				screen(BNDemoGuideActivity.class, "routePlanNode",
						new BNRoutePlanNode(116.4, 39.9, "Gate", "North gate", BNRoutePlanNode.CoordinateType.BD09LL)),
				screen(BodyCheckAbnormalInfoActivity.class, "physicalExamId", "31"),
				screen(BodyCheckMgrMenuActivity.class),
				screen(PrintOrderInfoActivity.class, "physicalExamId", "31"),
				screen(PrintQRCodeForStuActivity.class, "physicalExamId", "31"),
				screen(SendAbnormalInfoActivity.class, "pStu", student()),
				screen(AppointMentDetailActivity.class, "mReservationId", "41"),
				screen(CardListDetailActivity.class, "couponId", "51"),
				screen(CardListDetailActivity.class, "item", coupon()),
				screen(MyCardSCanerActivity.class, "str", "C-0001", "img", "http://img.example/c.png"),
				screen(ObtainCardInfoActivity.class, "membercard", membershipCard(), "latitude", 39.9, "longitude", 116.4),
				screen(DeliveryCancelActivity.class, "DeliveryId", "61"),
				screen(DeliveryErWeiMaActivity.class, "orderId", "61"),
				screen(OrderDetailActivity.class, "orderId", "71"),
				screen(CaptureActivity.class),
				screen(CaptureActivity.class, "from", "bodyCheck", "examId", "31"),
				screen(PublicTujiActivity.class, "roomIds", new ArrayList<>(Arrays.asList("101", "102"))),
				screen(SetFloorTujiActivity.class, "floorIds", new ArrayList<>(Arrays.asList("1", "2")), "premisesId", "81"),
				screen(SalePrintWebActivity.class, "url", "http://api.example:8080/api/app/apartment/print/getFacultyPrint",
						"taskId", "91", "name", "Faculty"),
				screen(ChangeRoomApprovalProcess.class),
				screen(GraduateRetreatApplyActivity.class, "collegeId", "12"),
				screen(GraduateRetreatApplyLogActivity.class, "retreatId", "95"),
				screen(GraduateRetreatApplyLogForAdminActivity.class, "retreatId", "95"),
				screen(RetreatAuditFloorActivity.class, "premisesId", "81", "premisesName", "Building 1"),
				screen(HouseThingTongJiPrintActivity.class, "facultyId", "", "gradeId", "", "premisesId", "81", "peoplesId", ""),
				screen(KeyBorrowDetailActivity.class, "borrowId", "97"),
				screen(SignaturePadActivity.class),
				screen(AddGoodsBeiXuanActivity.class),
				screen(AddGoodsBeiXuanActivity.class, "item", goods(), "position", 0),
				screen(AddGoodsBeiXuanActivity.class, "taskId", "91"),
				screen(ShowGoodsBeiXuanActivity.class, "taskId", "91"),
				screen(VisitorListActivity.class, "stayInfo", new StudentStayInfo()),
				screen(AdminManageVisitListActivity.class, "collegeId", "12", "premisesName", "", "premisesId", ""),
				screen(AdminVisitorListActivity.class, "premisesId", "81", "premisesName", "Building 1", "collegeId", "12"),
				screen(SelectRoomGoodsNewActivity.class, "taskId", "91", "collegeId", "12",
						"taskGoods", new ArrayList<>(Arrays.asList(new TaskGoods())), "isOpen", true),
				screen(SelectRoomTongJiActivity.class, "taskId", "91"),
				screen(BookSeatActivity.class, "dr", drivingRecord()),
				screen(CarClubNoticeAddActivity.class),
				screen(CarInsuranceAddActivity.class, "carId", "111"),
				screen(CarInsuranceAddActivity.class, "carId", "111", "insurance", insurance()),
				screen(DriverFilesDetailActivity.class, "id", "121", "isMgr", true),
				screen(DriverFilesDetailActivity.class, "id", "121", "readOnly", true),
				screen(PrivateCarDetailActivity.class, "id", "111", "isMgr", true),
				screen(AddCalendarDataActivity.class),
				screen(AddFoodMaterialActivity.class),
				screen(AddFoodMaterialActivity.class, "id", "131"),
				screen(CreateCollegeMessHallRecipeActivity.class, "collegeMesshallId", "141", "collegeId", "12"),
				screen(CreateCollegeMessHallRecipeActivity.class, "id", "151"),
				screen(CreateRecipeActivity.class),
				screen(CreateRecipeActivity.class, "id", "151"),
				screen(DiningStatusRecordPrintWebActivity.class, "businessId", "161", "startTime", "2024-03-01", "endTime",
						"2024-03-31", "type", 1),
				screen(HouseModelDicActivity.class, "collegeId", "12"),
				screen(ContentInputActivity.class, "title", "Duty", "content", "Teaching", "limit", 300),
				screen(EditSchoolSniceActivity.class, "guide", campusTour()),
				screen(ElectricCarPrintQRCodeActivity.class, "carId", "171"),
				screen(ExpressionWallListActivity.class),
				screen(ExpressionWallListActivity.class, "id", "181", "admin", "admin"),
				screen(FWJDDeptServiceActivity.class),
				screen(FWJDDetailActivity.class, "id", "191"),
				screen(FWJDDetailActivity.class, "FeedbackBean", feedback()),
				screen(FWJDMainActivity.class, "collegeName", "Brabeno College", "collegeId", "12"),
				screen(FWJDMainActivity.class, "feedbackType", 3, "collegeName", "Brabeno College", "collegeId", "12"),
				screen(FWJDMineDetailActivity.class, "feedbackAcceptBean", feedbackAccept(), "FeedbackBean", feedback()),
				screen(FWJDPersonOnlyDetailActivity.class, "FeedbackBean", feedback()),
				screen(FWJDPieActivity.class, "type", 5, "title", "Ranking"),
				screen(GroupCardActivity.class, "group", group()),
				screen(Activity_swzl_fabu.class, "flag", "0", "yanzheng", "", "fastpublish", false),
				screen(Activity_swzl_fabu.class, "lostname", "Wallet", "context", "Brown wallet", "address", "Library",
						"losttime", "2024-03-01", "id", "201", "telephoneOwner", "Li", "telephone", "13800000000",
						"description", "", "yanzheng", "panduan", "flag", "1"),
				screen(MomentSelectCollegeActivity.class),
				screen(MyConfigActivity.class),
				screen(MyInfoAblumActivity.class, "max", 10, "type", "", "name", ""),
				screen(MyPublishHomeworkDetailActivity.class, "homeworkId", "211", "groupType", 2),
				screen(PickerToAlarmAddressActivity.class, "longitude", 116.4, "latitude", 39.9, "city", "Beijing",
						"province", "Beijing", "district", "Haidian", "street", "College Road"),
				screen(PlayVideoActivty.class, "videoUrl", "http://video.example/v.mp4"),
				screen(PortraitActivity.class, "path", picture()),
				screen(PreViewCenterCoord.class, "centercoord", center()),
				screen(ActDetailActivity.class, "actId", "221"),
				screen(ActDetailActivity.class, "actId", "221", "from", "list"),
				screen(MemorabiliaEditActivity.class, "memo", memorabilia()),
				screen(LoadFinishedRepairDetailWebActivity.class, "repairId", "231"),
				screen(Activity_ershoushichang.class, "type", "0", "id", "241", "CollegeId", "12", "categoryId", "2"),
				screen(Activity_ershoushichang.class, "id", "241", "CollegeId", "12", "admin", "admin"),
				screen(VoteOptionDetailActivity.class, "vote", vote(), "pos", 0),
				screen(WorkNoticeDetailActivity.class, "groupId", "251", "id", "261", "content", "Meeting at 3", "title",
						"Meeting", "time", "2024-03-01 10:00", "nikeName", "Li", "type", "receive"),
				screen(WorkSendDetailActivity.class, "item", workPlan(), "groupType", 2),
				screen(WorkSetActivity.class, "groupType", 2),
				screen(WorkSetActivity.class, "groupType", 2, "groupId", "251", "isOwner", true),
				screen(BulletinListActivity.class, "collegeName", "Brabeno College", "collegeId", "12"),
				screen(BulletinListActivity.class, "searchType", "notice", "collegeId", "12"),
				screen(EditCollegeMapActivity.class, "guide", campusTour()),
				screen(AdminFaceCountByRoomActivity.class, "premisesId", "81", "premisesName", "Building 1"),
				screen(AdminFaceRecognizeUserListWithTypeActivity.class, "memberType", 1, "unfaced", 3),
				screen(AdminFaceStaticisListKotlinActivity.class, "collegeId", "12"),
				screen(NewOutSideWorkActivity.class, "checkinId", "271", "signGroupId", "281", "signGroupType", 0, "isOpen", 1,
						"codes", new ArrayList<>(Arrays.asList(coordinate())), "batchId", "291"),
				screen(WorkFlowReplyDialogActivity.class, "title", "通过审批", "hint", "请输入审批意见", "message", "", "type", 1,
						"apiType", 0, "flow", flowNode()),
				screen(WorkFlowWaitArchiveListActivity.class),
				screen(ImagePageActivity.class, "pics", new ArrayList<>(Arrays.asList("http://img.example/1.png")), "index", 0),
				// hosts of the image fragments, as their callers open them
				screen(DynamicListImageActivity.class, "ImageConstants", 2, "positionInner", 0,
						"images", new ArrayList<>(Arrays.asList(image(), image()))),
				screen(CustomImageShowDetailActivity.class, "ImageConstants", 2, "positionInner", 1,
						"images", new ArrayList<>(Arrays.asList(image(), image()))),
				screen(DynamicListImageActivity.class, "ImageConstants", 4, "positionInner", 0,
						"images", new ArrayList<>(Arrays.asList(scenery()))));
		for (Object[] screen : screens) {
			// open catches every Throwable, so one screen that fails does not stop the ones after
			// it.
			open(screen);
		}
		// The circle fragment counts as one more screen, which is why the message uses
		// screens.size() + 1.
		hostCircleFragment();
		assertTrue(failures.size() + " of " + (screens.size() + 1) + " screens fail:\n" + String.join("\n", failures),
				failures.isEmpty());
	}

	/**
	 * Every activity of the manifest, opened signed in with no extras while the stand-in answers, fails for no
	 * layout lookup: a view of another type than the code casts it to, a parent whose LayoutParams the code does
	 * not set, an id that the code dereferences at once or that ButterKnife, a TabHost or an adapter requires.
	 * (Screens that need their callers' extras may stop otherwise; that is not counted here.) No shown framework tab
	 * strip reads the bare numbers that screens switching through their own tab views give their TabHost.
	 */
	@Test
	public void everyActivityOfTheManifestOpensWithoutALayoutLookupFailing() throws Exception {
		signIn();
		// GET_ACTIVITIES fills the activities array with every activity that the package declares.
		ActivityInfo[] activities = context.getPackageManager()
				.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo info : activities) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
				// This launches directly instead of through open, so failures that are not layout
				// failures never reach the failures list.
				Activity screen = AppDriver.launch(type, new Intent(context, type));
				AppDriver.pump(2);
				// The search starts at the decor view, so it covers the whole window as it stands
				// after two pumps.
				collectBlankTaps(screen.getWindow().getDecorView(), info.name, blankTaps);
				collectDigitTabs(screen, info.name, digitTabs);
			} catch (Throwable e) {
				// A throwable is kept only when some link of its cause chain matches. For example,
				// a NullPointerException from a missing extra, whose message does not mention
				// findViewById, is dropped.
				if (isLayoutFailure(e)) {
					failures.add("while opening " + info.name + ": " + describe(e));
				}
			}
		}
		// Stops the test from passing trivially when the activity list comes back almost empty.
		assertTrue(activities.length > 1000);
		// The three assertions fail one at a time in this order, so a layout failure hides any
		// blank-tap or tab report until it is gone.
		assertTrue(failures.size() + " layout lookups fail:\n" + String.join("\n", failures), failures.isEmpty());
		assertTrue(blankTaps.size() + " taps show nothing:\n" + String.join("\n", blankTaps), blankTaps.isEmpty());
		assertTrue(digitTabs.size() + " tab strips read bare numbers:\n" + String.join("\n", digitTabs), digitTabs.isEmpty());
	}

	/** A shown framework tab strip with a tab that reads a bare number, a stand-in label the code gives the TabHost. */
	private static void collectDigitTabs(Activity screen, String name, List<String> digitTabs) {
		// When a screen has no view with this id, findViewById returns null, the instanceof test
		// fails and the loop never runs.
		View tabs = screen.findViewById(android.R.id.tabs);
		// isShown is false when the strip or any of its ancestors is not visible, so a hidden
		// strip behind a screen's own tab views is not checked.
		for (int i = 0; tabs instanceof TabWidget && tabs.isShown() && i < ((TabWidget) tabs).getTabCount(); i++) {
			// A custom tab indicator that has no android.R.id.title view gives null and is
			// skipped.
			TextView title = (TextView) ((TabWidget) tabs).getChildTabViewAt(i).findViewById(android.R.id.title);
			// matches needs the whole text to be digits, so "0" and "12" are listed but "Tab 1" is
			// not.
			if (title != null && title.getText().toString().matches("\\d+")) {
				digitTabs.add(name);
				return;
			}
		}
	}

	/**
	 * Shown rows and buttons that the code sets a click on and that show neither a word nor a picture: a row with
	 * nothing in it, a Button or a tab RadioButton with no word. (Text and image views that the code fills from its
	 * data are left out: they are empty until the data comes.)
	 */
	private static void collectBlankTaps(View view, String screen, List<String> blank) {
		// An invisible view is skipped along with all its children. AdapterViews are not entered
		// either, because their rows come from data.
		if (view.getVisibility() != View.VISIBLE || view instanceof AdapterView) {
			return;
		}
		// Every ViewGroup counts as a row, whatever its layout class.
		boolean row = view instanceof ViewGroup;
		// A CompoundButton that has a button drawable, such as a check box, already shows that
		// picture. Only a compound button with no drawable, such as a RadioButton styled as a tab,
		// is judged by its text.
		boolean button = view instanceof Button && (!(view instanceof CompoundButton)
				|| ((CompoundButton) view).getButtonDrawable() == null);
		// hasOnClickListeners is true for a click listener set in code or by android:onClick;
		// long-click and touch listeners do not count.
		if (view.hasOnClickListeners() && (row || button) && !LayoutsTest.shows(view)) {
			blank.add(screen + ": " + view.getResources().getResourceEntryName(view.getId()));
		}
		// The row flag in the condition restricts recursion to ViewGroups.
		for (int i = 0; row && i < ((ViewGroup) view).getChildCount(); i++) {
			collectBlankTaps(((ViewGroup) view).getChildAt(i), screen, blank);
		}
	}

	private static boolean isLayoutFailure(Throwable e) {
		// The walk follows causes out to the root, and it ends if a cause points back to itself,
		// so the loop always stops.
		for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
			// String.valueOf turns a null message into "null", so the contains and startsWith
			// checks below never throw.
			String message = String.valueOf(t.getMessage());
			// The two branches exclude each other, so a ClassCastException is never checked
			// against the phrases. In the else condition, && binds before ||, so only the
			// findViewById check is tied to NullPointerException, and every other phrase matches
			// on any throwable type.
			if (t instanceof ClassCastException) {
				// The class name is taken from the word that follows "class" in the message; a
				// message worded differently does not match, and that cast is not counted.
				Matcher cast = Pattern.compile("class (\\S+) cannot be cast").matcher(message);
				if (cast.find()) {
					try {
						// With initialize set to false, the class loads without running its static
						// code, and the context class loader resolves the name against the
						// sandbox's classes.
						Class<?> from = Class.forName(cast.group(1), false, Thread.currentThread().getContextClassLoader());
						// Only a cast from a View or a LayoutParams counts, as when a view has
						// another type than the code casts it to; casts of models or extras are
						// ignored.
						if (View.class.isAssignableFrom(from) || ViewGroup.LayoutParams.class.isAssignableFrom(from)) {
							return true;
						}
					} catch (ClassNotFoundException notLoaded) {
						// not a class of the app's sandbox
					}
				}
			} else if (t instanceof NullPointerException && message.contains("findViewById")
					|| message.startsWith("Required view") || message.contains("was of the wrong type")
					|| message.contains("TabHost must have") || message.contains("Could not create tab content")
					|| message.contains("requires the resource ID to be a TextView")
					|| message.contains("that can be bounds by this SimpleAdapter")
					|| message.contains("The specified child already has a parent")) {
				return true;
			}
		}
		return false;
	}

	/** A screen and its extras as key, value pairs. */
	private static Object[] screen(Class<? extends Activity> type, Object... keyValues) {
		// keyValues must come in pairs, because open reads screen[i + 1] for every key at an odd
		// index.
		Object[] screen = new Object[keyValues.length + 1];
		screen[0] = type;
		System.arraycopy(keyValues, 0, screen, 1, keyValues.length);
		return screen;
	}

	@SuppressWarnings("unchecked")
	private void open(Object[] screen) {
		Class<? extends Activity> type = (Class<? extends Activity>) screen[0];
		Intent intent = new Intent(context, type);
		Bundle extras = new Bundle();
		// Starting at 1 and stepping by 2 pairs each key at index i with its value at index i + 1.
		for (int i = 1; i < screen.length; i += 2) {
			String key = (String) screen[i];
			Object value = screen[i + 1];
			if (value instanceof String) {
				extras.putString(key, (String) value);
			} else if (value instanceof Integer) {
				extras.putInt(key, (Integer) value);
			} else if (value instanceof Boolean) {
				extras.putBoolean(key, (Boolean) value);
			} else if (value instanceof Double) {
				extras.putDouble(key, (Double) value);
			} else {
				// Everything else, including ArrayLists and model objects, goes in as
				// Serializable. This cast sits outside the try below, so a value that is not
				// Serializable ends the whole test.
				extras.putSerializable(key, (Serializable) value);
			}
		}
		intent.putExtras(extras);
		// Appending the extras' keys, as in CardListDetailActivity[couponId], tells apart the
		// entries for the same activity.
		String name = type.getSimpleName() + new ArrayList<>(extras.keySet());
		try {
			// Exceptions thrown while the activity is created and during the five pumps after it
			// are both caught below.
			AppDriver.launch(type, intent);
			AppDriver.pump(5);
		} catch (Throwable e) {
			failures.add(name + ": " + describe(e));
		}
	}

	/** The main screen's circle tab: the fragment added to a FragmentActivity by the support manager. */
	private void hostCircleFragment() {
		// These empty answers are stored before the fragment is added, so any of these requests
		// sent while it is created gets an empty list or a zero count.
		BackendStandIn.put("/api/social/friend/getContactList", "[]");
		BackendStandIn.put("/api/social/group/getFrequentlyGroup", "[]");
		BackendStandIn.put("/api/social/group/getGroup", "[]");
		BackendStandIn.put("/api/social/group/getMyGroupCount", "0");
		try {
			// The host is a bare FragmentActivity with android.R.id.content as the container, and
			// the fragment is added through the support fragment manager.
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment(),
					CircleFragment.class.getName()).commitAllowingStateLoss();
			// executePendingTransactions carries out the add at once, so the fragment's creation
			// runs inside this try and its failures are recorded.
			host.getSupportFragmentManager().executePendingTransactions();
			AppDriver.pump(5);
		} catch (Throwable e) {
			failures.add("CircleFragment: " + describe(e));
		}
	}

	/** The exception, its root cause and the first frames of the app's own code. */
	private static String describe(Throwable e) {
		Throwable root = e;
		// root ends at the last cause, and the loop also stops if a cause points back to itself.
		while (root.getCause() != null && root.getCause() != root) {
			root = root.getCause();
		}
		// The result starts with the outer throwable, plus " <- " and the root when they differ,
		// for example a wrapping RuntimeException followed by the root NullPointerException.
		StringBuilder text = new StringBuilder(e.toString());
		if (root != e) {
			text.append(" <- ").append(root);
		}
		int shown = 0;
		for (StackTraceElement frame : root.getStackTrace()) {
			// shown++ counts every frame in the app's package but appends only the first three, so
			// shown stays 0 only when the root has no such frame.
			if (frame.getClassName().startsWith("com.brabeno.app") && shown++ < 3) {
				text.append("\n    at ").append(frame);
			}
		}
		// As a fallback, the first four lines after the printed trace's header are appended;
		// Math.min covers traces with fewer lines.
		if (shown == 0) {
			StringWriter trace = new StringWriter();
			root.printStackTrace(new PrintWriter(trace));
			String[] lines = trace.toString().split("\n");
			for (int i = 1; i < Math.min(lines.length, 5); i++) {
				text.append("\n").append(lines[i]);
			}
		}
		return text.toString();
	}

	/**
	 * The builders below set only a few fields on each extra, reusing ids from the screen list;
	 * college 12 and user 7 match the session that signIn sets.
	 */
	private static OrganEmployeeBean employee() {
		OrganEmployeeBean employee = new OrganEmployeeBean();
		employee.setId("301");
		employee.setName("Wang");
		employee.setCollegeId("12");
		return employee;
	}

	private static MembershipCard membershipCard() {
		// The membership card carries a BusinessCard that has only an id set.
		BusinessCard card = new BusinessCard();
		card.setId("c1");
		MembershipCard membershipCard = new MembershipCard();
		membershipCard.setCard(card);
		return membershipCard;
	}

	private static Physicalstu student() {
		Physicalstu student = new Physicalstu();
		student.setPhysicalExamId("31");
		student.setUserId("7");
		student.setName("Li");
		student.setSchoolNum("2020001");
		return student;
	}

	private static Coupon coupon() {
		Coupon coupon = new Coupon();
		coupon.setId("51");
		coupon.setName("10 off");
		return coupon;
	}

	private static GoodsStandard goods() {
		GoodsStandard goods = new GoodsStandard();
		goods.setId("311");
		goods.setName("Desk lamp");
		goods.setStandard("LED");
		// The price is passed as a number and the stock as a string, following how the model's
		// setters are declared.
		goods.setPrice(30);
		goods.setStock("20");
		goods.setRemark("");
		return goods;
	}

	private static DrivingRecord drivingRecord() {
		DrivingRecord record = new DrivingRecord();
		record.setId("321");
		record.setCarId("111");
		record.setCarNum("A-12345");
		record.setDate("2024-03-01");
		record.setStartTime("08:00");
		record.setStartStation("North gate");
		record.setEndStation("Library");
		record.setDriverName("Zhao");
		return record;
	}

	private static CarInsurance insurance() {
		CarInsurance insurance = new CarInsurance();
		insurance.setId("331");
		insurance.setCarId("111");
		insurance.setType(1);
		insurance.setCompany("PICC");
		insurance.setStartDate("2024-01-01");
		insurance.setEndDate("2024-12-31");
		insurance.setFee("1200");
		return insurance;
	}

	private static CampusTour campusTour() {
		CampusTour tour = new CampusTour();
		tour.setId("341");
		tour.setCollegeId("12");
		tour.setName("Library");
		tour.setDescription("The old library");
		// The tour's image list holds a single image(), the same shape the image screens receive.
		tour.setImage(new ArrayList<>(Arrays.asList(image())));
		return tour;
	}

	private static FeedbackBean feedback() {
		FeedbackBean feedback = new FeedbackBean();
		feedback.setId("191");
		feedback.setTitle("Broken light");
		feedback.setDescription("Room 101");
		return feedback;
	}

	private static FeedbackAcceptBean feedbackAccept() {
		FeedbackAcceptBean accept = new FeedbackAcceptBean();
		accept.setId("351");
		// A fresh feedback() is nested with id 191, the same id as the FeedbackBean extra passed
		// next to it.
		accept.setFeedback(feedback());
		return accept;
	}

	private static Group group() {
		Group group = new Group();
		group.setId("251");
		group.setName("Class 1");
		group.setType(2);
		return group;
	}

	private static CampusTourSchoolCenter center() {
		CampusTourSchoolCenter center = new CampusTourSchoolCenter();
		center.setId("361");
		center.setCampusName("Main campus");
		center.setLatitude(39.9);
		center.setLongitude(116.4);
		return center;
	}

	private static Memorabilia memorabilia() {
		Memorabilia memo = new Memorabilia();
		memo.setId("371");
		memo.setCollege("12");
		memo.setCollegeName("Brabeno College");
		memo.setTitle("Founded");
		memo.setContent("The college was founded.");
		memo.setDate("1950-09-01");
		memo.setEventType("1");
		memo.setEventRange("1");
		memo.setIsCollegeEvent("1");
		return memo;
	}

	private static Vote vote() {
		VoteItem yes = new VoteItem();
		yes.setId("381");
		yes.setName("Yes");
		yes.setCount(3);
		VoteItem no = new VoteItem();
		no.setId("382");
		no.setName("No");
		no.setCount(1);
		Vote vote = new Vote();
		vote.setId("383");
		vote.setTitle("Picnic?");
		// Two items, counted 3 and 1; the screen list's "pos" of 0 picks the first of them.
		vote.setVoteItems(new VoteItem[] { yes, no });
		return vote;
	}

	private static WorkPlanSend workPlan() {
		WorkPlanSend plan = new WorkPlanSend();
		plan.setId("391");
		plan.setGroupId("251");
		plan.setTitle("Weekly plan");
		plan.setContent("Lessons");
		return plan;
	}

	private static Coordinate coordinate() {
		Coordinate coordinate = new Coordinate();
		coordinate.setLatitude(39.9);
		coordinate.setLongitude(116.4);
		return coordinate;
	}

	private static UcWorkflowNode flowNode() {
		UcWorkflowNode node = new UcWorkflowNode();
		node.setId("401");
		node.setWorkflowId("402");
		node.setName("Review");
		return node;
	}

	private static ImageContainer image() {
		ImageDetail detail = new ImageDetail();
		detail.setUrl("http://img.example/1.png");
		ImageContainer container = new ImageContainer();
		// Small and large share one ImageDetail object, so both sizes carry the same URL.
		container.setSmall(detail);
		container.setLarge(detail);
		return container;
	}

	private static CollegeScenery scenery() {
		CollegeScenery scenery = new CollegeScenery();
		scenery.setName("Lake");
		scenery.setDesc("The lake in spring");
		scenery.setImage(image());
		return scenery;
	}

	/** A picture file as the photo picker leaves it, for the portrait crop. */
	private String picture() throws Exception {
		// Each call writes the same file under the cache directory, replacing the previous one.
		File file = new File(context.getCacheDir(), "portrait.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// createBitmap returns all-zero pixels, which are fully transparent; PNG is lossless,
			// so it ignores the quality value of 100.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// This absolute path becomes the "path" extra of PortraitActivity.
		return file.getAbsolutePath();
	}
}
