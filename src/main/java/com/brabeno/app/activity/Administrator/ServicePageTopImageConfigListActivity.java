/*
 * Lets an administrator manage the cover images of one display module, chosen by the "module_code"
 * intent extra: listing them, toggling which are shown, editing sort numbers and redirect links,
 * deleting them and submitting the result. onCreate checks the module code and builds the title
 * bar and a swipe-menu list. onResume then fetches the maximum image count and the image list from
 * the server. The adapter writes row edits straight back into the shared ads list and checkAds.
 * The submit button PUTs the whole list, the edit dialog PUTs a single ad, and after any update
 * attempt the list is reloaded from the server.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SorttEditText;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * onClick dispatches by view id: the back button closes the screen, the right title text submits,
 * and either add control opens the add screen.
 */
public class ServicePageTopImageConfigListActivity extends NormalActivity implements View.OnClickListener{

    private Context mContext;
    /**
     * 广告列表
     */
    private XSwipeMenuListView listView;
    /**
     * Reads the ads field on every call, so assigning a new list to ads is enough once
     * notifyDataSetChanged is called.
     */
    private AdAdapter adapter;

    /**
     * Held as a string that must parse as a decimal integer, because submit runs Integer.parseInt
     * on it; it starts at "4" and is replaced by the server config value.
     */
    private String MAX_AD_COUNT = "4";
    /**
     * Label whose text is rewritten with the current maximum each time the config request
     * succeeds.
     */
    private TextView maxCountAdText;
    /**
     * 模块代码，默认-1，服务页=19，应用页=20，商圈-用户端=29，商圈-商户端=30
     */
    private int moduleCode = -1;
    /**
     * 广告列表
     */
    private List<Ad> ads = new ArrayList<Ad>();
    /**
     * 播放时长，秒
     */
    private EditText timeEdit;
    /**
     * Seconds between images; it stays at 3 until a submit parses timeEdit, and every updateAds
     * call sends it as displayTime, including calls from the edit dialog.
     */
    private int playTime = 3;

