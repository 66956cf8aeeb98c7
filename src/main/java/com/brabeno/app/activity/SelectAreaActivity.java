/*
 * Lets the user pick an area through three dropdown popups (country, province, city) and returns
 * the choice to the calling activity. Countries come from an HTTP GET whose JSON body is parsed
 * into Nation objects. Provinces are read from the local database at start, and cities are read
 * from it each time a province is picked. Each popup's ListView is backed by a DataAdapter over
 * one of the three list fields, so the loaders refill those lists in place and notify the adapter.
 * Item clicks write the running choice into selectedRes and selectedId; the confirm click sends
 * that back with RESULT_OK, and the no-area click sends back empty strings.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.City;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地区
 */
public class SelectAreaActivity extends NormalActivity implements View.OnClickListener {
    /**
     * tabLay is the anchor row under which all three popups open; the three row layouts below it
     * are the clickable dropdown headers.
     */
    private LinearLayout  tabLay;
    private LinearLayout  countryLay;
    private LinearLayout  provinceLay;
    private LinearLayout  cityLay;

    /**
     * There is one popup, one adapter and one arrow per level. Each set is built in its init*Menu
     * method and toggled in onClick.
     */
    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow cityPopupWindow;
    private DataAdapter countryAdapter;
    private DataAdapter provinceAdapter;
    private DataAdapter cityAdapter;

    private LayoutInflater mInflater = null;
    private TextView tv_country;
    private TextView tv_province;
    private TextView tv_city;
    private ImageView countryImageView;
    private ImageView provinceImageView;
    private ImageView cityImageView;

    /**
     * The adapters are constructed over these exact list objects. They must be refilled in place
     * with clear/addAll and never reassigned, or the popups would keep showing the old lists.
     */
    private List<Nation> countrylist=new ArrayList<Nation>();
    private List<ProvinceCollege> provincelist=new ArrayList<ProvinceCollege>();
    private List<City> citylist=new ArrayList<City>();

