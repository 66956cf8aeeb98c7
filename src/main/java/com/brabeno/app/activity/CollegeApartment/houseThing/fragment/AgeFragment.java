/*
 * Fetches per-item counts for one task and shows them as a bar chart above a list, with a button
 * that opens a print page. onCreateView binds the views, reads taskId from the arguments, attaches
 * the list adapter and starts getData. A successful GET response is parsed into ThingTongJi items
 * that replace the contents of mapList. freshUI then styles and zooms the bar chart, fills it with
 * one bar per item and refreshes the adapter. mapList is the one store read by both setData's
 * caller and MyAdapter, so it is refilled before freshUI runs.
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

public class AgeFragment extends BaseFragment {
    /**
     * Root of the inflated layout, returned from onCreateView; getView's parameter of the same
     * name inside MyAdapter shadows it.
     */
    private View convertView;
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    private MyAdapter adapter;
    /**
     * Read from the fragment arguments, sent with the statistics request and, when non-empty,
     * passed to the print page.
     */
    private String taskId;

    /**
     * Backing list for MyAdapter; each non-empty response clears and refills it in place, so the
     * adapter keeps reading the same list object.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    /**
     * Horizontal zoom per x-value used by scaleNum: 32 values give 32 × 0.125 = 4, so a quarter of
     * the x range is visible at a time.
     */
    private float scalePercent = 0.125f;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        // Binding must come before initViews, which calls methods on the bound list and print
        // view.
        ButterKnife.bind(this, convertView);
        // The fragment must be created with an arguments Bundle; a missing taskId entry leaves the
        // field null, which turns the print button into a no-op.
        taskId = getArguments().getString("taskId");
        initViews();
        // The view is returned before data arrives, so the charts and list are filled later from
        // the request callback.
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        // With a null or empty taskId the click does nothing; otherwise the print page gets the
        // fixed endpoint, the taskId and a title string.
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (!TextUtils.isEmpty(taskId))
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", "http://server.example:8080/api/app/apartment/print/getPremisesPrint")
                            .putExtra("taskId", taskId)
                            .putExtra("name", "按楼宇统计"));
            }
        });

    }

    /**
     * Skips all UI work when barChart is null, which is the case once onDestroyView has unbound
     * the views and a response arrives late. Styling and the viewport zoom run before setData
     * assigns the bars, and notifyDataSetChanged makes the list re-read mapList, which already
     * holds the same items as the argument.
     */
    private void freshUI(List<ThingTongJi> mapList) {
        if (barChart != null) {
            setBarChart();
            setData(mapList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The request carries the user and token ids from AppConstants.TOKENINFO, the current college
     * id and taskId; the progress indicator shown first is stopped in every handled outcome.
     */
    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getAgeStatistics";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // A 200 code with a body replaces the data, and a 200 without a body
                            // shows a toast. Any other code that has a message shows "code :
                            // message", for example 500 with "X" gives "500 : X". Anything else
                            // gets a generic failure toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    List<ThingTongJi> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                                    // A null or empty item list leaves mapList, the chart and the
                                    // list as they were.
                                    if (data != null && data.size() > 0) {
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
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // Progress is stopped after whichever branch ran; a JSONException
                            // jumps past this line, so the catch block stops it too.
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and freshUI relies on that null barChart to ignore
        // responses that arrive after the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Configures the pie for percentage values with no hole, rotation or legend, then starts an
     * 1800 ms X and a 1400 ms eased Y animation; the selection listener ignores both events.
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);//设置是否可以触摸
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xff73d260);//抠图颜色
        pieChart.setHoleRadius(20F);//抠图半径
        pieChart.setTransparentCircleRadius(40F);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);// 初始转动角度

        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setEnabled(false);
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

    /**
     * Builds one pie slice per item holding its share of the total, shown through
     * PercentFormatter. The labels are empty strings, one per item, so the x-index count matches
     * the items without drawing any names.
     */
    private void bindData(List<ThingTongJi> mapList) {
        ArrayList<String> nameList = new ArrayList<>();
        for (ThingTongJi map : mapList) {
            nameList.add("");
        }
        // 数据
        ArrayList<Entry> valueList = new ArrayList<Entry>();
        // Sum of all counts; when it is zero no entries are added and the pie data set is empty.
        int allNum = 0;
        for (ThingTongJi map : mapList) {
            allNum += map.getCount();
        }
        int i = 0;
        for (ThingTongJi map : mapList) {
            if (allNum != 0)
                valueList.add(new Entry((float) (NumUtil.getdDouble(map.getCount(), allNum) * 100), i++));
        }
        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Slice colours come from the shared Color.Colors palette, which the data set reuses from
        // the start when there are more slices than colours.
        dataSet.setColors(Color.Colors);
        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(android.graphics.Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        // Passes the current setting back, leaving slice-label drawing unchanged;
        // highlightValues(null) then clears any earlier selection before the redraw.
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Styles the bar chart: values drawn above the bars, a bottom x axis without labels, only the
     * left y axis, and a small square legend. It ends by applying the horizontal zoom through
     * setChartData.
     */
    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        // X labels are hidden; the names appear in the custom legend built by setData and in the
        // list rows.
        xAxis.setDrawLabels(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 15% of the axis range is kept free above the tallest bar so that the value labels drawn
        // above the bars fit.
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

    /**
     * Applies a fixed zoom of scaleNum(32) = 4 on x and 1 on y by handing a new matrix to the
     * viewport handler. The false argument skips the immediate redraw, and the 1000 ms animateX
     * that follows draws the chart instead.
     */
    private void setChartData() {
        Matrix m = new Matrix();
        m.postScale(scaleNum(32), 1f);
        // 获得图表的Viewport(视窗，即显示区域)进行缩放，最后再传给图表
        barChart.getViewPortHandler().refresh(m, barChart, false);

        barChart.animateX(1000);
    }

    /**
     * Converts a count of x-values into a zoom factor: 32 gives 4.0, and 8 gives 1.0, which means
     * no zoom.
     */
    private float scaleNum(int xCount) {
        return xCount * scalePercent;
    }


    /**
     * Bar setup with touch, drag and scaling turned off, x labels on top, the left axis hidden and
     * the right axis showing 5 whole-number labels starting from zero.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setNoDataText("没有数据");

        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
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
     * Builds one bar per item, with the count as its height and getNationName as its label, all in
     * a single red data set; the same names and colours feed a custom legend.
     */
    private void setData(List<ThingTongJi> mapList) {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Double> yVals = new ArrayList<>();
        // colors and xVals grow together, one entry per item, so their sizes match and the legend
        // receives both lists as built.
        for (ThingTongJi map : mapList) {
            xVals.add(map.getNationName());
            colors.add(0xffe96558);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int i = 0;
        for (ThingTongJi map : mapList) {
            // The x-index i is the item's position in mapList, the same position its list row
            // uses.
            yVals1.add(new BarEntry(map.getCount(), i++));
        }
        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // 80% of each slot stays empty, which leaves narrow bars.
        set1.setBarSpacePercent(80);
        set1.setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        List<Integer> list;
        if (xVals.size() != colors.size()) {
            list = new ArrayList<Integer>();
            if (xVals.size() < colors.size()) list.addAll(colors.subList(0, xVals.size()));
            barChart.getLegend().setCustom(list, xVals);
        } else barChart.getLegend().setCustom(colors, xVals);
        barChart.setData(data);
    }

    /**
     * Lists the same items as the bar chart by reading mapList directly, so changes to it show up
     * after notifyDataSetChanged.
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
         * Returns the bar colour for every row, so each swatch matches its bar.
         */
        public int getColor(int position) {
            return 0xffe96558;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows; a new row stores its ViewHolder as the tag that getTag reads
            // back below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(position);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // The count is followed by a unit character, so a count of 12 shows as "12人".
                holder.itemCount.setText(map.getCount() + "人");
                // The name is set only when non-empty, so a null or empty name leaves the text the
                // row view already had.
                if (!TextUtils.isEmpty(map.getNationName())) holder.itemName.setText(map.getNationName());
                // Tapping the count opens the student detail screen with a fixed endpoint and this
                // row's item; map is final so that the listener captures that item.
                holder.itemCount.setOnClickListener(new OnClickEvent() {

                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url","http://server.example:8080/api/app/houseManage/getAgePage")
                                .putExtra("item", map));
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
                // Uses the generated ViewHolder binder, so every id must exist in the row layout.
                ButterKnife.bind(this, view);
            }
        }
    }

}
