/*
 * Lets the user pick people from a college's organization tree, either as officers (type 0) or as
 * workers (type 1) for a team, and then hands the new picks to a follow-up screen. On first resume
 * it reads the team, the type and the already-chosen user ids from the intent. getAllTeam then
 * fetches the organization list and starts one member request per organization. Each response
 * fills its own slot in data, and the last one sizes isCheck. data, dataAll and the parallel
 * isCheck flags are shared by the adapter, the search filter and both submit methods, so their
 * indexes must stay aligned. The search filters a deep copy on a worker thread and refreshes the
 * list through mHandler.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加受理人或维修工
 */
public class SchoolRepairSelectMemberActivity extends NormalActivity implements View.OnClickListener {


    private EditText search_edit;
    private MyAdapter adapter;
    /**
     * Groups shown by the adapter. Each is a map with "org" (an Organization) and "member" (a List
     * of OrganEmployeeBean), or an empty map as a placeholder until that organization's members
     * arrive. Index i here must match isCheck[i].
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    /**
     * Unfiltered groups used to rebuild data after a search or a cleared search. It holds the
     * initial empty placeholders as well as every loaded map, so readers drop empty maps before
     * use.
     */
    private List<Map<String, Object>> dataAll = new ArrayList<Map<String, Object>>();
    /**
     * Officers built on submit; cleared at the start of each updateOfficer so repeated submits
     * don't pile up.
     */
    private List<TeamOfficer> updata = new ArrayList<TeamOfficer>();
    private List<TeamWorker> updata2 = new ArrayList<TeamWorker>();
    /**
     * Read from the intent. 1 means workers; onClick submits officers only for 0, while initTitle
     * shows the officer title for any value but 1.
     */
    private int type = 0;//type为0是受理人
    private Team item;
    /**
     * User ids already chosen before this screen opened. Matching rows are drawn locked and are
     * left out of the submitted lists.
     */
    private ArrayList<String> select;
    /**
     * Number of organization member requests still awaiting a successful response; it reaches zero
     * only after each one has succeeded once.
     */
    private int count = 0;//组织结构统计数量
    /**
     * Makes the intent reading and the network load in onResume run once per creation, not each
     * time the user returns from the submit screen.
     */
    private boolean isOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_select_member);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // Extras must be read before initTitle, because the title text depends on type and the
            // subtitle on item.
            item = (Team) getIntent().getSerializableExtra("item");//数据初始
            type = getIntent().getIntExtra("type", 0);//为0是受理人否则为维修工
            select = getIntent().getStringArrayListExtra("select");//存入已选人员
            initTitle();
            initViews();
            getAllTeam();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // The title text depends on type; any value other than 1 keeps the officer wording.
        String titles = "添加受理人";
        if (type == 1) {
            titles = "添加维修工";
        }
        title.setText(titles);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        // The right-hand text acts as the submit button and is routed through onClick.
        right_text.setOnClickListener(this);
        TextView tv_title2 = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
        tv_title2.setText("");
        // The subtitle is cleared first so that layout text never shows when the team or its name
        // is missing.
        if (item != null && item.getName() != null) {
            tv_title2.setText(item.getName());
        }
        tv_title2.setTextColor(Color.WHITE);
    }

    private void initViews() {
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);
        search_edit = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        // Filtering runs only on the keyboard's search action, not on every keystroke.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    closeSoftKeyboard();
                    final String key = search_edit.getText().toString();
                    // An empty key restores the full list on the main thread by copying dataAll
                    // and dropping its empty placeholder maps.
                    if (TextUtils.isEmpty(key)) {
                        data.clear();
                        adapter.notifyDataSetChanged();
                        List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
                        tempList.addAll(dataAll);
                        for (int i = 0; i < dataAll.size(); i++) {
                            Map<String, Object> map = dataAll.get(i);
                            // Removal happens on tempList while iterating dataAll, which avoids
                            // changing the list being looped. remove(map) matches by equals, so
                            // each empty map in dataAll removes one empty map from tempList; three
                            // placeholders plus three loaded maps leave three groups.
                            if (map.size() == 0) {
                                tempList.remove(map);
                            }
                        }
                        data.addAll(tempList);
                        //初始化选择boolean
                        isCheck = new boolean[data.size()][];
                        for (int i = 0; i < data.size(); i++) {
                            Map<String, Object> map = data.get(i);
                            if (map.size() > 0 && map.containsKey("member")) {
                                List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) map.get("member");
                                isCheck[i] = new boolean[employeelist.size()];
                            } else {
                                isCheck[i] = new boolean[0];
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        data.clear();
                        adapter.notifyDataSetChanged();
                        showProcess();
                        new Thread() {
                            public void run() {
                                search(key);
                            }
                        }.start();
                        return true;
                    }
                }
                // Other editor actions are not consumed and keep their default handling.
                return false;
            }
        });
    }

    ExpandableListView mainlistview = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text://提交
                // The submit path is chosen by type; each path builds its own list and starts its
                // own follow-up screen.
                if (type == 0) {
                    updateOfficer();
                } else if (type == 1) {
                    updateWorker();
                }
                break;
            case R.id.tv_reply:
                Intent intent = new Intent();
                // Passes the current number of groups as "num".
                intent.setClass(this, SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
                startActivity(intent);
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started by a submit returns with either of these codes, its result code
        // and data are passed on to this activity's caller, and this screen closes.
        if (requestCode == 1101 && resultCode == 1102) {
            setResult(1102, data);
            finish();
        }
        if (requestCode == 1101 && resultCode == 1103) {
            setResult(1103, data);
            finish();
        }
    }

    /**
     * 展开ListView
     */
    private void openListViewChild() {
        for (int i = 0; i < data.size(); i++) {
            mainlistview.expandGroup(i);
        }
    }


    /**
     * 获取组织结构
     */
    private void getAllTeam() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/orgMember/getOrganizationByCollege";
        RequestParams params = HttpTools.getRequestParams();
        // The organization list is scoped to AppConstants.indexCollegeId and sent with the current
        // token and user id.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        Logs.log("  取组织 " +responseInfo.result.toString());
                        JSONObject object;
                        try {
                            object = new JSONObject(result);
                            // Only code 200 is handled as success; any other code hides the
                            // spinner and shows the server's code and message.
                            if (object.optInt("code") == 200) {
                                JSONArray obj = object.getJSONArray("body");
                                Log.i("info", "list->" + obj.toString());
                                List<Organization> tmplist = JSONBuilder.getBuilder().
                                        jsonToObjects(obj.toString(), Organization.class);
                                if (tmplist != null && tmplist.size()!=0) {
                                    // The counter is set before any member request starts, because
                                    // each successful response decrements it.
                                    count = tmplist.size();
                                    //初始化选择boolean
                                    isCheck = new boolean[tmplist.size()][];
                                    //初始化空数据
                                    for (int i = 0; i < count; i++) {
                                        // One placeholder per organization lets each response
                                        // replace its own index, whatever order the responses come
                                        // back in.
                                        data.add(new HashMap<String, Object>());
                                        dataAll.add(new HashMap<String, Object>());
                                    }
                                    //添加组织,获取组织结构数据
                                    for (int i = 0; i < tmplist.size(); i++) {
                                        // The loop index is passed along so the response for
                                        // organization i lands in data slot i.
                                        getOrgPeopleData(i, tmplist.get(i).getId(), tmplist.get(i));
                                    }
                                } else {
                                    // An empty or missing organization list just hides the spinner
                                    // and leaves the list empty.
                                    stopProcess();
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }


    /**
     * 获取组织机构人员
     */
    private void getOrgPeopleData(final int i, String orgId, final Organization organization) {
        if (NetworkState.hasInternet(this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of zero makes xUtils fetch each member list fresh instead of serving
            // a cached response.
            http.configCurrentHttpCacheExpiry(0L);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/app/orgMember/getAllEmpByOrgId";
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("containSub", "true");
            http.send(HttpRequest.HttpMethod.GET,
                    webApi, params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            JSONObject object;
                            try {
                                object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<OrganEmployeeBean> employeelist = JSONBuilder.getBuilder().
                                            jsonToObjects(obj.toString(), OrganEmployeeBean.class);
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("org", organization);
                                    map.put("member", employeelist);
                                    // Replacing the placeholder at i keeps data's size and the
                                    // group order matching the organization list.
                                    data.remove(i);
                                    data.add(i, map);
                                    // dataAll inserts rather than replaces, so it keeps its
                                    // placeholders next to the loaded map; readers filter the
                                    // empty maps out.
                                    dataAll.add(i, map);
                                    count--;
                                    // Only the last successful response sizes the inner flag
                                    // arrays and refreshes the list. By then every slot has been
                                    // replaced, so each entry has a "member" list.
                                    if (count == 0) {
                                        //初始化选择boolean
                                        for (int j = 0; j < data.size(); j++) {
                                            List<OrganEmployeeBean> childs = (List<OrganEmployeeBean>) data.get(j).get("member");
                                            isCheck[j] = new boolean[childs.size()];
                                        }
                                        stopProcess();
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A non-200 code hides the spinner and shows the code and
                                    // message without decrementing count.
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }

                    });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Tick flags indexed [group][member], parallel to data and each group's member list. They are
     * replaced, clearing all ticks, whenever data is reloaded or filtered.
     */
    private boolean isCheck[][] = new boolean[0][0];

    /**
     * Feeds data to the ExpandableListView: organizations are the groups, their employees are the
     * children, and each row's checkbox reflects isCheck.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            // The ids reported as stable are simply positions; see getGroupId and getChildId.
            return true;
        }

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) data.get(groupPosition).get("member");
            // Placeholder maps have no "member" entry, so they report zero children.
            return employeelist == null ? 0 : employeelist.size();
        }

        @Override
        public Organization getGroup(int groupPosition) {
            Organization org = (Organization) data.get(groupPosition).get("org");
            return org;
        }

        public OrganEmployeeBean getChild(int groupPosition, int childPosition) {
            List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) data.get(groupPosition).get("member");
            // A child position past the end of the list, or a missing list, yields null.
            return employeelist != null && employeelist.size() > childPosition ? employeelist.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Organization item = getGroup(groupPosition);
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.sr_select_member_parent_list_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // This local count shadows the field and counts the ticked members of this group only.
            int count = 0;
            boolean[] zs = isCheck[groupPosition];
            for (boolean ischeck : zs) {
                if (ischeck) {
                    count++;
                }
            }
            // The group box has three states. If every member is ticked it shows checked; if some
            // are, half-checked; if none, unchecked. With three members and two ticked, it shows
            // half-checked and the label reads 已选2人. An empty group counts zero and shows
            // unchecked.
            if (count > 0 && count == isCheck[groupPosition].length) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else if (count > 0) {
                holder.user_count.setImageResource(R.drawable.checkbox_half_check);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
            }
            if (item != null) {
                holder.num.setText(item.getName() == null ? "" : item.getName());
                holder.name.setText("已选" + count + "人");
                holder.manager.setText("" + getChildrenCount(groupPosition));
            }

            if (isExpanded) {
                holder.user_count2.setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count2.setImageResource(R.drawable.arrow_right);
            }
            // The tick count is copied into a final local so the click listener can read it.
            final int count2 = count;
            holder.user_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < isCheck[groupPosition].length; i++) {
                        // Clicking the group box clears every flag in the group if any was ticked,
                        // and otherwise ticks them all. With one of three ticked, a click clears
                        // all three. Members without a user id are reset to false when
                        // getChildView next draws them.
                        if (count2 != 0) {
                            isCheck[groupPosition][i] = false;
                        } else {
                            isCheck[groupPosition][i] = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setSelectCount();
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final OrganEmployeeBean item = getChild(groupPosition, childPosition);
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.sr_select_member_child_list_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Child rows hide the expand arrow that group rows use.
            holder.user_count2.setVisibility(View.GONE);
            // A row shows as ticked only when its flag is set and it has a user id; otherwise the
            // flag is forced to false, so rows without a user id never stay ticked.
            if (isCheck[groupPosition][childPosition] && item.getUserId() != null) {
                holder.user_count.setImageResource(R.drawable.check_box_checked);
            } else {
                holder.user_count.setImageResource(R.drawable.check_box_unchecked);
                isCheck[groupPosition][childPosition] = false;
                adapter.notifyDataSetChanged();
            }
            // A row whose user id is in select shows a locked box, has its flag forced to true,
            // and loses its click listener further down.
            if (select != null) {
                int i = 0;
                for (; i < select.size(); i++) {
                    if (item != null && item.getUserId() != null) {
                        if (select.get(i) != null && select.get(i).equals(item.getUserId())) {
                            holder.user_count.setImageResource(R.drawable.check_box_cannotchecked);
                            isCheck[groupPosition][childPosition] = true;
                            adapter.notifyDataSetChanged();
                            setSelectCount();
                            break;
                        }
                    }
                }
                // The loop finishes with i equal to select.size() only when no id matched, which
                // means the row can be toggled.
                if (i == select.size()) {
                    holder.user_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows without a user id cannot be toggled; the user gets a toast
                            // instead.
                            if (item.getUserId() == null) {
                                showCustomToast("不能选择非优圈用户");
                            } else {
                                // Flipping the flag and redrawing also updates the group's
                                // three-state box and count.
                                isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
                                adapter.notifyDataSetChanged();
                                setSelectCount();
                            }
                        }
                    });
                } else {
                    holder.user_count.setOnClickListener(null);
                }
            } else {
                holder.user_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getUserId() == null) {
                            showCustomToast("不能选择非优圈用户");
                        } else {
                            isCheck[groupPosition][childPosition] = !isCheck[groupPosition][childPosition];
                            adapter.notifyDataSetChanged();
                            setSelectCount();
                        }
                    }
                });
            }
            if (item != null) {
                // A sex of "0" shows 男, any other non-null value shows 女, and null shows nothing.
                holder.name.setText(item.getSex() == null ? "" : item.getSex().equals("0") ? "男" : "女");
                holder.manager.setText(item.getTelephone() == null ? "" : item.getTelephone());
            }
            holder.item_name.setText(item.getName() == null ? "" : item.getName());
            if (item.isAdmin()) {
                holder.admin.setVisibility(View.VISIBLE);
            } else {
                holder.admin.setVisibility(View.GONE);
            }
            // Only the portrait view's visibility is set here, shown when imageUrl is non-empty;
            // no image is loaded in this method.
            if (item.getImageUrl() != null && !"".equals(item.getImageUrl())) {
                holder.portrait.setVisibility(View.VISIBLE);
            } else {
                holder.portrait.setVisibility(View.GONE);
            }
            if (!item.isOfficial()) {
                holder.notofficial.setVisibility(View.VISIBLE);
            } else {
                holder.notofficial.setVisibility(View.GONE);
            }
            if (item.getUserId() != null && !"".equals(item.getUserId())) {
                holder.taixueuser.setVisibility(View.VISIBLE);
            } else {
                holder.taixueuser.setVisibility(View.GONE);
            }
            holder.persontype.setBackgroundResource(R.drawable.ico_employee);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * One holder class serves both the group and the child layouts. Each layout fills only the
         * views it contains, and the tag set on the root view lets a recycled convertView find its
         * holder.
         */
        class ViewHolder {
            TextView num;
            public TextView item_name;
            public ImageView admin;
            public ImageView portrait;
            public ImageView notofficial;
            public ImageView taixueuser;
            public ImageView persontype;
            TextView name;
            ImageView user_count;
            ImageView user_count2;
            TextView manager;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                item_name = (TextView) view.findViewById(R.id.item_name);
                admin = (ImageView) view.findViewById(R.id.item_admin);
                portrait = (ImageView) view.findViewById(R.id.item_portrait);
                notofficial = (ImageView) view.findViewById(R.id.item_notofficial);
                taixueuser = (ImageView) view.findViewById(R.id.item_taixueuser);
                persontype = (ImageView) view.findViewById(R.id.item_type);
                name = (TextView) view.findViewById(R.id.name);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                user_count2 = (ImageView) view.findViewById(R.id.user_count2);
                manager = (TextView) view.findViewById(R.id.manager);
                view.setTag(this);
            }
        }
    }

    /**
     * 设置选择人数
     */
    private void setSelectCount() {
        // Counts the set flags across all groups, skipping groups that have no member list.
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) data.get(i).get("member");
            for (int j = 0; employeelist != null && j < employeelist.size(); j++) {
                if (isCheck[i][j]) {
                    count += 1;
                }
            }
        }
    }

    /**
     * 提交受理人
     */
    private void updateOfficer() {
        // Clears the previous picks, then walks every group and member in step with isCheck to
        // collect ticked people as TeamOfficer objects.
        updata.clear();
        for (int i = 0; i < data.size(); i++) {
            List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) data.get(i).get("member");
            for (int j = 0; j < employeelist.size(); j++) {
                if (isCheck[i][j]) {
                    OrganEmployeeBean organEmployeeBean = employeelist.get(j);
                    TeamOfficer teamOfficer = new TeamOfficer();
                    User user = new User();
                    UserMember userMember = new UserMember();
                    userMember.setEmployeeBean(organEmployeeBean);
                    user.setUserMember(userMember);
                    // The sex is parsed only when the text is non-empty and all digits; otherwise
                    // the User's sex stays unset.
                    if (!TextUtils.isEmpty(organEmployeeBean.getSex()) && isNumeric(organEmployeeBean.getSex())) {
                        user.setSex(Integer.parseInt(organEmployeeBean.getSex()));
                    }
                    teamOfficer.setUser(user);
                    teamOfficer.setUserId(organEmployeeBean.getUserId());
                    teamOfficer.setPhone(organEmployeeBean.getTelephone());
                    boolean isrepeat = false;
                    // Members without a user id are skipped, and ids already in select are
                    // dropped, so only newly added people are passed on.
                    if (teamOfficer.getUserId() != null) {
                        for (int y = 0; y < select.size(); y++) {
                            String userId = select.get(y);
                            if (userId != null && teamOfficer.getUserId().equals(userId)) {
                                isrepeat = true;
                                break;
                            }
                        }
                        if (!isrepeat) {
                            updata.add(teamOfficer);
                        }
                    }
                }
            }
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list goes out as a Serializable under "updata", with request code 1101 so
        // onActivityResult sees the result.
        bundle.putSerializable("updata", (Serializable) updata);
        intent.putExtras(bundle);
        intent.setClass(context, SchoolRepairAddTeamOfficerActivity.class);
        startActivityForResult(intent, 1101);
    }

    /**
     * 提交维修工
     */
    private void updateWorker() {
        // Works like updateOfficer but builds TeamWorker objects. It uses the employee name as the
        // nickname and parses the sex whenever it is non-empty.
        updata2.clear();
        for (int i = 0; i < data.size(); i++) {
            List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) data.get(i).get("member");
            for (int j = 0; j < employeelist.size(); j++) {
                if (isCheck[i][j]) {
                    OrganEmployeeBean organEmployeeBean = employeelist.get(j);
                    TeamWorker teamWorker = new TeamWorker();
                    teamWorker.setUserId(organEmployeeBean.getUserId());
                    teamWorker.setPhone(organEmployeeBean.getTelephone());
                    User user = new User();
                    user.setNickName(organEmployeeBean.getName());
                    if (!TextUtils.isEmpty(organEmployeeBean.getSex())) {
                        user.setSex(Integer.parseInt(organEmployeeBean.getSex()));
                    }
                    teamWorker.setUser(user);
                    boolean isrepeat = false;
                    if (teamWorker.getUserId() != null) {
                        for (int y = 0; y < select.size(); y++) {
                            String userId = select.get(y);
                            if (userId != null && teamWorker.getUserId().equals(userId)) {
                                isrepeat = true;
                                break;
                            }
                        }
                        if (!isrepeat) {
                            updata2.add(teamWorker);
                        }
                    }
                }
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Workers are passed under the key "data" rather than "updata".
        bundle.putSerializable("data", (Serializable) updata2);
        intent.setClass(context, SchoolRepairTeamWorkerUpActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1101);
    }


    /**
     * 搜素方法
     */
    private void search(String key) {
        // Runs on a worker thread. Deep-copying dataAll lets members be removed from the copies
        // without touching the originals. If the copy throws, tempList stays empty and the search
        // shows no groups.
        List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
        try {
            tempList = deepCopy(dataAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < tempList.size(); i++) {
            Map<String, Object> map = tempList.get(i);
            if (map.size() > 0 && map.containsKey("member")) {
                List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) map.get("member");
                if (employeelist != null && employeelist.size() > 0) {
                    // Starts from all members and removes those whose name lacks the key. Members
                    // with a null name are kept. With the key "A", members named "AB" and "CD"
                    // leave only "AB".
                    List<OrganEmployeeBean> tempEmp = new ArrayList<OrganEmployeeBean>();
                    tempEmp.addAll(employeelist);
                    for (int j = 0; j < employeelist.size(); j++) {
                        OrganEmployeeBean item = employeelist.get(j);
                        if (item.getName() != null && !item.getName().contains(key)) {
                            tempEmp.remove(item);
                        }
                    }
                    map.put("member", tempEmp);
                }
            }
        }
        // Drops the placeholders. The deep copy holds new map objects, but remove matches by
        // equals, so each empty map in dataAll still removes an empty copy.
        for (int i = 0; i < dataAll.size(); i++) {
            Map<String, Object> map = dataAll.get(i);
            if (map.size() == 0) {
                tempList.remove(map);
            }
        }
        // Groups with no matching member are kept, with an empty member list, so they still appear
        // as groups.
        data.addAll(tempList);
        //初始化选择boolean
        isCheck = new boolean[data.size()][];
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> map = data.get(i);
            if (map.size() > 0 && map.containsKey("member")) {
                List<OrganEmployeeBean> employeelist = (List<OrganEmployeeBean>) map.get("member");
                isCheck[i] = new boolean[employeelist.size()];
            } else {
                isCheck[i] = new boolean[0];
            }
        }
        // Hands back to the main thread, which hides the spinner and refreshes the list.
        mHandler.sendEmptyMessage(100);
    }

    /**
     * Returns true only when the whole string consists of digits; updateOfficer calls it after
     * checking that the string is non-empty.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Created with the activity on the main thread. Message 100, sent by search, hides the spinner
     * and refreshes the adapter.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 深拷贝对象
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Copies the list through a Java serialization round trip, so the list and every nested
        // object must be Serializable; otherwise an exception is thrown to the caller, which
        // search catches.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

}
