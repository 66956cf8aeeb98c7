/*
 * Shows a college's workers grouped by area in an expandable list, loaded from the server each
 * time the screen resumes and optionally filtered by a premises name typed into a search popup.
 * The HTTP callback in getManager refills the shared areaWorkerPersonnelList and notifies the
 * inner adapter, which reads that same list for its counts and row views. Tapping an area header
 * collapses or expands it, and tapping a premises row opens HouseManageGongyuManagerActivity with
 * that row's id. The popup is built once in initViews, and onClick only toggles it.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageGongyuManagerActivity;
import com.brabeno.app.activity.CollegeApartment.managerSetting.bean.AreaWorkerPersonnel;
import com.brabeno.app.activity.CollegeApartment.managerSetting.bean.PremisesWorkerPersonnel;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate must bind the views before calling initViews, because initViews writes to titleBottom
 * and listView.
 */
public class ManagerSettingActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.right_search)
    LinearLayout rightSearch;
    //查找节点的UI
    private EditText et_searchNo;//楼宇名称或编号
    private EditText et_searchName;//人员名称
    private TextView tv_searchStart; //查找按钮
    private PopupWindow popupWindow;//查找弹窗
    @Bind(R.id.list_view)
    ExpandableListView listView;

    /**
     * Shared by the network callback, which writes it, and the adapter, which reads it. It is
     * replaced only when a non-empty result arrives.
     */
    private List<AreaWorkerPersonnel> areaWorkerPersonnelList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_setting_layout);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initSearchPop();
        // The college name is looked up from the current AppConstants.indexCollegeId. If the
        // lookup is empty, the subtitle keeps its layout text.
        String collegeName = SelectCollegeActivity.getCollegeNameById(this, AppConstants.indexCollegeId);
        if(!TextUtils.isEmpty(collegeName)){
            titleBottom.setText(collegeName);
        }
        adapter=new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the unfiltered list on every resume, so a search result is replaced after
        // returning from a child screen.
        getManager("");
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_search:
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        // Focusability is switched with visibility so the popup's text fields can
                        // take input only while it is shown. It is set before showAsDropDown
                        // because a PopupWindow applies its focusable flag when it is shown.
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    } else {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    }
                }
                break;

        }
    }


    /**
     * 设置楼宇搜索弹窗
     */
    private void initSearchPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // Outside touches dismiss the popup only when it has a background drawable on older
        // Android versions, so an empty BitmapDrawable is set for setOutsideTouchable to work.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("请输入楼宇名称或编号");
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);
        tv_searchStart.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                // Only the building name or number field drives the search. Input that is empty
                // after trimming shows a toast and sends no request.
                String name=et_searchNo.getText().toString().trim();
                if(!TextUtils.isEmpty(name)){
                    getManager(name);
                    if (popupWindow != null) {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }else{
                    showCustomToast("请输入楼宇名称或编号");
                }
            }
        });
    }

    /**
     * Sends a GET with the user, college and token from AppConstants, adding premisesName only
     * when name is non-empty; onResume passes "" to fetch every area. The progress indicator shown
     * here is hidden by stopProcess on the success and failure paths.
     */
    private void getManager(String name) {
        showProcess();
        String mySendNoteUrl = "http://social.campus.example:8080/api/app/workerPersonnel/getWorkerPersonnelList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(name)){
            params.addQueryStringParameter("premisesName", name);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // The list changes only for a JSON object whose code is 200. Any other
                            // code hides the progress and leaves the rows as they were.
                            if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    // getJSONArray throws JSONException when body is not an array,
                                    // and the catch below then hides the progress.
                                    String body = jsonObject.getJSONArray("body").toString();
                                    List<AreaWorkerPersonnel> relisList = JSONBuilder.getBuilder().jsonToObjects(body, AreaWorkerPersonnel.class);
                                    // An empty array leaves the previous rows on screen; for
                                    // example, a search matching no building still shows the last
                                    // list.
                                    if (relisList != null && relisList.size() > 0) {
                                        areaWorkerPersonnelList.clear();
                                        areaWorkerPersonnelList.addAll(relisList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request only hides the progress. The list stays as it was and
                        // no message is shown.
                        stopProcess();
                    }
                });
    }
    /*
    展开或收缩指定分组
     */
    private void openPositionListViewChild(boolean isexPand, int groupPosition) {
        // isexPand is the expansion state captured when the header was last bound, so an expanded
        // group collapses and a collapsed one expands.
        if (isexPand) {//展开了，需要收缩
            // The bound check ignores a position past the current group count, since the list may
            // have been refilled since the header was bound.
            if (groupPosition < adapter.getGroupCount()) {
                listView.collapseGroup(groupPosition);
            }

        } else {//收缩了，需要展开
            if (groupPosition < adapter.getGroupCount()) {
                listView.expandGroup(groupPosition);
            }

        }

    }

    /***
     * 全部展开listview
     */
    private void openListViewChild() {
        // Expands groups 0 to getGroupCount()-1 one at a time.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return areaWorkerPersonnelList.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // Returns the size of the group's premises list, or 0 when the group or its list is
            // null or empty; for example, an area with 3 premises gives 3 rows and an area with a
            // null list gives none.
            return areaWorkerPersonnelList.size() > 0 && areaWorkerPersonnelList.get(i) != null
                    && areaWorkerPersonnelList.get(i).getPremisesWorkerPersonnelList() != null &&
                    areaWorkerPersonnelList.get(i).getPremisesWorkerPersonnelList().size() > 0 ? areaWorkerPersonnelList.get(i).getPremisesWorkerPersonnelList().size() : 0;
        }

        @Override
        public AreaWorkerPersonnel getGroup(int i) {
            return areaWorkerPersonnelList.get(i);
        }

        @Override
        public PremisesWorkerPersonnel getChild(int groupPosition, int childPosition) {
            // Returns null when the group or its premises list is missing or empty; otherwise
            // childPosition must be below that list's size.
            return areaWorkerPersonnelList.size() > 0 && areaWorkerPersonnelList.get(groupPosition) != null
                    && areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList() != null &&
                    areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList().size() > 0 ? areaWorkerPersonnelList.get(groupPosition).getPremisesWorkerPersonnelList().get(childPosition) : null;
        }

        @Override
        public long getGroupId(int i) {
            // A group's id is simply its position; child ids below are likewise positions within
            // their group.
            return i;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpand, View convertView, ViewGroup viewGroup) {
            // Rows are recycled: a holder is created only on inflation, and later binds reuse it
            // from the view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.manager_setting_main_item, viewGroup, false);  //解析convertView
                convertView.setTag(new MainHolder(convertView));
            }
            MainHolder holder = (MainHolder) convertView.getTag();
            final AreaWorkerPersonnel item = getGroup(groupPosition);
            if (item != null) {
                if(!TextUtils.isEmpty(item.getAreaName())){
                    holder.textView.setText(item.getAreaName());
                }
                // The listener is recreated on every bind so it captures the current isExpand.
                // Expanding or collapsing rebinds the header, so the captured state stays current.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPositionListViewChild(isExpand, groupPosition);
                    }
                });
            }

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.manager_setting_child_item, viewGroup, false);  //解析convertView
                convertView.setTag(new ChildHolder(convertView));
            }
            ChildHolder holder = (ChildHolder) convertView.getTag();
            final PremisesWorkerPersonnel item = getChild(groupPosition, childPosition);
            if (item != null) {
                // The number shown is 1-based; childPosition 0 displays "1".
                holder.child_no.setText(""+(childPosition+1));
                if(!TextUtils.isEmpty(item.getName())){
                    holder.child_name.setText(item.getName());
                }else{
                    // Empty values are cleared explicitly because a recycled row would otherwise
                    // keep the previous premises' text.
                    holder.child_name.setText("");
                }
                if(!TextUtils.isEmpty(item.getWorkerPersonnelInfo())){
                    holder.child_worker.setText(item.getWorkerPersonnelInfo());
                }else{
                    holder.child_worker.setText("");
                }
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Each row opens the building-manager screen for its own premises, passing
                        // item.getId() as the "premisesId" extra.
                        startActivity(new Intent(ManagerSettingActivity.this, HouseManageGongyuManagerActivity.class).putExtra("premisesId",item.getId()));
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Returning true lets child rows take the click listener set in getChildView.
            return true;
        }
        /**
         * Caches the group row's name view so findViewById runs only when the row is inflated.
         */
        class MainHolder {
            public TextView textView;

            public MainHolder(View convertView) {
                textView = (TextView) convertView.findViewById(R.id.main_name);
            }
        }
        /**
         * Caches the child row's number, name and worker views for reuse across recycled rows.
         */
        class ChildHolder {
            public TextView child_no;
            public TextView child_name;
            public TextView child_worker;

            public ChildHolder(View convertView) {
                child_no = (TextView) convertView.findViewById(R.id.child_no);
                child_name = (TextView) convertView.findViewById(R.id.child_name);
                child_worker = (TextView) convertView.findViewById(R.id.child_worker);
            }
        }
    }
}
