/*
 * Shows the students of one organization that match search conditions passed in by the launching
 * screen. The students are fetched page by page from a server and listed with a swipe-out delete
 * action. onCreate copies the conditions from the intent extras into fields, builds the list view,
 * then getData loads the first page; a pull down goes through onRefresh to getData, and a pull up
 * goes through onLoadMore to getMoreData for the next page. Both loaders send the same query and
 * write into the shared list that StudentAdapter renders: getData replaces its contents and
 * getMoreData appends to them. A confirmed delete calls doDelete, whose success path calls
 * onRefresh so the list is reloaded from page 1.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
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

/**
 * The activity is its own pull listener, so the list view itself calls onRefresh and onLoadMore
 * below when the user drags it.
 */
public class StudentConditionSearchActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private StudentAdapter adapter;
    private TextView btnReSearch;

    private XSwipeMenuListView listView;
    /**
     * This is the single backing list for the screen, and the adapter holds this same reference,
     * so changes made here appear only after notifyDataSetChanged.
     */
    private List<OrganStudentBean> list = new ArrayList<OrganStudentBean>();

    //机构id
    private String collegeId = "";

    //当前页数
    private int currentPage = 1;

    // 总页数
    private int totalPage = 1;

    //条件
    private String name = "";
    /**
     * Each condition stays empty unless supplied. onCreate overwrites these fields with the
     * extras, which are null for absent keys. Empty or null conditions are left out of the query.
     */
    private String sex = "";
    private String age = "";
    private String phone = "";
    private String peoples = "";
    private String nativePlace = "";
    private String politicalStatus = "";
    private String maritalStatus = "";
    /**
     * This condition is sent under the query key studentNo, not under its field name.
     */
    private String stu_number = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_condition_search);
        // The extras must hold collegeId and the condition keys; a missing condition key yields
        // null, which getData treats the same as an empty condition.
        Bundle bundle = getIntent().getExtras();
        collegeId = bundle.getString("collegeId");
        name = bundle.getString("name");
        sex = bundle.getString("sex");
        age = bundle.getString("age");
        phone = bundle.getString("phone");
        peoples = bundle.getString("peoples");
        nativePlace = bundle.getString("nativePlace");
        politicalStatus = bundle.getString("politicalStatus");
        maritalStatus = bundle.getString("maritalStatus");
        stu_number = bundle.getString("stu_number");
        // initViews must run before getData, because the response callback uses listView and
        // adapter.
        initViews();
        getData();
    }

    private void initViews() {
        btnReSearch = (TextView) findViewById(R.id.btn_repeat_search);
        // The activity itself handles this click; onClick below finishes the screen for this
        // button.
        btnReSearch.setOnClickListener(this);

        listView = (XSwipeMenuListView) findViewById(R.id.search_listView);
        // Both pulls are enabled, and the list view reports them through the listener set on the
        // next lines to onRefresh and onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new StudentAdapter(context, list);
        listView.setAdapter(adapter);
// 建立滑出菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // 建立红色的“删除”item
                SwipeMenuItem unpassItem = new SwipeMenuItem(context);
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                unpassItem.setWidth(dp2px(90));
                // Each row gets exactly one menu item, so the click listener below only ever sees
                // index 0.
                unpassItem.setTitle("删除");
                unpassItem.setTitleSize(14);
                unpassItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(unpassItem);

            }
        };
