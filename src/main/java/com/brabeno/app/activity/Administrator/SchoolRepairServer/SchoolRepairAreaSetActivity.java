/*
 * Shows the repair areas of the current college as an expandable list: the areas are fetched once,
 * and a group's buildings are fetched the first time that group is opened. The shared `data` list
 * holds one map per area, with "org" holding the Area and "member" holding its Premises list, or
 * null until that list is loaded. The adapter reads `data` directly on every call, so each change
 * to it is followed by notifyDataSetChanged. Setup runs only on the first onResume after onCreate.
 * A 1102 result from the quick-configuration screen reloads the areas, and tapping a building
 * opens its detail screen.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修受理
 *
 */
public class SchoolRepairAreaSetActivity extends NormalActivity implements
        OnClickListener {

    /**
     * Set from the launching intent's "item" extra on the first resume; it stays null if that
     * extra is absent.
     */
    private Team item;

    private ImageButton right_button;
    private List<TeamOfficer> updata = new ArrayList<>();
    /**
     * 首次进入时在 onResume 中初始化
     */
    private boolean isOnCreate;

    /**
     * Only sets the flag and the layout; views are looked up in onResume, so the layout must be in
     * place before the first resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        this.setContentView(R.layout.area_set_layout);
    }

    /**
     * The flag limits setup to once per instance, so resuming after a detail screen keeps the
     * current list and its expanded groups. initViews must run before getAllTeam, because the
     * request callback writes to `data` and calls the adapter that initViews creates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            item = (Team) this.getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            getAllTeam();

        }
    }

    /**
     * Wires the back button and the "快速配置" text to onClick. The second title line shows the
     * college name resolved from AppConstants.indexCollegeId, which is the same id that both list
     * requests send.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) this
                .findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) this
                .findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("维修受理");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16.0f);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setText("快速配置");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        String schoolName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tv_title2 = (TextView) this
                .findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
        tv_title2.setTextSize(8.0f);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(schoolName);
    }

    /**
     * Shared with the adapter's click handlers and with getAllTeam2, which expand and collapse
     * groups through it.
     */
    ExpandableListView mainlistview = null;

    /**
     * `data` starts empty, so getGroupCount returns 0 until the areas arrive. The built-in group
     * indicator is removed because getGroupView draws its own arrow.
     */
    private void initViews() {
        mainlistview = (ExpandableListView) findViewById(R.id.listView1);
        data = new ArrayList<>();
        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);
        mainlistview.setGroupIndicator(null);
    }

    @Override
    public void onClick(View v) {
        // Both the left button and title_left_text close the screen; the right text opens the
        // quick-configuration screen.
        switch (v.getId()) {

            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text: {// 快速配置
                Intent intent = new Intent(context,
                        SchoolRepairAreaSetAddActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // The add screen is opened with type 3 and request code 1101. onActivityResult
                // reloads only for the 1101/1102 pair.
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1101);
                break;
            }
            case R.id.title_left_text:
                finish();
                break;

        }
    }

    private MyAdapter adapter;
    /**
     * Each map's "member" value is null until the group is opened. The local list in getAllTeam's
     * callback and the parameter of onActivityResult shadow this field, so writes to it go through
     * SchoolRepairAreaSetActivity.this.data.
     */
    private List<Map<String, Object>> data;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the add screen with back, leaves the list as it is.
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }
    }

    /**
     * 获取所有区域
     */
    private void getAllTeam() {
        // Sends a GET with userId and collegeId, with the progress indicator shown. A 200 reply
        // with a non-empty body replaces `data` with one map per area and a null "member", so all
        // loaded building lists are dropped and are fetched again when opened. For example, a body
        // of three areas gives groups numbered 1 to 3. A missing or empty body only shows a toast
        // and keeps the old list.
        this.showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/area/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // A reply that is not 200 shows "code : message" when both keys are
                            // present. Otherwise it shows the generic failure text.
                            if (null != object
                                    && object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray jsongArr = object.getJSONArray("body");
                                    List<Area> data = JSONBuilder.getBuilder()
                                            .jsonToObjects(jsongArr.toString(),
                                                    Area.class);
                                    if (data != null) {
                                        if (data.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // Assigns a new list instead of clearing the old one.
                                            // The adapter picks up the new list because it reads
                                            // the field on every call.
                                            SchoolRepairAreaSetActivity.this.data = new ArrayList<>();
                                            for (int i = 0; i < data.size(); i++) {
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("org", data.get(i));
                                                // A null "member" is the marker the group click
                                                // handler checks to decide whether to request the
                                                // buildings first.
                                                map.put("member", null);
                                                SchoolRepairAreaSetActivity.this.data.add(map);
                                            }

                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (null != object && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                            // Reached on every path that parses as JSON. The catch block and
                            // onFailure hide the indicator for the other paths, so the progress
                            // indicator does not stay on screen.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //获取区域下的楼宇列表，并展开对应分组
    private void getAllTeam2(final int i, String id, final Area area) {
        // `i` is the group position and `id` is the area id. `area` is put back as "org" in the
        // replacement map, so the group still shows the same area after its buildings load.
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/setting/area/premises/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", id);

        HttpUtils http = HttpTools.getHttpUtils();
        this.showProcess();
        http.send(HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            if (null != object
                                    && object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray jsongArr = object.getJSONArray("body");
                                    List<Premises> employeelist = JSONBuilder.getBuilder()
                                            .jsonToObjects(jsongArr.toString(),
                                                    Premises.class);
                                    // An empty list keeps "member" null, so the group opens with
                                    // no children and the next tap requests the list again.
                                    if (employeelist != null && employeelist.size() > 0) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("org", area);
                                        map.put("member", employeelist);
                                        // Removing and then adding at the same index swaps the map
                                        // in place and keeps the order of the other groups.
                                        data.remove(i);
                                        data.add(i, map);
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                    Logs.log("i=" + i);
                                    adapter.notifyDataSetChanged();
                                    // Expanding after the notify makes the list view ask
                                    // getChildrenCount again, which now returns the new list size.
                                    mainlistview.expandGroup(i);
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (null != object && object.has("code")
                                    && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : "
                                        + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Groups are the "org" Areas and children are the "member" Premises, both read from `data` on
     * each call.
     */
    class MyAdapter extends BaseExpandableListAdapter {


        @Override
        public Premises getChild(int groupPosition, int childPosition) {

            List<Premises> employeelist = (List<Premises>) data.get(groupPosition)
                    .get("member");
            // A position past the list, or a list that has not loaded, returns null, and
            // getChildView then blanks the row.
            if (employeelist != null && employeelist.size() > childPosition) {
                return employeelist.get(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; a child's id repeats across groups.
            return childPosition;
        }

        /**
         * Child rows reuse the group row layout. `num` is left blank, `manager` shows the project
         * count and `manager2` shows the officer count; for example, 4 projects and 2 officers
         * display as "4" and "2".
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // 根据参数，获取指定位置的元素
            final Premises item = this.getChild(groupPosition, childPosition);
            // 加载自定义子条目的布局文件
            if (convertView == null) {
                // LayoutInflater：服务类，负责把布局文件中的XML代码实例化为Java中的View对象
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSetActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_area_set_parent_list_item, parent, false);
                //设置 tag
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                holder.num.setText("");
                holder.name.setText(item.getName() == null ? "" : item.getName());
                holder.manager.setText(item.getProjectCount() + "");
                holder.manager2.setText(item.getOfficerCount() + "");
            } else {
                holder.num.setText("");
                holder.name.setText("");
                holder.manager.setText("");
                holder.manager2.setText("");
            }


            // A new listener is set on every bind, so a recycled row opens the building it now
            // shows. The building name, area id and id are passed as pName, areaId and premiseId.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SchoolRepairAreaSetActivity.this,SchoolRepairAreaSetDetailActivity.class)
                            .putExtra("pName",item.getName())
                            .putExtra("areaId",item.getAreaId())
                    .putExtra("premiseId",item.getId()));
                }
            });
            return convertView;
        }

        /**
         * Returns 0 while "member" is still null, so a group that has not loaded shows no
         * children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {

            // 根据父条目的位置，获取指定父条目中子条目数据源的个数
            List<Premises> employeelist = (List<Premises>) data.get(groupPosition)
                    .get("member");
            if (employeelist != null) {
                return employeelist.size();
            }
            return 0;
        }

        @Override
        public Area getGroup(int groupPosition) {
            // 根据参数，获取父条目中的元素
            Area org = (Area) data.get(groupPosition).get("org");
            return org;
        }

        @Override
        public int getGroupCount() {
            // 返回可折叠的数据的条数，也就是多少行
            return data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * `num` shows the 1-based position, so group 0 shows "1". The arrow image follows
         * isExpanded, because initViews removed the default indicator.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            final Area item = this.getGroup(groupPosition);
            // 加载自定义父条目的布局文件
            if (convertView == null) {
                // LayoutInflater：服务类，负责把布局文件中的XML代码实例化为Java中的View对象
                LayoutInflater inflater = (LayoutInflater) SchoolRepairAreaSetActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.sr_area_set_parent_list_item, parent, false);
                //设置 tag
                new ViewHolder(convertView);

            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                holder.num.setText((groupPosition + 1) + "");
                holder.name
                        .setText(item.getName() == null ? "" : item.getName());
                holder.manager.setText("");
            }


            if (isExpanded) {
                holder.user_count
                        .setImageResource(R.drawable.arrow_down);
            } else {
                holder.user_count
                        .setImageResource(R.drawable.arrow_right);
            }
            // The row handles its own clicks to toggle the group. Collapsing happens locally;
            // expanding may first need a network request.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isExpand = mainlistview
                            .isGroupExpanded(groupPosition);
                    if (isExpand) {
                        mainlistview.collapseGroup(groupPosition);
                    } else {
                        //楼宇列表已获取过则直接展开，否则先请求
                        Map<String, Object> map = data.get(groupPosition);
                        Area org = (Area) map.get("org");
                        List<Premises> employeelist = (List<Premises>) map.get("member");
                        if (employeelist == null) {
                            // getAllTeam2 expands the group itself once the buildings arrive, so
                            // nothing is expanded here.
                            getAllTeam2(groupPosition, org.getId(), org);
                        } else {
                            // The buildings are already cached in `data`, so the group opens at
                            // once without a request.
                            MyAdapter.this.notifyDataSetChanged();
                            mainlistview.expandGroup(groupPosition);
                        }
                    }

                }
            });

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Reports stable ids although the ids are positions. Replacing `data` in getAllTeam
            // renumbers them.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * The constructor stores the holder as the view's tag, which is why it is created without
         * assignment and later read back with getTag. Group and child rows share it because both
         * inflate the same layout.
         */
        class ViewHolder {
            TextView num;
            TextView name;
            ImageView user_count;
            TextView manager;
            TextView manager2;

            public ViewHolder(View view) {
                num = (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                user_count = (ImageView) view.findViewById(R.id.user_count);
                manager = (TextView) view.findViewById(R.id.manager);
                manager2 = (TextView) view.findViewById(R.id.manager2);
                view.setTag(this);
            }
        }
    }
}
