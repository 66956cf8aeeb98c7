/*
 * Screen for creating a goods entry with a name, a supplier, a description and a list of
 * alternative items, then posting it as JSON. onCreate reads a mode flag, a position and an
 * optional existing SelectGoods from the Intent. Each onResume copies that item's alternatives
 * into the list when in mode 1, then rebuilds the adapter. Alternatives picked in
 * AddGoodsBeiXuanActivity come back through onActivityResult and are appended to the shared list
 * the adapter reads. Submitting checks the three text fields, serialises a new SelectGoods built
 * from them plus the list, and finishes on a 200 code.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.SelectGoods;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectGoodsDetialActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_name_tip)
    TextView goodsNameTip;
    @Bind(R.id.goods_name)
    EditText goodsName;
    @Bind(R.id.goods_gongyingshang_name)
    TextView goodsGongyingshangName;
    @Bind(R.id.goods_gongyingshang_layout)
    RelativeLayout goodsGongyingshangLayout;
    @Bind(R.id.goods_desc)
    TextView goodsDesc;
    @Bind(R.id.goods_desc_layout)
    RelativeLayout goodsDescLayout;
    @Bind(R.id.add_beixuan)
    TextView addBeixuan;
    @Bind(R.id.add_list_view)
    ListView addListView;

    /**
     * Shared by the adapter, the submit request and onActivityResult. It is cleared and refilled
     * only in type 1 with a non-empty source list, so in other types entries added earlier stay
     * across resumes.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<>();//商品对应的备选商品
    private SelectGoods selectGoods;
    private MyAdapter adapter;
    /**
     * Type 1 loads the passed item's alternatives and shows each row's edit and delete controls;
     * any other value hides them.
     */
    private int type = 0;
    /**
     * Defaults to -1 when the caller sends no position.
     */
    private int position;//选中的是第几项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_goods_layout);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", -1);
        // Null when no "item" extra was sent; onResume checks for that before reading it.
        selectGoods = (SelectGoods) getIntent().getSerializableExtra("item");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one after returning from AddGoodsBeiXuanActivity.
        // Clearing first keeps the copy from doubling, so 2 stored alternatives stay 2 rather than
        // becoming 4.
        if (type == 1 && selectGoods != null && selectGoods.getApartmentGoodsStandards() != null && selectGoods.getApartmentGoodsStandards().size() > 0) {
            apartmentGoodsStandards.clear();
            apartmentGoodsStandards.addAll(selectGoods.getApartmentGoodsStandards());
        }
        initVeiws();
    }

    private void initVeiws() {
        // A fresh adapter on each resume makes the list re-read apartmentGoodsStandards.
        // onActivityResult relies on this field having been set by an earlier resume.
        adapter = new MyAdapter();
        addListView.setAdapter(adapter);
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.goods_gongyingshang_layout, R.id.goods_desc_layout, R.id.add_beixuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                commitGoods();
                break;
            case R.id.add_beixuan:
                // Request code 1001 is the value onActivityResult checks before accepting the
                // returned alternative.
                startActivityForResult(new Intent(SelectGoodsDetialActivity.this, AddGoodsBeiXuanActivity.class), 1001);
                break;
        }
    }

    //提交基础商品
    private void commitGoods() {
        // Checks run in order and stop at the first empty field, so only one toast shows. They
        // test the untrimmed text while the saved values are trimmed, so a field holding only
        // spaces passes and is sent as empty.
        if (TextUtils.isEmpty(goodsName.getText().toString())) {
            showCustomToast("名称不能为空");
        } else if (TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            showCustomToast("供应商不能为空");
        } else if (TextUtils.isEmpty(goodsDesc.getText().toString())) {
            showCustomToast("物品描述不能为空");
        } else {
            // A new SelectGoods is built here, shadowing the field, so the item passed in through
            // the Intent is not the object sent.
            SelectGoods selectGoods = new SelectGoods();
            selectGoods.setName(goodsName.getText().toString().trim());
            selectGoods.setApartmentGoodsStandards(apartmentGoodsStandards);
            selectGoods.setRemark(goodsDesc.getText().toString().trim());
            selectGoods.setSupplier(goodsGongyingshangName.getText().toString().trim());
            // The progress indicator shown here is stopped in both callbacks below.
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/apartment/goods/save";
            RequestParams params = HttpTools.getRequestParams();
            // User and token ids go in the query string while the goods travel as the JSON body;
            // AppConstants.TOKENINFO must already be set, since its getters are called here.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(selectGoods), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }

                @Override
                public void onSuccess(ResponseInfo<Object> result) {
                    try {
                        String s = result.result.toString();
                        JSONObject j = new JSONObject(s);
                        // Only a code of 200 counts as success. For example
                        // {"code":500,"message":"x"} shows "500 : x", and a body with no code
                        // falls through to the generic retry message.
                        if (j != null && j.has("code") && j.optInt("code") == 200) {
                            //返回成功
                            showCustomToast("添加成功");
                            // finish() here sets no result, so the caller's onActivityResult sees
                            // RESULT_CANCELED.
                            finish();
                        } else if (j != null && j.has("code") && j.has("message")) {
                            showCustomToast(j.optInt("code") + " : " + j.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 answered with AddGoodsBeiXuanActivity.RESULT_ADD is accepted; a
        // missing "goodsStandard" extra is ignored.
        if (requestCode == 1001 && resultCode == AddGoodsBeiXuanActivity.RESULT_ADD) {
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            if (goodsStandard != null) {
                apartmentGoodsStandards.add(goodsStandard);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads apartmentGoodsStandards live, so calling notifyDataSetChanged after changing the list
     * is enough to refresh the rows; item ids are just positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return apartmentGoodsStandards.size();
        }

        @Override
        public GoodsStandard getItem(int position) {
            return apartmentGoodsStandards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated and bound once, then reused through the tag, so the code below
            // must reset everything it changes on a row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.add_edit_goods_item_layout, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final GoodsStandard item = getItem(position);
            if (item != null) {
                holder.itemName.setText(item.getName());
                holder.itemGuige.setText(item.getStandard());
                holder.itemKucun.setText(String.valueOf(item.getStock()));
                holder.itemPrice.setText(String.valueOf(item.getPrice()));
                holder.itemRemark.setText(item.getRemark());
                // Because rows are recycled, visibility is set in both branches; setting it in
                // only one would let a reused row keep the other mode's state.
                if (type == 1) {
                    holder.itemEditLayout.setVisibility(View.VISIBLE);
                    holder.itemDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    holder.itemEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    holder.itemEditLayout.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views, looked up once by ButterKnife in the constructor; being static, it
     * keeps no reference to the activity.
     */
    static
    class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_guige)
        TextView itemGuige;
        @Bind(R.id.item_kucun)
        TextView itemKucun;
        @Bind(R.id.item_price)
        TextView itemPrice;
        @Bind(R.id.item_remark)
        TextView itemRemark;
        @Bind(R.id.item_delete)
        TextView itemDelete;
        @Bind(R.id.item_edit)
        TextView itemEdit;
        @Bind(R.id.item_edit_layout)
        RelativeLayout itemEditLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
