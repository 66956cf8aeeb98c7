/*
 * Shows a paged, swipeable list of entrance records for the DoorLock received in the "doorLock"
 * intent extra. onResume resets the page cursor and calls getDoorLockDetialList, which sends a GET
 * built from mDoorLock's non-empty fields. A successful reply is parsed into mDoorLockDetialBean,
 * and frashUI copies its list into mList, either replacing or appending. The load-more listener
 * advances mDoorLock's page and requests again. A swipe menu on each row opens an edit screen or,
 * after confirmation, sends a DELETE and removes the row. mList is the shared state read by
 * LockAdapter, the menu handlers and both network callbacks.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLock;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.DoorLockDetialBean;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showProcess, stopProcess, showCustomToast, dp2px and the base onClick are not declared here, so
 * they are inherited through NormalActivity.
 */
public class DoorLockAuthDetial extends NormalActivity {

    /**
     * The generated ViewBinder assigns these fields in ButterKnife.bind and nulls them in unbind.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.title_name_layout)
    LinearLayout mTitleNameLayout;
    @Bind(R.id.title_count)
    TextView mTitleCount;
    @Bind(R.id.add_door_lock)
    TextView mAddDoorLock;
    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    private LockAdapter mAdapter;
    /**
     * This object is both the query filter and the page cursor. onResume, onLoadMore and frashUI
     * all rewrite its curPage.
     */
    private DoorLock mDoorLock;
    /**
     * Holds the last parsed server page and stays null until the first successful load. onLoadMore
     * reads its totalPage.
     */
    private DoorLockDetialBean mDoorLockDetialBean;
    /**
     * Tells frashUI whether to append the next page or replace the list. It is cleared after a
     * non-empty page has been appended.
     */
    private boolean isLoadMore;
    /**
     * Backs the adapter, and menu positions index into it. It is only mutated by frashUI and by
     * the delete callback.
     */
    private List<Entrance> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_set_detial_layout);
        ButterKnife.bind(this);
        // When the extra is missing this stays null, so initViews skips the titles and onResume
        // never loads.
        mDoorLock = (DoorLock) getIntent().getSerializableExtra("doorLock");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDoorLock != null) {
            // Page 0 makes the request omit curPage, and isLoadMore false makes the reply replace
            // the list. Returning from the edit screen therefore reloads the list from the start.
            mDoorLock.setCurPage(0);
            isLoadMore = false;
            getDoorLockDetialList();
        }
    }

    private void initViews() {
        mAddDoorLock.setVisibility(View.GONE);
        if (mDoorLock != null) {
            if (!TextUtils.isEmpty(mDoorLock.getPremisesName())) mTitleName.setText(mDoorLock.getPremisesName());
            if (!TextUtils.isEmpty(mDoorLock.getAreaName())) mTitleBottom.setText(mDoorLock.getAreaName());
            // A count of zero leaves the count view with its layout text.
            if (mDoorLock.getEntranceCount() != 0) mTitleCount.setText("(" + mDoorLock.getEntranceCount() + ")");
        }
        isLoadMore = false;
        // Both clicks are routed to this activity's onClick, which compares the clicked view by
        // identity.
        mLeftButton.setOnClickListener(this);
        mAddDoorLock.setOnClickListener(this);
        getResources().getDimensionPixelSize(R.dimen.item_height);
        // Items are added to the right menu in order, edit first and delete second. The menu
        // positions 0 and 1 in the click listener depend on this order.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem edit = new SwipeMenuItem(DoorLockAuthDetial.this);
                edit.setText("编辑");
                edit.setTextSize(18);
                edit.setTextColor(Color.WHITE);
                edit.setBackgroundColor(0xFF73D260);
                // -1 is the value of MATCH_PARENT, so the item spans the full row height.
                edit.setHeight(-1);
                // 90 dp is converted to pixels so the width is the same on every screen density.
                edit.setWidth(dp2px(90));
                rightMenu.addMenuItem(edit);
                SwipeMenuItem stop = new SwipeMenuItem(DoorLockAuthDetial.this);
                stop.setText("删除");
                stop.setTextSize(18);
                stop.setTextColor(Color.WHITE);
                stop.setBackgroundColor(0xFFFF8B78);
                stop.setHeight(-1);
                stop.setWidth(dp2px(90));
                rightMenu.addMenuItem(stop);
            }
        };
        mLockList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LockAdapter();
        mLockList.useDefaultLoadMore();
        mLockList.addItemDecoration(new SpaceGradeItemDecoration(6));
        mLockList.setSwipeMenuCreator(mSwipeMenuCreator);
        mLockList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                // getPosition is the index of the tapped menu item. The list row is read
                // separately through getAdapterPosition.
                int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                switch (position) {
                    case 0://编辑
                        // The Entrance at the swiped row is passed under "childBean". putExtra
                        // accepts it only because Entrance is Serializable or Parcelable.
                        startActivity(new Intent(DoorLockAuthDetial.this, DoorLockEdit.class).putExtra("childBean",mList.get(menuBridge.getAdapterPosition())));
                        break;
                    case 1://删除
                        // Nothing is deleted until the user confirms. The single-entry array
                        // supplies the confirm button, and "取消" is the cancel button.
                        new AlertView("操作确认", "是否确认删除该门锁？删除后，所有关联数据将无法恢复！", "取消", new String[]{"确定",}, null, DoorLockAuthDetial.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    // Only position 0, the first entry of the button array, leads
                                    // to deletion.
                                    case 0:
                                        // The row is looked up again when the user confirms, using
                                        // the adapter position at that moment.
                                        Entrance hand = mList.get(menuBridge.getAdapterPosition());
                                        if (hand != null && !TextUtils.isEmpty(hand.getId())) {
                                            // The same adapter position is passed on so that the
                                            // success callback removes that index from mList.
                                            deleteDoorLock(hand.getId(), menuBridge.getAdapterPosition());
                                        }
                                        break;
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        mLockList.setAdapter(mAdapter);
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the check. With curPage 1 and totalPage 3, page 2
                // is requested. This relies on mDoorLockDetialBean having been set by an earlier
                // successful load.
                mDoorLock.setCurPage(mDoorLock.getCurPage() + 1);
                if (mDoorLock.getCurPage() <= mDoorLockDetialBean.getTotalPage()){
                    isLoadMore = true;
                    getDoorLockDetialList();
                    // true as the second argument keeps load-more enabled. The false branch below
                    // tells the list that no further pages remain.
                    mLockList.loadMoreFinish(false, true);
                }else {
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });
    }

    /**
     * A null bean, or an empty or null list, leaves mList and the adapter unchanged. isLoadMore
     * then also keeps its current value.
     */
    private void frashUI(){
        if (mDoorLockDetialBean != null){
            if (mDoorLockDetialBean.getList() != null && mDoorLockDetialBean.getList().size() >0){
                // After onResume, isLoadMore is false, so the first page replaces the old rows.
                // After onLoadMore it is true, so page 2 is appended behind page 1.
                if (!isLoadMore) mList.clear();
                mList.addAll(mDoorLockDetialBean.getList());
                mAdapter.notifyDataSetChanged();
                isLoadMore = false;
                mLockList.loadMoreFinish(false, true);
            }
            // Syncs the cursor to the page the server reports, even when that page was empty, so
            // the next load-more counts on from it.
            mDoorLock.setCurPage(mDoorLockDetialBean.getCurPage());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the back and add buttons are checked here.
        super.onClick(v);
        if (v == mLeftButton){
            finish();
        }else if (v == mAddDoorLock){
            // Opens the edit screen with type 1 and no entrance. initViews hides mAddDoorLock, so
            // this branch only runs if that view is made visible again.
            startActivity(new Intent(DoorLockAuthDetial.this, DoorLockEdit.class).putExtra("type",1));
        }
    }

    /**
     * 获取门禁权限列表
     */
    private void getDoorLockDetialList(){
        // Every exit path of both callbacks calls stopProcess to close this indicator.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/entrance/getPage";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // A filter is sent only when it is non-empty. Status -1 and page 0 are likewise left out,
        // so the server applies its own defaults.
        if (!TextUtils.isEmpty(mDoorLock.getAreaId())) params.addQueryStringParameter("areaId", mDoorLock.getAreaId());
        if (!TextUtils.isEmpty(mDoorLock.getPremisesId())) params.addQueryStringParameter("premisesId", mDoorLock.getPremisesId());
        if (!TextUtils.isEmpty(mDoorLock.getName())) params.addQueryStringParameter("name", mDoorLock.getName());
        if (!TextUtils.isEmpty(mDoorLock.getSn())) params.addQueryStringParameter("sn", mDoorLock.getSn());
        if (!TextUtils.isEmpty(mDoorLock.getIp())) params.addQueryStringParameter("ip", mDoorLock.getIp());
        if (!TextUtils.isEmpty(mDoorLock.getGateway())) params.addQueryStringParameter("gateway", mDoorLock.getGateway());
        if (!TextUtils.isEmpty(mDoorLock.getSubnetMask())) params.addQueryStringParameter("subnetMask", mDoorLock.getSubnetMask());
        if (mDoorLock.getStatus() != -1) params.addQueryStringParameter("status", ""+mDoorLock.getStatus());
        if (mDoorLock.getCurPage() != 0) params.addQueryStringParameter("curPage", ""+mDoorLock.getCurPage());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject nicknamesjson = new JSONObject(result);
                    // Code 200 with a body is parsed, and code 200 without one shows the
                    // no-more-data toast. Any other code only stops the progress indicator.
                    if (nicknamesjson.has("code") && nicknamesjson.optInt("code") == 200) {
                        if (nicknamesjson.has("body")) {
                            // The body is read as a string and mapped onto DoorLockDetialBean by
                            // JSONBuilder before the UI is refreshed.
                            mDoorLockDetialBean = JSONBuilder.getBuilder().jsonToObject(nicknamesjson.getString("body"),DoorLockDetialBean.class);
                            frashUI();
                        }else{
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // A failed request keeps the current list and shows a toast.
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 删除门禁
     * @param entranceId 门禁id
     * @param position 门禁在列表位置
     */
    private void deleteDoorLock(String entranceId, final int position){
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/entrance/delete";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike the list request, the delete request also identifies the current user.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", entranceId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject nicknamesjson = new JSONObject(result);
                    if (nicknamesjson.has("code") && nicknamesjson.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // The bound check skips removal when mList has shrunk below this index
                        // since the request was sent.
                        if (mList.size() > position){
                            mList.remove(position);
                            // All rows are redrawn so that the 1-based numbers set in
                            // onBindViewHolder close up after the removal.
                            mAdapter.notifyDataSetChanged();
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
                showCustomToast("删除失败");
            }
        });
    }

    /**
     * Reads mList directly, so every change to mList must be followed by a notify call on this
     * adapter.
     */
    class LockAdapter extends RecyclerView.Adapter<LockHolder> {

        @Override
        public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.door_lock_set_detial_item, parent, false);
            return new LockHolder(inflate);
        }

        @Override
        public void onBindViewHolder(LockHolder holder, int position) {
            // A null entry skips all text updates, and its click listener then does nothing.
            final Entrance item = mList.get(position);
            if (item != null){
                // Row numbers are 1-based display positions, not ids.
                holder.itemno.setText(""+(position+1));
                holder.itemname.setText("大门");
                if (item.isEnabled()){
                    holder.itemstate.setText("(已启动在线开门)");
                    holder.itemstate.setTextColor(0xFF60B348);
                }else {
                    holder.itemstate.setText("(已禁用在线开门)");
                    holder.itemstate.setTextColor(0xFFE96A5F);
                }
                String buildingName = "";
                if (!TextUtils.isEmpty(item.getAreaName())) buildingName = item.getAreaName();
                // With area "A" and premises "B" the label is "A-B". If only the premises is set,
                // it reads "-B".
                if (!TextUtils.isEmpty(item.getPremisesName())) buildingName +="-" + item.getPremisesName();
                if (!TextUtils.isEmpty(buildingName)) holder.iteminstalllocation.setText(buildingName);
                    else holder.iteminstalllocation.setText("");
                if (!TextUtils.isEmpty(item.getName())) holder.itemlockname.setText(item.getName());
                    else holder.itemlockname.setText("");
                // Concatenating with an empty string turns the controller sn into text whatever
                // its type.
                holder.itemsn.setText(""+item.getControllerSn());
                if (!TextUtils.isEmpty(item.getControllerIp())) holder.itemip.setText(item.getControllerIp());
                    else holder.itemip.setText("");
                if (!TextUtils.isEmpty(item.getGateway())) holder.itemgateway.setText(item.getGateway());
                    else holder.itemgateway.setText("");
                if (!TextUtils.isEmpty(item.getSubnetMask())) holder.itemsubnetmask.setText(item.getSubnetMask());
                    else holder.itemsubnetmask.setText("");
                holder.itemcontroldoor.setTextColor(Color.WHITE);
                holder.itemcontroldoor.setBackgroundResource(R.drawable.approve_detial_agree);
                // The authorised-member count is shown inside the button label.
                holder.itemcontroldoor.setText("授权人("+item.getMemberCount()+")");
            }
            // The listener is set again on every bind, replacing the one left by a recycled row,
            // and it captures this row's item.
            holder.itemcontroldoor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens DoorLockAuthList for the tapped entrance, passed as "item".
                    if (item != null) startActivity(new Intent(DoorLockAuthDetial.this, DoorLockAuthList.class).putExtra("item",item));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Each view is looked up once per inflated row and reused on every rebind. The itemView field
     * hides the inherited ViewHolder field of the same name.
     */
    class LockHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView itemcontroldoor,itemsubnetmask,itemgateway,itemip,itemsn,
                itemlockname,iteminstalllocation,itemstate,itemname,itemno;
        public LockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemcontroldoor = (TextView) itemView.findViewById(R.id.item_control_door);//授权人
            itemsubnetmask = (TextView) itemView.findViewById(R.id.item_subnet_mask);//子网掩码
            itemgateway = (TextView) itemView.findViewById(R.id.item_gateway);//网关
            itemip = (TextView) itemView.findViewById(R.id.item_ip);//控制器ip
            itemsn = (TextView) itemView.findViewById(R.id.item_sn);//控制器编号
            itemlockname = (TextView) itemView.findViewById(R.id.item_lock_name);//门禁名称
            iteminstalllocation = (TextView) itemView.findViewById(R.id.item_install_location);//安装位置
            itemstate = (TextView) itemView.findViewById(R.id.item_state);//状态
            itemname = (TextView) itemView.findViewById(R.id.item_name);//名称
            itemno = (TextView) itemView.findViewById(R.id.item_no);//编号
        }
    }
}
