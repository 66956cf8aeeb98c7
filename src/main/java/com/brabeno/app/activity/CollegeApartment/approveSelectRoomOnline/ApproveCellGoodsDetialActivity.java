/*
 * Shows the sales of one goods standard within an approval task. onCreate reads the standard
 * (item) and taskId from the launching intent, binds views and prepares an empty buyer list. Each
 * onResume resets to page 1 and sends a GET request. A response with code 200 and a body is parsed
 * into SaleDetail, and setViews writes the header fields and fills the buyer list.
 * studentAndSaleList is shared between setViews, which fills it, and MyAdapter, which reads it.
 * ButterKnife.bind must run before initViews, and initViews before any response arrives, because
 * setViews calls the adapter.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsStandardSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.PageStudentAndSale;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.SaleDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.StudentAndSale;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:选宿审批二级页面之商品详情页面
 */
public class ApproveCellGoodsDetialActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_num)
    TextView goodsNum;
    @Bind(R.id.goods_price)
    TextView goodsPrice;
    @Bind(R.id.goods_cell)
    TextView goodsCell;
    @Bind(R.id.goods_ku_cun)
    TextView goodsKuCun;
    @Bind(R.id.goods_guige)
    TextView goodsGuige;
    @Bind(R.id.goods_img)
    ImageView goodsImg;
    @Bind(R.id.goods_img_count)
    TextView goodsImgCount;
    @Bind(R.id.goods_detial_layout)
    LinearLayout goodsDetialLayout;
    @Bind(R.id.more_desc)
    TextView moreDesc;
    @Bind(R.id.goods_desc_layout)
    LinearLayout goodsDescLayout;
    @Bind(R.id.goods_line)
    TextView goodsLine;
    @Bind(R.id.buy_count)
    TextView buyCount;
    @Bind(R.id.cell_count)
    TextView cellCount;
    @Bind(R.id.get_money)
    TextView getMoney;
    @Bind(R.id.goods_simple_layout)
    LinearLayout goodsSimpleLayout;
    @Bind(R.id.buy_listview)
    RecyclerView buyListview;
    @Bind(R.id.goods_gongyingshang_name)
    TextView goodsGongyingshangName;
    /**
     * Taken from the intent extra "item". Its id is sent as standardId and its name becomes the
     * title; when it is null, the title stays unset and no request is made.
     */
    private GoodsStandardSale item;

    /**
     * Taken from the intent extra "taskId" and passed unchanged as a query parameter on every
     * request.
     */
    private String taskId;

    private MyAdapter adapter;

    /**
     * Replaced by each successful response; setViews reads only this field, never the raw JSON.
     */
    private SaleDetail saleDetail;

    /**
     * The one list instance the adapter reads. It is mutated in place rather than reassigned, so
     * notifyDataSetChanged is enough for the RecyclerView to see new rows.
     */
    private List<StudentAndSale> studentAndSaleList = new ArrayList<StudentAndSale>();
    /**
     * Page index sent to the server, starting at 1. onResume resets it, so the request after
     * returning to this screen asks for "1" again.
     */
    private int pageNum = 1;
    /**
     * Chooses between replacing and appending rows in setViews: false clears the list first. In
     * the code shown it is assigned false before each request and again after each parsed body.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_cell_goods_detial_layout);
        ButterKnife.bind(this);

        // getSerializableExtra returns null when the extra is missing, which makes both initViews
        // and onResume skip their work for the item.
        item = (GoodsStandardSale) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        initViews();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on first display and on every return to this screen, so the buyer list is
        // reloaded from page 1 each time rather than kept from before.
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            pageNum = 1;
            isLoad = false;
            // The page is converted to text by concatenation, e.g. 1 becomes "1", matching the
            // String parameter of getCarGoods.
            getCarGoods(item.getId(), pageNum + "");
        }

    }

    private void initViews() {
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            titleName.setText(item.getName());
        }

        // A LinearLayoutManager stacks the buyer rows vertically. The adapter keeps no rows of its
        // own and reads studentAndSaleList, which is empty until the first response.
        buyListview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();

        buyListview.setAdapter(adapter);
    }

    private void setViews() {
        // Null until the first response with a body has been parsed; until then none of the views
        // change.
        if (saleDetail != null) {
            ApartmentGoods apartmentGoods = saleDetail.getApartmentGoods();
            GoodsStandard apartmentGoodsStandard = saleDetail.getApartmentGoodsStandard();
            int personCount = saleDetail.getPersonCount();
            int saleCount = saleDetail.getSaleCount();
            double money = saleDetail.getMoney();
            PageStudentAndSale studentAndSalePage = saleDetail.getStudentAndSalePage();

            if (apartmentGoods != null && !TextUtils.isEmpty(apartmentGoods.getSupplier())) {
                goodsGongyingshangName.setText(apartmentGoods.getSupplier());
            }
            if (apartmentGoodsStandard != null) {
                if (!TextUtils.isEmpty(apartmentGoodsStandard.getName())) {
                    titleBottom.setText(apartmentGoodsStandard.getName());
                }

                if (!TextUtils.isEmpty(apartmentGoodsStandard.getNum())) {
                    goodsNum.setText(apartmentGoodsStandard.getNum());
                }
                // Numbers are turned into text by concatenation. A double prints with its decimal
                // part, so a money of 30 shows as "30.0".
                goodsPrice.setText(apartmentGoodsStandard.getPrice() + "");
                goodsCell.setText(apartmentGoodsStandard.getSaleCount() + "");
                goodsKuCun.setText(apartmentGoodsStandard.getStock() + "");
                goodsGuige.setText(apartmentGoodsStandard.getStandard() + "");

                if (!TextUtils.isEmpty(apartmentGoodsStandard.getRemark())) {
                    moreDesc.setText(apartmentGoodsStandard.getRemark());
                }


                // The false argument tells the image loader not to size the image from the view's
                // measured size.
                ImageAware imageAware = new ImageViewAware(goodsImg, false);
                // Walks to the small version of the first image of the first standard-image entry,
                // checking each level for null or emptiness. If any level is missing, both the
                // image and the count keep their previous content.
                if (apartmentGoodsStandard.getApartmentGoodsStandardImages() != null
                        && apartmentGoodsStandard.getApartmentGoodsStandardImages().size() > 0
                        && apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0) != null
                        && apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0).getImage() != null
                        && apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0).getImage().get(0) != null
                        && apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall() != null
                        && !TextUtils.isEmpty(apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())) {
                    ImageLoader.getInstance().displayImage(apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                    // The count is the number of images in that first entry; three images give
                    // "(3张)".
                    goodsImgCount.setText("(" + apartmentGoodsStandard.getApartmentGoodsStandardImages().get(0).getImage().size() + "张)");
                }

            }
            // These three totals are written even when the goods standard is null, because they
            // come straight from SaleDetail.
            buyCount.setText(personCount + "");
            cellCount.setText(saleCount + "");
            getMoney.setText(money + "");
            if (studentAndSalePage != null) {
                List<StudentAndSale> list = studentAndSalePage.getList();
                // A null or empty page leaves the current rows and adapter untouched, even when
                // isLoad is false.
                if (list != null && list.size() > 0) {
                    if(!isLoad){//如果是新数据,需要清空list
                        studentAndSaleList.clear();
                    }
                    studentAndSaleList.addAll(list);
                    // A full refresh is used because rows may have been both cleared and added in
                    // one pass.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Handles the four views bound for clicks. Only the back button has a case; it finishes the
     * activity, and the other three ids reach the empty default branch.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.goods_img,
            R.id.goods_simple_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 获取单条购物车商品列表信息
     *
     * @param standardId
     */
    private void getCarGoods(String standardId, String pageNum) {
        // The progress indicator shown here is hidden by stopProcess in both callbacks, including
        // when JSON parsing throws.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChoiceGoods/getSaleDetailByStandardId";
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId come from AppConstants.TOKENINFO, so that token object must already
        // be set before this screen requests data.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("standardId", standardId);
        params.addQueryStringParameter("taskId", taskId);

        // This pageNum is the String parameter, which shadows the int field of the same name.
        params.addQueryStringParameter("pageNum", pageNum);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. Any other code that comes with a message
                    // shows the server's message, and every remaining case shows a generic failure
                    // toast.
                    if (object != null && object.has("code")
                            && object.optInt("code") == 200) {


                        if (object.has("body")) {
                            // getJSONObject throws JSONException when body is not a JSON object;
                            // the catch below handles it by hiding the progress indicator.
                            saleDetail = JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), SaleDetail.class);
                            setViews();
                            // isLoad is cleared after setViews has used it, so the next page again
                            // replaces the list unless something sets it to true in between.
                            isLoad = false;
                        } else {
                            // Code 200 without a body keeps the previous saleDetail and views and
                            // only shows a no-more-data toast.
                            showCustomToast("没有更多数据了");
                        }

                    } else if (object != null && object.has("code")
                            && object.has("message")) {

                        showCustomToast(object.optString("message"));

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
            public void onFailure(HttpException e, String message) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Rows come from studentAndSaleList by position; getItemCount returns its size, so a bound
     * position is always a valid index.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false gives the row the RecyclerView's layout
            // parameters without attaching it, since the RecyclerView adds the row itself.
            View view = getLayoutInflater().inflate(R.layout.approve_cell_goods_detial_item, parent, false);


            ViewHolder holder = new ViewHolder(view);


            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            StudentAndSale item = getItem(position);


            if (item != null) {
                if (!TextUtils.isEmpty(item.getName()))
                    holder.itemName.setText(item.getName());
                if (!TextUtils.isEmpty(item.getStudentNum()))
                    holder.itemStudentNum.setText(item.getStudentNum());
                // Price and count are numeric and converted by concatenation, so they are written
                // on every bind, whereas the three text fields are written only when non-empty.
                holder.itemAllFee.setText(item.getPrice() + "");
                holder.itemCount.setText(item.getCount() + "");
                if (!TextUtils.isEmpty(item.getPayTime()))
                holder.itemPayTime.setText(item.getPayTime());

                holder.itemStudentNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            return studentAndSaleList.size();
        }

        public StudentAndSale getItem(int position) {
            return studentAndSaleList.get(position);
        }

    }

    /**
     * Looks up the five row TextViews once, when the row is inflated, so that binding a recycled
     * row does not search its view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView itemStudentNum;
        TextView itemCount;
        TextView itemAllFee;
        TextView itemPayTime;

        ViewHolder(View view) {
            super(view);


            itemName = (TextView) view.findViewById(R.id.item_name);
            itemStudentNum = (TextView) view.findViewById(R.id.item_student_num);
            itemCount = (TextView) view.findViewById(R.id.item_count);
            itemAllFee = (TextView) view.findViewById(R.id.item_all_fee);
            itemPayTime = (TextView) view.findViewById(R.id.item_pay_time);
        }

    }

}
