/*
 * Shows a college's organization units from the server and lets the user filter them and switch
 * each unit's service status. On the first resume it wires the title bar and list. getReceivePlans
 * then loads the flat unit list into dataAll, and getDataByType derives every displayed subset
 * from it as a tree linked by id and parentId. The displayed list data1 is rebuilt in place after
 * each load, each choice in the bottom filter popup and each pick in the two cascading unit
 * drop-downs. A row action either sends a PUT that changes a unit's service flag and patches the
 * in-memory objects, or opens a manager screen whose ADD_BACK result triggers a reload.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReceiveUnitSetAdapter;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveUnitSetActivity extends NormalActivity implements View.OnClickListener
{
    public static final int READ_RECEIVE = 101;
    
    /**
     * Request code used when opening the manager screen for a row; onActivityResult reloads only
     * when this code comes back together with ADD_BACK.
     */
    public static final int ADD = 102;
    
    /**
     * Result code the manager screen is expected to return when its changes should make this
     * screen reload.
     */
    public static final int ADD_BACK = 103;
    
    private static final String TAG = "PopupWindowActivity";
    
    private ImageButton right_button;
    
    private TextView first_unit, second_unit, title;
    
    private ImageView first_unit_arrow, second_unit_arrow;
    
    private View layout, layout2;
    
    private ListView menulist2;
    
    private XSwipeMenuListView listView1;
    
    /**
     * Flat, unfiltered list of units from the last successful load; getDataByType reads only this
     * list, so every filter and tree view is derived from it.
     */
    private ArrayList<Organization> dataAll;
    
    /**
     * Rows currently shown by adapter1; it is always refilled in place with clear and addAll
     * followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<Organization> data1;
    
    private ReceiveUnitSetAdapter adapter1;
    
    /**
     * state is 1 after showPopWindow opens the bottom menu and 0 after that method closes it
     * again; state2 is only ever set to 1.
     */
    private int state, state2;
    
    /**
     * pop is the bottom filter menu and pop2 the drop-down for the two unit selectors; both are
     * rebuilt on every open.
     */
    private PopupWindow pop, pop2;
    /**
     * Set in onCreate and cleared after the first onResume, so views are wired and data loaded
     * once rather than on every return to the screen.
     */
    private boolean isOnCreate = false;
    /**
     * Rows of the current unit drop-down, each map holding the display name under "menuItemName"
     * and the unit id under "key"; shared by showPopWindow2 and its item-click listener.
     */
    private List<HashMap<String,String>> list2 = new ArrayList<HashMap<String,String>>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.recei_selet_member_layout);
      isOnCreate= true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from ReceiveManagerSetActivity also runs onResume; the flag stops that from
        // rewiring listeners and refetching, which leaves reloads to onActivityResult.
        if(isOnCreate){
            initTitle();
            initViews();
            getData();
            isOnCreate=false;
        }
    }
    
    
    private void getData() {
        // The progress indicator is closed by stopProcess in both callbacks of getReceivePlans.
        showProcess();
        getReceivePlans();
    }
    
    
    private void initTitle() {
        ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
        right_button = (ImageButton)findViewById(R.id.right_button);
        title = (TextView)findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        right_button.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("受理单位设置");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        
        TextView title_lefttext = (TextView)findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        
        title_lefttext.setVisibility(View.GONE);
        
        leftButton.setOnClickListener(this);
        title_lefttext.setOnClickListener(this);
        
        right_button.setOnClickListener(this);
        
        // Optional subtitle passed by the caller; a missing extra shows an empty string instead of
        // null.
        String title2 = getIntent().getStringExtra("title");
        TextView tv_title2 = (TextView)findViewById(R.id.tv_title2);
        tv_title2.setText(null == title2 ? "" : title2);
        tv_title2.setTextSize(10);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
    }
    
    private void initViews() {
        
        first_unit = (TextView)findViewById(R.id.first_unit);
        first_unit.setOnClickListener(this);
        first_unit_arrow = (ImageView)findViewById(R.id.first_unit_arrow);
        first_unit_arrow.setOnClickListener(this);
        second_unit = (TextView)findViewById(R.id.second_unit);
        second_unit.setOnClickListener(this);
        second_unit_arrow = (ImageView)findViewById(R.id.second_unit_arrow);
        second_unit_arrow.setOnClickListener(this);
        
        listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);
        // Only pull-to-refresh is offered, and both listener methods refetch the whole list, since
        // the request carries no paging parameters.
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        data1 = new ArrayList<Organization>();
        dataAll = new ArrayList<Organization>();
        // The row callback passes a type: 0 toggles the unit's service flag on the server, and any
        // other value opens the manager screen for that unit.
        adapter1 = new ReceiveUnitSetAdapter(ReceiveUnitSetActivity.this, data1, new ReceiveUnitSetAdapter.OnClickLisener(){

                    @Override
                    public void onClick(Organization item,int type) {
                        if (type == 0){
                            // Sends the inverse of the current flag, e.g. a unit whose
                            // isServiceOrg() is true is sent isService=false.
                            changeState(item.getId(),!item.isServiceOrg());
                        }else {
                            Intent i  = new Intent(ReceiveUnitSetActivity.this,ReceiveManagerSetActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("item", item);
                            i.putExtras(bundle);
                            // Started for a result so that onActivityResult can reload the tree
                            // once the manager screen closes with ADD_BACK.
                            startActivityForResult(i, ADD);
                        }
                    }
                });
        listView1.setAdapter(adapter1);
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener()
        {
            
            @Override
            public void onRefresh() {
                showProcess();
                getReceivePlans();
            }
            
            @Override
            public void onLoadMore() {
                showProcess();
                getReceivePlans();
            }
        });
        
        // listview 左滑菜单
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator()
        {
            
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // The width is given in dp and converted to pixels by dp2px.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            } 
        };
        listView1.setMenuCreator(creator);
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener()
        {
            
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            	Organization organization = data1.get(position);
            }
        });
        
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
        
    }
    
    @Override
    public void onClick(View v) {
        List<Organization> selectData;
        switch (v.getId())
        {
            case R.id.left_button:
                this.finish();
                break;
            case R.id.right_button:
                showPopWindow();
                break;
            case R.id.title_lefttext:
                this.finish();
                break;
            // The first selector lists units whose parentId is "0", the roots of the tree.
            case R.id.first_unit:
                showPopWindow2(first_unit,0,"0");
                break;
            case R.id.first_unit_arrow:
                showPopWindow2(first_unit,0,"0");
                break;
                
            case R.id.second_unit:
                // The second selector lists children of the unit last picked in the first
                // selector, read back from the tag that showPopWindow2 stores; before any pick the
                // tag is null and getDataByType returns an empty list.
                showPopWindow2(second_unit,1,(String) first_unit.getTag());
                break;
            case R.id.second_unit_arrow:
                showPopWindow2(second_unit,1,(String) first_unit.getTag());
                break;
            case R.id.cancel_bt:
            	pop.dismiss();
                break;
            // In each filter case the chosen subset replaces data1 and the bottom popup closes;
            // its dismiss listener restores the window alpha.
            case R.id.all:// 展示全部数据
                // Shows dataAll flat, in server order, without the tree ordering that the initial
                // load applies.
                selectData = dataAll;
                data1.clear();
                data1.addAll(selectData);
                adapter1.notifyDataSetChanged();
                pop.dismiss();
                break;
            case R.id.accept_unit:// 已接受学院
            	// Units flagged as service organizations.
            	selectData = getDataByType(2,"");
                data1.clear();
                data1.addAll(selectData);
                adapter1.notifyDataSetChanged();
                pop.dismiss();
                break;
            case R.id.unaccept_unit:// 未接受学院
            	// Non-service units, each preceded by its ancestor chain so the hierarchy stays
            	// readable; ancestors shared by several units appear once.
            	selectData = getDataByType(3,"");
                data1.clear();
                data1.addAll(selectData);
                adapter1.notifyDataSetChanged();
                pop.dismiss();
                break;
            case R.id.accept_man:// 可派计划管理员
            	// Units with no admin employee id or with an accept count of zero.
            	selectData = getDataByType(4,"");
                data1.clear();
                data1.addAll(selectData);
                adapter1.notifyDataSetChanged();
                pop.dismiss();
                break;
        }
    }
    
    private void pickDate(int id) {
        // Writes the chosen day into the TextView with this id as year-MM-dd; a month or day below
        // 10 gets a leading zero, so month 3 and day 12 become "03" and "12".
        final TextView tv = (TextView)findViewById(id);

        dialog = new MyCalendarDialog(ReceiveUnitSetActivity.this, "选择日期", new OnChooseListener() {

                    @Override
                    public void onDaySelecte(int day, int month, int year, String week) {
                        Log.i("xpf", " dialog=" + dialog);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        String monStr = "";
                        if (month < 10) {
                            monStr = "0" + month;
                        } else {
                            monStr = month + "";
                        }
                        String dayStr = "";
                        if (day < 10) {
                            dayStr = "0" + day;
                        } else {
                            dayStr = day + "";
                        }
                        tv.setText(year + "-" + monStr + "-" + dayStr);
                    }
                });
        dialog.show();
    }
    
    private void getReceivePlans() {
        // Fetches every service organization of the user's college as one flat list; type "0" and
        // hasParent "true" are always sent as fixed values.
        String mySendNoteUrl = "http://server.example:8080/api/app/orgMember/getServiceOrganization";
        RequestParams params = HttpTools.getRequestParams();
        // Both ids come from global session objects in AppConstants, which must be filled before
        // this screen opens.
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("hasParent", "true");
        HttpUtils http = HttpTools.getHttpUtils();

        Logs.log(params);
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("获取服务监督机构设置信息 列表**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as success; any other code is shown as a toast
                            // with the server message.
                            if (null != object && object.has("code") && object.optInt("code") == 200) {
                                    if (object.has("body")) {
                                        JSONObject obj = object.getJSONObject("body");
                                        // JSONBuilder maps the body onto ServiceOrganization; a
                                        // null result is reported as having no more data and
                                        // leaves both lists untouched.
                                        ServiceOrganization data = JSONBuilder.getBuilder().jsonToObject(obj.toString(),
                                                ServiceOrganization.class);
                                        if (data == null) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                        	dataAll.clear();
                                        	// A null list still clears dataAll, so the screen then
                                        	// shows no rows.
                                        	if (data.getList()!=null){
                                        		dataAll.addAll(data.getList());
                                        	}
                                            data1.clear();
                                            // Rebuilds the display as a tree from root id "0":
                                            // each top-level unit is followed by all its
                                            // descendants, and its memberCount is set to that
                                            // descendant count.
                                            data1.addAll(getDataByType(6,"0"));
                                            adapter1.notifyDataSetChanged();
                                            listView1.setPullLoadEnable(false); // 数据加载完成,不显示加载更多
                                            if (title != null){
                                            	// With getNotAcceptCount() of 3 the string is 12
                                            	// characters long; the first 6, the fixed heading,
                                            	// get a 35px span and the remaining 6 get 22px.
                                            	String str = "受理单位设置(已选"+data.getNotAcceptCount()+"个)";
                                            	Spannable WordtoSpan = new SpannableString(str);
                                            	// End index 6 matches the length of the fixed
                                            	// heading before the parenthesis.
                                            	WordtoSpan.setSpan(new AbsoluteSizeSpan(35), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            	WordtoSpan.setSpan(new AbsoluteSizeSpan(22), 6, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            	title.setText(WordtoSpan);
                                            }
                                        }
                                    }
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                            // Runs after both success and non-200 codes, closing the progress
                            // dialog and both list indicators.
                            stopProcess();
                            stopListViewLoadMore(0);
                        }
                        catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore(0);
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        
                        stopProcess();
                        // A network failure closes the progress dialog and shows a generic toast.
                        showCustomToast("获取数据失败");
                    }
                });
    }
    
    
    
    
    /**
     * Deletes one received arrangement on the server and, on code 200, removes the row at position
     * from data1; if id or groupId is empty only a toast is shown.
     */
    private void deleteReceiveById(final String id, String groupId,final int position) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(groupId)) {
            showCustomToast("id不能为空");
        } else {
            
            showProcess();
            String url = null;
            // The id goes into the path; the user, token and group ids go into the query string.
            url = "http://server.example:8080/api/social/group/works/arrangements/received/" + id;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupId", groupId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, url, params,new RequestCallBack<Object>() {
                        
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                Logs.log("do" + "getMySendNotes" + "**************************" + result);
                                JSONObject object = new JSONObject(result);
                                if (null != object && object.has("code")) {
                                    if (object.optInt("code") == 200) {
                                    	// position must still index the same row in data1; only
                                    	// the displayed list changes, so dataAll keeps the entry
                                    	// until the next reload.
                                    	data1.remove(position);
                                    	adapter1.notifyDataSetChanged();
                                    }else{
                                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                    }
                                }
                                stopProcess();
                            }
                            catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }
                        
                        @Override
                        public void onFailure(HttpException e, String msg) {
                            
                            showCustomToast("数据异常，请稍后重试.");
                            stopProcess();
                        }
                    });
        }
    }
    
    //更改状态
    private void changeState(final String orgId,final boolean isOpen){
        // Sends a unit's new service flag with PUT and, on code 200, applies it locally without
        // refetching the list.
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String url = "http://server.example:8080/api/app/orgMember/setServiceOrganizationOpenStatus";
        if (orgId == null) {
            showCustomToast("id不能为空");
        }else{
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("orgId", orgId);
            // The boolean is sent as the string "true" or "false".
            params.addQueryStringParameter("isService", "" + isOpen);
            Logs.log(params);
            http.send(HttpRequest.HttpMethod.PUT, url, params,new RequestCallBack<String>(){
                
                @Override
                public void onStart() {
                }
                
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }
                
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {
                    Log.i("xpf", "关闭重复签到功能**************************" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        // The status may be nested under "exceptionInfo"; when present, that inner
                        // object is read instead of the top level.
                        if (obj != null && obj.has("exceptionInfo")) {
                            obj = obj.getJSONObject("exceptionInfo");
                        }
                        if (obj != null && obj.has("code")) {
                            if (obj.getInt("code") == 200) {
                            	// data1 holds the same Organization objects that dataAll
                            	// references, so setting the flag here also updates what later
                            	// filters read.
                            	for (Organization v : data1){
                            		if (v.getId().equals(orgId)){
                            			v.setServiceOrg(isOpen);
                            		}
                            	}
                            	adapter1.notifyDataSetChanged();
                            } else {
                                // A non-200 code shows the code and message when a message is
                                // present, otherwise a generic toast.
                                if (obj.has("message")) {
                                	showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                	showCustomToast("发送失败，稍后请重试");
                                }
                            }
                        }
                        else {
                        	// Reached when neither level carries a code field.
                        	showCustomToast("读取失败，稍后请重试");
                        }
                    }
                    catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    stopProcess();
                }
                
                @Override
                public void onFailure(HttpException error, String msg) {
                	showCustomToast("发送失败，稍后请重试");
                    stopProcess();
                }
            });
        }
        
    }
    
    
    
    private void stopListViewLoadMore(int type) {
        // Ends both the load-more and pull-to-refresh animations.
        listView1.stopLoadMore();
        listView1.stopRefresh();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the manager screen with ADD_BACK reloads; any other result, including
        // a back press, leaves the list as it is.
        if (requestCode == ADD && resultCode == ADD_BACK){
            getData();
        }
    }
    
    private void showPopWindow() {
        // A second tap on the title button closes the popup while it is showing; otherwise a fresh
        // popup is inflated and shown.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        }
        else {
            layout = getLayoutInflater().inflate(R.layout.receive_set_popwindow_layout, null, true);
            TextView cancel_bt = (TextView)layout.findViewById(R.id.cancel_bt);
            TextView all = (TextView)layout.findViewById(R.id.all);
            TextView accept_unit = (TextView)layout.findViewById(R.id.accept_unit);
            TextView unaccept_unit = (TextView)layout.findViewById(R.id.unaccept_unit);
            TextView accept_man = (TextView)layout.findViewById(R.id.accept_man);
            
            
            pop = new PopupWindow(this);
            
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable to handle outside touches and the back key
            // on older platform releases.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(false);
            pop.setFocusable(true);
            // listView1 only supplies the window to attach to; the menu sits at the bottom of the
            // screen.
            pop.showAtLocation(listView1, Gravity.BOTTOM, 0, 0);
            state = 1;
            // Dims the activity while the menu is open; the dismiss listener below sets alpha back
            // to 1 however the popup closes.
            backgroundAlpha(0.5f);
            pop.setTouchInterceptor(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // An outside touch closes the menu and is consumed, so it does not reach the
                    // views underneath.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // All five menu entries send their clicks to this activity's onClick, which matches
            // them by view id.
            cancel_bt.setOnClickListener(this);

            all.setOnClickListener(this);
            accept_unit.setOnClickListener(this);
            unaccept_unit.setOnClickListener(this);
            accept_man.setOnClickListener(this);
            
            pop.setOnDismissListener(new poponDismissListener(new OncloseListner() {// 在dismiss中恢复透明度
                
                @Override
                public void onClosed() {
                    backgroundAlpha(1f);
                }
            }));
        }
    }
    
    public void backgroundAlpha(float bgAlpha) {
        // Changes the opacity of the whole activity window: 0.5 while a popup is up, 1 to restore
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
    
    /**
     * Opens the drop-down for one of the two unit selectors: type 0 for the first and 1 for the
     * second, with parentId choosing whose children are listed.
     */
    private void showPopWindow2(final TextView view,final int type,String parentId) {
        
        // Highlights the selector being opened; the dismiss listener below reverses this.
        if (type == 0){
            first_unit_arrow.setImageResource(R.drawable.open_spinner);
            first_unit.setTextColor(Color.parseColor("#589be2"));
        }else if (type == 1){
            second_unit_arrow.setImageResource(R.drawable.open_spinner);
            second_unit.setTextColor(Color.parseColor("#589be2"));
        }
        
        // list2 is reused on every opening, so it is emptied before being filled with the name and
        // id of each child of parentId.
        list2.clear();
        List<Organization> selectData = getDataByType(type,parentId); 
        for (Organization item : selectData) {
            HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", item.getName());
            map1.put("key", item.getId());
            list2.add(map1);
        }
        
        layout2 = LayoutInflater.from(ReceiveUnitSetActivity.this).inflate(R.layout.receive_unit_pop_window_layout, null, true);
        menulist2 = (ListView)layout2.findViewById(R.id.menulist);
        // The adapter is built on list2 itself, so the click listener's lookup by position matches
        // the rows shown.
        DataAdapter cityAdapter = new DataAdapter(ReceiveUnitSetActivity.this, R.layout.list_item_popupwindow,
                list2);
        menulist2.setAdapter(cityAdapter);
        pop2 = new PopupWindow(this);
        
        pop2.setContentView(layout2);
        pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.update();
        pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop2.setTouchable(true);
        pop2.setOutsideTouchable(true);
        pop2.setFocusable(true);
        // Drops down under the selector header row rather than under the tapped view.
        pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
        state2 = 1;
        pop2.setTouchInterceptor(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop2.dismiss();
                    return true;
                }
                return false;
            }
        });
        menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                HashMap<String, String> map = list2.get(position);
                String key = map.get("key");
                String val = map.get("menuItemName");
                view.setText(val);
                view.setTag(key);
                // Both types filter by parentId, so picking unit X shows X's direct children in
                // the main list; the tag set above feeds the second selector.
                List<Organization> selectData = getDataByType(type,key); 
                data1.clear();
                data1.addAll(selectData);
                adapter1.notifyDataSetChanged();
                
                pop2.dismiss();
            }
        });
        pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {
            
            @Override
            public void onClosed() {
                if (type == 0){
                    first_unit_arrow.setImageResource(R.drawable.close_spinner);
                    first_unit.setTextColor(Color.parseColor("#333333"));
                }else if (type == 1){
                    second_unit_arrow.setImageResource(R.drawable.close_spinner);
                    second_unit.setTextColor(Color.parseColor("#333333"));
                }
            }
        }));
    }
    /**
     * Draws list2 rows; each call inflates a new row into a fresh LinearLayout instead of reusing
     * convertView.
     */
    @SuppressWarnings("rawtypes")
    class DataAdapter extends ArrayAdapter
    {
        
        private int resourceId;
        
        private List<HashMap<String,String>> items;
        
        @SuppressWarnings("unchecked")
        public DataAdapter(Context context, int textViewResourceId, List<HashMap<String,String>> items) {
            super(context, textViewResourceId, items);
            this.resourceId = textViewResourceId;
            this.items = items;
            
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HashMap<String,String> map = items.get(position);
            LinearLayout userListItem;
            
            userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater)getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);
            TextView typeText;
            
            typeText = (TextView)userListItem.findViewById(R.id.text1);
            String id = map.get("key");
            String content = map.get("menuItemName");
            typeText.setText(content);
            // The unit id rides on the text view's tag; the item listener reads ids from list2
            // instead.
            typeText.setTag(id);
            return userListItem;
        }
        
    }
    
    /**
     * Forwards PopupWindow's dismiss callback to an OncloseListner so each popup can restore its
     * own UI state when it closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener
    {
        OncloseListner oncloseListner;
        
        public poponDismissListener(OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }
        
        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }
    }
    
    public interface OncloseListner
    {
        /**
         * Called once for each popup dismissal.
         */
        void onClosed();
    }
    
    /**
     * Derives a subset of dataAll for a given mode, keeping dataAll's order; the local list
     * shadows the field data1, so the field is untouched and callers copy the result in
     * themselves.
     */
    private List <Organization> getDataByType(int type,String parentId){
    	List <Organization> data1 = new ArrayList<Organization>();
    	if (dataAll != null) {
            for (Organization item : dataAll) {
            	switch(type){
            		// Modes 0 and 1 behave the same and return the direct children of parentId; a
            		// null parentId yields nothing.
            		case 0:	// 获取上级根据 parentId
            			if (parentId != null && item.getParentId().equals(parentId)){
            				data1.add(item);
            			}
            			break;
            		case 1:		//获取下级根据  parentId
            			if (parentId != null && item.getParentId().equals(parentId)){
            				data1.add(item);
            			}
            			break;
            		case 2:
            			if (item.isServiceOrg()){
            				data1.add(item);
            			}
            			break;
            		case 3:
            			if (!item.isServiceOrg()){
            				// Mode 5 returns the ancestor chain root-first, so a unit C under B
            				// under A is preceded by A and then B.
            				for (Organization p : getDataByType(5,item.getParentId())){
            					if (!data1.contains(p)) data1.add(p);
            				}
                			// contains relies on Organization's equals to skip entries already
                			// added.
                			if (!data1.contains(item)) data1.add(item);
            			}
            			break;
            		case 4:
            			if (TextUtils.isEmpty(item.getAdminEmployeeId()) || item.getAcceptCount() == 0){
            				data1.add(item);
            			}
            			break;
            		case 5:
            			// Finds the unit whose id is parentId and puts its own ancestors first;
            			// the chain ends when no unit has the requested id. E.g. (5,"B") finds B
            			// and recurses on "A", which finds A and recurses on "0", which returns an
            			// empty list; the result is [A, B].
            			if (!TextUtils.isEmpty(parentId) && item.getId().equals(parentId) ){
            				// The recursive lookup runs once to test for a non-empty result and
            				// again to add it.
            				if (getDataByType(5,item.getParentId()).size() > 0){
                				data1.addAll(getDataByType(5,item.getParentId()));
                			}
                			data1.add(item);
            			}
            			break;
            		case 6:
            			// Direct children of parentId, each followed by its whole subtree, with
            			// memberCount set to the subtree size. E.g. root R with children S and T,
            			// and U under S: mode 6 on "0" gives R (count 3), S, U, T, provided
            			// dataAll lists S before T.
            			if (!TextUtils.isEmpty(parentId) && item.getParentId().equals(parentId) ){
            				if (getDataByType(7,item.getId()).size() > 0){
            					item.setMemberCount(getDataByType(7,item.getId()).size());
            					data1.add(item);
                				data1.addAll(getDataByType(7,item.getId()));
                			}else {
                				item.setMemberCount(0);
                				data1.add(item);
                			}
            			}
            			break;
            		case 7:
            			// Pre-order walk: each child is added before its own descendants, in
            			// dataAll order.
            			if (!TextUtils.isEmpty(parentId) && item.getParentId().equals(parentId) ){
            				data1.add(item);
            				if (getDataByType(7,item.getId()).size() > 0){
                				data1.addAll(getDataByType(7,item.getId()));
                			}	
            			}
            			break;
            	}
            }
    	}
    	return data1;
    }
}
