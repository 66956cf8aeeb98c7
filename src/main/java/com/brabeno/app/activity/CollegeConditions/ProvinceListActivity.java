/*
 * Shows provinces with their college counts in a list and returns the one the user taps to the
 * caller. onCreate binds views, builds the adapter over the shared mList, fetches the counts over
 * HTTP and installs the click listener. The fetch callback fills mList with the current province
 * first and refreshes the adapter. A tap puts the chosen ProvinceCollege in the result Intent
 * under the key "ProvinceCollege" and finishes.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceListActivity extends NormalActivity {

    @Bind(R.id.listview)
    ListView listview;
    private MyAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so filling it and calling setList refreshes what
     * the list view shows, and tap positions index it directly.
     */
    private List<ProvinceCollege> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province_list);
        ButterKnife.bind(this);
        // initData must run before getData so mAdapter exists when the HTTP callback calls
        // setList; ButterKnife.bind must come first so listview is not null.
        initData();
        getData();
        addListener();
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast relies on ProvinceCollege being Serializable; the caller reads it back
                // with getSerializableExtra under the same key.
                intent.putExtra("ProvinceCollege",(Serializable) mList.get(position));
                LogForYJP.i(TAG, "onItemClick: "+mList.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void getData() {
        getProvinceCollegeCount();
    }

    /**
     * Fetches each province's college count with a GET carrying the shared request params; the
     * response's "body" string is parsed into ProvinceCollege objects.
     */
    private void getProvinceCollegeCount() {
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://college.example:8080/api/social/college/getProvinceCollegeCount",
                HttpTools.getRequestParams(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getProvinceCollegeCount-->onSuccess: "+responseInfo.result);
                        try {
                            JSONObject dataObj = new JSONObject(responseInfo.result);
                            List<ProvinceCollege> list = JSONBuilder.getBuilder().
                                    jsonToObjects(dataObj.optString("body"),
                                            ProvinceCollege.class);
                            // A null parse result leaves mList unchanged. Otherwise two passes
                            // append in order: for [A, B, C] with B matching currentProvince,
                            // mList becomes [B, A, C], keeping the server order among the rest.
                            // Entries are appended to whatever mList already holds.
                            if(list!=null){
                                // 当前省份排在最前面
                                for(ProvinceCollege college:list){
                                    if(college.getProvinceName().equals(AppConstants.currentProvince)){
                                        mList.add(college);
                                    }
                                }
                                for(ProvinceCollege college:list){
                                    if(!college.getProvinceName().equals(AppConstants.currentProvince)){
                                        mList.add(college);
                                    }
                                }
                            }
                            // Runs even when the parse returned null, so the list redraws with
                            // whatever mList holds.
                            mAdapter.setList(mList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures only show a toast; the list stays as it was.
                        showCustomToast(error+" "+msg);
                    }
                });
    }

    private void initData() {
        setTitle("选择区域");
        mAdapter = new MyAdapter(this,mList);
        listview.setAdapter(mAdapter);
    }

    /**
     * Reads ProvinceCollege rows from whatever list it holds, treating a null list as empty in
     * getCount.
     */
    class MyAdapter extends BaseAdapter{

        private Context mContext;
        private List<ProvinceCollege> list;

        public MyAdapter(Context mContext,List<ProvinceCollege> list){
            this.mContext = mContext;
            this.list = list;
        }

        public void setList(List<ProvinceCollege> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list==null?null:list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // New row views are inflated once and carry their ViewHolder as a tag, so recycled
                // rows skip the view lookups.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_province_college_count, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned whether
            // or not the row is the current province.
            if(list.get(position).getProvinceName().equals(AppConstants.currentProvince)){
                holder.ivIcon.setVisibility(View.VISIBLE);
            }else{
                holder.ivIcon.setVisibility(View.INVISIBLE);
            }
            // For a province named X with count 12 this shows "X（12所）".
            holder.tv.setText(list.get(position).getProvinceName()+"（"+list.get(position).getCount()+"所）");
            return convertView;
        }
    }


    static class ViewHolder{
        @Bind(R.id.ivIcon)
        ImageView ivIcon;
        @Bind(R.id.tv)
        TextView tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
