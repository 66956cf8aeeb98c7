package com.brabeno.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.MomentSelectCollegeActivity;
import com.brabeno.app.activity.PublishDynamicMainActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.adapter.DynamicListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.MomentKeyWord;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that lists moments under a header with the user's portrait and a filter button. Two
 * filter popups share the single pop field: showPopWindow builds the older source/gender/type
 * panel bound through ButterKnife, and showFilterPopWindow builds the date/college/keyword panel.
 * Pull-to-refresh and load-more go through getMomentList with the date, college and keyword
 * filter, paged by pageNum.
 */
public class DynamicImageGridFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener,View.OnClickListener{

	public final static int INDEX = 1;

    //部分列表项控件
    private LinearLayout be_related_to_layout;
	
    private RelativeLayout dynamic_top_background;
	private DynamicListAdapter adpAdapter;
	/**
	 * 切换
	 */
	private LinearLayout choose_layout;
	private TextView send_btn;
	private XSwipeMenuListView customListView;
    private Context mContext;
	private CircleImageView portrait;
    private User currentUser;
    private TextView touxiang_tv_name;
    private TextView countTV;
    private View mView;
    private ImageButton backBtn;

    private final int REQUEST_SELECT_COLLEGE = 1000;

    private List<Moment> arrayList = new ArrayList<>();
    private MsgHandler countHandler = new MsgHandler();
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		mView = inflater.inflate(R.layout.dynamic_main_list, null);
		mContext = this.getActivity();
        registerReceiver();

        // Initial college filter from the host activity. It is also what onRefresh sends, until
        // the filter popup changes it.
        collegeIdStr = getActivity().getIntent().getStringExtra("collegeId");

