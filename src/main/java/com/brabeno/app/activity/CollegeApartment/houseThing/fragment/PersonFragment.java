/*
 * Shows statistics for one task. When the view is created it binds views, reads the task id from
 * the arguments and requests the statistics over HTTP. A successful non-empty response replaces
 * the shared item list. The bar chart is then configured, zoomed and filled from the items, and
 * the list adapter, which reads the same list, is refreshed. Bars and list icons share one colour
 * constant, tapping the print label opens a web page for the task, and tapping a row's count opens
 * a detail screen for that item.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.content.Intent;
import android.graphics.Matrix;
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
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ThingTongJi;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.fragment.BaseFragment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for showProcess, stopProcess and showCustomToast, which bracket and
 * report the request.
 */
public class PersonFragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView and returned to the framework; ButterKnife binds the
     * annotated fields against it.
     */
    private View convertView;
    /**
     * Backing list for MyAdapter, which reads it directly; only getData's success path changes it,
     * clearing and refilling it so the list and bar chart describe the same items.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    private MyAdapter adapter;

    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    /**
     * Cleared by ButterKnife.unbind in onDestroyView, which is how freshUI tells whether the view
     * still exists.
     */
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    /**
     * Read from the arguments under the key "taskId"; sent with the statistics request and passed
     * on to the print page.
     */
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container's layout parameters are applied to the root.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        ButterKnife.bind(this, convertView);
        // The arguments bundle must be set before the fragment is shown; a null bundle would throw
        // here.
        taskId = getArguments().getString("taskId");
        // The adapter is created before the request is sent, because the response handler calls
        // notifyDataSetChanged on it.
        initViews();
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Without a task id the tap does nothing, so the print page never opens without
                // one.
                if (TextUtils.isEmpty(taskId)){
                    return;
                }
                // The print page receives its endpoint URL, the task id and a title through
                // extras.
                startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                        .putExtra("url", "http://campus-host.example:8080/api/app/apartment/print/getPremisesPrint")
                        .putExtra("taskId", taskId)
                        .putExtra("name", "按楼宇统计"));
            }
        });
    }

    /**
     * Runs only while the chart is bound: after onDestroyView, unbind sets barChart to null, so a
     * late response changes only mapList. Each call reapplies the bar settings and zoom, replaces
     * the chart data, then refreshes the list from mapList.
     */
    private void freshUI(List<ThingTongJi> mapList) {
        if (barChart != null) {
            setBarChart();
            // Called with the response list, which holds the same items just copied into mapList.
            setData(mapList);
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://campus-host.example:8080/api/app/apartment/onLineChoiceRoomTask/getPremisesStatistics";
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token come from the shared login info and the college id from
        // AppConstants; all four values go out as query parameters of a GET.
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
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success; any other code, or a missing one, takes the
                    // error branch.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            List<ThingTongJi> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                            // A null or empty list leaves mapList and the views unchanged, with no
                            // message.
                            if (data != null && data.size() > 0) {
                                // Clearing first makes a repeated request replace the items rather
                                // than append to them.
                                mapList.clear();
                                mapList.addAll(data);
                                freshUI(data);
                            }
                        } else {
                            // Shown when a 200 response carries no body field.
                            showCustomToast("没有更多数据了");
                        }

                    } else {
                        // The server's reply is shown as "code : message" only when both fields
                        // exist; otherwise a generic message appears.
                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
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
        // Nulls the bound views, including barChart, which freshUI checks before touching the
        // charts.
        ButterKnife.unbind(this);
    }

    /**
     * Zoom per x value used by setChartData: scaleNum(32) gives 32 × 0.125 = 4, so the bar chart
     * is stretched four times horizontally.
     */
    private float scalePercent = 0.125f;

    /**
     * Pie chart setup: values shown as percentages, hole, legend and rotation turned off, with an
     * X animation followed by an eased Y animation.
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xFF73D260);
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);
        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);  //最右边显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);//设置比例图的形状
        mLegend.setEnabled(false);
        pieChart.animateX(1800); //设置动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Builds pie slices from the items. Each slice value is NumUtil.getdDouble(count, total)
     * multiplied by 100 and shown with a percent formatter. Each label is an empty string, one per
     * item, so slices show values without names.
     */
    private void bindData(List<ThingTongJi> mapList) {
        ArrayList<String> nameList = new ArrayList<>();
        for (ThingTongJi map : mapList) {
            nameList.add("");
        }
        ArrayList<Entry> valueList = new ArrayList<>();
        // Sum of all counts; when it is 0 no entries are added and the pie gets an empty data set.
        int allNum = 0;
        for (ThingTongJi map : mapList) {
            allNum += map.getCount();
        }
        int i = 0;
        for (ThingTongJi map : mapList) {
            if (allNum != 0) {
                // The index advances only when an entry is added, so slices are numbered 0, 1, 2…
                // in item order.
                valueList.add(new Entry((float) (NumUtil.getdDouble(map.getCount(), allNum) * 100), i++));
            }
        }

        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        dataSet.setSelectionShift(5f);
        // Slice colours are taken from Color.Colors in order.
        dataSet.setColors(Color.Colors);
        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());//格式化成百分比形式
        data.setValueTextSize(8f);
        data.setValueTextColor(0xFF000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


    /**
     * Bar setup used by freshUI: x axis at the bottom without labels or grid lines, right axis
     * hidden and a small square legend, followed by the zoom in setChartData.
     */
    private void setBarChart() {  //初始化一些设置
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();//获取X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);   //不显示X轴标签
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);//左边的字体
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Adds 15 percent headroom above the tallest bar, leaving room for the values drawn above
        // the bars.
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
        setChartData();
    }

    private void setChartData() {  //设置柱状图控件放大缩小
        // Scales x by scaleNum(32) = 4 and leaves y at 1, so the viewport shows a quarter of the x
        // range at a time.
        Matrix m = new Matrix();
        m.postScale(scaleNum(32), 1f);
        // Applied without invalidating; the animation that follows redraws the chart.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000); //动画
    }

    /**
     * Linear in the count: 32 values give 4, and 8 values give 1.
     */
    private float scaleNum(int xCount) {  //设置放大缩小倍数
        return xCount * scalePercent;
    }


    /**
     * Setup for a fixed bar chart: touch, drag and scaling are off, x labels sit on top, the left
     * axis is hidden, and the right axis shows five whole-number labels starting at 0.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        // Text the chart shows while it holds no data.
        barChart.setNoDataText("没有数据");
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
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
     * Turns the items into one bar series. Bar i has height getCount() and label getNationName(),
     * and every bar uses the colour 0xFFE96558.
     */
    private void setData(List<ThingTongJi> mapList) {
        ArrayList<Integer> colors = new ArrayList<>();

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> countList = new ArrayList<>();
        for (ThingTongJi map : mapList) {
            xVals.add(map.getNationName());
            colors.add(0xFFE96558);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int i = 0;
        for (ThingTongJi map : mapList) {
            // Entries keep item order, so bar i lines up with xVals entry i and with list row i.
            yVals1.add(new BarEntry(map.getCount(), i++));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // Sets the gap between bars to 80 percent of each value's slot, which leaves the bar
        // itself 20 percent.
        set1.setBarSpacePercent(80f);
        set1.setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        List<Integer> list = new ArrayList<>();
        // Both lists gain one element per item in the same loop, so their sizes match and the else
        // branch gives one legend entry per bar, with its colour and name.
        if (xVals.size() != colors.size()) {
            if (xVals.size() < colors.size()) {
                list.addAll(colors.subList(0, xVals.size()));
            }
            barChart.getLegend().setCustom(list, xVals);
        } else {
            barChart.getLegend().setCustom(colors, xVals);
        }
        barChart.setData(data);

    }

    /**
     * Adapter over the fragment's mapList. getCount follows the list's size, so
     * notifyDataSetChanged after a refill shows the new rows.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public ThingTongJi getItem(int position) {
            return mapList.get(position);
        }

        /**
         * Returns the bar colour from setData for every position, so each row's icon matches its
         * bar.
         */
        public int getColor(int positon) {
            return 0xFFE96558;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its holder stored as the tag only when no
            // old view is offered; otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ThingTongJi map = getItem(position);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // Shows the count followed by the suffix "人".
                holder.itemCount.setText(map.getCount() + "人");
                if (!TextUtils.isEmpty(map.getNationName())) {
                    holder.itemName.setText(map.getNationName());
                }
                // A new listener is set on each bind, so a recycled row opens the item it now
                // shows. The item travels as the "item" extra along with the detail endpoint URL.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", "http://campus-host.example:8080/api/app/houseManage/getNationPage")
                                .putExtra("item", map));
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds one row's three text views, bound once per inflated row by the generated binder.
         */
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
