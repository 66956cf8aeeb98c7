/*
 * Shows one repair record for review, lets the reviewer step to the previous or next record, and
 * submits a pass or reject decision. onCreate reads the record id from the launching intent and
 * calls getById. getById fetches the record with its neighbour ids and, on success, hands them to
 * initViews, which fills the cost summary, the parts and labour lists, both photo strips and the
 * status panel. onClick routes navigation, detail and decision taps. A decision goes through
 * postReview, which on success re-runs getById for the current id and sends a broadcast so list
 * screens can refresh. The fields item, beforeId, afterId, repairId and data1 are the state that
 * the network callbacks write and that the views and adapters read.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MyIDinfoAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Labor;
import com.brabeno.app.model.Parts;
import com.brabeno.app.model.Repair;
import com.brabeno.app.model.RepairBill;
import com.brabeno.app.model.RepairIds;
import com.brabeno.app.model.ReviewDetail;
import com.brabeno.app.model.Summary;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;

/**
 * One click listener for every tappable view on the screen, dispatching by view id.
 */
public class RepairReviewInfoActivity extends NormalActivity implements View.OnClickListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_creator_time)
    TextView tv_creator_time;
    @Bind(R.id.tv_area_premises)
    TextView tv_area_premises;
    @Bind(R.id.tv_is_free)
    TextView tv_is_free;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_price2)
    TextView tv_price2;
    @Bind(R.id.tv_tv_material_price)
    TextView tv_tv_material_price;
    @Bind(R.id.listView_material)
    NoScrollListView listView_material;//材料费list
    @Bind(R.id.tv_tv_person_hour_price)
    TextView tv_tv_person_hour_price;
    @Bind(R.id.listView_person_hour)
    NoScrollListView listView_person_hour;//工时费list
    @Bind(R.id.tv_tv_manage_price)
    TextView tv_tv_manage_price; //管理费
    @Bind(R.id.tv_to_repair_detail)
    TextView tv_to_repair_detail; //报修详情
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;//维修前图片
    @Bind(R.id.recycler_view2)
    RecyclerView recycler_view2;//维修后图片
    @Bind(R.id.tv_title51)
    TextView tv_title51;
    @Bind(R.id.review_layout)
    LinearLayout review_layout;//审核布局
    @Bind(R.id.tv_unpass)
    TextView tv_unpass;
    @Bind(R.id.tv_pass)
    TextView tv_pass;

    @Bind(R.id.unpass_layout)
    LinearLayout unpass_layout;//审核不通过
    @Bind(R.id.tv_reason)
    TextView tv_reason;
    @Bind(R.id.tv_op_person)
    TextView tv_op_person;//操作不通过人员

    @Bind(R.id.pass_layout)
    LinearLayout pass_layout;//审核通过
    @Bind(R.id.tv_op_pass_person)
    TextView tv_op_pass_person;//操作通过人员

    /**
     * Record currently shown, written by getById's callback. It stays null until the first
     * successful fetch, and the pass and reject handlers read its id for submission.
     */
    private Repair item;//repair class
    /**
     * Id of the requested record. Navigation replaces it with beforeId or afterId, and it is
     * reused for the detail screen and for reloading after a decision.
     */
    private String repairId; //id
    /**
     * Neighbour ids from the last fetch. A null or empty value disables the matching title-bar
     * label in initViews.
     */
    private String beforeId; //上一条id
    private String afterId; //下一条id
    private int type = 0;
    /**
     * Bills of the current summary. Both adapters read only the first element.
     */
    private ArrayList<RepairBill> data1; //数据list
    private PartsAdapter partsAdapter;
    private LaborAdapter laborAdapter;
    /**
     * Photo sources for the before and after strips. They are cleared and refilled on each
     * initViews, so switching records does not append to the old photos.
     */
    private List<MediaItem> photoData = new ArrayList<>();
    private List<MediaItem> photoData2 = new ArrayList<>();
    private MyIDinfoAdapter adapterPhoto1;
    private MyIDinfoAdapter adapterPhoto2;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private NoScrollListView listView1;
    private NoScrollListView gw;

    /**
     * Order matters here. setContentView must come before ButterKnife.bind so the ids exist, and
     * initTitle styles the title bar before the fetch starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_detail_info_layout);
        ButterKnife.bind(this);
        // The record to open comes from the intent extra named id.
        repairId = getIntent().getStringExtra("id"); //取得要查看的报修id
        initTitle();
        getById(this.repairId);
    }

    /**
     * Turns the title text and the right text into previous and next labels. Only the back button
     * gets a listener here, so previous and next stay inert until initViews has seen the neighbour
     * ids.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);

        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(14);
        titleTxt.setText("上一条");

        right_text.setTextColor(getResources().getColor(R.color.white));
        right_text.setTextSize(14);
        right_text.setText("下一条");
        leftButton.setOnClickListener(this);
    }

    /**
     * Renders the record held in item. getById calls this only when item and its summary are
     * non-null, and the unguarded dereferences below rely on that.
     */
    private void initViews() {
        // Re-checked on each load. A null or empty neighbour id greys the label and removes its
        // listener, so onClick never gets a tap that would fetch a missing id.
        if(TextUtils.isEmpty(beforeId)){ //点击title进行条目切换 如果beforeId为空 则为灰色且不可点击
            titleTxt.setTextColor(getResources().getColor(R.color.gray));
            titleTxt.setOnClickListener(null);
        }else {
            titleTxt.setTextColor(getResources().getColor(R.color.white));
            titleTxt.setOnClickListener(this);
        }

        if(TextUtils.isEmpty(afterId)){ //下一条id为空 则为灰色且不可点击
            right_text.setTextColor(getResources().getColor(R.color.gray));
            right_text.setOnClickListener(null);
        }else{
            right_text.setTextColor(getResources().getColor(R.color.white));
            right_text.setOnClickListener(this);
        }

        tv_number.setText(item.getSerialNumber());//报修编号
        tv_creator_time.setText(item.getNickName() + " " + item.getCreateTime() + "报修");
        tv_area_premises.setText(item.getAreaAndPremisesName());//区域场所
        // A cost option of 0.0 is shown as free. Any other value is shown as an unformatted
        // percentage, so an option of 0.5 displays as 50.0 followed by the paid label.
        tv_is_free.setText((item.getCostOption() == 0.0) ? ("无偿") : (item.getCostOption() * 100 + "% 有偿"));//是否有偿
        Summary sum = item.getSummary();//维修汇总

        // These start at 0.0 and are overwritten only by non-null summary values, so a missing
        // cost counts as zero in the totals.
        Double material_price = 0.0, person_hour_price = 0.0, manage_price = 0.0;//材料费  工时费 管理费

        if (sum.getPartsCost() != null)
            material_price = sum.getPartsCost();
        if (sum.getLaborCost() != null)
            person_hour_price = sum.getLaborCost();
        if (sum.getTotalManagementCost() != null)
            manage_price = sum.getTotalManagementCost();

        // The payable amount is the total scaled by the cost option. For example, parts 100,
        // labour 50 and management 10 give a total of 160.0, and an option of 0.5 makes the
        // payable amount 80.0.
        double yingfu_price = (material_price + person_hour_price + manage_price) * item.getCostOption();

        tv_price.setText("合计:" + (material_price + person_hour_price + manage_price) + "元");//合计
        tv_price2.setText("应付:" + yingfu_price + "元");//应付

        tv_tv_material_price.setText(material_price + "元");//材料费
        // A fresh list and fresh adapters are created on every load. The adapters read data1 at
        // each call, so they always show the current record's first bill.
        data1 = new ArrayList<>();
        if (sum.getBill() != null) data1.addAll(sum.getBill());
        partsAdapter = new PartsAdapter();
        listView_material.setAdapter(partsAdapter);//展示材料费列表

        tv_tv_person_hour_price.setText(person_hour_price + "元");//工时费

        // Shares data1 with the parts adapter but reads the labour list of the same first bill.
        laborAdapter = new LaborAdapter();
        listView_person_hour.setAdapter(laborAdapter);//展示工时费列表

        tv_tv_manage_price.setText(manage_price + "元");//管理费

        // Clearing first keeps a previous record's photos from remaining after navigation.
        photoData.clear();
        photoData2.clear();

        List<ImageContainer> list1 = sum.getBeforeImages();//维修前图片
        if (list1 != null) {
            for (ImageContainer image : list1) {
                // An image is shown only if it has a small variant with a URL. Null entries and
                // images without a small URL are skipped, so the strip can be shorter than the
                // list.
                if (image != null && image.getSmall() != null && image.getSmall().getUrl() != null) {
                    MediaItem item = new MediaItem(1, Uri.parse(image.getSmall().getUrl()));//图片存进photodata集合
                    photoData.add(item);
                }
            }
        }

        List<ImageContainer> list2 = sum.getAfterImages();//维修后图片
        if (list2 != null) {
            for (ImageContainer image : list2) {
                if (image != null && image.getSmall() != null && image.getSmall().getUrl() != null) {
                    MediaItem item = new MediaItem(1, Uri.parse(image.getSmall().getUrl()));//图片存进photodata2集合
                    photoData2.add(item);
                }
            }
        }

        //维修前图片recycler
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Each strip gets its own horizontal LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向滑动

        mRecyclerView.setLayoutManager(layoutManager);

        adapterPhoto1 = new MyIDinfoAdapter(this, photoData, "", "");
        adapterPhoto1.setItemClickAble(false);
        mRecyclerView.setAdapter(adapterPhoto1);

        mRecyclerView.setVisibility(View.VISIBLE);
        //维修后图片recycler
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向滑动

        mRecyclerView2.setLayoutManager(layoutManager2);

        adapterPhoto2 = new MyIDinfoAdapter(this, photoData2, "", "");
        adapterPhoto2.setItemClickAble(false);
        mRecyclerView2.setAdapter(adapterPhoto2);

        mRecyclerView2.setVisibility(View.VISIBLE);

        tv_to_repair_detail.setOnClickListener(this);

        tv_title51.setText(sum.getDescription());//维修说明

        // Status 0 shows the pass and reject buttons. Status 1 shows the passed panel with the
        // reviewer and time, and status 2 shows the rejected panel with the reason. Any other
        // value leaves the three panels as they were.
        if (item.getReviewStatus() == 0) {//显示审核界面
            review_layout.setVisibility(View.VISIBLE);
            unpass_layout.setVisibility(View.GONE);
            pass_layout.setVisibility(View.GONE);
            tv_unpass.setOnClickListener(this);
            tv_pass.setOnClickListener(this);
        } else if (item.getReviewStatus() == 1) {// 显示通过界面
            review_layout.setVisibility(View.GONE);
            unpass_layout.setVisibility(View.GONE);
            pass_layout.setVisibility(View.VISIBLE);
            tv_op_pass_person.setText(item.getReviewUserName() + "(" + item.getReviewUserPhone() + ")" + item.getReviewCreateTime() + "通过审核");//通过 审核人 日期
        } else if (item.getReviewStatus() == 2) {//显示不通过界面
            review_layout.setVisibility(View.GONE);
            unpass_layout.setVisibility(View.VISIBLE);
            pass_layout.setVisibility(View.GONE);
            tv_reason.setText(item.getReviewReason());//不通过原因
            tv_op_person.setText(item.getReviewUserName() + "(" + item.getReviewUserPhone() + ")" + item.getReviewCreateTime() + "拒绝审核");//不通过 审核人 日期
        }


    }

    /**
     * The title and right text reach this method only after initViews has attached the listener
     * for a non-empty neighbour id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Assigning repairId before the fetch means later detail taps, and the reload after a
            // decision, use the newly requested id.
            case R.id.titleTxt://上一条
                repairId = beforeId;
                getById(repairId);
                break;
            case R.id.right_text://下一条
                repairId = afterId;
                getById(repairId);
                break;
            case R.id.tv_to_repair_detail:
                startActivity(new Intent(this, SchoolRepairDetailActivity.class).putExtra("id", repairId));
                break;
            // Pass asks for confirmation first. The listeners are attached to the inherited
            // okButton and cancelButton right after CustomDialog is called, and only OK submits,
            // with status 1 and an empty reason.
            case R.id.tv_pass://通过
                CustomDialog(context, "提示", "确认通过审核？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        postReview(item.getId(), "", 1);
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            // Reject collects a reason in an input dialog and passes the entered text unchanged to
            // postReview with status 2.
            case R.id.tv_unpass://不通过
                SimpleInputDialog(context, "请输入理由", "100字以内", "", new OnDialogClick() {
                    @Override
                    public void onClick(String msg) {
                        postReview(item.getId(), msg, 2);
                    }
                }, -1, 100);
                break;
        }
    }


    /**
     * Submits one decision for the given record id. Token, user and result go as query parameters,
     * and a JSON body lists that single id. A resultStatus of 1 means pass and 2 means reject,
     * matching the statuses that initViews displays.
     */
    private void postReview(String id, String reason, int resultStatus) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("result", "" + resultStatus);
        // An empty reason, as sent for a pass, leaves the parameter out entirely instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(reason))
            params.addQueryStringParameter("reason", reason);
        // The StringEntity constructor with a named charset declares UnsupportedEncodingException.
        // If it were thrown here, the request would still be sent, just without a body.
        try {//组合数据上传数据
            RepairIds repairIds = new RepairIds();
            List<String> stringList = new ArrayList<>();
            stringList.add(id);
            repairIds.setRepairIds(stringList);

            String json = JSONBuilder.getBuilder().toJson(repairIds);

            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/app/repairReview/review",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a code of 200 in the response JSON counts as success. Any other
                            // code gives a failure toast, and a response that fails to parse gives
                            // a toast with the exception message.
                            if (object.getInt("code") == 200) {
                                ToastUtil.showS(context, "操作成功");
                                // Re-fetches the displayed record so initViews rebuilds the status
                                // panel from the server's response.
                                getById(repairId);
                                // A receiver must register for this action to refresh its list
                                // after any decision.
                                Intent intent = new Intent();//成功后发送广播 通知刷新列表
                                intent.setAction("com.brabeno.app.repair.review");
                                sendBroadcast(intent);
                            } else {
                                ToastUtil.showS(context, "操作失败");
                            }
                        } catch (Exception e1) {
                            ToastUtil.showS(context, "操作失败:" + e1.getMessage());
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "操作失败：" + s);
                    }
                });
    }


    /**
     * Loads one record together with its neighbour ids. The progress indicator shown here is
     * stopped in each outcome the callback handles: a parsed response, a JSONException, or a
     * network failure.
     */
    private void getById(String id) {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/repairReview/getReviewById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("repairId", id);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Success needs a code of 200 and a body. A response with another code and a
                    // message shows both in a toast; anything else shows the generic failure
                    // toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            ReviewDetail reviewDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), ReviewDetail.class);
                            if (reviewDetail != null) {
                                // All three fields are replaced before the check below, so the
                                // neighbour ids follow the new response even when the views are
                                // not redrawn.
                                item = reviewDetail.getRepair();
                                beforeId = reviewDetail.getBeforeId();
                                afterId = reviewDetail.getAfterId();

                                // initViews dereferences item and its summary without checks, so
                                // it runs only when both are present.
                                if (item != null && item.getSummary() != null) {
                                    initViews();
                                }
                            } else {
                                showCustomToast("获取数据失败");
                            }
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Lists the parts of the first bill in data1 using the review_time_cost_list_item row layout.
     * It reads the list at each call instead of keeping its own copy.
     */
    public class PartsAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public PartsAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns zero when data1 is null or empty or the first bill has no parts. Later bills
            // are never counted, so two bills with 3 and 2 parts give a count of 3.
            return (data1 != null && data1.size() > 0 && data1.get(0).getPartsList() != null && data1.get(0).getPartsList().size() > 0) ? data1.get(0).getPartsList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Uses the same guard as getCount and returns null when there is nothing to show,
            // which getView renders as a blank row.
            return (data1 != null && data1.size() > 0 && data1.get(0).getPartsList() != null && data1.get(0).getPartsList().size() > 0) ? data1.get(0).getPartsList().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.review_time_cost_list_item, parent, false);
                // The holder constructor stores itself as the view's tag, so both new and recycled
                // views yield a holder from getTag below.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Parts item = (Parts) getItem(position);
            // The first column is the 1-based row number, so position 0 shows 1.
            holder.tv1.setText(position + 1 + "");
            if (item != null) {
                holder.tv2.setText(item.getName() + "x" + item.getQuantity());
                holder.tv3.setText(item.getStandard() + "");
                holder.tv4.setText(item.getUnit() + "");
                holder.tv5.setText(item.getPrice() + "元");
                // The line total is quantity times unit price. For example, quantity 2 at price 15
                // shows 30 with the currency suffix, and the decimal form depends on the field
                // types.
                holder.tv6.setText(item.getQuantity() * item.getPrice() + "元");

            } else {
                holder.tv2.setText("");
                holder.tv3.setText("");
                holder.tv4.setText("");
                holder.tv5.setText("");
                holder.tv6.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            TextView tv6;

            public ViewHolder(View view) {
                tv1 = (TextView) view.findViewById(R.id.tv1);
                tv2 = (TextView) view.findViewById(R.id.tv2);
                tv3 = (TextView) view.findViewById(R.id.tv3);
                tv4 = (TextView) view.findViewById(R.id.tv4);
                tv5 = (TextView) view.findViewById(R.id.tv5);
                tv6 = (TextView) view.findViewById(R.id.tv6);
                view.setTag(this);
            }
        }
    }


    /**
     * Lists the labour entries of the first bill in data1 using the review_labor_item row layout,
     * with the same tag-based holder pattern as PartsAdapter.
     */
    public class LaborAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public LaborAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Uses the same guard as the parts adapter, but on the labour list. Again only the
            // first bill is counted.
            return (data1 != null && data1.size() > 0 && data1.get(0).getLaborList() != null && data1.get(0).getLaborList().size() > 0) ? data1.get(0).getLaborList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (data1 != null && data1.size() > 0 && data1.get(0).getLaborList() != null && data1.get(0).getLaborList().size() > 0) ? data1.get(0).getLaborList().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.review_labor_item, parent, false);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Labor item = (Labor) getItem(position);
            if (item != null) {
                // The name is the entry's own name if it is non-empty. Otherwise it is the
                // attached user's nickname when that is non-empty, and it is blank when there is
                // no user. The fee is hours times rate, so 2 hours at a rate of 40 gives 80.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.repair_name.setText(item.getName());
                    holder.repair_time.setText(item.getHours() + "(小时)");
                    holder.repair_fee.setText(item.getHours() * item.getRate() + "元");
                } else if (item.getUser() != null) {
                    if (!TextUtils.isEmpty(item.getUser().getNickName())) {
                        holder.repair_name.setText(item.getUser().getNickName());
                        holder.repair_time.setText(item.getHours() + "(小时)");
                        holder.repair_fee.setText(item.getHours() * item.getRate() + "元");
                    }
                } else {
                    holder.repair_name.setText("");
                    holder.repair_time.setText(item.getHours() + "(小时)");
                    holder.repair_fee.setText(item.getHours() * item.getRate() + "元");
                }
            } else {
                holder.repair_name.setText("");
                holder.repair_time.setText("");
                holder.repair_fee.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView repair_name;
            TextView repair_time;
            TextView repair_fee;

            public ViewHolder(View view) {
                repair_name = (TextView) view.findViewById(R.id.repair_name);
                repair_time = (TextView) view.findViewById(R.id.repair_time);
                repair_fee = (TextView) view.findViewById(R.id.repair_fee);
                view.setTag(this);
            }
        }
    }

}
