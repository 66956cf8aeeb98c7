/*
 * Shows the user's notes in two tabs, one list of received notes and one of sent notes, each with
 * pull-to-refresh, paged loading and swipe-to-delete. onCreate builds the title bar, tabs and
 * lists and registers a broadcast receiver; the first onResume then fetches both lists. getNotes
 * appends each server page to data1 or data2, refreshes the matching adapter and rewrites that
 * tab's label as "(notes with read status 0 / total)". deleteById removes a note on the server and
 * then from the local list, and broadcasts clear and reload the received list. Every request shows
 * the progress indicator first and calls stopProcess in its callbacks.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.PaperAdapter;
import com.brabeno.app.model.Note;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的纸条
 */
public class PaperOfMyActivity extends NormalActivity
        implements View.OnClickListener{

    private TabHost tv;
    /**
     * Label views inside the two tab indicators; their text is rewritten with counts after every
     * load or delete.
     */
    private TextView tabButton1, tabButton2;
    /**
     * Shown under "tab1"; always paired with data1, adapter1 and PaperAdapter.TYPE.RECEIVE.
     */
    private XSwipeMenuListView listView1;
    /**
     * Shown under "tab2"; always paired with data2, adapter2 and PaperAdapter.TYPE.SEND.
     */
    private XSwipeMenuListView listView2;
    private PaperAdapter adapter1, adapter2;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onResume runs, so only the first resume after creation triggers a fetch.
        isOnCreate = true;
        setContentView(R.layout.paper_of_my_layout);
        initTitle();
        initViews();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver();
    }
    
    /**
     * True from onCreate until the first onResume has started the initial fetch. Later resumes,
     * such as returning from the detail screen, do not refetch on their own.
     */
    private boolean isOnCreate;
    @Override
    protected void onResume() {
        super.onResume();
        // On a later resume this branch is skipped; the received list is reloaded only through the
        // receiver's broadcasts or a pull-to-refresh.
        if(isOnCreate) {
            getData();
            isOnCreate = false;
        }
    }
    
    /**
     * Starts two independent requests behind one progress indicator. Both lists are empty at this
     * point, so neither request carries an "id" cursor and each gets its first page. Each callback
     * calls stopProcess when its own request finishes.
     */
    private void getData() {
        showProcess();
        getNotes(PaperAdapter.TYPE.RECEIVE);
        getNotes(PaperAdapter.TYPE.SEND);
    }

    /**
     * Sets up the title bar. The back arrow is shown and the text button is hidden, but both are
     * wired to onClick, which closes the screen.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) this.findViewById(R.id.left_button);
        TextView title = (TextView) this.findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("我的纸条");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18.0f);
        leftButton.setOnClickListener(this);
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16.0f);
        title_lefttext.setTextColor(Color.WHITE);
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }

    /**
     * Backing lists for the two adapters. The code changes them in place and then calls
     * notifyDataSetChanged on the matching adapter, so the list order here is the display order.
     */
    private ArrayList<Note> data1, data2;
    @SuppressWarnings("deprecation")
	private void initViews() {
        // The indicator layout is inflated once per tab, so each tab gets its own label and
        // underline that the tab listener can recolor separately.
        RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
        tabButton1 = (TextView) layout1.findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) layout1.findViewById(R.id.tv_tab_bottom_text);
        // Placeholder label until the first page arrives and getNotes writes the real counts.
        tabButton1.setText("我接收的纸条(0/0)");
        RelativeLayout layout2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
        tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) layout2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("我发出的纸条(0/0)");
        // Tab 2 starts with the unselected look: a transparent underline and white text at alpha
        // 0x80 (128 of 255, about half opacity).
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        
        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab when the TabHost is looked up with findViewById instead
        // of being supplied by a TabActivity.
        tabHost.setup();
        // Each tab's content is the list view itself, so switching tabs shows one list and hides
        // the other.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout1).setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2).setContent(R.id.listView2));
        // The selected tab gets opaque white text and a #fada77 underline. The other tab gets
        // half-transparent text and a transparent underline, matching the initial state set above.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                }
            }
        });
        
        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        
        // Load-more starts disabled on both lists. getNotes turns it on only when a page reports a
        // count of 20 or more.
        listView1.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        
        // Created before the adapters and listeners that capture them.
        data1 = new ArrayList<Note>();
        data2 = new ArrayList<Note>();
        adapter1 = new PaperAdapter(this, data1, PaperAdapter.TYPE.RECEIVE);//接收
        listView1.setAdapter(adapter1);
        adapter2 = new PaperAdapter(this, data2, PaperAdapter.TYPE.SEND);//发出
        listView2.setAdapter(adapter2);
        
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            
            @Override
            public void onRefresh() {
                // A refresh clears the list first, so getNotes finds it empty, sends no cursor and
                // reloads from the first page.
                showProcess();
                data1.clear();
                adapter1.notifyDataSetChanged();
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }
            
            @Override
            public void onLoadMore() {
                // Load-more keeps the current rows, so getNotes sends the last note's id as the
                // cursor and appends the next page.
                showProcess();
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }
        });
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            
            @Override
            public void onRefresh() {
                // Same reset-then-reload sequence as the received list, applied to the sent list.
                showProcess();
                data2.clear();
                adapter2.notifyDataSetChanged();
                getNotes(PaperAdapter.TYPE.SEND);
            }
            
            @Override
            public void onLoadMore() {
                // Pages the sent list from its last note's id.
                showProcess();
                getNotes(PaperAdapter.TYPE.SEND);
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds the same single red delete item for every row; it becomes menu index 0. Its
            // width is 90dp converted to pixels with dp2px.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView1.setMenuCreator(creator);

        // step 2. listener item click event
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe position is used directly as an index into data1. Index 0, the only
                // menu item, deletes the note on the server; the row is removed only after the
                // server confirms.
                Note item = data1.get(position);
                switch (index) {
                    case 0:
                        // delete
                        deleteById(item.getId(), PaperAdapter.TYPE.RECEIVE, position);
                        
                        break;
                }
            }
        });
        
        // step 1. create a MenuCreator
        SwipeMenuCreator creator2 = new SwipeMenuCreator() {

            // Same delete-only menu as the received list, created as a separate creator for the
            // sent list.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView2.setMenuCreator(creator2);

        // step 2. listener item click event
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads the swiped note from data2 and deletes it as a sent note, keyed by this
                // position.
                Note item = data2.get(position);
                switch (index) {
                    case 0:
                        // delete
                        deleteById(item.getId(), PaperAdapter.TYPE.SEND, position);
                        break;
                }
            }
        });
        
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen with the whole received list under "note", the type
                // "receive" and the clicked position minus one. The detail screen is left to pick
                // the note out of the list.
                Intent intent = new Intent(PaperOfMyActivity.this, PaperDetailActivity.class);
                Bundle dataBd = new Bundle();
                dataBd.putSerializable("note", data1);
                intent.putExtras(dataBd);
                intent.putExtra("type", "receive");
                intent.putExtra("position", position-1);
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same hand-off for the sent list, tagged "send".
                Intent intent = new Intent(PaperOfMyActivity.this, PaperDetailActivity.class);
                Bundle dataBd = new Bundle();
                dataBd.putSerializable("note", data2);
                intent.putExtras(dataBd);
                intent.putExtra("type", "send");
                intent.putExtra("position", position-1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the title text both finish the activity; other ids are ignored.
        switch (v.getId()) {
        case R.id.left_button:
        case R.id.title_lefttext:
            finish();
            break;
        }
    }
    
    /**
     * Loads one page of received or sent notes and appends it to the matching list. An empty list
     * sends no "id", so the server returns the first page. A non-empty list sends the last note's
     * id as a cursor: with 20 notes loaded, the id of data1.get(19) is sent. The callback then
     * sets load-more from the reported count, appends the parsed notes, refreshes the adapter and
     * tab label, and always ends the progress and list loading states.
     */
    private void getNotes(final PaperAdapter.TYPE type) {
        RequestParams params = HttpTools.getRequestParams();
        String mySendNoteUrl =null;
        if(type == PaperAdapter.TYPE.RECEIVE) {
            mySendNoteUrl = "http://social.example:8080/api/social/notes/findMyReceivedNotes";
            // The cursor is the id of the last note in the list, so the result depends on the list
            // order being the order the server returned.
            int dataSize = data1.size();
            if (dataSize>0) {
                params.addQueryStringParameter("id", data1.get(dataSize-1).getId());
            }
        }
        else {
            mySendNoteUrl = "http://social.example:8080/api/social/notes/findMySentNotes";
            int dataSize = data2.size();
            if (dataSize>0) {
                params.addQueryStringParameter("id", data2.get(dataSize-1).getId());
            }
        }
        // Every request carries the current user id and token from AppConstants.TOKENINFO.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log(result);
                            JSONObject object = new JSONObject(result);
                            // A response counts as success only when the code is 200 and a "body"
                            // is present. Any other response shows a toast with the code and
                            // message and leaves the lists unchanged.
                            if(object.optInt("code")==200 && object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    // The reported count controls paging. 0 also shows the "no
                                    // more data" toast.
                                    if(body.has("count")) {
                                        int count = body.getInt("count");
                                        if(count==0){
                                            showCustomToast("没有更多数据了");
                                        }
                                        if(type == PaperAdapter.TYPE.RECEIVE) {
                                            // A count below 20 is taken as the last page. For
                                            // example, count 7 disables load-more and count 20
                                            // enables it.
                                            if(count<20) {
                                                listView1.setPullLoadEnable(false);
                                            }
                                            else {
                                                listView1.setPullLoadEnable(true);
                                            }
                                        }
                                        else {
                                            if(count<20) {
                                                listView2.setPullLoadEnable(false);
                                            }
                                            else {
                                                listView2.setPullLoadEnable(true);
                                            }
                                        }
                                    }
                                    // A missing or empty "list" shows the "no more data" toast and
                                    // leaves the list as it was.
                                    if(body.has("list")){
                                    JSONArray obj = body.getJSONArray("list");
                                    // Parses the JSON array into Note objects with JSONBuilder; a
                                    // null result is handled the same as an empty one.
                                    List<Note> data = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Note.class);
                                    if(data!=null&&data.size()!=0){
                                        if(type == PaperAdapter.TYPE.RECEIVE) {
                                            data1.addAll(data);
                                            adapter1.notifyDataSetChanged();
                                            // Counts notes with read status 0 across the whole
                                            // accumulated list, not just the new page. With 5
                                            // notes loaded, 3 of them at status 0, the label ends
                                            // in "(3/5)".
                                            int readCount = 0;
                                            for(int i=0; i < data1.size(); i++) {
                                                if(data1.get(i).getReadStatus()==0) {
                                                    readCount ++;
                                                }
                                            }
                                            tabButton1.setText("我接收的纸条("+readCount+"/"+data1.size()+")");
                                        }
                                        else {
                                            data2.addAll(data);
                                            adapter2.notifyDataSetChanged();
                                            // Same recount for the sent list, written to the
                                            // second tab's label.
                                            int readCount = 0;
                                            for(int i=0; i < data2.size(); i++) {
                                                if(data2.get(i).getReadStatus()==0) {
                                                    readCount ++;
                                                }
                                            }
                                            tabButton2.setText("我发出的纸条("+readCount+"/"+data2.size()+")");
                                        }
                                    }
                                    else {
                                        showCustomToast("没有更多数据了");
                                    }
                                    }
                                    else{
                                        showCustomToast("没有更多数据了");
                                    }
                            }
                            else {
                                showCustomToast(object.optInt("code")+" "+object.optString("message"));
                            }
                            // The list's refresh and load-more states are reset on success, error
                            // code, parse exception and network failure alike, so the list headers
                            // and footers never stay stuck.
                            stopProcess();
                            stopListViewLoadMore(type);
                        } catch (JSONException e) {
                            // A malformed response is logged and otherwise dropped; the lists stay
                            // as they were.
                            stopProcess();
                            stopListViewLoadMore(type);
                            e.printStackTrace();
                        }
                        
                    }
                    
                    @Override
                    public void onFailure(HttpException error,
                            String msg) {
                        // Network failure ends the loading states and shows a failure toast
                        // without touching the lists.
                        stopProcess();
                        stopListViewLoadMore(type);
                        showCustomToast("获取数据失败");
                    }
                });
    }
    
    private void getReplyNotes() {
        RequestParams params = HttpTools.getRequestParams();
        String mySendNoteUrl = "http://social.example:8080/api/social/notes/replyLoveWall";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("loveWallId", "10");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Log.d("info", "dogetMySendNotes**************************"+result);
                            JSONObject object = new JSONObject(result);
                            if(object.optInt("code")==200 && object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    if(body.has("list")){
                                    JSONArray obj = body.getJSONArray("list");
                                    List<Note> data = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Note.class);
                                    if(data!=null&&data.size()!=0){
                                        data1.addAll(data);
                                        adapter1.notifyDataSetChanged();
                                        int readCount = 0;
                                        for(int i=0; i < data1.size(); i++) {
                                            if(data1.get(i).getHadReply()==0) {
                                                readCount ++;
                                            }
                                        }
                                        tabButton1.setText("我接收的纸条("+readCount+"/"+data1.size()+")");
                                    }
                                    else {
                                        showCustomToast("没有更多数据了");
                                    }
                                    }
                            }
                            else {
                                showCustomToast(object.optInt("code")+" "+object.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        
                    }
                    
                    @Override
                    public void onFailure(HttpException error,
                            String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
    
    /**
     * Sends an HTTP DELETE for one note id to the received or sent endpoint, chosen by type. The
     * local row at position is removed only when the server answers code 200. Any other code shows
     * a toast and keeps the row.
     */
    private void deleteById(String id, final PaperAdapter.TYPE type, final int position) {
        showProcess();
        String url =null;
        if(type == PaperAdapter.TYPE.RECEIVE) {
            url = "http://social.example:8080/api/social/notes/deleteMyReceivedNoteById";
        }
        else {
            url = "http://social.example:8080/api/social/notes/deleteMySentNoteById";
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Log.d("info", "dogetMySendNotes**************************"+result);
                            JSONObject object = new JSONObject(result);
                            // Any code other than 200, including a missing code read as 0 by
                            // optInt, is reported and the list stays as it was.
                            if(object.optInt("code")!=200) {
                                showCustomToast(object.optInt("code")+" "+object.optString("message"));
                            }
                            else{
                                if(type == PaperAdapter.TYPE.RECEIVE) {
                                    // Removes by the index captured when the swipe menu was
                                    // clicked, then recounts the status-0 notes so the tab label
                                    // stays in step with the list.
                                    data1.remove(position);
                                    adapter1.notifyDataSetChanged();
                                    int readCount = 0;
                                    for(int i=0; i < data1.size(); i++) {
                                        if(data1.get(i).getReadStatus()==0) {
                                            readCount ++;
                                        }
                                    }
                                    tabButton1.setText("我接收的纸条("+readCount+"/"+data1.size()+")");
                                }
                                else {
                                    // Same removal and label recount for the sent list.
                                    data2.remove(position);
                                    adapter2.notifyDataSetChanged();
                                    int readCount = 0;
                                    for(int i=0; i < data2.size(); i++) {
                                        if(data2.get(i).getReadStatus()==0) {
                                            readCount ++;
                                        }
                                    }
                                    tabButton2.setText("我发出的纸条("+readCount+"/"+data2.size()+")");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // On a parse error the progress is hidden and the row stays.
                            stopProcess();
                            e.printStackTrace();
                        }
                        
                    }
                    
                    @Override
                    public void onFailure(HttpException error,
                            String msg) {
                        // On network failure only the progress indicator is hidden; the row stays
                        // and no toast is shown.
                        stopProcess();
                    }
                });
    }
    
    /**
     * Ends both the refresh and the load-more state of one list, so a single call works whichever
     * gesture started the request.
     */
    private void stopListViewLoadMore(PaperAdapter.TYPE type) {
        if(type == PaperAdapter.TYPE.RECEIVE) {
            listView1.stopLoadMore();
            listView1.stopRefresh();
        }
        else {
            listView2.stopLoadMore();
            listView2.stopRefresh();
        }
    }
    
    /**
     * Listens for two actions, "readNote" and "love_wall_add_black"; both reload the received
     * list.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("readNote");
        filter.addAction("love_wall_add_black");
        registerReceiver(receiver, filter);
    }
    
    /**
     * Both actions clear data1 and fetch the received list again from its first page. Only
     * "readNote" shows the progress indicator first, but getNotes calls stopProcess in either
     * case.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("readNote".equals(action)) {
                Logs.log("收到列表 " + action);
                data1.clear();
                adapter1.notifyDataSetChanged();
                showProcess();
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }
            else if(intent.getAction().equals("love_wall_add_black")){
                data1.clear();
                adapter1.notifyDataSetChanged();
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }
        }
    };
    
    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
