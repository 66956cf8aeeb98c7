/*
 * Lets the user edit an alumnus's additional details and send the whole alumnus record to the
 * server. The launching intent supplies an AlumniInfo and, optionally, an AlumniAdditional; the
 * latter pre-fills the form. Degree, foreign language, language level and industry are picked
 * through dialogs, while duty and title come back from PostSelectActivity as results. Saving asks
 * for confirmation, copies the non-empty fields into the additional object, attaches it to the
 * alumnus and PUTs it as JSON. A response code of 200 closes the screen. For the coded fields,
 * setValues reads the code from the view's tag and ignores the shown text.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniAdditional;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AlumniExtraInforActivity extends NormalActivity {

	private String TAG = AlumniExtraInforActivity.class.getSimpleName();

	private LinearLayout llDegree,llForeignLanguage, llForeignLanLevel, llIndustry,llJobTitle,llJobName;

	private TextView mTvSave;

	private TextView tvForeignLanguage, tvForeignLanLevel, tvIndustry,tvJobTitle,tvJobName;
	private TextView tvDegree;
	private EditText etPostalCode, etPostalAddress, etWorkAddress, etWorkUnit, etOfficePhone, etMobilePhone, etHomePhone,
			etEmail;

	/**
	 * Replaced in initView by the intent's "AlumniInfo" extra. setValues and updateInfo use it
	 * without a null check, so the launcher must supply that extra.
	 */
	private AlumniInfo mAlumni = new AlumniInfo(); // 初始的校友信息
	/**
	 * Replaced by the "AlumniAdditional" extra, which may be absent. When it is null the form
	 * starts empty and setValues creates a fresh object at save time.
	 */
	private AlumniAdditional mAlumniAdditional = new AlumniAdditional();
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alumni_extra_infor);
		initView();
	}

	private void initView() {
		setTitle("校友附加信息");
		setRightTitle("保存");
		mAlumni = (AlumniInfo) getIntent().getSerializableExtra("AlumniInfo");
		mAlumniAdditional = (AlumniAdditional) getIntent().getSerializableExtra("AlumniAdditional");
		findView();
		addListener();
		// Only a passed-in additional record pre-fills the form; otherwise every field keeps its
		// layout default.
		if (mAlumniAdditional != null)
			setView();
	}

	private void findView() {
        // The save action is the title bar's right-hand text, labelled "保存" by setRightTitle
        // above.
        mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);

		tvForeignLanguage = (TextView) findViewById(R.id.tvForeignLanguage);
		tvForeignLanLevel = (TextView) findViewById(R.id.tvForeignLanLevel);
		tvIndustry = (TextView) findViewById(R.id.tvIndustry);
		tvJobTitle=(TextView)findViewById(R.id.tvJobTitle);
		tvJobName=(TextView)findViewById(R.id.tvJobName);
		tvDegree = (TextView) findViewById(R.id.tvDegree);
		etPostalCode = (EditText) findViewById(R.id.etPostalCode);
		etPostalAddress = (EditText) findViewById(R.id.etPostalAddress);
		etWorkAddress = (EditText) findViewById(R.id.etWorkAddress);
		etWorkUnit = (EditText) findViewById(R.id.etWorkUnit);
		etOfficePhone = (EditText) findViewById(R.id.etOfficePhone);
		etMobilePhone = (EditText) findViewById(R.id.etMobilePhone);
		etHomePhone = (EditText) findViewById(R.id.etHomePhone);
		etEmail = (EditText) findViewById(R.id.etEmail);
		llDegree = (LinearLayout) findViewById(R.id.llDegree);
		llForeignLanguage = (LinearLayout) findViewById(R.id.llForeignLanguage);
		llForeignLanLevel = (LinearLayout) findViewById(R.id.llForeignLanLevel);
		llIndustry = (LinearLayout) findViewById(R.id.llIndustry);
		llJobTitle=(LinearLayout)findViewById(R.id.ll_jobtitle);
		llJobName=(LinearLayout)findViewById(R.id.ll_jobname);
	}

	private void addListener() {
		// All clickable rows and the save text route to this activity's onClick, which dispatches
		// on view id.
		this.mTvSave.setOnClickListener(this);

		llDegree.setOnClickListener(this);
		llForeignLanguage.setOnClickListener(this);
		llForeignLanLevel.setOnClickListener(this);
		llIndustry.setOnClickListener(this);
		llJobTitle.setOnClickListener(this);
		llJobName.setOnClickListener(this);
	}

	private void setView() {
		// Degree and industry use the same selector numbers that onClick passes to
		// showSelectDialog: 6 for degree and 5 for industry. Foreign language and level are shown
		// as stored text.
		this.transValue(6 , this.tvDegree , mAlumniAdditional.getDegree());
		this.tvForeignLanguage.setText(mAlumniAdditional.getForeignLanguage());
		this.tvForeignLanLevel.setText(this.mAlumniAdditional.getForeignLanLevel());
		this.etPostalCode.setText(this.mAlumniAdditional.getPostalCode());
		this.etPostalAddress.setText(this.mAlumniAdditional.getPostalAddress());
		this.etWorkAddress.setText(this.mAlumniAdditional.getWorkAddress());
		this.etWorkUnit.setText(this.mAlumniAdditional.getWorkUnit());
		this.transValue(5, this.tvIndustry, String.valueOf(this.mAlumniAdditional.getIndustry()));
		this.tvJobTitle.setText(this.mAlumniAdditional.getDutyName());
		// The duty code goes in the tag and its name in the text, the same split onActivityResult
		// uses. setValues sends the tag back.
		this.tvJobTitle.setTag(this.mAlumniAdditional.getDuty());
		this.tvJobName.setText(this.mAlumniAdditional.getTitleName());
		this.tvJobName.setTag(this.mAlumniAdditional.getTitle());
		this.etOfficePhone.setText(this.mAlumniAdditional.getOfficePhone());
		this.etMobilePhone.setText(this.mAlumniAdditional.getMobilePhone());
		this.etHomePhone.setText(this.mAlumniAdditional.getHomePhone());
		this.etEmail.setText(this.mAlumniAdditional.getEmail());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
			case R.id.ll_jobtitle://点的是职务
				// PostSelectActivity is asked for type 0 here and type 1 below. Each launch has
				// its own request code so onActivityResult knows which view to fill.
				intent=new Intent(context,PostSelectActivity.class);
				intent.putExtra("type",0);
				startActivityForResult(intent, PostSelectActivity.JOBTITLE_SELECT_REQUEST);
				break;
			case R.id.ll_jobname://点的是职位
				intent=new Intent(context,PostSelectActivity.class);
				intent.putExtra("type",1);
				startActivityForResult(intent, PostSelectActivity.JOBNAME_SELECT_REQUEST);
				break;
			case R.id.llDegree:
				showSelectDialog(6, tvDegree);
				break;
			case R.id.llForeignLanguage:
				// These two selectors take a pair of resource arrays, one of display names and one
				// of codes.
				showSelectDialog(R.array.foreign_language, R.array.foreign_language_code, tvForeignLanguage);
				break;
			case R.id.llForeignLanLevel:
				showSelectDialog(R.array.foreign_lan_level, R.array.foreign_lan_level_code, tvForeignLanLevel);
				break;
			case R.id.llIndustry:
				showSelectDialog(5, tvIndustry);
				break;
			case R.id.tv_titlebar_right:
				// A save only happens through the confirm button, never straight from the title
				// bar click.
				CustomDialog(AlumniExtraInforActivity.this, "提示", "确定要保存吗？", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						// setValues must run before updateInfo, because updateInfo serializes
						// mAlumni in whatever state setValues left it.
						setValues();
						updateInfo();
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Copies the form into mAlumniAdditional and then attaches it to mAlumni. Only non-empty
	 * fields overwrite stored values, so clearing a field keeps the old value instead of blanking
	 * it. For example, if etEmail is emptied, the previously loaded email is still sent.
	 */
	private void setValues() {
		if (mAlumniAdditional == null)
			mAlumniAdditional = new AlumniAdditional();
		if(!TextUtils.isEmpty(tvDegree.getText().toString())){
			// Degree, industry, title and duty store the tag (the code), not the visible name.
			// Each of them needs a tag whenever its text is non-empty, otherwise toString on a
			// null tag throws.
			mAlumniAdditional.setDegree(tvDegree.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvForeignLanguage.getText().toString())) {
			mAlumniAdditional.setForeignLanguage(tvForeignLanguage.getText().toString());
		}
		if (!TextUtils.isEmpty(tvForeignLanLevel.getText().toString())) {
			mAlumniAdditional.setForeignLanLevel(tvForeignLanLevel.getText().toString());
		}
		if (!TextUtils.isEmpty(etPostalCode.getText().toString())) {
			mAlumniAdditional.setPostalCode(etPostalCode.getText().toString());
		}
		if (!TextUtils.isEmpty(etPostalAddress.getText().toString())) {
			mAlumniAdditional.setPostalAddress(etPostalAddress.getText().toString());
		}
		if (!TextUtils.isEmpty(etWorkAddress.getText().toString())) {
			mAlumniAdditional.setWorkAddress(etWorkAddress.getText().toString());
		}
		if (!TextUtils.isEmpty(etWorkUnit.getText().toString())) {
			mAlumniAdditional.setWorkUnit(etWorkUnit.getText().toString());
		}
		if (!TextUtils.isEmpty(tvIndustry.getText().toString())) {
			mAlumniAdditional.setIndustry(tvIndustry.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvJobName.getText().toString())) {
			// tvJobName carries the title and tvJobTitle the duty, matching the getters used in
			// setView.
			mAlumniAdditional.setTitle(tvJobName.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvJobTitle.getText().toString())) {
			mAlumniAdditional.setDuty(tvJobTitle.getTag().toString());
		}
		if (!TextUtils.isEmpty(etOfficePhone.getText().toString())) {
			mAlumniAdditional.setOfficePhone(etOfficePhone.getText().toString());
		}
		if (!TextUtils.isEmpty(etMobilePhone.getText().toString())) {
			mAlumniAdditional.setMobilePhone(etMobilePhone.getText().toString());
		}
		if (!TextUtils.isEmpty(etHomePhone.getText().toString())) {
			mAlumniAdditional.setHomePhone(etHomePhone.getText().toString());
		}
		if (!TextUtils.isEmpty(etEmail.getText().toString())) {
			mAlumniAdditional.setEmail(etEmail.getText().toString());
		}
		// This link is what puts the edited details into the request body built in updateInfo.
		mAlumni.setAdditional(mAlumniAdditional);
	}

	/**
	 * Sends the alumnus as a PUT. The token id, user id and college id go in the query string, and
	 * the body is mAlumni serialized to UTF-8 JSON by JSONBuilder.
	 */
	private void updateInfo() {
		String webApi = "http://api.example:8080/api/app/orgMember/alumni/update";
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", mAlumni.getCollegeId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mAlumni), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		HttpUtils http = HttpTools.getHttpUtils();
		// The progress indicator shown here is dismissed by stopProcess in both callbacks.
		showProcess();
		http.send(method, webApi, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "修改校友请求成功:" + responseInfo.result);
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// A delivered HTTP response is not enough. The app-level "code" in the JSON
					// body must be 200 before the screen finishes. Any other code shows the
					// server's message and leaves the form open. A body that is not valid JSON
					// only prints a stack trace and shows no toast.
					if (200 == object.getInt("code")) {
						showCustomToast("修改校友信息成功");
						finish();
					} else {
						showCustomToast("修改校友信息失败：" + object.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogForYJP.i(TAG, "修改校友信息请求失败:" + e + s);
				stopProcess();
				showCustomToast("修改校友信息失败：" + s);
			}
		});
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed selections are ignored, so the previous name and code stay in place.
		// A returned postName goes to the text and postCode to the tag, which is what setValues
		// reads.
		if (resultCode == RESULT_OK && requestCode == PostSelectActivity.JOBTITLE_SELECT_REQUEST) {//从职务选择页面跳过来的
			String name = data.getStringExtra("postName");
			String code = data.getStringExtra("postCode");
			tvJobTitle.setText(name);
			tvJobTitle.setTag(code);
		}else if (resultCode == RESULT_OK && requestCode == PostSelectActivity.JOBNAME_SELECT_REQUEST) {//从职位选择页面跳过来的
			String name = data.getStringExtra("postName");
			String code = data.getStringExtra("postCode");
			tvJobName.setText(name);
			tvJobName.setTag(code);
		}

	}
}
