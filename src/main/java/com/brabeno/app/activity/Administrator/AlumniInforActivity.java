/*
 * Shows one alumni record of a college and submits it to the server after the user edits it. On
 * each resume it reads an AlumniInfo extra from the intent. If the extra is present, the full
 * record is fetched into mRequestBody, along with a health-record count when the record has a user
 * id. If it is absent, default labels are shown and the record will later be inserted as new. Rows
 * open sub-screens, and their returned results replace parts of mRequestBody. The title-bar action
 * confirms through a dialog, then POSTs or PUTs mRequestBody as JSON, chosen by isUpdate.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.HealthInfoListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniAdditional;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 编辑校友信息
 */
public class AlumniInforActivity extends NormalActivity{
	private String TAG = AlumniInforActivity.class.getSimpleName();
	/**
	 * Request codes sent with startActivityForResult in onClick and matched again in
	 * onActivityResult to tell which sub-screen returned.
	 */
	private final int REQUEST_CODE_SET_BASIC_INFOR = 300;
	private final int REQUEST_CODE_SET_EDU_EXPE = 301;
	private final int REQUEST_CODE_SET_WORK_EXPE = 302;

	private Button backBtn;

	private LinearLayout mLlBasicInfor;
	private LinearLayout healthInfoLayout;
	private LinearLayout mLlExtraInfor;
	private LinearLayout mLlTaiXueInfo;

	private TextView mTvSave;
	private TextView alumn_Name_tv;
	private TextView collegeName_tv;
	private TextView mTvBasicInfor;
	private TextView healthInfoTv;
	private TextView mTvExtraInfor;
	private TextView mTvTaiXueInfor;

