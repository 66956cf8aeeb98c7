/*
 * Administrator screen that maintains two kinds of shared settings: numeric global values of
 * module 18, and the entry counts of many dictionary lists. Each time the activity resumes, it
 * fetches the global values, copies them into the public static fields and shows them. It then
 * fetches every dictionary list, replaces the local ConfigDetail table with it and shows a count
 * on each matching row. Tapping a numeric row opens an input dialog whose confirmed value is sent
 * back with a PUT; tapping a dictionary row starts an editor activity keyed by a model id. Static
 * helpers repeat the global and dictionary fetches, and load user permissions, without needing
 * this screen.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.SchoolDaoYouSetActivity;
import com.brabeno.app.activity.Administrator.business.ZhiWuSetActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ConfigDetailVo;
import com.brabeno.app.model.GlobalConfig;
import com.brabeno.app.model.Resource;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 各种参数维护类别
 */
public class ParamsConfigActivity extends NormalActivity{
    /** 社交模块编码 */
    public static final int SOCIAL_MODULE_CODE = 18;
    /** 社交类CASE中用户签到风险预警次数的上限*/
    public static final int CONFIGKEY_USER_WARN_LIMIT = 3;
    /** 社交类CASE中圈子允许最大人数上限*/
    public static final int CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT = 4;
    /** 社交类CASE中用户发帖后有效编辑时间*/
    public static final int CONFIGKEY_VALID_MODIFY_TIME = 5;
    /** 附近的人搜索查询时间 */
    public static final int CONFIGKEY_NEARBY_SEARCH_TIME = 7;
    /** 附近的人搜索范围*/
    public static final int CONFIGKEY_NEARBY_SEARCH_RANGE = 8;
    /** 社交举报CASE中可以触发自动屏蔽的人数*/
    public static final int CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT = 10;
    /** 活跃用户最低月积分标准*/
    public static final int CONFIGKEY_ACTIVE_USER_SCORE_STANDARD = 16;
    /** 签到定位时间间隔*/
    public static final int ATTENDANCE_TIME_INTERVAL = 17;
    /** 签到有效定位距离 */
    public static final int ATTENDANCE_VALID_DISTANCE = 18;

    /** 社交圈子兴趣分类*/
    public static final int CONFIGMODEL_INTEREST_CIRCLE_TYPE = 11;
    /** 社交兴趣爱好*/
    public static final int CONFIGMODEL_HOBBY = 0;
    /** 社交标签*/
    public static final int CONFIGMODEL_PERSONAL_TAG = 16;
    /** 社交举报类型*/
    public static final int CONFIGMODEL_REPORT_TYPE = 12;
    /** 各个模块公共的报急类型*/
    public static final int CONFIGMODEL_ALARM_TYPE = 1;
    /** 社交帖子情感状态*/
    public static final int CONFIGMODEL_EMOTION_STATUS = 3;
    /** 人员类别*/
    public static final int CONFIGMODEL_EMPLOYEE_TYPE = 8;
    /** 社交帖子的婚姻状态*/
    public static final int CONFIGMODEL_MARITAL = 13;
    /** 社交帖子学校性质*/
    public static final int CONFIGMODEL_COLLEGE_PROPERTY = 14;
    /** 社交帖子行业*/
    public static final int CONFIGMODEL_INDUSTRY_TYPE = 5;
    /** 社交帖子学历*/
    public static final int CONFIGMODEL_EDU_EXP = 6;
    /** 社交帖子办学类型*/
    public static final int CONFIGMODEL_COLLEGE_TYPE = 15;
    /** 社交帖子校园词典*/
    public static final int CONFIGMODEL_COLLEGE_DICTIONARY = 17;
    /** 发现社交帖子类型*/
    public static final int CONFIGMODEL_MOMENT_TYPE = 18;
    /** 民族*/
    public static final int CONFIGMODEL_NATION = 2;
    /** 政治面貌*/
    public static final int CONFIGMODEL_POLITICS = 4;
    /**人员状态*/
    public static final int CONFIGMODEL_ONWORK_STATUS = 7;
    /**社交举报关闭理由类型*/
    public static final int CONFIGMODEL_REPORT_CANCEL_REASON = 9;
    /**举报关闭理由类型(人员本身举报关闭)*/
    public static final int CONFIGMODEL_REPORT_CLOSE_REASON = 10;
    /** 意见反馈类型 */
    public static final int CONFIGMODEL_ADVICE_TYPE=19;
    /**商家服务分类 */
    public static final int CONFIGMODEL_BUSINESS_SERVICE = 20;
    /**二手出售关闭理由类型*/
    public static final int CONFIGMODEL_FLEA_SELL_CLOSE_REASON = 21;
    /**二手求购关闭理由类型*/
    public static final int CONFIGMODEL_FLEA_BUY_CLOSE_REASON= 22;
    /**失物关闭理由类型*/
    public static final int CONFIGMODEL_LOST_CLOSE_REASON= 23;
    /**招领关闭理由类型*/
    public static final int CONFIGMODEL_FOUND_CLOSE_REASON= 24;
    /**订单关闭理由类型*/
    public static final int CONFIGMODEL_ORDER_CANCEL_REASON= 25;
    /**配送订单关闭理由类型*/
    public static final int CONFIGMODEL_DELIVERY_CANCEL_REASON= 26;
    /** 活动类型*/
    public static final int CONFIGMODEL_ACTIVITY_TYPE = 27;
    /** 通知公告类型*/
    public static final int CONFIGMODEL_BULLETIN_TYPE = 28;
    /** 教工类型*/
    public static final int CONFIGMODEL_TEACHER_TYPE = 29;
    /** 大事记范围*/
    public static final int CONFIGMODEL_MEMORABILIA_RANGE = 30;
    /** 大事记类型*/
    public static final int CONFIGMODEL_MEMORABILIA_TYPE = 31;
    /**楼宇管理员的岗位类型*/
    public static final int CONFIGMODEL_LOUYUGUANLI_TYPE=32;
    /**公寓管理的岗位类型*/
    public static final int APARTMENT_MANAGER_POST=33;
    /**关键词过滤*/
    public static final int CONFIGMODEL_KEYWORD_FILTER=34;
    /**公寓房间类型*/
    public static final int APARTMENT_ROOM_TYPE=35;
    /**公寓房间分配规则*/
    public static final int APARTMENT_DISTRIBUTE_ROOM_RULE=36;
    /** 家属关系 */
    public static final int CONFIGMODEL_FAMILY_RELATIONSHIP=37;
    /** 流转管理流转文件类型*/
    public static final int WORK_FLOW_MOUDLE = 38;
    
