/*
 * Shows an administrator the areas of the college whose id is AppConstants.indexCollegeId, in a
 * pull-to-refresh list where each row can be opened, swiped to delete, or sent to a repair-house
 * screen. Setup waits for the first onResume, which builds the title bar, list, popup menu and
 * swipe menu, then loads the areas with getAllTeam. The data list is the shared state: getAllTeam
 * replaces its contents, deleteById removes one row, and both then tell the adapter to redraw.
 * Child screens opened with request code 1101 trigger a reload only when they finish with result
 * code 1102.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.ManageAreaAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Area;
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

public class ManageSchoolAreaActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared on the first onResume, so the one-time setup and first load run
     * once per activity instance rather than on every return to the screen.
     */
    private boolean isOnCreate;
    private XSwipeMenuListView listView;
    /**
     * Backing list for the area rows; it is created once in initViews and afterwards only cleared,
     * refilled or shortened, never reassigned.
     */
    private ArrayList<Area> data;
    private ManageAreaAdapter adapter;
    private PopupWindow popupWindow;
    private ImageButton house_manage_set;
    private TextView right_text;
    /**
     * These labels are both the popup's row texts and the keys its click handler compares against,
     * so a label changed here must also be changed in initPopWindow.
     */
    private String[] typeList = {"楼宇类型设置", "空间类别设置"};

    /**
     * Feeds the settings popup from typeList; position doubles as the item id.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list offers one and inflates pop_list_item only
            // when it does not.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManageSchoolAreaActivity.this).
                        inflate(R.layout.pop_list_item, parent, false);
            }
            String text = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(text);
            return convertView;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here, but view lookup and data loading are deferred to onResume.
        isOnCreate = true;
        setContentView(R.layout.manage_sr_area_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the first resume after onCreate runs setup; returning from a child screen skips it,
        // so the list is reloaded only through onActivityResult or pull-to-refresh.
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            initPopWindow();
            getAllTeam();
            // Loading premise types is started alongside the area list, using the same context.
            CollegeApartmentNewActivity.getPremiseType(context);
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("区域建筑");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(16f);
        leftButton.setOnClickListener(this);
        right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setVisibility(View.GONE);
        right_text.setText("提交");
        right_text.setTextColor(getResources().getColor(R.color.white));
        right_text.setTextSize(16f);
        right_text.setOnClickListener(this);
        // The second, smaller title line shows the name looked up for the current college id.
        String college = SelectCollegeActivity.
                getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView tv_title2 = (TextView) findViewById(R.id.titleTxt_bottom);
        tv_title2.setTextSize(8f);
        tv_title2.setTextColor(Color.WHITE);
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(college);
        house_manage_set = (ImageButton) findViewById(R.id.house_manage_set);
        house_manage_set.setOnClickListener(this);

        btnAddArea = (LinearLayout) findViewById(R.id.add_area_btn);
        btnAddArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1101 so that a result code of 1102 from the add screen reloads
                // the list in onActivityResult.
                startActivityForResult(new Intent(ManageSchoolAreaActivity.this, ManageAreaAddActivity.class), 1101);
            }
        });
    }

    /**
     * Assigned in initTitle, which runs before initViews.
     */
    private LinearLayout btnAddArea;

    /**
     * Builds the list, its adapter callbacks, refresh listener and swipe menu; it must run before
     * getAllTeam, since that callback writes to data, adapter and listView.
     */
    private void initViews() {
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new ManageAreaAdapter(this, data, new OnAdapterClickListener() {
            @Override
            public void onClick(Object item, int position, int type) {
                // The adapter reports row actions with a type code; types 3 and 4 both open the
                // repair-house screen with the area's id and name, and any other type is ignored.
                if (type == 3) {
                    startActivity(new Intent(ManageSchoolAreaActivity.this, ManageSchoolRepairHourseActivity.class)
                            .putExtra("areaId", ((Area) item).getId())
                            .putExtra("areaName", ((Area) item).getName()));
                } else if (type == 4) {
                    // Same target as type 3, with the extra outsideConstruction set to 1.
                    startActivity(new Intent(ManageSchoolAreaActivity.this, ManageSchoolRepairHourseActivity.class)
                            .putExtra("outsideConstruction", 1)
                            .putExtra("areaId", ((Area) item).getId())
                            .putExtra("areaName", ((Area) item).getName()));
                }
            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is resolved through the list view itself rather than data.get, and a
                // null result opens nothing.
                Area item = (Area) parent.getItemAtPosition(position);
                if (item != null) {
                    startActivityForResult(new Intent(ManageSchoolAreaActivity.this, ManageAreaDetialActivity.class)
                            .putExtra("item", item), 1101);
                }
            }
        });
        // Load-more is disabled, so in practice only pull-to-refresh calls getAllTeam here; both
        // paths reload the whole list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getAllTeam();
            }

            @Override
            public void onLoadMore() {
                getAllTeam();
            }
        });

        // Each row gets one swipe button, a red delete item 90 dp wide, so the menu click handler
        // sees index 0 only.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // set item background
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
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete button; index 1 matches no created item and does nothing.
                switch (index) {
                    case 0:
                        // Reads the row straight from data at the swiped position, and that same
                        // position is later used to remove the row once the server confirms.
                        Area item = data.get(position);
                        showManagerDialog(item, position);
                        break;
                    case 1:
                        break;
                }
            }
        });
    }

    /**
     * Reuses the sign_dialog layout as a delete confirmation, hiding its text input and setting
     * its title and warning text.
     */
    private void showManagerDialog(final Area item, final int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.sign_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(layout);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is sized to 60% of the display width; on a 1080-pixel-wide screen this gives
        // (int)(1080 * 0.6) = 648 pixels.
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        dialog.show();

        TextView request_title = (TextView) layout.findViewById(R.id.request_title);
        EditText request_content = (EditText) layout.findViewById(R.id.request_content);
        Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
        TextView request_title2 = (TextView) layout.findViewById(R.id.request_title2);
        request_title2.setText("删除操作将会删除当前选项以及相关配置文件,请谨慎删除,确认删除吗?");
        request_title2.setPadding(10, 2, 10, 2);
        request_title.setText("删除提醒");
        request_content.setHint("");
        request_content.setVisibility(View.GONE);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so the progress indicator from
                // deleteById is not hidden behind it.
                dialog.dismiss();
                deleteById(item.getId(), position);
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a DELETE for one area and, on a 200 code, removes the row at position from data; an
     * empty id stops with a toast before any request.
     */
    private void deleteById(String id, final int position) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        // Every path through the callbacks below ends with stopProcess.
        showProcess();
        //删除区域
        String url = "http://social.example:8080/api/app/areaPremises/deleteArea";
        RequestParams params = HttpTools.getRequestParams();
        // Unlike the list request, this one also sends tokenId.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + json);
                    JSONObject object = new JSONObject(json);
                    if (object != null) {
                        if (object.has("code")) {
                            // Only code 200 removes the row; the position refers to the list as it
                            // was when the swipe happened.
                            if (object.optInt("code") == 200) {
                                data.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any other code is shown as the code followed by the message, for
                                // example "403 denied"; a response with no code field changes
                                // nothing and shows no toast.
                                showCustomToast("" + object.optInt("code") + " " + object.optString("message"));
                            }
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A body that is not valid JSON only hides the progress indicator and shows
                    // nothing to the user.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failure leaves the list unchanged.
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Builds the settings popup once; its rows open the building-type or space-type management
     * screens.
     */
    private void initPopWindow() {
        View layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView listView = (ListView) layout.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String string = typeList[position];
                // Dispatch compares the row's label against fixed strings, so it depends on
                // typeList keeping these exact texts.
                if (string.equals("楼宇类型设置")) {
                    startActivity(new Intent(ManageSchoolAreaActivity.this, ManagePremiseTypeActivity.class));
                } else if (string.equals("空间类别设置")) {
                    startActivity(new Intent(ManageSchoolAreaActivity.this, ManageSpaceTypeActivity.class));
                }
                // The popup is dismissed after any row tap, whether or not a screen was started.
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touchable setting can dismiss the popup
        // when the user taps elsewhere.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true); // 设置可允许在外点击消失
        popupWindow.setFocusable(true);
    }

    /**
     * The back button finishes the screen; the settings button toggles the popup, showing it below
     * the button or dismissing it if already open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.house_manage_set:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (popupWindow != null) {
                        popupWindow.showAsDropDown(house_manage_set);
                    }
                }
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from screens started with 1101 that return 1102 cause a reload; other
        // results are ignored.
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }
    }

    /**
     * Closes both the load-more and the refresh indicators, whichever one started the load.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Fetches all areas for the current college and replaces the list contents; it is called on
     * first resume, on pull-to-refresh and after a 1102 result.
     */
    private void getAllTeam() {
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/areaPremises/getArea";
        RequestParams params = HttpTools.getRequestParams();
        // Sends userId and collegeId only, with no tokenId.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据条件获取承修组**************************" + json);
                    JSONObject object = new JSONObject(json);
                    // Rows are updated only on code 200 with a body array; a missing body shows a
                    // no-more-data toast and keeps the current rows.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray array = object.getJSONArray("body");
                            List<Area> newnotelist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Area.class);
                            if (newnotelist != null) {
                                // An empty array clears every row before the toast, so a college
                                // whose last area was removed elsewhere shows an empty list; a
                                // null parse result leaves the rows unchanged.
                                if (newnotelist.size() <= 0) {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("没有更多数据了");
                                } else {
                                    // A non-empty result replaces the rows in place: for three
                                    // areas returned, data is cleared and then holds exactly those
                                    // three.
                                    data.clear();
                                    data.addAll(newnotelist);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast("" + object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Both indicators are stopped on every outcome, including bad JSON below, so
                    // the pull-to-refresh header never stays open.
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
                // On network failure the current rows stay, and the indicators close before the
                // error toast.
                stopProcess();
                stopListViewLoadMore();
                showCustomToast("获取数据失败");
            }
        });
    }
}
