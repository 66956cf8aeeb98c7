/*
 * Shows a school dictionary: a list of entries filtered by college, search text, entry type and a
 * letter index picked from a horizontal strip in the list header. On the first resume after
 * creation it reads the college from the launching intent, builds the title and views, then loads
 * the type list and the per-letter counts. Each non-empty count reply picks the current letter and
 * fetches the first page of entries for it. Entry fetches share the isRefresh and isLoadMore flags
 * with pull-to-refresh and load-more, and the fetch's callbacks clear them. Two popups offer a
 * type filter and a menu of favourites, add, uploads and review screens, and an EventBus string
 * event triggers a refresh.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AuthCountVo;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.IndexVo;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*学校字典主页*/
public class DicMainActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    private EditText search_edit;
    private XSwipeMenuListView listView;
    /**
     * Entries shown in the list and read directly by Adapter; a fetch replaces them unless a
     * load-more is in flight, in which case it appends to them.
     */
    private ArrayList<Dictionary> data;
    /**
     * Type filter popup, built again each time it opens; state is 1 while it is treated as open.
     */
    private PopupWindow pop;
    private String scName = "";
    private String searchKey = "";
    /**
     * Defaults to the global index college; onResume overwrites it from the intent or falls back
     * to this same value.
     */
    private String scId = AppConstants.indexCollegeId;
    private Adapter adapter;
    /**
     * True while a pull-to-refresh waits for an entry reply, so repeated pulls only stop the
     * indicator.
     */
    private boolean isRefresh = false;
    /**
     * True while a load-more waits for a reply; the reply appends to data instead of replacing it.
     */
    private boolean isLoadMore = false;
    private View layout,layout2;
    /**
     * Set to 1 after the matching popup is shown and back to 0 when a second tap closes it, so the
     * trigger buttons toggle.
     */
    private int state,state2;
    /**
     * Rows of the type popup: row 0 is the "all" entry, then one row per typeData item in order.
     */
    private List<Map<String, String>> list;//类型
    private View view;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter imageAdapter;
    /**
     * Letter index entries (letter plus count) for the header strip; RecyclerViewAdapter holds
     * this same list object, so it is cleared and refilled in place.
     */
    private List<IndexVo> photoData;
    /**
     * List position picked in the type popup, not a type value: 0 sends no type filter, and
     * picking the second row (the first typeData item) sends type=1.
     */
    private int currunType = 0;//当前选中的类型下标
    private ArrayList<ConfigDetail> typeData;
    /**
     * Position in photoData of the highlighted letter; reset to 0 when a new count reply is
     * shorter than this position.
     */
    private int currentIndex=0;//当前选中字母下标
    private ImageButton right_button;
    private PopupWindow pop2;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is deferred to onResume; this flag makes it run only on the first resume after
        // creation.
        isOnCreate = true;

        list =new ArrayList<>();
        setContentView(R.layout.dic_main);

        // Registers for onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }



    /**
     * EventBus delivers String events here on the main thread; only the exact text
     * "REFRESH_DIC_DATA" reloads, and any other string is ignored.
     */
    public void onEventMainThread(String eventStr) {
        if (eventStr.equals("REFRESH_DIC_DATA")) {
            onRefresh();
        }
    }

    private boolean isOnCreate;

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate) {
            isOnCreate = false;
            // A missing or empty extra falls back to the global index college; otherwise the
            // passed id selects the college.
            collegeId = getIntent().getStringExtra("collegeId");
            if (TextUtils.isEmpty(collegeId)) {
                scId = AppConstants.indexCollegeId + "";
            }else{
                scId = collegeId;
            }
            // The college name becomes the title; an empty lookup falls back to a fixed "all
            // universities" label.
            scName = SelectCollegeActivity.getCollegeNameById(context, scId);
            scName = TextUtils.isEmpty(scName) ? "所有大学" : scName;
            // Views must exist before the loads, because the callbacks write to photoData and
            // typeData and notify both adapters. The count load chains to the entry load.
            initTitle();
            initViews();
            getIndexData2();
            getIndexData();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        // The title shows the college name with a down arrow to its right, and tapping it opens
        // the college picker.
        ImageButton leftButton = (ImageButton)findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(scName);
        Drawable settingImg = getResources().getDrawable(R.drawable.college_down_white);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first.
        settingImg.setBounds(0, 0, settingImg.getMinimumWidth(),
                settingImg.getMinimumHeight());
        title.setCompoundDrawables(null, null, settingImg,
                null);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        title.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

    }

    private void initViews(){
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new Adapter();
        typeData = new ArrayList<>();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The list has header rows before the data rows, so list positions are shifted by
            	// two: position 2 opens data[0], and lower or out-of-range positions do nothing.
            	if(data!=null && position>=2 && data.size()>position-2){//headerViewCount
            		// Request code 1102 makes onActivityResult reload the counts and entries when
            		// the detail screen returns OK.
            		startActivityForResult(new Intent(DicMainActivity.this, DicDetailActivity.class).putExtra("Dictionary", (Serializable) data.get(position-2)), 1102);//headerViewCount
            	}
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });

        // The header holding the letter strip is added as a list header, which is why item
        // positions are offset above.
        view = LayoutInflater.from(this).inflate(R.layout.dic_header, null);
        listView.addHeaderView(view);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        //setLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Letters scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        photoData = new ArrayList<>();

        // The adapter gets photoData itself, so later clear/addAll calls on photoData change what
        // it shows.
        imageAdapter = new RecyclerViewAdapter(this,
                photoData);
        mRecyclerView.setAdapter(imageAdapter);

        mRecyclerView.setVisibility(View.VISIBLE);

        findViewById(R.id.tv_name).setOnClickListener(this);
        setDataToViews();
        search_edit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.tv_name2);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send or search action, or an Enter key; event is null for
                // plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The trimmed text becomes searchKey, which both the count request and the
                    // entry request send as the name filter.
                    searchKey = getEtText(com.brabeno.app.sxsfdx.R.id.tv_name2).trim();
                    getIndexData();
                    // Entries for the current letter are requested at once; the guard skips this
                    // when currentIndex is past the letters loaded so far, for example before the
                    // first count reply.
                    if(currentIndex<photoData.size()) {
                        getIndexData3(photoData.get(currentIndex).getIndex()+"","");
                    }

					/*隐藏软键盘*/
                    closeSoftKeyboard();
                    // Returning true consumes the action so the keyboard does not handle it again.
                    return true;
                }
                return false;
            }
        });
    }

    private String collegeId;
    private void setDataToViews(){
    }
     
    @Override
    public void onClick(View v) {
        // The ids come from more than one resource class because the title bar views are shared
        // with other screens.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;


            case R.id.tv_name:
                showPopWindow();
                break;

            case R.id.right_button:
                showPopWindow2();
                break;

            case io.rong.imkit.R.id.titleTxt:
                // Request code 1101 makes onActivityResult take the picked college; REQUESTFROM
                // 300 is passed to the picker as is.
                Intent intent = new Intent(context, SelectCollegeActivity.class);//选择大学
                intent.putExtra("REQUESTFROM", 300);
                startActivityForResult(intent, 1101);
                break;

            case R.id.cancel_bt:
                pop.dismiss();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked college's code and name replace scId and the title; searchKey and the type
        // filter stay as they were, and the count reload chains to the entry reload.
        if(requestCode == 1101 && resultCode == RESULT_OK){
            scId = data.getExtras().get("KEY_COLLEGECODE").toString();
            scName = data.getExtras().get("KEY_COLLEGENAME").toString();
            setTextMsg(io.rong.imkit.R.id.titleTxt, scName);
            adapter.notifyDataSetChanged();
            getIndexData();
        }else if(requestCode == 1102 && resultCode == RESULT_OK){
            adapter.notifyDataSetChanged();
            getIndexData();
        }
    }

    /**
     * 停止listview刷新时显示的内容
     */
    private void stopListViewLoadMore() {
        // Stops both the header and footer indicators, whichever one is running.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // With letters loaded, counts and entries are both reloaded and isRefresh stays set until
        // the entry reply clears it. With no letters yet, the flag is cleared at once and only the
        // counts are requested, since a non-empty count reply fetches entries itself.
        if (!isRefresh) {
            isRefresh = true;
            if(photoData!=null && photoData.size()>0) {
                getIndexData();
                getIndexData3(photoData.get(currentIndex).getIndex() + "", "");
            }else {
                isRefresh = false;
                stopListViewLoadMore();
                getIndexData();
            }
        } else {
            stopListViewLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        // The id of the last shown entry is sent as a paging cursor for the current letter, and
        // isLoadMore makes the reply append. With no entries, the footer stops and a "no more
        // data" toast appears.
        if (!isLoadMore) {
            isLoadMore = true;
            if(data!=null && data.size()>0){
                String  lastId=data.get(data.size() - 1).getId();
                getIndexData3(photoData.get(currentIndex).getIndex()+"",lastId);
            }else {
                listView.stopLoadMore();
                isLoadMore = false;
                ToastUtil.showS(this, "没有数据了");
            }
        } else {
            stopListViewLoadMore();
        }
    }

    private void showPopWindow() {
        // A second tap while the popup is showing closes it; otherwise a fresh popup is inflated
        // and shown below the type label.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            layout = getLayoutInflater().inflate(R.layout.sd_dialog_layout1, null, true);

            // This local list view belongs to the popup and hides the activity's listView field
            // inside this method.
            WrapWidthListView listView = (WrapWidthListView) layout.findViewById(com.brabeno.app.sxsfdx.R.id.listView);

            pop = new PopupWindow(this);

            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();

            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(false);
            pop.setFocusable(true);

            pop.showAsDropDown(findViewById(R.id.tv_name));

            state = 1;

            // A touch outside the popup closes it and is consumed.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // The dismiss listener forwards to an empty close callback.
            pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {

                @Override
                public void onClosed() {
                }
            }));

            // The rows are rebuilt on every open so they follow the latest typeData; because "all"
            // is row 0, a row position lines up with currunType.
            list.clear();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", "全部");
            list.add(map);
            for(int i=0;i<typeData.size();i++){
                HashMap<String, String> map1 = new HashMap<String, String>();
                map1.put("menuItemName", typeData.get(i).getValue());
                list.add(map1);
            }


            SimpleAdapter listAdapter = new SimpleAdapter(this, list, R.layout.sd_dialog_list_item,
                    new String[]{"menuItemName"}, new int[]{R.id.tv});
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen position becomes currunType, its label replaces the type label
                    // text, and the count reload then fetches entries under the new filter.
                    currunType = position;
                    pop.dismiss();
                    HashMap<String, String> data = (HashMap<String, String>) list.get(position);
                    setTextMsg(R.id.tv_name, data.get("menuItemName"));
                    getIndexData();
                }
            });
        }
    }

    /**
     * 弹出菜单
     */
    private void showPopWindow2() {

        // Same toggle as the type popup, for the full-width action menu under the right button.
        if (state2 == 1 && pop2.isShowing()) {
            state2 = 0;
            pop2.dismiss();
        } else {

            layout2 = getLayoutInflater().inflate(R.layout.dic_main_menu, null, true);
            LinearLayout ll = (LinearLayout)layout2;

            // The fourth menu child, the review tab, shows only for a logged-in user with the
            // dictionary audit permission. Otherwise it is hidden and the weight sum drops to 3 so
            // the other three tabs fill the width. With the permission, the pending review count
            // is fetched for its badge.
            if (checkUserState()) {
                if (!judgePermission(ResourceId.PUBLISH_DICTIONARY_AUDIT)) {
                    if (ll.getChildCount() > 3) {
                        ll.getChildAt(3).setVisibility(View.GONE);
                    }
                    ll.setWeightSum(3);
                }else{
                    getIndexData4();//获取审核数量
                }
            } else {

                if (ll.getChildCount() > 3) {
                    ll.getChildAt(3).setVisibility(View.GONE);
                }
                ll.setWeightSum(3);
            }

            // When not logged in, this opens the login screen and leaves the menu open; when
            // logged in, it opens favourites and closes the menu.
            layout2.findViewById(R.id.tab0).setOnClickListener(new View.OnClickListener() {//我的收藏
                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(DicMainActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(context, DicMyFavoriteActivity.class));
                        pop2.dismiss();
                    }
                }
            });

            pop2 = new PopupWindow(this);

            pop2.setContentView(layout2);
            pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.update();

            pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop2.setTouchable(true);
            pop2.setOutsideTouchable(false);
            pop2.setFocusable(true);

            pop2.showAsDropDown(right_button);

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

            pop2.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {

                @Override
                public void onClosed() {
                }
            }));

            // The menu closes first. A logged-in user may add an entry only when the module check
            // for id 8 returns enable == 1; otherwise a dialog shows the check result.
            layout2.findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {//+添加
                @Override
                public void onClick(View v) {
                    pop2.dismiss();
                    if(!checkUserState()){
                        startActivity(new Intent(DicMainActivity.this, LoginActivity.class));
                    }else{
                        PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(8);
                        if(postAuthResult.getEnable()!=null && postAuthResult.getEnable()==1){
                            startActivity(new Intent(DicMainActivity.this,AddOrUpdateDicActivity.class).putExtra("type", AddOrUpdateDicActivity.ADD));
                        }else {
                            PublishMenuActivity.showAuthResultDialog(DicMainActivity.this, postAuthResult);
                        }
                    }
                }
            });

            // Same login gate as favourites, opening the user's own uploads.
            layout2.findViewById(R.id.tab2).setOnClickListener(new View.OnClickListener() {//我的上传
                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(DicMainActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(context, DicMyUploadActivity.class));
                        pop2.dismiss();
                    }
                }
            });

            // The review screen gets the current college id so it shows reviews for that college.
            layout2.findViewById(R.id.tab3).setOnClickListener(new View.OnClickListener() {//审核
                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(DicMainActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(context, DicCheckActivity.class).putExtra("collegeId",scId));
                        pop2.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Wraps a close callback and forwards each popup dismissal to it.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner;

        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        public void onDismiss() {
            oncloseListner.onClosed();
        }
    }

    /**
     * 获取A-Z索引
     * */
    private void getIndexData() {
        // Builds optional filters: collegeId, name and type are sent only when they are non-empty
        // or non-zero.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(scId)){
            params.addQueryStringParameter("collegeId", scId);
        }
        if(!TextUtils.isEmpty(searchKey)){
            params.addQueryStringParameter("name", searchKey);
        }
        if(currunType!=0){
            params.addQueryStringParameter("type", currunType+"");
        }

        HttpTools.request(context, "http://server.example:8080/api/social/dictionary/getIndexCount", params, HttpRequest.HttpMethod.GET, IndexVo.class, null, true, new CallBack<IndexVo>() {
            @Override
            public void onBack(IndexVo item, List<IndexVo> arr, int num) {
                // An empty reply or a failure leaves the strip and list unchanged.
                if(arr!=null && arr.size()>0){
                    photoData.clear();
                    photoData.addAll(arr);
                    // If the old letter position no longer exists, for example position 4 after a
                    // search that returns 3 letters, the first letter is chosen.
                    if(currentIndex>=arr.size()){
                        currentIndex = 0;
                    }
                    imageAdapter.notifyDataSetChanged();
                    // A successful count load always chains to a first-page entry fetch for the
                    // chosen letter, so entries follow every filter change.
                    getIndexData3(arr.get(currentIndex).getIndex() + "", "");
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * 获取字典分类
     * model=17
     * */
    private void getIndexData2() {
        // Fetches the config details for model 17 as the entry types; the list is replaced only
        // when the reply is non-empty.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("model", "17");

        HttpTools.request(context, "http://server.example:8080/api/common/config/getConfigDetailByModel", params, HttpRequest.HttpMethod.GET, ConfigDetail.class, null, true, new CallBack<ConfigDetail>() {
            @Override
            public void onBack(ConfigDetail item, List<ConfigDetail> arr, int num) {
                if(arr!=null && arr.size()>0){
                    typeData.clear();
                    typeData.addAll(arr);
                    imageAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 获取数据
     * */
    private void getIndexData3(String index,String lastId) {
        // Fetches one page of entries. index picks the letter, and lastId, when non-empty, asks
        // for the page after that entry. The other filters match those of the count request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(scId)){
            params.addQueryStringParameter("collegeId", scId);
        }
        if(index==null || !index.contains("All")){//"All"索引不按字母过滤
            params.addQueryStringParameter("index", index);
        }
        if(!TextUtils.isEmpty(searchKey)){
            params.addQueryStringParameter("name", searchKey);
        }
        if(currunType!=0){
            params.addQueryStringParameter("type", currunType+"");
        }
        if(!TextUtils.isEmpty(lastId)){
            params.addQueryStringParameter("lastId", lastId);
        }

        HttpTools.request(context, "http://server.example:8080/api/social/dictionary/get", params, HttpRequest.HttpMethod.GET, Dictionary.class, null, true, new CallBack<Dictionary>() {
            @Override
            public void onBack(Dictionary item, List<Dictionary> arr, int num) {
                // A num of 200 counts as success; any other value shows a load-failed toast and
                // keeps the current list.
                if(num == 200){
                    // A refresh or a filter change replaces the list, while a load-more keeps it
                    // and appends.
                    if(!isLoadMore) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if(arr!=null&&arr.size()>0){
                        data.addAll(arr);
                        adapter.notifyDataSetChanged();

                    }
                }else{
                    ToastUtil.showL(context, "加载失败");
                }
                // Indicators and both flags are reset on every outcome, so the next refresh or
                // load-more can start.
                stopListViewLoadMore();
                isRefresh = false;
                isLoadMore = false;
            }

            @Override
            public void onFail(String error) {
                stopListViewLoadMore();
                isRefresh = false;
                isLoadMore = false;
                ToastUtil.showL(context, "加载失败");
            }
        });
    }

    /**
     * Requests the count of entries with authStatus 0 for the current college to fill the review
     * tab badge.
     */
    private void getIndexData4() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(scId)){
            params.addQueryStringParameter("collegeId", scId);
        }
        params.addQueryStringParameter("authStatus", "0");

        HttpTools.request(context, "http://server.example:8080/api/social/dictionary/auth/getCount", params, HttpRequest.HttpMethod.GET, AuthCountVo.class, null, false, new CallBack<AuthCountVo>() {
            @Override
            public void onBack(AuthCountVo item, List<AuthCountVo> arr, int num) {
                // layout2 is read when the reply arrives, so the badge goes on the menu inflated
                // most recently.
                TextView tv = (TextView)layout2.findViewById(R.id.num3);
                if(arr!=null && arr.size()>0){
                    tv.setVisibility(View.VISIBLE);
                    // The first element's count is shown; an empty reply hides the badge, and a
                    // failure leaves it as it was.
                    tv.setText(arr.get(0).getAuthCount()+"");
                }else{
                    tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }



    /**
     * 学校字典适配器
     */
    public class Adapter extends BaseAdapter {

        /**
         * Reads the activity's data list directly, so any change to data must be followed by
         * notifyDataSetChanged.
         */
        private LayoutInflater inflater = null;

        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Dictionary getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row builds a ViewHolder, which stores itself as the row's tag; reused rows get
            // their holder back from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sd_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            Dictionary item = getItem(position);
            if (item != null) {
                if (item.getName() != null) {
                    holder.progress.setText(item.getName());
                } else {
                    holder.progress.setText("");
                }

                String type = "";
                // The second line shows the type name, then the college name in brackets on a new
                // line, for example "Physics" and "[college name]"; a null type leaves the first
                // line empty.
                String schoolName = SelectCollegeActivity.getCollegeNameById(DicMainActivity.this, item.getCollegeId());
                if (item.getTypeName() != null) {
                    type = item.getTypeName();
                }

                holder.progress2.setText(type + "\n[" + schoolName + "]");


                if (item.getCreateTime() != null) {
                    holder.progress3.setText(item.getCreateTime());
                } else {
                    holder.progress3.setText("");
                }

            } else {
                holder.progress.setText("");
                holder.progress2.setText("");
                holder.progress3.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView progress;
            TextView progress2;
            TextView progress3;

            public ViewHolder(View view) {
                progress = (TextView) view.findViewById(R.id.progress);
                progress2 = (TextView) view.findViewById(R.id.progress2);
                progress3 = (TextView) view.findViewById(R.id.progress3);
                view.setTag(this);
            }
        }

    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        /**
         * The same list object as photoData, so changes made by the activity show here after a
         * notify.
         */
        private List<IndexVo> photos;

        private Context context;

        public RecyclerViewAdapter(Context context,
                                   List<IndexVo> dataset) {
            photos = dataset;
            this.context = context;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv1,tv2;
            public RelativeLayout rl;

            public ViewHolder(View itemView) {
                super(itemView);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            }
        }


        @Override
        public int getItemCount() {
            return photos.size();
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final IndexVo item = photos.get(position);
            if(item!=null) {
                holder.tv1.setText(item.getIndex());
                holder.tv2.setText(item.getCount()+"");
            }else{
                holder.tv1.setText("");
                holder.tv2.setText("");
            }

            // The highlight colour is set in both branches because holders are reused, and a stale
            // highlight would otherwise carry over to another letter.
            if(position==currentIndex){
                holder.tv1.setTextColor(Color.parseColor("#5599E5"));
                holder.tv2.setTextColor(Color.parseColor("#5599E5"));

            }else{
                holder.tv1.setTextColor(Color.parseColor("#333333"));
                holder.tv2.setTextColor(Color.parseColor("#333333"));
            }


            // Tapping a letter moves the highlight, redraws every row, and fetches the first page
            // of that letter's entries under the current filters.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击字母
                    currentIndex = position;
                    notifyDataSetChanged();

                    getIndexData3(item.getIndex() + "","");
                }
            });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemLayoutView = View.inflate(parent.getContext(), R.layout.dic_recycle_item, null);

            // The item view is inflated without a parent and wrapped in a holder that caches its
            // two texts and its clickable layout.
            ViewHolder viewHolder = new ViewHolder(itemLayoutView);

            return viewHolder;
        }

    }

}
