/*
 * Shows the door locks attached to one controller, identified by the serial number in the "SN"
 * extra, with the controller's SN, IP, gateway and mask in a header and one swipeable row per
 * lock. Each onResume fetches the list from the server into entranceList, which LockAdapter reads
 * for every row. Delete and enable-toggle requests then edit that same list in place by row index
 * and refresh the adapter. The "fromAuth" extra switches each row's action button between toggling
 * online door opening and opening the lock's authorizer list.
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
import butterknife.OnClick;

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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockSetDetailBySnActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(com.brabeno.app.R.id.title_name_layout)
    LinearLayout titleNameLayout;
    @Bind(com.brabeno.app.R.id.title_count)
    TextView titleCount;
    @Bind(com.brabeno.app.R.id.lock_list_view)
    SwipeMenuRecyclerView lockListView;
    @Bind(com.brabeno.app.R.id.tv_sn)
    TextView tvSn;
    @Bind(com.brabeno.app.R.id.tv_ip)
    TextView tvIp;
    @Bind(com.brabeno.app.R.id.tv_gateway)
    TextView tvGateway;
    @Bind(com.brabeno.app.R.id.tv_mask)
    TextView tvMask;
    @Bind(com.brabeno.app.R.id.add_door_lock)
    TextView mAddDoorLock;


    /**
     * Backing data for LockAdapter; replaced wholesale on each load and changed by position after
     * a delete or toggle, so its order is the order rows are shown and indexed.
     */
    private List<Entrance> entranceList = new ArrayList<>();
    /**
     * Sent as controllerSn on every list load; must be non-empty before the screen is set up at
     * all.
     */
    private String controllerSN = "";
    private LockAdapter mAdapter;
    /**
     * Read once from the "fromAuth" extra, defaulting to false; onBindViewHolder uses it to choose
     * whether the row button toggles enabling or opens the authorizer list.
     */
    private boolean fromLockAuth = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_door_lock_set_detail_new);
        controllerSN = getIntent().getStringExtra("SN");
        fromLockAuth = getIntent().getBooleanExtra("fromAuth",false);
        // With no serial number there is nothing to query, so the screen shows an error toast and
        // closes; finishing inside onCreate also skips onResume, so no list request runs against
        // unbound views.
        if (!TextUtils.isEmpty(controllerSN)){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first, so changes made in DoorLockEdit or
        // DoorLockAuthList appear when the user comes back.
        getDoorLocksList();

    }

    private void initViews() {
        // Must run before lockListView is configured below; every @Bind field is null until this
        // call.
        ButterKnife.bind(this);
        getResources().getDimensionPixelSize(com.brabeno.app.R.dimen.item_height);
        // 这是滑动菜单的创建者。
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            // Every row gets the same two right-side items, added in this order, so menu index 0
            // is edit and index 1 is delete in the click listener below.
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // 右侧创建：编辑和删除。
                // 右侧添加一个菜单。
                SwipeMenuItem editItem = new SwipeMenuItem(context); // 各种文字和图标属性设置。
                editItem.setText("编辑");
                editItem.setTextSize(18);
                editItem.setTextColor(Color.WHITE);
                editItem.setBackgroundColor(0xFF73D260);
                editItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
                editItem.setWidth(dp2px(90)); // 宽度。
                rightMenu.addMenuItem(editItem);

                // 右侧添加一个菜单。
                SwipeMenuItem stopItem = new SwipeMenuItem(context); // 各种文字和图标属性设置。
                        stopItem.setText("删除");
                        stopItem.setTextSize(18);
                        stopItem.setTextColor(Color.WHITE);
                        stopItem.setBackgroundColor(0xFFFF8B78);
                        stopItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
                        stopItem.setWidth(dp2px(90)); // 宽度。
                        rightMenu.addMenuItem(stopItem);

            }
        };
        lockListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LockAdapter();
        lockListView.addItemDecoration(new SpaceGradeItemDecoration(4));
        lockListView.setSwipeMenuCreator(mSwipeMenuCreator);
        lockListView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // getPosition is the index of the tapped menu item, not the row; the row comes
                // from getAdapterPosition, which indexes entranceList directly because the adapter
                // shows that list in order.
                switch (menuBridge.getPosition()){
                    case 0:
                        // Edit passes the row's Entrance as "childBean"; the add button in
                        // onViewClicked opens the same screen with "type" 1 and no entrance.
                        startActivity(new Intent(context, DoorLockEdit.class)
                                .putExtra("childBean",(Serializable)entranceList.get(menuBridge.getAdapterPosition())));
                        break;
                    case 1:
                        // Deletion waits for confirmation; "确定" is the only entry in the others
                        // array, so the handler acts only on position 0 and ignores every other
                        // position.
                        AlertView mAlertViewExt = new AlertView("操作确认", "是否确认删除该门锁？删除后，所有关联数据将无法恢复！", "取消",
                                new String[]{"确定"},
                                null,
                                context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        Entrance entrance = entranceList.get(menuBridge.getAdapterPosition());
                                        // A row without an id cannot be addressed on the server,
                                        // so nothing is sent for it.
                                        if (entrance != null && !TextUtils.isEmpty(entrance.getId())){
                                            deleteDoorLock(entrance.getId(),menuBridge.getAdapterPosition());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        mAlertViewExt.show();

                        break;
                }
                // Runs for both menu items immediately, before any dialog is answered, so the
                // swiped row closes at once.
                menuBridge.closeMenu(); // 关闭被点击的菜单。
            }
        });
        lockListView.setAdapter(mAdapter);


    }
    // 获取门锁
    private void getDoorLocksList() {
        // The progress indicator started here is stopped on every exit of both callbacks,
        // including a non-200 code and a JSON parse error.
        showProcess();
        String mySendNoteUrl = "http://portal.example:8080/api/app/entrance/getBySn";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("controllerSn", controllerSN);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success; any other code leaves the list and
                            // header unchanged and shows no message.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")){
                                    JSONArray body = object.getJSONArray("body");
                                    List<Entrance> datalist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Entrance.class);
                                    // Clearing before the size check means an empty body also
                                    // empties the rows once the adapter is notified.
                                    entranceList.clear();
                                    if (datalist != null && datalist.size() > 0) {
                                        // For example, three returned entrances give a title count
                                        // of "(3)".
                                        titleCount.setText("("+datalist.size()+")");
                                        // The request is filtered by one controller serial, so the
                                        // first entry alone fills the controller fields in the
                                        // header.
                                        Entrance en = datalist.get(0);
                                        tvSn.setText(""+en.getControllerSn());
                                        // Empty values are written as "" rather than skipped, so
                                        // text from an earlier load does not linger.
                                        if (!TextUtils.isEmpty(en.getControllerIp())) {
                                            tvIp.setText(en.getControllerIp());
                                        }else {
                                            tvIp.setText("");
                                        }
                                        if (!TextUtils.isEmpty(en.getGateway())) {
                                            tvGateway.setText(en.getGateway());
                                        }else {
                                            tvGateway.setText("");
                                        }
                                        if (!TextUtils.isEmpty(en.getSubnetMask())) {
                                            tvMask.setText(en.getSubnetMask());
                                        }else {
                                            tvMask.setText("");
                                        }
                                        entranceList.addAll(datalist);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }else {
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
    // 删除门锁
    private void deleteDoorLock(String entranceId,final int position) {
        // position is the row index taken when the dialog was confirmed; it is checked against the
        // list size when the reply arrives, since a reload in between can shorten the list.
        showProcess();
        String mySendNoteUrl = "http://portal.example:8080/api/app/entrance/delete";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("id",entranceId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // With 3 rows, position 2 removes the last row; position 3 is out
                                // of range and is skipped, leaving the list as loaded.
                                if (entranceList.size() > position){
                                    entranceList.remove(position);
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("删除失败");
                    }
                });
    }
    //设置启用在线开门
    private void updateDoorLockEnable(String entranceId,final int position,final boolean enable) {
        // Sends the wanted state and, on code 200, writes it into the local entry, so the row's
        // label and button flip without a reload.
        showProcess();
        String mySendNoteUrl = "http://portal.example:8080/api/app/entrance/updateEnabled";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("entranceId",entranceId);
        // String concatenation turns the flag into "true" or "false" for the query string.
        params.addQueryStringParameter("enabled",""+enable);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (enable){
                                    showCustomToast("已设置开启");
                                }else {
                                    showCustomToast("已设置");
                                }
                                if (entranceList.size() > position){
                                    Entrance en = entranceList.get(position);
                                    en.setEnabled(enable);
                                    entranceList.set(position,en);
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("设置失败");
                    }
                });
    }
    /**
     * Renders entranceList; its count and content always come straight from the activity's list,
     * so every change to that list must be followed by notifyDataSetChanged.
     */
    class LockAdapter extends RecyclerView.Adapter<LockHolder> {
        @Override
        public LockHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.door_lock_set_detial_item_new, parent, false);
            LockHolder holder = new LockHolder(view);
            return holder;
        }
        @Override
        public void onBindViewHolder(LockHolder holder,final int position) {
            final   Entrance item = entranceList.get(position);
            if (item != null){
                // Numbering is 1-based: row 0 shows "1".
                holder.itemno.setText(""+(position+1));
                String name = "";
                // Area "A" and premises "B" give "A-B"; only premises "B" gives "-B"; neither
                // gives an empty label.
                if (!TextUtils.isEmpty(item.getAreaName())){
                    name = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())){
                    name = name + "-" + item.getPremisesName();
                }
                if (!TextUtils.isEmpty(name)){
                    holder.iteminstalllocation.setText(name);
                }else {
                    holder.iteminstalllocation.setText("");
                }
                if (!TextUtils.isEmpty(item.getName())){
                    holder.itemlockname.setText(item.getName());
                }else {
                    holder.itemlockname.setText("");
                }
            }
            // In authorization mode the button always shows the authorizer count and opens
            // DoorLockAuthList for this entrance; the status line still reflects isEnabled.
            if (fromLockAuth){
                if (item.isEnabled()){
                    holder.itemstate.setText("(已启动在线开门)");
                    holder.itemstate.setTextColor(0xff60b348);
                }else {
                    holder.itemstate.setText("(已禁用在线开门)");
                    holder.itemstate.setTextColor(0xffe96a5f);
                }
                holder.itemcontroldoor.setBackgroundResource(com.brabeno.app.R.drawable.approve_detial_agree);
                holder.itemcontroldoor.setText("授权人("+item.getMemberCount()+")");
                holder.itemcontroldoor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null){
                            startActivity(new Intent(context,DoorLockAuthList.class)
                                    .putExtra("item",item));
                        }
                    }
                });
            }else{
                // Otherwise the button offers the opposite of the current state, with the status
                // text and its colour set to match.
                if (item.isEnabled()){
                    holder.itemstate.setText("(已启动在线开门)");
                    holder.itemstate.setTextColor(0xff60b348);
                    holder.itemcontroldoor.setText("禁用在线开门");
                    holder.itemcontroldoor.setBackgroundResource(com.brabeno.app.R.drawable.approve_detial_over);
                }else {
                    holder.itemstate.setText("(已禁用在线开门)");
                    holder.itemstate.setTextColor(0xffe96a5f);
                    holder.itemcontroldoor.setText("启用在线开门");
                    holder.itemcontroldoor.setBackgroundResource(com.brabeno.app.R.drawable.approve_detial_agree);
                }
                holder.itemcontroldoor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests the inverse of the state read at click time; position is the
                        // row bound here, used on success to update the same list slot.
                        if (item != null){
                            if (item.isEnabled()){
                                updateDoorLockEnable(item.getId(),position,false);
                            }else {
                                updateDoorLockEnable(item.getId(),position,true);
                            }
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return entranceList.size();
        }

    }
    /**
     * Looks up the five row views once per inflated item, so onBindViewHolder can reuse them when
     * rows are recycled.
     */
    class LockHolder extends RecyclerView.ViewHolder {
        View itemView;

        TextView itemcontroldoor ;
        TextView itemlockname ;
        TextView iteminstalllocation ;
        TextView itemstate ;
        TextView itemno ;
        public LockHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemcontroldoor = (TextView)itemView.findViewById(com.brabeno.app.R.id.item_control_door);
            this.itemlockname = (TextView)itemView.findViewById(com.brabeno.app.R.id.item_lock_name);
            this.iteminstalllocation = (TextView)itemView.findViewById(com.brabeno.app.R.id.item_install_location);
            this.itemstate = (TextView)itemView.findViewById(com.brabeno.app.R.id.item_state);
            this.itemno = (TextView)itemView.findViewById(com.brabeno.app.R.id.item_no);
        }
    }

    /**
     * Back closes the screen; add opens DoorLockEdit with "type" 1, unlike the swipe edit, which
     * passes an existing entrance.
     */
    @OnClick({R.id.left_button, com.brabeno.app.R.id.add_door_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case com.brabeno.app.R.id.add_door_lock:
                startActivity(new Intent(context, DoorLockEdit.class).putExtra("type",1));
                break;
        }
    }
}