    /**用户警告次数上限 3*/
    public static int userWarnLimitValue = 3;
    /**圈子成员上限 200*/
    public static int circleMaxMemberLimitValue = 200;
    /**用户发帖后有效编辑时间:默认10*/
    public static int validModifyTimeValue = 10;
    /**附近的人搜索查询时间 默认1*/
    public static int nearbySearchTimeValue = 1;
    /**附近的人搜索范围 默认10*/
    public static int nearbySearchRangeValue = 10;
    /**发帖后2人举报自动屏蔽*/
    public static int complainAutoShieldLimit = 2;
    /**活跃用户最低月积分标准 2*/
    public static double activeUserScoreStandard = 2;
    /** 签到定位时间间隔*/
    public static double attendancetimeinterval = 1;
    /** 签到有效定位距离*/
    public static int attendancevaliddistance = 50;
    
    /**
     * Each setting on the screen is a clickable row layout paired with a text view. initViews
     * binds the row to onClick, and the network callbacks fill the text view, either with the
     * numeric value or with an "已设置N条" count of dictionary entries.
     */
    private RelativeLayout btn_circle_limit;
    private TextView tv_circle_limit;
    private RelativeLayout btn_active_user_score_standard;
    private TextView tv_active_user_score_standard;
    private RelativeLayout btn_warn_limit;
    private TextView tv_warn_limit;
    private RelativeLayout btn_edit_valid_time;
    private TextView tv_edit_valid_time;
    private RelativeLayout btn_nearby_search_time;
    private RelativeLayout btn_nearby_search_range;
    private TextView tv_nearby_search_time;
    private TextView tv_nearby_search_range;
    private RelativeLayout btn_complain_auto_shield_limit;
    private TextView tv_complain_auto_shield_limit;
    private RelativeLayout btn_interest_circle_type;
    private TextView tv_interest_circle_type;
    private RelativeLayout btn_hobby;
    private TextView tv_hobby;
    private RelativeLayout btn_report_type;
    private TextView tv_report_type;
    private RelativeLayout btn_alarm_type;
    private TextView tv_alarm_type;
    private RelativeLayout btn_emotion_state;
    private TextView tv_emotion_state;
    private RelativeLayout btn_marital;
    private TextView tv_marital;
    private RelativeLayout btn_college_property;
    private TextView tv_college_property;
    private RelativeLayout btn_industry_type;
    private TextView tv_industry_type;
    private RelativeLayout btn_college_type;
    private TextView tv_college_type;
    private RelativeLayout btn_eduexp;
    private TextView tv_eduexp;
    private RelativeLayout btn_college_dic;
    private TextView tv_college_dic;
    private RelativeLayout btn_moment_type;
    private TextView tv_moment_type;
    private RelativeLayout btn_peoples;
    private TextView tv_peoples;
    private RelativeLayout btn_politics;
    private TextView tv_politics;
    private RelativeLayout btn_people_status;
    private TextView tv_people_status;
    private RelativeLayout btn_emp_type;
    private TextView tv_emp_type;
    private RelativeLayout btn_personal_tag;
    private TextView tv_personal_tag;
    private RelativeLayout advice_type_btn;
    private TextView tv_advice_type;
    private RelativeLayout btn_busi_service;
    private TextView tv_busi_service;
    
    /**
     * These six rows cover the close and cancel reason lists with model ids 21 to 26. Their text
     * views are filled only by the matching cases in getALLConfigDetails.
     */
    private RelativeLayout btn_flea_sell_close;
    private TextView tv_flea_sell_close;
    private RelativeLayout btn_flea_buy_close;
    private TextView tv_flea_buy_close;
    private RelativeLayout btn_lost_close;
    private TextView tv_lost_close;
    private RelativeLayout btn_found_close;
    private TextView tv_found_close;
    private RelativeLayout btn_order_cancel;
    private TextView tv_order_cancel;
    private RelativeLayout btn_delivery_cancel;
    private TextView tv_delivery_cancel;
    // 活动类型 
    private RelativeLayout btn_activity_type;
    private TextView tv_activity_type;
    /**
     * The bulletin-type row opens DictionaryMgrNoticeTypeActivity instead of the generic
     * dictionary editor, but its count is filled the same way as the others, from model 28.
     */
    private RelativeLayout mRlBulletinType;
    private TextView mTvBulletinType;
    private RelativeLayout btn_teacher_type;
    private TextView tv_teacher_type;
    private RelativeLayout btn_family_relationship;
    private TextView tv_family_relationship;
    private RelativeLayout btn_keyword_filter;
    private TextView tv_keyword_filter;
    /**
     * initViews hides school_daoyou_setting_layout, so its click case cannot fire while it stays
     * gone. The two position rows edit keys 17 and 18 through the input dialog, and zhiwu and
     * zhicheng both open ZhiWuSetActivity with a different "content" extra.
     */
    private RelativeLayout school_daoyou_setting_layout;
    private RelativeLayout zhiwu_setting_layout, zhicheng_setting_layout;
    private RelativeLayout out_side_location_time,out_side_location_distance;
    private TextView tv_out_side_location_time,tv_out_side_location_distance;
    
    /**
     * Obtained in onCreate and used only by getALLConfigDetails to replace the cached ConfigDetail
     * rows. The static helpers fetch their own DbHelper from the context they are given.
     */
    private DbHelper dbHelper;
    
