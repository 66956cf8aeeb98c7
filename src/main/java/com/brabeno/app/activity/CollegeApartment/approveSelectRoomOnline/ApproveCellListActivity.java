/*
 * Shows one approval task's goods sales as an expandable list, with a label for the overall total.
 * Each group is a goods item showing its total and supplier, and each child is a standard showing
 * its sale count, stock and money. onCreate reads the task id and wires up the list, and every
 * onResume fetches the sales over HTTP. A good response refills goodsSaleList in place, refreshes
 * the adapter, expands every group and updates the total. The toolbar text opens a sheet of print
 * reports that each open a print web page for the task, and tapping a child opens its detail
 * screen.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.CellGoodsSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsStandardSale;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state is taskId, the last parsed response and goodsSaleList; the adapter and its holders
 * read these fields directly.
 */
public class ApproveCellListActivity extends NormalActivity {
    /**
     * Binds toolbar views from the com.brabeno.app.sxsfdx R class while the list views use
     * com.brabeno.app.R; the generated binder must use the same ids.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.cell_listview)
    ExpandableListView cellListview;
    @Bind(R.id.all_cell_money)
    TextView allCellMoney;

    /**
     * Comes from the launching intent and is sent as a query parameter and passed to every screen
     * opened from here; the print entries do nothing when it is empty.
     */
    private String taskId;
    /**
     * Last parsed response body; setAllMoney reads its total, so the label stays unset until a
     * code-200 response with a body arrives.
     */
    CellGoodsSale mCellGoodsSale;

