/*
 * Lets the signed-in user view and edit their preferences for finding people, loading the saved
 * values from the server and posting edits back. readSetting fetches the stored preference with a
 * GET and showInfo fills the rows. Each row either opens a child activity (sex, age range,
 * interests, colleges, place, program) or an in-place multi-select dialog (blood type,
 * constellation, height, emotion status), and onActivityResult routes each child result back by
 * its request code. Code-backed rows show names as text and keep their codes in the view tag,
 * while sex, interests and place are held in fields. doSetting reads all of these back into JSON,
 * and a successful save returns RESULT_OK and closes the screen.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.model.UserLookPreference;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FindingPeoplePreferSettingActivity extends NormalActivity implements View.OnClickListener {
	private LinearLayout ll_sex, ll_age, ll_blood, ll_contellaton, ll_height, ll_hobby, ll_emotion, ll_college,
			ll_program, ll_place;
	private TextView tv_agerange, tv_bloodtype, tv_constellation, tv_heightrange, tv_emotion, tv_college, tv_program,
			tv_place, btn_save, tv_nosex, tv_nohobby;
	private ToggleButton ishide_btn;
	private ImageView iv_sex;
	private LinearLayout hobbyLay;

	/**
	 * Request codes that onActivityResult uses to tell child results apart; the interest picker
	 * uses the literal 1 and the program editor 222, so all six values must stay distinct.
	 */
	public static final int SEXREQUEST = 0;

	public static final int PLACEREQUEST = 10;
	public static final int COLLEGEREQUEST = 101;
	public static final int AGERANGEREQUEST = 201;
	public static final int RANGEREQUEST = 301;

	/**
	 * -1 means no sex filter, and doSetting then leaves sex out of the request; 0 and 1 select the
	 * male and female icons.
	 */
	private int sexValue = -1;
	/**
	 * Comma-separated interest text, split by showHobbys into one chip per item and sent unchanged
	 * on save.
	 */
	private String hobbyValue = "";
	private String placeValue = "";
	private String ageRangeValue = "";
	/**
	 * Mirrors the privacy toggle (1 checked, 0 not) and is sent as the privacy value.
	 */
	private int toggleValue = 0;

	/**
	 * Keys for result extras; the sex picker's result is read under SEXCODE.
	 */
	public static final String SEXCODE = "KEY_SEXCODE";
	public static final String COLLEGECODE = "KEY_COLLEGECODE";
	public static final String COLLEGENAME = "KEY_COLLEGENAME";
	public static final String PLACECODE = "PLACE_CODE";

	/**
	 * Last preference received from the server; doSetting builds a new object of its own instead
	 * of reusing this one.
	 */
	private UserLookPreference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finding_people_prefer_setting);

		// Views must be bound before readSetting, because its callback writes straight into them.
		initViews();
		readSetting();

	}

	/**
	 * Binds every row and label, and registers this activity as click listener for each row, the
	 * hobby strip and the save button. The toggle listener keeps toggleValue in step with the
	 * button, including when showInfo sets its state.
	 */
	private void initViews() {
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_age = (LinearLayout) findViewById(R.id.ll_age);
		ll_blood = (LinearLayout) findViewById(R.id.ll_blood);
		ll_contellaton = (LinearLayout) findViewById(R.id.ll_constellation);
		ll_height = (LinearLayout) findViewById(R.id.ll_height);
		ll_hobby = (LinearLayout) findViewById(R.id.ll_hobby);
		ll_emotion = (LinearLayout) findViewById(R.id.ll_emotion);
		ll_college = (LinearLayout) findViewById(R.id.ll_college);
		ll_program = (LinearLayout) findViewById(R.id.ll_program);
		ll_place = (LinearLayout) findViewById(R.id.ll_place);

		hobbyLay = (LinearLayout) findViewById(R.id.lookup_lay_hobby);

		iv_sex = (ImageView) findViewById(R.id.lookup_iv_sex);
		tv_nosex = (TextView) findViewById(R.id.lookup_tv_nosex);
		tv_agerange = (TextView) findViewById(R.id.lookup_tv_agerange);
		tv_bloodtype = (TextView) findViewById(R.id.lookup_tv_blood);
		tv_constellation = (TextView) findViewById(R.id.lookup_tv_constellation);
		tv_heightrange = (TextView) findViewById(R.id.lookup_tv_height);
		tv_nohobby = (TextView) findViewById(R.id.lookup_tv_nohobby);
		tv_emotion = (TextView) findViewById(R.id.lookup_tv_emotion);
		tv_college = (TextView) findViewById(R.id.lookup_tv_college);
		tv_program = (TextView) findViewById(R.id.lookup_tv_program);
		tv_place = (TextView) findViewById(R.id.lookup_tv_place);

		btn_save = (TextView) findViewById(R.id.save_btn);
		ishide_btn = (ToggleButton) findViewById(R.id.ishide_button);
		ishide_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					toggleValue = 1;
				} else
					toggleValue = 0;
			}
		});
		ll_sex.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_blood.setOnClickListener(this);
		ll_contellaton.setOnClickListener(this);
		ll_height.setOnClickListener(this);
		ll_hobby.setOnClickListener(this);
		// The chip strip is clickable too, so tapping the shown interests opens the same picker as
		// the row.
		hobbyLay.setOnClickListener(this);
		ll_emotion.setOnClickListener(this);
		ll_college.setOnClickListener(this);
		ll_program.setOnClickListener(this);
		ll_place.setOnClickListener(this);
		btn_save.setOnClickListener(this);

	}

	/**
	 * Sends a GET with token and user id as query parameters. On code 200 with a body the JSON is
	 * parsed into UserLookPreference and shown. The progress indicator is stopped on every path:
	 * no body, a non-200 code (toast with code and message), a parse error, or a network failure
	 * (toast).
	 */
	private void readSetting() {
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.GET,
				"http://api.campus.example:8080/api/social/user/lookup/preference/getByUserId",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {

							JSONObject obj = new JSONObject(responseInfo.result);

							// A reply without an int "code" throws here and lands in the catch
							// below, which only stops the progress indicator.
							if (obj.getInt("code") == 200) {
								// A 200 reply without "body" means nothing is saved yet, so the
								// rows keep their defaults.
								if (obj.has("body")) {// 有数据
									preference = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"),
											UserLookPreference.class);
									showInfo(preference);
									stopProcess();
								} else {
									stopProcess();
								}
							} else {
								stopProcess();

								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}

						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("载入偏好失败，稍后请重试");
					}
				});

	}

	/**
	 * Does nothing for null. Sex null gives -1 and the no-sex label, 0 the male icon, 1 the female
	 * icon; any other number leaves sexValue and the views as they were. Each list overwrites its
	 * row only when non-empty; for code-backed rows the text comes from transValue turning codes
	 * into names, while the tag keeps the code string that doSetting sends.
	 */
	private void showInfo(UserLookPreference preference) {
		if (preference != null) {
			if (preference.getSex() == null) {

				sexValue = -1;
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			} else if (preference.getSex()==0) {

				sexValue = 0;
				iv_sex.setVisibility(View.VISIBLE);
				tv_nosex.setVisibility(View.GONE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
			} else if (preference.getSex() ==1) {

				sexValue = 1;
				iv_sex.setVisibility(View.VISIBLE);
				tv_nosex.setVisibility(View.GONE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);

			}
			
			if(preference.getAgeList()!=null && preference.getAgeList().length>0){
				tv_agerange.setText(arrConverToString(preference.getAgeList()));
			}
			
			if (preference.getBloodTypeList() != null && preference.getBloodTypeList().length > 0) {
				tv_bloodtype.setText(transValue(R.array.blood_item, R.array.blood_code,
						arrConverToString(preference.getBloodTypeList())));
				tv_bloodtype.setTag(arrConverToString(preference.getBloodTypeList()));
			}

			if (preference.getConstellationList() != null && preference.getConstellationList().length > 0) {
				tv_constellation.setText(transValue(R.array.constellation_item, R.array.constellation_code,
						arrConverToString(preference.getConstellationList())));
				tv_constellation.setTag(arrConverToString(preference.getConstellationList()));
			}

			if (preference.getHeightList() != null && preference.getHeightList().length > 0) {
				tv_heightrange.setText(transValue(R.array.query_heightrange_item, R.array.heightrange_code,
						arrConverToString(preference.getHeightList())));
				tv_heightrange.setTag(arrConverToString(preference.getHeightList()));
			}

			if (preference.getInterestList() != null && preference.getInterestList().length > 0) {
				hobbyValue = (arrConverToString(preference.getInterestList()));

				showHobbys();
			}

			if (preference.getEmotionStatusList() != null && preference.getEmotionStatusList().length > 0) {
				// Emotion status uses the transValue overload with a numeric selector, the same 3
				// passed to showMultipleSelectDialog in onClick.
				tv_emotion.setText(transValue(3, arrConverToString(preference.getEmotionStatusList())));

				tv_emotion.setTag(arrConverToString(preference.getEmotionStatusList()));
			}
			if (preference.getCollegeIdList() != null && preference.getCollegeIdList().length > 0) {
				// College names are looked up from the ids, and the ids themselves go into the tag
				// for saving.
				tv_college.setText(SelectCollegeActivity.getCollegeNameById(context, 
						arrConverToString(preference.getCollegeIdList())));
				tv_college.setTag(arrConverToString(preference.getCollegeIdList()));
			}

			if (preference.getCityList() != null && preference.getCityList().length > 0) {
				tv_place.setText(arrConverToString(preference.getCityList()));
				// Cities are shown and stored as the same string, with no code translation.
				placeValue = arrConverToString(preference.getCityList());
			}
			
			tv_program.setText(preference.getProgram());
			
			// toggleValue is set before setChecked, so it holds the server value even when the
			// button is already in that state and the listener does not fire.
			toggleValue=preference.getPrivacy();
			if (toggleValue == 1) {
				ishide_btn.setChecked(true);
			} else
				ishide_btn.setChecked(false);

		}
	}

	/**
	 * Builds a fresh UserLookPreference holding the user id. Each optional field is set only when
	 * its row shows text or its field is non-empty, so an unset row, including one cleared by a
	 * dialog's first entry, is left out of the JSON. Program and privacy are always set. The body
	 * is UTF-8 JSON sent with a Content-Type header, while token and user id stay in the query
	 * string.
	 */
	private void doSetting() {

		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils http = HttpTools.getHttpUtils();
		params.setHeader("Content-Type", "application/json");
		UserLookPreference preference = new UserLookPreference();

		preference.setUserId(AppConstants.TOKENINFO.getUserId());

		if (sexValue != -1) {

			preference.setSex(sexValue);

		}
		// The age range is sent as its displayed text, because the age picker returns a plain
		// string that is shown as is.
		if (!TextUtils.isEmpty(tv_agerange.getText().toString())) {
			preference.setAge(tv_agerange.getText().toString());
		}
		// The text decides whether the field is sent, but the value sent is the code string held
		// in the tag, set by showInfo or the dialog's submit button.
		if (!TextUtils.isEmpty(tv_bloodtype.getText().toString())) {
			preference.setBloodType(tv_bloodtype.getTag().toString());
		}
		if (!TextUtils.isEmpty(tv_constellation.getText().toString())) {
			preference.setConstellation(tv_constellation.getTag().toString());
		}
		if (!TextUtils.isEmpty(tv_heightrange.getText().toString())) {
			preference.setHeight(tv_heightrange.getTag().toString());
		}
		if (!TextUtils.isEmpty(hobbyValue)) {
			preference.setInterest(hobbyValue);
		}
		if (!TextUtils.isEmpty(tv_emotion.getText().toString())) {
			preference.setEmotionStatus(tv_emotion.getTag().toString());
		}
		if (!TextUtils.isEmpty(tv_emotion.getText().toString())) {
			preference.setEmotionStatus(tv_emotion.getTag().toString());
		}
		if (!TextUtils.isEmpty(tv_college.getText().toString())) {
			preference.setCollegeId(tv_college.getTag().toString());
		}
		if (!TextUtils.isEmpty(placeValue)) {
			preference.setCity(placeValue);
		}
		// Always set, so an empty program is sent as an empty string.
		preference.setProgram(tv_program.getText().toString());
		preference.setPrivacy(toggleValue);

		// The StringEntity constructor only throws for an unsupported charset; in that case the
		// request goes out with no body.
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(preference), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST,
				"http://api.campus.example:8080/api/social/user/lookup/preference/set",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {

							JSONObject obj = new JSONObject(responseInfo.result);

							// On 200 the caller gets RESULT_OK and the screen closes; any other
							// code keeps it open and shows the code and message.
							if (obj.getInt("code") == 200) {

								stopProcess();

								showCustomToast("偏好设置成功");

								setResult(RESULT_OK);

								finish();
							} else {
								stopProcess();

								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}

						} catch (Exception e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("偏好设置失败，稍后请重试");
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_constellation:
			showMultipleSelectDialogArray(R.array.query_constellation_item, R.array.constellation_code,
					tv_constellation);
			break;
		case R.id.ll_sex:

			/* 跳入性别选择页面 */
			Intent sexintent = new Intent(context, SexSelectActivity.class);
			// The chosen sex comes back under SEXCODE and is handled in the SEXREQUEST branch of
			// onActivityResult.
			sexintent.putExtra("REQUESTFROM", 200);

			startActivityForResult(sexintent, SEXREQUEST);
			break;

		case R.id.ll_age:

			startActivityForResult(new Intent(context, AgeRangeMultipleChoiceActivity.class), AGERANGEREQUEST);

			break;

		case R.id.ll_height:
			showMultipleSelectDialogArray(R.array.query_heightrange_item, R.array.heightrange_code, tv_heightrange);
			break;

		case R.id.ll_program:

			Intent intentp = new Intent(context, ContentInputActivity.class);
			intentp.putExtra("title", "专业");
			intentp.putExtra("content", tv_program.getText().toString());
			intentp.putExtra("limit", 1000);
			// The current program text is passed in for editing, with a 1000 limit; the edited
			// text returns under "content" with request code 222.
			startActivityForResult(intentp, 222);

			break;

		case R.id.ll_place:

			// The picked place comes back under KEY_PLACECODE with PLACEREQUEST.
			startActivityForResult(
					new Intent(context, SelectAreaActivity.class).putExtra("stranger", "stranger"),
					PLACEREQUEST);
			break;

		case R.id.ll_blood:
			showMultipleSelectDialogArray(R.array.query_blood_item, R.array.blood_code, tv_bloodtype);

			break;

		case R.id.ll_hobby:
		case R.id.lookup_lay_hobby:
			Intent intent = new Intent(context, SelectInterestActivity.class);
			// Request code 1 is matched in onActivityResult, which reads KEY_HOBBYCODE.
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_emotion:

			// Emotion status uses the numeric-selector dialog rather than a pair of array
			// resources.
			showMultipleSelectDialog(3, tv_emotion);

			break;
		case R.id.ll_college: {
			Intent intent2 = new Intent(context, PickMultipleCollegesActivity.class);
			startActivityForResult(intent2, COLLEGEREQUEST);
			break;
		}

		case R.id.save_btn:

			doSetting();

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch also requires RESULT_OK, so a cancelled picker leaves the current values
		// untouched.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {

			// 获取传回来的性别code 0-男 1-女
			String s = data.getExtras().get(SEXCODE).toString();
			// 0 and 1 show the matching icon and -1 restores the no-sex label; sexValue then takes
			// the parsed number whatever it is.
			int res = Integer.parseInt(s);
			if (res == 0) {

				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);

				tv_nosex.setVisibility(View.GONE);
			} else if (res == 1) {
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);

				tv_nosex.setVisibility(View.GONE);
			} else if (res == -1) {
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue = res;
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// Replaces the interests completely and redraws the chips.
			hobbyValue = data.getExtras().get("KEY_HOBBYCODE").toString();
			showHobbys();
		} else if (requestCode == COLLEGEREQUEST && resultCode == RESULT_OK) {
			// The college picker returns display names under "name" and ids under "ids"; the ids
			// go into the tag, which doSetting sends.
			String collegeValue = data.getStringExtra("name");
			String collegeCode=data.getStringExtra("ids");
			Log.i("picked", collegeValue.toString());

			tv_college.setText(collegeValue);
			tv_college.setTag(collegeCode);

		} else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
			// The KEY_PLACECODE value serves as both the displayed text and the value sent on
			// save.
			String placeName = data.getExtras().get("KEY_PLACECODE").toString();
			placeValue = placeName;
			tv_place.setText(placeName);
		} else if (requestCode == 222 && resultCode == RESULT_OK) {
			String result = data.getStringExtra("content");
			tv_program.setText(result);
		} else if (requestCode == AGERANGEREQUEST && resultCode == RESULT_OK) {

			// doSetting reads the age from tv_agerange, so ageRangeValue only keeps a copy.
			ageRangeValue = data.getStringExtra("AGERESULT");
			tv_agerange.setText(ageRangeValue);

		}
	}

	/**
	 * Clears the strip first so repeated calls do not stack chips, then adds one single-line
	 * TextView per comma-separated item. Backgrounds go by position: "a,b,c,d" gives hobby_1,
	 * hobby_2, hobby_3, hobby_3. An empty value hides the strip and shows the no-hobby label.
	 */
	private void showHobbys() {
		hobbyLay.removeAllViews();

		String hobby = hobbyValue;

		if (hobby != null && !"".equals(hobby)) {// 有爱好

			hobbyLay.setVisibility(View.VISIBLE);
			tv_nohobby.setVisibility(View.GONE);

			String[] arr = hobby.split(",");

			for (int i = 0; i < arr.length; i++) {
				TextView iv = new TextView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(params);
				iv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				iv.setPadding(20, 5, 20, 3);
				iv.setText(arr[i]);
				iv.setSingleLine(true);
				if (i == 0) {
					iv.setBackgroundResource(R.drawable.hobby_1);
				} else if (i == 1) {
					iv.setBackgroundResource(R.drawable.hobby_2);
				} else {
					iv.setBackgroundResource(R.drawable.hobby_3);
				}
				hobbyLay.addView(iv);
			}
		} else {// 无爱好

			hobbyLay.setVisibility(View.GONE);
			tv_nohobby.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads a name array and a code array whose entries match by index, and shows them in a dialog
	 * list that closes on an outside touch. Position 0 is the no-limit entry: it clears the row's
	 * text and tag and closes at once. Any other position flips its checked state, and submit
	 * writes the selected names into the text and their codes into the tag.
	 */
	public void showMultipleSelectDialogArray(int arrayNames, int arrayCodes, TextView textView) {
		String[] names = getResources().getStringArray(arrayNames);
		String[] codes = getResources().getStringArray(arrayCodes);
		ArrayList<String> nameli = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			nameli.add(names[i]);
		}
		ArrayList<String> codeli = new ArrayList<String>();
		for (int i = 0; i < codes.length; i++) {
			codeli.add(codes[i]);
		}

		final ArrayList<String> nl = (ArrayList<String>) nameli.clone();
		final ArrayList<String> cl = (ArrayList<String>) codeli.clone();

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.multiple_dropdown_list_view, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();

		// The row's current text goes to the adapter along with the two lists.
		String originStr = textView.getText().toString();

		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);

		@SuppressWarnings("unchecked")
		final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, nl, cl, originStr);

		listv.setAdapter(adapter);

		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MultipleSelectListAdapter.ViewHolder viewHolder = (MultipleSelectListAdapter.ViewHolder) view.getTag();
				// Position 0 is the no-limit entry, so every real choice starts at position 1.
				if (position != 0) {// 列表项

					// The selection map and checkedNum are updated from the checkbox's state
					// before it is toggled, so all three stay in agreement: an unchecked item
					// becomes true and adds 1, a checked one becomes false and takes 1 away.
					if (viewHolder.cb.isChecked() == false) {

						// getIsSelected is static, so this map is shared by every adapter of this
						// type and keyed by list position.
						MultipleSelectListAdapter.getIsSelected().put(position, true);
						adapter.checkedNum = adapter.checkedNum + 1;
					} else {

						MultipleSelectListAdapter.getIsSelected().put(position, false);
						adapter.checkedNum = adapter.checkedNum - 1;

					}

					// 现在更改一下checkbox状态
					viewHolder.cb.toggle();

				} else {// 不限

					textView.setText("");
					textView.setTag("");

					dialog.dismiss();
				}

			}
		});

		final TextView btn_submit = (TextView) layout.findViewById(R.id.btn_submit);

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Overwrites both text and tag with the adapter's current selection, which is what
				// doSetting later reads.
				textView.setText(adapter.getSelectedResult());
				textView.setTag(adapter.getSelectedCodeResult());
				dialog.dismiss();

			}
		});
	}

}
