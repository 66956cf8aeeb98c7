/*
 * Shows and edits the signed-in user's profile fields held in AppConstants.USERINFO, then sends
 * them to the server. onCreate binds the views, loadData fills them from USERINFO, and getMyTags
 * fetches the user's tags into the tag list. Hobby, place and home address live in three value
 * strings that are fed by picker activities through onActivityResult, while submitUserInfo reads
 * the other single-choice fields as integer codes from each TextView's tag. Submit runs validate,
 * then submitUserInfo builds a User and PUTs it. parseJson stores the returned user back into
 * USERINFO, opens FindingPeopleDIYActivity and finishes this screen.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Tag;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserTagVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.TagListView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SetInfoForDIYFindingActivity extends NormalActivity {
	@Bind(R.id.info_tv_birthday)
	TextView infoTvBirthday;
	@Bind(R.id.birthday_button)
	LinearLayout birthdayButton;
	@Bind(R.id.info_tv_constellation)
	TextView infoTvConstellation;
	@Bind(R.id.constellation_button)
	LinearLayout constellationButton;
	@Bind(R.id.info_tv_nation)
	TextView infoTvNation;
	@Bind(R.id.nation_button)
	LinearLayout nationButton;
	@Bind(R.id.info_tv_blood)
	TextView infoTvBlood;
	@Bind(R.id.blood_button)
	LinearLayout bloodButton;
	@Bind(R.id.info_et_height)
	EditText infoEtHeight;
	@Bind(R.id.info_lay_hobby)
	LinearLayout infoLayHobby;
	@Bind(R.id.hobby_button)
	LinearLayout hobbyButton;
	@Bind(R.id.tagview)
	TagListView taglistview;
	@Bind(R.id.tag_button)
	LinearLayout tagButton;
	@Bind(R.id.info_tv_emotion)
	TextView infoTvEmotion;
	@Bind(R.id.emotion_button)
	LinearLayout emotionButton;
	@Bind(R.id.info_tv_place)
	TextView infoTvPlace;
	@Bind(R.id.place_button)
	LinearLayout placeButton;
	@Bind(R.id.info_tv_homeaddress)
	TextView infoTvHomeaddress;
	@Bind(R.id.homeaddress_button)
	LinearLayout homeaddressButton;
	@Bind(R.id.turnback_btn)
	Button turnbackBtn;
	@Bind(R.id.submit_btn)
	Button submitBtn;
	/**
	 * Comma-separated hobby list as stored on the user. showHobbys renders it, validate requires
	 * it to be non-empty, and the HOBBYREQUEST result replaces it wholesale.
	 */
	private String hobbyValue="";
	/**
	 * placeValue and homeAddressValue, not the TextViews, are what submitUserInfo sends. Each is
	 * written together with its TextView, so the two stay in step.
	 */
	private String placeValue="";
	private String homeAddressValue="";
	/**
	 * Request codes passed to startActivityForResult. onActivityResult uses them to tell which
	 * picker answered, since place and home address launch the same SelectAreaActivity.
	 */
	public static final int HOBBYREQUEST=1;
	public static final int PLACEREQUEST=3;
	public static final int HOMEADDRESSREQUEST=4;
	public static final int TAGREQUEST=5;
	/**
	 * Extra keys read from picker results; PLACECODE is read for both place and home address.
	 */
	public static final String HOBBYCODE = "KEY_HOBBYCODE";
	public static final String PLACECODE = "KEY_PLACECODE";
	/**
	 * Tags shown in taglistview. The list is cleared and rebuilt on each successful getMyTags, so
	 * a reload after TAGREQUEST does not append duplicates.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_info_for_diyfinding);

		initViews();// 初始化视图
	}

	/**
	 * bind must come before loadData, which writes into the bound views; getMyTags then fills the
	 * tag list asynchronously.
	 */
	private void initViews() {
		ButterKnife.bind(this);
		loadData();
		getMyTags();
	}

	/**
	 * The four text fields and the three value strings are copied from USERINFO only when it is
	 * set.
	 */
	private void loadData() {
		if (AppConstants.USERINFO != null) {
			infoTvBirthday.setText(AppConstants.USERINFO.getBirthday());
			infoEtHeight.setText(AppConstants.USERINFO.getHeight());
			infoTvPlace.setText(AppConstants.USERINFO.getProvince());
			infoTvHomeaddress.setText(AppConstants.USERINFO.getHomeAddress());
			hobbyValue=AppConstants.USERINFO.getInterest();
			placeValue=AppConstants.USERINFO.getProvince();
			homeAddressValue=AppConstants.USERINFO.getHomeAddress();
		}
		// 数据加载到UI
		transValue(R.array.blood_item, R.array.blood_code, infoTvBlood,""+AppConstants.USERINFO.getBloodType());
		// Code-to-label conversion goes through the inherited transValue overloads, with each
		// numeric field turned into a string by concatenation.
		transValue(R.array.constellation_item, R.array.constellation_code,
				infoTvConstellation,""+AppConstants.USERINFO.getConstellation());
		transValue(2, infoTvNation,""+AppConstants.USERINFO.getNation());
		transValue(3, infoTvEmotion,""+AppConstants.USERINFO.getRelationshipStatus());
		// The watcher is attached after the initial birthday text is set, so loading does not
		// trigger it. Every later change, such as one from the date picker, recomputes the
		// constellation.
		infoTvBirthday.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String constellation = s.toString();
				getConstellation(constellation);
			}
		});
		showHobbys();
		
	}
	/**
	 * Rebuilds the hobby row from hobbyValue, clearing it first so repeated calls after a new
	 * HOBBYREQUEST result don't stack buttons. For "a,b,c,d" it adds four buttons with backgrounds
	 * hobby_1, hobby_2, hobby_3, hobby_3. Null or empty leaves the row empty.
	 */
	private void showHobbys() {
		infoLayHobby.removeAllViews();
		String hobby=hobbyValue;
		if(hobby!=null&&!"".equals(hobby)){
			String[] arr = hobby.split(",");
			for (int i = 0; i < arr.length; i++) {
    			Button iv = new Button(this);
    			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			iv.setLayoutParams(params);
    			iv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    			iv.setPadding(20,5,20,3);
    			iv.setText(arr[i]);
    			iv.setSingleLine(true);
    			if(i==0)
    				iv.setBackgroundResource(R.drawable.hobby_1);
    			else if(i==1)
    				iv.setBackgroundResource(R.drawable.hobby_2);
    			else
    				iv.setBackgroundResource(R.drawable.hobby_3);
    			infoLayHobby.addView(iv);
    		}
		}
	}
	/**
	 * Parses yyyy-MM-dd text and picks a constellation by month, stepping back one month when the
	 * day falls before that month's edge day. Calendar months are zero-based: for 1990-03-15 month
	 * is 2, so if 15 is below constellation_edgeday[2] index 1 is used, otherwise index 2. A
	 * January date before its edge gives -1, which wraps to index 11, so all three arrays need
	 * twelve entries. The label goes into the text and its code into the tag; unparsable text
	 * leaves both unchanged.
	 */
	public void getConstellation(String datestr) {
		int[] constellationEdgeDay = getResources().getIntArray(
				R.array.constellation_edgeday);
		String[] constellationArr = getResources().getStringArray(
				R.array.constellation_item);
		String[] constellationCode = getResources().getStringArray(
				R.array.constellation_code);
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = sim.parse(datestr);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			if (day < constellationEdgeDay[month]) {
				month = month - 1;
			}
			if (month >= 0) {
				infoTvConstellation.setText(constellationArr[month]);
				infoTvConstellation.setTag(constellationCode[month]);
			} else {
				infoTvConstellation
						.setText(constellationArr[11]);
				infoTvConstellation.setTag(constellationCode[11]);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the user's tag names and turns each one into a checked Tag with its index as id and
	 * a background from getRandomBackRes. A cache expiry of zero makes the GET return fresh data,
	 * which matters because this runs again after TAGREQUEST returns. A 200 response with no list
	 * leaves the previous tags shown; any other code shows the code and message in a toast.
	 */
	private void getMyTags() {
		HttpUtils http = HttpTools.getHttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.GET,
				"http://api.example:8080/api/social/user/lookup/tag/getTags",params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {// 上传文件回调


					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "myidinfo  get my tags : " + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {
								JSONObject body = obj.getJSONObject("body");
								stopProcess();
								UserTagVo mytag = JSONBuilder.getBuilder()
										.jsonToObject(body.toString(), UserTagVo.class);
								if(mytag==null || mytag.getMyTagList()==null){

								}else{
									String[] myTags=mytag.getMyTagList();
									mTags.clear();
									for (int i = 0; i < myTags.length; i++) {
										Tag tag;
										tag = new Tag();
										tag.setId(i);
										tag.setChecked(true);
										tag.setTitle(myTags[i]);
										tag.setTextColorResId(Color.parseColor("#666666"));
										tag.setBackgroundResId(getRandomBackRes(i));
										mTags.add(tag);
									}
									taglistview.setTags(mTags);

								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
					}
				});

	}
	/**
	 * Cycles through six backgrounds by position: pos 0 gets tag_bg_1 and pos 7 gets tag_bg_2. A
	 * negative pos gives a negative remainder, so tag_bg is kept.
	 */
	private int getRandomBackRes(int pos) {
		int res = R.drawable.tag_bg;
		switch (pos % 6) {
			case 0:
				res = R.drawable.tag_bg_1;
				break;
			case 1:
				res = R.drawable.tag_bg_2;
				break;
			case 2:
				res = R.drawable.tag_bg_3;
				break;
			case 3:
				res = R.drawable.tag_bg_4;
				break;
			case 4:
				res = R.drawable.tag_bg_5;
				break;
			case 5:
				res = R.drawable.tag_bg_6;
				break;
		}
		return res;
	}
	/**
	 * Dispatches every bound click by view id. Place and home address open the same
	 * SelectAreaActivity under different request codes, so onActivityResult knows which field to
	 * fill. The tag screen is opened as the user's own, and its result triggers a tag reload.
	 */
	@Override
	@OnClick({ R.id.submit_btn, R.id.place_button, R.id.blood_button,
			R.id.constellation_button, R.id.hobby_button, R.id.emotion_button,R.id.turnback_btn,
			R.id.birthday_button,R.id.nation_button,R.id.tag_button,R.id.homeaddress_button })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_btn:
			validate();
			break;
		case R.id.place_button:
			startActivityForResult(new Intent(context,
					SelectAreaActivity.class), PLACEREQUEST);
			break;
		case R.id.blood_button:
			showSelectDialog(R.array.blood_item, R.array.blood_code,
					infoTvBlood);
			break;
		case R.id.constellation_button:
			showSelectDialog(R.array.constellation_item,
					R.array.constellation_code, infoTvConstellation);
			break;
		case R.id.hobby_button:
			startActivityForResult(new Intent(context,
					SelectInterestActivity.class), HOBBYREQUEST);
			break;
		case R.id.emotion_button:
			showSelectDialog(3, infoTvEmotion); // 情感状况
			break;
		case R.id.turnback_btn:
			back(view);
			break;
		case R.id.birthday_button:
			showDateSelecterBeforeNow(infoTvBirthday);
			break;
		case R.id.nation_button:
			showSelectDialog(2, infoTvNation);
			break;
		case R.id.tag_button:
			Intent tagIntent = new Intent(context, TagsDetailActivity.class);
			tagIntent.putExtra("isMine", true);
			tagIntent.putExtra("userId", AppConstants.TOKENINFO.getUserId());
			tagIntent.putExtra("from", "idinfo");
			startActivityForResult(tagIntent, TAGREQUEST);
			break;
		case R.id.homeaddress_button:
			startActivityForResult(new Intent(context,
					SelectAreaActivity.class), HOMEADDRESSREQUEST);
			break;
		}
	}
	
	/**
	 * 校验必填项
	 */
	private void validate() {
		// Checks the required fields in the order hobby, emotion, place, home address. The first
		// empty one shows a hint dialog and stops, so only one missing field is reported per tap.
		// Birthday, constellation, blood type, nation and height may stay empty.
		if(TextUtils.isEmpty(hobbyValue)){
			this.SimpleDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【兴趣爱好】", null);
			return;
		}
		if(TextUtils.isEmpty(infoTvEmotion.getText().toString())){
			this.SimpleDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【情感状态】", null);
			return;
		}
		if(TextUtils.isEmpty(infoTvPlace.getText().toString())){
			this.SimpleDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【现居住地】", null);
			return;
		}
		if(TextUtils.isEmpty(infoTvHomeaddress.getText().toString())){
			this.SimpleDialog(context, "提示", "为了帮助我们更快地匹配信息，请先设置您的【家乡所在地】", null);
			return;
		}
		submitUserInfo();
	}
	/**
	 * 提交用户信息
	 */
	public void submitUserInfo() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Starts from new User(USERINFO). The checks below override a field only when the screen
		// has a value, except interest, province and home address, which are always set from the
		// value strings.
		User user = new User(AppConstants.USERINFO);

		if (!"".equals(infoTvBirthday.getText().toString())) {
			user.setBirthday(infoTvBirthday.getText().toString());
		}

		// Tags hold numeric codes as text; Integer.parseInt throws NumberFormatException if a tag
		// is not an integer.
		if (infoTvConstellation.getTag() != null) {
			user.setConstellation(Integer.parseInt(infoTvConstellation.getTag().toString()));
		}

		if (infoTvBlood.getTag() != null) {
			user.setBloodType(Integer.parseInt(infoTvBlood.getTag().toString()));
		}

		if (infoTvEmotion.getTag() != null) {
			user.setRelationshipStatus(Integer.parseInt(infoTvEmotion.getTag().toString()));
		}

		if (infoTvNation.getTag() != null) {
			user.setNation(Integer.parseInt(infoTvNation.getTag().toString()));
		}

		if (!"".equals(infoEtHeight.getText().toString())) {
			user.setHeight(infoEtHeight.getText().toString().trim());
		}
		user.setInterest(hobbyValue);
		user.setProvince(placeValue);
		user.setHomeAddress(homeAddressValue);

		params.setHeader("Content-Type", "application/json");

		try {
			// Serialises the user to JSON and removes "cid":null, or "cid":"", only where a comma
			// follows, then sends the result as a UTF-8 body. If the encoding is rejected the body
			// stays unset and the request still goes out.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(user).replace("\"cid\":null,", "").replace("\"cid\":\"\",",""), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The user id in the path selects whose profile is updated, and the tokenId query
		// parameter travels with it.
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(
				HttpRequest.HttpMethod.PUT,
				"http://api.example:8080/api/social/user/update/" + AppConstants.TOKENINFO.getUserId() + "/base",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {// 上传文件回调

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// onSuccess only means an HTTP response arrived; parseJson decides success
						// from the body's code.
						parseJson(responseInfo.result);

						Log.d("info","****************************"+responseInfo.result);
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("修改信息失败，稍后请重试..");
						stopProcess();
					}
				});
	}

	/**
	 * On code 200 the returned body replaces USERINFO, so later screens see the server's version;
	 * FindingPeopleDIYActivity then opens and this screen finishes. Any other code only shows a
	 * failure toast and keeps the user here. getInt throws JSONException when code is missing.
	 */
	public void parseJson(String result){
		try {
			JSONObject obj = new JSONObject(result);
			if (obj.getInt("code") == 200) {
				JSONObject userJson = obj.getJSONObject("body");
				Log.i("info", "json->" + userJson);
				User us = JSONBuilder.getBuilder().jsonToObject(userJson.toString(), User.class);
				AppConstants.USERINFO = us;
				showCustomToast("资料更新成功");
				startActivity(new Intent(context,FindingPeopleDIYActivity.class));
				finish();
			} else {
				showCustomToast("资料更新失败");
			}
		} catch (JSONException e) {
			stopProcess();
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored and leave the fields as they were. Place and
		// home address both read the PLACECODE extra, and the request code decides which field it
		// fills. A tag result carries no data and only triggers a fresh getMyTags.
		if (requestCode==HOBBYREQUEST && resultCode == Activity.RESULT_OK) {
			hobbyValue=data.getExtras().get(HOBBYCODE).toString();
			showHobbys();
		}else if (requestCode==PLACEREQUEST && resultCode == Activity.RESULT_OK) {
			placeValue=data.getExtras().get(PLACECODE).toString();
			infoTvPlace.setText(placeValue);
		}else if(requestCode==HOMEADDRESSREQUEST && resultCode == Activity.RESULT_OK){
			homeAddressValue=data.getExtras().get(PLACECODE).toString();
			infoTvHomeaddress.setText(homeAddressValue);
		}else if (requestCode == TAGREQUEST && resultCode == Activity.RESULT_OK) {
			getMyTags();
		}
	}
}
