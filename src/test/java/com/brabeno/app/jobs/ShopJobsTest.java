/*
 * Robolectric tests that drive the shop screens: browsing shops, the shop page, dine-in and
 * takeaway orders, reservations, order lists, coupons and cards, announcements, followed shops and
 * the delivery-man screens. Each test signs in and registers the JSON that BackendStandIn answers
 * for each API path. It then opens an activity through the JobTestBase helpers, clicks and types
 * into its views, and asserts on the recorded requests, the toasts, the intents taken from
 * AppDriver's started queue and the texts the views show. Answers must be registered before the
 * screen that loads them opens or refreshes, because several screens request data as soon as they
 * start. The static helpers walk view trees depth-first to collect or find texts, so tests can
 * assert on what a row or dialog shows without knowing its view ids.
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
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.AppDriver;
import com.brabeno.app.JobTestBase;
import com.brabeno.app.LayoutsTest;
import com.brabeno.app.R;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.BusinessCircleClient.AllPayListActivity;
import com.brabeno.app.activity.BusinessCircleClient.AnnouncementListActivity;
import com.brabeno.app.activity.BusinessCircleClient.AppointMentDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.BusinessConcernedActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.CardListDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.DIsCountCardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyDIsCountCardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.ObtainCardInfoActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddOrUpdateAddressActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForDeliveryManActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListForInComeStatisticsActivity;
import com.brabeno.app.applyDelivery.client.ApplyDeliveryActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.activity.BusinessCircleClient.MyAppointmentActivity;
import com.brabeno.app.activity.BusinessCircleClient.ResevationActivity;
import com.brabeno.app.activity.BusinessCircleClient.ShopMenuActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.brabeno.app.activity.BusinessCircleClient.SurroundingActivity;
import com.brabeno.app.activity.BusinessCircleClient.SearchActivity;
import com.brabeno.app.activity.BusinessCircleClient.SearchResultActivity;
import com.brabeno.app.activity.BusinessCircleClient.SurroundingFilterActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryConfirmOrderActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliverySelectGoodsActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.AddEditOrderDesc;
import com.brabeno.app.activity.BusinessCircleClient.order.CancelOrderActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyOrderListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.MyUnUseDIsCountCardListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.OrderEvaluateActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.SelectGoodsListActivity;
import com.brabeno.app.activity.BusinessCircleClient.order.SubmitOrderActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.Product;
import com.brabeno.app.model.ProductCategory;
import com.brabeno.app.model.User;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.backend.BackendStandIn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Business circle, orders, reservations and delivery. */
public class ShopJobsTest extends JobTestBase {

	/**
	 * One category, c1, holding one product, p1, priced 15.0. Tests register it both for the
	 * client category path the shop page loads and for the merchant path the goods picker loads,
	 * so both screens list the same product.
	 */
	private static final String CATEGORIES = "[{\"id\":\"c1\",\"name\":\"面食\",\"businessId\":\"b1\",\"productCount\":1,"
			+ "\"products\":[{\"id\":\"p1\",\"name\":\"牛肉面\",\"price\":15.0,\"inventory\":9,\"sold\":\"3\","
			+ "\"score\":{\"starCount\":4,\"commentCount\":2}}]}]";

	/** The text of the last toast, also when the app shows it in its own toast view. */

