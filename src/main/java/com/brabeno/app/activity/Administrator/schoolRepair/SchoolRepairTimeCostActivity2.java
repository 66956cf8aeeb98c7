/*
 * Shows the repair bills of one repair order as an expandable list. Each group row is a bill with
 * its submitter's name and total cost, and its single child shows that bill's labor items in a
 * grid and its parts in a list. The order id, task id and a Repair are read from the intent on the
 * first onResume, then getById fetches the order from the server, replaces item and refills data,
 * the shared list the outer adapter reads. The list footer opens an add screen with request code
 * 1301, and a result code of 1302 from it triggers another fetch so new entries appear.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setup waits for the first onResume rather than running in onCreate, and the isOnCreate flag
 * keeps it from repeating when the screen resumes again.
 */
public class SchoolRepairTimeCostActivity2 extends NormalActivity implements View.OnClickListener {

    /*第一次获取*/
    private boolean isOnCreate;
    /**
     * Its adapter is mainAdapter, which builds group rows from data and nested grid and list
     * adapters for each child row.
     */
    private ExpandableListView expandablelistview;
    /**
     * Holds one RepairBill per group, in server order. getById clears it and refills it in place
     * rather than assigning a new list, because mainAdapter reads this same field on every call.
     */
    private List<RepairBill> data;
    private Adapter mainAdapter;
    private String repairId;
    private String taskId;
    /**
     * Starts as the Repair passed in the intent and is replaced by the parsed server body after
     * each code-200 fetch that has a body, so the footer click always sends values from the most
     * recent copy.
     */
    private Repair item;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the layout is inflated so the next onResume knows this is a fresh instance
        // and runs initTitle, initViews and the first fetch.
        isOnCreate = true;
        setContentView(R.layout.sr_time_cost_layout2);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the flag here means returning from the add screen does not rebuild the views or
        // attach a second footer; the refresh on that path comes from onActivityResult instead.
        if (isOnCreate) {
            isOnCreate = false;

            repairId = getIntent().getStringExtra("id");
            taskId = getIntent().getStringExtra("taskId");
            item = (Repair) getIntent().getSerializableExtra("item");

            initTitle();
            initViews();
            // Must run after initViews, because its callback calls data.clear() and
            // mainAdapter.notifyDataSetChanged(), and both fields are null until initViews assigns
            // them.
            getById(repairId);
        }
    }

    private void initTitle() {

        ImageButton leftButton = (ImageButton)findViewById(R.id.left_button);
        TextView title = (TextView)findViewById(R.id.titleTxt);

        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);

        // Only the back button is registered here; the title_left_text case in onClick fires only
        // if some other code attaches this activity to that view.
        leftButton.setOnClickListener(this);

        title.setText("维修工时\\材料管理");
    }

    private void initViews(){
        expandablelistview = (ExpandableListView)findViewById(R.id.expandablelistview);
        // Created empty before the adapter is attached, so getGroupCount returns 0 until the first
        // fetch succeeds.
        data = new ArrayList<>();

        mainAdapter = new Adapter();
        expandablelistview.setAdapter(mainAdapter);

        //去掉系统自带的图标样式。
        expandablelistview.setGroupIndicator(null);

        // The footer sits below all group rows and acts as the add button for the order.
        LinearLayout layout3 = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.sr_listview_footer, null, true);
        expandablelistview.addFooterView(layout3);
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2, the task id and item's current upload task id go to the add screen, and
                // item's team travels in a separate Bundle as a Serializable under the key item.
                Intent intent = new Intent(context, SchoolRepairTimeCostAddActivity.class).putExtra("type", 2).putExtra("taskId", taskId).putExtra(
                        "currUploadTaskId", item.getCurrUploadTaskId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item.getTeam());
                intent.putExtras(bundle);
                // 1301 is the request code that onActivityResult checks before refetching.
                startActivityForResult(intent, 1301);
            }
        });
    }

    @Override
    public void onClick(View view){

        // Both ids close the screen, so the back arrow and the left title text behave the same.
        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;

            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //刷新数据
        if (requestCode == 1301 && resultCode == 1302) {
            getById(repairId);
        }
    }

    private void getById(String id) {

        // An empty or null id returns before showProcess, so no progress indicator is left running
        // with no matching stopProcess.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }

        showProcess();

        String mySendNoteUrl = "http://repair-server.example:8080/api/app/repair/getById";
        RequestParams params = HttpTools.getRequestParams();

        // userId comes from the stored login token and collegeId from the shared constants, so
        // both must be set before this screen runs.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("repairId", id);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String result = responseInfo.result.toString();
                    Logs.log(result);

                    JSONObject resultobj = new JSONObject(result);
                    // A code of 200 means success; on that path notifyDataSetChanged runs whether
                    // the list was refilled or emptied.
                    if (resultobj != null && resultobj.has("code") && resultobj.optInt("code") == 200) {

                        if (resultobj.has("body")) {

                            JSONObject bodyobj = resultobj.getJSONObject("body");

                            item = JSONBuilder.getBuilder().jsonToObject(bodyobj.toString(), Repair.class);
                            // The list is cleared and stays empty if parsing fails or the summary
                            // has no bills, so stale bills from an earlier fetch never remain on
                            // screen.
                            if (item != null && item.getSummary() != null && item.getSummary().getBill() != null && item.getSummary().getBill().size() > 0) {
                                data.clear();
                                data.addAll(item.getSummary().getBill());
                            } else {
                                data.clear();
                            }

                        } else {
                            data.clear();
                            showCustomToast("没有更多数据了");
                        }

                        mainAdapter.notifyDataSetChanged();

                    } else if (resultobj != null && resultobj.has("code") && resultobj.has("message")) {
                        showCustomToast(resultobj.optInt("code") + " : " + resultobj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }

                    // stopProcess is reached on every non-exception path, and the catch below
                    // calls it too, so any JSON parse error still hides the progress indicator.
                    stopProcess();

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
     * Serves both parts of a bill's child row: type 1 lists data1 (labor) and type 2 lists data2
     * (parts). Any other type reports zero rows and null items.
     */
    public class Adapter1 extends BaseAdapter {
        private LayoutInflater inflater = null;

        private List<Labor> data1;
        private List<Parts> data2;
        private int type;

        public Adapter1(int type, List<Labor> data1, List<Parts> data2) {
            inflater = LayoutInflater.from(context);
            this.type = type;
            this.data1 = data1;
            this.data2 = data2;
            // The size log treats a null list as 0, but getCount for the selected type reads its
            // list directly, so callers pass an empty list rather than null for that one.
            Logs.log("data1.size=" + (data1 == null ? 0 : data1.size()) + " data2.size=" + (data2 == null ? 0 : data2.size()));
        }

        @Override
        public int getCount() {
            return type == 1 ? data1.size() : type == 2 ? data2.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return type == 1 ? data1.get(position) : type == 2 ? data2.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                // The ViewHolder is built only for its side effect of storing itself as the view's
                // tag; getTag below reads it back, and recycled views already carry theirs.
                if (type == 1) {
                    convertView = inflater.inflate(R.layout.sr_listview_header, parent, false);
                    ViewHolder viewHolder = new ViewHolder(convertView);
                } else if (type == 2) {
                    convertView = inflater.inflate(R.layout.sr_time_cost_list_item, parent, false);
                    ViewHolder viewHolder = new ViewHolder(convertView);
                }
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (type == 1) {
                Labor item = (Labor) getItem(position);

                if (item != null) {
                    // Labor text is the name followed by the hours in parentheses, e.g. name Pipe
                    // and hours 2 gives "Pipe(2小时)".
                    String hours = "(" + item.getHours() + "小时)";
                    holder.tv.setText(item.getName() + hours);
                } else {
                    holder.tv.setText("");
                }
            } else if (type == 2) {
                Parts item = (Parts) getItem(position);

                // The first column is a 1-based row number, so position 0 shows 1.
                holder.tv.setText("" + (position + 1));
                if (item != null) {
                    holder.tv2.setText("" + item.getName());
                    // Price and unit are joined as a rate, e.g. price 15 and unit m gives "15元/m".
                    holder.tv3.setText(item.getPrice() + "元/" + item.getUnit());
                    holder.tv4.setText("" + item.getQuantity());
                    holder.tv5.setText("" + item.getStandard());
                } else {
                    holder.tv2.setText("");
                    holder.tv3.setText("");
                    holder.tv4.setText("");
                    holder.tv5.setText("");
                }
            }

            return convertView;
        }

        /**
         * Finds only the ids present in the layout inflated for the current type: one title view
         * for labor, five columns for parts.
         */
        class ViewHolder {
            TextView tv, tv2, tv3, tv4, tv5;

            public ViewHolder(View view) {

                if (type == 1) {
                    this.tv = (TextView) view.findViewById(R.id.title);
                    view.setTag(this);
                } else if (type == 2) {
                    this.tv = (TextView) view.findViewById(R.id.tv);
                    this.tv2 = (TextView) view.findViewById(R.id.tv2);
                    this.tv3 = (TextView) view.findViewById(R.id.tv3);
                    this.tv4 = (TextView) view.findViewById(R.id.tv4);
                    this.tv5 = (TextView) view.findViewById(R.id.tv5);
                    view.setTag(this);
                }
            }
        }
    }

    /**
     * Maps each RepairBill in data to one group row and, when the bill is not null, exactly one
     * child row holding its labor grid and parts list.
     */
    private class Adapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater = null;

        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Read before the view is inflated; an index outside data throws here, so the group
            // count must match data.
            RepairBill item = getGroup(groupPosition);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_bill_list_item, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {

                // The name is chosen in order of preference: alumni name, then employee name, then
                // nickname, and stays empty when the user or all three are missing.
                String name = "";
                if (item.getUser() != null && item.getUser().getUserMember() != null && item.getUser().getUserMember().getAlumniInfo() != null && item.getUser()
                        .getUserMember().getAlumniInfo().getName() != null) {
                    name = item.getUser().getUserMember().getAlumniInfo().getName();
                } else if (item.getUser() != null && item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null && item.getUser().getUserMember().getEmployeeBean().getName() != null) {
                    name = item.getUser().getUserMember().getEmployeeBean().getName();
                } else if (item.getUser() != null && item.getUser().getNickName() != null) {
                    name = item.getUser().getNickName();
                }

                holder.tv1.setText(name);
                // The middle column always shows the same fixed label, even when the bill is null.
                holder.tv2.setText("录入");
                // The total cost is followed by the currency unit, e.g. 120.5 shows "120.5元".
                holder.tv3.setText(item.getTotalCost() + "元");
            } else {
                holder.tv1.setText("");
                holder.tv2.setText("录入");
                holder.tv3.setText("");
            }

            return convertView;
        }

        @Override
        public int getGroupCount() {
            // Reads the shared field on every call, which is why getById updates data in place.
            return data.size();
        }

        @Override
        public RepairBill getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

            // The child reuses its group's bill, since getChildrenCount gives each bill exactly
            // one child.
            RepairBill item = getGroup(groupPosition);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_bill_child_list_item, parent, false);
                ViewHolder2 viewHolder = new ViewHolder2(convertView);
            }

            ViewHolder2 holder = (ViewHolder2) convertView.getTag();

            if (item != null) {

                if (item.getLaborList() != null && item.getLaborList().size() > 0) {

                    // New inner adapters are built on every bind, so a recycled child view never
                    // keeps another bill's rows.
                    Adapter1 adapter1 = new Adapter1(1, item.getLaborList(), item.getPartsList());
                    holder.gw.setAdapter(adapter1);
                } else {
                    // An empty list stands in for missing or empty labor so Adapter1 type 1
                    // reports zero rows instead of reading a null list.
                    Adapter1 adapter1 = new Adapter1(1, new ArrayList<>(), item.getPartsList());
                    holder.gw.setAdapter(adapter1);
                }

                // Sets an opaque white selector on the grid.
                holder.gw.setSelector(new ColorDrawable(0xffffffff));

                if (item.getPartsList() != null && item.getPartsList().size() > 0) {
                    // Type 2 reads only the parts list, so the labor list passed here may be null.
                    Adapter1 adapter2 = new Adapter1(2, item.getLaborList(), item.getPartsList());
                    holder.listView1.setAdapter(adapter2);
                } else {
                    // Missing or empty parts are replaced with an empty list for the same zero-row
                    // reason as the labor grid.
                    Adapter1 adapter2 = new Adapter1(2, item.getLaborList(), new ArrayList<>());
                    holder.listView1.setAdapter(adapter2);
                }
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null bill gets no child row, so getChildView is not asked to show it.
            return data.get(groupPosition) == null ? 0 : 1;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return data.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positional and hasStableIds is false, since a refetch can replace every
            // bill.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows take no clicks themselves; the nested grid and list show the content.
            return false;
        }

        class ViewHolder {

            TextView tv1;
            TextView tv2;
            TextView tv3;

            /**
             * Stores itself as the view's tag so getGroupView can reuse the lookups on recycled
             * rows.
             */
            public ViewHolder(View view) {
                this.tv1 = (TextView) view.findViewById(R.id.tv1);
                this.tv2 = (TextView) view.findViewById(R.id.tv2);
                this.tv3 = (TextView) view.findViewById(R.id.tv3);
                view.setTag(this);
            }
        }

        class ViewHolder2 {
            TextView title, tv;
            WrapScrollViewGridView gw;
            WrapScrollViewListView listView1;

            /**
             * Looks up the child layout's views once and tags the view with them; getChildView
             * fills gw and listView1.
             */
            public ViewHolder2(View view) {
                this.title = (TextView) view.findViewById(R.id.title);
                this.gw = (WrapScrollViewGridView) view.findViewById(R.id.gw);
                this.listView1 = (WrapScrollViewListView) view.findViewById(R.id.listView1);
                this.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(this);
            }
        }
    }
}
