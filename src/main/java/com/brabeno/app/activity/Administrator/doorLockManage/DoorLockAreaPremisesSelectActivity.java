/*
 * Lets the user choose premises, grouped by area, and returns the choice to the calling screen.
 * onCreate binds the views, seeds the selection from the "select" extra and requests the area
 * list, and each area becomes a group row. Tapping a group whose premises are not yet loaded
 * fetches them for that area, stores them under the group and expands it; later taps collapse or
 * expand it. Tapping a premises row toggles its check box and adds it to or removes it from
 * selectList. Submit returns that list under "premises" with result code 1102, or refuses when
 * nothing is chosen.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockAreaPremisesSelectActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.tv_title)
    TextView tvTitle;
    @Bind(com.brabeno.app.R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(com.brabeno.app.R.id.submit_btn)
    TextView submitBtn;
    @Bind(com.brabeno.app.R.id.list_view)
    ExpandableListView mListView;

    /**
     * Chosen premises in the order they were picked, shared by the seeding in onCreate, the
     * child-row check boxes and submit. Membership is tested with Premises.equals, so an entry
     * from the incoming extra ticks a freshly loaded row only if equals matches them.
     */
    public List<Premises> selectList = new ArrayList<>();
    MyAdapter mMyAdapter;


    /**
     * Group data keyed by group position from 0. Each value holds the Area under "main" and, once
     * fetched, its List<Premises> under "child". For two areas A and B the map starts as
     * {0:{main:A}, 1:{main:B}}, and loading B's premises adds "child" to entry 1. The adapter
     * reads only this map, so its size is the group count.
     */
    HashMap<Integer, HashMap<String, Object>> mHashMap = new HashMap<>();

    /**
     * Returns null rather than an empty list, so callers test for no selection with one null
     * check, as submit does.
     */
    public List<Premises> getSelectList() {
        if (selectList.size() > 0) {
            return selectList;
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_door_lock_area_premises_select);
        // views must be bound before the subtitle is written
        initViews();
        // An unchecked cast of whatever list the caller passed. A missing or empty extra leaves
        // selectList empty and the subtitle untouched.
        List<Premises> sellist = (List<Premises>) getIntent().getSerializableExtra("select");
        if (sellist != null && sellist.size() > 0) {
            selectList.addAll(sellist);
            tvSubtitle.setText("已选" + selectList.size() + "楼宇");
        }
        // Loading starts only after initViews has attached the adapter, so the response's
        // notifyDataSetChanged refreshes a list that exists.
        getAreas();
    }

    private void initViews() {
        // Binds this activity's annotated fields and click handlers; mListView is used on the next
        // lines and would be null without this.
        ButterKnife.bind(this);
        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);


    }


    @OnClick({R.id.left_button, com.brabeno.app.R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case com.brabeno.app.R.id.submit_btn:
                // An empty selection gives null here, so only a toast appears and the screen stays
                // open.
                if (getSelectList() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("premises", (Serializable) selectList);
                    // The caller reads the list from the "premises" extra under result code 1102.
                    // The back button finishes without setting any result.
                    setResult(1102, intent);
                    finish();
                } else {
                    showCustomToast("请选择楼宇");
                }
                break;
        }
    }


    /**
     * 获取所有区域
     */
    private void getAreas() {
        showProcess();
        String mySendNoteUrl = "http://app.example:8080/api/app/areaPremises/getArea";
        RequestParams params = HttpTools.getRequestParams();
        // The user id and college id are read from global AppConstants, so TOKENINFO must be set
        // before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();


        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            // The callback is typed Object, so the raw body is taken through
                            // toString and parsed as JSON. Malformed text goes to the catch below.
                            String result = responseInfo.result.toString();

                            JSONObject object = new JSONObject(result);

                            // Only code 200 counts as success. For this request body is expected
                            // to be a JSON array of areas.
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");

                                    List<Area> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Area.class);


                                    if (data != null) {
                                        if (data.size() > 0) {

                                            // The map is rebuilt from scratch, so a reload drops
                                            // premises fetched earlier. Keys follow list order, so
                                            // the third area becomes group 2.
                                            mHashMap.clear();
                                            for (int i = 0; i < data.size(); i++) {
                                                HashMap<String, Object> hashMap = new HashMap<>();
                                                hashMap.put("main", data.get(i));

                                                mHashMap.put(i, hashMap);
                                            }

                                            mMyAdapter.notifyDataSetChanged();


                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            } else {
                                if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // The progress indicator is stopped on every path through the try,
                            // including the toast branches. The catch repeats the call because a
                            // JSON error skips this line.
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


    /**
     * 获取区域下的所有楼宇
     */
    private void getPremises(String areaId, int expandPosition) {
        // An empty area id only shows a toast and sends no request.
        if (TextUtils.isEmpty(areaId)) {
            showCustomToast("区域id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://app.example:8080/api/app/areaPremises/getPremisesNew";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // Same query as getAreas plus the area id; expandPosition records which group receives
            // the result.
            params.addQueryStringParameter("areaId", areaId);
            HttpUtils http = HttpTools.getHttpUtils();


            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();

                                JSONObject object = new JSONObject(result);

                                if (object != null && object.has("code")
                                        && object.optInt("code") == 200) {
                                    if (object.has("body")) {

                                        // Unlike the area response, body here is an object whose
                                        // premisesList field holds the array.
                                        JSONObject body = object.getJSONObject("body");


                                        if (body.has("premisesList")) {
                                            List<Premises> data = JSONBuilder.getBuilder().jsonToObjects(body.getString("premisesList"), Premises.class);


                                            if (data != null) {
                                                if (data.size() > 0) {
                                                    // Attaches the list to the tapped group. Because the
                                                    // group row's click checks this key, later taps
                                                    // toggle expansion instead of fetching again.
                                                    mHashMap.get(expandPosition).put("child", data);
                                                    mMyAdapter.notifyDataSetChanged();


                                                    // Passing false selects the expand branch, so the
                                                    // freshly loaded group opens at once.
                                                    openPositionListViewChild(false, expandPosition);

                                                } else {
                                                    showCustomToast("没有更多数据了");
                                                }
                                            }
                                        }
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }

                                } else {
                                    if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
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
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    });
        }
    }

    /**
     * 对目标位置的子项进行收缩或展开操作
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // isexPand is the group's current state: true collapses the group and false expands it.
        // Positions at or past getGroupCount are ignored, so position 3 with three groups does
        // nothing.
        if (isexPand) {
            if (expandPosition < mMyAdapter.getGroupCount()) {
                mListView.collapseGroup(expandPosition);
            }
        } else {
            if (expandPosition < mMyAdapter.getGroupCount()) {
                mListView.expandGroup(expandPosition);
            }
        }
    }


    /**
     * 展开所有Group项
     */
    private void openListViewChild() {

        for (int i = 0; i < mMyAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }


    /**
     * Builds group and child rows from the same row layout. Group rows get a grey background and
     * handle their own clicks, while child rows show the check box and track selection.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mHashMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose premises have not been fetched has no "child" entry and reports zero
            // children.
            List<Premises> premisesList = (List<Premises>) mHashMap.get(groupPosition).get("child");
            if (premisesList != null && premisesList.size() > 0) {
                return premisesList.size();
            } else {
                return 0;
            }

        }

        @Override
        public Area getGroup(int groupPosition) {
            Area area = (Area) mHashMap.get(groupPosition).get("main");
            if (area == null) {
                area = null;
            }
            return area;
        }

        @Override
        public Premises getChild(int groupPosition, int childPosition) {
            List<Premises> premisesList = (List<Premises>) mHashMap.get(groupPosition).get("child");
            if (premisesList != null && premisesList.size() > 0) {
                return premisesList.get(childPosition);
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves. Child ids repeat across groups, so the first child
            // of every group has id 0.
            return groupPosition;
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row carries its holder in the tag, so the inflate and the ButterKnife
            // lookup happen once per view.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(
                        com.brabeno.app.R.layout.door_lock_area_premises_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                // The grey background is set only when a group row is first inflated, which marks
                // it apart from child rows.
                convertView.setBackgroundColor(0xFFE5E5E5);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Area area = getGroup(groupPosition);
            if (area != null) {
                if (!TextUtils.isEmpty(area.getName())) {
                    holder.mItemName.setText(area.getName());
                } else {
                    holder.mItemName.setText("");
                }

            }
            // isExpanded is the state captured when this view was last bound. It decides whether a
            // loaded group collapses or expands.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<Premises> premisesList = (List<Premises>) mHashMap.get(groupPosition).get("child");
                    if (premisesList != null && premisesList.size() > 0) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    } else {
                        // No premises are loaded yet, so they are fetched for this area; the
                        // response stores them and expands the group.
                        getPremises(area.getId(), groupPosition);
                    }
                }
            });


            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(
                        com.brabeno.app.R.layout.door_lock_area_premises_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // Made visible on every bind because child rows share the layout with group rows.
            holder.mItemCheckBox.setVisibility(View.VISIBLE);

            final Premises premises = getChild(groupPosition, childPosition);
            if (premises != null) {
                // Numbers premises from 1 within their group, so childPosition 2 shows "3".
                holder.mItemNo.setText(String.valueOf(childPosition + 1));
                if (!TextUtils.isEmpty(premises.getName())) {
                    holder.mItemName.setText(premises.getName());
                }
            }

            // The tick is recomputed from selectList on each bind, so a recycled row does not keep
            // the previous premises' state.
            if (selectList.contains(premises)) {
                holder.mItemCheckBox.setChecked(true);
            } else {
                holder.mItemCheckBox.setChecked(false);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click flips the box first. Its new state then decides whether the
                    // premises is added to or removed from selectList.
                    holder.mItemCheckBox.toggle();
                    if (holder.mItemCheckBox.isChecked()) {

                        addSelect(premises);


                    } else {
                        removeSelect(premises);

                    }

                    // The subtitle shows the running count and is rewritten after each toggle.
                    tvSubtitle.setText("已选" + selectList.size() + "楼宇");

                }
            });


            return convertView;

        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        private void removeSelect(Premises item) {

            try {
                // List.remove drops only the first element that equals item.
                selectList.remove(item);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void addSelect(Premises item) {
            // Appends without a duplicate check.
            selectList.add(item);
        }

        /**
         * Holds one row's views; the constructor binds them from the row view through ButterKnife.
         */
        class ViewHolder {
            @Bind(com.brabeno.app.R.id.item_no)
            TextView mItemNo;
            @Bind(com.brabeno.app.R.id.item_name)
            TextView mItemName;
            @Bind(com.brabeno.app.R.id.item_cb)
            CheckBox mItemCheckBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