    /**
     * This is the running selection, overwritten by whichever level was clicked last. An empty
     * selectedRes means nothing is chosen, and confirmation is then refused with a toast.
     */
    private String selectedRes = "";
    private String selectedId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        // getExtras returns null when the caller put no extras, so the no-area option is shown
        // only to callers that passed at least one extra.
        Bundle dle = getIntent().getExtras();
        TextView tv_noarea = (TextView) findViewById(R.id.tv_noarea);
        if(dle != null ){
            tv_noarea.setVisibility(View.VISIBLE);
        }else{
            tv_noarea.setVisibility(View.GONE);
        }
        initViews();
    }

    private void initViews(){
        mInflater = LayoutInflater.from(context);

        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);

        countryLay = (LinearLayout) findViewById(R.id.class_country);
        provinceLay = (LinearLayout) findViewById(R.id.class_province);
        cityLay = (LinearLayout) findViewById(R.id.class_city);
        countryImageView = (ImageView) findViewById(R.id.arrow_country);
        provinceImageView = (ImageView) findViewById(R.id.arrow_province);
        cityImageView = (ImageView) findViewById(R.id.arrow_city);

        tv_country = (TextView) findViewById(R.id.tv_country);
        // The watcher fires on every setText of the country label, including re-picking the same
        // country. Any country other than "中国" blanks both lower levels with "--" and disables the
        // province row; "中国" restores the prompts and re-enables it. The city row is disabled in
        // both cases until a province is picked. Only labels and enabled states change here;
        // selectedRes and selectedId keep whatever the click handler set.
        tv_country.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s ,int start,int before, int count) {}
            public void beforeTextChanged(CharSequence s ,int start,int count,int after) {}
            public void afterTextChanged(Editable s) {
                if(!s.toString().equals("中国")){
                    tv_province.setText("--");
                    provinceLay.setEnabled(false);
                    tv_city.setText("--");
                }else{
                    tv_province.setText("选择省份");
                    provinceLay.setEnabled(true);
                    tv_city.setText("选择城市");
                }
                cityLay.setEnabled(false);
            }
        });
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        countryLay.setOnClickListener(this);
        provinceLay.setOnClickListener(this);
        cityLay.setOnClickListener(this);

        // In the initial state the province row is usable straight away, and the city row stays
        // locked until a province click loads cities and enables it.
        provinceLay.setEnabled(true);
        cityLay.setEnabled(false);

        // The menus must be built before the loaders run, because getCountryData and
        // getProvinceData call notifyDataSetChanged on the adapters created here.
        initCountryMenu();
        initProvinceMenu();
        initCityMenu();

        // Countries load asynchronously over the network, while provinces load synchronously from
        // the database.
        getCountryData();
        getProvinceData();
    }

    private void initCountryMenu() {
        View layout = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        countryPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        countryAdapter=new DataAdapter(context,R.layout.list_item_popupwindow,countrylist);
        popupWindowListView.setAdapter(countryAdapter); //设置ListView适配器
        // 事件监听
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // An item click closes the popup first and resets the arrow; the dismiss listener
                // then also restores the label colour.
                if(countryPopupWindow.isShowing()){
                    countryPopupWindow.dismiss();
                    countryImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                Nation item = (Nation) parent.getItemAtPosition(position);
                tv_country.setText(item.getName());
                // A nation with id 1 still shows its name but clears the selection. Confirming
                // afterwards then shows the "尚未选择" toast unless a province or city is picked in
                // between.
                if(item.getId() == 1){
                    selectedRes="";
                    selectedId="";
                }else {
                    selectedRes = item.getName();
                    // For example, a Nation with id 7 named "X" gives selectedRes "X" and
                    // selectedId "7".
                    selectedId = item.getId()+"";
                }
            }
        });
        // The background drawable plus setOutsideTouchable lets a touch outside the popup dismiss
        // it, which runs the dismiss listener below.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Returns the header to its resting colour and closed arrow, however the popup was
                // closed.
                tv_country.setTextColor(Color.parseColor("#666666"));
                countryImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    private void initProvinceMenu() {
        View layout = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);
        provinceAdapter=new DataAdapter(context,R.layout.list_item_popupwindow,provincelist);
        popupWindowListView.setAdapter(provinceAdapter); //设置ListView适配器
        // 事件监听
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                if(provincePopupWindow.isShowing()){
                    provincePopupWindow.dismiss();
                    provinceImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                // Picking a province reloads the city list for its code and unlocks the city row.
                // It also makes the province itself the current selection until a city is chosen.
                ProvinceCollege item = (ProvinceCollege) parent.getItemAtPosition(position);
                tv_province.setText(item.getProvinceName());
                //更新城市列表
                getCityData(item.getProvinceCode());
                cityLay.setEnabled(true);

                selectedRes = item.getProvinceName();
                selectedId = item.getProvinceCode();

                // Resets the city label, since the previously shown city belonged to another
                // province.
                tv_city.setText("选择城市");
            }
        });
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_province.setTextColor(Color.parseColor("#666666"));
                provinceImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    private void initCityMenu() {
        View layout = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        cityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cityPopupWindow.setFocusable(true);
        cityAdapter=new DataAdapter(context,R.layout.list_item_popupwindow,citylist);
        popupWindowListView.setAdapter(cityAdapter); //设置ListView适配器
        // 事件监听
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                if(cityPopupWindow.isShowing()){
                    cityPopupWindow.dismiss();
                    cityImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                City item = (City) parent.getItemAtPosition(position);
                tv_city.setText(item.getCity());
                // "-1" is the id of the "全部" entry that getCityData puts first; any other id
                // selects that city. Its label is the province text plus the city name, e.g.
                // province "Hubei" and city "Wuhan" give "HubeiWuhan", paired with the city's id.
                if(!item.getId().equals("-1")) {
                    selectedRes = tv_province.getText() + item.getCity();
                    selectedId = item.getId();
                } else {
                    // For "全部" the selection falls back to the province currently shown, found by
                    // matching its name in provincelist. If no name matches, selectedRes and
                    // selectedId keep their previous values.
                    String provinceName = tv_province.getText().toString();
                    for (ProvinceCollege p : provincelist) {
                        if (provinceName.equals(p.getProvinceName())) {
                            selectedRes = p.getProvinceName();
                            selectedId = p.getProvinceCode();
                            break;
                        }
                    }
                }
            }
        });
        cityPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cityPopupWindow.setOutsideTouchable(true);
        cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_city.setTextColor(Color.parseColor("#666666"));
                cityImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    private void getCountryData(){
        // Without a connection only a toast is shown and countrylist stays as it is, so at start
        // the country popup opens with no rows.
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();

            http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/social/college/getAllNation", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // The response is expected as an object with "code", "message" and a "body"
                    // array. Only code 200 counts as success; any other code is shown to the user
                    // as the code followed by the message.
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<Nation> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Nation.class);
                            // The progress indicator is stopped before the empty check, so an
                            // empty or null result does not leave it running. Such a result keeps
                            // the previous list.
                            stopProcess();
                            if (tmplist == null || tmplist.size() == 0)
                                return;
                            countrylist.clear();
                            countrylist.addAll(tmplist);
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    private void getProvinceData() {
        DbHelper dbHelper = DbHelper.getInstance(context);
        // Provinces are read once, at start. A null result returns early and leaves the list
        // empty, so the province popup shows no rows.
        List<ProvinceCollege> pros = dbHelper.search(ProvinceCollege.class);
        if(pros == null )
            return;

        provincelist.clear();
        provincelist.addAll(pros);
        provinceAdapter.notifyDataSetChanged();
    }

    private void getCityData(String provinceId){
        DbHelper dbHelper = DbHelper.getInstance(context);
        // Cities are matched on their "pid" column being equal to the province code passed in.
        List<City> cts = dbHelper.searchByConditionEquals(City.class, "pid", provinceId);
        // A null result returns before clearing, so the cities of the previously picked province
        // stay in the list.
        if(cts == null )
            return;

        citylist.clear();
        // The synthetic "全部" entry, with id and pid "-1", is placed first whenever the list is
        // rebuilt. Position 0 therefore means the whole province, and its id is what the city
        // click handler tests for.
        City ct = new City();
        ct.setId("-1");
        ct.setPid("-1");
        ct.setCity("全部");
        citylist.add(ct);
        citylist.addAll(cts);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * One adapter class serves all three popups. For each row it checks whether the item is a
     * Nation, ProvinceCollege or City and shows the matching name.
     */
    class DataAdapter extends ArrayAdapter {
        private int resourceId;
        /**
         * This is the same list object the activity refills, kept so that getView can read items
         * by position.
         */
        private List items;
        public DataAdapter(Context context, int textViewResourceId,List<?> items) {
            super(context, textViewResourceId,items);
            this.resourceId = textViewResourceId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = items.get(position);
            // Each call builds a new row by inflating resourceId into a fresh LinearLayout. The
            // inflated layout must contain a TextView with id text1.
            LinearLayout userListItem = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
            vi.inflate(resourceId, userListItem, true);
            TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
            String content="";
            String id="";
            // An item of any other type gets an empty label and an empty tag.
            if(item instanceof Nation)//判断类型
            {
                content=((Nation) item).getName();
                id= ((Nation) item).getId()+"";
            }else if(item instanceof ProvinceCollege)//判断类型
            {
                content=((ProvinceCollege) item).getProvinceName();
                id= ((ProvinceCollege) item).getProvinceCode();
            }else if(item instanceof City)//判断类型
            {
                content=((City) item).getCity();
                id= ((City) item).getId();
            }
            typeText.setText(content);
            // The tag carries the item's id as a string: the numeric Nation id converted to text,
            // or the province code or city id as stored.
            typeText.setTag(id);
            return userListItem;
        }
    }

    @Override
    public void onClick(View v) {
        // The three dropdown cases share one toggle. If the popup is open, it closes and the
        // closed arrow is shown; otherwise it opens under tabLay, the label is highlighted and the
        // open arrow is shown.
        switch (v.getId()) {
            case R.id.class_country:
                if(countryPopupWindow.isShowing()){
                    countryPopupWindow.dismiss();
                    countryImageView.setBackgroundResource(R.drawable.close_spinner);
                }else {
                    // Below API 24 the popup is dropped directly under tabLay. From 24 on it is
                    // placed at absolute screen coordinates, x 0 and y equal to tabLay's top plus
                    // its height; e.g. a tab row at y 300 that is 120 pixels tall puts the popup's
                    // top at 420.
                    if (Build.VERSION.SDK_INT < 24) {
                        countryPopupWindow.showAsDropDown(tabLay);
                    }else {
                        int[] location = new int[2];
                        tabLay.getLocationOnScreen(location);
                        countryPopupWindow.showAtLocation(tabLay,
                                Gravity.NO_GRAVITY,
                                0,
                                location[1]+tabLay.getHeight());
                    }
                    tv_country.setTextColor(Color.parseColor("#5599e5"));
                    countryImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.class_province:
                if(provincePopupWindow.isShowing()){
                    provincePopupWindow.dismiss();
                    provinceImageView.setBackgroundResource(R.drawable.close_spinner);
                }else {
                    // Uses the same placement rule as the country popup.
                    if (Build.VERSION.SDK_INT < 24) {
                        provincePopupWindow.showAsDropDown(tabLay);
                    }else {
                        int[] location = new int[2];
                        tabLay.getLocationOnScreen(location);
                        provincePopupWindow.showAtLocation(tabLay,
                                Gravity.NO_GRAVITY,
                                0,
                                location[1]+tabLay.getHeight());
                    }
                    tv_province.setTextColor(Color.parseColor("#5599e5"));
                    provinceImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.class_city:
                if(cityPopupWindow.isShowing()){
                    cityPopupWindow.dismiss();
                    cityImageView.setBackgroundResource(R.drawable.close_spinner);
                }else {
                    // Uses the same placement rule as the country popup.
                    if (Build.VERSION.SDK_INT < 24) {
                        cityPopupWindow.showAsDropDown(tabLay);
                    } else {
                        int[] location = new int[2];
                        tabLay.getLocationOnScreen(location);
                        cityPopupWindow.showAtLocation(tabLay,
                                Gravity.NO_GRAVITY,
                                0,
                                location[1]+tabLay.getHeight());
                    }
                    tv_city.setTextColor(Color.parseColor("#5599e5"));
                    cityImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.selected_area_btn:
                // Confirmation returns the name text under "KEY_PLACECODE" and the id under
                // "PLACE_CODE". Callers must read the values with these exact keys.
                if (!"".equals(selectedRes)) {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_PLACECODE", this.selectedRes);
                    intent.putExtra("PLACE_CODE", this.selectedId);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    showCustomToast("尚未选择");
                }
                break;
            case R.id.tv_noarea:
                // Choosing no area returns empty strings under both keys, still with RESULT_OK.
                // Callers tell it apart from a real pick only by the empty values.
                Intent intentno = new Intent();
                intentno.putExtra("KEY_PLACECODE","");
                intentno.putExtra("PLACE_CODE","");
                setResult(RESULT_OK, intentno);
                finish();
                break;
        }
    }

    @Override
    public void back(View v) {
        // Closes without calling setResult, so the caller receives RESULT_CANCELED and no data.
        finish();
    }
}
