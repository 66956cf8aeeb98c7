/*
 * Shows one repair's bills as an expandable list and offers a footer entry that opens the add
 * screen. On its first resume the activity reads the repair id, task id and Repair from its
 * Intent, builds the title bar and list, then calls getById. getById fetches the repair, replaces
 * item and refills the shared data list in place. It also resets the isOpen flags and refreshes
 * the outer Adapter. Each bill row hosts two Adapter1 instances, one listing labor entries and one
 * listing parts. When the add screen returns result 1302, the repair is fetched again and the
 * footer is taken off the list.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the request state (repairId, taskId, item) and the bill list shared with its
 * adapters; it handles its own back-button clicks.
 */
public class SchoolRepairTimeCostActivity3 extends NormalActivity implements View.OnClickListener {

    private ListView list_view;
    private Adapter mainAdapter;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first fetch run once per
     * instance rather than on every return to this screen.
     */
    private boolean isOnCreate;
    /**
     * The same list object is handed to the Adapter, so it must be changed in place (clear/addAll)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<RepairBill> data;
    private String repairId;
    /**
     * Starts as the Repair from the Intent and is replaced by each successful getById, so the
     * footer always forwards the latest fetched copy.
     */
    private Repair item;
    private LinearLayout layout3;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a fresh instance; onResume consumes this flag to do the one-time setup.
        isOnCreate = true;
        setContentView(R.layout.sr_time_cost_layout3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from the add screen; without this guard the views
        // would be rebuilt and the repair fetched twice.
        if (isOnCreate) {
            isOnCreate = false;
            repairId = getIntent().getStringExtra("id");
            taskId =  getIntent().getStringExtra("taskId");
            // item must be set before the footer can be clicked, since the click reads
            // item.getCurrUploadTaskId().
            item = (Repair) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            getById(repairId);
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        title.setText("维修工时\\材料管理");
    }

    private void initViews() {
        list_view = (ListView) findViewById(R.id.list_view);
        data = new ArrayList<>();
        // The click listener passed here has an empty body, so taps reported through it have no
        // effect.
        mainAdapter = new Adapter(this, data,
                new OnAdapterClickListener() {
                    @Override
                    public void onClick(Object item, int position, int type) {
                    }
                });
        list_view.setAdapter(mainAdapter);

        // The footer is added after setAdapter and before any data arrives, so the add entry shows
        // even while the bill list is empty.
        layout3 = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.sr_listview_footer, null, true);
        list_view.addFooterView(layout3);
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2, the task ids and the current Repair are forwarded; request code 1301
                // lets onActivityResult recognise the reply.
                Intent intent = new Intent(context, SchoolRepairTimeCostAddActivity.class)
                        .putExtra("type", 2).putExtra("taskId", taskId).putExtra("currUploadTaskId", item.getCurrUploadTaskId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1301);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the image back button and the title's left text close the screen; other ids are
        // ignored.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1302 on request 1301 triggers a reload; any other result, such as backing
        // out, leaves the list and footer unchanged.
        if (requestCode == 1301 && resultCode == 1302) {
            // 重新加载维修详情，并移除添加入口
            getById(repairId);
            if (layout3 !=null )
                list_view.removeFooterView(layout3);

        }
    }

