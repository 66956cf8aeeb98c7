/*
 * Shows one apartment goods item and its list of standards for viewing. The intent supplies the
 * item, its position and a task id, and each onResume fetches the item by id from the server. The
 * fetch fills the name, remark and supplier views and replaces the standards list that MyAdapter
 * renders. Header clicks close the screen or open the edit screen, and a row tap opens that
 * standard's detail screen for a result. apartmentGoodsStandards is shared by the fetch callback,
 * onActivityResult and the adapter, and every change to it is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ApartmentGoods;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看选中物品
 */
public class ShowCanSelectGoodsActivity extends NormalActivity {
    /**
     * The three header fields use ids from two other resource classes, while the body fields use
     * this package's R. The generated binder looks up each id through the same class.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_name_tip)
    TextView goodsNameTip;
    @Bind(R.id.goods_name)
    TextView goodsName;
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
    NoScrollListView addListView;
    /**
     * The adapter keeps no copy of the standards; it reads apartmentGoodsStandards on every call,
     * so the list must only change on the main thread and be followed by notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * Rows shown in the list. It is replaced on each successful fetch, appended to by an add
     * result, and changed in place by an edit result.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<>();
    /**
     * Index of the item in the caller's list, taken from the "position" extra. It is -1 when the
     * extra is absent and is passed on unchanged to the edit screen.
     */
    private int position;
    /**
     * The caller's item. Only its id is used for the fetch, and the object itself is forwarded to
     * the edit and detail screens.
     */
    private ApartmentGoods selectGoods;
    /**
     * Server copy from the last successful fetch. It stays null until then, which is why the
     * description click checks it before reading the remark.
     */
    private ApartmentGoods data;
    /**
     * Sent with the fetch and forwarded to the add and detail screens. It is null if the caller
     * gave no "taskId" extra.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_can_select_goods_layout);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // activity's content. initVeiws then relies on the bound fields.
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", -1);
        selectGoods = (ApartmentGoods) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        initVeiws();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the item each time the screen comes back
        // to the front, for example after the edit screen closes. Without an item or id, no
        // request is made and the list stays empty.
        if (selectGoods != null && !TextUtils.isEmpty(selectGoods.getId())){
            getSelectGoods(selectGoods.getId());
        }
    }

    /**
     * A null value from the server just leaves the matching TextView blank.
     */
    private void setViews(ApartmentGoods data){
        goodsName.setText(data.getName());
        goodsDesc.setText(data.getRemark());
        goodsGongyingshangName.setText(data.getSupplier());
    }

