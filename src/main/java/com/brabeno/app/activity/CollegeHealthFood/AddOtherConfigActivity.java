/*
 * Edits one food-material cost record passed in through the intent. It fills the form from the
 * record and keeps the three price fields in step as the user types. On save it writes the checked
 * values back into the same record and posts it to the server as a one-item list. onCreate binds
 * the views before initTitle and initView use them. Each of the three text watchers is attached
 * only while its own price field has focus, and a reply with code 200 returns RESULT_OK and closes
 * the screen.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCost;
import com.brabeno.app.activity.CollegeHealthFood.bean.FoodMaterialCostListVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 添加/编辑其他配置
 */
public class AddOtherConfigActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.et_number)
    TextView et_number;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_name)
    TextView et_name;
    @Bind(R.id.et_jcl)
    EditText et_jcl;
    @Bind(R.id.et_spyy)
    EditText et_spyy;
    @Bind(R.id.et_kg_prince)
    EditText et_kg_prince;
    @Bind(R.id.et_500g_prince)
    EditText et_500g_prince;
    @Bind(R.id.et_100g_prince)
    EditText et_100g_prince;

    /**
     * The record being edited, read from the intent extra "fc". Saving changes this same object in
     * place before sending it.
     */
    private FoodMaterialCost foodMaterialCost;
    /**
     * One watcher instance per price field, held as fields so that each focus listener removes the
     * same object it added.
     */
    KgPriceTextWather kgPriceTextWather = new KgPriceTextWather();
    JinPriceTextWather jinPriceTextWather = new JinPriceTextWather();
    PriceTextWather priceTextWather = new PriceTextWather();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_other_config_layout);
        ButterKnife.bind(this);

        // Views are bound before the extra is read and before initTitle and initView, both of
        // which dereference the bound fields.
        foodMaterialCost = (FoodMaterialCost) getIntent().getSerializableExtra("fc");
        initTitle();
        initView();
    }

    private void initTitle() {

        leftButton.setVisibility(View.VISIBLE);

        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("编辑项目");
        titleTxt.setTextColor(Color.WHITE);

        // The back button and the save text both use this activity as their listener, so both taps
        // arrive in onClick.
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);

    }

    private void initView() {
        if (foodMaterialCost != null) {
            et_number.setText(foodMaterialCost.getFoodMaterial().getNumber());
            et_name.setText(foodMaterialCost.getFoodMaterial().getName());
            // Rates are stored as fractions and shown as percentages, so a stored 0.85 displays as
            // "85.0"; onClick divides by 100 on the way back.
            et_jcl.setText(foodMaterialCost.getRateofNet() * 100 + "");
            et_spyy.setText(foodMaterialCost.getRateofNutrientLoss() * 100 + "");
            // These setText calls run before any watcher is attached, so loading the record does
            // not recompute the other price fields.
            et_kg_prince.setText(foodMaterialCost.getKgPrice() + "");
            et_500g_prince.setText(foodMaterialCost.getJinPrice() + "");
            et_100g_prince.setText(foodMaterialCost.getPrice() + "");

        }

        // Each price field gets its own filter array: the decimal filter built with 2, plus a
        // LengthFilter that caps the text at 8 characters.
        et_kg_prince.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(8)});
        et_500g_prince.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(8)});
        et_100g_prince.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2), new InputFilter.LengthFilter(8)});

        // A watcher is added when its field gains focus and removed when it loses focus, so only
        // the field being typed in drives the other two. Their setText calls then reach no
        // watcher, which keeps the three fields from updating each other in a loop.
        et_kg_prince.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_kg_prince.addTextChangedListener(kgPriceTextWather);
                } else {
                    et_kg_prince.removeTextChangedListener(kgPriceTextWather);
                }
            }
        });
        et_500g_prince.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_500g_prince.addTextChangedListener(jinPriceTextWather);
                } else {
                    et_500g_prince.removeTextChangedListener(jinPriceTextWather);
                }
            }
        });
        et_100g_prince.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_100g_prince.addTextChangedListener(priceTextWather);
                } else {
                    et_100g_prince.removeTextChangedListener(priceTextWather);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click is handled only when UIUtil.isFastDoubleClick returns false.
        if (!UIUtil.isFastDoubleClick()) {
            if (v == leftButton) {
                finish();
            } else if (v == right_text) {
                String jcl = et_jcl.getText().toString();
                String yybq = et_spyy.getText().toString();
                String prince = et_100g_prince.getText().toString();
                String jinPrice = et_500g_prince.getText().toString();
                String kgPrice = et_kg_prince.getText().toString();
                // An empty rate field leaves the record's rate unchanged. A non-number or a value
                // outside 0 to 100 shows a toast and returns before any request is sent. Entering
                // 85 stores 0.85.
                if (!TextUtils.isEmpty(jcl)) {
                    double jclValue;
                    try {
                        jclValue = Double.parseDouble(jcl);
                    } catch (NumberFormatException e) {
                        showCustomToast("净菜率必须在0-100之间");
                        return;
                    }
                    if (jclValue > 100 || jclValue < 0) {
                        showCustomToast("净菜率必须在0-100之间");
                        return;
                    }
                    foodMaterialCost.setRateofNet(jclValue / 100);
                }
                // The nutrient rate follows the same empty, parse and range rules as the net rate.
                if (!TextUtils.isEmpty(yybq)) {
                    double yybqValue;
                    try {
                        yybqValue = Double.parseDouble(yybq);
                    } catch (NumberFormatException e) {
                        showCustomToast("熟品营养保全必须在0-100之间");
                        return;
                    }
                    if (yybqValue > 100 || yybqValue < 0) {
                        showCustomToast("熟品营养保全必须在0-100之间");
                        return;
                    }
                    foodMaterialCost.setRateofNutrientLoss(yybqValue / 100);
                }
                // An empty price is sent as 0, and a leading dot gains a zero, so ".5" becomes
                // "0.5" before parsing.
                if (TextUtils.isEmpty(prince)) {
                    prince = "0";
                }
                if (!TextUtils.isEmpty(prince)) {
                    if (prince.startsWith(".")) {
                        prince = "0" + prince;
                    }
                }
                if (TextUtils.isEmpty(jinPrice)) {
                    jinPrice = "0";
                }
                if (!TextUtils.isEmpty(jinPrice)) {
                    if (jinPrice.startsWith(".")) {
                        jinPrice = "0" + jinPrice;
                    }
                }
                if (TextUtils.isEmpty(kgPrice)) {
                    kgPrice = "0";
                }
                if (!TextUtils.isEmpty(kgPrice)) {
                    if (kgPrice.startsWith(".")) {
                        kgPrice = "0" + kgPrice;
                    }
                }
                // All three prices are taken from the fields as typed, not recomputed from one
                // another, so they agree only as far as the watchers kept them in step.
                foodMaterialCost.setPrice(Double.parseDouble(prince));
                foodMaterialCost.setJinPrice(Double.parseDouble(jinPrice));
                foodMaterialCost.setKgPrice(Double.parseDouble(kgPrice));
                // The id of the nested food material is copied into the record's own material id
                // field before sending.
                foodMaterialCost.setFoodMaterialId(foodMaterialCost.getFoodMaterial().getId());

                // The save request takes a list wrapper, so the single edited record is sent as a
                // one-item list.
                FoodMaterialCostListVo foodMaterialCostListVo = new FoodMaterialCostListVo();
                List<FoodMaterialCost> foodMaterialCostList = new ArrayList<>();
                foodMaterialCostList.add(foodMaterialCost);

                foodMaterialCostListVo.setList(foodMaterialCostList);
                addConfig(foodMaterialCostListVo);


            }
        }
    }

    /**
     * Shows progress, then sends the list as a UTF-8 JSON body with the token id and user id as
     * query parameters; progress is hidden in both the success and the failure callback.
     */
    private void addConfig(FoodMaterialCostListVo foodMaterialCostListVo) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        try {
            String json = JSONBuilder.getBuilder().toJson(foodMaterialCostListVo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/app/repast/foodmaterial/cost/save",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only a JSON reply whose code field is 200 counts as success; any
                            // other code shows a failure toast and leaves the screen open.
                            if (object.getInt("code") == 200) {
                                showCustomToast("提交成功！");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showCustomToast("提交失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "提交失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "提交失败");
                    }
                });
    }

    /**
     * Watcher for the per-kg field: 1 kg is two 500 g units and ten 100 g units, so typing 12 sets
     * the other fields to 6.0 and 1.2.
     */
    class KgPriceTextWather implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = et_kg_prince.getText().toString().trim();
            // Clearing the field counts as 0, so the other two fields then show 0.0.
            if (TextUtils.isEmpty(content)) {
                content = "0";
            }
            if (!TextUtils.isEmpty(content)) {
                if (content.startsWith(".")) {
                    content = "0" + content;
                }
            }
            double kgPrice = Double.parseDouble(content);
            double jinPrice = kgPrice / 2;
            double price = kgPrice / 10;
            // Results are written with Double's string form, so a whole number shows a trailing
            // ".0".
            et_500g_prince.setText(jinPrice + "");
            et_100g_prince.setText(price + "");
        }

    }

    /**
     * Watcher for the 500 g field: it doubles the value for the kg price and divides by 5 for the
     * 100 g price, so 3 gives 6.0 and 0.6.
     */
    class JinPriceTextWather implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than the Editable argument, with the same empty-as-0
            // and leading-dot handling as the kg watcher.
            String content = et_500g_prince.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                content = "0";
            }
            if (!TextUtils.isEmpty(content)) {
                if (content.startsWith(".")) {
                    content = "0" + content;
                }
            }
            double jinPrice = Double.parseDouble(content);
            double kgPrice = jinPrice * 2;
            double price = jinPrice / 5;
            et_kg_prince.setText(kgPrice + "");
            et_100g_prince.setText(price + "");
        }

    }

    /**
     * Watcher for the 100 g field: it multiplies by 10 for the kg price and by 5 for the 500 g
     * price, so 0.8 gives 8.0 and 4.0.
     */
    class PriceTextWather implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = et_100g_prince.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                content = "0";
            }
            if (!TextUtils.isEmpty(content)) {
                if (content.startsWith(".")) {
                    content = "0" + content;
                }
            }
            // Empty input becomes 0 before this parse, so clearing the field resets both other
            // prices to 0.0.
            double price = Double.parseDouble(content);
            double kgPrice = price * 10;
            double jinPrice = price * 5;
            et_kg_prince.setText(kgPrice + "");
            et_500g_prince.setText(jinPrice + "");
        }

    }
}
