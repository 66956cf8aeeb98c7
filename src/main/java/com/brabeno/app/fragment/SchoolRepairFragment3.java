/*
 * Shows a pull-to-refresh list of repair teams, each with its repair count, for the current user
 * and college. initView wires the list, adapter and listeners, then getAllTeam sends a GET
 * request. Its callback swaps the fetched teams into the shared data list and redraws through
 * MyAdapter. Refresh and load-more both re-run that same request. Tapping a team opens
 * SchoolRepairListDetailActivity with the team's name, its id under "id" and type 2.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairListDetailActivity;
import com.brabeno.app.model.Team;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairFragment3 extends BaseFragment {
    /**
     * List widget with pull-to-refresh and pull-to-load-more, both of which are reset by
     * stopListViewLoadMore.
     */
    private XSwipeMenuListView listView;
    private MyAdapter adapter;
    /**
     * Team rows shared by MyAdapter and the request callback; created in initView and replaced as
     * a whole on each successful non-empty response.
     */
    private List<Team> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before getAllTeam, because the callback writes to data, adapter and
        // listView.
        View view = inflater.inflate(R.layout.sr_fragment,container,false);
        initView(view);
        setDataToView();
        getAllTeam();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {
        data = new ArrayList<>();
        // Hides the search bar that the shared sr_fragment layout includes.
        view.findViewById(R.id.search_layout).setVisibility(View.GONE);
        listView = (XSwipeMenuListView) view.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getAllTeam();
            }

            // Load-more does no paging here: it refetches the whole team list and replaces the
            // rows.
            @Override
            public void onLoadMore() {
                //更新
                getAllTeam();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = null;
                String id2 = null;
                // The cast assumes every item the list returns is a Team; name and id are then
                // passed on to the detail screen.
                Team team = (Team)(parent.getItemAtPosition(position));
                title = team.getName();
                id2 = team.getId();
                startActivity(new Intent(getActivity(), SchoolRepairListDetailActivity.class).putExtra("title", title).putExtra("type", 2).putExtra("id",id2));
            }
        });
    }
    public void setDataToView(){}

    /**
     * Requests the teams using the userId from the token info and the selected collegeId. The
     * progress indicator shown first is hidden in every branch of both callbacks.
     */
    private void getAllTeam() {
        showProcess();
        String url = "http://api.school-repair.example:8080/api/app/repair/setting/team/get";


        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.GET,url,requestParams,new RequestCallBack<Object>(){
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************"+result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Success requires a code of 200. A response with code and message shows "code
                    // : message", and any other response shows a generic retry toast.
                    if(jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {

                        if(jsonObject.has("body")){
                            // body must be a JSON array; anything else throws JSONException into
                            // the catch, which keeps the old rows.
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Team> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),Team.class);

                            // A null parse result changes nothing and shows no toast. An empty
                            // list shows the no-more-data toast and also keeps the previous rows,
                            // so a refresh returning zero teams leaves stale entries on screen.
                            if(list != null){
                                if(list.size() <= 0){
                                    showCustomToast("没有更多数据了");
                                }else {
                                    data.clear();
                                    data.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else if(jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(""+jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    }else  {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Reached on every non-throwing path so that the spinner and pull indicators
                    // stop; the catch repeats these calls.
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
                stopListViewLoadMore();
            }
        });
    }
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    /**
     * Holds a row's child views in its tag so recycled rows are not searched again.
     */
    public final class ViewHolder{
        public TextView title;
        public TextView text;
        public ImageView bt;
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public MyAdapter() {
            mInflater = LayoutInflater.from(getActivity());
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
            // Ids are positions and change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a new row only when none is recycled; otherwise the holder stored in the
            // tag is reused.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.sr_list_item,null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv1);
                holder.text = (TextView) convertView.findViewById(R.id.tv2);
                holder.bt = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            Team team = data.get(position);
            // A null team gives blank text. The repair count is turned into text by appending it
            // to "", for example 3 becomes "3".
            if(team != null){
                holder.title.setText(team.getName());
                holder.text.setText(team.getRepairCount()+"");
            }else{
                holder.title.setText("");
                holder.text.setText("");
            }

            return convertView;
        }
    }

}