	/** The texts of the rows that a list's adapter shows. */
	private static List<String> rowTexts(ListView list) {
		// Walks each adapter position from 0 to getCount(), not the rows the list has laid out.
		// Rows that are off screen still count, and on an adapter that wraps header views the
		// headers' texts are included too.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the convertView makes the adapter inflate a fresh row for each
			// position. Nothing recycled from the list's own children can leak into the collected
			// texts.
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	/**
	 * Adds every TextView's text in pre-order, the parent before its children. Buttons, EditTexts,
	 * CheckBoxes and RadioButtons are TextViews too, so their labels appear in the list.
	 */
	private static void collect(View view, List<String> texts) {
		// A view that is both a TextView and a ViewGroup would add its own text and then still
		// recurse, because the two checks are independent.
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
	 * Depth-first search for the first TextView whose whole text equals text. Partial matches do
	 * not count, and the result is null when nothing matches. Several callers dereference the
	 * result at once, so a missing text fails there as a NullPointerException.
	 */
	private static View findText(View view, String text) {
		// The comparison is case- and whitespace-exact. A label such as the one in the first
		// shop-circle test must equal the string the adapter set, character for character.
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

	/** Clicks the button reading {@code text} in the dialog shown last. */
	private static void clickInDialog(String text) {
		// Uses the Robolectric shadow's record of the last dialog shown. A dialog from an earlier
		// step of the same test could still be the latest if the click under test shows none, so
		// callers name a button that only the expected dialog has.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		// Searches the whole decor view, so the button can sit anywhere in a custom dialog layout,
		// not only in the standard button bar.
		View button = findText(dialog.getWindow().getDecorView(), text);
		assertNotNull("no " + text + " in dialog", button);
		// performClick runs the button's click listener directly, with no touch events. After it
		// comes a pump of 5, as the tests do after each action whose effects are posted for later.
		button.performClick();
		AppDriver.pump(5);
	}

	private String started() {
		// Returns the next started activity from JobTestBase. The closed-shop and out-of-hours
		// tests use it to assert that nothing was started.
		return nextStartedActivity();
	}

	private static Business shop(int operatingStatus) {
		// Builds the shop through JSONBuilder, the same parser the app uses for server answers, so
		// the Business fields are set just as a server response would set them. Only
		// operatingStatus varies. The tests pass 0 for a shop that takes orders and 1 for one the
		// page shows as closed.
		Business business = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"b1\",\"name\":\"老王面馆\",\"address\":\"东门\","
				+ "\"phone\":\"5551234\",\"viewCount\":\"8\",\"dishes\":1,\"delivery\":1,\"reservation\":true,\"operatingStatus\":"
				+ operatingStatus + "}", Business.class);
		return business;
	}

	private ShopMenuActivity openShop(Business business) {
		// Registered before open() because the shop page asks for its categories while it starts.
		// The shop-page test then reads that request's businessId right after opening.
		BackendStandIn.put("/api/business/client/product/category/get", CATEGORIES);
		// The shop travels as the Serializable extra "business", the same key openedOnlyShop reads
		// back from the intents the shop lists start.
		return open(ShopMenuActivity.class, new Intent(context, ShopMenuActivity.class).putExtra("business", business));
	}

	// ---- Browse shops ----

	@Test
	public void shopCircleTabListsRecommendedShopsWithoutAnUnfollowButton() {
		// The following test only checks the home list's rows. Signing in first lets the main
		// screen load the signed-in home instead of stopping at a login step.
		signIn();
		BackendStandIn.put("/api/business/client/getHome", "{\"totalPage\":1,\"list\":[{\"id\":\"b1\",\"name\":\"老王面馆\"}]}");
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(20);
		click(main, R.id.shopCircleTab);
		AppDriver.pump(10);
		// The parent of the shop's name view is taken as the row, so this relies on the name and
		// the unfollow button sharing one direct parent in the row layout.
		View row = (View) findText(main.getWindow().getDecorView(), "老王面馆").getParent();
		// The home list reuses a row that also has an unfollow button. On recommended shops that
		// button must be GONE, not just INVISIBLE.
		assertEquals(View.GONE, row.findViewById(R.id.cancel_concern_btn).getVisibility());
	}

	@Test
	public void surroundingListsShopsOfTheChosenIndustryNearTheCollege() {
		signIn();
		// One shop with a distance label. The test checks both the query the screen sends and that
		// the shop's name reaches a row.
		BackendStandIn.put("/api/business/client/get", "{\"totalPage\":1,\"list\":[{\"id\":\"b1\",\"name\":\"老王面馆\",\"address\":\"东门\","
				+ "\"distancePresentation\":\"300m\"}]}");
		SurroundingActivity screen = open(SurroundingActivity.class, new Intent(context, SurroundingActivity.class)
				.putExtra("industryId", "ind1").putExtra("industryName", "餐饮美食(3)")
				.putExtra("longitude", 116.3).putExtra("latitude", 39.9));
		AppDriver.pump(10);

		BackendStandIn.Request request = lastRequest("/api/business/client/get");
		assertNotNull(request);
		// Parameters are read back as strings. The double extras 116.3 and 39.9 must reach the
		// request as "116.3" and "39.9", and the first page is requested as pageNum "1".
		assertEquals("ind1", request.param("industryId"));
		assertEquals("116.3", request.param("longitude"));
		assertEquals("39.9", request.param("latitude"));
		assertEquals("1", request.param("pageNum"));
		// The title shows industryName exactly as passed in the extra, count in brackets included.
		assertEquals("餐饮美食(3)", ((TextView) screen.findViewById(R.id.category_text)).getText().toString());
		List<String> rows = rowTexts((ListView) screen.findViewById(R.id.listView));
		assertTrue(rows.toString(), rows.contains("老王面馆"));
	}

	/**
	 * Two shops, so tapping row 1 must open b2. A tap that opened b1 would show that the tap
	 * position was mapped to the wrong data row.
	 */
	private static final String TWO_SHOPS = "{\"totalPage\":1,\"list\":[{\"id\":\"b1\",\"name\":\"老王面馆\"},"
			+ "{\"id\":\"b2\",\"name\":\"川味小厨\"}]}";

	/** Taps row {@code index} of a list with a finger, as a device delivers it: down and up at the row's middle. */
	private static void tapRow(ListView list, int index) {
		// getChildAt indexes only the laid-out children, so the data index is shifted by the
		// header count and then by the first visible position. For example, index 1 with one
		// header and position 0 at the top gives child 2.
		View row = list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		// Taps the row's centre, in the list's own coordinates, because the row's left and top are
		// relative to the list that receives the events.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down and up reach the list at the same point, 50 ms apart, through dispatchTouchEvent.
		// The ListView's own touch handling decides the click, so a screen that also reacts to the
		// raw touch shows up as a second start.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppDriver.pump(5);
	}

	/** Checks that exactly one activity was started, the shop page of {@code businessId}. */
	private static void openedOnlyShop(String businessId) {
		// The first queued start must be the shop page for the given id.
		Intent next = AppDriver.nextStarted();
		assertNotNull("nothing opened", next);
		assertEquals(ShopMenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(businessId, ((Business) next.getSerializableExtra("business")).getId());
		// A second queued start means one tap opened the shop twice, which this assertion rejects.
		assertNull("opened twice", AppDriver.nextStarted());
	}

	@Test
	public void shopRowOpensThatShopOnceFromAnIndustryListAndFromASearch() {
		signIn();
		// Registers one industry with two shops. The main screen's industry grid is built from it,
		// and its first cell carries the id ind1.
		BackendStandIn.put("/api/business/client/industry/get", "[{\"id\":\"ind1\",\"name\":\"餐饮美食\",\"count\":2}]");
		BackendStandIn.put("/api/business/client/get", TWO_SHOPS);
		MainActivity main = open(MainActivity.class);
		AppDriver.pump(20);
		click(main, R.id.shopCircleTab);
		AppDriver.pump(10);
		// The industry grid lives inside the view pager on the shop-circle tab, so it is looked up
		// inside that pager.
		GridView industries = (GridView) main.findViewById(R.id.biaobai_viewpager).findViewById(R.id.img_grid);
		// Drains every intent the main screen started on its own while loading. The next
		// nextStarted() can then only be the start caused by the grid click.
		while (AppDriver.nextStarted() != null) {
			// what the main screen started on its own
		}
		industries.performItemClick(industries.getChildAt(0), 0, 0);
		// Opens the surrounding list with exactly the intent the grid click started, so the
		// industryId the list then requests comes from the click.
		SurroundingActivity surrounding = open(SurroundingActivity.class, AppDriver.nextStarted());
		assertEquals("ind1", lastRequest("/api/business/client/get").param("industryId"));
		tapRow((ListView) surrounding.findViewById(R.id.listView), 1);
		openedOnlyShop("b2");

		SearchResultActivity search = open(SearchResultActivity.class, new Intent(context, SearchResultActivity.class)
				.putExtra(SearchActivity.SEARCH_FROM, SearchActivity.FROM_SHOPCIRCLE).putExtra(SearchActivity.SEARCH_STRING, "川"));
		tapRow((ListView) search.findViewById(R.id.result_listView), 1);
		openedOnlyShop("b2");
	}

	/** How many tags of the filter screen read {@code title}. */
	private static int tagsReading(Activity filter, String title) {
		// Counts matches across the three tag groups of the filter screen. The check therefore
		// also catches a tag that is added again under a second group, not only repeats within one
		// group.
		int count = 0;
		for (int id : new int[] { R.id.huodong_tagview, R.id.fuwu_tagview, R.id.gengduo_tagview }) {
			ViewGroup tags = (ViewGroup) filter.findViewById(id);
			for (int i = 0; i < tags.getChildCount(); i++) {
				// Each child is cast to TextView, so a tag group that held any other kind of view
				// would fail here with a ClassCastException.
				count += title.equals(((TextView) tags.getChildAt(i)).getText().toString()) ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void surroundingFiltersReadTheChoicesAndSendACouponTickedAfterClearing() {
		signIn();
		BackendStandIn.put("/api/business/client/get", TWO_SHOPS);
		BackendStandIn.put("/api/business/client/industry/get", "[{\"id\":\"ind1\",\"name\":\"餐饮美食\","
				+ "\"children\":[{\"id\":\"c2\",\"name\":\"川菜\",\"parentId\":\"ind1\"}]}]");
		SurroundingActivity screen = open(SurroundingActivity.class, new Intent(context, SurroundingActivity.class)
				.putExtra("industryId", "ind1").putExtra("industryName", "餐饮美食(2)")
				.putExtra("longitude", 116.3).putExtra("latitude", 39.9));

		click(screen, R.id.llQueryDistance);
		// The distance choices open in a popup window, reached through the shadow application's
		// latest popup rather than through the activity's views.
		ListView distances = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popup_list);
		// Item position 2 of the distance list. After this choice the next request must carry
		// radius "3" and the distance tab must read 3KM.
		distances.performItemClick(null, 2, 2);
		AppDriver.pump(5);
		assertEquals("3", lastRequest("/api/business/client/get").param("radius"));
		assertEquals(Arrays.asList("3KM"), AppDriver.visibleTexts(screen.findViewById(R.id.llQueryDistance)));

		click(screen, R.id.llQueryType);
		View kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView left = (ListView) kinds.findViewById(R.id.lvLeft);
		// Left position 1 picks the industry, and right position 1 then picks its child c2. The
		// list request then carries c2 as industryId, and the tab shows the child's name.
		left.performItemClick(null, 1, 1);
		ListView right = (ListView) kinds.findViewById(R.id.lvRight);
		right.performItemClick(null, 1, 1);
		AppDriver.pump(5);
		assertEquals("c2", lastRequest("/api/business/client/get").param("industryId"));
		assertEquals(Arrays.asList("川菜"), AppDriver.visibleTexts(screen.findViewById(R.id.llQueryType)));

		click(screen, R.id.llQuery);
		// Keeps the intent started for a result so the filter's answer can be delivered back to
		// the surrounding screen later.
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		SurroundingFilterActivity filter = open(SurroundingFilterActivity.class, started.intent);
		// Each tag title must appear exactly once before and after reset_btn. The reset must
		// restore the tags without adding them a second time.
		assertEquals(1, tagsReading(filter, "优惠券"));
		assertEquals(1, tagsReading(filter, "预约"));
		click(filter, R.id.reset_btn);
		assertEquals(1, tagsReading(filter, "优惠券"));
		assertEquals(1, tagsReading(filter, "预约"));
		((ViewGroup) filter.findViewById(R.id.huodong_tagview)).getChildAt(0).performClick();
		click(filter, com.brabeno.app.sxsfdx.R.id.search_btn);
		Intent result = shadowOf(filter).getResultIntent();
		// Feeds the filter screen's result intent back to the surrounding screen, as the system
		// would when the filter finishes with RESULT_OK.
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
		AppDriver.pump(10);
		// The coupon tag ticked after the reset must still reach the next list request as
		// hasCoupon "true".
		assertEquals("true", lastRequest("/api/business/client/get").param("hasCoupon"));
	}

	@Test
	public void surroundingRefusesToOpenWithoutCoordinates() {
		signIn();
		// read right after the start: a late answer to an earlier test's request may toast while the looper runs on
		SurroundingActivity screen = AppDriver.launch(SurroundingActivity.class, new Intent(context, SurroundingActivity.class));
		// The screen opened with no coordinate extras must toast at once and be finishing.
		assertEquals("参数传递错误", toast());
		assertTrue(screen.isFinishing());
		// No list request may have gone out when the coordinates are missing.
		assertNull(lastRequest("/api/business/client/get"));
	}

	// ---- Shop page ----

	@Test
	public void shopPageShowsCategoriesAndProductsAndOpensReservation() {
		signIn();
		ShopMenuActivity screen = openShop(shop(0));

		// The category request is keyed by the business id taken from the shop extra.
		assertEquals("b1", lastRequest("/api/business/client/product/category/get").param("businessId"));
		assertEquals("老王面馆", ((TextView) screen.findViewById(R.id.shop_title)).getText().toString());
		List<String> categories = rowTexts((ListView) screen.findViewById(R.id.lvLeft));
		// Besides the server's categories, the left list must show an extra 全部 entry, which is
		// checked beside 面食.
		assertTrue(categories.toString(), categories.contains("全部"));
		assertTrue(categories.toString(), categories.contains("面食"));
		assertTrue(rowTexts((ListView) screen.findViewById(R.id.lvRight)).contains("牛肉面"));

		click(screen, R.id.i_want_reserve);
		Intent next = AppDriver.nextStarted();
		assertEquals(ResevationActivity.class.getName(), next.getComponent().getClassName());
		// The reservation screen receives the shop id under the extra key "busId", not "business".
		assertEquals("b1", next.getStringExtra("busId"));
	}

	@Test
	public void closedShopRefusesOrdersAndReservations() {
		signIn();
		// operatingStatus 1 is the closed case in these tests.
		ShopMenuActivity screen = openShop(shop(1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.not_opne).getVisibility());
		click(screen, R.id.i_want_order);
		// Ordering and reserving must each give the same toast.
		assertEquals("店铺歇业，暂时不能为您服务！", toast());
		click(screen, R.id.i_want_reserve);
		assertEquals("店铺歇业，暂时不能为您服务！", toast());
		// Neither refused click may have started a screen.
		assertNull(started());
	}

	// ---- Dine-in order ----

	@Test
	public void dineInOrderPicksGoodsAndSavesTheDish() {
		signIn();
		ShopMenuActivity shop = openShop(shop(0));
		click(shop, R.id.i_want_order);
		// The order dialog offers the ordering modes. Picking 到店自提 must lead to the goods picker.
		clickInDialog("到店自提");
		Intent next = AppDriver.nextStarted();
		assertEquals(SelectGoodsListActivity.class.getName(), next.getComponent().getClassName());

		BackendStandIn.put("/api/business/merchant/product/category/get", CATEGORIES);
		SelectGoodsListActivity goods = open(SelectGoodsListActivity.class, next);
		ListView products = (ListView) goods.findViewById(R.id.goods_list);
		// Builds row 0 through the adapter and presses its plus control, adding one p1 to the pick
		// without the row being laid out.
		View row = products.getAdapter().getView(0, null, products);
		row.findViewById(R.id.jia_product).performClick();
		AppDriver.pump(2);
		click(goods, R.id.submit_tv);
		next = AppDriver.nextStarted();
		assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());

		BackendStandIn.put("/api/business/client/dishes/status/saveDish", "{\"id\":\"o1\"}");
		// Registered before the submit screen opens. The test then expects 在线支付 to be offered in
		// the payment dialog.
		BackendStandIn.put("/api/business/client/getSupportOnlinePay", "1");
		SubmitOrderActivity submit = open(SubmitOrderActivity.class, next);
		TextView payment = (TextView) submit.findViewById(R.id.pay_type_tv);
		assertEquals("现金支付", payment.getText().toString()); // the payment chosen until another is picked
		assertTrue(LayoutsTest.shows(submit.findViewById(R.id.order_desc_et))); // 备注
		payment.performClick();
		clickInDialog("在线支付");
		assertEquals("在线支付", payment.getText().toString());
		click(submit, R.id.submit_tv);
		// Submitting without the number of diners is refused with a toast, and no order is saved.
		assertEquals("请填写用餐人数", toast());
		assertNull(lastRequest("/api/business/client/dishes/status/saveDish"));

		type(submit, R.id.people_count_et, "2");
		type(submit, R.id.desk_number_et, "A3");
		click(submit, R.id.submit_tv);
		BackendStandIn.Request save = lastRequest("/api/business/client/dishes/status/saveDish");
		assertEquals("POST", save.method);
		assertTrue(save.json, save.json.contains("\"businessId\":\"b1\""));
		assertTrue(save.json, save.json.contains("\"productId\":\"p1\""));
		assertTrue(save.json, save.json.contains("\"userCount\":2"));
		assertTrue(save.json, save.json.contains("\"deskNumber\":\"A3\""));
		// Choosing 在线支付 is sent as payType 1. The reservation test expects payType 0 when no
		// payment is picked.
		assertTrue(save.json, save.json.contains("\"payType\":1"));
		assertEquals("订单创建成功", toast());
		next = AppDriver.nextStarted();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		// The order detail opens with the id from the save answer, o1, not with an id made up on
		// the client.
		assertEquals("o1", next.getStringExtra("orderId"));
	}

	@Test
	public void orderNoteChoicesReadWordsAndTheReopenedNoteTicksJustItsSpiceAndFlavour() {
		signIn();
		AddEditOrderDesc note = open(AddEditOrderDesc.class); // 下单确认's 备注, before any note
		assertTrue(AppDriver.visibleTexts(note).toString(),
				AppDriver.visibleTexts(note).containsAll(Arrays.asList("不辣", "微辣", "特辣", "偏咸", "偏淡")));
		note.findViewById(R.id.rb2).performClick();
		note.findViewById(R.id.rb5).performClick();
		type(note, R.id.edit_desc, "少放葱");
		click(note, R.id.right_text);
		String desc = shadowOf(note).getResultIntent().getStringExtra("desc");
		// The note joins the ticked choices in their on-screen order, then the typed text, with
		// commas: ticking rb2 and rb5 and typing 少放葱 gives 微辣,偏淡,少放葱.
		assertEquals("微辣,偏淡,少放葱", desc);

		// Reopening with that text must split it back into its choices and its free text.
		AddEditOrderDesc reopened = open(AddEditOrderDesc.class, new Intent(context, AddEditOrderDesc.class).putExtra("desc", desc));
		int[] choices = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5};
		for (int choice : choices) {
			// Only rb2 and rb5 may be checked. Every other choice must stay unchecked, so a word
			// that merely appears in the typed text cannot tick a choice.
			assertEquals(choice == R.id.rb2 || choice == R.id.rb5, ((RadioButton) reopened.findViewById(choice)).isChecked());
		}
		assertEquals("少放葱", ((TextView) reopened.findViewById(R.id.edit_desc)).getText().toString());
	}

	// ---- Takeaway ----

	@Test
	public void takeawayOpensInBusinessHoursAndSavesTheDeliveryOrder() {
		signIn();
		// The shop page asks this path when takeaway is tapped. "1" lets the goods screen open,
		// while "0" gets the out-of-hours toast.
		BackendStandIn.put("/api/business/client/inBusinessHours", "1");
		ShopMenuActivity shop = openShop(shop(0));
		click(shop, R.id.i_want_takeout);
		Intent next = AppDriver.nextStarted();
		assertEquals(DeliverySelectGoodsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("b1", next.getStringExtra("busId"));

		// pickCount 2 on p1 must reach the saved order as count 2.
		Product noodles = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"p1\",\"name\":\"牛肉面\",\"price\":15.0,\"pickCount\":2}", Product.class);
		List<Product> pick = new ArrayList<>();
		pick.add(noodles);
		DeliveryAddress address = JSONBuilder.getBuilder().jsonToObject(
				"{\"id\":\"ad1\",\"name\":\"Li\",\"phone\":\"13800000000\",\"address\":\"3号楼\",\"houseNumber\":\"201\"}", DeliveryAddress.class);
		BackendStandIn.put("/api/business/takeout/client/saveDish", "{\"id\":\"d1\"}");
		// The picked list is cast to Serializable because putExtra needs that type, and ArrayList
		// implements it.
		DeliveryConfirmOrderActivity confirm = open(DeliveryConfirmOrderActivity.class, new Intent(context, DeliveryConfirmOrderActivity.class)
				.putExtra("pick", (Serializable) pick).putExtra("busId", "b1").putExtra("busName", "老王面馆").putExtra("DeliveryAddress", address));
		click(confirm, R.id.submit_tv);

		BackendStandIn.Request save = lastRequest("/api/business/takeout/client/saveDish");
		assertEquals("POST", save.method);
		assertTrue(save.json, save.json.contains("\"productId\":\"p1\""));
		assertTrue(save.json, save.json.contains("\"count\":2"));
		assertTrue(save.json, save.json.contains("\"houseNumber\":\"201\""));
		assertEquals("订单创建成功", toast());
		next = AppDriver.nextStarted();
		assertEquals(DeliveryDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("d1", next.getStringExtra("deliveryId"));
	}

	@Test
	public void takeawayPaymentTakesTypedPointsUpToTheUsableOnes() {
		signIn();
		// Up to 20 points are usable and 10 points make one yuan. The pay popup's hint must say
		// so, and any typed amount above 20 is refused.
		BackendStandIn.put("/api/common/scoreRedeem/user/getScore", "{\"currentScore\":\"50\",\"maximumUsable\":\"20\",\"redeemSet\":{\"yuanScore\":10}}");
		BackendStandIn.put("/api/business/takeout/client/getById", "{\"id\":\"d1\",\"totalPrice\":30.0,\"takeoutClientStatus\":\"wait_pay\"}");
		BackendStandIn.put("/api/app/alipay/mixturePay", "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order\"}}");
		// The test reads the latest popup right after opening the detail of a wait_pay delivery,
		// with no click in between.
		open(DeliveryDetailActivity.class, new Intent(context, DeliveryDetailActivity.class).putExtra("deliveryId", "d1"));
		View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TextView points = (TextView) pay.findViewById(R.id.et_score);
		// The points field must accept typing rather than act only as a label.
		assertTrue(points.onCheckIsTextEditor());
		assertEquals("1元=10积分", points.getHint().toString());

		// 30 is over the usable 20, so paying is refused with a toast before any payment request
		// goes out.
		points.setText("30");
		pay.findViewById(R.id.go_to_pay).performClick();
		assertEquals("抵扣积分不能大于最大可用积分", toast());
		points.setText("20");
		pay.findViewById(R.id.go_to_pay).performClick();
		AppDriver.pump(10);
		// With 20 typed, exactly that amount is sent as the score parameter.
		assertEquals("20", lastRequest("/api/app/alipay/mixturePay").param("score"));
	}

	@Test
	public void newDeliveryAddressNeedsAGenderAndIsSavedWithItAndListed() {
		signIn();
		// Starts with an empty address list so that the added address is the only row later.
		BackendStandIn.put("/api/business/client/deliveryAddress/getAddressPage", "{\"totalPage\":1,\"list\":[]}");
		DeliveryAddressListActivity book = open(DeliveryAddressListActivity.class, // as the takeaway's goods screen opens it
				new Intent(context, DeliveryAddressListActivity.class).putExtra("businessId", "b1"));
		click(book, R.id.tv_titlebar_right);
		// Keeps the add intent so the form's result can be returned to the address list.
		ShadowActivity.IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
		DeliveryAddOrUpdateAddressActivity form = open(DeliveryAddOrUpdateAddressActivity.class, add.intent);
		type(form, R.id.etName, "Li");
		type(form, R.id.etTel, "13800000000");
		type(form, R.id.etDoorNum, "201");
		click(form, R.id.llAddress);
		ShadowActivity.IntentForResult map = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(PickerSchoolCoordActivity.class.getName(), map.intent.getComponent().getClassName());
		// Returns a place as the map picker would, with an address name and coordinates.
		shadowOf(form).receiveResult(map.intent, Activity.RESULT_OK,
				new Intent().putExtra("address", "3号楼").putExtra("latitude", 34.2).putExtra("longitude", 108.9));
		click(form, R.id.tv_titlebar_right);
		// Saving without a gender is refused, and no save request goes out.
		assertEquals("请选择性别", toast());
		assertNull(lastRequest("/api/business/client/deliveryAddress/saveAddress"));

		click(form, R.id.rbMale);
		click(form, R.id.tv_titlebar_right);
		BackendStandIn.Request save = lastRequest("/api/business/client/deliveryAddress/saveAddress");
		// rbMale is sent as sex 0, and the door number typed earlier is sent as houseNumber.
		assertTrue(save.json, save.json.contains("\"sex\":0") && save.json.contains("\"houseNumber\":\"201\""));
		assertEquals("添加地址成功", toast());

		// the server lists the address as the app sent it
		BackendStandIn.put("/api/business/client/deliveryAddress/getAddressPage", "{\"totalPage\":1,\"list\":[" + save.json + "]}");
		// Handing the form's result back makes the list reload, which now returns the saved
		// address.
		shadowOf(book).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		AppDriver.pump(10);
		List<String> rows = rowTexts((ListView) book.findViewById(R.id.xsmlv));
		// The row shows the map address and the house number joined with no separator: 3号楼 and 201
		// give 3号楼201.
		assertTrue(rows.toString(), rows.contains("Li") && rows.contains("3号楼201"));
	}

	@Test
	public void takeawayIsRefusedOutsideBusinessHours() {
		signIn();
		// "0" here, where the in-hours test has "1".
		BackendStandIn.put("/api/business/client/inBusinessHours", "0");
		ShopMenuActivity shop = openShop(shop(0));
		click(shop, R.id.i_want_takeout);
		assertEquals("不在营业时间内", toast());
		assertNull(started());
	}

	// ---- Reservation ----

	private ResevationActivity openReservation() {
		User user = signIn();
		// Sets auth status 3 on the signed-in user before the reservation screen opens, the state
		// all reservation tests run under.
		user.setAuthStatus(3);
		// The screen gets the shop id under "busId" and the shop name under "name".
		return open(ResevationActivity.class, new Intent(context, ResevationActivity.class).putExtra("busId", "b1").putExtra("name", "老王面馆"));
	}

	@Test
	public void reservationIsSentAndShownFromMyReservationsWithItsShopsPlace() {
		ResevationActivity screen = openReservation();
		// The contact phone is filled in from the signed-in user without typing.
		assertEquals("13800000000", ((TextView) screen.findViewById(R.id.phone_tv)).getText().toString());
		type(screen, R.id.time_tv, "2099-01-01 12:00:00");
		type(screen, R.id.number_tv, "4");
		type(screen, R.id.description_et, "Window seat");
		click(screen, R.id.commit_tv);

		BackendStandIn.Request create = lastRequest("/api/business/client/reservation/create");
		assertEquals("POST", create.method);
		assertTrue(create.json, create.json.contains("\"businessId\":\"b1\""));
		assertTrue(create.json, create.json.contains("\"size\":4"));
		assertTrue(create.json, create.json.contains("\"reserveTime\":\"2099-01-01 12:00:00\""));
		// No payment was picked, and the reservation is sent with payType 0.
		assertTrue(create.json, create.json.contains("\"payType\":0"));
		clickInDialog("前往我的预约");
		Intent next = AppDriver.nextStarted();
		assertEquals(MyAppointmentActivity.class.getName(), next.getComponent().getClassName());

		// The server keeps the reservation as the app sent it, under its new id.
		String made = create.json.replaceFirst("\\{", "{\"id\":\"r1\",");
		BackendStandIn.put("/api/business/client/reservation/getPage", "{\"list\":[" + made + "]}");
		ListView rows = (ListView) open(MyAppointmentActivity.class, next).findViewById(R.id.listView);
		// Clicks the position just after any header views, which is the first reservation row.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		next = AppDriver.nextStarted();
		BackendStandIn.put("/api/business/client/reservation/getById", made);
		BackendStandIn.put("/api/business/client/getById", "{\"id\":\"b1\",\"name\":\"老王面馆\",\"address\":\"东门\",\"latitude\":39.9,\"longitude\":116.3}");
		AppointMentDetailActivity detail = open(AppointMentDetailActivity.class, next);
		// The detail loads the reservation by the id from the list row, r1, and then loads its
		// shop by the businessId inside it.
		assertEquals("r1", lastRequest("/api/business/client/reservation/getById").param("id"));
		assertEquals("b1", lastRequest("/api/business/client/getById").param("businessId"));
		List<String> texts = AppDriver.visibleTexts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("到店时间：2099-01-01 12:00:00", "人数：4",
				"电话：13800000000", "留言：Window seat", "商家：老王面馆")));

		// Clicking the place line opens the map at the shop's coordinates taken from the shop
		// answer.
		findText(detail.getWindow().getDecorView(), "位置：东门").performClick();
		Intent map = AppDriver.nextStarted();
		assertEquals(PickerSchoolCoordActivity.class.getName(), map.getComponent().getClassName());
		// The map screen is told which screen opened it through INTENT_FROM.
		assertEquals("AppointMentDetailActivity", map.getStringExtra(PickerSchoolCoordActivity.INTENT_FROM));
		// A delta of 0 makes the doubles match exactly, so the coordinates must pass through
		// unchanged.
		assertEquals(39.9, map.getDoubleExtra("latitude", 0), 0);
		assertEquals(116.3, map.getDoubleExtra("longitude", 0), 0);
	}

	@Test
	public void reservationRefusesPastTimesAndMissingCounts() {
		ResevationActivity screen = openReservation();
		click(screen, R.id.commit_tv);
		// The checks run in order and each stops the submit. The missing time comes first, then
		// the past time, then the missing count.
		assertEquals("请选择到店时间", toast());
		type(screen, R.id.time_tv, "2000-01-01 12:00:00");
		click(screen, R.id.commit_tv);
		assertEquals("到店时间不能早于当前时间", toast());
		type(screen, R.id.time_tv, "2099-01-01 12:00:00");
		click(screen, R.id.commit_tv);
		assertEquals("请输入预约人数", toast());
		// None of the refused submits sent a reservation.
		assertNull(lastRequest("/api/business/client/reservation/create"));
	}

	@Test
	public void reservationSendsThePickedCardAndCoupon() {
		ResevationActivity screen = openReservation();
		Product noodles = new Product();
		noodles.setId("p1");
		noodles.setPrice(50);
		noodles.setPickCount(4);
		ProductCategory category = new ProductCategory();
		category.setProducts(new Product[] { noodles });
		click(screen, R.id.pick_product_tv);
		// Delivers a pick as the product picker would: one category holding p1 with 4 picked.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("pick", new ArrayList<>(Arrays.asList(category))));
		BusinessCard card = new BusinessCard();
		card.setId("card-1");
		card.setDiscount(8.5);
		click(screen, R.id.rlDiscountCart);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("discount", card));
		Coupon coupon = new Coupon();
		coupon.setId("coupon-1");
		coupon.setReduction(10);
		click(screen, R.id.rlCoupon);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("coupon", coupon));
		type(screen, R.id.time_tv, "2099-01-01 12:00:00");
		type(screen, R.id.number_tv, "4");
		click(screen, R.id.commit_tv);

		BackendStandIn.Request create = lastRequest("/api/business/client/reservation/create");
		// The card is sent as an object with just its id and discount.
		assertTrue(create.json, create.json.contains("\"reservationCard\":{\"id\":\"card-1\",\"discount\":8.5}"));
		// The coupon's reduction, set to 10, is sent as 10.0.
		assertTrue(create.json, create.json.contains("\"reservationCoupon\":{\"id\":\"coupon-1\",\"reduction\":10.0}"));
	}

