/*
 * Shows the areas a user may authorise, each with its premises as children in an expandable list,
 * and sends the chosen ids to the server. onCreate reads sex, the item and parentOrgId from the
 * intent and loads the areas with a GET request; on success areaAuthList is replaced and
 * pointsList is rebuilt with one entry per area. pointsList holds the checkbox states the adapter
 * draws. Ticking a box updates pointsList together with areaSelectAuths or premisesSelectAuths.
 * Tapping a premises row opens RoomsAuthFloorActivity, whose result supplies floorIds and bedIds.
 * The right-hand text posts all four id lists as JSON and closes the screen when the server
 * answers with code 200.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AuthSave;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomsAuthSelectActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    @Bind(R.id.right_text)
    TextView rightText;

    private MyAdapter adapter;
    /**
     * Selection state stored at the same index as the matching area in areaAuthList. mainState is
     * 1 when the area's box is ticked or any of its premises is ticked. leftState holds a 0 or 1
     * for each premises and is only set when the area has premises.
     */
    private List<FloorPoints> pointsList = new ArrayList<FloorPoints>();
    private List<AreaAuth> areaAuthList = new ArrayList<AreaAuth>();
    private RoomsAuth roomsAuth ;
    private String parentOrgId;

    /**
     * areaSelectAuths gains an area only when its own box is ticked. premisesSelectAuths gains a
     * premises when its own box is ticked and loses all of an area's premises when that area is
     * unticked.
     */
    private List<AreaAuth> areaSelectAuths = new ArrayList<AreaAuth>();
    private List<PremisesAuth> premisesSelectAuths = new ArrayList<PremisesAuth>();
    /**
     * floorIds and bedIds are set only from the floor screen's result and stay null until then, so
     * the save step and the summary text check them for null.
     */
    private ArrayList<String> floorIds;
    private ArrayList<String> bedIds;
    /**
     * -1 means the intent carried no sex extra; in that case onCreate does not load any data.
     */
    private int sex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind searches the content view
        // and throws when a required id is missing.
        setContentView(R.layout.rooms_auth_select_layout);
        ButterKnife.bind(this);

        // Both init methods use the bound views, so they have to run after bind. initViews must
        // also run before any load, because the load callback calls adapter.notifyDataSetChanged.
        initTitle();
        initViews();

        sex = getIntent().getIntExtra("sex",-1);
        roomsAuth = (RoomsAuth) getIntent().getSerializableExtra("item");
        parentOrgId = getIntent().getStringExtra("parentOrgId");
        // Data is loaded only when the item has an id and a sex was passed. The item's id is sent
        // as premisesId here, and onClick later sends the same id as orgId.
        if (roomsAuth != null && !TextUtils.isEmpty(roomsAuth.getId()) && sex != -1) {
            getHouseManageData(sex,roomsAuth.getId(),parentOrgId);
        }

    }

    private void initTitle() {

        // The activity itself is the listener, and onClick tells the close button and the
        // right-hand text apart by identity.
        rightText.setOnClickListener(this);
    }

    /**
     * Throws away every earlier selection and rebuilds pointsList with one unticked entry per
     * area. For example, an area with 3 premises gets mainState 0 and leftState [0,0,0]. When
     * areaAuthList is empty, the method leaves pointsList unchanged.
     */
    private void initSelectPoints() {
        if (areaAuthList.size() > 0) {
            pointsList.clear();
            for (AreaAuth auth : areaAuthList) {
                FloorPoints points = new FloorPoints();
                points.setMainState(0);//默认全部不选中
                List<PremisesAuth> childBeans = auth.getAuthorityPremisesList();//获取楼栋集合
                List<Integer> a_list = new ArrayList<Integer>();
                if (childBeans != null && childBeans.size() > 0) {
                    a_list.clear();
                    for (PremisesAuth bean : childBeans) {
                        // Adding one 0 per premises keeps leftState aligned by index with
                        // getAuthorityPremisesList, which getChildPoints and setChildPoints both
                        // index by childPosition.
                        a_list.add(0);
                    }
                    points.setLeftState(a_list);
                }

                pointsList.add(points);
            }


        }

    }

    /**
     * Sends a GET request with the user, college, token, sex, premises and parent org as query
     * parameters. A reply with code 200 and a non-empty body array replaces the areas, refreshes
     * the list, expands every group and resets the selection state. A reply with any other code
     * leaves the list as it was and shows no toast.
     */
    private void getHouseManageData(int sex,String premisesId , String parentOrgId) {
        showProcess();
        String mySendNoteUrl = "http://api.server.example:8080/api/app/housingAuthority/getAuthorityAreaPremises";
        RequestParams params2 = HttpTools.getRequestParams();
        params2.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params2.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params2.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // sex is sent as its decimal text, for example 1 becomes "1".
        params2.addQueryStringParameter("sex",sex+"");
        params2.addQueryStringParameter("premisesId",premisesId);//楼栋
        params2.addQueryStringParameter("parentOrgId",parentOrgId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params2, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject jo = new JSONObject(result);
                    if (jo.has("code") && jo.optInt("code") == 200) {
                        if (jo.has("body")) {
                            areaAuthList.clear();
                            JSONArray body = jo.getJSONArray("body");
                            // Each element of the body array is mapped to one AreaAuth.
                            List<AreaAuth> datas = JSONBuilder.getBuilder().jsonToObjects(body.toString(), AreaAuth.class);
                            if (datas != null && datas.size() > 0) {
                                areaAuthList.clear();
                                areaAuthList.addAll(datas);

                                // The refresh runs before pointsList is rebuilt. The state getters
                                // return 0 while pointsList is still empty, so the first draw
                                // shows every box unticked.
                                adapter.notifyDataSetChanged();
                                openListViewChild();//展开楼栋


                                initSelectPoints();

                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }

                    }


                } catch (JSONException e) {
                    // A malformed reply is only logged, and the list keeps its current contents.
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

    private void initViews() {
        // The adapter is created once here and reads areaAuthList and pointsList directly, so
        // changes to those lists appear after notifyDataSetChanged.
        closeButton.setOnClickListener(this);

        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        // The close button just finishes the activity. The right-hand text saves only when the
        // passed item has an id, and that id is sent as orgId.
        if (v == closeButton) {
            finish();
        }else if (v == rightText){
            if (roomsAuth != null && !TextUtils.isEmpty(roomsAuth.getId())) {
                upDateAuthBed(roomsAuth.getId());
            }
        }
    }

    /**
     * Collects the non-empty ids of the ticked areas and premises and packs them with floorIds and
     * bedIds into one AuthSave. floorIds and bedIds may still be null at this point. The request
     * is sent if at least one of the four lists has an entry; otherwise a toast asks for a
     * selection. For example, with no area ticked, one premises ticked and no floor result,
     * premisesIds is [id] and the post goes out with null floor and bed lists.
     */
    private void upDateAuthBed(String orgId) {

       ArrayList<String> areaIds = new ArrayList<String>();
        if (areaSelectAuths.size() > 0) {
            for (AreaAuth areaAuth : areaSelectAuths) {
                if (areaAuth != null && !TextUtils.isEmpty(areaAuth.getId())) {
                    areaIds.add(areaAuth.getId());
                }
            }

        }
        ArrayList<String> premisesIds = new ArrayList<String>();
        if (premisesSelectAuths.size() > 0) {
            for (PremisesAuth areaAuth : premisesSelectAuths) {
                if (areaAuth != null && !TextUtils.isEmpty(areaAuth.getId())) {
                    premisesIds.add(areaAuth.getId());
                }
            }

        }

        AuthSave authSave = new AuthSave();
        authSave.setAreaIds(areaIds);
        authSave.setPremisesIds(premisesIds);
        authSave.setFloorIds(floorIds);
        authSave.setBedIds(bedIds);


        // Every branch makes the same call; the chain only checks, in order, whether any one of
        // the four lists is non-empty.
        if (areaIds.size() > 0) {
               doAuthBed(orgId,authSave);
        }else  if (premisesIds.size() > 0) {
            doAuthBed(orgId,authSave);
        }else  if (floorIds != null && floorIds.size() > 0) {
            doAuthBed(orgId,authSave);
        }else  if (bedIds != null && bedIds.size() > 0) {
            doAuthBed(orgId,authSave);
        }else {
            showCustomToast("请选择授权房间");
        }
    }

    /**
     * Posts the selection as a JSON body, with user, token, college, org and sex sent as query
     * parameters. Here the user id comes from TOKENINFO, while the load request takes it from
     * USERINFO.
     */
    private void doAuthBed(String orgId ,AuthSave authSave) {
        showProcess();
        String mySendNoteUrl = "http://api.server.example:8080/api/app/housingAuthority/saveBedAuthority";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("orgId", orgId);
        params.addQueryStringParameter("sex", sex+"");

        // The content type has to be JSON because the body is the serialised AuthSave rather than
        // form fields.
        params.setHeader("Content-Type", "application/json");
        try {
            // Every Java platform is required to support UTF-8, so the catch below is not expected
            // to run.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authSave), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jo = new JSONObject(result);
                    // Code 200 closes the screen after the toast. A reply that has both a code and
                    // a message shows them as "code : message", and any other reply shows a
                    // generic failure toast.
                    if (jo != null && jo.has("code") && jo.optInt("code") == 200) {
                        showCustomToast("操作成功");
                       finish();

                    } else if (jo != null && jo.has("code") && jo.has("message")) {
                        showCustomToast(jo.optInt("code") + " : " + jo.optString("message"));
                    } else {
                        showCustomToast("操作失败，稍后请重试");
                    }
                    // The progress indicator is stopped after the toast in every branch, including
                    // the one that calls finish.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });


    }

    //管理子级选择状态
    private void setChildPoints(int Gpoints, int points, boolean b) {
        FloorPoints points1 = pointsList.get(Gpoints);
        if (b) {
            if (points1 != null) {
                List<Integer> list = points1.getLeftState();
                if (list != null && list.size() > 0) {
                    if (list.size() > points) {
                        list.set(points, 1);
                        points1.setLeftState(list);
                        points1.setMainState(1);
                    }
                }
                // The premises is looked up at the same two indexes in areaAuthList, which relies
                // on pointsList and areaAuthList staying aligned.
                premisesSelectAuths.add(areaAuthList.get(Gpoints).getAuthorityPremisesList().get(points));

            }

        } else {
            if (points1 != null) {
                List<Integer> list = points1.getLeftState();

                if (list != null && list.size() > 0) {
                    if (list.size() > points) {
                        list.set(points, 0);
                        points1.setLeftState(list);
                        points1.setMainState(0);
                        for (Integer state : list) {
                            if (state == 1) {
                                points1.setMainState(1);
                            }
                        }
                        // remove(Object) drops the first equal element, so this depends on how
                        // PremisesAuth defines equality.
                        premisesSelectAuths.remove((areaAuthList.get(Gpoints).getAuthorityPremisesList().get(points)));
                    }
                }

            }
        }

        pointsList.set(Gpoints, points1);
        adapter.notifyDataSetChanged();

        // The floor and room counts appear only when both lists have come back from the floor
        // screen; otherwise only the area and premises counts are shown.
        if (floorIds != null && bedIds != null) {
            titleTxtBottom.setText("选择了" + (areaSelectAuths.size()) + "区域  选择了" + (premisesSelectAuths.size()) + "楼宇 选择了" + floorIds.size() + "楼层 选择了"+bedIds.size()+"间房");
        }else {
            titleTxtBottom.setText("共选择了" + (areaSelectAuths.size()) + "区域 选择了" + (premisesSelectAuths.size()) + "楼宇");
        }
    }

    //管理父级布局选择状态
    private void setMainPoints(AreaAuth areaAuth, int Gpoints, boolean choice) {
        FloorPoints points = pointsList.get(Gpoints);
        if (choice) {
            if (points != null) {
                points.setMainState(1);
                List<Integer> list = points.getLeftState();
                // Collections.replaceAll compares the boxed Integers with equals, so every entry
                // equal to 0 is changed in place.
                Collections.replaceAll(list, 0, 1);
                points.setLeftState(list);
                areaSelectAuths.add(areaAuth);
            }

        } else {
            if (points != null) {
                points.setMainState(0);
                List<Integer> list = points.getLeftState();
                Collections.replaceAll(list, 1, 0);
                points.setLeftState(list);
                areaSelectAuths.remove(areaAuth);
                if (areaAuth != null && areaAuth.getAuthorityPremisesList() != null) {
                    premisesSelectAuths.removeAll(areaAuth.getAuthorityPremisesList());
                }
            }
        }

        pointsList.set(Gpoints, points);
        adapter.notifyDataSetChanged();
    }

    /**
     * 展开布局
     *
     * @param ex    是否展开
     * @param index 当前位置
     */
    private void openPositionListViewChild(boolean ex, int index) {
        // ex is the group's expanded state at bind time, so an expanded group collapses and a
        // collapsed one expands. An index at or beyond the group count is ignored.
        if (ex) {//合并
            if (index < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(index);
            }

        } else {//展开
            if (index < adapter.getGroupCount()) {
                houseManageListview.expandGroup(index);
            }

        }
    }

    /**
     * 展开所有
     */
    private void openListViewChild() {
        // Called after every successful load so that all premises rows are visible without
        // tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request code 1001 (used in getChildView) and result code 1002 is
        // handled. Each result replaces the earlier floorIds and bedIds rather than adding to
        // them.
        if (requestCode == 1001 && resultCode == 1002) {
            this.floorIds = data.getStringArrayListExtra("floorIds");
            this.bedIds = data.getStringArrayListExtra("bedIds");
            // The summary takes one of three forms depending on which lists came back; when both
            // are null, the text is left unchanged.
            if (floorIds != null && bedIds != null) {
                titleTxtBottom.setText("选择了" + (areaSelectAuths.size()) + "区域  选择了" + (premisesSelectAuths.size()) + "楼宇 选择了" + floorIds.size() + "楼层 选择了"+bedIds.size()+"间房");
            }else if (floorIds != null) {
                titleTxtBottom.setText("选择了" + (areaSelectAuths.size()) + "区域  选择了" + (premisesSelectAuths.size()) + "楼宇 选择了"+floorIds.size()+"楼层");
            }else if(bedIds != null){
                titleTxtBottom.setText("选择了" + (areaSelectAuths.size()) + "区域  选择了" + (premisesSelectAuths.size()) + "楼宇 选择了"+bedIds.size()+"间房");
            }

        }
    }

    //适配器  管理层
    class MyAdapter extends BaseExpandableListAdapter {


        /**
         * 子项布局点击状态eg: groupPosition 父级，childPosition 子级
         *
         * @param groupPosition
         * @param childPosition
         * @return
         */
        public int getChildPoints(int groupPosition, int childPosition) {
            int i = 0;
            if (pointsList.size() > 0 && pointsList.get(groupPosition) != null) {
                FloorPoints parentPoints = pointsList.get(groupPosition);
                List<Integer> leftList = parentPoints.getLeftState();
                if (leftList != null && leftList.size() > 0) {
                    i = leftList.get(childPosition);
                }
            }
            return i;
        }

        /**
         * 获取父级是否选中
         *
         * @param groupPosition
         * @return
         */
        public int getGroupPoints(int groupPosition) {
            int points = 0;
            if (pointsList.size() > 0 && pointsList.get(groupPosition) != null) {
                FloorPoints parentPoints = pointsList.get(groupPosition);
                points = parentPoints.getMainState();

            }
            return points;
        }


        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public AreaAuth getGroup(int groupPosition) {
            // Returns null while no areas are loaded; getGroupView checks for a null item before
            // using it.
            if (areaAuthList.size() > 0) {
                return areaAuthList.get(groupPosition);
            }
            return null;
        }


        @Override
        public int getGroupCount() {
            return areaAuthList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are just their positions, and getChildId does the same for children.
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final AreaAuth item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) RoomsAuthSelectActivity.this.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.rooms_auth_select_item, parent, false);
                // The holder is kept in the row's tag, so a recycled row skips both inflating and
                // binding.
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomAllCount() + "");
                holder.houseManageItemChuangnumber.setText(item.getBedAllCount() + "");
                holder.houseManageItemRuzhunumber.setText(item.getAlreadyAuthBedCount() + "");
                holder.houseManageItemRuzhurate.setText(item.getNotAuthBedCount() + "");

                //如果可以授权人数为0，那么不可选
                if (item.getNotAuthBedCount() == 0) {
                    holder.itemCheckBox.setVisibility(View.GONE);
                } else {
                    holder.itemCheckBox.setVisibility(View.VISIBLE);
                }
            }


            // A new listener is set on every bind, so it always carries this row's current
            // position and expanded state.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });

            //选框的状态设置
            if (getGroupPoints(groupPosition) == 0) {
                //未父级选中
                holder.itemCheckBox.setChecked(false);
            } else if (getGroupPoints(groupPosition) == 1) {
                holder.itemCheckBox.setChecked(true);
            } else {
                holder.itemCheckBox.setChecked(false);
            }

            // An OnClickListener is used because setChecked does not trigger click listeners, so
            // redrawing the box above never changes the selection. The click toggles the box
            // itself, and setChecked then forces it to match the state being stored.
            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getGroupPoints(groupPosition) == 0) {
                        //未父级选中
                        holder.itemCheckBox.setChecked(true);
                        setMainPoints(item, groupPosition, true);
                    } else if (getGroupPoints(groupPosition) == 1) {
                        holder.itemCheckBox.setChecked(false);
                        setMainPoints(item, groupPosition, false);
                    }
                }
            });


            return convertView;

        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // Returns 0 when the area's premises list is null or empty.
            List<PremisesAuth> list = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            int count = 0;
            if (list != null && list.size() > 0) {
                count = list.size();
            }
            return count;
        }

        @Override
        public PremisesAuth getChild(int groupPosition, int childPosition) {
            List<PremisesAuth> list = areaAuthList.get(groupPosition).getAuthorityPremisesList();
            PremisesAuth item = null;
            if (list != null && list.size() > 0) {
                item = list.get(childPosition);
            }
            return item;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            final PremisesAuth item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) RoomsAuthSelectActivity.this.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.rooms_auth_select_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // The row number is 1-based, so childPosition 0 is shown as "1".
            holder.houseManageItemChildId.setText((childPosition + 1) + "");

            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(item.getRoomAllCount() + "");
                holder.houseManageItemChildChuangnumber.setText(item.getBedAllCount() + "");
                holder.houseManageItemChildRuzhunumber.setText(item.getAlreadyAuthBedCount() + "");
                holder.houseManageItemChildRuzhurate.setText(item.getNotAuthBedCount() + "");

                //如果可以授权人数为0，那么不可选
                if (item.getNotAuthBedCount() == 0) {
                    holder.itemCheckBox.setVisibility(View.GONE);
                } else {
                    holder.itemCheckBox.setVisibility(View.VISIBLE);
                }
                //选框的状态设置
                if (getChildPoints(groupPosition, childPosition) == 0) {
                    holder.itemCheckBox.setChecked(false);
                } else if (getChildPoints(groupPosition, childPosition) == 1) {
                    holder.itemCheckBox.setChecked(true);
                } else {
                    holder.itemCheckBox.setChecked(false);
                }

            }

            // Opens the floor screen for this premises with request code 1001, passing
            // parentOrgId, its id, the premises itself and sex. The chosen floors and beds come
            // back through onActivityResult.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(RoomsAuthSelectActivity.this,RoomsAuthFloorActivity.class)
                    .putExtra("parentOrgId",parentOrgId).putExtra("premisesId",item.getId()).putExtra("item",item).putExtra("sex",sex), 1001);

                }
            });

            // Toggles only this premises through setChildPoints, which also keeps the parent
            // area's mainState in step.
            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getChildPoints(groupPosition, childPosition) == 0) {//未选中
                        holder.itemCheckBox.setChecked(true);
                        setChildPoints(groupPosition, childPosition, true);
                    } else if (getChildPoints(groupPosition, childPosition) == 1) {//选中
                        holder.itemCheckBox.setChecked(false);
                        setChildPoints(groupPosition, childPosition, false);
                    }
                }
            });

            return convertView;

        }

        /**
         * Returning true lets the list treat child rows as enabled.
         */
        @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the views of one group row, bound by ButterKnife when the holder is constructed.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_sushenumber)
            TextView houseManageItemSushenumber;
            @Bind(R.id.house_manage_item_chuangnumber)
            TextView houseManageItemChuangnumber;
            @Bind(R.id.house_manage_item_ruzhunumber)
            TextView houseManageItemRuzhunumber;
            @Bind(R.id.house_manage_item_ruzhurate)
            TextView houseManageItemRuzhurate;
            @Bind(R.id.item_checkbox)
            CheckBox itemCheckBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the views of one premises row; it is bound the same way as ViewHolder but uses the
         * child row's ids.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_sushenumber)
            TextView houseManageItemChildSushenumber;
            @Bind(R.id.house_manage_item_child_chuangnumber)
            TextView houseManageItemChildChuangnumber;
            @Bind(R.id.house_manage_item_child_ruzhunumber)
            TextView houseManageItemChildRuzhunumber;
            @Bind(R.id.house_manage_item_child_ruzhurate)
            TextView houseManageItemChildRuzhurate;
            @Bind(R.id.item_checkbox)
            CheckBox itemCheckBox;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