    /**
     * Row and counter for the work-flow file types: the row opens the dictionary editor with model
     * 38, and the WORK_FLOW_MOUDLE case in getALLConfigDetails sets the counter.
     */
    private RelativeLayout work_flow_type_setting_layout;
    private TextView work_flow_type_count_tv ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before initViews looks up views by id, and
        // dbHelper must exist before onResume starts the request chain that writes to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_config);
        dbHelper = DbHelper.getInstance(this);
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from a dictionary editor,
        // so the counts and values are reloaded from the server each time. onCreate has always run
        // first, so every text view the callbacks write to is already bound.
        getALLGlobalConfigValue();
    }
    
    private void initViews() {
        // Every lookup depends on ids in activity_dictionary_config. An id missing from that
        // layout yields null and fails at the setOnClickListener call below.
        btn_circle_limit = (RelativeLayout) findViewById(R.id.circle_limit_btn);
        btn_active_user_score_standard=(RelativeLayout) findViewById(R.id.active_user_score_standard_btn);
        btn_warn_limit = (RelativeLayout) findViewById(R.id.warn_limit_btn);
        btn_edit_valid_time = (RelativeLayout) findViewById(R.id.edit_valid_time_btn);
        btn_nearby_search_time = (RelativeLayout) findViewById(R.id.nearby_search_time_btn);
        btn_nearby_search_range = (RelativeLayout) findViewById(R.id.nearby_search_range_btn);
        btn_complain_auto_shield_limit = (RelativeLayout) findViewById(R.id.complain_auto_shield_limit_btn);
        btn_interest_circle_type = (RelativeLayout) findViewById(R.id.interest_circle_type_btn);
        btn_hobby = (RelativeLayout) findViewById(R.id.hobby_btn);
        btn_personal_tag = (RelativeLayout) findViewById(R.id.personal_tag_btn);
        btn_report_type = (RelativeLayout) findViewById(R.id.report_type_btn);
        btn_alarm_type = (RelativeLayout) findViewById(R.id.alarm_type_btn);
        btn_emotion_state = (RelativeLayout) findViewById(R.id.emotion_state_btn);
        btn_marital = (RelativeLayout) findViewById(R.id.marital_btn);
        btn_college_property = (RelativeLayout) findViewById(R.id.college_property_btn);
        btn_industry_type = (RelativeLayout) findViewById(R.id.industry_type_btn);
        btn_college_type = (RelativeLayout) findViewById(R.id.college_type_btn);
        btn_eduexp = (RelativeLayout) findViewById(R.id.eduexp_btn);
        btn_college_dic = (RelativeLayout) findViewById(R.id.college_dic_btn);
        btn_moment_type = (RelativeLayout) findViewById(R.id.moment_type_btn);
        advice_type_btn=(RelativeLayout) findViewById(R.id.advice_type_btn);
        btn_peoples = (RelativeLayout) findViewById(R.id.peoples_btn);
        btn_politics = (RelativeLayout) findViewById(R.id.politics_btn);
        btn_people_status = (RelativeLayout) findViewById(R.id.people_status_btn);
        btn_emp_type = (RelativeLayout) findViewById(R.id.emp_type_btn);
        btn_busi_service= (RelativeLayout) findViewById(R.id.busi_service_btn);
        btn_flea_sell_close=(RelativeLayout) findViewById(R.id.flea_sell_close_btn);
        btn_flea_buy_close=(RelativeLayout) findViewById(R.id.flea_buy_close_btn);
        btn_lost_close=(RelativeLayout) findViewById(R.id.lost_close_btn);
        btn_found_close=(RelativeLayout) findViewById(R.id.found_close_btn);
        btn_order_cancel=(RelativeLayout) findViewById(R.id.order_cancel_btn);
        btn_delivery_cancel=(RelativeLayout) findViewById(R.id.delivery_cancel_btn);
        btn_activity_type=(RelativeLayout) findViewById(R.id.activity_type_btn);
        mRlBulletinType=(RelativeLayout) findViewById(R.id.rlBulletinType);
        btn_teacher_type=(RelativeLayout) findViewById(R.id.teacher_type_btn);
        btn_family_relationship=(RelativeLayout)findViewById(R.id.family_relationship_btn);
        btn_keyword_filter=(RelativeLayout) findViewById(R.id.keyword_filter_btn);
        school_daoyou_setting_layout = (RelativeLayout) findViewById(R.id.school_daoyou_setting_layout);
        out_side_location_time = (RelativeLayout) findViewById(R.id.out_side_location_time);
        out_side_location_distance = (RelativeLayout) findViewById(R.id.out_side_location_distance);
        // Hidden as soon as it is found. The listener set below is still attached, but a gone view
        // receives no taps.
        school_daoyou_setting_layout.setVisibility(View.GONE);
        zhiwu_setting_layout = (RelativeLayout) findViewById(R.id.zhiwu_setting_layout);
        zhicheng_setting_layout = (RelativeLayout) findViewById(R.id.zhicheng_setting_layout);
        work_flow_type_setting_layout = (RelativeLayout) findViewById(R.id.work_flow_type_setting_layout);
        
        // All rows share this activity as their listener; onClick tells them apart by view id.
        school_daoyou_setting_layout.setOnClickListener(this);
        mRlBulletinType.setOnClickListener(this);
        btn_circle_limit.setOnClickListener(this);
        btn_active_user_score_standard.setOnClickListener(this);
        btn_warn_limit.setOnClickListener(this);
        btn_edit_valid_time.setOnClickListener(this);
        btn_nearby_search_time.setOnClickListener(this);
        btn_nearby_search_range.setOnClickListener(this);
        btn_complain_auto_shield_limit.setOnClickListener(this);
        btn_interest_circle_type.setOnClickListener(this);
        btn_hobby.setOnClickListener(this);
        btn_personal_tag.setOnClickListener(this);
        btn_report_type.setOnClickListener(this);
        btn_alarm_type.setOnClickListener(this);
        btn_emotion_state.setOnClickListener(this);
        btn_marital.setOnClickListener(this);
        btn_college_property.setOnClickListener(this);
        btn_industry_type.setOnClickListener(this);
        btn_college_type.setOnClickListener(this);
        btn_eduexp.setOnClickListener(this);
        btn_college_dic.setOnClickListener(this);
        btn_moment_type.setOnClickListener(this);
        advice_type_btn.setOnClickListener(this);
        btn_peoples.setOnClickListener(this);
        btn_politics.setOnClickListener(this);
        btn_people_status.setOnClickListener(this);
        btn_emp_type.setOnClickListener(this);
        btn_busi_service.setOnClickListener(this);
        btn_flea_sell_close.setOnClickListener(this);
        btn_flea_buy_close.setOnClickListener(this);
        btn_lost_close.setOnClickListener(this);
        btn_found_close.setOnClickListener(this);
        btn_order_cancel.setOnClickListener(this);
        btn_delivery_cancel.setOnClickListener(this);
        btn_activity_type.setOnClickListener(this);
        btn_teacher_type.setOnClickListener(this);
        btn_family_relationship.setOnClickListener(this);
        btn_keyword_filter.setOnClickListener(this);
        out_side_location_time.setOnClickListener(this);
        out_side_location_distance.setOnClickListener(this);
        zhiwu_setting_layout.setOnClickListener(this);
        zhicheng_setting_layout.setOnClickListener(this);
        work_flow_type_setting_layout.setOnClickListener(this);
        
        // Until the callbacks fill these views they show the layout's own text. The input dialog
        // pre-fills from getText, so opening it before loading finishes shows that layout text.
        tv_circle_limit = (TextView) findViewById(R.id.tv_circle_limit_count);
        tv_active_user_score_standard=(TextView) findViewById(R.id.tv_active_user_score_standard);
        tv_warn_limit = (TextView) findViewById(R.id.tv_warn_limit_count);
        tv_edit_valid_time = (TextView) findViewById(R.id.tv_edit_valid_time);
        tv_nearby_search_time = (TextView) findViewById(R.id.tv_nearby_search_time);
        tv_nearby_search_range = (TextView) findViewById(R.id.tv_nearby_search_range);
        tv_complain_auto_shield_limit = (TextView) findViewById(R.id.tv_complain_auto_shield_limit_count);
        tv_interest_circle_type = (TextView) findViewById(R.id.tv_interest_circle_type);
        work_flow_type_count_tv  = (TextView) findViewById(R.id.work_flow_type_count_tv);
        
        tv_hobby = (TextView) findViewById(R.id.tv_hobby);
        tv_personal_tag = (TextView) findViewById(R.id.tv_personal_tag);
        tv_report_type = (TextView) findViewById(R.id.tv_report_type);
        tv_alarm_type = (TextView) findViewById(R.id.tv_alarm_type);
        tv_emotion_state = (TextView) findViewById(R.id.tv_emotion_state);
        tv_marital = (TextView) findViewById(R.id.tv_marital);
        tv_college_property = (TextView) findViewById(R.id.tv_college_property);
        tv_industry_type = (TextView) findViewById(R.id.tv_industry_type);
        tv_college_type = (TextView) findViewById(R.id.tv_college_type);
        tv_eduexp = (TextView) findViewById(R.id.tv_eduexp);
        tv_college_dic = (TextView) findViewById(R.id.tv_college_dic);
        tv_moment_type = (TextView) findViewById(R.id.tv_moment_type);
        tv_peoples = (TextView) findViewById(R.id.tv_peoples);
        tv_politics = (TextView) findViewById(R.id.tv_politics);
        tv_people_status = (TextView) findViewById(R.id.tv_people_status);
        tv_emp_type = (TextView) findViewById(R.id.tv_emp_type);
        tv_advice_type= (TextView) findViewById(R.id.tv_advice_type);
        tv_busi_service= (TextView) findViewById(R.id.tv_busi_service);
        
        tv_flea_sell_close= (TextView) findViewById(R.id.tv_flea_sell_close);
        tv_flea_buy_close= (TextView) findViewById(R.id.tv_flea_buy_close);
        tv_lost_close= (TextView) findViewById(R.id.tv_lost_close);
        tv_found_close= (TextView) findViewById(R.id.tv_found_close);
        tv_order_cancel= (TextView) findViewById(R.id.tv_order_cancel);
        tv_delivery_cancel= (TextView) findViewById(R.id.tv_delivery_cancel);
        tv_activity_type= (TextView) findViewById(R.id.tv_activity_type);
        mTvBulletinType= (TextView) findViewById(R.id.tvBulletinType);
        tv_teacher_type = (TextView) findViewById(R.id.tvTeacherType);
        tv_family_relationship = (TextView) findViewById(R.id.tvFamilyRelationship);
        tv_keyword_filter = (TextView) findViewById(R.id.tv_keyword_filter);
        tv_out_side_location_time = (TextView) findViewById(R.id.tv_out_side_location_time);
        tv_out_side_location_distance = (TextView) findViewById(R.id.tv_out_side_location_distance);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; this switch then handles only the ids of this
        // screen's rows.
        super.onClick(v);
        switch (v.getId()) {
            // Each numeric row passes the dialog a title, the currently displayed text as the
            // pre-filled value, the text view to update, a keyboard input type and the global
            // config key that is written on confirm.
            case R.id.circle_limit_btn:
                UpdateInputDialog(context, "圈子上限人数", tv_circle_limit.getText().toString(), 
                        tv_circle_limit, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT);
                break;
            case R.id.active_user_score_standard_btn:
                // This is the only integer-or-decimal key combined with TYPE_CLASS_NUMBER. The
                // decimal flag lets a fractional score such as 2.5 be typed; the plain
                // TYPE_CLASS_NUMBER rows above and below offer no decimal point.
                UpdateInputDialog(context, "活跃用户最低月积分标准", tv_active_user_score_standard.getText().toString(), 
                        tv_active_user_score_standard, InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL, CONFIGKEY_ACTIVE_USER_SCORE_STANDARD);
                break;
                case R.id.complain_auto_shield_limit_btn:
                    UpdateInputDialog(context, "举报自动屏蔽人数", tv_complain_auto_shield_limit.getText().toString(), 
                            tv_complain_auto_shield_limit, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT);
                    break;
            case R.id.warn_limit_btn:
                UpdateInputDialog(context, "警告次数上限", tv_warn_limit.getText().toString(), 
                        tv_warn_limit, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_USER_WARN_LIMIT);
                break;
            case R.id.edit_valid_time_btn:
                UpdateInputDialog(context, "发帖有效编辑时间", tv_edit_valid_time.getText().toString(), 
                        tv_edit_valid_time, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_VALID_MODIFY_TIME);
                break;
                case R.id.nearby_search_range_btn:
                    UpdateInputDialog(context, "附近的人搜索范围", tv_nearby_search_range.getText().toString(), 
                            tv_nearby_search_range, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_NEARBY_SEARCH_RANGE);
                    break;
            case R.id.nearby_search_time_btn:
                UpdateInputDialog(context, "附近的人搜索查询时间", tv_nearby_search_time.getText().toString(), 
                        tv_nearby_search_time, InputType.TYPE_CLASS_NUMBER, CONFIGKEY_NEARBY_SEARCH_TIME);
                break;
            case R.id.out_side_location_time:
                // The dialog treats key ATTENDANCE_TIME_INTERVAL specially and rounds any
                // fractional input to one decimal place before sending it.
                UpdateInputDialog(context, "自动巡综定位时间间隔", tv_out_side_location_time.getText().toString(), 
                        tv_out_side_location_time, InputType.TYPE_NUMBER_FLAG_DECIMAL, ATTENDANCE_TIME_INTERVAL);
                break;
            case R.id.out_side_location_distance:
                UpdateInputDialog(context, "自动巡综位置上传有效距离", tv_out_side_location_distance.getText().toString(), 
                        tv_out_side_location_distance, InputType.TYPE_CLASS_NUMBER, ATTENDANCE_VALID_DISTANCE);
                break;
            // Dictionary rows start the editor with a display label under "type" and a list id
            // under "modelId". The same model constants select the counter to update in
            // getALLConfigDetails, so a row and its count always refer to the same list.
            case R.id.interest_circle_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "圈子类别")
                        .putExtra("modelId", CONFIGMODEL_INTEREST_CIRCLE_TYPE));
                break;
            case R.id.hobby_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "兴趣爱好")
                        .putExtra("modelId", CONFIGMODEL_HOBBY));
                break;
            case R.id.personal_tag_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "个人标签")
                        .putExtra("modelId", CONFIGMODEL_PERSONAL_TAG));
                break;
            case R.id.emotion_state_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "情感状态")
                        .putExtra("modelId", CONFIGMODEL_EMOTION_STATUS));
                break;
            case R.id.marital_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "婚姻状态")
                        .putExtra("modelId", CONFIGMODEL_MARITAL));
                break;
            case R.id.report_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "举报类型")
                        .putExtra("modelId", CONFIGMODEL_REPORT_TYPE));
                break;
            case R.id.advice_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "意见反馈类型")
                        .putExtra("modelId", CONFIGMODEL_ADVICE_TYPE));
                break;
            case R.id.alarm_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "报急类型")
                        .putExtra("modelId", CONFIGMODEL_ALARM_TYPE));
                break;
            case R.id.college_dic_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "校园词典类型")
                        .putExtra("modelId", CONFIGMODEL_COLLEGE_DICTIONARY));
                break;
                //公告类型
            case R.id.rlBulletinType:
                // The bulletin list uses its own editor activity but keeps the same "type" and
                // "modelId" extras as the generic rows.
                startActivity(new Intent(context, DictionaryMgrNoticeTypeActivity.class)
                        .putExtra("type", "公告类型")
                        .putExtra("modelId", CONFIGMODEL_BULLETIN_TYPE));
                break;
            case R.id.moment_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "贴吧帖子类型")
                        .putExtra("modelId", CONFIGMODEL_MOMENT_TYPE));
                break;
                //活动类型
            case R.id.activity_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                .putExtra("type", "活动类型")
                .putExtra("modelId", CONFIGMODEL_ACTIVITY_TYPE));
                break;
            case R.id.college_property_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "学校性质")
                        .putExtra("modelId", CONFIGMODEL_COLLEGE_PROPERTY));
                break;
            case R.id.industry_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "行业类型")
                        .putExtra("modelId", CONFIGMODEL_INDUSTRY_TYPE));
                break;
            case R.id.college_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "办学类型")
                        .putExtra("modelId", CONFIGMODEL_COLLEGE_TYPE));
                break;
            case R.id.eduexp_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "学历")
                        .putExtra("modelId", CONFIGMODEL_EDU_EXP));
                break;
            case R.id.peoples_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "民族")
                        .putExtra("modelId", CONFIGMODEL_NATION));
                break;
            case R.id.politics_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "政治面貌")
                        .putExtra("modelId", CONFIGMODEL_POLITICS));
                break;
            case R.id.people_status_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "人员状态")
                        .putExtra("modelId", CONFIGMODEL_ONWORK_STATUS));
                break;
            case R.id.emp_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "人员类别")
                        .putExtra("modelId", CONFIGMODEL_EMPLOYEE_TYPE));
                break;
                //教工类型
            case R.id.teacher_type_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "教工类型")
                        .putExtra("modelId", CONFIGMODEL_TEACHER_TYPE));
                break;

            case R.id.family_relationship_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "家属关系")
                        .putExtra("modelId", CONFIGMODEL_FAMILY_RELATIONSHIP));
                break;

            case R.id.busi_service_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "商家服务")
                        .putExtra("modelId", CONFIGMODEL_BUSINESS_SERVICE));
                break;

            case R.id.flea_buy_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "求购关闭原因")
                        .putExtra("modelId", CONFIGMODEL_FLEA_BUY_CLOSE_REASON));
                break;
            case R.id.flea_sell_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "出售关闭原因")
                        .putExtra("modelId",CONFIGMODEL_FLEA_SELL_CLOSE_REASON));
                break;
            case R.id.lost_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "报失关闭原因")
                        .putExtra("modelId",CONFIGMODEL_LOST_CLOSE_REASON));
                break;
            case R.id.found_close_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "招领关闭原因")
                        .putExtra("modelId",CONFIGMODEL_FOUND_CLOSE_REASON));
                break;
            case R.id.order_cancel_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "下单订单关闭原因")
                        .putExtra("modelId",CONFIGMODEL_ORDER_CANCEL_REASON));
                break;
            case R.id.delivery_cancel_btn:
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                        .putExtra("type", "外卖订单关闭原因")
                        .putExtra("modelId",CONFIGMODEL_DELIVERY_CANCEL_REASON));
                break;
            case R.id.keyword_filter_btn:
                // The keyword filter list opens DictionaryMgrNoKeyActivity, again with "type" and
                // "modelId".
                startActivity(new Intent(context, DictionaryMgrNoKeyActivity.class)
                        .putExtra("type", "关键词过滤")
                        .putExtra("modelId",CONFIGMODEL_KEYWORD_FILTER));
                break;
            case R.id.school_daoyou_setting_layout:
                // This target can only be reached while the row is visible; initViews hides it.
                startActivity(new Intent(context, SchoolDaoYouSetActivity.class));
                break;
            case R.id.zhiwu_setting_layout:
                // Both the zhiwu and zhicheng rows start ZhiWuSetActivity; the "content" extra, 0
                // here and 1 below, is the only thing that tells the two apart.
                startActivity(new Intent(context, ZhiWuSetActivity.class).putExtra("content", 0));
                break;
            case R.id.zhicheng_setting_layout:
                startActivity(new Intent(context, ZhiWuSetActivity.class).putExtra("content", 1));
                break;  
            case R.id.work_flow_type_setting_layout://流转文件类型.
                // Opens the generic dictionary editor for the work-flow file types, model 38.
                startActivity(new Intent(context, DictionaryMgrActivity.class)
                .putExtra("type", "文件流转类型")
                .putExtra("modelId",WORK_FLOW_MOUDLE));
                break;
            // Ids with no case here, including those handled by the base class, need no further
            // action.
            default:
                break;
        }
    }

    /**
     * Builds and shows an edit dialog for one global setting. On a valid confirm it formats the
     * input, sends it through updateGlobalConfig and copies it into the given text view at once.
     * The dialog is returned and also stored in the inherited dialog field, which both button
     * listeners read when they are clicked.
     */
    public Dialog UpdateInputDialog(Context context, String title, String content, final TextView textView, int inputType, final int key) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View infoView = inflater.inflate(R.layout.simple_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        final EditText editText = (EditText) infoView.findViewById(R.id.dialog_content);
        editText.setText(content);
        // Re-setting the same text and then selecting all of it means one tap on the field
        // highlights the old value, so typing replaces it instead of appending to it.
        editText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }
        });
        // -1 keeps the input type from the layout. Every caller in this class passes an explicit
        // type.
        if(inputType != -1) {
            editText.setInputType(inputType);
        }
        // The buttons are assigned to inherited fields, so each new dialog overwrites the
        // references from any earlier one.
        cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time. That field is assigned further down before
                // show, so by the time a button can be pressed it refers to this dialog.
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs in order. Empty input gets the "不能为空" error. A lone "." is
                // rejected before parsing because Double.parseDouble(".") would throw, and any
                // value equal to zero, such as "0" or "0.00", gets the "不能为0" error. Each error
                // leaves the dialog open.
                if(TextUtils.isEmpty(editText.getText().toString())) {
                    // The Html font tag sets the colour of the error popup text to black.
                    editText.setError(Html.fromHtml("<font color=#000000>输入不能为空</font>"));
                }else if(".".equals(editText.getText().toString()) || Double.parseDouble(editText.getText().toString()) == 0) {
                    editText.setError(Html.fromHtml("<font color=#000000>输入不能为0</font>"));
                }else {
                    //修改后的格式化此值   签到定位时间间隔保留有且仅有1位小数
                    if(key==ATTENDANCE_TIME_INTERVAL){
                        // For the location interval, text containing a dot is rounded to one
                        // decimal place: "2.36" becomes "2.4" and "3." becomes "3.0". Whole
                        // numbers such as "2" are sent unchanged.
                        if(!TextUtils.isEmpty(editText.getText().toString())&&editText.getText().toString().contains(".")){
                            editText.setText(new DecimalFormat("######0.0").format(Double.parseDouble(editText.getText().toString())));
                        }
                    }else{
                        if(!TextUtils.isEmpty(editText.getText().toString())&&editText.getText().toString().contains(".")){
                            // For every other key, text containing a dot is shown with two decimal
                            // places: "2.5" becomes "2.50" and ".5" becomes "0.50". Integer-only
                            // rows normally cannot produce a dot, so their text passes through
                            // untouched.
                            editText.setText(new DecimalFormat("######0.00").format(Double.parseDouble(editText.getText().toString())));
                        }
                    }
                    // The formatted text is sent, copied into the row and the dialog is closed
                    // without waiting for the server. The static field is changed only when the
                    // server answers with code 200, so until the next reload the row can show a
                    // value the server rejected.
                    updateGlobalConfig(key, editText.getText().toString());
                    textView.setText(editText.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        // Created after the listeners are attached but before show, so the field is set before any
        // button can be tapped. A touch outside the dialog also cancels it without sending
        // anything.
        dialog = new Dialog(context, R.style.dialog_style);
        // WRAP_CONTENT in both directions lets the dialog size itself to the inflated layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(infoView, params);
        dialog.show();
        return dialog;
    }
    
    /**
     * Static form of the global-config load: it updates only the public static fields, without
     * progress indicator, views or toasts. It does not need an activity instance, so other code
     * can refresh the cached limits through it.
     */
    public static void getALLGlobalConfig(){
        final RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must be set before this call; its user id and token go out as
        // query parameters on the GET.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/config/global/getAll", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i("info", "global configvalues="+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 is processed; any other code and any transport failure leave
                    // the static fields at their current values without notice.
                    if(jsonObject.getInt("code") == 200) {
                        JSONArray configs = jsonObject.getJSONArray("body");
                        List<GlobalConfig> configsList = JSONBuilder.getBuilder().jsonToObjects(configs.toString(), GlobalConfig.class);
                        if(configsList != null && configsList.size() > 0) {
                            for(GlobalConfig gc : configsList) {
                                // Only entries of module 18 are applied, and keys outside this
                                // switch are ignored. Keys and model ids are separate number
                                // spaces, so key 16 (activity score) is unrelated to model 16
                                // (personal tags). If one value fails to parse, the exception
                                // leaves the loop: entries before it stay applied and entries
                                // after it are skipped.
                                if(gc.getModuleCode() == SOCIAL_MODULE_CODE) {
                                    switch (gc.getKey()) {
                                        case CONFIGKEY_USER_WARN_LIMIT:
                                            userWarnLimitValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT:
                                            circleMaxMemberLimitValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_VALID_MODIFY_TIME:
                                            validModifyTimeValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_NEARBY_SEARCH_TIME:
                                            nearbySearchTimeValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_NEARBY_SEARCH_RANGE:
                                            nearbySearchRangeValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT:
                                            complainAutoShieldLimit=Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_ACTIVE_USER_SCORE_STANDARD:
                                            // Score and interval are parsed as double and every
                                            // other key as int, so "2.5" is accepted for the score
                                            // but would throw for the circle limit.
                                            activeUserScoreStandard = Double.parseDouble(gc.getValue());
                                            break;
                                            case ATTENDANCE_TIME_INTERVAL:
                                                attendancetimeinterval = Double.parseDouble(gc.getValue());
                                                break;
                                            case ATTENDANCE_VALID_DISTANCE:
                                                attendancevaliddistance = Integer.parseInt(gc.getValue());
                                                break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse or JSON errors are only printed here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    
    /**
     * First step of the screen's load chain. showProcess is paired with stopProcess on every exit,
     * and the success path reaches it only through getALLConfigDetails, so the indicator stays up
     * across both requests.
     */
    private void getALLGlobalConfigValue(){
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/config/global/getAll", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-200 code ends the chain at once with a toast showing the code and the
                    // server message; the dictionary counts are then not refreshed.
                    if(jsonObject.getInt("code") == 200) {
                        JSONArray configs = jsonObject.getJSONArray("body");
                        List<GlobalConfig> configsList = JSONBuilder.getBuilder().jsonToObjects(configs.toString(), GlobalConfig.class);
                        if(configsList != null && configsList.size() > 0) {
                            for(GlobalConfig gc : configsList) {
                                if(gc.getModuleCode() == SOCIAL_MODULE_CODE) {
                                    // Same key-to-field mapping as getALLGlobalConfig: module 18
                                    // only, unknown keys ignored, score and interval as double,
                                    // the rest as int.
                                    switch (gc.getKey()) {
                                        case CONFIGKEY_USER_WARN_LIMIT:
                                            userWarnLimitValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT:
                                            circleMaxMemberLimitValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_VALID_MODIFY_TIME:
                                            validModifyTimeValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_NEARBY_SEARCH_TIME:
                                            nearbySearchTimeValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_NEARBY_SEARCH_RANGE:
                                            nearbySearchRangeValue = Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT:
                                            complainAutoShieldLimit=Integer.parseInt(gc.getValue());
                                            break;
                                        case CONFIGKEY_ACTIVE_USER_SCORE_STANDARD:
                                            activeUserScoreStandard = Double.parseDouble(gc.getValue());
                                            break;
                                        case ATTENDANCE_TIME_INTERVAL:
                                        	attendancetimeinterval = Double.parseDouble(gc.getValue());
                                        	break;
                                        case ATTENDANCE_VALID_DISTANCE:
                                        	attendancevaliddistance = Integer.parseInt(gc.getValue());
                                        	break;
                                    }
                                }
                            }
                            // The rows are rewritten only when the list is non-empty, and then
                            // from the static fields, so keys missing from the response show their
                            // earlier or default values. The score is formatted with two decimals,
                            // 2 becomes "2.00", while the interval is plain double concatenation,
                            // so 1 becomes "1.0".
                            tv_warn_limit.setText(userWarnLimitValue+"");
                            tv_active_user_score_standard.setText(new DecimalFormat("######0.00").format(activeUserScoreStandard));
                            tv_circle_limit.setText(circleMaxMemberLimitValue+"");
                            tv_edit_valid_time.setText(validModifyTimeValue + "");
                            tv_nearby_search_time.setText(nearbySearchTimeValue + "");
                            tv_nearby_search_range.setText(nearbySearchRangeValue + "");
                            tv_complain_auto_shield_limit.setText(complainAutoShieldLimit+"");
                            tv_out_side_location_time.setText(attendancetimeinterval + "");
                            tv_out_side_location_distance.setText(attendancevaliddistance + "");
                        }
                        // Called after the 200 branch even when the list was empty, so the
                        // dictionary counts still load and end the progress indicator.
                        getALLConfigDetails();
                    }else{
                        stopProcess();
                        showCustomToast("获取配置失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // Any exception, including a value that fails to parse, ends the indicator and
                    // shows the exception message. Rows already updated keep their new text.
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取配置失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failure ends the chain with a generic retry message.
                stopProcess();
                showCustomToast("获取配置失败,稍后请重试");
            }
        });
    }
    
    /**
     * Writes one global setting with a PUT whose JSON body is a GlobalConfig of key, value and
     * module 18. On code 200 it mirrors the value into the matching static field, so later reads
     * in the app see it without reloading.
     */
    private void updateGlobalConfig(final int key, final String value) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is a JSON string, so the content type is declared to match it.
        params.setHeader("Content-Type", "application/json");
        try {
            GlobalConfig gc = new GlobalConfig();
            gc.setKey(key);
            gc.setValue(value);
            // The module code is fixed at 18, so this only writes keys of the same module the
            // loaders read.
            gc.setModuleCode(SOCIAL_MODULE_CODE);
            // The JSON is encoded as UTF-8 in the request entity. Any exception while building it
            // is printed, and the request below is still sent.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(gc), "utf-8"));
            Log.i("info", "修改全局配置："+JSONBuilder.getBuilder().toJson(gc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://social.example:8080/api/common/config/global/update", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("info", "修改全局请求成功："+responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if(object.getInt("code") == 200) {
                        // Uses the same int-or-double parsing as the loaders. A key outside this
                        // switch still gets the success toast but changes no field.
                        switch (key) {
                            case CONFIGKEY_USER_WARN_LIMIT:
                                userWarnLimitValue = Integer.parseInt(value);
                                break;
                            case CONFIGKEY_CIRCLE_MAX_MEMBER_LIMIT:
                                circleMaxMemberLimitValue = Integer.parseInt(value);
                                break;
                            case CONFIGKEY_VALID_MODIFY_TIME:
                                validModifyTimeValue = Integer.parseInt(value);
                                break;
                            case CONFIGKEY_NEARBY_SEARCH_TIME:
                                nearbySearchTimeValue = Integer.parseInt(value);
                                break;
                            case CONFIGKEY_NEARBY_SEARCH_RANGE:
                                nearbySearchRangeValue = Integer.parseInt(value);
                                break;
                            case CONFIGKEY_COMPLAIN_AUTO_SHIELD_LIMIT:
                                complainAutoShieldLimit=Integer.parseInt(value);
                                break;
                            case CONFIGKEY_ACTIVE_USER_SCORE_STANDARD:
                                activeUserScoreStandard = Double.parseDouble(value);
                                break;
                            case ATTENDANCE_TIME_INTERVAL:
                            	attendancetimeinterval = Double.parseDouble(value);
                            	break;
                            case ATTENDANCE_VALID_DISTANCE:
                            	attendancevaliddistance = Integer.parseInt(value);
                            	break;
                        }
                        // Shown only after the static field has taken the new value.
                        showCustomToast("修改配置成功");
                    }else{
                        // On a rejected update the row already shows the typed value while the
                        // static field and server keep the old one. The next onResume reload puts
                        // the server's value back in the row.
                        showCustomToast("修改配置失败："+object.getInt("code")+" "+object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

           @Override
           public void onFailure(HttpException e, String s) {
               // Transport failure: same state as a rejected update, with a retry message.
               showCustomToast("修改配置失败，稍后请重试");
           }
        });
    }

    
    /**
     * Second step of the load chain: it replaces the cached ConfigDetail rows with the server's
     * full set and writes an entry count for every list that has a row on this screen, then ends
     * the progress indicator.
     */
    private void getALLConfigDetails() {
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/config/getAllConfigDetail", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200) {
                        JSONArray configVos = jsonObject.getJSONArray("body");
                        List<ConfigDetailVo> configVosList = JSONBuilder.getBuilder().jsonToObjects(configVos.toString(), ConfigDetailVo.class);
                        if(configVosList != null && configVosList.size() > 0) {
                            // The table is dropped only when at least one list came back, so an
                            // empty body keeps the previous cache. Dropping before the loop means
                            // the saved rows are exactly the lists in this response.
                            dbHelper.drop(ConfigDetail.class);
                            for(ConfigDetailVo vo : configVosList) {
                                ConfigDetail[] configs = vo.getConfigs();
                                // A list whose configs array is null throws here. The catch then
                                // ends the indicator with the message, leaving the table dropped
                                // and only the earlier lists saved.
                                List<ConfigDetail> conflist = Arrays.asList(configs);
                                // Every list is saved, including models with no case below, such
                                // as 9, 10, 30 to 33, 35 and 36, which get no count on this
                                // screen.
                                dbHelper.saveAll(conflist);
                                // Each case writes "已设置N条" for a non-empty list and clears the
                                // text for an empty one. For example, model 0 with 5 entries sets
                                // tv_hobby to "已设置5条", and the same model with 0 entries leaves it
                                // blank.
                                switch (vo.getModel()) {
                                    case CONFIGMODEL_INTEREST_CIRCLE_TYPE:
                                        
                                        tv_interest_circle_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_HOBBY:
                                        tv_hobby.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_PERSONAL_TAG:
                                        tv_personal_tag.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_REPORT_TYPE:
                                        tv_report_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_ALARM_TYPE:
                                        tv_alarm_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_EMOTION_STATUS:
                                        tv_emotion_state.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_MARITAL:
                                        tv_marital.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_COLLEGE_PROPERTY:
                                        tv_college_property.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_INDUSTRY_TYPE:
                                        tv_industry_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_COLLEGE_TYPE:
                                        tv_college_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_EDU_EXP:
                                        tv_eduexp.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_COLLEGE_DICTIONARY:
                                        tv_college_dic.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_MOMENT_TYPE:
                                        tv_moment_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_NATION:
                                        tv_peoples.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_POLITICS:
                                        tv_politics.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_ONWORK_STATUS:
                                        tv_people_status.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_EMPLOYEE_TYPE:
                                        tv_emp_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_ADVICE_TYPE:
                                        tv_advice_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_BUSINESS_SERVICE :
                                        tv_busi_service.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_FLEA_SELL_CLOSE_REASON:
                                        tv_flea_sell_close.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_FLEA_BUY_CLOSE_REASON:
                                        tv_flea_buy_close.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_LOST_CLOSE_REASON:
                                        tv_lost_close.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_FOUND_CLOSE_REASON:
                                        tv_found_close.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_ORDER_CANCEL_REASON:
                                        tv_order_cancel.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_DELIVERY_CANCEL_REASON:
                                        tv_delivery_cancel.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_ACTIVITY_TYPE :
                                        tv_activity_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_BULLETIN_TYPE :
                                        mTvBulletinType.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_TEACHER_TYPE:
                                        tv_teacher_type.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                    case CONFIGMODEL_FAMILY_RELATIONSHIP:
                                        tv_family_relationship.setText(configs.length > 0 ? ("已设置" + configs.length + "条") : "");
                                        break;
                                    case CONFIGMODEL_KEYWORD_FILTER:
                                        tv_keyword_filter.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                        break;
                                        case WORK_FLOW_MOUDLE:
                                            //流转文件类型.
                                            work_flow_type_count_tv.setText(configs.length>0?("已设置"+configs.length+"条") : "");
                                            break;
                                }
                            }
                        }
                        // Reached after the loop whether or not the list was empty, ending the
                        // indicator started in getALLGlobalConfigValue.
                        stopProcess();
                    }else{
                        stopProcess();
                        // A non-200 code ends the indicator and shows the code and the server
                        // message; the cache and counts are left as they were.
                        showCustomToast("获取配置失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("获取配置失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取配置失败,稍后请重试");
            }
        });
    }
    
    /**
     * Static refresh of the ConfigDetail cache with the same request and the same drop-then-save
     * rule as getALLConfigDetails, but with no view updates, no progress indicator and no
     * reporting of failures. The context is needed only to obtain the DbHelper.
     */
    public static void updateConfigDetails(final Context context) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/config/getAllConfigDetail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200) {
                        JSONArray configVos = jsonObject.getJSONArray("body");
                        final List<ConfigDetailVo> configVosList = JSONBuilder.getBuilder().jsonToObjects(configVos.toString(), ConfigDetailVo.class);
                        if(configVosList != null && configVosList.size() > 0) {
                            // The drop and the saves run on a new thread, away from the callback
                            // thread. The parsed list is final so the thread can capture it.
                            new Thread() {
                                @Override
                                public void run() {
                                    // Same replacement rule as on screen: the drop happens only
                                    // when the response had lists, and a null configs array stops
                                    // the thread partway through.
                                    DbHelper db = DbHelper.getInstance(context);
                                    db.drop(ConfigDetail.class);
                                    for(ConfigDetailVo vo : configVosList) {
                                        ConfigDetail[] configs = vo.getConfigs();
                                        List<ConfigDetail> conflist = Arrays.asList(configs);
                                        db.saveAll(conflist);
                                    }
                                }
                            }.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
    
    /**
     * Loads the Resource permission list for the current user and college and replaces the local
     * Resource table with it. Non-200 codes, errors and transport failures all leave the table
     * unchanged and report nothing.
     */
    public static void getUserPermission(final Context context) {
        RequestParams params = HttpTools.getRequestParams();
        // Unlike the config requests, the user id here comes from AppConstants.USERINFO, together
        // with its college id, so both USERINFO and TOKENINFO must be set before this is called.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/common/role/getUserPermission", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getInt("code") == 200) {
                        JSONArray resourceVos = jsonObject.getJSONArray("body");
                        List<Resource> resourceVosList = JSONBuilder.getBuilder().jsonToObjects(resourceVos.toString(), Resource.class);
                        if(resourceVosList != null && resourceVosList.size() > 0) {
                            DbHelper db = DbHelper.getInstance(context);
                            // The table is dropped and rewritten only for a non-empty list, so an
                            // empty body keeps the previous permissions. The writes run on the
                            // callback thread, not on a separate one.
                            db.drop(Resource.class);
                            db.saveAll(resourceVosList);
                        }
                    }
                } catch (Exception e) {
                    // A JSON or parsing error only prints; the stored permissions stay as they
                    // were.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