	// ---- My orders ----

	@Test
	public void myOrdersListTheOrdersWithStatusAndCounts() {
		signIn();
		// all_count 1 must show on the first tab as 全部 over (1).
		BackendStandIn.put("/api/business/client/dishes/status/getStatusCount", "{\"all_count\":1,\"wait_pay\":1}");
		BackendStandIn.put("/api/business/client/dishes/status/getList", "{\"totalPage\":1,\"list\":[{\"id\":\"o1\",\"number\":\"N001\","
				+ "\"createTime\":\"2024-05-01 12:00\",\"clientStatus\":\"wait_pay\",\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\"}}]}");
		MyOrderListActivity screen = open(MyOrderListActivity.class);

		// The order list asks for page 1 with the parameter curPage.
		assertEquals("1", lastRequest("/api/business/client/dishes/status/getList").param("curPage"));
		assertEquals("全部\n(1)", ((TextView) screen.findViewById(R.id.tv_tab_1)).getText().toString());
		List<String> rows = rowTexts((ListView) screen.findViewById(R.id.listView1));
		assertTrue(rows.toString(), rows.contains("老王面馆"));
		assertTrue(rows.toString(), rows.contains("订单号：N001"));
		// The row shows the wait_pay status as 待支付.
		assertTrue(rows.toString(), rows.contains("待支付"));
	}

