/*
 * Shows the details of one completed repair in read-only form. On the first onResume after
 * creation it reads the intent extras, sets up the title bar, two horizontal photo strips and two
 * non-scrolling lists, then fetches the repair by id with an HTTP GET. The response becomes the
 * Repair in item, and its summary's bill list is appended to data1, which both inner adapters
 * read, always from the first bill only: parts for one list, labor for the other. Cost texts come
 * from the summary and the cost option, and before/after image URLs fill the two photo strips. The
 * back button finishes; the right button opens a member selection screen for a result.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSelectMemberActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.model.Summary;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;

public class SchoolRepairInfoActivity extends NormalActivity implements View.OnClickListener{
    /**
     * Read from the "type" extra (default 0) and passed on unchanged to the member selection
     * screen.
     */
    private int type = 0;
    private String repairId;
    private String taskId;
    private Repair item;
    /**
     * Set in onCreate and cleared by the first onResume, so initialization and the fetch run once
     * per creation rather than every time the screen returns to the foreground.
     */
    private boolean isOnCreate;
    // 配件列表
    private NoScrollListView listView1;
    private NoScrollListView laborListView;
    /**
     * Before-repair images; the adapter is given this same list, so items added here show up after
     * notifyDataSetChanged.
     */
    private List<MediaItem> photoData;
    private MyIDinfoAdapter adapterPhoto1;
    /**
     * After-repair images, shared with adapterPhoto2 the same way.
     */
    private List<MediaItem> photoData2;
    private MyIDinfoAdapter adapterPhoto2;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    /**
     * Bills appended by each successful fetch; both adapters only ever look at index 0.
     */
    private ArrayList<RepairBill> data1;
    private PartsAdapter partsAdapter;
    private LaborAdapter laborAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_info_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // Extras are read here instead of in onCreate; item starts as the passed Repair and is
            // later replaced by the fetched one.
            type = this.getIntent().getIntExtra("type", 0);
            repairId = this.getIntent().getStringExtra("id");
            taskId = this.getIntent().getStringExtra("taskId");
            item = (Repair)getIntent().getSerializableExtra("item");
            initTitle();
            // initViews must run before getById, because the response callback writes into the
            // lists and adapters created there.
            initViews();
            getById(repairId);
        }
    }

    private void initTitle() {
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        left_button.setOnClickListener(this);
        titleTxt.setText("完工信息查看");
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        photoData = new ArrayList<>();
        // Item clicks are disabled because the photos are only for viewing.
        adapterPhoto1 = new MyIDinfoAdapter(this,photoData,"","");
        adapterPhoto1.setItemClickAble(false);
        mRecyclerView.setAdapter(adapterPhoto1);
        mRecyclerView.setVisibility(View.VISIBLE);

        mRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        photoData2 = new ArrayList<>();
        adapterPhoto2 = new MyIDinfoAdapter(this,photoData2,"","");
        adapterPhoto2.setItemClickAble(false);
        mRecyclerView2.setAdapter(adapterPhoto2);
        mRecyclerView2.setVisibility(View.VISIBLE);

        // data1 exists before any adapter is attached; the adapters' getCount also returns 0 when
        // it is null or empty.
        data1 = new ArrayList<>();
        listView1 = (NoScrollListView) findViewById(R.id.listView1);
        partsAdapter = new PartsAdapter();
        listView1.setAdapter(partsAdapter);

        laborListView = (NoScrollListView) findViewById(R.id.gw);
        laborAdapter = new LaborAdapter();
        laborListView.setAdapter(laborAdapter);
        // A white selector means tapping a labor row shows plain white instead of a highlight
        // color.
        laborListView.setSelector(new ColorDrawable(Color.WHITE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            // Sends the current item, which may already be the fetched one, along with type, and
            // uses request code 1101.
            case R.id.right_button:
                Intent onSelectIntent = new Intent(this, SchoolRepairSelectMemberActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                onSelectIntent.putExtras(bundle);
                onSelectIntent.putExtra("type", type);
                startActivityForResult(onSelectIntent, 1101);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads the repair only for request code 1301 returning result 1302.
        if (requestCode == 1301 && resultCode == 1302) {
            getById(repairId);
        }
    }

    /**
     * 根据id获取维修详情
     */
    private void getById(String repairId) {
        // A null or empty id shows a toast and returns before the progress indicator is shown, so
        // nothing is left to stop.
        if (TextUtils.isEmpty(repairId)) {
            showCustomToast("id为空");
            return;
        }
        // Every callback path stops this indicator: after parsing, on a JSON error, and on a
        // network failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/repair/getById";
        RequestParams params = HttpTools.getRequestParams();
        // The user id comes from the stored token info and the college id from the app-wide
        // constant; neither is checked here.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("repairId", repairId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String response = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + response);
                    JSONObject jo = new JSONObject(response);
                    // Only code 200 counts as success. A success without a body shows a toast; a
                    // non-200 reply with a message shows code and message; anything else shows a
                    // generic failure toast.
                    if (null != jo && jo.has("code") && jo.optInt("code") == 200) {
                        if (jo.has("body")) {
                            JSONObject bodyInfo = jo.getJSONObject("body");
                            // Everything below runs only when the summary has a non-empty bill
                            // list; otherwise the screen keeps its empty state and only the
                            // progress indicator stops.
                            item = JSONBuilder.getBuilder().jsonToObject(bodyInfo.toString(), Repair.class);
                            if (null != item && null != item.getSummary() && null != item.getSummary().getBill() &&
                                    item.getSummary().getBill().size() > 0) {
                                // Appended to whatever data1 already holds; the adapters still
                                // display only data1.get(0).
                                data1.addAll(item.getSummary().getBill());
                                partsAdapter.notifyDataSetChanged();
                                laborAdapter.notifyDataSetChanged();

                                Summary sum = item.getSummary();
                                // The costs are concatenated as Double objects without formatting,
                                // e.g. a labor cost of 12.5 appears as 12.5 followed by the unit.
                                setTextMsg(R.id.title1, "合计:" + sum.getLaborCost() + "元");
                                setTextMsg(R.id.tv_title61, "合计:" + sum.getPartsCost() + "元");
                                // 收费方式
                                setTextMsg(R.id.title61, item.getCostOption()==0? "无偿":item.getCostOption()*100+"% 有偿");

                                // 内容
                                if (!TextUtils.isEmpty(sum.getDescription())) {
                                    setTextMsg(R.id.tv_title51, sum.getDescription());
                                }
                                // Missing costs default to 0.0, so the sums below never unbox a
                                // null Double.
                                Double v1 = 0.0;
                                Double v2 = 0.0;
                                Double v3 = 0.0;
                                if (sum.getPartsCost() != null) {
                                    v1 = sum.getPartsCost();
                                }
                                if (sum.getLaborCost() != null) {
                                    v2 = sum.getLaborCost();
                                }
                                if (sum.getTotalManagementCost() != null) {
                                    v3 = sum.getTotalManagementCost();
                                }
                                // The grand total and the parts and labor figures are printed
                                // unrounded; only the management cost is rounded to 2 places
                                // half-up, e.g. 2.5 becomes 2.50.
                                setTextMsg(R.id.title21, "合计:"+(v1 +v2+v3) + "元");
                                setTextMsg(R.id.title31, v1 + "元");
                                setTextMsg(R.id.title41, v2 + "元");
                                BigDecimal b= new BigDecimal(v3);
                                setTextMsg(R.id.title51, b.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");

                                // Payable amount is the total times the cost option, e.g. parts
                                // 100, labor 50, management 10 and option 0.5 give 160 × 0.5 = 80,
                                // shown as 80.00.
                                double v4 = (v1 + v2 +v3) * item.getCostOption();
                                BigDecimal b2= new BigDecimal(v4);
                                setTextMsg(R.id.title71, "合计:"+b2.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");


                                // Only the small-size URL of each container is used; a container
                                // with no small image or no URL is skipped rather than shown
                                // blank.
                                if (null != sum.getBeforeImages()) {
                                    for (ImageContainer ic : sum.getBeforeImages()) {
                                        if (null != ic && null != ic.getSmall() && null != ic.getSmall().getUrl()) {
                                            MediaItem mi = new MediaItem(1, Uri.parse(ic.getSmall().getUrl()));
                                            photoData.add(mi);
                                        }
                                    }
                                    adapterPhoto1.notifyDataSetChanged();
                                }

                                // Same filtering as above, feeding the second strip.
                                if (null != sum.getAfterImages()) {
                                    for (ImageContainer ic : sum.getAfterImages()) {
                                        if (null != ic && null != ic.getSmall() && null != ic.getSmall().getUrl()) {
                                            MediaItem mi = new MediaItem(1, Uri.parse(ic.getSmall().getUrl()));
                                            photoData2.add(mi);
                                        }
                                    }
                                    adapterPhoto2.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (null != jo && jo.has("code") && jo.has("message")) {
                        showCustomToast(jo.optInt("code") + " : " + jo.optString("message"));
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

    // 配件
    public class PartsAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        public PartsAdapter(){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns 0 when there is no bill or the first bill has no parts, so the list stays
            // empty until the fetch succeeds.
            return null != data1 && data1.size() > 0 && data1.get(0).getPartsList() != null && data1.get(0).getPartsList().size() > 0 ?
                    data1.get(0).getPartsList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null under the same empty conditions; getView then blanks the data columns.
            return null != data1 && data1.size() > 0 && data1.get(0).getPartsList() != null && data1.get(0).getPartsList().size() > 0 ?
                    data1.get(0).getPartsList().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is built only when a row is inflated; its constructor stores itself as the
            // view's tag, so the getTag below works for both new and recycled rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_time_cost_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder)convertView.getTag();
            Parts repairBill = (Parts)getItem(position);
            // Positions start at 0, so the first row shows 1.
            holder.tv.setText((position+1)+"");
            if (null != repairBill) {
                holder.tv2.setText(repairBill.getName()+"");
                // Price and unit combine into per-unit text, e.g. price 12.0 and unit "m" give
                // 12.0元/m.
                holder.tv3.setText(repairBill.getPrice()+"元/"+repairBill.getUnit());
                holder.tv4.setText(repairBill.getQuantity()+"");
                holder.tv5.setText(repairBill.getStandard()+"");
            } else {
                holder.tv2.setText("");
                holder.tv3.setText("");
                holder.tv4.setText("");
                holder.tv5.setText("");
            }
            return convertView;
        }

        /**
         * Caches the five column views of one row so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView tv;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            public ViewHolder (View view) {
                tv = (TextView) view.findViewById(R.id.tv);
                tv2 = (TextView) view.findViewById(R.id.tv2);
                tv3 = (TextView) view.findViewById(R.id.tv3);
                tv4 = (TextView) view.findViewById(R.id.tv4);
                tv5= (TextView) view.findViewById(R.id.tv5);
                view.setTag(this);
            }
        }
    }

    // 工时
    public class LaborAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        public LaborAdapter(){
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Same emptiness rules as the parts adapter, applied to the labor list.
            return null != data1 && data1.size() > 0 && data1.get(0).getLaborList() != null &&
                    data1.get(0).getLaborList().size() > 0 ? data1.get(0).getLaborList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null != data1 && data1.size() > 0 && data1.get(0).getLaborList() != null &&
                    data1.get(0).getLaborList().size() > 0 ? data1.get(0).getLaborList().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_listview_header, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder)convertView.getTag();
            Labor repairBill = (Labor)getItem(position);
            if (null != repairBill) {
                // Label preference is the entry's own name, then the assigned user's nickname,
                // then the hours alone, e.g. name "A" with 2 hours shows A(2小时).
                if (!TextUtils.isEmpty(repairBill.getName())){
                    holder.tv.setText(repairBill.getName() + "(" + repairBill.getHours()+"小时" + ")");
                }else if(repairBill.getUser()!=null){
                    if (!TextUtils.isEmpty(repairBill.getUser().getNickName())){
                        holder.tv.setText(repairBill.getUser().getNickName()  + "(" + repairBill.getHours()+"小时" + ")");
                    }
                }else {
                    holder.tv.setText("(" + repairBill.getHours()+"小时" + ")");
                }
            } else {
                // A null entry clears the text so a recycled row shows nothing stale.
                holder.tv.setText("");
            }
            return convertView;
        }

        /**
         * Holds the single title view and tags itself onto the row, as the parts holder does.
         */
        class ViewHolder {
            TextView tv;
            public ViewHolder (View view) {
                tv = (TextView) view.findViewById(R.id.title);
                view.setTag(this);
            }
        }
    }
}
