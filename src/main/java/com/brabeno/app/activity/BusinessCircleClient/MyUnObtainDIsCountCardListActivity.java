/*
 * Shows a paged, pull-to-refresh list of the user's unclaimed discount cards and opens a detail
 * screen when a row is tapped. onCreate builds the title bar and list, then requests page 1.
 * onRefresh and onLoadMore set a mode flag and a page number, then call the same request method.
 * Its callback reads the server's curPage and totalPage, stops the matching list indicator, and
 * appends the page's cards to cardList, the backing list that CardAdapter renders. When a
 * load-more fails, the page number is stepped back so the next load-more asks for the same page
 * again.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的待领取折扣卡列表
 */
public class MyUnObtainDIsCountCardListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private Context mContext;
    private XSwipeMenuListView listView;
    private CardAdapter adapter;
	/**
	 * Backing data for CardAdapter. It is only changed in the request callback, where it is
	 * cleared on refresh and appended to on each page load.
	 */
	private List<MembershipCard> cardList = new ArrayList<MembershipCard>();

    /**
     * These mode flags tell the shared request callback which list indicator to stop. isRefresh
     * also tells it to clear cardList before adding results. Each flag is reset once its request
     * finishes, whether it succeeds or fails.
     */
    private boolean isRefresh = false;  // 下拉刷新
    private boolean isLoadMore = false; // 上拉加载更多
    /**
     * currentPage is 1-based. totalPage starts at 1, so a load-more issued before the first
     * response arrives is refused.
     */
    private int currentPage = 1;
    private int totalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_unobtain_discount_list_layout);
		mContext = this;
		initTitle();
		initViews();
        // The first load sets neither mode flag, so its results are appended to the empty list
        // without stopping any indicator.
        getunObtainDisCountCards("", currentPage);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(R.id.titleTxt);
		TextView rightText = (TextView) findViewById(R.id.right_text);
		
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		titleText.setText("我的待领取折扣卡");
		// The right text is hidden but still gets a click listener. onClick only handles
		// left_button, so other ids fall through to super.onClick.
		rightText.setVisibility(View.GONE);
		rightText.setText("我的");
		rightText.setTextSize(22);
		
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new CardAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		}
	}

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts at page 1. The callback then clears cardList before adding,
        // which replaces the old content instead of duplicating it.
        currentPage = 1;
        getunObtainDisCountCards("", currentPage);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // The page is advanced before checking the limit. For example, with currentPage 3 and
        // totalPage 3 it becomes 4, which exceeds 3, so it is stepped back to 3 and the footer is
        // stopped without a request.
        currentPage++;
        if (currentPage > totalPage){
            showCustomToast("没有更多数据了");
            currentPage--;
            isLoadMore = false;
            listView.stopLoadMore();
        } else {
            getunObtainDisCountCards("", currentPage);
        }
    }

    /**
     * 获取折扣卡列表
     */
    private void getunObtainDisCountCards(String search, int page){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The token and user id are only sent when checkUserState() returns true; otherwise the
        // request goes out without them.
        if (checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("curPage", page + "");
        // The search parameter is left out for null or empty input. Every current caller passes an
        // empty string.
        if (search != null && !"".equals(search)){
            params.addQueryStringParameter("search", search);
        }
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/business/client/card/getUnObtainCards",params , new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result.toString();
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONObject obj = object.getJSONObject("body");
                        // The server's page numbers overwrite the local ones, so later onLoadMore
                        // checks use the server's totalPage.
                        currentPage = obj.getInt("curPage");
                        totalPage = obj.getInt("totalPage");
                        JSONArray jsonlist = obj.getJSONArray("list");
                        // The body's list array is turned back into text and parsed into
                        // MembershipCard objects. If body, curPage, totalPage or list is missing,
                        // a JSONException is thrown and handled in the catch block.
                        List<MembershipCard> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), MembershipCard.class);
                        if (isRefresh){
                            isRefresh = false;
                            listView.stopRefresh();
                            cardList.clear();
                        }
                        if (isLoadMore){
                            isLoadMore = false;
                            listView.stopLoadMore();
                        }
                        // An empty page leaves the adapter untouched. After a refresh that cleared
                        // cardList, this means the old rows may stay on screen until the next
                        // notifyDataSetChanged.
                        if (list != null && list.size() > 0){
                            cardList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isRefresh){
                            isRefresh = false;
                            listView.stopRefresh();
                            cardList.clear();
                        }
                        if (isLoadMore){
                            isLoadMore = false;
                            listView.stopLoadMore();
                            // For a non-200 code, a failed load-more steps the page back so the
                            // next attempt asks for the same page again. A failed refresh also
                            // clears the list.
                            currentPage--;
                        }
                        // Builds the error toast from the response's code and message. getString
                        // throws if message is missing, which sends control into the catch block.
                        showCustomToast("获取数据失败," + object.optInt("code") + ":" + object.getString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                    if (isRefresh){
                        isRefresh = false;
                        listView.stopRefresh();
                        cardList.clear();
                    }
                    if (isLoadMore){
                        isLoadMore = false;
                        listView.stopLoadMore();
                        currentPage--;
                    }
                    showCustomToast("获取数据失败," + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败," + e.getMessage());
                // On a transport failure the list indicators are stopped as in the other error
                // paths, but a refresh here does not clear cardList, so the old rows stay.
                if (isRefresh){
                    isRefresh = false;
                    listView.stopRefresh();
                }
                if (isLoadMore){
                    isLoadMore = false;
                    listView.stopLoadMore();
                    currentPage--;
                }
            }
        });
    }

    /**
     * Inner adapter that reads cardList and the activity's resources directly, so it must not
     * outlive the activity.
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
            // Item ids are just positions, so they change whenever the list is cleared or
            // refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up again on every bind.
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.my_discount_item_layout, null);
            }
            CircleImageView iamge = (CircleImageView) convertView.findViewById(R.id.card_icon_iv);
            TextView biz_name_tv = (TextView) convertView.findViewById(R.id.biz_name_tv);
            TextView card_discount_tv = (TextView) convertView.findViewById(R.id.card_discount_tv);
            TextView card_name_tv = (TextView) convertView.findViewById(R.id.card_name_tv);
            final MembershipCard card = cardList.get(position);
            BusinessCard images = card.getCard();
            // A card with no nested BusinessCard shows an empty image url and blank discount and
            // description text.
            String url = "";
            if (images != null){
                url = images.getImageUrl();
            }
            ImageLoader.getInstance().displayImage(url, iamge, App.getImageLoaderDisplayOpition());
            biz_name_tv.setText(card.getBusiness() != null ? card.getBusiness().getName() : "");
            card_discount_tv.setText(images != null ? images.getDiscount() + "折" : "");
            card_name_tv.setText(images != null ? images.getDescription() : "");

            // Rows alternate backgrounds by position parity: position 0 gets bg2, position 1 gets
            // bg1, and so on.
            if (position % 2 == 0){
                card_name_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_discount_item_bg2));
            } else {
                card_name_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_discount_item_bg1));
            }

            // A fresh listener is set on every bind, so a recycled row opens the card it currently
            // shows. The card is passed to UnObatainCardInfoActivity under the key membercard.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyUnObtainDIsCountCardListActivity.this, UnObatainCardInfoActivity.class);
                    intent.putExtra("membercard", card);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