	@Test
	public void shopOrdersReservationTabShowsNoTakeawayRowsWhileOffline() {
		signIn();
		BackendStandIn.put("/api/business/takeout/client/getPage", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
				+ "{\"id\":\"d1\",\"number\":\"N001\",\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\"}}]}");
		AllPayListActivity screen = open(AllPayListActivity.class, new Intent(context, AllPayListActivity.class).putExtra("businessId", "b1"));
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertTrue(rowTexts(list).contains("订单号：N001"));
		// Takes the network away before switching tabs, so the new tab must not keep showing the
		// takeaway rows it had.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(screen, R.id.tv_tab_3);
		assertFalse(rowTexts(list).toString(), rowTexts(list).contains("订单号：N001"));
	}

	@Test
	public void dineInOrderDetailShowsTheOrderAndIsPaidCancelledAndRated() {
		signIn();
		BackendStandIn.put("/api/business/client/dishes/status/getList", "{\"totalPage\":1,\"list\":[{\"id\":\"o1\",\"number\":\"N001\","
				+ "\"clientStatus\":\"wait_pay\",\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\"}}]}");
		MyOrderListActivity list = open(MyOrderListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// Clicks adapter position 1, passing the view built for that position as the clicked view.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		Intent next = AppDriver.nextStarted();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

		String order = "{\"id\":\"o1\",\"number\":\"N001\",\"payType\":1,\"totalPrice\":30.0,\"deskNumber\":\"A3\",\"userCount\":2,"
				+ "\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\"},\"dishesProductList\":[{\"count\":2,\"product\":{\"id\":\"p1\",\"name\":\"牛肉面\",\"price\":15.0}}],"
				+ "\"clientStatus\":";
		BackendStandIn.put("/api/business/client/dishes/status/getById", order + "\"wait_pay\"}");
		OrderDetailActivity detail = open(OrderDetailActivity.class, next);
		// The detail loads the order by the parameter dishId.
		assertEquals("o1", lastRequest("/api/business/client/dishes/status/getById").param("dishId"));
		List<String> texts = AppDriver.visibleTexts(detail);
		// Pay type 1 shows as 在线支付, and the total 30.0 as 30.0元.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("待支付", "N001", "老王面馆", "在线支付", "30.0元")));
		assertTrue(rowTexts((ListView) detail.findViewById(R.id.product_list)).contains("牛肉面"));

		// pay: the Alipay stand-in answers that the user cancelled
		BackendStandIn.put("/api/common/scoreRedeem/user/getScore", "{\"currentScore\":\"0\",\"maximumUsable\":\"0\"}");
		BackendStandIn.put("/api/app/alipay/mixturePay", "{\"scorePayResult\":0,\"alipayResponse\":{\"payInfo\":\"order\"}}");
		findText(detail.findViewById(R.id.bottom_layout), "支付").performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.go_to_pay).performClick();
		AppDriver.pump(10);
		assertEquals("o1", lastRequest("/api/app/alipay/mixturePay").param("orderId"));
		// The order id and an order type of "12" reach the payment request.
		assertEquals("12", lastRequest("/api/app/alipay/mixturePay").param("orderType"));
		// The payment answer ends with the user-cancelled toast, and the order stays unpaid.
		assertEquals("用户中途取消", toast());

		findText(detail.findViewById(R.id.bottom_layout), "取消订单").performClick();
		next = AppDriver.nextStarted();
		assertEquals(CancelOrderActivity.class.getName(), next.getComponent().getClassName());
		CancelOrderActivity cancel = open(CancelOrderActivity.class, next);
		type(cancel, R.id.input_reason_et, "点错了");
		click(cancel, R.id.right_text);
		// Cancelling sends the order id as dishId once the reason is typed and confirmed.
		assertEquals("o1", lastRequest("/api/business/client/dishes/status/cancle").param("dishId"));
		assertEquals("订单取消成功", toast());

		BackendStandIn.put("/api/business/client/dishes/status/getById", order + "\"wait_comment\"}");
		// Reopened with status wait_comment, the bottom bar offers 评价.
		detail = open(OrderDetailActivity.class, new Intent(context, OrderDetailActivity.class).putExtra("orderId", "o1"));
		findText(detail.findViewById(R.id.bottom_layout), "评价").performClick();
		next = AppDriver.nextStarted();
		assertEquals(OrderEvaluateActivity.class.getName(), next.getComponent().getClassName());
		OrderEvaluateActivity rate = open(OrderEvaluateActivity.class, next);
		click(rate, R.id.submit_btn);
		// Submitting the rating sends the order id as dishId.
		assertEquals("o1", lastRequest("/api/business/client/dishes/status/comment").param("dishId"));
		assertEquals("订单评价成功", toast());
	}

