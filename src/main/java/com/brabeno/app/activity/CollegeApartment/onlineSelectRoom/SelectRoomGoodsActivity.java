/*
 * Shows the goods for a room-selection task, identified by the taskId extra, as a numbered list
 * with a cart badge and a pay button. Each onResume reloads the list and the cart count over HTTP,
 * and setViews uses the parsed GoodsListAndCount to refill the adapter's backing list and set the
 * badge. Tapping a row opens SelectGoodsDetial and the pay button opens SelectGoodsMyCar, both
 * with request code 1101. onActivityResult then adds a returned amount to the running total or
 * closes the screen, while the cart icon opens the cart screen without expecting a result.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.GoodsListAndCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线选宿
 */
public class SelectRoomGoodsActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_car)
    ImageView goodsCar;
    @Bind(R.id.goods_point)
    TextView goodsPoint;
    @Bind(R.id.goods_list)
    ListView goodsList;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.goods_pay)
    TextView goodsPay;

    private MyAdapter adapter;
    /**
     * The adapter reads this single list instance, which is refilled in place so that
     * notifyDataSetChanged sees the new contents.
     */
    private List<ApartmentGoods> apartmentGoodsList = new ArrayList<>();

    private GoodsListAndCount goodsListAndCount;
    private String taskId;
    /**
     * Running total shown on the pay button. It starts at zero for each activity instance and
     * grows only by the non-negative amounts returned with result 1102.
     */
    private int allPay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_goods_layout);
        // Binding must follow setContentView, since every bound view has to exist in the inflated
        // layout.
        ButterKnife.bind(this);
        // getStringExtra yields null when the extra is absent; the value is passed unchanged into
        // the request and to the child screens.
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }

    private void initViews() {

        adapter = new MyAdapter();
        goodsList.setAdapter(adapter);

        // The right text is hidden; a click on it would fall to the default branch of onClick.
        rightText.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list and the badge each time the
        // user returns from the detail or cart screen.
        getGoods();
    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.goods_car, R.id.goods_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.goods_pay:
                // Request code 1101 is matched in onActivityResult, where result 1102 carries an
                // amount and 1103 closes this screen.
                startActivityForResult(new Intent(this, SelectGoodsMyCar.class).putExtra("taskId", taskId), 1101);
                break;
            case R.id.goods_car:
                // Same cart screen as the pay button, but started without a result, so nothing it
                // returns changes the total.
                startActivity(new Intent(this, SelectGoodsMyCar.class).putExtra("taskId", taskId));
                break;
            default:
                break;
        }
    }

    private void setViews() {
        if (null != goodsListAndCount) {
            // The badge shows only for a positive count: 3 displays "3", while 0 or a negative
            // count hides it.
            if (goodsListAndCount.getCarCount() > 0) {
                goodsPoint.setText(goodsListAndCount.getCarCount() + "");
                goodsPoint.setVisibility(View.VISIBLE);
            } else {
                goodsPoint.setVisibility(View.GONE);
            }
            // The rows are replaced only when the response holds at least one item; a null or
            // empty list keeps the rows already shown.
            if (null != goodsListAndCount.getApartmentGoodsList() && goodsListAndCount.getApartmentGoodsList().size() > 0) {
                apartmentGoodsList.clear();
                apartmentGoodsList.addAll(goodsListAndCount.getApartmentGoodsList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getGoods() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChoiceGoods/getGoodsListAndCarCount";
        RequestParams params = HttpTools.getRequestParams();
        // The query identifies the user, college and session from the global token info plus this
        // task, so TOKENINFO must be set before this screen loads.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 together with a body updates the views. A response with a code
                    // and a message shows both, e.g. code 500 with message m shows "500 : m".
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            goodsListAndCount = JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), GoodsListAndCount.class);
                            setViews();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator opened at the start of getGoods is closed on each
                    // branch here and in the JSON error handler.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure closes the progress indicator before the toast and leaves the
                // current list unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With allPay at 0, a 1102 result carrying allMoney 150 sets the total and the button to
        // 150, and a later 200 makes it 350. A missing extra defaults to -1 and is skipped by the
        // check below.
        if (requestCode == 1101 && resultCode == 1102) {
            int allMoney = data.getIntExtra("allMoney", -1);
            if (allMoney >= 0) {
                allPay += allMoney;
                goodsPay.setText("在线支付 （¥" + allPay + "元）");
            }
        } else if (requestCode == 1101 && resultCode == 1103) {
            finish();
        }
    }


    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apartmentGoodsList.size();
        }

        @Override
        public ApartmentGoods getItem(int position) {
            return apartmentGoodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated and its holder stored as the tag only once; recycled rows
                // reuse the holder found in the tag.
                convertView = getLayoutInflater().inflate(R.layout.select_room_goods_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ApartmentGoods item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (null != item) {
                // Numbering is one-based, so position 0 shows "1".
                holder.itemNum.setText((position + 1) + "");
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                // A positive count shows how many have been chosen; zero shows a select prompt.
                if (item.getAlreadyChoiceCount() > 0) {
                    holder.itemCount.setText("已选" + item.getAlreadyChoiceCount() + "个");
                } else {
                    holder.itemCount.setText("--请选择--");
                }

                // The listener is replaced on each bind and captures this row's item and position,
                // so the detail screen gets current values. Passing item through putExtra requires
                // ApartmentGoods to be Serializable or Parcelable.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(SelectRoomGoodsActivity.this, SelectGoodsDetial.class).putExtra("item", item).
                                putExtra("position", position).putExtra("taskId", taskId), 1101);
                    }
                });
            }
            return convertView;
        }
    }


    /**
     * Holds one row's three text views, bound against the inflated row in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.item_num)
        TextView itemNum;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_count)
        TextView itemCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
