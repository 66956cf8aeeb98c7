/*
 * Shows a paged list of entrance access records for the Entrance passed under the "item" argument,
 * fetched by GET from the getStrangerStatement endpoint. initViews reads that entrance and wires
 * the list, adapter and load-more listener. lazyLoad, the load-more listener and update each start
 * getDoorLockDetialList, whose callback parses the reply body into mAccessWaterListDetial and
 * hands it to frashUI. The fields pageNo, totalPage, isLoadMore and searchBean are shared across
 * these calls: a fresh load starts at page 1 and replaces mList, while a load-more raises pageNo
 * and appends. update starts a search only for position 3 notifications that carry an object.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.Bind;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.ObBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.adapter.AccessWaterListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class OutPeopleFragment extends LazyLoadFragment {
    @Bind(R.id.lock_list)
    SwipeMenuRecyclerView mLockList;
    private AccessWaterListAdapter mAdapter;
    private String premisesId;
    private String entranceId;
    /**
     * Supplies premisesId and entranceId; while it is null, lazyLoad and load-more send no
     * request.
     */
    private Entrance mEntrance;
    private int pageNo = 1;//初始化界面当前页为第一页
    private int totalPage=1;//初始化总页数为1
    /**
     * When true, frashUI appends the page to mList instead of replacing it; only update sets it
     * back to false, so it stays true after the first load-more.
     */
    private boolean isLoadMore;//是否加载更多（用于分页 ）
    private List<AccessWaterBean> mList=new ArrayList<>();//列表数据源
    /**
     * Null until update delivers one; after that, each of its set fields is sent as a filter on
     * every request.
     */
    private SearchBean searchBean;//搜索参数
    /**
     * Sent as satementType on every request; update overwrites it from each notification, whatever
     * its position.
     */
    private int topType=0;


    @Override
    protected int setContentView() {
        return R.layout.water_list_fragment_layout;
    }

    @Override
    protected void initViews() {
        // getArguments() must be non-null here; a missing "item" leaves mEntrance null, so
        // lazyLoad and load-more skip fetching.
        mEntrance = (Entrance) getArguments().getSerializable("item");
        if (mEntrance != null) {
            premisesId = mEntrance.getPremisesId();
            entranceId = mEntrance.getId();
        }
        mLockList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AccessWaterListAdapter(getActivity(), mList);
        mLockList.useDefaultLoadMore();
        mLockList.setAdapter(mAdapter);
        // Pages only after a reply has been parsed and while pageNo is below totalPage: with
        // pageNo 2 and totalPage 3 it requests page 3, and at pageNo 3 it reports no more data.
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(mAccessWaterListDetial!=null){
                    if (pageNo < totalPage) {
                        pageNo++;
                        isLoadMore = true;
                        if (mEntrance != null) {
                            getDoorLockDetialList();
                        }
                        // The request is asynchronous, so this marks more data as available before
                        // the page arrives; frashUI sets the footer state again when it does.
                        mLockList.loadMoreFinish(false, true);
                    } else {
                        mLockList.loadMoreFinish(false, false);
                    }
                }else{
                    mLockList.loadMoreFinish(false, false);
                }

            }
        });
    }

    /**
     * Fetches with the current page and filters, which at first means page 1 with no search
     * filters.
     */
    @Override
    protected void lazyLoad() {
        if (mEntrance != null) {
            getDoorLockDetialList();
        }
    }

    /**
     * 刷新页面数据
     */
    private void frashUI() {
        // Reached when the body parsed to null: a fresh load empties the list, a load-more keeps
        // what is shown, and either way paging stops.
        if(mAccessWaterListDetial==null){
            if(!isLoadMore){
                mList.clear();
            }
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, false);
            return;
        }
        // Taken from every reply so the next load-more check uses the latest page count.
        totalPage = mAccessWaterListDetial.getTotalPage();
        if (mAccessWaterListDetial.getList() != null) {
            if (!isLoadMore) {
                mList.clear();
            }
            // On a fresh load the old rows were just cleared, so this page replaces them; on a
            // load-more it follows the rows already shown.
            mList.addAll(mAccessWaterListDetial.getList());
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, true);
        } else {
            if (!isLoadMore) {
                mList.clear();
            }
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, false);
        }
    }
    /**
     * Last parsed reply body; null until the first successful parse, and load-more will not page
     * until it is set.
     */
    private AccessWaterListDetial mAccessWaterListDetial;

    /**
     * 获取陌生人出入记录列表
     */
    private void getDoorLockDetialList() {
        // The callback calls stopProcess after a handled reply, a JSON parse error or a network
        // failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/entrance/statement/getStrangerStatement";
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // AppConstants.TOKENINFO must be non-null when this runs.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Premises and entrance ids are sent only when non-empty.
        if (!TextUtils.isEmpty(premisesId))
            params.addQueryStringParameter("premisesId", premisesId);
        if (!TextUtils.isEmpty(entranceId)) {
            params.addQueryStringParameter("entranceId", entranceId);
        }
        // On a load-more pageNo has already been raised, so this asks for the next page.
        params.addQueryStringParameter("curPage", "" + pageNo);
        if (searchBean != null) {

            // A time of -1 means no type filter is sent.
            if (searchBean.getTime() != -1) {
                params.addQueryStringParameter("type", "" + searchBean.getTime());
            }
            if (!TextUtils.isEmpty(searchBean.getStartTime()))
                params.addQueryStringParameter("startDate", searchBean.getStartTime());
            if (!TextUtils.isEmpty(searchBean.getEndTime())) {
                params.addQueryStringParameter("endDate", searchBean.getEndTime());
            }
            if (!TextUtils.isEmpty(searchBean.getSearchStr()))
                params.addQueryStringParameter("search", searchBean.getSearchStr());
        }
        // Always sent, so the default 0 goes out until update changes topType.
        params.addQueryStringParameter("satementType", "" + topType);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 is handled; any other code just stops the progress
                            // indicator and leaves the list and pageNo as they were.
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), AccessWaterListDetial.class);
                                    frashUI();
                                } else {
                                    // A 200 reply without a body leaves the list unchanged and
                                    // only shows a toast.
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            // Rolls back the page a load-more asked for so the next scroll retries
                            // it; the pageNo > 1 guard keeps it at 1 or more, e.g. 3 becomes 2.
                            if (isLoadMore && pageNo > 1) {
                                pageNo--;
                            }
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Same rollback as for a parse error, followed by a failure toast.
                        if (isLoadMore && pageNo > 1) {
                            pageNo--;
                        }
                        showCustomToast("获取数据失败");
                    }
                });
    }
    @Override
    public void update(Observable o, Object arg) {
        // arg must be an ObBean; topType is taken from it before the position check.
        ObBean obBean = (ObBean) arg;
        topType=obBean.getTopType();
        // A position 3 notification with a search object restarts at page 1 with isLoadMore off,
        // so the reply replaces mList.
        if (obBean != null && obBean.getPosition()==3 && obBean.getObject() != null) {
            searchBean = (SearchBean) obBean.getObject();
            pageNo=1;
            isLoadMore = false;
            getDoorLockDetialList();
        }
    }
}
