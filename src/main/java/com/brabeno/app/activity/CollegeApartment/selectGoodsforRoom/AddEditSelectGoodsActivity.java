/*
 * Screen for creating or editing a supplier goods group. It holds text fields for name, supplier,
 * description and phone, two payment account labels, and a list of standards. The launch extras
 * type, position and item choose the mode; when item has an id, the goods are fetched and, in type
 * 1, copied into the form and the list. The list apartmentGoodsStandards is shared state: the
 * adapter draws it, onActivityResult adds or replaces entries from AddGoodsBeiXuanActivity,
 * deleteStandard removes saved ones, and the save methods send it as the goods' standards. Saving
 * POSTs a new group in type 0 or PUTs the fetched one in type 1, and leaving asks for confirmation
 * first.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.BindAccount;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.UserAccount;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DialogUtil;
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
 * Every server call shows the progress indicator first and closes it in each branch of its
 * callback. A reply counts as success only when its JSON has code 200.
 */
public class AddEditSelectGoodsActivity extends NormalActivity {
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
    EditText goodsGongyingshangName;
    @Bind(R.id.goods_desc)
    TextView goodsDesc;
    @Bind(R.id.add_beixuan)
    TextView addBeixuan;
    /**
     * Backing list for the adapter and the standards sent on save. The same list object is handed
     * to setApartmentGoodsStandards, so later changes to it are seen through the goods object that
     * holds it.
     */
    private List<GoodsStandard> apartmentGoodsStandards = new ArrayList<>();
    @Bind(R.id.add_list_view)
    NoScrollListView addListView;
    @Bind(R.id.goods_gongyingshang_phone)
    EditText goodsGongyingshangPhone;
    @Bind(R.id.bind_phone)
    TextView bindPhone;
    @Bind(R.id.goods_weixin_count_name)
    TextView goodsWeixinCountName;
    @Bind(R.id.goods_gongyingshang_weixin)
    LinearLayout goodsGongyingshangWeixin;
    @Bind(R.id.goods_alipay_count_name)
    TextView goodsAlipayCountName;
    @Bind(R.id.goods_gongyingshang_alipay)
    LinearLayout goodsGongyingshangAlipay;
    /**
     * Mode from the launching intent. 0 saves through commitGoods. 1 saves through UpdateGoods,
     * fills the form after loading and shows each row's edit and delete controls. 3 hides the save
     * and add controls. Any other value makes the save text do nothing.
     */
    private int type = 0;
    /**
     * Index from the launching intent, -1 when absent. After a successful update it selects which
     * standard of data is broadcast.
     */
    private int position;
    /**
     * Set only by getSelectGoods; UpdateGoods refuses to run while it is null.
     */
    private ApartmentGoods data;  //编辑的商品
    private ApartmentGoods selectGoods;  //选中的商品
    /**
     * Created in initVeiws; every later list change calls notifyDataSetChanged on this instance.
     */
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_goods_layout);
        // Must run before initVeiws or any setText, because the bound fields stay null until then.
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", -1);
        // item is only read for its id here; the goods themselves are loaded again from the
        // server.
        selectGoods = (ApartmentGoods) getIntent().getSerializableExtra("item");
        initVeiws();
        // The fetch runs only for an item with a non-empty id. Without one the form starts empty,
        // and in type 1 UpdateGoods then stops at its null check on data.
        if (null != selectGoods && !TextUtils.isEmpty(selectGoods.getId())) {
            titleTxt.setText("编辑供应商品组");
            //请求接口获取商品
            getSelectGoods(selectGoods.getId());
        }
    }

    /**
     * Copies the fetched goods into the form fields and labels.
     */
    private void setViews(ApartmentGoods data) {
        setText(goodsName, data.getName());
        setText(goodsDesc, data.getRemark());
        setText(goodsGongyingshangName, data.getSupplier());
        setText(goodsWeixinCountName, data.getWxPayAccount());
        setText(goodsAlipayCountName, data.getAliPayAccount());
        setText(goodsGongyingshangPhone, data.getPhone());
        // A non-empty phone locks the phone field. bind_phone is hidden, and the field can no
        // longer take focus, so a tap only shows a toast instead of opening the keyboard.
        if (!TextUtils.isEmpty(data.getPhone())) {
            bindPhone.setVisibility(View.GONE);
            goodsGongyingshangPhone.setFocusable(false);
            goodsGongyingshangPhone.setFocusableInTouchMode(false);
            goodsGongyingshangPhone.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    showCustomToast("不可编辑，如需修改请联系管理员");
                }
            });
        }
    }

    private void initVeiws() {
        // In type 3 the screen is view-only: without the save text and add button, nothing can be
        // saved or added.
        if (type == 3) {
            rightText.setVisibility(View.GONE);
            addBeixuan.setVisibility(View.GONE);
        }

        adapter = new MyAdapter();
        addListView.setAdapter(adapter);
    }

    /**
     * One handler for every view wired in the binder, dispatched by view id. An id with no case
     * here, such as goods_gongyingshang_layout, reaches the default branch and does nothing.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.bind_phone, R.id.goods_desc_layout, R.id.add_beixuan, R.id.goods_gongyingshang_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                // The dialog's cancel button finishes the activity. Its ok button only dismisses,
                // because this callback is empty.
                SimpleBackDialog(AddEditSelectGoodsActivity.this, "提示", "您还没有提交保存，是否放弃？", new OnDialogClick() {
                    @Override
                    public void onClick(String s) {

                    }
                });
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Only types 0 and 1 send anything; other types fall through with no request.
                if (type == 0) {  //添加
                    commitGoods();
                } else if (type == 1) {
                    UpdateGoods();
                }
                break;
            case R.id.bind_phone:
                // The text must be non-empty and pass isPhoneNum before the lookup request is
                // sent.
                if (!TextUtils.isEmpty(goodsGongyingshangPhone.getText())) {
                    if (isPhoneNum(goodsGongyingshangPhone.getText().toString())) {
                        //请求接口查询提供的手机号是否为用户，返回用户绑定的账号
                        getIfUserAndAccountList(goodsGongyingshangPhone.getText().toString());
                    } else {
                        showCustomToast("请输入正确手机号");
                    }
                } else {
                    showCustomToast("请输入手机号");
                }
                break;
            case R.id.goods_desc_layout:
                // The editor is seeded from the remark of the fetched data, or an empty string
                // when nothing was fetched, not from the current text of goodsDesc.
                String desc = "";
                if (null != data && !TextUtils.isEmpty(data.getRemark())) {
                    desc = data.getRemark();
                }
                // The result comes back in onActivityResult under request 1101 and result 1102.
                startActivityForResult(new Intent(this, InputDescActivity.class).putExtra("desc", desc), 1101);
                break;
            case R.id.add_beixuan:
                // Opens the standard editor with no item. A RESULT_ADD reply is appended to the
                // list in onActivityResult.
                startActivityForResult(new Intent(this, AddGoodsBeiXuanActivity.class), 1001);
                break;
            default:
                break;
        }
    }

    /**
     * Loads one goods group by id with a GET that carries userId, goodsId and tokenId. A 200 reply
     * with a body is parsed into the data field. Any other code shows "code : message" when the
     * reply has both, or a generic error otherwise.
     */
    private void getSelectGoods(String goodsId) {
        showProcess();
        String mySendNoteUrl = "http://social.example:8080"
                + "/api/app/apartment/goods/getById";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("goodsId", goodsId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (null != object && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    data = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApartmentGoods.class);
                                    // data is stored in every mode, but only type 1 shows it; in
                                    // other types the form stays as it is.
                                    if (type == 1 && null != data) {
                                        setViews(data);
                                        // An absent or empty standards list leaves the current
                                        // list untouched instead of clearing it. A non-empty one
                                        // replaces it entirely.
                                        if (null != data.getApartmentGoodsStandards() && data.getApartmentGoodsStandards().size() > 0) {
                                            apartmentGoodsStandards.clear();
                                            apartmentGoodsStandards.addAll(data.getApartmentGoodsStandards());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            } else {
                                if (null != object && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();

                        } catch (JSONException e) {
                            // The progress indicator is also closed on a JSON parse error, so it
                            // never stays open after a bad reply.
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
     * Asks the server whether phone belongs to a user. On a 200 reply with a body, it shows a
     * dialog built from the returned BindAccount. A reply without a body, or one that parses to
     * null, only shows a toast.
     */
    private void getIfUserAndAccountList(final String phone) {
        showProcess();
        String mySendNoteUrl = "http://social.example:8080"
                + "/api/app/apartment/goods/getIfUserAndAccountList";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("phone", phone);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (null != object && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    // This local data shadows the field of the same name, which is
                                    // left unchanged. It is final so the dialog callback can read
                                    // it.
                                    final BindAccount data = JSONBuilder.getBuilder().jsonToObject(body.toString(), BindAccount.class);
                                    if (null != data) {
                                        DialogUtil.showGoodsAccountDialog(AddEditSelectGoodsActivity.this, phone, data, new DialogUtil.DialogViewClickListener() {
                                            @Override
                                            public void onClick(int position, View view) {
                                                // The dialog reports the chosen button as a
                                                // position. 1 puts focus back on the phone field so
                                                // it can be corrected, 2 copies the accounts into
                                                // the labels, and any other value is ignored.
                                                switch (position) {
                                                    case 1:
                                                        goodsGongyingshangPhone.requestFocus();
                                                        break;
                                                    case 2:
                                                        List<UserAccount> userAccounts = data.getUserAccounts();
                                                        if (null != userAccounts && userAccounts.size() > 0) {
                                                            // Each account with non-empty text overwrites its
                                                            // label, so with two accounts of the same type the
                                                            // later one wins. Accounts of any other type, and
                                                            // null entries, are skipped.
                                                            for (UserAccount userAccount : userAccounts) {
                                                                if (null != userAccount) {
                                                                    if (userAccount.getType() == 1) {  //微信
                                                                        if (!TextUtils.isEmpty(userAccount.getAccount())) {
                                                                            goodsWeixinCountName.setText(userAccount.getAccount());
                                                                        }
                                                                    } else if (userAccount.getType() == 2) { //支付宝
                                                                        if (!TextUtils.isEmpty(userAccount.getAccount())) {
                                                                            goodsAlipayCountName.setText(userAccount.getAccount());
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        });
                                    } else {
                                        showCustomToast("获取数据失败，稍后请重试");
                                    }

                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }

                            } else {
                                if (null != object && object.has("code") && object.has("message")) {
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
     * Validates the form and POSTs a new goods group as a JSON body. userId and tokenId go in the
     * query string.
     */
    private void commitGoods() {
        // The name is checked after trimming, so blank input is rejected. The supplier check below
        // uses the untrimmed text.
        if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
            showCustomToast("名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            showCustomToast("供应商不能为空");
            return;
        }

        // A fresh object that shadows the selectGoods field. Optional fields are set on it only
        // when their text is non-empty, and otherwise stay unset.
        ApartmentGoods selectGoods = new ApartmentGoods();
        selectGoods.setName(goodsName.getText().toString().trim());
        selectGoods.setApartmentGoodsStandards(apartmentGoodsStandards);
        if (!TextUtils.isEmpty(goodsDesc.getText().toString())) {
            selectGoods.setRemark(goodsDesc.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            selectGoods.setSupplier(goodsGongyingshangName.getText().toString().trim());
        }
        // The college id comes from the shared AppConstants value and is set only when adding. An
        // update keeps whatever the fetched data holds.
        selectGoods.setCollegeId(AppConstants.indexCollegeId);

        if (!TextUtils.isEmpty(goodsGongyingshangPhone.getText())) {
            selectGoods.setPhone(goodsGongyingshangPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsWeixinCountName.getText())) {  //微信账号
            selectGoods.setWxPayAccount(goodsWeixinCountName.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsAlipayCountName.getText())) {  //支付宝账号
            selectGoods.setAliPayAccount(goodsAlipayCountName.getText().toString());
        }
        showProcess();
        String mySendNoteUrl = "http://social.example:8080"
                + "/api/app/apartment/goods/save";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        // The JSON content type goes with the serialized object in the body.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(selectGoods), "utf-8"));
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
                            JSONObject object = new JSONObject(result);
                            // On success the screen closes without returning a result to its
                            // caller.
                            if (null != object && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("添加成功");
                                finish();
                            } else {
                                if (null != object && object.has("code") && object.has("message")) {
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
     * Writes the form into the fetched data and sends it with PUT. Without data from
     * getSelectGoods it shows a failure toast and sends nothing.
     */
    private void UpdateGoods() {  //更新
        if (TextUtils.isEmpty(goodsName.getText().toString().trim())) {
            showCustomToast("名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            showCustomToast("供应商不能为空");
            return;
        }

        if (null == data) {
            showCustomToast("获取数据失败");
            return;
        }
        // Only non-empty optional fields are copied below, so clearing a field in the form keeps
        // the fetched value in the request.
        data.setName(goodsName.getText().toString().trim());
        // Attaches the shared list itself, so the adds, edits and deletes made on this screen are
        // in the body.
        data.setApartmentGoodsStandards(apartmentGoodsStandards);
        if (!TextUtils.isEmpty(goodsDesc.getText().toString())) {
            data.setRemark(goodsDesc.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(goodsGongyingshangName.getText().toString())) {
            data.setSupplier(goodsGongyingshangName.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(goodsGongyingshangPhone.getText())) {
            data.setPhone(goodsGongyingshangPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsWeixinCountName.getText())) {  //微信账号
            data.setWxPayAccount(goodsWeixinCountName.getText().toString());
        }
        if (!TextUtils.isEmpty(goodsAlipayCountName.getText())) {  //支付宝账号
            data.setAliPayAccount(goodsAlipayCountName.getText().toString());
        }
        showProcess();
        String mySendNoteUrl = "http://social.example:8080"
                + "/api/app/apartment/goods/updateGoods";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(data), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (null != object && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                // Runs only when the launching intent gave a non-negative position
                                // and the updated list has items. It broadcasts the standard at
                                // that index under the action update.goods.detail. For example,
                                // position 2 with three standards sends the third.
                                if (position >= 0 && null != data && null != data.getApartmentGoodsStandards() && data.getApartmentGoodsStandards().size() > 0) {
                                    Intent intent = new Intent();
                                    intent.setAction("update.goods.detail");
                                    intent.putExtra("item", (Serializable) data.getApartmentGoodsStandards().get(position));
                                    sendBroadcast(intent);
                                }
                                finish();
                            } else {
                                if (null != object && object.has("code") && object.has("message")) {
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
                        // On a network failure the form stays as it is, so the user can try saving
                        // again.
                        showCustomToast("发送失败，稍后请重试");
                    }
                });
    }

    /**
     * Merges results from the two child screens into the form. Here the parameter data is the
     * result Intent and hides the field of the same name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 comes from AddGoodsBeiXuanActivity. RESULT_ADD appends the returned
        // standard unless it is null.
        if (requestCode == 1001 && resultCode == AddGoodsBeiXuanActivity.RESULT_ADD) {  //添加
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            if (null != goodsStandard) {
                apartmentGoodsStandards.add(goodsStandard);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1001 && resultCode == AddGoodsBeiXuanActivity.RESULT_EDIT) {  //编辑
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            int p = data.getIntExtra("position", -1);
            // p is the row index that the edit button sent out. -1 or a null standard skips the
            // change, and set replaces the entry in place so the order is kept.
            if (p >= 0 && null != goodsStandard) {
                apartmentGoodsStandards.set(p, goodsStandard);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1101 && resultCode == 1102) {  //desc
            String desc = data.getStringExtra("desc");
            // An empty reply keeps the current description.
            if (!TextUtils.isEmpty(desc)) {
                goodsDesc.setText(desc);
            }
        }
    }

    /**
     * Deletes one saved standard on the server with DELETE, passing its id as standardId. The row
     * leaves the list only after a 200 reply.
     */
    private void deleteStandard(final GoodsStandard item) {
        // A standard without an id only shows a toast and stays in the list.
        if (TextUtils.isEmpty(item.getId())) {
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://social.example:8080"
                + "/api/app/apartment/goods/deleteStandardById";

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("standardId", item.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (null != object && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // remove(Object) drops the first element equal to item, and the
                                // adapter then redraws the rows.
                                apartmentGoodsStandards.remove(item);
                                adapter.notifyDataSetChanged();
                            } else {
                                if (null != object && object.has("code") && object.has("message")) {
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
                        showCustomToast("删除失败");
                    }
                });
    }

    /**
     * Accepts exactly eleven characters that are all digits. "13800138000" passes; a ten-digit
     * string or "1380013800a" fails. Character.isDigit also accepts digits from other scripts.
     */
    private boolean isPhoneNum(String phone) {
        if (phone.length() == 11) {
            for (int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                if (!Character.isDigit(c)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds and shows a two-button dialog from simple_sure_dialog_layout and returns it. The
     * cancel button closes the dialog and finishes the activity. The ok button closes it and
     * passes the content text to onDialogClick when one is given.
     */
    public android.app.Dialog SimpleBackDialog(final Context context, final String title, final String content, final OnDialogClick onDialogClick) {
        View infoView = LayoutInflater.from(context).inflate(
                R.layout.simple_sure_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        // Despite its name, this is the content TextView, and its text is what onDialogClick
        // receives.
        final TextView editText = (TextView) infoView.findViewById(R.id.dialog_content);
        editText.setText(content);
        cancelButton = (Button) infoView.findViewById(R.id.cancel_button);
        okButton = (Button) infoView.findViewById(R.id.ok_button);
        cancelButton.setText("去意已决~");
        cancelButton.setTextColor(0xffffd19a);
        okButton.setText("留在当前页");
        okButton.setTextColor(0xff2070c4);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (null != onDialogClick) {
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });

        // The listeners above read the dialog field only when clicked. The assignment here, made
        // before show, is the instance they dismiss.
        dialog = new android.app.Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside does not close the dialog, so one of the two buttons has to be used.
        dialog.setCanceledOnTouchOutside(false);

        dialog.addContentView(infoView, lp);
        dialog.show();

        return dialog;
    }

    /**
     * Back opens the leave confirmation instead of closing the screen. The method returns true for
     * every key code, so no key event reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SimpleBackDialog(AddEditSelectGoodsActivity.this, "提示", "您还没有提交保存，是否放弃？", new OnDialogClick() {
                @Override
                public void onClick(String s) {

                }
            });
        }
        return true;
    }

    /**
     * Holds one row's views. They are found once when the row is inflated and kept in the row's
     * tag for reuse.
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

    /**
     * Shows apartmentGoodsStandards in addListView; each item id is just its position.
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
            ViewHolder holder = null;
            // A row is inflated only when there is none to recycle. Either way the holder is read
            // back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.add_edit_goods_item_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            final GoodsStandard item = getItem(position);
            if (null != item) {
                ImageAware imageAware = new ImageViewAware(holder.itemImg, false);
                if (null != item.getApartmentGoodsStandardImages() && item.getApartmentGoodsStandardImages().size() > 0 && null != item.getApartmentGoodsStandardImages().get(0)
                        && null != item.getApartmentGoodsStandardImages().get(0).getImage() && item.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && null != item.getApartmentGoodsStandardImages().get(0).getImage().get(0) && null != item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getLarge()
                        && TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getLarge().getId())) {
                    ImageLoader.getInstance().displayImage("file://" + item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getLarge().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                } else if (null != item.getApartmentGoodsStandardImages() && item.getApartmentGoodsStandardImages().size() > 0 && null != item.getApartmentGoodsStandardImages().get(0)
                        && null != item.getApartmentGoodsStandardImages().get(0).getImage() && item.getApartmentGoodsStandardImages().get(0).getImage().size() > 0
                        && null != item.getApartmentGoodsStandardImages().get(0).getImage().get(0) && null != item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall()
                        && !TextUtils.isEmpty(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl())) {
                    ImageLoader.getInstance().displayImage(item.getApartmentGoodsStandardImages().get(0).getImage().get(0).getSmall().getUrl(), imageAware, App.getImageLoaderDisplayOpition());
                }
                holder.itemName.setText(item.getName());
                holder.itemGuige.setText(item.getStandard());
                // Stock and price are turned into text with String.valueOf before display.
                holder.itemKucun.setText(String.valueOf(item.getStock()));
                holder.itemPrice.setText(String.valueOf(item.getPrice()));
                holder.itemRemark.setText(item.getRemark());
                // A tap gathers every image from every group of this standard and opens them in
                // DynamicListImageActivity with ImageConstants 2. If there are none it only shows
                // a toast.
                holder.itemImg.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        List<ImageContainer> arrayList = new ArrayList<>();
                        List<GoodsStandardImage> apartmentGoodsStandardImages = item.getApartmentGoodsStandardImages();
                        if (null != apartmentGoodsStandardImages && apartmentGoodsStandardImages.size() > 0) {
                            for (GoodsStandardImage goodsStandardImage : apartmentGoodsStandardImages) {
                                List<ImageContainer> goodsImageList = goodsStandardImage.getImage();
                                if (null != goodsImageList) {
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
                // Listeners are set again on each getView call, so a recycled row always acts on
                // its current item.
                if (type == 1) {  //编辑
                    holder.itemEditLayout.setVisibility(View.VISIBLE);
                    holder.itemDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The server delete runs only from the confirm dialog's callback.
                            SimpleSureDialog(AddEditSelectGoodsActivity.this, "请确认", "是否删除", new OnDialogClick() {
                                @Override
                                public void onClick(String s) {
                                    deleteStandard(item);
                                }
                            });
                        }
                    });
                    holder.itemEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position goes out with the item, so a RESULT_EDIT reply replaces
                            // the same index in the list.
                            startActivityForResult(new Intent(AddEditSelectGoodsActivity.this, AddGoodsBeiXuanActivity.class).putExtra("item", item)
                                    .putExtra("position", position), 1001);
                        }
                    });
                } else {
                    holder.itemEditLayout.setVisibility(View.GONE);
                }


            }
            return convertView;
        }
    }
}
