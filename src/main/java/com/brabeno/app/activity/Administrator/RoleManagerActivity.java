/*
 * Shows the roles under one parent role for a chosen college, and lets the user search, create,
 * edit and drill into them. onCreate reads the parent from the intent, builds the title bar and
 * views, then calls getColleges to fetch the user's permission object. On success a cascade runs:
 * initCountryMenu → initProvinceMenu → initCollegeMenu → getRolebyParentId. Each step defaults to
 * the first entry of its list and writes the shared default* fields that the next step reads.
 * Picking an item in any popup rebuilds every menu below it and reloads the roles. Create and edit
 * screens are opened for a result, and a RESULT_OK reply reloads the list.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeSelectBean;
import com.brabeno.app.model.CountrySelectBean;
import com.brabeno.app.model.PermissionCollegeVo;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleManagerActivity extends NormalActivity{

    /**
     * Log tag used when a JSON reply cannot be parsed.
     */
    private String TAG = RoleManagerActivity.class.getSimpleName();
    private Context mContext;
    private XSwipeMenuListView listView;
    private EditText etSearch;
    /**
     * Falls back to "0" when the launching intent has no parentId. It is sent as parentId in every
     * role query and passed on to the create screen.
     */
    private String parentId = "0";
    /**
     * Title text, defaulting to the fixed string in onCreate when no parentName extra is given.
     */
    private String parentName = "";
    /**
     * Full role list from the last successful query. The search filter reads it, deleteRole
     * removes from it, and getRolebyParentId replaces the reference with a freshly parsed list.
     */
    private List<Role> roles = new ArrayList<>();
    private RoleAdapter adapter;
    /**
     * Request code shared by the create launch and the edit launch, so onActivityResult reloads
     * after either one.
     */
    public static int CREATE_ROLE_CODE = 386;
    /**
     * Null until getColleges succeeds. The init*Datas methods dereference it, so they run only
     * from inside that success path.
     */
    private PermissionCollegeVo collegeVo;//保存接口获取的所有学校对象
    private RelativeLayout rlCountry, rlProvince, rlSchool;
    private LinearLayout countryLay,provinceLay,schoolLay,tabLay;
    private ImageView countryImageView, provinceImageView, schoolImageView;
    private TextView tv_country, tv_province, tv_school;

    /**
     * Each popup stays null until its init*Menu runs, and onClick ignores taps on a tab while its
     * popup is null.
     */
    private PopupWindow countryPopupWindow,provincePopupWindow,schoolPopupWindow;

    /**
     * Rebuilt from scratch on every initCountryDatas or initProvinceDatas call, so old entries
     * never carry over.
     */
    private List<CountrySelectBean>countryList;
    private List<CountrySelectBean>provinceList;
    private List<CollegeSelectBean>collegeList;

    /**
     * A new adapter is made each time its menu is rebuilt, bound to the list that was just
     * rebuilt.
     */
    private DataAdapter countryAdapter;
    private DataAdapter provinceAdapter;
    private DataAdapter schoolAdapter;

    private List<College>adminColleges;//某国家某省份下的学校
    private List<College>customColleges;//某国家某省份下授权的学校

    /**
     * Province name → colleges for the country named by defaultCountryName, looked up in
     * initProvinceDatas.
     */
    private Map<String,List<College>>adminProvinces;//某国家下的省份
    private Map<String,List<College>>customProvinces;//某国家下授权的省份

    /**
     * Nested as country name → province name → college list, in the same shape as
     * adminAllColleges.
     */
    private Map<String,Map<String,List<College>>>customAllColleges;//操作人授权的所有学校对象
    private Map<String,Map<String,List<College>>>adminAllColleges;//管理员所拥有的所有学校对象

    /**
     * Together with the next three fields, this acts as the current selection. Each init*Datas
     * sets it to the first entry, item clicks overwrite it, and later steps and the launched
     * screens read it.
     */
    private String defaultCountryName;//保存默认选中的国家
    private String defaultProvinceName;//保存默认选中的省份
    /**
     * Stays null until a college is defaulted or picked. The create button refuses to open while
     * it is empty.
     */
    private String defaultCollegeId;//保存默认选中的学校ID
    private String defaultCollegeName;//保存默认选中的学校名称



    /**
     * initViews must run before getColleges, because the success callback attaches listeners to
     * countryLay, provinceLay and schoolLay and writes to the tv_* views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.role_manage_layout);
        mContext = this;
        // Each extra is read twice. A missing extra gives the default, while an empty string is
        // kept as it is.
        parentId = (getIntent().getStringExtra("parentId") == null) ? "0" : getIntent().getStringExtra("parentId");
        parentName = (getIntent().getStringExtra("parentName") == null) ? "角色管理" : getIntent().getStringExtra("parentName");
        initTitle();
        initViews();
        getColleges();
    }

    /**
     * Fetches the permission object for the logged-in user. Only a reply with code 200 whose
     * colleges map is non-null builds the menus. A null colleges map shows a toast and leaves
     * every popup null, so the tabs stay inert.
     */
    private void getColleges( )
    {
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id come from the global AppConstants holders, so a user must be logged in
        // before this screen opens.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        String url ="http://api.example:8080/api/common/role/permission/getByUserId";
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();// 创建httpUtils对象
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt yields 0 when "code" is absent, so such a reply falls into the
                    // error-toast branch instead of throwing.
                    if( 200 == jsonObject.optInt("code")) {
                        collegeVo = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), PermissionCollegeVo.class);
                        stopProcess();
                        if (null != collegeVo) {
                            if (collegeVo.getColleges() == null){
                                showCustomToast("Sorry！您暂时没有任何角色！");
                            }else {
                                // Builds all three menus and triggers the first role load before
                                // the tab layouts become clickable.
                                initCountryMenu();
                                countryLay.setOnClickListener(RoleManagerActivity.this);
                                provinceLay.setOnClickListener(RoleManagerActivity.this);
                                schoolLay.setOnClickListener(RoleManagerActivity.this);
                            }
                        }
                    }else
                    {
                        showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG,e.toString());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(e+" : "+s);
            }
        });
    }

    /**
     * Routes both the left button and the "create role" right text to onClick, which finishes the
     * screen or opens the create screen.
     */
    private void initTitle(){
        ImageButton leftBtn = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView leftTextview = (TextView) findViewById(R.id.title_lefttext);
        TextView textView = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftBtn.setVisibility(View.VISIBLE);
        leftTextview.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE);
        textView.setText(parentName);
        leftBtn.setOnClickListener(this);
        leftTextview.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        //add rightText
        right_text.setText("创建角色");
        right_text.setVisibility(View.VISIBLE);
        right_text.setTextSize(18);
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    /**
     * Wires the three picker rows, the search box and the swipeable role list. The popups
     * themselves are built later, once the permission data arrives.
     */
    private void initViews(){
        rlCountry = (RelativeLayout) findViewById(R.id.rl_class_country);
        rlProvince = (RelativeLayout) findViewById(R.id.rl_class_province);
        rlSchool = (RelativeLayout) findViewById(R.id.rl_class_school);

        // Row clicks are registered right away, so onClick's null checks on the popups are what
        // keep early taps harmless.
        rlCountry.setOnClickListener(this);
        rlProvince.setOnClickListener(this);
        rlSchool.setOnClickListener(this);


        etSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<Role> searchList = new ArrayList<>();
                for (Role role : roles) {
                    if (role != null && role.getName().contains(s)) {
                        searchList.add(role);
                    }
                }
                // The filtered list is applied first, then overridden when the trimmed text is
                // empty. Typing two spaces therefore shows every role, not just names containing
                // two spaces.
                adapter.setRoles(searchList);
                if (TextUtils.isEmpty(s.toString().trim())) {
                    adapter.setRoles(roles);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //界面选择

        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        countryLay = (LinearLayout) findViewById (R.id.class_country);
        provinceLay = (LinearLayout) findViewById (R.id.class_province);
        schoolLay = (LinearLayout) findViewById (R.id.class_school);

        countryImageView = (ImageView) findViewById(R.id.arrow_country);
        provinceImageView = (ImageView) findViewById(R.id.arrow_province);
        schoolImageView = (ImageView) findViewById(R.id.arrow_school);

        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_province = (TextView) findViewById (R.id.tv_province);
        tv_school = (TextView)  findViewById (R.id.tv_school);

        provinceLay.setEnabled(true);

        listView = (XSwipeMenuListView) findViewById(R.id.listView2);
        // Pull-to-refresh and load-more are off. The list changes only through getRolebyParentId,
        // deleteRole and the search filter.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The adapter starts out sharing the same list object as the roles field.
        adapter = new RoleAdapter(roles);
        listView.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each swipe menu gets one red delete item, 90 dp wide after dp2px converts it to
                // pixels.
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(14);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem)
        ;
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, final int index) {
            }
        });
    }

    /**
     * Shows a confirm dialog through the inherited CustomDialog. OK deletes the given role and
     * closes the dialog, and cancel only closes it.
     */
    private void showDialog(String message, final Role role) {
        CustomDialog(this, "提示", message, 0);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRole(role);
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Sends a DELETE for one role id. On code 200 it drops that role locally rather than reloading
     * from the server.
     */
    private void deleteRole(final Role role) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roleId", role.getId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/common/role/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if( 200 == jsonObject.optInt("code")) {
                                showCustomToast("角色已删除");
                                // List.remove relies on Role equality and removes the first
                                // matching entry only.
                                roles.remove(role);
                                // Pushes the full list back to the adapter, so any search filter
                                // in effect is dropped from the display.
                                adapter.setRoles(roles);
                            }else {
                                showCustomToast(jsonObject.optInt("code")+":"+jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast(e+":"+s);
                    }
                });
    }

    /**
     * Reloads only when the launched create or edit screen returns RESULT_OK under
     * CREATE_ROLE_CODE. A cancelled screen leaves the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CREATE_ROLE_CODE) {
            getRolebyParentId(parentId);
        }
    }

    /**
     * Dispatches clicks on the title bar and the three picker tabs by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text://创建角色
                // TextUtils.isEmpty treats both null and "" as empty, so the create screen opens
                // only once some college has been defaulted or picked.
                if(TextUtils.isEmpty(defaultCollegeId) ){
                    showCustomToast("请先选择学校");
                }else {
                    Intent intent = new Intent(this, CreateRoleActivity.class);
                    // The new role is created under the current parent and college, and the
                    // current area names are passed along for display.
                    intent.putExtra("parentId", parentId);
                    intent.putExtra("collegeId", defaultCollegeId);
                    intent.putExtra("defaultCountryName",defaultCountryName);
                    intent.putExtra("defaultProvinceName",defaultProvinceName);
                    intent.putExtra("defaultCollegeName",defaultCollegeName);
                    startActivityForResult(intent, CREATE_ROLE_CODE);
                }

                break;

            // The tab layout and its row both toggle the same popup. A second tap dismisses it,
            // and the dismiss listener then restores the text color.
            case R.id.class_country:
            case R.id.rl_class_country:
                if (countryPopupWindow == null) break;
                if(countryPopupWindow.isShowing()){
                    countryPopupWindow.dismiss();
                    countryImageView.setBackgroundResource(R.drawable.close_spinner);
                }else {
                    // All three popups drop down below the same tab bar, so at most one is
                    // expected to be visible at a time.
                    countryPopupWindow.showAsDropDown ( tabLay );
                    tv_country.setTextColor(Color.parseColor("#5599e5"));
                    countryImageView.setBackgroundResource(R.drawable.open_spinner);
                }

                break;
            case R.id.class_province:
            case R.id.rl_class_province:
                if (provincePopupWindow == null) break;
                if(provincePopupWindow.isShowing()){
                    provincePopupWindow.dismiss();
                    provinceImageView.setBackgroundResource(R.drawable.close_spinner);
                }else {
                    provincePopupWindow.showAsDropDown ( tabLay );
                    tv_province.setTextColor(Color.parseColor("#5599e5"));
                    provinceImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.class_school:
            case R.id.rl_class_school:
                if (schoolPopupWindow == null) break;
                if(schoolPopupWindow.isShowing()){
                    schoolPopupWindow.dismiss();
                    schoolImageView.setBackgroundResource(R.drawable.close_spinner);
                }else {
                    schoolPopupWindow.showAsDropDown ( tabLay );
                    tv_school.setTextColor(Color.parseColor("#5599e5"));
                    schoolImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
        }
    }

    // 初始化国家下拉菜单
    private void initCountryMenu() {

        // 获取自定义布局文件的视图
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.area_list_popwindow, null);
        // Builds a fresh country popup each call. initCountryDatas fills countryList and defaults
        // defaultCountryName, an item click stores the picked country and rebuilds the province
        // menu, and the closing call builds the province menu for the default country.
        final ListView popupWindowListView = (ListView) layout
                .findViewById(R.id.lv_popup_list);

        // 创建PopupWindow实例，宽度占满、高度自适应
        countryPopupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);

        // Must run before the adapter is created, because it replaces countryList with a new list.
        initCountryDatas();
        countryAdapter = new DataAdapter(context,
                R.layout.list_item_popupwindow_name_and_usercount, countryList);
        popupWindowListView.setAdapter(countryAdapter);
        popupWindowListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (countryPopupWindow.isShowing()) {

                            countryPopupWindow.dismiss();
                            countryImageView
                                    .setBackgroundResource(R.drawable.close_spinner);
                        }
                        // Disables the school tab until a province is picked, where the province
                        // click enables it again.
                        schoolLay.setEnabled(false);
                        // Country rows are CountrySelectBean objects, matching what
                        // initCountryDatas adds.
                        final CountrySelectBean item = (CountrySelectBean) parent.getItemAtPosition(position);
                        defaultCountryName = item.getName();
                        tv_country.setText(defaultCountryName);
                        // Rebuilds the province popup from the newly chosen country, which in turn
                        // rebuilds the school popup and reloads the roles.
                        initProvinceMenu();

                    }
                });

        // 需要设置一下此参数，点击外边可消失
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // 设置点击菜单以外其他地方以及返回键时关掉PopupWindow并消失
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, including the one triggered by an item click, so the tab
                // text color is always reset.
                tv_country.setTextColor(Color.parseColor("#666666"));
                countryImageView.setBackgroundResource(R.drawable.close_spinner);

            }
        });
        // Continues the cascade, so the province and school menus and the first role load follow
        // straight from the default country.
        initProvinceMenu();
    }

    /*初始化省份下拉菜单*/
    private void initProvinceMenu() {

        // 获取自定义布局文件的视图
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.area_list_popwindow, null);
        // Same pattern as the country menu, one level down. initProvinceDatas reads
        // defaultCountryName and sets defaultProvinceName before initCollegeMenu reads it.
        final ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);

        // 创建PopupWindow实例，宽度占满、高度自适应
        provincePopupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);

        initProvinceDatas();
        provinceAdapter = new DataAdapter(context,
                R.layout.list_item_popupwindow_name_and_usercount, provinceList);
        popupWindowListView.setAdapter(provinceAdapter);
        popupWindowListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (provincePopupWindow.isShowing()) {

                            provincePopupWindow.dismiss();
                            provinceImageView.setBackgroundResource(R.drawable.close_spinner);
                        }
                        // Province rows reuse CountrySelectBean, carrying a name and a state flag.
                        final CountrySelectBean item = (CountrySelectBean) parent.getItemAtPosition(position);
                        defaultProvinceName = item.getName();
                        tv_province.setText(defaultProvinceName);
                        // Re-enables the school tab that a country pick disabled.
                        schoolLay.setEnabled(true);
                        // Rebuilds the school list for the chosen province, which also reloads the
                        // roles.
                        initCollegeMenu();

                    }
                });

        // 需要设置一下此参数，点击外边可消失
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);
        // 设置点击菜单以外其他地方以及返回键时关掉PopupWindow并消失
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_province.setTextColor(Color.parseColor("#666666"));
                provinceImageView.setBackgroundResource(R.drawable.close_spinner);

            }
        });
        // Carries the cascade on to the school level using the default province.
        initCollegeMenu();
    }

    /*初始化学校下拉菜单*/
    private void initCollegeMenu() {

        // 获取自定义布局文件的视图
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.area_list_popwindow, null);
        // Builds the school popup. initCollegeData defaults the college id and name, an item click
        // overwrites them, and every pick and every build ends with a role reload for parentId.
        final ListView popupWindowListView = (ListView) layout
                .findViewById(R.id.lv_popup_list);

        // 创建PopupWindow实例，宽度占满、高度自适应
        schoolPopupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        schoolPopupWindow.setFocusable(true);

        initCollegeData();
        schoolAdapter = new DataAdapter(context,
                R.layout.list_item_popupwindow_name_and_usercount, collegeList);
        popupWindowListView.setAdapter(schoolAdapter);
        popupWindowListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (schoolPopupWindow.isShowing()) {

                            schoolPopupWindow.dismiss();
                            schoolImageView.setBackgroundResource(R.drawable.close_spinner);
                        }
                        // School rows are CollegeSelectBean objects wrapping a College.
                        final CollegeSelectBean item = (CollegeSelectBean) parent.getItemAtPosition(position);
                        // If the bean holds no College, the previous college id and name stay in
                        // place, and the reload below uses them.
                        if(item.getCollege() != null){
                            defaultCollegeName = item.getCollege().getXxmc();
                            defaultCollegeId = item.getCollege().getId() ;
                            tv_school.setText(defaultCollegeName);
                        }
                        // Reloads the roles for the current parent under the chosen college.
                        getRolebyParentId(parentId);
                    }
                });

        // 需要设置一下此参数，点击外边可消失
        schoolPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        schoolPopupWindow.setOutsideTouchable(true);
        // 设置点击菜单以外其他地方以及返回键时关掉PopupWindow并消失
        schoolPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_school.setTextColor(Color.parseColor("#666666"));
                schoolImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
        // Loads roles for the default college. If this province has no colleges, initCollegeData
        // leaves defaultCollegeId unchanged, so the previous id, or null, is sent.
        getRolebyParentId(parentId);
    }

    /**
     * 初始化国家数据
     */
    private void initCountryDatas() {

        // When getIsAdmin() is 1, every country in allColleges is listed, flagged "1" if it also
        // appears in the colleges map and "0" otherwise. Any other value lists only the colleges
        // map's countries, all flagged "1". For example, an admin with allColleges {A, B} and
        // colleges {A} gets A→"1" and B→"0".
        countryList = new ArrayList<>();
        adminAllColleges = collegeVo.getAllColleges();
        customAllColleges = collegeVo.getColleges();

        if(collegeVo.getIsAdmin() == 1){
            // With no map to read, the tabs show "--", countryList stays empty and
            // defaultCountryName keeps its old value.
            if (adminAllColleges == null) {
                tv_country.setText("--");
                tv_province.setText("--");
                tv_school.setText("--");
                return;
            }
            if(customAllColleges == null){
                for (String key : adminAllColleges.keySet()) {
                    countryList.add(new CountrySelectBean(key, "0"));
                }
            }else {
                for (String key : adminAllColleges.keySet()) {//遍历管理员所有的学校信息，但在授权的学校中能查找到数据，则标记“已配置”
                    // The "1" flag makes DataAdapter print the red configured label next to that
                    // country.
                    Set<String> set = customAllColleges.keySet();
                    if (set.contains(key)) {
                        countryList.add(new CountrySelectBean(key, "1"));
                    }else {
                        countryList.add(new CountrySelectBean(key, "0"));
                    }
                }
            }
        }else {
            if (customAllColleges == null) {
                tv_country.setText("--");
                tv_province.setText("--");
                tv_school.setText("--");
                return;
            }
            for (String key : customAllColleges.keySet()) {
                countryList.add(new CountrySelectBean(key, "1"));
            }
        }
        // The first key in the map's iteration order becomes the default country.
        if (countryList != null && countryList.size() > 0){
            defaultCountryName = countryList.get(0).getName();
            tv_country.setText(defaultCountryName);
        }
    }
    /**
     * 初始化省份数据
     */
    private void initProvinceDatas() {
        // Looks up the province maps for defaultCountryName. Admins get every province flagged
        // "0", and non-admins get only their authorized provinces flagged "1".
        provinceList = new ArrayList<>();

        if(collegeVo.getIsAdmin() == 1){
            if (adminAllColleges == null){
                tv_province.setText("--");
                tv_school.setText("--");
                return;
            }
            adminProvinces = adminAllColleges.get(defaultCountryName);
            // The authorized map is fetched here too, so initCollegeData can flag the authorized
            // colleges under the chosen province.
            customProvinces = customAllColleges.get(defaultCountryName);
        }else {
            if (customAllColleges == null){
                tv_province.setText("--");
                tv_school.setText("--");
                return;
            }
            customProvinces = customAllColleges.get(defaultCountryName);
        }
        if(collegeVo.getIsAdmin() == 1){
            // A country with no province entry shows "--" for province and school, and leaves
            // provinceList empty.
            if (adminProvinces == null){
                tv_province.setText("--");
                tv_school.setText("--");
                return;
            }
            for (String key : adminProvinces.keySet()) {
                provinceList.add(new CountrySelectBean(key, "0"));
            }
        }else {
            if (customProvinces == null){
                tv_province.setText("--");
                tv_school.setText("--");
                return;
            }
            for (String key : customProvinces.keySet()) {
                provinceList.add(new CountrySelectBean(key, "1"));

            }
        }
        // The first province in key order becomes the default, which initCollegeData then reads.
        if(provinceList !=null && provinceList.size() >0){
            defaultProvinceName = provinceList.get(0).getName();
            tv_province.setText(defaultProvinceName);
        }
    }
    /**
     * 初始化学校数据
     */
    private void initCollegeData() {
        // Picks the college lists for defaultProvinceName from the maps chosen in
        // initProvinceDatas, and flags each college for display.
        collegeList = new ArrayList<>();
        // Null-checked because either province map may be missing for the current country.
        adminColleges = (adminProvinces != null) ? adminProvinces.get(defaultProvinceName) : null;
        customColleges = (customProvinces != null) ? customProvinces.get(defaultProvinceName) : null;

        if(collegeVo.getIsAdmin() == 1){
            if (adminColleges == null) {
                tv_school.setText("--");
                return;
            }
            // With no authorized list for this province, every admin college is shown unflagged.
            if( customColleges == null){
                for (College school : adminColleges) {
                    collegeList.add(new CollegeSelectBean(school,"0"));
                }
            }
            else{
                for (College school : adminColleges) {
                    // contains relies on College equality. For example, admin colleges [X, Y] with
                    // authorized [Y] give X→"0" and Y→"1".
                    if(customColleges.contains(school)){
                        collegeList.add(new CollegeSelectBean(school,"1"));
                    }else {
                        collegeList.add(new CollegeSelectBean(school,"0"));
                    }
                }
            }
        }else {
            // A non-admin sees only the authorized colleges, each flagged "1".
            if (customColleges == null) {
                tv_school.setText("--");
                return;
            }
            for (College school : customColleges) {
                collegeList.add(new CollegeSelectBean(school,"1"));
            }
        }
        // The first college becomes the default id and name, and getRolebyParentId sends that id
        // as collegeId.
        if(collegeList !=null && collegeList.size()>0 ){
            if(collegeList.get(0).getCollege() !=null){
                defaultCollegeName = collegeList.get(0).getCollege().getXxmc();
                defaultCollegeId = collegeList.get(0).getCollege().getId();
                tv_school.setText(defaultCollegeName);
            }
        }
    }

    //区域选择列表适配器
    class DataAdapter extends ArrayAdapter {

        /**
         * Layout used for every row, holding the two text views text1 and text2.
         */
        private int resourceId;
        private List<?> items;
        /**
         * Keeps its own reference to the list it was given, which getView reads items from.
         */
        public DataAdapter(Context context, int textViewResourceId,
                           List<?> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            this.items = objects;
        }
        /**
         * Swaps the list that getView reads and asks the list view to redraw.
         */
        public void setItems(List<?> items)
        {
            this.items = items;
            this.notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout userListItem = null;
            if(null != items)
            {
                Object object = items.get(position);
                userListItem = new LinearLayout(getContext());
                String inflater = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater vi;
                vi = (LayoutInflater)getContext().getSystemService(inflater);
                // attachToRoot true places the inflated row inside the new LinearLayout, which is
                // what gets returned.
                vi.inflate(resourceId, userListItem, true);
                TextView typeText = (TextView) userListItem.findViewById(R.id.text1);
                TextView state = (TextView) userListItem.findViewById(R.id.text2);

                String content = "";
                String stat = "";
                // Country and province rows give their name, while college rows give getXxmc of
                // the wrapped College.
                if(object instanceof CountrySelectBean)
                {
                    content = ((CountrySelectBean)object).getName();
                    stat = ((CountrySelectBean)object).getState();

                }
                else if(object instanceof CountrySelectBean)
                {
                    content = ((CountrySelectBean)object).getName();
                    stat = ((CountrySelectBean)object).getState();

                }
                else if(object instanceof CollegeSelectBean)
                {
                    content = ((CollegeSelectBean)object).getCollege().getXxmc();
                    stat = ((CollegeSelectBean)object).getState();
                }

                // State "1" shows the red configured label, and any other state shows nothing.
                state.setText(stat.equals("1") ? "已配置" : "");
                state.setTextColor(Color.RED);
                state.setTextSize(12);

                typeText.setText(content);
            }
            return userListItem;
        }
    }
    /**
     * Binds each role's name and user count. Tapping the name opens the children screen with this
     * role as the parent, and tapping the count opens the create screen in edit mode for a result.
     */
    class RoleAdapter extends BaseAdapter {

        /**
         * Whatever list the adapter currently shows, which is either the activity's full roles
         * list or a search result.
         */
        private List<Role> roles;

        public RoleAdapter(List<Role> roles) {
            this.roles = roles;
        }

        /**
         * Replaces only the adapter's reference, so showing a filtered list never changes the
         * activity's roles field.
         */
        public void setRoles(List<Role> roles) {
            this.roles = roles;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return roles.size();
        }

        @Override
        public Object getItem(int position) {
            return roles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since roles carry no numeric id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows, but the click listeners are re-set on every bind so they
            // capture the role now at this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.role_manag_item_layout, null);
            }
            TextView roleNameText = (TextView) convertView.findViewById(R.id.role_name_text);
            TextView rolePermissionConfig = (TextView) convertView.findViewById(R.id.role_permission_text);
            final Role role = roles.get(position);
            roleNameText.setText(role.getName());
            // Shows the role's user count inside the authorization label.
            rolePermissionConfig.setText("授权（"+role.getUserCount()+"人）");
            roleNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the role as the new parent, together with the current college, area
                    // names and permission object, so the child screen can show the same context.
                    Intent intent = new Intent(RoleManagerActivity.this, RoleChildrenManagerActivity.class);
                    intent.putExtra("parentId", role.getId());
                    intent.putExtra("parentName", role.getName());
                    intent.putExtra("collegeId",defaultCollegeId);
                    intent.putExtra("PermissionCollegeVo",collegeVo);
                    intent.putExtra("collegeName",defaultCollegeName);
                    intent.putExtra("defaultCountryName",defaultCountryName);
                    intent.putExtra("defaultProvinceName",defaultProvinceName);
                    startActivity(intent);
                }
            });
            rolePermissionConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RoleManagerActivity.this, CreateRoleActivity.class);
                    intent.putExtra("title","编辑角色");
                    // putExtra only accepts these objects if Role and PermissionCollegeVo are
                    // Serializable or Parcelable.
                    intent.putExtra("Role", role);
                    intent.putExtra("PermissionCollegeVo",collegeVo);
                    intent.putExtra("defaultCountryName",defaultCountryName);
                    intent.putExtra("defaultProvinceName",defaultProvinceName);
                    intent.putExtra("defaultCollegeName",defaultCollegeName);
                    startActivityForResult(intent, CREATE_ROLE_CODE);
                }
            });

            return convertView;
        }
    }
    /**
     * Loads the roles under parentId for the current college. Only a 200 reply with a "body"
     * replaces the list, while every other outcome shows a toast and keeps the old list.
     */
    private void getRolebyParentId(String parentId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // The college is taken from defaultCollegeId, so this must run after a college has been
        // defaulted or picked.
        params.addQueryStringParameter("collegeId",defaultCollegeId);
        params.addQueryStringParameter("parentId", parentId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/getByParentId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws when "code" is missing, and the generic catch below
                            // turns that into a failure toast.
                            if (jsonObject.getInt("code") == 200) {
                                if(jsonObject.has("body")){
                                    roles = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Role.class);
                                    // A null parse result becomes an empty list, so the adapter's
                                    // getCount never sees null.
                                    if (roles == null) roles = new ArrayList<>();
                                    stopProcess();
                                    if (roles == null || roles.size() == 0) {
                                        showCustomToast("暂无角色");
                                    }
                                    // The freshly loaded list is shown in full, even if the search
                                    // box still holds text.
                                    adapter.setRoles(roles);
                                }else{
                                    stopProcess();
                                    ToastUtil.showL(mContext,"获取角色失败：no value for body");
                                }
                            } else {
                                stopProcess();
                                ToastUtil.showL(mContext,"获取角色失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            stopProcess();
                            ToastUtil.showL(mContext,"获取角色失败："+e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showL(mContext,"获取角色失败："+s);
                    }
                });
    }
}
