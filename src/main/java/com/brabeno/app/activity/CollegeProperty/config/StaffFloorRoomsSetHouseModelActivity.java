/*
 * Lets staff tick rooms across the floors of one building and assign them a house type in one
 * batch. onCreate reads the building bean and its id from the intent, then sends one floor-detail
 * request per floor rate; each response appends a floor row to fdbList, which FloorsAdapter shows
 * as a vertical list whose rows each hold a horizontal room RecyclerView. Every room adapter reads
 * and writes the activity's single selectList, so ticks on all floors build one selection.
 * Pressing the right text carries the ticked room ids through a house-type fetch and a choice
 * dialog to a POST that applies the chosen type and closes the screen.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职工宿舍楼房间根据楼层设置户型
 */
public class StaffFloorRoomsSetHouseModelActivity extends NormalActivity {
    /**
     * These view fields are filled by ButterKnife.bind in initViews, so they are null until
     * initViews runs.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.listView)
    WrapScrollViewListView listView;

    /**
     * Floor rows in the order their responses arrive, which need not match the order of
     * floorRates; FloorsAdapter holds this same list object, so appending here and calling
     * notifyDataSetChanged is what shows a new floor.
     */
    private List<HouseManageFloorDetialBean> fdbList = new ArrayList<>();;
    private HouseManagePremiseDetialBean houseManagePremiseDetialBean = null;
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    /**
     * One selection shared by every UnitRoomAdapter on every floor; membership and removal go
     * through Room equality, and nothing in this class empties it as a whole.
     */
    private List<Room> selectList = new ArrayList<>();       //选中列表
    private String premisesId;
    private FloorsAdapter floorsAdapter;

    /**
     * Returns null rather than an empty list when nothing is ticked, so callers must check for
     * null.
     */
    public List<Room> getSelectList() {
        return selectList.size() > 0 ? selectList : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_staff_floor_rooms_set_house_model);
        houseManagePremiseDetialBean = (HouseManagePremiseDetialBean) getIntent().getSerializableExtra("houseManagePremiseDetialBean");
        premisesId = getIntent().getStringExtra("premisesId");
        // Both extras are required; if either is missing the screen shows an error toast and
        // closes without binding any views or sending requests.
        if (houseManagePremiseDetialBean == null || TextUtils.isEmpty(premisesId)) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            // Views and the adapter must exist before any request goes out, because each response
            // calls floorsAdapter.notifyDataSetChanged.
            initViews();
            floorRates = houseManagePremiseDetialBean.getFloorRates();
            if (floorRates != null && floorRates.size() > 0) {
                showProcess();
                // Each iteration sends its own asynchronous request; with three floor rates, three
                // requests run and up to three rows are appended as they complete.
                for(HouseManagePremiseDetialBean.FloorRatesBean floor : floorRates) {
                    String floorId = floor.getId();
                    getListFloorData(floorId);
                }
                stopProcess();
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        floorsAdapter = new FloorsAdapter(context, fdbList);
        listView.setAdapter(floorsAdapter);
    }

