/*
 * Screen for viewing and editing two sets of restaurant rating standards: a score for each star
 * level, and a score range for each star count. onCreate binds the views and starts two GET
 * requests. A successful response with a non-empty list builds an adapter over that list and puts
 * it on its list view. Text watchers in each row write edits straight into the adapter's list
 * objects. The two save buttons wrap that same list in a small value object, POST it as JSON and
 * reload the list when the server returns code 200. The adapter fields stay null until a load
 * succeeds, and saving is skipped while they are null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeHealthFood.bean.ReviewStarRate;
import com.brabeno.app.activity.CollegeHealthFood.bean.ReviewStarRateSection;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 餐馆评分标准设置
 *
 */
public class BusinessRatingBarActivity extends NormalActivity {

	/**
	 * These fields are filled by ButterKnife.bind in onCreate; before that call they are null.
	 */
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.save1)
	TextView save1;
	@Bind(R.id.listview1)
	NoScrollListView listview1;
	@Bind(R.id.save2)
	TextView save2;
	@Bind(R.id.listview2)
	NoScrollListView listview2;
	/**
	 * Each adapter is replaced on every successful load, so a save always sends the list from the
	 * latest load plus any edits made since.
	 */
	StarRateAdapter starRateAdapter;
	StarRateSectionAdapter starRateSectionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before ButterKnife.bind, which looks the views up in the
		// inflated layout; initTitle and initView then rely on the bound fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_rating_bar_layout);
		ButterKnife.bind(this);
		initTitle();
		initView();

		//获取星级评分标准
		getStarRate();
		//获取分数区间评分标准
		getStarRateSection();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("餐馆评价标准");
		titleTxt.setTextColor(0xffffffff);
		leftButton.setOnClickListener(this);
		// The right-hand text is hidden, and onClick has no case for its id, so a click on it
		// would fall through to default.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(0xffffffff);
		right_text.setTextSize(14f);
		right_text.setOnClickListener(this);
	}

	private void initView() {
		save1.setOnClickListener(this);
		save2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks are dispatched by view id: back closes the screen, and each save button posts its
		// own list.
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.save1:
				// No adapter means no data was loaded yet, so there is nothing to send.
				if (starRateAdapter == null) {
					break;
				}
				ReviewStarRateListVo vo1 = new ReviewStarRateListVo();
				// The adapter's own list is passed, not a copy, so the body includes every edit
				// the row text watchers wrote into it.
				vo1.setList(starRateAdapter.getDataList());
				editStarRate(vo1);
				break;
			case R.id.save2:
				if (starRateSectionAdapter == null) {
					break;
				}
				ReviewStarRateSectionListVo vo2 = new ReviewStarRateSectionListVo();
				vo2.setList(starRateSectionAdapter.getDataList());
				editStarRateSection(vo2);
				break;
			default:
				break;
		}
	}

	/**
	 * 修改星级评分标准
	 */
	private void editStarRate(ReviewStarRateListVo starRateListVo){
		showProcess();
		// Token and user id travel as query parameters; the value object goes in the body as UTF-8
		// JSON built by JSONBuilder.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		try {
			String jsonStr = JSONBuilder.getBuilder().toJson(starRateListVo);
			StringEntity entity = new StringEntity(jsonStr, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/repast/starrate/edit", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The progress indicator is closed first so it goes away on every outcome.
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only a code field equal to 200 counts as success. A non-JSON reply or a
					// missing code field throws, and the catch shows the failure toast instead.
					if (obj.getInt("code") == 200) {
						showCustomToast("提交成功！");
						// Reloading after a save rebuilds the adapter from the server's stored
						// values.
						getStarRate();
					}else {
						showCustomToast("提交失败！");
					}
				} catch (Exception e) {
					ToastUtil.showS(context, "提交失败！");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(context, "提交失败");
			}
		});
	}

	/**
	 * 修改分数区间评分标准
	 */
	private void editStarRateSection(ReviewStarRateSectionListVo sectionListVo){
		// Same flow as editStarRate, but it sends the score-range list and reloads it with
		// getStarRateSection on success.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		try {
			String jsonStr = JSONBuilder.getBuilder().toJson(sectionListVo);
			StringEntity entity = new StringEntity(jsonStr, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/repast/starrate/editSection", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.getInt("code") == 200) {
						showCustomToast("提交成功！");
						getStarRateSection();
					}else {
						showCustomToast("提交失败！");
					}
				} catch (Exception e) {
					ToastUtil.showS(context, "提交失败！");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				ToastUtil.showS(context, "提交失败");
			}
		});
	}

	/**
	 * 获取星级评分标准
	 */
	private void getStarRate(){
		// The load is a GET whose only parameters are the user id and token; the progress
		// indicator stays open until one of the two callbacks runs.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/starrate/get", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Both code 200 and a body key are needed. Otherwise the server's
							// message is shown, which optString turns into an empty string when it
							// is absent.
							if (obj.getInt("code") == 200 && obj.has("body")) {
								List<ReviewStarRate> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), ReviewStarRate.class);
								// On a null or empty list the existing adapter and list view are
								// left untouched, so earlier data stays on screen.
								if(userList!=null && userList.size()>0){
									starRateAdapter = new StarRateAdapter(userList);
									listview1.setAdapter(starRateAdapter);
								}else{
									showCustomToast("没有相关数据");
								}
							}else{
								showCustomToast(obj.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("查询失败，请重试");
					}
				});
	}

	/**
	 * 获取分数区间评分标准
	 */
	private void getStarRateSection(){
		// Mirrors getStarRate for the score-range standards and fills listview2 through a
		// StarRateSectionAdapter.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/starrate/getSection", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.getInt("code") == 200 && obj.has("body")) {
								List<ReviewStarRateSection> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), ReviewStarRateSection.class);
								if(userList!=null && userList.size()>0){
									starRateSectionAdapter = new StarRateSectionAdapter(userList);
									listview2.setAdapter(starRateSectionAdapter);
								}else{
									showCustomToast("没有相关数据");
								}
							}else{
								showCustomToast(obj.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("查询失败，请重试");
					}
				});
	}

	/**
	 * Wrapper that gives the POST body a single list property holding the star-rate entries.
	 */
	class ReviewStarRateListVo implements Serializable {
		private List<ReviewStarRate> list;

		public List<ReviewStarRate> getList() {
			return list;
		}

		public void setList(List<ReviewStarRate> list) {
			this.list = list;
		}
	}

	/**
	 * Same wrapper shape for the score-range entries.
	 */
	class ReviewStarRateSectionListVo implements Serializable {
		private List<ReviewStarRateSection> list;

		public List<ReviewStarRateSection> getList() {
			return list;
		}

		public void setList(List<ReviewStarRateSection> list) {
			this.list = list;
		}
	}

	/**
	 * listview适配器--星级评价标准设置
	 */
	class StarRateAdapter extends BaseAdapter {
		/**
		 * This list is the one the activity later sends when saving, so row edits written here
		 * reach the server.
		 */
		private List<ReviewStarRate> starRateList;
		/**
		 * Holds the index of the row whose score field was last touched, or -1 before any touch;
		 * getView uses it to give focus back to that row when rows are rebound.
		 */
		private int mTouchItemPosition = -1;

		public StarRateAdapter(List<ReviewStarRate> list) {
			this.starRateList = list;
		}

		@Override
		public int getCount() {
			return starRateList.size();
		}

		@Override
		public Object getItem(int position) {
			return starRateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions, e.g. the third row has id 2.
			return position;
		}

		public List<ReviewStarRate> getDataList() {
			return this.starRateList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A new row is inflated only when there is no view to reuse; reused views keep
				// their listeners from earlier binds.
				convertView = LayoutInflater.from(context).inflate(R.layout.star_rate_item_layout, null);
			}
			TextView number_tv = (TextView) convertView.findViewById(R.id.number_tv);
			RatingBar star_rate = (RatingBar) convertView.findViewById(R.id.star_rate);
			//设置ratingBar的高度
			UIUtil.setRatingBarHeight(context, star_rate, R.drawable.star_light);

			final EditText score_et = (EditText) convertView.findViewById(R.id.score_et);
			// The position is stored on the view because recycled rows change position; listeners
			// read the tag at event time rather than trusting a captured index.
			score_et.setTag(position);
			final ReviewStarRate reviewStarRate = starRateList.get(position);
			if (reviewStarRate != null) {
				// Rows are numbered from 1, so position 0 shows "1".
				number_tv.setText((position + 1) + "");
				star_rate.setRating(reviewStarRate.getStarCount());
				score_et.setText(reviewStarRate.getScore() + "");
			}
			//解决focus抢占
			score_et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch unconsumed, so the EditText still takes
					// focus and places the cursor as usual.
					mTouchItemPosition = (Integer) v.getTag();
					return false;
				}
			});
			// Only the last-touched row asks for focus, and every other row clears it. The cursor
			// goes to the end, e.g. after "85" the selection is 2.
			if (mTouchItemPosition == position) {
				score_et.requestFocus();
				score_et.setSelection(score_et.getText().length());
				score_et.setCursorVisible(true);
			} else {
				score_et.clearFocus();
			}
			score_et.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					// Empty text counts as 0, so clearing the field stores a score of 0.
					String content = score_et.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						content = "0";
					}
					int score = Integer.parseInt(content);
					// An out-of-range value such as 150 only shows a toast, and the stored score
					// keeps its previous value.
					if (score > 100 || score < 0) {
						showCustomToast("数值必须在0-100之间");
					}else{
						// The target index comes from the tag, which getView resets on each bind,
						// not from the parameter captured when the watcher was added.
						String positionStr = score_et.getTag().toString();
						int position = Integer.parseInt(positionStr);
						ReviewStarRate starRate= starRateList.get(position);
						starRate.setScore(Integer.parseInt(content));
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * listview适配器--分数区间评分标准设置
	 */
	class StarRateSectionAdapter extends BaseAdapter {

		private List<ReviewStarRateSection> starRateSections;
		/**
		 * There are separate touch positions for the lower and upper fields, so focus can be
		 * restored to either field of a row.
		 */
		private int mTouchItem1Position = -1;
		private int mTouchItem2Position = -1;

		public StarRateSectionAdapter(List<ReviewStarRateSection> list) {
			this.starRateSections = list;
		}
		@Override
		public int getCount() {
			return starRateSections.size();
		}
		@Override
		public Object getItem(int position) {
			return starRateSections.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<ReviewStarRateSection> getDataList() {
			return this.starRateSections;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.star_rate_section_item_layout, null);
			}
			TextView number_tv = (TextView) convertView.findViewById(R.id.number_tv);
			final EditText score_low_et = (EditText) convertView.findViewById(R.id.score_low_et);
			final EditText score_hign_et = (EditText) convertView.findViewById(R.id.score_hign_et);

			RatingBar star_rate = (RatingBar) convertView.findViewById(R.id.star_rate);
			//设置ratingBar的高度
			UIUtil.setRatingBarHeight(context, star_rate, R.drawable.star_light);

			score_low_et.setTag(position);
			score_hign_et.setTag(position);
			// Input passes a DecimalLengthInputFilter with argument 2 and a cap of six characters,
			// e.g. "100.00" fits exactly.
			score_low_et.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(6)});
			score_hign_et.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(6)});
			ReviewStarRateSection reviewStarRateSection = starRateSections.get(position);
			if (reviewStarRateSection != null) {
				number_tv.setText((position + 1) + "");
				star_rate.setRating(reviewStarRateSection.getStarCount());
				score_low_et.setText(reviewStarRateSection.getLowerLimit() + "");
				score_hign_et.setText(reviewStarRateSection.getUpperLimit() + "");
			}
			//解决focus抢占
			score_low_et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mTouchItem1Position = (Integer) v.getTag();
					return false;
				}
			});
			score_hign_et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mTouchItem2Position = (Integer) v.getTag();
					return false;
				}
			});
			// The two checks are independent, so a row matching both positions asks focus for the
			// lower field first and then for the upper one.
			if (mTouchItem1Position == position) {
				score_low_et.requestFocus();
				score_low_et.setSelection(score_low_et.getText().length());
				score_low_et.setCursorVisible(true);
			} else {
				score_low_et.clearFocus();
			}
			if (mTouchItem2Position == position) {
				score_hign_et.requestFocus();
				score_hign_et.setSelection(score_hign_et.getText().length());
				score_hign_et.setCursorVisible(true);
			} else {
				score_hign_et.clearFocus();
			}

			score_low_et.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				public void afterTextChanged(Editable s) {
					String content = score_low_et.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						content = "0";
					}
					// Limits are parsed as doubles, so fractional bounds such as "59.5" are
					// accepted. The 0-100 check below matches the score adapter.
					double score = Double.parseDouble(content);
					if (score > 100 || score < 0) {
						showCustomToast("数值必须在0-100之间");
					}else{
						String positionStr = score_low_et.getTag().toString();
						int position = Integer.parseInt(positionStr);
						ReviewStarRateSection starRateSection= starRateSections.get(position);
						// The lower limit is written into the shared section object, so a later
						// save2 sends it; empty text stores 0.0.
						starRateSection.setLowerLimit(score);
					}
				}
			});
			score_hign_et.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					String content = score_hign_et.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						content = "0";
					}
					// Same parsing as the lower field: empty becomes 0 and values outside 0-100
					// only show a toast.
					double score = Double.parseDouble(content);
					if (score > 100 || score < 0) {
						showCustomToast("数值必须在0-100之间");
					}else{
						String positionStr = score_hign_et.getTag().toString();
						int position = Integer.parseInt(positionStr);
						ReviewStarRateSection starRateSection= starRateSections.get(position);
						// The upper limit is stored independently of the lower one; nothing here
						// checks that lower is less than or equal to upper.
						starRateSection.setUpperLimit(score);
					}
				}
			});
			return convertView;
		}
	}
}
