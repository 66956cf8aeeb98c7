/*
 * Collects a building's (premise's) details in a form and sends them to a server, either as a new
 * premise under an area or as an edit of a Premises passed in the launching Intent. onCreate reads
 * the layout type, and onResume runs initTitle and initViews once. For a new premise with an area
 * id, onResume also fetches a default sort code. Checkbox listeners keep roomNumMakeRule and
 * roomNumOrderByRule in step with the boxes, and onActivityResult stores a picked direction,
 * coordinates, fence points and person id into fields. The title's submit text routes to addArea
 * or updateArea, which validate the form, build a Premises, post it as JSON and finish with result
 * 1102 on a 200 code.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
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
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageSchoolHourseAddActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Id of the area the premise belongs to; taken from the Intent in onResume and replaced by the
	 * item's own area id in initTitle when editing.
	 */
	private String areaId;
	private int check;
	private ImageButton right_button;
	//经纬度
	private double longitude=0,latitude=0;
	/**
	 * Address last returned by the coordinate screen, shown in the fence label.
	 */
	private String address;
	/**
	 * isOnCreate lets onResume run its setup once per creation; isSetGeoFence holds the last fence
	 * flag returned by a coordinate screen.
	 */
	private boolean isSetGeoFence=false,isOnCreate=false;
	/**
	 * Premise being edited; null means the screen creates a new premise, which decides the title,
	 * the submit path and whether the default sort is fetched.
	 */
	private Premises item;
	/**
	 * Both rule codes start at 1 to match the boxes checked by default for a new premise, and a
	 * listener sets a rule to 0 when its box is unchecked. type is the structure from the Intent:
	 * 1 selects one layout, 2 and 3 another, and any other value, including the default 0, skips
	 * both layout branches.
	 */
	private int roomNumMakeRule=1,roomNumOrderByRule=1,type=0;
	/**
	 * Fence points from the coordinate screen or from the edited item; the submit methods send
	 * them only when the list is non-empty.
	 */
	private List<Coordinate> coordinates;
	/**
	 * User id stored as the premise's person in charge on update; filled from the item or from a
	 * person picked under request 1201.
	 */
	private String picUserId;
	@Bind(R.id.manage_sr_add_dzwl_biaozhu)
	TextView manageSrAddDzwlBiaozhu;
	@Bind(R.id.manage_sr_add_type) //楼宇分类
            TextView manageSrAddType;
	@Bind(R.id.manage_sr_add_moren_room_no_create3) //第三种房号生成规则
            TextView manageSrAddMorenRoomNoCreate3;
	@Bind(R.id.manage_sr_add_floor_room_no_create3_lable)
	CheckBox manageSrAddFloorRoomNoCreate3Lable;
	@Bind(R.id.manage_sr_moren_room_no_create_layout)
	RelativeLayout manageSrMorenRoomNoCreateLayout;
	@Bind(R.id.manage_sr_add_floor_room_no_create) //房间号排列规则
            TextView manageSrAddFloorRoomNoCreate;
	@Bind(R.id.manage_sr_add_moren_room_no_create_lable_first)
	CheckBox mManageSrAddMorenRoomNoCreateLableFirst;
	@Bind(R.id.manage_sr_add_floor_room_no_create_lable)
	CheckBox manageSrAddFloorRoomNoCreateLable;
	@Bind(R.id.manage_sr_add_floor_room_no_lable)
	TextView manageSrAddFloorRoomNoLable;
	@Bind(R.id.manage_sr_add_floor_room_no_layout)
	RelativeLayout manageSrAddFloorRoomNoLayout;
	@Bind(R.id.manage_sr_add_floor_room_no_create2)
	TextView manageSrAddFloorRoomNoCreate2;
	@Bind(R.id.manage_sr_add_floor_room_no_create2_lable)
	CheckBox manageSrAddFloorRoomNoCreate2Lable;
	@Bind(R.id.manage_sr_add_floor_room_area_lable)  //房间面积
            TextView manageSrAddFloorRoomAreaLable;
	@Bind(R.id.manage_sr_add_floor_room_area_layout)
	RelativeLayout manageSrAddFloorRoomAreaLayout;
	@Bind(R.id.manage_sr_add_name) //楼宇名称
            EditText manageSrAddName;
	@Bind(R.id.manage_sr_add_name_lable)
	TextView manageSrAddNameLable;
	@Bind(R.id.manage_sr_add_name_layout)
	RelativeLayout manageSrAddNameLayout;
	@Bind(R.id.manage_sr_add_type_lable)
	TextView manageSrAddTypeLable;
	@Bind(R.id.manage_sr_add_type_layout)
	RelativeLayout manageSrAddTypeLayout;
	@Bind(R.id.manage_sr_add_dzwl_lable)
	TextView manageSrAddDzwlLable;
	@Bind(R.id.manage_sr_add_dzwl_layout)
	RelativeLayout manageSrAddDzwlLayout;
	@Bind(R.id.manage_sr_add_paixuma_code_lable)
	TextView manageSrAddPaixumaCodeLable;
	@Bind(R.id.manage_sr_add_paixuma_code_layout)
	RelativeLayout manageSrAddPaixumaCodeLayout;
	@Bind(R.id.manage_sr_add_build_time_lable)
	TextView manageSrAddBuildTimeLable;
	@Bind(R.id.manage_sr_add_build_time_layout)
	RelativeLayout manageSrAddBuildTimeLayout;
	@Bind(R.id.manage_sr_add_build_area_lable) //建筑面积
            TextView manageSrAddBuildAreaLable;
	@Bind(R.id.manage_sr_add_build_area_layout)
	RelativeLayout manageSrAddBuildAreaLayout;
	@Bind(R.id.manage_sr_add_address)
	TextView manageSrAddAddress;
	@Bind(R.id.manage_sr_add_address_lable)
	TextView manageSrAddAddressLable;
	@Bind(R.id.manage_sr_add_address_layout)
	RelativeLayout manageSrAddAddressLayout;
	@Bind(R.id.manage_sr_build_time_code)
	TextView manageSrBuildTimeCode;//建筑日期
	@Bind(R.id.manage_sr_build_area_code)//建筑面积
            EditText manageSrBuildAreaCode;
	@Bind(R.id.manage_sr_floor_room_area_code)//房间面积
            EditText manageSrFloorRoomAreaCode;
	@Bind(R.id.manage_sr_add_floor_no_lable)
	TextView manageSrAddFloorNoLable;
	@Bind(R.id.manage_sr_add_floor_no_layout)
	RelativeLayout manageSrAddFloorNoLayout;
	@Bind(R.id.manage_sr_floor_no_code)//楼层数
            EditText manageSrFloorNoCode;
	@Bind(R.id.manage_sr_floor_room_no_code)//每层隔间数
            EditText manageSrFloorRoomNoCode;
	@Bind(R.id.manage_sr_add_paixuma_code) //排序码
            EditText manageSrAddPaixumaCode;
	@Bind(R.id.manage_sr_add_manager_xinxi)
	EditText manageSrAddManagerXinxi;
	@Bind(R.id.manage_sr_add_floor_room_no_create3)
	TextView manageSrAddFloorRoomNoCreate3;
	@Bind(R.id.manage_sr_add_floor_room_no_create_layout)
	TextView manageSrAddFloorRoomNoCreateLayout;
	@Bind(R.id.manage_sr_moren_room_no_create2_layout)
	RelativeLayout manageSrMorenRoomNoCreate2Layout;
	@Bind(R.id.manage_sr_add_moren_room_no_create2)  /** 第二房间编号生成规则 */
            TextView manageSrAddMorenRoomNoCreate2;
	@Bind(R.id.manage_sr_add_moren_room_no_create2_lable) /** 第二房间编号生成规则,选中 */
            CheckBox manageSrAddMorenRoomNoCreate2Lable;
	@Bind(R.id.manage_sr_moren_room_no_create3_layout)
	RelativeLayout manageSrMorenRoomNoCreate3Layout;
	@Bind(R.id.manage_sr_add_moren_room_no_create3_lable)
	CheckBox manageSrAddMorenRoomNoCreate3Lable;
	@Bind(R.id.floor_direction_name_value)
	TextView floorDirectionNameValue;
	@Bind(R.id.direction_name_value)
	TextView directionNameValue;
	@Bind(R.id.manage_sr_add_moren_room_no_create_layout)
	TextView manageSrAddMorenRoomNoCreateLayout;
	@Bind(R.id.manage_sr_moren_room_no_create_layout_first)
	RelativeLayout mManageSrMorenRoomNoCreateLayoutFirst;
	@Bind(R.id.manage_sr_add_moren_room_no_create_first)
	TextView mManageSrAddMorenRoomNoCreateFirst;
	//第一种房间号生成规则
	@Bind(R.id.manage_sr_add_moren_room_no_create)
	TextView manageSrAddMorenRoomNoCreate;
	@Bind(R.id.manage_sr_add_moren_room_no_create_lable)
	CheckBox manageSrAddMorenRoomNoCreateLable;
	//第四种房间号排列规则
	@Bind(R.id.manage_sr_add_floor_room_no_create4)
	TextView manageSrAddFloorRoomNoCreate4;
	@Bind(R.id.manage_sr_add_floor_room_no_create4_lable)
	CheckBox manageSrAddFloorRoomNoCreate4Lable;
	@Bind(R.id.manage_sr_add_unit_name)
	TextView mManageSrAddUnitName;
	@Bind(R.id.manage_sr_add_unit_count)
	EditText mManageSrAddUnitCount;
	@Bind(R.id.manage_sr_add_unit_layout)
	RelativeLayout mManageSrAddUnitLayout;
	@Bind(R.id.manage_sr_add_unit_code)
	TextView manageSrAddUnitCode;
	@Bind(R.id.premise_direction_layout)
	RelativeLayout mPremiseDirectionLayout;
	@Bind(R.id.manage_sr_rule_layout)
	LinearLayout manageSrRuleLayout;
	@Bind(R.id.manage_sr_rule_layout2)
	LinearLayout manageSrRuleLayout2;
	@Bind(R.id.manage_sr_add_unit_code_lable)
	TextView manageSrAddUnitCodeLable;
	@Bind(R.id.manage_sr_add_unit_code_layout)
	RelativeLayout manageSrAddUnitCodeLayout;
	private int cost=0;
	/**
	 * Stored from the "num" value of the max-sort response.
	 */
	private String maxNum;
	/**
	 * Sort code from getPremiseMaxSort, also written into the sort field as its default.
	 */
	private int maxSort;

	/**
	 * Binds the views that initViews later configures; the type extra falls back to 0 when the
	 * Intent has none.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.manage_sr_add_premise);
		ButterKnife.bind(this);
		type = getIntent().getIntExtra("type", 0);

	}


	/**
	 * The isOnCreate flag limits setup to the first resume after onCreate. Replies from child
	 * screens arrive through onActivityResult before onResume, so rerunning initViews on those
	 * resumes would reset the checkboxes and overwrite the coordinates, fence points and person
	 * chosen there.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate) {
			isOnCreate=false;
			areaId = getIntent().getStringExtra("areaId");
			item = (Premises) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			// The default sort code is fetched only when adding, and only if an area id arrived to
			// query with.
			if(item==null && !TextUtils.isEmpty(areaId)){
				getPremiseMaxSort();
			}
		}
	}

	/**
	 * Builds the shared title bar, whose ids come from other R classes; the right text acts as the
	 * submit button, and both it and the back button go to onClick. In edit mode it also takes
	 * areaId and picUserId from the item, so areaId then follows the item rather than the Intent.
	 */
	private void initTitle() {
		ImageButton left_button = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		String titile = "添加楼宇";
		if(item!=null){
			titile= "编辑楼宇";
			areaId=item.getAreaId();
			picUserId = item.getPicUserId();
		}
		title.setText(titile);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		left_button.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}

	/**
	 * Sets the layout and checkbox behaviour for the structure type, then either fills the form
	 * from the item or sets defaults for a new premise. Each of the two checkbox groups acts like
	 * a radio group: checking a box unchecks the others in its group and stores that box's rule
	 * code, and unchecking it stores 0. addArea rejects a make rule of 0, and for type 1 also an
	 * order rule of 0.
	 */
	private void initViews() {
		// Type 1 shows both rule sections and the direction row, hides the unit row and the first
		// make-rule option, and maps the four order-rule boxes to codes 1 to 4.
		if(type == 1){
			manageSrAddMorenRoomNoCreate.setText("区域编号+门牌冠子+楼层编号+房间编号");
			manageSrAddMorenRoomNoCreate2.setText("门牌冠子+楼层编号+房间编号");
			manageSrAddMorenRoomNoCreate3.setText("楼层编号+房间编号");
			manageSrRuleLayout.setVisibility(View.VISIBLE);
			manageSrRuleLayout2.setVisibility(View.VISIBLE);
			mManageSrAddUnitLayout.setVisibility(View.GONE);
			mPremiseDirectionLayout.setVisibility(View.VISIBLE);
			mManageSrMorenRoomNoCreateLayoutFirst.setVisibility(View.GONE);
			manageSrAddFloorRoomNoCreateLable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (manageSrAddFloorRoomNoCreateLable.isChecked()) {
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 1;
					} else {
						roomNumOrderByRule = 0;
					}
				}
			});
			// Example: with the first box checked, tapping this one unchecks the first, third and
			// fourth boxes and sets roomNumOrderByRule to 2; tapping it again leaves no box
			// checked and the rule at 0.
			manageSrAddFloorRoomNoCreate2Lable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (manageSrAddFloorRoomNoCreate2Lable.isChecked()) {
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 2;
					} else {
						roomNumOrderByRule = 0;
					}
				}
			});
			manageSrAddFloorRoomNoCreate3Lable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (manageSrAddFloorRoomNoCreate3Lable.isChecked()) {
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 3;
					} else {
						roomNumOrderByRule = 0;
					}
				}
			});

			manageSrAddFloorRoomNoCreate4Lable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (manageSrAddFloorRoomNoCreate4Lable.isChecked()) {
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						roomNumOrderByRule = 4;
					} else {
						roomNumOrderByRule = 0;
					}
				}
			});
		}else if(type == 2 || type == 3){
			// Types 2 and 3 hide the first rule section and the direction row and show the first
			// make-rule option; only type 2 shows the unit-count row, which addArea then requires.
			if(type == 3)mManageSrAddUnitLayout.setVisibility(View.GONE);
			else mManageSrAddUnitLayout.setVisibility(View.VISIBLE);
			manageSrRuleLayout.setVisibility(View.GONE);
			manageSrRuleLayout2.setVisibility(View.VISIBLE);
			mPremiseDirectionLayout.setVisibility(View.GONE);
			mManageSrMorenRoomNoCreateLayoutFirst.setVisibility(View.VISIBLE);
			manageSrAddMorenRoomNoCreate.setText("门牌冠子+单元号+楼层编号+房间编号");
			manageSrAddMorenRoomNoCreate2.setText("单元号+楼层编号+房间编号");
			manageSrAddMorenRoomNoCreate3.setText("楼层编号+房间编号");
			// In these types only the third and fourth order boxes get listeners, and they store
			// codes 1 and 2 rather than 3 and 4.
			manageSrAddFloorRoomNoCreate3Lable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (manageSrAddFloorRoomNoCreate3Lable.isChecked()) {
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 1;
					} else {
						roomNumOrderByRule = 0;
					}
				}
			});

			manageSrAddFloorRoomNoCreate4Lable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (manageSrAddFloorRoomNoCreate4Lable.isChecked()) {
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						roomNumOrderByRule = 2;
					} else {
						roomNumOrderByRule = 0;
					}
				}
			});
		}
		// The make-rule group is wired for every type; its boxes map to code 4 for the first
		// option, then 1, 2 and 3 for the others.
		mManageSrAddMorenRoomNoCreateLableFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mManageSrAddMorenRoomNoCreateLableFirst.isChecked()) {
					manageSrAddMorenRoomNoCreateLable.setChecked(false);
					manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
					manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
					roomNumMakeRule = 4;
				} else {
					roomNumMakeRule = 0;
				}
			}
		});
		manageSrAddMorenRoomNoCreateLable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (manageSrAddMorenRoomNoCreateLable.isChecked()) {
					mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
					manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
					manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
					roomNumMakeRule = 1;
				} else {
					roomNumMakeRule = 0;
				}
			}
		});
		manageSrAddMorenRoomNoCreate2Lable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (manageSrAddMorenRoomNoCreate2Lable.isChecked()) {
					mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
					manageSrAddMorenRoomNoCreateLable.setChecked(false);
					manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
					roomNumMakeRule = 2;
				} else {
					roomNumMakeRule = 0;
				}
			}
		});
		manageSrAddMorenRoomNoCreate3Lable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (manageSrAddMorenRoomNoCreate3Lable.isChecked()) {
					mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
					manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
					manageSrAddMorenRoomNoCreateLable.setChecked(false);
					roomNumMakeRule = 3;
				} else {
					roomNumMakeRule = 0;
				}
			}
		});
		directionNameValue.setOnClickListener(this);
		floorDirectionNameValue.setOnClickListener(this);
		manageSrBuildTimeCode.setOnClickListener(this);
		manageSrAddAddressLayout.setOnClickListener(this);
		manageSrAddDzwlLayout.setOnClickListener(this);
		// The building-type row opens a selection dialog with key 32 aimed at manageSrAddType; the
		// submit methods later read the type from that view's tag as a numeric string.
		manageSrAddTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoReSelectDialog(32,manageSrAddType);
			}
		});
		// Edit mode: each field is filled from the item, numbers by string concatenation, and the
		// stored type code is turned back into display text with the same key 32.
		if(item != null){
			manageSrAddName.setText(item.getName());//楼宇名称
			manageSrAddType.setText(transValue(32, item.getType() + ""));//楼宇类型
			manageSrAddManagerXinxi.setText(item.getDescription());//楼宇管理信息
			manageSrAddPaixumaCode.setText(item.getSort() + "");//排序码
			manageSrBuildTimeCode.setText(item.getBuiltDay());//建筑日期
			manageSrBuildAreaCode.setText(item.getBuiltArea() + "");
			manageSrFloorNoCode.setText(item.getFloorCount() + "");//楼层数
			manageSrFloorRoomNoCode.setText(item.getOneFloorRoomCount() + "");
			manageSrFloorRoomAreaCode.setText(item.getRoomArea() + "");
			// A stored make rule outside 1 to 4 leaves all make boxes unchecked; the order rule
			// below is handled the same way.
			if(item.getRoomNumMakeRule() == 1)manageSrAddMorenRoomNoCreateLable.setChecked(true);
			else if(item.getRoomNumMakeRule() == 2)manageSrAddMorenRoomNoCreate2Lable.setChecked(true);
			else if(item.getRoomNumMakeRule() == 3)manageSrAddMorenRoomNoCreate3Lable.setChecked(true);
			else if(item.getRoomNumMakeRule() == 4)mManageSrAddMorenRoomNoCreateLableFirst.setChecked(true);
		else{
				manageSrAddMorenRoomNoCreateLable.setChecked(false);
				manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
				manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
				mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
			}
			if(item.getRoomNumOrderByRule() == 1)manageSrAddFloorRoomNoCreateLable.setChecked(true);
			else if(item.getRoomNumOrderByRule() == 2)manageSrAddFloorRoomNoCreate2Lable.setChecked(true);
			else if(item.getRoomNumOrderByRule() == 3)manageSrAddFloorRoomNoCreate3Lable.setChecked(true);
			else if(item.getRoomNumOrderByRule() == 4) manageSrAddFloorRoomNoCreate4Lable.setChecked(true);
			else{
				manageSrAddFloorRoomNoCreateLable.setChecked(false);
				manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
				manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
				manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
			}
			if(!TextUtils.isEmpty(item.getDoorPosition()))directionNameValue.setText(item.getDoorPosition());
			if(!TextUtils.isEmpty(item.getFloorPosition()))floorDirectionNameValue.setText(item.getFloorPosition());
			// The rule fields are copied from the item after the boxes are set, so a submit
			// without touching the boxes sends the stored rules back.
			roomNumMakeRule = item.getRoomNumMakeRule();
			roomNumOrderByRule = item.getRoomNumOrderByRule();
			if(!TextUtils.isEmpty(item.getNum())){
				manageSrAddUnitCode.setText(item.getNum());
			}
			// Location and fence points start from the item, so an update keeps them unless the
			// coordinate screen returns new ones.
			picUserId = item.getPicUserId();
			longitude = item.getLongitude();
			latitude = item.getLatitude();
			coordinates = item.getCoordinates();
		}else{
			// New premise: the default make box and the first order box start checked, matching
			// the initial rule codes of 1.
			manageSrAddMorenRoomNoCreateLable.setChecked(true);
			manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
			manageSrAddFloorRoomNoCreateLable.setChecked(true);
			manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
			manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
			manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
			// The coordinate screen is seeded with the college's coordinates from the logged-in
			// user when present; otherwise they stay 0, which the submit methods treat as unset.
			User userInfo = AppConstants.USERINFO;
			if(userInfo != null){
				College college = userInfo.getCollege();
				longitude = college.getXxjd();
				latitude = college.getXxwd();
			}
		}
	}


	/**
	 * Sets text on a view looked up by id, showing an empty string instead of null.
	 */
	private void setText(int id, String msg) {
		TextView tv = (TextView) findViewById(id);
		tv.setText(msg == null ? "" : msg);
	}


	/**
	 * Routes the title buttons and the rows registered with this listener in initViews; views
	 * given their own anonymous listeners there do not pass through here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.brabeno.app.sxsfdx.R.id.left_button:
				finish();
				break;
			case com.brabeno.app.sxsfdx.R.id.right_text:
				// Submit picks the create path when there is no item and the update path
				// otherwise; the soft keyboard is closed after the chosen method returns, whether
				// it stopped at validation or started a request.
				if(item == null){
					addArea(areaId);
				}else{
					updateArea(item.getAreaId());
				}
				closeSoftKeyboard();
				break;
			case R.id.manage_sr_build_time_code:
				showDateSelecterNormal(manageSrBuildTimeCode);
				break;
			case R.id.direction_name_value:
				// Names and codes are parallel arrays of eight directions, so index i of one
				// belongs with index i of the other.
				String[] names = {"东","南","西","北","东南","东北","西南","西北"};
				String[] codes = {"1","2","3","4","5","6","7","8"};
				showSelectDialog(names, codes, directionNameValue);
				break;
			case R.id.floor_direction_name_value:
				// When editing with a stored floor direction, it is passed as "name" so the
				// direction screen can start from it; the reply comes back under 2101 with result
				// 2102.
				if(item != null && !TextUtils.isEmpty(item.getFloorPosition())){
					startActivityForResult(new Intent(this,FloorDirectionActivity.class).putExtra("name",item.getFloorPosition()),2101);
				}else{
					startActivityForResult(new Intent(this,FloorDirectionActivity.class),2101);
				}
				break;
			case R.id.manage_sr_add_dzwl_layout:
				// The current longitude and latitude go to the coordinate screen, which answers
				// under request 1101.
				Intent intent = new Intent(context, ManageSchoolCoordActivity.class);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				startActivityForResult(intent, 1101);
				break;
		}
	}

	/**
	 * Handles replies by request code; each branch writes into the fields and views that addArea
	 * and updateArea read when building the Premises.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1201 returns either an employee or a student bean under "selected"; its name
		// goes to manageSrAddUnitCode and its id to picUserId. Any other object leaves both as
		// empty strings, which clears the view and makes the submit methods reject the empty code.
		if (requestCode == 1201 && resultCode == RESULT_OK){//负责人设置
			Serializable obj = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getUserId();
				name = oe.getName();
			}else if(obj instanceof OrganStudentBean){
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
			}
			manageSrAddUnitCode.setText(name);
			picUserId = id;
		}else if(requestCode == 1101 && resultCode == RESULT_OK
				&& data != null){
			// Missing coordinates default to 0, which the submit methods treat as unset and leave
			// out.
			address = data.getStringExtra("address");
			longitude = data.getDoubleExtra("longitude", 0);
			latitude = data.getDoubleExtra("latitude", 0);
			isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
			// Fence points are replaced only when the screen reports a fence was set; otherwise
			// the earlier list stays and a failure toast is shown.
			if(data!= null && isSetGeoFence == true){
				//保存电子围栏
				coordinates=(List<Coordinate>) data.getSerializableExtra("coords");
			}else{
				showCustomToast("设置电子围栏失败");
			}
			// The label shows the returned address only when one is given, so an empty address
			// keeps the previous text.
			if(!TextUtils.isEmpty(address)){ //电子围栏
				manageSrAddDzwlBiaozhu.setText(address);
			}
		}else if (requestCode == 301  && resultCode == RESULT_OK) {
			// Request 301 marks the label as set on success; on failure it shows a toast and
			// resets the hint only if the label was showing the set state.
			isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
			if(data!= null && isSetGeoFence){
				//保存电子围栏
				manageSrAddDzwlBiaozhu.setText("已标注");
				coordinates=(List<Coordinate>) data.getSerializableExtra("coords");
			}else {
				if(manageSrAddDzwlBiaozhu.getText().toString().equals("已标注")){
					showCustomToast("设置电子围栏失败");
					manageSrAddDzwlBiaozhu.setHint("去标注");
				}
			}
		}else if(requestCode == 2101 && resultCode == 2102){
			// Only the returned name is shown; that visible text is what the submit methods send
			// as the floor position.
			String name = data.getStringExtra("name");
			String direct = data.getStringExtra("code");
			if(!TextUtils.isEmpty(name)){ //过道方向
				floorDirectionNameValue.setText(name);
			}
		}
	}

	/**
	 * Asks the server for the next sort values for the area, with the user, college and area ids
	 * as query parameters. A 200 code fills the sort field with body.maxSort and stores body.num,
	 * a code with a message is shown as "code : message", and anything else shows a generic toast.
	 * The progress indicator is stopped after a handled response, on a JSON parse error and on
	 * network failure.
	 */
	private void getPremiseMaxSort() {
		showProcess();
		String mySendNoteUrl = "http://social.premises.example:8080/api/app/areaPremises/getPremisesMaxSort";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", areaId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject object = new JSONObject(result);
					// optInt turns a non-numeric code into 0, so such a response falls through to
					// the later branches.
					if (object != null && object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")){
							JSONObject jsonObject = object.getJSONObject("body");
							if(jsonObject.has("maxSort")){
								maxSort = jsonObject.getInt("maxSort");
								manageSrAddPaixumaCode.setText(maxSort+"");
							}
							if(jsonObject.has("num")){
								maxNum = jsonObject.getString("num");
							}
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
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * 创建楼宇
	 */
	private void addArea(String id) {
		// Checks run in order, and the first failing one shows a toast and sends nothing. The area
		// checks reject only text that both starts and ends with a dot, so "." fails while "12."
		// passes here, though updateArea rejects it. Type 2 needs a unit count that is neither
		// empty nor "0" after trimming.
		if(TextUtils.isEmpty(id))showCustomToast("id为空");
		else if (getEtText(R.id.manage_sr_add_name) == null) {
			showCustomToast("请输入楼宇名");
		} else if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
			showCustomToast("编号不能为空");
		} else if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
			showCustomToast("请输入排序码");
		}else if(!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().startsWith(".") && manageSrBuildAreaCode.getText().toString().endsWith(".")){
			showCustomToast("建筑面积输入有误");
		}else if(!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && manageSrFloorRoomAreaCode.getText().toString().startsWith(".")
				&& manageSrFloorRoomAreaCode.getText().toString().endsWith(".")){
			showCustomToast("房间面积输入有误");
		}else if(roomNumMakeRule == 0){
			showCustomToast("请选择房号生成规则");
		}else if(TextUtils.isEmpty(directionNameValue.getText())){
			showCustomToast("请设置大门朝向");
		}
		else if(type == 2 && (TextUtils.isEmpty(mManageSrAddUnitCount.getText()) || mManageSrAddUnitCount.getText().toString().trim().equals("0"))){
			showCustomToast("请输入单元数量并且不能为0");
		}else {
			// Only non-empty form values are copied, so blank fields stay unset on the new object,
			// and numeric text is parsed with Integer.valueOf or Double.valueOf. The person in
			// charge here is the logged-in user rather than picUserId.
			Premises premise = new Premises();
			premise.setAreaId(id);
			if(!TextUtils.isEmpty(mManageSrAddUnitCount.getText()))premise.setUnitCount(Integer.valueOf(mManageSrAddUnitCount.getText().toString()));
			if(!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name)))premise.setName(getEtText(R.id.manage_sr_add_name));
			if(!TextUtils.isEmpty(manageSrAddDzwlBiaozhu.getText().toString()))premise.setAddress(manageSrAddDzwlBiaozhu.getText().toString());
			if(!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_manager_xinxi)))premise.setDescription(getEtText(R.id.manage_sr_add_manager_xinxi));
			if(!TextUtils.isEmpty(AppConstants.TOKENINFO.getUserId()))premise.setPicUserId(AppConstants.TOKENINFO.getUserId());
			// Zero coordinates count as unset and are not sent.
			if(latitude != 0)premise.setLatitude(latitude);
			if(longitude != 0)premise.setLongitude(longitude);
			if(!TextUtils.isEmpty(manageSrAddUnitCode.getText().toString()))premise.setNum(manageSrAddUnitCode.getText().toString());
			if(coordinates != null && coordinates.size() > 0)premise.setCoordinates(coordinates);
			if(!TextUtils.isEmpty((String)manageSrAddType.getTag()))premise.setType(Integer.valueOf((String)manageSrAddType.getTag()));
			if(!TextUtils.isEmpty(manageSrAddPaixumaCode.getText().toString()))premise.setSort(Integer.valueOf(manageSrAddPaixumaCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrBuildTimeCode.getText().toString()))premise.setBuiltDay(manageSrBuildTimeCode.getText().toString());
			if(!TextUtils.isEmpty(manageSrBuildAreaCode.getText().toString()))premise.setBuiltArea(Double.valueOf(manageSrBuildAreaCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrFloorNoCode.getText().toString()))premise.setFloorCount(Integer.valueOf(manageSrFloorNoCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrFloorRoomNoCode.getText().toString()))premise.setOneFloorRoomCount(Integer.valueOf(manageSrFloorRoomNoCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText().toString()))premise.setRoomArea(Double.valueOf(manageSrFloorRoomAreaCode.getText().toString()));
			premise.setRoomNumMakeRule(roomNumMakeRule);
			if(!TextUtils.isEmpty(directionNameValue.getText().toString()))premise.setDoorPosition(directionNameValue.getText().toString());
			showProcess();
			String mySendNoteUrl = "http://social.premises.example:8080/api/app/areaPremises/createPremises";
			// The structure type selects the extra checks and the endpoint. Type 1 must have a
			// floor direction and an order rule and keeps the create endpoint. Types 2 and 3 send
			// the order rule to the newer create endpoint, and other types send neither the order
			// rule nor a floor position.
			premise.setStructure(type);
			if(type == 1){
				if(TextUtils.isEmpty(floorDirectionNameValue.getText())){
					// The progress indicator was already shown above, so it is stopped before
					// returning to leave the screen usable.
					stopProcess();
					showCustomToast("请设置过道方向");
					return;
				}
				if(roomNumOrderByRule == 0){
					stopProcess();
					showCustomToast("请选择房间排列规则");
					return;
				}
				premise.setRoomNumOrderByRule(roomNumOrderByRule);
				if(!TextUtils.isEmpty(floorDirectionNameValue.getText().toString()))premise.setFloorPosition(floorDirectionNameValue.getText().toString());
				mySendNoteUrl = "http://social.premises.example:8080/api/app/areaPremises/createPremises";
			}else if(type == 2 || type == 3){
				premise.setRoomNumOrderByRule(roomNumOrderByRule);
				mySendNoteUrl = "http://social.premises.example:8080/api/app/areaPremises/createPremisesNew";
			}
			// The ids go as query parameters while the premise goes as a UTF-8 JSON body with a
			// JSON content type.
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("areaId", id);
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premise), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			// On a 200 code the callback shows success, sets the result and finishes; stopProcess
			// follows in every branch of onSuccess and in onFailure.
			http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						Logs.log("根据条件获取承修组**************************" + result);
						JSONObject object = new JSONObject(result);
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							showCustomToast("创建成功");
							// Result 1102 reports to the launching screen that a premise was saved
							// before this one closes.
							setResult(1102);
							finish();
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
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}
	}
	/**
	 * 编辑楼宇
	 */
	private void updateArea(String id) {
		// Validation differs from addArea in three ways. The area fields fail if they start or end
		// with a dot, a floor direction is required for every type, and there is no area-id or
		// rule check, so both rules are sent as they stand, including 0.
		if(getEtText(R.id.manage_sr_add_name) == null){
			showCustomToast("请输入楼宇名");
		}else if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
			showCustomToast("编号不能为空");
		}
		else if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
			showCustomToast("请输入排序码");
		}
		else if(!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().startsWith(".")
				|| !TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().endsWith(".")){
			showCustomToast("建筑面积输入有误");
		}else if(!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && manageSrFloorRoomAreaCode.getText().toString().startsWith(".")
				|| !TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && manageSrFloorRoomAreaCode.getText().toString().endsWith(".")){
			showCustomToast("房间面积输入有误");
		}
		else if(TextUtils.isEmpty(directionNameValue.getText())){
			showCustomToast("请设置大门朝向");
		}else if(TextUtils.isEmpty(floorDirectionNameValue.getText())){
			showCustomToast("请设置过道方向");
		}
		else {
			// premise is the item itself, so edits land on the object from the Intent even if the
			// request later fails. Non-empty form values overwrite its fields, and empty ones keep
			// what it already had.
			Premises premise = item;
			if(!TextUtils.isEmpty(id))premise.setAreaId(id);
			if(!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name)))premise.setName(getEtText(R.id.manage_sr_add_name));
			if(!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_manager_xinxi)))premise.setDescription(getEtText(R.id.manage_sr_add_manager_xinxi));
			// picUserId comes from the item or from the person picked under request 1201.
			if(!TextUtils.isEmpty(picUserId))premise.setPicUserId(picUserId);
			premise.setRoomNumMakeRule(roomNumMakeRule);
			premise.setRoomNumOrderByRule(roomNumOrderByRule);
			if(!TextUtils.isEmpty(directionNameValue.getText().toString()))item.setDoorPosition(directionNameValue.getText().toString());
			if(!TextUtils.isEmpty(floorDirectionNameValue.getText().toString()))item.setFloorPosition(floorDirectionNameValue.getText().toString());
			if(latitude != 0)premise.setLatitude(latitude);
			if(longitude != 0)premise.setLongitude(longitude);
			if(!TextUtils.isEmpty(manageSrAddUnitCode.getText().toString()))premise.setNum(manageSrAddUnitCode.getText().toString());
			if(coordinates != null && coordinates.size() > 0)premise.setCoordinates(coordinates);
			if(!TextUtils.isEmpty((String)manageSrAddType.getTag()))premise.setType(Integer.valueOf((String)manageSrAddType.getTag()));
			if(!TextUtils.isEmpty(manageSrAddPaixumaCode.getText().toString()))premise.setSort(Integer.valueOf(manageSrAddPaixumaCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrBuildTimeCode.getText().toString()))premise.setBuiltDay(manageSrBuildTimeCode.getText().toString());
			if(!TextUtils.isEmpty(manageSrBuildAreaCode.getText().toString()))premise.setBuiltArea(Double.valueOf(manageSrBuildAreaCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrFloorNoCode.getText().toString()))premise.setFloorCount(Integer.valueOf(manageSrFloorNoCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrFloorRoomNoCode.getText().toString()))premise.setOneFloorRoomCount(Integer.valueOf(manageSrFloorRoomNoCode.getText().toString()));
			if(!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText().toString()))premise.setRoomArea(Double.valueOf(manageSrFloorRoomAreaCode.getText().toString()));
			showProcess();
			String mySendNoteUrl = "http://social.premises.example:8080/api/app/areaPremises/updatePremises";
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// Here id is the item's own area id, passed in from onClick.
			params.addQueryStringParameter("areaId", id);
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(premise), "utf-8"));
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
						Logs.log("根据条件获取承修组**************************" + result);
						JSONObject object = new JSONObject(result);
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							showCustomToast("更新成功");
							// Uses the same result code as the create path, so the caller sees one
							// code for both outcomes.
							setResult(1102);
							finish();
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
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}
	}

}