// 设置滑出菜单
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The bean is read before the dialog opens and captured as final, so the confirm
                // button deletes the swiped student even if list is reloaded while the dialog is
                // open.
                final OrganStudentBean item = list.get(position);
                switch (index) {
                    case 0:
                        // The listeners below are attached to okButton, cancelButton and dialog
                        // after this call, so the call must create and assign those inherited
                        // fields first.
                        CustomDialog(context, "提示", "是否删除该学生？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // doDelete only starts the request, so the dialog closes without
                                // waiting for its result.
                                doDelete(item);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                // The position reported here is one ahead of the index in list; for example,
                // tapping position 1 opens list.get(0).
                OrganStudentBean item=list.get(position-1);
                Intent eintent=new Intent(context,StudentInforActivity.class);
                eintent.putExtra("collegeId",item.getCollegeId());
                // The whole bean is put into the intent, so OrganStudentBean has to be Parcelable
                // or Serializable for this putExtra overload to accept it.
                eintent.putExtra("OrganStudentBean",item);
                startActivity(eintent);
            }
        });
    }

    /**
     * Loads page currentPage and replaces the list with its rows. It is called at start and by
     * onRefresh, which sets currentPage to 1 first.
     */
    private void getData() {
        // Without a connection nothing is sent and no spinner is shown; the user only sees a
        // toast.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http= HttpTools.getHttpUtils();
            RequestParams params= HttpTools.getRequestParams();
            String webApi = "http://app-server.example:8080/api/app/orgMember/lookupStudentForAuth";
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("curPage", "" + currentPage);
            // Each condition is added only when it is non-null and non-empty, so unset conditions
            // don't narrow the search; for example, an empty sex leaves the sex key out entirely.
            if(!TextUtils.isEmpty(name))
                params.addQueryStringParameter("name",name);
            if(!TextUtils.isEmpty(sex))
                params.addQueryStringParameter("sex",sex);
            if(!TextUtils.isEmpty(age))
                params.addQueryStringParameter("age",age);
            if(!TextUtils.isEmpty(stu_number))
                params.addQueryStringParameter("studentNo",stu_number);
            if(!TextUtils.isEmpty(phone))
                params.addQueryStringParameter("phone",phone);
            if(!TextUtils.isEmpty(peoples))
                params.addQueryStringParameter("peoples",peoples);
            if(!TextUtils.isEmpty(nativePlace))
                params.addQueryStringParameter("nativePlace",nativePlace);
            if(!TextUtils.isEmpty(politicalStatus))
                params.addQueryStringParameter("politicalStatus",politicalStatus);
            if(!TextUtils.isEmpty(maritalStatus))
                params.addQueryStringParameter("maritalStatus",maritalStatus);
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result=responseInfo.result.toString();
                    // The refresh indicator is stopped before parsing, so it closes even when the
                    // reply can't be parsed.
                    listView.stopRefresh();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt returns 0 when code is missing or not a number, so such a reply
                        // takes the error branch and shows "0 " followed by the message.
                        if(object.optInt("code")==200){
                            // getJSONObject and getJSONArray throw JSONException if body or list
                            // is absent. Control then lands in the catch, which hides the spinner
                            // and leaves the list unchanged.
                            JSONObject obj=object.getJSONObject("body");
                            // totalPage is refreshed from every reply; optInt gives 0 if the key
                            // is absent, and onLoadMore then sees no further page.
                            totalPage= obj.optInt("totalPage");
                            JSONArray jsonlist=obj.getJSONArray("list");
                            Log.i("info","list->"+obj.toString());
                            List<OrganStudentBean> tmplist= JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),OrganStudentBean.class);
                            stopProcess();
                            // Clearing before adding makes this a full replacement, so an empty or
                            // null page result leaves an empty list rather than the old rows.
                            list.clear();
                            if(tmplist!=null&&tmplist.size()!=0)
                                list.addAll(tmplist);
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            // A server-side error keeps the current rows and shows the returned
                            // code and message.
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }
    /**
     * Sends the same request as getData, with currentPage already advanced by onLoadMore, but
     * appends the returned rows to list instead of replacing it.
     */
    private void getMoreData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http= HttpTools.getHttpUtils();
            RequestParams params= HttpTools.getRequestParams();
            String webApi = "http://app-server.example:8080/api/app/orgMember/lookupStudentForAuth";
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",collegeId);
            params.addQueryStringParameter("curPage", "" + currentPage);
            if(!TextUtils.isEmpty(name))
                params.addQueryStringParameter("name",name);
            if(!TextUtils.isEmpty(sex))
                params.addQueryStringParameter("sex",sex);
            if(!TextUtils.isEmpty(age))
                params.addQueryStringParameter("age",age);
            if(!TextUtils.isEmpty(stu_number))
                params.addQueryStringParameter("studentNo",stu_number);
            if(!TextUtils.isEmpty(phone))
                params.addQueryStringParameter("phone",phone);
            if(!TextUtils.isEmpty(peoples))
                params.addQueryStringParameter("peoples",peoples);
            if(!TextUtils.isEmpty(nativePlace))
                params.addQueryStringParameter("nativePlace",nativePlace);
            if(!TextUtils.isEmpty(politicalStatus))
                params.addQueryStringParameter("politicalStatus",politicalStatus);
            if(!TextUtils.isEmpty(maritalStatus))
                params.addQueryStringParameter("maritalStatus",maritalStatus);
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result=responseInfo.result.toString();
                    listView.stopLoadMore();
                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.optInt("code")==200){
                            JSONObject obj=object.getJSONObject("body");

                            totalPage= obj.optInt("totalPage");
                            JSONArray jsonlist=obj.getJSONArray("list");
                            Log.i("info","list->"+obj.toString());
                            List<OrganStudentBean> tmplist= JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),OrganStudentBean.class);
                            stopProcess();
                            // An empty page leaves the list untouched and tells the user there is
                            // no more data.
                            if(tmplist!=null&&tmplist.size()!=0){
                                list.addAll(tmplist);
                                adapter.notifyDataSetChanged();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        // The load-more indicator was already stopped before parsing; it is
                        // stopped again here in the catch path.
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any views the base class handles keep working.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_repeat_search:
                // The re-search button only closes this screen; the conditions are not kept here.
                finish();
                break;
        }
    }
    /**
     * Deletes one student on the server by its id, using the bean's own collegeId rather than the
     * screen's collegeId field. On success it reloads the list from page 1.
     */
    private void doDelete(final OrganStudentBean item) {
        showProcess();
        HttpUtils http= HttpTools.getHttpUtils();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",item.getCollegeId());
        params.addQueryStringParameter("studentId",item.getId());
        params.setHeader("Content-Type","application/json");
        String deleteUrl="http://app-server.example:8080/api/app/orgMember/deleteStudent";
        http.send(HttpRequest.HttpMethod.DELETE,deleteUrl,
                params,new RequestCallBack<String>(){
                    @Override
                    public void onStart() {
                        // onStart runs before the request goes out and replaces the message of the
                        // spinner that was shown above.
                        setProcessMsg("正在删除");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","delete employee **************************"+responseInfo.result);
                        try {
                            stopProcess();
                            JSONObject obj=new JSONObject(responseInfo.result);
                            // Unlike the optInt calls elsewhere, getInt throws when code is
                            // missing or not a number, which sends control to the catch with no
                            // toast shown.
                            if(obj.getInt("code")==200){
                                showCustomToast("删除成功");
                                // Reloading through onRefresh resets to page 1, so rows from later
                                // pages that were already loaded drop out of the list until they
                                // are loaded again.
                                onRefresh();
                            }else
                                showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                        } catch (JSONException e)
                        {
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
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            // The time shown by the list is formatted as month-day followed by 24-hour time with
            // seconds.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // stopRefresh runs immediately, even right after getData has only started its request, so
        // the indicator closes before the reply arrives; getData's callback stops it again.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Worked example: with totalPage 3, pulls at currentPage 1 and 2 fetch pages 2 and 3;
            // at currentPage 3 the check fails and only the toast appears.
            if (totalPage > currentPage) {
                // getMoreData reads currentPage when it builds its query, so the page number has
                // to be raised before the call.
                currentPage = currentPage + 1;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // The load-more indicator is stopped here on every path, including right after a request
        // has started.
        listView.stopLoadMore();
    }
    /**
     * Renders each OrganStudentBean as a row of the people_employee_list_item layout. It reads the
     * list it was given, which is the activity's own list.
     */
    class StudentAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<OrganStudentBean> list;

        public StudentAdapter(Context context, List<OrganStudentBean> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id argument in onItemClick carries no information and
            // the click handler goes by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is built on every call, but it is only filled and tagged when a new row is
            // inflated; a recycled row swaps it for the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.people_employee_list_item, parent, false);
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
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.job = (TextView) convertView.findViewById(R.id.item_job);
                holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrganStudentBean oeb = list.get(position);
            // The index column is 1-based, so position 0 shows 1.
            holder.index.setText("" + (position + 1));
            holder.idno.setText(oeb.getStudentNo());
            holder.name.setText(oeb.getName());
            if (oeb.isAdmin()) {
                holder.admin.setVisibility(View.VISIBLE);
            } else {
                holder.admin.setVisibility(View.GONE);
            }
            // Only the visibility follows the image URL; no image is loaded into portrait here.
            if (oeb.getImageUrl() != null && !"".equals(oeb.getImageUrl())) {
                holder.portrait.setVisibility(View.VISIBLE);
            } else {
                holder.portrait.setVisibility(View.GONE);
            }
            if (!oeb.isOfficial()) {
                holder.notofficial.setVisibility(View.VISIBLE);
            } else {
                holder.notofficial.setVisibility(View.GONE);
            }
            // The taixueuser marker shows only when the bean has a non-null, non-empty userId.
            if (oeb.getUserId() != null && !"".equals(oeb.getUserId())) {
                holder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                holder.taixueuser.setVisibility(View.GONE);
            }
            // Only the value "1" shows 女; any other value, including null, shows 男.
            if(oeb.getSex()!=null&&"1".equals(oeb.getSex())){
                holder.sex.setText("女");
            }else{
                holder.sex.setText("男");
            }
            if(oeb.getBirthday()!=null&&!"".equals(oeb.getBirthday())){
                // The age is computed from the birthday string by NormalActivity.getAgeByBirthday;
                // rows without a birthday show "-".
                holder.age.setText(""+ NormalActivity.getAgeByBirthday(oeb.getBirthday()));
            }else{
                holder.age.setText("-");
            }

            // Each labelled field keeps its label with an empty value when its data is null, so a
            // recycled row never shows text left over from an earlier student.
            if(oeb.getOrganization()!=null){
                if(oeb.getOrganization().getName()!=null){
                    holder.dep.setText("院系："+oeb.getOrganization().getName());
                }else{
                    holder.dep.setText("院系：");
                }
            }else{
                holder.dep.setText("院系：");
            }
            if(oeb.getIdentityNo()!=null){
                holder.sfzh_tv.setText("身份证号:"+oeb.getIdentityNo());
            }else{
                holder.sfzh_tv.setText("身份证号:");
            }
            if(oeb.getStudentNo()!=null){
                holder.gh_xh_tv.setText("学号："+oeb.getStudentNo());;
            }else{
                holder.gh_xh_tv.setText("学号：");
            }
            if(oeb.getMajorName()!=null){
                holder.job.setText("专业："+oeb.getMajorName());
            }else{
                holder.job.setText("专业：");
            }
            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag, so findViewById runs only once per inflated
         * row.
         */
        class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public TextView sex;
            public TextView gap;
            public TextView age;
            public TextView dep;
            public TextView job;
            public TextView sfzh_tv;
            public TextView gh_xh_tv;
        }
    }
}
