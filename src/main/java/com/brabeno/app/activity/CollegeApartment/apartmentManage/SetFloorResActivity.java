/*
 * Lets the user build a list of fixed resources, each with a name, a count and a unit price, for a
 * set of floors, and then submits that list to the server. The floor ids and the premises id come
 * from the launching intent. The list lives in fixedAssetsList, which the adapter shows.
 * SimpleResDialog adds an entry or edits one, and a long press removes one. The submit text in the
 * title bar runs commitRooms. It checks the inputs, posts the list as JSON, and on a 200 code
 * returns result 1102 and closes.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FixedAssetsAndFloors;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SetFloorResActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.assets_count)
    TextView assetsCount;
    
    @Bind(R.id.floor_add_room_fixed_assets_list)
    NoScrollListView floorAddRoomFixedAssetsList;
    @Bind(R.id.add_guding_res)
    TextView addGudingRes;

    /**
     * Read once in onCreate from the "floorIds" extra and sent unchanged in the request body.
     */
    private ArrayList<String> floorIds;
    /**
     * Only checked for emptiness in commitRooms. The shown code does not add it to the request.
     */
    private String premisesId;
    /**
     * The only store for the entered resources. The adapter, the "(n)" counter and the request
     * body all read this same list.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();

    /**
     * Shows fixedAssetsList row by row. Its item id is just the position, so ids shift when an
     * earlier row is deleted.
     */
    BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return fixedAssetsList.size();
        }

        @Override
        public FixedAssets getItem(int position) {
            return fixedAssetsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The AssetsHolder constructor stores itself as the view's tag, so the unassigned new
            // call is enough for getTag below to find it on this view and on any recycled view.
            if (convertView == null) {
                convertView = LayoutInflater.from(SetFloorResActivity.this).inflate(R.layout.floor_room_list_fixed_assets_item, parent, false);
                new AssetsHolder(convertView);
            }
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            final FixedAssets fixedAssets = getItem(position);
            holder.assets_name.setText(fixedAssets.getName());
            holder.assets_num.setText(fixedAssets.getCount() + "");
            holder.assets_fee.setText(fixedAssets.getPrice() + "");
            // Listeners are set again on every bind, so a recycled row always acts on the position
            // it shows now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the dialog in edit mode (type 1) on the list's own object. Its setters
                    // change that entry in place, and set() then stores the same object back
                    // before the list is redrawn.
                    SetFloorResActivity.this.SimpleResDialog(SetFloorResActivity.this, 1, position, fixedAssets, new HouseManageRoomEditDetialActivity.OnResDialogClick() {
                        @Override
                        public void onOnResDialogClick(int type, int position, FixedAssets fixedAssets) {
                            if (type == 1 && fixedAssets != null) {
                                fixedAssetsList.set(position, fixedAssets);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    SetFloorResActivity.this.SimpleSureDialog(SetFloorResActivity.this, "请确认", "是否删除？", new OnDialogClick() {
                        @Override
                        public void onClick(String msg) {
                            // Removes by the position captured at bind time. The counter is
                            // updated because the list size changed, which editing does not do.
                            fixedAssetsList.remove(position);
                            adapter.notifyDataSetChanged();
                            assetsCount.setText("(" + fixedAssetsList.size() + ")");
                        }
                    });
                    // Returning true consumes the long press, so the short-click edit dialog does
                    // not open as well.
                    return true;
                }
            });
            return convertView;
        }
    };

    /**
     * Holds the entry the open dialog will write to. Each SimpleResDialog call replaces it, and
     * the OK handler reads it when clicked, not when the dialog was built.
     */
    FixedAssets item = null;//固定资源项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_set_room_res_layout);
        // Must run after setContentView and before initViews, because initViews uses the bound
        // views.
        ButterKnife.bind(this);
        floorIds = getIntent().getStringArrayListExtra("floorIds");
        premisesId = getIntent().getStringExtra("premisesId");
        initViews();
    }

    private void initViews() {
        // Shows the count in brackets, for example "(0)" at start and "(3)" after three additions.
        assetsCount.setText("(" + fixedAssetsList.size() + ")");
        floorAddRoomFixedAssetsList.setAdapter(adapter);
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.add_guding_res})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                commitRooms();
                break;
            case R.id.add_guding_res:
                // Add mode: type 0 with position -1 makes the dialog fill a fresh FixedAssets,
                // which is appended only if the callback receives type 0 and a non-null item.
                SimpleResDialog(this, 0, -1, null, new HouseManageRoomEditDetialActivity.OnResDialogClick() {
                    @Override
                    public void onOnResDialogClick(int type, int position, FixedAssets fixedAssets) {
                        if (type == 0 && fixedAssets != null) {
                            fixedAssetsList.add(fixedAssets);
                            adapter.notifyDataSetChanged();
                            assetsCount.setText("(" + fixedAssetsList.size() + ")");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 提交固定资源
     */
    private void commitRooms() {
        // Stops before any network work. An empty premises id or an empty list only shows a toast.
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        if(fixedAssetsList.size() == 0){
            showCustomToast("请添加资源");
            return;
        }
        FixedAssetsAndFloors fixedAssetsAndFloors = new FixedAssetsAndFloors();
        fixedAssetsAndFloors.setFloorIds(floorIds);
        fixedAssetsAndFloors.setFixedAssetsList(fixedAssetsList);
        // Every path of the callback below calls stopProcess, except the UI thread path where
        // nothing returns.
        showProcess();

        String mySendNoteUrl = "http://app-server.example:8080/api/app/houseManage/room/setFixedAssetsAndPremisesId";
        RequestParams params = HttpTools.getRequestParams();
        // The user and token ids go in the query string, while the floors and resources go as a
        // UTF-8 JSON body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(fixedAssetsAndFloors), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("INIT_BED**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. It sets result 1102 for the caller and
                    // closes the screen.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        showCustomToast("添加成功");
                        setResult(1102);
                        finish();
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
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                showCustomToast("修改失败");
            }
        });
    }

    /**
     * Builds and shows a dialog for one resource. Type 0 fills a new FixedAssets. Type 1 fills in
     * the fields from the given object and later writes the edits back into that same object. The
     * result goes to onResDialogClick along with type and position, so callers can tell adding
     * from editing.
     */
    public Dialog SimpleResDialog(Context context, final int type, final int position, FixedAssets fixedAssets, final HouseManageRoomEditDetialActivity.OnResDialogClick onResDialogClick) {
        View infoView = LayoutInflater.from(context).inflate(R.layout.simple_res_dialog_layout, null);
        TextView title = (TextView) infoView.findViewById(R.id.dialog_title);
        final EditText nameET = (EditText) infoView.findViewById(R.id.name);
        final EditText countET = (EditText) infoView.findViewById(R.id.count);
        final EditText priceET = (EditText) infoView.findViewById(R.id.price);
        if (type == 0) {
            item = new FixedAssets();
        } else if (type == 1) {
            item = fixedAssets;
            if (item != null) {
                nameET.setText(item.getName());
                countET.setText(item.getCount() + "");
                priceET.setText(item.getPrice() + "");
            }
        }
        cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: name, then count, then price. Each setter runs as soon as
                // its field passes, so a later failure leaves earlier fields already written to
                // the item. For example, a count of "3" and a price of "12.5" give setCount(3) and
                // setPrice(12.5). A count of "3.5" makes Integer.valueOf throw, which shows the
                // invalid-number toast. The dialog closes only after the callback has run.
                if (onResDialogClick != null) {
                    if (!TextUtils.isEmpty(nameET.getText())) {
                        item.setName(nameET.getText().toString());
                        if (!TextUtils.isEmpty(countET.getText())) {
                            try {
                                item.setCount(Integer.valueOf(countET.getText().toString()));
                                if (!TextUtils.isEmpty(priceET.getText())) {
                                    item.setPrice(Double.valueOf(priceET.getText().toString()));
                                    onResDialogClick.onOnResDialogClick(type, position, item);
                                    dialog.dismiss();
                                } else {
                                    showCustomToast("请输入单价");
                                }
                            } catch (NumberFormatException e) {
                                showCustomToast("请输入有效的数字");
                            }
                        } else {
                            showCustomToast("请输入数量");
                        }
                    } else {
                        showCustomToast("请输入名字");
                    }
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside do not close it, so the user leaves through the cancel or OK button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(infoView, params);
        dialog.show();

        return dialog;
    }

    /**
     * Caches the three text views of a row and attaches itself to the row as its tag.
     */
    class AssetsHolder {
        TextView assets_name, assets_num, assets_fee;

        public AssetsHolder(View view) {
            assets_name = (TextView) view.findViewById(R.id.assets_name);
            assets_num = (TextView) view.findViewById(R.id.assets_num);
            assets_fee = (TextView) view.findViewById(R.id.assets_fee);
            view.setTag(this);
        }
    }
}
