/*
 * Shows the room that holds one bed from a room-change approval, chosen as the bed before or after
 * the change. onCreate reads the approval and picks the bed id, and each onResume fetches that
 * bed's room by GET. The response fills roomDetialBean, which setViews copies into roomBasic, the
 * fixed-asset list and the bed list, then refreshes both adapters. The bed grid draws each bed as
 * occupied, status 4, locked or empty. Beds returned from another screen through onActivityResult
 * are queued in list, and saveMember posts that queue as JSON.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStuBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveChangeRoomRoomDetialActivity extends NormalActivity {
	/**
	 * ButterKnife fills these views in onCreate; the title and button ids come from other R
	 * classes, so the inflated layout must contain views with those ids.
	 */
	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.room_detial_basic_title)
	TextView roomDetialBasicTitle;
	@Bind(R.id.room_detial_basic_icon)
	ImageView roomDetialBasicIcon;
	@Bind(R.id.room_detial_basic_name)
	TextView roomDetialBasicName;
	@Bind(R.id.room_detial_basic_code)
	TextView roomDetialBasicCode;
	@Bind(R.id.room_detial_num)
	TextView roomDetialNum;
	@Bind(R.id.room_detial_type)
	TextView roomDetialType;
	@Bind(R.id.room_detial_w_and_h)
	TextView roomDetialWAndH;
	@Bind(R.id.room_detial_area)
	TextView roomDetialArea;
	@Bind(R.id.room_detial_electric_num)
	TextView roomDetialElectricNum;
	@Bind(R.id.room_detial_water_num)
	TextView roomDetialWaterNum;
	@Bind(R.id.room_detial_nenghao_query)
	TextView roomDetialNenghaoQuery;
	@Bind(R.id.floor_add_room_bed_count)
	TextView floorAddRoomBedCount;
	@Bind(R.id.floor_add_room_bed_list)
	WarpGridView floorAddRoomBedList;
	@Bind(R.id.floor_add_room_fixed_assets)
	TextView floorAddRoomFixedAssets;
	@Bind(R.id.floor_add_room_fixed_assets_title)
	LinearLayout floorAddRoomFixedAssetsTitle;
	@Bind(R.id.floor_add_room_fixed_assets_list)
	ListView floorAddRoomFixedAssetsList;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView rightText;
	@Bind(R.id.room_use_for)
	TextView roomUseFor;
	@Bind(R.id.room_fee)
	TextView roomFee;
	@Bind(R.id.tv_kongtiaofang)
	TextView tvKongtiaofang;
	@Bind(R.id.room_detial_basic_layout)
	LinearLayout roomDetialBasicLayout;
	@Bind(R.id.room_detial_assets_layout)
	LinearLayout roomDetialAssetsLayout;

	/**
	 * Last parsed server response; null until the first successful fetch, and setViews does
	 * nothing while it is null.
	 */
	private RoomDetialBean roomDetialBean;
	/**
	 * Backing list of the fixed-asset adapter; setViews clears and refills it in place, so the
	 * adapter keeps the same list object.
	 */
	private List<FixedAssets> fixedAssetsList =new ArrayList<FixedAssets>();// 寝室固定资产
	/**
	 * Backing list of bedAdapter; setViews, deleteRoomMember and onActivityResult all change it,
	 * and each then calls notifyDataSetChanged.
	 */
	private List<BedList> bedList=new ArrayList<BedList>(); // 床位信息
	private List<NenghaoDetialBean> devInfoList; // 能耗设备信息
	private GridVeiwAdapter bedAdapter;
	private HouseManageSearchBean item;
	/**
	 * Stays null when the type extra is 0 or the approval is missing, and then onResume fetches
	 * nothing.
	 */
	private String bedId;
	private int type;//1 查看换房后的床位，其他 查看换房前的床位
	/**
	 * Also used by the bed grid to highlight the bed whose number matches the approval's bed
	 * number.
	 */
	private ApproveDetail approveDetail;

	/**
	 * Pending bed-to-student pairs added by onActivityResult and sent by saveMember; the save
	 * button refuses to post while it is empty.
	 */
	private List<BedStuBean> list =new ArrayList<BedStuBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_manage_room_detial_layout);
		// Must run after setContentView, because the bindings look the ids up in the inflated
		// layout.
		ButterKnife.bind(this);
		type = getIntent().getIntExtra("type",0);
		approveDetail = (ApproveDetail)getIntent().getSerializableExtra("approveDetail");
		// With type 1 the bed after the change is shown, with any other non-zero type the bed
		// before it; type 0 leaves bedId unset.
		if(type!=0 &&approveDetail != null){
			if(type==1){
				bedId = approveDetail.getChangeAfterBedId();
			}else{
				bedId = approveDetail.getChangeBeforeBedId();
			}
		}
		list.clear();
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the energy screen fetches the room again and
		// rebuilds both lists.
		if (!TextUtils.isEmpty(bedId)) {
			getRoomDetial(bedId);
		}

	}

	private void initViews() {
		// The basic-info block, the assets block, the asset list and the save text all start
		// hidden; setViews later shows only the asset title, and only when assets exist.
		roomDetialBasicLayout.setVisibility(View.GONE);
		roomDetialAssetsLayout.setVisibility(View.GONE);
		floorAddRoomFixedAssetsList.setVisibility(View.GONE);
		floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		rightText.setText("保存");
		// Clicks on these views are routed to this activity's onClick.
		rightText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		roomDetialNenghaoQuery.setOnClickListener(this);
		floorAddRoomFixedAssetsList.setAdapter(adapter);
		bedList.clear();
		// roomBasic is only set in setViews, so on the first call from onCreate it is null and the
		// grid starts empty; the count label then reads "(0)".
		if(roomBasic!=null && roomBasic.getBedList() != null && roomBasic.getBedList().size() > 0) {
			bedList.addAll(roomBasic.getBedList());
		}
		bedAdapter=new GridVeiwAdapter(ApproveChangeRoomRoomDetialActivity.this);
		floorAddRoomBedList.setAdapter(bedAdapter);
		floorAddRoomBedCount.setText("("+bedList.size()+")");
		floorAddRoomBedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BedList bedListBean = (BedList)parent.getAdapter().getItem(position);
				if(bedListBean.getIfAlreadyUse()!=1 && bedListBean.getBedStudent()!=null){
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are matched by identity against the bound fields.
		if (v == leftButton) {
			finish();
		}else if (v == roomDetialNenghaoQuery) {//能耗信息
			// Passes the current roomBasic to the energy screen; before the first fetch finishes
			// this is null.
			startActivity(new Intent(ApproveChangeRoomRoomDetialActivity.this,HouseManageNengHaoDetial.class)
					.putExtra("roomsBean",roomBasic));
		}else if(v==rightText){
			// list only grows through onActivityResult, so saving requires at least one bed result
			// from another screen.
			if(list.size()>0) {
				saveMember();
			}else{
				showCustomToast("请先添加人员");
			}
		}
	}

	/**
	 * Room part of the last response, set by setViews and passed to the energy screen.
	 */
	private Room roomBasic;
	/**
	 * 设置数据
	 */
	private void setViews() {
		if (roomDetialBean != null) {
			// The response is expected to carry a room; the lines below read roomBasic without a
			// null check.
			roomBasic = roomDetialBean.getRoomBasic();
			fixedAssetsList.clear();
			if(roomDetialBean.getFixedAssetsList() != null) {
				fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
			}
			// The asset list is refreshed before the text fields so the adapter never reads a list
			// that has changed without notification.
			adapter.notifyDataSetChanged();
			bedList.clear();
			if(roomDetialBean.getBedList() != null) {
				bedList.addAll(roomDetialBean.getBedList());
			}
			bedAdapter.notifyDataSetChanged();
			// Kept from the response but not read anywhere else in this activity.
			devInfoList = roomDetialBean.getDevInfoList();
			roomDetialNum.setText(roomBasic.getRoomNum());
			if(roomBasic.getIfAir()==1){
				tvKongtiaofang.setVisibility(View.VISIBLE);
			}else{
				tvKongtiaofang.setVisibility(View.GONE);
			}

			// Only when both spaceType and type equal 1 does the room-type name fill the type
			// field; otherwise the space-type name does, and an empty name leaves the old text.
			if(roomBasic.getSpaceType()==1&&roomBasic.getType()==1){
				if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {
					roomDetialType.setText(roomBasic.getRoomTypeName());
				}
			}else{
				if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName())) {
					roomDetialType.setText(roomBasic.getSpaceTypeName());
				}
			}

			if(!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
				roomUseFor.setText(roomBasic.getRoomTypeName());
			}
			// Shows the fee scale followed by the fixed per-semester unit; a null fee shows as the
			// text null.
			roomFee.setText(roomBasic.getFeeScale()+"元/学期");
			// Length and width are joined with " * ", e.g. 4 and 3 show as "4 * 3".
			roomDetialWAndH.setText(roomBasic.getLength() + " * " + roomBasic.getWidth());
			roomDetialArea.setText(roomBasic.getArea() + "㎡");
			roomDetialElectricNum.setText(roomBasic.getElectricity());
			roomDetialWaterNum.setText(roomBasic.getWater());
			// Count labels are wrapped in brackets, e.g. three assets read "(3)".
			floorAddRoomFixedAssets.setText("("+fixedAssetsList.size()+")");
			if(fixedAssetsList.size()==0) {
				floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
			}else{
				floorAddRoomFixedAssetsTitle.setVisibility(View.VISIBLE);
			}
			floorAddRoomBedCount.setText("("+bedList.size()+")");
			// The full room number replaces the code text only when present, so an earlier value
			// stays otherwise.
			if(roomBasic.getRoomAllNum()!=null){
				roomDetialBasicCode.setText(roomBasic.getRoomAllNum());
			}

		}
	}

	/**
	 * 固定资产
	 */
	BaseAdapter adapter=new BaseAdapter() {
		// Row count follows fixedAssetsList, which setViews refills before notifying.
		@Override
		public int getCount() {
			return fixedAssetsList.size();
		}

		@Override
		public FixedAssets getItem(int position) {
			return fixedAssetsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// The AssetsHolder constructor stores itself as the tag, so getTag below always finds
			// a holder on both new and recycled rows.
			if(convertView==null){
				convertView= LayoutInflater.from(ApproveChangeRoomRoomDetialActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item,parent,false);
				new AssetsHolder(convertView);
			}
			AssetsHolder holder=(AssetsHolder)convertView.getTag();
			FixedAssets fixedAssets=getItem(position);
			holder.assets_name.setText(fixedAssets.getName());
			// Count and price are turned into text by string concatenation so setText gets a
			// string, not an int resource id.
			holder.assets_num.setText(fixedAssets.getCount()+"");
			holder.assets_fee.setText(fixedAssets.getPrice()+"");
			return convertView;
		}
	};

	/**
	 * 获取床位所在寝室详情
	 * @param bedId 床位Id
	 */
	private void getRoomDetial(String bedId) {
		// With an empty id a toast is shown and no request is made.
		if (TextUtils.isEmpty(bedId)) {
			showCustomToast("roomid为空");
		}else {
			showProcess();
			String mySendNoteUrl = "http://api.dorm.example:8080/api/app/apartment/changeRoomApprove/getRoomDetailByBedId";
			RequestParams params = HttpTools.getRequestParams();
			// The user id and token from the current login are sent as query parameters with the
			// bed id.
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("bedId",bedId);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl,params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						JSONObject object = new JSONObject(result);
						// Only code 200 counts as success; a body that parses to null and a
						// missing body both give the same no-data toast.
						if (object != null && object.has("code") && object.optInt("code") == 200) {
							if(object.has("body")) {
								JSONObject body=object.getJSONObject("body");
								RoomDetialBean data= JSONBuilder.getBuilder().jsonToObject(body.toString(),RoomDetialBean.class);
								if (data !=null) {
									roomDetialBean = data;
									/**
									 * 设置数据
									 */
									setViews();
								}else{
									showCustomToast("没有更多数据了");
								}
							}else{
								showCustomToast("没有更多数据了");
							}

						}else if (object != null && object.has("code")&&object.has("message")) {

							showCustomToast(object.optInt("code") + " : " + object.optString("message"));
						}else {
							showCustomToast("发送失败，稍后请重试");
						}
						// The progress dialog is closed on every non-exception path here and again
						// in the catch, so parse errors do not leave it open.
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					// Network failures close the progress dialog and show a generic load-failure
					// toast.
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}
	}

	class GridVeiwAdapter extends BaseAdapter {
		private Context context;

		public GridVeiwAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads the outer activity's bedList directly, so any change to that list needs a
			// notifyDataSetChanged on this adapter.
			return bedList!=null ? bedList.size() : 0;
		}

		@Override
		public BedList getItem(int position) {
			// Returns null only when the list is empty, in which case getCount is 0 and no row
			// asks for an item.
			return bedList!=null && bedList.size()> 0 ? bedList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated without a parent, and the holder is stored as the tag so
				// recycled rows reuse their bound views.
				convertView = LayoutInflater.from(context).inflate(R.layout.hand_room_detial_item_gridview_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			final BedList item = getItem(position);
			final ViewHolder holder = (ViewHolder)convertView.getTag();
			// A bed counts as occupied when it is marked in use or already carries a student, even
			// if only one of the two holds.
			if (item.getIfAlreadyUse() ==1 || item.getBedStudent() !=null) {//入住
				holder.roomDelete.setVisibility(View.GONE);
				holder.roomEmptyLayout.setVisibility(View.GONE);
				holder.roomUserLayout.setVisibility(View.VISIBLE);
				// Highlights the bed whose number equals the approval's bed number; the colour is
				// only set here and never reset on a recycled row.
				if(approveDetail!=null && !TextUtils.isEmpty(approveDetail.getBedNum()) && approveDetail.getBedNum().equals(item.getBedNum())){
					holder.roomUserLayout.setBackgroundColor(0xFF73D260);
				}
				BedStudent bean = item.getBedStudent();
				if (bean != null) {
					OrganStudentBean organStudentBean = bean.getOrganStudentBean();
					if (organStudentBean != null) {
						if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
							ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),holder.roomUserIcon,App.getPortraitImageLoaderDisplayOpition());
						}
						// Each student field is set only when non-empty, so a recycled row keeps
						// the previous student's text for missing fields.
						if (!TextUtils.isEmpty(organStudentBean.getName())) {
							holder.roomUserName.setText(organStudentBean.getName());
						}
						if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
							holder.roomUserPhone.setText(organStudentBean.getTelephone());
						}
						if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
							holder.roomUserNum.setText(organStudentBean.getStudentNo());
						}

						if (!TextUtils.isEmpty(organStudentBean.getFaculty())) {
							holder.roomUserCollege.setText(organStudentBean.getFaculty());
						}

						if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
							holder.roomUserMajor.setText(organStudentBean.getProgram());
						}

						// Set after the faculty, so when both are present the organisation name is
						// what the college field shows.
						if(organStudentBean.getOrganization()!=null&&!TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
							holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
						}

						if(!TextUtils.isEmpty(organStudentBean.getProgram())){
							holder.roomUserMajor.setText(organStudentBean.getProgram());
						}

						// Sex "1" picks the female icon and "0" the male one; any other value
						// leaves the icon unchanged.
						if("1".equals(organStudentBean.getSex())){
							holder.roomUserSex.setImageResource(R.drawable.sexfemale);
						}else if("0".equals(organStudentBean.getSex())){
							holder.roomUserSex.setImageResource(R.drawable.sexmale);
						}
					}
					//1 上铺，2 下铺，3 单床，4 组合床
					String upDown = "";
					// Builds the bed label from the bunk code and the position code, e.g. bunk 2
					// and position 2 give "下铺 靠窗".
					if(item.getUpAndDown() == 1){
						upDown = "上铺";
					}else if(item.getUpAndDown() == 2){
						upDown = "下铺";
					}else if(item.getUpAndDown() == 3){
						upDown = "单床";
					}else if(item.getUpAndDown() == 4){
						upDown = "组合床";
					}
					//position 1 无位置信息  2 靠窗  3 靠门
					if(item.getPosition() == 1){
						// Position 1 appends nothing, so the label is the bunk name alone.
						upDown = upDown+"";
					}else if(item.getPosition() == 2){
						upDown = upDown+" 靠窗";
					}else if(item.getPosition() == 3){
						upDown = upDown+" 靠门";
					}
					// When neither code matches the label stays empty and the previous text is
					// kept.
					if(!TextUtils.isEmpty(upDown)){
						holder.roomUserUpDown.setText(upDown);
					}
					// Removal goes through deleteRoomMember, which drops the bed from the grid
					// before calling the server.
					holder.roomDelete.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							//删除
							deleteRoomMember(position,item);
						}
					});

				}
			}else{
				// Status 4 shows the empty layout with the bed label and the select icon, and
				// hides the tip text.
				if (item.getChoiceStatus()==4) {
					holder.roomDelete.setVisibility(View.GONE);
					holder.roomEmptyLayout.setVisibility(View.VISIBLE);
					holder.roomUserLayout.setVisibility(View.GONE);
					String upDown = "";
					if(item.getUpAndDown() == 1){
						upDown = "上铺";
					}else if(item.getUpAndDown() == 2){
						upDown = "下铺";
					}else if(item.getUpAndDown() == 3){
						upDown = "单床";
					}else if(item.getUpAndDown() == 4){
						upDown = "组合床";
					}
					if(item.getPosition() == 1){
						upDown = upDown+"";
					}else if(item.getPosition() == 2){
						upDown = upDown+" 靠窗";
					}else if(item.getPosition() == 3){
						upDown = upDown+" 靠门";
					}
					if(!TextUtils.isEmpty(upDown)){
						holder.roomUserUpDown.setText(upDown);
					}
					holder.roomItemGridviewTv.setVisibility(View.GONE);
					holder.roomItemGridviewImg.setImageResource(R.drawable.change_bed_select_icon);
				} else if (item.getChoiceStatus() ==2) {//锁定
					holder.roomDelete.setVisibility(View.GONE);
					holder.roomEmptyLayout.setVisibility(View.VISIBLE);
					holder.roomUserLayout.setVisibility(View.GONE);
					holder.roomItemGridviewTv.setVisibility(View.VISIBLE);
					holder.roomItemGridviewImg.setImageResource(R.drawable.floor_item_bed_img);
					holder.roomItemGridviewTv.setText("该床位已被锁定");
				}else{//空
					holder.roomDelete.setVisibility(View.GONE);
					holder.roomEmptyLayout.setVisibility(View.VISIBLE);
					holder.roomUserLayout.setVisibility(View.GONE);
					String upDown = "";
					if(item.getUpAndDown() == 1){
						upDown = "上铺";
					}else if(item.getUpAndDown() == 2){
						upDown = "下铺";
					}else if(item.getUpAndDown() == 3){
						upDown = "单床";
					}else if(item.getUpAndDown() == 4){
						upDown = "组合床";
					}
					if(item.getPosition() == 1){
						upDown = upDown+"";
					}else if(item.getPosition() == 2){
						upDown = upDown+" 靠窗";
					}else if(item.getPosition() == 3){
						upDown = upDown+" 靠门";
					}
					if(!TextUtils.isEmpty(upDown)){
						holder.roomUserUpDown.setText(upDown);
					}
				}
			}
			// The bed number tip is set for every state, but only when non-empty.
			if (!TextUtils.isEmpty(item.getBedNum())) {
				holder.roomTips.setText(item.getBedNum());
			}
			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.room_item_gridview_img)
			ImageView roomItemGridviewImg;
			@Bind(R.id.room_item_gridview_tv)
			TextView roomItemGridviewTv;
			@Bind(R.id.room_empty_layout)
			RelativeLayout roomEmptyLayout;
			@Bind(R.id.room_user_icon)
			ImageView roomUserIcon;
			@Bind(R.id.room_user_icon_tip)
			TextView roomUserIconTip;
			@Bind(R.id.room_user_name)
			TextView roomUserName;
			@Bind(R.id.room_user_num_img)
			ImageView roomUserNumImg;
			@Bind(R.id.room_user_num)
			TextView roomUserNum;
			@Bind(R.id.room_user_num_layout)
			LinearLayout roomUserNumLayout;
			@Bind(R.id.room_user_phone_img)
			ImageView roomUserPhoneImg;
			@Bind(R.id.room_user_phone)
			TextView roomUserPhone;
			@Bind(R.id.room_user_phone_layout)
			LinearLayout roomUserPhoneLayout;
			@Bind(R.id.room_user_college_img)
			ImageView roomUserCollegeImg;
			@Bind(R.id.room_user_college)
			TextView roomUserCollege;
			@Bind(R.id.room_user_college_layout)
			LinearLayout roomUserCollegeLayout;
			@Bind(R.id.room_user_major_img)
			ImageView roomUserMajorImg;
			@Bind(R.id.room_user_major)
			TextView roomUserMajor;
			@Bind(R.id.room_user_sex)
			ImageView roomUserSex;
			@Bind(R.id.room_user_major_layout)
			LinearLayout roomUserMajorLayout;
			@Bind(R.id.room_user_up_down)
			TextView roomUserUpDown;
			@Bind(R.id.room_user_layout)
			RelativeLayout roomUserLayout;
			@Bind(R.id.room_tips)
			TextView roomTips;
			@Bind(R.id.room_gv_layout)
			RelativeLayout roomGvLayout;
			@Bind(R.id.room_delete)
			ImageView roomDelete;

			/**
			 * Binds the fields against the row view rather than the activity.
			 */
			ViewHolder(View view) {
				ButterKnife.bind(this,view);
			}

		}
	}

	private void saveMember() {
		// Sends the queued pairs as a JSON body of the form {"list": [...]} with a JSON content
		// type header.
		showProcess();
		String mySendNoteUrl = "http://api.dorm.example:8080/api/app/houseManage/bedStudentList/create";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"list\":"+JSONBuilder.getBuilder().toJson(list)+"}"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,mySendNoteUrl,params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					JSONObject object = new JSONObject(result);
					// On code 200 the screen closes; other replies show the server's code and
					// message, or a generic retry toast.
					if (object !=null && object.has("code") && object.optInt("code") == 200) {
						showCustomToast("更新成功");
						finish();
					}else if (object !=null && object.has("code")&&object.has("message")) {

						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					}else {
						showCustomToast("发送失败，稍后请重试");
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * The bed leaves the grid before the request, so it stays removed whatever the server answers.
	 */
	private void deleteRoomMember(final int position, final BedList item) {
		bedList.remove(item);
		bedAdapter.notifyDataSetChanged();
		// Beds without an id are only removed locally, with no request.
		if(!TextUtils.isEmpty(item.getId())) {
			showProcess();
			String mySendNoteUrl = "http://api.dorm.example:8080/api/app/houseManage/bed/empty";
			RequestParams params = HttpTools.getRequestParams();
			// Here the user id comes from USERINFO, unlike the other requests, which take it from
			// TOKENINFO.
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("bedId", item.getId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					try {
						String result = responseInfo.result.toString();
						JSONObject object = new JSONObject(result);
						// Only a code of 200 gives a toast; any other code closes the dialog
						// without a message.
						if (object.has("code") && object.optInt("code") == 200) {
							stopProcess();
							showCustomToast("删除成功");
						}
						stopProcess();
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
					stopProcess();
				}

				@Override
				public void onFailure(HttpException e, String msg) {
					stopProcess();
					showCustomToast("删除失败");
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with request code 1001 and result code 1002 is handled; anything else is
		// ignored.
		if(requestCode==1001&&resultCode==1002){
			//更新床位，并记录待保存的床位人员
			BedList bean = (BedList)data.getSerializableExtra("bedListBean");
			// A missing position gives -1, and then the result is dropped.
			int position = data.getIntExtra("position",-1);
			if(position>-1 && bean!=null){
				// Replaces the bed at the returned index in place, so that index must still be
				// valid in the current bedList.
				bedList.set(position,bean);
				// Each result appends a new pair, so picking the same bed twice queues two entries
				// for saveMember.
				BedStuBean bedStuBean = new BedStuBean();
				bedStuBean.setBedId(bean.getId());
				// The student id is set only when the bed carries a student whose id is non-empty;
				// otherwise only the bed id is sent.
				if(bean.getBedStudent()!=null && bean.getBedStudent().getOrganStudentBean()!=null
						&& !TextUtils.isEmpty(bean.getBedStudent().getOrganStudentBean().getId())) {
					bedStuBean.setStudentId(bean.getBedStudent().getOrganStudentBean().getId());
				}
				list.add(bedStuBean);
				bedAdapter.notifyDataSetChanged();
			}
		}
	}
	class AssetsHolder{
		TextView assets_name;
		TextView assets_num;
		TextView assets_fee;
		/**
		 * Stores itself as the view's tag, which the asset adapter reads back instead of setting
		 * the tag itself.
		 */
		public AssetsHolder(View view){
			assets_name=(TextView)view.findViewById(R.id.assets_name);
			assets_num=(TextView)view.findViewById(R.id.assets_num);
			assets_fee=(TextView)view.findViewById(R.id.assets_fee);
			view.setTag(this);
		}
	}

}
