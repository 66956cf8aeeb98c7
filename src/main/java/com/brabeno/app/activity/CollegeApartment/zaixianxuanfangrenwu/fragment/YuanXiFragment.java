/*
 * Shows per-faculty statistics for one room-selection task, identified by the taskId fragment
 * argument, as a pie chart of shares, a bar chart of counts and a list of rows. onCreateView binds
 * the views, sets up the list adapter and starts getData. A successful response replaces mapList,
 * which the adapter reads directly, and then freshUI configures and fills both charts from the
 * same items. Each item is a map expected to hold an Integer "count", a String "facultyName" and a
 * String "facultyId". Chart slices, bars, legend entries and list icons all take colours from
 * Color.Colors by position.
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

public class YuanXiFragment extends BaseFragment {

    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    /**
     * Root view inflated in onCreateView; inside the adapter a parameter of the same name shadows
     * it.
     */
    private View convertView;
    private MyAdapter adapter;

    /**
     * Shared by getData, which fills it, and MyAdapter, which reads it; it stays empty until a
     * non-empty response arrives.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from a container.
        convertView = inflater.inflate(R.layout.tong_ji_yuanxi_layout, null);
        // Binding must come before initViews and getData, because both touch the bound views.
        ButterKnife.bind(this, convertView);
        // Requires arguments to be set with a "taskId" entry; without arguments this throws, and a
        // missing key leaves taskId null.
        taskId = getArguments().getString("taskId");

        initViews();

        getData();
        return convertView;
    }

    /**
     * The adapter is attached before any data exists and shows zero rows until getData fills
     * mapList.
     */
    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);

        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // An empty or null taskId makes the print button do nothing.
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", "http://api.example:8080/api/app/apartment/print/getFacultyPrint")
                            .putExtra("taskId", taskId)
                            .putExtra("name", "院系统计"));
                }
            }
        });
    }


    /**
     * The parameter shadows the field; callers pass the freshly parsed list. Each chart's styling
     * step runs before its data step.
     */
    private void freshUI(List<Map<String, Object>> mapList) {
        initChart();

        //饼状图使用的bindData
        bindData(mapList);

        //柱状图使用的setData
        setBarChart();
        setData(mapList);

        // The list reads the mapList field, not this parameter, so it shows the right rows only
        // because getData copied the data into the field first.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Every path below that ends the request calls stopProcess, except for runtime errors that
        // are not JSONException.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/"
                + "onLineChoiceRoomTask/getChoiceRoomFacultyStatistics";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only a numeric code of 200 counts as success; other codes fall
                            // through to the message toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<Map<String, Object>> data = new ArrayList<>();
                                    for (int i = 0;i <body.length();i++) {
                                        // Each body element is converted to a map, so the later
                                        // casts depend on the types this conversion produces.
                                        Map<String, Object> map = JSONBuilder.getBuilder().jsonStringToMap(body.getJSONObject(i).toString());
                                        data.add(map);
                                    }
                                    // An empty body array leaves the previous data and charts
                                    // untouched and shows no message.
                                    if (data != null && data.size() > 0) {
                                        mapList.clear();
                                        mapList.addAll(data);

                                        // pieChart is null once onDestroyView has unbound the
                                        // views, so a late response still updates mapList but
                                        // skips drawing.
                                        if (pieChart != null) {
                                            freshUI(data);
                                        }
                                    }

                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (object != null && object.has("code") && object.has("message")) {
                                    // For example code 500 with message "x" shows "500 : x".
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
        // Nulls every bound view; getData's callback checks pieChart for exactly this case.
        ButterKnife.unbind(this);
    }

    private void initChart() {
        //饼状图Pie
        pieChart.setTouchEnabled(true);//设置是否可以触摸设置为true则下面的操作才会有效
        // With percent values on, the chart converts entry values into shares of their sum itself.
        pieChart.setUsePercentValues(true);  //饼状图中间的字体显示成百分比
        pieChart.setDescription("");  //点的描述
        pieChart.setDrawCenterText(false);  //饼中间是否显示文字
        pieChart.setCenterText("");    //饼状中间的文字
        pieChart.setCenterTextSize(20);  //设置饼状中间的文字的大小
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);   //设置字体颜色
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xFF73D260);    //饼中间的颜色
        pieChart.setHoleRadius(20f);   //饼中间的半径
        pieChart.setTransparentCircleRadius(40f);   //饼中间的半透明
        pieChart.setDrawHoleEnabled(false);  //设置是否显示中间的空洞
        pieChart.setRotationEnabled(false);   //设置是否可以触摸了之后旋转
        pieChart.setRotationAngle(0);    //设置起始角度

        //下面的小方块字体、颜色
        Legend mLegend = pieChart.getLegend();  //设置标示，就是那个一组y的value的
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setForm(Legend.LegendForm.CIRCLE);//样式
        // The pie legend is hidden; the list rows below act as its key through matching colours.
        mLegend.setEnabled(false);

        pieChart.animateX(1800); // 设置动画
        // The animation runs on each call, so every refresh replays it.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        //点击后的操作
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
     * nameList holds one empty string per item, so slices carry no labels and only their
     * percentage values are drawn.
     */
    private void bindData(List<Map<String, Object>> mapList) {
        //设置数据
        ArrayList<String> nameList = new ArrayList<>();
        for (Map<String, Object> map : mapList) {
            nameList.add("");
        }

        ArrayList<Entry> valueList = new ArrayList<>();

        int allNum = 0;
        for (Map<String, Object> map : mapList) {
            // The cast unboxes each count, so a missing or non-Integer "count" throws here.
            allNum = allNum + (Integer) map.get("count");
        }
        int i = 0;
        for (Map<String, Object> map : mapList) {
            // With a total of 0 no entries are added at all, which leaves the pie empty rather
            // than dividing by zero. Entry x indices run from 0 in item order.
            if (allNum != 0) {
                // Each slice value is the result of NumUtil.getdDouble for this count and the
                // total, times 100. Since percent mode recomputes shares from the entry sum, this
                // common factor leaves the shown percentages unchanged as long as that result is
                // proportional to the count.
                valueList.add(new Entry((float) (NumUtil.getdDouble((Integer) map.get("count"), allNum) * 100), i));
                i++;
            }
        }

        PieDataSet pieDataSet = new PieDataSet(valueList, "不同颜色代表的含义");
        pieDataSet.setSliceSpace(0f);      //相互之间的空格
        pieDataSet.setSelectionShift(5f);    //选中后变化的距离
        pieDataSet.setColors(Color.Colors);

        PieData pieData = new PieData(nameList, pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());  //设置饼上面值的样式格式
        pieData.setValueTextSize(8f);  //字体的大小
        pieData.setValueTextColor(android.graphics.Color.BLACK);
        pieData.setValueTypeface(Typeface.DEFAULT);
        pieData.setDrawValues(true);
        pieChart.setData(pieData);    //给控件设值
        // Passes in the current setting, so slice-text drawing stays as it was.
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());   //设置饼状图上面显示
        // Clears any highlight left from the previous data set.
        pieChart.highlightValues(null);    //清除突出显示
        pieChart.invalidate();
    }


    private void setBarChart() {
        barChart.setDrawBarShadow(false);//设置阴影
        barChart.setDrawValueAboveBar(true); //设置是否在bar上方绘制值
        barChart.setDescription(""); //设置描述文本
        barChart.setPinchZoom(false); //设置在X，Y轴是否同意缩小放大
        barChart.setDrawGridBackground(false); //设置表格的背景颜色
        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的显示位置为底部
        xl.setTypeface(Typeface.DEFAULT); //设置字体
        xl.setDrawGridLines(false);//设置X轴的分割线
        // Bar labels under the axis are hidden; faculty names reach the user through the custom
        // legend built in setData.
        xl.setDrawLabels(false);

        YAxis yleft = barChart.getAxisLeft(); //描述Y轴就显示数据的多少
        yleft.setTypeface(Typeface.DEFAULT); //设置字体
        yleft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yleft.setSpaceTop(15f);

        YAxis yright = barChart.getAxisRight(); //描述Y轴就显示数据的多少
        yright.setDrawGridLines(false);//设置Y轴的分割线
        yright.setTypeface(Typeface.DEFAULT); //设置字体
        yright.setSpaceTop(15f);
        // Only the left axis is drawn; the right one is styled but switched off.
        yright.setEnabled(false);

        Legend l = barChart.getLegend();//设置表状态实例位置下面一行
        l.setForm(Legend.LegendForm.SQUARE);//设置类型，最好与barChar的形状一致
        l.setFormSize(8f);//形状的size
        l.setTextSize(8f);//字体的size
        l.setXEntrySpace(4f);//形状与文字之间的距离

        barChart.animateXY(1000, 2000); //设置动画
    }

    private void initBarChart() {
        barChart.setDrawBarShadow(false);   //绘制Bar的阴影
        barChart.setDrawValueAboveBar(true);    //Bar值是否绘制到Bar的上方
        barChart.setDescription("");
        barChart.setNoDataText("没有数据");
        barChart.setTouchEnabled(false); // 设置是否可以触摸
        barChart.setDragEnabled(false);// 是否可以拖拽
        barChart.setScaleEnabled(false);// 是否可以缩放
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);      //网格背景色
        barChart.setGridBackgroundColor(android.graphics.Color.WHITE);

        //设置比例图标示，就是那个指明对应的数据
        Legend legend = barChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(10);
        legend.setTextSize(10);
        legend.setXEntrySpace(4f);

        //X轴设置显示位置在顶部
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        //保证Y轴从0开始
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
     * Builds one bar per item, in list order, at x index 0, 1, 2 and so on, with height equal to
     * the item's count.
     */
    private void setData(List<Map<String, Object>> mapList) {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colorIntegers = new ArrayList<>();

        for (Map<String, Object> map : mapList) {
            // A faculty name of null is added as is and becomes that bar's legend label.
            xVals.add((String) map.get("facultyName"));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        int i = 0;
        for (Map<String, Object> map : mapList) {
            yVals1.add(new BarEntry((Integer) map.get("count"), i));
            i ++;
        }

        BarDataSet set1;

        // create a dataset and give it a type
        set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");

        // Reserves 80 percent of each bar's slot as space, making the bars narrow.
        set1.setBarSpacePercent(80f);  //设置bar空间的比例

        for (int color : Color.Colors) {
            colorIntegers.add(color);
        }
        set1.setColors(colorIntegers);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        List<Integer> colorList = new ArrayList<>();
        // The legend needs exactly one colour per faculty name, so the palette is cut or repeated
        // to the label count.
        if (xVals.size() != colorIntegers.size()) {
            if (xVals.size() < colorIntegers.size()) {
                // More colours than labels: keep the first xVals.size() colours.
                colorList.addAll(colorIntegers.subList(0, xVals.size()));
            }

            if (xVals.size() > colorIntegers.size()) {
                for (int k = 0; k < xVals.size(); k++) {
                    // More labels than colours: cycle with modulo, e.g. 3 colours and 5 faculties
                    // give palette indices 0, 1, 2, 0, 1.
                    colorList.add(colorIntegers.get(k % colorIntegers.size()));
                }
            }

            // The custom legend replaces the dataset legend, pairing each colour with a faculty
            // name.
            barChart.getLegend().setCustom(colorList, xVals);
        } else {
            barChart.getLegend().setCustom(colorIntegers, xVals);
        }

        // This step and setBarChart run on every successful response.
        barChart.setData(data);
    }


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
         * Wraps the palette index the same way the bar legend does, e.g. with 5 colours position 7
         * uses index 2, so a row's icon matches its bar.
         */
        public int getColor(int position) {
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

            // Reuses recycled rows; a new row keeps its ViewHolder in the tag so the lookups
            // happen once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Map<String, Object> map = getItem(position);

            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // Shows the count as delivered; a missing count prints "null".
                holder.itemCount.setText("(已选" + map.get("count") + "人)");
                // An empty or null name leaves whatever text the row view already had.
                if (!TextUtils.isEmpty((String) map.get("facultyName"))) {
                    holder.itemName.setText((String) map.get("facultyName"));
                }

                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Opens the student list for this task and faculty; facultyId must be a
                        // String or null, or the cast throws on click.
                        startActivity(new Intent(getContext(), StudentDetialListActivity.class)
                                .putExtra("taskId", taskId)
                                .putExtra("facultyId", (String) map.get("facultyId")));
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

            /**
             * Binds the three row TextViews by id; the row layout must contain all of them.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