	/**
	 * Read from the intent in initData, sent as a query parameter with the detail and submit
	 * requests, and passed on to the sub-screens.
	 */
	private String collegeId;
	/**
	 * Set to true by setValues when an existing record is passed in. It picks PUT to the update
	 * URL instead of POST to the insert URL, and the wording of the result toasts.
	 */
	private boolean isUpdate = false;
	/**
	 * Becomes true once any sub-screen returns RESULT_OK. From then on, onResume skips setValues,
	 * so a reload from the server cannot overwrite the local edits.
	 */
	private boolean mLocalEdited = false;
    /**
     * The record being edited and submitted. At first it holds only collegeId; it is later
     * replaced whole by the server copy or by the basic-info screen's result.
     */
    private AlumniInfo mRequestBody = new AlumniInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolfellow_information);
		initView();
		initData();
	}


	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, including each return from a sub-screen, and always reads the same
		// intent extra.
		AlumniInfo infor = (AlumniInfo)getIntent().getSerializableExtra("AlumniInfo");

		// The title falls back to "校友信息" when there is no record or the record has no name.
		alumn_Name_tv.setText(infor == null || infor.getName()==null?"校友信息":infor.getName());
		if (infor != null) {
			collegeName_tv.setText(SelectCollegeActivity.getCollegeNameById(context,infor.getCollegeId()));
		}

		//判断是否设置过相关信息
		if (!mLocalEdited) {
			// Android delivers onActivityResult before onResume. Without the mLocalEdited check,
			// returning from an edit would call getAlumniData again and replace mRequestBody with
			// the server copy, losing the edit.
			setValues(infor);
		}

	}

	private void initView() {
		findView();
		addListener();
	}
	
	private void initData(){
        collegeId = getIntent().getStringExtra("collegeId");
		// Sets the college id on the empty starting record; if getAlumniData later replaces
		// mRequestBody, the server object's own fields are used instead.
		mRequestBody.setCollegeId(collegeId);
	}

    /**
     * A null record means a new entry: labels get their defaults and isUpdate stays false.
     * Otherwise the health row is shown only when the record has a userId, the detail request
     * starts, and isUpdate becomes true at once, before that request completes.
     */
    private void setValues(AlumniInfo alumniInfor){
        if (alumniInfor == null) {
            isUpdate = false;
			mTvBasicInfor.setText("未设置");
            mTvExtraInfor.setText("无记录");
            mTvTaiXueInfor.setText("未开通");
			//新建信息
		} else {
            // 只有用户信息存在才显示
            if (TextUtils.isEmpty(alumniInfor.getUserId())) {
                healthInfoLayout.setVisibility(View.GONE);
            } else {
                healthInfoLayout.setVisibility(View.VISIBLE);
                //获取健康信息
                getHealthInfoCount(alumniInfor.getUserId());
            }

			getAlumniData(alumniInfor);
			isUpdate = true;
		}
    }


    /**
     * 获取健康档案数量
     */
    private void getHealthInfoCount(String lookUserId) {
        HttpUtils client = HttpTools.getHttpUtils();
        // A 500 ms cache expiry keeps GET responses from being reused for long, so each resume
        // fetches fresh data.
        client.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            // tokenId is added only when checkUserState passes. userId, the current user, is
            // always sent, while lookUserId names the user whose records are being counted.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("lookUserId", lookUserId);
        client.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/repast/health/result/getCount", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("Info", "get user health info " + " count ***" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        // optInt gives 0 when body is missing or not a number, which shows "无记录";
                        // a body of 3 shows "3条记录". A code other than 200 leaves the label as it
                        // was.
                        int count = obj.optInt("body");
                        healthInfoTv.setText((count == 0 ? "无记录" : count + "条记录"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                Log.i("info", "获取计数失败" + "   " + msg);
            }
        });
    }

    /**
     * 获取校友详情
     */
    private void getAlumniData(AlumniInfo alumni) {

        showProcess();
        HttpUtils client = HttpTools.getHttpUtils();
        client.configCurrentHttpCacheExpiry(500L);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",collegeId);//需要参数
        // The record is looked up by the screen's collegeId and the passed record's id.
        params.addQueryStringParameter("alumniId",alumni.getId());
        client.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/orgMember/alumni/getById", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.d("info", "get alumni info" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        // Replaces mRequestBody entirely with the server copy, dropping whatever
                        // the passed-in extra held; the null check below guards the label updates.
                        mRequestBody = JSONBuilder.getBuilder().jsonToObject(body.toString(),AlumniInfo.class);

                        //更新UI
                        if(null != mRequestBody){
							// The basic label changes only when a name is present; otherwise it
							// keeps its layout text, since setValues does not set it for existing
							// records.
							if(!TextUtils.isEmpty(mRequestBody.getName()))  mTvBasicInfor.setText("已设置");
							// A non-null additional object is what marks extra information as
							// added.
							if(null != mRequestBody.getAdditional()){
                                mTvExtraInfor.setText("已添加");
							}else {
								mTvExtraInfor.setText("未添加");
							}
							if(mRequestBody.isTaixueUser()){
								mTvTaiXueInfor.setText("已开通");
                            }else{
                                mTvTaiXueInfor.setText("未开通");
                            }

                        }
                        // The progress indicator is stopped on every path: a 200 code, any other
                        // code (with a code-and-message toast), a JSON error, or a transport
                        // failure.
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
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


	private void findView() {
		alumn_Name_tv = (TextView) findViewById(R.id.alumn_Name_tv);
		collegeName_tv = (TextView) findViewById(R.id.collegeName_tv);
		mLlBasicInfor = (LinearLayout) findViewById(R.id.llBasicInfor);
		healthInfoLayout = (LinearLayout) findViewById(R.id.health_infor_layout);
		mLlExtraInfor = (LinearLayout) findViewById(R.id.llExtraInfor);
		mLlTaiXueInfo = (LinearLayout) findViewById(R.id.llTaixueInfor);

		mTvBasicInfor = (TextView) findViewById(R.id.tvBasicInfor);
        healthInfoTv = (TextView) findViewById(R.id.tv_health_infor);
		mTvExtraInfor = (TextView) findViewById(R.id.tvExtraInfor);
		mTvTaiXueInfor = (TextView) findViewById(R.id.tvTaixueInfor);

		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		backBtn = (Button)findViewById(R.id.back_btn);
	}

	private void addListener() {
		mLlBasicInfor.setOnClickListener(this);
		healthInfoLayout.setOnClickListener(this);
		mLlExtraInfor.setOnClickListener(this);
		mLlTaiXueInfo.setOnClickListener(this);

		mTvSave.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        // The base class handles the click first; the switch then acts only on this screen's ids.
        super.onClick(v);
		switch (v.getId()) {

		// 返回
		case R.id.back_btn:
			finish();
			break;
            case R.id.tv_titlebar_right:
                // CustomDialog has to run before the listeners below are attached, because
                // okButton, cancelButton and dialog are inherited fields that the listeners use
                // after this call.
                CustomDialog(this, "提示", "确定要提交吗？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Submitting needs a non-empty name. A new record whose basic info was
                        // never set shows "没有校友信息" and sends nothing.
                        if(TextUtils.isEmpty(mRequestBody.getName()))
                        {
							showCustomToast("没有校友信息");
                        }else{
                            requestInsertOrUpdateAlumniPort();
                        }

                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;

		//基本信息
		case R.id.llBasicInfor:
			// Sends the current mRequestBody; the result comes back as a whole AlumniInfo that
			// replaces it in onActivityResult.
			startActivityForResult(new Intent(this, AlumniBasicInforActivity.class).putExtra("AlumniInfo",mRequestBody).putExtra("collegeId",collegeId),REQUEST_CODE_SET_BASIC_INFOR);
			break;
            //校友健康信息
            case R.id.health_infor_layout:
                Intent healthIntent = new Intent(context, HealthInfoListActivity.class);
                // This row is visible only when setValues found a non-empty userId, so the id
                // passed here comes from a loaded record.
                healthIntent.putExtra("userId",mRequestBody.getUserId());
                startActivity(healthIntent);
                break;
			//校友额外信息
			case R.id.llExtraInfor:
                // The additional data is passed both alone and inside the full record; only the
                // returned additional object is merged back.
                startActivityForResult(new Intent(this, AlumniExtraInforActivity.class).putExtra("AlumniAdditional",mRequestBody.getAdditional()).putExtra("AlumniInfo",mRequestBody), REQUEST_CODE_SET_EDU_EXPE);
				break;
			//校友太学信息
			case R.id.llTaixueInfor:
                // Started without a request code, so no result comes back and the label is not
                // updated from here.
                startActivity(new Intent(this, TaiXueInforActivity.class).putExtra("userId",mRequestBody.getUserId()).putExtra("collegeId",collegeId));
				break;

			default:
				break;
		}

	}

    /**添加或修改校友
     *
     */
    private void requestInsertOrUpdateAlumniPort() {

        // Defaults to inserting with POST; isUpdate switches both the method and the URL to the
        // update endpoint with PUT.
        String url = "http://app.example:8080/api/app/orgMember/alumni/insert";
        RequestParams params;
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        if(isUpdate){
            method = HttpRequest.HttpMethod.PUT;
			url = "http://app.example:8080/api/app/orgMember/alumni/update";
        }

        params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",collegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            // mRequestBody is sent as a UTF-8 JSON body. If the encoding is rejected, the error is
            // only printed and the request is still sent without this body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRequestBody), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(method,url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"添加或修改校友请求成功:"+responseInfo.result);
                stopProcess();
                try{
                    JSONObject object= new JSONObject(responseInfo.result);
                    // getInt throws when code is missing; the catch below only prints the stack
                    // trace, and no toast is shown because the progress indicator was already
                    // stopped.
                    if(200 == object.getInt("code")){
						if (isUpdate){
							showCustomToast("修改校友成功");
						} else {
							showCustomToast("添加校友成功");
						}
						// The screen closes only on a 200 code; on any other code it stays open so
						// the user can submit again.
						finish();
					}else {
						if(isUpdate){
                            showCustomToast("修改校友失败：" + object.getString("message"));
						}else {
                            showCustomToast("添加校友失败：" + object.getString("message"));
						}
					}

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"添加校友请求失败:"+e+s);
				stopProcess();
				if(isUpdate){
                    showCustomToast("修改校友失败："+s);
				}else {
                    showCustomToast("添加校友失败："+s);
				}
            }
        });
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a cancelled sub-screen, leave both the record and
		// mLocalEdited unchanged.
		if(RESULT_OK == resultCode){
			// Set before the switch, so any OK result, even for a request code not listed below,
			// stops onResume from reloading.
			mLocalEdited = true;
			switch (requestCode){
				//设置校友基本信息
				case REQUEST_CODE_SET_BASIC_INFOR:
					// The whole record is replaced, so the extra-info changes must already be
					// inside the record the basic-info screen returns.
					mRequestBody = (AlumniInfo)data.getSerializableExtra("AlumniInfo");
					mTvBasicInfor.setText("已设置");
                    break;
				//设置校友经历
				case REQUEST_CODE_SET_EDU_EXPE:
                    AlumniAdditional alumniAdditional = (AlumniAdditional)data.getSerializableExtra("AlumniAdditional");
                    LogForYJP.i(TAG,alumniAdditional.toString());
					// Only the additional part is merged, so the other fields and earlier
					// basic-info edits are kept.
					mRequestBody.setAdditional(alumniAdditional);
					LogForYJP.i(TAG,mRequestBody.toString());
					mTvExtraInfor.setText("已添加");
					break;
				//设置校友太学信息
				case REQUEST_CODE_SET_WORK_EXPE:
                    // Only the label changes here; mRequestBody is left as it is.
                    mTvTaiXueInfor.setText("已添加");
					break;

			}
		}
	}

}