	// ---- Coupons ----

	@Test
	public void couponListShowsTheCollegesCouponsAndOpensOne() {
		signIn();
		BackendStandIn.put("/api/business/client/coupon/getCouponsByCollegeId", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,"
				+ "\"list\":[{\"id\":\"cp1\",\"name\":\"满30减5\",\"reduction\":5.0,\"amount\":100,\"surplus\":40,\"obtain\":false,"
				+ "\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\"}}]}");
		CardListActivity screen = open(CardListActivity.class, new Intent(context, CardListActivity.class)
				.putExtra("longitude", 116.3).putExtra("latitude", 39.9));

		BackendStandIn.Request request = lastRequest("/api/business/client/coupon/getCouponsByCollegeId");
		assertEquals("116.3", request.param("longitude"));
		// The coupon list asks for page 1 with the list screen's coordinates.
		assertEquals("1", request.param("curPage"));
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// Builds the first data row, just after any header views.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		List<String> texts = new ArrayList<>();
		collect(row, texts);
		assertTrue(texts.toString(), texts.contains("老王面馆"));
		assertTrue(texts.toString(), texts.contains("满30减5"));
		// A coupon with obtain false shows the claim label 立即领取.
		assertTrue(texts.toString(), texts.contains("立即领取"));

		row.findViewById(R.id.rl).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(CardListDetailActivity.class.getName(), next.getComponent().getClassName());
		// The coupon detail receives the whole Coupon as the "item" extra.
		assertEquals("cp1", ((Coupon) next.getSerializableExtra("item")).getId());
	}

