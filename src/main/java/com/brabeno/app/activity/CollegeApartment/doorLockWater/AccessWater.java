/*
 * Shows door-lock access data for the current college in one of two modes, switched through a
 * popup list on the title bar. In the first mode an expandable list shows areas as groups and
 * their entrances as children. In the second a flat list shows door-lock controllers. onResume and
 * the popup both pick the mode and call the matching fetch method, which sends a GET request,
 * parses the body into beans, fills the list the adapter reads and notifies it. Tapping a row
 * opens a detail activity for that entrance or controller.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockEdit;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockController;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.LockSetBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessWater extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.right_search)
    LinearLayout mRightSearch;
    @Bind(R.id.list_view)
    ExpandableListView mListView;
    /**
     * Groups for the expandable list, one per area. MyAdapter reads this list directly, so it is
     * refilled in place rather than reassigned.
     */
    private List<LockSetBean> mList = new ArrayList<>();
    private MyAdapter mMyAdapter;

    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    private PopupWindow listTypePopWindow;
    /**
     * Labels for the two modes. Their order matches popup positions 0 and 1, and onResume compares
     * the button text against the first label.
     */
    private String[] listType = new String[]{"按楼宇查看", "按门锁查看"};

    @Bind(R.id.premises_title_tvs_lay)
    LinearLayout premisesTitleTvsLay;
    @Bind(R.id.lock_title_tvs_lay)
    LinearLayout lockTitleTvsLay;

    @Bind(R.id.lock_list_view)
    ListView lockListView;
    private LockListAdapter lockAdapter;
    /**
     * The same list object is handed to lockAdapter, so clearing and refilling it here is what
     * changes the controller list's rows.
     */
    private List<DoorLockController> lockList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_water_layout);
        // Views must be bound before initViews, which sets listeners and adapters on them.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The activity itself handles clicks for the three title-bar views. Both adapters are attached
     * empty here and filled later by the fetch methods.
     */
    private void initViews() {
        mLeftButton.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);
        btnSwitchListType.setOnClickListener(this);

        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);

        lockAdapter = new LockListAdapter(context, lockList);
        lockListView.setAdapter(lockAdapter);

        initListTypeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch button's text is the only record of the current mode. If it equals the first
        // label, the area data is reloaded; any other text leads to the controller fetch. Running
        // this in onResume also reloads the data on returning from a screen opened here.
        if(btnSwitchListType.getText().toString().equals(listType[0])) {
            getDoorLockData();
        } else {
            getDataByDoorLock();
        }
    }

    private void initListTypeList() {
        // The content is inflated without a parent because the PopupWindow hosts it. The window is
        // created focusable so it takes input while shown.
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) view.findViewById(R.id.lv_popup_list);
        listTypePopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                R.layout.dropdown_list_item, listType);
        popupWindowListView.setAdapter(arrayAdapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Closes the popup before switching so the chosen mode is shown at once.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String selectType = (String) parent.getItemAtPosition(position);
                // Position 0 shows the expandable area list with its header and hides the
                // controller list and its header. Position 1 does the reverse. Each branch also
                // sets the button text, which onResume later reads to choose the fetch.
                if(position == 0) {
                    btnSwitchListType.setText(listType[0]);
                    mListView.setVisibility(View.VISIBLE);
                    premisesTitleTvsLay.setVisibility(View.VISIBLE);
                    lockTitleTvsLay.setVisibility(View.GONE);
                    lockListView.setVisibility(View.GONE);
                    getDoorLockData();

                } else if(position == 1) {
                    btnSwitchListType.setText(listType[1]);
                    mListView.setVisibility(View.GONE);
                    premisesTitleTvsLay.setVisibility(View.GONE);
                    lockTitleTvsLay.setVisibility(View.VISIBLE);
                    lockListView.setVisibility(View.VISIBLE);
                    getDataByDoorLock();
                }
            }
        });
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back finishes the activity. The search area opens DoorLockEdit with type 0. The switch
        // button toggles the popup below itself.
        if (v == mLeftButton) {
            finish();
        } else if (v == mRightSearch) {
            startActivity(new Intent(this, DoorLockEdit.class).putExtra("type",0));
        } else if (v == btnSwitchListType) {
            if (listTypePopWindow.isShowing()) {
                listTypePopWindow.dismiss();
            } else {
                listTypePopWindow
                        .showAsDropDown(btnSwitchListType);
            }
        }
    }


    /**
     * Fetches areas with their entrances. A response whose code is not 200, or that has no body,
     * ends quietly. An empty body keeps the rows already shown and shows a toast. A non-empty body
     * replaces mList, updates the count and expands every group.
     */
    private void getDoorLockData(){
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/entrance/showByPremises";
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike getDataByDoorLock, this request takes the user id from USERINFO rather than
        // TOKENINFO.
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        HttpUtils http= HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String str=responseInfo.result.toString();
                try {
                    JSONObject dataJson=new JSONObject(str);
                    if(dataJson.has("code")){
                        if(dataJson.optInt("code")==200){
                            if(dataJson.has("body")){
                                List<LockSetBean> lockSetBeans= JSONBuilder.getBuilder().jsonToObjects(dataJson.getString("body"),LockSetBean.class);
                                // Only a non-empty result replaces mList, so a reload that returns
                                // nothing leaves the previous areas on screen.
                                if(lockSetBeans!=null&&lockSetBeans.size()>0){
                                    mList.clear();
                                    mList.addAll(lockSetBeans);
                                    // Totals the entrance counts over the non-null beans. Areas
                                    // with 2, 0 and 5 entrances give "(7)", while a total of 0
                                    // clears the count text.
                                    int sum=0;
                                    for (LockSetBean l:lockSetBeans) {
                                        if(l!=null){
                                            sum+=l.getEntranceCount();
                                        }
                                    }
                                    if(sum!=0) {
                                        mTitleCount.setText("(" + sum + ")");
                                    }else{
                                        mTitleCount.setText("");
                                    }
                                    mMyAdapter.notifyDataSetChanged();
                                    // Expands after notifying, so the group count already reflects
                                    // the new data.
                                    openListViewChild();
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                    // Reached for every response that parses, whatever its code, so the progress
                    // indicator is stopped in each case. The catch below covers malformed JSON.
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
    }

    /**
     * Expands groups 0 through getGroupCount()-1 so every area shows its entrances without a tap.
     */
    private void openListViewChild(){
        for(int i= 0;i<mMyAdapter.getGroupCount();i++){
            mListView.expandGroup(i);
        }
    }

    /**
     * Fetches door-lock controllers. Unlike the area fetch, lockList is cleared before the result
     * is checked, so an empty body leaves the list empty and shows a toast.
     */
    private void getDataByDoorLock(){
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/entrance/countByEntrance";
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http= HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String str=responseInfo.result.toString();
                try {
                    JSONObject dataJson=new JSONObject(str);
                    if(dataJson.has("code")){
                        if(dataJson.optInt("code")==200){
                            if(dataJson.has("body")){
                                List<DoorLockController> lockSets= JSONBuilder.getBuilder().jsonToObjects(dataJson.getString("body"),DoorLockController.class);

                                lockList.clear();
                                if(lockSets!=null&&lockSets.size()>0){
                                    lockList.addAll(lockSets);
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                                // Runs in both branches, so the cleared list is redrawn even when
                                // nothing came back.
                                lockAdapter.notifyDataSetChanged();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }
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
    }

    /**
     * Presents mList as groups and each bean's entrances as children. A null bean, or a null or
     * empty entrance list, counts as zero children, and getChild returns null for it.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            LockSetBean lockSetBean = mList.get(groupPosition);
            return lockSetBean != null&& lockSetBean.getEntrances()!=null&& lockSetBean.getEntrances().size()>0 ? lockSetBean.getEntrances().size() : 0;
        }

        @Override
        public LockSetBean getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        @Override
        public Entrance getChild(int groupPosition, int childPosition) {
            LockSetBean lockSetBean = mList.get(groupPosition);
            return lockSetBean != null&& lockSetBean.getEntrances()!=null&& lockSetBean.getEntrances().size()>0? lockSetBean.getEntrances().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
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

        /**
         * Groups and children use the same row layout. The grey background is set only when a row
         * is inflated, so it stays with the view as it is reused. For groups the number column is
         * blanked and the member count goes in the student column.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView =  getLayoutInflater().inflate(R.layout.access_water_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                convertView.setBackgroundColor(Color.parseColor("#f7f7f7"));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mItemNo.setText("");
            LockSetBean lockSetBean = getGroup(groupPosition);
            if (lockSetBean != null) {
                if(!TextUtils.isEmpty(lockSetBean.getAreaName())){
                    holder.mItemName.setText(lockSetBean.getAreaName());
                }else{
                    holder.mItemName.setText("");
                }

                holder.mItemStudent.setText(String.valueOf(lockSetBean.getMemberCount()));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView =  getLayoutInflater().inflate(R.layout.access_water_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Entrance entrance = getChild(groupPosition, childPosition);
            if (entrance != null) {
                holder.mItemNo.setText(String.valueOf(childPosition + 1));
                if(!TextUtils.isEmpty(entrance.getPremisesName())){
                    holder.mItemName.setText(entrance.getPremisesName());
                    if(!TextUtils.isEmpty(entrance.getName())){
                        holder.mItemName.setText(holder.mItemName.getText().toString()+ " ("+entrance.getName()+")");
                    }
                    // The stranger note is shown only for a positive count and hidden otherwise,
                    // so a reused row does not keep an earlier note.
                    if(entrance.getStrangerCount()>0){
                        holder.stranger_text.setText("("+entrance.getStrangerCount()+"外来人员)");
                        holder.stranger_text.setVisibility(View.VISIBLE);
                    }else{
                        holder.stranger_text.setVisibility(View.GONE);
                    }
                    if(entrance.isFace()){
                        // setCompoundDrawables draws nothing without bounds, so the icon's own
                        // minimum size is applied first. The icon appears to the right of the
                        // name.
                        Drawable drawable= context.getResources().getDrawable(R.drawable.face_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder. mItemName.setCompoundDrawables(null,null,drawable,null);
                    }else{
                        holder. mItemName.setCompoundDrawables(null,null,null,null);
                    }
                }else{
                    holder.mItemName.setText("");
                }

                holder.mItemStudent.setText(String.valueOf(entrance.getMemberCount()));
                // The listener is set on each bind, replacing the one from the row's earlier use,
                // and captures this row's entrance.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a query that starts at page 1 and holds only the entrance's
                        // non-empty ids and names, plus the number of entrances in its group. It
                        // then opens AccessWaterDoorLockDetial with the query under the key
                        // doorLock.
                        DoorLock doorLock=new DoorLock();
                        doorLock.setCurPage(1);
                        if(!TextUtils.isEmpty(entrance.getAreaId())){
                            doorLock.setAreaId(entrance.getAreaId());
                        }
                        if(!TextUtils.isEmpty(entrance.getPremisesId())){
                            doorLock.setPremisesId(entrance.getPremisesId());
                        }
                        if(!TextUtils.isEmpty(entrance.getPremisesName())){
                            doorLock.setPremisesName(entrance.getPremisesName());
                        }
                        if(!TextUtils.isEmpty(entrance.getAreaName())){
                            doorLock.setAreaName(entrance.getAreaName());
                        }
                        doorLock.setEntranceCount(getChildrenCount(groupPosition));
                        Intent intent=new Intent(AccessWater.this,AccessWaterDoorLockDetial.class);
                        intent.putExtra("doorLock",doorLock);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolder {
            @Bind(R.id.item_no)
            TextView mItemNo;
            @Bind(R.id.item_name)
            TextView mItemName;
            @Bind(R.id.item_install)
            TextView mItemInstall;
            @Bind(R.id.item_student)
            TextView mItemStudent;
            @Bind(R.id.stranger_text)
            TextView stranger_text;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Lists door-lock controllers from the list passed in, which here is the activity's lockList.
     * setList swaps in another list and refreshes. A null list gives zero rows.
     */
    class LockListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<DoorLockController> list;
        private Context context;

        public LockListAdapter(Context context,
                                              List<DoorLockController> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<DoorLockController> getList() {
            return list;
        }

        public void setList(List<DoorLockController> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on each call but is replaced by the tagged one when a view is
            // reused. The lookups by id run only when a row is first inflated.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.door_lock_list_item,
                        null);

                holder.tvSN = (TextView) convertView.findViewById(R.id.item_serial_num);
                holder.tvIP = (TextView) convertView.findViewById(R.id.item_ip);
                holder.tvPremises = (TextView) convertView.findViewById(R.id.item_premises);
                holder.tvAuthCnt = (TextView) convertView.findViewById(R.id.item_auth);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DoorLockController dlc = list.get(position);
            // Adding an empty string turns the serial number into text whatever its type. The
            // intents below pass the serial in the same form as controllerSn.
            holder.tvSN.setText(dlc.getControllerSn()+"");
            if(!TextUtils.isEmpty(dlc.getControllerIp())) {
                holder.tvIP.setText(dlc.getControllerIp());
            } else {
                holder.tvIP.setText("");
            }
            if(!TextUtils.isEmpty(dlc.getPremisesNames())) {
                holder.tvPremises.setText(dlc.getPremisesNames());
            } else {
                holder.tvPremises.setText("");
            }
            // A positive count is shown underlined in colour and opens AuthStudentLookByController
            // for this controller. Otherwise 0 is shown and the listener is cleared, so a reused
            // row does not keep an earlier controller's handler.
            if(dlc.getMemberCount() > 0) {
                holder.tvAuthCnt.setText(Html.fromHtml("<u><font color=#5599E5 >"+dlc.getMemberCount()+"</font></u>"));
                holder.tvAuthCnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, AuthStudentLookByController.class).putExtra("controllerSn", dlc.getControllerSn()+""));
                    }
                });
            } else {
                holder.tvAuthCnt.setText("0");
                holder.tvAuthCnt.setOnClickListener(null);
            }
            // Tapping elsewhere on the row opens AccessWaterByControllerActivity for the same
            // serial number.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, AccessWaterByControllerActivity.class).putExtra("controllerSn", dlc.getControllerSn()+""));
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView tvSN;
            public TextView tvIP;
            public TextView tvPremises;
            public TextView tvAuthCnt;
        }
    }
}
