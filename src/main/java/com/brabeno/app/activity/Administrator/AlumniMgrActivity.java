/*
 * Shows, for one college passed in through the intent, how many alumni fall under each industry,
 * using counts fetched from the server each time the screen resumes. initView reads collegeId and
 * collegeName and closes the screen when the id is missing. findView then wires the
 * pull-to-refresh list to an adapter that holds the activity's own list object. getData replaces
 * that list's contents on a successful response and notifies the adapter. The isRefresh flag links
 * a pull-down started in onRefresh to the stopRefresh call made when the request ends, and tapping
 * a row's count opens the alumni list filtered by that row's industry.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniStatistics;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 校友管理
 *
 * */
public class AlumniMgrActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{
    /**
     * Used as the log tag for the request and response lines written in getData.
     */
    private String TAG = AlumniMgrActivity.class.getSimpleName();

    private AlumniMgrAdapter adapter;
    /**
     * Shared by reference with the adapter, whose constructor stores this same object; getData
     * changes it in place with clear and addAll, so the adapter sees new rows once
     * notifyDataSetChanged runs.
     */
    private List<AlumniStatistics> list = new ArrayList<>();

    /**
     * True only while a pull-down started by onRefresh is waiting for getData's callbacks; both
     * callbacks close the header and reset it, and onRefresh ignores further pulls while it is
     * set.
     */
    private boolean isRefresh = false;
    /**
     * Required: it is the only query parameter sent by getData, and it is forwarded to the add and
     * list screens.
     */
    private String collegeId = null;
    private String collegeName = "";
    private TextView tv_title;

    private TextView btn_add;
    private TextView  tv_fromCollege;
    private XSwipeMenuListView listView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_alumni_mgr);
        initView();
    }

    /**
     * Both extras come from the launching intent; collegeName may be absent, but collegeId may
     * not.
     */
    private void initView(){
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");

        // Without a college id nothing can be queried, so the screen shows a toast and finishes;
        // the return keeps findView and the title text from running on a finishing activity.
        if(collegeId == null || "".equals(collegeId)){
            showCustomToast("参数传递错误");
            finish();
            return;
        }

        findView();
        tv_fromCollege.setText(collegeName);
    }

    /**
     * Reloads on every resume, so coming back from the add screen or the alumni list re-queries
     * the counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void findView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_fromCollege = (TextView) findViewById(R.id.tv_from_college);
        btn_add = (TextView) findViewById(R.id.btn_add_people);
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        // Both pull directions are enabled, but getData sends no page parameter, so onLoadMore
        // only closes the footer and reports that there is nothing more.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new AlumniMgrAdapter(context,list);
        listView.setAdapter(adapter);
    }

    /**
     * With no connection it only shows a toast; onRefresh checks the network itself before setting
     * isRefresh, so no pull-down is left waiting on this path.
     */
    private void getData(){
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId", collegeId);
            LogForYJP.i(TAG,"collegeId:"+collegeId);

            http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/orgMember/alumni/getAlumniStatisticsCount", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG,"根据学校id获取按行业类别分组的校友人数信息:" + responseInfo.result);

                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Responses carry a code, a message and a body; only code 200 counts as
                        // success, and any other code is shown to the user as the code followed by
                        // the message.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            Log.i("info","list->"+obj.toString());

                            stopProcess();

                            List<AlumniStatistics> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), AlumniStatistics.class);
                            // An empty or null parse result leaves the earlier rows on screen
                            // instead of clearing them.
                            if(tmplist != null && tmplist.size() != 0){
                                list.clear();
                                list.addAll(tmplist);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                        // Sits outside the code check so that the refresh header is closed for
                        // both 200 and non-200 answers.
                        if(isRefresh){
                            listView.stopRefresh();
                            isRefresh = false;
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Mirrors the success path: the progress indicator and any pending pull-down
                    // are both ended before the error toast.
                    stopProcess();
                    if(isRefresh){
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败:" + msg);
                }
            });
        } else{
            showCustomToast("网络未连接");
        }
    }



    @Override
    public void onClick(View v) {
        // Launches the add screen for this college when the click comes from the add button; other
        // ids do nothing.
        switch (v.getId()) {
            case R.id.btn_add_people:
                Intent aintent = new Intent(context, AlumniBasicInforActivity.class);
                aintent.putExtra("collegeId", collegeId);
                startActivity(aintent);
                break;
            default:
                break;
        }
    }


    @Override
    public void back(View v) {
        finish();
    }

    /**
     * The isRefresh guard drops a second pull while one request is pending; the header's time
     * label uses a month-day hour:minute:second pattern.
     */
    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            if(!isRefresh){
                isRefresh = true;
                listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getData();
            }
        }else{
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    /**
     * Ends the load-more gesture at once and tells the user there is no further data.
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
        showCustomToast("没有更多数据了");
    }


    /**
     * Binds each industry statistic to a row showing its one-based index, its industry label and
     * an underlined count that opens the filtered alumni list.
     */
    class AlumniMgrAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<AlumniStatistics> list;

        public AlumniMgrAdapter(Context context, List<AlumniStatistics> list){
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call, but for a recycled row it is replaced by the
            // one stored in the view's tag, so only newly inflated rows fill it in.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = inflater.inflate(R.layout.alumni_mgr_item, parent, false);

                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.sumCount = (TextView) convertView.findViewById(R.id.item_sum_count);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            AlumniStatistics co = list.get(position);

            // Row numbers are one-based: position 0 shows 1, position 4 shows 5.
            holder.index.setText(""+(position+1));

            String  industry;
            // The code "-1" is shown with a fixed label instead of being looked up; every other
            // code is turned into display text by transValue.
            if("-1".equals(co.getIndustry())){
               industry = "未配置";
            }else{
                industry = transValue(5,co.getIndustry());

            }
            holder.org.setText(industry);
            // The raw industry code, not the display text, is passed to the list screen, including
            // "-1".
            final String finalIndustry = co.getIndustry();
            // The count is underlined through HTML; the click listener is set again on every bind,
            // so a recycled row opens the industry at its current position.
            holder.sumCount.setText(Html.fromHtml("<u>" + co.getCount() + "</u>"));
            holder.sumCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sintent = new Intent(context, AlumniListActivity.class);
                    sintent.putExtra("collegeId",collegeId);
                    sintent.putExtra("collegeName", collegeName);
                    sintent.putExtra("industry", finalIndustry);
                    startActivity(sintent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView sumCount;
        }
    }


}
