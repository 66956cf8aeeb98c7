/*
 * Shows one business's coupons for the signed-in user, fetched page by page from a remote endpoint
 * and queried with the order total and an optional search term. onCreate reads the business id and
 * price from the launching intent, builds the title bar and list, then requests page one. The
 * search key, onRefresh, onLoadMore and onResume all lead into getunObtainCoupons. The shared
 * isRefresh and isLoadMore flags tell the response callback whether to clear the list first, which
 * list animation to stop, and whether to roll currentPage back on failure. Checking a row's box
 * returns that coupon to the caller as the activity result.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.CardListDetailActivity;
import com.brabeno.app.activity.BusinessCircleClient.MyUnObtainDIsCountCardListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUnUseCouponListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	/**
	 * Backing data for CardAdapter. A refresh response clears it, whether it succeeds, returns an
	 * error code or fails to parse, and each non-empty page is appended to it.
	 */
	private List<Coupon> cardList = new ArrayList<Coupon>();

	private Context mContext;
	private XSwipeMenuListView listView;
	private CardAdapter adapter;

	/**
	 * Set by onRefresh and by tapping the unobtained-count view, then cleared by the response
	 * callback; onResume reloads only while it is still true.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Pages are 1-based; onLoadMore compares the incremented page against totalPage to decide
	 * whether to request more.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	private TextView unObtainTv;
	private EditText searchEdit;
	private String  busId;
	/**
	 * Defaults to 0.0 when the extra is absent; sent as the "price" parameter by string
	 * concatenation, so 35.5 becomes "35.5".
	 */
	private double  allPrice = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_can_use_discount_layout);

		busId = getIntent().getStringExtra("busId");
		allPrice = getIntent().getDoubleExtra("allPrice", 0.0);

		mContext = this;
		initTitle();
		initViews();
		// The first load sets neither flag, so the callback appends to the empty list without
		// clearing it or stopping any list animation.
		getunObtainCoupons("",currentPage);
	}
	private void initTitle() {
		ImageButton backBtn = (ImageButton) findViewById(R.id.left_button);
		TextView backTxt = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		TextView rightText = (TextView) findViewById(R.id.right_text);
		backBtn.setVisibility(View.VISIBLE);
		backTxt.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(0xffffffff);
		titleText.setText("我的优惠券");
		rightText.setVisibility(View.GONE);
		rightText.setText("我的");
		rightText.setTextSize(22f);

		// The back text and right text are hidden but still routed to onClick, which handles only
		// left_button and un_obtain_count.
		backBtn.setOnClickListener(this);
		backTxt.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// After returning from the unobtained-coupon screen the flag is still true, so this
		// reloads page 1 and the callback clears the old rows before adding the new ones.
		if(isRefresh){
			currentPage = 1;
			getunObtainCoupons("",currentPage);
		}
	}
	private void initViews() {
		unObtainTv = (TextView) findViewById(R.id.un_obtain_count);
		unObtainTv.setOnClickListener(this);

		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
		// Pull gestures are off, so onRefresh is reached here only through the search key.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; returning false for any other action leaves
				// it to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
					}
					// Reuses onRefresh so a new search restarts at page 1 and replaces the list
					// instead of appending.
					onRefresh();

					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.un_obtain_count:
			// Set before leaving so that onResume reloads page 1 when the user comes back.
			isRefresh = true;
			Intent intent = new Intent(this,MyUnObtainDIsCountCardListActivity.class);
			startActivity(intent);
			break;
		}
	}


	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String search = searchEdit.getText().toString();
		if(search == null){
			search = "";
		}
		getunObtainCoupons(search,currentPage);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// Example: with currentPage 1 and totalPage 1, the page becomes 2, which exceeds 1, so a
		// toast shows, the page returns to 1 and no request is sent.
		currentPage++;
		if(currentPage > totalPage){
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore = false;
			listView.stopLoadMore();
		}else{
			String search = searchEdit.getText().toString();
			if(search == null){
				search = "";
			}
			getunObtainCoupons(search ,currentPage);
		}
	}

	/**
	 * Shows the progress indicator first. When checkUserState passes, it sends the token and user
	 * id from AppConstants.TOKENINFO with the business id, price and search text; otherwise it
	 * opens LoginActivity and returns without a request.
	 */
	private void getunObtainCoupons(String search,int page){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
			if (checkUserState()) {
				params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
				params.addQueryStringParameter("businessId", busId);
				params.addQueryStringParameter("price", allPrice + "");
				params.addQueryStringParameter("search", search);
			}else{
				if(!checkUserState()){
					startActivity(new Intent(this, LoginActivity.class));
					return;
				}
			}
		http.send(HttpRequest.HttpMethod.POST,

				"http://social.example:8080/api/business/client/dishes/getCouponList",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							// Only code 200 counts as success; the "body" value is converted into
							// Coupon objects by JSONBuilder.
							if (object.optInt("code") == 200) {
								List<Coupon> list = JSONBuilder.getBuilder().jsonToObjects(object.get("body").toString(),Coupon.class);
								// Clearing only on refresh is what lets a load-more response
								// append to the rows already shown.
								if(isRefresh){
									isRefresh = false;
									listView.stopRefresh();
									cardList.clear();
								}
								if(isLoadMore){
									isLoadMore = false;
									listView.stopLoadMore();
								}
								// A null or empty page leaves the rows and the adapter untouched.
								if(list != null && list.size() > 0){
									cardList.addAll(list);
									adapter.notifyDataSetChanged();
								}
								stopProcess();
							}else{
								stopProcess();
								if(isRefresh){
									isRefresh = false;
									listView.stopRefresh();
									cardList.clear();
								}
								if(isLoadMore){
									isLoadMore = false;
									listView.stopLoadMore();
									// Undoes the increment made in onLoadMore, so a retry asks for
									// the same page again.
									currentPage--;
								}
								// If "message" is missing, getString throws and the catch block
								// shows the exception text instead; both flags are already cleared
								// by then, so nothing is reverted twice.
								showCustomToast("获取数据失败,"+object.optInt("code")+":"+object.getString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							if(isRefresh){
								isRefresh = false;
								listView.stopRefresh();
								cardList.clear();
							}
							if(isLoadMore){
								isLoadMore = false;
								listView.stopLoadMore();
								currentPage--;
							}
							showCustomToast("获取数据失败,"+e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败,"+e.getMessage());
						// A transport failure stops the refresh animation but, unlike the error
						// branches above, keeps the existing rows.
						if(isRefresh){
							isRefresh = false;
							listView.stopRefresh();
						}
						if(isLoadMore){
							isLoadMore = false;
							listView.stopLoadMore();
							currentPage--;
						}
					}
				});

	}


	class CardAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return cardList.size();
		}
		@Override
		public Object getItem(int position) {
			return cardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// A view is inflated only when none is recycled; the lookups and listeners below
				// run on every call, so a reused row is bound to its current coupon.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_can_use_discount_list_item_layout,null);
			}
			ImageView cardIcon = (ImageView) convertView.findViewById(R.id.card_icon_iv);
			cardIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.busi_coupon));
			TextView discount_name_tv =  (TextView) convertView.findViewById(R.id.discount_name_tv);
			TextView discount_value_tv = (TextView)convertView.findViewById(R.id.discount_value_tv);
			TextView expire_time_tv = (TextView) convertView.findViewById(R.id.expire_time_tv);
			CheckBox check_box_button = (CheckBox) convertView.findViewById(R.id.check_box_button);

			final Coupon card = cardList.get(position);
			discount_name_tv.setText(card.getName());
			// Example: full 100 with reduction 20 shows a spend-100-save-20 label, while full 0
			// shows only the amount 20 after the yuan sign.
			if(card.getFull() > 0){
				discount_value_tv.setText("满" + card.getFull() + "减" + card.getReduction());
			}else{
				discount_value_tv.setText("￥" + card.getReduction());
			}
			expire_time_tv.setText(card.getExpiryDate());

			// Checking a coupon returns it to the caller and closes the list
			check_box_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Intent intent = new Intent();
					// putExtra takes the coupon as a Serializable or Parcelable, and the caller
					// reads it under the "coupon" key.
					intent.putExtra("coupon", card);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			// Tapping the row outside the checkbox opens the detail screen with the coupon id
			// under "couponId", using request code 1101.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, CardListDetailActivity.class);
					if (card != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("couponId", card.getId());
						i.putExtras(bundle);
						startActivityForResult(i,1101);
					}
				}
			});
			return convertView;
		}
	}
}