    /**
     * Fetches one floor's detail for premisesId and appends it to fdbList. An empty building id or
     * floor id only shows a toast, and no request is sent.
     */
    private void getListFloorData(String floorId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
        } else {

            String mySendNoteUrl = "http://social.app.example:8080/api/app/houseManage/getStaffApartmentFloorDetailList";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", premisesId);
            params.addQueryStringParameter("floorId", floorId);
            HttpUtils http = HttpTools.getHttpUtils();

            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // Only a response with code 200 is used; any other code, a body that
                        // parses to null or a JSONException leaves the list unchanged and shows
                        // nothing to the user.
                        if (object.has("code") && object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            HouseManageFloorDetialBean houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                            if (houseManageFloorDetialBean != null) {
                                fdbList.add(houseManageFloorDetialBean);
                                floorsAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * RecyclerView adapter over a list of FloorsBean. Each row shows the floor number with a 层
     * suffix and a horizontal room list; it never calls setSelect, so its room checkboxes stay
     * hidden.
     */
    class UnitListAdapter extends RecyclerView.Adapter<UnitListAdapter.UnitListHolder> {
        private Context context;
        private UnitRoomAdapter mRoomAdapter;
        private LinearLayoutManager linearLayoutManager;
        private List<HouseManageFloorDetialBean.FloorsBean> mList;

        public UnitListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> floorList) {
            super();
            this.context = context;
            mList = floorList;
        }

        private void initView() {
            //设置布局管理器
            linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.unit_list_adapter_list_item, parent, false);
            UnitListHolder unitListHolder = new UnitListHolder(view);
            return unitListHolder;
        }

        @Override
        public void onBindViewHolder(UnitListHolder holder, int position) {
            HouseManageFloorDetialBean.FloorsBean item = mList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    holder.floornum.setText(item.getFloorNum() + "层");
                }
                List<Room> roomList = item.getRoomList();
                if (roomList != null && roomList.size() > 0) {
                    // A new horizontal layout manager is made for each bind because a
                    // LayoutManager can be attached to only one RecyclerView at a time.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.roomlistview.setLayoutManager(linearLayoutManager);
                    mRoomAdapter = new UnitRoomAdapter(context, roomList);
                    holder.roomlistview.setAdapter(mRoomAdapter);
                }
                // The last row gets a different background drawable; with 4 floors, position 3
                // uses the last-item shape and positions 0 to 2 use the regular one.
                if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(com.brabeno.app.R.drawable.unit_floor_item_last_shape);
                } else {
                    holder.itemView.setBackgroundResource(com.brabeno.app.R.drawable.unit_floor_item_shape);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * When a list already exists, the new items are copied into it, so any caller sharing that
         * list sees the change in place. Only when mList is null is the argument adopted directly.
         */
        public void setData(List<HouseManageFloorDetialBean.FloorsBean> floorList) {
            if (mList != null) {
                mList.clear();
                mList.addAll(floorList);
            } else {
                mList = floorList;
            }
            notifyDataSetChanged();
        }

        class UnitListHolder extends RecyclerView.ViewHolder {
            View itemView;
            RecyclerView roomlistview;
            TextView floornum;
            public UnitListHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomlistview = itemView.findViewById(com.brabeno.app.R.id.room_list_view);
                floornum = itemView.findViewById(com.brabeno.app.R.id.floor_num);
            }
        }
    }

    /**
     * 单元内房间列表选择适配器
     */
    class UnitRoomAdapter extends RecyclerView.Adapter<UnitRoomAdapter.UnitRoomHolder> {
        private Context context;
        private List<Room> roomList;
        /**
         * Defaults to false, which hides every checkbox; FloorsAdapter sets it to true before
         * attaching the adapter to a row.
         */
        private boolean isSelect;
        public UnitRoomAdapter(Context context, List<Room> roomList) {
            super();
            this.context = context;
            this.roomList = roomList;
        }


