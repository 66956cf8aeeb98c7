/*
 * Shows per-building counts for one room-selection task as a pie chart, a bar chart and a list.
 * onCreateView binds the views, reads taskId from the arguments, wires the list adapter and the
 * print button, then fetches the statistics over HTTP. A successful, non-empty reply replaces the
 * shared mapList, and freshUI redraws both charts from it and refreshes the adapter. Each row's
 * "count" and "premisesName" feed the charts, and row index i picks the same entry of Color.Colors
 * for the pie slice, the bar, the legend and the list icon.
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
 * 按楼宇统计界面
 */

public class PremisesFragment extends BaseFragment {
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    /**
     * Root view inflated in onCreateView and returned as the fragment's view.
     */
    private View convertView;
    /**
     * Task whose statistics are shown; it is taken from the "taskId" argument and sent with the
     * request, the print page and each row's detail page.
     */
    private String taskId;
    private MyAdapter adapter;
    /**
     * Rows of the last non-empty reply, one map per building. The adapter reads this list
     * directly, so it is refilled in place with clear and addAll rather than reassigned.
     */
    private List<Map<String,Object>> mapList=new ArrayList<>();
    /**
     * Must run after ButterKnife.bind, since it uses the bound list and print views. The print
     * button does nothing while taskId is empty; otherwise it opens SalePrintWebActivity with the
     * print URL, the task id and the page title as extras.
     */
    private void initViews() {
        adapter=new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if(!TextUtils.isEmpty(taskId))
                    startActivity(new Intent(getContext(),SalePrintWebActivity.class)
                            .putExtra("url", "http://app-server.example:8080/api/app/apartment/print/getPremisesPrint")
                            .putExtra("taskId", taskId).putExtra("name","按楼宇统计"));
            }
        });
    }

    /**
     * Each chart is configured before its data is set, pie first and then bar. The adapter is
     * notified last, so the list redraws from mapList, which already holds the same rows as the
     * argument.
     */
    private void freshUI(List<Map<String,Object>> mapList){
        initChart();
        bindData(mapList);
        setBarChart();
        setData(mapList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress indicator and sends a GET with the user, college, token and task ids.
     * Every callback path calls stopProcess, including a JSON parse error.
     */
    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/apartment/onLineChoiceRoomTask/getPremisesStatistics";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only a reply whose code is 200 counts as success. A non-200 reply
                            // with a message shows "code : message"; anything else shows the
                            // generic failure toast.
                            if (object != null && object.has("code")&& object.optInt("code") == 200) {
                                if (object.has("body")){
                                    JSONArray body=object.getJSONArray("body");

                                    List<Map<String, Object>> data=new ArrayList<>();
                                    // Each element of body becomes one map through JSONBuilder, in
                                    // reply order, and that order fixes each building's chart
                                    // index and color.
                                    for (int i = 0; i < body.length(); i++) {
                                        Map<String, Object> map= JSONBuilder.getBuilder().jsonStringToMap(body.getJSONObject(i).toString());
                                        data.add(map);
                                    }
                                    // An empty body array leaves mapList and the screen unchanged
                                    // and shows no toast.
                                    if (data!=null&&data.size()>0) {
                                        mapList.clear();
                                        mapList.addAll(data);
                                        // pieChart is null once onDestroyView has unbound the
                                        // views, so a reply that arrives after that only updates
                                        // mapList and skips the redraw.
                                        if (pieChart != null) {
                                            freshUI(data);
                                        }
                                    }
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else if (null != object && object.has("code")&&object.has("message")) {
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else {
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
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and the pending request's callback checks them
        // before it touches the charts.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView=inflater.inflate(R.layout.tong_ji_yuanxi_layout,null);
        ButterKnife.bind(this, convertView);
        // taskId is read before initViews and getData because both the print button and the
        // request use it.
        taskId =getArguments().getString("taskId");
        initViews();
        getData();
        return  convertView;
    }

    /**
     * Runs on every refresh, so the selection listener and the animations are set again each time.
     * Percent mode makes the pie label each slice with its share of the sum of all entry values,
     * so the scale of those values does not change the labels. The legend is off, the hole is
     * disabled and rotation is locked at 0 degrees.
     */
    private void initChart(){
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);

        //设置描述消息
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        //设置字体大小
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        //设置颜色
        pieChart.setHoleColor(0xff73d260);
        //设置饼图中心孔的半径
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40f);
        //设置饼图是否旋转
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        //设置最初旋转的角度
        pieChart.setRotationAngle(0);
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);  //最右边显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setEnabled(false);

        pieChart.animateX(1800);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Builds one pie slice per row. nameList holds one empty label per row, so slices carry no
     * text, and each value is NumUtil.getdDouble of the row count and the total, times 100.
     */
    private void bindData(List<Map<String,Object>> mapList) {
        ArrayList<String> nameList = new ArrayList<>();
        for (Map<String, Object> map : mapList) {
            nameList.add("");
        }

        ArrayList<Entry> valueList = new ArrayList<Entry>();
        int allNum =0;
        for (Map<String, Object> map : mapList) {
            // Each "count" must be an Integer in the map, because the cast fails on any other
            // type.
            allNum+=(int)map.get("count");

        }
        int i =0;
        for (Map<String, Object> map : mapList) {
            // When the total is zero no entry is added, and the pie gets an empty data set while
            // nameList still holds one label per row. Otherwise every row is added, and i equals
            // the row index.
            if(allNum!=0){
                valueList.add(new Entry((float)(NumUtil.getdDouble((int)map.get("count"),allNum)*100), i));
                i++;
            }
        }
        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);//设置饼图之间的间隙
        dataSet.setSelectionShift(5f);
        // 样式
        dataSet.setColors(Color.Colors);

        // 设置数据
        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(0xff000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);

        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // Clears any highlight left from the previous data before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
    /**
     * X-axis labels are hidden because the building names appear in the custom legend that setData
     * builds. Only the left axis is shown, with 15 percent headroom above the tallest bar.
     */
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

        barChart.animateXY(1000, 2000);
    }
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        // 如果没有数据的时候，会显示这个，类似ListView的EmptyView
        barChart.setNoDataText("没有数据");
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        // 设置是否显示表格颜色
        barChart.setDrawGridBackground(false);
        // 设置表格的的颜色
        barChart.setGridBackgroundColor(android.graphics.Color.WHITE);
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
        xAxis.setSpaceBetweenLabels(2);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setLabelCount(8, false);
        // Y轴标签不显示小数
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 设置最小值
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        // 设置最小值
        rightAxis.setAxisMinValue(0f);
    }
    /**
     * Builds one bar per row, with the building name as its x value and the raw count as its
     * height. Rows keep their order, so bar i matches list row i.
     */
    private void setData(List<Map<String,Object>> mapList) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors=new ArrayList<>();
        for (Map<String, Object> map : mapList) {
            xVals.add((String) map.get("premisesName"));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int i=0;
        for (Map<String, Object> map : mapList) {
            yVals1.add(new BarEntry((int)map.get("count"), i));
            i++;
        }
        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // An 80 percent bar space makes each bar narrow compared with its slot.
        set1.setBarSpacePercent(80f);

        for (int color : Color.Colors) {
            colors.add(color);
        }
        set1.setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        //自定义设置Legend中需要显示的颜色LegendEntry
        List<Integer> list = new ArrayList<>();
        // The legend needs exactly one color per name. Example with five colors: three buildings
        // take colors 0 to 2 through subList, seven buildings take indices 0,1,2,3,4,0,1 through k
        // modulo five, and five buildings use the color list as it is.
        if (xVals.size()!= colors.size()){
            if (xVals.size() < colors.size()){
                list.addAll(colors.subList(0, xVals.size()));
            }
            if (xVals.size() > colors.size()){
                for (int k = 0; k < xVals.size(); k++) {
                    list.add(colors.get(k % colors.size()));
                }
            }
            barChart.getLegend().setCustom(list, xVals);
        }else{
            barChart.getLegend().setCustom(colors, xVals);
        }

        barChart.setData(data);
    }

    /**
     * Lists the rows of mapList. Its count and items read the fragment's field directly, so
     * calling notifyDataSetChanged after the list changes is enough to refresh it.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return mapList.get(position);
        }
        /**
         * Wraps the row position over Color.Colors; with five colors, row 6 gets index 1, the same
         * color as its bar and pie slice.
         */
        public int getColor(int position){
            return Color.Colors[position % Color.Colors.length];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row view, whose ViewHolder is kept in its tag, and inflates a new row
         * only when none is passed in.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView==null) {

                convertView= LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder= (ViewHolder) convertView.getTag();
            final Map<String,Object> map=getItem(position);
            if (map!=null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                holder.itemCount.setText("(已选"+map.get("count")+"人)");
                if(!TextUtils.isEmpty((String)map.get("premisesName")))
                    holder.itemName.setText((String)map.get("premisesName"));
                // The listener is replaced on every bind so that it captures this row's map. The
                // detail page gets the task id and this row's premisesId.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(),StudentDetialListActivity.class)
                                .putExtra("taskId",taskId).putExtra("premisesId",(String)map.get("premisesId")));
                    }
                });
            }

            return convertView;
        }
        /**
         * Holds the row's views, which are bound once in the constructor when the row is inflated.
         */
        class ViewHolder{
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
