/*
 * Shows the buildings and facilities of one area in a pull-to-refresh list, loaded from the
 * server. Each row can be opened for detail or swiped to delete. onResume reads the area id, area
 * name and outside-facility flag from the intent once. It then builds the title bar, list and
 * settings popup, and requests the type choices and the premises list. Every reload goes through
 * getAllPremises, which refills data in place and refreshes adapter. Reloads are triggered by
 * pull-to-refresh, by a change of the type label, and by a child screen returning result 1102 to
 * request 1101.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ManageHourseAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建筑设施管理
 */
public class ManageSchoolRepairHourseActivity extends NormalActivity implements View.OnClickListener {
    private ImageButton leftButton;
    private XSwipeMenuListView listView;
    private ManageHourseAdapter adapter;
    /**
     * Backing list handed to adapter; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same list object.
     */
    private ArrayList<Premises> data;
    /**
     * Required by getAllPremises, which refuses to fetch and shows a toast when it is empty; it is
     * also passed on to the add and outside-facility screens.
     */
    private String areaId;
    private TextView all_room_count, all_premises_area;//总房间数/总建筑面积
    private TextView change_person, change_time;// 变更人员、变更时间
    private TextView right_text;
    /**
     * Set in onCreate and cleared by the first onResume, so the setup and first fetches run once
     * per creation rather than on every return to this screen.
     */
    private boolean isOnCreate;
    private ImageView center_set;
    private PopupWindow popupWindow;
    private LinearLayout manageHourseTypeLayout;
    private TextView manageHourseType;
    /**
     * Fixed entries of the settings popup; the popup item click compares the chosen text to pick a
     * screen, so changing an entry here needs the same change there.
     */
    private String[] typeList = {"楼宇类型设置", "空间类别设置"};
    /**
     * Filled by getPremiseType; its size decides whether tapping the type label opens the selector
     * or shows a toast instead.
     */
    private List<PremiseTypeBean> premiseTypeList = new ArrayList<>();
    /**
     * Parallel arrays for the type selector: names[i] is shown and codes[i] is its key. They start
     * with one null slot, but the selector only opens once premiseTypeList has entries, and that
     * happens in the same step that rebuilds both arrays.
     */
    private String[] names = new String[1];
    private String[] codes = new String[1];
    private LinearLayout btnAddBuilding;//添加建筑
    private String areaName;
    /**
     * Read from the intent extra outsideConstruction; 1 fixes the label and its tag, disables the
     * type selector and makes the list request send structure 1.
     */
    private int isOutSideConstruction = 0;// 0 楼宇，1 楼外设施

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only marks the activity as fresh; the views are wired in onResume because that setup
        // depends on intent extras and must run once.
        isOnCreate = true;
        setContentView(R.layout.manage_sr_hourse_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            areaId = getIntent().getStringExtra("areaId");
            areaName = getIntent().getStringExtra("areaName");
            isOutSideConstruction = getIntent().getIntExtra("outsideConstruction", 0);

            initTitle();
            initViews();
            initPopWindow();
            // The type request and the premises request are sent back to back, and the premises
            // request does not wait for the types. In outside mode the label already holds text
            // and tag 11 from initTitle; otherwise it is empty and an unfiltered list is
            // requested.
            getPremiseType();
            if (!TextUtils.isEmpty(manageHourseType.getText().toString())) {
                String code = (String) manageHourseType.getTag();
                getAllPremises(code);
            } else {
                getAllPremises("");
            }
        }
    }

    /**
     * Builds the settings popup from popAdapter. Choosing an entry opens the matching settings
     * screen without asking for a result, then closes the popup.
     */
    private void initPopWindow() {
        View layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView pop = layout.findViewById(R.id.listView);
        pop.setAdapter(popAdapter);
        pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = typeList[position];
                if (name.equals("楼宇类型设置")) {
                    startActivity(new Intent(ManageSchoolRepairHourseActivity.this, ManagePremiseTypeActivity.class));
                } else if (name.equals("空间类别设置")) {
                    startActivity(new Intent(ManageSchoolRepairHourseActivity.this, ManageSpaceTypeActivity.class));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // setOutsideTouchable only dismisses on outside taps when a background drawable is set, so
        // an empty one is supplied; with focusable set, back also closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }


    /**
     * A field initializer runs when the activity object is constructed, before onCreate, so this
     * adapter exists by the time initPopWindow attaches it. It lists typeList with the position as
     * id and reuses convertView when the list recycles rows.
     */
    BaseAdapter popAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return typeList.length;
        }

        @Override
        public String getItem(int position) {
            return typeList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(ManageSchoolRepairHourseActivity.this);
                convertView = inflater.inflate(R.layout.pop_list_item, parent, false);
            }
            String name = getItem(position);
            TextView tv = (TextView) convertView.findViewById(R.id.pop_item_tv);
            tv.setText(name);
            return convertView;
        }
    };

    /**
     * Wires the title bar, the header totals, the type label with its reload watcher, and the add
     * button. It must run before initViews, because later code reads manageHourseType.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.close_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("建筑设施管理");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(ManageSchoolRepairHourseActivity.this);

        // The second title line appears only when the intent carried an area name.
        if (!TextUtils.isEmpty(areaName)) {
            TextView tv_title2 = (TextView) findViewById(R.id.titleTxt_bottom);
            tv_title2.setTextSize(8);
            tv_title2.setTextColor(Color.WHITE);
            tv_title2.setVisibility(View.VISIBLE);
            tv_title2.setText(areaName);
        }

        // The totals start blank and are filled only when a list response contains roomAllCount or
        // builtArea.
        all_room_count = (TextView) findViewById(R.id.all_room_count);
        all_room_count.setText("");
        all_premises_area = (TextView) findViewById(R.id.all_premises_area);
        all_premises_area.setText("");
        change_person = (TextView) findViewById(R.id.change_person);
        change_time = (TextView) findViewById(R.id.change_time);
        right_text = (TextView) findViewById(R.id.house_manage_right_text);
        right_text.setOnClickListener(this);

        // The settings button starts hidden, so the popup it toggles cannot be opened from here
        // unless something makes the button visible.
        center_set = (ImageButton) findViewById(R.id.house_manage_set);
        center_set.setOnClickListener(this);
        center_set.setVisibility(View.GONE);
        manageHourseTypeLayout = findViewById(R.id.manage_hourse_type_layout);

        manageHourseType = (TextView) findViewById(R.id.user_count4);
        // In outside mode the label is set to code 11 before the watcher is attached, so this does
        // not trigger a reload. No click listener is added, so the type selector cannot open.
        if (isOutSideConstruction == 1) {
            manageHourseType.setText("楼外设施");
            manageHourseType.setTag("11");
        } else {
            manageHourseTypeLayout.setOnClickListener(this);
        }
        // Any change of the label text reloads the list. The code is read from the tag, so
        // whatever changes the text must already have stored the matching code as the tag.
        // Clearing the text reloads without a type filter.
        manageHourseType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    String code = (String) manageHourseType.getTag();
                    Log.d("premisesType", code);
                    getAllPremises(code);
                } else {
                    getAllPremises("");
                }
            }
        });

        btnAddBuilding = (LinearLayout) findViewById(R.id.add_building_btn);
        // Opens the chooser for the kind of premises to add.
        btnAddBuilding.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                showSelectPremisesType();
            }
        });

    }

    /**
     * Creates the list, adapter, refresh listener and swipe menu. The adapter's own click listener
     * is empty, so row actions come only from item clicks and the swipe menu.
     */
    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.close_button);
        leftButton.setOnClickListener(ManageSchoolRepairHourseActivity.this);

        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new ManageHourseAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object info, int post, int type) {
            }
        });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's adapter at the clicked position, and a null item
                // opens nothing.
                Premises premises = (Premises) parent.getItemAtPosition(position);
                if (premises != null) {
                    // structure picks the screen. 2 or 3 opens the newer detail screen, and 4
                    // (outside facility) opens the outside-facility editor with the area id. Any
                    // other value, such as 1, opens the older detail screen. All of them use
                    // request 1101, so a 1102 result reloads the list.
                    if (premises.getStructure() == 3 || premises.getStructure() == 2) {
                        startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManagePremiseNewDetialActivity.class)
                                .putExtra("item", premises), 1101);
                    } else if (premises.getStructure() == 4) {//楼外设施
                        startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, AddOutsideConstructionActivity.class)
                                .putExtra("areaId", areaId)
                                .putExtra("item", premises), 1101);
                    } else {
                        startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManagePremiseDetialActivity.class)
                                .putExtra("item", premises), 1101);
                    }
                }

            }
        });

        // Only pull-to-refresh is enabled; getAllPremises sends no paging parameters and loads the
        // whole list at once, so onLoadMore stays empty.
        listView.setPullLoadEnable(false);// 上拉加载更多
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the current type filter by reusing the label's tag, the same rule
                // the watcher and onActivityResult follow.
                if (!TextUtils.isEmpty(manageHourseType.getText().toString())) {
                    String code = (String) manageHourseType.getTag();
                    getAllPremises(code);
                } else {
                    getAllPremises("");
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Each row gets exactly one red delete item 90 dp wide, so menu index 0 is the delete
        // action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // premises and position are captured as finals so the confirm callback deletes the
                // row that was swiped, even though the dialog is dismissed first.
                final Premises premises = data.get(position);
                switch (index) {
                    case 0://删除
                        // Deletion runs only from the OK button of this confirmation dialog.
                        CustomDialog(context, "提示", "确认删除该建筑设施？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteById(premises.getId(), position);
                            }
                        });
                        break;
                }


            }
        });
    }

    /**
     * Sends a DELETE with the premises id and the user's credentials. On code 200 it removes the
     * row at position locally instead of reloading, so position must still point to the same item
     * in data when the response arrives. Any other code shows code and message. A parse error or
     * network failure leaves the list unchanged, and an empty id is refused with a toast before
     * any request.
     */
    private void deleteById(String premisesId, final int position) {
        if (!TextUtils.isEmpty(premisesId) && !TextUtils.isEmpty(premisesId)) {
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/areaPremises/deletePremises";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", premisesId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        // This local data shadows the list field, which is why the removal below
                        // names the outer instance explicitly.
                        String data = responseInfo.result.toString();
                        Logs.log("dogetMySendNotes**************************" + data);
                        JSONObject object = new JSONObject(data);
                        // A reply without a code changes nothing and shows nothing, but the
                        // progress indicator is still stopped below.
                        if (object != null && object.has("code")) {
                            if (object.optInt("code") == 200) {
                                ManageSchoolRepairHourseActivity.this.data.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
                    showCustomToast("数据异常，请稍后重试.");
                    stopProcess();
                }
            });

        } else {
            showCustomToast("id不能为空");
        }
    }

    /**
     * Close finishes the screen, and the settings button toggles the popup below itself. The type
     * label opens the selector with names and codes only after types were loaded. Other ids return
     * without doing anything.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.house_manage_set:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else if (popupWindow != null) {
                    popupWindow.showAsDropDown(center_set);
                }
                break;
            case R.id.manage_hourse_type_layout:
                if (premiseTypeList.size() > 0) {
                    showSelectDialog(names, codes, manageHourseType);
                } else {
                    showCustomToast("不存在可选的类型");
                }
                break;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 with result 1102 reloads; any other result keeps the current list. The
        // reload keeps the current type filter.
        if (requestCode == 1101 && resultCode == 1102) {// 返回后刷新列表
            if (!TextUtils.isEmpty(manageHourseType.getText().toString())) {
                String code = (String) manageHourseType.getTag();
                getAllPremises(code);
            } else {
                getAllPremises("");
            }
        }
    }

    //停止XListView的更多和刷新
    private void stopListViewLoadMore() {
        // Called after every list fetch, whatever triggered it, so whichever indicator was showing
        // ends.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    //获取所属类型
    private void getPremiseType() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/setting/premises/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String data = responseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + data);
                    JSONObject object = new JSONObject(data);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray array = object.getJSONArray("body");
                            List<PremiseTypeBean> premiseTypes = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PremiseTypeBean.class);
                            if (premiseTypes != null && premiseTypes.size() > 0) {
                                premiseTypeList.clear();
                                premiseTypeList.addAll(premiseTypes);
                                names = new String[premiseTypes.size()];
                                codes = new String[premiseTypes.size()];
                                for (int i = 0; i < premiseTypes.size(); i++) {
                                    names[i] = premiseTypes.get(i).getValue();
                                    codes[i] = "" + premiseTypes.get(i).getKey();
                                }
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

    //根据条件获取区域内的楼宇
    private void getAllPremises(String typeCode) {
        if (TextUtils.isEmpty(areaId)) {
            showCustomToast("区域id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/areaPremises/getPremisesNew";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("areaId", areaId);
            if (isOutSideConstruction == 1) {//楼外设施
                params.addQueryStringParameter("structure", "1");
            } else {
                params.addQueryStringParameter("structure", "0");
                if (!TextUtils.isEmpty(typeCode)) {
                    params.addQueryStringParameter("type", typeCode);
                }
            }

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String data = responseInfo.result.toString();
                        Logs.log("根据条件获取承修组**************************" + data);
                        JSONObject object = new JSONObject(data);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            if (object.has("body")) {
                                JSONObject bodyObj = object.getJSONObject("body");

                                // roomAllCount uses getInt, so a non-numeric value throws into the
                                // catch block and the list is left as it was. builtArea uses
                                // optLong, which truncates a fractional area (1234.6 shows as
                                // 1234) and yields 0 for a non-number.
                                if (bodyObj.has("roomAllCount")) {
                                    int roomAllCount = bodyObj.getInt("roomAllCount");
                                    all_room_count.setText(roomAllCount + "" + " 间");
                                }
                                if (bodyObj.has("builtArea")) {
                                    long builtArea = bodyObj.optLong("builtArea");
                                    all_premises_area.setText(builtArea + "" + " ㎡");
                                }

                                // The list is replaced only when premisesList is present, and data
                                // is cleared first. An empty array leaves an empty list and shows
                                // a toast; a null parse result leaves it empty without one.
                                if (bodyObj.has("premisesList")) {
                                    List<Premises> premises = JSONBuilder.getBuilder().jsonToObjects(bodyObj.getString("premisesList"), Premises.class);
                                    ManageSchoolRepairHourseActivity.this.data.clear();
                                    if (premises != null) {
                                        if (premises.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            ManageSchoolRepairHourseActivity.this.data.addAll(premises);
                                        }

                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                        // The progress and refresh indicators are stopped on every path, including
                        // parse errors and network failure.
                        stopProcess();
                        stopListViewLoadMore();
                    } catch (JSONException e) {
                        stopProcess();
                        stopListViewLoadMore();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    stopListViewLoadMore();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * 显示选择的默认类别
     */
    private void showSelectPremisesType() {
        View mSelectView = getLayoutInflater().inflate(R.layout.premises_type_select_dialog, null);
        LinearLayout pointpremiseslayout = (LinearLayout) mSelectView.findViewById(R.id.point_premises_layout);
        LinearLayout unitpremiseslayout = (LinearLayout) mSelectView.findViewById(R.id.unit_premises_layout);
        LinearLayout studentpremiseslayout = (LinearLayout) mSelectView.findViewById(R.id.student_premises_layout);
        LinearLayout outsidelayout = (LinearLayout) mSelectView.findViewById(R.id.outside_construction_layout);
        final Dialog alertDialog = new Dialog(this, R.style.dialog_style);
        alertDialog.setContentView(mSelectView);
        alertDialog.setCancelable(true);
        alertDialog.show();
        pointpremiseslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManageSchoolHourseAddActivity.class)
                        .putExtra("type", 3).putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();
            }
        });

        unitpremiseslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManageSchoolHourseAddActivity.class)
                        .putExtra("type", 2).putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();
            }
        });

        studentpremiseslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, ManageSchoolHourseAddActivity.class)
                        .putExtra("type", 1).putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();
            }
        });

        outsidelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ManageSchoolRepairHourseActivity.this, AddOutsideConstructionActivity.class)
                        .putExtra("areaId", areaId), 1101);
                alertDialog.dismiss();
            }
        });
    }

}
