/*
 * Screen that creates, edits or deletes one delivery address through a remote API. The address
 * arrives as an intent extra, and an empty or missing id marks it as new, which decides the title,
 * whether delete is shown, and whether saving posts or puts. The form is validated into that
 * object before sending. Coordinates come from the map picker result or the current-location
 * callback. Each request reports its outcome by toast and finishes with RESULT_OK on success.
 * getLocation tolerates a null mAddress because location starts before init assigns it.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class DeliveryAddOrUpdateAddressActivity extends NormalActivity implements
		App.YDTLocationListener {
	@Bind(R.id.etName)
	EditText etName;
	@Bind(R.id.rgGender)
	RadioGroup rgGender;
	@Bind(R.id.etTel)
	EditText etTel;
	@Bind(R.id.etAddress)
	TextView etAddress;
	@Bind(R.id.etDoorNum)
	EditText etDoorNum;
	@Bind(R.id.tvDeleteAddress)
	TextView tvDeleteAddress;
	/**
	 * Sex code picked in the radio group: 0 for rbMale, 1 for rbFemale, and -1 until one is
	 * picked, which checkValues rejects.
	 */
	private int gender=-1;
	private static final int REQUESTCODE_ADDRESS = 100;
	/**
	 * Address being edited or built; init always leaves it non-null, and checkValues,
	 * onActivityResult and getLocation write into it before it is serialized as a request body.
	 */
	private DeliveryAddress mAddress;
	/**
	 * Last coordinates from the location callback or map picker, 0.0 until either one has
	 * delivered.
	 */
	private double longitude=0.0;
	private double latitude=0.0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_add_or_update_address);
		// Views must be bound before init and addListener touch them.
		ButterKnife.bind(this);
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		init();
		addListener();
	}

	private void init(){
		// Only an address with a non-empty id counts as existing; an extra whose id is empty is
		// replaced by a fresh object, so any fields it carried are dropped.
		mAddress=(DeliveryAddress) getIntent().getSerializableExtra("DeliveryAddress");
		if(mAddress!=null&&!TextUtils.isEmpty(mAddress.getId())){
			setTitle("编辑地址");
			fillView();
		}else{
			mAddress=new DeliveryAddress();
			setTitle("新增地址");
			tvDeleteAddress.setVisibility(View.GONE);
		}
		setRightTitle("保存");
	}
	private void addListener(){
		// Only the two known radio ids change gender; any other id keeps the previous value.
		rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId ==R.id.rbMale){
					gender=0;
				}else if(checkedId ==R.id.rbFemale){
					gender=1;
				}
			}
		});
	}
	private void fillView(){
		etName.setText(mAddress.getName());
		// Gender is copied from the stored sex before a button is checked, so a stored value other
		// than 0 or 1 checks no button and is kept as it is.
		gender=mAddress.getSex();
		if(gender==0){
			rgGender.check(R.id.rbMale);
		}else if(gender==1){
			rgGender.check(R.id.rbFemale);
		}
		etTel.setText(mAddress.getPhone());
		etAddress.setText(mAddress.getAddress());
		etDoorNum.setText(mAddress.getHouseNumber());
	}
	@OnClick({R.id.llAddress,R.id.tv_titlebar_right,R.id.tvDeleteAddress})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llAddress:
			// Opens the map picker at the address's coordinates, using 0.0 for either one that is
			// null; the result comes back in onActivityResult under REQUESTCODE_ADDRESS.
			Intent intent = new Intent(DeliveryAddOrUpdateAddressActivity.this, PickerSchoolCoordActivity.class);
			if(mAddress!=null){
				intent.putExtra("longitude",mAddress.getLongitude()==null?0.0:mAddress.getLongitude().doubleValue());
				intent.putExtra("latitude",mAddress.getLatitude()==null?0.0:mAddress.getLatitude().doubleValue());
			}else{
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
			}
			startActivityForResult(intent, REQUESTCODE_ADDRESS);
			break;
		case R.id.tv_titlebar_right:
			// checkValues both validates the form and copies it into mAddress, so the request
			// carries the latest input; the id then picks POST for a new address and PUT for an
			// existing one.
			if(checkValues()){
				if(TextUtils.isEmpty(mAddress.getId())){
					save();
				}else{
					update();
				}
			}
			
			break;
		case R.id.tvDeleteAddress:
			// Delete applies only to an address with an id; the ok button of the dialog opened by
			// CustomDialog closes it and then sends the request.
			if(!TextUtils.isEmpty(mAddress.getId())){
				CustomDialog(this,"提示","确定要删除这条收货地址吗？",0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						delete();
					}
				});
			}
			
			break;
	}
	}
	
	/**
	 * Sends a DELETE with the token, user and address id as query parameters. A body code of 200
	 * closes the screen with RESULT_OK and no data; any other code or a parse error shows a toast
	 * and keeps the screen open.
	 */
	private void delete(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("deliveryAddressId",mAddress.getId());
			http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080"
					+ "/api/business/client/deliveryAddress/deleteAddress", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							LogForYJP.i(TAG, "delete--onSuccess: "+arg0.result);
							try {
								JSONObject json=new JSONObject(arg0.result);
								if(json.getInt("code")==200){
									stopProcess();
									showCustomToast("删除地址成功");
									DeliveryAddOrUpdateAddressActivity.this.setResult(RESULT_OK);
									finish();
								}else{
									stopProcess();
									showCustomToast("删除地址失败，错误码："+json.getInt("code")+"，错误信息"+json.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								stopProcess();
								showCustomToast("删除地址失败："+e.getMessage());
							}finally{
								stopProcess();
							}
						}
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							stopProcess();
							showCustomToast("删除地址失败："+arg1);
						}
					});

		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * Sends the whole address as a JSON body with PUT. The outcome is handled as in delete, so the
	 * caller gets RESULT_OK but no updated address.
	 */
	private void update(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			try {
				String reqBody=JSONBuilder.getBuilder().toJson(mAddress);
				StringEntity bodyEntity=new StringEntity(reqBody, "utf-8");
				// The body and the JSON content type are set together so the server reads the
				// serialized address.
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(bodyEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			http.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080"
					+ "/api/business/client/deliveryAddress/updateAddress", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							LogForYJP.i(TAG, "update--onSuccess: "+arg0.result);
							try {
								JSONObject json=new JSONObject(arg0.result);
								if(json.getInt("code")==200){
									stopProcess();
									showCustomToast("更新地址成功");
									DeliveryAddOrUpdateAddressActivity.this.setResult(RESULT_OK);
									finish();
								}else{
									stopProcess();
									showCustomToast("更新地址失败，错误码："+json.getInt("code")+"，错误信息"+json.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								stopProcess();
								showCustomToast("更新地址失败："+e.getMessage());
							}finally{
								stopProcess();
							}
						}
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							stopProcess();
							showCustomToast("更新地址失败："+arg1);
						}
					});

		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * Creates the address with POST. On code 200 the response's body field is parsed into a new
	 * DeliveryAddress that replaces mAddress, and it is returned to the caller under the same
	 * extra key used for input.
	 */
	private void save(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			try {
				String reqBody=JSONBuilder.getBuilder().toJson(mAddress);
				StringEntity bodyEntity=new StringEntity(reqBody, "utf-8");
				params.setHeader("Content-Type", "application/json");
				params.setBodyEntity(bodyEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080"
					+ "/api/business/client/deliveryAddress/saveAddress", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							LogForYJP.i(TAG, "save--onSuccess: "+arg0.result);
							try {
								JSONObject json=new JSONObject(arg0.result);
								if(json.getInt("code")==200){
									mAddress=JSONBuilder.getBuilder().jsonToObject(json.optString("body"), DeliveryAddress.class);
									stopProcess();
									showCustomToast("添加地址成功");
									Intent data=new Intent();
									data.putExtra("DeliveryAddress", mAddress);
									DeliveryAddOrUpdateAddressActivity.this.setResult(RESULT_OK,data);
									finish();
								}else{
									stopProcess();
									showCustomToast("添加地址失败，错误码："+json.getInt("code")+"，错误信息"+json.getString("message"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								stopProcess();
								showCustomToast("添加地址失败："+e.getMessage());
							}finally{
								stopProcess();
							}
						}
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							stopProcess();
							showCustomToast("添加地址失败："+arg1);
						}
					});

		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 校验输入项并写入mAddress。
	 * 
	 * @return 是否通过校验
	 */
	private boolean checkValues(){
		// Fields are checked in this order: name, phone, address, door number, gender, then
		// coordinates. The first failure shows its toast and returns false, and fields before it
		// stay written into mAddress.
		String name=etName.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			showCustomToast("请输入收货人姓名");
			return false;
		}else{
			mAddress.setName(name);
		}
		String tel=etTel.getText().toString().trim();
		if(TextUtils.isEmpty(tel)){
			showCustomToast("请输入收货人手机号");
			return false;
		}else{
			// A non-empty phone must also pass CheckInput.isMobileNO before it is stored.
			if(!CheckInput.isMobileNO(tel)){
				showCustomToast("请输入正确的手机号");
				return false;
			}else{
				mAddress.setPhone(tel);
			}
		}
		String address=etAddress.getText().toString().trim();
		if(TextUtils.isEmpty(address)){
			showCustomToast("请选择收货地址");
			return false;
		}else{
			mAddress.setAddress(address);
		}
		String doorNum=etDoorNum.getText().toString().trim();
		if(TextUtils.isEmpty(doorNum)){
			showCustomToast("请输入门牌号等详细信息");
			return false;
		}else{
			mAddress.setHouseNumber(doorNum);
		}
		if(gender==-1){
			showCustomToast("请选择性别");
			return false;
		}else{
			mAddress.setSex(gender);
		}
		// Null coordinates count as 0.0, and the address is rejected only when both are exactly
		// 0.0. For example, latitude 0.0 with longitude 116.3 still passes.
		double latitude=mAddress.getLatitude()==null?0.0:mAddress.getLatitude().doubleValue();
		double longitude=mAddress.getLongitude()==null?0.0:mAddress.getLongitude().doubleValue();
		if(latitude==0.0&&longitude==0.0){
			showCustomToast("收货地址无效，请重新选择地址!");
			return false;
		}
		return true;
	}
	/**
	 * 地图选择地址回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker result overwrites both coordinates and the shown address text; a missing
		// coordinate extra becomes 0, which checkValues rejects only if the other one is also 0.
		if (requestCode == REQUESTCODE_ADDRESS && resultCode == RESULT_OK) {
			String address = data.getStringExtra("address");
			latitude = data.getDoubleExtra("latitude", 0);
			longitude = data.getDoubleExtra("longitude", 0);
			mAddress.setLongitude(longitude);
			mAddress.setLatitude(latitude);
			etAddress.setText(address);
		}else if(requestCode==123&&resultCode == RESULT_OK){
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
			init();
			addListener();
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		//获取定位
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			// Location fills coordinates only for a new address, so an existing one keeps its
			// stored position; the address text is set only while the field is blank.
			if(mAddress!=null&&TextUtils.isEmpty(mAddress.getId())){
				mAddress.setLongitude(longitude);
				mAddress.setLatitude(latitude);
			}
			if(TextUtils.isEmpty(etAddress.getText().toString().trim()))
				etAddress.setText(location.getAddrStr());
		}else{
			// A null location only shows a permission hint, and the coordinates keep their
			// previous values.
			showCustomToast("无法正常定位，请在应用管理中检查当前应用的定位权限");
		}
	}
}
