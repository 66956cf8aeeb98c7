/*
 * Shows a grouped bar chart of female and male counts for each row passed in the Intent's "list"
 * extra. onCreate closes the screen when that extra is null or empty. Otherwise initViews binds
 * the chart, applies fixed styling in setBarChart, then builds the data in setData. setData
 * creates one x label per row and two data sets that share the same x indexes, so each row shows a
 * female bar and a male bar side by side.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentAccounting;
import com.brabeno.app.activity.NormalActivity;

import java.util.ArrayList;
import java.util.List;

public class ApartmentAccountingBarChartActivity extends NormalActivity {
    @Bind(R.id.accounting_bar_chart)
    BarChart barChart;

    private List<ApartmentAccounting> accountingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_accounting_bar_chart);
        // getSerializableExtra returns null when the extra is absent. The unchecked cast assumes
        // the sender put a list of ApartmentAccounting, as AccountingByTypeActivity does.
        accountingList = (List<ApartmentAccounting>) getIntent().getSerializableExtra("list");
        if (accountingList != null && accountingList.size() > 0) {

            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must come before setBarChart, which dereferences barChart.
        ButterKnife.bind(this);

        setBarChart();
        setData(accountingList);
    }

    //条形图
    private void setBarChart() {

        // An empty description stops the chart from drawing its default description text.
        barChart.setDescription("");
        barChart.setBackgroundColor(Color.WHITE);
        // Bars grow upward over 1000 milliseconds when the chart first appears.
        barChart.animateY(1000);
        barChart.setDrawBorders(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);
        barChart.setGridBackgroundColor(Color.WHITE);
        barChart.setBorderWidth(0);
        barChart.setBorderColor(Color.WHITE);
        barChart.setPinchZoom(false);
        // Only the left axis shows values; the right axis is hidden.
        barChart.getAxisRight().setEnabled(false); // no right axis
        barChart.getAxisLeft().setEnabled(true); // left axis only
        Legend mLegend = barChart.getLegend(); //设置比例图标示，就是那个一组y的value的
        mLegend.setForm(Legend.LegendForm.SQUARE);//样式
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        mLegend.setYOffset(0f);
        mLegend.setYEntrySpace(0f);
        mLegend.setXEntrySpace(5f);
        mLegend.setTextSize(8f); //文字大小
        mLegend.setXEntrySpace(4f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Leaves room between x labels, so long category names are less likely to overlap.
        xAxis.setSpaceBetweenLabels(2);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisLineColor(0xFF999999);  //左边Y轴颜色
        leftAxis.setGridColor(0xFF999999); //y轴方向长框
        leftAxis.setAxisLineWidth(2f);   //Y轴粗细
        // Adds headroom above the tallest bar as a percentage of the axis range, leaving space for
        // the value labels drawn on the bars.
        leftAxis.setSpaceTop(20f);

    }

    //男女人数统计条形图
    private void setData(List<ApartmentAccounting> mapList) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (ApartmentAccounting acc : mapList) {
            // A null or empty name becomes "", so the label list always has one entry per row and
            // stays aligned with the bar indexes.
            xVals.add(!TextUtils.isEmpty(acc.getName())?acc.getName():"");
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        // i is the shared x index. Rows A (female 3, male 5) and B (female 2, male 0) give female
        // entries (3,0),(2,1), male entries (5,0),(0,1) and labels A, B.
        int i = 0;
        for (ApartmentAccounting acc : mapList) {
            yVals1.add(new BarEntry(acc.getFemale(), i));
            yVals2.add(new BarEntry(acc.getMale(), i));
            i++;
        }
        // one DataSet for female, one for male
        BarDataSet set1;
        BarDataSet set2;
        // The female set is added to dataSets first and the male set second. Both use the same
        // indexes, so each label gets one bar of each colour.
        set1 = new BarDataSet(yVals1, "女");
        set1.setColor(Color.parseColor("#FFC7E2"));
        set2 = new BarDataSet(yVals2, "男");
        set2.setColor(Color.parseColor("#00CBFF"));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        // With more than one data set, the bars at the same x index are drawn as a group under the
        // shared label.
        BarData data = new BarData(xVals, dataSets);
        // Sets the gap between groups of bars, which the library measures in percent of a bar's
        // width.
        data.setGroupSpace(80f);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {

                // Truncating to int shows counts as whole numbers, so a value of 3.0 is labelled
                // 3.
                return (int) value + "";
            }
        });
        barChart.setData(data);
        // invalidate forces a redraw so the new data appears without waiting for another layout
        // pass.
        barChart.invalidate();

    }
}
