/*
 * Shows, for one task, a count for each "time" value the server returns, drawn three ways: a
 * percentage pie chart, a bar chart with a colour legend, and a list. onCreateView binds the
 * views, reads taskId from the arguments, wires the list and the print button, and then starts the
 * GET request. On success the rows are copied into mapList, which the adapter reads, and are
 * handed to freshUI. freshUI styles and fills the pie, styles and fills the bar chart, and then
 * refreshes the list. Row i takes the same palette colour in its bar, its legend entry and its
 * list icon.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.SalePrintWebActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.StudentDetialListActivity;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.fragment.BaseFragment;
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

/**
 * @描述 按申请时间统计
 */
public class TimeFragment extends BaseFragment {

    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    private View convertView;
    private MyAdapter adapter;
    /**
     * Read from the arguments in onCreateView and sent as a request parameter; it is also passed
     * to the print and detail screens, and an empty or missing value makes the print button do
     * nothing.
     */
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters on the layout's root are not
        // applied here.
        convertView = inflater.inflate(R.layout.tong_ji_yuanxi_layout, null);
        // Binding has to come before initViews, which sets the adapter and the click listener on
        // the bound list and print views.
        ButterKnife.bind(this, convertView);
        // taskId must be set before getData, which puts it in the query; the arguments Bundle must
        // be present, and if the key is absent taskId is null, which TextUtils.isEmpty treats as
        // empty.
        taskId= getArguments().getString("taskId");
        initViews();
        getData();
        return convertView;
    }

    private void initViews() {
        // The adapter reads the fragment's mapList directly, so the list stays empty until a
        // successful response fills it.
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if(!TextUtils.isEmpty(taskId)){
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url","http://social.example:8080/api/app/apartment/print/getSendTimePrint")
                            .putExtra("taskId",taskId)
                            .putExtra("name","按申请时间统计"));
                }
            }
        });
    }

    //整理好数据以后刷新UI
    private void freshUI(List<Map<String, Object>> mapList) {
        // The bound views are cleared once the view is destroyed; nothing to draw then.
        if (pieChart == null) {
            return;
        }
        initChart();
        bindData(mapList);
        setBarChart();
        setData(mapList);
        adapter.notifyDataSetChanged();

    }
    /**
     * Backing list for MyAdapter; list row i and chart entry i describe the same map.
     */
    private List<Map<String ,Object>> mapList = new ArrayList<>();//适配器的数据源
    private void getData() {
        // stopProcess ends this indicator after the response is handled, in the JSONException
        // handler, and in onFailure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChoiceRoomTask/getSendTimeStatistics";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId",taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(
                HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {


                        try {
                            String ret = responseInfo.result.toString();
                            JSONObject json = new JSONObject(ret);
                            // Success needs code 200; body must then be a JSON array of objects,
                            // each turned into a map whose "time" and "count" entries the charts
                            // and list read.
                            if (null != json && json.has("code")
                                    && json.optInt("code") == 200) {
                                if (json.has("body")) {
                                    JSONArray jsonArray = json.getJSONArray("body");
                                    List<Map<String ,Object>> data = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each array element is serialised back to a string and
                                        // converted to a map by JSONBuilder.
                                        Map<String, Object> map = JSONBuilder.getBuilder().jsonStringToMap(jsonArray.getJSONObject(i).toString());
                                        data.add(map);
                                    }
                                    // The data is replaced only when the body has at least one
                                    // row; an empty array leaves the previous rows, charts and
                                    // list as they were, with no message.
                                    if(data.size()>0){
                                        mapList.clear();
                                        mapList.addAll(data);
                                        // freshUI gets the same rows now held in mapList, so the
                                        // charts and the list agree.
                                        freshUI(data);
                                    }

                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (null != json && json.has("code")
                                    && json.has("message")) {
                                // Any other reply that carries both code and message is shown as
                                // "code : message", for example a code of 401 shows "401 : "
                                // followed by the message.
                                showCustomToast(json.optInt("code") + " : "
                                        + json.optString("message"));
                            } else {
                                // Reached when the code is missing, or when it is not 200 and
                                // there is no message.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; a response that arrives after this still reaches
        // freshUI, which then returns early.
        ButterKnife.unbind(this);
    }


    /**
     * 初始化饼状图
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);
        // In percent mode the chart draws each slice's value as its share of the total, and the
        // PercentFormatter set in bindData adds the percent sign.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20);
        pieChart.setCenterTextColor(0xFFFFFFFF);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xFF73D260);
        pieChart.setHoleRadius(20);
        pieChart.setTransparentCircleRadius(40f);
        // With the hole turned off, the pie is drawn as a full disc.
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);

        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        // The pie legend is hidden; the list below acts as the key, since its icons use the
        // palette in the same index order as the slices.
        mLegend.setEnabled(false);
        // Both phases animate: X over 1800 ms, and Y over 1400 ms with ease-in-out.
        pieChart.animateX(1800);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // Selecting a slice triggers no action of its own; the library's highlight, pushed out by
        // the 5 dp selection shift set in bindData, is the only visible response.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Builds one pie slice per row with blank x labels, so the slices show only their value text.
     */
    private void bindData(List<Map<String ,Object>> mapList) {

        ArrayList<String> xVals = new ArrayList<>();
        for (Map<String ,Object> map: mapList){
            xVals.add("");
        }
        //填充数据
        ArrayList<Entry> yVals1 = new ArrayList<>();
        int allNum = 0;
        for (Map<String ,Object> map: mapList){
            // Each row's "count" must be stored as an Integer in the map, or this cast throws.
            allNum= allNum+ (int)map.get("count");
        }
        int i =0;
        for (Map<String ,Object> map: mapList){
            // With a zero total no entries are added, which avoids dividing by zero, and the pie
            // has labels but no slices. Example: counts 3 and 1 give allNum 4 and entries of 100
            // times NumUtil.getdDouble(3, 4) and of 100 times NumUtil.getdDouble(1, 4), at x
            // indices 0 and 1.
            if(allNum!=0){
                yVals1.add(new Entry((float) (100 * NumUtil.getdDouble((int)map.get("count"), allNum)), i));
                i++;
            }
        }
        //y轴数据集
        PieDataSet dataSet = new PieDataSet(yVals1, "不同颜色代表的含义");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // Slices take palette colours in index order and repeat the palette when there are more
        // slices than colours.
        dataSet.setColors(Color.Colors);

        final PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(0xFF000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // Clears any highlight left from earlier data before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Styles the bar chart before setData fills it: values above the bars, no grid background,
     * hidden x labels, left axis only, and an animation of 1000 ms on X and 2000 ms on Y.
     */
    private void setBarChart() {

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        // Time labels are hidden on the axis; they appear instead in the custom legend that
        // setData builds.
        xAxis.setDrawLabels(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setSpaceTop(15f);
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);
        l.setTextSize(8f);
        l.setXEntrySpace(4f);
        barChart.animateXY(1000,2000);
    }

    /**
     * Bar chart setup with touch, drag and zoom all turned off, a "没有数据" placeholder, the legend
     * below the chart on the left, x labels on top, and both y axes starting at zero with
     * whole-number labels; the left axis itself is hidden.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setNoDataText("没有数据");
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0xFFFFFFFF);
        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(10f);
        l.setTextSize(10f);
        l.setXEntrySpace(4f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        //每个x间隔标签个数
        xAxis.setSpaceBetweenLabels(2);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setLabelCount(8, false);
        // A DefaultYAxisValueFormatter with 0 digits prints axis values without decimals.
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
    }

    /**
     * Builds one bar per row at x index i with height "count", and uses the row's "time" as its
     * label.
     */
    private void setData(List<Map<String ,Object>> mapList) {
        ArrayList<String> xVals = new ArrayList<>();
        final ArrayList<String> barLabel = new ArrayList<>();
        for (Map<String ,Object> map: mapList){
            xVals.add((String) map.get("time"));
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int i =0;
        for (Map<String ,Object> map: mapList){
            yVals1.add(new BarEntry((int)map.get("count"), i));
            i++;
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        set1.setBarSpacePercent(80f);
        ArrayList<Integer> colors = new ArrayList<>();
        // The palette is copied into a List because the data set's setColors and the legend's
        // setCustom both take lists here.
        for (int c : Color.Colors){
            colors.add(c);
        }
        set1.setColors(colors);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);//设置：柱形图上数字显示大小
        data.setValueTypeface(Typeface.DEFAULT);
        List<Integer> list = new ArrayList<>(); //设置类型颜色
        // Custom legend entries pair colour k with label k, so the colour list is cut or extended
        // to the label count: 3 rows and 10 colours use only colours 0-2, and exactly as many rows
        // as colours pass the palette whole.
        if(xVals.size() != colors.size()){
            if (xVals.size()<colors.size()){
                list.addAll(colors.subList(0,xVals.size()));
            }
            // Example: 12 rows and 10 colours give colours 0-9 followed by 0-1. The palette
            // repeats as often as needed, so the list always matches the labels.
            if (xVals.size() > colors.size()){
                for (int k = 0; k < xVals.size(); k++) {
                    list.add(colors.get(k % colors.size()));
                }
            }
            barChart.getLegend().setCustom(list, xVals);
        }
        else { barChart.getLegend().setCustom(colors, xVals); }
        barChart.setData(data);
    }

    /**
     * Presents mapList as rows of colour icon, time and count, in the same order as the chart
     * entries.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return mapList.get(position);
        }

        /**
         * Matches the chart's colour for a row by wrapping past the palette end as often as
         * needed.
         */
        public int getColor(int position) {
            // Example: position 12 with 10 colours gives colour 2, the same colour the legend list
            // in setData gives the 13th bar.
            if (position >= Color.Colors.length) {
                return Color.Colors[position % Color.Colors.length];
            }
            return Color.Colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view gets a ViewHolder tag whose constructor binds the three text views;
            // recycled views reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
        final    Map<String ,Object> map = getItem(position);
            if (null != map) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // Shows the count inside the fixed text, for example "(已选5人)" for a count of 5.
                holder.itemCount.setText("(已选"+map.get("count")+"人)");
                if (!TextUtils.isEmpty((String) map.get("time")))
                    holder.itemName.setText((String)map.get("time"));
                // A new listener on each bind captures this row's map, so a recycled view opens
                // the detail list for the row it now shows, passing taskId and that row's time as
                // sendTime.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), StudentDetialListActivity.class)
                                .putExtra("taskId",taskId)
                                .putExtra("sendTime",(String)map.get("time")));
                    }
                });
            }
            return convertView;
        }


        class ViewHolder {
            @Bind(R.id.item_icon)
            TextView itemIcon;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
