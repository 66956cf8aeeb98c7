/*
 * Shows per-building statistics for one task as a bar chart and a list, and offers a print page
 * for the same task. onCreateView binds the views, reads taskId, builds the adapter and starts one
 * GET request. The request carries user, college, token and task parameters. A 200 reply with a
 * non-empty body replaces the shared mapList, which the adapter reads directly. freshUI then
 * reconfigures the bar chart, loads the bars and notifies the list. Other replies only show a
 * toast, and every handled path hides the progress indicator.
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

public class FeeFragment extends BaseFragment {
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;

    /**
     * The adapter is created once in initViews and reused for every refresh.
     */
    private MyAdapter adapter;
    /**
     * This single list instance is read by MyAdapter; it is refilled in place, never reassigned,
     * so the adapter always sees current data.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    private View convertView;
    private String taskId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout,null);
        ButterKnife.bind(this,convertView);
        // Expects the creator to pass an arguments Bundle; taskId may still be null, which the
        // print click and the request both pass on as is.
        taskId = getArguments().getString("taskId");
        // initViews must run before getData so the adapter exists when a response reaches freshUI.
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
                // With an empty or null taskId the print button does nothing.
                if (!TextUtils.isEmpty(taskId)){
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", "http://apartment.example:8080/api/app/apartment/print/getPremisesPrint")
                            .putExtra("taskId",taskId)
                            .putExtra("name","按楼宇统计"));
                }
            }
        });
    }
    /**
     * The barChart null check skips all UI work once unbind has cleared the fields, e.g. when a
     * response arrives after the view is destroyed.
     */
    private void freshUI(List<ThingTongJi> list) {
        if (barChart!=null){
            // Axis setup and viewport zoom are applied first, then setData loads the bars and the
            // custom legend.
            setBarChart();
            setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void getData(){
        // Each handled branch below ends with stopProcess, pairing with this showProcess.
        showProcess();
        String mySendNoteUrl = "http://apartment.example:8080/api/app/apartment/onLineChoiceRoomTask/getPremisesStatistics";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        //发送请求获取数据
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {

                            String resultData = responseInfo.result.toString();
                            JSONObject result = new JSONObject(resultData);
                            //判断请求状态码
                            if (result != null&&result.has("code")&&result.optInt("code") == 200) {
                                if (result.has("body")){
                                    List<ThingTongJi> ret = JSONBuilder.getBuilder().jsonToObjects(result.getString("body"),ThingTongJi.class);
                                    // A null or empty list leaves mapList, the charts and the list
                                    // untouched, with no toast.
                                    if (ret!=null&&ret.size()>0){
                                        // Clear then addAll keeps the same list object that
                                        // MyAdapter reads.
                                        mapList.clear();
                                        mapList.addAll(ret);
                                        freshUI(ret);
                                    }
                                }else {
                                    // Reached only for code 200 when the reply has no body key.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (result != null&&result.has("code") && result.has("message")) {
                                showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                            }else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed reply only hides the progress indicator and logs; no
                            // toast is shown.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failures hide the progress indicator and show a fixed message.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //饼状图
    private void initChart() {
        // Percent mode here pairs with the PercentFormatter set in bindData, so slice values are
        // shown as percentages.
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xff73d260);//中间圆点颜色
        //指定中央空白区域的半径(0-100)-50 as 50%是完全圆
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40);
        // With the hole disabled, the hole radius and color above are not drawn.
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);//是否可以手动旋转点状图
        //用于设置表格开始绘制的触发角度。设置一个绘制起点的开始角度。0°= 3点钟，逆时针。
        pieChart.setRotationAngle(0);
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);  //设置每个表格描述的显示排版
        mLegend.setForm(Legend.LegendForm.CIRCLE);//设置每个表格描述的符号形式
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
    //饼状图
    private void bindData(List<ThingTongJi> mapList) {
        // One empty label per item keeps x indices aligned with the entries while showing no slice
        // text.
        ArrayList<String> xValues = new ArrayList<>();
        for (ThingTongJi stringIntegerMap:mapList) {
            xValues.add("");
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // allnum is the sum of all counts and is the denominator for each slice.
        int allnum = 0;
        for (ThingTongJi map:mapList) {
            allnum=allnum+map.getCount();
        }
        int i = 0;
        for (ThingTongJi mapString:mapList) {
            // When every count is zero no entries are added, so no division by zero occurs and the
            // pie gets an empty data set. i only advances when an entry is added.
            if (allnum!=0){
                // Each slice value is the share from NumUtil.getdDouble scaled by 100, e.g. counts
                // 3 and 1 give allnum 4 as the denominator for both.
                yValues.add(new Entry((float)(NumUtil.getdDouble(mapString.getCount(),allnum)*100),i));
                i++;
            }
        }
        PieDataSet dataSet = new PieDataSet(yValues, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);

        dataSet.setSelectionShift(5f);//移动到外围的距离
        dataSet.setColors(Color.Colors);
        PieData data = new PieData(xValues, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(0xff000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // Clears any previous selection before the redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


    //柱状图
    private void setBarChart() {
        // Runs on every refresh: it hides x labels, disables the right axis and styles the legend
        // before setChartData applies the zoom.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);//当设置为false时，x轴和y轴可以分别缩放, true 两轴同时放大
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);//不显示x轴的标签
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setSpaceTop(15f);
        rightAxis.setEnabled(false);
        Legend l = barChart.getLegend();//底部的描述
        l.setForm(Legend.LegendForm.SQUARE);//正方形
        l.setFormSize(8.0f);
        l.setTextSize(8f);
        l.setXEntrySpace(4f);//x轴单位间距

        setChartData();
    }
    /**
     * scaleNum(32) multiplies this to give 32 × 0.125 = 4, so the bar chart is shown zoomed 4×
     * horizontally.
     */
    private float scalePercent = 0.125f;
    private void setChartData() {
        Matrix m = new Matrix();
        // A fresh Matrix is used, and refresh copies it into the viewport, so repeated refreshes
        // set the zoom to 4× again instead of compounding it.
        m.postScale(scaleNum(32), 1f);// 横轴缩放
        // Passing false skips an immediate redraw; the animateX call that follows redraws the
        // chart.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }
    /**
     * The result is linear in xCount; the only caller passes a fixed 32, not the number of bars.
     */
    private float scaleNum(int xCount) {
        return xCount * scalePercent;
    }
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);//在条形外侧描述的值
        barChart.setDescription("");
        barChart.setNoDataText("没有数据");
        // Touch, drag and scale are all turned off, so the chart would be display-only with this
        // setup.
        barChart.setTouchEnabled(false);//设置是否可以触摸
        barChart.setDragEnabled(false);//能否拖拽
        barChart.setScaleEnabled(false);//能否缩放
        barChart.setPinchZoom(false);//当设置为false时，x轴和y轴可以分别缩放, true 两轴同时放大
        barChart.setDrawGridBackground(false);//设置绘图区域是否显示背景
        barChart.setGridBackgroundColor(android.graphics.Color.WHITE);
        Legend l = barChart.getLegend();//底部的描述
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);//正方形
        l.setFormSize(10f);
        l.setTextSize(10f);
        l.setXEntrySpace(4f);//x轴单位间距
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);//x轴显示数量，稀疏显示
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
        rightAxis.setLabelCount(5,true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
    }

    /**
     * Each item adds its nationName as the x label and the same fixed red. Its count becomes a
     * BarEntry at the same index, e.g. items A(5) and B(2) give entries (5,0) and (2,1) under
     * labels A and B.
     */
    private void setData(List<ThingTongJi> mapList) {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<String> yVals = new ArrayList<>();
        for (ThingTongJi map:mapList) {
            xVals.add(map.getNationName());
            colors.add(0xffe96558);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int i = 0;
        for (ThingTongJi mapString:mapList) {
            yVals1.add(new BarEntry(mapString.getCount(), i));
            i++;
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        set1.setBarSpacePercent(80);
        set1.setColors(colors);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);//上面的值
        data.setValueTypeface(Typeface.DEFAULT);
        ArrayList<Object> values = new ArrayList<>();
        Legend legend = barChart.getLegend();
        // The legend shows one square per item, labelled with that item's name, in the same order
        // as the bars.
        legend.setCustom(colors,xVals);

        barChart.setData(data);
    }


    /**
     * Reads the fragment's mapList directly, so changes show only after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public ThingTongJi getItem(int position) {
            return mapList.get(position);
        }
        /**
         * Returns the same red used for the bars, so each row icon matches the bar colour whatever
         * the position.
         */
        public int getColor(int position){
            return 0xffe96558;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when none is recycled; the ViewHolder is kept in the view's
            // tag so later calls reuse the bound fields.
            if (convertView==null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(position);
            if (map!=null){
                holder.itemIcon.setBackgroundColor(getColor(position));
                // The count is followed by the person unit, e.g. 12 becomes "12人".
                holder.itemCount.setText(map.getCount()+"人");
                // An empty or null name leaves whatever text the row's name view already holds.
                if (!TextUtils.isEmpty(map.getNationName())){
                    holder.itemName.setText(map.getNationName());
                }
                // The listener is set again on every bind, so a recycled row opens the detail
                // screen for its current item. The item is passed as an Intent extra, so
                // ThingTongJi must be Serializable or Parcelable.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url","http://apartment.example:8080/api/app/houseManage/getNationPage")
                                .putExtra("item",map));
                    }
                });
            }




            return convertView;
        }


        /**
         * Holds the row's three text views, bound once per inflated row.
         */
        class ViewHolder{
            @Bind(R.id.item_icon)
            TextView itemIcon;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;
            ViewHolder(View v){
                ButterKnife.bind(this,v);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; freshUI's barChart check depends on this to ignore late
        // responses.
        ButterKnife.unbind(this);
    }
}
