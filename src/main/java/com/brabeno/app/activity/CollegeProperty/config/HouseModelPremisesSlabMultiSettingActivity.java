/*
 * Lets the user pick rooms from a premises' units and floors. Depending on the settingType extra,
 * it then gives one house type to all picked rooms or opens PublicTujiActivity with their ids.
 * onCreate checks the intent extras, initViews sets up a horizontal unit strip and a vertical
 * floor list, and showData copies the units in and posts message 1000 so the handler fills the
 * floors from the first unit. Each floor row holds a room list whose checkboxes write to the
 * shared selectList. The top-right action turns selectList into room ids; in house-type mode it
 * fetches the types, shows a picker dialog and posts the chosen id along with those ids.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.Administrator.areapremises.UnitAdapter;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesHasUnitDetail;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremisesUnit;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.PublicTujiActivity;
import com.brabeno.app.activity.CollegeProperty.model.HouseType;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 房间户型或图集多选设置
 */
public class HouseModelPremisesSlabMultiSettingActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.unit_list_view)
    RecyclerView mUnitListView;
    @Bind(R.id.floor_list_view)
    RecyclerView mFloorListView;
    private UnitAdapter mUnitAdapter;
    private UnitListAdapter mUnitListAdapter;
    /**
     * -1 means the extra was missing; 1 selects house-type mode, and any other value opens
     * PublicTujiActivity instead.
     */
    private int settingType = -1;
    private PremisesHasUnitDetail premiseDetialBean;
    /**
     * Backs mUnitAdapter; filled once in showData and not changed elsewhere in this class.
     */
    private List<PremisesUnit> mPremisesUnitList = new ArrayList<PremisesUnit>();
    /**
     * The same list object is held as mList by mUnitListAdapter, so that adapter's setData clears
     * and refills this field too.
     */
    private List<HouseManageFloorDetialBean.FloorsBean> floorList = new ArrayList<HouseManageFloorDetialBean.FloorsBean>();
    /**
     * Selected rooms, shared by every UnitRoomAdapter. It is not cleared when the floors are
     * replaced, so rows that are drawn again take their checkbox state from it.
     */
    private List<Room> selectList = new ArrayList<Room>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_premises_slab_multi_setting);
        ButterKnife.bind(this);
        settingType = getIntent().getIntExtra("settingType", -1);
        premiseDetialBean = (PremisesHasUnitDetail) getIntent().getSerializableExtra("PremisesHasUnitDetail");
        // Both extras are required; if either is missing, the activity shows a toast and finishes
        // before any view setup.
        if (settingType == -1 || premiseDetialBean == null) {
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
            showData();
        }
    }

    private void initViews() {
        if (settingType == 1) {
            titleTxt.setText("房间户型设置");
        } else {
            titleTxt.setText("房间图集设置");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUnitListView.setLayoutManager(linearLayoutManager);
        // The handler goes to UnitAdapter; the handler's 1001 case expects a PremisesUnit in
        // msg.obj and redraws the floors for it.
        mUnitAdapter = new UnitAdapter(context, handler, mPremisesUnitList);
        mUnitListView.setAdapter(mUnitAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        mFloorListView.setLayoutManager(linearLayoutManager2);
        mUnitListAdapter = new UnitListAdapter(this, floorList);
        mFloorListView.setAdapter(mUnitListAdapter);

    }

    private void showData() {

        if (premiseDetialBean.getPremisesUnits().size() > 0) {
            mPremisesUnitList.addAll(premiseDetialBean.getPremisesUnits());
        }
        // The first unit's floors are filled through the handler, after the unit strip has been
        // notified of the copied units.
        handler.sendEmptyMessage(1000);
    }


    /**
     * Returns null rather than an empty list when nothing is selected, so callers must check for
     * null.
     */
    public List<Room> getSelectList() {
        return selectList.size() > 0 ? selectList : null;
    }

    @OnClick({R.id.left_button, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:

                // Both branches build the room id list from selectList in selection order; only
                // where the ids go differs.
                if (settingType == 1) {
                    if (selectList.size() > 0) {

                        ArrayList<String> roomIds = new ArrayList<>();
                        for (Room item : selectList) {
                            roomIds.add(item.getId());
                        }

                        getHouseModelData(roomIds);
                    } else {
                        showCustomToast("请选择编辑项");
                    }
                } else {
                    if (selectList.size() > 0) {

                        ArrayList<String> roomIds = new ArrayList<>();
                        for (Room item : selectList) {
                            roomIds.add(item.getId());
                        }

                        // The ids go as an ArrayList<String> extra under "roomIds".
                        startActivity(new Intent(context, PublicTujiActivity.class)
                                .putExtra("roomIds", roomIds));
                    } else {
                        showCustomToast("请选择编辑项");
                    }
                }
                break;
        }
    }


    /**
     * 获取户型数据
     */
    private void getHouseModelData(List<String> ids) {

        // Without a network connection, only a toast is shown and no request starts.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            String REMOTEURL = "http://api.campus.example:8080/api/app/apartment/property/housetype/get";
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            http.send(HttpRequest.HttpMethod.GET, REMOTEURL, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String result = objectResponseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // Only code 200 goes on to read the body array; other codes show the
                        // response's code and message as a toast.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<HouseType> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), HouseType.class);
                            // The progress indicator stops before the dialog or the empty-list
                            // toast appears.
                            stopProcess();
                            if (tmplist != null && tmplist.size() > 0) {
                                // vals and keys run side by side: index i holds the name and id of
                                // the same house type, so two types give two-element arrays with
                                // vals[1] the name for keys[1].
                                String[] vals = new String[tmplist.size()];
                                String[] keys = new String[tmplist.size()];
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
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取户型数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Dialog with one house-type field; tapping the field calls showSelectDialog with the name and
     * id arrays and the field itself. OK reads the field's tag as the chosen id, so a non-empty
     * text depends on the tag having been set with it.
     */
    private void showHouseModelDialog(final String[] vals, final String[] keys, final List<String> ids) {
        final View view = LayoutInflater.from(context).inflate(R.layout.house_model_select_dialog_layout, null);
        final TextView editTitleText = (TextView) view.findViewById(R.id.edit_title_text);
        final TextView tvHouseModel = (TextView) view.findViewById(R.id.item_house_model);
        tvHouseModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog(vals, keys, tvHouseModel);
            }
        });

        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);

        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Tapping outside does not close the dialog; only Cancel, or OK with a type chosen,
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String valstr = tvHouseModel.getText().toString().trim();
                // Empty text means no type has been chosen yet, so the dialog stays open.
                if (TextUtils.isEmpty(valstr)) {
                    showCustomToast("户型不能为空");
                } else {
                    String modelId = tvHouseModel.getTag().toString();
                    doSetHouseModel(modelId, ids);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 为所选房间设置户型
     */
    private void doSetHouseModel(String modelId, List<String> ids) {
        // Sends the chosen type id as roomPropertyId in the query string, and the room ids as a
        // JSON body of the form {"ids":...}, with the list serialised by JSONBuilder.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/property/housetype/setRoomIdsProperty";
            RequestParams params = HttpTools.getRequestParams();
            // userId comes from USERINFO here, while getHouseModelData takes it from TOKENINFO.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomPropertyId", modelId);
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(ids) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String result = objectResponseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        stopProcess();
                        // Only a response carrying code 200 shows the success toast and closes the
                        // screen; other codes fall through with no message.
                        if (object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("设置成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                    // Runs after either outcome above, so the indicator also stops when the
                    // response parses but the code is not 200.
                    stopProcess();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("提交数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Both cases notify the unit strip and then replace the floor rows; the floor rows stay
     * unchanged when the unit or its floors are null or empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    mUnitAdapter.notifyDataSetChanged();
                    // Message 1000 shows the first unit's floors as the opening view.
                    if (mPremisesUnitList.size() > 0 &&
                            mPremisesUnitList.get(0) != null &&
                            mPremisesUnitList.get(0).getFloorList() != null &&
                            mPremisesUnitList.get(0).getFloorList().size() > 0) {
                        mUnitListAdapter.setData(mPremisesUnitList.get(0).getFloorList());
                    }
                    break;
                case 1001:
                    mUnitAdapter.notifyDataSetChanged();
                    // Message 1001 reads the unit to show from msg.obj.
                    PremisesUnit premisesUnit = (PremisesUnit) msg.obj;
                    if (premisesUnit != null && premisesUnit.getFloorList() != null && premisesUnit.getFloorList().size() > 0) {
                        mUnitListAdapter.setData(premisesUnit.getFloorList());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Room checkboxes for one floor. It keeps no selection of its own; it reads and writes the
     * activity's selectList, so picks from different floors and units add up.
     */
    class UnitRoomAdapter extends RecyclerView.Adapter<UnitRoomAdapter.UnitRoomHolder> {

        private Context context;
        private List<Room> roomList;
        /**
         * UnitListAdapter only ever sets this to true, so checkboxes are shown for every non-null
         * room.
         */
        private boolean isSelect;

        public UnitRoomAdapter(Context context, List<Room> roomList) {
            this.context = context;
            this.roomList = roomList;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Same null-when-empty rule as the activity's getSelectList, over the same shared list.
         */
        public List<Room> getSelectList() {
            return selectList.size() > 0 ? selectList : null;
        }

        @Override
        public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_room_adapter_list_item, parent, false);
            return new UnitRoomHolder(view);
        }

        @Override
        public void onBindViewHolder(final UnitRoomHolder holder, int position) {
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

                // The checked state is set from selectList on every bind, because a reused holder
                // would otherwise keep the previous room's state.
                holder.roomCb.setChecked(selectList.contains(room));
                // The listener reads isChecked after the tap has toggled it, so checked means add
                // and unchecked means remove.
                holder.roomCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.roomCb.isChecked()) {
                            addSelect(room);
                        } else {
                            removeSelect(room);
                        }
                    }
                });
            } else {
                // A null room only hides the checkbox; the room number text is left as it was.
                holder.roomCb.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return roomList.size();
        }

        private void removeSelect(Room item) {
            try {
                // Removing a room that is not in the list just returns false; the catch only logs.
                selectList.remove(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addSelect(Room item) {
            selectList.add(item);
        }

        class UnitRoomHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView roomnum;
            CheckBox roomCb;

            public UnitRoomHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomnum = (TextView) itemView.findViewById(R.id.room_num);
                roomCb = (CheckBox) itemView.findViewById(R.id.floor_room_checked);
            }
        }
    }

    /**
     * One row per floor, each with its own horizontal room list built when the row is bound.
     */
    class UnitListAdapter extends RecyclerView.Adapter<UnitListAdapter.UnitListHolder> {

        private Context context;
        private List<HouseManageFloorDetialBean.FloorsBean> mList;
        private LinearLayoutManager linearLayoutManager;
        private UnitRoomAdapter mRoomAdapter;

        public UnitListAdapter(Context context, List<HouseManageFloorDetialBean.FloorsBean> floorList) {
            this.context = context;
            mList = floorList;
        }

        @Override
        public UnitListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.unit_list_adapter_list_item, parent, false);
            return new UnitListHolder(view);
        }

        @Override
        public void onBindViewHolder(UnitListHolder holder, int position) {
            HouseManageFloorDetialBean.FloorsBean item = mList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    // The text is set only when a floor number exists, with the floor suffix
                    // appended.
                    holder.floornum.setText(item.getFloorNum() + "层");
                }
                List<Room> roomList = item.getRoomList();
                //设置房间列表
                if (roomList != null && roomList.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.roomlistview.setLayoutManager(linearLayoutManager);
                } else {
                    // A floor with no rooms gets an adapter over an empty list, so its room strip
                    // shows nothing.
                    roomList = new ArrayList<>();
                }
                // A new room adapter is made on every bind; mRoomAdapter keeps only the one made
                // last.
                mRoomAdapter = new UnitRoomAdapter(context, roomList);
                mRoomAdapter.setSelect(true);
                holder.roomlistview.setAdapter(mRoomAdapter);

                // Only the last floor row gets the alternate background; with 5 floors, that is
                // position 4.
                if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_last_shape);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.unit_floor_item_shape);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * When a list is held, it is refilled in place, so the activity's floorList stays the same
         * object; the handler only passes non-empty lists here.
         */
        public void setData(List<HouseManageFloorDetialBean.FloorsBean> floorList) {
            if (mList != null) {
                mList.clear();
                mList.addAll(floorList);
            } else {
                mList = floorList;
            }
            // A full refresh binds every floor row again, which also builds a new room adapter for
            // each row.
            notifyDataSetChanged();
        }

        class UnitListHolder extends RecyclerView.ViewHolder {
            View itemView;
            RecyclerView roomlistview;
            TextView floornum;

            public UnitListHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                roomlistview = (RecyclerView) itemView.findViewById(R.id.room_list_view);
                floornum = (TextView) itemView.findViewById(R.id.floor_num);
            }
        }
    }
}
