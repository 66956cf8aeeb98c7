/*
 * Lets the user check tags from a local dictionary and, when isMine is true, type new ones. It
 * sends the checked titles to the server as one comma-joined string. The dictionary rows are
 * ConfigDetail rows with model "16", ordered by orderNum. mTags is shared by the tag view, the add
 * button and the done button. The intent extras change the flow: isMine shows the input row,
 * userId becomes otherUserId for someone else's tags, and a non-empty from makes the screen return
 * RESULT_OK.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.TagListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTagsActivity extends NormalActivity {

	private Button add_btn; // 添加新标签按钮
	private TextView selected_btn; // 完成按钮
	private TagListView mTagListView;// 自定义标签控件
	private LinearLayout ll_input;
	/**
	 * Not read by any code in this class.
	 */
	private UserTagVo userTagVo = null;
	private EditText input_et; // 标签输入框
	private final List<Tag> mTags = new ArrayList<Tag>();// 标签VO
	/**
	 * When false, the input row is hidden and the request targets another user through
	 * otherUserId.
	 */
	private boolean isMine = false;
	private String userId = "";
	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_tags);
		isMine = getIntent().getBooleanExtra("isMine", false);
		userId = getIntent().getStringExtra("userId");
		from = getIntent().getStringExtra("from");
		mTagListView = (TagListView) findViewById(R.id.tagview);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		input_et = (EditText) findViewById(R.id.new_tag_input);
		if (!isMine) {
			ll_input.setVisibility(View.GONE);
		}
		add_btn = (Button) findViewById(R.id.add_btn);
		selected_btn = (TextView) findViewById(R.id.selected_btn);

		// Adds a typed tag locally only; nothing is sent until tags are checked and the done
		// button is pressed.
		add_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String txt = input_et.getText().toString().trim();
				if (TextUtils.isEmpty(txt)) {
					showCustomToast("输入不能为空");
				} else {
					// Text whose getWordCount exceeds 12 is rejected with an error on the field,
					// and the input is kept.
					if (!TextUtils.isEmpty(txt) && getWordCount(txt) > 12) {
						input_et.requestFocus();
						input_et.setError(Html
								.fromHtml("<font color=#000000>输入过长</font>"));
						return;
					}
					// Duplicates are found by exact, case-sensitive title match after trimming.
					for (Tag tmpTag : mTags) {

						if (tmpTag.getTitle().equals(txt)) {
							showCustomToast("此项已经存在，请重新输入");
							return;
						}
					}
					Tag tag = new Tag();
					// The new tag's id is the old list size. With 5 tags it gets id 5 and
					// background index 5 % 6 = 5, which is tag_bg_6.
					tag.setId(mTags.size());
					tag.setChecked(false);
					tag.setTitle(txt);
					tag.setTextColorResId(Color.parseColor("#666666"));
					tag.setBackgroundResId(getRandomBackRes(mTags.size()));
					mTags.add(tag);
					mTagListView.setTags(mTags, true);
					input_et.setText("");
					// Hides the soft keyboard once the tag is added.
					setSoftInputOff(v.getWindowToken());
				}
			}
		});

		selected_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked titles are joined with trailing commas: "a,b," becomes "a,b" once the
				// last character is cut.
				String result = "";
				for (Tag tmpTag : mTags) {
					if (tmpTag.isChecked()) {
						result += tmpTag.getTitle() + ",";
					}
				}
				if (TextUtils.isEmpty(result)) {
					showCustomToast("您还没有选择标签");
				} else {
					result = result
							.substring(0, result.length() - 1) ;
					 doAddTag(result, userId);
				}
			}
		});
		getData();
	}

	/**
	 * 获取标签信息
	 */
	private void getData() {
		// The dictionary is read from the local database on the calling thread, so the progress
		// dialog covers only that read.
		showProcess();
		DbHelper dbhelper = DbHelper.getInstance(context);
		List<ConfigDetail> dics = dbhelper.searchByConditionEqualsOrderby(
				ConfigDetail.class, "model", "16", "orderNum", false);

		// A null result leaves mTags empty and the tag view unset.
		if (dics != null) {
			showUserTags(dics);
		}
		stopProcess();
	}

	/**
	 * 显示我的标签
	 * 
	 * @param dics
	 */
	private void showUserTags(List<ConfigDetail> dics) {
		// Replaces any existing tags. Each tag's id is its index, which also picks its background.
		mTags.clear();
		for (int i = 0; i < dics.size(); i++) {
			ConfigDetail cd = dics.get(i);
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(false);
			tag.setTitle(cd.getValue());
			tag.setTextColorResId(Color.parseColor("#666666"));
			tag.setBackgroundResId(getRandomBackRes(i));
			mTags.add(tag);
		}
		mTagListView.setTags(mTags, true);
	}

	/**
	 * 按位置为标签选择背景图片
	 */
	private int getRandomBackRes(int pos) {
		// For any non-negative pos the switch picks one of six backgrounds in turn. tag_bg stays
		// only when pos % 6 is negative, which in Java happens for negative pos.
		int backRes = R.drawable.tag_bg;
		switch (pos % 6) {
		case 0:
			backRes = R.drawable.tag_bg_1;
			break;
		case 1:
			backRes = R.drawable.tag_bg_2;
			break;
		case 2:
			backRes = R.drawable.tag_bg_3;
			break;
		case 3:
			backRes = R.drawable.tag_bg_4;
			break;
		case 4:
			backRes = R.drawable.tag_bg_5;
			break;
		case 5:
			backRes = R.drawable.tag_bg_6;
			break;
		}
		return backRes;
	}

	/**
	 * 添加标签
	 */
	private void doAddTag(final String addTagStr, String userId) {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = "http://social.example:8080/api/social/user/lookup/tag/set";
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());

		// Only when editing someone else's tags is their id sent, as otherUserId.
		if (!isMine) {
			params.addQueryStringParameter("otherUserId", userId);
		}
		// The parameters go in the query string even though the method is POST.
		params.addQueryStringParameter("tags", addTagStr);

		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Log.d("info", "doAddTag**************************"
								+ responseInfo.result);

						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							// getInt throws if code is missing, so such a reply goes to the catch
							// and shows no message.
							if (obj.getInt("code") == 200) {
								showCustomToast("标签添加成功！");
								// The caller gets RESULT_OK only when it passed a from extra; the
								// screen closes on success either way.
								if (!TextUtils.isEmpty(from)) {
									setResult(RESULT_OK);
								}
								finish();
							} else {
								showCustomToast(obj.optInt("code") + " : "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						showCustomToast("标签添加失败，稍后请重试");
						stopProcess();
					}
				});

	}

}
