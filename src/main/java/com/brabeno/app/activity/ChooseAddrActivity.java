/*
 * Shows a titled list of six fixed region names using the platform's simple one-line item layout;
 * no item click listener is set here, so tapping a row does nothing.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;

/**
 * 选择地址
 */
public class ChooseAddrActivity extends NormalActivity {

    ListView mCityList;

    TextView mTitle;

    String[] citys = {"北京", "上海", "天津", "重庆", "河北", "山西"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_addr);
        mCityList = (ListView) findViewById(R.id.chooseAddr_list_city);
        // The title view's id comes from a library's R class rather than the app's, so this layout
        // must contain that id.
        mTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        mTitle.setText("选择地址");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,citys);
        mCityList.setAdapter(adapter);
    }
}
