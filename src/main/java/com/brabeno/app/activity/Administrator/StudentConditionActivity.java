/*
 * Collects student search filters (name, mobile, student number, sex, age range, native place,
 * ethnicity, political status, marital status) on one form. It then either opens
 * StudentConditionSearchActivity with them or, when started with the "fromPermission" flag,
 * returns them to its caller as a "bundle" extra. initViews reads the same bundle keys, so a
 * caller can reopen the form pre-filled with a bundle it got back earlier. Sex, age range and
 * native place come back from picker activities through onActivityResult. The three dialog-based
 * fields keep a display label as their text and the value to send as their tag.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.AgeRangeMultipleChoiceActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;

public class StudentConditionActivity extends NormalActivity{

	/**
	 * Extra key under which the sex picker's result is read in onActivityResult.
	 */
	public static final String SEXCODE = "KEY_SEXCODE";
	public static final String PLACECODE = "PLACE_CODE";

	/**
	 * Request codes that tell picker results apart in onActivityResult, so the three values must
	 * stay distinct.
	 */
	public static final int SEXREQUEST = 0;
	public static final int PLACEREQUEST = 10;
	public static final int AGERANGEREQUEST = 201;

	private LinearLayout ll_sex,ll_age,ll_peoples,ll_natives,ll_politics,ll_marital;
	private EditText et_name,et_mobile;
	private ImageView iv_sex;
	private TextView tv_nosex,tv_agerange,tv_peoples,tv_natives,tv_politics,tv_marital,btn_search,btn_clear,stu_et_number;
	/**
	 * -1 means no sex filter: the search skips it, and clear restores it.
	 */
	private int sexValue = -1;//性别 0：男 1：女
	/**
	 * Cached values that are sent on search; the search checks the matching label's text to decide
	 * whether to send them, so label and value are always set together.
	 */
	private String nativesValue = "";
	private String ageRangeValue = "";
	/**
	 * Null if the caller sent no "collegeId" extra; it is passed on to the search unchanged.
	 */
	private String collegeId = ""; // 所查询的院系的id
	private boolean isFromPermissionSetting = false;// 是否从权限设置界面跳转而来

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_student_condition);
		// Keeps the soft keyboard hidden when the form opens, even though it contains edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		collegeId = getIntent().getStringExtra("collegeId");
		isFromPermissionSetting =  getIntent().getBooleanExtra("fromPermission",false);
		this.initViews();
	}

	private void initViews(){
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_age = (LinearLayout) findViewById(R.id.ll_age);
		ll_peoples = (LinearLayout) findViewById(R.id.ll_peoples);
		ll_natives = (LinearLayout) findViewById(R.id.ll_native);
		ll_politics = (LinearLayout) findViewById(R.id.ll_politics);
		ll_marital = (LinearLayout) findViewById(R.id.ll_marital);

		et_name = (EditText) findViewById(R.id.stu_et_name);
		et_mobile = (EditText) findViewById(R.id.stu_et_mobile);
		iv_sex = (ImageView) findViewById(R.id.stu_iv_sex);
		tv_nosex = (TextView) findViewById(R.id.stu_tv_nosex);
		tv_agerange = (TextView) findViewById(R.id.stu_tv_agerange);
		tv_peoples = (TextView) findViewById(R.id.stu_tv_peoples);
		tv_natives = (TextView) findViewById(R.id.stu_tv_native);
		tv_politics = (TextView) findViewById(R.id.stu_tv_politics);
		tv_marital = (TextView) findViewById(R.id.stu_tv_marital);
		btn_search = (TextView) findViewById(R.id.stu_search_top_btn);
		btn_clear = (TextView) findViewById(R.id.stu_clear_top_btn);
		stu_et_number = (TextView) findViewById(R.id.stu_et_number);//学号

		ll_sex.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_peoples.setOnClickListener(this);
		ll_natives.setOnClickListener(this);
		ll_politics.setOnClickListener(this);
		ll_marital.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_clear.setOnClickListener(this);



		// Pre-fills the form from a bundle built by the search button below. Each key is applied
		// only when non-empty, so missing filters keep their blank defaults.
		if(getIntent().getBundleExtra("bundle")!=null){
			Bundle bundle = getIntent().getBundleExtra("bundle");

			if(!TextUtils.isEmpty(bundle.getString("sex"))){
				String data = bundle.getString("sex");
				// Expects numeric text, as the search button writes it with ""+sexValue. A value
				// other than 0, 1 or -1 leaves the icon untouched but is still stored.
				int sex = Integer.parseInt(data);
				if(sex == 0){
					iv_sex.setVisibility(View.VISIBLE);
					iv_sex.setBackgroundResource(R.drawable.sexmale);					
					tv_nosex.setVisibility(View.GONE);
				}else if(sex == 1){
					iv_sex.setVisibility(View.VISIBLE);
					iv_sex.setBackgroundResource(R.drawable.sexfemale);					
					tv_nosex.setVisibility(View.GONE);
				}else if(sex == -1){
					iv_sex.setVisibility(View.GONE);
					tv_nosex.setVisibility(View.VISIBLE);
				}
				sexValue = sex;
			}

			if(!TextUtils.isEmpty(bundle.getString("nativePlace"))){
				nativesValue = bundle.getString("nativePlace");
				tv_natives.setText(bundle.getString("nativePlace"));
			}

			if(!TextUtils.isEmpty(bundle.getString("age"))){
				ageRangeValue = bundle.getString("age");
				tv_agerange.setText(bundle.getString("age"));
			}

			// The stored value goes into the tag and its display label into the text. transValue
			// takes the same type number (2, 4, 13) that the matching dialog uses in onClick.
			if(!TextUtils.isEmpty(bundle.getString("peoples"))){
				tv_peoples.setText(transValue(2, bundle.getString("peoples")));
				tv_peoples.setTag(bundle.getString("peoples"));
			}

			if(!TextUtils.isEmpty(bundle.getString("politicalStatus"))){
				tv_politics.setText(transValue(4, bundle.getString("politicalStatus")));
				tv_politics.setTag(bundle.getString("politicalStatus"));
			}

			if(!TextUtils.isEmpty(bundle.getString("maritalStatus"))){
				tv_marital.setText(transValue(13, bundle.getString("maritalStatus")));
				tv_marital.setTag(bundle.getString("maritalStatus"));
			}
			
			// The bundle key here is "studentNo", while the search intent uses "stu_number" for
			// the same field.
			if(!TextUtils.isEmpty(bundle.getString("studentNo"))){
				stu_et_number.setText(bundle.getString("studentNo"));
			}
			if(!TextUtils.isEmpty(bundle.getString("name"))){
				et_name.setText(bundle.getString("name"));
			}
			if(!TextUtils.isEmpty(bundle.getString("phone"))){
				et_mobile.setText(bundle.getString("phone"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.ll_sex:
			// The sex picker answers with request code SEXREQUEST, which onActivityResult handles.
			Intent sexintent = new Intent(context,SexSelectActivity.class);
			sexintent.putExtra("REQUESTFROM", 200);
			startActivityForResult(sexintent, SEXREQUEST);
			break;

		case R.id.ll_age:
			// The age picker's result arrives under AGERANGEREQUEST with the "AGERESULT" extra.
			Intent intent = new Intent(context,AgeRangeMultipleChoiceActivity.class);
			startActivityForResult(intent, AGERANGEREQUEST);
			break;

		case R.id.ll_peoples:
			// Type 2 is the same number used with transValue when pre-filling tv_peoples.
			showMultipleSelectDialog(2, tv_peoples);
			break;

		case R.id.ll_native:
			// The area picker's result comes back under PLACEREQUEST and is read from
			// "KEY_PLACECODE".
			Intent nativeintent = new Intent(context, SelectAreaActivity.class).putExtra("stranger", "stranger");
			startActivityForResult(nativeintent, PLACEREQUEST);
			break;

		case R.id.ll_marital:
			showMultipleSelectDialog(13, tv_marital);
			break;

		case R.id.ll_politics:
			showMultipleSelectDialog(4, tv_politics);
			break;

		case R.id.stu_search_top_btn:
			// Each flag stays true while its field is empty. If all of them are still true, the
			// search is refused.
			boolean condition_name = true;
			boolean condition_sex = true;
			boolean condition_age = true;
			boolean condition_stu_number = true;
			boolean condition_mobile = true;
			boolean condition_peoples = true;
			boolean condition_natives = true;
			boolean condition_politics = true;
			boolean condition_marital = true;
			// The bundle holds only the filters, under the keys initViews reads back. The intent
			// also gets curPage and collegeId.
			Bundle bundle = new Bundle();
			Intent search_intent = new Intent(context, StudentConditionSearchActivity.class);
			// Name is trimmed before the check and before it is sent, so a name of only spaces
			// counts as empty.
			if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
				search_intent.putExtra("name", et_name.getText().toString().trim());
				bundle.putString("name", et_name.getText().toString().trim());
				condition_name = false;
			}
			if(sexValue != -1){
				search_intent.putExtra("sex", ""+sexValue);
				bundle.putString("sex", ""+sexValue);
				condition_sex = false;
			}
			// The age check looks at the label, but the cached ageRangeValue is what gets sent.
			if (!TextUtils.isEmpty(tv_agerange.getText().toString())) {
				search_intent.putExtra("age", ageRangeValue);
				bundle.putString("age", ageRangeValue);
				condition_age = false;
			}
			if (!TextUtils.isEmpty(stu_et_number.getText().toString())) {
				search_intent.putExtra("stu_number", stu_et_number.getText().toString());
				bundle.putString("studentNo", stu_et_number.getText().toString());
				condition_stu_number = false;
			}
			if (!TextUtils.isEmpty(et_mobile.getText().toString())) {
				search_intent.putExtra("phone", et_mobile.getText().toString());
				bundle.putString("phone", et_mobile.getText().toString());
				condition_mobile = false;
			}
			// The three dialog fields send their tag (the stored value), not the visible label
			// text.
			if (!TextUtils.isEmpty(tv_peoples.getText().toString())) {
				search_intent.putExtra("peoples", tv_peoples.getTag().toString());
				bundle.putString("peoples", tv_peoples.getTag().toString());
				condition_peoples = false;
			}
			if (!TextUtils.isEmpty(tv_natives.getText().toString())) {
				search_intent.putExtra("nativePlace", nativesValue);
				bundle.putString("nativePlace", nativesValue);
				condition_natives = false;
			}
			if (!TextUtils.isEmpty(tv_politics.getText().toString())) {
				search_intent.putExtra("politicalStatus", tv_politics.getTag().toString());
				bundle.putString("politicalStatus", tv_politics.getTag().toString());
				condition_politics = false;
			}
			if (!TextUtils.isEmpty(tv_marital.getText().toString())) {
				search_intent.putExtra("maritalStatus", tv_marital.getTag().toString());
				bundle.putString("maritalStatus", tv_marital.getTag().toString());
				condition_marital = false;
			}
			// For example, with only the mobile number filled in, condition_mobile is false and
			// the search goes ahead.
			if(condition_name && condition_sex && condition_age && condition_stu_number &&condition_mobile
					&&condition_peoples && condition_natives && condition_politics && condition_marital){
				showCustomToast("请至少选择一项筛选条件");
				return;
			}
			// Each new search starts at page 1.
			search_intent.putExtra("curPage", "1");
			search_intent.putExtra("collegeId", collegeId);
			// In the permission flow no search is launched: the filters go back to the caller as a
			// bundle and this screen closes.
			if(isFromPermissionSetting){
				 Intent data = new Intent();
				 data.putExtra("bundle",bundle);
				 setResult(RESULT_OK,data);
				 finish();
			}else{
				startActivity(search_intent);
			}
			break;

		case R.id.stu_clear_top_btn:
			// Clears both the visible fields and the cached values and tags, so a later search
			// cannot send an old selection.
			et_name.setText("");
			sexValue = -1;
			nativesValue = "";
			ageRangeValue = "";
			iv_sex.setVisibility(View.GONE);
			tv_nosex.setVisibility(View.VISIBLE);
			tv_agerange.setText("");
			et_mobile.setText("");
			tv_peoples.setTag("");
			tv_peoples.setText("");
			tv_natives.setText("");
			tv_politics.setText("");
			tv_politics.setTag("");
			tv_marital.setText("");
			tv_marital.setTag("");
			stu_et_number.setText("");
			break;

		default:
			break;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch needs RESULT_OK, so a cancelled picker leaves the previous selection in
		// place.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == SEXREQUEST && resultCode == RESULT_OK){
			// The extra goes through toString before parsing, so the picker can return the code as
			// either an int or a string.
			String data1 = data.getExtras().get(SEXCODE).toString();
			int sex = Integer.parseInt(data1);
			if(sex == 0){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				tv_nosex.setVisibility(View.GONE);
			}else if(sex == 1){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				tv_nosex.setVisibility(View.GONE);
			}else if(sex == -1){
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue = sex;
		} else if(requestCode == PLACEREQUEST && resultCode == RESULT_OK){
			// The place text is both shown and cached as the value sent on search.
			String place = data.getExtras().get("KEY_PLACECODE").toString();
			nativesValue = place;
			tv_natives.setText(place);
		} else if(requestCode == AGERANGEREQUEST && resultCode == RESULT_OK) {
			// The age range string from the picker is shown as is and sent unchanged on search.
			ageRangeValue = data.getStringExtra("AGERESULT");
			tv_agerange.setText(ageRangeValue);
		}
	}

}
