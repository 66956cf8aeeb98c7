/*
 * Edits an existing building (premises) record: onCreate binds the views and reads the passed
 * PremisesHasUnitDetail, and onResume starts the network loads exactly once. Those loads fetch the
 * building's full detail, with its units, and the list of building types. When the detail arrives
 * it is posted to the handler, which builds the form and lists on the first pass and refreshes
 * them afterwards. Edits go into the shared item object and are sent as JSON by updateArea.
 * Deleting a room from the nested floor/room lists reloads the detail through the same path.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:编辑楼宇
 *
 */
public class ManageSchoolHourseNewUpdateActivity extends NormalActivity implements View.OnClickListener{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView rightText;
	@Bind(R.id.manage_sr_add_name_lable)
	TextView manageSrAddNameLable;
	@Bind(R.id.manage_sr_add_name)
	EditText manageSrAddName;
	@Bind(R.id.manage_sr_add_name_layout)
	RelativeLayout manageSrAddNameLayout;
	@Bind(R.id.manage_sr_add_paixuma_code_lable)
	TextView manageSrAddPaixumaCodeLable;
	@Bind(R.id.manage_sr_add_paixuma_code)
	EditText manageSrAddPaixumaCode;
	@Bind(R.id.manage_sr_add_paixuma_code_layout)
	RelativeLayout manageSrAddPaixumaCodeLayout;
	@Bind(R.id.manage_sr_add_unit_code_lable)
	TextView manageSrAddUnitCodeLable;
	@Bind(R.id.manage_sr_add_unit_code)
	EditText manageSrAddUnitCode;
	@Bind(R.id.manage_sr_add_unit_code_layout)
	RelativeLayout manageSrAddUnitCodeLayout;
	@Bind(R.id.manage_sr_add_build_time_lable)
	TextView manageSrAddBuildTimeLable;
	@Bind(R.id.manage_sr_build_time_code)
	TextView manageSrBuildTimeCode;
	@Bind(R.id.manage_sr_add_build_time_layout)
	RelativeLayout manageSrAddBuildTimeLayout;
	@Bind(R.id.manage_sr_add_build_area_lable)
	TextView manageSrAddBuildAreaLable;
	@Bind(R.id.manage_sr_build_area_code)
	EditText manageSrBuildAreaCode;
	@Bind(R.id.manage_sr_add_build_area_layout)
	RelativeLayout manageSrAddBuildAreaLayout;
	@Bind(R.id.manage_sr_add_floor_no_lable)
	TextView manageSrAddFloorNoLable;
	@Bind(R.id.manage_sr_floor_no_code)
	EditText manageSrFloorNoCode;
	@Bind(R.id.manage_sr_add_floor_no_layout)
	RelativeLayout manageSrAddFloorNoLayout;
	@Bind(R.id.manage_sr_add_floor_room_no_lable)
	TextView manageSrAddFloorRoomNoLable;
	@Bind(R.id.manage_sr_floor_room_no_code)
	EditText manageSrFloorRoomNoCode;
	@Bind(R.id.manage_sr_add_floor_room_no_layout)
	RelativeLayout manageSrAddFloorRoomNoLayout;
	@Bind(R.id.manage_sr_add_floor_room_area_lable)
	TextView manageSrAddFloorRoomAreaLable;
	@Bind(R.id.manage_sr_floor_room_area_code)
	EditText manageSrFloorRoomAreaCode;
	@Bind(R.id.manage_sr_add_floor_room_area_layout)
	RelativeLayout manageSrAddFloorRoomAreaLayout;
	@Bind(R.id.manage_sr_add_address_lable)
	TextView manageSrAddAddressLable;
	@Bind(R.id.manage_sr_add_address)
	TextView manageSrAddAddress;
	@Bind(R.id.manage_sr_add_address_layout)
	RelativeLayout manageSrAddAddressLayout;
	@Bind(R.id.manage_sr_add_dzwl_lable)
	TextView manageSrAddDzwlLable;
	@Bind(R.id.manage_sr_add_dzwl_biaozhu)
	TextView manageSrAddDzwlBiaozhu;
	@Bind(R.id.manage_sr_add_dzwl_layout)
	RelativeLayout manageSrAddDzwlLayout;
	@Bind(R.id.manage_sr_add_type_lable)
	TextView manageSrAddTypeLable;
	@Bind(R.id.manage_sr_add_type)
	TextView manageSrAddType;
	@Bind(R.id.manage_sr_add_type_layout)
	RelativeLayout manageSrAddTypeLayout;
	@Bind(R.id.manage_sr_add_manager_xinxi)
	EditText manageSrAddManagerXinxi;
	@Bind(R.id.manage_premise_footer_layout)
	RelativeLayout managePremiseFooterLayout;
	@Bind(R.id.direction_name_value)
	TextView directionNameValue;
	@Bind(R.id.floor_direction_name_value)
	TextView floorDirectionNameValue;
	@Bind(R.id.unit_list_view)
	RecyclerView mUnitListView;
	@Bind(R.id.floor_list_view)
	RecyclerView mFloorListView;

