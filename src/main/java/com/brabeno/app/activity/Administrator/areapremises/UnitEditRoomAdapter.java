/*
 * Shows one floor's rooms in edit mode, each as a room number with a delete icon. Tapping the icon
 * opens a confirmation AlertView; when the dialog reports index 0, deleteRoom sends an HTTP DELETE
 * carrying the signed-in user's id, the token id and the room id. If the JSON reply has code 200,
 * it shows a toast, removes the first room with that id from the shared list and redraws. A
 * request failure shows an error toast instead, and every toast uses the custom centered layout
 * built by showCustomToast.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitEditRoomAdapter extends RecyclerView.Adapter<UnitEditRoomAdapter.UnitRoomHolder> {
    private Context context;
    private List<Room> roomList;
    public UnitEditRoomAdapter(Context context, List<Room> roomList) {
        this.context = context;
        this.roomList = roomList;
    }

    @Override
    public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UnitRoomHolder holder = new UnitRoomHolder(LayoutInflater.from(context).inflate(R.layout.unit_room_edit_adapter_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(UnitRoomHolder holder, final int position) {
        final Room room = roomList.get(position);
        if (room != null) {
            // A null or empty room number clears the label, so a recycled row does not show an
            // earlier room.
            if (!TextUtils.isEmpty(room.getRoomNum())) {
                holder.roomnum.setText(room.getRoomNum());
            } else {
                holder.roomnum.setText("");
            }

            holder.roomdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog offers a cancel entry and a single confirm entry. The listener's
                    // own position parameter shadows the bound row position.
                    AlertView alertView = new AlertView("操作确认", "是否确认删除该房间？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Index 0 starts the deletion; any other index does nothing.
                            switch (position) {
                                case 0:
                                    // The id is taken from the bound room rather than from a
                                    // position, so the request targets that room even if the list
                                    // shifted after binding.
                                    deleteRoom(room.getId());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    alertView.show();
                }
            });


        }
    }
    public static final int ITEM_TYPE_NORMAL = 4369;
    public static final int ITEM_TYPE_FOOTER = 4371;

    @Override
    public int getItemViewType(int position) {
        // Every row reports the normal type, so the single layout inflated in onCreateViewHolder
        // serves all positions.
        return ITEM_TYPE_NORMAL;
    }
    @Override
    public int getItemCount() {
        return roomList.size();
    }

    class UnitRoomHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView roomnum;
        ImageView roomdelete;
        public UnitRoomHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roomnum = (TextView) itemView.findViewById(R.id.room_num);
            roomdelete = (ImageView) itemView.findViewById(R.id.room_delete);
        }
    }
    /**
     * The query parameters are read from the global user and token holders, which must already be
     * set when a delete is attempted.
     */
    private void deleteRoom(final String roomId){
        String deleteRoomUrl = "http://api.example:8080/api/app/houseManage/deleteRoomById";
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("roomId", roomId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, deleteRoomUrl,requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try{
                    // The result is converted to a string and parsed as JSON. A body that is not a
                    // JSON object goes to the catch, which only prints the stack trace.
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without code, or with any code other than 200, changes nothing and
                    // shows no message.
                    if(jsonObject.has("code")){
                        int code = jsonObject.optInt("code");
                        if(code==200){
                            showCustomToast("删除成功");
                            // drop the deleted room from the list so it disappears on refresh
                            for (int i = 0; i < roomList.size(); i++) {
                                // Rooms are matched by id, nulls are skipped, and only the first
                                // match is removed. For example, with ids A, B, C and roomId B,
                                // index 1 is removed and the loop stops.
                                Room room = roomList.get(i);
                                if (room != null && roomId != null && roomId.equals(room.getId())) {
                                    roomList.remove(i);
                                    break;
                                }
                            }
                            // Redraws the whole list, because a removal shifts every later
                            // position.
                            UnitEditRoomAdapter.this.notifyDataSetChanged();
                        }
                    }
                }catch ( JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any request failure ends here with a generic data-load failure message.
                showCustomToast("获取数据失败");
            }
        });
    }

    protected void showCustomToast(String text) {
        // Inflated without a parent because the view is handed to the Toast rather than attached
        // to a layout.
        View toastRoot = LayoutInflater.from(context).inflate(
                R.layout.common_toast, null);
        ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
        Toast toast = new Toast(context);
        // Centers the toast with no offset instead of using the default bottom placement.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}
