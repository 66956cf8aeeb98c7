/*
 * Shows the signed-in user's obtained discount cards as a paged, pull-to-refresh list that can be
 * filtered by a search term, and links to a separate screen of unclaimed cards. Creation,
 * pull-to-refresh, the keyboard search action and returning from the unclaimed screen all reset to
 * page 1 and call one loader; pull-up asks it for the next page. The loader's callback reads the
 * shared isRefresh and isLoadMore flags to decide whether to replace or extend cardList, which
 * CardAdapter renders. Tapping a row opens the card detail screen with the card and the
 * coordinates this screen received.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的折扣卡列表
 * */
public class MyDIsCountCardListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	/**
	 * Kept so CardAdapter can inflate rows from the activity context.
	 */
	private Context mContext;
	private XSwipeMenuListView listView;
	private CardAdapter adapter;

	private EditText searchEdit;
	/**
	 * Shared between the adapter and the request callback: a refresh clears it and each successful
	 * page appends to it.
	 */
	private List<MembershipCard> cardList = new ArrayList<MembershipCard>();
	/**
	 * When true, the next response replaces the list. It is also set before opening the
	 * unclaimed-card screen, so onResume reloads page 1 on return.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * onLoadMore advances this before the request, and a successful response overwrites it with
	 * the server's curPage. totalPage starts at 1, so a pull-up before any response is refused.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	private TextView unObtainTv;
	/**
	 * Both default to 0 when the intent carries no coordinates. They are only forwarded to the
	 * detail screen.
	 */
	private double latitude = 0;
	private double longitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_discount_list_layout);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		mContext = this;
		initTitle();
		initViews();
		// The first load leaves isRefresh false, so its page is appended to the still empty list.
		getunObtainDisCountCards("",currentPage);// 获取折扣卡列表方法
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		TextView rightText = (TextView) findViewById(R.id.right_text);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("我的折扣卡");
		rightText.setVisibility(View.GONE);
		rightText.setText("我的");
		rightText.setTextSize(22);

		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, but isRefresh is still false then, so no second
		// request is sent.
		if(isRefresh){
			currentPage = 1;
			getunObtainDisCountCards("",currentPage);//获取折扣卡列表方法
		}
	}
	private void initViews() {
		unObtainTv = (TextView) findViewById(R.id.un_obtain_count);
		unObtainTv.setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard search action starts a search. onRefresh rereads the text box
				// itself.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 获取输入法管理对象，当软键盘显示的时候返回true，隐藏的时候返回false
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						// 隐藏软键盘
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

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
			// The unclaimed count shown here can change on that screen, so flag a reload for
			// onResume.
			isRefresh = true;
			Intent intent = new Intent(this,MyUnObtainDIsCountCardListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 is requested with the current search text, and the list is cleared only once the
		// response arrives.
		isRefresh = true;
		currentPage = 1;
		String search = searchEdit.getText().toString();
		if (search == null) {
			search = "";
		}
		getunObtainDisCountCards(search, currentPage);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// Example: with currentPage 3 and totalPage 3, this gives 4 > 3, so a toast is shown and
		// the page returns to 3 without any request.
		currentPage = currentPage + 1;
		if (currentPage > totalPage) {
			showCustomToast("没有更多数据了");
			currentPage = currentPage - 1;
			isLoadMore = false;//数据已经加载完了，不再做进一步的加载
			listView.stopLoadMore();
		} else {
			String search = searchEdit.getText().toString();
			if (search == null) {
				search = "";
			}
			getunObtainDisCountCards(search, currentPage);
		}
	}
	/**
	 * 获取折扣卡列表
	 * */
	private void getunObtainDisCountCards(String search, int page) {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// tokenId and userId are added only when checkUserState is true. Otherwise the request
		// carries just the page and the search term.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
		}
		params.addQueryStringParameter("curPage", page + "");
		// An empty search term is left out of the query entirely.
		if (search != null && !"".equals(search)) {
			params.addQueryStringParameter("search", search);
		}
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/business/client/card/getCards",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(result);
							int code = object.optInt("code");
							if (code == 200) {
								JSONObject obj = object.getJSONObject("body");
								// getInt and getJSONObject throw JSONException when a key is
								// missing, which sends the flow to the catch block below.
								int unObtainCount = obj.getInt("unObtainCount");
								unObtainTv.setText("你还有" + unObtainCount
										+ "张折扣卡未领取");
								unObtainTv.setTextColor(Color.RED);
								JSONObject jsonObject = obj
										.getJSONObject("obtainList");
								// The server's page numbers replace the local ones, so later
								// pull-ups follow what the server reports.
								currentPage = jsonObject.getInt("curPage");
								totalPage = jsonObject.getInt("totalPage");
								List<MembershipCard> list = (List<MembershipCard>) JSONBuilder
										.getBuilder().jsonToObjects(
												jsonObject.get("list")
														.toString(),
												MembershipCard.class);

								// Clearing happens after parsing, so the old rows stay visible
								// until the new page has been read.
								if (isRefresh) {
									isRefresh = false;
									listView.stopRefresh();
									cardList.clear();
								}
								if (isLoadMore) {
									isLoadMore = false;
									listView.stopLoadMore();
								}

								// A page with no items adds nothing and leaves the adapter
								// untouched.
								if (list != null && list.size() > 0) {
									cardList.addAll(list);
									adapter.notifyDataSetChanged();
								}
							} else {
								if (isRefresh) {
									isRefresh = false;
									listView.stopRefresh();
									cardList.clear();
								}
								if (isLoadMore) {
									isLoadMore = false;
									listView.stopLoadMore();
									// This undoes the advance made in onLoadMore, so the same page
									// is requested again on the next pull-up. Example: 3 goes back
									// to 2.
									currentPage = currentPage - 1;
								}
								showCustomToast("获取数据失败," + code + ":"
										+ object.getString("message"));
							}
						} catch (JSONException e) {
							// A malformed body is handled like a server error, and the list is
							// cleared only for a refresh.
							stopProcess();
							e.printStackTrace();
							if (isRefresh) {
								isRefresh = false;
								listView.stopRefresh();
								cardList.clear();
							}
							if (isLoadMore) {
								isLoadMore = false;
								listView.stopLoadMore();
								currentPage = currentPage - 1;
							}
							showCustomToast("获取数据失败," + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On a network failure the current rows are kept, even for a refresh. Only
						// the pull indicators are stopped and a pending page advance is undone.
						stopProcess();
						showCustomToast("获取数据失败," + e.getMessage());
						if (isRefresh) {
							isRefresh = false;
							listView.stopRefresh();
						}
						if (isLoadMore) {
							isLoadMore = false;
							listView.stopLoadMore();
							currentPage = currentPage - 1;
						}

					}
				});

	}

	class CardAdapter extends BaseAdapter {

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
			// The row position is used as the id, so ids shift whenever cardList is cleared or
			// changed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row is reused as is. Every field below is set on each call so no stale
			// values from an earlier card remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_discount_item_layout, null);
			}

			final CircleImageView iamge = (CircleImageView) convertView
					.findViewById(R.id.card_icon_iv);
			final TextView biz_name_tv = (TextView) convertView
					.findViewById(R.id.biz_name_tv);
			final TextView card_discount_tv = (TextView) convertView
					.findViewById(R.id.card_discount_tv);
			final TextView card_name_tv = (TextView) convertView
					.findViewById(R.id.card_name_tv);
			final MembershipCard card = cardList.get(position);
			BusinessCard images = card.getCard();
			// With no card data, an empty URL is passed to the image loader.
			String url = "";
			if(images != null){
				url = images.getImageUrl();
			}
			ImageLoader.getInstance().displayImage(
					url, iamge,
					App.getImageLoaderDisplayOpition());
			
			Business busi = card.getBusiness();
			if(busi != null){
				biz_name_tv.setText(busi.getName());
			}else{
				biz_name_tv.setText("");
			}
			
			// The discount and description both come from the nested card. Example: a discount of
			// 8 is shown as 8 followed by the discount suffix.
			if (images != null) {
				card_discount_tv.setText(images
						.getDiscount() + "折");
				card_name_tv.setText(images
						.getDescription());
			} else {
				card_discount_tv.setText("");
				card_name_tv.setText("");
			}
			// Rows alternate backgrounds: even positions such as 0 and 2 get bg2, and odd
			// positions get bg1.
			int py = position % 2;
			if (py == 0) {
				card_name_tv.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.my_discount_item_bg2));
			} else {
				card_name_tv.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.my_discount_item_bg1));
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							MyDIsCountCardListActivity.this,
							ObtainCardInfoActivity.class);
					// The detail screen gets the row's card together with the coordinates this
					// activity received at creation.
					intent.putExtra("membercard", card);
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}
}
