/*
 * Shows a lazily loaded, paged list of timeout statements, entries whose holder has not returned,
 * for one entrance, and reloads it on observed filter changes. initViews reads the Entrance
 * argument and sets up the list, an adapter over mList and a load-more listener. lazyLoad, the
 * listener and update all call getDoorLockDetialList, whose parsed reply lands in
 * mAccessWaterListDetial and is merged into mList by frashUI. Paging state in pageNo, totalPage
 * and isLoadMore is shared: load-more appends the next page, while update restarts at page one and
 * replaces the rows.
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
import com.brabeno.app.adapter.AccessWaterNotReturnListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class NotReturnFragment extends LazyLoadFragment {

	@Bind(R.id.lock_list)
	SwipeMenuRecyclerView mLockList;

	private Entrance mEntrance;
	private String premisesId, entranceId;
	/**
	 * Latest parsed reply, null until a 200 reply with a body arrives; load-more does not advance
	 * while it is null.
	 */
	private AccessWaterListDetial mAccessWaterListDetial;
	private AccessWaterNotReturnListAdapter mAdapter;
	/**
	 * True after load-more so frashUI appends; only update sets it back to false.
	 */
	private boolean isLoadMore;
	/**
	 * pageNo is 1-based and sent as curPage; totalPage is taken from each reply and bounds
	 * load-more.
	 */
	private int pageNo = 1, totalPage = 1;
	private List<AccessWaterBean> mList = new ArrayList<>();
	private SearchBean searchBean;
    /**
     * Passed as satementType; every non-null ObBean overwrites it in update, even one for another
     * position.
     */
    private int topType = 0;
	@Override
	protected int setContentView() {
		return R.layout.water_list_not_return_fragment_layout;
	}

	@Override
	protected void initViews() {
		// getArguments() must not be null; without an "item" Entrance neither lazyLoad nor
		// load-more ever issues a request.
		mEntrance = (Entrance) getArguments().getSerializable("item");
		if (mEntrance != null) {
			premisesId = mEntrance.getPremisesId();
			entranceId = mEntrance.getId();
		}
		mLockList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new AccessWaterNotReturnListAdapter(getActivity(), mList);
		mLockList.useDefaultLoadMore();
		mLockList.setAdapter(mAdapter);
        mLockList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mAccessWaterListDetial != null){
                    // For totalPage 4 and pageNo 4 nothing is fetched and the list is told no more
                    // pages exist; at pageNo 1 the page becomes 2 and is requested.
                    if (pageNo < totalPage){
                        pageNo++;
                        isLoadMore = true;
                        if (mEntrance != null) {
                            getDoorLockDetialList();
                        }
                        // Completes the load-more state before the reply comes back; frashUI
                        // finishes it again with the real result.
                        mLockList.loadMoreFinish(false, true);
                    }else{
                        mLockList.loadMoreFinish(false, false);
                    }
                }else{
                    mLockList.loadMoreFinish(false, false);
                }

            }
        });
	}

	@Override
	protected void lazyLoad() {
		if (mEntrance != null) {
			getDoorLockDetialList();
		}
	}

	/**
	 * Replaces the rows unless isLoadMore, always refreshes the adapter, and reports further pages
	 * only when the reply carried a non-null list.
	 */
	private void frashUI() {
        if (mAccessWaterListDetial != null){
            // A filtered reply can lower totalPage, which the load-more listener then uses as its
            // limit.
            totalPage = mAccessWaterListDetial.getTotalPage();
            if (mAccessWaterListDetial.getList() != null){
                if (!isLoadMore){
                    mList.clear();
                }
                mList.addAll(mAccessWaterListDetial.getList());
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, true);
            }else{
                if (!isLoadMore){
                    mList.clear();
                }
                mAdapter.notifyDataSetChanged();
                mLockList.loadMoreFinish(false, false);
            }
        }else{
            if (!isLoadMore){
                mList.clear();
            }
            mAdapter.notifyDataSetChanged();
            mLockList.loadMoreFinish(false, false);
        }
	}

	/**
	 * 分页获取超时未归流水列表
	 */
	private void getDoorLockDetialList() {
		// Each callback path below calls stopProcess, so the indicator shown here never stays up
		// after a reply or failure.
		showProcess();
		String mySendNoteUrl = "http://api.campus.example:8080/api/app/entrance/statement/getTimeoutStatement";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if (!TextUtils.isEmpty(premisesId)) {
			params.addQueryStringParameter("premisesId", premisesId);
		}
		if (!TextUtils.isEmpty(entranceId)) {
			params.addQueryStringParameter("entranceId", entranceId);
		}
        params.addQueryStringParameter("curPage", pageNo + "");
        if (searchBean != null) {
            // -1 means no type filter is sent; the date and search values are sent only when
            // non-empty.
            if (searchBean.getTime() != -1){
                params.addQueryStringParameter("type",searchBean.getTime()+"");
            }
            if (!TextUtils.isEmpty(searchBean.getStartTime())){
                params.addQueryStringParameter("startDate",searchBean.getStartTime());
            }
            if (!TextUtils.isEmpty(searchBean.getEndTime())){
                params.addQueryStringParameter("endDate",searchBean.getEndTime());
            }
            if (!TextUtils.isEmpty(searchBean.getSearchStr())){
                params.addQueryStringParameter("search",searchBean.getSearchStr());
            }
        }
		params.addQueryStringParameter("satementType", "" + topType);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(
							ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							JSONObject object = new JSONObject(result);
							// Replies missing code, or with a code other than 200, change nothing
							// on screen besides hiding progress.
							if (object.has("code")) {
								int code = object.optInt("code");
								switch (code) {
								case 200:
									if (object.has("body")) {
										mAccessWaterListDetial = JSONBuilder.getBuilder()
												.jsonToObject(object
														.getString("body"),AccessWaterListDetial.class);
										frashUI();
									}else{
										// A 200 reply without a body keeps the current rows and
										// only shows a toast.
										showCustomToast("没有更多数据了");
									}
									break;
								default:
									break;
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							// Rolls back the page advanced by load-more, e.g. 2 back to 1, so the
							// failed page is requested again on the next scroll.
							if (isLoadMore && pageNo > 1) {
								pageNo--;
							}
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						// Same rollback on a network failure; on the first load pageNo stays 1.
						if (isLoadMore && pageNo > 1) {
							pageNo--;
						}
						showCustomToast("获取数据失败");
					}
				});
	}


	@Override
	public void update(Observable o, Object arg) {
		// Any arg that is not an ObBean or null raises ClassCastException.
		ObBean obBean = (ObBean) arg;
		if (obBean != null) {
			topType = obBean.getTopType();
			// Position 2 belongs to this list; unlike position 1 elsewhere, a null object is
			// ignored, so the previous search filters and page stay in place.
			if (obBean.getPosition() == 2){
				if (obBean.getObject() != null) {
					searchBean = (SearchBean) obBean.getObject();
					pageNo = 1;
					isLoadMore = false;
					getDoorLockDetialList();
				}
			}
		}

	}
}
