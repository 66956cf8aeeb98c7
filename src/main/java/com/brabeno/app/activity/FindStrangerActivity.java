/*
 * Collects search criteria for finding other users (nickname, sex, place, age, blood type,
 * constellation, height, relationship status, interests and college) and opens
 * FindStrangerListActivity with them as extras. Sex, place, interest and college come back from
 * picker activities through onActivityResult. Those results are kept either in fields or as the
 * tag and text of their TextView. sendConditions later reads the fields and every TextView tag,
 * and it turns the age and height codes into from/to bounds.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 找陌生人
 *
 */
public class FindStrangerActivity extends NormalActivity implements OnClickListener {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult to tell which picker
	 * returned; the interest picker is started with the literal 1 instead of a constant.
	 */
	public static final int SEXREQUEST=0;
	public static final int COLLEGEREQUEST=101;
	/**
	 * Key of the extra that carries the chosen sex code in the sex picker's result.
	 */
	public static final String SEXCODE = "KEY_SEXCODE";
	public static final int PLACEREQUEST=10;
	public static final String PLACECODE = "PLACE_CODE";
	private EditText et_nickname;
	private ImageView iv_sex;
	private TextView tv_nosex,tv_nohobby,tv_place,tv_agerange,
	tv_bloodtype,tv_constellation,tv_heightrange,tv_emotion,tv_college;
	private LinearLayout hobbyLay,expandLay,moreLay;
	/**
	 * Sex filter sent as the "sex" extra: -1 means no preference, while onActivityResult shows the
	 * male icon for 0 and the female icon for 1.
	 */
	private int sexValue=-1;
	/**
	 * Comma-separated interests from the interest picker; an empty string means none chosen, and
	 * showHobbys then shows the "no hobby" text.
	 */
	private String hobbyValue="";
	/**
	 * Place name returned by the area picker, sent as "province"; it stays empty until a place is
	 * picked.
	 */
	private String placeValue="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_stranger);
		// Keeps the soft keyboard closed when the screen opens, even though the nickname field is
		// present.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();
	}
	
	private void initViews() {
		et_nickname=(EditText) findViewById(R.id.stranger_et_nickname);
		iv_sex=(ImageView) findViewById(R.id.stranger_iv_sex);
		tv_nosex=(TextView) findViewById(R.id.stranger_tv_nosex);
		tv_nohobby=(TextView) findViewById(R.id.stranger_tv_nohobby);
		tv_place=(TextView) findViewById(R.id.stranger_tv_place);
		tv_agerange=(TextView) findViewById(R.id.stranger_tv_agerange);
		tv_bloodtype=(TextView) findViewById(R.id.stranger_tv_blood);
		tv_constellation=(TextView) findViewById(R.id.stranger_tv_constellation);
		tv_heightrange=(TextView) findViewById(R.id.stranger_tv_height);
		tv_emotion=(TextView) findViewById(R.id.stranger_tv_emotion);
		tv_college=(TextView) findViewById(R.id.stranger_tv_college);
		hobbyLay=(LinearLayout) findViewById(R.id.stranger_lay_hobby);
		expandLay = (LinearLayout) findViewById(R.id.stranger_expand_info_layout);
		moreLay = (LinearLayout) findViewById(R.id.stranger_morelay);
		// Tapping the "more" row hides it for good and reveals the extra criteria; nothing in this
		// class collapses them again.
		moreLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLay.setVisibility(View.GONE);
				expandLay.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void back(View v){
		finish();
	}

	@Override
	public void onClick(View v) {
		// Most criteria have both a text view id and a button id, so tapping either one opens the
		// same picker or dialog.
		switch (v.getId()) {
		case R.id.sex_button:
		case R.id.stranger_iv_sex:
		case R.id.stranger_tv_nosex:
			Intent sexintent = new Intent(context,
					SexSelectActivity.class);
			sexintent.putExtra("REQUESTFROM", 200);
			startActivityForResult(sexintent, SEXREQUEST);
			break;
		case R.id.stranger_search_top_btn:
		case R.id.stranger_search_btn:
			sendConditions();
			break;
		case R.id.stranger_tv_place:
		case R.id.place_button:
			startActivityForResult(new Intent(context, SelectAreaActivity.class).putExtra("stranger","stranger"),PLACEREQUEST);
			break;
		case R.id.stranger_tv_agerange:
		case R.id.age_button:
			showSelectDialog(R.array.query_agerange_item,R.array.agerange_code,tv_agerange);
			break;
		case R.id.stranger_tv_blood:
		case R.id.blood_button:
			showSelectDialog(R.array.query_blood_item,R.array.blood_code,tv_bloodtype);
			break;
		case R.id.stranger_tv_constellation:
		case R.id.constellation_button:
			showSelectDialog(R.array.query_constellation_item,R.array.constellation_code,tv_constellation);
			break;
		case R.id.stranger_tv_height:
		case R.id.height_button:
			showSelectDialog(R.array.query_heightrange_item,R.array.heightrange_code,tv_heightrange);
			break;
		case R.id.stranger_lay_hobby:
		case R.id.stranger_tv_nohobby:
		case R.id.hobby_button:
			startActivityForResult(new Intent(context, SelectInterestActivity.class), 1);
			break;
		case R.id.stranger_tv_emotion:
		case R.id.emotion_button:
			showSelectDialog(3,tv_emotion);
			break;
		case R.id.stranger_tv_college:
		case R.id.college_button:
			Intent intent = new Intent(context,
					SelectCollegeActivity.class);
			intent.putExtra("REQUESTFROM", 400);
			startActivityForResult(intent, COLLEGEREQUEST);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Every text view read here must already carry a tag, because getTag().toString() throws on a
	 * null tag.
	 */
	private void sendConditions() {
		Intent intent=new Intent(context,FindStrangerListActivity.class);
		intent.putExtra("nickName",et_nickname.getText().toString().trim());
		intent.putExtra("sex",sexValue);
		intent.putExtra("province",placeValue);
		intent.putExtra("bloodType",tv_bloodtype.getTag().toString());
		intent.putExtra("constellation",tv_constellation.getTag().toString());
		intent.putExtra("interest",hobbyValue);
		intent.putExtra("relationshipStatus",tv_emotion.getTag().toString());
		intent.putExtra("collegeId",tv_college.getTag().toString());
		// Maps the age code to string bounds, where an empty string leaves that side open: "2"
		// gives fromAge "18" and toAge "25", and "0" leaves both empty. A code outside 0 to 4 adds
		// no age extras at all.
		String ageRange = tv_agerange.getTag().toString();
		if(ageRange.equals("0")){
			intent.putExtra("fromAge","");
			intent.putExtra("toAge","");
		}else if(ageRange.equals("1")){
			intent.putExtra("fromAge","");
			intent.putExtra("toAge","17");
		}else if(ageRange.equals("2")){
			intent.putExtra("fromAge","18");
			intent.putExtra("toAge","25");
		}else if(ageRange.equals("3")){
			intent.putExtra("fromAge","26");
			intent.putExtra("toAge","30");
		}else if(ageRange.equals("4")){
			intent.putExtra("fromAge","30");
			intent.putExtra("toAge","");
		}
		// Height codes work the same way: "5" gives fromHeight "166" and toHeight "169", "10"
		// gives "190" with no upper bound, and an unknown code adds no height extras.
		String heightRange = tv_heightrange.getTag().toString();
		if(heightRange.equals("0")){
			intent.putExtra("fromHeight","");
			intent.putExtra("toHeight","");
		}else if(heightRange.equals("1")){
			intent.putExtra("fromHeight","");
			intent.putExtra("toHeight","149");
		}else if(heightRange.equals("2")){
			intent.putExtra("fromHeight","150");
			intent.putExtra("toHeight","155");
		}else if(heightRange.equals("3")){
			intent.putExtra("fromHeight","156");
			intent.putExtra("toHeight","159");
		}else if(heightRange.equals("4")){
			intent.putExtra("fromHeight","160");
			intent.putExtra("toHeight","165");
		}else if(heightRange.equals("5")){
			intent.putExtra("fromHeight","166");
			intent.putExtra("toHeight","169");
		}else if(heightRange.equals("6")){
			intent.putExtra("fromHeight","170");
			intent.putExtra("toHeight","175");
		}else if(heightRange.equals("7")){
			intent.putExtra("fromHeight","176");
			intent.putExtra("toHeight","179");
		}else if(heightRange.equals("8")){
			intent.putExtra("fromHeight","180");
			intent.putExtra("toHeight","185");
		}else if(heightRange.equals("9")){
			intent.putExtra("fromHeight","186");
			intent.putExtra("toHeight","189");
		}else if(heightRange.equals("10")){
			intent.putExtra("fromHeight","190");
			intent.putExtra("toHeight","");
		}
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The sex code arrives as an extra and is parsed as an int, which throws on non-numeric
		// text. Codes 0, 1 and -1 update the icon and text, and any other value is still stored in
		// sexValue without changing the views.
		if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
			String s = data.getExtras().get(SEXCODE).toString();
			int res=Integer.parseInt(s);
			if (res == 0) {
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				tv_nosex.setVisibility(View.GONE);
			} else if (res == 1) {
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				tv_nosex.setVisibility(View.GONE);
			} else if(res == -1) {
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue=res;
		}else if (requestCode == 1 && resultCode == RESULT_OK) {
			// 兴趣爱好请求
			hobbyValue = data.getExtras().get(
					"KEY_HOBBYCODE").toString();
			// Rebuilds the interest chips from the new comma-separated value.
			showHobbys();
		}else if(requestCode == COLLEGEREQUEST&& resultCode == RESULT_OK){
			String collegeCode = data.getExtras().get(
					"KEY_COLLEGECODE").toString();
			String collegeValue = data.getExtras().get(
					"KEY_COLLEGENAME")
					.toString();
			// Shows the college name but keeps its code in the tag, which sendConditions sends as
			// "collegeId".
			tv_college.setText(collegeValue);
			tv_college.setTag(collegeCode);
		}else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
			String placeName = data.getExtras().get(
					"KEY_PLACECODE").toString();
			// The place name itself, read under KEY_PLACECODE, is both shown and sent as the
			// "province" filter.
			placeValue=placeName;
			tv_place.setText(placeName);
		}
	}
	
	/**
	 * 显示兴趣爱好
	 */
	private void showHobbys() {
		// Clears the chips left by an earlier pick first, so that repeated selections replace the
		// chips instead of adding to them.
		hobbyLay.removeAllViews();
		String hobby = hobbyValue;
		// A null or empty value shows the "no hobby" text and returns before any chips are built.
		if (hobby != null && !"".equals(hobby)) {
			hobbyLay.setVisibility(View.VISIBLE);
			tv_nohobby.setVisibility(View.GONE);
		} else {
			hobbyLay.setVisibility(View.GONE);
			tv_nohobby.setVisibility(View.VISIBLE);
			return;
		}
		// Builds one Button per comma-separated item: for "a,b,c,d", "a" gets hobby_1, "b" gets
		// hobby_2, and "c" and "d" both get hobby_3.
		String[] arr = hobby.split(","); 
		for(int i=0;i<arr.length;i++){
			Button iv = new Button(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			iv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			iv.setPadding(20,5,20,3);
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
	}
	
}
