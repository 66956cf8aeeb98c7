/*
 * Shows a repair's labor hours per worker in a grid and the parts it used in a numbered list,
 * above a line with the bill user's name and total cost. onCreate builds the views and two empty
 * lists; the first onResume after it reads the intent extras, sets the title and fetches the
 * repair by id, which fills the name and cost and replaces item. Tapping the add entry opens
 * SchoolRepairTimeCostAddActivity with request code 1301, and a 1302 result refills both lists.
 * One Adapter1 class serves both views, and its type picks which shared list it reads.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.model.TeamWorker;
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
 * 维修时长
 */
public class SchoolRepairTimeCostActivity extends NormalActivity implements View.OnClickListener{

    /**
     * Lists the parts through adapter1; a header from sr_listview_header2 is added above its rows
     * in initViews.
     */
    private WrapScrollViewListView listView1;
    /**
     * Grid of workers and their hours, fed by adapter2.
     */
    private WrapScrollViewGridView gw;
    private Adapter1 adapter1;
    private Adapter1 adapter2;
    /**
     * Set in onCreate and cleared on the first onResume, so the extras, title and request run once
     * per creation.
     */
    private boolean isOnCreate;
    private String repairId;
    private String taskId;

    /**
     * Comes from the intent at first, then is replaced by the repair parsed from the getById
     * response.
     */
    private Repair item;
    /**
     * Workers with labor hours, read by adapter2 (type 1); filled only from the add screen's
     * result.
     */
    private ArrayList<TeamWorker> data1;
    /**
     * Parts used, read by adapter1 (type 2); filled only from the add screen's result.
     */
    private ArrayList<Parts> data2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_time_cost_layout);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs only once per creation, not on every resume. Returning from the add screen
        // calls onActivityResult before onResume, so initViews runs in onCreate; running it here
        // would swap in new empty lists and lose what the result just filled in.
        if(isOnCreate) {
            isOnCreate = false;
            repairId = getIntent().getStringExtra("id");
            taskId = getIntent().getStringExtra("taskId");
            item = (Repair) getIntent().getSerializableExtra("item");
            initTitle();
            getById(repairId);
        }
    }
    private void initTitle() {
        ImageButton leftButton  = (ImageButton)findViewById(R.id.left_button);
        TextView title  = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        title.setText("维修工时\\材料管理");
    }

    private void initViews() {
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
        // Type 2 makes this adapter read data2, so the list shows parts.
        adapter1 = new Adapter1(2);
        listView1.setAdapter(adapter1);
        findViewById(R.id.tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen gets type 2, the task id, the current upload task id from item,
                // and the repair's team as "item"; code 1301 is matched in onActivityResult.
                Intent intent = new Intent(context,SchoolRepairTimeCostAddActivity.class)
                        .putExtra("type",2)
                        .putExtra("taskId",taskId)
                        .putExtra("currUploadTaskId",item.getCurrUploadTaskId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item.getTeam());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1301);
            }
        });
        gw = (WrapScrollViewGridView)findViewById(R.id.gw);
        LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sr_listview_header,null,true);
        TextView title = (TextView) ll.findViewById(R.id.title);
        title.setText("工时消耗:");
        // Type 1 makes this adapter read data1, so the grid shows workers.
        adapter2 = new Adapter1(1);
        gw.setAdapter(adapter2);
        // Swaps the default press highlight for plain white.
        gw.setSelector(new ColorDrawable(Color.WHITE));
        LinearLayout ll3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sr_listview_header2,null,true);
        listView1.addHeaderView(ll3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code 1301 and the result code 1302 must match; any other result, such
        // as a cancelled screen, leaves the lists as they were.
        if (requestCode == 1301) {
            if (resultCode == 1302) {
                Bundle b = data.getExtras();
                List<TeamWorker> datab1 = (List<TeamWorker>) b.getSerializable("data1");
                List<Parts> datab2 = (List<Parts>) b.getSerializable("data2");
                // adapter2 (type 1) shows data1, adapter1 (type 2) shows data2
                if (datab1 != null) {
                    // Clear then addAll keeps the same list objects the adapters hold, so a notify
                    // is enough and no new adapter is needed.
                    data1.clear();
                    data1.addAll(datab1);
                    adapter2.notifyDataSetChanged();
                }
                if (datab2 != null) {
                    data2.clear();
                    data2.addAll(datab2);
                    adapter1.notifyDataSetChanged();
                }
            }
        }
    }

    private void getById(String id){
        // A null or empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(id)){
            showCustomToast("id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/repair/getById";
            RequestParams params = HttpTools.getRequestParams();
            // AppConstants.TOKENINFO is dereferenced here, so it must be set before this screen
            // loads.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("repairId", id);
            //发送请求
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log(result);
                        JSONObject object = new JSONObject(result);
                        // Only a "code" of exactly 200 counts as success; any other code shows a
                        // toast with the code and message, or a generic one if either is absent.
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            if(object.has("body")){
                                JSONObject body = object.getJSONObject("body");
                                // Replaces the intent's repair, so later taps on the add entry
                                // send this repair's upload task id and team.
                                item = JSONBuilder.getBuilder().jsonToObject(body.toString(), Repair.class);
                                // Needs a summary with at least one bill; only the first bill's
                                // user and cost are shown, and otherwise both fields are blanked.
                                if(item != null && item.getSummary() != null && item.getSummary().getBill() != null && item.getSummary().getBill().size() >0 ) {
                                    // The name is picked in order: employee name, then alumni
                                    // name, then nickname. The first call sets the bill user's
                                    // nickname at once, and the last fallback sets that same
                                    // nickname again.
                                    setTextMsg(R.id.tv1, item.getSummary().getBill().get(0).getUser().getNickName());
                                    if(item.getSummary().getBill().get(0).getUser().getUserMember() != null && item.getSummary().getBill().get(0).getUser().getUserMember().getEmployeeBean() != null && item.getSummary().getBill().get(0).getUser().getUserMember().getEmployeeBean().getName() != null ) {
                                        setTextMsg(R.id.tv1, item.getSummary().getBill().get(0).getUser().getUserMember().getEmployeeBean().getName());
                                    }else if(item.getSummary().getBill().get(0).getUser().getUserMember() != null && item.getSummary().getBill().get(0).getUser().getUserMember().getAlumniInfo() != null && item.getSummary().getBill().get(0).getUser().getUserMember().getAlumniInfo().getName() != null ) {
                                        setTextMsg(R.id.tv1, item.getSummary().getBill().get(0).getUser().getUserMember().getAlumniInfo().getName());
                                    }else{
                                        setTextMsg(R.id.tv1, item.getSummary().getBill().get(0).getUser().getNickName());
                                    }
                                    // The cost is shown with 元 after it, so a total of 120 reads
                                    // "120元".
                                    setTextMsg(R.id.tv3, item.getSummary().getBill().get(0).getTotalCost() + "元");
                                }else{
                                    setTextMsg(R.id.tv1, "");
                                    setTextMsg(R.id.tv3, "");
                                }
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }

                        }
                        // Hides the progress dialog after the toast or the filled fields, on each
                        // path that returns normally.
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure hides the progress dialog and shows a toast; the fields
                    // keep their earlier text.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * type 1 reads data1 as TeamWorker rows in the sr_listview_header layout; type 2 reads data2
     * as Parts rows in sr_time_cost_list_item; any other type reports zero rows.
     */
    public class Adapter1 extends BaseAdapter {
        private LayoutInflater inflater = null;
        private int type;

        public Adapter1(int type) {
            inflater = LayoutInflater.from(context);
            this.type = type;
        }

        @Override
        public int getCount() {
            if (type == 1) {
                return data1.size();
            } else if (type == 2) {
                return data2.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (type == 1) {
                return data1.get(position);
            } else if (type == 2) {
                return data2.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since the items have no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated only when there is none to reuse; the ViewHolder
            // constructor stores itself as the view's tag, so its result is not kept here.
            if (convertView == null) {
                if (type == 1) {
                    convertView = inflater.inflate(R.layout.sr_listview_header, parent, false);
                    new ViewHolder(convertView);
                } else if (type == 2) {
                    convertView = inflater.inflate(R.layout.sr_time_cost_list_item, parent, false);
                    new ViewHolder(convertView);
                }
            }
            // Recycled and new views both carry their holder as a tag, so one lookup serves both
            // cases.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (type == 1) {
                // A worker's name is picked the same way as the header name: employee name, then
                // alumni name, then nickname, with the hours after it; 2 hours adds "(2小时)", and
                // without labor nothing is added.
                TeamWorker item = (TeamWorker) getItem(position);
                if (item != null && item.getUser() != null) {
                    String hours = "";
                    if (item.getLabor() != null ) {
                        hours = "(" + item.getLabor().getHours() + "小时)";
                    }
                    if (item.getUser().getUserMember() != null && item.getUser().getUserMember().getEmployeeBean() != null && item.getUser().getUserMember().getEmployeeBean().getName() != null ) {
                        holder.tv.setText(item.getUser().getUserMember().getEmployeeBean().getName() + hours);
                    }else if(item.getUser().getUserMember() != null && item.getUser().getUserMember().getAlumniInfo() != null && item.getUser().getUserMember().getAlumniInfo().getName() != null ) {
                        holder.tv.setText(item.getUser().getUserMember().getAlumniInfo().getName() + hours);
                    }else{
                        holder.tv.setText(item.getUser().getNickName() + hours);
                    }
                } else {
                    holder.tv.setText("");
                }
            } else if (type == 2) {
                Parts item = (Parts) getItem(position);
                // Numeric addition runs before the string join, so position 0 shows "1", giving
                // 1-based row numbers.
                holder.tv.setText(position + 1 + "");
                if (item != null) {
                    holder.tv2.setText("" + item.getName());
                    // Price, the 元 sign and unit make one text, so a price of 5 with unit 个 reads
                    // "5元/个".
                    holder.tv3.setText("" + item.getPrice() + "元" + "/" + item.getUnit());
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
         * Which fields are bound depends on the outer type: type 1 fills only tv from the title
         * view, type 2 fills tv through tv5.
         */
        class ViewHolder {
            TextView tv, tv2, tv3, tv4, tv5;

            public ViewHolder(View view) {
                if (type == 1) {
                    tv = (TextView) view.findViewById(R.id.title);
                    view.setTag(this);
                } else if (type == 2) {
                    tv = (TextView) view.findViewById(R.id.tv);
                    tv2 = (TextView) view.findViewById(R.id.tv2);
                    tv3 = (TextView) view.findViewById(R.id.tv3);
                    tv4 = (TextView) view.findViewById(R.id.tv4);
                    tv5 = (TextView) view.findViewById(R.id.tv5);
                    view.setTag(this);
                }
            }
        }
    }

}
