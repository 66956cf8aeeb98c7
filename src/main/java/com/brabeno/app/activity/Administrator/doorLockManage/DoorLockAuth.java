/*
 * Shows door-lock authorization counts for the current college in one of two views, grouped by
 * building or listed by lock controller. A popup lets the user switch views. Each switch, and
 * every resume, sends a GET request for the matching view. The request callback refills the list
 * that the visible adapter reads, then tells that adapter to redraw. Both adapters read the
 * activity's lists directly, so the network callbacks change the data in place rather than handing
 * new lists over.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockController;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.LockSetBean;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.LockSetChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockAuth extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    /**
     * Only read in initViews, where zero clears the title count; the figure shown after loading
     * comes from the building data instead.
     */
    private int count;
    @Bind(R.id.right_search)
    LinearLayout mRightSearch;
    @Bind(R.id.list_view)
    ExpandableListView mListView;

    private MyAdapter mMyAdapter;
    /**
     * Groups for the expandable building view; replaced as a whole by getDoorLockData and read by
     * MyAdapter through the outer instance.
     */
    private List<LockSetBean> mList = new ArrayList<LockSetBean>();

    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;

    @Bind(R.id.premises_title_tvs_lay)
    LinearLayout premisesTitleTvsLay;
    @Bind(R.id.lock_title_tvs_lay)
    LinearLayout lockTitleTvsLay;
    @Bind(R.id.lock_list_view)
    ListView lockListView;

    private PopupWindow listTypePopWindow;

    /**
     * Labels for the popup, "view by building" then "view by door lock"; their order matches the
     * position checks in the popup click handler, and onResume compares the switch button's text
     * with the first label.
     */
    private String listType[] = new String[]{"按楼宇查看","按门锁查看"};

    /**
     * The same list object is handed to LockListAdapter, so clearing and refilling it in
     * getDataByDoorLock is what the by-lock list shows.
     */
    private List<DoorLockController> lockList = new ArrayList<DoorLockController>();
    private LockListAdapter lockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_auth_layout);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Builds both adapters before any request is sent, so the network callbacks can always call
     * notifyDataSetChanged on them.
     */
    private void initViews() {
        if(count != 0){
            mTitleCount.setText("(" + count + ")");
        }else{
            mTitleCount.setText("");
        }

        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);

        lockAdapter = new LockListAdapter(context, lockList);
        lockListView.setAdapter(lockAdapter);

        // The activity itself handles these clicks, routing them by view id in onClick.
        mLeftButton.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);
        btnSwitchListType.setOnClickListener(this);

        // Builds the popup here so that onClick can test and show listTypePopWindow without a null
        // check.
        initListTypeList();
    }

    /**
     * Reloads on every resume, so counts changed on a screen opened from here show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The fetch follows the switch button's label: if it equals the first label, building data
        // is loaded; any other text loads lock data.
        if(btnSwitchListType.getText().toString().equals(listType[0])) {
            getDoorLockData();
        }else{
            getDataByDoorLock();
        }
    }

    /**
     * Builds the view-type popup once; choosing an entry sets the button label, swaps which list
     * and header row are visible, and loads data for that view.
     */
    private void initListTypeList() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupWindow = layoutInflater.inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) popupWindow
                .findViewById(R.id.lv_popup_list);
        // Full width, content height; the final true makes the popup focusable, so it takes
        // touches and the back key while it is open.
        listTypePopWindow = new PopupWindow(popupWindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        //ArrayAdapter类定义了一个数组来充当listView适配器
        ArrayAdapter<String> Adapter = new ArrayAdapter<String>(
                context,R.layout. dropdown_list_item, listType);
//设置ListView适配器
        popupWindowListView.setAdapter(Adapter);
        // The handler dismisses the popup first and then acts on the position, which indexes
        // listType directly.
        popupWindowListView.setOnItemClickListener(new
                                                           AdapterView.OnItemClickListener() {
                                                               @Override
                                                               public void onItemClick
                                                                       (AdapterView<?> parent, View view, int position, long id) {
                                                                   if (listTypePopWindow.isShowing()) {
                                                                       listTypePopWindow.dismiss();
                                                                   }
                                                                   String selectedResult = (String) parent
                                                                           .getItemAtPosition(position);
                                                                   // Position 0 is the by-building view: the expandable
                                                                   // list and the building header row are shown, and
                                                                   // the lock list and its header row are hidden.
                                                                   if (position == 0) {
                                                                       btnSwitchListType.setText(listType[0]);
                                                                       mListView.setVisibility(View.VISIBLE);
                                                                       premisesTitleTvsLay.setVisibility(View.VISIBLE);
                                                                       lockTitleTvsLay.setVisibility(View.GONE);
                                                                       lockListView.setVisibility(View.GONE);
                                                                       getDoorLockData();
                                                                   } else if (position == 1) {
                                                                       // Position 1 is the by-lock view, the exact reverse
                                                                       // of the visibility settings above.
                                                                       btnSwitchListType.setText(listType[1]);
                                                                       mListView.setVisibility(View.GONE);
                                                                       premisesTitleTvsLay.setVisibility(View.GONE);
                                                                       lockTitleTvsLay.setVisibility(View.VISIBLE);
                                                                       lockListView.setVisibility(View.VISIBLE);
                                                                       getDataByDoorLock();
                                                                   }
                                                               }
                                                           });
        // An empty background drawable is set together with outside-touchable; on Android a
        // PopupWindow needs a background before a tap outside it will dismiss it.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)
                null));
