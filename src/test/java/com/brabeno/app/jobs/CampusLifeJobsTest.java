/*
 * Robolectric tests that drive the canteen, body-check and campus property screens the way a user
 * would and check both the requests sent and what the screens show. Each test signs in, registers
 * answers in BackendStandIn by request path, opens an activity, then clicks or types and inspects
 * the recorded requests and the views. Answers must be registered before the call that triggers
 * their fetch, usually open or a click, because loading starts there. An intent a screen starts is
 * taken with startedIntent and handed to open, so one test can walk a chain of screens in order.
 * Rows and grid cells are built by calling the adapter's getView, and AppDriver.pump after clicks
 * lets queued work finish before the assertions.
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
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.AddBodyCheckActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckAbnormalInfoActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMainActivity;
import com.brabeno.app.activity.BodyCheck.BodyCheckMgrMenuActivity;
import com.brabeno.app.activity.BodyCheck.MyBodyCheckOrderActivity;
import com.brabeno.app.activity.BodyCheck.MyNumberPlateActivity;
import com.brabeno.app.activity.BodyCheck.OrderBodyCheckActivity;
import com.brabeno.app.activity.BodyCheck.PrintOrderInfoActivity;
import com.brabeno.app.activity.BodyCheck.SelectEmployeeOrgActivity;
import com.brabeno.app.activity.BodyCheck.SelectStudentOrgActivity;
import com.brabeno.app.activity.CollegeHealthFood.AddFoodMaterialActivity;
import com.brabeno.app.activity.CollegeHealthFood.CollegeFoodActivity;
import com.brabeno.app.activity.CollegeHealthFood.CreateRecipeActivity;
import com.brabeno.app.activity.CollegeHealthFood.FoodMaterialListActivity;
import com.brabeno.app.activity.CollegeHealthFood.MyDiningCardActivity;
import com.brabeno.app.activity.CollegeHealthFood.RecipeDetailActivity;
import com.brabeno.app.activity.CollegeHealthFood.RecipeListActivity;
import com.brabeno.app.activity.CollegeHealthFood.RecipePriceDetailActivity;
import com.brabeno.app.activity.CollegeHealthFood.WeightStandardListActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.MyHealthInfoActivity;
import com.brabeno.app.activity.CollegeHealthFood.client.RecipeListClientActivity;
import com.brabeno.app.activity.CollegeProperty.CollegePropertyConfigActivity;
import com.brabeno.app.activity.CollegeProperty.CollegePropertyIndexActivity;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelDicActivity;
import com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity;
import com.brabeno.app.activity.CollegeProperty.config.StaffHouseResConfigActivity;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.backend.BackendStandIn;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Health food, body check and property hubs. */
public class CampusLifeJobsTest extends JobTestBase {

	/**
	 * Permission-check path; tests answer it with "true" or "false" to show or hide the admin
	 * parts of a screen.
	 */
	private static final String VALIDATE = "/api/common/role/validatePermission";

	/** The text of the last toast, also when the app shows it in its own toast view. */

