/*
 * Shows grade statistics for one task. onCreateView reads the taskId argument, binds the views,
 * sets up the list and the print link, then fetches the statistics with a GET request. A
 * successful reply replaces the shared mapList, and freshUI configures the bar chart, fills it
 * from the list and refreshes the list adapter, which reads mapList directly. Bars and list rows
 * use one fixed color so the row icons match the bars. Network callbacks may arrive after
 * onDestroyView has nulled the bound views, so freshUI checks barChart before touching anything.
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

public class GradeFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView and returned to the framework; the adapter's getView
     * parameter of the same name shadows it.
     */
    private View convertView;
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    private MyAdapter adapter;
    /**
     * Holds the latest statistics; the network callback replaces its contents and MyAdapter reads
     * it for its count and items, so both must keep using this same list instance.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    /**
     * Read from the fragment arguments, sent with the statistics request and passed to the print
     * page.
     */
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        // Binding must come before initViews, which uses yuanXiList and yuanxiPrint, and taskId
        // must be read before getData, which sends it.
        ButterKnife.bind(this, convertView);
        taskId = getArguments().getString("taskId");
        initViews();
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        // Opening the print page needs a task, so a click does nothing while taskId is null or
        // empty.
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", "http://app.server.example:8080/api/app/apartment/print/getPremisesPrint")
                            .putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    /**
     * Receives the same contents as mapList. When barChart is null, which happens after
     * onDestroyView unbinds the views, everything is skipped, so a late reply touches no freed
     * view and does not refresh the list; mapList itself is still updated by the caller.
     */
    private void freshUI(List<ThingTongJi> mapList) {
        if (barChart != null) {
            // Axis setup and the horizontal zoom run before the data is set.
            setBarChart();
            setData(mapList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress indicator, then requests statistics for the current user, college, token
     * and task; both onSuccess and onFailure stop the indicator.
     */
    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://app.server.example:8080/api/app/houseManage/getGradeStatistics";
        RequestParams params = HttpTools.getRequestParams();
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
                    // Only code 200 counts as success. An empty or null list then leaves mapList
                    // and the UI unchanged with no message, while a missing body shows a
                    // no-more-data toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            List<ThingTongJi> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                            if (data != null && data.size() > 0) {
                                // Clearing before adding makes a repeated fetch replace the rows
                                // rather than append to them.
                                mapList.clear();
                                mapList.addAll(data);
                                freshUI(data);
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // Failure replies show the code and message when both are present,
                        // otherwise a generic retry message.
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
        // Nulls the bound view fields through the binder, which is what the barChart check in
        // freshUI relies on.
        ButterKnife.unbind(this);
    }

    /**
     * Configures the pie chart: percent values, hole and center text disabled, so the hole and
     * center settings are not drawn, no rotation, legend hidden, and an X and Y entry animation.
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        //饼状图中间的文字
        pieChart.setCenterText("");
        //设置饼状图中间的字体大小
        pieChart.setCenterTextSize(20);
        //设置饼状图中间的字体颜色
        pieChart.setCenterTextColor(0xffffffff);
        //设置饼状图中间的字体
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        //饼状图中间的圈的颜色
        pieChart.setHoleColor(0xff73D260);
        //饼状图中间的园的半径
        pieChart.setHoleRadius(20);
        //饼状图中园的半径的圈的半径
        pieChart.setTransparentCircleRadius(40);

        pieChart.setDrawHoleEnabled(false);

        //饼状图是否支持触摸滚动
        pieChart.setRotationEnabled(false);
        //饼状图的起点位置
        pieChart.setRotationAngle(0);

        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setEnabled(false);
        //动画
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
     * Builds pie slices from each item's share of the total count. Each label is an empty string,
     * one per item, so slices show only their values. When the total is zero no entry is added,
     * which avoids dividing by zero and leaves an empty data set; otherwise the items get x
     * indexes 0, 1, 2 and so on in list order.
     */
    private void bindData(List<ThingTongJi> mapList) {
        ArrayList<String> nameList = new ArrayList<String>();
        for (ThingTongJi ji : mapList) {
            nameList.add("");
        }
        ArrayList<Entry> valueList = new ArrayList<Entry>();
        int allNum = 0;
        for (ThingTongJi map : mapList) {
            allNum += map.getCount();
        }
        int i = 0;
        for (ThingTongJi map : mapList) {
            if (allNum != 0) {
                valueList.add(new Entry((float) (NumUtil.getdDouble(map.getCount(), allNum) * 100), i++));
            }
        }
        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5);
        dataSet.setColors(Color.Colors);
        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8);
        data.setValueTextColor(android.graphics.Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT);

        //饼状图是否显示文字
        data.setDrawValues(true);
        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());

        // Clears any highlighted slice before redrawing with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Applies display settings to the bar chart. The x axis sits at the bottom with its labels
     * hidden, because item names appear in the legend and the list, and the right axis is
     * disabled. setChartData then applies the zoom.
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
        setChartData();
    }

    /**
     * The zoom factor is scaleNum(32) = 32 × 1/8 = 4, so a quarter of the x range is visible at
     * once however many items arrive; refresh is told not to invalidate, and animateX drives the
     * redraw.
     */
    private void setChartData() {
        Matrix m = new Matrix();
        m.postScale(scaleNum(32), 1f);//横向放大视图，这样柱状图就可以横向滚动了
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    /**
     * Fraction of the zoom factor per x value; with the fixed count of 32 it gives a zoom of 4.
     */
    private float scalePercent = 1 / 8f;

    private float scaleNum(int xCount) {
        return xCount * scalePercent;
    }

    /**
     * Alternative bar setup with touch, drag and scaling turned off, the left axis hidden, and the
     * right axis starting at 0 with five forced labels shown without decimals.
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
     * Builds one bar per item, with its x index in list order, its count as the height and its
     * getNationName value as the x value. All bars share one color, and the legend is replaced by
     * a custom one pairing that color with each name, so the legend lists every item name.
     */
    private void setData(List<ThingTongJi> mapList) {

        ArrayList<Integer> colors = new ArrayList<Integer>();

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals1;
        for (ThingTongJi map : mapList) {
            xVals.add(map.getNationName());
            colors.add(0xffe96558);
        }
        yVals1 = new ArrayList<BarEntry>();
        int i = 0;

        for (ThingTongJi map : mapList) {
            yVals1.add(new BarEntry(map.getCount(), i++));
        }
        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // A bar space of 80 percent leaves thin bars with wide gaps between them.
        set1.setBarSpacePercent(80f);
        set1.setColors(colors);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        ArrayList<String> strings = new ArrayList<>();

        barChart.getLegend().setCustom(colors, xVals);

        barChart.setData(data);
    }


    /**
     * Lists mapList with one row per item. getCount and getItem read the field directly, so
     * calling notifyDataSetChanged after mapList changes is what refreshes the rows.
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fixed for every position and equal to the bar color in setData, so the row icons match
         * the bars.
         */
        public int getColor(int position) {
            return 0xffe96558;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // takes its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(position);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // The count text is the number followed by a unit character; for example, a count
                // of 12 shows as 12人.
                holder.itemCount.setText(map.getCount() + "人");
                if (!TextUtils.isEmpty(map.getNationName())) {
                    holder.itemName.setText(map.getNationName());
                }
                // A new listener is set on each bind, so a recycled row always opens the detail
                // page for its current item. The ThingTongJi is passed as an extra, so putExtra
                // must accept it as Serializable or Parcelable.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", "http://app.server.example:8080/api/app/houseManage/getGradePage")
                                .putExtra("item", map));
                    }
                });
            }
            return convertView;
        }

        /**
         * Binds the row's three text views through ButterKnife in its constructor; getView creates
         * one holder per inflated row.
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
