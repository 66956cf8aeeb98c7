package com.brabeno.app.activity.SchoolMemorabilia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Memorabilia;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑大事记(传入 memo)：时间、标题、内容、范围、类型及所属事件分类
 */
public class MemorabiliaEditActivity extends NormalActivity {
	private static final String[] RANGE_NAMES = { "校内", "校外" };
	private static final String[] RANGE_CODES = { "0", "1" };
	private static final String[] TYPE_NAMES = { "学校事件", "历史事件", "行业事件" };
	private static final String[] TYPE_CODES = { "0", "1", "2" };
	TextView mmTvTime;
	EditText mmEtTitle;
	EditText mmEtContent;
	WrapScrollViewGridView mmPhotoGridview;
	TextView tvRange;
	TextView tvType;
	CheckBox cbCollegeEvent;
	CheckBox cbHistoryEvent;
	CheckBox cbIndustryEvent;
	TextView mmTvCollege;
	LinearLayout llCollegeLay;
	TextView btnSave;
	LinearLayout childLayout;
	ScrollView scrollview;
	private Memorabilia memo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memorabilia_edit);
		ButterKnife.bind(this);
		setTitle("编辑大事记");
		memo = (Memorabilia) getIntent().getSerializableExtra("memo");
		if (memo != null) {
			mmTvTime.setText(memo.getDate());
			mmEtTitle.setText(memo.getTitle());
			mmEtContent.setText(memo.getContent());
			mmTvCollege.setText(memo.getCollegeName());
			mmTvCollege.setTag(memo.getCollege());
			tvRange.setTag(memo.getEventRange());
			tvRange.setText(memo.getEventRange() == null ? "" : transValue(RANGE_NAMES, RANGE_CODES, memo.getEventRange()));
			tvType.setTag(memo.getEventType());
			tvType.setText(memo.getEventType() == null ? "" : transValue(TYPE_NAMES, TYPE_CODES, memo.getEventType()));
			cbCollegeEvent.setChecked("1".equals(memo.getIsCollegeEvent()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mm_tv_time:
			showDateSelecterNormal(mmTvTime);
			break;
		case R.id.tv_range:
			showSelectDialog(RANGE_NAMES, RANGE_CODES, tvRange);
			break;
		case R.id.tv_type:
			showSelectDialog(TYPE_NAMES, TYPE_CODES, tvType);
			break;
		case R.id.mm_btn_save:
			save();
			break;
		default:
			break;
		}
	}

	private void save() {
		if (TextUtils.isEmpty(mmTvTime.getText().toString())) {
			showCustomToast("请选择时间");
			return;
		}
		if (TextUtils.isEmpty(mmEtTitle.getText().toString().trim())) {
			showCustomToast("请填写标题");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (memo != null) {
			params.addBodyParameter("id", memo.getId());
		}
		params.addBodyParameter("date", mmTvTime.getText().toString());
		params.addBodyParameter("title", mmEtTitle.getText().toString().trim());
		params.addBodyParameter("content", mmEtContent.getText().toString().trim());
		params.addBodyParameter("college", mmTvCollege.getTag() == null ? AppConstants.indexCollegeId : mmTvCollege.getTag().toString());
		params.addBodyParameter("eventRange", tvRange.getTag() == null ? "" : tvRange.getTag().toString());
		params.addBodyParameter("eventType", tvType.getTag() == null ? "" : tvType.getTag().toString());
		params.addBodyParameter("isCollegeEvent", cbCollegeEvent.isChecked() ? "1" : "0");
		params.addBodyParameter("isHistoryEvent", cbHistoryEvent.isChecked() ? "1" : "0");
		params.addBodyParameter("isIndustryEvent", cbIndustryEvent.isChecked() ? "1" : "0");
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/social/memorabilia/update", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
							showCustomToast("保存成功");
							setResult(RESULT_OK);
							finish();
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("提交失败：" + msg);
					}
				});
	}

	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		super.onDestroy();
	}
}
