/*
 * Shows a paged ranking of colleges for one rank type, taken from the fragment arguments, in a
 * pull-to-refresh list. Creating the view binds it, sets up the adapter and listeners, then
 * requests the first page at once. Refresh and load-more each set curPage and the two mode flags
 * before calling getRankColleges. Its callback reads those flags to replace or extend the shown
 * list, then compares the list size with the server's total to turn further loading on or off.
 * Tapping a row opens CollegeConditionMainActivity for that row's college, and the host activity
 * must implement OnFragmentInteractionListener.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeConditions.CollegeConditionMainActivity;
import com.brabeno.app.adapter.CollegeConditionRankAdapter;
import com.brabeno.app.model.CollegeRankVo;
import com.brabeno.app.model.PageCollegeRankVo;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeRankFragment extends BaseFragment {

    private static final String TAG = "CollegeRankFragment";
    /**
     * Argument key under which newInstance stores the rank type and onCreate reads it back.
     */
    private static final String RANK_TYPR = "rankType";

    /**
     * Sent as the rankType query parameter of every request; it stays null when no arguments were
     * set.
     */
    private String rankType;

    private OnFragmentInteractionListener mListener;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;

    /**
     * One-based page number of the next request: reset to 1 on refresh and increased by one on
     * load-more.
     */
    private int curPage = 1;
    /**
     * Mode flags read when a response arrives; after either list listener runs exactly one is
     * true, and the initial load counts as a refresh.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;

    /**
     * Rows shown by the adapter; on refresh the reference is replaced by the response's own list,
     * and later pages are appended to it.
     */
    private List<CollegeRankVo> mCollegeRankVos = new ArrayList<CollegeRankVo>();
    private CollegeConditionRankAdapter mAdapter;

    public CollegeRankFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param rankType Parameter 1.
     * @return A new instance of fragment CollegeRankFragment.
     */
    public static CollegeRankFragment newInstance(String rankType) {
        // The rank type goes through the arguments Bundle so it is still there when the system
        // recreates the fragment through the empty constructor.
        CollegeRankFragment fragment = new CollegeRankFragment();
        Bundle args = new Bundle();
        args.putString(RANK_TYPR, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rankType = getArguments().getString(RANK_TYPR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_college_rank, container, false);

        // Binding must come before init and addListener, since both use listview.
        ButterKnife.bind(this, view);
        init();
        addListener();

        // The first page is fetched with the flags at their initial values, so its result replaces
        // the list.
        getRankColleges(rankType);
        return view;
    }

    private void init() {
        mAdapter = new CollegeConditionRankAdapter(getActivity(), mCollegeRankVos);
        listview.setAdapter(mAdapter);

        // Load-more starts enabled and is switched off by the response handler once the total is
        // reached.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
    }

    private void addListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing mCollegeRankVos, so
                // position 1 maps to the first college.
                if (mCollegeRankVos != null) {
                    startActivity(new Intent(getActivity(), CollegeConditionMainActivity.class)
                            .putExtra("college", mCollegeRankVos.get(position-1).getCollege()));
                }
            }
        });

        listview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isLoadMore = false;
                // Starting over at page 1 lets the response replace the whole list instead of
                // adding to it.
                curPage = 1;
                getRankColleges(rankType);
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                isRefresh = false;
                // For example, after pages 1 and 2 have loaded, curPage becomes 3 and that page's
                // rows are appended.
                curPage += 1;
                getRankColleges(rankType);
            }
        });
    }

    private void getRankColleges(String rankType) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("rankType", rankType);
        params.addQueryStringParameter("curPage", ""+curPage);

        // The progress shown here is hidden in both onSuccess and onFailure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        LogForYJP.i(TAG, "getRankColleges: http://social.example:8080/api/social/college/getRank");
        LogForYJP.log(params);
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/college/getRank", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // listview is null once onDestroyView has unbound the fragment, so the pull
                // indicators are stopped only while the view is still bound.
                if (listview != null) {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                }
                LogForYJP.i(TAG, "getRankColleges-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject jobj = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; any other code is shown as a toast together
                    // with the server's message.
                    if(jobj.optInt("code") == 200){
                        PageCollegeRankVo pageCollegeRankVo = JSONBuilder.getBuilder().jsonToObject(jobj.optString("body"), PageCollegeRankVo.class);
                        if (pageCollegeRankVo == null) {
                            showCustomToast("暂无数据");
                        } else {
                            List<CollegeRankVo> cRankVos = pageCollegeRankVo.getList();
                            // The flags are read at response time, so they reflect whichever
                            // listener ran last before this response arrived.
                            if (isRefresh) {
                                mCollegeRankVos = cRankVos;
                            }
                            if (isLoadMore) {
                                mCollegeRankVos.addAll(cRankVos);
                            }
                            mAdapter.setColleges(mCollegeRankVos);
                            // Example: if each page brings 10 rows and the total count is 25,
                            // sizes 10 and 20 keep load-more on, and at 25 it is turned off.
                            if (listview != null && mCollegeRankVos.size() < pageCollegeRankVo.getTotalCount()) {
                                listview.setPullLoadEnable(true);
                            } else if (listview != null) {
                                listview.setPullLoadEnable(false);
                            }
                        }
                    }else{
                        showCustomToast(""+jobj.optInt("code")+" "+jobj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure also stops the indicators so the list can be pulled again, and shows the
                // error and message as a toast.
                stopProcess();
                if (listview != null) {
                    listview.stopRefresh();
                    listview.stopLoadMore();
                }
                LogForYJP.i(TAG, "getRankColleges-->onFailure: "+error+" "+msg);
                showCustomToast(error+" "+msg);
            }
        });
    }

    /**
     * Forwards uri to the host activity, only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(android.app.Activity context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement OnFragmentInteractionListener throws,
        // so every host must implement it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so onButtonPressed does nothing afterwards.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets listview to null, which the null checks in the request callbacks rely on.
        ButterKnife.unbind(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