    /**
     * 查看该维修详情
     *
     * @param id 要查看的维修信息id
     */
    private void getById(String id) {
        // A missing or empty id stops before any request is sent, so the progress indicator is
        // never shown in that case.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        // Every path after this point calls stopProcess: the success handler, its JSON catch block
        // and onFailure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/repair/getById";
        final RequestParams params = HttpTools.getRequestParams();
        // User id, college id and repair id go in the query string of the GET request.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("repairId", id);

        final HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        JSONObject json;
                        JSONObject json2;
                        try {
                            String s = responseInfo.result.toString();
                            Logs.log(s);
                            json = new JSONObject(s);
                            // Only code 200 counts as success; a reply with another code and a
                            // message shows both as "code : message", and any other reply shows a
                            // generic failure toast.
                            if (json != null && json.has("code") && (json.optInt("code") == 200)) {
                                if (json.has("body")) {
                                    json2 = json.getJSONObject("body");
                                    // The whole body becomes the new item, replacing the Intent's
                                    // copy and any earlier fetch.
                                    item = JSONBuilder.getBuilder().jsonToObject(json2.toString(), Repair.class);
                                    if (item != null && item.getSummary() != null
                                            && item.getSummary().getBill() != null
                                            && item.getSummary().getBill().size() > 0) {
                                        // Bills are copied in only when summary and bill list are
                                        // present and non-empty; otherwise the list is cleared, so
                                        // stale bills never remain.
                                        data.clear();
                                        data.addAll(item.getSummary().getBill());
                                    } else {
                                        data.clear();
                                    }

                                } else {
                                    data.clear();
                                    showCustomToast("没有更多数据了");
                                }
                                // The flag array is rebuilt to match the new list size, so every
                                // row starts collapsed after each load. The adapter's
                                // isOpen[position] lookup relies on this length.
                                isOpen = new boolean[data.size()];
                                mainAdapter.notifyDataSetChanged();
                            } else if ((json != null) && (json.has("code") && json.has("message"))) {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed body only hides the progress indicator; the list keeps
                            // its previous contents and no toast is shown.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the list is left as it was and a failure toast is
                        // shown.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * One expand flag per bill row, indexed by list position; it starts empty so getView has
     * nothing to look up before the first load.
     */
    private boolean[] isOpen = new boolean[0];

    /**
     * Outer list adapter: each bill row shows an arrow that toggles a collapsible section holding
     * that bill's labor grid and parts list.
     */
    public class Adapter extends BaseAdapter {
        private Context context;
        private SimpleDateFormat formatter;
        private List<RepairBill> data;
        private LayoutInflater inflater = null;
        private OnAdapterClickListener onAdapterClickListener;

        public Adapter(Context context, List<RepairBill> arrayList,
                       OnAdapterClickListener onAdapterClickListener) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            // Keeps a reference to the activity's list, not a copy, so refills in getById show up
            // after notifyDataSetChanged.
            this.data = arrayList;
            this.onAdapterClickListener = onAdapterClickListener;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public RepairBill getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_bill_list_item3, null);
                holder = new ViewHolder(convertView);
            }

            // ViewHolder's constructor stores itself as the view's tag, so both fresh and recycled
            // rows get their holder here.
            holder = (ViewHolder) convertView.getTag();

            // Both nested adapters are rebuilt on every bind. A null labor or parts list becomes
            // an empty list, because Adapter1 calls size() on both in its constructor. Example:
            // labor null with three parts gives an empty grid and three part rows.
            RepairBill item = getItem(position);
            if (item != null) {
                // 填充第一组数据
                if (item.getPartsList() != null && item.getLaborList() != null) {
                    // 都不为空
                    holder.gw.setAdapter(new Adapter1(1, item.getLaborList(), item.getPartsList()));
                } else if (item.getLaborList() == null && item.getPartsList() != null) {
                    // 一个为空
                    holder.gw.setAdapter(new Adapter1(1, new ArrayList<Labor>(), item.getPartsList()));
                } else if (item.getPartsList() == null && item.getLaborList() != null) {
                    // 一个为空
                    holder.gw.setAdapter(new Adapter1(1, item.getLaborList(), new ArrayList<Parts>()));
                } else if (item.getPartsList() == null && item.getLaborList() == null) {
                    // 都为空
                    holder.gw.setAdapter(new Adapter1(1, new ArrayList<Labor>(), new ArrayList<Parts>()));
                }
                // An opaque white selector replaces the grid's default pressed highlight.
                holder.gw.setSelector(new ColorDrawable(0xffffffff));

                // 填充第二组数据
                if (item.getPartsList() != null && item.getLaborList() != null) {
                    // 都不为空
                    holder.listView1.setAdapter(new Adapter1(2, item.getLaborList(), item.getPartsList()));
                } else if (item.getLaborList() == null && item.getPartsList() != null) {
                    // 一个为空
                    holder.listView1.setAdapter(new Adapter1(2, new ArrayList<Labor>(), item.getPartsList()));
                } else if (item.getPartsList() == null && item.getLaborList() != null) {
                    // 一个为空
                    holder.listView1.setAdapter(new Adapter1(2, item.getLaborList(), new ArrayList<Parts>()));
                } else if (item.getPartsList() == null && item.getLaborList() == null) {
                    // 都为空
                    holder.listView1.setAdapter(new Adapter1(2, new ArrayList<Labor>(), new ArrayList<Parts>()));
                }
            }

            // A recycled row is always reset to its own flag here, so expanded state never carries
            // over from another position.
            if (isOpen[position]) {
                holder.iv1.setImageResource(R.drawable.arrow_down);
                holder.rl1.setVisibility(View.VISIBLE);
            } else {
                holder.iv1.setImageResource(R.drawable.arrow_right);
                holder.rl1.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so it captures the current position.
            holder.iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips only this row's flag and rebinds all rows; example: tapping row 1 when
                    // it is collapsed sets isOpen[1] true, shows rl1 and switches to the down
                    // arrow.
                    isOpen[position] = !isOpen[position];
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Caches the row's views; the tv11, tv21 and tv31 fields are looked up but not filled by
         * getView.
         */
        class ViewHolder {
            public TextView tv11;
            public TextView tv21;
            public ImageView iv1;
            public TextView tv31;
            public RelativeLayout rl1;
            public WarpGridView gw;
            public NoScrollListView listView1;

            public ViewHolder(View view) {
                tv11 = (TextView) view.findViewById(R.id.tv11);
                tv21 = (TextView) view.findViewById(R.id.tv21);
                iv1 = (ImageView) view.findViewById(R.id.iv1);
                tv31 = (TextView) view.findViewById(R.id.tv31);
                rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
                gw = (WarpGridView) view.findViewById(R.id.gw);
                listView1 = (NoScrollListView) view.findViewById(R.id.listView1);

                view.setTag(this);
            }
        }
    }

    /**
     * Nested adapter that serves either the labor list (type 1, grid cells) or the parts list
     * (type 2, table rows), chosen once at construction.
     */
    public class Adapter1 extends BaseAdapter {

        private int type;
        private LayoutInflater inflater = null;
        private List<Labor> data1;
        private List<Parts> data2;

        /**
         * Both lists must be non-null even though only one is shown, since the size log reads
         * both; Adapter.getView guarantees this by substituting empty lists.
         */
        public Adapter1(int type, List<Labor> data1, List<Parts> data2) {
            inflater = LayoutInflater.from(context);
            this.type = type;
            this.data1 = data1;
            this.data2 = data2;
            Logs.log("data1.size=" + data1.size() + " data2.size=" + data2.size());
        }

        @Override
        public int getCount() {
            // Any type other than 1 or 2 reports zero items, so getView is never asked for such an
            // adapter.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Each type inflates its own layout. Because one instance never changes type, recycled
            // views always match the layout this adapter expects.
            if (convertView == null) {
                if (type == 1) {
                    convertView = inflater.inflate(R.layout.sr_listview_header, parent, false);
                    holder = new ViewHolder(convertView);
                } else if (type == 2) {
                    convertView = inflater.inflate(R.layout.sr_time_cost_list_item, parent, false);
                    holder = new ViewHolder(convertView);
                }
            }

            // Works for reused views too, because the ViewHolder constructor tagged the view when
            // it was first inflated.
            holder = (ViewHolder) convertView.getTag();

            if (type == 1) {
                Labor item = (Labor) getItem(position);
                if (item != null) {
                    // Builds the cell text from the worker's name plus hours. Example: name A and
                    // 2.5 hours give "A(2.5小时)".
                    String str = "(" + item.getHours() + "小时)";
                    String name = "";
                    if (item.getUser() != null && item.getUser().getUserMember() != null
                            && item.getUser().getUserMember().getAlumniInfo() != null
                            && item.getUser().getUserMember().getAlumniInfo().getName() != null) {
                        name = item.getUser().getUserMember().getAlumniInfo().getName();
                    }
                    // The alumni name is preferred; the nickname is used only when that is missing
                    // or empty. With neither, only the hours part is shown.
                    if (TextUtils.isEmpty(name) && item.getUser() != null && item.getUser().getNickName() != null) {
                        name = item.getUser().getNickName();
                    }
                    holder.tv.setText(name + str);
                } else {
                    holder.tv.setText("");
                }
            } else if (type == 2) {
                Parts item = (Parts) getItem(position);
                // Rows are numbered from 1, so position 0 shows "1".
                holder.tv.setText("" + (position + 1));
                if (item != null) {
                    holder.tv2.setText("" + item.getName());
                    // Shows price per unit. Example: price 12 and unit 个 give "12元/个".
                    holder.tv3.setText("" + item.getPrice() + "元/" + item.getUnit());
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

        class ViewHolder {
            TextView tv;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;

            /**
             * Looks up only the views that belong to this adapter's layout type: one title for
             * type 1, five cells for type 2. The tag is set inside each branch.
             */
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