	@Test
	public void myDiscountCardOpensWithItsOwnIdAndData() {
		signIn();
		DIsCountCardListActivity cards = open(DIsCountCardListActivity.class, new Intent(context, DIsCountCardListActivity.class)
				.putExtra("latitude", 39.9).putExtra("longitude", 116.3));
		// right_text on the card list opens the user's own cards.
		click(cards, R.id.right_text);
		Intent next = AppDriver.nextStarted();
		assertEquals(MyDIsCountCardListActivity.class.getName(), next.getComponent().getClassName());
		BackendStandIn.put("/api/business/client/card/getCards", "{\"unObtainCount\":0,\"obtainList\":{\"curPage\":1,\"totalPage\":1,"
				+ "\"list\":[{\"startTime\":\"2024-01-01 00:00:00\",\"card\":{\"id\":\"dc7\",\"name\":\"会员八折\"},"
				+ "\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\"}}]}}");
		ListView list = (ListView) open(MyDIsCountCardListActivity.class, next).findViewById(R.id.listView);
		((ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).getChildAt(0).performClick();
		next = AppDriver.nextStarted();

		BackendStandIn.put("/api/business/client/card/getCardById", "{\"id\":\"dc7\",\"name\":\"会员八折\",\"discount\":8.0,"
				+ "\"obtain\":true,\"rule\":\"每桌一张\",\"startDate\":\"2024-01-01 00:00:00\",\"expiryDate\":\"2099-01-01 00:00:00\","
				+ "\"business\":{\"id\":\"b1\",\"address\":\"东门\",\"distancePresentation\":\"300m\"}}");
		ObtainCardInfoActivity card = open(ObtainCardInfoActivity.class, next);
		BackendStandIn.Request request = lastRequest("/api/business/client/card/getCardById");
		assertEquals("dc7", request.param("cardId"));
		// The card detail request carries the coordinates given to the card list, passed along
		// through the user's card list.
		assertEquals("39.9", request.param("latitude"));
		assertEquals("116.3", request.param("longitude"));
		List<String> texts = AppDriver.visibleTexts(card);
		// Discount 8.0 shows as 8.0折, and obtain true shows as 已领取.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("会员八折", "8.0折", "已领取", "每桌一张", "东门", "300m")));
	}

	// ---- Announcements; followed shops ----

	@Test
	public void announcementsListTheShopsNotices() {
		signIn();
		BackendStandIn.put("/api/business/client/announcement/getByCollege", "{\"list\":[{\"title\":\"五一优惠\",\"announcement\":\"全场八折\","
				+ "\"createTime\":\"2024-04-30\",\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\",\"distancePresentation\":\"300m\"}}]}");
		AnnouncementListActivity screen = open(AnnouncementListActivity.class, new Intent(context, AnnouncementListActivity.class)
				.putExtra("latitude", 39.9).putExtra("longitude", 116.3));

		BackendStandIn.Request request = lastRequest("/api/business/client/announcement/getByCollege");
		assertEquals("1", request.param("curPage"));
		assertEquals("116.3", request.param("longitude"));
		// The title shows the number of announcements in brackets: one notice gives 商家公告(1).
		assertEquals("商家公告(1)", ((TextView) screen.findViewById(R.id.titleTxt)).getText().toString());
		List<String> rows = rowTexts((ListView) screen.findViewById(R.id.announcement_list));
		assertTrue(rows.toString(), rows.contains("五一优惠"));
		assertTrue(rows.toString(), rows.contains("全场八折"));
	}

	@Test
	public void followedShopsCanBeUnfollowed() {
		signIn();
		BackendStandIn.put("/api/business/client/concern/getMyBusinessList", "[{\"id\":\"cc1\",\"businessId\":\"b1\","
				+ "\"business\":{\"id\":\"b1\",\"name\":\"老王面馆\",\"address\":\"东门\",\"industryName\":\"餐饮\"}}]");
		BusinessConcernedActivity screen = open(BusinessConcernedActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.concerned_listView);
		// Builds the first followed-shop row, just after any header views.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		List<String> texts = new ArrayList<>();
		collect(row, texts);
		assertTrue(texts.toString(), texts.contains("老王面馆"));

		row.findViewById(R.id.cancel_concern_btn).performClick();
		// Presses the confirm button the screen exposes as okButton after the unfollow click.
		screen.okButton.performClick();
		AppDriver.pump(10);
		// The unfollow is a POST carrying the shop's businessId, not the follow record's id cc1.
		BackendStandIn.Request cancel = lastRequest("/api/business/client/concern/cancle");
		assertEquals("POST", cancel.method);
		assertEquals("b1", cancel.param("businessId"));
		long reloads = BackendStandIn.requests().stream().filter(r -> r.path.equals("/api/business/client/concern/getMyBusinessList")).count();
		// One load when the screen opens and one reload after the unfollow.
		assertEquals(2, reloads);
	}

	// ---- Become a delivery man ----

	@Test
	public void deliveryApplicationSendsTheFormOnceAgreed() {
		signIn();
		ApplyDeliveryActivity screen = open(ApplyDeliveryActivity.class);
		type(screen, R.id.et_address, "3号楼201");
		((RadioButton) screen.findViewById(R.id.free_time2_radio)).setChecked(true);
		((RadioButton) screen.findViewById(R.id.health1_radio)).setChecked(true);
		((RadioButton) screen.findViewById(R.id.contagion2_radio)).setChecked(true);
		((CheckBox) screen.findViewById(R.id.agreement_box)).setChecked(true);
		click(screen, R.id.submit_tv);

		BackendStandIn.Request apply = lastRequest("/api/business/takeout/deliverymanApply/insertOrUpdate");
		assertEquals("POST", apply.method);
		assertTrue(apply.json, apply.json.contains("\"address\":\"3号楼201\""));
		// The radio number minus one is what is sent: free_time2 gives freeTime 1, health1 gives
		// physicalState 0 and contagion2 gives infectious 1.
		assertTrue(apply.json, apply.json.contains("\"freeTime\":1"));
		assertTrue(apply.json, apply.json.contains("\"physicalState\":0"));
		assertTrue(apply.json, apply.json.contains("\"infectious\":1"));
		clickInDialog("关闭");
		// Closing the success dialog finishes the form.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void deliveryApplicationNeedsAgreementAndChoices() {
		signIn();
		ApplyDeliveryActivity screen = open(ApplyDeliveryActivity.class);
		click(screen, R.id.submit_tv);
		// The agreement is checked first, then the free time, then the health choice. Each missing
		// one stops the submit with its own toast.
		assertEquals("同意本协议才能申请配送员哦", toast());
		((CheckBox) screen.findViewById(R.id.agreement_box)).setChecked(true);
		click(screen, R.id.submit_tv);
		assertEquals("请选择空闲时间", toast());
		((RadioButton) screen.findViewById(R.id.free_time1_radio)).setChecked(true);
		click(screen, R.id.submit_tv);
		assertEquals("请选择身体状况", toast());
		// None of the refused submits sent the application.
		assertNull(lastRequest("/api/business/takeout/deliverymanApply/insertOrUpdate"));
	}

	// ---- Delivery man grabs an order ----

	@Test
	public void deliveryManGrabsAnOpenOrder() {
		signIn();
		BackendStandIn.put("/api/business/takeout/deliveryman/getPage", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
				+ "{\"dishId\":\"d1\",\"status\":\"can_grab\",\"fromAddress\":\"东门老王面馆\",\"toAddress\":\"3号楼\",\"goods\":\"牛肉面x2\","
				+ "\"businessName\":\"老王面馆\",\"cost\":3.0,\"needTime\":30}]}");
		DeliveryListForDeliveryManActivity screen = open(DeliveryListForDeliveryManActivity.class,
				new Intent(context, DeliveryListForDeliveryManActivity.class).putExtra("applyDeliverystate", 1));
		// With applyDeliverystate 1 the list first shows a notice dialog, which must be closed
		// before the list checks.
		clickInDialog("知道了");
		AppDriver.pump(5);

		assertEquals("1", lastRequest("/api/business/takeout/deliveryman/getPage").param("curPage"));
		ListView list = (ListView) screen.findViewById(R.id.listView);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		List<String> texts = new ArrayList<>();
		collect(row, texts);
		assertTrue(texts.toString(), texts.contains("牛肉面x2"));
		// needTime 30 shows as 30分钟内送达.
		assertTrue(texts.toString(), texts.contains("30分钟内送达"));

		row.findViewById(R.id.button_tv).performClick();
		// Grabbing asks for confirmation, and the POST goes out only after 继续抢.
		clickInDialog("继续抢");
		BackendStandIn.Request grab = lastRequest("/api/business/takeout/deliveryman/grab");
		assertEquals("POST", grab.method);
		assertEquals("d1", grab.param("dishId"));
		assertEquals("抢单成功", toast());
	}

	@Test
	public void deliveryManIncomeShowsTheTotalBesideTheTotalCount() {
		signIn();
		DeliveryListForDeliveryManActivity screen = open(DeliveryListForDeliveryManActivity.class,
				new Intent(context, DeliveryListForDeliveryManActivity.class).putExtra("applyDeliverystate", 1));
		clickInDialog("知道了");
		click(screen, R.id.income_statistics_tv);
		Intent next = AppDriver.nextStarted();
		assertEquals(DeliveryListForInComeStatisticsActivity.class.getName(), next.getComponent().getClassName());

		BackendStandIn.put("/api/business/takeout/deliveryman/getStatistics",
				"{\"todayCount\":1,\"todayCost\":\"4.00\",\"totalCount\":30,\"totalCost\":\"120.00\"}");
		List<String> texts = AppDriver.visibleTexts(open(DeliveryListForInComeStatisticsActivity.class, next));
		// The totals show as two texts: 总接单30单 for the count and ,总收入120.00元 for the income, with
		// its leading comma.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("总接单30单", ",总收入120.00元")));
	}

	@Test
	public void deliveryManListRefusesAMissingState() {
		signIn();
		DeliveryListForDeliveryManActivity screen = open(DeliveryListForDeliveryManActivity.class);
		// Without applyDeliverystate the screen toasts and finishes.
		assertEquals("参数错误，请返回重试", toast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void reservationCardLabelOpensTheCardPicker() {
		ResevationActivity screen = openReservation();
		Product noodles = new Product();
		noodles.setId("p1");
		noodles.setPrice(50);
		noodles.setPickCount(1);
		ProductCategory category = new ProductCategory();
		category.setProducts(new Product[] { noodles });
		click(screen, R.id.pick_product_tv);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("pick", new ArrayList<>(Arrays.asList(category))));
		// After a product is picked, the card count label opens the unused-card picker for a
		// result.
		click(screen, R.id.tvDiscountNum);
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull(picker);
		assertEquals(MyUnUseDIsCountCardListActivity.class.getName(), picker.intent.getComponent().getClassName());
	}

	@Test
	public void unusedCardSearchSendsTheTypedText() {
		signIn();
		BackendStandIn.put("/api/business/client/dishes/getCardList", "[]");
		MyUnUseDIsCountCardListActivity screen = open(MyUnUseDIsCountCardListActivity.class,
				new Intent(context, MyUnUseDIsCountCardListActivity.class).putExtra("busId", "b1"));
		TextView search = (TextView) screen.findViewById(R.id.search_edit);
		search.setText("面");
		// The search runs from the keyboard's search action with the typed text.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.pump(10);
		assertEquals("面", lastRequest("/api/business/client/dishes/getCardList").param("search"));
	}

	@Test
	public void myOrdersOpenedOnATabRefreshThatTab() {
		signIn();
		BackendStandIn.put("/api/business/client/dishes/status/getList", "{\"totalPage\":1,\"list\":[]}");
		MyOrderListActivity screen = open(MyOrderListActivity.class,
				new Intent(context, MyOrderListActivity.class).putExtra("tag", 3));
		screen.onRefresh();
		AppDriver.pump(10);
		assertEquals("wait_confirm", lastRequest("/api/business/client/dishes/status/getList").param("clientStatus"));
	}

	@Test
	public void deliveryManGrabSendsTheCourierPositionNotThePickupPlace() {
		signIn();
		BackendStandIn.put("/api/business/takeout/deliveryman/getPage", "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
				+ "{\"dishId\":\"d1\",\"status\":\"can_grab\",\"fromAddress\":\"东门\",\"fromLatitude\":30.6,\"fromLongitude\":114.3,"
				+ "\"toAddress\":\"3号楼\",\"needTime\":30}]}");
		DeliveryListForDeliveryManActivity screen = open(DeliveryListForDeliveryManActivity.class,
				new Intent(context, DeliveryListForDeliveryManActivity.class).putExtra("applyDeliverystate", 1));
		clickInDialog("知道了");
		AppDriver.pump(5);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.button_tv).performClick();
		clickInDialog("继续抢");
		BackendStandIn.Request grab = lastRequest("/api/business/takeout/deliveryman/grab");
		// The order's from coordinates are 30.6 and 114.3, yet the grab must carry 39.915 and
		// 116.404, so it must not echo the pickup place.
		assertEquals("39.915", grab.param("latitude"));
		assertEquals("116.404", grab.param("longitude"));
	}

	@Test
	public void deliveryAddressMapPointIsNamedAndReturned() {
		signIn();
		PickerSchoolCoordActivity map = open(PickerSchoolCoordActivity.class, new Intent(context, PickerSchoolCoordActivity.class)
				.putExtra("latitude", 34.25).putExtra("longitude", 108.95));
		// right_text is taken from the R class of the com.brabeno.app.sxsfdx package, not from the
		// app's own R.
		click(map, com.brabeno.app.sxsfdx.R.id.right_text);
		// The point must be named before it is returned, so clicking right_text must open an info
		// window on the map.
		InfoWindow naming = ((MapView) map.findViewById(R.id.mv_mapview)).getMap().getInfoWindow();
		assertNotNull("保存 shows no naming window", naming);
		((EditText) naming.getView().findViewById(R.id.edit_text)).setText("3号楼");
		naming.getView().findViewById(R.id.ok_button).performClick();
		// The typed name comes back as the "address" extra in the result.
		assertEquals("3号楼", shadowOf(map).getResultIntent().getStringExtra("address"));
	}
}