	/**
	 * Set in onCreate and cleared on the first onResume, so the detail and type requests run once
	 * per creation and not on every return to the screen.
	 */
	private boolean isOnCreate;
	private Premises item;
	private String areaId;
	private String picUserId;
	private ImageButton right_button;
	private String address;// 地址

	/**
	 * Geofence points for the building; taken from item in initViews and replaced only by a picker
	 * result that reports a fence was set.
	 */
	private List<Coordinate> coordinates;
	private int cost = 0;
	/**
	 * Zero means "not set": updateArea copies latitude and longitude into the record only when
	 * they are non-zero.
	 */
	private double longitude = 0;
	private double latitude = 0;
	/**
	 * Holds the isSetSignBound flag of the latest picker result and decides whether that result's
	 * coords are kept.
	 */
	private boolean isSetGeoFence = false;// 电子围栏
	/**
	 * Copied from item in initViews and written back unchanged by updateArea, so the record keeps
	 * its room numbering rules.
	 */
	private int roomNumMakeRule = 1;
	private int roomNumOrderByRule = 1;
	private int maxSort;

	/**
	 * Filled by getPremiseType; the type row's click handler opens the picker only when this list
	 * is non-empty.
	 */
	private List<PremiseTypeBean> premiseTypeList = new ArrayList<PremiseTypeBean>();
	/**
	 * Parallel to codes: index i holds a type's display value and codes[i] its key, both rebuilt
	 * together in getPremiseType.
	 */
	private String[] names = new String[1];
	private String[] codes = new String[1];

