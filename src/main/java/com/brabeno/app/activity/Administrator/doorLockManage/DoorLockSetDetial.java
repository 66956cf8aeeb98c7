/*
 * Shows a paged list of door locks (entrances), filtered by the DoorLock passed in the intent's
 * "doorLock" extra, and lets an administrator edit, delete or toggle online opening for each one.
 * onCreate binds the views and sets up the list once; each onResume resets paging to page zero and
 * reloads, and scrolling to the end requests the next page. The three request methods send a query
 * to the server and, only on a code of 200, update the shared mList and redraw through
 * LockAdapter. mList is the single store read by the adapter, the swipe menu and every callback,
 * and mDoorLock serves as both the request filter and the page cursor.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockSetDetial extends NormalActivity{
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
    /**
     * Reads mList. It is created in initViews, before any data has arrived.
     */
    private LockAdapter mAdapter;
    /**
     * Filter fields and current page, taken from the intent. It is null when the extra is absent,
     * and onResume then skips loading.
     */
    private DoorLock mDoorLock;
    /**
     * The most recent page response, null until the first successful load. onLoadMore reads its
     * total page count.
     */
    private DoorLockDetialBean mDoorLockDetialBean;
    /**
     * When true, frashUI appends the new page to mList instead of replacing the list.
     */
    private boolean isLoadMore;
    /**
     * The entrances on screen, indexed by adapter position. The swipe actions and the network
     * callbacks all look rows up here.
     */
    private List<Entrance> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_set_detial_layout);
        // Binding must follow setContentView, because it searches that layout, and must precede
        // initViews, which uses the bound fields.
        ButterKnife.bind(this);
        // The extra may be missing, which leaves mDoorLock null. initViews and onResume both guard
        // against that.
        mDoorLock = (DoorLock)getIntent().getSerializableExtra("doorLock");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, including a return from DoorLockEdit, restarts at page zero
        // and clears isLoadMore, so frashUI replaces the list rather than appending.
        if(mDoorLock != null){
            isLoadMore = false;
            // Page zero makes getDoorLockDetialList leave curPage out of the query.
            mDoorLock.setCurPage(0);
            getDoorLockDetialList();
        }

    }

    private void initViews() {
        if(mDoorLock != null){
            if(!TextUtils.isEmpty(mDoorLock.getPremisesName())){
                mTitleName.setText(mDoorLock.getPremisesName());
            }
            if(!TextUtils.isEmpty(mDoorLock.getAreaName())){
                mTitleBottom.setText(mDoorLock.getAreaName());
            }
            // A count of zero leaves the label as the layout set it. A count of 5, for example,
            // shows "(5)".
            if(mDoorLock.getEntranceCount() != 0){
                mTitleCount.setText("("+mDoorLock.getEntranceCount()+")");
            }
        }
        isLoadMore = false;
        // Passing this as the listener routes both clicks to onClick below.
        mLeftButton.setOnClickListener(this);
        mAddDoorLock.setOnClickListener(this);

        getResources().getDimensionPixelSize(R.dimen.item_height);
        // Every row gets the same right-side menu: "编辑" (edit) at menu index 0 and "删除" (delete)
        // at index 1, each 90 dp wide and full height. The click listener below depends on this
        // order.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                    SwipeMenuItem editItem = new SwipeMenuItem(DoorLockSetDetial.this)
                            .setText("编辑")
                            .setTextSize(18)
                            .setTextColor(Color.WHITE)
                            .setBackgroundColor(0xFF73D260)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(dp2px(90));
                    rightMenu.addMenuItem(editItem);


                    SwipeMenuItem stopItem = new SwipeMenuItem(DoorLockSetDetial.this)
                            .setText("删除")
                            .setTextSize(18)
                            .setTextColor(Color.WHITE)
                            .setBackgroundColor(0xFFFF8B78)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(dp2px(90));
                    rightMenu.addMenuItem(stopItem);

            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mLockList.setLayoutManager(linearLayoutManager);
        mAdapter = new LockAdapter();
        mLockList.useDefaultLoadMore();
        mLockList.addItemDecoration(new SpaceGradeItemDecoration(4));
        mLockList.setSwipeMenuCreator(mSwipeMenuCreator);
        mLockList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // getPosition is the index inside the swipe menu, not the row. The row comes from
                // getAdapterPosition.
                switch (menuBridge.getPosition()) {
                    case 0:
                        // Hands the Entrance to DoorLockEdit under "childBean". The cast requires
                        // Entrance to be Serializable.
                        startActivity(new Intent(DoorLockSetDetial.this,DoorLockEdit.class).putExtra("childBean",(Serializable) mList.get( menuBridge.getAdapterPosition())));
                        break;
                    // Delete first asks for confirmation, in a dialog with a cancel button and a
                    // single "确定" (confirm) button.
                    case 1:  new AlertView("操作确认", "是否确认删除该门锁？删除后，所有关联数据将无法恢复！", "取消", new String[]{"确定"},null,DoorLockSetDetial.this, AlertView.Style.Alert, new OnItemClickListener(){
                        public void onItemClick(Object o,int position){
                            // Only position 0, the one entry in the other-buttons array, is acted
                            // on. Any other choice does nothing.
                            switch (position){
                                case 0:
                                    // The adapter position is read again when confirm is tapped,
                                    // not when the dialog opened.
                                    Entrance entrance = mList.get( menuBridge.getAdapterPosition());
                                    if(entrance != null && !TextUtils.isEmpty(entrance.getId())){
                                        // The row position is passed along so the success callback
                                        // can remove that row locally without reloading.
                                        deleteDoorLock(entrance.getId(),menuBridge.getAdapterPosition());
                                    }
                                    break;
                            }
                        }
                    }).show();
                        break;
                }
                // Closes the swipe menu whichever item was tapped, including after the dialog is
                // shown.
                menuBridge.closeMenu();
            }
        });
        mLockList.setAdapter(mAdapter);
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the check. On page 2 of 3 it becomes 3, and since 3
                // ≤ 3, page 3 is requested in append mode. On page 3 it becomes 4, and load-more
                // finishes with "no more". This needs mDoorLockDetialBean to be already set.
                mDoorLock.setCurPage(mDoorLock.getCurPage()+1);
                if(mDoorLock.getCurPage() <= mDoorLockDetialBean.getTotalPage()) {
                    isLoadMore = true;
                    getDoorLockDetialList();
                    // Load-more is marked finished with "has more" right away, before the request
                    // returns. frashUI reports the same again once the data arrives.
                    mLockList.loadMoreFinish(false, true);
                }else{
                    mLockList.loadMoreFinish(false, false);
                }
            }
        });

    }

     /**
      * Runs only after a body has been parsed. A fresh load replaces the rows and a load-more
      * appends them; a null or empty page list leaves the rows as they were after that step.
      */
     private void frashUI(){
         if(mDoorLockDetialBean != null){
             if(!isLoadMore)
             mList.clear();
             if(mDoorLockDetialBean.getList() != null && mDoorLockDetialBean.getList().size()>0){
                 mList.addAll(mDoorLockDetialBean.getList());
             }
             mAdapter.notifyDataSetChanged();
             mLockList.loadMoreFinish(false, true);
             // Syncs the cursor to the page the server reports. If it returns 2, the next
             // load-more asks for 3.
             mDoorLock.setCurPage(mDoorLockDetialBean.getCurPage());
         }
     }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen. Add opens DoorLockEdit with type 1 and no entrance, whereas edit
        // passes a childBean.
        if(v == mLeftButton){
            finish();
        }else if(v == mAddDoorLock){
            startActivity(new Intent(this, DoorLockEdit.class).putExtra("type",1));
        }
    }

     /**
      * Builds a GET from mDoorLock's filters. Empty strings, status -1 and page 0 are omitted, so
      * the server receives no value for those. The progress indicator stays up until a callback
      * stops it.
      */
     private void getDoorLockDetialList(){
         showProcess();
         String mySendNoteUrl = "http://social.example:8080/api/app/entrance/getPage";
         RequestParams params = HttpTools.getRequestParams();
         params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
         params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
         if(!TextUtils.isEmpty(mDoorLock.getAreaId())){
             params.addQueryStringParameter("areaId", mDoorLock.getAreaId());
         }
       if(!TextUtils.isEmpty(mDoorLock.getPremisesId())){
           params.addQueryStringParameter("premisesId", mDoorLock.getPremisesId());
       }
         if(!TextUtils.isEmpty(mDoorLock.getName())){
             params.addQueryStringParameter("name", mDoorLock.getName());
         }
         if(!TextUtils.isEmpty(mDoorLock.getSn())){
             params.addQueryStringParameter("sn", mDoorLock.getSn());
         }
         if(!TextUtils.isEmpty(mDoorLock.getIp())){
             params.addQueryStringParameter("ip", mDoorLock.getIp());
         }
         if(!TextUtils.isEmpty(mDoorLock.getGateway())){
             params.addQueryStringParameter("gateway", mDoorLock.getGateway());
         }
         if(!TextUtils.isEmpty(mDoorLock.getSubnetMask())){
             params.addQueryStringParameter("subnetMask", mDoorLock.getSubnetMask());
         }
         if(mDoorLock.getStatus() != -1){
             params.addQueryStringParameter("status", mDoorLock.getStatus()+"");
         }
         // With page 0, no curPage is sent, so the first page is whatever the server returns
         // without one.
         if(mDoorLock.getCurPage() != 0){
             params.addQueryStringParameter("curPage", mDoorLock.getCurPage()+"");
         }
         HttpUtils http = HttpTools.getHttpUtils();
         http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

             @Override
             public void onSuccess(ResponseInfo<Object> responseInfo) {
                 try {
                     String result = responseInfo.result.toString();

                     JSONObject object = new JSONObject(result);
                     // Only code 200 with a body changes the list. Code 200 without a body shows
                     // "没有更多数据了" (no more data). Other codes, or no code at all, change nothing.
                     if (object.has("code")) {
                         int code = object.optInt("code");
                         if (code == 200) {
                             if (object.has("body")) {
                                 // Replaces the previous page response, which onLoadMore then uses
                                 // for its total page count.
                                 mDoorLockDetialBean = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), DoorLockDetialBean.class);
                                 frashUI();
                             }else {
                                 showCustomToast("没有更多数据了");
                             }                        }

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
     * Sends a DELETE with the entrance id, college id, token and user id. position is the row
     * chosen at confirm time.
     */
    private void deleteDoorLock(String entranceId,int position){
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/entrance/delete";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id", entranceId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();

                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            showCustomToast( "删除成功");
                            // The size check prevents an out-of-range remove if mList has shrunk
                            // since the request was sent.
                            if(mList.size()>position) {
                                mList.remove(position);
                                // A full refresh rebinds every row, so the shown numbers (position
                                // + 1) close the gap left by the removed row.
                                mAdapter.notifyDataSetChanged();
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
                showCustomToast("删除失败");
            }
        });
    }
    /**
     * 启用或者禁用在线开门设置
     */
    private void updateDoorLockEnable(String entranceId,int position,boolean enable){
        // enable + "" sends the flag as the text true or false. Progress is stopped in each
        // success path, after a parse error and on failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/entrance/updateEnabled";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("entranceId", entranceId);
        params.addQueryStringParameter("enabled", enable+"");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();

                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            // The toast text differs by direction: "已设置开启" when enabling, "已设置"
                            // otherwise.
                            if(enable){
                                showCustomToast( "已设置开启");
                            }else{
                                showCustomToast( "已设置");
                            }

                            // Only the local entrance's flag changes, with no refetch. On rebind,
                            // the row's label, colour and button then flip.
                            if(mList.size()>position) {
                                Entrance en = mList.get(position);
                                en.setEnabled(enable);
                                mList.set(position,en);
                                mAdapter.notifyDataSetChanged();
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
                showCustomToast("删除失败");
            }
        });
    }

    /**
     * Rows come from door_lock_set_detial_item, and the row count always equals mList's size.
     */
    class LockAdapter extends RecyclerView.Adapter<LockHolder>{

        @Override
        public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.door_lock_set_detial_item,parent,false);
            LockHolder holder = new LockHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(LockHolder holder, final int position) {
              final Entrance item = mList.get(position);
              if(item != null){
                  // Numbers start at 1, so position 0 shows "1". The name is always the fixed text
                  // "大门".
                  holder.itemno.setText(""+(position+1));
                  holder.itemname.setText("大门");
                  // The button always offers the opposite of the current state. Enabled rows get
                  // green status text and a disable button; disabled rows get red text and an
                  // enable button.
                  if(item.isEnabled()){
                      holder.itemstate.setText("(已启动在线开门)");
                      holder.itemstate.setTextColor(0xff60b348);
                      holder.itemcontroldoor.setText("禁用在线开门");
                      holder.itemcontroldoor.setBackgroundResource(R.drawable.approve_detial_over);
                  }else{
                      holder.itemstate.setText("(已禁用在线开门)");
                      holder.itemstate.setTextColor(0xffe96a5f);
                      holder.itemcontroldoor.setText("启用在线开门");
                      holder.itemcontroldoor.setBackgroundResource(R.drawable.approve_detial_agree);
                  }
                  // Location is the area name followed by "-" and the premises name. With only a
                  // premises name, the text starts with the dash, e.g. "-B1"; with only an area,
                  // no dash appears.
                  String name = "";
                  if(!TextUtils.isEmpty(item.getAreaName())){
                      name += item.getAreaName();
                  }
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    name += "-"+item.getPremisesName();
                }
                // Each field is set even when empty, so a recycled holder does not keep text from
                // a row it showed earlier.
                if(!TextUtils.isEmpty(name)){
                    holder.iteminstalllocation.setText(name);
                }else{
                    holder.iteminstalllocation.setText("");
                }

                if(!TextUtils.isEmpty(item.getName())){
                    holder.itemlockname.setText(item.getName());
                }else{
                    holder.itemlockname.setText("");
                }

                // Concatenating with "" turns the serial into text whatever its type. The fields
                // below are checked for empty and cleared instead.
                holder.itemsn.setText(""+item.getControllerSn());

                if(!TextUtils.isEmpty(item.getControllerIp())){
                    holder.itemip.setText(item.getControllerIp());
                }else{
                    holder.itemip.setText("");
                }
                  if(!TextUtils.isEmpty(item.getGateway())){
                      holder.itemgateway.setText(item.getGateway());
                  }else{
                      holder.itemgateway.setText("");
                  }
                  if(!TextUtils.isEmpty(item.getSubnetMask())){
                      holder.itemsubnetmask.setText(item.getSubnetMask());
                  }else{
                      holder.itemsubnetmask.setText("");
                  }
              }

            // A new listener is set on every bind, replacing the holder's previous one. It
            // captures this bind's item and position and requests the opposite of the item's
            // current flag.
            holder.itemcontroldoor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item != null) {
                        if(item.isEnabled()){
                            updateDoorLockEnable(item.getId(),position,false);
                        }else{
                            updateDoorLockEnable(item.getId(),position,true);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    /**
     * Looks up the row's text views once per holder, so binding does not search the row again.
     */
    class LockHolder extends RecyclerView.ViewHolder{
        TextView itemno,itemname,itemstate,iteminstalllocation,itemlockname,itemsn,itemip,itemgateway,
                itemsubnetmask,itemcontroldoor;
        /**
         * This field hides the inherited itemView and is assigned the same view in the
         * constructor.
         */
        View itemView;

        public LockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemcontroldoor = (TextView)itemView.findViewById(R.id.item_control_door);
            itemsubnetmask = (TextView)itemView.findViewById(R.id.item_subnet_mask);
            itemgateway = (TextView)itemView.findViewById(R.id.item_gateway);
            itemip = (TextView)itemView.findViewById(R.id.item_ip);
            itemsn = (TextView)itemView.findViewById(R.id.item_sn);
            itemlockname = (TextView)itemView.findViewById(R.id.item_lock_name);
            iteminstalllocation = (TextView)itemView.findViewById(R.id.item_install_location);
            itemstate = (TextView)itemView.findViewById(R.id.item_state);
            itemname = (TextView)itemView.findViewById(R.id.item_name);
            itemno = (TextView)itemView.findViewById(R.id.item_no);
        }
    }
}
