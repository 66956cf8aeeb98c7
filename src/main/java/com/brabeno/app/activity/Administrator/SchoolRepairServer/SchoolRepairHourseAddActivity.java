/*
 * Shows a form for adding or editing one premises record and sends it to the repair service as a
 * single-element "premisesList" JSON body, with POST for a new record or PUT for an existing one.
 * The mode depends on whether the launching intent carries a serialized Premises under "item".
 * Setup runs once, on the first onResume, after onCreate has set the layout. The person picker and
 * the coordinate picker return through onActivityResult and fill fields that addArea or updateArea
 * read when the user taps submit. On a server reply with code 200, the activity sets result 1102
 * and finishes.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgPeopleListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加区域楼宇
 */
public class SchoolRepairHourseAddActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared on the first onResume, so extras are read and views are bound
     * only once; a later onResume (after returning from a picker) must not run initViews again, or
     * it would overwrite the freshly picked address with the values from item.
     */
    private boolean isOnCreate;
    private String areaId;
    private ImageButton right_button;
    private String picUserId;
    private TextView tv_unit_code;
    private int check;
    /**
     * Index of the selected cost option, 0 to 2, matching the order of the views in costs; it
     * starts at 0 and is only changed by setCheck, so a new record sends 0 unless the user taps an
     * option.
     */
    private int cost=0;
    /**
     * Holds the three option views in the fixed order cost, cost1, cost2; setCheck treats a view's
     * list index as its option value.
     */
    private List<TextView> costs;
    /**
     * Null in add mode; in edit mode it is the record being edited, and updateArea changes this
     * same object before sending it.
     */
    private Premises item;
    /**
     * Location fields filled from item in edit mode or from the coordinate picker (request 1101),
     * then copied into the request body on submit.
     */
    private String address;
    private double latitude;
    private double longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_add_area);	
	}
	
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			areaId = getIntent().getStringExtra("areaId");
			item = (Premises) this.getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
		}
		
	};
	
	/**
	 * Hides the person-selection row and the ll0 block in both modes, then sets the title and the
	 * submit text.
	 */
	private void initTitle() {
        findViewById(R.id.rl_unit_code).setVisibility(View.GONE);
        findViewById(R.id.ll0).setVisibility(View.GONE);
		ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
        String titile="添加区域楼宇";
        // In edit mode the area id and person-in-charge id come from item and replace the "areaId"
        // extra read in onResume.
        if (item!=null){
            titile="编辑区域楼宇";
            areaId = item.getAreaId();
            picUserId=item.getPicUserId();
        }
		title.setText(titile);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}
	
	private void initViews() {
        tv_unit_code= (TextView) findViewById(R.id.tv_unit_code);
        findViewById(R.id.rl_unit_code).setOnClickListener(this);
        // The list is filled in the same order as the option values passed to setCheck from
        // onClick (cost = 0, cost1 = 1, cost2 = 2).
        costs=new ArrayList<>();
        costs.add((TextView) findViewById(R.id.cost));
        costs.add((TextView) findViewById(R.id.cost1));
        costs.add((TextView) findViewById(R.id.cost2));
        findViewById(R.id.cost).setOnClickListener(this);
        findViewById(R.id.cost1).setOnClickListener(this);
        findViewById(R.id.cost2).setOnClickListener(this);
        findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_address).setOnClickListener(this);
        // Copies the existing record into the form; setCheck also stores the record's cost option
        // in cost, so an unchanged edit sends back the same option.
        if (item!=null){
            setText(R.id.tv_name,item.getName());
            if (item.getPicUser()!=null)
            setText(R.id.tv_unit_code,item.getPicUser().getNickName());
            setText(R.id.tv_address,item.getAddress());
            setText(R.id.rl_manager,item.getDescription());
            setCheck(item.getCostOption());
            address=item.getAddress();
            longitude=item.getLongitude();
            latitude=item.getLatitude();
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
            case R.id.title_left_text:
                finish();
                break;
		case R.id.right_text:
            // Mode is chosen again here: with no item a new record is created under the intent's
            // areaId, otherwise the existing record is updated under its own area id.
            if (item==null) {
                addArea(areaId);
            }else {
                updateArea(item.getAreaId());
            }
			// Runs whether or not the form passed validation, so the keyboard closes even when a
			// missing-field toast is shown.
			closeSoftKeyboard();
			break;
            // Opens the people list in selection mode for the current college; the choice comes
            // back under request code 1201.
            case R.id.rl_unit_code:
                Intent dutyIntent = new Intent(context, OrgPeopleListActivity.class);
                dutyIntent.putExtra("isSelect", true);
                dutyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                dutyIntent.putExtra("orgId", "");
                dutyIntent.putExtra("orgName", "");
                startActivityForResult(dutyIntent, 1201);
                break;
            case R.id.cost:
                setCheck(0);
                break;
            case R.id.rl_address:
                // Passes the current coordinates so the picker can start there; they are 0 until
                // an edit record or an earlier pick sets them.
                Intent intent=new Intent(context,PickerSchoolCoordActivity.class);
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("latitude",latitude);
                startActivityForResult(intent,1101);
                break;
            case R.id.cost1:
                setCheck(1);
                break;
            case R.id.cost2:
                setCheck(2);
                break;
			default:
				break;
		}
	}
	
	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is used; the selection can be an employee (id from getUserId) or a
        // student (id from getId), and any other type leaves both id and name empty.
        if (requestCode==1201&&resultCode==Activity.RESULT_OK){
            Serializable obj=data.getSerializableExtra("selected");
            String id="";
            String name="";
            if(obj instanceof OrganEmployeeBean){
                OrganEmployeeBean oe = (OrganEmployeeBean)obj;
                id = oe.getUserId();
                name=oe.getName();
            }else if(obj instanceof OrganStudentBean){
                OrganStudentBean os = (OrganStudentBean)obj;
                id = os.getId();
                name=os.getName();
            }
            tv_unit_code.setText(name);
            picUserId=id;
        }
        // This branch checks only that data is present, not resultCode; a missing coordinate extra
        // becomes 0.
        if (requestCode==1101&&data!=null) {
            address = data.getStringExtra("address");
            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            setText(R.id.tv_address, address);
        }
	}

    /**
     * Validates that the name and remark fields both return a value, then posts a new Premises
     * built from the form; the progress indicator is stopped on every reply path, including a JSON
     * parse error and a transport failure.
     */
    private void addArea(String id) {
        if (getEtText(R.id.tv_name)==null){
            showCustomToast("请输入区域名");
        }else if (getEtText(R.id.rl_manager)==null){
            showCustomToast("请输备注信息");
        }else {
            showProcess();
            String mySendNoteUrl =  "http://repair-api.example:8080/api/app/repair/setting/area/premises/create";
            // Identity and college travel as query parameters, and the record itself travels as
            // the JSON body.
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("areaId", id);
            Premises area=new Premises();
            area.setAreaId(id);
            area.setName(getEtText(R.id.tv_name));
            area.setDescription(getEtText(R.id.rl_manager));
            area.setPicUserId(AppConstants.TOKENINFO.getUserId());
            area.setCostOption(cost);
            area.setAddress(address);
            area.setLatitude(latitude);
            area.setLongitude(longitude);
            params.setHeader("Content-Type", "application/json");
            try {
                // Wraps one serialized Premises in an array, for example {"premisesList":
                // [{...}]}, so create and update send the same envelope; "utf-8" is a charset
                // every Java platform must support.
                params.setBodyEntity(new StringEntity("{\"premisesList\": [" + JSONBuilder.getBuilder().toJson(area) + "]} ", "utf-8"));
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
                        // A code of 200 counts as success; a reply with both code and message
                        // shows them as "code : message", and anything else gets a generic retry
                        // message.
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("创建成功");
                            // Result code 1102 tells the launching screen that a record was saved.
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
     * Same validation, envelope and reply handling as addArea, but sent with PUT to the update
     * endpoint and based on the existing record.
     */
    private void updateArea(String id) {
        if (getEtText(R.id.tv_name)==null){
            showCustomToast("请输入区域名");
        }else if (getEtText(R.id.rl_manager)==null){
            showCustomToast("请输备注信息");
        }else {
            showProcess();
            String mySendNoteUrl =  "http://repair-api.example:8080/api/app/repair/setting/area/premises/update";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("areaId", id);
            // Reuses item rather than a new Premises, so any fields of the record that this form
            // does not edit are sent back as they were loaded.
            Premises area=item;
            area.setAreaId(id);
            area.setName(getEtText(R.id.tv_name));
            area.setDescription(getEtText(R.id.rl_manager));
            // Either the id chosen in the person picker or, if none was picked, the one loaded
            // from item in initTitle.
            area.setPicUserId(picUserId);
            area.setCostOption(cost);
            area.setAddress(address);
            area.setLatitude(latitude);
            area.setLongitude(longitude);

            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"premisesList\": [" + JSONBuilder.getBuilder().toJson(area) + "]} ", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("根据条件获取承修组**************************" + result);
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("创建成功");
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
     * Stores the option and redraws all three views so exactly the matching one shows the checked
     * box; for example setCheck(1) gives unchecked, checked, unchecked, and a value outside 0 to 2
     * leaves all unchecked while still storing it.
     */
    public void setCheck(int check){
        this.cost=check;
        for (int i=0;i<costs.size();i++){
            if (i==check){
                Drawable drawable=getResources().getDrawable(R.drawable.check_box_checked);
                // setCompoundDrawables draws using the bounds already set on the drawable, so the
                // bounds must be set to its intrinsic minimum size first.
                drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                costs.get(i).setCompoundDrawables(drawable,null,null,null);
            }else {
                Drawable drawable=getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                costs.get(i).setCompoundDrawables(drawable,null,null,null);
            }
        }
    }

    /**
     * Writes msg into the TextView with the given id, writing an empty string when msg is null.
     */
    private void setText(int id,String msg){
        TextView tv= (TextView) findViewById(id);
        tv.setText(msg==null?"":msg);
    }
}
