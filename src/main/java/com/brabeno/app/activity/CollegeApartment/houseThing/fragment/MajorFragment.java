/*
 * Shows per-major statistics for one task as a bar chart and a matching list, and offers a button
 * that opens a print page. onCreateView binds the views, reads taskId, sets up the list adapter
 * and the print button, then starts a GET request. The callback refills the shared mapList and
 * calls freshUI, which styles the bar chart, loads one bar per entry and refreshes the adapter, so
 * the chart and the list show the same items in the same order. onDestroyView unbinds the views,
 * and freshUI checks barChart for null so that a response arriving afterward leaves the views
 * alone.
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

public class MajorFragment extends BaseFragment {
    private View convertView;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    private MyAdapter adapter;
    /**
     * Backing list read directly by MyAdapter. Each successful fetch refills it in place with
     * clear then addAll, so the adapter keeps the same list reference.
     */
    private List<ThingTongJi> mapList = new ArrayList<ThingTongJi>();
    /**
     * Per-slot factor for the bar chart's horizontal zoom: scaleNum(32) gives 32 × 0.125 = 4.
     */
    private float scalePercent = 0.125f;
    /**
     * Task whose statistics are shown. It is sent as a query parameter and passed to the print
     * page, and it stays null if the arguments lack the key.
     */
    private String taskId;
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout params are not resolved against
        // any container here.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        // Binding must come before initViews, which uses yuanXiList and yuanxiPrint.
        ButterKnife.bind(this, convertView);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle; a missing key only leaves taskId null.
        taskId = getArguments().getString("taskId");
        initViews();
        // The request is asynchronous: the view is returned before any data arrives, and the chart
        // and list are filled later in the callback.
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        // The adapter reads mapList directly, so the list starts empty and fills when freshUI
        // calls notifyDataSetChanged.
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // With no taskId the click does nothing.
                if (!TextUtils.isEmpty(taskId))
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", "http://app-server.example:8080/api/app/apartment/print/getPremisesPrint")
                            .putExtra("taskId", taskId)
                            .putExtra("name","按楼宇统计"));

            }
        });
    }

    private void freshUI(List<ThingTongJi> mapList) {
        // onDestroyView sets the bound views to null, so a response that arrives later is dropped
        // here instead of touching a released chart.
        if (barChart != null) {
            // Styling runs again on every refresh, before the data is loaded. It ends with the
            // zoom and the animation from setChartData.
            setBarChart();
            setData(mapList);
            // The adapter reads the field mapList, which the callback has already refilled with
            // the same entries as the parameter.
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        // Each callback path that finishes normally or through a JSONException calls stopProcess
        // to hide the progress indicator.
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/houseManage/getMajorStatistics";
        RequestParams params = HttpTools.getRequestParams();
        // User, token and college come from global app state, which must be set before this
        // fragment loads.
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
                            // Success requires code 200. If the body is absent a toast is shown;
                            // if it parses to a null or empty list, the previous data and chart
                            // are left as they were.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {//成功
                                if (object.has("body")) {
                                    List<ThingTongJi> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                                    if (data != null && data.size() > 0) {
                                        // mapList is cleared only when new rows exist, so an empty
                                        // result keeps the last data on screen.
                                        mapList.clear();
                                        mapList.addAll(data);
                                        freshUI(data);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");

                                }
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                // Reached when the reply has no code, or has a non-200 code but no
                                // message.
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
        // Sets the bound view fields to null; freshUI relies on this null to skip network results
        // that arrive late.
        ButterKnife.unbind(this);
    }

    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true); // 显示成百分比
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        // pie Chart Text
        pieChart.setCenterTextSize(20);
        pieChart.setCenterTextColor(0xFFFFFFFF);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        // pie Chart
        pieChart.setHoleColor(0xFF73D260);//中间的颜色
        pieChart.setHoleRadius(20);
        pieChart.setTransparentCircleRadius(40);
        pieChart.setDrawHoleEnabled(false);
        // Pie Chart Update
        pieChart.setRotationEnabled(false);// 不可手动旋转
        pieChart.setRotationAngle(0);

        // pie Chart Legend
        Legend mLegend = pieChart.getLegend(); // 设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART); // 最右边显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setEnabled(false);

        // animation
        pieChart.animateX(1800);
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

    private void bindData(List<ThingTongJi> mapList) {

        ArrayList<String> nameList = new ArrayList<String>();

        for (ThingTongJi i : mapList) {
            nameList.add("");
        }

        ArrayList<Entry> valueList = new ArrayList<Entry>();

        int allNum = 0;
        for (ThingTongJi map : mapList) {
            allNum += map.getCount();
        }

        int i = 0;
        for (ThingTongJi map : mapList) {
            if (allNum == 0) {
                continue;
            } else {
                valueList.add(new Entry((float) (NumUtil.getdDouble(map.getCount(), allNum) * 100), i++));
            }
        }

        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义"); // 写上提示语

        dataSet.setSliceSpace(0f);// 设置饼状Item之间的间隙
        dataSet.setSelectionShift(5f); // 设置选中的Item移出来的距离

        dataSet.setColors(Color.Colors);

        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(0xFF000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        // 设置是否显示连接点 - 颜色数据
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Styles the bar chart: the x labels are hidden and the legend built in setData carries the
     * names. The right axis is turned off, and the left axis keeps 15% headroom above the tallest
     * bar.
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
        // The zoom and the animation are applied here; setData runs after this method inside
        // freshUI.
        setChartData();
    }

    private void setChartData() {
        Matrix m = new Matrix();
        // scaleNum(32) = 4 on x and 1 on y, so about a quarter of the x range is visible at once
        // and the height is unchanged.
        m.postScale(scaleNum(32), 1f);//两个参数分别是x,y轴的缩放比例
        // The final argument false skips the invalidate here; the animateX call that follows
        // redraws the chart.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    /**
     * The zoom grows linearly with xCount. It is called only with 32 here, so it is 4 no matter
     * how many majors arrive.
     */
    private float scaleNum(int xCount) {
        return xCount * scalePercent;
    }

    private void initBarChart() {

        barChart.setDrawBarShadow(false);

        barChart.setDrawValueAboveBar(true);

        barChart.setDescription("");

        barChart.setNoDataText("没有数据");
        barChart.setTouchEnabled(false);

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        // scaling can now only be done on x- and y-axis separately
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
        xAxis.setSpaceBetweenLabels(2);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)
    }

    /**
     * Builds one bar per entry, all in one color, and a custom legend that pairs that color with
     * each major's name.
     */
    private void setData(List<ThingTongJi> mapList) {

        ArrayList<Integer> colors = new ArrayList<>();

        ArrayList<String> xVals = new ArrayList<String>();

        ArrayList<String> labels = new ArrayList<String>();

        for (ThingTongJi map : mapList) {
            // colors grows in the same loop as xVals, so both lists end with the same length.
            xVals.add(map.getNationName());
            colors.add(0xFFE96558);
        }


        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        int i = 0;
        for (ThingTongJi map : mapList) {
            // The x index is the list position, so bar i lines up with xVals.get(i) and with list
            // row i.
            yVals1.add(new BarEntry(map.getCount(), i++));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        set1.setBarSpacePercent(80f);
        set1.setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        List<Integer> list = new ArrayList<>();
        // Because xVals and colors are filled together, their sizes match and the else branch sets
        // the legend. With unequal sizes, the first branch trims colors to the label count, or
        // passes an empty list when colors is shorter.
        if (xVals.size() != colors.size()) {
            if (xVals.size() < colors.size())
                list.addAll(colors.subList(0, xVals.size()));
            barChart.getLegend().setCustom(list, xVals);
        } else {
            barChart.getLegend().setCustom(colors, xVals);
        }
        barChart.setData(data);

    }

    /**
     * Row adapter over the fragment's mapList; its positions match the bar indices set in setData.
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
         * Returns the same color as every bar in setData, so each row's swatch matches its bar;
         * the index is ignored.
         */
        public int getColor(int i) {
            return 0xFFE96558;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no view is passed in for reuse. Its holder is stored as
            // the tag and read back on later calls.
            if (convertView == null) {
                // Inflated against parent without attaching it, so the list's layout params apply
                // to the row.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            // Declared final so the click listener below can capture this row's entry.
            final ThingTongJi map = getItem(position);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // Shows the count followed by the unit suffix, for example 12 becomes "12人".
                holder.itemCount.setText(map.getCount() + "人");
                if (!TextUtils.isEmpty(map.getNationName())) {
                    holder.itemName.setText(map.getNationName());
                }

                // A new listener is set on every bind, so a recycled row opens the entry it shows
                // now, not the one it was first inflated for.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Passing the entry as an extra requires ThingTongJi to be Serializable or
                        // Parcelable. The detail screen receives the page endpoint and this item.
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", "http://app-server.example:8080/api/app/houseManage/getMajorPage")
                                .putExtra("item", map));
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the three row TextViews. It is built once per inflated row and bound through its
         * ViewBinder.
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
