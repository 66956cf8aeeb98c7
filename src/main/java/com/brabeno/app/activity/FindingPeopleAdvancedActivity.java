/*
 * Collects advanced people-search filters from a form and sends them as a UserLookPreference to
 * FindingPeopleAdvancedSearchActivity. Each filter row either starts a picker activity, whose
 * result comes back through onActivityResult by request code, or opens an in-place multi-select
 * dialog that writes display text into a TextView and the chosen codes into that view's tag. On
 * search, only filters with a non-empty value are set on the preference. When started with the
 * "fromexpression" flag, the search runs for a result, and a picked user is handed back to the
 * caller before this screen finishes.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SelectMajorsActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.Major;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: FindingPeopleAdvancedActivity
 * @Description:高级搜搜
 */
public class FindingPeopleAdvancedActivity extends NormalActivity{
	
	/**
	 * Clickable filter rows; each is routed through onClick by its view id.
	 */
	private LinearLayout ll_sex,ll_age,ll_blood,ll_contellaton,ll_height,ll_hobby,ll_program,ll_range,ll_emotion,ll_place;
	/**
	 * Display fields for chosen values; for blood, constellation, height, emotion, college and
	 * range, the tag holds the codes that the search actually sends, so text and tag must be
	 * written together.
	 */
	private TextView tv_nosex,tv_agerange,tv_college,tv_program,tv_nohobby,tv_range,tv_constellation
	,tv_emotion,tv_bloodtype,tv_heightrange,tv_place;
	private ImageView iv_sex;
	private LinearLayout hobbyLay;
	/**
	 * -1 means no sex filter; otherwise it holds the code returned by the sex picker (0 or 1
	 * change the icon).
	 */
	private int sexValue = -1;
	/**
	 * hobbyValue is the comma-separated list from the interest picker and placeValue the area
	 * picker result; an empty string means the filter is left out of the search.
	 */
	private String hobbyValue = "", placeValue = "";
	private EditText et_nickName;
	
	/**
	 * Tapping moreLay hides it and shows expandLay; nothing here collapses expandLay again.
	 */
	private LinearLayout moreLay;
	private LinearLayout expandLay;
	
