/*
 * Collects alumni filter values and launches the alumni search screen with only the ones that were
 * set. Sex, native place and age range come back from picker screens through onActivityResult;
 * peoples and marital status come from the base class's multiple-select dialog; name and phone
 * come from text fields. The search button checks each field, adds an extra for each filled one,
 * and refuses to start when none is filled. Clear resets stored values and views together.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.AgeRangeMultipleChoiceActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;

/**
 * 校友筛选条件
 */
public class AlumniConditionActivity extends NormalActivity {
	/**
	 * The three request codes tell the picker results apart in onActivityResult; SEXCODE is the
	 * extra key read from the sex picker's result.
	 */
	public static final String PLACECODE = "PLACE_CODE";
	public static final String SEXCODE = "KEY_SEXCODE";
	public static final int SEXREQUEST = 0;
	public static final int PLACEREQUEST = 10;
	public static final int AGERANGEREQUEST = 201;
	private LinearLayout ll_sex,ll_age,ll_peoples,ll_natives,ll_marital;
	private EditText et_name,et_mobile;
	private ImageView iv_sex;
	private TextView tv_nosex,tv_agerange,tv_peoples,tv_natives,tv_marital,btn_search,btn_clear;
	/**
	 * -1 means no sex filter; otherwise it holds the picker's code, with 0 and 1 drawn as the male
	 * and female icons.
	 */
	private int sexValue=-1;
	/**
	 * Values sent with the search; tv_natives and tv_agerange show the same strings and are set
	 * and cleared together with them.
	 */
	private String nativesValue="",ageRangeValue="",collegeId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alumni_condition);
		// collegeId is only passed on unchanged to the search screen.
		collegeId = getIntent().getStringExtra("collegeId");
		initViews();
	}
	
	private void initViews(){
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);// 性别
    	ll_age = (LinearLayout) findViewById(R.id.ll_age);// 年龄
    	ll_peoples = (LinearLayout) findViewById(R.id.ll_peoples);// 民族
    	ll_natives = (LinearLayout) findViewById(R.id.ll_native);// 籍贯
    	ll_marital = (LinearLayout) findViewById(R.id.ll_marital);// 婚姻状况
    	et_name =(EditText)findViewById(R.id.alu_et_name);
    	et_mobile =(EditText)findViewById(R.id.alu_et_mobile);
    	iv_sex =(ImageView)findViewById(R.id.alu_iv_sex);
    	tv_nosex =(TextView)findViewById(R.id.alu_tv_nosex);//不限
    	tv_agerange =(TextView)findViewById(R.id.alu_tv_agerange);//年龄段
    	tv_peoples =(TextView)findViewById(R.id.alu_tv_peoples);//民族
    	tv_natives =(TextView)findViewById(R.id.alu_tv_native);
    	tv_marital =(TextView)findViewById(R.id.alu_tv_marital);
    	btn_search = (TextView)findViewById(R.id.alu_search_top_btn);
    	btn_clear = (TextView)findViewById(R.id.alu_clear_top_btn);
    	
    	// Every listener is this activity, so all clicks are routed through onClick by view id.
    	ll_sex.setOnClickListener(this);
    	ll_age.setOnClickListener(this);
    	ll_peoples.setOnClickListener(this);
    	ll_natives.setOnClickListener(this);
    	ll_marital.setOnClickListener(this);
    	btn_search.setOnClickListener(this);
    	btn_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_sex:
			Intent sexintent = new Intent(context,SexSelectActivity.class);
			sexintent.putExtra("REQUESTFROM", 200);
			startActivityForResult(sexintent, SEXREQUEST);
			break;
		// Each flag starts true (filter unused) and turns false when its field has a value; the
		// search starts only if at least one is false. Example: with only a phone entered, the
		// intent carries phone, curPage "1" and collegeId.
		case R.id.alu_search_top_btn:
			Intent conditionIntent = new Intent(context,AlumniConditionSearchActivity.class);
			boolean condition_name = true;
			boolean condition_gender = true;
			boolean condition_age = true;
			boolean condition_mobile = true;
			boolean condition_peoples = true;
			boolean condition_natives = true;
			boolean condition_marital = true;
			if (!TextUtils.isEmpty(et_name.getText().toString().trim())){
				conditionIntent.putExtra("name", et_name.getText().toString().trim());
				condition_name = false;
			}
			if (sexValue != -1){
				conditionIntent.putExtra("sex", sexValue+"");
				condition_gender = false;
			}
			// Emptiness is judged by the displayed text while the value sent is ageRangeValue;
			// both are set together in onActivityResult and cleared together.
			if (!TextUtils.isEmpty(tv_agerange.getText().toString())){
				conditionIntent.putExtra("age", ageRangeValue);
				condition_age = false;
			}
			if (!TextUtils.isEmpty(et_mobile.getText().toString())){
				conditionIntent.putExtra("phone", et_mobile.getText().toString());
				condition_mobile = false;
			}
			if (!TextUtils.isEmpty(tv_peoples.getText().toString())){
				// peoples and maritalStatus send the view's tag, not its text, so the tag must
				// hold the value whenever the text is non-empty.
				conditionIntent.putExtra("peoples", tv_peoples.getTag().toString());
				condition_peoples = false;
			}
			if (!TextUtils.isEmpty(tv_natives.getText().toString())){
				conditionIntent.putExtra("nativePlace", nativesValue);
				condition_natives = false;
			}
			if (!TextUtils.isEmpty(tv_marital.getText().toString())){
				conditionIntent.putExtra("maritalStatus", tv_marital.getTag().toString());
				condition_marital = false;
			}
			if (condition_name && condition_gender && condition_age && condition_mobile && condition_peoples && condition_natives && condition_marital){
				showCustomToast("请至少选择一项筛选条件");
			} else {
				// The search always starts at page 1, passed as a string.
				conditionIntent.putExtra("curPage", "1");
				conditionIntent.putExtra("collegeId", collegeId);
				startActivity(conditionIntent);
			}
			break;
		case R.id.alu_clear_top_btn:
			// Resets both the stored values and the views, tags included, so a later search treats
			// every filter as unset.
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
			tv_marital.setText("");
			tv_marital.setTag("");
			break;
		case R.id.ll_age:
			Intent intent = new Intent(context, AgeRangeMultipleChoiceActivity.class);
			startActivityForResult(intent,AGERANGEREQUEST);
			break;
		case R.id.ll_peoples:
			// The dialog helper is given 2 here and 13 for marital status, plus the view it fills.
			showMultipleSelectDialog(2,tv_peoples);
			break;
		case R.id.ll_native:
			// The area picker is started with the extra "stranger" set to "stranger".
			startActivityForResult(new Intent(context,SelectAreaActivity.class).putExtra("stranger", "stranger"), PLACEREQUEST);
			break;
		case R.id.ll_marital:
			showMultipleSelectDialog(13, tv_marital);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results apply only on RESULT_OK, so a cancelled picker keeps the previous choice. The
		// sex code arrives as a string: 0 shows the male icon, 1 the female icon, -1 the "no
		// limit" text; sexValue keeps whatever code was returned.
		if(requestCode == SEXREQUEST && resultCode == RESULT_OK){// 选择性别
			String s = data.getExtras().get(SEXCODE).toString();
			int res = Integer.parseInt(s);
			if(res==0){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				tv_nosex.setVisibility(View.GONE);
			}else if(res==1){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				tv_nosex.setVisibility(View.GONE);
			}else if(res==-1){//没有选择性别的时候返回值
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue = res;
		}else if(requestCode == PLACEREQUEST && resultCode == RESULT_OK){// 选择地址
			// The picked place is stored as the search value and shown as-is.
			String placeName = data.getExtras().get("KEY_PLACECODE").toString();
			nativesValue = placeName;
			tv_natives.setText(placeName);
		}else if(requestCode == AGERANGEREQUEST && resultCode == RESULT_OK){
			// The age range string is both sent with the search and displayed.
			ageRangeValue = data.getStringExtra("AGERESULT");
			tv_agerange.setText(ageRangeValue);
		}
		
	}

}
