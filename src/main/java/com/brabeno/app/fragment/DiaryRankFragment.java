/*
 * Shows how a diary group's members score over a date range, as a bar chart in a WebView or as a
 * list. The host must be WorkDiaryMyReceivedActivity, which supplies the group, diary and index.
 * Each load sends two independent GET requests: getDiarySendState fetches member scores into
 * data2, and getAllConfigs fetches the group's grade levels into gradeConfigs. Whichever response
 * lands second sees the other's flag set (isDown1 or isDown2) and builds the adapter and chart.
 * The name label switches between chart and list, and the two date labels plus the OK label reload
 * both requests for a chosen range.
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
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.adapter.DiaryRankAdapter;
import com.brabeno.app.model.DiaryRank;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaryRankFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    /**
     * Host index last loaded; onHiddenChanged compares against it to decide whether to reload.
     */
    private int index;
    /**
     * Read once in onCreateView and not refreshed in onHiddenChanged, so both requests keep the
     * first group type.
     */
    private int groupType;
    private DiaryReceive diaryReceive;

    private TextView tv_start_time1, tv_end_time1;
    private MyCalendarDialog dialog;
    private TextView tv_ok1;
    private TextView tv_name;
    private WebView chartshow_wb;
    private ListView listView;
    private DiaryRankAdapter adapter;
    private List<GradeConfig> gradeConfigs;
    /**
     * Scores shown by the list adapter: a blank DiaryRank at position 0 followed by the server
     * results, or empty when nothing came back.
     */
    private List<DiaryRank> data2;
    /**
     * Placeholder arrays; setDataToView replaces data, names and colors with arrays sized to the
     * server list before anything is drawn.
     */
    private String[] data = {"88", "2", "44", "66", "88", "99", "22", "35"}; //分数
    private String[] names = {"张三", "B", "c", "D1", "张小四", "啊啊2", "啊啊3", "啊啊4"}; //名字
    private String[] colors = {"#6bdb9d", "#f6eca5", "#6bdb9d", "#f6eca5", "#6bdb9d", "#f6eca5", "#6bdb9d", "#f5c5c4"}; //颜色
    /**
     * Palette that setDataToView picks bar colors from; it is never replaced.
     */
    private String[] colors2 = {"#6bdb9d", "#f6eca5", "#6bdb9d", "#f6eca5", "#6bdb9d", "#f6eca5", "#6bdb9d", "#f5c5c4"}; //颜色

    /**
     * JavaScript array literals built by setDataToView and passed to createChart2.
     */
    private String dataStr = "";
    private String nameStr = "";
    private String colorStr = "";
    /**
     * True while the chart, not the list, is the chosen view; the response handlers read it to
     * decide which one to reveal.
     */
    private boolean isWebViewVisable = true;
    /**
     * Set once scores arrived (isDown1) or grade levels arrived (isDown2); setAdapter clears both
     * so each reload waits for both responses again.
     */
    private boolean isDown1 = false;
    private boolean isDown2 = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.diary_rank_layout, container, false);

        // The casts throw ClassCastException if the fragment is attached to any other activity.
        index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
        diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
        groupType = ((WorkDiaryMyReceivedActivity) getActivity()).getGroupType();
        initView(view);

        // Wide default range used on first display; the two requests run concurrently and may
        // finish in either order.
        getDiarySendState("2016-01-01", "2099-01-01");
        getAllConfigs();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisible()) {
            // Reloads only when the host now points at a different index, so re-showing the same
            // item keeps what is already drawn.
            if (index != ((WorkDiaryMyReceivedActivity) getActivity()).getIndex()) {
                index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
                diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
                getDiarySendState("2016-01-01", "2099-01-01");
                getAllConfigs();
            }
        }
    }


    private void initView(View view) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.format(new Date());
        // Created here, before any request is sent, so both callbacks can clear and fill it
        // without a null check failing.
        data2 = new ArrayList<>();

        tv_start_time1 = (TextView) view.findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) view.findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        // Blank on start, so pressing OK without picking dates sends no date parameters at all.
        tv_start_time1.setText("");
        tv_end_time1.setText("");
        tv_ok1 = (TextView) view.findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("查看评级数");
        tv_name.setOnClickListener(this);

        listView = (ListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // The list stays hidden until the user toggles to it; the chart is the default view.
        listView.setVisibility(View.GONE);

        chartshow_wb = (WebView) view.findViewById(R.id.chartshow_wb);
        if (isWebViewVisable)
            chartshow_wb.setVisibility(View.VISIBLE);
        else
            chartshow_wb.setVisibility(View.GONE);
        chartshow_wb.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        // JavaScript must be on because setDataToView later calls createChart2, defined in the
        // page loaded below, through a javascript: URL.
        chartshow_wb.getSettings().setJavaScriptEnabled(true);
        chartshow_wb.loadUrl("file:///android_asset/echart/myechart.html");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                // Toggling is ignored until scores have loaded, so an empty screen never switches
                // to an empty list.
                if (data2 != null)
                    if (data2.size() > 0) {
                        if (listView.getVisibility() == View.GONE) {
                            listView.setVisibility(View.VISIBLE);
                            chartshow_wb.setVisibility(View.GONE);
                            tv_name.setText("查看总分数");
                            isWebViewVisable = false;
                        } else {
                            listView.setVisibility(View.GONE);
                            chartshow_wb.setVisibility(View.VISIBLE);
                            tv_name.setText("查看评级数");
                            isWebViewVisable = true;
                        }
                    }
                break;
            case R.id.tv_start_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:
                // Both requests call stopProcess on success, failure and JSON error, so the first
                // one to finish ends the progress indicator.
                showProcess();
                String startDate = tv_start_time1.getText().toString().trim();
                String endTime = tv_end_time1.getText().toString().trim();
                getDiarySendState(startDate, endTime);
                getAllConfigs();
                break;
            default:
                break;
        }
    }

    //时间选择对话框
    private void pickDate(final int id) {
        // Looks the label up by the clicked view's id, so the chosen date lands in whichever label
        // opened the dialog.
        final TextView tv = (TextView) getView().findViewById(id);
        dialog = new MyCalendarDialog(getActivity(), "选择日期",
                new OnChooseListener() {
                    @Override
                    public void onDaySelecte(int day, int month, int year,
                                             String week) {
                        Log.i("xpf", " dialog=" + dialog+"");
                        // The listener is built before dialog is assigned, but by the time a day
                        // is picked dialog holds this instance.
                        if (dialog != null)
                            dialog.dismiss();
                        String monStr;
                        String dayStr;
                        // Pads to two digits so the text matches yyyy-MM-dd; month 3 and day 7
                        // give year + "-03-07".
                        if (month < 10)
                            monStr = "0" + month;
                        else monStr = month + "";
                        if (day < 10)
                            dayStr = "0" + day;
                        else dayStr = day + "";
                        tv.setText(year + "-" + monStr + "-" + dayStr);
                    }
                });
        dialog.show();
    }

    private void setAdapter() {
        isDown1 = false;
        isDown2 = false;
        // Receives data2 including its blank first entry, along with the grade levels.
        adapter = new DiaryRankAdapter(getActivity(), gradeConfigs, data2);
        listView.setAdapter(adapter);
    }

    private void setDataToView(List<DiaryRank> data1) {
        // Null or an empty list hides the chart and leaves the existing arrays unchanged.
        if (data1 != null && data1.size() > 0) {
            if (isWebViewVisable)
                chartshow_wb.setVisibility(View.VISIBLE);
            else
                listView.setVisibility(View.VISIBLE);

            //第一步 获得数据对应的长度
            data = new String[data1.size()];
            names = new String[data1.size()];
            colors = new String[data1.size()];
            for (int i = 0; i < data1.size(); i++) {
                data[i] = data1.get(i).getTotalScore() + "";
                // Label is the group alias, else the user's nickname, else an empty string.
                names[i] = data1.get(i).getGroupUser().getAlias() == null ? data1.get(i).getGroupUser().getUser().getNickName() == null ? "" : data1.get(i).getGroupUser().getUser().getNickName() : data1.get(i).getGroupUser().getAlias();
                colors[i] = colors2[data1.size() % 3];
            }


            dataStr = "";
            for (String str : data) {
                // Each value is quoted and escaped by toJsString so names cannot break the script
                // text.
                dataStr += (toJsString(str) + ",");
            }
            // Drops the trailing comma; the list is non-empty here, so there is always one to
            // drop. Scores 88 and 2 give ['88','2'].
            dataStr = "[" + dataStr.substring(0, dataStr.length() - 1) + "]";
            nameStr = "";
            for (String str : names) {
                nameStr += (toJsString(str) + ",");
            }
            nameStr = "[" + nameStr.substring(0, nameStr.length() - 1) + "]";
            colorStr = "";
            for (String str : colors) {
                // Colors are quoted directly, without escaping, since they come only from colors2.
                colorStr += ("\"" + str + "\",");
            }
            colorStr = "[" + colorStr.substring(0, colorStr.length() - 1) + "]";
            //调用页面脚本绘制柱状图，传入分数、名字和颜色数组
            Logs.log(" add");
            // Assumes the page has finished loading; the call builds e.g.
            // createChart2('bar',['88'],['Ann'],["#6bdb9d"]).
            chartshow_wb.loadUrl("javascript:createChart2('bar'," + dataStr + "," + nameStr + "," + colorStr + ");");
        } else chartshow_wb.setVisibility(View.GONE);
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder("'");
        if (value != null) {
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '.' || c == '-') {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
        }
        return sb.append("'").toString();
    }

    /**
     * 获取成员 日汇报周报月报统计列表数据
     */
    public void getDiarySendState(String startTime, String endTime) {
        // Reads the current diary again from the host instead of trusting the cached field;
        // without one it only toasts and stops the progress indicator.
        if (((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive() != null) {
            diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
            RequestParams params = HttpTools.getRequestParams();
            String mySendNoteUrl = "http://server.example:8080/api/social/diaries/statisticsDiary";
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupType", groupType + "");//组类型
            params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
            params.addQueryStringParameter("leaderId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("diaryType", diaryReceive.getDiary().getDiaryType() + "");
            // Empty dates are left off the query.
            if (!TextUtils.isEmpty(startTime)) {
                params.addQueryStringParameter("startDate", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                params.addQueryStringParameter("endDate", endTime);
            }
            Log.i("xpf", "doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
            Log.i("xpf", "doAddNotice************************** groupId: startTime " + " " + startTime);
            Log.i("xpf", "doAddNotice************************** groupId:   endTime " + endTime);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Log.d("info", "工作汇报统计dogetMySendNotes**************************" + result);

                        JSONObject object = new JSONObject(result);
                        // Some responses wrap code, message and body inside exceptionInfo;
                        // unwrapping first lets one check handle both shapes.
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        if (object.has("code") && object.optInt("code") == 200) {
                            if (object.has("body")) {
                                // getJSONArray throws JSONException if body is not an array, which
                                // the catch below turns into stopping the progress indicator.
                                JSONArray body = object.getJSONArray("body");
                                List<DiaryRank> data1 = JSONBuilder.getBuilder().jsonToObjects(body.toString(), DiaryRank.class);
                                if (data1 != null && data1.size() != 0) {
                                    if (isWebViewVisable)
                                        chartshow_wb.setVisibility(View.VISIBLE);
                                    else
                                        listView.setVisibility(View.VISIBLE);
                                    data2.clear();
                                    // The blank entry keeps position 0 reserved in the list data;
                                    // getAllConfigs skips it with subList(1, ...) when it draws
                                    // the chart.
                                    data2.add(new DiaryRank());
                                    data2.addAll(data1);
                                    isDown1 = true;
                                    // Draws only if grade levels already arrived; otherwise
                                    // getAllConfigs draws when its response comes in.
                                    if (gradeConfigs != null)
                                        if (isDown2) {
                                            setAdapter();
                                            setDataToView(data1);
                                        }
                                } else {
                                    data2.clear();
                                    // Passing null hides the chart; the list is hidden too, and
                                    // the name toggle now does nothing because data2 is empty.
                                    setDataToView(null);
                                    chartshow_wb.setVisibility(View.GONE);
                                    listView.setVisibility(View.GONE);
                                    showCustomToast("没有记录");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            // Shows the server's code and message for any non-200 reply, or 0 and
                            // an empty string when they are absent.
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
        } else {
            showCustomToast("id为空哦");
            stopProcess();
        }

    }

    /**
     * 获取群组内所有评分等级
     */
    public void getAllConfigs() {
        // Same host check as getDiarySendState, so with no diary neither request is sent.
        if (((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive() != null) {
            diaryReceive = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
            RequestParams params = HttpTools.getRequestParams();
            String mySendNoteUrl = "http://server.example:8080/api/social/diaries/config/grade/getByGroup";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupType", groupType + "");//组类型
            params.addQueryStringParameter("groupId", diaryReceive.getGroupId());
            Logs.log("doAddNotice************************** userID: " + AppConstants.TOKENINFO.getUserId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("获取群组内所有评分等级**************************" + result);

                        JSONObject object = new JSONObject(result);
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        // The exceptionInfo-unwrapped object must have code 200 and a body;
                        // anything else shows the code and message.
                        if (object.has("code") && object.optInt("code") == 200 && object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            gradeConfigs = JSONBuilder.getBuilder().jsonToObjects(body.toString(), GradeConfig.class);
                            // An empty or unparsed list leaves isDown2 unset, so nothing is drawn
                            // from this response.
                            if (gradeConfigs != null && gradeConfigs.size() != 0) {
                                isDown2 = true;
                                if (data2 != null)
                                    if (isDown1) {
                                        setAdapter();
                                        // Skips the blank first entry; with only that entry, or
                                        // none, null is passed and the chart is hidden.
                                        setDataToView(data2.size() > 1 ? data2.subList(1, data2.size()) : null);
                                    }
                            }
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Failure of either request only toasts; flags and data already loaded stay as
                    // they are.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("id为空哦");
            stopProcess();
        }

    }
}
