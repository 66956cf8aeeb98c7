/*
 * Shows the goods list for the current college and reloads it from the server on every resume.
 * From the list the user can toggle a goods entry's open flag, delete an entry after a
 * confirmation, open its detail, or go to the add screen. getSelectGoods replaces the contents of
 * goodsList, which the adapter reads directly, and then notifies the adapter. deleteItem reloads
 * through getSelectGoods once the server confirms, while upGoodsIfOpen only shows a toast. Each
 * request shows the progress indicator before sending and stops it on every callback outcome.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CanSelectGoodsActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;

    @Bind(R.id.select_list)
    ListView selectList;

    /**
     * Shared by the adapter and the load callback; it is cleared and refilled in place and never
     * replaced, so the adapter keeps reading the same list.
     */
    private List<ApartmentGoods> goodsList = new ArrayList<>();

    @Bind(R.id.can_select_goods_list_layout)
    LinearLayout canSelectGoodsListLayout;
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.can_select_goods_layout);
        ButterKnife.bind(this);
    }

    /**
     * Loading here rather than in onCreate makes the list refresh after returning from the add or
     * detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        getSelectGoods();
    }

    /**
     * A fresh adapter is set on each resume; it reads goodsList, so rows from the previous load
     * show again until the new request finishes.
     */
    private void initViews() {
        adapter = new MyAdapter();
        selectList.setAdapter(adapter);

    }

    /**
     * Handles both title bar buttons wired by ButterKnife; any other id falls through the switch
     * and does nothing.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                startActivity(new Intent(this, AddEditSelectGoodsActivity.class));
                break;
        }

    }

    /**
     * Sends a GET with the user, college and token ids; AppConstants.TOKENINFO must be set before
     * this runs, because its ids are read directly.
     */
    private void getSelectGoods() {

        showProcess();
        String mySendNoteUrl = "http://social.campusapp.example:8080/api/app/apartment/goods/getGoodsListByCollegeId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only a code of 200 counts as success. In that case an empty parsed list
                    // clears goodsList and shows the empty toast, and a reply without body shows
                    // that toast but keeps the current list.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<ApartmentGoods> data = JSONBuilder.getBuilder().
                                    jsonToObjects(body.toString(), ApartmentGoods.class);
                            // When the parser returns null, the list and adapter are left
                            // unchanged and no toast is shown.
                            if (data != null) {
                                if (data.size() <= 0) {
                                    goodsList.clear();
                                    adapter.notifyDataSetChanged();
                                    showCustomToast("没有更多数据了");
                                } else {
                                    goodsList.clear();
                                    goodsList.addAll(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    } else if (object != null && object.has("code") && object.has("message")) {
                        // A non-200 reply with a message is shown as code and message, for example
                        // code 500 with message m shows "500 : m"; a reply lacking either falls to
                        // the generic retry toast.
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess runs in the success branches and in the catch, so the indicator
                    // is closed even when the response is not valid JSON.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // A network or HTTP failure leaves goodsList as it was and only reports the error.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Reads goodsList directly, so it shows whatever the last successful load put there.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList != null && goodsList.size() > 0 ? goodsList.size() : 0;
        }

        @Override
        public ApartmentGoods getItem(int i) {
            return goodsList != null && goodsList.size() > 0 ? goodsList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are recycled: a view is inflated and given a ViewHolder only when the passed view
         * is null. Its text fields are then reset from the item, so text from a previous row does
         * not stay visible.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.can_select_goods_list_item, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }

            // getItem returns null only for an empty list; with a null item the recycled row keeps
            // its old content and listeners.
            final ApartmentGoods item = getItem(position);
            final ViewHolder holder = (ViewHolder) view.getTag();
            if (item != null) {

                if (!TextUtils.isEmpty(item.getNum())) {
                    holder.itemId.setText(item.getNum());
                } else {
                    holder.itemId.setText("");
                }

                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                } else {
                    holder.itemName.setText("");
                }
                // choiceCount is shown with the 项 suffix, e.g. 3 becomes "3项".
                holder.itemCanSelectCount.setText(item.getChoiceCount() + "项");

                // An ifOpen of 1 shows the switch off and 0 shows it on; any other value keeps
                // whatever state the recycled view already had.
                if (item.getIfOpen() == 1) {
                    holder.itemSwitch.setChecked(false);
                } else if (item.getIfOpen() == 0) {
                    holder.itemSwitch.setChecked(true);
                }
                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked is the new state: tapping a row with ifOpen 1 turns the switch on and
                // sends ifOpen 0. goodsList is not reloaded, so the item keeps its old ifOpen
                // until the next load.
                holder.itemSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.itemSwitch.isChecked()) {
                            upGoodsIfOpen(0, item.getId());
                        } else {
                            upGoodsIfOpen(1, item.getId());
                        }
                    }
                });

                // Rows without a supplier hide the field with GONE, which also removes its space
                // from the row layout.
                if (!TextUtils.isEmpty(item.getSupplier())) {
                    holder.itemStandard.setVisibility(View.VISIBLE);
                    holder.itemStandard.setText(item.getSupplier());
                } else {
                    holder.itemStandard.setVisibility(View.GONE);
                    holder.itemStandard.setText("");
                }

                // The listener is replaced on each getView, so a recycled row opens the item it
                // currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(CanSelectGoodsActivity.this, ShowCanSelectGoodsActivity.class).
                                putExtra("item", item).putExtra("type", 1));
                    }
                });

                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // deleteItem runs from the dialog's callback, not directly from the long
                        // press.
                        SimpleSureDialog(CanSelectGoodsActivity.this, "请确认", "是否删除", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                deleteItem(item);
                            }
                        });
                        return true;
                    }
                });

            }
            return view;
        }
    }

    /**
     * Static, so holders keep no reference to the activity; the constructor binds the six views
     * under the row view.
     */
    static class ViewHolder {
        @Bind(R.id.item_id)
        TextView itemId;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_can_select_count)
        TextView itemCanSelectCount;
        @Bind(R.id.item_switch)
        ToggleButton itemSwitch;
        @Bind(R.id.item_left)
        TextView itemLeft;
        @Bind(R.id.item_standard)
        TextView itemStandard;


        ViewHolder(View view) {

            ButterKnife.bind(this, view);

        }

    }

    /**
     * Sends a DELETE for the goods id. On a 200 reply it reloads the whole list instead of
     * removing the row locally, so the list matches the server.
     */
    private void deleteItem(ApartmentGoods selectGoods) {
        // An empty or null id is reported, and then no request is sent and no progress is shown.
        if (TextUtils.isEmpty(selectGoods.getId())) {
            showCustomToast("id为空");
        } else {

            showProcess();
            String mySendNoteUrl = "http://social.campusapp.example:8080/api/app/apartment/goods/deleteGoodsById";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("goodsId", selectGoods.getId());

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("删除成功");
                            getSelectGoods();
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
                    showCustomToast("删除失败");
                }
            });
        }
    }

    /**
     * Sends a PUT that sets ifOpen for one goods id. ifOpen is 0 or 1 as chosen by the switch
     * listener, and success only shows a toast without reloading.
     */
    private void upGoodsIfOpen(int ifOpen, String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {

            showProcess();
            String mySendNoteUrl = "http://social.campusapp.example:8080/api/app/apartment/goods/updateGoodsIfOpen";
            RequestParams params = HttpTools.getRequestParams();

            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // Query parameters are strings, so the int is appended to an empty string, e.g. 0
            // becomes "0".
            params.addQueryStringParameter("ifOpen", ifOpen + "");
            params.addQueryStringParameter("id", id);

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("更新成功");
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

                // On failure the switch keeps the state the user tapped to, although the server
                // was not updated.
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

}
