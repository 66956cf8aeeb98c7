/*
 * Shows the entrances of one door lock as a paged list that loads more on scroll. The lock and its
 * filters arrive as the "doorLock" intent extra. Each onResume resets to page 1 and sends a GET
 * request. A successful response is parsed into mDoorLockDetialBean, and frashUI either replaces
 * mList or appends to it, depending on isLoadMore. LockAdapter draws each Entrance, and a nested
 * two-column DoorAdapter shows its doors. Tapping an item opens another screen and passes the
 * Entrance along. mDoorLock serves both as the request filter and as the page cursor, and the
 * load-more listener and frashUI both move its curPage.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockDetialBean;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.Door;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessWaterDoorLockDetial extends NormalActivity {


    /**
     * These fields are filled by the generated ViewBinder in ButterKnife.bind, so they are null
     * until onCreate reaches that call.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView mTitleName;
    @Bind(com.brabeno.app.R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(com.brabeno.app.R.id.title_name_layout)
    LinearLayout mTitleNameLayout;
    @Bind(com.brabeno.app.R.id.title_count)
    TextView mTitleCount;
    @Bind(com.brabeno.app.R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    @Bind(R.id.right_text)
    TextView mRightText;

    /**
     * Backing list for LockAdapter. A page-1 response replaces its contents, and later pages are
     * appended to it.
     */
    private List<Entrance> mList = new ArrayList<>();
    private LockAdapter mAdapter;
    /**
     * The most recent parsed page. It stays null until the first successful response, and the
     * load-more listener uses that null to decide whether paging is possible yet.
     */
    private DoorLockDetialBean mDoorLockDetialBean;
    /**
     * Set just before a load-more request so that frashUI appends instead of replacing. frashUI
     * resets it once a non-empty page arrives.
     */
    private boolean isLoadMore;
    /**
     * Null when the intent has no "doorLock" extra. In that case onResume never fetches, and the
     * title keeps its layout text.
     */
    private DoorLock mDoorLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.access_water_door_lock_detial_layout);
        ButterKnife.bind(this);
        // Read before initViews, because initViews fills the title from it.
        mDoorLock = (DoorLock) getIntent().getSerializableExtra("doorLock");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. Each return to this
        // screen reloads from page 1 in replace mode.
        if (mDoorLock != null) {
            mDoorLock.setCurPage(1);
            isLoadMore = false;
            getDoorLockDetialList();
        }
    }

    private void initViews() {
        if (mDoorLock != null) {
            if (!TextUtils.isEmpty(mDoorLock.getPremisesName())) {
                mTitleName.setText(mDoorLock.getPremisesName());
            }
            if (!TextUtils.isEmpty(mDoorLock.getAreaName())) {
                mTitleBottom.setText(mDoorLock.getAreaName());
            }
        }

        isLoadMore = false;
        mLeftButton.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // In search mode the right-hand text is hidden, so the time-setting screen cannot be
        // opened, and the count text is cleared.
        boolean isSearch = getIntent().getBooleanExtra("search", false);
        if (isSearch) {
            mRightText.setVisibility(View.GONE);
            mTitleCount.setText("");
        }

        mLockList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LockAdapter();
        mLockList.useDefaultLoadMore();
        mLockList.setAdapter(mAdapter);
        mLockList.addItemDecoration(new SpaceGradeItemDecoration(4));
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No page has arrived yet. This also covers a null mDoorLock, because no request
                // is ever sent then. The footer is finished with more still reported, so the user
                // can retry.
                if (mDoorLockDetialBean == null) {
                    mLockList.loadMoreFinish(false, true);
                    return;
                }
                // The page is advanced before the check. With totalPage 3, curPage 2 becomes 3 and
                // a request is sent. At curPage 3 it becomes 4, which is greater than 3, so the
                // footer reports that nothing more is available.
                mDoorLock.setCurPage(mDoorLock.getCurPage() + 1);
                if (mDoorLock.getCurPage() <= mDoorLockDetialBean.getTotalPage()) {
                    isLoadMore = true;
                    getDoorLockDetialList();
                    // The footer is finished as soon as the request is sent, not when the response
                    // arrives.
                    mLockList.loadMoreFinish(false, true);
                } else {
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });

    }

    /**
     * Moves the latest page into the list. A null or empty page list leaves mList, the adapter and
     * isLoadMore unchanged. curPage is still synced from the response, so the next load-more
     * increments from the page the server actually returned.
     */
    private void frashUI() {
        if (mDoorLockDetialBean != null) {
            if (mDoorLockDetialBean.getList() != null && mDoorLockDetialBean.getList().size() > 0) {
                // A refresh from onResume starts over, so the old rows are dropped before the new
                // page is added.
                if (!isLoadMore) {
                    mList.clear();
                }
                mList.addAll(mDoorLockDetialBean.getList());
                mAdapter.notifyDataSetChanged();
                isLoadMore = false;
                mLockList.loadMoreFinish(false, true);
            }
            // If the server returns page 1 for a page-1 request, curPage stays 1, and the next
            // scroll asks for page 2.
            mDoorLock.setCurPage(mDoorLockDetialBean.getCurPage());
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left button closes the screen. The right text opens SetDoorLockTime with the lock's
        // premises id and the current title text.
        if (v == mLeftButton) {
            finish();
        } else if (v == mRightText) {
            startActivity(new Intent(this, SetDoorLockTime.class).putExtra("premisesId", mDoorLock.getPremisesId()).putExtra("name", mTitleName.getText()));
        }
    }

    /**
     * Builds the GET query from mDoorLock, so the caller must ensure it is non-null. Empty string
     * filters are left out, as is a status of -1 and a curPage of 0. A response with code 200 and
     * a body replaces mDoorLockDetialBean and refreshes the list. Code 200 without a body shows a
     * toast. Any other code only hides the progress indicator.
     */
    private void getDoorLockDetialList() {
        // Every branch of both callbacks below calls stopProcess, including the JSONException
        // path, so the indicator shown here is always hidden again.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/entrance/getPage";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(mDoorLock.getAreaId())) {
            params.addQueryStringParameter("areaId", mDoorLock.getAreaId());
        }
        if (!TextUtils.isEmpty(mDoorLock.getPremisesId())) {
            params.addQueryStringParameter("premisesId", mDoorLock.getPremisesId());
        }
        if (!TextUtils.isEmpty(mDoorLock.getName())) {
            params.addQueryStringParameter("name", mDoorLock.getName());
        }
        if (!TextUtils.isEmpty(mDoorLock.getSn())) {
            params.addQueryStringParameter("sn", mDoorLock.getSn());
        }
        if (!TextUtils.isEmpty(mDoorLock.getIp())) {
            params.addQueryStringParameter("ip", mDoorLock.getIp());
        }
        if (!TextUtils.isEmpty(mDoorLock.getGateway())) {
            params.addQueryStringParameter("gateway", mDoorLock.getGateway());
        }
        if (!TextUtils.isEmpty(mDoorLock.getSubnetMask())) {
            params.addQueryStringParameter("subnetMask", mDoorLock.getSubnetMask());
        }
        // A status of -1 means no status filter, so the parameter is left off entirely.
        if (mDoorLock.getStatus() != -1) {
            params.addQueryStringParameter("status", mDoorLock.getStatus() + "");
        }
        // A curPage of 0 leaves paging to the server's default. onResume always sets it to 1
        // first.
        if (mDoorLock.getCurPage() != 0) {
            params.addQueryStringParameter("curPage", mDoorLock.getCurPage() + "");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();

                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            // Overwrites the previous page bean. The load-more listener compares
                            // against this bean's totalPage.
                            mDoorLockDetialBean = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), DoorLockDetialBean.class);
                            frashUI();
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
                // On a network failure, mList and the page bean are left untouched. Only a toast
                // is shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }

    private void remoteOpen(String entranceId, String doorNo) {
        if (TextUtils.isEmpty(entranceId)) {
            showCustomToast("门锁id不能为空");
            return;
        }
        if (!TextUtils.isEmpty(doorNo) && doorNo.equals("0")) {
            doorNo = "";
        }
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/entrance/remoteOpen";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("entranceId", entranceId);
        if (!TextUtils.isEmpty(doorNo)) {
            params.addQueryStringParameter("doorNo", doorNo);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();

                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        showCustomToast("开门成功");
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
                showCustomToast("开启失败");
            }
        });
    }


    /**
     * Looks up the row views once per holder so that later rebinds can reuse them. The spacing
     * decoration is added here, once per holder, because calling addItemDecoration on every bind
     * would stack one decoration per rebind.
     */
    class LockHolder extends RecyclerView.ViewHolder {

        LinearLayout itemstudent;
        LinearLayout itemlookwater;
        ImageView itemcontroldoor;
        TextView itemip;
        TextView itemserno;
        TextView itemnamestate;
        TextView itemname;
        TextView itemposition;
        TextView itemno;
        LinearLayout itemcontrol;
        TextView itemstudentno;
        RecyclerView doorList;
        TextView face_tv;
        View itemView;

        public LockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemstudent = (LinearLayout) itemView.findViewById(com.brabeno.app.R.id.item_student);
            itemlookwater = (LinearLayout) itemView.findViewById(com.brabeno.app.R.id.item_look_water);
            itemcontroldoor = (ImageView) itemView.findViewById(com.brabeno.app.R.id.item_control_door);
            itemip = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_ip);
            itemserno = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_ser_no);
            itemnamestate = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_name_state);
            itemname = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_name);
            itemposition = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_position);
            itemno = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_no);
            itemcontrol = (LinearLayout) itemView.findViewById(com.brabeno.app.R.id.item_control);
            itemstudentno = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_no);
            doorList = (RecyclerView) itemView.findViewById(com.brabeno.app.R.id.door_list);
            doorList.addItemDecoration(new SpaceGradeItemDecoration(4));
            face_tv = (TextView) itemView.findViewById(com.brabeno.app.R.id.face_tv);
        }
    }

    /**
     * Draws one row per Entrance in mList. Its count follows mList, which frashUI updates before
     * calling notifyDataSetChanged.
     */
    class LockAdapter extends RecyclerView.Adapter<LockHolder> {

        @Override
        public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.access_water_door_lock_detial_item, parent, false);
            return new LockHolder(view);
        }

        @Override
        public void onBindViewHolder(LockHolder holder, int position) {
            final Entrance item = mList.get(position);

            if (item != null) {

                // Rows are numbered from 1, so position 0 shows "1". The same number goes into
                // both text views.
                holder.itemno.setText("" + (position + 1));
                holder.itemposition.setText("" + (position + 1));

                holder.itemname.setText(item.getName());
				if(item.isFace()){
					holder.face_tv.setVisibility(View.VISIBLE);
				}else{
					holder.face_tv.setVisibility(View.GONE);
				}
                // The enabled flag sets the state text, its colour and the door icon together. The
                // colours are ARGB values with full opacity.
                if (item.isEnabled()) {
                    holder.itemnamestate.setText("(已启用)");
                    holder.itemnamestate.setTextColor(0xff60b348);
                    holder.itemcontroldoor.setImageResource(com.brabeno.app.R.drawable.premises_entrance_open_door);
                } else {
                    holder.itemnamestate.setText("(已禁用)");
                    holder.itemnamestate.setTextColor(0xffe96a5f);
                    holder.itemcontroldoor.setImageResource(com.brabeno.app.R.drawable.access_water_door_lock_detial_item_stop_icon);
                }

                // The empty-string prefix turns the serial number into text whatever its type.
                holder.itemserno.setText("" + item.getControllerSn());

                if (!TextUtils.isEmpty(item.getControllerIp())) {
                    holder.itemip.setText(item.getControllerIp());
                } else {
                    holder.itemip.setText("");
                }


                // The same label is passed to AuthStudentLook as its "name" extra.
                holder.itemstudentno.setText("授权学生(" + item.getStudentCount() + ")");

                List<Door> doors = item.getDoors();
                // A new two-column layout manager and DoorAdapter are set on each bind, because
                // recycled holders may be showing a different entrance's doors.
                if (doors != null && doors.size() > 0) {
                    holder.doorList.setVisibility(View.VISIBLE);
                    holder.doorList.setLayoutManager(new GridLayoutManager(AccessWaterDoorLockDetial.this, 2));
                    holder.doorList.setAdapter(new DoorAdapter(item));
                } else {
                    holder.doorList.setVisibility(View.GONE);
                }
                // Each listener captures this row's final Entrance, so every tap opens the screen
                // for the entrance that is bound now.
                holder.itemstudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(AccessWaterDoorLockDetial.this, AuthStudentLook.class).putExtra("name", "授权学生(" + item.getStudentCount() + ")").putExtra("item", item));
                    }
                });
                holder.itemlookwater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(AccessWaterDoorLockDetial.this, AccessWaterNew.class).putExtra("item", item));
                    }
                });
                // The row's control area opens AccessWaterList for the whole entrance, without the
                // "doorNo" extra that a tap on a single door adds.
                holder.itemcontrol.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(AccessWaterDoorLockDetial.this, AccessWaterList.class).putExtra("item", item));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }


    class DoorHolder extends RecyclerView.ViewHolder {
        TextView doorName;
        View itemView;

        public DoorHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            doorName = (TextView) itemView.findViewById(com.brabeno.app.R.id.door_name);

        }
    }

    /**
     * Shows one entrance's doors. The list is taken from the Entrance when the adapter is built,
     * so getItemCount reflects that list.
     */
    class DoorAdapter extends RecyclerView.Adapter<DoorHolder> {
        List<Door> doors;
        Entrance item;

        public DoorAdapter(Entrance item) {
            this.doors = item.getDoors();
            this.item = item;
        }

        @Override
        public DoorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.door_open_item_layout, parent, false);
            return new DoorHolder(view);
        }

        @Override
        public void onBindViewHolder(DoorHolder holder, int position) {
            final Door door = doors.get(position);
            if (door != null) {
                if (!TextUtils.isEmpty(door.getName())) {
                    holder.doorName.setText(door.getName());
                } else {
                    holder.doorName.setText("");
                }
                // Opens AccessWaterList for the owning entrance, and passes this door's number as
                // "doorNo" to narrow the result.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int doorNo = door.getDoorNo();
                        startActivity(new Intent(context, AccessWaterList.class).putExtra("item", item).putExtra("doorNo", doorNo));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return doors.size();
        }
    }
}
