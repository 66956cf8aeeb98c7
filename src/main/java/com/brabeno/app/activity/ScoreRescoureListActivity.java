/*
 * Shows a user's points in two tabs. The first is a paged list of point entries. The second is a
 * paged list of redemption records with a bar of summary totals above it. onCreate binds the
 * views, sets up the title and both swipe lists, then calls onRefresh. That call resets to page 1
 * and loads both the summary and the list for the current tab. Pulls, the keyboard search key and
 * tab taps all lead into getMyScoreList or getUseRecordList. Their callbacks update the shared
 * paging fields and the isRefresh and isLoadMore flags, then notify the matching adapter. Both
 * lists share these fields, so the tab field decides which request and which list view they apply
 * to.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.Administrator.mybill.UserPayRecord;
import com.brabeno.app.activity.Administrator.scoreRole.UserScoreRedeemRecordInfo;
import com.brabeno.app.model.UserScoreDetail;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Both swipe lists report to this one listener. onRefresh and onLoadMore use tab, not the list
 * that fired, to pick what to load.
 */
public class ScoreRescoureListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	/**
	 * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
	 */
	@Bind(R.id.left_button)
	ImageButton leftButton;

	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;

	@Bind(R.id.right_text)
	TextView right_text;

	@Bind(R.id.et_search)EditText mIvSearch;

	@Bind(com.brabeno.app.R.id.tv_history_score)TextView tv_history_score;

	@Bind(com.brabeno.app.R.id.tv_surplus_score)TextView tv_surplus_score;

	@Bind(com.brabeno.app.R.id.tv_tab_1)RadioButton tv_tab_1;

	@Bind(com.brabeno.app.R.id.tv_tab_2)RadioButton tv_tab_2;

	@Bind(com.brabeno.app.R.id.tv_use_time)TextView tv_use_time;

	@Bind(com.brabeno.app.R.id.tv_used_score)TextView tv_used_score;

	@Bind(com.brabeno.app.R.id.radiogroup)RadioGroup radiogroup;

	@Bind(com.brabeno.app.R.id.title_bottom_layout)LinearLayout title_bottom_layout;

	@Bind(com.brabeno.app.R.id.score_from_list1)XSwipeMenuListView score_module_list1;
	
	@Bind(com.brabeno.app.R.id.score_from_list2)XSwipeMenuListView score_module_list2;

	/**
	 * Each adapter reads one of the two lists below directly. A change to a list shows only after
	 * the matching notifyDataSetChanged call.
	 */
	private ModuleActionAdapter adapter;
	private UseRecordAdapter adapter2;

	/**
	 * Backing data for the two list views. A refresh that returns rows replaces the contents, and
	 * a load-more appends to them.
	 */
	private List<UserScoreDetail> scoreDetailList = new ArrayList<UserScoreDetail>();
	private List<UserPayRecord> scoreUsedlList = new ArrayList<UserPayRecord>();

	/**
	 * Holds the page last requested or last reported by the server. onLoadMore raises it before a
	 * request, and the failure paths lower it again to undo that step.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Page count from the last list response. It is 0 until a response arrives, so before then
	 * onLoadMore treats the current page as the last one.
	 */
	private int totalPage = 0;
	/**
	 * Record which kind of request is in flight. The callbacks check them to stop the right list
	 * animation and to choose between replacing and appending, then reset them.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	//0-我的积分，1-使用记录
	private int tab = 0;

	/**
	 * Order matters here. The layout must be set before binding. The views must be bound, and
	 * initView must attach the adapters, before onRefresh reads mIvSearch and starts requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.score_form_list_layout);
		ButterKnife.bind(this);
		initTitle();
		initView();
		onRefresh();
	}

	/**
	 * right_text receives its text and a click listener but starts hidden. The rule screen in
	 * onClick opens only if that view is made visible.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我的积分");
		titleTxt.setTextColor(Color.WHITE);
		// The activity itself is the click listener, so taps arrive in onClick below.
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("积分规则");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	/**
	 * Both list views get this activity as their listener and start with pull-to-refresh and
	 * load-more enabled. The radio group decides which one is visible.
	 */
	private void initView() {
		adapter = new ModuleActionAdapter();
		score_module_list1.setAdapter(adapter);
		score_module_list1.setPullRefreshEnable(true);
		score_module_list1.setPullLoadEnable(true);
		score_module_list1.setXListViewListener(this);
		adapter2 = new UseRecordAdapter();
		score_module_list2.setAdapter(adapter2);
		score_module_list2.setPullRefreshEnable(true);
		score_module_list2.setPullLoadEnable(true);
		score_module_list2.setXListViewListener(this);
		// 搜索
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. Returning false for any other
				// action lets the default handling run.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){

					//隐藏软键盘
					InputMethodManager imm =  (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
					}

					// A search starts from page 1 as a refresh, so the callback replaces the
					// current list. Unlike onRefresh, this path checks no network state and does
					// not reload the summary totals.
					isRefresh = true;
					currentPage = 1;
					String search=mIvSearch.getText().toString();
					if(tab==0){
						getMyScoreList(currentPage,search);
					}else if(tab==1){
						getUseRecordList(currentPage,search);
					}
					return true;
				}
				return false;
			}
		});
		//点击事件
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					@IdRes int checkedId) {
				// isPressed is true only while the user touches the button. Checked-state changes
				// made from code are therefore ignored.
				View radioButton = ((View) ScoreRescoureListActivity.this
						.findViewById(checkedId));
				// 只处理用户点击引起的切换
				boolean isChick = radioButton.isPressed();
				
				if (isChick) {
					switch (checkedId) {
					// Tab 0 hides the summary bar and shows the entry list. Tab 1 shows both the
					// summary and the record list. Either case then reloads page 1 through
					// onRefresh.
					case com.brabeno.app.R.id.tv_tab_1:
						tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
						tv_tab_2.setTextColor(Color.parseColor("#333333"));
						tv_tab_1.setChecked(true);
						tv_tab_2.setChecked(false);
						tab = 0;
						title_bottom_layout.setVisibility(View.GONE);
						score_module_list1.setVisibility(View.VISIBLE);
						score_module_list2.setVisibility(View.GONE);
						onRefresh();
						break;
					case com.brabeno.app.R.id.tv_tab_2:
						tv_tab_1.setTextColor(Color.parseColor("#333333"));
						tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
						tv_tab_1.setChecked(false);
						tv_tab_2.setChecked(true);
						tab = 1;
						title_bottom_layout.setVisibility(View.VISIBLE);
						score_module_list1.setVisibility(View.GONE);
						score_module_list2.setVisibility(View.VISIBLE);
						onRefresh();
						break;
					default:
						break;
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		} else if (v == right_text) {
			startActivity(new Intent(this, ScoreRuleActivity.class));
		}
	}

	/**
	 * Loads the four summary totals shown above the record list. It sends tokenId, userId, curPage
	 * and, when it is not empty, search. Failures, parse errors and any code other than 200 do
	 * nothing, so the labels keep their previous text.
	 */
	private void getScoreUsedRecordInfo(int page,String search){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		params.addQueryStringParameter("curPage", page+"");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://score.service.example:8080/api/common/scoreRedeem/user/getRecordInfo", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int resultCode = obj.getInt("code");
							if (resultCode == 200) {
								// body is mapped to UserScoreRedeemRecordInfo. A null result fills
								// all four labels with 0 instead.
								UserScoreRedeemRecordInfo userScoreRedeemRecordInfo = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UserScoreRedeemRecordInfo.class);

								if(userScoreRedeemRecordInfo!=null){

									// Each label is built as HTML: the caption and unit get the
									// font color, while the number outside the font tags keeps the
									// view's own color. Html.fromHtml then renders it.
									String historyScore = "<font color=#5599e5>历史积分:</font>" + userScoreRedeemRecordInfo.getUserHistoryTotalScore() + "<font color=#5599e5>积分</font>";
									String surplusScore = "<font color=#5599e5>剩余积分:</font>" + userScoreRedeemRecordInfo.getUserSurplusScore() + "<font color=#5599e5>积分" + "</font>";
									String usetimes = "<font color=#5599e5>抵扣次数:</font>" + userScoreRedeemRecordInfo.getUserRedeemCount() + "<font color=#5599e5>次</font>";
									String useall = "<font color=#5599e5>使用合计:</font>" + userScoreRedeemRecordInfo.getUserRedeemAmount() + "<font color=#5599e5>分</font>";

									tv_history_score.setText(Html.fromHtml(historyScore));
									tv_surplus_score.setText(Html.fromHtml(surplusScore));
									tv_use_time.setText(Html.fromHtml(usetimes));
									tv_used_score.setText(Html.fromHtml(useall));

								}else{
									String historyScore = "<font color=#5599e5>历史积分:</font>" + 0 + "<font color=#5599e5>积分</font>";
									String surplusScore = "<font color=#5599e5>剩余积分:</font>" + 0 + "<font color=#5599e5>积分" + "</font>";
									String usetimes = "<font color=#5599e5>抵扣次数:</font>" + 0 + "<font color=#5599e5>次</font>";
									String useall = "<font color=#5599e5>使用合计:</font>" + 0 + "<font color=#5599e5>分</font>";

									tv_history_score.setText(Html.fromHtml(historyScore));
									tv_surplus_score.setText(Html.fromHtml(surplusScore));
									tv_use_time.setText(Html.fromHtml(usetimes));
									tv_used_score.setText(Html.fromHtml(useall));
								}


							}
						} catch (Exception e) {
							
						}

					}
				});
	}
	
	/**
	 * Requests one page of point entries, with only userId and curPage in the query. The
	 * showProcess here is ended by stopProcess in either callback.
	 */
	private void getMyScoreList(int page,String search) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("curPage", page+"");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://score.service.example:8080/api/common/user/score/getList", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String msg) {
						// Undoes the pending gesture. After a failed load-more, currentPage is
						// lowered so the next attempt asks for the same page. For example,
						// onLoadMore raises 2 to 3, page 3 fails, currentPage returns to 2, and
						// the next pull requests 3 again.
						if (isRefresh) {
							score_module_list1.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							score_module_list1.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int resultCode = obj.getInt("code");
							// Needs both code 200 and a body. The server's curPage then overwrites
							// currentPage.
							if (resultCode == 200
									&& obj.has("body")) {
								JSONObject jsonObject = obj
										.getJSONObject("body");
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								List<UserScoreDetail> userList = JSONBuilder
										.getBuilder().jsonToObjects(jsonObject.getString("list"),
												UserScoreDetail.class);
								// For a non-empty page, a refresh replaces the list and a
								// load-more appends to it.
								if (userList != null && userList.size() > 0) {
									if (isRefresh) {
										scoreDetailList.clear();
										scoreDetailList.addAll(userList);
										score_module_list1.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										scoreDetailList.addAll(userList);
										score_module_list1.stopLoadMore();
										isLoadMore = false;
									}
									adapter.notifyDataSetChanged();
								} else {
									// For an empty page, a refresh clears the list. A load-more
									// steps currentPage back by one and tells the user there is no
									// more data.
									if (isRefresh) {
										score_module_list1.stopRefresh();
										isRefresh = false;
										scoreDetailList.clear();
										adapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										currentPage--;
										score_module_list1.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								// Any other code shows the server's message and restores the
								// paging state the same way a failure does.
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									score_module_list1.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									currentPage--;
									score_module_list1.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// Parse errors land here and are handled like a failed request. These
							// include a missing pageSize, totalPage, curPage or list key.
							if (isRefresh) {
								score_module_list1.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								score_module_list1.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}

					}
				});
	}

	/**
	 * Follows the same flow as getMyScoreList but for redemption records. It also sends tokenId
	 * and the optional search. It accepts code 200 without checking for body, so a missing body
	 * ends in the catch block. A missing list key is treated like an empty page.
	 */
	private void getUseRecordList(int page,String search) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search", search);
		}
		params.addQueryStringParameter("curPage", page+"");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://score.service.example:8080/api/common/scoreRedeem/user/getRecord", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String msg) {
						if (isRefresh) {
							score_module_list2.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							score_module_list2.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int resultCode = obj.getInt("code");
							if (resultCode == 200) {
								JSONObject jsonObject = obj
										.getJSONObject("body");
								pageSize = jsonObject.getInt("pageSize");
								totalPage = jsonObject.getInt("totalPage");
								currentPage = jsonObject.getInt("curPage");
								if(jsonObject.has("list")){
									List<UserPayRecord> userList = JSONBuilder
											.getBuilder().jsonToObjects(jsonObject.getString("list"),
													UserPayRecord.class);
									if (userList != null && userList.size() > 0) {
										if (isRefresh) {
											scoreUsedlList.clear();
											scoreUsedlList.addAll(userList);
											score_module_list2.stopRefresh();
											isRefresh = false;
										}
										if (isLoadMore) {
											scoreUsedlList.addAll(userList);
											score_module_list2.stopLoadMore();
											isLoadMore = false;
										}
										adapter2.notifyDataSetChanged();
									} else {
										if (isRefresh) {
											score_module_list2.stopRefresh();
											isRefresh = false;
											scoreUsedlList.clear();
											adapter2.notifyDataSetChanged();
										}
										// On this path an empty load-more keeps the currentPage
										// taken from the response instead of stepping back.
										if (isLoadMore) {
											score_module_list2.stopLoadMore();
											isLoadMore = false;
											ToastUtil.showS(context, "没有数据了");
										}
									}
								}else{
									if (isRefresh) {
										score_module_list2.stopRefresh();
										isRefresh = false;
										scoreUsedlList.clear();
										adapter2.notifyDataSetChanged();
									}
									if (isLoadMore) {
										score_module_list2.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								showCustomToast(obj.optString("message"));
								if (isRefresh) {
									score_module_list2.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									currentPage--;
									score_module_list2.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							if (isRefresh) {
								score_module_list2.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								score_module_list2.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}

					}
				});
	}


	/**
	 * Without a network, only a toast is shown and isRefresh stays unset. Otherwise every refresh
	 * fetches the summary, whichever tab is shown, along with page 1 of the current tab's list.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			isRefresh = true;
			currentPage = 1;
			String search=mIvSearch.getText().toString();
			getScoreUsedRecordInfo(currentPage,search);
			if(tab==0){
				getMyScoreList(currentPage,search);
			}else if(tab==1){
				getUseRecordList(currentPage,search);
			}
		}
	}

	/**
	 * Example: with totalPage 3, a currentPage of 2 becomes 3 and page 3 is requested. At
	 * currentPage 3, the last-page toast shows and both lists stop their load-more animation,
	 * since either one may be the visible list.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			score_module_list1.stopLoadMore();
			score_module_list2.stopLoadMore();
			isLoadMore = false;
		} else {
			isLoadMore = true;
			currentPage++;
			String search=mIvSearch.getText().toString();
			if(tab==0){
				getMyScoreList(currentPage,search);
			}else if(tab==1){
				getUseRecordList(currentPage,search);
			}
		}
	}

	/**
	 * Renders rows from scoreDetailList. The position serves as the item id, so ids shift whenever
	 * the list is replaced.
	 */
	class ModuleActionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scoreDetailList.size();
		}

		@Override
		public Object getItem(int position) {
			return scoreDetailList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated without a parent only when no recycled view is offered. Its child
			// views are looked up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						ScoreRescoureListActivity.this).inflate(
						com.brabeno.app.R.layout.score_list_litem_layout, null);
			}
			TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
			TextView operation_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.operation_tv);
			TextView score_tv = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.score_tv);
			UserScoreDetail detail = scoreDetailList.get(position);
			time_tv.setText(detail.getCreateTime());
			// The module name and the action share one view on two lines, and the score gets a
			// unit suffix.
			operation_tv.setText(detail.getModuleName() + "\n"
					+ detail.getAction());
			score_tv.setText(detail.getScore() + "分");
			return convertView;
		}

	}

	/**
	 * Renders rows from scoreUsedlList, each with a 1-based running number taken from the
	 * position, so position 0 shows 1.
	 */
	class UseRecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scoreUsedlList.size();
		}

		@Override
		public Object getItem(int position) {
			return scoreUsedlList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(
						ScoreRescoureListActivity.this).inflate(
						com.brabeno.app.R.layout.score_use_record_list_litem_layout, null);
			}
			TextView sort_no_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_no_tv);
			TextView pay_time_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.pay_time_tv);
			TextView tv_source = (TextView) convertView
					.findViewById(com.brabeno.app.R.id.tv_source);
			TextView tv_oder_num = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_oder_num);
			TextView tv_score = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_score);
			TextView tv_money = (TextView) convertView.findViewById(com.brabeno.app.R.id.tv_money);
			UserPayRecord detail = scoreUsedlList.get(position);
			sort_no_tv.setText(""+(position+1));
			pay_time_tv.setText(detail.getPayTime());
			// Source codes map to fixed labels, and any other code leaves tv_source unchanged.
			switch(detail.getSource()){
			case 11:
				tv_source.setText("文献共享订单");
				break;
			case 12:
				tv_source.setText("餐饮订单");
				break;
			case 13:
				tv_source.setText("顺车订单");
				break;
			case 14:
				tv_source.setText("卧具订单");
				break;
			case 16:
				tv_source.setText("能耗充值");
				break;
			case 17:
				tv_source.setText("通勤车订单");
				break;
			case 20:
				tv_source.setText("配送费收入");
				break;
			default:
				break;
			}
			// Concatenating with an empty string turns the values into text. An int passed
			// straight to setText would be taken as a string resource id.
			tv_score.setText(""+detail.getScoreRedeem());
			tv_oder_num.setText(detail.getOrderNo());
			tv_money.setText(""+detail.getAmount());
			return convertView;
		}

	}

}