//点击空白处PopupWindow消失
        listTypePopWindow.setOutsideTouchable(true);
    }

    /**
     * Calls the parent handler first, then dispatches by id: back closes the screen, search opens
     * the edit screen, and the switch button toggles the popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.right_search:
                // Opens DoorLockEdit with a "type" extra of 3; the value is read by that activity.
                startActivity(new Intent(this, DoorLockEdit.class).putExtra("type",3));
                break;
            case R.id.btn_switch_list_type:
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    // Anchors the popup just under the switch button so it drops down from it.
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the per-building counts: a GET with the college id and token, then the JSON body is
     * parsed into LockSetBean groups. Each path through the callbacks ends in stopProcess, so the
     * progress indicator started here is always closed.
     */
    private void getDoorLockData() {
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080"
                + "/api/app/entrance/countByPremises";
        // Base parameters come from HttpTools; only the college and token query values are added
        // for this request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object1 = new JSONObject(result);
                            // Only code 200 updates the screen; any other code, or a missing
                            // "code" key, leaves the current data as it is and only stops the
                            // progress indicator.
                            if (object1.has("code") && object1.optInt("code") == 200) {
                                if (object1.has("body")) {
                                    List<LockSetBean> list = JSONBuilder.getBuilder().jsonToObjects(object1
                                            .getString("body"), LockSetBean.class);
                                    // Clears and refills the list instead of swapping in a new
                                    // object, because MyAdapter reads mList through the outer
                                    // class.
                                    mList.clear();
                                    mList.addAll(list);
                                    // Adds the entrance counts of the non-null groups to get the
                                    // total in the title; groups with 3 and 5 give "(8)", and a
                                    // total of 0 clears the text.
                                    int cnt = 0;
                                    for(LockSetBean lockSetBean:list){
                                        if(lockSetBean != null){
                                            cnt = cnt + lockSetBean.getEntranceCount();
                                        }
                                    }
                                    if(cnt != 0){
                                        mTitleCount.setText("(" + cnt + ")");
                                    }else{
                                        mTitleCount.setText("");
                                    }

                                    // The notify has to come before expanding, so the list knows
                                    // the new group count before expandGroup is called for each
                                    // index.
                                    mMyAdapter.notifyDataSetChanged();
                                    // Expands every group so the buildings under each area are
                                    // visible without tapping.
                                    openListViewChild();
                                } else {
                                    // A 200 response with no "body" leaves mList unchanged and
                                    // shows a "no more data" toast.
                                    showCustomToast("没有更多数据了");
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
                        // Network failures close the progress indicator and show a "failed to get
                        // data" toast; the lists keep their earlier contents.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }

    /**
     * Goes by the adapter's group count, which is mList.size(), so it must run after mList has
     * been refilled.
     */
    private void openListViewChild() {
        for (int i = 0; i < mMyAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    /**
     * Loads the per-controller list for the by-lock view; unlike the building request it also
     * sends the user id.
     */
    private void getDataByDoorLock() {
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080"
                + "/api/app/entrance/countByEntrance";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object1 = new JSONObject(result);
                            if (object1.has("code") && object1.optInt("code") == 200) {
                                if (object1.has("body")) {
                                    List<DoorLockController> list = JSONBuilder.getBuilder().jsonToObjects(object1
                                            .getString("body"), DoorLockController.class);
                                    // The old rows are cleared before the size check, so an empty
                                    // or null result leaves the list empty and also shows a "no
                                    // more data" toast.
                                    lockList.clear();
                                    if(list != null && list.size() > 0) {
                                        lockList.addAll(list);
                                    }else{
                                        showCustomToast("没有更多数据了");
                                    }
                                    // Runs whether or not rows were added, so an empty result also
                                    // redraws the list as empty.
                                    lockAdapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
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
     * Two-level adapter over mList: each LockSetBean is a group row (an area) and each item in its
     * getList() is a child row (a building). Both levels use the same row layout and columns.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mList.size();
        }

        /**
         * A null group, a null child list or an empty child list all count as 0 children, so such
         * a group cannot be expanded.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            LockSetBean lockSetBean = mList.get(groupPosition);
            return lockSetBean != null && lockSetBean.getList() != null && lockSetBean.getList().size() > 0
                    ? lockSetBean.getList().size() : 0;
        }

        @Override
        public LockSetBean getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        /**
         * Returns null in the same cases where getChildrenCount returns 0; getChildView checks for
         * null before it fills the row.
         */
        @Override
        public LockSetChildBean getChild(int groupPosition, int childPosition) {
            LockSetBean lockSetBean = mList.get(groupPosition);
            return lockSetBean != null && lockSetBean.getList() != null && lockSetBean.getList().size() > 0
                    ? lockSetBean.getList().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are plain positions, so they stay stable only while the list is not reordered
         * between refreshes.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Group rows show the area name and the summed entrance, student and employee counts; the
         * number column is cleared because only child rows are numbered.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_auth_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                // The grey background is set only when the view is first inflated, and it stays on
                // the view whenever the list reuses it for a group row.
                convertView.setBackgroundColor(0xffe5e5e5);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mItemNo.setText("");
            final LockSetBean lockSetBean = getGroup(groupPosition);
            if (lockSetBean != null) {
                if (!TextUtils.isEmpty(lockSetBean.getAreaName())) {
                    holder.mItemName.setText(lockSetBean.getAreaName());
                } else {
                    holder.mItemName.setText("");
                }

                holder.mItemInstall.setText(String.valueOf(lockSetBean.getEntranceCount()));
                holder.mItemStudent.setText(String.valueOf(lockSetBean.getStudentCount()));
                holder.mItemManager.setText(String.valueOf(lockSetBean.getEmployeeCount()));
            }
            return convertView;
        }

        /**
         * Child rows show one building's counts; tapping a row opens its authorization detail.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_auth_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final LockSetChildBean lockSetChildBean = getChild(groupPosition, childPosition);
            if (lockSetChildBean != null) {
                // Numbering starts at 1 within each group, so the third building under an area
                // shows "3".
                holder.mItemNo.setText(String.valueOf(childPosition + 1));
                if (!TextUtils.isEmpty(lockSetChildBean.getPremisesName())) {
                    holder.mItemName.setText(lockSetChildBean.getPremisesName());
                } else {
                    holder.mItemName.setText("");
                }

                holder.mItemInstall.setText(String.valueOf(lockSetChildBean.getEntranceCount()));
                holder.mItemStudent.setText(String.valueOf(lockSetChildBean.getStudentCount()));
                holder.mItemManager.setText(String.valueOf(lockSetChildBean.getEmployeeCount()));

                // The listener captures this row's bean, so each tap sends the data of the
                // building last bound to the view.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoorLock doorLock = new DoorLock();
                        // The detail screen starts on page 1; ids and names are copied only when
                        // they are not empty, so empty strings leave the DoorLock fields at their
                        // defaults.
                        doorLock.setCurPage(1);
                        if(!TextUtils.isEmpty(lockSetChildBean.getAreaId())){
                            doorLock.setAreaId(lockSetChildBean.getAreaId());
                        }
                        if (!TextUtils.isEmpty(lockSetChildBean.getPremisesId())) {
                            doorLock.setPremisesId(lockSetChildBean.getPremisesId());
                        }
                        if (!TextUtils.isEmpty(lockSetChildBean.getPremisesName())) {
                            doorLock.setPremisesName(lockSetChildBean.getPremisesName());
                        }
                        if (!TextUtils.isEmpty(lockSetChildBean.getAreaName())) {
                            doorLock.setAreaName(lockSetChildBean.getAreaName());
                        }
                        doorLock.setEntranceCount(lockSetChildBean.getEntranceCount());

                        Intent intent = new Intent(DoorLockAuth.this, DoorLockAuthDetial.class);
                        // Sends the whole DoorLock as one extra, which Intent.putExtra accepts
                        // only for a Serializable or Parcelable value.
                        intent.putExtra("doorLock", doorLock);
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
            @Bind(R.id.item_manager)
            TextView mItemManager;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Flat adapter for the by-lock view, one row per lock controller showing serial number, IP,
     * buildings and the number of authorized members.
     */
    class LockListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;

        private List<DoorLockController> list;

        /**
         * Keeps the caller's list reference, so changes the activity makes to lockList show up
         * after a notifyDataSetChanged call.
         */
        public LockListAdapter(Context context, List<DoorLockController> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<DoorLockController> getList() {
            return list;
        }

        /**
         * Replaces the reference and redraws; after this the adapter no longer shares the
         * activity's lockList, and later refreshes of that list would not appear.
         */
        public void setList(List<DoorLockController> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView draws no rows.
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

        class ViewHolder {
            public TextView tvSN;
            public TextView tvIP;
            public TextView tvPremises;
            public TextView tvAuthCnt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new holder is made on each call but is used only on first inflation; reused views
            // take theirs from the tag set at inflation.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.door_lock_list_item, null);
                holder.tvSN = (TextView) convertView.findViewById(R.id.item_serial_num);
                holder.tvIP = (TextView) convertView.findViewById(R.id.item_ip);
                holder.tvPremises = (TextView) convertView.findViewById(R.id.item_premises);
                holder.tvAuthCnt = (TextView) convertView.findViewById(R.id.item_auth);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Read directly by position; getCount returned list.size(), so the position is within
            // range while the list is not changed during layout.
            final DoorLockController dlc = list.get(position);

            // String concatenation turns the serial value into text, and the member count below is
            // handled the same way.
            holder.tvSN.setText(""+dlc.getControllerSn());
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
            holder.tvAuthCnt.setText(""+dlc.getMemberCount());

            // 点击打开该门锁的设置详情页面查看授权
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the settings detail for this controller, passing its serial as "SN"
                    // and a "fromAuth" flag of true.
                    startActivity(new Intent(context, DoorLockSetDetailBySnActivity.class)
                            .putExtra("SN", "" + dlc.getControllerSn())
                            .putExtra("fromAuth", true));
                }
            });

            return convertView;
        }
    }
}