    /**
     * The subset of ads whose isActive is 1; it is rebuilt on each load and kept in step by the
     * row checkboxes, and only its size is used, to check the submit against MAX_AD_COUNT.
     */
    private List<Ad> checkAds = new ArrayList<Ad>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_page_top_bg_config_list_layout);
        mContext = this;

        // A missing extra yields -1, which shows a toast and closes the screen without building
        // any views.
        moduleCode = getIntent().getIntExtra("module_code",-1);
        if(moduleCode==-1){
            ToastUtil.showS(mContext,"模块设置错误，请重试");
            finish();
        }else{
            initTitle();
            initViews();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);

        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);

        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        // Only codes 19, 20, 29 and 30 get a title; any other code keeps whatever text the layout
        // gives titleTxt.
        if(moduleCode == 19){
            titleText.setText("服务页封面设置");
        }else if(moduleCode == 20){
            titleText.setText("应用首页封面设置");
        }else if(moduleCode == 29){
            titleText.setText("商圈-用户端封面设置");
        }else if(moduleCode == 30){
            titleText.setText("商圈-商户端封面设置");
        }
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);

        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);

        rightText.setOnClickListener(this);
    }

    private void initViews() {

        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Pull-to-refresh and load-more are off; the list reloads only in onResume and after
        // server changes.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new AdAdapter();
        listView.setAdapter(adapter);
        // The order of addMenuItem calls fixes the menu indexes: delete is 0 and edit is 1,
        // matching the switch in onMenuItemClick.
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "unpass" item
                SwipeMenuItem unpassItem = new SwipeMenuItem(context);
                // set item background
                unpassItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                unpassItem.setWidth(dp2px(90));
                // set item title
                unpassItem.setTitle("删除");
                // set item title fontsize
                unpassItem.setTitleSize(14);
                // set item title font color
                unpassItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(unpassItem);

                SwipeMenuItem editItem = new SwipeMenuItem(context);
                // set item background
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                editItem.setWidth(dp2px(90));
                // set item title
                editItem.setTitle("编辑");
                // set item title fontsize
                editItem.setTitleSize(14);
                // set item title font color
                editItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(editItem);
            }
        };

        // Every row gets the same two-item menu from this creator.
        listView.setMenuCreator(creator1);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index is the position of the tapped item within the swipe menu, as added by
                // creator1.
                switch (index) {
                    case 0:
                        // Deletes at once on the server without a confirmation step; the list
                        // reloads only if the delete succeeds.
                        deleteAd(ads.get(position));
                        break;
                    case 1:
                        //跳转地址
                        Ad ad = ads.get(position);
                        // Opens a dialog for this ad's redirect link; confirming it sends only
                        // this ad to the server.
                        showEditDialog(ad);
                        break;
                }

            }
        });

        maxCountAdText = (TextView) findViewById(R.id.max_ad_count);
        timeEdit = (EditText) findViewById(R.id.time_edit);
    }

    @Override
    protected void onResume() {
        // Both requests run on every return to the foreground, so images added on the add screen
        // show up afterwards. Because ads is replaced, any sort number or checkbox change that was
        // not submitted is lost.
        getADCountConfig();
        getAdsImages();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text://保存当前设置
                // Example: with MAX_AD_COUNT "4" and five rows checked, 5 > 4 shows a toast and
                // nothing is sent.
                if(checkAds.size()>Integer.parseInt(MAX_AD_COUNT)){
                    ToastUtil.showS(mContext,"最多只能显示"+MAX_AD_COUNT+"个图片");
                    return ;
                }
                // The interval field must be non-empty; its text is parsed as an int into playTime
                // before the request is built.
                String time = timeEdit.getText().toString();
                if(time==null || "".equals(time)){
                    ToastUtil.showS(mContext,"请设置播放时间间隔");
                    return ;
                }else
                    playTime = Integer.parseInt(time);
                // Sends the full ads list, inactive entries included, carrying the sort numbers
                // and isActive flags the rows wrote into each Ad.
                AdList adList = new AdList();
                adList.setAdList(ads);
                updateAds(adList);
                break;
            case R.id.add_layout:
            case R.id.add_top_bg_button:
                // The new screen gets the same module code, and its result appears when onResume
                // reloads this list.
                Intent intent = new Intent(this, AddServicePageTopBgActivity.class);
                intent.putExtra("module_code",moduleCode);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取最大广告图配置
     */
    private void getADCountConfig() {
        // Looks up config entry key "1" for this module; this request shows no progress indicator.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("key","1");
        params.addQueryStringParameter("moduleCode",moduleCode+"");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/config/global/getByKey", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On code 200 the body's "value" string becomes the maximum, and a response
                    // without a body falls back to "4"; the label is refreshed in both cases.
                    if (jsonObject.getInt("code") == 200) {
                        if(jsonObject.has("body")){
                            MAX_AD_COUNT = jsonObject.getJSONObject("body").getString("value");
                        }else
                            MAX_AD_COUNT = "4";
                        maxCountAdText.setText("点击添加封面（最多只能显示"+MAX_AD_COUNT+"张）");
                    }else{
                        // A non-200 code keeps the previous MAX_AD_COUNT and label.
                        ToastUtil.showS(mContext,"获取配置失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"获取配置失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext,"获取配置失败："+s);
            }
        });
    }

    /**
     * 获取该模块封面配置
     */
    private void getAdsImages() {
        // Cleared before the request, so checkAds stays empty until a successful response refills
        // it, even though ads keeps its old entries on failure.
        checkAds.clear();
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("displayModuleCode", moduleCode+"");
        // A college id is sent only for module 19, and here it comes from USERINFO; updateAds
        // takes it from AppConstants.indexCollegeId instead.
        if(moduleCode == 19){
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/ad/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        if(jsonObject.has("body")){
                            // Replaces the ads reference with a freshly parsed list, so Ad objects
                            // from earlier loads are no longer shown or sent.
                            ads = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), Ad.class);
                            // Rebuilds checkAds from the server's isActive flags, so the submit
                            // count check starts from the stored state.
                            for (Ad ad :ads) {
                                if (ad.getIsActive() == 1) {
                                    checkAds.add(ad);
                                }
                            }
                            if(ads!=null && ads.size()>0) {
                                // The interval is stored per ad, but the screen shows the first
                                // ad's value as the shared one; an empty list leaves the field as
                                // it was.
                                int displayTime = ads.get(0).getDisplayTime();
                                timeEdit.setText(displayTime + "");
                            }
                            adapter.notifyDataSetChanged();
                        }else
                            ToastUtil.showS(mContext,"获取封面失败：no value for body");
                    }else {
                        ToastUtil.showS(mContext,"获取封面失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"获取封面失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"获取封面失败："+s);
            }
        });
    }

    /**
     * 删除图片
     * @param ad
     */
    private void deleteAd(Ad ad) {
        // The ad is identified only by its id, sent as a query parameter on a DELETE request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("adId", ad.getId());
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/common/ad/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 triggers a reload; any other code or a parse error leaves the
                    // list as displayed.
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext,"删除封面成功");
                        getAdsImages();
                    }else {
                        ToastUtil.showS(mContext,"删除封面失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"删除封面失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"删除封面失败："+s);
            }
        });
    }

    /**
     * 更新图片的状态
     */
    private void updateAds(AdList adList) {
        // Shared by submit, which passes the whole list, and the edit dialog, which passes a
        // one-element list; both send the current playTime.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("displayTime",playTime+"");
        // Adds the college id for module 19 only, the same condition used when loading.
        if(moduleCode == 19){
            params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        }

        try {
            // The AdList wrapper is serialized as a UTF-8 JSON body; if the encoding throws, the
            // request still goes out without a body.
            String json = JSONBuilder.getBuilder().toJson(adList);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/common/ad/update", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Every outcome, whether success, a non-200 code, a parse error or a network
                    // failure, reloads the list so the screen shows what the server now holds.
                    if (jsonObject.getInt("code") == 200) {
                        ToastUtil.showS(mContext,"修改封面成功");
                        getAdsImages();
                    }else {
                        ToastUtil.showS(mContext,"修改封面失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                        getAdsImages();
                    }
                } catch (Exception e) {
                    getAdsImages();
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"修改封面封面失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getAdsImages();
                stopProcess();
                ToastUtil.showS(mContext,"修改封面失败："+s);
            }
        });
    }

    /**
     * Reuses a generic edit dialog layout for a single URL field, with the description field
     * hidden.
     */
    private void showEditDialog(final Ad ad){
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_or_edit_service_project_dialog, null);
        final TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        title.setText("请输入跳转地址");
        final EditText urlEdit = (EditText) view.findViewById(R.id.edit_name_edit);
        urlEdit.setHint("请输入超链接地址");
        /**
         *隐藏输入服务项描述的栏目
         */
        final EditText descEdit = (EditText) view.findViewById(R.id.edit_des_edit);
        descEdit.setVisibility(View.GONE);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        // A non-empty stored URL switches the title to the "modify" prompt and pre-fills the
        // field.
        if(ad.getRedirectUrl()!=null && !"".equals(ad.getRedirectUrl())){
            title.setText("请修改跳转地址");
            urlEdit.setText(ad.getRedirectUrl());
        }

        // Outside taps don't close the dialog; only cancel, or a confirmation that passes the
        // checks, dismisses it.
        final Dialog dialog = new Dialog(mContext, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString();
                if("".equals(url) || url == null){
                    url="";
                    ad.setRedirectType(0);
                }else {
                    if(!(url.startsWith("http://") || url.startsWith("https://"))){
                        ToastUtil.showS(mContext,"跳转地址格式不正确");
                        return;
                    }
                    // When the ad already has a non-null URL, the type becomes 2 and input equal
                    // to the trimmed stored URL is rejected. When the stored URL is null, the type
                    // keeps its current value.
                    if(ad.getRedirectUrl()!=null){
                        ad.setRedirectType(2);
                        if(url.equals(ad.getRedirectUrl().trim())) {
                            ToastUtil.showS(mContext,"请修改跳转地址");
                            return;
                        }
                    }
                }
                // The dialog closes only after validation passes, so rejected input can be
                // corrected without reopening it.
                dialog.dismiss();
                if(ad!=null){
                    // The Ad object shared with the list is changed in place, so the row shows the
                    // new URL even before the reload.
                    ad.setRedirectUrl(url);
                    AdList adList = new AdList();
                    List<Ad> list = new ArrayList<>();
                    list.add(ad);
                    adList.setAdList(list);
                    updateAds(adList);
                }
            }
        });
    }

    /**
     * Binds rows straight from ads. Row edits are written back into those same Ad objects, which
     * submit later sends.
     */
    class AdAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object getItem(int position) {
            return ads.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, which change after each reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, so the position goes into view tags and the listeners
            // read the tag when an event fires, not the position at bind time.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ad_cover_config_list_item_layout,null);
            }
            final SorttEditText sortNoEdit = (SorttEditText) convertView.findViewById(R.id.sort_no_edit);
            // The tag is set before the text, so any watcher on a reused view that fires writes to
            // the row now shown.
            sortNoEdit.setTag(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            TextView addressText = (TextView) convertView.findViewById(R.id.jump_address_text);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.isShowBox);
            // The tag is set before setChecked, so a listener left from an earlier bind resolves
            // to this row's ad and writes back its current state.
            checkBox.setTag(position);

            Ad ad = ads.get(position);
            sortNoEdit.setText(ad.getSortNo()+"");
            List<ImageContainer> imageContainers = ad.getImage();
            // Expects at least one image container per ad and shows its small-size URL.
            ImageLoader.getInstance().displayImage(imageContainers.get(0).getSmall().getUrl(),imageView, App.getImageLoaderDisplayOpition());
            addressText.setText(ad.getRedirectUrl());
            // Only isActive 1 counts as checked; any other value shows the box unchecked.
            if(ad.getIsActive()==1)
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);

            sortNoEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field is ignored, so clearing the text keeps the last sort number;
                    // otherwise the trimmed text is parsed as an int into that ad.
                    if(!s.toString().isEmpty()){
                        int index = Integer.parseInt(sortNoEdit.getTag().toString());
                        ads.get(index).setSortNo(Integer.parseInt(sortNoEdit.getText().toString().trim()));
                    }
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps isActive and checkAds in step; the contains checks stop duplicate
                    // entries when the same state is applied twice.
                    int index = Integer.parseInt(checkBox.getTag().toString());
                    Ad ad = ads.get(index);
                    if (isChecked){
                        ad.setIsActive(1);
                        if(!checkAds.contains(ad))
                            checkAds.add(ad);
                        Log.i("checked",checkAds.toString());
                    }
                    else{
                        ad.setIsActive(0);
                        if(checkAds.contains(ad)){
                            checkAds.remove(ad);
                            Log.i("checked",checkAds.toString());
                        }
                    }
                }
            });

            return convertView;
        }
    }


    /**
     * Request body wrapper for updateAds. setAdList keeps the given list reference, so submit
     * sends the live ads list itself.
     */
    class AdList implements Serializable {

        private List<Ad> adList;

        public List<Ad> getAdList() {
            return adList;
        }

        public void setAdList(List<Ad> adList) {
            this.adList = adList;
        }
    }
}
