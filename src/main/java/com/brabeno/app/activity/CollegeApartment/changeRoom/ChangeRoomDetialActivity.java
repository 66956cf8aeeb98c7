/*
 * Shows one change-room request: the student's profile, the beds before and after the change, the
 * reason, the approval state and the approval history. onCreate reads the request id from the
 * launching intent, and onResume fetches the detail over HTTP with the stored user and token ids.
 * A successful response is parsed into an ApproveDetail, kept in a field and pushed into the views
 * by setData. The history list is shown through an inner adapter that reads the activity's shared
 * historyStepList, so setData must fill that list before it notifies the adapter. Tapping the
 * avatar or the name opens the student detail screen with the last parsed ApproveDetail.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveHistoryStep;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换房详情
 */
public class ChangeRoomDetialActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.user_icon)
    CircleImageView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_sex)
    TextView mUserSex;
    @Bind(R.id.user_age)
    TextView mUserAge;
    @Bind(R.id.user_num)
    TextView mUserNum;
    @Bind(R.id.user_nation)
    TextView mUserNation;
    @Bind(R.id.user_place)
    TextView mUserPlace;
    @Bind(R.id.user_place_city)
    TextView mUserPlaceCity;
    @Bind(R.id.user_major_grade_class)
    TextView mUserMajorGradeClass;
    @Bind(R.id.approve_process_state)
    TextView mApproveProcessState;
    @Bind(R.id.after_money_tv)
    TextView mAfterMoneyTv;
    @Bind(R.id.after_change_address)
    TextView mAfterChangeAddress;
    @Bind(R.id.before_money_tv)
    TextView mBeforeMoneyTv;
    @Bind(R.id.before_change_address)
    TextView mBeforeChangeAddress;
    @Bind(R.id.approve_process_list)
    XSwipeMenuListView_WrapScrollView mApproveProcessList;
    @Bind(R.id.change_reason)
    TextView mChangeReason;

    /**
     * Backing list the adapter reads directly; it is replaced in place, never reassigned, so the
     * adapter keeps seeing the same instance.
     */
    private List<ApproveHistoryStep> historyStepList = new ArrayList<>();
    private ProcessAdapter processAdapter;
    /**
     * Request id passed in by the launching screen under the "changeRoomId" extra; when it is null
     * or empty, no request is made.
     */
    private String changeRoomId;
    /**
     * Last detail parsed from the server; it stays null until a response with a body parses, and
     * it is what the avatar and name clicks forward.
     */
    private ApproveDetail approveDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_detial_layout);
        ButterKnife.bind(this);
        changeRoomId = getIntent().getStringExtra("changeRoomId");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only on creation, so the screen reloads after
        // returning from the student detail screen.
        if(!TextUtils.isEmpty(changeRoomId)){
            getApproveDetial(changeRoomId);
        }
    }

    /**
     * Pull-to-refresh and load-more are turned off because the whole history arrives in one
     * response; setData refreshes it.
     */
    private void initViews() {
        processAdapter = new ProcessAdapter();
        mApproveProcessList.setPullRefreshEnable(false);
        mApproveProcessList.setPullLoadEnable(false);
        mApproveProcessList.setAdapter(processAdapter);
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.user_icon, R.id.user_name})
    @Override
    public void onClick(View view) {
        // The avatar and name branches are identical: both send the current approveDetail to
        // ApproveStudentDetialActivity.
        switch (view.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.user_icon:
                Intent intent = new Intent(this, ApproveStudentDetialActivity.class);
                intent.putExtra("approveDetail",approveDetail);
                startActivity(intent);
                break;
            case R.id.user_name:
                Intent intent2 = new Intent(this, ApproveStudentDetialActivity.class);
                intent2.putExtra("approveDetail",approveDetail);
                startActivity(intent2);
                break;
        }
    }

    private void getApproveDetial(String changeRoomId){
        // The progress indicator shown here is stopped on every path of both callbacks below,
        // including the JSON parse error.
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/apartment/onLineChangeRoomTask/getChangeRoomDetail";
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the logged-in user and token ids from AppConstants.TOKENINFO together
        // with the request id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("changeRoomId", changeRoomId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try{
                            String result = responseInfo.result.toString();
                            JSONObject object= new JSONObject(result);
                            // Only code 200 counts as success; the body is then mapped onto
                            // ApproveDetail through JSONBuilder.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if(object.has("body")){
                                    JSONObject body = object.getJSONObject("body");
                                    approveDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApproveDetail.class);
                                    // A null mapping result is skipped silently, leaving whatever
                                    // the views showed before.
                                    if(approveDetail!=null){
                                        setData(approveDetail);
                                    }
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            } else if(object!=null && object.has("code") && object.has("message")){
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e){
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

    private void setData(ApproveDetail item){
        // Status 1 means pending, 2 approved and 3 rejected; any other value leaves the state
        // label's previous text.
        if(item.getApproveStatus() == 1){
            mApproveProcessState.setText("待审批");
        }else if(item.getApproveStatus() == 2){
            mApproveProcessState.setText("已通过");
        }else if(item.getApproveStatus() == 3){
            mApproveProcessState.setText("未通过");
        }
        // Empty strings are skipped rather than written, so a field missing from a reload keeps
        // the text it had before.
        if(!TextUtils.isEmpty(item.getChangeReason())){
            mChangeReason.setText(item.getChangeReason());
        }
        if(!TextUtils.isEmpty(item.getChangeAfterBedInfo())){
            mAfterChangeAddress.setText(item.getChangeAfterBedInfo());
        }
        if(!TextUtils.isEmpty(item.getChangeBeforeBedInfo())){
            mBeforeChangeAddress.setText(item.getChangeBeforeBedInfo());
        }

        OrganStudentBean organStudent = item.getOrganStudentBean();
        if(organStudent!=null){
            // A non-empty image URL loads with the app's portrait display options; otherwise a
            // bundled drawable is loaded into the avatar instead.
            if(!TextUtils.isEmpty(organStudent.getImageUrl())){
                ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), mUserIcon, App.getPortraitImageLoaderDisplayOpition());
            }else{
                ImageLoader.getInstance().displayImage("drawable://2130838301", mUserIcon);
            }
            if(!TextUtils.isEmpty(organStudent.getName())){
                mUserName.setText(organStudent.getName());
            }
            if(!TextUtils.isEmpty(organStudent.getSex())){
                // Sex code "0" is shown as male and "1" as female; any other code leaves the label
                // unchanged.
                if(organStudent.getSex().equals("0")){
                    mUserSex.setText("男");
                }else if(organStudent.getSex().equals("1")){
                    mUserSex.setText("女");
                }
            }
            if(!TextUtils.isEmpty(organStudent.getBirthday())){
                mUserAge.setText(getAgeByBirthday(organStudent.getBirthday())+"岁");
            }
            if(!TextUtils.isEmpty(organStudent.getStudentNo())){
                mUserNum.setText(organStudent.getStudentNo());
            }
            if(!TextUtils.isEmpty(organStudent.getPeoples())){
                transValue(2, mUserNation, organStudent.getPeoples());
            }
            if(!TextUtils.isEmpty(organStudent.getNativePlace())){
                mUserPlace.setText(organStudent.getNativePlace());
            }
            if(!TextUtils.isEmpty(organStudent.getSourcePlace())){
                mUserPlaceCity.setText(organStudent.getSourcePlace());
            }
            // Joins major, grade and class, adding the "|" separator only after a present major:
            // major "Math", grade "G3", class "C2" gives "Math|G3C2", while without a major it
            // gives "G3C2".
            String majorGradeClass = "";
            if(!TextUtils.isEmpty(organStudent.getProgram())){
                majorGradeClass = organStudent.getProgram()+"|";
            }
            if(!TextUtils.isEmpty(organStudent.getGradeName())){
                majorGradeClass = majorGradeClass + organStudent.getGradeName();
            }
            if(!TextUtils.isEmpty(organStudent.getClassRealName())){
                majorGradeClass = majorGradeClass + organStudent.getClassRealName();
            }
            // Set even when every part is empty, so this label is cleared on such a reload, unlike
            // the other fields.
            mUserMajorGradeClass.setText(majorGradeClass);
        }

        List<ApproveHistoryStep> historyStepLists = item.getApproveHistorySteps();
        // An empty or missing history keeps the previously shown steps, because the list is only
        // replaced when new steps arrive.
        if(historyStepLists!=null && historyStepLists.size()>0){
            historyStepList.clear();
            historyStepList.addAll(historyStepLists);
            processAdapter.notifyDataSetChanged();
        }
    }

    /**
     * List adapter for the approval history that reads the outer historyStepList, shows it in
     * reverse order, and picks a timeline segment image by row position.
     */
    public class ProcessAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ProcessAdapter() {
            // The inflater is created once here from the context available when initViews builds
            // the adapter, then reused for every row.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historyStepList.size();
        }

        @Override
        public ApproveHistoryStep getItem(int position) {
            return historyStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated and given a ViewHolder; recycled rows get theirs back from the
            // view tag that the ViewHolder constructor sets.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item2, parent, false);
                holder = new ViewHolder(convertView);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // newest step first
            ApproveHistoryStep item = getItem(getCount()-position-1);
            // The segment image follows the displayed position, not the reversed data index: with
            // 3 steps, rows 0, 1 and 2 get top, center and bottom; with a single step, row 0
            // matches the first branch and gets top.
            if(position==0){
                holder.img.setImageResource(R.drawable.line_top);
            }else if(position == historyStepList.size()-1){
                holder.img.setImageResource(R.drawable.line_bottom);
            }else{
                holder.img.setImageResource(R.drawable.line_center);
            }
            // Every text view is written on each call, blank when the value is null, so a recycled
            // row never keeps another step's text.
            if(item==null){
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");
            }else{
                if(item.getTypeName()!=null){
                    holder.tv_title.setText(item.getTypeName());
                }else{
                    holder.tv_title.setText("");
                }
                if(item.getContent()!=null){
                    holder.tv_title2.setText(item.getContent());
                }else{
                    holder.tv_title2.setText("");
                }
                if(item.getApproveTime()!=null){
                    holder.tv_title3.setText(item.getApproveTime());
                }else{
                    holder.tv_title3.setText("");
                }
            }
            return convertView;

        }

        /**
         * Caches the row's views so that getView does not call findViewById again for recycled
         * rows.
         */
        class ViewHolder {
            ImageView img;
            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;

            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title2 = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
                tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                img = (ImageView) view.findViewById(R.id.img);
                // Storing itself as the tag is what lets getView recover this holder from a
                // recycled convertView.
                view.setTag(this);
            }

        }
    }
}
