/*
 * Lets a user choose which resources a role gets. It reads a role id from the launching intent and
 * fetches a three-level resource tree over HTTP. The tree is shown in an expandable list:
 * first-level entries are groups, second-level entries are rows, and up to three third-level
 * entries per row become checkboxes. Each checkbox reads and writes the deploy flag of its
 * third-level item. The adapter's selectAll mode can force every box on or off, or leave each box
 * to its own flag. The select-all label drives that mode, and the commit button returns the edited
 * tree to the caller.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ParentPermission;
import com.brabeno.app.model.Resource;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the list view, the select-all label and the adapter. The adapter's list is the tree that is
 * both displayed and handed back on commit.
 */
public class SuperAdminSelectResourceActivity extends NormalActivity{

    /**
     * Used only as the log tag when the response JSON cannot be parsed.
     */
    private String TAG = SuperAdminSelectResourceActivity.class.getSimpleName();

    private TextView tvAll;
    private TextView tvCommit;

    private ExpandableListView listview;

    /**
     * Created in findView with no data. The request callback later gives it the parsed tree, and
     * commit reads the tree back from it.
     */
    private MyAdapter adapter;

    /**角色id*/
    private String roleId;

    /**功能点*/
    private ArrayList<Resource> mResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_resource);

        // initData starts the request before initView creates tvAll and the adapter, yet the
        // callback uses both. This works only if the HTTP callback is delivered after onCreate has
        // finished.
        initData();
        initView();
    }

    /**
     * Reads the "RoleId" extra, which may be absent. getData then sends roleId only when it is
     * non-empty.
     */
    private void initData(){
        /** 赋值 */
        roleId = getIntent().getStringExtra("RoleId");

        getData();
    }

    private void initView(){
        findView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_all:
                // The label doubles as the mode flag. While it reads "全选", a tap checks everything
                // (mode 0) and switches the label; otherwise the tap clears everything (mode 1).
                // judgeSelectAll also rewrites this label, which keeps it in step with the boxes.
                if (tvAll.getText().toString().equals("全选")){
                    tvAll.setText("取消全选");
                    adapter.setSelectAll(0);
                }else {
                    tvAll.setText("全选");
                    adapter.setSelectAll(1);
                }
                break;
            case R.id.tv_commit:
                Intent intent = new Intent();
                // Hands back the adapter's tree with every deploy flag as edited. An ArrayList
                // goes as a Serializable extra, so each Resource must be serializable to be
                // delivered. If the request never filled the list, the extra is null.
                intent.putExtra("Resources", adapter.getList());
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void findView(){
        tvAll = findViewById(R.id.tv_select_all);
        tvAll.setOnClickListener(this);
        tvCommit = findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);

        listview = findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // The arrow indicator is removed; getGroupView keeps groups open instead.
        listview.setGroupIndicator(null);
        // mResources is still null here because the request has not answered yet, so the list
        // shows no groups until setList is called.
        adapter = new MyAdapter(mResources, -1);
        listview.setAdapter(adapter);
    }

    private static void expandListView(List<ParentPermission> permissions, ExpandableListView listview){
        if (permissions != null && permissions.size() > 0){
            for (int i = 0; i < permissions.size(); i++){
                listview.expandGroup(i);
            }
        }
    }

    /**
     * 获得数据
     */
    private void getData(){
        // Shows the progress indicator, then requests the tree for the logged-in user's token and
        // id. AppConstants.TOKENINFO and USERINFO must already be set, or building the parameters
        // throws.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.
                getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if (!TextUtils.isEmpty(roleId)){
            params.addQueryStringParameter("roleId", roleId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/common/role/getResource",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success. optInt yields 0 for a missing code,
                            // which falls into the error branch.
                            if (object.optInt("code") == 200){
                                if (object.has("body")) {
                                    JSONArray arr = object.getJSONArray("body");
                                    // The parsed list is cast to ArrayList and kept in mResources,
                                    // the same object the adapter then holds and edits.
                                    mResources = (ArrayList<Resource>)JSONBuilder.getBuilder().jsonToObjects(arr.toString(),Resource.class);
                                    adapter.setList(mResources);

                                    // An empty or null result still reaches the adapter first, so
                                    // the list clears. The early return still runs the finally
                                    // block.
                                    if (mResources == null || mResources.size() ==0){
                                        showCustomToast("暂无功能点");
                                        return;
                                    }

                                    // Starts at 0 (everything selected) and becomes -1 when any
                                    // third-level item has deploy false. For example, flags true,
                                    // true, false give -1.
                                    int isSelectAll = 0;
                                    for (Resource item1 : mResources) {
                                        if (item1 != null){
                                            if (item1.getChild() != null && item1.getChild().size() > 0) {
                                                for (Resource item2 : item1.getChild()) {
                                                    if (item2 != null) {
                                                        if (item2.getChild() != null && item2.getChild().size() > 0) {
                                                            for (Resource item3 : item2.getChild()) {
                                                                if (!item3.isDeploy()){
                                                                    isSelectAll = -1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Mode 0 sets every flag true, which matches what the scan
                                    // found. Mode -1 leaves the flags untouched, so each checkbox
                                    // shows its own flag.
                                    adapter.setSelectAll(isSelectAll);
                                    if (isSelectAll == 0){
                                        tvAll.setText("取消全选");
                                    }else {
                                        tvAll.setText("全选");
                                    }

                                }else{
                                    showCustomToast("暂无功能点");
                                }
                            }else{
                                // getInt and getString throw JSONException when code or message is
                                // missing. That lands in the catch block, which shows the generic
                                // "数据异常" toast instead.
                                showCustomToast(object.getInt("code") + " : " + object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }finally {
                            // Runs on every exit path, including the early return for an empty
                            // tree and the JSON error path.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        // msg comes from the HTTP library and is shown to the user as is.
                        showCustomToast(msg);
                    }
                });
    }

    /**
     * Adapts the three-level tree. Groups are first-level items and children are second-level
     * items. Each child row renders up to three of its own children as checkboxes. The list is
     * shared with the activity and edited in place.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        /**
         * 0 forces every checkbox on, 1 forces every checkbox off, and -1 lets each box show its
         * item's deploy flag. getChildView reads this on each redraw, and judgeSelectAll drops it
         * back to -1.
         */
        private int selectAll = -1;
        private ArrayList<Resource> list;

        public MyAdapter(ArrayList<Resource> list, int selectAll){
            this.list = list;
            this.selectAll = selectAll;
        }

        /**0全选 1取消全选 -1默认*/
        public void setSelectAll(int selectAll) {
            // Applies the mode to the model before redrawing. Mode 1 clears deploy on every
            // third-level item, mode 0 sets it, and -1 leaves the flags as they are. The set calls
            // store the same objects back at their positions.
            this.selectAll = selectAll;
            if (list != null && list.size() > 0){
                for (int i = 0;i < list.size();i ++){
                    Resource item1 = list.get(i);
                    if (item1 != null) {
                        if (item1.getChild() != null && item1.getChild().size() > 0) {
                            for (int ii = 0; ii< item1.getChild().size(); ii++) {
                                Resource item2 = item1.getChild().get(ii);
                                if (item2 != null) {
                                    if (item2.getChild() != null && item2.getChild().size() > 0) {
                                        for (int iii = 0; iii < item2.getChild().size(); iii ++) {
                                            Resource item3 = item2.getChild().get(iii);
                                            if (selectAll == 1){
                                                item3.setDeploy(false);
                                            }else if (selectAll == 0){
                                                item3.setDeploy(true);
                                            }
                                            item2.getChild().set(iii,item3);
                                        }
                                    }
                                }
                                item1.getChild().set(ii,item2);
                            }
                        }
                    }
                    list.set(i,item1);
                }
            }
            // Rebuilds the visible rows, which then read selectAll to decide each box's state.
            notifyDataSetChanged();
        }

        public void setList(ArrayList<Resource> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public ArrayList<Resource> getList() {
            return list;
        }

        @Override
        public int getGroupCount() {
            // Reports zero groups while the list is null or empty.
            return (list != null && 1 <= list.size()) ? list.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A second-level entry with a null child list counts as zero rows.
            return (list != null && 1 <= list.size()) ? (list.get(groupPosition).getChild() == null ? 0 : list.get(groupPosition).getChild().size()) : 0;
        }

        @Override
        public Resource getGroup(int groupPosition) {
            return (list != null && 1 <= list.size()) ? list.get(groupPosition) : null;
        }

        @Override
        public Resource getChild(int groupPosition, int childPosition) {
            return (list != null && 1 <= list.size()) ? (list.get(groupPosition) == null ? null : (list.get(groupPosition).getChild() == null ? null : list.get(groupPosition).getChild().get(childPosition))) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are parsed as decimal longs, and an empty id maps to 0. A non-numeric id makes
            // Long.valueOf throw NumberFormatException. Because hasStableIds returns true, the
            // list view treats these ids as fixed for each item.
            return (list != null && 1 <= list.size() && list.get(groupPosition) != null) ? (TextUtils.isEmpty(list.get(groupPosition).getId()) ? 0 : Long.valueOf(list.get(groupPosition).getId())) : 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Unlike group ids, an empty child id is not mapped to 0, so Long.valueOf throws on
            // empty as well as on non-numeric text.
            return (list != null && 1 <= list.size() && list.get(groupPosition) != null) ? (list.get(groupPosition).getChild() == null ? 0 : Long.valueOf(list.get(groupPosition).getChild().get(childPosition).getId())) : 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Inflates a new header on each call rather than reusing convertView.
            View view = LayoutInflater.from(SuperAdminSelectResourceActivity.this).inflate(R.layout.item_permission_parent_title, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            if (list != null && list.size() > 0){
                Resource item = list.get(groupPosition);
                tvName.setText(item.getName());
            }

            ExpandableListView listview = (ExpandableListView)parent;
            // Expanding the group every time its header is drawn keeps all groups open.
            listview.expandGroup(groupPosition);

            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SuperAdminSelectResourceActivity.this).inflate(R.layout.item_permission_child_title, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            CheckBox cb1 = view.findViewById(R.id.cb1);
            CheckBox cb2 = view.findViewById(R.id.cb2);
            CheckBox cb3 = view.findViewById(R.id.cb3);

            // All three boxes start hidden. Only boxes with a matching third-level item are shown
            // below, so a row with two items shows only cb3 and cb2.
            cb1.setVisibility(View.INVISIBLE);
            cb2.setVisibility(View.INVISIBLE);
            cb3.setVisibility(View.INVISIBLE);

            // These listeners are attached before setChecked is called below, so setting a box's
            // initial state fires them whenever the state changes. That writes the shown state
            // into the item and re-runs judgeSelectAll. The mapping is reversed: cb3 is item 0,
            // cb2 is item 1 and cb1 is item 2.
            cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    list.get(groupPosition).getChild().get(childPosition).getChild().get(0).setDeploy(isChecked);
                    judgeSelectAll();
                }
            });
            cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    list.get(groupPosition).getChild().get(childPosition).getChild().get(1).setDeploy(isChecked);
                    judgeSelectAll();
                }
            });
            cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    list.get(groupPosition).getChild().get(childPosition).getChild().get(2).setDeploy(isChecked);
                    judgeSelectAll();
                }
            });

            if (list != null && list.size() > 0){
                Resource parent1 = list.get(groupPosition);
                List<Resource> obj2 = parent1.getChild();
                Resource obj3 = obj2.get(childPosition);
                tvName.setText(obj2.get(childPosition).getName());

                if (obj3 != null) {
                    if (obj3.getChild() != null && obj3.getChild().size() > 0) {
                        // Third-level items past index 2 get no checkbox.
                        for (int i = 0; i< obj3.getChild().size(); i++) {
                            Resource item = obj3.getChild().get(i);
                            if (item != null) {
                                if (i == 0){
                                    cb3.setVisibility(View.VISIBLE);
                                    cb3.setText(item.getName());
                                    // In mode 0 or 1 the forced state overrides the item's flag,
                                    // and the listener then writes the forced state back into the
                                    // item.
                                    if (selectAll == -1){
                                        cb3.setChecked(item.isDeploy());
                                    }else if (selectAll == 0){
                                        cb3.setChecked(true);
                                    }else if (selectAll == 1){
                                        cb3.setChecked(false);
                                    }
                                }else if (i == 1){
                                    cb2.setVisibility(View.VISIBLE);
                                    cb2.setText(item.getName());
                                    if (selectAll == -1){
                                        cb2.setChecked(item.isDeploy());
                                    }else if (selectAll == 0){
                                        cb2.setChecked(true);
                                    }else if (selectAll == 1){
                                        cb2.setChecked(false);
                                    }
                                }else if (i == 2){
                                    cb1.setVisibility(View.VISIBLE);
                                    cb1.setText(item.getName());
                                    if (selectAll == -1){
                                        cb1.setChecked(item.isDeploy());
                                    }else if (selectAll == 0){
                                        cb1.setChecked(true);
                                    }else if (selectAll == 1){
                                        cb1.setChecked(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return view;
        }

        /**
         * Scans every third-level flag. Any false flag resets selectAll to -1, so later redraws
         * show each item's own flag instead of forcing all on or off. For example, after
         * select-all, unchecking one box makes its flag false, the mode becomes -1 and the label
         * returns to "全选". This method never sets mode 0 and does not redraw the list.
         */
        private void judgeSelectAll() {
            boolean isSelectAll = true;
            for (Resource item1 : list) {
                if (item1 != null){
                    if (item1.getChild() != null && item1.getChild().size() > 0) {
                        for (Resource item2 : item1.getChild()) {
                            if (item2 != null) {
                                if (item2.getChild() != null && item2.getChild().size() > 0) {
                                    for (Resource item3 : item2.getChild()) {
                                        if (!item3.isDeploy()){
                                            isSelectAll = false;
                                            selectAll = -1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only the label reflects a fully checked tree; selectAll keeps its current value in
            // that case.
            if (isSelectAll) {
                tvAll.setText("取消全选");
            }else {
                tvAll.setText("全选");
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows accept touches, though selection state lives only in the checkboxes.
            return true;
        }
    }
}