        public void setSelect(boolean select) {
            isSelect = select;
        }
        /**
         * Same null-for-empty rule as the activity's own getSelectList, and it reads the same
         * shared selectList.
         */
        public List<Room> getSelectList() {
            return selectList.size() > 0 ? selectList : null;
        }
        @Override
        public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.unit_room_adapter_list_item, parent, false);
            UnitRoomHolder unitRoomHolder = new UnitRoomHolder(view);
            return unitRoomHolder;
        }

        @Override
        public void onBindViewHolder(final UnitRoomHolder holder, int position) {
            // Only a null room hides the checkbox; a room with an empty number still gets a
            // cleared label and a working checkbox.
            final Room room = roomList.get(position);
            if (room != null) {
                if (!TextUtils.isEmpty(room.getRoomNum())) {
                    holder.roomnum.setText(room.getRoomNum());
                } else {
                    holder.roomnum.setText("");
                }
                if (isSelect) {
                    holder.roomCb.setVisibility(View.VISIBLE);
                } else {
                    holder.roomCb.setVisibility(View.GONE);
                }

                // The tick is recomputed from selectList on every bind, so a recycled holder does
                // not keep the tick of the room it showed before.
                holder.roomCb.setChecked(selectList.contains(room));
                //勾选状态同步到选中列表
                holder.roomCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because this is a click listener, the setChecked call made while binding
                        // does not reach it. When onClick runs, the box already shows its new
                        // state, so checked means add and unchecked means remove.
                        if (holder.roomCb.isChecked()) {
                            addSelect(room);
                        } else {
                            removeSelect(room);
                        }
                    }
                });
            } else {
                // The number label is not reset here, so a recycled holder keeps whatever text it
                // showed before.
                holder.roomCb.setVisibility(View.GONE);
            }

        }

        /**
         * Removes one entry equal to the room; a room that is not in the list leaves it unchanged.
         */
        private void removeSelect(Room item) {
            try {
                selectList.remove(item);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Appends with no duplicate check, so selectList can hold the same room twice.
         */
        private void addSelect(Room item) {
            selectList.add(item);
        }

        @Override
        public int getItemCount() {
            return roomList.size();
        }


        class UnitRoomHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView roomnum;
            CheckBox roomCb;
            public UnitRoomHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomnum = itemView.findViewById(com.brabeno.app.R.id.room_num);
                roomCb = itemView.findViewById(com.brabeno.app.R.id.floor_room_checked);
            }
        }
    }


    /**
     * ListView adapter that draws one row per fetched floor. It reuses row views through the
     * holder kept in each view's tag.
     */
    class FloorsAdapter extends BaseAdapter {
        private Context context;
        private UnitRoomAdapter mRoomAdapter ;
        private List<HouseManageFloorDetialBean> mList;


        public FloorsAdapter(Context context, List<HouseManageFloorDetialBean> floorList) {
            super();
            this.context = context;
            mList = floorList;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public HouseManageFloorDetialBean getItem(int position) {
            // Positions come from getCount, so the index is always inside the list whenever the
            // list is non-empty.
            return mList != null && mList.size() > 0 ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Only a newly inflated row gets a new holder. A recycled convertView already carries
            // one, and the next line reads the holder back from the tag in both cases.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.unit_list_adapter_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            HouseManageFloorDetialBean item = getItem(position);
            if (item != null) {
                // The floor number comes from the nested FloorRatesBean. Without it the text is
                // cleared so a recycled row does not show another floor's number.
                if (item.getFloorRatesBean() != null && !TextUtils.isEmpty(item.getFloorRatesBean().getFloorNum())) {
                    viewHolder.floornum.setText(item.getFloorRatesBean().getFloorNum() + "层");
                } else {
                    viewHolder.floornum.setText("");
                }
                List<Room> roomList = item.getAllRooms();
                if (roomList != null && roomList.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.roomlistview.setLayoutManager(linearLayoutManager);
                    // Each row's room list gets its own adapter with checkboxes shown.
                    // mRoomAdapter keeps only the adapter of the row drawn most recently.
                    mRoomAdapter = new UnitRoomAdapter(context, roomList);
                    mRoomAdapter.setSelect(true);
                    viewHolder.roomlistview.setAdapter(mRoomAdapter);
                }
                // getCount() - 1 marks the last floor; with 2 floors, position 1 gets the
                // last-item background.
                if (position == getCount() - 1) {
                    viewHolder.itemView.setBackgroundResource(com.brabeno.app.R.drawable.unit_floor_item_last_shape);
                } else {
                    viewHolder.itemView.setBackgroundResource(com.brabeno.app.R.drawable.unit_floor_item_shape);
                }
            }
            return convertView;
        }

        /**
         * Replaces the rows in place like UnitListAdapter.setData. Because mList is the activity's
         * fdbList, this also rewrites that list.
         */
        public void setData(List<HouseManageFloorDetialBean> floorList) {
            if (mList != null) {
                mList.clear();
                mList.addAll(floorList);
            } else {
                mList = floorList;
            }
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            RecyclerView roomlistview;
            TextView floornum;
            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomlistview = (RecyclerView) itemView.findViewById(com.brabeno.app.R.id.room_list_view);
                floornum = itemView.findViewById(com.brabeno.app.R.id.floor_num);
            }
        }
    }

    /**
     * The back button closes the screen. The right text starts the house-type flow for the ticked
     * rooms and passes only their ids, in the order they were ticked.
     */
    @OnClick({R.id.left_button, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // With nothing ticked, no request is made and a toast asks the user to choose
                // items first.
                if (selectList.size() > 0) {
                    List<String> ids = new ArrayList<>();
                    for (Room item : selectList) {
                        ids.add(item.getId());
                    }
                    getHouseModelData(ids);
                } else {
                    showCustomToast("请选择编辑项");
                }
                break;
        }
    }

    /**
     * Loads the available house types and opens the choice dialog, passing the room ids through
     * unchanged. Nothing is sent when NetworkState reports no connection.
     */
    private void getHouseModelData(final List<String> ids) {
        if(NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://social.app.example:8080/api/app/apartment/property/housetype/get";
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // This request takes the user id from the token info, while the floor and submit
            // requests use the id from the user info.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户id
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//秘钥
            http.send(HttpRequest.HttpMethod.GET, webApi, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                final JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray mechanisms = object.getJSONArray("body");
                                    List<HouseType> tmplist =  JSONBuilder.getBuilder().jsonToObjects(mechanisms.toString(), HouseType.class);
                                    // The spinner is stopped on each handled path: success, a
                                    // non-200 code, a JSONException and onFailure.
                                    stopProcess();
                                    if (tmplist != null && tmplist.size() > 0) {
                                        // Names and ids go into two parallel arrays, so vals[i] is
                                        // the display name of the type whose id is keys[i]; two
                                        // types give two entries in each array.
                                        String vals[] = new String[tmplist.size()];
                                        String keys[] = new String[tmplist.size()];
                                        for (int i = 0; i < vals.length; i++) {
                                            vals[i] = tmplist.get(i).getName();
                                            keys[i] = tmplist.get(i).getId();
                                        }
                                        showHouseModelDialog(vals, keys, ids);

                                    } else {
                                        showCustomToast("没有获取到户型信息");
                                    }

                                } else {
                                    stopProcess();
                                    // An unsuccessful response is shown to the user as the numeric
                                    // code followed by the server's message.
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error,
                                              String msg) {
                            stopProcess();
                            showCustomToast("获取户型数据失败");
                        }

                    });

        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * Builds the house-type dialog. Its single field opens a picker over vals and keys, and
     * confirming submits the picked type for the given room ids.
     */
    private void showHouseModelDialog(final String vals[], final String keys[], final List<String> ids) {
        View view = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.house_model_select_dialog_layout, null);
        TextView titleText = view
                .findViewById(com.brabeno.app.R.id.edit_title_text);
        final TextView tvHouseModel = view.findViewById(com.brabeno.app.R.id.item_house_model);
        tvHouseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(vals, keys, tvHouseModel);
            }
        });
        TextView cancelButton = view
                .findViewById(com.brabeno.app.R.id.cancel_button);
        TextView okButton = view
                .findViewById(com.brabeno.app.R.id.ok_button);
        final Dialog dialog = new Dialog(context, com.brabeno.app.R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touches outside the dialog do not close it; only cancel or a confirm with a non-empty
        // field does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String valstr = tvHouseModel.getText().toString().trim();
                // An empty field leaves the dialog open after the toast, because return skips the
                // dismiss below.
                if (TextUtils.isEmpty(valstr)) {
                    showCustomToast("户型不能为空");
                    return;
                } else {
                    // The type id is read from the view's tag, so whatever fills in the text must
                    // also set the tag; a null tag would throw here.
                    String modelId = tvHouseModel.getTag().toString();
                    doSetHouseModel(modelId, ids);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the ticked room ids together with the chosen type id. The ids go in a JSON body under
     * the key ids, and the type id and credentials go in the query string.
     */
    private void doSetHouseModel(final String modelId, final List<String> ids) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            String mySendNoteUrl = "http://social.app.example:8080/api/app/apartment/property/housetype/setRoomIdsProperty";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomPropertyId", modelId);
            params.setHeader("Content-Type", "application/json");
            try {
                // The body is built by concatenation: the key ids, then JSONBuilder's JSON for the
                // list, all inside braces, encoded as UTF-8. If that encoding were unsupported,
                // the request would still be sent without this body.
                params.setBodyEntity(new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(ids) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        stopProcess();
                        // Only code 200 shows the success toast and closes the screen. Any other
                        // code just stops the spinner, with no message, and leaves the screen open
                        // for another try.
                        if (object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("设置成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    // Runs after the try as well, so on success and on a parse error stopProcess
                    // is called twice.
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // A failed transport shows its own toast, and the ticked rooms stay in
                    // selectList so the user can submit again.
                    stopProcess();
                    showCustomToast("提交数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

}
