/*
 * Shows one flea-market listing, fetched by the id from the launching intent. onCreate reads the
 * "id" and "CollegeId" extras, wires the two buttons and calls getDetail. getDetail sends a GET
 * and, on code 200, parses body into fleaMarketBean and passes it to showDetail. Until that
 * succeeds fleaMarketBean stays null and onClick ignores every tap. showDetail fills the text
 * views and portrait, then builds one image view per picture, each opening the image viewer at its
 * own index.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳蚤市场交易详情
 */
public class Activity_ershoushichang extends NormalActivity {
	/**
	 * Set only by a successful detail response; it is null before the response arrives and after a
	 * failed load.
	 */
	private FleaMarketBean fleaMarketBean;
	private String id;
	private String collegeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_ershoushichang);
		// Extra keys are matched exactly, including the capital C in CollegeId; a missing id makes
		// the request path end in the text null.
		id = getIntent().getStringExtra("id");
		collegeId = getIntent().getStringExtra("CollegeId");
		setTitle("交易详情");
		findViewById(R.id.dianhua).setOnClickListener(this);
		findViewById(R.id.zhitiao).setOnClickListener(this);
		// Runs after the listeners are set, so taps that arrive before the response are dropped by
		// the null check in onClick.
		getDetail();
	}

	@Override
	public void onClick(View v) {
		if (fleaMarketBean == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.dianhua:// 电话
			dialTelephone(fleaMarketBean.getTelephone());
			break;
		case R.id.zhitiao:// 纸条
			// Blocks a chat with yourself by comparing the listing's userId with the signed-in
			// user's id; a null userId skips the comparison and goes to the chat branch.
			if (fleaMarketBean.getUserId() != null && fleaMarketBean.getUserId().equals(AppConstants.USERINFO.getId())) {
				ToastUtil.showL(this, "你不能向自己发起聊天哦");
			} else {
				RongIM.getInstance().startPrivateChat(this, fleaMarketBean.getUserId(), fleaMarketBean.getNickName());
			}
			break;
		}
	}

	/**
	 * 获取详情
	 */
	private void getDetail() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);
		HttpUtils http = HttpTools.getHttpUtils();
		// The id is sent both in the path and as a query parameter.
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/flea/" + id, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Closed before parsing so the progress indicator goes away even when the
						// body is not valid JSON.
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								fleaMarketBean = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), FleaMarketBean.class);
								if (fleaMarketBean != null) {
									showDetail(fleaMarketBean);
								} else {
									showCustomToast("没有数据（>_<）");
								}
							} else {
								// optInt gives 0 when code is missing, so such a reply shows "0 "
								// followed by the message.
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// A body that is not JSON is only logged; no message reaches the user.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	private void showDetail(FleaMarketBean item) {
		// Type "0" sets 出售 and "1" sets 求购; any other value keeps the title set in onCreate.
		if ("0".equals(item.getType())) {
			setTitle("出售");
		} else if ("1".equals(item.getType())) {
			setTitle("求购");
		}
		setText((TextView) findViewById(R.id.ershoushichang_title), item.getTitle());
		// Only status "1" shows the closed marker; null or any other value hides it.
		findViewById(R.id.is_close_tv).setVisibility("1".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
		setText((TextView) findViewById(R.id.ershoushichang_price), item.getMoney());
		setText((TextView) findViewById(R.id.ershoushichang_newrate), item.getNewRate());
		setText((TextView) findViewById(R.id.ershoushichang_category), item.getCategoryName());
		setText((TextView) findViewById(R.id.ershoushichang_desc), item.getContent());
		setText((TextView) findViewById(R.id.ershoushichang_address), item.getAddress());
		setText((TextView) findViewById(R.id.tel), item.getTelephone());
		setText((TextView) findViewById(R.id.ershoushichang_nickname), item.getNickName());
		setText((TextView) findViewById(R.id.ershoushichang_school), item.getCollegeName());
		if (item.getCreateTime() != null) {
			setText((TextView) findViewById(R.id.ershoushichang_time), TimeUtils.getCurrentTimeString(item.getCreateTime()));
		}
		if (item.getUser() != null) {
			ImageLoader.getInstance().displayImage(item.getUser().getSmallPortrait(),
					(CircleImageView) findViewById(R.id.touxiang), App.getPortraitImageLoaderDisplayOpition());
		}
		LinearLayout piclayout = (LinearLayout) findViewById(R.id.piclayout);
		// Cleared first so a second call to showDetail does not stack a second set of images.
		piclayout.removeAllViews();
		// A null image array becomes an empty list, which hides the layout; the list is final
		// because every click handler hands this same list to the viewer.
		final ArrayList<ImageContainer> imageList = item.getImage() == null ? new ArrayList<ImageContainer>()
				: new ArrayList<ImageContainer>(Arrays.asList(item.getImage()));
		piclayout.setVisibility(imageList.isEmpty() ? View.GONE : View.VISIBLE);
		for (int i = 0; i < imageList.size(); i++) {
			// Per-iteration copy captured by the listener, so the third image opens the viewer at
			// position 2.
			final int position = i;
			ImageView imageview = new ImageView(context);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Side margins go through dp2px, while the top and bottom value of 15 is in raw
			// pixels.
			lp.setMargins(dp2px(10), 15, dp2px(10), 15);
			imageview.setLayoutParams(lp);
			// With full width and wrap_content height, adjustViewBounds lets each image keep its
			// aspect ratio.
			imageview.setAdjustViewBounds(true);
			ImageLoader.getInstance().displayImage(imageList.get(i).getSmall().getUrl(), imageview, App.getImageLoaderDisplayOpition());
			imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, DynamicListImageActivity.class);
					// The viewer receives the whole list plus the tapped index, so it can start at
					// that picture.
					intent.putExtra("ImageConstants", 2);
					intent.putExtra("positionInner", position);
					intent.putExtra("images", imageList);
					startActivity(intent);
				}
			});
			piclayout.addView(imageview);
		}
	}
}
