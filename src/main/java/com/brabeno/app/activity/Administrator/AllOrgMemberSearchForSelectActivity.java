/*
 * Lets the user search the members of one college and pick one, which is handed back to the
 * calling screen as the activity result. The college id comes in the launching intent, and without
 * it the screen closes at once. The search text, the current page and the known page count are
 * shared state: a search action or a pull-down resets to page one and replaces the list, while a
 * pull-up fetches the next page and appends it. Both kinds of request go to the same lookup
 * endpoint with the user's token and the current search text. The adapter draws its rows straight
 * from the list the activity fills.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's pull listener, so pull-down and pull-up gestures call onRefresh
 * and onLoadMore.
 */
public class AllOrgMemberSearchForSelectActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.people_listView)
    XSwipeMenuListView listView;
    private OrgPeopleAdapter adapter;
    /**
     * The adapter holds this same list by reference, and the request callbacks clear it or append
     * to it. Changes only appear on screen after notifyDataSetChanged.
     */
    private List<OrgMemberLookupVo> list = new ArrayList<>();
    private String collegeId = null;
    /**
     * One-based page number sent as curPage; onLoadMore advances it and onRefresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response. optInt gives 0 when the field is absent, and
     * since currentPage is at least 1, that stops any further load-more requests.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_org_member_search_for_select);
        // Keeps the keyboard closed when the screen opens, even though the screen has a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        collegeId = getIntent().getStringExtra("collegeId");
        // Without a college id no view is bound and no request is built: the user sees a toast and
        // the screen finishes.
        if (!TextUtils.isEmpty(collegeId)) {
            initViews();
            getData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must run before the list and search field are used below, because they stay null until
        // bound.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Passing the same list instance means the request callbacks only have to change list and
        // notify the adapter.
        adapter = new OrgPeopleAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the tapped member through the parent view and returns it under the result
                // extra with RESULT_OK, then closes. The caller receives it in its activity-result
                // callback.
                OrgMemberLookupVo vo = (OrgMemberLookupVo) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("result", vo);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. The keyboard is hidden first,
                // and then onRefresh starts again from page one using the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onRefresh();
                }
                // Returning false leaves the event unconsumed, so default handling still runs.
                return false;
            }
        });
    }

    /**
     * Fetches page currentPage for the current search text and replaces the whole list with it. It
     * serves both the first load and every refresh.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.campus.example:8080/api/app/orgMember/lookup";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            // A blank or whitespace-only query is still sent, as an empty search parameter, so the
            // request always carries the same set of parameters.
            String searchContent = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                params.addQueryStringParameter("search", searchContent);
            } else {
                params.addQueryStringParameter("search", "");
            }
            params.addQueryStringParameter("curPage", currentPage + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    // The pull-down header is reset before parsing, so it stops even when the body
                    // turns out to be malformed.
                    listView.stopRefresh();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. Any other code shows the code and the
                        // server message and leaves the list as it was.
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            List<OrgMemberLookupVo> reslist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrgMemberLookupVo.class);
                            stopProcess();
                            // Clearing first means an empty result empties the screen rather than
                            // keeping the previous search's rows.
                            list.clear();
                            if (reslist != null && reslist.size() > 0) {
                                list.addAll(reslist);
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
     * Sends the same request as getData, but for the already advanced currentPage, and appends the
     * results instead of replacing the list. It is reached only through onLoadMore.
     */
    private void getMoreData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.campus.example:8080/api/app/orgMember/lookup";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", collegeId);
            String searchContent = searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                params.addQueryStringParameter("search", searchContent);
            } else {
                params.addQueryStringParameter("search", "");
            }
            params.addQueryStringParameter("curPage", currentPage + "");
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    // Stops the pull-up footer here instead of the pull-down header.
                    listView.stopLoadMore();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject obj = object.getJSONObject("body");
                            totalPage = obj.optInt("totalPage");
                            JSONArray jsonlist = obj.getJSONArray("list");
                            List<OrgMemberLookupVo> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrgMemberLookupVo.class);
                            stopProcess();
                            // New rows go after the existing ones. For example, if page 1 gave 20
                            // rows, page 2's rows become rows 21 onward. An empty page only shows
                            // the no-more-data toast.
                            if (morelist != null && morelist.size() > 0) {
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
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
                    listView.stopLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs in both branches, so the header is reset as soon as the request is sent; getData's
        // callbacks also stop it when the response arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Loads another page only while pages remain. With totalPage 3 and currentPage 1,
            // currentPage becomes 2 and page 2 is requested; at currentPage 3 only the
            // no-more-data toast appears.
            if (totalPage > currentPage) {
                currentPage = currentPage + 1;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer is reset in every branch.
        listView.stopLoadMore();
    }


    /**
     * Draws each member as one row from the list it was given. It keeps no copy, so it shows the
     * activity's latest changes after notifyDataSetChanged.
     */
    class OrgPeopleAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        private Context context;

        private List<OrgMemberLookupVo> list;

        public OrgPeopleAdapter(Context context, List<OrgMemberLookupVo> list) {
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
            return 0;
        }

        /**
         * Inflates a row only when no recycled view is offered, and caches the row's child views
         * in a ViewHolder stored as its tag. A recycled view reuses its tagged holder, and the
         * texts and icons below are then set from the member at this position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.org_people_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
                holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
                holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
                holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
                holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
                holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
                holder.age = (TextView) convertView.findViewById(R.id.item_age);
                holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
                holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
                holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            OrgMemberLookupVo ob = list.get(position);
            // Shows a one-based running number: position 0 displays 1.
            holder.index.setText(position + 1 + "");
            holder.name.setText(ob.getName());
            // A null id number leaves only the label; the student and staff numbers below follow
            // the same pattern.
            holder.sfzh_tv.setText(ob.getIdNumber() == null ? "身份证号:" : "身份证号:" + ob.getIdNumber());

            // Only the string 1 maps to female; any other value, including null, shows male.
            holder.sex.setText(ob.getSex() != null && ob.getSex().equals("1") ? "女" : "男");

            if (ob.isAdmin()) {
                holder.admin.setVisibility(View.VISIBLE);
            } else {
                holder.admin.setVisibility(View.GONE);
            }
            // Each marker icon is shown or set to GONE, taking no space, based on one member
            // field. The fields are the admin flag, a non-empty image URL, not being official, and
            // a non-empty user id.
            if (ob.getImageUrl() != null && !"".equals(ob.getImageUrl())) {
                holder.portrait.setVisibility(View.VISIBLE);
            } else {
                holder.portrait.setVisibility(View.GONE);
            }
            if (!ob.isOfficial()) {
                holder.notofficial.setVisibility(View.VISIBLE);
            } else {
                holder.notofficial.setVisibility(View.GONE);
            }
            if (ob.getUserId() != null && !"".equals(ob.getUserId())) {
                holder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                holder.taixueuser.setVisibility(View.GONE);
            }
            // An age of 0 is treated as unknown and shown as a dash.
            if (ob.getAge() != 0) {
                holder.age.setText(ob.getAge() + "");
            } else {
                holder.age.setText("-");
            }

            // The type decides the label, the type icon and which number is shown: students and
            // alumni show the student number, and staff show the employee number.
            if (1 == ob.getType()) { //学生
                holder.dep.setText("学生");
                holder.persontype.setBackgroundResource(R.drawable.ico_student);
                holder.gh_xh_tv.setText(ob.getStudentNo() == null ? "学号:" : "学号:" + ob.getStudentNo());
            } else if (2 == ob.getType()) { //教工
                holder.dep.setText("教工");
                holder.persontype.setBackgroundResource(R.drawable.ico_employee);
                holder.gh_xh_tv.setText(ob.getEmployeeNo() == null ? "工号:" : "工号:" + ob.getEmployeeNo());
            } else if (3 == ob.getType()) { //校友
                holder.dep.setText("校友");
                holder.persontype.setBackgroundResource(R.drawable.ico_alumni);
                holder.gh_xh_tv.setText(ob.getStudentNo() == null ? "学号:" : "学号:" + ob.getStudentNo());
            }
            return convertView;
        }

        /**
         * Holds a row's child views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            public TextView index;
            public TextView idno;
            public TextView name;
            public ImageView admin;
            public TextView gap;
            public TextView age;
            public TextView dep;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            public TextView sex;
            public TextView sfzh_tv;
            public TextView gh_xh_tv;
        }
    }
}
