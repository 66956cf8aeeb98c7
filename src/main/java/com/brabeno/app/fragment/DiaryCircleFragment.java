/*
 * Shows one diary receiver's grade statistics as a pie chart drawn inside a WebView, plus the
 * group's grading rules as a line of text. On view creation, and whenever the fragment is shown
 * again with a different index in the host activity, it reads the selected DiaryReceive from
 * WorkDiaryMyReceivedActivity, fills in the name and portrait, and then sends two independent GET
 * requests: one for per-grade counts and one for the group's grade configs. The two date fields
 * are filled through a calendar dialog, and the OK button re-sends the statistics request for the
 * chosen range. The xUtils callbacks write the results into fields and views.
 */
package com.brabeno.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.adapter.WorkCalendarAdapter;
import com.brabeno.app.model.DiaryRank;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by WorkDiaryMyReceivedActivity. onCreateView, onHiddenChanged and both request
 * methods cast getActivity() to that class, so any other host throws ClassCastException.
 */
public class DiaryCircleFragment  extends BaseFragment implements View.OnClickListener{
    private ListView listView;
    private WorkCalendarAdapter adapter;
    private TextView tv_start_time1,tv_end_time1,tv_ok1,tv_name2,tv_name3;
    private WebView chartshow_wb;
    private TextView tv_name;
    private CircleImageView iv_photo;
    private MyCalendarDialog dialog;
    private DiaryReceive diaryReceive;
    private GroupMember groupUser;
    /**
     * These sample arrays are replaced by setDataToView once statistics with at least one grade
     * arrive; nothing draws them before that.
     */
    private String[] data = {"88","2","44","66","88","99","22","35"};
    private String[] names = {"王","B","c","D1","张小四","啊啊2","啊啊3","啊啊4"};
    /**
     * Palette for the chart; setDataToView reads only its first three entries.
     */
    private String[] colors2 = {"#6bdb9d","#f6eca5","#f5c5c4","#f5c5c4","#6bdb9d","#f6eca5","#6bdb9d","#f5c5c4"};
    private String[] colors = {"#6bdb9d","#f6eca5","#6bdb9d","#f6eca5","#6bdb9d","#f6eca5","#6bdb9d","#f5c5c4"};
    /**
     * JavaScript array literals rebuilt from data and colors on each chart update.
     */
    private String dataStr="",colorStr="";
    /**
     * Host index last loaded; onHiddenChanged compares against it to decide whether to reload.
     */
    private int index=0;
    private List<GradeConfig> gradeConfigs;
    /**
     * Read once in onCreateView and sent with both requests.
     */
    private int groupType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.diary_pie_chart_layout, container, false);
        // Host state is read before initView, and initView must run before setNameAndPhoto, which
        // writes into tv_name and iv_photo.
        index = ((WorkDiaryMyReceivedActivity)getActivity()).getIndex();
        diaryReceive = ((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
        groupType=((WorkDiaryMyReceivedActivity)getActivity()).getGroupType();
        initView(rootView);
        setNameAndPhoto();
        // The initial request uses a fixed wide range from 2016-01-01 to 2099-01-01, while the
        // visible date fields start empty.
        getDiarySendState("2016-01-01","2099-01-01");
        getAllConfigs();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The isVisible check means a reload happens only when the fragment is being shown. The
        // index comparison skips the two requests when the same receiver is still selected.
        if(isVisible()) {
            if (index != ((WorkDiaryMyReceivedActivity) getActivity()).getIndex()) {
                index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
                diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
                setNameAndPhoto();
                getDiarySendState("2016-01-01", "2099-01-01");
                getAllConfigs();
            }
        }
    }

    private void initView(View view) {
        tv_name2 = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_name2);
        tv_name3 = (TextView) view.findViewById(R.id.tv_name3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime=sdf.format(new Date());
        tv_start_time1 = (TextView) view.findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) view.findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        // Both date fields start empty. If OK is pressed without picking dates, getDiarySendState
        // omits the startDate and endDate parameters.
        tv_start_time1.setText("");
        tv_end_time1.setText("");
        tv_ok1 = (TextView) view.findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);
        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
        // JavaScript is enabled because setDataToView draws the chart by calling createChart2
        // through a javascript: URL in this bundled page.
        chartshow_wb.getSettings().setAllowFileAccess(true);
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        chartshow_wb.loadUrl("file:///android_asset/echart/myechart.html");
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_photo=(CircleImageView) view.findViewById(R.id.iv_photo);
    }

    /**
     * Turns a DiaryRank into arguments for the page's createChart2. For grades A with count 3 and
     * B with count 5, dataStr becomes [{value:3, name:'A-3次'},{value:5, name:'B-5次'}] and colorStr
     * becomes ["#6bdb9d","#f6eca5"]. A null rank changes nothing. An empty grade list hides the
     * total-score line but leaves the chart as it was.
     */
    private void setDataToView(DiaryRank diaryRank){
        if(diaryRank!=null){
            if(diaryRank.getGradesResult()!=null&&diaryRank.getGradesResult().size()>0){
                data=new String[diaryRank.getGradesResult().size()];
                names=new String[diaryRank.getGradesResult().size()];
                colors=new String[diaryRank.getGradesResult().size()];
                for(int i=0;i<diaryRank.getGradesResult().size();i++){
                    data[i]=diaryRank.getGradesResult().get(i).getGradeCount()+"";
                    names[i]=diaryRank.getGradesResult().get(i).getGrade()+"";
                    // Colors cycle through colors2[0..2], so a fourth grade reuses colors2[0].
                    colors[i]=colors2[i%3];
                }
                dataStr="";
                for(int i=0;i<data.length;i++){
                    // grade names go into a JavaScript string literal
                    String safeName=names[i].replace("\\","\\\\").replace("'","\\'");
                    dataStr+="{value:"+data[i]+", name:'"+safeName+"-"+data[i]+"次'},";
                }
                // Stripping the trailing comma cannot fail here, because the size check guarantees
                // at least one entry was appended.
                dataStr="["+dataStr.substring(0,dataStr.length()-1)+"]";
                colorStr="";
                for(String str:colors){
                    colorStr+="\""+str+"\",";
                }
                colorStr="["+colorStr.substring(0,colorStr.length()-1)+"]";
                // The arguments are the chart type, dataStr in two positions, and the color array.
                chartshow_wb.loadUrl("javascript:createChart2('pie',"+ dataStr +","+ dataStr +","+ colorStr +");");
                tv_name2.setVisibility(View.VISIBLE);
                // Shows the total score, e.g. "总分:85分" for a total of 85.
                tv_name2.setText("总分:"+diaryRank.getTotalScore()+"分");
            }else{
                tv_name2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Chooses the display name in this order: the group alias, then the user's nickname, then an
     * empty string. The portrait is set only when the whole chain from diaryReceive down to the
     * user is non-null.
     */
    public void setNameAndPhoto() {
        if(diaryReceive!=null&&diaryReceive.getDiary()!=null&&diaryReceive.getDiary().getGroupUser() != null&&diaryReceive.getDiary().getGroupUser().getUser()!=null) {
            ImageLoader.getInstance().displayImage(diaryReceive.getDiary().getGroupUser().getUser().getSmallPortrait(),
                    iv_photo, App.getPortraitImageLoaderDisplayOpition());
            tv_name.setText(diaryReceive.getDiary().getGroupUser().getAlias() == null ? (diaryReceive.getDiary().getGroupUser().getUser().getNickName() == null ? "" : diaryReceive.getDiary().getGroupUser().getUser().getNickName()) : diaryReceive.getDiary().getGroupUser().getAlias());
        }else{
            // Without a user, the name is cleared and a drawable resource is shown instead of a
            // downloaded portrait.
            tv_name.setText("");
            ImageLoader.getInstance().displayImage("drawable://2130838301", iv_photo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start_time1 :
                pickDate(v.getId());
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1://确定
                // The progress indicator is started here. Each callback branch in
                // getDiarySendState ends with stopProcess, as does the branch with no receiver.
                showProcess();
                //获取所在时间段
                String startDate=tv_start_time1.getText().toString().trim();
                String endDate=tv_end_time1.getText().toString().trim();
                // The dates are either empty or yyyy-MM-dd strings written by pickDate. They are
                // sent as they are, without checking that the start comes before the end.
                getDiarySendState(startDate,endDate);
                break;
            default:break;
        }
    }

    /**
     * choose date
     */
    private void pickDate(final int id) {
        // Looks the field up by id in the fragment's root view, so one method serves both the
        // start and end fields.
        final TextView tv=(TextView) getView().findViewById(id);
        dialog = new MyCalendarDialog(getActivity(),"选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month,int year, String time) {
                // The dialog field is assigned before show(), so it is set by the time a day is
                // picked.
                Log.i("xpf", " dialog=" +dialog);
                if (dialog !=null) {
                    dialog.dismiss();
                }
                String monStr="";
                // Month and day are zero-padded to two digits: month 3 and day 5 become 03 and 05.
                if(month<10){
                    monStr="0"+month;
                }else{
                    monStr=month+"";
                }
                String dayStr="";
                if(day<10){
                    dayStr="0"+day;
                }else{
                    dayStr=day+"";
                }
            tv.setText(year+"-"+monStr+"-"+dayStr);

            }
        });
        dialog.show();
    }

    /**
     * 查询工作汇报接收人的个人评分
     * @param startTime
     * @param endTime
     */
    public void getDiarySendState(String startTime,String endTime) {
        // Re-reads the receiver from the host on every call. userId is the diary author's id,
        // while leaderId is the signed-in user's id.
        if (((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive()!=null) {
            diaryReceive = ((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
            RequestParams params = HttpTools.getRequestParams();
            String mySendNoteUrl = "http://social.example:8080/api/social/diaries/statisticsDiary";
            params.addQueryStringParameter("userId", diaryReceive.getDiary().getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupType",groupType+"");
            params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
            params.addQueryStringParameter("leaderId",AppConstants.USERINFO.getId());
            params.addQueryStringParameter("diaryType", "" + diaryReceive.getDiary().getDiaryType());
            // An empty date is left out of the query rather than sent as an empty value.
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startDate", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endDate", endTime);
            }
            Log.i("xpf", "doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
            Log.i("xpf", "doAddNotice************************** groupId: startTime  " +startTime);
            Log.i("xpf", "doAddNotice************************** groupId:   endTime " + endTime);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Log.d("info", "工作汇报统计dogetMySendNotes**************************" + result);
                                JSONObject dataJson=new JSONObject(result);
                                // The response may nest code and body under exceptionInfo.
                                // Unwrapping it lets the same checks below apply to both shapes.
                                if (dataJson.has("exceptionInfo")) {
                                    dataJson=dataJson.getJSONObject("exceptionInfo");
                                }
                                // Only code 200 with a body counts as success; anything else shows
                                // the code and message in a toast.
                                if(dataJson.has("code") && dataJson.optInt("code")==200 && dataJson.has("body")){
                                    JSONArray body=dataJson.getJSONArray("body");
                                    if(body!=null && body.length()>0){
                                        chartshow_wb.setVisibility(View.VISIBLE);
                                        // Every element that has groupUser redraws the chart and
                                        // overwrites the groupUser field, so with several elements
                                        // the last one remains on screen.
                                        for (int i=0;i<body.length();i++) {
                                            JSONObject jo = (JSONObject)body.get(i);
                                            if(jo.has("groupUser")){
                                                groupUser= JSONBuilder.getBuilder().jsonToObject(jo.getJSONObject("groupUser").toString(),GroupMember.class);
                                                DiaryRank diaryRank = JSONBuilder.getBuilder().jsonToObject(jo.toString(), DiaryRank.class);
                                                setDataToView(diaryRank);
                                            }

                                        }
                                    }else{
                                        // An empty body hides the chart and shows a "no records"
                                        // toast.
                                        chartshow_wb.setVisibility(View.GONE);
                                        showCustomToast("没有记录");
                                    }

                                }else{
                                    showCustomToast(dataJson.optInt("code")+" "+dataJson.optString("message"));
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
        }else{
            // With no receiver selected, no request is sent; the progress indicator is stopped so
            // that one started by the OK button does not stay on screen.
            showCustomToast("id为空哦");
            stopProcess();
        }
    }

    /**
     * 获取组内所有评分等级
     */
    public void getAllConfigs() {
        if (((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive()!=null) {
            diaryReceive = ((WorkDiaryMyReceivedActivity)getActivity()).getDiaryReceive();
            RequestParams params = HttpTools.getRequestParams();
            String mySendNoteUrl = "http://social.example:8080/api/social/diaries/config/grade/getByGroup";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupType",groupType+"");
            params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
            Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("获取群组内所有评分等级**************************" + result);
                                JSONObject dataJson=new JSONObject(result);
                                if (dataJson.has("exceptionInfo")) {
                                    dataJson=dataJson.getJSONObject("exceptionInfo");
                                }
                                if(dataJson.has("code") && dataJson.optInt("code")==200 && dataJson.has("body")){
                                    JSONArray body=dataJson.getJSONArray("body");
                                    // Maps the body array to a list of GradeConfig objects.
                                    gradeConfigs = JSONBuilder.getBuilder().jsonToObjects(body.toString(), GradeConfig.class);
                                    // A null or empty list leaves tv_name3 showing whatever it had
                                    // before.
                                    if(gradeConfigs==null||gradeConfigs.size()==0){

                                    }else{
                                        // Builds text such as "计分准则:A: 10分;B: 20分;" from each
                                        // config's name and upper limit.
                                        String reslut1="计分准则:";
                                        for(int i=0;i<gradeConfigs.size();i++){
                                            reslut1+=gradeConfigs.get(i).getName()+": "+gradeConfigs.get(i).getUpperLimit()+"分;";
                                        }
                                        // The prefix alone is five characters, so this test checks
                                        // whether anything was appended after it.
                                        if(reslut1.length()>7){
                                            tv_name3.setText(reslut1);
                                        }else{
                                            tv_name3.setText("");
                                        }
                                    }

                                }else{
                                    showCustomToast(dataJson.optInt("code")+" "+dataJson.optString("message"));
                                }
                                // Progress is stopped here as well. Both requests may start at the
                                // same time, so either callback may be the one that stops it.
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
        }else{
            showCustomToast("id为空哦");
            stopProcess();
        }
    }
}
