/*
 * Lets the user pick a premises by listing areas as groups of an expandable list and loading each
 * area's premises only when its group row is tapped. onCreate binds the views, attaches MyAdapter
 * and calls getAreas. getAreas fills mHashMap with one entry per area. A group tap either toggles
 * that group or calls getPremises, which stores the premises under the same group index and
 * expands the group. MyAdapter reads every count and item straight from mHashMap, and tapping a
 * premises row returns it to the calling activity and closes the screen.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  选择区域
 */
public class DoorLockAreaPremises extends NormalActivity{

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(com.brabeno.app.R.id.list_view)
    ExpandableListView mListView;

    /**
     * Created in initViews, so it is null until onCreate has run.
     */
    MyAdapter mMyAdapter;
    /**
     * Keyed by group position 0..n-1. Each value holds the Area under "main" and, once it has been
     * loaded, a List<Premises> under "child". For example, areas [A, B] become {0:{main:A},
     * 1:{main:B}}, and loading B's premises adds child to entry 1.
     */
    HashMap<Integer,HashMap<String,Object>> mHashMap=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.door_lock_area_premises_layout);
        // Must run after setContentView so the @Bind fields can be found, and before initViews,
        // which dereferences them.
        ButterKnife.bind(this);

        initViews();
        getAreas();
    }

    private void initViews() {

        // The activity itself is the listener, and onClick tells the back button apart by
        // identity.
        mLeftButton.setOnClickListener(this);
        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mLeftButton){
            // Closes without calling setResult, so the caller gets no premises.
            finish();
        }
    }


    /**
     * Requests the area list for the current user and college, then rebuilds every group from the
     * response. The progress indicator shown here is stopped on success, on failure and on a JSON
     * parse error.
     */
    private void getAreas(){

        showProcess();
        String mySendNoteUrl = "http://campus-server.example:8080/api/app/areaPremises/getArea";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String result = responseInfo.result.toString();
                    JSONObject object=new JSONObject(result);
                    // Only code 200 counts as success. Any other response shows "code : message"
                    // when both keys are present, or a generic retry toast otherwise.
                    if(object!=null&&object.has("code")&&object.optInt("code")==200){
                        if(object.has("body")){

                            JSONArray mJArray= object.getJSONArray("body");
                            List<Area> areaList=JSONBuilder.getBuilder().jsonToObjects(mJArray.toString(),Area.class);
                            if(areaList!=null){
                                // An empty list only shows a toast and leaves the existing groups
                                // unchanged.
                                if (areaList.size()<=0){
                                    showCustomToast("没有更多数据了");
                                }else{

                                    // Clearing first means a reload never keeps groups, or their
                                    // loaded children, from an earlier response.
                                    mHashMap.clear();
                                    for (int i = 0; i <areaList.size() ; i++) {

                                        HashMap<String,Object> mObject=new HashMap<>();
                                        mObject.put("main",areaList.get(i));
                                        mHashMap.put(i,mObject);
                                    }

                                    // The adapter has no list of its own, so this refresh is what
                                    // makes the new groups appear.
                                    mMyAdapter.notifyDataSetChanged();
                                }
                            }


                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else{
                        if(object!=null&&object.has("code")&&object.has("message")){
                            showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                        }else {
                            showCustomToast("发送失败，稍后请重试");
                        }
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

    }

    /**
     * Loads the premises of one area and attaches them to group expandPosition, the position of
     * the row that was tapped. An empty areaId only shows a toast and sends no request.
     */
    private void getPremises(String areaId,int expandPosition){

        if(TextUtils.isEmpty(areaId)){
            showCustomToast("区域id为空");
        }else {

            showProcess();
            String mySendNoteUrl = "http://campus-server.example:8080/api/app/areaPremises/getPremisesNew";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
            params.addQueryStringParameter("areaId",areaId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {

                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object=new JSONObject(result);
                        if(object!=null&&object.has("code")&&object.optInt("code")==200){
                            if(object.has("body")){

                                // Here body is an object whose premisesList field holds the array,
                                // unlike getAreas, where body is the array itself.
                                JSONObject modelObject=object.getJSONObject("body");
                                if(modelObject.has("premisesList")){

                                    List<Premises> premisesList=JSONBuilder.getBuilder().jsonToObjects(modelObject.getString("premisesList"),Premises.class);
                                    if(premisesList!=null){
                                        // With no premises the group gets no child key, so the
                                        // next tap on it fetches again.
                                        if (premisesList.size()<=0){
                                            showCustomToast("没有更多数据了");
                                        }else{

                                            // Stored under the group index, which getChildrenCount
                                            // and getChild read back. The refresh must come before
                                            // expanding so the list already knows the new child
                                            // count.
                                            mHashMap.get(expandPosition).put("child",premisesList);
                                            mMyAdapter.notifyDataSetChanged();
                                            openPositionListViewChild(false,expandPosition);//展开刚加载楼栋的区域
                                        }
                                    }
                                }

                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }else{
                            if(object!=null&&object.has("code")&&object.has("message")){
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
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

        }

    }

    /**
     * isexPand is the group's current state: true collapses the group and false expands it. The
     * bounds check ignores positions past the current group count.
     */
    private void openPositionListViewChild(boolean isexPand,int expandPosition){

        if(isexPand){
            if(expandPosition<mMyAdapter.getGroupCount()){
                mListView.collapseGroup(expandPosition);
            }

        }else {
            if(expandPosition<mMyAdapter.getGroupCount()){
                mListView.expandGroup(expandPosition);
            }

        }
    }

    /**
     * Expands every group currently in the adapter.
     */
    private void openListViewChild(){

        for (int i = 0; i <mMyAdapter.getGroupCount() ; i++) {

            mListView.expandGroup(i);
        }

    }

    class MyAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return mHashMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // An area whose premises have not loaded has no "child" entry, which gives 0 children.
            List<Premises> premisesList=(List<Premises>)mHashMap.get(groupPosition).get("child");
            return (premisesList!=null&&premisesList.size()>0)?premisesList.size():0;
        }

        @Override
        public Area getGroup(int groupPosition) {

            // A missing Area yields null. getGroupView checks for it before setting text.
            Object mAreaObject=mHashMap.get(groupPosition).get("main");

            Area mArea=(mAreaObject!=null)?(Area)mAreaObject:null;
            return mArea;
        }

        @Override
        public Premises getChild(int groupPosition, int childPosition) {

            List<Premises> premisesList=(List<Premises>)mHashMap.get(groupPosition).get("child");
            // Returns null when the group has no loaded premises.
            return (premisesList!=null&&premisesList.size()>0)?premisesList.get(childPosition):null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which stay stable only while mHashMap is not rebuilt.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.door_lock_area_premises_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
                //区域主节点背景色
                convertView.setBackgroundColor(0xffe5e5e5);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Area area=getGroup(groupPosition);
            if(area!=null){

                if (!TextUtils.isEmpty(area.getName())) {
                    holder.mItemName.setText(area.getName());
                } else {
                    holder.mItemName.setText("");
                }

            }

            // Replaces the list's default group click handling. isExpanded is the value from this
            // bind, and each notifyDataSetChanged rebinds the row so the value stays current.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<Premises> premisesList=(List<Premises>)mHashMap.get(groupPosition).get("child");
                    // With premises already loaded, the tap only toggles the group. Otherwise it
                    // calls getPremises, which expands the group once the data arrives.
                    if((premisesList!=null&&premisesList.size()>0)){ //有子节点就展开或收起

                        openPositionListViewChild(isExpanded,groupPosition);

                    }else {
                        getPremises(area.getId(),groupPosition);
                    }

                }
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.door_lock_area_premises_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Premises premises= getChild(groupPosition,childPosition);
            if(premises!=null){

                // Numbered from 1 within each area: the third premises shows "3".
                holder.mItemNo.setText(String.valueOf(childPosition+1));

                if (!TextUtils.isEmpty(premises.getName())) {
                    holder.mItemName.setText(premises.getName());
                } else {
                    holder.mItemName.setText("");
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent();
                    intent.putExtra("premises",premises);
                    // Sends the chosen premises back under the "premises" extra with result code
                    // 1102, which the calling activity must check for.
                    setResult(1102,intent);
                    finish();
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Created once per inflated row and stored as the view's tag, so recycled rows reuse the
         * same bound TextViews.
         */
        class ViewHolder {
            @Bind(com.brabeno.app.R.id.item_no)
            TextView mItemNo;
            @Bind(com.brabeno.app.R.id.item_name)
            TextView mItemName;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
