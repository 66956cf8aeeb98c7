/*
 * Shows one floor of a building as two draggable room lists, lets the user reorder rooms and
 * reassign each room's space type, and saves the result. onCreate reads the building id, floor id
 * and a Premises item from the intent, then wires the title bar and both RecyclerViews. onResume
 * fetches the floor's rooms into leftRoomsBeanList and rightRoomsBeanList and the space-type
 * choices into list. Drags swap entries in those lists, popup picks write back into them, and the
 * two lists scroll together. Saving sends the left rooms, then the right rooms, in their current
 * order in one PUT request, and closes the screen on success.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FloorEditRecycleViewAdapter;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.PopObjListMenu;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageFloorRoomEditActivity extends NormalActivity {


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_count)
    TextView manageFloorCount;
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.floor_shape_list_layout)
    LinearLayout floorShapeListLayout;
    @Bind(R.id.middle_direction)
    TextView middleDirection;

    /**
     * Both ids come from the intent and are checked for emptiness only in getFloorData.
     */
    private String premisesId;//楼宇Id
    private String floorId;//楼层Id

    /**
     * Holds the last floor detail parsed from the server. It is null until the first successful
     * load and is left unchanged when a later response fails.
     */
    private HouseManageFloorDetialBean houseManageFloorDetialBean;

    /**
     * Backing lists for the two RecyclerViews. They are only cleared and refilled, set by index or
     * swapped, never reassigned. The objects handed to the adapters in initViews therefore stay
     * the ones this activity edits and later sends.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();

    private FloorEditRecycleViewAdapter leftAdapter;
    private FloorEditRecycleViewAdapter rirhtAdapter;
    /**
     * Holds the most recently opened space-type popup. Each text tap replaces it, and the
     * selection handler dismisses whatever this field holds at that moment.
     */
    private PopObjListMenu popListMenu;
    /**
     * Space-type choices shared by both lists' popups, filled by getSpaceType. Until that load
     * succeeds, addItems receives an empty list.
     */
    private List<PremiseTypeBean> list = new ArrayList<>();
    /**
     * Premises passed in the intent. initTitle reads its floor position, so it must be present or
     * onCreate fails there.
     */
    private Premises item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the ids resolve against this layout. It must also
        // come before initTitle and initViews, which use the bound fields.
        setContentView(R.layout.manage_floor_room_edit_layout);
        ButterKnife.bind(this);
        // A missing extra gives a null id; getFloorData then shows a toast and skips the request.
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        item = (Premises) getIntent().getSerializableExtra("item");
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        // Both loads run on every resume, not only the first. Returning to this screen replaces
        // any unsaved reordering or type changes with the server's data.
        super.onResume();
        getFloorData(premisesId, floorId);
        getSpaceType();
    }

    private void initViews() {
        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new FloorEditRecycleViewAdapter(this, leftRoomsBeanList, new FloorEditRecycleViewAdapter.OnFloorEditListener() {
            // Stores the room the adapter reports for a position, keeping the list in step with
            // edits made inside a row.
            @Override
            public void onChange(int position, Room roomsBean) {
                leftRoomsBeanList.set(position, roomsBean);
            }

            @Override
            public void onTextViewClick(final int position, final TextView textView) {

                // room and item are the same object. It is captured so the selection handler below
                // updates the very Room shown in this row.
                Room room = leftRoomsBeanList.get(position);
                final Room item = room;
                popListMenu = new PopObjListMenu(
                        ManageFloorRoomEditActivity.this,new PopupWindow.OnDismissListener() {

                    public void onDismiss() {

                    }
                });
                popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        PremiseTypeBean premiseTypeBean = (PremiseTypeBean) parent.getAdapter().getItem(p);
                        // A choice with an empty value leaves the text unchanged but still updates
                        // the room. Key 1 keeps the row's current colour; any other key turns the
                        // text black. For example, choosing key 3 with value X shows X in black
                        // and sets spaceType 3 and spaceTypeName X on the room.
                        if (premiseTypeBean != null) {
                            if (!TextUtils.isEmpty(premiseTypeBean.getValue())) {
                                textView.setText(premiseTypeBean.getValue());
                            }
                            int spaceTypes = premiseTypeBean.getKey();
                            if (spaceTypes != 1) {
                                textView.setTextColor(Color.BLACK);
                            }
                            if (item != null) {
                                item.setSpaceType(spaceTypes);
                                item.setSpaceTypeName(premiseTypeBean.getValue());
                                leftRoomsBeanList.set(position, item);
                            }
                            popListMenu.dismiss();
                        }
                    }
                });
                // The popup is filled from the shared space-type list each time it opens, and is
                // anchored below the tapped text.
                popListMenu.addItems(list);
                popListMenu.showAsDropDown(textView);
            }
        });
        floorLeftListview.setAdapter(leftAdapter);

        // Enables vertical long-press dragging only. The swipe flags are zero, so no row can be
        // swiped away.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Swapping the two entries matches notifyItemMoved when the rows are neighbours.
                // For example, dragging row 2 over row 3 swaps entries 2 and 3 and tells the
                // adapter that item 2 moved to 3.
                if (source instanceof FloorEditRecycleViewAdapter.MyViewHolder && target instanceof FloorEditRecycleViewAdapter.MyViewHolder) {
                    int fromPosition = source.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();

                    Collections.swap(leftRoomsBeanList, fromPosition, toPosition);
                    leftAdapter.notifyItemMoved(fromPosition, toPosition);
                }
                // Returns true even when either holder is another type, in which case nothing is
                // moved.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;//是否可拖拽
            }
        });
        itemTouchHelper.attachToRecyclerView(floorLeftListview);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));

        // The right list repeats the left list's setup against rightRoomsBeanList and
        // rirhtAdapter. A change to one side's behaviour usually needs the same change on the
        // other.
        rirhtAdapter = new FloorEditRecycleViewAdapter(this, rightRoomsBeanList, new FloorEditRecycleViewAdapter.OnFloorEditListener() {
            @Override
            public void onChange(int position, Room roomsBean) {
                rightRoomsBeanList.set(position, roomsBean);
            }

            @Override
            public void onTextViewClick(final int position, final TextView textView) {
                Room room = rightRoomsBeanList.get(position);
                final Room item = room;
                popListMenu = new PopObjListMenu(
                        ManageFloorRoomEditActivity.this,new PopupWindow.OnDismissListener() {

                    public void onDismiss() {

                    }
                });
                // Applies the same selection rules as the left list to the right-side room.
                popListMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {

                        PremiseTypeBean premiseTypeBean = (PremiseTypeBean) parent.getAdapter().getItem(p);
                        if (premiseTypeBean != null) {
                            if (!TextUtils.isEmpty(premiseTypeBean.getValue())) {
                                textView.setText(premiseTypeBean.getValue());
                            }
                            int spaceTypes = premiseTypeBean.getKey();
                            if (spaceTypes != 1) {
                                textView.setTextColor(Color.BLACK);
                            }
                            if (item != null) {
                                item.setSpaceType(spaceTypes);
                                item.setSpaceTypeName(premiseTypeBean.getValue());
                                rightRoomsBeanList.set(position, item);
                            }
                            popListMenu.dismiss();
                        }
                    }
                });
                popListMenu.addItems(list);
                popListMenu.showAsDropDown(textView);
            }
        });
        floorRightListview.setAdapter(rirhtAdapter);

        ItemTouchHelper itemTouchHelperright = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                if (source instanceof FloorEditRecycleViewAdapter.MyViewHolder && target instanceof FloorEditRecycleViewAdapter.MyViewHolder) {
                    // Positions are read again for notifyItemMoved after the swap. The holders'
                    // adapter positions do not change until the adapter is notified, so both calls
                    // use the same pair.
                    Collections.swap(rightRoomsBeanList, source.getAdapterPosition(), target.getAdapterPosition());
                    rirhtAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;//是否可拖拽
            }
        });
        itemTouchHelperright.attachToRecyclerView(floorRightListview);


        // Mirrors scrolling: while the left list is dragged or flung, the right list moves by the
        // same dx and dy. The state check stops an echo, because the scrollBy on the other list
        // fires its onScrolled while that list is not itself being dragged or flung.
        floorLeftListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING){
                    floorRightListview.scrollBy(dx, dy);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Same mirroring in the other direction, so either list can lead.
        floorRightListview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                   if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING){

                       floorLeftListview.scrollBy(dx, dy);
                   }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void initTitle() {
        titleTxt.setText("楼层查看");
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextColor(Color.WHITE);
        rightText.setText("保存");
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);

        // Both clicks go to this activity's onClick, which tells them apart by view identity.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);


        // An empty or null floor position clears the label rather than leaving the layout's own
        // text.
        if (!TextUtils.isEmpty(item.getFloorPosition())) {
            middleDirection.setText(item.getFloorPosition());
        } else {
            middleDirection.setText("");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // Saving does not close the screen here; it closes only when the server answers with
            // code 200.
            updateRoomSort();

        }
    }

    private void updateRoomSort() {
        showProcess();
        String mySendNoteUrl = "http://social.app.example:8080/api/app/houseManage/updateRoomSort";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // Left rooms come first, then right rooms, each in on-screen order, forming one
            // combined sequence. With 3 left and 2 right rooms, the left ones take indices 0 to 2
            // and the right ones 3 and 4.
            List<Room> allRooms = new ArrayList<>();
            allRooms.clear();
            allRooms.addAll(leftRoomsBeanList);
            allRooms.addAll(rightRoomsBeanList);

            // The JSON array is wrapped by hand in an object under the key roomList. It is encoded
            // as UTF-8 to match the Content-Type header set above.
            params.setBodyEntity(new StringEntity("{\"roomList\":" + JSONBuilder.getBuilder().toJson(allRooms) + "}","utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String result = response.result.toString();
                    JSONObject jsonObject = new JSONObject(result);

                    // Code 200 counts as success. Any other response carrying both code and
                    // message shows them as "code : message", and anything else shows a generic
                    // failure toast. The progress indicator is stopped on every path, including a
                    // body that is not valid JSON.
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("更新成功");
                        finish();
                    } else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
            public void onFailure(HttpException error, String msg) {
                // Network or HTTP errors stop the progress indicator and show a fixed toast;
                // neither error nor msg is shown to the user.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }


    /**
     * 得到楼层数据
     */
    private void getFloorData(String premisesId, String floorId) {
        // Both ids are checked before showProcess, so an early return never leaves the progress
        // indicator running.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if (TextUtils.isEmpty(floorId)) {
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://social.app.example:8080/api/app/houseManage/getApartmentFloorDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String result = response.result.toString();
                    JSONObject jsonObject = new JSONObject(result);

                    // A code other than 200 ends without a toast, and the lists keep their
                    // previous contents.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // getJSONObject throws if body is missing; the catch then only stops the
                        // progress indicator.
                        JSONObject body = jsonObject.getJSONObject("body");
                        houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                        if (houseManageFloorDetialBean != null) {
                            // Both lists are cleared before refilling, so a reload replaces rows
                            // rather than appending them. Both adapters are then told to redraw in
                            // full.
                            leftRoomsBeanList.clear();
                            rightRoomsBeanList.clear();
                            leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                            rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                            leftAdapter.notifyDataSetChanged();
                            rirhtAdapter.notifyDataSetChanged();
                            manageFloorCount.setText(houseManageFloorDetialBean.getCurrentFloorNum());
                            // The count is joined with an empty string so setText receives text.
                            manageFloorRoomCount.setText(houseManageFloorDetialBean.getAllRoomCount() + "");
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
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取空间类型
     */
    private void getSpaceType() {
        // Loads the choices that fill the space-type popups for both lists.
        super.showProcess();
        String mySendNoteUrl = "http://social.app.example:8080/api/app/apartment/setting/space/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The college comes from the app-wide indexCollegeId, not from this screen's intent.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> response) {
                try {
                    String result = response.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PremiseTypeBean.class);
                            // A null or empty result keeps the choices already loaded. Only a
                            // non-empty result replaces them, in place, so popups opened
                            // afterwards get the new entries.
                            if (data != null && data.size() > 0) {
                                list.clear();
                                list.addAll(data);
                            }
                        } else {
                            // A 200 response without body shows a toast and leaves list as it was.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject != null && jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }


}
