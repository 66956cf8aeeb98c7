/*
 * Shows a pull-to-refresh list of repair project categories with their repair counts for the
 * current user and college. initView sets up the list, adapter and listeners, then getAllTeam
 * sends a GET request. Its callback swaps the parsed categories into the shared data list and
 * redraws via MyAdapter. Refresh and load-more both repeat the request. Tapping a row opens
 * SchoolRepairListDetailActivity with the category's name, its id under "id" and type 3.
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
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolRepairFragment4 extends BaseFragment {
    /**
     * List widget with pull-to-refresh and pull-to-load-more; both indicators are reset in
     * stopListViewLoadMore.
     */
    private XSwipeMenuListView listView;
    private MyAdapter adapter;
    /**
     * Category rows read by MyAdapter and written only by the request callback, which replaces
     * them as a whole.
     */
    private List<ProjectCategory> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs first because the callback later uses data, adapter and listView.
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
        // Hides the search bar that the shared sr_fragment layout contains.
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

            // Load-more refetches the full category list instead of fetching a next page, and the
            // result replaces the rows.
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
                // The cast assumes every item the list returns is a ProjectCategory.
                ProjectCategory pj = (ProjectCategory)(parent.getItemAtPosition(position));
                title = pj.getName();
                id2 = pj.getId();
                startActivity(new Intent(getActivity(), SchoolRepairListDetailActivity.class).putExtra("title", title).putExtra("type", 3).putExtra("id",id2));
            }
        });
    }
    public void setDataToView(){}

    /**
     * Fetches the project categories. Unlike the sibling fragments, userId here comes from
     * USERINFO.getId() rather than the token info; collegeId is the selected college.
     */
    private void getAllTeam() {
        showProcess();
        String url = "http://api.school-repair.example:8080/api/app/repair/setting/project/category/get";

        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Uses a String callback, so result is already the raw response text.
        httpUtils.send(HttpRequest.HttpMethod.GET,url,requestParams,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject ob = new JSONObject(result);
                    // getInt throws when code is missing or not numeric. Any such exception,
                    // including a failed parse of the whole body, goes to the catch, which shows a
                    // toast with the exception message.
                    if (ob.getInt("code") == 200) {
                        if (ob.has("body")) {
                            // getString passes body's JSON text straight to the parser. A null or
                            // empty result keeps the previous rows and shows a no-data toast.
                            List<ProjectCategory> resultVOList = JSONBuilder.getBuilder().jsonToObjects(ob.getString("body"), ProjectCategory.class);
                            if(resultVOList != null && resultVOList.size() != 0){
                                data.clear();
                                data.addAll(resultVOList);
                                adapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.showL(getActivity(), "没有数据");
                                stopProcess();
                            }
                        }else{
                            ToastUtil.showL(getActivity(), "未获取维修项目：no value for body");
                        }
                    } else {
                        // Non-200 codes are shown as "code==message", for example "500==error";
                        // optString gives an empty message when the key is absent.
                        ToastUtil.showL(getActivity(), "未获取维修项目：" + ob.getInt("code") + "==" + ob.optString("message"));
                    }
                } catch (Exception e1) {
                    stopProcess();
                    ToastUtil.showL(getActivity(), "未获取维修项目：" + e1.getMessage());
                }
                // Runs after the try on every path, including after the catch, so the spinner and
                // pull indicators always stop even when an earlier branch has already called
                // stopProcess.
                stopProcess();
                stopListViewLoadMore();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                stopListViewLoadMore();
                // The toast carries the failure text that the HTTP library passes in as s.
                ToastUtil.showL(getActivity(), "未获取维修项目：" + s);
            }
        });
    }
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    /**
     * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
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
            // Ids are positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is given; otherwise the cached
            // holder is reused.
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

            ProjectCategory team = data.get(position);
            // A null category gives blank text. The count is appended to "" to turn it into text,
            // for example 12 becomes "12".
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
