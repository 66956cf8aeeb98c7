/*
 * Shows per-campus counts for one physical exam as a pie chart of shares, a bar chart of raw
 * counts and a colour-keyed list. onCreate needs a physicalExamId extra, binds the views, then
 * sends a GET request. On a 200 code the response body array is turned into maps, stored in
 * mapList and passed to freshUI, which sets up and fills both charts and refreshes the adapter.
 * mapList is shared by the charts and MyAdapter, and all three take colours from the same
 * Color.Colors array by index, so row n, slice n and bar n share a colour.
 */
package com.brabeno.app.activity.BodyCheck;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.Color;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//体检 统计
public class BodyCheckAccountingActivity extends NormalActivity{
    @Bind(R.id.accounting_pie_chart)
    PieChart pieChart;
    @Bind(R.id.accounting_bar_chart)
    BarChart barChart;
    @Bind(R.id.accounting_list)
    WrapScrollViewListView accountingListView;
    /**
     * Reads mapList directly, so it must be notified after mapList changes.
     */
    private MyAdapter adapter;
    private String physicalExamId = "";
    /**
     * Same list instance for the whole life of the activity; it is cleared and refilled in place,
     * never reassigned.
     */
    private List<Map<String,Object>> mapList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_accounting);
        // A missing or empty id shows an error toast and finishes the activity; views are then
        // never bound and no request is sent.
        physicalExamId = getIntent().getStringExtra("physicalExamId");
        if(!TextUtils.isEmpty(physicalExamId)) {
            initViews();
            getData();
        }
        else{
            showCustomToast("参数传递错误");
            finish();
        }
    }
    private void initViews(){
        // Must run before the adapter is set, since accountingListView is null until bound.
        ButterKnife.bind(this);
        adapter = new MyAdapter();
        accountingListView.setAdapter(adapter);
    }

    private void getData(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // collegeId is read from a static field on BodyCheckMainActivity, so that screen must
        // already have set it.
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalExamId",physicalExamId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/physicalCampusCount/getAccountByPhysicalId", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. Any other code that carries a message shows
                    // that message; every other case shows a generic failure toast.
                    if (object != null && object.has("code") &&  object.optInt("code")==200) {
                        if(object.has("body")) {
                            // A body that is not a JSON array throws JSONException, and the catch
                            // below only hides the progress indicator.
                            JSONArray body = object.getJSONArray("body");
                            List<Map<String,Object>> data = new ArrayList<>();
                            for(int i=0;i<body.length();i++){
                                // Each element is converted to a map by round-tripping it through
                                // its JSON string.
                                Map<String,Object> map = JSONBuilder.getBuilder().jsonStringToMap(body.getJSONObject(i).toString());
                                data.add(map);
                            }
                            // An empty array leaves mapList, the charts and the list as they were,
                            // with no toast.
                            if(data!=null && data.size()>0) {
                                // Clear and addAll keep the adapter's list instance while
                                // replacing its contents.
                                mapList.clear();
                                mapList.addAll(data);
                                freshUI(data);
                            }
                        }
                        else{
                            showCustomToast("没有更多数据了");
                        }
                    }
                    else if(object!=null && object.has("code") && object.has("message")){
                        showCustomToast(object.optString("message"));
                    }
                    else{
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Hides the progress indicator on every non-exception path; the catch and
                    // onFailure hide it too.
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
     * Order matters: initChart configures the pie before bindData gives it data, setBarChart
     * configures the bar chart before setData fills it, and the list refresh comes last.
     */
    private void freshUI(List<Map<String,Object>> mapList){
        initChart();
        bindData(mapList);
        setBarChart();
        setData(mapList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on every successful load, so styling and animation are reapplied each time.
     */
    private void initChart(){
//饼状图
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor( 0xff73d260 );
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        // The pie legend is hidden; the list rows use the same colours by index.
        mLegend.setEnabled(false);
        pieChart.animateX(1800);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // Both callbacks are empty, so selecting a slice has no effect.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void bindData(List<Map<String,Object>> mapList){
        // One empty label per item keeps the label count equal to the item count while showing no
        // slice names.
        ArrayList<String> nameList =  new ArrayList<String>();
        for(Map map : mapList){
            nameList.add("");
        }
        ArrayList<Entry> valueList = new ArrayList<Entry>();
        int allNum=0;
        for(Map<String,Object>map : mapList){
            // Each map must hold an Integer alreadyChooseCount; a missing value fails on unboxing
            // and any other type fails the cast.
            allNum += (Integer)map.get("alreadyChooseCount");
        }
        int i=0;
        for(Map<String,Object>map : mapList){
            // When every count is zero no entries are added, so the pie gets labels but no slices.
            // This also avoids dividing by a zero total.
            if(allNum!=0) {
                // The entry index i counts up from 0, so the entry and colour indexes follow list
                // order.
                valueList.add(new Entry((float) (NumUtil.getdDouble((Integer) map.get("alreadyChooseCount"), allNum)*100), i++));
            }
        }
        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors);
        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(android.graphics.Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // Clears any highlight left from an earlier load before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


    //柱状图
    private void setBarChart(){
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");

        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        // X-axis labels are off, so campus names appear only in the custom legend and in the list.
        xAxis.setDrawLabels(false);


        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setSpaceTop(15f);
        // Only the left axis shows values; the right one is configured but hidden.
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);
        l.setTextSize(8f);
        l.setXEntrySpace(4f);
        barChart.animateXY(1000, 2000);

        barChart.setDoubleTapToZoomEnabled(false);
    }

    /** 填充柱状图数据 */
    private void setData(List<Map<String,Object>> mapList) {
        ArrayList<String> xVals = new ArrayList<String>();
        List<String> labels = new ArrayList<>();
        for(Map<String,Object> map : mapList){
            // The campus name becomes the x value for the bar at the same index.
            xVals.add((String)map.get("campusName"));
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        int i=0;
            for(Map<String,Object> map : mapList){
                // Bars show raw counts, unlike the pie, which shows shares.
                yVals1.add(new BarEntry((Integer)map.get("alreadyChooseCount"), i++));
            }

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // 80 percent of each slot is spacing, which makes the bars narrow.
        set1.setBarSpacePercent(80f);
        ArrayList<Integer> colors = new ArrayList<>();
        for(int c : com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors){
            colors.add(c);
        }
        set1.setColors(colors);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        List<Integer> list = new ArrayList<>();
        // The custom legend needs one colour per label. With fewer campuses than colours it takes
        // the first n. With more, it cycles: if Colors held 3 entries, 5 campuses would get
        // colours 0, 1, 2, 0, 1.
        if(xVals.size()!=colors.size()){
            if(xVals.size()<colors.size())
                list.addAll(colors.subList(0,xVals.size()));
            else
                for(int k=0;k<xVals.size();k++)
                    list.add(colors.get(k%colors.size()));
            barChart.getLegend().setCustom(list,xVals);
        }
        else
        barChart.getLegend().setCustom(colors,xVals);
        barChart.setData(data);
    }

    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Cycles through Color.Colors with the modulo, so positions past the array length reuse
         * colours in the same order as the legend.
         */
        public int getColor(int position){
            return com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors[position%com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors.length];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // Inflates only when there is no recycled row; the holder is kept as the view's
                // tag so later calls reuse it.
                convertView = LayoutInflater.from(context).inflate(R.layout.select_room_tong_ji_detial_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder)convertView.getTag();
            Map<String,Object> map = getItem(position);
            if(map!=null){
                holder.itemIcon.setBackgroundColor(getColor(position));
                // The count is shown in parentheses with a unit suffix.
                holder.itemCount.setText("("+map.get("alreadyChooseCount")+"人)");
                // The name is set only when non-empty, so otherwise a recycled row keeps its
                // previous text.
                if(!TextUtils.isEmpty((String)map.get("campusName")))
                holder.itemName.setText((String)map.get("campusName"));
            }
            return convertView;
        }

        class ViewHolder{
            @Bind(R.id.item_icon)
            TextView itemIcon;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            /**
             * Binding through the row view fills the three fields; the holder is created once per
             * inflated row.
             */
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