        customListView = (XSwipeMenuListView)mView.findViewById(R.id.lv_dynamic);
        customListView.setPullRefreshEnable(true);
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);
		
		send_btn = (TextView)mView.findViewById(R.id.send_btn);

        backBtn = (ImageButton) mView.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
		
		View topView = inflater.inflate(R.layout.dynamic_top, null);
        dynamic_top_background = (RelativeLayout)topView.findViewById(R.id.dynamic_top_background);
		choose_layout = (LinearLayout)topView.findViewById(R.id.choose_layout);
        choose_layout.setOnClickListener(this);
		portrait = (CircleImageView)topView.findViewById(R.id.portrait);
        touxiang_tv_name = (TextView)topView.findViewById(R.id.touxiang_tv_name);

        be_related_to_layout = (LinearLayout)topView.findViewById(R.id.be_related_to_layout);
        countTV = (TextView) topView.findViewById(R.id.count);
        // Header rows are not selectable, and they shift list positions by one.
        customListView.addHeaderView(topView, null, false);
        be_related_to_layout.setOnClickListener(this);

        send_btn.setOnClickListener(this);
		
		be_related_to_layout.setVisibility(View.GONE);
		
		adpAdapter = new DynamicListAdapter(mContext, arrayList, false);
		customListView.setAdapter(adpAdapter);

        currentUser = AppConstants.USERINFO;
        // AppConstants.USERINFO must be set before this fragment's view is created; getNickName
        // and loadPortrait dereference it without a check.
        touxiang_tv_name.setText(currentUser.getNickName());

        loadPortrait();
		
		portrait.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!UIUtil.isFastDoubleClick()){
					if(checkUserState()){
						Intent mintent = new Intent(mContext,CustomImageShowDetailActivity.class);
						mintent.putExtra("ImageConstants", 11);
						mintent.putExtra("tag", 1);
						((Activity)mContext).startActivityForResult(mintent, 1);
					}else{
						((Activity)mContext).startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
					}
				}			
			}
		});

        return mView;
	}
	
	public void onResume() {
		super.onResume();
		if(needRefresh){
			needRefresh = false;
			onRefresh();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinds the ButterKnife fields bound by showPopWindow. The receiver must be unregistered
		// here because onCreateView registers it again for each view.
		getActivity().unregisterReceiver(receiver);
        ButterKnife.unbind(this);
	}

    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(PublishDynamicMainActivity.UPDATE_DYNAMIC_LIST);
        getActivity().registerReceiver(receiver, filter);
    }

    @Bind(R.id.btn_from_all) Button btnFromAll;
    @Bind(R.id.btn_from_current_college) Button btnFromCurrentCollege;
    @Bind(R.id.btn_from_my_college) Button btnFromMyCollege;
    @Bind(R.id.btn_from_my_friend) Button btnFromMyFriend;
    @Bind(R.id.btn_gender_all) Button btnGenderAll;
    @Bind(R.id.btn_gender_male) Button btnGenderMale;
    @Bind(R.id.btn_gender_female) Button btnGenderFemale;
    @Bind(R.id.moment_type_lay)LinearLayout momentTypeLay;
    @Bind(R.id.btn_commit)Button btnCommit;

    private String lastId = "";
    
    @OnClick({R.id.btn_from_all,R.id.btn_from_current_college,R.id.btn_from_my_college,R.id.btn_from_my_friend,R.id.btn_gender_all,R.id.btn_gender_male,R.id.btn_gender_female,R.id.moment_type_lay,R.id.btn_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn:
                if(checkUserState()) {
                    PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(2);
                    // A null enable value counts as disabled; only 1 lets the user open the
                    // publish screen.
                    if(postAuthResult.getEnable() == null || postAuthResult.getEnable() != 1){
                        PublishMenuActivity.showAuthResultDialog(mContext,postAuthResult);
                        break;
                    }
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PublishDynamicMainActivity.class), 1);
                }else {
				
                    ((Activity) mContext).startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                }
                break;
            case R.id.back_btn:
                getActivity().finish();
                break;
            case R.id.choose_layout:
			//筛选按钮
                showFilterPopWindow();
                break;
            case R.id.be_related_to_layout:
			//跳转 与 我相关的 页面
                if(checkUserState()) {
                    Intent intent = new Intent(mContext, CustomImageShowDetailActivity.class);
                    intent.putExtra("ImageConstants", 12);
                    intent.putExtra("moduleCode", 2);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                    be_related_to_layout.setVisibility(View.GONE);
                }else  {
				
                    ((Activity) mContext).startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                }
                break;
            case R.id.btn_from_all:
                conditionFrom = -1;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_from_current_college:
                conditionFrom = 0;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_from_my_college:
                conditionFrom = 1;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_from_my_friend:
                conditionFrom = 2;
                btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_select));
                break;
            case R.id.btn_gender_all:
                conditionSex = -1;
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_male:
                conditionSex = 0;
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_female:
                conditionSex = 1;
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
                break;
           case R.id.btn_commit:
                    // The type selection is read when committing. pop must be the panel built by
                    // showPopWindow, because the @Bind buttons live only there.
                    typeStr = getTypeString();
                    getDatasByCondition(conditionFrom,conditionSex,typeStr);
                    pop.dismiss();
               break;
        }
    }

    /**
     * Joins the selected type button ids with commas, for example ids 3 and 7 give "3,7". It
     * returns "" when nothing is selected, which makes the request omit the type parameter.
     */
    private String getTypeString() {
        String types = "";
        if(btnsList.size()>0){
            for (Button btn : btnsList){
                if(btn.isSelected()){
                    types = types + btn.getId() +",";
                }
            }
        }
        if(types.endsWith(",")){
            types = types.substring(0,types.length()-1);
        }
        return types;
    }

    /**
     * First page of the older condition query. lastId is reset to "" but is never updated from the
     * response, so getMoreDatasByCondition always sends that value.
     */
    private void getDatasByCondition(int from, int sex, String type) {
        lastId = "";
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        // from: -1 falls back to the activity's collegeId, 0 uses indexCollegeId, 1 uses the
        // user's own college and 2 asks for friends. sex: -1 is omitted, and otherwise 0 or 1 is
        // sent.
        if (from != -1) {
            if (from == 0) {
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            } else if (from == 1) {
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            } else if(from==2){
                params.addQueryStringParameter("isFriend", "1");
            }
        }else{
            if(!TextUtils.isEmpty(collegeIdStr)){
                params.addQueryStringParameter("collegeId", collegeIdStr);
            }
        }
        if (sex != -1) {
            params.addQueryStringParameter("sex", "" + sex);
        }
        if(!TextUtils.isEmpty(type)){
            params.addQueryStringParameter("type", type);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/social/moment/getByCondition", params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        customListView.stopRefresh();
                        String result = responseInfo.result;
                        Log.d("result", result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(result);
                            if (obj.optInt("code") == 200) {
                                JSONArray body = obj.getJSONArray("body");
                                List<Moment> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Moment.class);
                                arrayList.clear();
                                if (list != null && list.size() > 0) {
                                    arrayList.addAll(list);
                                }else{
                                    showCustomToast("没有查询到相关数据");
                                }
                                adpAdapter.notifyDataSetChanged();
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast( obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        customListView.stopRefresh();
                        showCustomToast("请求失败");
                    }
                });

    }

    private void getMoreDatasByCondition(int from, int sex, String type) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        if (from != -1) {
            if (from == 0) {
                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            } else if (from == 1) {
                params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            } else if(from==2){
                params.addQueryStringParameter("isFriend", "1");
            }
        }else{
            if(!TextUtils.isEmpty(collegeIdStr)){
                params.addQueryStringParameter("collegeId", collegeIdStr);
            }
        }
        if (sex != -1) {
            params.addQueryStringParameter("sex", "" + sex);
        }
        if(!TextUtils.isEmpty(type)){
            params.addQueryStringParameter("type", type);
        }
        params.addQueryStringParameter("lastId", lastId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/social/moment/getByCondition", params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        customListView.stopLoadMore();
                        String result = responseInfo.result;
                        Log.d("result", result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(result);
                            if (obj.optInt("code") == 200) {
                                JSONArray body = obj.getJSONArray("body");
                                List<Moment> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Moment.class);
                                stopProcess();
                                if (morelist != null && morelist.size() > 0) {
                                    arrayList.addAll(morelist);
                                    adpAdapter.notifyDataSetChanged();
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                stopProcess();
                                showCustomToast( obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        customListView.stopLoadMore();
                        showCustomToast("请求失败");
                    }
                });

    }
    
    /**
     * 获取 ”与我相关“ 新动态消息 数量
     */
    private void getCount() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("moduleCode",
                "2");
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/social/user/related/getUnreadCount", params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.d("result", result);
                        JSONObject obj;
                        try {
                            obj = new JSONObject(result);
                            if (obj.optInt("code") == 200) {
                                int count = obj.optInt("body");
                                // Sends the count through a Handler so that MsgHandler can show or
                                // hide the badge. It relies on the Handler being bound to the main
                                // looper, since the fragment creates it on the main thread.
                                Message msg = countHandler.obtainMessage();
                                msg.obj = count;
                                countHandler.sendMessage(msg);
                            } else {
                                showCustomToast("失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }
    
    private PopupWindow pop = null;
	private void showPopWindow() {
		if(pop == null){
			View layout = LayoutInflater.from(mContext).inflate(R.layout.moment_list_filter, null);
            try{
                ButterKnife.bind(this, layout);
            }catch (Exception e){
                e.printStackTrace();
            }
			
			//不登录的用户不能显示“与我同校”和“好友可见”选项
			if(!checkUserState()){
				btnFromMyCollege.setVisibility(View.INVISIBLE);
				btnFromMyFriend.setVisibility(View.INVISIBLE);
			}else{
				// indexCollegeId must be non-null; an empty id hides "current college" because
				// conditionFrom 0 would send that empty value as collegeId.
				if(AppConstants.indexCollegeId.equals("")){
					btnFromCurrentCollege.setVisibility(View.GONE);
				}
			}
			
			getMomentTypes(momentTypeLay);

			pop = new PopupWindow(mContext);
			pop.setContentView(layout);
			pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			pop.showAsDropDown(choose_layout);
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					pop = null;
				}
			});
		}else{
			if(pop.isShowing()) {
				pop.dismiss();
			}else{
				pop.showAsDropDown(choose_layout);
			}
		}
	}

    private int conditionFrom = -1;
    private int conditionSex = -1;
    private String typeStr = "";
	/**
	 * Redraws the stored conditionFrom, conditionSex and typeStr selections on a newly inflated
	 * panel. Matching uses the button ids, so typeStr must hold ids as written by getTypeString.
	 */
	private void initOldSelection(Button btnAll) {
		switch (conditionFrom) {
		case -1:
            btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_select));
            btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            break;
        case 0:
            btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
            btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            break;
        case 1:
            btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_select));
            btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            break;
        case 2:
            btnFromAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromCurrentCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromMyCollege.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnFromMyFriend.setTextColor(getResources().getColor(R.color.txt_color_select));
            break;
		default:
			break;
		}
		
		switch (conditionSex) {
		case -1:
            btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
            btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            break;
        case 0:
            btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
            btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            break;
        case 1:
            btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
            btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
            break;
		default:
			break;
		}
		
        if(!TextUtils.isEmpty(typeStr)){
            //按 typeStr 恢复已选类型
            if(btnsList.size()>0){
                String[] ids = typeStr.split(",");
                for (Button btn : btnsList){
                    for(String id : ids){
                        if(id.equals(""+btn.getId())){
                            btnAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                            btn.setSelected(true);
                            btn.setTextColor(getResources().getColor(R.color.txt_color_select));
                        }
                    }
                }
            }
        }
	}


    private List<Button> btnsList = new ArrayList<>();
	/**
	 * Fills the layout with moment type buttons loaded from ConfigDetail rows where model is "18",
	 * ordered by orderNum. Each button's view id is set to the row key, which getTypeString reads
	 * back. With no rows, btnAll is never added to the layout, yet initOldSelection still runs
	 * with it.
	 */
	private void getMomentTypes(LinearLayout layout){
		layout.removeAllViews();
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "18", "orderNum", false);
        final Button btnAll = new Button(mContext);
		if(dics != null && dics.size() > 0){
			int len = dics.size();
			String[] names = new String[len];
			int[] codes = new int[len];

			for (int i = 0; i < dics.size(); i++) {
				ConfigDetail cd = dics.get(i);
				names[i] = cd.getValue();
				codes[i] = cd.getKey();				
			}
			
	        LinearLayout firstline = new LinearLayout(mContext);
	        firstline.setOrientation(LinearLayout.HORIZONTAL);
	        firstline.setGravity(Gravity.LEFT);
	        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
            btnAll.setText("不限");
            btnAll.setGravity(Gravity.CENTER_VERTICAL);
            btnAll.setTextColor(getResources().getColor(R.color.txt_color_select));
            btnAll.setBackgroundColor(getResources().getColor(R.color.white));
            firstline.addView(btnAll, p);
	         
	        LinearLayout newline = null;
	        int btnCount = 0;
	        btnsList.clear();
	        for (int i = 0; i < dics.size(); i++) {
                final Button btn = new Button(mContext);
                btn.setText(names[i]);
                btn.setId(codes[i]);
                btn.setSelected(false);
                btn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                btn.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btn.setBackgroundColor(getResources().getColor(R.color.white));
	        	 btn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!UIUtil.isFastDoubleClick()){
								boolean selected = btn.isSelected();
								if(!selected){
                                    btnAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                                    btn.setTextColor(getResources().getColor(R.color.txt_color_select));
									btn.setSelected(true);
								}else{
                                    btn.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
									btn.setSelected(false);
								}
							}
						}
					});
                btnsList.add(btn);
	        	// Row layout: the first row holds "不限" plus up to 2 types, and each later row
	        	// holds 3. For example, 7 types give rows of [all, t1, t2], [t3, t4, t5] and [t6,
	        	// t7, blank], with blanks padding the last row to 3 so its weighted widths line
	        	// up.
	        	if(dics.size() <=2){
	        		firstline.addView(btn,p);
	        		btnCount ++;
	        		 if (btnCount == dics.size()) {
	 	                layout.addView(firstline);
	 	        	  }
	        	}else{
	        		if(i<2){
	   	        		firstline.addView(btn,p);	
	   	        		btnCount ++;
	   	        		 if (btnCount == 2) {
	   	 	                layout.addView(firstline);
	   	 	              }
	   	        	}else{
	   	        		//从第三个开始每行三个
	   	        		 if ((i-2) % 3 == 0) {
	   	   	                if (newline != null) {
	   	   	                    layout.addView(newline);
	   	   	                }
	   	   	                newline = new LinearLayout(mContext);
	   	   	                newline.setOrientation(LinearLayout.HORIZONTAL);
	   	   	                newline.setGravity(Gravity.LEFT);
		   	        		}
		   	        		newline.addView(btn, p);
		   	        		btnCount++;
		   	        		 if (btnCount == dics.size()) {
		   	        			int childCount = newline.getChildCount();
	   		   	        		 if (childCount < 4) {
									for (int j = 0; j < 3 - childCount; j++) {
										 final Button emptybtn = new Button(mContext);
										emptybtn.setText("");
										emptybtn.setSelected(false);
										emptybtn.setGravity(Gravity.CENTER_VERTICAL);
                                        emptybtn.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                                        emptybtn.setBackgroundColor(getResources().getColor(R.color.white));
										newline.addView(emptybtn, p);
									}
								} 
	   		   	        		layout.addView(newline);
			   	                }
		   	        		}
		   	        	}
	        	 	}
	        //不限按钮
            btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!UIUtil.isFastDoubleClick()){
                        btnAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                        for (Button btn : btnsList) {
                            btn.setSelected(false);
                            btn.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                        }
                    }
                }
            });
		}
		initOldSelection(btnAll);
	}
	
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvCollege;
    private Button btnNoKeyword;
    private XSwipeMenuListView keywordListView;
    private String startTimeStr = "";
    private String endTimeStr = "";
    private String collegeIdStr = "";
    private String collegeNameStr = "";
    private String keywordStr = "";
    private List<String> keywordCountList = new ArrayList<>();
    private List<String> keywordList = new ArrayList<>();
    private int kpageNum = 1;
    private int ktotalPage = 1;
    private int pageNum = 1;
    private int totalPage = 1;
    private MyKeywordListAdapter kwAdapter;

    private void showFilterPopWindow() {
        if(pop == null){
            View layout = LayoutInflater.from(mContext).inflate(R.layout.moment_list_filter_new, null);

            tvStartTime = (TextView)layout.findViewById(R.id.tv_start_time);
            tvEndTime = (TextView)layout.findViewById(R.id.tv_end_time);
            tvCollege = (TextView)layout.findViewById(R.id.tv_college);
            btnNoKeyword = (Button)layout.findViewById(R.id.btn_no_keyword);
            keywordListView = (XSwipeMenuListView)layout.findViewById(R.id.keyword_listView);
            keywordListView.setPullRefreshEnable(false);
            keywordListView.setPullLoadEnable(true);
            //加载更多
            keywordListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    keywordListView.stopLoadMore();
                    if(kpageNum < ktotalPage){
                        kpageNum++;
                        // tvCollege.getTag() must be non-null here and at the other call sites. It
                        // is a String only after initOldCondition or the picker sets it, so a
                        // popup opened with an empty collegeIdStr and no tag defined in the layout
                        // would throw.
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                    }else{
                        showCustomToast("没有更多数据了");
                    }
                }
            });

            kwAdapter = new MyKeywordListAdapter(mContext,keywordCountList);
            keywordListView.setAdapter(kwAdapter);
            keywordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Subtracts 1 on the assumption that the XSwipeMenuListView places one header
                    // row before the adapter items, so a click at position 1 maps to keywordList
                    // index 0.
                    String word = keywordList.get(position-1);
                    keywordStr = word;
                    pageNum = 1;
                    getMomentList(startTimeStr,endTimeStr,collegeIdStr,keywordStr);
                    pop.dismiss();
                }
            });

            btnNoKeyword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keywordStr = "";
                    pageNum = 1;
                    getMomentList(startTimeStr,endTimeStr,collegeIdStr,keywordStr);
                    pop.dismiss();
                }
            });

            String dateString = TimeUtils.getDateString();
            // Defaults the range to January 1 of the current year through today, assuming
            // getDateString returns the date starting with the four-digit year, such as 2020-05-17
            // giving 2020-01-01. initOldCondition then overwrites both fields with any stored
            // values.
            String CurrentYear = dateString.substring(0, 4);
            tvStartTime.setText(CurrentYear + "-01-01");
            tvEndTime.setText(dateString);
            if(TextUtils.isEmpty(startTimeStr)) {
                startTimeStr = CurrentYear + "-01-01";
            }
            if(TextUtils.isEmpty(endTimeStr)) {
                endTimeStr = dateString;
            }

            tvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTimePicker.DateSelecter(mContext, tvStartTime, 2);
                }
            });
            tvEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DateTimePicker.DateSelecter(mContext, tvEndTime, 2);
                }
            });

            tvCollege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(mContext,MomentSelectCollegeActivity.class),REQUEST_SELECT_COLLEGE);
                }
            });

            tvStartTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Request first, then store the value. startTimeStr, endTimeStr and
                    // collegeIdStr only change through these watchers, so the dates and college
                    // picked in the popup take effect in getMomentList.
                    if(textwatcherEnable) {
                        kpageNum = 1;
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                        startTimeStr = s.toString();
                    }
                }
            });
            tvEndTime.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(textwatcherEnable) {
                        kpageNum = 1;
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                        endTimeStr = s.toString();
                    }
                }
            });
            tvCollege.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(textwatcherEnable) {
                        kpageNum = 1;
                        getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());
                        collegeIdStr = tvCollege.getTag().toString();
                        collegeNameStr = s.toString();
                    }
                }
            });

            initOldCondition();

            kpageNum = 1;
            getKeyWordsList(tvStartTime.getText().toString(), tvEndTime.getText().toString(), tvCollege.getTag().toString());

            pop = new PopupWindow(mContext);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.showAsDropDown(choose_layout);
            // Dismissing the popup drops it, so the next call inflates and binds a new one. The
            // else branch only runs while a popup still exists.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pop = null;
                }
            });
        }else{
            if(pop.isShowing()) {
                pop.dismiss();
            }else{
                pop.showAsDropDown(choose_layout);
            }
        }
    }

    class MyKeywordListAdapter extends BaseAdapter {
        private Context context;
        private List<String> data;
        public MyKeywordListAdapter(Context context,List<String> data){
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.single_text_list_item,parent,false);
                holder.textView = (TextView)convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            holder.textView.setText(data.get(position));
            return convertView;
        }

        class ViewHolder {
            public TextView textView;
        }
    }

    private boolean textwatcherEnable = true;
    /**
     * Restores the last applied filter into the new popup's views. The watchers are switched off
     * while this runs so that setting the text does not fire a keyword request per field;
     * showFilterPopWindow sends one request right after.
     */
    private void initOldCondition() {
        textwatcherEnable = false;
        if(!TextUtils.isEmpty(startTimeStr)) {
            tvStartTime.setText(startTimeStr);
        }
        if(!TextUtils.isEmpty(endTimeStr)) {
            tvEndTime.setText(endTimeStr);
        }
        if(!TextUtils.isEmpty(collegeIdStr)) {
            tvCollege.setText(collegeNameStr);
            tvCollege.setTag(collegeIdStr);
        }
        textwatcherEnable = true;
    }

    private void getKeyWordsList(String startTime,String endTime,String collegeId){
        if(NetworkState.hasInternet(getActivity())) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/social/moment/getStartEndTimeAndKeyword";

            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endTime", endTime);
            }
            if (!TextUtils.isEmpty(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            params.addQueryStringParameter("pageNum", kpageNum + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    JSONObject object;
                    String result = responseInfo.result.toString();
                    try {
                        object = new JSONObject(result);
                        if(object.optInt("code")==200) {
                            JSONObject body = object.getJSONObject("body");
                            JSONObject keywordAndCountPage = body.getJSONObject("keywordAndCountPage");
                            ktotalPage = keywordAndCountPage.optInt("totalPage");
                            JSONArray jsonlist = keywordAndCountPage.getJSONArray("list");
                            stopProcess();
                            // The keyword lists are reset only for the first page. The
                            // TextWatchers and showFilterPopWindow set kpageNum to 1 before
                            // calling, and onLoadMore raises it while kpageNum < ktotalPage.
                            if(kpageNum==1){
                                keywordList.clear();
                                keywordCountList.clear();
                                kwAdapter.notifyDataSetChanged();
                            }
                            List<MomentKeyWord> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), MomentKeyWord.class);
                            if(list!=null && list.size()>0){
                                for(MomentKeyWord mkw : list){
                                    // keywordCountList, which holds the shown "word(count)" text,
                                    // and keywordList, which holds the bare word, are filled in
                                    // step so a list position maps to the same keyword in both.
                                    keywordCountList.add(mkw.getKeyword()+"("+mkw.getCount()+")");
                                    keywordList.add(mkw.getKeyword());
                                }
                            }
                            kwAdapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    private void getMomentList(String startTime,String endTime,String collegeId,String keyword){
        if(NetworkState.hasInternet(getActivity())) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.example:8080/api/social/moment/getByConditionNew";

            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startTime", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endTime", endTime);
            }
            if (!TextUtils.isEmpty(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.addQueryStringParameter("keyword", keyword);
            }
            params.addQueryStringParameter("pageNum", pageNum + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    JSONObject object;
                    String result = responseInfo.result.toString();
                    try {
                        object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            stopProcess();
                            // pageNum 1 replaces the list and later pages append. The clear
                            // happens only after a 200 response, so a failed refresh keeps the old
                            // items on screen.
                            if (pageNum == 1) {
                                arrayList.clear();
                            }
                            List<Moment> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Moment.class);
                            if(list!=null && list.size()>0){
                                arrayList.addAll(list);
                            }else{
                                showCustomToast("没有查询到相关数据");
                            }
                            adpAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optString("message"));
                        }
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    private void loadPortrait() {
        // Falls back to a built-in drawable when the user has no small portrait, whether it is
        // null or "".
        if(AppConstants.USERINFO.getSmallPortrait() != null && !"".equals(AppConstants.USERINFO.getSmallPortrait())) {
            ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(), portrait, App.getImageLoaderDisplayOpition());
        }else {
            ImageLoader.getInstance().displayImage("drawable://2130838301", portrait);
        }
    }

    @Override
	public void onRefresh() {
        if(NetworkState.hasInternet((Activity) mContext)) {
            lastId = "";
            typeStr = "";
            if (checkUserState()) {
                getCount();
            }
            customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getMomentList(startTimeStr, endTimeStr, collegeIdStr, keywordStr);
        }else{
            showCustomToast("当前无可用网络");
        }
		// Runs on every path, including no network, so the pull header never stays spinning. The
		// HTTP callback also runs asynchronously after this call.
		customListView.stopRefresh();
	}
	@Override
	public void onLoadMore() {
        if(NetworkState.hasInternet((Activity) mContext)) {
            // An empty list means no page has loaded yet, so load-more is refused instead of
            // asking for page 2. pageNum is incremented before the request and is not rolled back
            // if the request fails.
            if (arrayList != null && arrayList.size() > 0) {
                if (pageNum < totalPage) {
                    pageNum++;
                    getMomentList(startTimeStr, endTimeStr, collegeIdStr, keywordStr);
                } else {
                    showCustomToast("没有更多数据了");
                }
            } else {
                showCustomToast("没有更多数据了");
            }
        }else{
            showCustomToast("当前无可用网络");
        }
		customListView.stopLoadMore();

	}
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so each view lifetime holds
	 * exactly one registration; any other registration path needs a matching unregister.
	 */
	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
	/**
	 * Starts true so the first onResume loads the list. onActivityResult clears it after the
	 * college picker returns, so coming back from that screen does not reload the feed behind the
	 * open popup.
	 */
	private boolean needRefresh = true;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only the college picker result is handled here; the other startActivityForResult calls
        // use request code 1 and are ignored. The tag is set before the text because the tvCollege
        // TextWatcher reads getTag() when the text changes.
        if(requestCode == REQUEST_SELECT_COLLEGE && resultCode == Activity.RESULT_OK){
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            // Both name and id must be present; otherwise the tag and text are cleared to "",
            // which makes the keyword and moment requests omit collegeId.
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)){
                tvCollege.setTag(id);
                tvCollege.setText(name);
            }else{
                tvCollege.setTag("");
                tvCollege.setText("");
            }
            needRefresh = false;
        }
	}
	
	class FileTypeUpdateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(PublishDynamicMainActivity.UPDATE_DYNAMIC_LIST)) {
				onRefresh();
			} 
		}
	}

    private class MsgHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always the boxed int from getCount, and a count of 0 or less hides the
            // badge.
            int count = (int) msg.obj;
            if (count > 0) {
                be_related_to_layout.setVisibility(View.VISIBLE);
                countTV.setText(String.valueOf(count));
            } else {
                be_related_to_layout.setVisibility(View.GONE);
            }
        }
    }
}
