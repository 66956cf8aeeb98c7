/*
 * Shows the user's selected-goods cart for one task as an expandable list, lets the user tick,
 * re-count or delete lines, and pays for the ticked lines. getCarGoods loads the cart on every
 * onResume. setViews then copies the groups into apartmentGoodsList, rebuilds the parallel
 * pointsList of 0/1 tick flags with everything ticked, and expands every group. getAllMoney walks
 * both lists to compute the total and, as a side effect, the comma-joined ids of the ticked lines;
 * the go_to_pay branch of onClick sends these with the chosen payType. Quantity edits and
 * deletions go to the server, and an edit reloads the whole cart.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PayInfoBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CarListAndTotal;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceGoodsCar;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.pay.PayInterface;
import com.brabeno.app.pay.SelectRoomPayUtil;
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

/**
 * 在线选物-选中物品条目
 */
public class SelectGoodsMyCar extends NormalActivity {


    /**
     * leftButton, rightText and topLayout take their ids from the com.brabeno.app.sxsfdx R class,
     * and the other views from com.brabeno.app.R. The binder and the onClick switch must use the
     * same R class for each id.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;

    /**
     * Last parsed response body from getCarGoods; only setViews reads it, and only for its goods
     * list.
     */
    private CarListAndTotal carListAndTotal;
    @Bind(R.id.all_pay)
    TextView allPay;
    @Bind(R.id.goods_pay)
    TextView goodsPay;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.goods_list)
    ExpandableListView goodsList;

    /**
     * Groups shown by MyAdapter, each holding its cart lines. Index i here pairs with index i of
     * pointsList, and line j of a group pairs with bedPoints entry j.
     */
    private List<ApartmentGoods> apartmentGoodsList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * When true, getChildView shows the +/- stepper instead of the read-only count; the right_text
     * case of onClick toggles it.
     */
    private boolean isEdit = false;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.select_all)
    CheckBox selectAll;
    /**
     * Tick state per group. roomPoint 1 marks a group that counts toward the total, and bedPoints
     * holds a 1 or 0 for each line in the same order as the group's cart lines. initPoints and
     * setAllPoints rebuild it in full.
     */
    private List<RoomPoints> pointsList = new ArrayList<>();
    /**
     * 底部弹出支付选择界面
     */
    private PopupWindow popupWindow;
    /**
     * Inflated pay_type_select_layout; initPopupWindow looks up its views once and keeps them in
     * the fields below.
     */
    private View popupWindowView;
    /**
     * 关闭按钮
     */
    TextView closeText;
    /**
     * Rows and state markers for the two payment choices; tapping a row sets payType and
     * highlights that row's marker.
     */
    RelativeLayout weixinLayout;
    TextView weixinState;
    RelativeLayout alipayLayout;
    TextView alipayState;
    TextView goToPay;
    /**
     * 价钱汇总
     */
    TextView price;
    /**
     * Set from getAllMoney() by setGroupPoint, setChildPoint and the delete callback, which then
     * show it in allPay; initPoints also adds line amounts to it.
     */
    private double allMoney;
    /**
     * Ids of ticked lines, each followed by a comma, e.g. "12,40,"; getAllMoney resets and refills
     * it on every call.
     */
    private String goodsCarIds = "";
    /**
     * -1 until a payment row is tapped, then 0 for weixin_layout or 1 for alipy_layout; go_to_pay
     * stops with a toast while it is -1.
     */
    private int payType=-1;
    private String taskId;//任务id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_goods_car_layout);
        // Read from the launching intent's "taskId" extra; it is sent with the cart query and
        // stamped on every edited line.
        taskId=getIntent().getStringExtra("taskId");
        // Views must be bound before initViews, because initPoints writes to allPay and initViews
        // hands the adapter to goodsList.
        ButterKnife.bind(this);
        initViews();
    }
    /**
     * Runs while apartmentGoodsList is still empty, so initPoints here only sets allPay to the
     * zero total; the real data arrives later through onResume.
     */
    private void initViews(){
        //初始化选中点
        initPoints();
        adapter=new MyAdapter();
        goodsList.setAdapter(adapter);
       //初始化底部弹出的window
        initPopupWindow();
    }
    /**
     * 初始化底部弹出的window
     */
    private void initPopupWindow(){
        // Inflated without a parent, so the popup's size comes from the MATCH_PARENT width and
        // WRAP_CONTENT height passed on the next line.
        popupWindowView= LayoutInflater.from(this).inflate(R.layout.pay_type_select_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的动画
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        closeText= (TextView) popupWindowView.findViewById(R.id.close_text);
        price= (TextView) popupWindowView.findViewById(R.id.price);
        weixinState= (TextView) popupWindowView.findViewById(R.id.weixin_state);
        alipayState= (TextView) popupWindowView.findViewById(R.id.alipay_state);
        goToPay= (TextView) popupWindowView.findViewById(R.id.go_to_pay);
        weixinLayout= (RelativeLayout) popupWindowView.findViewById(R.id.weixin_layout);
        alipayLayout= (RelativeLayout) popupWindowView.findViewById(R.id.alipy_layout);

        // The activity itself is the listener for these four views, so their clicks land in the
        // close_text, weixin_layout, alipy_layout and go_to_pay cases of onClick.
        closeText.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        goToPay.setOnClickListener(this);
    }
    /**
     * Marks every group and each non-null line as ticked (1), adds each line's price × count to
     * the allMoney field, then shows getAllMoney() in allPay, which re-sums from the new flags.
     * Every group gets a RoomPoints entry, even a null one, so pointsList holds one entry per
     * group; a group with no lines gets no bedPoints list.
     */
    private void initPoints(){
        // An empty or null goods list leaves pointsList unchanged.
        if(apartmentGoodsList!=null&&apartmentGoodsList.size()>0){
            pointsList.clear();
            for (ApartmentGoods apartmentGoods:apartmentGoodsList) {
               RoomPoints roomPoints=new RoomPoints();
                roomPoints.setRoomPoint(1);
                if(apartmentGoods!=null){
                    List<ChoiceGoodsCar> goodsStandardList=apartmentGoods.getChoiceGoodsCarList();
                    if(goodsStandardList!=null&&goodsStandardList.size()>0){
                        List<Integer> childPoints=new ArrayList<>();
                        for (ChoiceGoodsCar goodsStandard:goodsStandardList) {
                            if(goodsStandard!=null){
                                childPoints.add(1);
                                allMoney=allMoney+goodsStandard.getApartmentGoodsStandards().getPrice()*goodsStandard.getCount();
                            }
                        }
                        roomPoints.setBedPoints(childPoints);
                    }
                }
                pointsList.add(roomPoints);
            }
        }
       allPay.setText(NumUtil.getDouble(getAllMoney()));
    }
    /**
     * Works like initPoints but sets every flag to 0, so getAllMoney then returns 0.0 and
     * goodsCarIds becomes empty.
     */
    private void setAllPoints(){
        if(apartmentGoodsList!=null&&apartmentGoodsList.size()>0){
            pointsList.clear();
            for (ApartmentGoods apartmentGoods:apartmentGoodsList) {
                RoomPoints roomPoints=new RoomPoints();
                roomPoints.setRoomPoint(0);
                if(apartmentGoods!=null){
                    List<ChoiceGoodsCar> goodsStandardList=apartmentGoods.getChoiceGoodsCarList();
                    if(goodsStandardList!=null&&goodsStandardList.size()>0){
                        List<Integer> childPoints=new ArrayList<>();
                        for (ChoiceGoodsCar goodsStandard:goodsStandardList) {
                            if(goodsStandard!=null){
                                childPoints.add(0);
                            }
                        }
                        roomPoints.setBedPoints(childPoints);
                    }
                }
                pointsList.add(roomPoints);
            }
        }
       allPay.setText(NumUtil.getDouble(getAllMoney()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen comes to the foreground. A successful load
        // re-ticks every line through setViews and initPoints, so earlier tick changes are
        // replaced.
        getCarGoods();
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button,com.brabeno.app.sxsfdx.R.id.right_text,R.id.select_all,R.id.goods_pay})
    @Override
    public void onClick(View v) {
        // Handles the four ButterKnife-bound ids as well as the popup views registered in
        // initPopupWindow.
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // Flips edit mode; notifyDataSetChanged re-runs getChildView, which swaps the count
            // text and the stepper.
            case com.brabeno.app.sxsfdx.R.id.right_text:
                if(isEdit){
                    isEdit=false;
                    adapter.notifyDataSetChanged();
                }else{
                   isEdit=true;
                    adapter.notifyDataSetChanged();
                }
                break;
            // The box's checked state has already changed when this runs: checked re-ticks
            // everything, unchecked clears everything.
            case R.id.select_all:
                if(selectAll.isChecked()){
                    initPoints();
                    adapter.notifyDataSetChanged();
                }else {
                    setAllPoints();
                    adapter.notifyDataSetChanged();
                }
                break;
            // price is refreshed right before the popup is shown, so it matches the current ticks;
            // the popup is built first if it does not exist yet.
            case R.id.goods_pay:
                if(popupWindow!=null){
                    price.setText(NumUtil.getDouble(getAllMoney()));
                    popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.select_room_goods_car_layout, null),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else {
                    initPopupWindow();
                    price.setText(NumUtil.getDouble(getAllMoney()));
                    popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.select_room_goods_car_layout, null),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.close_text:
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;
            // The chosen row's marker gets the selected drawable and the other marker is reset to
            // white.
            case R.id.weixin_layout:
                payType=0;
                weixinState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                alipayState.setBackgroundColor(Color.WHITE);
                break;
            case R.id.alipy_layout:
                payType=1;
                alipayState.setBackgroundResource(R.drawable.apartment_nenghao_chongzhi_selected);
                weixinState.setBackgroundColor(Color.WHITE);
                break;
            case R.id.go_to_pay:
                // -1 means neither payment row has been tapped yet.
                if(payType==-1){
                    showCustomToast("请选择支付方式");
                    return;
                }
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                PayInfoBean payInfoBean=new PayInfoBean();
                // getAllMoney must run before goodsCarIds is read, because it rebuilds that string
                // from the current ticks.
                payInfoBean.totalFee=getAllMoney();
                if(!TextUtils.isEmpty(goodsCarIds)){
                    // Strips the trailing comma: "12,40," becomes "12,40", which is sent as
                    // deviceNum.
                    goodsCarIds=goodsCarIds.substring(0,goodsCarIds.length()-1);
                    payInfoBean.deviceNum=goodsCarIds;
                }else {
                    showCustomToast("没有可支付的物品");
                    return;
                }
                // On success the screen returns result code 1103 to its caller and closes; on
                // failure it stays open and shows the message.
                SelectRoomPayUtil.getPayUtil(SelectGoodsMyCar.this).getSelectRoomPay(payType, payInfoBean, new PayInterface() {
                    @Override
                    public void onSucess(String msg) {
                        showCustomToast(msg);
                        setResult(1103);
                        finish();
                    }

                    @Override
                    public void onFaile(String faileString) {
                        showCustomToast(faileString);
                    }
                });
                break;
        }
    }
    private void setViews(){
        // Only a non-empty goods list replaces the shown data; an empty or missing list leaves the
        // previous groups and ticks on screen.
        if(carListAndTotal!=null&&carListAndTotal.getApartmentGoodsList()!=null&&carListAndTotal.getApartmentGoodsList().size()>0){
            apartmentGoodsList.clear();
            apartmentGoodsList.addAll(carListAndTotal.getApartmentGoodsList());
            initPoints();
            adapter.notifyDataSetChanged();
            // Expanding runs after notifyDataSetChanged so that getGroupCount already reflects the
            // new groups.
            openListViewChild();
        }
    }
    /**
     * GETs the cart for the current user, college, token and taskId. A reply with code 200 and a
     * body is parsed into carListAndTotal and shown. Code 200 without a body, or a non-200 code,
     * only shows a toast, and a reply that is not valid JSON is only logged. The progress
     * indicator is stopped on each of these paths and on network failure.
     */
    private void getCarGoods(){
        showProcess();
        String mySendNoteUrl = "http://app.example:8080/api/app/apartment/onLineChoiceGoods/getCarList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result=responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200)
                    {
                        if(object.has("body")) {
                            carListAndTotal= JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), CarListAndTotal.class);
                           setViews();//设置界面
                        }
                        else
                        {
                            showCustomToast("没有更多数据了");
                        }

                    }else{
                        if (object != null && object.has("code") && object.has("message"))
                        {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }else{

                            showCustomToast("发送失败，稍后请重试");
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
     * Type 0 adds one and type 1 subtracts one from the count read off the screen; e.g. 3 with
     * type 1 stores 2. Any other type sends the item with its count unchanged. The item is changed
     * in place before the request is sent.
     */
    private void setBianJiList(int type,int currentCount,ChoiceGoodsCar item){
       if(type==0){
           item.setCount(currentCount+1);
       }else if(type==1){
           item.setCount(currentCount-1);
       }
        item.setTaskId(taskId);
        doAddJian(item);
    }
    /**
     * 编辑数量添加减少
     */
    private void doAddJian(ChoiceGoodsCar item){
        showProcess();
        String mySendNoteUrl = "http://app.example:8080/api/app/apartment/onLineChoiceGoods/saveChoiceGoodsCar";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result=responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200)
                    {
                       showCustomToast("编辑成功");
                        getCarGoods();
                    }else{
                        if (object != null && object.has("code") && object.has("message"))
                        {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }else{
                            showCustomToast("发送失败，稍后请重试");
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
                showCustomToast("编辑数据失败");
            }
        });

    }

    /**
     * 删除
     */
    private void doDelete(String id,int groupPosition,int childPosition){
        ApartmentGoods apartmentGoods=null;
        RoomPoints roomPoints=null;
        if(apartmentGoodsList!=null&&apartmentGoodsList.size()>0){
            apartmentGoods=apartmentGoodsList.get(groupPosition);
            roomPoints=pointsList.get(groupPosition);
            if(apartmentGoods!=null&&apartmentGoods.getChoiceGoodsCarList()!=null&&apartmentGoods.getChoiceGoodsCarList().size()>0){
                if(roomPoints!=null&&roomPoints.getBedPoints()!=null&&roomPoints.getBedPoints().size()>0){
                    List<Integer> list=roomPoints.getBedPoints();
                    if(list!=null&&list.size()>0){
                        list.remove(childPosition);
                        roomPoints.setBedPoints(list);
                        if(list!=null&&list.size()>0){
                            pointsList.set(groupPosition,roomPoints);
                        }else{
                            pointsList.remove(groupPosition);
                        }
                    }
                }
                List<ChoiceGoodsCar> choiceGoodsCars=apartmentGoods.getChoiceGoodsCarList();
                if(choiceGoodsCars!=null&&choiceGoodsCars.size()>0){
                    choiceGoodsCars.remove(childPosition);
                    apartmentGoods.setChoiceGoodsCarList(choiceGoodsCars);
                    if(apartmentGoods.getChoiceGoodsCarList()!=null&&apartmentGoods.getChoiceGoodsCarList().size()>0){
                        apartmentGoodsList.set(groupPosition,apartmentGoods);
                    }else{
                        apartmentGoodsList.remove(groupPosition);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }
        showProcess();
        String mySendNoteUrl = "http://app.example:8080/api/app/apartment/onLineChoiceGoods/deleteCarById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("carId", id);

        HttpUtils http = HttpTools.getHttpUtils();
        // Sent as an HTTP DELETE with carId in the query string.
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result=responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200)
                    {
                        showCustomToast("删除成功");
                        // Recomputed from the already-trimmed lists, so the deleted line no longer
                        // counts; the popup's price is updated too.
                        allMoney=getAllMoney();
                        allPay.setText(NumUtil.getDouble(allMoney));
                        price.setText(NumUtil.getDouble(getAllMoney()));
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
                showCustomToast("删除失败");
            }
        });

    }
    /**
     * Views of a group row, looked up once per inflated row and kept as that row's tag.
     */
    static class MainViewHolder {
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.item_name)
        TextView itemName;

        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Views of one cart-line row, kept as the row's tag so that reused rows skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.check_box)
        CheckBox checkBox;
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
        @Bind(R.id.item_count)
        TextView itemCount;
        @Bind(R.id.item_price)
        TextView itemPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Reads content straight from apartmentGoodsList and tick state from pointsList; callers must
     * call notifyDataSetChanged after changing either list.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return apartmentGoodsList.size();
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            // Expects each group's line list to be non-null; a group whose list is null throws
            // here.
            return apartmentGoodsList.get(groupPosition).getChoiceGoodsCarList().size();
        }
        @Override
        public ApartmentGoods getGroup(int groupPosition) {
            return apartmentGoodsList.get(groupPosition);
        }

        @Override
        public ChoiceGoodsCar getChild(int groupPosition, int childPosition) {
            return apartmentGoodsList.get(groupPosition).getChoiceGoodsCarList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are plain positions, so with stable ids declared, an id follows a position rather
         * than a particular line.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses convertView and its MainViewHolder tag. Because a recycled row may show another
         * group, the checkbox state and both listeners are set again on every call. Any point
         * value other than 1 shows the box unticked.
         */
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView= getLayoutInflater().inflate(R.layout.select_goods_mycar_list_main_item, parent,false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            final ApartmentGoods item = getGroup(groupPosition);
            final MainViewHolder holder= (MainViewHolder) convertView.getTag();
            if (item != null) {
                if(!TextUtils.isEmpty(item.getName())){
                    holder.itemName.setText(item.getName());
                }
                if (getGroupPoint(groupPosition)==0) {
                    holder.checkBox.setChecked(false);
                } else if (getGroupPoint(groupPosition)==1) {
                    holder.checkBox.setChecked(true);
                }else{
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setGroupPoint(holder.checkBox.isChecked(),groupPosition,item);
                    }
                });
            }
            // The click expands or collapses based on the isExpanded value passed to this bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPositionListViewChild(isExpanded,groupPosition);
                }
            });
            return convertView;
        }
        /**
         * Returns 0 when pointsList is empty, so rows show unticked before any points exist.
         */
        public int getGroupPoint(int groupPosition){
            return pointsList!=null&&pointsList.size()>0?pointsList.get(groupPosition).getRoomPoint():0;
        }
        /**
         * Returns 0 when pointsList is empty or the group's bedPoints is null or empty; otherwise
         * it reads the flag at childPosition.
         */
        public int getChildPoint(int groupPosition,int childPosition){
            return pointsList!=null&&pointsList.size()>0&&pointsList.get(groupPosition).getBedPoints()!=null&&pointsList.get(groupPosition).getBedPoints().size()>0?
                    pointsList.get(groupPosition).getBedPoints().get(childPosition):0;
        }
        /**
         * Reuses the ViewHolder tag and rebinds all content and listeners, since a recycled row
         * may belong to another line. In edit mode the stepper replaces the "X n" text: plus sends
         * one more than the shown count, while minus stops at 1 and points the user to the
         * long-press delete.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView= getLayoutInflater().inflate(R.layout.slect_goods_mycar_list_item, parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ChoiceGoodsCar item = getChild(groupPosition, childPosition);
            final ViewHolder holder= (ViewHolder) convertView.getTag();
            if (item != null) {
              if (getChildPoint(groupPosition, childPosition)==0) {
                    holder.checkBox.setChecked(false);
                } else if (getChildPoint(groupPosition, childPosition)==1) {
                    holder.checkBox.setChecked(true);
                }else{
                    holder.checkBox.setChecked(false);
                }
                if(item.getApartmentGoodsStandards()!=null&&!TextUtils.isEmpty(item.getApartmentGoodsStandards().getName())){
                    holder.itemName.setText(item.getApartmentGoodsStandards().getName());
                }else{
                    holder.itemName.setText("");
                }
                holder.itemGuige.setText(item.getApartmentGoodsStandards().getStandard());
                // Shows the unit price with a ¥ prefix, not price × count.
                holder.itemPrice.setText("¥"+item.getApartmentGoodsStandards().getPrice());
                // false makes the loader size the image from the view's layout parameters rather
                // than its measured size.
                ImageAware imageAware = new ImageViewAware(holder.itemImg, false);
                // The small image of the standard's first image entry is loaded only when every
                // link from the standards down to a non-empty small URL is present.
                if(item.getApartmentGoodsStandards()!=null&&item.getApartmentGoodsStandards().getApartmentGoodsStandardImages()!=null&&
                        item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().size()>0&&item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0)!=null&&
                        item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage()!=null&&item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().size()>0&&
                        item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0)!=null&&
                        item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall()!=null
                        &&!TextUtils.isEmpty(item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())){
                    ImageLoader.getInstance().displayImage(item.getApartmentGoodsStandards().getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageAware,
                        App.getImageLoaderDisplayOpition());
                }
                holder.itemCount.setText("X "+item.getCount());
                if(isEdit){
                    holder.itemBianjiLayout.setVisibility(View.VISIBLE);
                    holder.itemCount.setVisibility(View.GONE);
                    holder.itemBianjiCount.setText(""+item.getCount());
                    holder.itemBianjiAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is parsed from the stepper text, which this bind set from
                            // item.getCount().
                            int count=Integer.valueOf(holder.itemBianjiCount.getText().toString().trim());
                            setBianJiList(0,count,item);
                        }
                    });
                    holder.itemBianjiJian.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int  count=Integer.valueOf(holder.itemBianjiCount.getText().toString().trim());
                            // Counts of 1 or less are not decremented; removing a line goes
                            // through the long-press delete instead.
                            if(count<=1){
                                showCustomToast("不能在减少啦！如果不需要了，请长按删除~");
                            }else{
                                setBianJiList(1,count,item);
                            }

                        }
                    });
                }else{
                   holder.itemBianjiLayout.setVisibility(View.GONE);
                    holder.itemCount.setVisibility(View.VISIBLE);
                }

                // Ticking a line passes the box's new state and this row's positions to
                // setChildPoint.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setChildPoint(holder.checkBox.isChecked(),groupPosition,childPosition);
                    }
                });
                //长按监听
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // CustomDialog, okButton, cancelButton, dialog and context are not
                        // declared in this class, so they are inherited from the activity's base
                        // class. The buttons are re-wired on each long press, so OK deletes this
                        // row's line.
                        CustomDialog(context,"提示","是否删除",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doDelete(item.getId(),groupPosition,childPosition);
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Returning true consumes the long press, so the row does not also receive
                        // a click.
                        return true;
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }
    /**
     * Sums price × count over the ticked lines of ticked groups and rebuilds goodsCarIds from the
     * same lines. Example: a ticked group with lines (id 12, 10.0 × 2, flag 1) and (id 40, 3.5 ×
     * 1, flag 0) gives 20.0 and "12,". Lines are matched to flags by index j, so bedPoints and the
     * line list must stay in step.
     */
    private double getAllMoney(){
        double allMoney=0.00;
        // Cleared first so that ids from an earlier count never carry over.
        goodsCarIds="";
        if(pointsList!=null&&pointsList.size()>0&&apartmentGoodsList!=null&&apartmentGoodsList.size()>0){
            for (int i=0;i<pointsList.size();i++) {
                ApartmentGoods apartmentGoods=apartmentGoodsList.get(i);
                RoomPoints roomPoints=pointsList.get(i);
                if(roomPoints!=null&&roomPoints.getRoomPoint()==1&&apartmentGoods!=null&&apartmentGoods.getChoiceGoodsCarList()!=null&&
                        apartmentGoods.getChoiceGoodsCarList().size()>0){
                    List<Integer>  list=roomPoints.getBedPoints();
                    if(list!=null&&list.size()>0){
                        for (int j=0;j<list.size();j++) {
                            ChoiceGoodsCar goodsStandard=apartmentGoods.getChoiceGoodsCarList().get(j);
                            if(list.get(j)==1){
                                allMoney=allMoney+(goodsStandard.getApartmentGoodsStandards().getPrice()*goodsStandard.getCount());//累计价格
                                goodsCarIds=goodsCarIds+goodsStandard.getId()+",";
                            }
                        }
                    }
                }
            }
        }
        return allMoney;
    }
    /**
     * Sets the group flag, and the flag of every non-null line, to 1 when checked or 0 when
     * unchecked, then refreshes the total and redraws. If the group has no lines, only the group
     * flag changes.
     */
    private void setGroupPoint(boolean checked,int groupPosition,ApartmentGoods item){
        if(checked){
            if(pointsList!=null&&pointsList.size()>0){
                RoomPoints roomPoints=pointsList.get(groupPosition);
                roomPoints.setRoomPoint(1);
                List<ChoiceGoodsCar> goodsStandardList=item.getChoiceGoodsCarList();
                List<Integer> childPoints=new ArrayList<>();
                if(goodsStandardList!=null&&goodsStandardList.size()>0){
                    for (ChoiceGoodsCar goodsStandard:goodsStandardList) {
                        if(goodsStandard!=null){
                            childPoints.add(1);
                        }
                    }
                    roomPoints.setBedPoints(childPoints);
                }
                pointsList.set(groupPosition,roomPoints);
            }
        }else {
            if(pointsList!=null&&pointsList.size()>0){
                RoomPoints roomPoints=pointsList.get(groupPosition);
                roomPoints.setRoomPoint(0);
                List<ChoiceGoodsCar> goodsStandardList=item.getChoiceGoodsCarList();
                List<Integer> childPoints=new ArrayList<>();
                if(goodsStandardList!=null&&goodsStandardList.size()>0){
                    for (ChoiceGoodsCar goodsStandard:goodsStandardList) {
                        if(goodsStandard!=null){
                            childPoints.add(0);
                        }
                    }
                    roomPoints.setBedPoints(childPoints);
                }
                pointsList.set(groupPosition,roomPoints);
            }
        }
        allMoney=getAllMoney();
        allPay.setText(NumUtil.getDouble(allMoney));
        adapter.notifyDataSetChanged();
    }
    private void setChildPoint(boolean checked,int groupPosition,int childPosition){
        if(checked){
            if(pointsList!=null&&pointsList.size()>0){
                RoomPoints roomPoints=pointsList.get(groupPosition);
                roomPoints.setRoomPoint(1);
                List<Integer> list=roomPoints.getBedPoints();
                // Writes into the existing bedPoints list, which must already have an entry at
                // childPosition.
                list.set(childPosition,1);
                roomPoints.setBedPoints(list);
                pointsList.set(groupPosition,roomPoints);
            }
        }else {
            if(pointsList!=null&&pointsList.size()>0){
                RoomPoints roomPoints=pointsList.get(groupPosition);
                roomPoints.setRoomPoint(0);
                List<Integer> list=roomPoints.getBedPoints();
                list.set(childPosition,0);
                roomPoints.setBedPoints(list);
                boolean hasOne = false;
                for (Integer integer:list) {
                    if(integer==1){

                        hasOne = true;
                    }
                }
                if(hasOne){
                    roomPoints.setRoomPoint(1);
                }
                pointsList.set(groupPosition,roomPoints);
            }
        }
        allMoney=getAllMoney();
        allPay.setText(NumUtil.getDouble(allMoney));
        adapter.notifyDataSetChanged();
    }
    /**
     * 点击一级展开收缩二级条目
     */
    private void openPositionListViewChild(boolean isexPand,int expandPosition) {
        if (isexPand) {
            if (expandPosition<adapter.getGroupCount() ){
                goodsList.collapseGroup(expandPosition);
            }
        } else {
            if (expandPosition<adapter.getGroupCount()) {
                goodsList.expandGroup(expandPosition);
            }

        }
    }
    /**
     * 所有的一级条目都展开
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            goodsList.expandGroup(i);
        }
    }

}
