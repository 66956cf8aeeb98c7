/*
 * Shows the discount cards a signed-in user holds for one business and lets the user pick one to
 * hand back to the calling screen. The business id comes from the launching intent, and the list
 * is fetched from the server at start, on each keyboard search, and on return from the
 * unobtained-cards screen. The flags isRefresh and isLoadMore are set by whatever starts a fetch
 * and read by the response callback. That callback uses them to decide whether to clear the list
 * first, which list gesture to stop, and whether to roll back the page counter. Checking a row's
 * checkbox returns that card as the result and closes the screen.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.MyUnObtainDIsCountCardListActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的已领取折扣卡，可用折扣卡
 */
public class MyUnUseDIsCountCardListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{


    private XSwipeMenuListView listView;
    private CardAdapter adapter;
    /**
     * Backing list for CardAdapter; fetches append to it and a refresh empties it first, so it is
     * only modified on the response callback.
     */
    private List<BusinessCard> cardList = new ArrayList<>();
    /**
     * Set before a fetch whose results must replace the list; the response callback clears it
     * again once handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore  =  false;
    /**
     * One-based page counter; moved forward by onLoadMore and moved back one step whenever a
     * load-more fetch fails.
     */
    private int currentPage = 1;
    /**
     * Upper bound checked by onLoadMore. At its starting value of 1, any load-more attempt from
     * page 1 is refused.
     */
    private int totalPage = 1;
    private TextView unObtainTv;
    private Context mContext;
    /**
     * Business id read from the launching intent's "busId" extra and sent with every fetch.
     */
    private String busId;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_can_use_discount_layout);
        busId = getIntent().getStringExtra("busId");
        mContext  = this;

        initTitle();
        initViews();
        // The first fetch runs with isRefresh false, so its results are simply appended to the
        // still-empty list.
        getunObtainDisCountCards("",currentPage);
    }

    private void initTitle(){
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button) ;
        TextView txtLeft = (TextView) findViewById(R.id.title_lefttext) ;
        TextView txtCenter = (TextView)findViewById(R.id.titleTxt);
        TextView txtRight = (TextView)findViewById(R.id.right_text);
        left_button.setVisibility(View.VISIBLE);
        txtLeft.setVisibility(View.GONE);
        txtCenter.setVisibility(View.VISIBLE);
        txtCenter.setTextSize(18);
        txtCenter.setTextColor(Color.WHITE);
        txtCenter.setText("我的折扣卡");
        txtRight.setVisibility(View.GONE);
        txtRight.setText("我的");
        txtRight.setTextSize(22);
        left_button.setOnClickListener(this);
        txtLeft.setOnClickListener(this);
        txtRight.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRefresh is set by tapping the unobtained-cards link, so returning from that screen
        // reloads page 1. The flag stays set, so the callback replaces the list instead of
        // appending to it.
        if(isRefresh){
            currentPage = 1;
            getunObtainDisCountCards("",currentPage);
        }

    }

    private void initViews(){
        unObtainTv = (TextView) findViewById(R.id.un_obtain_count);
        unObtainTv.setOnClickListener(this);
        listView = (XSwipeMenuListView) this.findViewById(R.id.listView);
        adapter = new CardAdapter();
        listView.setAdapter(adapter);
        // Both pull gestures are turned off, so onRefresh is reached through the keyboard search
        // action and onLoadMore is not triggered by the list itself.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Search reuses the refresh path, so the current text is sent with page 1 and
                    // the old rows are replaced.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });



    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.left_button:
                finish();

                break;
            case R.id.un_obtain_count:
                // Marks the list for reload in onResume, since cards obtained on the next screen
                // change what belongs here.
                isRefresh = true;
                Intent intent = new Intent(this,MyUnObtainDIsCountCardListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        String search = searchEdit.getText().toString();
        // getText() on an EditText normally returns non-null text, so this branch is a fallback
        // that sends an empty search.
        if(search == null){

            search = "";
        }
        getunObtainDisCountCards(search,currentPage);
    }

    @Override
    public void onLoadMore() {
        // Example: with currentPage 1 and totalPage 1, the page becomes 2, exceeds the bound, and
        // is put back to 1 with a toast. isLoadMore is also reset, so no callback needs to undo
        // anything.
        isLoadMore = true;
        currentPage++;
        if(currentPage > totalPage) {
            showCustomToast("没有更多数据了");
            currentPage--;
            isLoadMore = false;
            listView.stopLoadMore();
        }else {
            String search = searchEdit.getText().toString();
            if(search == null){

                search = "";
            }
            getunObtainDisCountCards( search,currentPage);
        }
    }

    /**
     * The progress indicator shown here is hidden on every path, including the login redirect. The
     * search text and the ids are attached only when the user state check passes. Otherwise no
     * request is made and the login screen opens instead.
     */
    private void getunObtainDisCountCards(String search,int page){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("businessId", busId);
            params.addQueryStringParameter("search", search);
        }else {
            stopProcess();
            if (!checkUserState()) {
                startActivity(new Intent(MyUnUseDIsCountCardListActivity.this, LoginActivity.class));
                return;
            }
        }
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/business/client/dishes/getCardList", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Anything other than code 200 in the JSON envelope is treated as a
                            // failure. The server's message is then shown in a toast.
                            if(object.optInt("code") == 200) {
                                List<BusinessCard>  list = JSONBuilder.getBuilder().jsonToObjects(object.get("body").toString(), BusinessCard.class);
                                // An empty page only triggers a toast; processing continues so
                                // that a refresh still clears the old rows below.
                                if(list ==null || list.size() ==0)  {
                                    stopProcess();
                                    showCustomToast("暂无数据");
                                }

                                // Clearing happens after the new page has been parsed, so a
                                // refresh whose parse fails never reaches this point through the
                                // success branch.
                                if (isRefresh) {
                                    isRefresh = false;
                                    listView.stopRefresh();
                                    cardList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                }
                                if(list != null && list.size()>0){
                                    cardList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }

                                stopProcess();

                            }else {
                                stopProcess();
                                if (isRefresh) {
                                    isRefresh = false;
                                    listView.stopRefresh();
                                    cardList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                    // The page number is rolled back so that the next load-more
                                    // asks for the same page again.
                                    currentPage--;
                                }
                                showCustomToast("获取数据失败,"+object.optInt("code")+":"+object.getString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            // Malformed JSON is handled like a server error: a refresh empties the
                            // list and a load-more rolls back its page.
                            if (isRefresh) {
                                isRefresh = false;
                                listView.stopRefresh();
                                cardList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                isLoadMore = false;
                                listView.stopLoadMore();
                                currentPage--;
                            }
                            showCustomToast("获取数据失败,"+e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败," + e.getMessage());
                        // On a transport failure a refresh leaves the existing rows in place,
                        // unlike the error branches above, which clear them.
                        if (isRefresh) {
                            isRefresh = false;
                            listView.stopRefresh();
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                            listView.stopLoadMore();
                            currentPage--;
                        }

                    }
                });
    }

    /**
     * Adapter that reads cardList directly, so callers must call notifyDataSetChanged after each
     * change to that list.
     */
    class CardAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is cleared or
            // reordered.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                // Rows are inflated only when no recycled view is offered; child views are looked
                // up again on each bind.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_can_use_discount_list_item_layout,null);
            }


            TextView discount_name_tv = (TextView) convertView.findViewById(R.id.discount_name_tv);
            TextView discount_value_tv = (TextView) convertView.findViewById(R.id.discount_value_tv);
            TextView expire_time_tv = (TextView) convertView.findViewById(R.id.expire_time_tv);
            CheckBox check_box_button = (CheckBox) convertView.findViewById(R.id.check_box_button);

            final BusinessCard card = cardList.get(position);
            discount_name_tv.setText(card.getName());
            // The discount value is shown followed by the suffix 折.
            discount_value_tv.setText(card.getDiscount()+"折");
            expire_time_tv.setText(card.getExpiryDate());
            // The listener is replaced on each bind, so a recycled row always reports the card now
            // at its position rather than an earlier one.
            check_box_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    Intent intent = new Intent();
                    // putExtra only accepts the card as a Serializable or Parcelable, which
                    // BusinessCard must therefore be. The caller reads it under the key
                    // "discount".
                    intent.putExtra("discount",card);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });

            return convertView;
        }

    }
}
