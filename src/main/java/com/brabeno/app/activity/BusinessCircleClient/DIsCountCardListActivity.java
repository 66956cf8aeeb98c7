/*
 * Shows a paged, pull-to-refresh list of discount cards near the coordinates passed in the
 * starting Intent, fetched by a GET request that carries the search box text, the page number and,
 * when the user state check passes, the token and user id. The two flags isRefresh and isLoadMore
 * record which kind of load is pending, and the shared response callback reads them to decide
 * whether to clear the list, which pull indicator to stop and whether to roll currentPage back on
 * failure. Refresh and search reset to page 1, while load-more advances a page until totalPage is
 * reached. CardAdapter renders cardList with a status label and a claimed-share progress ring, and
 * tapping a card opens its detail screen and marks the list for reload on return.
 */
package com.brabeno.app.activity.BusinessCircleClient;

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
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.RoundProgressBar;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DIsCountCardListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listView;
    private CardAdapter adapter;
    /**
     * Backing list for CardAdapter; a refresh clears it only when its response arrives, and every
     * successful page is appended, so the adapter is notified after each change.
     */
    private List<BusinessCard> cardList = new ArrayList<BusinessCard>();
    private Context mContext;
    private EditText searchEdit;

    /**
     * Set by pull-to-refresh, search and tapping a card; while true, the next response replaces
     * cardList instead of appending, and onResume refetches page 1.
     */
    private boolean isRefresh = false;
    /**
     * True only while a load-more request is in flight, so the callback knows to stop the footer
     * and undo the page increment if the request fails.
     */
    private boolean isLoadMore = false;
    /**
     * 1-based page number; each successful response overwrites it with the server's curPage.
     */
    private int currentPage = 1;
    /**
     * Coordinates default to 0 when the Intent omits them, and are forwarded unchanged in every
     * request and to the screen of the user's own cards.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Starts at 1, so a load-more before the first response is refused; each successful response
     * replaces it with the server's totalPage.
     */
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diacount_list_layout);
        mContext = DIsCountCardListActivity.this;

        latitude = getIntent().getDoubleExtra("latitude",0);
        longitude = getIntent().getDoubleExtra("longitude",0);

        initTitle();
        initViews();
        // The first load runs with both flags false, so its result is simply appended to the empty
        // list.
        getDisCountCards("",currentPage);
    }

    private void initTitle() {
        ImageButton title_left_btn = (ImageButton) findViewById(R.id.left_button);
        TextView titleLeftText = (TextView) findViewById(R.id.title_lefttext);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        TextView title_right_text = (TextView) findViewById(R.id.right_text);

        title_left_btn.setVisibility(View.VISIBLE);
        titleLeftText.setVisibility(View.GONE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("领取折扣卡");
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("我的");
        title_right_text.setTextSize(18);
        title_right_text.setTextColor(getResources().getColor(R.color.white));

        // Clicks on these views are routed to onClick below, which handles only the back button
        // and the right-hand text.
        title_left_btn.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is typically true here after returning from a card's detail screen, since the
        // item click sets it; the response then rebuilds the list from page 1, so claimed states
        // are current. The search text is not sent on this reload.
        if (isRefresh){
            currentPage = 1;
            getDisCountCards("",currentPage);
        }

    }

    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new CardAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索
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
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // Hands the same coordinates to the screen listing the user's own cards.
                Intent intent = new Intent(this,MyDIsCountCardListActivity.class);
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Setting the flag before the request makes the response replace the list rather than
        // append to it.
        isRefresh = true;
        currentPage = 1;
        String name = searchEdit.getText().toString();
        if (name == null){
            name = "";
        }
       getDisCountCards(name,currentPage);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page is advanced before the check and stepped back if it passes totalPage. For
        // example, with currentPage 3 and totalPage 3 it becomes 4, a toast is shown, and it
        // returns to 3 without a request.
        currentPage = currentPage + 1;
        if (currentPage > totalPage){
            showCustomToast("没有更多数据了");
            currentPage = currentPage - 1;
            isLoadMore = false;
            // The footer spinner must be stopped here, because no response will arrive to stop it.
            listView.stopLoadMore();
        } else {
            String name = searchEdit.getText().toString();
            if (name == null){
                name = "";
            }
            getDisCountCards(name,currentPage);
        }
    }

    private void getDisCountCards( String name, int page ){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are added only when checkUserState() passes, so signed-out users still
        // get the list.
        if (checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        }
        // Numbers are sent as strings by concatenation; for example, page 2 becomes "2".
        params.addQueryStringParameter("longitude",longitude+"");
        params.addQueryStringParameter("latitude",latitude+"");
        params.addQueryStringParameter("curPage",page+"");
        params.addQueryStringParameter("search",name);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/card/getCardsByCollegeId", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result.toString();
                try{
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if(code == 200){
                        JSONObject obj = object.getJSONObject("body");
                        // Page counters come from the server, so a later load-more continues from
                        // the page actually returned.
                        currentPage = obj.getInt("curPage");
                        totalPage = obj.getInt("totalPage");
                        JSONArray jsonlist = obj.getJSONArray("list");
                        List<BusinessCard> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), BusinessCard.class);
                        // Clearing waits until the new page has arrived, so the old items stay
                        // visible while the request runs.
                        if (isRefresh){
                            isRefresh = false;
                            listView.stopRefresh();
                            cardList.clear();
                        }
                        if (isLoadMore){
                            isLoadMore = false;
                            listView.stopLoadMore();
                        }
                        // An empty or missing page leaves the list unchanged, but the adapter is
                        // still notified.
                        if (list != null && list.size() > 0){
                            cardList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else{
                        // On an error code, a refresh empties the list, while a failed load-more
                        // steps currentPage back so the same page is requested next time.
                        if (isRefresh){
                            isRefresh = false;
                            listView.stopRefresh();
                            cardList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoadMore){
                            isLoadMore = false;
                            listView.stopLoadMore();
                            currentPage = currentPage - 1;
                        }
                        showCustomToast("获取数据失败," + code + ":" + object.getString("message"));
                    }
                }catch (JSONException e){
                    // Parse errors, including missing body fields, take the same rollback path as
                    // an error code.
                    stopProcess();
                    e.printStackTrace();
                    if (isRefresh){
                        isRefresh = false;
                        listView.stopRefresh();
                        cardList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (isLoadMore){
                        isLoadMore = false;
                        listView.stopLoadMore();
                        currentPage = currentPage - 1;
                    }
                    showCustomToast("获取数据失败," + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败," + e.getMessage());
                // Unlike the parse and error-code paths, a network failure keeps the current items
                // on a refresh; it only stops the indicators and rolls back a load-more page.
                if (isRefresh){
                    isRefresh = false;
                    listView.stopRefresh();
                }
                if (isLoadMore){
                    isLoadMore = false;
                    listView.stopLoadMore();
                    currentPage = currentPage - 1;
                }
            }
        });
    }

    /**
     * Renders cardList directly; row views are recycled, but their child views are looked up again
     * on every getView call.
     */
    class CardAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                // Inflating only when convertView is null lets the list reuse rows that have
                // scrolled off screen.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.discount_list_item_layout,null);
            }
            CircleImageView iamge = (CircleImageView) convertView.findViewById(R.id.card_icon_iv);
            TextView cardNameTv = (TextView) convertView.findViewById(R.id.card_name_tv);
            ImageView cardTipIcon = (ImageView) convertView.findViewById(R.id.card_tip_icon);
            TextView card_price_tv = (TextView) convertView.findViewById(R.id.card_price_tv);
            TextView card_desc_tv = (TextView) convertView.findViewById(R.id.card_desc_tv);
            ImageView view = (ImageView) convertView.findViewById(R.id.card_state_iv);
            RoundProgressBar progressBar = (RoundProgressBar)convertView.findViewById(R.id.progressBar);
            TextView getTv = (TextView) convertView.findViewById(R.id.card_get_tv);

            // Final so the click listener below keeps this position's card even after the row view
            // is reused for another position.
            final BusinessCard card = cardList.get(position);
            String url = card.getImageUrl();
            ImageLoader.getInstance().displayImage(url, iamge, App.getImageLoaderDisplayOpition());
            cardNameTv.setText(card.getName());
            cardTipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_icon));
            card_price_tv.setText(card.getDiscount() + "折");
            card_desc_tv.setText(card.getDescription());
            // The label is chosen in priority order: already claimed, then expired, then none
            // left, otherwise claimable. So a claimed card reads as claimed even when it has also
            // expired.
            if (card.isObtain()){//已领取
                getTv.setText("已领取");
            } else {
                if (card.isExpired()){ //已过期
                    getTv.setText("已过期");
                } else {
                    if(card.getSurplus() == 0){//已领完
                        getTv.setText("已领完");
                    } else{
                        getTv.setText("立即领取");
                    }
                }
            }
            //设置进度
            float progress = ((float)(card.getAmount() - card.getSurplus())/card.getAmount())* 100;
            // The ring shows the claimed share as a percentage: amount 50 with surplus 20 gives
            // (50 - 20) / 50 * 100 = 60.
            progressBar.setProgress(progress);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the list for reload, so onResume fetches page 1 again when the detail
                    // screen returns.
                    isRefresh = true;
                    Intent intent = new Intent(DIsCountCardListActivity.this, UnObatainCardInfoActivity.class);
                    // The whole card object travels in the Intent, so BusinessCard has to be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("card",card);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