	/** Clicks the menu cell of a hub grid whose label reads {@code name}, as the hub's adapter builds it. */
	private static void clickCell(AdapterView<?> grid, String name) {
		// Each cell is built fresh through getView with no view to reuse, so this sees every
		// adapter entry, including those a real grid would not have laid out yet.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// performClick on a cell built this way fires only a listener set on the cell itself,
			// not the grid's item listener, so this works only for adapters that attach the click
			// to the cell.
			View cell = grid.getAdapter().getView(i, null, (ViewGroup) grid);
			TextView label = (TextView) cell.findViewById(R.id.app_name);
			if (name.equals(label.getText().toString())) {
				cell.performClick();
				AppDriver.pump(5);
				return;
			}
		}
		// Failing loudly means a renamed or hidden menu entry breaks the test instead of letting
		// it click nothing and pass.
		throw new AssertionError("no cell " + name);
	}

	/**
	 * Collects the app_name label of every cell in adapter order, so a test can assert the exact
	 * menu and its order with one assertEquals.
	 */
	private static List<String> labels(AdapterView<?> grid) {
		List<String> names = new java.util.ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, (ViewGroup) grid);
			names.add(((TextView) cell.findViewById(R.id.app_name)).getText().toString());
		}
		return names;
	}

	/** The texts of the rows that a list's adapter shows. */
	private static List<String> rowTexts(ListView list) {
		// For a ListView with headers, getAdapter returns the wrapping adapter, so getCount and
		// the collected texts include header and footer rows as well as data rows.
		List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	/**
	 * Depth-first, parent before children; any TextView subclass such as a Button or CheckBox is
	 * collected too, and visibility is not checked, so hidden texts are included.
	 */
	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * Takes a data-row index and shifts it past the header rows, because performItemClick expects
	 * the wrapped adapter's position. With one header, row 0 becomes position 1, and that value is
	 * also passed as the id.
	 */
	private static void clickRow(ListView list, int position) {
		// Without this shift, a list with a header would click the header instead of the first
		// data row.
		int at = position + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		AppDriver.pump(5);
	}

	/**
	 * Reads a TextView from the newest dialog Robolectric has seen; the assertNotNull gives a
	 * clear failure when no dialog opened, before the findViewById cast could fail less clearly.
	 */
	private static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Tests call this once for each launch they expect, and assert null when an action must not
	 * start a screen.
	 */
	private Intent startedIntent() {
		return AppDriver.nextStarted();
	}

	// ---- Health food (83-86) ----

	@Test
	public void recipesListShowsTheRecipesAndTheirNutrientColumns() {
		// The client recipe list fetches on open, so the answer is registered first.
		signIn();
		String element = "{\"element\":\"能量\",\"unit\":\"kcal/100g\",\"content\":120.5}";
		// Six identical nutrient entries fill every nutrient column of the row, so the header and
		// cell texts can be checked without any column showing a placeholder.
		String elements = "[" + element + "," + element + "," + element + "," + element + "," + element + "," + element + "]";
		BackendStandIn.put("/api/app/repast/recipe/get", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
				+ "{\"id\":\"r1\",\"name\":\"番茄炒蛋\",\"number\":\"001\",\"displayElementTotalList\":" + elements + "}]}");

		RecipeListClientActivity screen = open(RecipeListClientActivity.class);

		BackendStandIn.Request request = lastRequest("/api/app/repast/recipe/get");
		// The first fetch must carry the user id, page 1 and sort 0.
		assertEquals("7", request.param("userId"));
		assertEquals("1", request.param("curPage"));
		assertEquals("0", request.param("sort"));
		// The column header is built from the first nutrient: the element name over its unit with
		// the "/100g" part dropped, so "kcal/100g" becomes "(kcal)".
		assertEquals("能量\n(kcal)", ((TextView) screen.findViewById(R.id.ele1_tv)).getText().toString());
		List<String> rows = rowTexts((ListView) screen.findViewById(R.id.category_list));
		assertTrue(rows.toString(), rows.contains("番茄炒蛋"));
		assertTrue(rows.toString(), rows.contains("120.5"));
	}

	@Test
	public void healthInfoSavesHeightAndWeight() {
		signIn();
		// The update answer carries bmi and bmiDesc; the texts asserted at the end equal those
		// fields, so the screen is filled from the answer after saving.
		BackendStandIn.put("/api/app/repast/health/user/update",
				"{\"name\":\"Li\",\"sex\":\"0\",\"age\":\"20\",\"height\":\"175\",\"weight\":\"65\",\"bmi\":\"21.2\",\"bmiDesc\":\"正常\"}");
		MyHealthInfoActivity screen = open(MyHealthInfoActivity.class);
		// Opening the screen first fetches the stored info.
		assertNotNull(lastRequest("/api/app/repast/health/user/get"));

		type(screen, R.id.high_tv, "175");
		type(screen, R.id.weight_tv, "65");
		// right_text is the title-bar submit button.
		click(screen, R.id.right_text);

		BackendStandIn.Request request = lastRequest("/api/app/repast/health/user/update");
		assertEquals("POST", request.method);
		assertEquals("175", request.param("height"));
		assertEquals("65", request.param("weight"));
		assertEquals("7", request.param("userId"));
		// The success message is checked as a toast, before the screen shows the computed values.
		assertEquals("提交成功！", toast());
		assertEquals("21.2", ((TextView) screen.findViewById(R.id.weight_index_tv)).getText().toString());
		assertEquals("正常", ((TextView) screen.findViewById(R.id.weight_desc_tv)).getText().toString());
	}

	@Test
	public void healthInfoRefusesMissingOrImpossibleValues() {
		// Each click shows only the first failing check: empty height, height below 30, empty
		// weight, then too heavy. This is why height is set to a valid 170 before the weight
		// cases.
		signIn();
		MyHealthInfoActivity screen = open(MyHealthInfoActivity.class);

		type(screen, R.id.high_tv, "");
		click(screen, R.id.right_text);
		assertEquals("请输入身高", toast());
		type(screen, R.id.high_tv, "20");
		click(screen, R.id.right_text);
		assertEquals("至少要30CM以上", toast());
		type(screen, R.id.high_tv, "170");
		type(screen, R.id.weight_tv, "");
		click(screen, R.id.right_text);
		assertEquals("请输入体重", toast());
		type(screen, R.id.weight_tv, "600");
		click(screen, R.id.right_text);
		assertEquals("太重了，太重了！", toast());
		// None of the refused submissions may reach the update endpoint.
		assertNull(lastRequest("/api/app/repast/health/user/update"));
	}

	@Test
	public void diningCardShowsBalanceAndConsumptionRecords() {
		signIn();
		// One answer carries both the card summary in cardVo and the first page of records in
		// list.
		BackendStandIn.put("/api/app/repast/onecard/getUserConsumption", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
				+ "\"cardVo\":{\"name\":\"Li\",\"cardNo\":\"C01\",\"personType\":\"学生\",\"personNo\":\"S9\",\"balance\":\"35.5\"},"
				+ "\"list\":[{\"recordTime\":\"2024-05-01 12:00:00\",\"money\":\"12\",\"afterMoney\":\"35.5\",\"businessName\":\"一食堂\",\"windowNo\":\"3\"}]}");

		MyDiningCardActivity screen = open(MyDiningCardActivity.class);

		BackendStandIn.Request request = lastRequest("/api/app/repast/onecard/getUserConsumption");
		// The first load sends type 0 and page 1.
		assertEquals("0", request.param("type"));
		assertEquals("1", request.param("curPage"));
		// The balance and card number are shown with their labels in front of the raw values.
		assertEquals("余额(元):35.5", ((TextView) screen.findViewById(R.id.money_tv)).getText().toString());
		assertEquals("餐卡编号:C01", ((TextView) screen.findViewById(R.id.card_number_tv)).getText().toString());
		List<String> rows = rowTexts((ListView) screen.findViewById(R.id.listview1));
		assertTrue(rows.toString(), rows.contains("一食堂"));
	}

	@Test
	public void diningCardShowsTheServersRefusal() {
		signIn();
		// putResponse registers a failure code with a message; the screen must show that message
		// as a toast.
		BackendStandIn.putResponse("/api/app/repast/onecard/getUserConsumption", "{\"code\":500,\"message\":\"未绑定餐卡\"}");
		open(MyDiningCardActivity.class);
		assertEquals("未绑定餐卡", toast());
	}

	@Test
	public void canteenAdminMenuFollowsPermissionsAndOpensRecipeAnalysis() {
		signIn();
		// The hub's permission check runs on open, and the helper answers it with true.
		CollegeFoodActivity hub = openCanteenAdminHub();

		BackendStandIn.Request check = lastRequest(VALIDATE);
		// The collegeId extra given to the hub is forwarded to the permission check.
		assertEquals("12", check.param("collegeId"));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.admin_layout).getVisibility());
		AdapterView<?> manage = (AdapterView<?>) hub.findViewById(R.id.college_food_manage_list);
		// Exact labels and order of the admin grid cells.
		assertEquals(java.util.Arrays.asList("食材编辑", "菜品解析", "一卡通分析", "食堂运营状态", "本校菜谱"), labels(manage));
		clickCell(manage, "菜品解析");
		// The recipe-analysis cell starts RecipeListActivity.
		assertEquals(RecipeListActivity.class.getName(), startedIntent().getComponent().getClassName());
	}

	/**
	 * Opens the canteen hub with the permission answer set to true before the activity is created,
	 * then pumps so the check's answer arrives and the admin layout is shown.
	 */
	private CollegeFoodActivity openCanteenAdminHub() {
		BackendStandIn.put(VALIDATE, "true");
		CollegeFoodActivity hub = open(CollegeFoodActivity.class,
				new Intent(context, CollegeFoodActivity.class).putExtra("collegeId", "12").putExtra("collegeName", "一中"));
		AppDriver.pump(10);
		return hub;
	}

	@Test
	public void recipeEditKeepsItsIngredientsAndGetsAPicture() throws Exception {
		signIn();
		// Registers the answer for the picture upload, which the save at the end depends on.
		SocialJobsTest.answerImageUpload();
		clickCell((AdapterView<?>) openCanteenAdminHub().findViewById(R.id.college_food_manage_list), "菜品解析");
		// Registered after the cell click but before open, because the list fetches when it opens.
		BackendStandIn.put("/api/app/repast/recipe/get", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
				+ "{\"id\":\"r1\",\"name\":\"番茄炒蛋\"}]}");
		RecipeListActivity recipes = open(RecipeListActivity.class, startedIntent());
		ListView list = (ListView) recipes.findViewById(R.id.category_list);
		// The list loads after open returns, so the test waits for the row instead of reading the
		// adapter at once.
		ServiceHallJobsTest.await(() -> rowTexts(list).contains("番茄炒蛋"));
		clickRow(list, 0);
		// Ingredients are grouped by the map keys "0" and "2"; the form shows the "0" group in
		// zhu_material_list and the "2" group in tiao_material_list.
		BackendStandIn.put("/api/app/repast/recipe/getById", "{\"id\":\"r1\",\"name\":\"番茄炒蛋\",\"foodMaterialMap\":{"
				+ "\"0\":[{\"content\":150,\"foodMaterial\":{\"id\":\"f1\",\"name\":\"番茄\"}}],"
				+ "\"2\":[{\"content\":3,\"foodMaterial\":{\"id\":\"f3\",\"name\":\"盐\"}}]}}");
		Activity detail = open(RecipeDetailActivity.class, startedIntent());
		// A filled kind count shows the detail has loaded before its edit button is pressed.
		ServiceHallJobsTest.await(() -> ((TextView) detail.findViewById(R.id.kind_count_tv)).length() > 0);
		click(detail, com.brabeno.app.sxsfdx.R.id.right_text);
		CreateRecipeActivity form = open(CreateRecipeActivity.class, startedIntent());
		// The form reloads the recipe by id, so the test waits for it before checking the
		// ingredient lists.
		ServiceHallJobsTest.await(() -> ((TextView) form.findViewById(R.id.kind_count_tv)).length() > 0);
		assertEquals("r1", lastRequest("/api/app/repast/recipe/getById").param("id"));
		assertTrue(rowTexts((ListView) form.findViewById(R.id.zhu_material_list)).contains("番茄"));
		assertTrue(rowTexts((ListView) form.findViewById(R.id.tiao_material_list)).contains("盐"));

		// Tapping the first cell of the photo grid starts the add-photo flow, and pickPhoto
		// completes it.
		SocialJobsTest.clickGridCell(form, R.id.news_add_photo_gridview, 0);
		SocialJobsTest.pickPhoto(form);
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		// The upload and the save run after the click returns, so the test waits for the save
		// request.
		ServiceHallJobsTest.await(() -> lastRequest("/api/app/repast/recipe/save") != null);
		// The upload sends the picked file's name in the images field.
		assertEquals("photo.png", lastRequest("/media/upload/image").param("images"));
		BackendStandIn.Request save = lastRequest("/api/app/repast/recipe/save");
		assertEquals("r1", save.param("id"));
		// Only the material id and its group key go into foodMaterialList: f1 from group "0" gives
		// type 0 and f3 from group "2" gives type 2. The contents 150 and 3 are not sent.
		assertEquals("[{\"foodMaterialId\":\"f1\",\"type\":0},{\"foodMaterialId\":\"f3\",\"type\":2}]", save.param("foodMaterialList"));
		// The image URLs saved with the recipe are the values the upload answer set up earlier
		// returns.
		assertEquals("s1", save.param("smallImageUrl"));
		assertEquals("l1", save.param("largeImageUrl"));
	}

	@Test
	public void newFoodMaterialIsListedUnderItsType() {
		signIn();
		clickCell((AdapterView<?>) openCanteenAdminHub().findViewById(R.id.college_food_manage_list), "食材编辑");
		// Two food types; in the add form's spinner, position 1 is 肉类 with id ft2.
		BackendStandIn.put("/api/app/repast/foodtype/get", "[{\"id\":\"ft1\",\"name\":\"蔬菜\"},{\"id\":\"ft2\",\"name\":\"肉类\"}]");
		FoodMaterialListActivity materials = open(FoodMaterialListActivity.class, startedIntent());
		click(materials, R.id.add_btn);
		Intent add = startedIntent();
		AddFoodMaterialActivity form = open(AddFoodMaterialActivity.class, add);
		Spinner types = (Spinner) form.findViewById(R.id.foodtype_spinner);
		// The spinner adapter is set once the food types arrive, so the test waits for it before
		// selecting.
		ServiceHallJobsTest.await(() -> types.getAdapter() != null);
		assertEquals("肉类", types.getAdapter().getItem(1));
		// Selecting position 1 must make the save send typeId ft2.
		types.setSelection(1);
		type(form, R.id.et_name, "牛肉");
		click(form, com.brabeno.app.sxsfdx.R.id.right_text);
		BackendStandIn.Request save = lastRequest("/api/app/repast/foodmaterial/save");
		assertEquals("牛肉", save.param("name"));
		assertEquals("ft2", save.param("typeId"));

		// back in the list, the material under 肉类
		BackendStandIn.put("/api/app/repast/foodmaterial/get?typeId=ft2", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
				+ "\"list\":[{\"id\":\"f9\",\"name\":\"牛肉\"}]}");
		// Hands the add form's RESULT_OK back to the list as if the form had finished, which makes
		// the list refresh.
		shadowOf(materials).receiveResult(add, Activity.RESULT_OK, new Intent());
		AppDriver.pump(1); // the refresh's answer is in before the filter is changed
		Spinner filter = (Spinner) materials.findViewById(R.id.foodtype_spinner);
		// The list's filter holds three entries, one more than the two types, so 肉类 is at position
		// 2 here rather than 1.
		ServiceHallJobsTest.await(() -> filter.getCount() == 3);
		// Position 2 is 肉类, and the request asserted below must carry its id ft2.
		filter.setSelection(2);
		ListView list = (ListView) materials.findViewById(R.id.category_list);
		ServiceHallJobsTest.await(() -> rowTexts(list).contains("牛肉"));
		assertEquals("ft2", lastRequest("/api/app/repast/foodmaterial/get").param("typeId"));
		assertTrue(rowTexts(list).contains("牛肉"));
	}

	@Test
	public void canteenAdminMenuIsHiddenWithoutPermission() {
		signIn();
		// With the check answering false, the admin section is hidden while the personal grid
		// still opens its screens.
		BackendStandIn.put(VALIDATE, "false");
		CollegeFoodActivity hub = open(CollegeFoodActivity.class,
				new Intent(context, CollegeFoodActivity.class).putExtra("collegeId", "12").putExtra("collegeName", "一中"));
		AppDriver.pump(10);

		assertEquals(View.GONE, hub.findViewById(R.id.admin_layout).getVisibility());
		AdapterView<?> mine = (AdapterView<?>) hub.findViewById(R.id.college_my_food_list);
		// The 我的餐卡 cell must start MyDiningCardActivity.
		clickCell(mine, "我的餐卡");
		assertEquals(MyDiningCardActivity.class.getName(), startedIntent().getComponent().getClassName());
	}

	// ---- Body check (87-89) ----

	private static final String EXAM_TASKS = "[{\"id\":\"ph1\",\"projectName\":\"2024新生体检\",\"startDate\":\"2024-05-01\","
			+ "\"endDate\":\"2024-05-10\",\"authorityStudentCount\":100,\"physicalExams\":[{\"id\":\"pe1\",\"projectId\":\"ph1\","
			+ "\"examName\":\"内科\",\"location\":\"校医院\",\"attention\":\"空腹\",\"isBook\":false,\"projectExams\":["
			+ "{\"id\":\"s1\",\"date\":\"2024-05-02\",\"startTime\":\"08:00:00\",\"endTime\":\"09:00:00\",\"startNo\":\"1\","
			+ "\"endNo\":\"50\",\"notChoiceCount\":20}]}]}]";

	/**
	 * Writes isShowNotice with commit, which writes synchronously, so the value is stored before
	 * the hub reads the preferences on open. The exam tasks are registered before open because the
	 * hub fetches them on creation.
	 */
	private BodyCheckMainActivity openBodyCheckHub() {
		context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("isShowNotice", "false").commit();
		BackendStandIn.put("/api/app/physicalExam/getInProcessExamTask", EXAM_TASKS);
		BodyCheckMainActivity hub = open(BodyCheckMainActivity.class,
				new Intent(context, BodyCheckMainActivity.class).putExtra("collegeId", "12"));
		AppDriver.pump(10);
		return hub;
	}

	@Test
	public void bookingAnExamPicksASlotAndApplies() {
		signIn();
		// A true pay check lets the exam row open the booking screen.
		BackendStandIn.put("/api/app/physicalExam/checkIfPay", "true");
		BodyCheckMainActivity hub = openBodyCheckHub();
		assertEquals("2024新生体检", ((TextView) hub.findViewById(R.id.exam_name)).getText().toString());

		// Clicking the first exam row must start the booking screen with the project id ph1, not
		// the exam id pe1.
		clickRow((ListView) hub.findViewById(R.id.check_items_list), 0);
		Intent next = startedIntent();
		assertEquals(OrderBodyCheckActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ph1", next.getStringExtra("physicalId"));

		BackendStandIn.put("/api/app/physicalExam/checkIfConflict", "{\"conflit\":false}");
		OrderBodyCheckActivity order = open(OrderBodyCheckActivity.class, next);
		// The slot list is built at run time inside item_container, so the first CheckBox is
		// searched for; with one slot in EXAM_TASKS it is slot s1.
		CheckBox slot = findCheckBox((ViewGroup) order.findViewById(R.id.item_container));
		slot.performClick();
		// The first press only shows the confirmation layout; the second press sends the booking.
		click(order, R.id.do_order_btn);
		assertEquals(View.VISIBLE, order.findViewById(R.id.confirm_lay).getVisibility());
		click(order, R.id.do_order_btn);
		AppDriver.pump(5);

		// The conflict check sends the chosen slot id s1 under projectId.
		assertEquals("s1", lastRequest("/api/app/physicalExam/checkIfConflict").param("projectId"));
		BackendStandIn.Request apply = lastRequest("/api/app/physicalExam/physicalExamApply");
		assertEquals("POST", apply.method);
		assertEquals("12", apply.param("collegeId"));
		// The booking goes as a JSON body that names both the slot s1 and the exam pe1.
		assertTrue(apply.json, apply.json.contains("\"projectExamId\":\"s1\""));
		assertTrue(apply.json, apply.json.contains("\"physicalExamId\":\"pe1\""));
		// Success is shown in a dialog rather than a toast.
		assertEquals("预约成功！", dialogText(R.id.simple_dialog_content));
	}

	@Test
	public void bookingIsRefusedWhileTheExamIsUnpaid() {
		signIn();
		// A refused pay check with a message must keep the booking screen closed.
		BackendStandIn.putResponse("/api/app/physicalExam/checkIfPay", "{\"code\":403,\"message\":\"请先缴纳体检费\"}");
		BodyCheckMainActivity hub = openBodyCheckHub();
		// Takes any intent started while the hub opened, so the null check below concerns only the
		// row click.
		AppDriver.nextStarted();

		clickRow((ListView) hub.findViewById(R.id.check_items_list), 0);

		assertNull(startedIntent());
		// The refusal message is shown in the simple dialog.
		assertEquals("请先缴纳体检费", dialogText(R.id.simple_dialog_content));
	}

	/**
	 * Depth-first search that returns the first CheckBox found and null when the group holds none.
	 */
	private static CheckBox findCheckBox(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof CheckBox) {
				return (CheckBox) child;
			}
			if (child instanceof ViewGroup) {
				CheckBox found = findCheckBox((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Each call clicks personal_btn, which opens a new popup, then looks up the view in the newest
	 * PopupWindow the application has shown.
	 */
	private View popupView(BodyCheckMainActivity hub, int id) {
		click(hub, R.id.personal_btn);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no popup", popup);
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void myExamOrdersListTheBookingAndOpenItsQueueNumberItsPrintAndItsReport() {
		signIn();
		BackendStandIn.put("/api/app/physicalExam/checkIfPay", "true");
		BodyCheckMainActivity hub = openBodyCheckHub();
		// Registered before the my-center click, because the orders screen fetches when it opens.
		BackendStandIn.put("/api/app/physicalExam/getMineExams", "[{\"id\":\"ps1\",\"physicalExamId\":\"pe1\",\"examName\":\"内科\","
				+ "\"numPlate\":\"12\",\"startNum\":\"1\",\"endNum\":\"50\",\"date\":\"2024-05-02\",\"startTime\":\"08:00:00\","
				+ "\"endTime\":\"09:00:00\",\"projectStatus\":0}]");

		popupView(hub, R.id.my_center_btn).performClick();
		Intent next = startedIntent();
		assertEquals(MyBodyCheckOrderActivity.class.getName(), next.getComponent().getClassName());
		MyBodyCheckOrderActivity orders = open(MyBodyCheckOrderActivity.class, next);
		assertEquals("12", lastRequest("/api/app/physicalExam/getMineExams").param("collegeId"));
		ListView list = (ListView) orders.findViewById(R.id.listView1);
		List<String> rows = rowTexts(list);
		// numPlate 12 is shown as "12#", and projectStatus 0 as 未开始.
		assertTrue(rows.toString(), rows.contains("12#"));
		assertTrue(rows.toString(), rows.contains("未开始"));

		clickRow(list, 0);
		next = startedIntent();
		// The row passes the exam id pe1 as ItemId, not the booking id ps1.
		assertEquals("pe1", next.getStringExtra("ItemId"));
		BackendStandIn.put("/api/app/physicalExam/getDetailByExamId", "{\"name\":\"Li\",\"type\":\"0\",\"examName\":\"内科\","
				+ "\"numPlate\":\"12\",\"startNum\":\"1\",\"endNum\":\"50\",\"date\":\"2024-05-02\",\"startTime\":\"08:00:00\","
				+ "\"endTime\":\"09:00:00\",\"projectStatus\":0,\"projectExamId\":\"s1\",\"location\":\"校医院\","
				+ "\"status\":1,\"physicalExamId\":\"pe1\",\"schoolNum\":\"2024001\"}");
		// A true abnormal-info check together with the detail's status 1 makes the plate's
		// operation button read 体检复查通知, as asserted below.
		BackendStandIn.put("/api/app/physicalAbnormal/checkIfHaveAbnormalInfo", "true");
		MyNumberPlateActivity plate = open(MyNumberPlateActivity.class, next);
		assertEquals("pe1", lastRequest("/api/app/physicalExam/getDetailByExamId").param("physicalExamId"));
		// The plate shows the number from the detail answer.
		assertEquals("12", ((TextView) plate.findViewById(R.id.num_plate)).getText().toString());

		// 打印: the booking as the plate shows it
		click(plate, R.id.print_btn);
		PrintOrderInfoActivity print = open(PrintOrderInfoActivity.class, startedIntent());
		// The print screen shows each booking field behind its own label, including schoolNum from
		// the detail.
		assertTrue(AppDriver.visibleTexts(print).containsAll(java.util.Arrays.asList("体检：内科", "姓名：Li", "学号：2024001", "号码：12", "地点：校医院", "日期：2024-05-02")));

		// the report of an examined booking: the abnormal notice as the admin sends it
		assertEquals("体检复查通知", ((TextView) plate.findViewById(R.id.oper_btn)).getText().toString());
		// Registered before the click because the report screen fetches on open.
		BackendStandIn.put("/api/app/physicalAbnormal/getByPhysicalExamId", "{\"content\":\"血压偏高\",\"suggest\":\"一周后复查\"}");
		click(plate, R.id.oper_btn);
		BodyCheckAbnormalInfoActivity report = open(BodyCheckAbnormalInfoActivity.class, startedIntent());
		// The report is looked up by the same exam id pe1.
		assertEquals("pe1", lastRequest("/api/app/physicalAbnormal/getByPhysicalExamId").param("physicalExamId"));
		assertTrue(AppDriver.visibleTexts(report).containsAll(java.util.Arrays.asList("异常情况：血压偏高", "建议：一周后复查")));
	}

	@Test
	public void bodyCheckAdminMenuNeedsAnAdminPermission() {
		signIn();
		BackendStandIn.put(VALIDATE, "false");
		BodyCheckMainActivity hub = openBodyCheckHub();
		popupView(hub, R.id.mgr_center_btn).performClick();
		// Without permission the admin entry only shows a toast and starts nothing.
		assertEquals("对不起，您没有管理权限", toast());
		assertNull(startedIntent());

		BackendStandIn.put(VALIDATE, "true");
		// Reopening the hub reruns the permission check, now answered true.
		hub = openBodyCheckHub();
		// Looks through every recorded request for a permission check carrying this resource id.
		assertTrue(BackendStandIn.requests().stream().anyMatch(r -> r.path.equals(VALIDATE) && "111001001".equals(r.param("resourceId"))));
		popupView(hub, R.id.mgr_center_btn).performClick();
		assertEquals(BodyCheckMgrMenuActivity.class.getName(), startedIntent().getComponent().getClassName());
	}

	/**
	 * Rows that the publish form shows only for employees.
	 */
	private static final List<String> STAFF_ROWS = java.util.Arrays.asList("人员状态", "人员职称", "人员类型", "人员岗位", "人员级别");

	@Test
	public void publishingAnExamStartsOnStudentsAndItsPeoplePickersOnTheOrganisations() {
		signIn();
		BackendStandIn.put(VALIDATE, "true");
		popupView(openBodyCheckHub(), R.id.mgr_center_btn).performClick();
		BodyCheckMgrMenuActivity menu = open(BodyCheckMgrMenuActivity.class, startedIntent());
		// Row 1 of the admin menu opens the publish form.
		clickRow((ListView) menu.findViewById(R.id.list_view), 1);
		AddBodyCheckActivity form = open(AddBodyCheckActivity.class, startedIntent());
		assertTrue(((RadioButton) form.findViewById(R.id.rb_stu)).isChecked());
		List<String> texts = AppDriver.visibleTexts(form);
		// The form starts in student mode: the grade picker is shown and none of the staff rows
		// are.
		assertTrue(texts.toString(), texts.contains("选择年级") && java.util.Collections.disjoint(texts, STAFF_ROWS));

		BackendStandIn.put("/api/app/orgMember/getOrganizationByCollege", "[{\"id\":\"o1\",\"name\":\"计算机学院\",\"memberCount\":30}]");
		// The people picker fetches the college's organisations when it opens, so the answer is
		// registered first.
		click(form, R.id.ll_people_select);
		showsTheOrganisationsAlone(open(SelectStudentOrgActivity.class, startedIntent()));

		// Switching to employees must swap the grade picker for the staff rows.
		form.findViewById(R.id.rb_emp).performClick();
		texts = AppDriver.visibleTexts(form);
		assertTrue(texts.toString(), texts.containsAll(STAFF_ROWS) && !texts.contains("选择年级"));
		click(form, R.id.ll_people_select);
		showsTheOrganisationsAlone(open(SelectEmployeeOrgActivity.class, startedIntent()));
	}

	/**
	 * Checks that a people picker opens at organisation level: the organisation list shown, the
	 * people list gone, and no 返回上级 entry for going back up.
	 */
	private static void showsTheOrganisationsAlone(Activity picker) {
		assertEquals(View.VISIBLE, picker.findViewById(R.id.orglistView).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.peoplelistView).getVisibility());
		assertFalse(AppDriver.visibleTexts(picker).contains("返回上级"));
	}

	// ---- Property (90-91) ----

	@Test
	public void premisesOwnersOpenFromTheHubAndListTheAreas() throws Exception {
		signIn();
		// With one permission in the answer, the management grid must hold exactly one cell, 楼宇业主.
		BackendStandIn.put("/api/common/role/getUserPermission", "[{\"id\":\"114001001\"}]");
		CollegePropertyIndexActivity hub = open(CollegePropertyIndexActivity.class,
				new Intent(context, CollegePropertyIndexActivity.class).putExtra("collegeId", "12"));
		AppDriver.pump(5);
		AdapterView<?> mgr = (AdapterView<?>) hub.findViewById(R.id.property_mgr_list_view);
		assertEquals(java.util.Arrays.asList("楼宇业主"), labels(mgr));

		clickCell(mgr, "楼宇业主");
		Intent next = startedIntent();
		assertEquals(PremisesOwnerMainActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/app/staffHouseManage/getAreaRoomCountList", TWO_AREAS);
		PremisesOwnerMainActivity owners = open(PremisesOwnerMainActivity.class, next);

		// The area list is requested with AppConstants.indexCollegeId, not the "12" extra given to
		// the hub.
		assertEquals(AppConstants.indexCollegeId, lastRequest("/api/app/staffHouseManage/getAreaRoomCountList").param("collegeId"));
		// The occupancy rate is shown as the answer gives it.
		assertTrue(AppDriver.visibleTexts(owners).toString(), AppDriver.visibleTexts(owners).contains("87%"));
		showsBothAreasAndOpensTheirBuildings(owners);
	}

	/**
	 * The second area has no occupancy rate, so both lists are also checked with an area that
	 * lacks that field.
	 */
	private static final String TWO_AREAS = "[{\"areaId\":\"a1\",\"areaName\":\"东区\",\"staffOccupancyRate\":\"87%\"},"
			+ "{\"areaId\":\"a2\",\"areaName\":\"西区\"}]";

	/** The property list shows both areas of getAreaRoomCountList, and a tap on the first shows its buildings. */
	private void showsBothAreasAndOpensTheirBuildings(Activity screen) throws InterruptedException {
		List<String> texts = AppDriver.visibleTexts(screen);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("东区", "西区")));
		// Registered before the tap, because the tap fetches the area's buildings.
		BackendStandIn.put("/api/app/staffHouseManage/getPremisesRoomCountList", "[{\"premisesId\":\"p1\",\"premisesName\":\"3号楼\"}]");
		Thread.sleep(500); // a tap within 500 ms of the last one is ignored (UIUtil.isFastDoubleClick)
		ViewGroup list = (ViewGroup) screen.findViewById(R.id.house_res_listview);
		// Reads the laid-out children rather than the adapter so the click reaches the real row's
		// listener; only rows already on screen are searched, and every one that contains 东区 is
		// clicked.
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> row = new java.util.ArrayList<>();
			collect(list.getChildAt(i), row);
			if (row.contains("东区")) {
				list.getChildAt(i).performClick();
			}
		}
		AppDriver.pump(5);
		// Tapping 东区 must request its buildings with areaId a1.
		assertEquals("a1", lastRequest("/api/app/staffHouseManage/getPremisesRoomCountList").param("areaId"));
		assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).contains("3号楼"));
	}

	@Test
	public void propertyConfigListsShowBothAreasAndOpenTheirBuildings() throws Exception {
		signIn();
		BackendStandIn.put(VALIDATE, "true");
		// One area answer serves both config screens opened below.
		BackendStandIn.put("/api/app/staffHouseManage/getAreaRoomCountList", TWO_AREAS);
		CollegePropertyConfigActivity config = open(CollegePropertyConfigActivity.class);
		AppDriver.pump(5);
		click(config, R.id.ll_house_source_config);
		Intent next = startedIntent();
		assertEquals(StaffHouseResConfigActivity.class.getName(), next.getComponent().getClassName());
		showsBothAreasAndOpensTheirBuildings(open(StaffHouseResConfigActivity.class, next));

		// Waits again so this tap on the config screen is not dropped as a double tap after the
		// tap inside the helper.
		Thread.sleep(500);
		click(config, R.id.ll_house_model_config);
		next = startedIntent();
		assertEquals(HouseModelManageActivity.class.getName(), next.getComponent().getClassName());
		showsBothAreasAndOpensTheirBuildings(open(HouseModelManageActivity.class, next));
	}

	@Test
	public void propertyConfigOpensForManagersAndEditsTheHouseModels() {
		signIn();
		BackendStandIn.put(VALIDATE, "true");
		// Opens the property hub through the service hall's module entry, as ServiceHallJobsTest
		// drives it.
		Intent opened = ServiceHallJobsTest.clickModule(64);
		assertEquals(CollegePropertyIndexActivity.class.getName(), opened.getComponent().getClassName());
		CollegePropertyIndexActivity hub = open(CollegePropertyIndexActivity.class, opened);
		// With the check answering true, the hub shows its manager button.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.mgr_btn).getVisibility());
		click(hub, R.id.mgr_btn);
		Intent next = startedIntent();
		assertEquals(CollegePropertyConfigActivity.class.getName(), next.getComponent().getClassName());

		CollegePropertyConfigActivity config = open(CollegePropertyConfigActivity.class, next);
		AppDriver.pump(5);
		// Managers see both the dictionary and the management sections.
		assertEquals(View.VISIBLE, config.findViewById(R.id.dic_config_lay).getVisibility());
		assertEquals(View.VISIBLE, config.findViewById(R.id.mgr_config_lay).getVisibility());
		List<String> rows = new java.util.ArrayList<>();
		// Collects the texts of the four rows in this order; since the list is compared exactly,
		// each row must also hold exactly one text.
		for (int row : new int[] {R.id.ll_house_model_dic, R.id.ll_house_source_config, R.id.ll_house_model_config, R.id.ll_property_charge_standard}) {
			collect(config.findViewById(row), rows);
		}
		assertEquals(java.util.Arrays.asList("户型字典", "房源配置", "房型管理", "收费标准"), rows);
		click(config, R.id.ll_house_model_dic);
		next = startedIntent();
		assertEquals(HouseModelDicActivity.class.getName(), next.getComponent().getClassName());
		// The dictionary screen receives AppConstants.indexCollegeId as its college.
		assertEquals(AppConstants.indexCollegeId, next.getStringExtra("collegeId"));

		String houseTypes = "/api/app/apartment/property/housetype/";
		BackendStandIn.put(houseTypes + "get", "[{\"id\":\"h1\",\"name\":\"两室一厅\",\"sort\":1}]");
		HouseModelDicActivity models = open(HouseModelDicActivity.class, next);
		// The title-bar button opens the empty house-model dialog for a new entry.
		click(models, R.id.tv_titlebar_right);
		saveHouseModel("三室一厅", "2");
		BackendStandIn.Request added = lastRequest(houseTypes + "insert");
		// A new entry is sent with POST to insert, together with its college id.
		assertEquals("POST", added.method);
		assertEquals("三室一厅", added.param("name"));
		assertEquals(AppConstants.indexCollegeId, added.param("collegeId"));

		ListView list = (ListView) models.findViewById(R.id.list_view);
		// The first row shows the name from the answer.
		assertEquals("两室一厅", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_text)).getText().toString());
		clickRow(list, 0);
		// Clicking a row opens the same dialog, filled from that entry: name and sort, where the
		// number 1 is shown as "1".
		assertEquals("两室一厅", dialogText(R.id.item_name));
		assertEquals("1", dialogText(R.id.item_ordernum));
		saveHouseModel("两室两厅", "1");
		BackendStandIn.Request edited = lastRequest(houseTypes + "update");
		// Saving an existing entry uses PUT to update and sends its id h1.
		assertEquals("PUT", edited.method);
		assertEquals("h1", edited.param("id"));
		assertEquals("两室两厅", edited.param("name"));
	}

	/** Fills in the house-model dialog and presses OK. */
	private static void saveHouseModel(String name, String sort) {
		// Uses the newest dialog without checking for null, unlike dialogText.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.item_name)).setText(name);
		((TextView) dialog.findViewById(R.id.item_ordernum)).setText(sort);
		dialog.findViewById(R.id.ok_button).performClick();
		AppDriver.pump(5);
	}

	@Test
	public void propertyConfigStaysClosedWithoutPermission() {
		signIn();
		BackendStandIn.put(VALIDATE, "false");
		// Without permission the hub must not show the manager button.
		CollegePropertyIndexActivity hub = open(CollegePropertyIndexActivity.class,
				new Intent(context, CollegePropertyIndexActivity.class).putExtra("collegeId", "12"));
		// assertFalse accepts both GONE and INVISIBLE.
		assertFalse(hub.findViewById(R.id.mgr_btn).getVisibility() == View.VISIBLE);

		// Opening the config screen directly still hides all three sections.
		CollegePropertyConfigActivity config = open(CollegePropertyConfigActivity.class);
		AppDriver.pump(5);
		assertEquals(View.GONE, config.findViewById(R.id.dic_config_lay).getVisibility());
		assertEquals(View.GONE, config.findViewById(R.id.basic_config_lay).getVisibility());
		assertEquals(View.GONE, config.findViewById(R.id.mgr_config_lay).getVisibility());
	}

	@Test
	public void printingAQueueNumberThatFailedToLoadStaysOnThePlate() {
		signIn();
		// The detail fetch fails, so the plate has no booking data.
		BackendStandIn.putResponse("/api/app/physicalExam/getDetailByExamId", "{\"code\":500,\"message\":\"failed\"}");
		MyNumberPlateActivity plate = open(MyNumberPlateActivity.class,
				new Intent(context, MyNumberPlateActivity.class).putExtra("ItemId", "pe1"));

		click(plate, R.id.print_btn);

		// Printing after a failed load starts nothing and leaves the plate open.
		assertNull(startedIntent());
		assertFalse(plate.isFinishing());
	}

	@Test
	public void recipeAnalysisListsARecipeWithFewerThanSixNutrients() {
		signIn();
		// The answer gives two nutrients, fewer than the six columns the list shows.
		BackendStandIn.put("/api/app/repast/recipe/get", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
				+ "{\"id\":\"r1\",\"name\":\"番茄炒蛋\",\"displayElementTotalList\":["
				+ "{\"element\":\"能量\",\"unit\":\"kcal/100g\",\"content\":120.5},"
				+ "{\"element\":\"蛋白质\",\"unit\":\"g/100g\",\"content\":8.5}]}]}");

		RecipeListActivity recipes = open(RecipeListActivity.class);
		ListView list = (ListView) recipes.findViewById(R.id.category_list);
		// Waits until the adapter holds at least one row besides the headers.
		ServiceHallJobsTest.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());

		// The second column header comes from the second nutrient, with "g/100g" shown as "(g)".
		assertEquals("蛋白质\n(g)", ((TextView) recipes.findViewById(R.id.ele2_tv)).getText().toString());
		List<String> rows = rowTexts(list);
		assertTrue(rows.toString(), rows.contains("番茄炒蛋"));
		assertTrue(rows.toString(), rows.contains("120.5"));
		assertTrue(rows.toString(), rows.contains("8.5"));
		// Columns with no nutrient behind them show "--".
		assertTrue(rows.toString(), rows.contains("--"));
	}

	@Test
	public void diningCardSearchSendsTheSearchText() {
		signIn();
		BackendStandIn.put("/api/app/repast/onecard/getUserConsumption", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
				+ "\"cardVo\":{\"name\":\"Li\",\"cardNo\":\"C01\",\"balance\":\"35.5\"},\"list\":[]}");
		MyDiningCardActivity screen = open(MyDiningCardActivity.class);

		TextView search = (TextView) screen.findViewById(R.id.et_search);
		search.setText("一食堂");
		// Sends the keyboard's search action, which is what starts the search here.
		search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(10);

		BackendStandIn.Request request = lastRequest("/api/app/repast/onecard/getUserConsumption");
		assertEquals("一食堂", request.param("search"));
		// A search starts again at page 1 and sends the typed text.
		assertEquals("1", request.param("curPage"));
	}

	@Test
	public void recipePriceThatFailedToLoadIsNotSaved() {
		signIn();
		// The cost fetch fails, so the price screen has nothing loaded to save.
		BackendStandIn.putResponse("/api/app/repast/cost/getById", "{\"code\":500,\"message\":\"failed\"}");
		Activity price = open(RecipePriceDetailActivity.class,
				new Intent(context, RecipePriceDetailActivity.class).putExtra("id", "r1").putExtra("name", "番茄炒蛋"));
		// The screen's "id" extra is sent as recipeId.
		assertEquals("r1", lastRequest("/api/app/repast/cost/getById").param("recipeId"));

		click(price, com.brabeno.app.sxsfdx.R.id.right_text);

		// Pressing save after the failed load sends no save request and leaves the screen open.
		assertNull(lastRequest("/api/app/repast/cost/save"));
		assertFalse(price.isFinishing());
	}

	@Test
	public void weightStandardIsDeletedFromItsRowsSwipeMenu() {
		signIn();
		BackendStandIn.put("/api/app/repast/health/bmi/get", "[{\"id\":\"b1\",\"number\":\"1\",\"name\":\"偏瘦\","
				+ "\"lowerLimit\":0,\"upperLimit\":18.5}]");
		// The delete answer is registered up front, since the request is sent after the
		// confirmation.
		BackendStandIn.put("/api/app/repast/health/bmi/delete", "{}");
		WeightStandardListActivity standards = open(WeightStandardListActivity.class);
		ListView list = (ListView) standards.findViewById(R.id.category_list);
		ServiceHallJobsTest.await(() -> rowTexts(list).contains("偏瘦"));

		// Builds the first data row by skipping the header rows, then looks for its swipe-menu
		// text.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		View delete = findText(row, "删除");
		assertNotNull(rowTexts(list).toString(), delete);
		((View) delete.getParent()).performClick();
		AppDriver.pump(2);
		// The swipe-menu click opens a confirmation dialog, and its own 删除 button sends the
		// request.
		findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
		AppDriver.pump(5);

		// The delete request carries the standard's id b1.
		assertEquals("b1", lastRequest("/api/app/repast/health/bmi/delete").param("id"));
	}

	/**
	 * Depth-first search for a TextView whose text equals the given text exactly; the loop's
	 * condition runs no iterations for a view that is not a group, and null is returned when
	 * nothing matches.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
