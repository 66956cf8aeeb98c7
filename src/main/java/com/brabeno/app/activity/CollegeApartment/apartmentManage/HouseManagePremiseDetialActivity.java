/*
 * Shows one building's details: its attributes, its occupancy totals and a per-floor list. It also
 * lets the user add a floor or open the edit, manager and floor screens. On every resume,
 * initTitle and initViews reset the header, listeners and adapter, then getPremiseDetial fetches
 * the detail JSON, parses it into houseManagePremiseDetialBean and posts refreshUI. refreshUI
 * copies the values into the bound views and fills mFloorRates, which the adapter reads. Adding a
 * floor inflates a footer row whose inputs are tracked in two fields, and addPremise posts those
 * inputs and reloads the details on success.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼宇详情界面
 */
public class HouseManagePremiseDetialActivity extends NormalActivity {

    /**
     * The four title-bar fields use ids from other R classes than the rest. The generated binder
     * resolves exactly these ids, so a change here must be matched there.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightTxt;
    @Bind(R.id.house_manage_detial_ruzhu_number)
    TextView houseManageDetialRuzhuNumber;
    @Bind(R.id.house_manage_detial_chuangwei_number)
    TextView houseManageDetialChuangweiNumber;
    @Bind(R.id.house_manage_detial_ruzhu_rate_number)
    TextView houseManageDetialRuzhuRateNumber;
    @Bind(R.id.house_manage_detial_bianhao)
    TextView houseManageDetialBianhao;
    @Bind(R.id.house_manage_detial_type)
    TextView houseManageDetialType;
    @Bind(R.id.house_manage_detial_chuangjiantime)
    TextView houseManageDetialChuangjiantime;
    @Bind(R.id.house_manage_detial_jianzhumianji)
    TextView houseManageDetialJianzhumianji;
    @Bind(R.id.house_manage_detial_morenfangjiannumber)
    TextView houseManageDetialMorenfangjiannumber;
    @Bind(R.id.house_manage_detial_morenfangjianchuangwei)
    TextView houseManageDetialMorenfangjianchuangwei;
    @Bind(R.id.house_manage_detial_morenfangjianmianji)
    TextView houseManageDetialMorenfangjianmianji;
    @Bind(R.id.house_manage_detial_morenfangjianshoufei)
    TextView houseManageDetialMorenfangjianshoufei;
    @Bind(R.id.house_manage_detial_allfangjiannumber)
    TextView houseManageDetialAllfangjiannumber;
    @Bind(R.id.house_manage_detial_allfangjianchuangweinumber)
    TextView houseManageDetialAllfangjianchuangweinumber;
    @Bind(R.id.house_manage_detial_location)
    TextView houseManageDetialLocation;
    @Bind(R.id.house_manage_detial_bianji)
    TextView houseManageDetialBianJi;
    @Bind(R.id.house_manage_detial_gongyumanager)
    TextView houseManageDetialGongyumanager;
    @Bind(R.id.house_manage_detial_lv)
    XSwipeMenuListView_WrapScrollView houseManageDetialLv;
    @Bind(R.id.house_manage_detial_add_premise)
    TextView houseManageDetialAddPremise;
    @Bind(R.id.house_manage_detial_back_main)
    TextView houseManageDetialBackMain;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;//根布局
    @Bind(R.id.house_manage_detial_manager_layout)
    LinearLayout houseManagerLayout;//公寓管理员布局
    @Bind(R.id.house_manage_detial_add_premise_save)
    TextView houseManageDetialAddPremiseSave;


    /**
     * Recreated on every onResume; it keeps no list of its own and reads mFloorRates directly.
     */
    private MyAdapter adapter;
    /**
     * Taken from the launching intent. It is sent with both requests and forwarded to the floor
     * screen, and addPremise refuses to send when it is empty.
     */
    private String premisesId;
    /**
     * May be null when the extra is absent. Only its name is used here, for the title; otherwise
     * it is just forwarded to the edit and manager screens.
     */
    private HouseManageChildBean item;
    /**
     * Set only by a successful detail response and null until then. This is the bean handed to the
     * edit screen and read by the floor click handler.
     */
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean;
    /**
     * Backing list for the adapter. It is cleared and refilled in place, so the adapter always
     * sees this same instance.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> mFloorRates = new ArrayList<>();
    /**
     * Created along with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_premise_detial_layout);
        ButterKnife.bind(this);
        // Neither extra is checked here. A missing premisesId stays null: getPremiseDetial still
        // sends it as is, and only addPremise rejects it.
        premisesId = getIntent().getStringExtra("premisesId");
        item=(HouseManageChildBean) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup and the fetch run on every resume rather than once. Returning from the edit,
        // manager or floor screens therefore reloads the details without any result handling.
        initTitle();
        initViews();
        getPremiseDetial();
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // When item or its name is missing, the title keeps whatever text it already has.
        if (item!=null&& !TextUtils.isEmpty(item.getName())){
            titleTxt.setText(item.getName());
        }
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        tvTitle2.setVisibility(View.VISIBLE);
        tvTitle2.setTextColor(Color.WHITE);

        // The second title line shows the college name of the user in AppConstants.USERINFO, but
        // only if each link in that chain is present.
        User user= AppConstants.USERINFO;
        if (user!=null&&user.getCollege()!=null&&!TextUtils.isEmpty(user.getCollege().getXxmc())){
            tvTitle2.setText(user.getCollege().getXxmc());
        }
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

    }

    /**
     * 初始化views
     */
    private void initViews() {
        // Every clickable view sends its clicks to this activity's onClick, which tells them apart
        // by reference.
        houseManagerLayout.setOnClickListener(this);
        houseManageDetialAddPremise.setOnClickListener(this);
        houseManageDetialAddPremiseSave.setOnClickListener(this);
        houseManageDetialBackMain.setOnClickListener(this);
        houseManageDetialBianJi.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageDetialLv.setAdapter(adapter);
        // Both pull gestures are switched off; the list only displays the rows in mFloorRates.
        houseManageDetialLv.setPullLoadEnable(false);
        houseManageDetialLv.setPullRefreshEnable(false);
        houseManageDetialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //获取所有的楼层Id
                ArrayList<String> floorIdLists = new ArrayList<>();
                // All floor ids, in list order, are collected so the floor screen receives the
                // whole set and not just the tapped floor. Null entries are skipped, so positions
                // in this id list can differ from adapter positions.
                for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : mFloorRates) {
                    if (floorRatesBean != null)
                        floorIdLists.add(floorRatesBean.getId());
                }
                //获取这个条目的对象
                HouseManagePremiseDetialBean.FloorRatesBean item = (HouseManagePremiseDetialBean.FloorRatesBean) parent.getAdapter().getItem(position);
                // The floor screen also receives the tapped bean, the building object from the
                // loaded details and the current title text as its name.
                startActivity(new Intent(HouseManagePremiseDetialActivity.this, HouseManageFloorActivity.class)
                        .putExtra("floorIdLists", floorIdLists)
                        .putExtra("premisesId",premisesId)
                        .putExtra("FloorRatesBean",item)
                        .putExtra("premises",houseManagePremiseDetialBean.getPremises())
                        .putExtra("name",titleTxt.getText().toString()));
            }
        });
    }
    /**
     * 刷新界面
     */
    private void refreshUI() {
        // Each section is checked for null separately, so a response that lacks a section leaves
        // those views showing their previous text.
        if (houseManagePremiseDetialBean != null) {
            List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates = houseManagePremiseDetialBean.getFloorRates();
            HouseManagePremiseDetialBean.PremisesRateBean premisesRateBean = houseManagePremiseDetialBean.getPremisesRate();
            HouseManagePremiseDetialBean.PremisesExtendBean premisesExtendBean = houseManagePremiseDetialBean.getPremisesExtend();
            String premiseManage=houseManagePremiseDetialBean.getApartmentManager();
            if (!TextUtils.isEmpty(premiseManage)){
                houseManageDetialGongyumanager.setText(premiseManage);
            }
            if (premisesExtendBean != null) {
                if (!TextUtils.isEmpty(premisesExtendBean.getNumber()))
                    houseManageDetialBianhao.setText(premisesExtendBean.getNumber());
                if (!TextUtils.isEmpty(premisesExtendBean.getType()))
                    houseManageDetialType.setText(transValue(32, premisesExtendBean.getType()));
                if (!TextUtils.isEmpty(premisesExtendBean.getBuiltDay()))
                    houseManageDetialChuangjiantime.setText(premisesExtendBean.getBuiltDay());
                // Numeric values become text by appending an empty string, so they always
                // overwrite the view, even when they are zero.
                houseManageDetialJianzhumianji.setText(premisesExtendBean.getBuiltArea() + "");
                houseManageDetialMorenfangjiannumber.setText(premisesExtendBean.getOneFloorRoomCount() + "");
                // The beds-per-room count is used as an index into ApartmentConst.MoRen_Room_Bed
                // when it is below the array length; any larger count shows the fixed four-person
                // label. For example, with an array of length 4, a count of 2 shows element 2,
                // while a count of 6 shows the fixed label.
                if (premisesExtendBean.getOneRoomBedCount() < ApartmentConst.MoRen_Room_Bed.length) {
                    houseManageDetialMorenfangjianchuangwei.setText(ApartmentConst.MoRen_Room_Bed[premisesExtendBean.getOneRoomBedCount()]);
                } else {
                    houseManageDetialMorenfangjianchuangwei.setText("四人间");
                }
                houseManageDetialMorenfangjianmianji.setText(premisesExtendBean.getRoomArea() + "");
                houseManageDetialMorenfangjianshoufei.setText(premisesExtendBean.getFeeScale() + "");
                if (!TextUtils.isEmpty(premisesExtendBean.getAddress()))
                    houseManageDetialLocation.setText(premisesExtendBean.getAddress());//地址
            }
            if (premisesRateBean != null) {
                houseManageDetialRuzhuNumber.setText(premisesRateBean.getPersonCount() + "");
                houseManageDetialChuangweiNumber.setText(premisesRateBean.getEmptyCount() + "");
                // Occupancy is persons × 100 / beds, rounded half-up to two places. For example,
                // 45 of 60 beds gives 4500/60 = 75.0 and shows "75.0%", and 1 of 3 gives 33.333…
                // and shows "33.33%". doubleValue drops trailing zeros, so the text has one or two
                // decimals, while zero beds shows the fixed "0.00%".
                if (premisesRateBean.getBedCount()!=0){
                    BigDecimal bd = new BigDecimal((double) (premisesRateBean.getPersonCount() * 100) / premisesRateBean.getBedCount());
                    houseManageDetialRuzhuRateNumber.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                }else {
                    houseManageDetialRuzhuRateNumber.setText("0.00%");
                }
                houseManageDetialAllfangjiannumber.setText(premisesRateBean.getRoomCount() + "");
                houseManageDetialAllfangjianchuangweinumber.setText(premisesRateBean.getBedCount() + "");
            }
            // A missing or empty floor list keeps the rows from the previous load. Only a
            // non-empty list replaces them, and it does so in place before notifyDataSetChanged
            // redraws the list.
            if (floorRates != null && floorRates.size() > 0) {
                mFloorRates.clear();
                mFloorRates.addAll(floorRates);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取楼宇详情
     */
    private void getPremiseDetial() {
        // The progress indicator is dismissed first in both callbacks, before any parsing.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getApartmentPremisesDetail";
        RequestParams params = HttpTools.getRequestParams();
        // USERINFO and TOKENINFO are read without checks, so this request assumes a logged-in
        // session.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 is acted on; any other code just ends the progress, with no
                    // message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            // Parsing happens inside the callback, but refreshUI is posted to the
                            // main-thread handler so that the view updates run on the UI thread.
                            houseManagePremiseDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManagePremiseDetialBean.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshUI();
                                }
                            });
                        } else {
                            // A 200 response without a body shows a "no more data" toast and
                            // leaves the screen as it was.
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs the stack trace; the user sees no message.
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
    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by reference, so only the bound instances trigger these branches.
        if (v == leftButton) {
            finish();
        } else if (v == houseManageDetialBackMain) {
            // If checkUserState returns false, the login screen opens and this screen stays.
            // Otherwise the apartment main screen opens and this one closes.
            if (!checkUserState()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, CollegeApartmentNewActivity.class));
                finish();
            }
        } else if (v == houseManageDetialBianJi) {
            // The edit screen receives item and the detail bean as loaded so far.
            Intent intent=new Intent(this,HouseManagePremiseBianJiActivity.class);
            intent.putExtra("item",item);
            intent.putExtra("houseManagePremiseDetialBean",houseManagePremiseDetialBean);
            startActivityForResult(intent, 1101);
        } else if (v == houseManageDetialAddPremise) {
            // Each tap appends another input footer labelled after the current floor count. The
            // new footer's fields replace the ones addPremise reads.
            houseManageDetialLv.addFooterView(addFloorView(mFloorRates.size()));
        } else if (v == houseManageDetialAddPremiseSave) {//添加楼层
            // Saving validates and posts only the inputs of the most recently added footer.
            addPremise();
        } else if (v == houseManagerLayout) {
            startActivityForResult(new Intent(this,HouseManageGongyuManagerActivity.class).putExtra("item", item),1001);
        }
    }

    /**
     * These point to the input fields of the most recently added floor footer, and they are null
     * until one has been added or after that footer has been deleted.
     */
    private EditText item_fangjian_count;
    private TextView floorTv;


    /**
     * 添加楼层View
     */
    private View addFloorView(int size) {
        // Inflates one floor input row, labels it with the next floor number and points floorTv
        // and item_fangjian_count at its views, replacing any earlier footer's references.
        View view = LayoutInflater.from(this).inflate(R.layout.premise_detial_add_item, null);
        floorTv = (TextView) view.findViewById(R.id.item_floor_no);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_delete);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseManageDetialLv.getFooterViewsCount() > 0) {
                    // The row's own view is removed, so deleting one footer leaves any other
                    // footers in place.
                    houseManageDetialLv.removeFooterView(view);
                }
                // The shared fields are cleared only when this row is the one they point to.
                // Deleting an older footer keeps the newest footer as the save target. After the
                // newest footer is deleted, no remaining footer is reachable by addPremise until
                // another one is added.
                if (item_fangjian_count == view.findViewById(R.id.item_fangjian_count)) {
                    item_fangjian_count = null;
                    floorTv = null;
                }
            }
        });
        // This assignment runs after the delete listener is set, but the listener reads the field
        // only when clicked, so its comparison sees this value.
        item_fangjian_count = (EditText) view.findViewById(R.id.item_fangjian_count);
        // The addition is evaluated before the string is joined: with 5 floors loaded, size 5
        // becomes 6 and the label is "6F".
        floorTv.setText(size + 1 + "F");
        return view;
    }

    /**
     * 添加楼层
     */
    private void addPremise() {
        // 未添加楼层输入项时两个输入控件都为空
        if (item_fangjian_count == null || TextUtils.isEmpty(item_fangjian_count.getText())) {
            showCustomToast("房间数不能为空");
        } else if (TextUtils.isEmpty(floorTv.getText())) {
            // floorTv is set and cleared together with item_fangjian_count, so once the first
            // check has passed it is non-null here.
            showCustomToast("楼层不能为空");
        } else if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id不能为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/floor/create";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("premisesId", premisesId);
            // floorNum is sent as the label text with its suffix, for example "6F". roomCount is
            // the typed text with no number check.
            params.addQueryStringParameter("floorNum", floorTv.getText() + "");
            params.addQueryStringParameter("roomCount", item_fangjian_count.getText() + "");
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object.has("code") && object.optInt("code") == 200) {
                            stopProcess();
                            showCustomToast("更新成功");
                            // On success the details are fetched again so the new floor appears in
                            // the list; the input footer is left in place.
                            getPremiseDetial();
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    // A failed request only ends the progress and shows a fetch-failure toast; the
                    // typed inputs remain.
                    showCustomToast("获取数据失败");
                }
            });
        }
    }


    /**
     * 适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list and the list size otherwise. getItem mirrors this
            // and returns null when the list is empty.
            return mFloorRates != null && mFloorRates.size() > 0 ? mFloorRates.size() : 0;
        }

        @Override
        public HouseManagePremiseDetialBean.FloorRatesBean getItem(int position) {
            return mFloorRates != null && mFloorRates.size() > 0 ? mFloorRates.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HouseManagePremiseDetialBean.FloorRatesBean ite = getItem(position);
            ViewHolder holder = null;
            // Rows are recycled. A new row is inflated and its holder stored as the tag only when
            // convertView is null, and recycled rows reuse the stored holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManagePremiseDetialActivity.this).inflate(R.layout.house_manage_premise_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            holder = (ViewHolder) convertView.getTag();
            // Every text is overwritten for a non-null item, so a recycled row never shows stale
            // values from another floor.
            if (ite != null) {
                holder.itemFloorNo.setText(ite.getFloorNum());
                holder.itemSusheCount.setText(ite.getRoomCount() + "间");
                holder.itemChuangweiCount.setText(ite.getBedCount() + "个");
                holder.itemRuzhuCount.setText(ite.getPersonCount() + "人");
                holder.itemEmptyCount.setText(ite.getEmptyBedCount() + "个");
                // Uses the same rounding as the header rate, but zero beds shows "0.0%" here
                // instead of "0.00%".
                if (ite.getBedCount()!=0) {
                    BigDecimal bd = new BigDecimal((double) (ite.getPersonCount() * 100) / ite.getBedCount());
                    holder.itemRuzhuRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                }else {
                    holder.itemRuzhuRate.setText("0.0%");
                }
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.item_floor_no)
            TextView itemFloorNo;
            @Bind(R.id.item_sushe_count)
            TextView itemSusheCount;
            @Bind(R.id.item_chuangwei_count)
            TextView itemChuangweiCount;
            @Bind(R.id.item_ruzhu_count)
            TextView itemRuzhuCount;
            @Bind(R.id.item_empty_count)
            TextView itemEmptyCount;
            @Bind(R.id.item_ruzhu_rate)
            TextView itemRuzhuRate;

            ViewHolder(View view) {
                // This runs the generated holder binder against the inflated row view, filling the
                // six text fields.
                ButterKnife.bind(this, view);
            }
        }
    }
}