	private LinearLayout ll_college;
	private List<ProvinceCollege> provinceCollegeList = new ArrayList<ProvinceCollege>();
	private TextView btn_search,btn_clear;
	/**
	 * Stored from the age picker result, but the search reads tv_agerange's text instead of this
	 * field.
	 */
	private String ageRangeValue = "";
	/**
	 * When true, the search is started for a result so that a picked user can be returned to the
	 * caller.
	 */
	public boolean isFromExpressionWall = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_advanced);
		// Read before initViews so the flag is set before any click can reach the search branch.
		isFromExpressionWall = getIntent().getBooleanExtra("fromexpression", false);
		initViews();
	}
	
	private void initViews(){
		et_nickName=(EditText)findViewById(R.id.advanced_et_nickname);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_age = (LinearLayout) findViewById(R.id.ll_age);
		ll_blood = (LinearLayout) findViewById(R.id.ll_blood);
		ll_contellaton = (LinearLayout) findViewById(R.id.ll_constellation);
		ll_height = (LinearLayout) findViewById(R.id.ll_height);
		ll_hobby = (LinearLayout) findViewById(R.id.ll_hobby);
		ll_emotion=(LinearLayout)findViewById(R.id.ll_emotion);
		ll_college=(LinearLayout)findViewById(R.id.ll_college);
		ll_program=(LinearLayout)findViewById(R.id.ll_program);
		ll_place=(LinearLayout)findViewById(R.id.ll_place);
		ll_range = (LinearLayout) findViewById(R.id.ll_range);
		hobbyLay=(LinearLayout) findViewById(R.id.lookup_lay_hobby);
		iv_sex=(ImageView)findViewById(R.id.lookup_iv_sex);
		tv_nosex=(TextView)findViewById(R.id.lookup_tv_nosex);
		tv_agerange=(TextView)findViewById(R.id.lookup_tv_agerange);
		tv_bloodtype=(TextView)findViewById(R.id.lookup_tv_blood);
		tv_constellation=(TextView)findViewById(R.id.lookup_tv_constellation);
		tv_heightrange=(TextView)findViewById(R.id.lookup_tv_height);
		tv_nohobby=(TextView)findViewById(R.id.lookup_tv_nohobby);
		tv_emotion=(TextView)findViewById(R.id.lookup_tv_emotion);
		tv_college=(TextView)findViewById(R.id.lookup_tv_college);
		tv_program=(TextView)findViewById(R.id.lookup_tv_program);
		tv_place=(TextView)findViewById(R.id.lookup_tv_place);
		tv_range=(TextView)findViewById(R.id.lookup_tv_range);
		btn_search=(TextView)findViewById(R.id.advanced_search_top_btn);
		btn_clear=(TextView)findViewById(R.id.advanced_clear_top_btn);
		
		// Rows and top buttons share one listener, so every id handled must have a case in
		// onClick.
		ll_sex.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_blood.setOnClickListener(this);
		ll_contellaton.setOnClickListener(this);
		ll_height.setOnClickListener(this);
		ll_hobby.setOnClickListener(this);
		ll_emotion.setOnClickListener(this);
		ll_college.setOnClickListener(this);
		ll_program.setOnClickListener(this);
		ll_place.setOnClickListener(this);
		ll_range.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		
		expandLay = (LinearLayout) findViewById(R.id.advanced_expand_info_layout);
		moreLay = (LinearLayout) findViewById(R.id.advanced_morelay);
		moreLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLay.setVisibility(View.GONE);
				expandLay.setVisibility(View.VISIBLE);
			}
		});
		
	
	}

	@Override
	public void onClick(View v) {
		// Picker request codes used here must match the checks in onActivityResult: sex 0, age
		// 201, program 1001, place 10, hobby 1, college 400.
		switch (v.getId()) {
		case R.id.ll_constellation:
			showMultipleSelectDialogArray(R.array.query_constellation_item,R.array.constellation_code,tv_constellation);
			break;
		case R.id.ll_sex:
			Intent sexintent = new Intent(context,SexSelectActivity.class);
			sexintent.putExtra("REQUESTFROM", 200);
			startActivityForResult(sexintent,0);
			break;
		case R.id.ll_age:
			startActivityForResult(new Intent(context,AgeRangeMultipleChoiceActivity.class), 201);
			break;
		case R.id.ll_height:
			showMultipleSelectDialogArray(R.array.query_heightrange_item,R.array.heightrange_code,tv_heightrange);
			break;
		case R.id.ll_program:
			Intent mintent=new Intent(context,SelectMajorsActivity.class);
			// Single-choice major picker; its "major" extra is read under request code 1001.
			mintent.putExtra("multichoice", false);
			startActivityForResult(mintent, 1001);
			break;
		case R.id.advanced_search_top_btn:
			Intent conditionIntent = new Intent(context,FindingPeopleAdvancedSearchActivity.class);
			// The nickname extra is always present; blank or whitespace-only input becomes an
			// empty string.
			if(!TextUtils.isEmpty(et_nickName.getText().toString().trim())){
				conditionIntent.putExtra("nickname", et_nickName.getText().toString().trim());
			}else{
				conditionIntent.putExtra("nickname", "");
			}
			conditionIntent.putExtra("fromexpression", isFromExpressionWall);
			UserLookPreference preference = new UserLookPreference();
			// Requires AppConstants.TOKENINFO to be non-null at search time.
			preference.setUserId(AppConstants.TOKENINFO.getUserId());
			if(sexValue != -1){
				preference.setSex(sexValue);
			}
			
			// Age is sent as the visible text itself, not as a tag code.
			if(!TextUtils.isEmpty(tv_agerange.getText().toString())){
				preference.setAge(tv_agerange.getText().toString());
			}
			// The check is on the text but the value sent is the tag; this relies on the text and
			// tag having been set together.
			if(!TextUtils.isEmpty(tv_bloodtype.getText().toString())){
				preference.setBloodType(tv_bloodtype.getTag().toString());
			}
			if(!TextUtils.isEmpty(tv_constellation.getText().toString())){
				preference.setConstellation(tv_constellation.getTag().toString());
			}
			if(!TextUtils.isEmpty(tv_heightrange.getText().toString())){
				preference.setHeight(tv_heightrange.getTag().toString());
			}
			if(!TextUtils.isEmpty(hobbyValue)){
				preference.setInterest(hobbyValue);
			}
			
			if(!TextUtils.isEmpty(tv_emotion.getText().toString())){
				preference.setEmotionStatus(tv_emotion.getTag().toString());
			}
			
			// The college tag holds the "ids" string returned by the college picker.
			if(!TextUtils.isEmpty(tv_college.getText().toString())){
				preference.setCollegeId(tv_college.getTag().toString());
			}
			
			if(!TextUtils.isEmpty(placeValue)){
				preference.setCity(placeValue);
			}
			
			if(!TextUtils.isEmpty(tv_program.getText().toString().trim())){
				preference.setProgram(tv_program.getText().toString().trim());
			}
			
			// The tag is null until the range dialog or clear sets it, hence the null check;
			// Integer.parseInt then needs a plain integer string or it throws
			// NumberFormatException.
			if(tv_range.getTag() != null && !TextUtils.isEmpty(tv_range.getTag().toString().trim())){
				preference.setRange(Integer.parseInt(tv_range.getTag().toString()));
			}
			
			//带以上数据跳转
			conditionIntent.putExtra("prefs", preference);
			
			// For the love wall the result is awaited and forwarded in onActivityResult; otherwise
			// the search screen is simply opened.
			if(isFromExpressionWall){
				startActivityForResult(conditionIntent, SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL);
			}else{
				startActivity(conditionIntent);
			}
			
			break;
		case R.id.advanced_clear_top_btn:
			//清空搜索条件
			et_nickName.setText("");
			sexValue = -1;
			hobbyValue = "";
			placeValue = "";
			ageRangeValue = "";
			iv_sex.setVisibility(View.GONE);
			tv_nosex.setVisibility(View.VISIBLE);
			// With hobbyValue now empty, showHobbys clears the hobby buttons and shows the
			// placeholder.
			showHobbys();
			tv_college.setText("");
			tv_college.setTag("");
			tv_place.setText("");
			tv_program.setText("");
			tv_agerange.setText("");
			tv_bloodtype.setText("");
			tv_bloodtype.setTag("");
			tv_constellation.setText("");
			tv_constellation.setTag("");
			tv_heightrange.setText("");
			tv_heightrange.setTag("");
			tv_emotion.setText("");
			tv_emotion.setTag("");
			tv_range.setText("");
			tv_range.setTag("");
			break;
		case R.id.ll_place:
			startActivityForResult(new Intent(context,SelectAreaActivity.class).putExtra("stranger", "stranger"), 10);
			break;
		case R.id.ll_blood:
			showMultipleSelectDialogArray(R.array.query_blood_item,R.array.blood_code,tv_bloodtype);
			break;
		case R.id.ll_hobby:
			startActivityForResult(new Intent(context,SelectInterestActivity.class), 1);
			break;
		case R.id.ll_emotion:
			showMultipleSelectDialog(3,tv_emotion);
			break;
		case R.id.ll_college:
			Intent intent= new Intent(context,PickMultipleCollegesActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.ll_range:
			showMultipleSelectDialogArray(R.array.query_range_item,R.array.range_code,tv_range);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The 1001 check stands apart from the else-if chain below; any result other than
		// RESULT_OK is ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1001 && resultCode == RESULT_OK){
			// Needs non-null data carrying a "major" extra on RESULT_OK.
			setTextMsg(R.id.lookup_tv_program, ((Major)data.getSerializableExtra("major")).getName());
		}
		if(requestCode==0&&resultCode==RESULT_OK){
			// The sex code arrives as any object and is parsed from its string form; 0 shows the
			// male icon, 1 the female icon and -1 the placeholder, while any other value is stored
			// without changing the display.
			String s = data.getExtras().get("KEY_SEXCODE").toString();
			int res = Integer.parseInt(s);
			if(res == 0){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				tv_nosex.setVisibility(View.GONE);
			}else if(res == 1){
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				tv_nosex.setVisibility(View.GONE);
			}else if(res == -1){
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue = res;
		}else if(requestCode==1&&resultCode==RESULT_OK){
			hobbyValue = data.getExtras().get("KEY_HOBBYCODE").toString();
			showHobbys();
		}else if(requestCode==400&&resultCode==RESULT_OK){
			String cc = data.getStringExtra("name");
			String code = data.getStringExtra("ids");
			// Throws if the picker returns no "name" extra.
			Log.i("picked", cc.toString());
			tv_college.setText(cc);
			tv_college.setTag(code);
		}else if(requestCode==10&&resultCode==RESULT_OK){
			String s = data.getExtras().get("KEY_PLACECODE").toString();
			placeValue = s;
			tv_place.setText(s);
		}else if(requestCode==222 && resultCode == RESULT_OK){
			String result = data.getStringExtra("content");
			tv_program.setText(result);
		}else if(requestCode == 201 && resultCode == RESULT_OK){
			ageRangeValue = data.getStringExtra("AGERESULT");
			tv_agerange.setText(ageRangeValue);
		}else if(requestCode == SendExpressionActivity.PICK_USER_FROM_FIND_PEOPLE_FOR_LOVE_WALL && resultCode == RESULT_OK){//爱情墙选人
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	private void showHobbys(){
		//显示爱好，兴趣
		hobbyLay.removeAllViews();
		String hobby = hobbyValue;
		if(hobby!=null&&!"".equals(hobby)){
			hobbyLay.setVisibility(View.VISIBLE);
			tv_nohobby.setVisibility(View.GONE);
			// For example, "a,b,c" gives three buttons: the first gets hobby_1, the second
			// hobby_2, and the third and any later ones hobby_3.
			String[] arr = hobby.split(",");
			for(int i=0;i<arr.length;i++){
				Button iv = new Button(this);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(params);
				iv.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
				iv.setPadding(20,5,20, 3);
				iv.setText(arr[i]);
				iv.setSingleLine(true);
				if(i==0){
					iv.setBackgroundResource(R.drawable.hobby_1);
				}else if(i==1){
					iv.setBackgroundResource(R.drawable.hobby_2);
				}else{
					iv.setBackgroundResource(R.drawable.hobby_3);
				}
				hobbyLay.addView(iv);
			}
		}else{
			hobbyLay.setVisibility(View.GONE);
			tv_nohobby.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Builds a checkable list from two string-array resources that are read as parallel by index
	 * (name i goes with code i), passing the view's current text to the adapter; submit writes the
	 * selected names into the view's text and their codes into its tag.
	 */
	public void showMultipleSelectDialogArray(int arrayNames,int arrayCodes,final TextView textView){
		String[] names = this.getResources().getStringArray(arrayNames);
		String[] codes =  this.getResources().getStringArray(arrayCodes);
		ArrayList<String> nameli = new ArrayList<String>();
		for(int i = 0;i<names.length;i++){
			nameli.add(names[i]);
		}
		ArrayList<String> codeli = new ArrayList<String>();
		for(int i = 0;i<codes.length;i++){
			codeli.add(codes[i]);
		}
		
		@SuppressWarnings("unchecked")
		final ArrayList<String> nl = (ArrayList<String>) nameli.clone();
		@SuppressWarnings("unchecked")
		final ArrayList<String> cl = (ArrayList<String>) codeli.clone();
		LayoutInflater inflater=getLayoutInflater();
		View layout=inflater.inflate(R.layout.multiple_dropdown_list_view,null);  
		final Dialog dialog = new Dialog(this, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		String originStr = textView.getText().toString();
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this,nl,cl,originStr);
		
		listv.setAdapter(adapter);
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view.getTag();
				// Row 0 acts as a "no preference" entry: it clears the text and tag and closes the
				// dialog, while other rows toggle their selection.
				if(position!=0){
					// The adapter's selection map and checkedNum are updated from the checkbox
					// state before the toggle, so the three stay in step.
					if(!holder.cb.isChecked()){
						
						adapter.getIsSelected().put(position, true);
					
						adapter.checkedNum++;
					}else{
						adapter.getIsSelected().put(position, false);
						adapter.checkedNum--;
					}
					holder.cb.toggle();
				}else{
					textView.setText("");
					textView.setTag("");
					dialog.dismiss();
				}
			}});
			TextView btn_submit = (TextView) layout.findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The submit button commits the selection; closing the dialog any other way
					// leaves the text and tag as they were.
					textView.setText(adapter.getSelectedResult());
					textView.setTag(adapter.getSelectedCodeResult());//多选的code
					dialog.dismiss();
				}
			});
		
	}

	
}