	/**
	 * Starts as the intent extra and is replaced by each successful detail response; deleteRoom
	 * reads its premises id to reload.
	 */
	private PremisesHasUnitDetail premiseDetialBean;
	private UnitAdapter mUnitAdapter;
	private UnitEditListAdapter mUnitEditListAdapter;
	/**
	 * Shared with the UnitAdapter built in initViews, so clearing and refilling it in
	 * getPremiseDetial changes what that adapter shows.
	 */
	private List<PremisesUnit> mPremisesUnitList = new ArrayList<>();
	/**
	 * The same list object becomes UnitEditListAdapter's mList, so setData there refills this
	 * field as well.
	 */
	private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<>();
	private String maxNum;
	private int check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.manage_new_update_premise_layout);
		ButterKnife.bind(this);
		// No views are filled here; the form is populated only once the detail request has
		// answered and initViews has run.
		premiseDetialBean= (PremisesHasUnitDetail) getIntent().getSerializableExtra("premiseDetialBean");
		initTitle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;
			if(premiseDetialBean!=null){
				item=premiseDetialBean.getPremises();
				// The id comes from the passed bean; the server response then replaces item with a
				// fresh copy.
				getPremiseDetial(premiseDetialBean.getPremises().getId());
			}
			// Runs whether or not a bean was passed, and runs in parallel with the detail request.
			getPremiseType();//获取类型
		}
	}

	/**
	 * 头部设置
	 */
	private void initTitle() {
		// Both direction fields are clickable from the start, before the detail has loaded.
		directionNameValue.setOnClickListener(this);
		floorDirectionNameValue.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("编辑楼宇");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		leftButton.setOnClickListener(this);
		rightText.setText("保存");
		rightText.setTextColor(Color.WHITE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// A structure value of 1 marks a building with no units, so the horizontal unit strip is
		// hidden.
		if(item!=null&&item.getStructure()==1){//无单元（具体楼宇）
			mUnitListView.setVisibility(View.GONE);
		}
		manageSrBuildTimeCode.setOnClickListener(this);
		manageSrAddDzwlLayout.setOnClickListener(this);
		// Until the type request returns, names and codes are one-slot placeholders; the size
		// check keeps the dialog from opening on them.
		manageSrAddTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (premiseTypeList.size() > 0) {
					showSelectDialog(names, codes, manageSrAddType);
				} else {
					showCustomToast("不存在可选的类型");
				}
			}
		});
		// Units scroll horizontally and floors vertically; each floor row holds its own horizontal
		// room list.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mUnitListView.setLayoutManager(linearLayoutManager);
		// The adapter gets the handler, so messages posted through it are handled by this
		// activity's handler below.
		mUnitAdapter = new UnitAdapter(this, handler, mPremisesUnitList);
		mUnitListView.setAdapter(mUnitAdapter);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		mFloorListView.setLayoutManager(linearLayoutManager2);
		mUnitEditListAdapter = new UnitEditListAdapter(this, floorList);
		mFloorListView.setAdapter(mUnitEditListAdapter);

		if (item != null) {
			if (!TextUtils.isEmpty(item.getName())) {
				manageSrAddName.setText(item.getName());
			}
			// The tag keeps the raw type key while the text shows its label; updateArea parses the
			// tag back with Integer.valueOf, so it must hold a decimal integer string.
			manageSrAddType.setText(transValue(32, item.getType() + ""));
			manageSrAddType.setTag(item.getType() + "");

			if (!TextUtils.isEmpty(item.getDescription())) {
				manageSrAddManagerXinxi.setText(item.getDescription());
			}
			// Numeric fields are shown through string concatenation, so a stored sort of 0 shows
			// as "0" and not as an empty field.
			manageSrAddPaixumaCode.setText(item.getSort() + "");//排序码
			if (!TextUtils.isEmpty(item.getBuiltDay())) {
				manageSrBuildTimeCode.setText(item.getBuiltDay());
			}
			manageSrBuildAreaCode.setText(item.getBuiltArea() + "");
			manageSrFloorNoCode.setText(item.getFloorCount() + "");
			manageSrFloorRoomNoCode.setText(item.getOneFloorRoomCount() + "");
			manageSrFloorRoomAreaCode.setText(item.getRoomArea() + "");
			if(!TextUtils.isEmpty(item.getNum())){
				manageSrAddUnitCode.setText(item.getNum());
			}

			picUserId = item.getPicUserId();
			longitude = item.getLongitude();
			latitude = item.getLatitude();
			coordinates = item.getCoordinates();

			// The address is shown and kept only when a fence is also present; an address without
			// coordinates leaves the label empty and address unset.
			if (!TextUtils.isEmpty(item.getAddress())&&coordinates!=null&&coordinates.size()>0) {
				address = item.getAddress();
				manageSrAddDzwlBiaozhu.setText(item.getAddress());
			} else {
				manageSrAddDzwlBiaozhu.setText("");
			}
			if (!TextUtils.isEmpty(item.getDoorPosition())){
				directionNameValue.setText(item.getDoorPosition());
			}
			if (!TextUtils.isEmpty(item.getFloorPosition())){
				floorDirectionNameValue.setText(item.getFloorPosition());
			}
			// These rules are not editable on this screen, so copying them here lets updateArea
			// send the values it received.
			roomNumMakeRule = item.getRoomNumMakeRule();
			roomNumOrderByRule = item.getRoomNumOrderByRule();
		} else {
			// 设置经纬度
			User user = AppConstants.USERINFO;
			// With no record, the map position defaults to the user's college coordinates.
			if (user != null) {
				College college = user.getCollege();
				this.longitude = college.getXxjd();
				this.latitude = college.getXxwd();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			// Reads item directly, so saving depends on the detail having loaded.
			case com.brabeno.app.sxsfdx.R.id.right_text:
				updateArea(item.getAreaId());
				closeSoftKeyboard();
				break;
			case R.id.manage_sr_build_time_code://日期选择
				showDateSelecterNormal(manageSrBuildTimeCode);
				break;
			case R.id.direction_name_value://大门方向选择
				// Locals that hide the type fields names and codes; each direction label maps to a
				// code from "1" to "8", e.g. "东南" to "5".
				String[] names = {"东", "南", "西", "北", "东南", "东北", "西南", "西北"};
				String[] codes = {"1", "2", "3", "4", "5", "6", "7", "8"};
				showSelectDialog(names, codes, directionNameValue);
				break;
			case R.id.floor_direction_name_value://过道方向选择
				// The current corridor direction is passed as the "name" extra so the picker can
				// start from it; the result returns under request code 2101.
				if (item!=null&&!TextUtils.isEmpty(item.getFloorPosition())) {
					startActivityForResult(new Intent(this, FloorDirectionActivity.class).putExtra("name", item.getFloorPosition()), 2101);
				} else {
					startActivityForResult(new Intent(this, FloorDirectionActivity.class), 2101);
				}
				break;
			case R.id.manage_sr_add_dzwl_layout://地址选择
				// The picker opens at the current longitude and latitude, which come from the
				// record or from the college defaults.
				Intent intent = new Intent(context, ManageSchoolCoordActivity.class);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				startActivityForResult(intent, 1101);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A selected employee or student writes its name into the number field and its id into
		// picUserId; any other object clears both to empty strings.
		if(requestCode==1201&&resultCode== RESULT_OK){
			Serializable obj=data.getSerializableExtra("selected");
			String id="";String name="";
			if(obj instanceof OrganEmployeeBean){
				OrganEmployeeBean oe=(OrganEmployeeBean)obj;
				id=oe.getUserId();
				name=oe.getName();
			}else if(obj instanceof OrganStudentBean){
				OrganStudentBean os=(OrganStudentBean)obj;
				id=os.getId();
				name=os.getName();
			}
			manageSrAddUnitCode.setText(name);
			picUserId=id;
		}else if (requestCode == 1101 && resultCode == RESULT_OK && data != null) {
			// The address and coordinates are always taken from the result, but the fence points
			// are kept only when isSetSignBound is true; otherwise the previous coordinates stay
			// and a failure toast is shown.
			address = data.getStringExtra("address");
			longitude = data.getDoubleExtra("longitude", 0);
			latitude = data.getDoubleExtra("latitude", 0);
			isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
			if (data != null && isSetGeoFence) {
				coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
			}else {
				showCustomToast("设置电子围栏失败");
			}
			if (!TextUtils.isEmpty(address)) {
				manageSrAddDzwlBiaozhu.setText(address);
			}
		} else if (requestCode == 301 && resultCode == RESULT_OK) {
			// When a fence is set, the label shows the marked text; otherwise the failure toast
			// appears only if the label already showed that marked text.
			isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
			if (data != null && isSetGeoFence) {
				manageSrAddDzwlBiaozhu.setText("已标注");
				coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
			}else {
				if(manageSrAddDzwlBiaozhu.getText().toString().equals("已标注")){
					showCustomToast("设置电子围栏失败");
					manageSrAddDzwlBiaozhu.setHint("去标注");
				}
			}
		}else if (requestCode == 2101 && resultCode == 2102) {//过道方向选择
			// The picker answers with result code 2102; only a non-empty name replaces the shown
			// direction.
			String name  = data.getStringExtra("name");
			String code = data.getStringExtra("code");
			if (!TextUtils.isEmpty(name)){
				floorDirectionNameValue.setText(name);
			}
		}
	}

	/**
	 * 更新楼宇
	 *
	 * @param areaId 社区Id
	 */
	private void updateArea(String areaId) {
		// Checks run in order and stop at the first failure: name (trimmed), number, sort code,
		// building area and room area (a value such as ".5" or "12." is rejected, "12.5" passes),
		// then the door and corridor directions.
		if (TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name).trim())) {
			showCustomToast("请输入楼宇名");
			return;
		} else if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
			showCustomToast("编号不能为空");
			return;
		} else if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
			showCustomToast("请输入排序码");
			return;
		} else if ((!TextUtils.isEmpty(manageSrBuildAreaCode.getText())&&manageSrBuildAreaCode.getText().toString().startsWith("."))||
				(!TextUtils.isEmpty(manageSrBuildAreaCode.getText())&&manageSrBuildAreaCode.getText().toString().endsWith("."))) {
			showCustomToast("建筑面积输入有误");
			return;
		} else if ((!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText())&&(manageSrFloorRoomAreaCode.getText().toString().startsWith(".")
				|| manageSrFloorRoomAreaCode.getText().toString().endsWith(".")))) {
			showCustomToast("房间面积输入有误");
			return;
		} else if (TextUtils.isEmpty(directionNameValue.getText())){
			showCustomToast("请设置大门朝向");
			return;
		} else if (TextUtils.isEmpty(floorDirectionNameValue.getText())){
			showCustomToast("请设置过道方向");
		} else {
			// The same object as item, so the edits change the loaded record in place even if the
			// request later fails.
			Premises premises = item;
			if (!TextUtils.isEmpty(areaId)) {
				premises.setAreaId(areaId);
			}
			if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name))) {
				premises.setName(getEtText(R.id.manage_sr_add_name));
			}
			if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_manager_xinxi))) {
				premises.setDescription(getEtText(R.id.manage_sr_add_manager_xinxi));
			}
			if (!TextUtils.isEmpty(picUserId)) {
				premises.setPicUserId(picUserId);
			}
			if (!TextUtils.isEmpty(directionNameValue.getText().toString())){
				premises.setDoorPosition(directionNameValue.getText().toString());
			}
			if (!TextUtils.isEmpty(floorDirectionNameValue.getText().toString())){
				premises.setFloorPosition(floorDirectionNameValue.getText().toString());
			}
			if (!TextUtils.isEmpty(address)) {
				premises.setAddress(address);
			}
			// Each optional field overwrites the record only when the form has a value; an empty
			// field keeps what the server sent.
			premises.setRoomNumMakeRule(roomNumMakeRule);
			premises.setRoomNumOrderByRule(roomNumOrderByRule);
			// A zero coordinate is treated as unset and is not written.
			if (latitude != 0) {
				premises.setLatitude(latitude);
			}
			if (longitude != 0) {
				premises.setLongitude(longitude);
			}
			if(!TextUtils.isEmpty(manageSrAddUnitCode.getText().toString())){
				premises.setNum(manageSrAddUnitCode.getText().toString());
			}
			if (coordinates != null && coordinates.size() > 0) {
				premises.setCoordinates(coordinates);
			}
			// The type comes from the tag and not the visible text, since the tag holds the
			// numeric key.
			if (!TextUtils.isEmpty((String) manageSrAddType.getTag())) {
				premises.setType(Integer.valueOf((String) manageSrAddType.getTag()));
			}
			if (!TextUtils.isEmpty(manageSrAddPaixumaCode.getText().toString())){
				premises.setSort(Integer.valueOf(manageSrAddPaixumaCode.getText().toString()));
			}
			if (!TextUtils.isEmpty(manageSrBuildTimeCode.getText().toString())){
				premises.setBuiltDay(manageSrBuildTimeCode.getText().toString());
			}
			if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText().toString())){
				premises.setBuiltArea(Double.valueOf(manageSrBuildAreaCode.getText().toString()));
			}
			if (!TextUtils.isEmpty(manageSrFloorNoCode.getText().toString())){
				premises.setFloorCount(Integer.valueOf(manageSrFloorNoCode.getText().toString()));
			}
			if (!TextUtils.isEmpty(manageSrFloorRoomNoCode.getText().toString())){
				premises.setOneFloorRoomCount(Integer.valueOf(manageSrFloorRoomNoCode.getText().toString()));
			}
			if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText().toString())){
				premises.setRoomArea(Double.valueOf(manageSrFloorRoomAreaCode.getText().toString()));
			}

			// Identity and the area id travel as query parameters, while the record itself goes as
			// the JSON body.
			showProcess();
			String mySendNoteUrl = "http://social-host.example:8080/api/app/areaPremises/updatePremises";
			RequestParams params = HttpTools.getRequestParams();
			// Uses the token's user id, whereas deleteRoom takes its user id from USERINFO.
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("areaId", areaId);
			// The header marks the body as JSON to match the StringEntity built from the
			// serialized record.
			params.setHeader("Content-Type", "application/json");
			StringEntity entity = null;
			try {
				// The request is still sent if the encoding fails; it then carries no body.
				entity = new StringEntity(JSONBuilder.getBuilder().toJson(premises), "utf-8");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************"+result);
						JSONObject object = new JSONObject(result);
						// Only code 200 counts as success; a response with code and message shows
						// both, and anything else shows a generic retry message.
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							showCustomToast("更新成功");
							// Result code 1102 tells the calling screen that the record was
							// updated.
							setResult(1102);
							finish();
						} else if (object != null && object.has("code") && object.has("message")) {
							showCustomToast(object.optInt("code") + " : " + object.optString("message"));
						} else {
							showCustomToast("发送失败，稍后请重试");
						}
						// The progress dialog closes after every parsed response and also after a
						// parse failure or network error.
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}
	}

	/**
	 * 根据楼宇获取详情
	 */
	private void getPremiseDetial(String premiseId) {
		// An empty id stops here with a toast and no request, so no progress dialog is shown.
		if (TextUtils.isEmpty(premiseId)) {
			showCustomToast("楼宇id为空");
			return;
		}
		showProcess();
		String mySendNoteUrl = "http://social-host.example:8080/api/app/areaPremises/getPremisesHasUnitById";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("premisesId", premiseId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();

					JSONObject object = new JSONObject(result);
					if (object != null && object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONObject body = object.getJSONObject("body");
							// The body is parsed into the same bean type the intent carried, so
							// the rest of the screen reads both the same way.
							PremisesHasUnitDetail data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremisesHasUnitDetail.class);
							if (data != null) {
								premiseDetialBean = data;
								// item is replaced by the fresh record, so form edits not yet
								// saved are not part of it.
								item = premiseDetialBean.getPremises();
								// The unit list is cleared before refilling, so a reload after
								// deleting a room shows no stale units.
								mPremisesUnitList.clear();
								if (data.getPremisesUnits().size() > 0) {//存在单元
									mPremisesUnitList.addAll(data.getPremisesUnits());
								}
								// The views are touched through the handler instead of directly
								// inside the callback.
								handler.sendEmptyMessage(1000);
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if (object != null && object.has("code") && object.has("message")) {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					// As in updateArea, any parsed response closes the dialog, including the error
					// branches.
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}


	/**
	 * 获取楼宇类型
	 */
	private void getPremiseType() {
		showProcess();
		String mySendNoteUrl = "http://social-host.example:8080/api/app/apartment/setting/premises/type/get";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据获取楼宇类型**************************" + result);

					JSONObject object = new JSONObject(result);
					// On success the body array is mapped to PremiseTypeBean objects, and the list
					// and both arrays are rebuilt only when at least one type arrives.
					if (object != null && object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONArray body = object.getJSONArray("body");
							List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
							// An empty result keeps the previous list and arrays, so the
							// placeholders stay and the type dialog stays blocked.
							if (data != null && data.size() > 0) {
								premiseTypeList.clear();
								premiseTypeList.addAll(data);
								// The arrays are rebuilt to the new size, e.g. two types give
								// names of length 2 and codes such as "1" and "2" from the keys.
								names = new String[data.size()];
								codes = new String[data.size()];
								for (int i = 0; i < data.size(); i++) {
									names[i] = data.get(i).getValue();
									codes[i] = data.get(i).getKey() + "";
								}
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if (object != null && object.has("code") && object.has("message")) {
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Message 1000 means fresh detail data; message 1001 carries a PremisesUnit in obj whose
	 * floors should be shown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000://获取初始化的楼宇详情数据
					// initViews runs only on the first 1000, when no unit adapter exists yet;
					// later reloads only notify the existing adapters.
					if (mUnitAdapter == null) {
						initViews();
					}
					mUnitAdapter.notifyDataSetChanged();
					// The floor list shows the first unit's floors; if that unit has none, the
					// previous floor rows stay on screen.
					if (mPremisesUnitList.size() > 0 && mPremisesUnitList.get(0) != null && mPremisesUnitList.get(0).getFloorList() != null && mPremisesUnitList.get(0).getFloorList().size() > 0) {
						mUnitEditListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
					}
					break;
				// Unlike 1000, this case expects initViews to have already created both adapters.
				case 1001://刷新单元及其楼层数据
					mUnitAdapter.notifyDataSetChanged();
					// A null unit, or one with no floors, refreshes the unit strip but leaves the
					// floor list as it was.
					PremisesUnit premisesUnit = (PremisesUnit) msg.obj;
					if (premisesUnit != null && premisesUnit.getFloorList() != null && premisesUnit.getFloorList().size() > 0) {
						mUnitEditListAdapter.setData(premisesUnit.getFloorList());
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Deletes one room by id with an HTTP DELETE and, on success, reloads the whole building
	 * detail so the lists match the server.
	 */
	private void deleteRoom(String roomId){
		showProcess();
		String mySendNoteUrl = "http://social-host.example:8080/api/app/houseManage/deleteRoomById";
		RequestParams params = HttpTools.getRequestParams();
		// Sends the id from USERINFO as the user id, together with the token id.
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("roomId", roomId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					// The dialog closes before parsing; a non-200 response shows no message.
					stopProcess();
					String result = responseInfo.result.toString();
					JSONObject object = new JSONObject(result);
					if (object.has("code") && object.optInt("code") == 200) {
						showCustomToast("删除成功");
						// The reload goes through getPremiseDetial, which clears and refills the
						// units and posts 1000 to refresh the views.
						getPremiseDetial(premiseDetialBean.getPremises().getId());
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("删除失败");
			}
		});
	}

	/**
	 * 修改房间列表展示
	 */
	class UnitEditRoomAdapter extends RecyclerView.Adapter<UnitEditRoomAdapter.UnitRoomHolder> {
		/**
		 * Both view types are declared, but getItemViewType returns the normal type for every
		 * position.
		 */
		public static final int ITEM_TYPE_NORMAL = 0x1111;//内容

		public static final int ITEM_TYPE_FOOTER = 0x1113;//底部

		private Context context;
		private List<Room> roomList;

		public UnitEditRoomAdapter(Context context, List<Room> roomList) {
			this.context = context;
			this.roomList = roomList;
		}

		@Override
		public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new UnitRoomHolder(LayoutInflater.from(context).inflate(R.layout.unit_room_edit_adapter_list_item, parent, false));
		}

		@Override
		public void onBindViewHolder(UnitRoomHolder holder, int position) {

			// Each row captures its own room so the confirm dialog deletes the room that was
			// tapped.
			final Room room = roomList.get(position);
			if (room != null) {
				if (!TextUtils.isEmpty(room.getRoomNum())) {
					holder.roomnum.setText(room.getRoomNum());
				} else {
					holder.roomnum.setText("");
				}
				// The listener is set only for non-null rooms, and a new one is created on each
				// bind.
				holder.roomdelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AlertView alertView = new AlertView("操作确认", "是否确认删除该房间？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								// Only position 0, the single entry of the others array labelled
								// confirm, starts the delete; any other position does nothing.
								switch (position) {
									case 0:
										deleteRoom(room.getId());
										break;
									default:
										break;
								}
							}
						});
						alertView.show();
					}
				});

			}
		}

		@Override
		public int getItemViewType(int position) {
			return ITEM_TYPE_NORMAL;
		}

		@Override
		public int getItemCount() {
			return roomList.size();
		}

		class UnitRoomHolder extends RecyclerView.ViewHolder {
			View itemView;
			TextView roomnum;
			ImageView roomdelete;

			public UnitRoomHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				roomnum = (TextView) itemView.findViewById(R.id.room_num);
				roomdelete = (ImageView) itemView.findViewById(R.id.room_delete);
			}
		}
	}


	/**
	 * 修改楼层的列表展示
	 */
	class UnitEditListAdapter extends RecyclerView.Adapter<UnitEditListAdapter.UnitListHolder> {


		private Context context;
		/**
		 * Holds the activity's floorList reference from the constructor, so changes made through
		 * setData show up in both.
		 */
		private List<HouseManageFloorDetialBean.FloorsBean> mList;
		/**
		 * Replaced on each bind, so it refers to the room adapter of the most recently bound floor
		 * row.
		 */
		private UnitEditRoomAdapter mRoomAdapter;


		public UnitEditListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> floorList) {
			this.context = context;
			this.mList = floorList;
		}

		@Override
		public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
			return new UnitListHolder(view);
		}

		@Override
		public void onBindViewHolder(UnitListHolder holder, int position) {

			// Each floor row shows its number with the floor suffix; an empty number leaves
			// whatever text the reused holder had.
			HouseManageFloorDetialBean.FloorsBean item = mList.get(position);
			if (item != null) {
				if (!TextUtils.isEmpty(item.getFloorNum())) {
					holder.floornum.setText(item.getFloorNum() + "层");
				}
				// The horizontal layout manager is set only when the floor has rooms; an empty
				// floor gets an empty list adapter instead.
				List<Room> roomList = item.getRoomList();
				if (roomList != null && roomList.size() > 0) {
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
					linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
					holder.roomlistview.setLayoutManager(linearLayoutManager);
				} else {
					roomList = new ArrayList<Room>();
				}

				// A new room adapter is made on every bind, so room rows always reflect the
				// current floor data.
				mRoomAdapter = new UnitEditRoomAdapter(context, roomList);
				holder.roomlistview.setAdapter(mRoomAdapter);

				// The last floor row gets its own background shape and every other row the shared
				// one.
				if (position == getItemCount() - 1) {
					holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
				} else {
					holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
				}
			}
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}


		/**
		 * Copies into the existing list so the activity's floorList keeps the same contents; it
		 * assigns the given list directly only when mList is null.
		 */
		public void setData(List<HouseManageFloorDetialBean.FloorsBean> floorList) {
			if (mList != null) {
				mList.clear();
				mList.addAll(floorList);
			} else {
				mList = floorList;
			}
			notifyDataSetChanged();
		}


		class UnitListHolder extends RecyclerView.ViewHolder {
			View itemView;
			RecyclerView roomlistview;
			TextView floornum;

			public UnitListHolder(View itemView) {
				super(itemView);
				this.itemView = itemView;
				roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
				floornum = (TextView) itemView.findViewById(R.id.floor_num);
			}
		}
	}
}
