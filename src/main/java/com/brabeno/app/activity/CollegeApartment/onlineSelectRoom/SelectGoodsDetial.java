/*
 * Shows the standards of one goods item as a list and lets the user change the chosen count of
 * each standard. onCreate reads the "item" and "taskId" extras; initViews then fetches the goods
 * by id, and a code 200 reply is parsed into apartmentGoods and copied into the adapter's list.
 * Each row's plus and minus views post a ChoiceGoodsCar with the new count. The row text and
 * choiceCounts change only after a 200 reply, and the istoCar flag blocks further edits while a
 * request is pending. The pay view opens SelectGoodsMyCar; a 1103 result from it is passed back to
 * this screen's caller before finishing.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceGoodsCar;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.ShowGoodsBeiXuanDetialActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选品超市物品详情
 */
public class SelectGoodsDetial extends NormalActivity{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_pay)
    TextView goodsPay;
    @Bind(R.id.goods_list)
    ListView goodsList;
    @Bind(R.id.goods_desc)
    TextView goodsDesc;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    LinearLayout topLayout;


    /**
     * Backs the adapter and is refilled in place by setViews, so the adapter always reads this
     * same list object.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<>();
    /**
     * Counts the server has confirmed for each standard in this session; getView shows these in
     * preference to the standard's own already-chosen count.
     */
    private Map<GoodsStandard, Integer> choiceCounts = new HashMap<>();
    private MyAdapter adapter;
    private ApartmentGoods item;
    private String taskId;
    /**
     * Changed after each confirmed edit and floored at 0 after a decrement.
     */
    private double allMoney;
    private ApartmentGoods apartmentGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_goods_detial_layout);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is missing; initViews checks item
        // before using it.
        item = (ApartmentGoods) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        initViews();
    }

    private void initViews() {
        // The adapter is attached before the fetch starts, so setViews can notify it when the
        // reply arrives.
        adapter = new MyAdapter();
        goodsList.setAdapter(adapter);
        if(item!=null&&!TextUtils.isEmpty(item.getName())){
            titleName.setText(item.getName());
        }
        // Without a goods id no request is made, and the list stays empty.
        if(item!=null&&!TextUtils.isEmpty(item.getId())){
            getGoodsDetial(item.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void setViews() {
        // The list is replaced only when the reply holds at least one standard; a null or empty
        // list leaves any rows already shown.
        if(apartmentGoods!=null&&apartmentGoods.getApartmentGoodsStandards()!=null&&apartmentGoods.getApartmentGoodsStandards().size()>0){
            apartmentGoodsStandards.clear();
            apartmentGoodsStandards.addAll(apartmentGoods.getApartmentGoodsStandards());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * right_text is routed here too, but it falls into the default branch and does nothing.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.goods_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.goods_pay:
                // Request code 1101 is the one onActivityResult checks for the car screen's
                // result.
                startActivityForResult(new Intent(this,SelectGoodsMyCar.class).putExtra("taskId",taskId),1101);
                break;

            default:
                break;
        }
    }
    /**
     * True while no count edit is in flight. A click handler sets it false before sending, and
     * every callback path in doAddJian sets it back to true.
     */
    private boolean istoCar = true;
    /**
     * Type 0 stores currentCount+1 in the car entry and type 1 stores currentCount-1; for example,
     * 3 becomes 4 or 2. Any other type keeps the count the caller set. The task id is then
     * attached and the request is sent.
     */
    private void setBianJiList(final int type, final int currentCount, ChoiceGoodsCar item, final TextView textView, final GoodsStandard goods) {
        if(type== 0 ){//加一个
            item.setCount(currentCount+1);
        }else if(type==1) {
            item.setCount(currentCount-1);
        }
        item.setTaskId(taskId);
        doAddJian(type,item,currentCount,textView,goods);
    }

    private void doAddJian(final int type, ChoiceGoodsCar goods,final int currentCount,final TextView textView,final GoodsStandard item1) {
        // The progress indicator shown here is hidden in each callback: success, JSON error and
        // failure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChoiceGoods/saveChoiceGoodsCar";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        // The car entry travels as a JSON body, and the user, college and token travel as query
        // parameters.
        params.setHeader("Content-Type", "application/json");
        try {
            // Java guarantees UTF-8 support, so the catch branch is not reached in practice. If it
            // were, the request would go without a body.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(goods), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            stopProcess();
                            // The flag is released before the code is checked, so a rejected edit
                            // also unlocks the plus and minus views.
                            istoCar = true;
                            // The new count is derived from currentCount, captured at click time,
                            // not by reading the text again. For example, with currentCount 2,
                            // type 0 shows "3" and stores 3 for the standard, and type 1 shows
                            // "1".
                            if(json!=null&&json.has("code")&&json.optInt("code")==200){
                                if(type==0){
                                    textView.setText(""+(currentCount+1));
                                    choiceCounts.put(item1, currentCount+1);
                                    allMoney = allMoney+(currentCount+1)*item1.getPrice();
                                } else if (type==1){
                                    textView.setText(""+(currentCount-1));
                                    choiceCounts.put(item1, currentCount-1);
                                    allMoney = allMoney-((currentCount-1)*item1.getPrice());
                                    if(allMoney<0){
                                        allMoney = 0;
                                    }
                                }
                            }else if(json!=null&&json.has("code")&&json.has("message")&&json.optInt("code")==20415){
                                showCustomToast(json.optString("message"));
                            }else{
                                showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                            }
                        } catch (JSONException e) {
                            istoCar = true;
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure leaves the displayed count unchanged, so the user can
                        // retry with the same value.
                        istoCar = true;
                        stopProcess();
                        showCustomToast("编辑数据失败");
                    }
                });
    }

    /**
     * The GET carries the goods id and task id along with the user identity. Only a 200 reply with
     * a body fills the list.
     */
    private void getGoodsDetial(String goodsId) {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChoiceGoods/getById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("goodsId",goodsId);
        params.addQueryStringParameter("taskId",taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            if(json!=null&&json.has("code")&&json.optInt("code")==200){
                                if(json.has("body")){
                                    // The body is converted to ApartmentGoods by the JSON builder,
                                    // and setViews then pushes its standards into the adapter.
                                    apartmentGoods = JSONBuilder.getBuilder().jsonToObject(json.getJSONObject("body").toString(),ApartmentGoods.class);
                                    setViews();
                                }else{
                                    showCustomToast("没有更多数据了");
                                }
                            }else if(json!=null&&json.has("code")&&json.has("message")){
                                showCustomToast(json.optInt("code")+" : "+json.optString("message"));
                            }else{
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // The indicator is hidden after every branch above; the catch block
                            // handles the case where parsing throws first.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1103 from the car screen is forwarded to this screen's caller, and this screen closes,
        // so both screens are left together.
        if(requestCode==1101&&resultCode==1103){
            setResult(1103);
            finish();
        }
    }

    /**
     * Reads apartmentGoodsStandards directly, so the list must change only through setViews
     * followed by notifyDataSetChanged. Item ids are just positions.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its holder in the tag, so the views are bound only once per
            // inflated row.
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.select_goods_detial_list_item,parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder)convertView.getTag();
            final GoodsStandard item = getItem(position);
            if(item!=null){

                ImageAware imageAware = new ImageViewAware(holder.itemImg, false);
                // Each level of the nested image lists is checked before the first small image URL
                // is used. When there is none, nothing is loaded, and a recycled row keeps the
                // image it showed before.
                if(item.getApartmentGoodsStandardImages()!=null&&item.getApartmentGoodsStandardImages().size()>0&&
                        item.getApartmentGoodsStandardImages().get(0)!=null&&item.getApartmentGoodsStandardImages().get(0).getImage()!=null&&
                        item.getApartmentGoodsStandardImages().get(0).getImage().size()>0&&item.getApartmentGoodsStandardImages().get(0).getImage().get(0)!=null
                        &&item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall()!=null&&!TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())){
                    ImageLoader.getInstance().displayImage(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }
                // Empty names and standards are skipped, so a recycled row keeps its previous text
                // for them.
                if(!TextUtils.isEmpty(item.getName())){
                    holder.itemName.setText(item.getName());
                }
                if(!TextUtils.isEmpty(item.getStandard())){
                    holder.itemGuige.setText(item.getStandard());
                }
                // A count confirmed in this session wins over the server's already-chosen count,
                // so scrolling a row back into view does not undo an edit.
                Integer savedCount = choiceCounts.get(item);
                holder.itemBianjiCount.setText(""+(savedCount!=null?savedCount:item.getAlreadyChoiceCount()));

                holder.itemPrice.setText(""+item.getPrice());
                holder.itemKucun.setText("("+item.getStock()+")");
                // Listeners are set on every getView so they capture this position's item and
                // holder instead of those of the row's earlier use.
                holder.itemBianjiAdd.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if(istoCar){
                            istoCar = false;
                            // The count is read back from the displayed text, which is only ever
                            // set to an integer here.
                            int count= Integer.valueOf(holder.itemBianjiCount.getText().toString().trim());
                            ChoiceGoodsCar choiceGoodsCar = new ChoiceGoodsCar();
                            // The car entry starts at the shown count; setBianJiList then replaces
                            // it with count+1 before sending.
                            choiceGoodsCar.setCount(count);
                            choiceGoodsCar.setStandardId(item.getId());
                            choiceGoodsCar.setGoodsId(item.getGoodsId());
                            setBianJiList(0,count,choiceGoodsCar,holder.itemBianjiCount,item);
                        }else{
                            showCustomToast("您点得太快啦");
                        }
                    }
                });
                holder.itemBianjiJian.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if(istoCar){
                            int count= Integer.valueOf(holder.itemBianjiCount.getText().toString().trim());
                            // The decrement is refused at 0. The flag is cleared only after this
                            // check, so a refused click does not block later edits.
                            if(count-1>=0){
                                istoCar = false;
                                ChoiceGoodsCar choiceGoodsCar = new ChoiceGoodsCar();
                                choiceGoodsCar.setCount(count);
                                choiceGoodsCar.setStandardId(item.getId());
                                choiceGoodsCar.setGoodsId(item.getGoodsId());
                                setBianJiList(1,count,choiceGoodsCar,holder.itemBianjiCount,item);
                            }else{
                                showCustomToast("不能再减少啦");
                            }
                        }else{
                            showCustomToast("您点得太快啦");
                        }
                    }
                });
                // Tapping the row opens the standard's detail screen with the standard, its
                // position and the task id.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(SelectGoodsDetial.this,ShowGoodsBeiXuanDetialActivity.class).putExtra("item",item).putExtra("position",position).putExtra("taskId",taskId));
                    }
                });
            }

            return convertView;
        }
        /**
         * Holds the views of one row, bound in the constructor and stored as the row's tag by
         * getView.
         */
        class ViewHolder{
            @Bind(R.id.item_img)
            ImageView itemImg;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.guige)
            TextView guige;
            @Bind(R.id.item_guige)
            TextView itemGuige;
            @Bind(R.id.item_bianji_jian)
            TextView itemBianjiJian;
            @Bind(R.id.item_bianji_count)
            TextView itemBianjiCount;
            @Bind(R.id.item_bianji_add)
            TextView itemBianjiAdd;
            @Bind(R.id.item_bianji_layout)
            LinearLayout itemBianjiLayout;
            @Bind(R.id.item_price)
            TextView itemPrice;
            @Bind(R.id.item_kucun)
            TextView itemKucun;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

}