    /**
     * Backing list for MyAdapter; it is only cleared and refilled, never reassigned, so the
     * adapter always sees current contents through the same reference.
     */
    private List<GoodsSale> goodsSaleList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_cell_list_layout);
        // Must follow setContentView, because the lookups search the layout just set, and
        // initViews needs the bound fields.
        ButterKnife.bind(this);
        // getStringExtra gives null when the launcher sent no extra.
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        adapter = new MyAdapter();
        cellListview.setAdapter(adapter);
        // goodsSaleList is still empty here, so this expands nothing; the call after each
        // successful load does the real expanding.
        openListViewChild();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list every time the screen comes back,
        // e.g. after returning from a child's detail screen.
        getCarGoods();
    }

    private PopupWindow popupWindow;
    /**
     * Report titles in action-sheet order; the click handler maps each index to one print endpoint
     * and passes the same title on as name.
     */
    private String[] printTitles = new String[]{"按院系统计卧具购买量", "按区域楼宇统计卧具购买量",
            "商品出售统计", "按楼宇统计所有选房学生数量", "按楼宇统计选房且购买卧具学生数量",
            "按院系统计所有选房学生数量"};

    BaseAdapter popAdapter= new BaseAdapter() {
        @Override
        public int getCount() {
            return printTitles.length;
        }

        @Override
        public String getItem(int position) {
            return printTitles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(
                        ApproveCellListActivity.this).
                        inflate(R.layout.pop_list_item, parent, false);
            }
            String name = getItem(position);
            TextView tv = (TextView) convertView.findViewById(R.id.pop_item_tv);
            tv.setText(name);
            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compares by reference against the bound fields, so only these two views are handled
        // here; every other click gets only the superclass handling above.
        if (v == leftButton) {
            finish();
        }else if (v == rightText) {
            new AlertView("请选择操作", null, "取消", null, printTitles,
                    this, AlertView.Style.ActionSheet, new OnItemClickListener(){
                public void onItemClick(Object o,int position){//对Item点击事件监听
                    // With no loaded sales there is nothing to print, so any choice stops here
                    // with a toast instead of opening a page.
                    if (goodsSaleList.size() == 0) {
                        showCustomToast("暂无打印数据");
                        return;
                    }

                    // Each case opens SalePrintWebActivity with its own report endpoint, the task
                    // id and printTitles[position]; e.g. position 2 opens the goods sale report
                    // titled by the third entry. The cases differ only in endpoint, and an empty
                    // taskId makes the tap do nothing.
                    switch (position) {
                        case 0:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class)
                                        .putExtra("url", "http://app.host.example:8080/api/app/apartment/goodssell/print/faculty")
                                        .putExtra("taskId", taskId)
                                        .putExtra("name", printTitles[position]));
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class)
                                        .putExtra("url", "http://app.host.example:8080/api/app/apartment/goodssell/print/area")
                                        .putExtra("taskId", taskId)
                                        .putExtra("name", printTitles[position]));
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class)
                                        .putExtra("url", "http://app.host.example:8080/api/app/apartment/goodssell/print/goodsSell")
                                        .putExtra("taskId", taskId)
                                        .putExtra("name", printTitles[position]));
                            }
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class)
                                        .putExtra("url", "http://app.host.example:8080/api/app/apartment/goodssell/print/buildingAllStuCount")
                                        .putExtra("taskId", taskId)
                                        .putExtra("name", printTitles[position]));
                            }
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class)
                                        .putExtra("url", "http://app.host.example:8080/api/app/apartment/goodssell/print/buildingGoodsStuCount")
                                        .putExtra("taskId", taskId)
                                        .putExtra("name", printTitles[position]));
                            }
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(ApproveCellListActivity.this,
                                        SalePrintWebActivity.class)
                                        .putExtra("url", "http://app.host.example:8080/api/app/apartment/goodssell/print/facultyStuCount")
                                        .putExtra("taskId", taskId)
                                        .putExtra("name", printTitles[position]));
                            }
                            break;
                    }
                }
            }).show();
        }
    }

    private void openListViewChild() {
        // Groups in an ExpandableListView start collapsed, so this must run again after each data
        // change to keep all child rows visible.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            cellListview.expandGroup(i);// 将ExpandableListView以展开的方式显示
        }
    }

    /**
     * 获取商品销售列表
     */
    private void getCarGoods() {
        // Each outcome below, including the JSON error and failure callbacks, calls stopProcess to
        // take the progress indicator down.
        showProcess();
        String mySendNoteUrl = "http://app.host.example:8080/api/app/apartment/onLineChoiceGoods/getSaleList";
        RequestParams params = HttpTools.getRequestParams();
        // User and token come from the shared AppConstants login state, so that state must be
        // filled before this request runs.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success; another code with a message shows as code,
                    // colon, message, e.g. code 500 with message busy shows 500 : busy, and
                    // anything else gets a generic retry toast.
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            mCellGoodsSale = JSONBuilder.getBuilder().jsonToObject(jsonObject.getJSONObject("body").toString(), CellGoodsSale.class);
                            if (mCellGoodsSale != null) {
                                List<GoodsSale> data = mCellGoodsSale.getGoodsSaleList();
                                // A missing or empty sale list leaves the previous rows and total
                                // on screen rather than clearing them.
                                if (data != null && data.size() > 0) {
                                    // Clearing and refilling keeps the adapter's reference; the
                                    // data must be in before notify redraws, openListViewChild
                                    // expands the groups and setAllMoney updates the label.
                                    goodsSaleList.clear();
                                    goodsSaleList.addAll(data);
                                    adapter.notifyDataSetChanged();
                                    openListViewChild();
                                    setAllMoney();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject != null && jsonObject.has("code")
                            && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors hide the progress and show a load-failed toast, and the
                // old list stays on screen.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Does nothing before the first parsed response; otherwise shows the total passed through
     * NumUtil.getDouble with the unit 元 appended.
     */
    private void setAllMoney() {
        if (mCellGoodsSale != null) {
            allCellMoney.setText(NumUtil.getDouble(mCellGoodsSale.getTotalMoney()) + "元");
        }
    }

    /**
     * Two-level adapter over goodsSaleList: each GoodsSale entry is a group, and its children come
     * from getGoodsStandardSaleList.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return goodsSaleList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Requires every group's standard list to be non-null, since its size is read
            // directly.
            return goodsSaleList.get(groupPosition).getGoodsStandardSaleList().size();
        }

        @Override
        public GoodsSale getGroup(int groupPosition) {
            return goodsSaleList.get(groupPosition);
        }

        @Override
        public GoodsStandardSale getChild(int groupPosition,
                                          int childPosition) {
            // Returns null when the list or the group's children are missing or empty; otherwise
            // it indexes straight into the child list, so childPosition must be below
            // getChildrenCount.
            return (goodsSaleList != null && goodsSaleList.size() > 0 &&
                    goodsSaleList.get(groupPosition).getGoodsStandardSaleList() != null &&
                    goodsSaleList.get(groupPosition).getGoodsStandardSaleList().size() > 0)
                    ? goodsSaleList.get(groupPosition).getGoodsStandardSaleList().get(childPosition) : null;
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
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Inflates and tags a MainViewHolder only for a new view; a recycled view reuses the
            // holder already in its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_cell_list_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }

            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            final GoodsSale item = getGroup(groupPosition);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                holder.itemPriceAllMoney.setText(NumUtil.getDouble(item.getTotalMoney()) + "元");
                // The supplier line shows the 供应商： prefix plus the name when there is one and is
                // hidden otherwise; setting visibility in both branches stops a recycled row from
                // showing another item's supplier.
                if (!TextUtils.isEmpty(item.getSupplier())) {
                    holder.itemSurplus.setText("供应商：" + item.getSupplier());
                    holder.itemSurplus.setVisibility(View.VISIBLE);
                }else{
                    holder.itemSurplus.setVisibility(View.GONE);
                }

            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_cell_list_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }

            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            final GoodsStandardSale item = getChild(groupPosition, childPosition);
            if (item != null) {
                // Row numbers start at one: the int sum happens before the string concatenation,
                // so childPosition 0 shows 1, not 01.
                holder.itemNo.setText(childPosition + 1 + "");
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                if (!TextUtils.isEmpty(item.getStandard())) {
                    holder.itemGuige.setText(item.getStandard());
                }
                holder.itemCellCount.setText(item.getSaleCount() + "");

                holder.itemSurplus.setText("" + item.getStock());
                // Unlike the group total, the child money gets no 元 suffix.
                holder.itemPriceAllMoney.setText(NumUtil.getDouble(item.getMoney()));
            }
            // The listener is reset on every bind, not only at inflation, so a recycled row always
            // opens the item it currently shows, along with the task id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ApproveCellListActivity.this,
                            ApproveCellGoodsDetialActivity.class)
                            .putExtra("item", item)
                            .putExtra("taskId", taskId));

                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Keeps the group row's three TextViews in the row's tag so getGroupView skips repeated
     * lookups; ButterKnife.bind fills them from the given row.
     */
    static class MainViewHolder {
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_surplus)
        TextView itemSurplus;
        @Bind(R.id.item_price_all_money)
        TextView itemPriceAllMoney;

        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Child-row counterpart with six TextViews; item_no takes the one-based index and item_guige
     * the standard text.
     */
    static class ChildViewHolder {
        @Bind(R.id.item_no)
        TextView itemNo;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_guige)
        TextView itemGuige;
        @Bind(R.id.item_cell_count)
        TextView itemCellCount;
        @Bind(R.id.item_surplus)
        TextView itemSurplus;

        @Bind(R.id.item_price_all_money)
        TextView itemPriceAllMoney;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
