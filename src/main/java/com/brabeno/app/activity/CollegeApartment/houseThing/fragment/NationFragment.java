/*
 * Fetches per-nation counts for one task and shows them as a bar chart and a list. onCreateView
 * binds the views, reads taskId, sets up the list and the print button, and starts the request. A
 * successful response with a non-empty body replaces the contents of mapList, then freshUI styles
 * the bar chart, loads one bar per entry and tells the adapter to redraw. The list adapter reads
 * mapList directly, so changing that one shared list is what updates the rows. Pie chart setup and
 * pie data building are kept in separate methods.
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

public class NationFragment extends BaseFragment {
    /**
     * The inflated root, which onCreateView returns as the fragment's view.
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
    /**
     * Created in initViews, so it exists before any network response can reach freshUI.
     */
    private MyAdapter adapter;

    /**
     * The adapter reads this list directly. The success callback therefore clears and refills this
     * same instance instead of assigning a new list.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    /**
     * Read from the arguments, sent as a query parameter and passed to the print screen.
     */
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        // Must come before initViews, which uses yuanXiList and yuanxiPrint.
        ButterKnife.bind(this, convertView);
        // The fragment has to be created with an arguments Bundle. A missing "taskId" key leaves
        // taskId null.
        taskId = getArguments().getString("taskId");
        initViews();
        // Runs after initViews so that the adapter is already set when the response arrives.
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // With a null or empty taskId the tap does nothing.
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", "http://server.example:8080/api/app/apartment/print/getPremisesPrint")
                            .putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    /**
     * barChart is null once onDestroyView has unbound the views, so a response that arrives late
     * is ignored. The adapter shows the field mapList, which the caller has already filled with
     * the same items.
     */
    private void freshUI(List<ThingTongJi> mapList) {
        if (barChart != null) {
            setBarChart();
            setData(mapList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * showProcess is paired with stopProcess on every outcome: each success branch, a JSON parse
     * error, and an HTTP failure.
     */
    private void getData() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getNationStatistics";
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
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            List<ThingTongJi> data = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                            // A null or empty list keeps the previous rows and chart and shows no
                            // message.
                            if (data != null && data.size() > 0) {
                                mapList.clear();
                                mapList.addAll(data);
                                freshUI(data);
                            }

                        } else {
                            // Shown only when a 200 response has no "body" key.
                            showCustomToast("没有更多数据了");
                        }

                    } else if (object != null && object.has("code") && object.has("message")) {
                        // A non-200 response that carries a message shows it as "code : message",
                        // for example "500 : ...".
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
        // Clears the bound fields, which freshUI's null check depends on.
        ButterKnife.unbind(this);
    }

    /**
     * Configures the pie chart to show percentage values with no hole, no rotation and a hidden
     * legend, then animates both axes. The selection listener ignores every event.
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
        pieChart.setHoleColor(-9186720);
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0f);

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
     * Turns each item's count into a pie slice whose value is NumUtil.getdDouble(count, total)
     * times 100.
     */
    private void bindData(List<ThingTongJi> mapList) {
        // slices carry no text labels
        ArrayList<String> nameList = new ArrayList<>();
        for (ThingTongJi item : mapList) {
            nameList.add("");
        }

        ArrayList<Entry> valueList = new ArrayList<>();
        // The total count across all items, used as the divisor for every slice.
        int allNum = 0;
        for (ThingTongJi item : mapList) {
            allNum += item.getCount();
        }
        int i = 0;
        for (ThingTongJi item : mapList) {
            // When the total is 0 no entries are added, but nameList still holds one blank label
            // per item.
            if (allNum != 0) {
                // The x index i matches the item's position in nameList, because i only advances
                // when an entry is added.
                valueList.add(new Entry((float) (NumUtil.getdDouble(item.getCount(), allNum) * 100.0), i));
                i++;
            }
        }

        PieDataSet dataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Slice colors come from the shared Color.Colors set.
        dataSet.setColors(Color.Colors);

        PieData data = new PieData(nameList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(android.graphics.Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);

        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // Clears any previous selection before the chart redraws with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Shows one row per mapList element, with its icon color, nation name and count.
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
         * Returns the same constant for every position. This is the value setData gives every bar,
         * so row icons match the bars.
         */
        public int getColor(int position) {
            return -1481384;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused. The holder is created once per inflated view and stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(position);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // The count is shown followed by the unit "人", for example "12人".
                holder.itemCount.setText(map.getCount() + "人");
                if (!TextUtils.isEmpty(map.getNationName()))
                    holder.itemName.setText(map.getNationName());
                // Tapping the count opens the student detail screen for this item. Passing it
                // through putExtra requires ThingTongJi to be Serializable or Parcelable.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", "http://server.example:8080/api/app/houseManage/getNationPage")
                                .putExtra("item", map));
                    }
                });
            }
            return convertView;
        }

        /**
         * Fills its three fields from the row view when it is constructed.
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

    /**
     * Used by scaleNum: 32 * 1/8 gives a horizontal zoom of 4.
     */
    private float scalePercent = 1 / 8f;

    /**
     * Draws values above the bars, turns off the grid background, hides x labels and the right
     * axis, sets small square legend forms, then applies the zoom and animation.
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
     * Scales the viewport by scaleNum(32) = 4 horizontally and 1 vertically, so about a quarter of
     * the x range is visible at a time. The factor stays the same whatever the number of items.
     */
    private void setChartData() {
        Matrix m = new Matrix();
        m.postScale(scaleNum(32), 1f);
        // The matrix only takes effect once it is pushed into the viewport handler.
        barChart.getViewPortHandler().refresh(m, barChart, false);

        barChart.animateX(1000);
    }

    private float scaleNum(int xCount) {
        return xCount * scalePercent;
    }

    /**
     * A fixed, non-interactive bar chart style: touch, drag and scale are off, both axes start at
     * 0 and the left axis is hidden.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");//设置右下角，默认是Description标签

        barChart.setNoDataText("没有数据");

        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(android.graphics.Color.WHITE);
        // 左下角的一些参数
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
        // Zero decimal digits, so axis labels are whole numbers.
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
     * Builds one bar per item at x index equal to its list position, with the bar height equal to
     * its count and its nation name as the label. All bars share one color.
     */
    private void setData(List<ThingTongJi> mapList) {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> yVals = new ArrayList<>();
        for (ThingTongJi item : mapList) {
            xVals.add(item.getNationName());
            colors.add(-1481384);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        int i = 0;
        for (ThingTongJi it : mapList) {
            yVals1.add(new BarEntry(it.getCount(), i));
            i++;
        }


        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // An 80 percent bar space makes the bars narrow inside each slot.
        set1.setBarSpacePercent(80f);

        set1.setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);

        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        ArrayList<String> strings = new ArrayList<>();
        // The custom legend pairs colors with xVals by position. Both lists are filled in the same
        // loop, so their lengths match.
        barChart.getLegend().setCustom(colors, xVals);
        barChart.setData(data);
    }

}
