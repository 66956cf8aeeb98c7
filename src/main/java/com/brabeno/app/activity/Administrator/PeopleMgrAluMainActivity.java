/*
 * Shows the alumni of one college, whose id and name arrive as intent extras, in a paged list
 * where a row can be swiped to delete it. onCreate checks the id, wires the views and calls
 * onRefresh. onRefresh resets currentPage to 1 and getData replaces the shared list. onLoadMore
 * moves currentPage forward while it is below the server's totalPage, and getMoreData appends that
 * page. The adapter holds the same list instance, so each change to it is followed by
 * notifyDataSetChanged. Deleting asks for confirmation, sends a DELETE request and refreshes from
 * page 1 when the server returns code 200. The title menu and the add button open other screens,
 * and a successful add also triggers a refresh.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleMgrAluMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Built over the same list object as the activity's own field, so adding to or clearing that
     * list and then calling notifyDataSetChanged redraws the rows.
     */
    private AlumniAdapter adapter;
    private XSwipeMenuListView listView;
    private TextView tv_add;
    private ImageButton btn_menu;
    private PopupWindow mPopupWindow;
    /**
     * Backing rows for the list: cleared and refilled on refresh, appended to on load more, and
     * indexed directly by the swipe-menu and item-click handlers.
     */
    private List<AlumniInfo> list = new ArrayList<>();
    /**
     * Required extra: onCreate finishes the activity if it is null or empty. It is sent with every
     * request and passed on to each child screen.
     */
    private String collegeId = null;
    private String collegeName = "";
    private TextView tv_college;
    /**
     * Lets onActivityResult tell a return from the add screen apart from other results.
     */
    private final static int REQUEST_CODE_ADD = 100;    //新增校友
    /**
     * One-based page sent as curPage. onRefresh sets it back to 1 and only onLoadMore increases
     * it.
     */
    private int currentPage = 1;
    /**
     * Taken from body.totalPage of each successful response. If the field is missing, optInt gives
     * 0, so onLoadMore fetches nothing more.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_mgr_alu_main);
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        // Validation runs before any view is looked up. The early return keeps onRefresh from
        // running, because it would call stopRefresh on a listView that was never assigned.
        if (collegeId != null && !"".equals(collegeId)) {
            initViews();
            tv_college.setText(collegeName);
        } else {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        // Initial load of page 1 once the views exist.
        onRefresh();
    }

    private void initViews() {
        btn_menu = (ImageButton) findViewById(R.id.menu_oper_btn);
        btn_menu.setOnClickListener(this);
        tv_college = (TextView) findViewById(R.id.tv_from_college);
        listView = (XSwipeMenuListView) findViewById(R.id.people_listView);
        // With both pull gestures enabled and this activity as listener, pulling down calls
        // onRefresh and pulling up calls onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new AlumniAdapter(this.context, list);
        listView.setAdapter(adapter);
        // Each row gets a single swipe action, a delete button, so it is menu index 0 in the click
        // listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The item is read and captured before the dialog opens, so the confirm button
                // deletes the row that was swiped even if the list changes later.
                final AlumniInfo item = list.get(position);
                switch (index) {
                    case 0:

                        // Nothing is deleted at this point. Only the OK listener below calls
                        // doDelete and then dismisses the dialog, and cancel just dismisses it.
                        CustomDialog(context, "提示", "是否删除该校友？", 0);

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                doDelete(item);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is subtracted from the list view position to index the backing list, so a
                // tap reported at position 1 opens entry 0.
                AlumniInfo item = list.get(position - 1);
                //跳转校友信息界面
                Intent eintent = new Intent(context, AlumniInforActivity.class);
                eintent.putExtra("collegeId", collegeId);
                // The whole AlumniInfo object goes into the intent, which requires it to be
                // Serializable or Parcelable.
                eintent.putExtra("AlumniInfo", item);
                startActivity(eintent);
            }
        });
        tv_add = (TextView) findViewById(R.id.btn_add_people);
        tv_add.setOnClickListener(this);
    }

    /**
     * Requests page currentPage, which onRefresh has just set to 1, and on success replaces the
     * list contents with that page.
     */
    private void getData() {
        // When offline, only a toast is shown and no request is made.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/app/orgMember/alumni/getListByIndustry";
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", currentPage + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    // The pull-refresh header is stopped as soon as any response arrives, whether
                    // or not the server reports success.
                    listView.stopRefresh();

                    try {
                        JSONObject object = new JSONObject(result);
                        // Code 200 means success. Any other code, or 0 when the field is missing,
                        // shows the server's code and message, and the list is left unchanged.
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            Log.i("info", "list->" + obj.toString());
                            List<AlumniInfo> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), AlumniInfo.class);
                            stopProcess();
                            // Clearing before adding makes a refresh replace the old rows. A null
                            // or empty page leaves the list empty, and the notify call still
                            // removes the old rows from the screen.
                            list.clear();
                            if (tmplist != null && tmplist.size() != 0) {
                                list.addAll(tmplist);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopRefresh();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Sends the same request as getData, but onLoadMore has already moved currentPage forward, and
     * the result is appended instead of replacing the list.
     */
    private void getMoreData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/app/orgMember/alumni/getListByIndustry";
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("curPage", currentPage + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    listView.stopLoadMore();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            Log.i("info", "list->" + obj.toString());
                            List<AlumniInfo> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), AlumniInfo.class);
                            stopProcess();
                            // An empty page shows a no-more-data toast and leaves the list alone.
                            if (tmplist == null || tmplist.size() <= 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                // Earlier pages are kept. For example, 20 rows plus a second page
                                // of 20 gives 40 rows.
                                list.addAll(tmplist);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }

                    } catch (JSONException e) {
                        stopProcess();
                        listView.stopLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }

    }


    /**
     * Turns each AlumniInfo into a row of the people_mgr_alumni_list_item layout, reading from the
     * list reference handed in by the activity.
     */
    class AlumniAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<AlumniInfo> list;

        public AlumniAdapter(Context context, List<AlumniInfo> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so it is only correct once notifyDataSetChanged
            // has been called after a change.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row inflates its layout and stores the looked-up views in its tag. A recycled
            // row reads them back with getTag, which saves the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_mgr_alumni_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.role = (TextView) convertView.findViewById(R.id.item_role);

                holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AlumniInfo info = list.get(position);
            // Numbering is one-based: position 0 shows "1".
            holder.index.setText((position + 1) + "");

            holder.idno.setText(info.getStudentNo());
            holder.name.setText(info.getName());
            //身份证号
            holder.sfzh_tv.setText(info.getIdentityNo() == null ? "身份证号:" : "身份证号:" + info.getIdentityNo());
            //显示学号
            holder.gh_xh_tv.setText(info.getStudentNo() == null ? "学号:" : "学号:" + info.getStudentNo());
            //显示头像、预校用户情况
            if (info.getSmallImageUrl() != null && !"".equals(info.getSmallImageUrl())){
                // Only the visibility depends on the URL. The portrait is hidden when the URL is
                // null or empty, and no image is loaded here.
                holder.portrait.setVisibility(View.VISIBLE);
            }else{
                holder.portrait.setVisibility(View.GONE);
            }
            // The badge is shown only when the alumnus has a non-empty userId.
            if (info.getUserId() != null && !"".equals(info.getUserId())){
                holder.taixueuser.setVisibility(View.VISIBLE);
            }else{
                holder.taixueuser.setVisibility(View.GONE);
            }

            // A value of 1 shows the female label. Any other value, 0 included, shows the male
            // label.
            holder.sex.setText(info.getSex() == 1 ? "女" : "男");

            // A non-empty birthday is turned into an age by getAgeByBirthday. A missing or empty
            // one shows "-".
            if (info.getBirthday() != null && !"".equals(info.getBirthday())){
                holder.age.setText(getAgeByBirthday(info.getBirthday())+"");
            }else{
                holder.age.setText("-");
            }
            // A null leave role still shows the label, with nothing after it, so the text never
            // shows "null".
            if (info.getLeaveRole() != null){
                holder.role.setText("离校角色:"+info.getLeaveRole());
            }else{
                holder.role.setText("离校角色:");
            }

            return convertView;
        }

        /**
         * Holds the view lookups for one row. It is kept in the row's tag so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public ImageView admin, portrait, notofficial, taixueuser;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView role;
            public TextView sfzh_tv, gh_xh_tv;
        }

    }


    /*
        * 删除
        * */
    private void doDelete(AlumniInfo item) {
        // The progress dialog opens before the request. Every outcome (success, server error code,
        // parse error or network failure) closes it.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        // Session token and user id come from the global token info, and the college and alumnus
        // ids are added to the same query string.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("alumniId", item.getId());
        // A JSON content type is declared, while all values travel as query parameters.
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://api.example:8080/api/app/orgMember/alumni/delete",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Changes the already visible progress dialog to show the deleting message
                        // once the request starts.
                        setProcessMsg("正在删除");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "delete student **************************" + responseInfo.result);

                        try {
                            stopProcess();
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws if code is missing, which sends control to the catch
                            // block, where the dialog is closed and no toast is shown. On success
                            // the list reloads from page 1, so the removed row disappears.
                            if (obj.getInt("code") == 200) {
                                showCustomToast("删除成功");
                                onRefresh();
                            } else {
                                showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("删除失败，请稍后重试..");
                    }
                });

    }

    //弹出菜单：条件查询、按行业查看
    private void showTitleMenu() {
        // Builds a new popup with two actions each time the menu button is tapped, and anchors it
        // below the title layout.
        LayoutInflater mInflater = LayoutInflater.from(this);
        RelativeLayout titleView = (RelativeLayout) findViewById(R.id.title_layout); //各自布局的父布局的id
        View titlePopupView = mInflater.inflate(R.layout.alumni_mgr_menu_popwindow, null);
        LinearLayout conditionButton = (LinearLayout) titlePopupView.findViewById(R.id.condition_search_btn);
        LinearLayout orgButton = (LinearLayout) titlePopupView.findViewById(R.id.look_by_industry_btn);
        // The popup is focusable and accepts outside touches. Its background drawable is set
        // because on older platform versions a PopupWindow without one does not close on outside
        // taps or the back key.
        mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The window was created just above, so this check always takes the show branch.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }

        // Both popup buttons send their clicks to this activity's onClick, which starts the chosen
        // screen and then closes mPopupWindow.
        conditionButton.setOnClickListener(this);
        orgButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first and can handle shared ids. Only this screen's ids
        // are matched below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_people:
                Intent aintent = new Intent(context, AlumniBasicInforActivity.class);
                aintent.putExtra("collegeId", collegeId);
                // Opened for a result so that onActivityResult can refresh after a new alumnus is
                // saved.
                startActivityForResult(aintent, REQUEST_CODE_ADD);
                break;
            case R.id.menu_oper_btn:
                showTitleMenu();
                break;
            case R.id.condition_search_btn:
                startActivity(new Intent(context, AlumniConditionActivity.class).putExtra("collegeId", collegeId));
                // mPopupWindow is set here, because this button exists only inside the popup that
                // showTitleMenu built.
                mPopupWindow.dismiss();
                break;
            case R.id.look_by_industry_btn:
                Intent intentA = new Intent(context, AlumniMgrActivity.class);
                intentA.putExtra("collegeId", collegeId);
                intentA.putExtra("collegeName", collegeName);
                startActivity(intentA);
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the add screen returns RESULT_OK for this request code. A cancelled
        // add leaves the list as it is.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {//新增校友传过来的
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Offline shows a toast and makes no request. Online resets to page 1 before getData, so
        // the response replaces every loaded page.
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            // The header shows the time of this refresh as month-day and hours:minutes:seconds.
            listView.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The header is stopped at once, even though getData's request is still running. Its
        // callbacks call stopRefresh again when the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with totalPage 3, currentPage 2 becomes 3 and that page is fetched. At
            // currentPage 3 only the toast is shown.
            if (totalPage > currentPage) {
                currentPage++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The footer is stopped straight away. getMoreData's callbacks stop it again when the
        // response arrives.
        listView.stopLoadMore();
    }
}
