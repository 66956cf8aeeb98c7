/*
 * Shows door-lock statistics for the college in AppConstants, in one of two views. One is an
 * expandable list of areas, whose children are premises with install, enabled, disabled and member
 * counts. The other is a flat list of lock controllers. A popup under btnSwitchListType picks the
 * view, swaps which list and header row are visible, and fetches that view's data by HTTP GET with
 * the college id and token. onResume repeats the fetch for whichever view the button label names.
 * JSONBuilder parses each response into mList or lockList, which the two inner adapters read
 * directly, and tapping a row opens a detail screen.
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

//门锁设置
public class DoorLockSet extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.right_search)
    LinearLayout mRightSearch;
    @Bind(R.id.add_door_lock)
    TextView mAddDoorLock;
    @Bind(R.id.list_view)
    ExpandableListView mListView;
    /**
     * Labels of the two views; index 0 selects the grouped premises view and index 1 the
     * controller list, both in the popup and in the label comparison in onResume.
     */
    private String listType[]={"按楼宇查看","按门锁查看"};
    /**
     * Built in initListTypeList, which initViews calls during onCreate, so it exists before any
     * click on btnSwitchListType can reach onClick.
     */
    private PopupWindow listTypePopWindow;
    private MyAdapter mMyAdapter;
    /**
     * Rows for MyAdapter; it is cleared and refilled in place, so the adapter keeps reading the
     * same list object.
     */
    private List<LockSetBean> mList = new ArrayList<>();
    @Bind(R.id.lock_list_view)
    ListView lockListView;
    /**
     * Passed by reference into LockListAdapter, so clear and addAll in getDataByDoorLock change
     * the adapter's data directly before notifyDataSetChanged.
     */
    private List<DoorLockController> lockList=new ArrayList<>();
    private LockListAdapter lockAdapter;
    @Bind(R.id.premises_title_tvs_lay)
    LinearLayout premisesTitleTvsLay;
    @Bind(R.id.lock_title_tvs_lay)
    LinearLayout lockTitleTvsLay;


    /**
     * Total taken from the launching Intent's "count" extra; zero hides the number in the title.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_set_layout);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);
        // A missing extra gives 0, which initViews shows as an empty title count.
        count = getIntent().getIntExtra("count", 0);
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return from the edit or detail screens, so the
        // visible view is reloaded each time. Any label other than listType[0] selects the
        // controller fetch.
        if(btnSwitchListType.getText().toString().equals(listType[0])){
            getDoorLockData();
        }else{
            getDataByDoorLock();
        }
    }

    private void initViews() {
        // For example, count 12 shows "(12)" beside the title, while 0 shows nothing.
        if (count != 0) {
            mTitleCount.setText("(" + count + ")");
        } else {
            mTitleCount.setText("");
        }
        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);
        lockAdapter=new LockListAdapter(context,lockList);
        lockListView.setAdapter(lockAdapter);

        // All four views share the activity's onClick, which tells them apart by view id.
        mLeftButton.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);
        mAddDoorLock.setOnClickListener(this);
        btnSwitchListType.setOnClickListener(this);
        initListTypeList();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch only adds the actions for this
        // screen's own buttons.
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.right_search:
                // Both buttons open DoorLockEdit and differ only in the "type" extra: 2 here, 1
                // for the add button.
                startActivity(new Intent(this,DoorLockEdit.class).putExtra("type", 2));
                break;
            case R.id.btn_switch_list_type:
                // The same button both opens and closes the popup.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
            case R.id.add_door_lock:
                startActivity(new Intent(this,DoorLockEdit.class).putExtra("type",1));
                break;
            default:
                break;
        }
    }

    private void initListTypeList() {
        // 设置弹出框的长宽
        View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        // Full width, height fitted to the two items, and focusable so the popup takes key events
        // while shown.
        listTypePopWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.dropdown_list_item, listType);

        popupWindowListView.setAdapter(adapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the popup before switching views, so the list underneath is visible while
                // its data loads.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String tmpTypeStr = (String) parent.getItemAtPosition(position);
                // Position 0 shows the expandable list with the premises header. Position 1 shows
                // the flat list with the controller header. Each branch hides the other pair and
                // then starts its own request.
                if (position == 0) {
                    btnSwitchListType.setText(listType[0]);
                    mListView.setVisibility(View.VISIBLE);
                    premisesTitleTvsLay.setVisibility(View.VISIBLE);
                    lockTitleTvsLay.setVisibility(View.GONE);
                    lockListView.setVisibility(View.GONE);
                    getDoorLockData();
                }  else if (position == 1) {
                    btnSwitchListType.setText(listType[1]);
                    mListView.setVisibility(View.GONE);
                    premisesTitleTvsLay.setVisibility(View.GONE);
                    lockTitleTvsLay.setVisibility(View.VISIBLE);
                    lockListView.setVisibility(View.VISIBLE);
                    getDataByDoorLock();
                }
            }
        });
        // A non-null background drawable is what lets setOutsideTouchable dismiss the popup when
        // the user touches outside it.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }
    private void getDoorLockData(){
        // The progress indicator is stopped on every exit path of the callback: success, any
        // non-200 code, a JSON error and a network failure.
        showProcess();
        String mySendNoteUrl =  "http://server.example:8080/api/app/entrance/countByPremises";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//获取楼宇门锁统计
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A missing code or any code other than 200 changes nothing and shows no
                    // message; only the progress indicator is stopped.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            // The "body" string is parsed as a JSON array of LockSetBean; each
                            // bean is an area group whose getList holds its premises children.
                            List<LockSetBean> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), LockSetBean.class);
                            // Old rows are dropped before the new ones are checked, so an empty
                            // result empties the list on screen instead of keeping stale groups.
                            mList.clear();
                            if (data != null && data.size() > 0) {
                                mList.addAll(data);
                                mMyAdapter.notifyDataSetChanged();
                                // Expanding only after notifyDataSetChanged means getGroupCount
                                // already reflects the new data.
                                openListViewChild();
                            } else {
                                mMyAdapter.notifyDataSetChanged();
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            // Without a body the existing rows stay as they were and only the
                            // message is shown.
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
     * Expands every group so each area's premises rows appear without a tap; it runs after each
     * load that returns data.
     */
    private void openListViewChild() {
        for (int i = 0; i < mMyAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }
    private void getDataByDoorLock(){
        showProcess();
        String mySendNoteUrl =  "http://server.example:8080/api/app/entrance/countByEntrance";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//获取门锁统计信息
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike the premises request, this one also sends the user id from the stored token.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            List<DoorLockController> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), DoorLockController.class);
                            lockList.clear();
                            // lockList is refilled in place and the adapter is notified in both
                            // branches, so an empty reply clears the list on screen.
                            if (data != null && data.size() > 0) {
                               lockList.addAll(data);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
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
     * Area groups come from mList; each group's children are read from that bean's getList.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            LockSetBean bean = mList.get(groupPosition);
            if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                return 0;
            }
            return bean.getList().size();
        }

        @Override
        public LockSetBean getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        @Override
        public LockSetChildBean getChild(int groupPosition, int childPosition) {
            LockSetBean bean = mList.get(groupPosition);
            if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                return null;
            }
            // The cast relies on the bean's list holding LockSetChildBean items.
            return (LockSetChildBean) bean.getList().get(childPosition);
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

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group and child rows inflate the same item layout and tell themselves apart only by
            // background colour and the number column.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_set_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                // The grey group background is set only when the row is first inflated.
                convertView.setBackgroundColor(0xffe5e5e5);
            }
            holder = (ViewHolder) convertView.getTag();
            // Group rows leave the number column blank; only child rows are numbered.
            holder.mItemNo.setText("");
            final LockSetBean bean = getGroup(groupPosition);
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getAreaName())) {
                    holder.mItemName.setText(bean.getAreaName());
                } else {
                    holder.mItemName.setText("");
                }
                holder.mItemInstall.setText(String.valueOf(bean.getEntranceCount()));
                holder.mItemOpen.setText(String.valueOf(bean.getEnabledCount()));
                holder.mItemClose.setText(String.valueOf(bean.getDenabledCount()));
                holder.mItemAuth.setText(String.valueOf(bean.getMemberCount()));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.door_lock_set_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            // The white background is reapplied on every bind, not only when the row is inflated.
            convertView.setBackgroundColor(0xffffffff);
            final LockSetChildBean lockSetChildBean = getChild(groupPosition, childPosition);
            if(lockSetChildBean != null){
                // Numbering is 1-based within each group, so the third premises row of an area
                // shows "3".
                holder.mItemNo.setText(String.valueOf(childPosition+1));
                if(!TextUtils.isEmpty(lockSetChildBean.getPremisesName())){
                    holder.mItemName.setText(lockSetChildBean.getPremisesName());
                } else {
                    holder.mItemName.setText("");
                }
                holder.mItemInstall.setText(String.valueOf(lockSetChildBean.getEntranceCount()));
                holder.mItemOpen.setText(String.valueOf(lockSetChildBean.getEnabledCount()));
                holder.mItemClose.setText(String.valueOf(lockSetChildBean.getDenabledCount()));
                holder.mItemAuth.setText(String.valueOf(lockSetChildBean.getMemberCount()));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the detail query starting at page 1. Ids and names are copied
                        // only when non-empty, so empty values leave DoorLock's own defaults,
                        // while the entrance count is always copied.
                        DoorLock doorLock = new DoorLock();
                        doorLock.setCurPage(1);
                        if (!TextUtils.isEmpty(lockSetChildBean.getAreaId())) {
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
                        Intent intent = new Intent(DoorLockSet.this, DoorLockSetDetial.class);
                        // DoorLockSetDetial reads the whole DoorLock object from the "doorLock"
                        // extra.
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
            @Bind(R.id.item_open)
            TextView mItemOpen;
            @Bind(R.id.item_close)
            TextView mItemClose;
            @Bind(R.id.item_auth)
            TextView mItemAuth;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Lists one row per lock controller, showing serial number, IP, premises names and member
     * count; a tap opens the serial-number detail screen.
     */
    class LockListAdapter extends BaseAdapter{

        private LayoutInflater inflater        = null;
        private Context context;
        private List<DoorLockController> list;
        class ViewHolder {
            public TextView tvSN;
            public TextView tvIP;
            public TextView tvPremises;
            public TextView tvAuthCnt;
        }

        public LockListAdapter(Context context, List<DoorLockController> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public List<DoorLockController> getList() {
            return list;
        }

        /**
         * Swapping in another list detaches the adapter from the activity's lockList, so later
         * refills by getDataByDoorLock would no longer reach it.
         */
        public void setList(List<DoorLockController> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list==null?null:list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list==null?0:position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is used only for a newly inflated row; a recycled row replaces it
            // with the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if(convertView==null){
                convertView  = inflater.inflate(R.layout.door_lock_list_item, null);
                holder.tvSN=(TextView)convertView.findViewById(R.id.item_serial_num);
                holder.tvIP=(TextView)convertView.findViewById(R.id.item_ip);
                holder.tvPremises=(TextView)convertView.findViewById(R.id.item_premises);
                holder.tvAuthCnt=(TextView)convertView.findViewById(R.id.item_auth);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder)convertView.getTag();
            }
            final DoorLockController dlc = (DoorLockController)list.get(position);
            // Concatenating with "" turns the serial number into text whatever its type, the same
            // way the click handler builds the "SN" extra.
            holder.tvSN.setText(""+dlc.getControllerSn());
            if(!TextUtils.isEmpty(dlc.getControllerIp())){
                holder.tvIP.setText(dlc.getControllerIp());
            }else{
                holder.tvIP.setText("");
            }
            if(!TextUtils.isEmpty(dlc.getPremisesNames())){
                holder.tvPremises.setText(dlc.getPremisesNames());
            } else{
                holder.tvPremises.setText("");
            }
            holder.tvAuthCnt.setText(""+dlc.getMemberCount());

            // The listener is reset on every bind, so a recycled row always opens the controller
            // it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,DoorLockSetDetailBySnActivity.class).putExtra("SN",""+dlc.getControllerSn()));
                }
            });
            return convertView;
        }
    }
}
