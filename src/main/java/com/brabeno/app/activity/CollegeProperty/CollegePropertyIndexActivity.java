/*
 * Shows the property section's home screen as two grids of menu tiles: a fixed set for the user's
 * own home, and a management set filtered by the user's permissions for the current college.
 * onCreate binds the views and adapters, then requests the permission list. The response callback
 * sets one boolean flag per matched resource id and posts message 1000, and the handler for that
 * message rebuilds both lists in getData. The adapters hold the same list objects that getData
 * clears and refills, so the grids update through notifyDataSetChanged. A tile click dispatches on
 * the tile's position code, and the header buttons are routed through onViewClicked.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.NewSchoolRepairAddActivity;
import com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollegePropertyIndexActivity extends NormalActivity {

    /**
     * Each adapter wraps one of the two lists below by reference, so those list fields must not be
     * reassigned, or the adapter would keep showing the old list.
     */
    private AppAdapter MyHouseMenuAdapter;
    private AppAdapter propertyMgrMenuAdapter;
    private List<GeneralMenuModule> myHouseMenuList = new ArrayList<GeneralMenuModule>();
    private List<GeneralMenuModule> propertyMgrMenuList = new ArrayList<GeneralMenuModule>();
    /**
     * The permission flags start false and are only ever set to true, by the permission response;
     * getData reads them to decide which management tiles appear.
     */
    boolean ownerPermissition;
    boolean cleanPermissition;
    boolean energyChargeMgrPermissition;
    boolean propertyChargeMgrPermissition;
    boolean repairPermissition;
    boolean safetyPermissition;
    boolean greenPermissition;
    boolean viewPermissition;
    boolean equipPermissition;

    /**
     * These fields are filled by ButterKnife.bind in initViews and are null before that call.
     */
    @Bind(R.id.mgr_btn)
    TextView mgrBtn;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.my_house_list_view)
    WrapScrollViewGridView myHouseListView;
    @Bind(R.id.my_house_lay)
    LinearLayout myHouseLay;
    @Bind(R.id.property_mgr_list_view)
    WrapScrollViewGridView propertyMgrListView;
    @Bind(R.id.property_mgr_lay)
    LinearLayout propertyMgrLay;

    /**
     * The content view must be set before initViews, because binding looks the ids up in that
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_property_index);
        initViews();

        // The request is asynchronous, so both grids stay empty until its callback posts message
        // 1000.
        getUserPermission(AppConstants.indexCollegeId);
    }

    private void initViews() {
        ButterKnife.bind(this);
        MyHouseMenuAdapter = new AppAdapter(myHouseMenuList);
        myHouseListView.setAdapter(MyHouseMenuAdapter);
        propertyMgrMenuAdapter = new AppAdapter(propertyMgrMenuList);
        propertyMgrListView.setAdapter(propertyMgrMenuAdapter);
        //验证后台管理权限
        if (judgePermission(ResourceId.REAL_ESTATE_MANAGE)) {
            mgrBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds both menu lists in place. Codes 1 to 4 and 11 to 19 are what the click switch in
     * AppAdapter dispatches on, so a new tile needs a matching case there.
     */
    private void getData() {

        GeneralMenuModule myMenu1 = new GeneralMenuModule();
        myMenu1.setName("我的房间");
        myMenu1.setIcon(R.drawable.property_my_house);
        myMenu1.setPosition(1);
        GeneralMenuModule myMenu2 = new GeneralMenuModule();
        myMenu2.setName("水电缴费");
        myMenu2.setIcon(R.drawable.property_energey_charge);
        myMenu2.setPosition(2);
        GeneralMenuModule myMenu3 = new GeneralMenuModule();
        myMenu3.setName("物业缴费");
        myMenu3.setIcon(R.drawable.property_charge);
        myMenu3.setPosition(3);
        GeneralMenuModule myMenu4 = new GeneralMenuModule();
        myMenu4.setName("我要报修");
        myMenu4.setIcon(R.drawable.property_report);
        myMenu4.setPosition(4);
        myHouseMenuList.clear();
        // The repair tile is added first, so the home grid shows codes in the order 4, 1, 2, 3
        // rather than in numeric order.
        myHouseMenuList.add(myMenu4);
        myHouseMenuList.add(myMenu1);
        myHouseMenuList.add(myMenu2);
        myHouseMenuList.add(myMenu3);
        MyHouseMenuAdapter.notifyDataSetChanged();

        GeneralMenuModule frMenu1 = new GeneralMenuModule();
        frMenu1.setName("楼宇业主");
        frMenu1.setIcon(R.drawable.property_owner);
        frMenu1.setPosition(11);
        GeneralMenuModule frMenu2 = new GeneralMenuModule();
        frMenu2.setName("环卫管理");
        frMenu2.setIcon(R.drawable.property_clean);
        frMenu2.setPosition(12);
        GeneralMenuModule frMenu3 = new GeneralMenuModule();
        frMenu3.setName("能耗收费");
        frMenu3.setIcon(R.drawable.property_energey_charge_mgr);
        frMenu3.setPosition(13);
        GeneralMenuModule frMenu4 = new GeneralMenuModule();
        frMenu4.setName("物业收费");
        frMenu4.setIcon(R.drawable.property_charge_mgr);
        frMenu4.setPosition(14);
        GeneralMenuModule frMenu5 = new GeneralMenuModule();
        frMenu5.setName("小区维修");
        frMenu5.setIcon(R.drawable.property_repair);
        frMenu5.setPosition(15);
        GeneralMenuModule frMenu6 = new GeneralMenuModule();
        frMenu6.setName("小区安全");
        frMenu6.setIcon(R.drawable.property_safety);
        frMenu6.setPosition(16);
        GeneralMenuModule frMenu7 = new GeneralMenuModule();
        frMenu7.setName("小区绿化");
        frMenu7.setIcon(R.drawable.property_green);
        frMenu7.setPosition(17);
        GeneralMenuModule frMenu8 = new GeneralMenuModule();
        frMenu8.setName("小区景观");
        frMenu8.setIcon(R.drawable.property_view);
        frMenu8.setPosition(18);
        GeneralMenuModule frMenu9 = new GeneralMenuModule();
        frMenu9.setName("设施设备");
        frMenu9.setIcon(R.drawable.property_energey_charge_mgr);
        frMenu9.setPosition(19);

        // The list is cleared before refilling so a second call does not duplicate tiles. Tiles
        // keep the fixed order 11 to 19 and skip any whose flag is false; for example, with only
        // the owner and repair flags set, the grid holds tiles 11 and 15.
        propertyMgrMenuList.clear();
        if (ownerPermissition) propertyMgrMenuList.add(frMenu1);
        if (cleanPermissition) propertyMgrMenuList.add(frMenu2);
        if (energyChargeMgrPermissition) propertyMgrMenuList.add(frMenu3);
        if (propertyChargeMgrPermissition) propertyMgrMenuList.add(frMenu4);
        if (repairPermissition) propertyMgrMenuList.add(frMenu5);
        if (safetyPermissition) propertyMgrMenuList.add(frMenu6);
        if (greenPermissition) propertyMgrMenuList.add(frMenu7);
        if (viewPermissition) propertyMgrMenuList.add(frMenu8);
        if (equipPermissition) propertyMgrMenuList.add(frMenu9);
        propertyMgrMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Built when the activity is constructed, so it posts to that thread's looper, and getData,
     * which notifies the adapters, runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Only code 1000 is handled; any other message is ignored.
                case 1000:
                    getData();
                    break;
            }
        }

        ;
    };


    /**
     * 获取指定用户对某学校资源的权限
     *
     * @param collegeId
     */
    private void getUserPermission(String collegeId) {
        // The progress indicator shown here is stopped in both the success callback and the
        // failure callback.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // User and token ids are read from static AppConstants state, which must already hold a
        // logged-in user before this call.
        params.addQueryStringParameter("userId",
                AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",
                collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sent as a GET with the three query parameters; the raw response string arrives in one of
        // the callbacks below.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/common/role/getUserPermission", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getUserPermission-->onSuccess: "
                                + responseInfo.result);
                        String result = responseInfo.result;
                        try {

                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Only code 200 is read; any other code leaves every flag unchanged,
                            // and the menus are still built below.
                            if (code == 200) {
                                JSONArray resourceVos = jsonObject.getJSONArray("body");

                                List<Resource> resourceVosList = JSONBuilder.getBuilder().jsonToObjects(
                                        resourceVos.toString(), Resource.class);
                                // A null or empty list grants nothing. Each resource is compared
                                // against every id, so one response can set several flags, and ids
                                // that match none are skipped.
                                if (resourceVosList != null && resourceVosList.size() > 0) {
                                    for (Resource resource : resourceVosList) {
                                        //楼宇业主
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_OWNER_OPERATE.getId())) {
                                            ownerPermissition = true;
                                        }
                                        //环卫管理
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_SANITATION_OPERATE.getId())) {
                                            cleanPermissition = true;
                                        }
                                        //能耗管理
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_ENERGY_OPERATE.getId())) {
                                            energyChargeMgrPermissition = true;
                                        }
                                        //物业收费
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_CHARGE_OPERATE.getId())) {
                                            propertyChargeMgrPermissition = true;
                                        }
                                        //小区维修
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_REPAIR_OPERATE.getId())) {
                                            repairPermissition = true;
                                        }
                                        //小区安全
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_SAFETY_OPERATE.getId())) {
                                            safetyPermissition = true;
                                        }
                                        //小区绿化
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_AFFOREST_OPERATE.getId())) {
                                            greenPermissition = true;
                                        }
                                        //小区景观
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_LANDSCAPE_OPERATE.getId())) {
                                            viewPermissition = true;
                                        }
                                        //设施设备
                                        if (resource.getId().equals(ResourceId.REAL_ESTATE_FACILITY_OPERATE.getId())) {
                                            equipPermissition = true;
                                        }
                                    }
                                }

                            }

                        } catch (Exception e) {
                            // An exception ends parsing at that point, and any flags already set
                            // before it keep their true value.
                            stopProcess();
                            e.printStackTrace();
                        }
                        // This is reached after a normal parse and after a caught exception alike,
                        // so every success callback rebuilds the menus.
                        stopProcess();
                        handler.sendEmptyMessage(1000);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure still builds the menus with the flags as they stand;
                        // on a first load that means the fixed home tiles and no management tiles.
                        stopProcess();
                        handler.sendEmptyMessage(1000);
                        LogForYJP.i(TAG, "getUserPermission-->onFailure: "
                                + s);
                    }
                });
    }

    /**
     * The view binder attaches this handler to both ids, and the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.back, R.id.mgr_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mgr_btn:
                startActivity(new Intent(context, CollegePropertyConfigActivity.class));
                break;
        }
    }

    /**
     * Grid adapter used by both menus. It reads the list it was given on every call, so it
     * reflects whatever getData last put there.
     */
    class AppAdapter extends BaseAdapter {
        private List<GeneralMenuModule> appList;

        public AppAdapter(List<GeneralMenuModule> appList) {
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the index, so ids are not stable when the list is rebuilt with
            // different tiles.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated, with a null parent, only when no recycled view is offered. A
            // recycled view is reused, and its icon, text and click listener are all overwritten
            // below.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.college_bus_main_menu_item_layout, null);
            }

            ImageView app_icon = (ImageView) convertView
                    .findViewById(R.id.app_icon);
            TextView app_name = (TextView) convertView
                    .findViewById(R.id.app_name);
            TextView feedBackCount = (TextView) convertView
                    .findViewById(R.id.feedback_count);
            feedBackCount.setTag(position);
            final GeneralMenuModule moduleSet = appList.get(position);

            // The module's icon is a drawable resource id and is applied as the view's background
            // rather than its image.
            app_icon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            app_name.setText(moduleSet.getName());
            // A new listener is made on each getView call and captures this row's module, so a
            // recycled view never runs the previous row's action.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dispatch uses the module's position code, not the grid index. For example,
                    // the first tile of the home grid has code 4 and opens the repair form with
                    // fastpublish set to true. Codes without a screen show a placeholder toast,
                    // and an unlisted code does nothing.
                    switch (moduleSet.getPosition()) {
                        case 1:
                            showCustomToast("building");
                            break;
                        case 2:
                            showCustomToast("building");
                            break;
                        case 3:
                            showCustomToast("building");
                            break;
                        case 4:
                            startActivity(new Intent(context, NewSchoolRepairAddActivity.class).putExtra("fastpublish",true));
                            break;
                        case 11:
                            startActivity(new Intent(context, PremisesOwnerMainActivity.class));
                            break;
                        case 12:
                            showCustomToast("building");
                            break;
                        case 13:
                            showCustomToast("building");
                            break;
                        case 14:
                            showCustomToast("building");
                            break;
                        case 15:
                            showCustomToast("building");
                            break;
                        case 16:
                            showCustomToast("building");
                            break;
                        case 17:
                            showCustomToast("building");
                            break;
                        case 18:
                            showCustomToast("building");
                            break;
                        case 19:
                            showCustomToast("building");
                            break;
                    }
                }
            });

            return convertView;
        }
    }


}