    private void initVeiws() {
        // The screen is view-only: the right-hand text is shown as the way into the edit screen,
        // and the add-standard button is hidden, so its click case cannot fire while it stays
        // gone.
        rightText.setVisibility(View.VISIBLE);
        addBeixuan.setVisibility(View.GONE);
        adapter = new MyAdapter();
        addListView.setAdapter(adapter);
    }


    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.goods_desc_layout, R.id.goods_gongyingshang_layout, R.id.add_beixuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Passes the caller's item rather than the fetched copy, together with its
                // position and type 1. When the edit screen closes, onResume fetches again.
                startActivity(new Intent(this, AddEditSelectGoodsActivity.class)
                        .putExtra("item", selectGoods)
                        .putExtra("position", position)
                        .putExtra("type", 1));
                break;
            case R.id.goods_desc_layout:
                // The current remark is the starting text. Before a successful fetch, an empty
                // string is sent instead. Request code 1101 pairs with the 1102 result handled in
                // onActivityResult.
                String desc="";
                if (data!=null && !TextUtils.isEmpty(data.getRemark())){
                    desc = data.getRemark();
                }
                startActivityForResult(new Intent(this, InputDescActivity.class)
                        .putExtra("desc", desc)
                        .putExtra("isEdit", false), 1101);
                break;
            case R.id.add_beixuan:
                // This screen and the row detail screen are both started with request code 1001,
                // so onActivityResult tells their results apart only by result code.
                startActivityForResult(new Intent(this, AddGoodsBeiXuanActivity.class)
                        .putExtra("taskId",taskId),1001);
                break;
        }
    }

    /**
     * Loads one item with a GET request whose query string carries the user id, goods id, token id
     * and task id.
     */
    private void getSelectGoods(String goodsId) {
        // Every branch of onSuccess, the JSONException catch and onFailure all end with
        // stopProcess.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/goods/getById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("goodsId", goodsId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Success needs a "code" field that reads as 200, so a reply with code 500
                    // goes to the error branch.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            // getJSONObject throws if "body" is present but is not an object. The
                            // catch then only stops the progress indicator, leaving views and list
                            // as they were.
                            JSONObject body = object.getJSONObject("body");
                            // data is overwritten by the parse. If the parse yields null, the
                            // views and list keep their previous contents.
                            data = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApartmentGoods.class);
                            if (data != null){
                                setViews(data);
                                // The list is always replaced by the server's standards. With
                                // none, the list is left empty.
                                apartmentGoodsStandards.clear();
                                if (data.getApartmentGoodsStandards()!=null){
                                    apartmentGoodsStandards.addAll(data.getApartmentGoodsStandards());
                                }
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // A code-200 reply without a body only shows a toast; nothing on
                            // screen changes.
                            showCustomToast("没有更多数据了");
                        }

                    } else {
                        if (object != null && object.has("code") && object.has("message")) {
                            // Shows the server's code and message together; code 401 with message
                            // m appears as "401 : m".
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Builds a new item from the on-screen text and the current standards and POSTs it as a UTF-8
     * JSON body, with the user and token ids in the query string. A blank name stops it with a
     * toast before any request. The local selectGoods hides the field of the same name, so the
     * caller's item is not changed. On code 200 the screen closes.
     */
    private void commitGoods(){
        if (TextUtils.isEmpty(goodsName.getText().toString().trim())){
            showCustomToast("名称不能为空");
        }else {
            ApartmentGoods selectGoods = new ApartmentGoods();
            selectGoods.setName(goodsName.getText().toString().trim());
            selectGoods.setApartmentGoodsStandards(apartmentGoodsStandards);
            // The empty check uses the untrimmed text, so a remark of only spaces is sent as an
            // empty string rather than left unset.
            if (!TextUtils.isEmpty(goodsDesc.getText().toString())){
                selectGoods.setRemark(goodsDesc.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(goodsGongyingshangName.getText().toString())){
                selectGoods.setSupplier(goodsGongyingshangName.getText().toString().trim());
            }
            // The college id comes from the app-wide AppConstants.indexCollegeId, not from the
            // fetched item.
            selectGoods.setCollegeId(AppConstants.indexCollegeId);
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/apartment/goods/save";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(selectGoods),"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logs.log(params);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {


                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // finish only schedules the close, so the stopProcess after it still runs.
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("添加成功");
                            finish();
                        } else {
                            if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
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
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 appends a standard. The onResume that follows reloads from the server and
        // replaces the list with the server's standards.
        if (requestCode==1001 && resultCode==AddGoodsBeiXuanActivity.RESULT_ADD){
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            if (goodsStandard !=null){
                apartmentGoodsStandards.add(goodsStandard);
                adapter.notifyDataSetChanged();
            }
        }else  if (requestCode==1001 && resultCode==AddGoodsBeiXuanActivity.RESULT_EDIT){
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            // The edit result carries the index to replace. A missing index (-1) or a null
            // standard leaves the list alone, and the index must lie within the list, since set
            // throws otherwise.
            int p = data.getIntExtra("position", -1);
            if (p>=0 && goodsStandard!=null){
                apartmentGoodsStandards.set(p,goodsStandard);
                adapter.notifyDataSetChanged();
            }
        }else  if (requestCode==1101 && resultCode==1102){
            String desc = data.getStringExtra("desc");
            if (!TextUtils.isEmpty(desc)){
                goodsDesc.setText(desc);
            }
        }
    }

    /**
     * One row per entry of apartmentGoodsStandards; a row's id is simply its position.
     */
    class MyAdapter extends BaseAdapter{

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
        public View getView( final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: only a newly inflated row gets a ViewHolder stored as its tag,
            // and a reused row gets its holder back through getTag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.add_edit_goods_item_layout, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final GoodsStandard item = getItem(position);
            if (item != null){
                // The false flag tells the wrapper not to check the view's actual size before
                // loading.
                ImageAware imageAware = new ImageViewAware(holder.itemImg, false);
                // Only the small version of the first image in the first image group is shown, and
                // only when every step of that chain is present and the URL is non-empty.
                if (item.getApartmentGoodsStandardImages()!=null
                        && item.getApartmentGoodsStandardImages().size()>0
                        && item.getApartmentGoodsStandardImages().get(0)!=null
                        && item.getApartmentGoodsStandardImages().get(0).getImage()!=null
                        && item.getApartmentGoodsStandardImages().get(0).getImage().size()>0
                        && item.getApartmentGoodsStandardImages().get(0).getImage().get(0)!=null
                        && item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall()!=null
                        && !TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())){
                    ImageLoader.getInstance().displayImage(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageAware,
                            App.getImageLoaderDisplayOpition());
                }
                holder.itemName.setText(item.getName());
                holder.itemGuige.setText(item.getStandard());
                holder.itemKucun.setText(String.valueOf(item.getStock()));
                holder.itemPrice.setText(String.valueOf(item.getPrice()));
                if (!TextUtils.isEmpty(item.getRemark())) {
                    holder.itemRemark.setText(item.getRemark());
                }
                // Collects the images of every image group of this standard, in order, and opens
                // the image viewer with ImageConstants 2. If there are none, it shows a toast
                // instead.
                holder.itemImg.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        List<ImageContainer> arrayList = new ArrayList<ImageContainer>();
                        List<GoodsStandardImage> apartmentGoodsStandardImages = item.getApartmentGoodsStandardImages();
                        if (apartmentGoodsStandardImages!=null && apartmentGoodsStandardImages.size()>0){
                            for (GoodsStandardImage goodsStandardImage : apartmentGoodsStandardImages){
                                List<ImageContainer> goodsImageList = goodsStandardImage.getImage();
                                if (goodsImageList != null) {
                                    arrayList.addAll(goodsImageList);
                                }
                            }
                        }
                        if (arrayList.size() > 0) {
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) arrayList);
                            startActivity(intent);
                        } else {
                            showCustomToast("暂无图片");
                        }
                    }
                });
                // The edit controls are hidden on every row because this screen only views
                // standards.
                holder.itemEditLayout.setVisibility(View.GONE);
                // Opens the row's detail screen with request code 1001, passing the standard, the
                // caller's item, this row's position and the task id. For an edit result,
                // onActivityResult reads the returned "position" extra as an index into this list.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivityForResult(new Intent(ShowCanSelectGoodsActivity.this,ShowGoodsBeiXuanDetialActivity.class)
                                .putExtra("type",1)
                                .putExtra("item",item)
                                .putExtra("selectGoods", selectGoods)
                                .putExtra("position",position)
                                .putExtra("taskId",taskId),1001);
                    }
                });
            }
            return convertView;
        }
    }


    /**
     * Static, so it holds no reference to the activity. The generated binder fills its fields when
     * a holder is built for a freshly inflated row.
     */
    static class ViewHolder {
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
