/*
 * Fetches per-type counts for one task and shows them as a bar chart and a list below it.
 * onCreateView binds the views, reads taskId, sets up the adapter and print button, then starts
 * getData. A successful response replaces mapList and calls freshUI, which styles the bar chart,
 * loads the bars and refreshes the list. The adapter reads mapList directly, so the bars and the
 * rows show the same data in the same order. onDestroyView unbinds the views, and a response that
 * arrives afterwards finds barChart null.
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

public class BenKFragment extends BaseFragment {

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
     * Shared by the network callback, which replaces its contents, and by MyAdapter, which reads
     * it on every getView call.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        ButterKnife.bind(this, convertView);
        // getArguments() must not be null, so the fragment has to be created with a Bundle. If
        // "taskId" is missing, taskId is null: printing does nothing, and a null taskId goes into
        // the query.
        taskId = getArguments().getString("taskId");
        initViews();
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        // The print action starts only when taskId is non-empty. It passes the print endpoint, the
        // taskId and a fixed page title to SalePrintWebActivity.
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class).putExtra("url", "http://server.example:8080/api/app/apartment/print/getPremisesPrint").putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    /**
     * barChart is null once ButterKnife.unbind has run in onDestroyView, so a late response skips
     * all view work. setBarChart runs before setData, so the styling and the 4x horizontal zoom
     * are in place when the entries are loaded.
     */
    private void freshUI(List<ThingTongJi> mapList) {
        if (barChart != null) {
            setBarChart();
            setData(mapList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress indicator and sends a GET request with user, college, token and task ids.
     * On success, the callback parses the response and may refresh the UI. Both the normal path
     * and the JSONException path in onSuccess call stopProcess, and so does onFailure.
     */
    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getTypeStatistics";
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
                    // The branches work as follows. With code 200 and a body, the body is parsed.
                    // With code 200 and no body, a "no more data" toast is shown. With any other
                    // code plus a message, the toast reads code and message, e.g. "500 : some
                    // text". Otherwise a generic failure toast is shown.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {//如果有body
                            List<ThingTongJi> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                            // A null or empty list leaves mapList and the charts as they were, so
                            // earlier data stays on screen.
                            if (data != null && data.size() > 0) {
                                mapList.clear();
                                mapList.addAll(data);
                                // data and mapList now hold the same elements, so the chart built
                                // from data matches the adapter's rows.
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
        // Runs the generated binder's unbind, which nulls the four view fields; freshUI depends on
        // this through its barChart null check.
        ButterKnife.unbind(this);
    }

    /**
     * Sets the pie chart to show percentages with no description, hole, rotation or legend. It
     * runs an X and a Y entry animation and registers a selection listener that does nothing.
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(0xffffffff);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xff73D260);
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);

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
     * Builds one pie slice per item, with an empty label for each slice. When the counts add up to
     * 0, every item is skipped and the data set has no entries. Otherwise slice i holds
     * NumUtil.getdDouble(count, allNum) times 100, and PercentFormatter formats the drawn value.
     */
    private void bindData(List<ThingTongJi> mapList) {
        ArrayList<String> nameList = new ArrayList<>();
        for (ThingTongJi str : mapList) {
            nameList.add("");
        }
        ArrayList<Entry> valueList = new ArrayList<>();
        int allNum = 0;
        for (ThingTongJi map : mapList) {
            allNum += map.getCount();
        }
        int i = 0;
        for (ThingTongJi map : mapList) {
            if (allNum == 0) {
                continue;
            }

            valueList.add(new Entry((float) (NumUtil.getdDouble(map.getCount(), allNum) * 100), i));
            i++;
        }
        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Slices take colours in order from the shared Color.Colors array.
        dataSet.setColors(Color.Colors);
        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(0xff000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);

        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Runs on every refresh from freshUI. It puts the x axis at the bottom with no labels or
     * vertical grid lines, hides the right axis, sets a small square legend, and finally applies
     * the zoom in setChartData.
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
        // 设置竖线
        xAxis.setDrawGridLines(false);
        // 设置文字
        xAxis.setDrawLabels(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 间距
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = barChart.getAxisRight();
        // 设置横线
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);

        rightAxis.setSpaceTop(15f);
        // 设置右边的坐标轴不显示
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);
        l.setTextSize(8f);
        l.setXEntrySpace(4f);

        setChartData();

    }

    private void setChartData() {
        Matrix m = new Matrix();
        // scaleNum(32) is 32 * 0.125 = 4, so the matrix scales x by 4 and leaves y at 1.
        m.postScale(scaleNum(32), 1f);// 横向放大4倍
        // refresh applies the scaled matrix to the chart's viewport, and animateX(1000) then
        // animates the bars in over one second.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    /**
     * Zoom factor per x count. At 0.125, every 8 counts add one unit of horizontal zoom.
     */
    private float scalePercent = (float) 0.125;

    private float scaleNum(int xCount) {
        return xCount * scalePercent;
    }

    /**
     * Sets up a bar chart that takes no touch input, with the x axis on top, the left axis hidden,
     * and the right axis showing five whole-number labels starting at 0.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setNoDataText("没有数据");
        barChart.setTouchEnabled(false);
        // 可拖拽
        barChart.setDragEnabled(false);
        // 设置可缩放
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0xffffffff);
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
        // 间距
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f); // this replaces
        // setStartAtZero(true)
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        // this replaces setStartAtZero(true)
        rightAxis.setAxisMinValue(0f);
    }

    /**
     * Makes one bar per item, in list order. The bar's x index is the item's position, its height
     * is the item's count, and its x label is the item's nationName. For example, counts 5 and 2
     * give BarEntry(5, 0) and BarEntry(2, 1).
     */
    private void setData(List<ThingTongJi> mapList) {
        ArrayList<Integer> colors = new ArrayList<>();

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Float> numAll = new ArrayList<>();
        for (ThingTongJi map : mapList) {
            xVals.add(map.getNationName());
            // Every bar gets the same colour that MyAdapter.getColor returns, so the list icons
            // match the bars.
            colors.add(0xffE96558);
        }


        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int i = 0;
        for (ThingTongJi map : mapList) {
            yVals1.add(new BarEntry(map.getCount(), i));
            i++;
        }

        // 创建一个数据集的对象
        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // 设置柱状图之间的间隙百分比
        set1.setBarSpacePercent(80.f);
        set1.setColors(colors);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        // 自定义颜色的标注
        ArrayList<String> name = new ArrayList<>();
        // The legend is built from the same colour and label lists, so it has one entry per item,
        // each named after its bar.
        barChart.getLegend().setCustom(colors, xVals);
        barChart.setData(data);
    }

    /**
     * Has no list of its own. It reads the fragment's mapList, so rows change only when mapList is
     * updated and notifyDataSetChanged is called, as freshUI does.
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
         * Returns one fixed colour for every position, the same value setData uses for the bars.
         */
        public int getColor(int position) {
            return 0xffE96558;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views. A new row is inflated with attachToRoot false, since the
         * ListView attaches it, and its ViewHolder is stored in the tag; a recycled row gets its
         * holder back from that tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(position);
            if (null != map) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // The count is shown with the suffix "人", e.g. count 12 shows as "12人".
                holder.itemCount.setText(map.getCount() + "人");
                if (!TextUtils.isEmpty(map.getNationName())) {
                    holder.itemName.setText(map.getNationName());
                }
                // Tapping the count opens HouseThingStudentDetialActivity with the type-page
                // endpoint and the row's item. Putting the item in an Intent extra needs
                // ThingTongJi to be Serializable or Parcelable.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class).putExtra("url", "http://server.example:8080/api/app/houseManage/getTypePage").putExtra("item", map));
                    }
                });
            }
            return convertView;
        }

        /**
         * Built once for each newly inflated row. Its constructor fills the three TextViews
         * through the generated ViewHolder binder.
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
